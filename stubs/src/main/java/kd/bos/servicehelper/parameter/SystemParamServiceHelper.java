// Stand-in for the host platform (kd.bos): the platform's public parameters, answered from the store.
package kd.bos.servicehelper.parameter;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.Store;
import kd.bos.standin.Values;

/** Public parameters are the rows of {@code bos_publicparameter} in the store, with {@code key} and {@code value}. */
public final class SystemParamServiceHelper {

    /** The store entity of the public parameters. */
    public static final String PARAM_ENTITY = "bos_publicparameter";

    private SystemParamServiceHelper() {
    }

    /** The value of the public parameter, or null when it is not set. */
    public static Object loadPublicParameterFromCache(String key) {
        for (DynamicObject row : Store.rows(PARAM_ENTITY)) {
            if (key.equals(Values.toStr(row.get("key")))) {
                return row.get("value");
            }
        }
        return null;
    }
}
