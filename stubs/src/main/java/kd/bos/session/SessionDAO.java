// Stand-in for the host platform (kd.bos): the attributes of one session.
package kd.bos.session;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDAO {

    private final Map<String, String> attributes = new ConcurrentHashMap<>();

    SessionDAO(Map<String, String> initial) {
        attributes.putAll(initial);
    }

    /** The named attributes that the session has. */
    public Map<String, String> getAttributesAsMap(String[] keys) {
        Map<String, String> result = new HashMap<>();
        for (String key : keys) {
            String value = attributes.get(key);
            if (value != null) {
                result.put(key, value);
            }
        }
        return result;
    }
}
