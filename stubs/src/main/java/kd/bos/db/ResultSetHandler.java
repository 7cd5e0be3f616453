// Stand-in for the host platform (kd.bos): reads the result of a SQL query.
package kd.bos.db;

import java.sql.ResultSet;

public interface ResultSetHandler<T> {

    T handle(ResultSet rs) throws Exception;
}
