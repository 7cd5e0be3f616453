package kd.imc.rim.common.utils;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * The configuration store: rows of invsm_param_configuration, each a value (config_value) under a
 * type (config_type) and a key (config_key).
 */
public class ImcConfigUtil {

    private static final String ENTITY = "invsm_param_configuration";

    /**
     * Every key of the type with its value; an empty map when the type has no rows.
     */
    public static Map<String, String> getValue(String type) {
        Map<String, String> result = new HashMap<>(16);
        // A null or empty type gives an empty map without querying the store.
        if (type == null || type.isEmpty()) {
            return result;
        }
        QFilter filter = new QFilter("config_type", QCP.equals, type);
        DynamicObjectCollection rows = QueryServiceHelper.query(ENTITY, "config_key,config_value",
                new QFilter[]{filter});
        if (rows != null) {
            for (DynamicObject row : rows) {
                String key = row.getString("config_key");
                // Rows without a key are skipped.
                if (key != null) {
                    // When the type holds the same key twice, the value of the row read last is
                    // kept. A value may be null.
                    result.put(key, row.getString("config_value"));
                }
            }
        }
        return result;
    }

    /**
     * The value under the type and key; null when there is none.
     */
    public static String getValue(String type, String key) {
        // A missing type or key gives null without querying the store.
        if (type == null || type.isEmpty() || key == null || key.isEmpty()) {
            return null;
        }
        QFilter filter = new QFilter("config_type", QCP.equals, type);
        filter.and(new QFilter("config_key", QCP.equals, key));
        DynamicObject row = QueryServiceHelper.queryOne(ENTITY, "config_value", new QFilter[]{filter});
        // Null both when no row matches and when the matching row stores no value.
        return row == null ? null : row.getString("config_value");
    }

    /**
     * The value of the key in the map, or the default when it is missing or empty.
     */
    public static String getValue(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String value = map.get(key);
        // An empty value counts as missing, so the stored value "" always yields the default.
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
