/*
 * Runs raw SQL through the platform DB layer, defaulting to the taxc route. Result sets become
 * lists of maps or JSON arrays keyed by upper-case column name, with Oracle CLOB values read into
 * strings along the way. It also builds SQL fragments (a quoted IN list and a comma-joined column
 * list) and batch-deletes an entity's rows by id. Both query forms share the same row-mapping
 * steps and differ only in the container they return.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.Reader;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;

import oracle.sql.CLOB;

import org.apache.commons.collections.CollectionUtils;

/**
 * 执行原生sql的方法
 */
public class DBUtils {
    /**
     * Route used by every overload called without a key; execute and deleteByIds always use it.
     */
    private static final String DBKEY = "taxc";

    public static List<Map<String, Object>> query(String sql) {
        return query(DBKEY, sql);
    }

    public static List<Map<String, Object>> query(String sql, Object[] params) {
        return query(DBKEY, sql, params);
    }

    public static JSONArray queryJSONArray(String sql, Object[] params) {
        return queryJSONArray(DBKEY, sql, params);
    }

    public static JSONArray queryJSONArray(String key, String sql, Object[] params) {
        return DB.query(DBRoute.of(key), sql, params, rs -> {
            JSONArray list = new JSONArray();
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            while (rs.next()) {
                JSONObject hm = new JSONObject();
                for (int i = 0; i < columnCount; i++) {
                    String columnName = rsmd.getColumnName(i + 1);
                    // Columns are read by name, so columns sharing a name collapse into one
                    // upper-cased key holding the first such column's value, since JDBC lookup by
                    // name returns the first match.
                    Object columnValue = rs.getObject(columnName);
                    // An Oracle CLOB is replaced by its full text; other values are stored as the
                    // driver returns them.
                    if(columnValue instanceof CLOB){
                        hm.put(columnName.toUpperCase(), readOracleClob((CLOB)columnValue));
                    }else {
                        hm.put(columnName.toUpperCase(), columnValue);
                    }
                }
                list.add(hm);
            }
            return list;
        });
    }
    public static List<Map<String, Object>> query(String key, String sql, Object[] params) {
        return DB.query(DBRoute.of(key), sql, params, rs -> {
            List<Map<String, Object>> list = new ArrayList<>(8);
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            while (rs.next()) {
                Map<String, Object> hm = new HashMap<>(8);
                for (int i = 0; i < columnCount; i++) {
                    String columnName = rsmd.getColumnName(i + 1);
                    Object columnValue = rs.getObject(columnName);
                    if(columnValue instanceof CLOB){
                        hm.put(columnName.toUpperCase(), readOracleClob((CLOB)columnValue));
                    }else {
                        hm.put(columnName.toUpperCase(), columnValue);
                    }
                }
                list.add(hm);
            }
            return list;
        });
    }

    public static List<Map<String, Object>> query(String key, String sql) {
        // Passes null params, so the SQL runs without bound values.
        return query(key, sql, null);
    }

    /**
     * Reads the CLOB in 1024-character blocks until the reader reports -1. An IOException is
     * rethrown as SQLException, the only checked exception this method declares.
     */
    private static String readOracleClob(CLOB clob) throws SQLException {
        Reader reader = clob.getCharacterStream();

        StringBuilder buff = new StringBuilder();
        int blockSize = 1024;
        char[] block = new char[blockSize];

        int len = -1;
        do {
            try {
                len = reader.read(block);
                if (len > 0) {
                    buff.append(block, 0, len);
                }
            } catch (IOException e) {
                throw new SQLException(e);
            }
        } while (len != -1);
        return buff.toString();
    }

    public static boolean execute(String sql) {
        return DB.execute(DBRoute.of(DBKEY), sql);
    }


    /**
     * Appends a comma after each column and cuts the last one, so ("id","name") gives "id,name".
     */
    public static String getQueryFields(String... columns) {
        StringBuilder queryFields = new StringBuilder();
        for (String column : columns) {
            queryFields.append(column).append(',');
        }
        return queryFields.subSequence(0, queryFields.length() - 1).toString();
    }

    /**
     * Builds the body of an IN list: ["a","O'B"] gives 'a','O''B', with embedded single quotes
     * doubled. A null or empty list gives '', so the surrounding IN () still holds one literal.
     */
    public static String getSqlCondition(List<String> values) {
        if (values == null || values.isEmpty()) {
            return "''";
        } else {
            StringBuilder sql = new StringBuilder();
            for (String value : values) {
                // Once the first value is written, the builder holds at least its two quotes, so a
                // length above 1 means a comma is due.
                if (sql.length() > 1) {
                    sql.append(',');
                }
                // 单引号转义，防止SQL注入
                sql.append('\'').append(String.valueOf(value).replace("'", "''")).append('\'');
            }
            return sql.toString();
        }
    }

    /**
     * Deletes rows by fid from the table named by the entity's alias, with one batch parameter row
     * per id. An empty entity name or an empty id list does nothing.
     */
    public static void deleteByIds(String entityName, List<Object> items) {
        if(StringUtils.isEmpty(entityName) || CollectionUtils.isEmpty(items)){
            return;
        }
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityName);
        String tableName = mainEntityType.getAlias();
        String sql = "delete " + tableName + " where fid =?";
        List<Object[]> param = new ArrayList<>(items.size());
        for(Object item : items){
            param.add(new Object[]{item});
        }
        DB.executeBatch(DBRoute.of(DBKEY), sql, param);
    }
}
