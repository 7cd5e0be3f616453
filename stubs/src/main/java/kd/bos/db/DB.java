// Stand-in for the host platform (kd.bos): runs SQL on an embedded H2 database that holds the store's rows (see kd.bos.standin.SqlBridge).
package kd.bos.db;

import java.util.Collections;
import java.util.List;

import kd.bos.standin.SqlBridge;

public class DB {

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        return SqlBridge.query(sql, params, handler::handle);
    }

    public static boolean execute(DBRoute route, String sql) {
        return execute(route, sql, null);
    }

    public static boolean execute(DBRoute route, String sql, Object[] params) {
        SqlBridge.update(sql, params == null ? Collections.<Object[]>emptyList() : Collections.singletonList(params), params == null);
        return true;
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> params) {
        return SqlBridge.update(sql, params, false);
    }
}
