// Stand-in for the host platform (kd.bos): ids and data-set queries over the in-memory store.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.id.ID;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.Query;

public class ORM {

    public static ORM create() {
        return new ORM();
    }

    public long genLongId(String entityName) {
        return ID.genLongId();
    }

    public long[] genLongIds(DynamicObjectType type, int count) {
        return ID.genLongIds(count);
    }

    /** The rows from index start, at most limit of them. An empty select list means every field. */
    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters,
            String orderBys, int start, int limit) {
        String select = selectFields == null || selectFields.trim().isEmpty() ? "*" : selectFields;
        DynamicObjectCollection all = Query.query(entityName, select, filters, orderBys, -1);
        List<DynamicObject> page = new ArrayList<>();
        for (int i = Math.max(start, 0); i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return new DataSet(new DynamicObjectCollection(all.getDynamicObjectType(), null, page));
    }
}
