// Stand-in for the host platform (kd.bos): names a database; the stand-in has one (embedded H2) for all routes.
package kd.bos.db;

public class DBRoute {

    public static final DBRoute base = new DBRoute("sys");

    public DBRoute(String routeKey) {
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }
}
