// Stand-in for the host platform (kd.bos): runs SQL on an embedded H2 database that holds the store's rows, and reads changed rows back into the store.
package kd.bos.standin;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.MulBasedataProp;

/**
 * Tables: t_entity (or the metadata's "table") with fid and f&lt;field&gt; per property; an entry
 * t_entity_entry with fentryid, fid (the main row), fseq and its fields; a multi-value reference
 * t_entity_field with fpkid, fid and fbasedataid. Before each statement the tables that the SQL
 * names are written from the store; after a change they are read back into it. As in the host's
 * database, an unset text is ' ', an unset number or reference 0 and an unset flag '0'.
 */
public final class SqlBridge {

    /** Reads a result set. */
    public interface Handler<T> {
        T handle(ResultSet rs) throws Exception;
    }

    private static final String URL = "jdbc:h2:mem:kd_standin;DB_CLOSE_DELAY=-1";
    private static final Pattern WORD = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
    private static Connection connection;

    private SqlBridge() {
    }

    private static Connection conn() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection(URL);
        }
        return connection;
    }

    public static synchronized <T> T query(String sql, Object[] params, Handler<T> handler) {
        try {
            writeTables(sql);
            try (PreparedStatement ps = conn().prepareStatement(dialect(sql))) {
                bind(ps, params);
                try (ResultSet rs = ps.executeQuery()) {
                    return handler.handle(rs);
                }
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("SQL failed: " + sql + ": " + e.getMessage(), e);
        }
    }

    /** Runs a change once per parameter row (once without parameters when noParams); gives the counts. */
    public static synchronized int[] update(String sql, List<Object[]> paramRows, boolean noParams) {
        try {
            Set<String> entities = writeTables(sql);
            int[] counts;
            try (PreparedStatement ps = conn().prepareStatement(dialect(sql))) {
                if (noParams) {
                    counts = new int[] {ps.executeUpdate()};
                } else {
                    counts = new int[paramRows.size()];
                    for (int i = 0; i < paramRows.size(); i++) {
                        bind(ps, paramRows.get(i));
                        counts[i] = ps.executeUpdate();
                    }
                }
            }
            for (String entity : entities) {
                readBack(entity);
            }
            return counts;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("SQL failed: " + sql + ": " + e.getMessage(), e);
        }
    }

    /** "delete t_x where" (no FROM) is read as "delete from t_x where". */
    private static String dialect(String sql) {
        return sql.replaceFirst("(?i)^\\s*delete\\s+(?!from\\b)", "delete from ");
    }

    private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
        if (params == null) {
            return;
        }
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Date && !(p instanceof Timestamp)) {
                p = new Timestamp(((Date) p).getTime());
            } else if (p instanceof DynamicObject) {
                p = Store.key(((DynamicObject) p).getPkValue());
            } else if (p instanceof LocaleString) {
                p = ((LocaleString) p).getLocaleValue();
            }
            ps.setObject(i + 1, p);
        }
    }

    /** The entity whose rows each table holds (its own table and those of its entries), by table name. */
    private static Map<String, String> tableMap() {
        Set<String> entities = new LinkedHashSet<>(Store.entities());
        entities.addAll(Metadata.knownEntities());
        Map<String, String> map = new LinkedHashMap<>();
        for (String e : entities) {
            MainEntityType t = Metadata.entityType(e);
            map.put(t.getAlias().toLowerCase(), e);
            for (IDataEntityProperty p : t.getProperties()) {
                if (p instanceof DynamicCollectionProperty) {
                    DynamicObjectType item = ((DynamicCollectionProperty) p).getDynamicCollectionItemPropertyType();
                    map.put(item.getAlias().toLowerCase(), e);
                }
            }
        }
        return map;
    }

    /** Writes the tables of every entity whose table the SQL names; gives those entities. */
    private static Set<String> writeTables(String sql) throws SQLException {
        Map<String, String> map = tableMap();
        Set<String> entities = new LinkedHashSet<>();
        Matcher m = WORD.matcher(sql);
        while (m.find()) {
            String w = m.group().toLowerCase();
            String entity = map.get(w);
            if (entity != null) {
                entities.add(entity);
            } else if (w.startsWith("t_") && w.length() > 2) {
                entities.add(w.substring(2));
            }
        }
        for (String e : entities) {
            writeEntity(e);
        }
        return entities;
    }

    private static void writeEntity(String entity) throws SQLException {
        MainEntityType type = Metadata.entityType(entity);
        List<DynamicObject> rows = Store.rows(entity);
        List<Object[]> mainRows = new ArrayList<>();
        Map<String, String> cols = columns(type, "fid");
        for (DynamicObject r : rows) {
            mainRows.add(values(type, cols, r, new Object[] {Store.key(r.getPkValue())}));
        }
        writeTable(type.getAlias(), cols, mainRows);
        for (IDataEntityProperty p : type.getProperties()) {
            if (!(p instanceof DynamicCollectionProperty)) {
                continue;
            }
            DynamicObjectType item = ((DynamicCollectionProperty) p).getDynamicCollectionItemPropertyType();
            boolean mul = p instanceof MulBasedataProp;
            Map<String, String> ecols = mul ? columns(item, "fpkid", "fid") : columns(item, "fentryid", "fid", "fseq");
            List<Object[]> erows = new ArrayList<>();
            for (DynamicObject r : rows) {
                Object v = r.values().get(p.getName());
                if (!(v instanceof DynamicObjectCollection)) {
                    continue;
                }
                int seq = 0;
                for (DynamicObject er : (DynamicObjectCollection) v) {
                    seq++;
                    Object[] head = mul ? new Object[] {Store.key(er.getPkValue()), Store.key(r.getPkValue())}
                            : new Object[] {Store.key(er.getPkValue()), Store.key(r.getPkValue()), seq};
                    erows.add(values(item, ecols, er, head));
                }
            }
            writeTable(item.getAlias(), ecols, erows);
        }
    }

    /** Column name to SQL type: the given key columns, then f&lt;name&gt; for each simple property. */
    private static Map<String, String> columns(DynamicObjectType type, String... keys) {
        Map<String, String> cols = new LinkedHashMap<>();
        for (String k : keys) {
            cols.put(k, "fseq".equals(k) ? "INTEGER" : "BIGINT");
        }
        for (IDataEntityProperty p : type.getProperties()) {
            if (p instanceof DynamicCollectionProperty || "id".equals(p.getName())) {
                continue;
            }
            String col = Metadata.BASEDATA_ID.equals(p.getName()) ? p.getName() : "f" + p.getName();
            if (!cols.containsKey(col) && WORD.matcher(col).matches()) {
                cols.put(col, sqlType((DynamicProperty) p));
            }
        }
        return cols;
    }

    private static String sqlType(DynamicProperty p) {
        Class<?> c = p.getPropertyType();
        if (p instanceof BasedataProp || c == Long.class || c == DynamicObject.class) {
            return "BIGINT";
        }
        if (c == Integer.class) {
            return "INTEGER";
        }
        if (c == BigDecimal.class) {
            return "DECFLOAT";
        }
        if (c == Date.class) {
            return "TIMESTAMP";
        }
        if (c == Boolean.class) {
            return "CHAR(1)";
        }
        return "CHARACTER VARYING";
    }

    private static Object[] values(DynamicObjectType type, Map<String, String> cols, DynamicObject row, Object[] head) {
        Object[] out = new Object[cols.size()];
        System.arraycopy(head, 0, out, 0, head.length);
        int i = 0;
        for (Map.Entry<String, String> c : cols.entrySet()) {
            if (i >= head.length) {
                String name = c.getKey().equals(Metadata.BASEDATA_ID) ? c.getKey() : c.getKey().substring(1);
                out[i] = toSql(row.values().get(name), c.getValue());
            } else if (!(out[i] instanceof Long) && !(out[i] instanceof Integer)) {
                out[i] = toSql(out[i], c.getValue());
            }
            i++;
        }
        return out;
    }

    /** The column value of a property value; an unset value is written as the host's tables hold it (' ', 0, '0'; dates null). */
    private static Object toSql(Object v, String sqlType) {
        if (v == null || "".equals(v)) {
            switch (sqlType) {
                case "BIGINT":
                    return 0L;
                case "INTEGER":
                    return 0;
                case "DECFLOAT":
                    return BigDecimal.ZERO;
                case "CHAR(1)":
                    return "0";
                case "TIMESTAMP":
                    return null;
                default:
                    return " ";
            }
        }
        try {
            switch (sqlType) {
                case "BIGINT":
                    Object k = Store.key(v);
                    return k instanceof Long ? k : null;
                case "INTEGER":
                    return (int) Values.toLong(v);
                case "DECFLOAT":
                    return Values.toDecimal(v);
                case "TIMESTAMP":
                    Date d = Values.toDate(v);
                    return d == null ? null : new Timestamp(d.getTime());
                case "CHAR(1)":
                    return Values.toBool(v) ? "1" : "0";
                default:
                    return Values.toStr(v);
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void writeTable(String table, Map<String, String> cols, List<Object[]> rows) throws SQLException {
        Connection c = conn();
        try (Statement st = c.createStatement()) {
            st.execute("DROP TABLE IF EXISTS " + table);
            StringBuilder ddl = new StringBuilder("CREATE TABLE ").append(table).append(" (");
            StringBuilder ins = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (");
            int i = 0;
            for (Map.Entry<String, String> col : cols.entrySet()) {
                if (i++ > 0) {
                    ddl.append(", ");
                    ins.append(", ");
                }
                ddl.append(col.getKey()).append(' ').append(col.getValue());
                ins.append('?');
            }
            st.execute(ddl.append(')').toString());
            if (rows.isEmpty()) {
                return;
            }
            try (PreparedStatement ps = c.prepareStatement(ins.append(')').toString())) {
                for (Object[] r : rows) {
                    for (int j = 0; j < r.length; j++) {
                        ps.setObject(j + 1, r[j]);
                    }
                    ps.addBatch();
                }
                ps.executeBatch();
            }
        }
    }

    /** Puts the entity's rows back into the store as the tables hold them now. */
    private static void readBack(String entity) throws SQLException {
        MainEntityType type = Metadata.entityType(entity);
        Map<Object, Map<String, Object>> mains = readTable(type.getAlias(), "fid");
        List<DynamicObject> rows = new ArrayList<>();
        Map<Object, DynamicObject> byPk = new LinkedHashMap<>();
        for (Map.Entry<Object, Map<String, Object>> e : mains.entrySet()) {
            DynamicObject old = Store.stored(entity, e.getKey());
            DynamicObject row = old == null ? new DynamicObject(type) : Store.copy(old, false);
            row.setFromDatabase(true);
            row.values().put("id", e.getKey());
            apply(type, row, e.getValue());
            rows.add(row);
            byPk.put(e.getKey(), row);
        }
        for (IDataEntityProperty p : type.getProperties()) {
            if (!(p instanceof DynamicCollectionProperty)) {
                continue;
            }
            DynamicObjectType item = ((DynamicCollectionProperty) p).getDynamicCollectionItemPropertyType();
            boolean mul = p instanceof MulBasedataProp;
            Map<Object, Map<String, Object>> erows = readTable(item.getAlias(), mul ? "fpkid" : "fentryid");
            Map<Object, DynamicObjectCollection> colls = new LinkedHashMap<>();
            for (DynamicObject r : rows) {
                Object oldColl = r.values().get(p.getName());
                Map<Object, DynamicObject> oldRows = new LinkedHashMap<>();
                if (oldColl instanceof DynamicObjectCollection) {
                    for (DynamicObject er : (DynamicObjectCollection) oldColl) {
                        oldRows.put(Store.key(er.getPkValue()), er);
                    }
                }
                DynamicObjectCollection coll = new DynamicObjectCollection(item, r);
                for (Map.Entry<Object, Map<String, Object>> er : erows.entrySet()) {
                    if (!Values.same(Store.key(er.getValue().get("fid")), Store.key(r.getPkValue()))) {
                        continue;
                    }
                    DynamicObject base = oldRows.get(Store.key(er.getKey()));
                    DynamicObject erow = base == null ? new DynamicObject(item) : base;
                    erow.values().put("id", er.getKey());
                    apply(item, erow, er.getValue());
                    coll.add(erow);
                }
                colls.put(r.getPkValue(), coll);
            }
            for (DynamicObject r : rows) {
                if (r.values().get(p.getName()) instanceof DynamicObjectCollection || !colls.get(r.getPkValue()).isEmpty()) {
                    r.values().put(p.getName(), colls.get(r.getPkValue()));
                }
            }
        }
        if (!rows.isEmpty() || Store.hasEntity(entity)) {
            Store.replace(entity, rows);
        }
    }

    private static Map<Object, Map<String, Object>> readTable(String table, String keyCol) throws SQLException {
        Map<Object, Map<String, Object>> out = new LinkedHashMap<>();
        String order = "fentryid".equals(keyCol) ? " ORDER BY fid, fseq" : "";
        try (Statement st = conn().createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + order)) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> r = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    r.put(md.getColumnName(i).toLowerCase(), rs.getObject(i));
                }
                out.put(Store.key(r.get(keyCol.toLowerCase())), r);
            }
        }
        return out;
    }

    /** Sets the row's values from the columns, keeping a value that the column holds unchanged. */
    private static void apply(DynamicObjectType type, DynamicObject row, Map<String, Object> cols) {
        for (IDataEntityProperty ip : type.getProperties()) {
            DynamicProperty p = (DynamicProperty) ip;
            if (p instanceof DynamicCollectionProperty || "id".equals(p.getName())) {
                continue;
            }
            String col = (Metadata.BASEDATA_ID.equals(p.getName()) ? p.getName() : "f" + p.getName()).toLowerCase();
            if (!cols.containsKey(col)) {
                continue;
            }
            Object v = cols.get(col);
            Object old = row.values().get(p.getName());
            String sqlType = sqlType(p);
            if (Values.same(toSql(old, sqlType), v)) {
                continue;
            }
            row.values().put(p.getName(), fromSql(p, v));
        }
    }

    private static Object fromSql(DynamicProperty p, Object v) {
        if (v == null) {
            return null;
        }
        if (p instanceof BasedataProp) {
            return Metadata.loadReference(p, v);
        }
        Class<?> c = p.getPropertyType();
        if (c == Boolean.class) {
            return Values.toBool(v);
        }
        if (c == Long.class) {
            return Values.toLong(v);
        }
        if (c == Integer.class) {
            return (int) Values.toLong(v);
        }
        if (c == BigDecimal.class) {
            return Values.toDecimal(v);
        }
        if (c == Date.class) {
            return Values.toDate(v);
        }
        return Values.toStr(v);
    }
}
