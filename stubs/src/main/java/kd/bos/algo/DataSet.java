// Stand-in for the host platform (kd.bos): a set of flat query rows with grouping and ordering.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.standin.Values;

public class DataSet implements AutoCloseable {

    private final DynamicObjectCollection rows;

    public DataSet(DynamicObjectCollection rows) {
        this.rows = rows;
    }

    /** The rows (for the stand-in's own use). */
    public DynamicObjectCollection rows() {
        return rows;
    }

    public GroupbyDataSet groupBy(String[] groupFields) {
        return new GroupbyDataSet(rows, groupFields);
    }

    /** Rows sorted by items such as "count desc" or "id". */
    public DataSet orderBy(String[] orderFields) {
        Comparator<DynamicObject> cmp = null;
        for (String item : orderFields) {
            String[] w = item.trim().split("\\s+");
            final String field = w[0];
            final boolean desc = w.length > 1 && "desc".equalsIgnoreCase(w[1]);
            Comparator<DynamicObject> c = (a, b) -> {
                int r = Values.compare(a.get(field), b.get(field));
                return desc ? -r : r;
            };
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        List<DynamicObject> sorted = new ArrayList<>(rows);
        if (cmp != null) {
            sorted.sort(cmp);
        }
        return new DataSet(new DynamicObjectCollection(rows.getDynamicObjectType(), null, sorted));
    }

    @Override
    public void close() {
        // nothing is held open
    }
}
