// Stand-in for the host platform (kd.bos): saves copies of rows into the in-memory store, giving ids to new rows and entry rows.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.Store;

public class SaveServiceHelper {

    /** Saves the rows and gives back the saved rows (with their ids). */
    public static Object[] save(DynamicObject[] dataEntities) {
        for (DynamicObject obj : dataEntities) {
            Store.save(obj);
        }
        return dataEntities;
    }

    public static void update(DynamicObject dataEntity) {
        Store.save(dataEntity);
    }

    public static void update(DynamicObject[] dataEntities) {
        save(dataEntities);
    }
}
