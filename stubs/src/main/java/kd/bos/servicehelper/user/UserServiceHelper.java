// Stand-in for the host platform (kd.bos): user look-ups, answered from the bos_user rows of the store.
package kd.bos.servicehelper.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.standin.Store;
import kd.bos.standin.Values;

/** Users are the {@code bos_user} rows: {@code number}, {@code name}, {@code phone}, {@code email}, {@code enable}. */
public final class UserServiceHelper {

    private static final String USER = "bos_user";

    private UserServiceHelper() {
    }

    /** True for a known user whose {@code enable} is not switched off ("0" or false). */
    public static boolean isUserEnable(Long userId) {
        DynamicObject user = userId == null ? null : Store.stored(USER, userId);
        if (user == null) {
            return false;
        }
        String enable = Values.toStr(user.get("enable"));
        return !"0".equals(enable) && !"false".equalsIgnoreCase(enable);
    }

    /** id, number, name, phone and email of the user (the name as text); null for an unknown user. */
    public static Map<String, Object> getUserInfoByID(long userId) {
        DynamicObject user = Store.stored(USER, userId);
        if (user == null) {
            return null;
        }
        Map<String, Object> info = info(user);
        info.put("name", Values.toStr(user.get("name")));
        return info;
    }

    /** id, number, name, phone and email of each known user (the name as a locale value). */
    public static List<Map<String, Object>> get(List<Long> userIds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Long id : userIds) {
            DynamicObject user = id == null ? null : Store.stored(USER, id);
            if (user != null) {
                Map<String, Object> info = info(user);
                info.put("name", new OrmLocaleValue(Values.toStr(user.get("name"))));
                out.add(info);
            }
        }
        return out;
    }

    private static Map<String, Object> info(DynamicObject user) {
        Map<String, Object> info = new HashMap<>();
        info.put("id", Values.toLong(user.getPkValue()));
        info.put("number", Values.toStr(user.get("number")));
        info.put("phone", Values.toStr(user.get("phone")));
        info.put("email", Values.toStr(user.get("email")));
        return info;
    }
}
