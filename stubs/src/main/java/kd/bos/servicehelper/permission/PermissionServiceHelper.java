// Stand-in for the host platform (kd.bos): function permissions, answered from the store.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.standin.Store;
import kd.bos.standin.Values;

/**
 * A user's permissions are the rows of {@code perm_userperm} in the store: {@code user} (user id),
 * {@code org} (org id; 0 or unset = every org), {@code app}, {@code entity} and {@code permitem}
 * (each unset or empty = any). "Every org" means the rows of {@code bos_org}.
 */
public final class PermissionServiceHelper {

    /** The store entity that holds who may do what where. */
    public static final String PERM_ENTITY = "perm_userperm";

    private PermissionServiceHelper() {
    }

    /** 1 when the user has the permission item on the entity in the org, else 0. */
    public static int checkPermission(long userId, long orgId, String appId, String entityId, String permItemId) {
        for (DynamicObject row : rows(userId, appId, entityId, permItemId)) {
            long org = Values.toLong(row.get("org"));
            if (org == 0L || org == orgId) {
                return 1;
            }
        }
        return 0;
    }

    /** The orgs in which the user has the permission item on the entity. */
    public static HasPermOrgResult getAllPermOrgs(long userId, String appId, String entityId, String permItemId) {
        return orgs(rows(userId, appId, entityId, permItemId));
    }

    /** The orgs in which the user has any permission. */
    public static HasPermOrgResult getUserHasPermOrgs(long userId) {
        return orgs(rows(userId, null, null, null));
    }

    private static HasPermOrgResult orgs(List<DynamicObject> rows) {
        Set<Long> orgs = new LinkedHashSet<>();
        for (DynamicObject row : rows) {
            long org = Values.toLong(row.get("org"));
            if (org == 0L) {
                List<Long> all = new ArrayList<>();
                for (DynamicObject o : Store.rows("bos_org")) {
                    all.add(Values.toLong(o.getPkValue()));
                }
                return new HasPermOrgResult(true, all);
            }
            orgs.add(org);
        }
        return new HasPermOrgResult(false, new ArrayList<>(orgs));
    }

    /** The user's rows that cover the app, entity and item; a null argument matches any row. */
    private static List<DynamicObject> rows(long userId, String appId, String entityId, String permItemId) {
        List<DynamicObject> out = new ArrayList<>();
        for (DynamicObject row : Store.rows(PERM_ENTITY)) {
            if (Values.toLong(row.get("user")) == userId && covers(row, "app", appId)
                    && covers(row, "entity", entityId) && covers(row, "permitem", permItemId)) {
                out.add(row);
            }
        }
        return out;
    }

    private static boolean covers(DynamicObject row, String field, String wanted) {
        String value = Values.toStr(row.get(field));
        return wanted == null || value == null || value.isEmpty() || value.equals(wanted);
    }
}
