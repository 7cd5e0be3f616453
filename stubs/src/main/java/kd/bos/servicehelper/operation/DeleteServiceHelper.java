// Stand-in for the host platform (kd.bos): deletes rows from the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.Query;
import kd.bos.standin.Store;

public class DeleteServiceHelper {

    /** Deletes the rows that pass the filters; gives how many were deleted. */
    public static int delete(String entityName, QFilter[] filters) {
        int n = 0;
        for (DynamicObject row : Query.find(entityName, filters)) {
            if (Store.delete(entityName, row.getPkValue())) {
                n++;
            }
        }
        return n;
    }

    public static int delete(DynamicObjectType type, Object[] pks) {
        int n = 0;
        for (Object pk : pks) {
            if (Store.delete(type.getName(), pk)) {
                n++;
            }
        }
        return n;
    }
}
