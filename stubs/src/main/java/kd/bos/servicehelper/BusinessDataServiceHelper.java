// Stand-in for the host platform (kd.bos): makes new rows and loads rows (copies) from the in-memory store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.Metadata;
import kd.bos.standin.Query;
import kd.bos.standin.Store;

/**
 * Rows are looked up in the store on every call, and each loadFromCache and loadSingleFromCache
 * method only forwards to the matching load or loadSingle with no cache of its own. The platform's
 * FromCache methods, unlike this stub, read through its data cache. Everything else in this stub
 * answers from the store's rows.
 */
public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(Metadata.entityType(entityName));
    }

    public static DynamicObject[] load(Object[] pkArray, DynamicObjectType type) {
        List<DynamicObject> out = new ArrayList<>();
        for (Object pk : pkArray) {
            DynamicObject row = Store.find(type.getName(), pk);
            if (row != null) {
                out.add(row);
            }
        }
        return out.toArray(new DynamicObject[0]);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return load(entityName, selectProperties, filters, null, -1);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy) {
        return load(entityName, selectProperties, filters, orderBy, -1);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy,
            int top) {
        List<DynamicObject> out = new ArrayList<>();
        for (DynamicObject row : Query.find(entityName, filters, orderBy)) {
            if (top >= 0 && out.size() >= top) {
                break;
            }
            out.add(pick(Store.load(row), selectProperties));
        }
        return out.toArray(new DynamicObject[0]);
    }

    public static DynamicObject loadSingle(Object pk, String entityName) {
        return Store.find(entityName, pk);
    }

    public static DynamicObject loadSingle(Object pk, String entityName, String selectProperties) {
        DynamicObject row = Store.find(entityName, pk);
        return row == null ? null : pick(row, selectProperties);
    }

    public static DynamicObject loadSingle(Object pk, DynamicObjectType type) {
        return Store.find(type.getName(), pk);
    }

    public static DynamicObject loadSingle(String entityName, String selectProperties, QFilter[] filters) {
        DynamicObject[] rows = load(entityName, selectProperties, filters, null, 1);
        return rows.length == 0 ? null : rows[0];
    }

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        return loadSingle(entityName, null, filters);
    }

    /** The main row without its entries. */
    public static DynamicObject loadHead(Object pk, MainEntityType type) {
        DynamicObject row = Store.find(type.getName(), pk);
        if (row != null) {
            row.values().entrySet().removeIf(e -> e.getValue() instanceof kd.bos.dataentity.entity.DynamicObjectCollection);
        }
        return row;
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters) {
        return loadFromCache(entityName, selectProperties, filters, null);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters,
            String orderBy) {
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        for (DynamicObject row : load(entityName, selectProperties, filters, orderBy)) {
            map.put(row.getPkValue(), row);
        }
        return map;
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        return loadFromCache(entityName, null, filters);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        return loadSingle(pk, entityName);
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName, String selectProperties) {
        return loadSingle(pk, entityName, selectProperties);
    }

    public static DynamicObject loadSingleFromCache(String entityName, QFilter[] filters) {
        return loadSingle(entityName, null, filters);
    }

    public static DynamicObject loadSingleFromCache(String entityName, String selectProperties, QFilter[] filters) {
        return loadSingle(entityName, selectProperties, filters);
    }

    /** Keeps the id and the properties named (by the first part of each path) in the select list; all for none or "*". */
    private static DynamicObject pick(DynamicObject row, String selectProperties) {
        if (selectProperties == null || selectProperties.trim().isEmpty() || selectProperties.trim().equals("*")) {
            return row;
        }
        Set<String> keep = new HashSet<>();
        keep.add("id");
        for (String item : selectProperties.split(",")) {
            String path = item.trim().split("\\s+")[0];
            String first = path.split("\\.")[0];
            keep.add(first);
            if (first.endsWith("_id")) {
                keep.add(first.substring(0, first.length() - 3));
            }
        }
        row.values().keySet().retainAll(keep);
        return row;
    }
}
