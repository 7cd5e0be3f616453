// Stand-in for the host platform (kd.bos): the grouping of a DataSet; count() adds a "count" column.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.standin.Values;

public class GroupbyDataSet {

    private final DynamicObjectCollection rows;
    private final String[] groupFields;
    private boolean count;

    GroupbyDataSet(DynamicObjectCollection rows, String[] groupFields) {
        this.rows = rows;
        this.groupFields = groupFields;
    }

    public GroupbyDataSet count() {
        count = true;
        return this;
    }

    public DataSet finish() {
        Map<List<Object>, List<DynamicObject>> groups = new LinkedHashMap<>();
        for (DynamicObject r : rows) {
            List<Object> key = new ArrayList<>();
            for (String f : groupFields) {
                Object v = r.get(f);
                key.add(v instanceof Number ? (Object) Values.toDecimal(v).stripTrailingZeros() : v);
            }
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(r);
        }
        DynamicObjectType type = new DynamicObjectType(rows.getDynamicObjectType() == null ? "group"
                : rows.getDynamicObjectType().getName());
        DynamicObjectCollection out = new DynamicObjectCollection(type, null);
        for (List<DynamicObject> g : groups.values()) {
            DynamicObject row = new DynamicObject(type);
            for (String f : groupFields) {
                row.set(f, g.get(0).get(f));
            }
            if (count) {
                row.set("count", (long) g.size());
            }
            out.add(row);
        }
        return new DataSet(out);
    }
}
