// Stand-in for the host platform (kd.bos): the in-memory store of DynamicObjects by entity name (copies in, copies out).
package kd.bos.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.property.EntryProp;
import kd.bos.id.ID;

public final class Store {

    private static final Object LOCK = new Object();
    private static Map<String, Map<Object, DynamicObject>> data = new LinkedHashMap<>();

    private static final ThreadLocal<Undo> UNDO = new ThreadLocal<>();

    private Store() {
    }

    /** The rows as they were before a transaction first changed them (null: the row was absent). */
    public static final class Undo {
        private final Map<String, Map<Object, DynamicObject>> old = new LinkedHashMap<>();
    }

    /** The undo log that changes made on this thread are written to (null: none). */
    public static Undo currentUndo() {
        return UNDO.get();
    }

    public static void setCurrentUndo(Undo undo) {
        if (undo == null) {
            UNDO.remove();
        } else {
            UNDO.set(undo);
        }
    }

    /** Puts back every row that the undo log remembers. */
    public static void rollback(Undo undo) {
        synchronized (LOCK) {
            for (Map.Entry<String, Map<Object, DynamicObject>> e : undo.old.entrySet()) {
                Map<Object, DynamicObject> m = data.computeIfAbsent(e.getKey(), k -> new LinkedHashMap<>());
                for (Map.Entry<Object, DynamicObject> r : e.getValue().entrySet()) {
                    if (r.getValue() == null) {
                        m.remove(r.getKey());
                    } else {
                        m.put(r.getKey(), r.getValue());
                    }
                }
            }
            undo.old.clear();
        }
    }

    /** Called under LOCK before a row changes. */
    private static void remember(String entity, Object key, DynamicObject oldRow) {
        Undo undo = UNDO.get();
        if (undo != null) {
            Map<Object, DynamicObject> m = undo.old.computeIfAbsent(entity, k -> new LinkedHashMap<>());
            if (!m.containsKey(key)) {
                m.put(key, oldRow);
            }
        }
    }

    /** Clears every entity. */
    public static void reset() {
        synchronized (LOCK) {
            data = new LinkedHashMap<>();
        }
    }

    /** The key a pk is kept under: whole numbers as Long, digits-only texts that fit a long too. */
    public static Object key(Object pk) {
        if (pk instanceof DynamicObject) {
            pk = ((DynamicObject) pk).getPkValue();
        }
        if (pk instanceof Number) {
            return ((Number) pk).longValue();
        }
        if (pk instanceof String && ((String) pk).matches("-?\\d{1,19}")) {
            try {
                return Long.valueOf((String) pk);
            } catch (NumberFormatException beyondLong) {
                return pk;
            }
        }
        return pk;
    }

    public static boolean isNewPk(Object pk) {
        return pk == null || "".equals(pk) || (pk instanceof Number && ((Number) pk).longValue() == 0L);
    }

    public static boolean hasEntity(String entity) {
        synchronized (LOCK) {
            return data.containsKey(entity);
        }
    }

    /** Names of the entities that have (or had) rows. */
    public static List<String> entities() {
        synchronized (LOCK) {
            return new ArrayList<>(data.keySet());
        }
    }

    /** The stored rows of an entity, themselves (not copies): read them, don't change them. */
    public static List<DynamicObject> rows(String entity) {
        synchronized (LOCK) {
            Map<Object, DynamicObject> m = data.get(entity);
            return m == null ? Collections.<DynamicObject>emptyList() : new ArrayList<>(m.values());
        }
    }

    /** The stored row itself (not a copy): read it, don't change it; null when absent. */
    public static DynamicObject stored(String entity, Object pk) {
        synchronized (LOCK) {
            Map<Object, DynamicObject> m = data.get(entity);
            return m == null ? null : m.get(key(pk));
        }
    }

    /** A copy of the stored row, with its references read fresh from the store; null when absent. */
    public static DynamicObject find(String entity, Object pk) {
        DynamicObject stored = stored(entity, pk);
        return stored == null ? null : load(stored);
    }

    /** A copy of a stored row (as loaded from the database): references are read fresh from the store. */
    public static DynamicObject load(DynamicObject stored) {
        DynamicObject copy = copy(stored, true);
        copy.setFromDatabase(true);
        return copy;
    }

    /** Saves a copy of the row: new rows and entry rows get ids first (on the given object too). */
    public static DynamicObject save(DynamicObject obj) {
        giveIds(obj);
        String entity = obj.getDynamicObjectType().getName();
        synchronized (LOCK) {
            Map<Object, DynamicObject> m = data.computeIfAbsent(entity, k -> new LinkedHashMap<>());
            Object k = key(obj.getPkValue());
            DynamicObject old = m.get(k);
            DynamicObject copy = copy(obj, false);
            copy.setFromDatabase(true);
            if (old != null) {
                // a row loaded with some fields only changes only those fields
                for (Map.Entry<String, Object> e : old.values().entrySet()) {
                    if (!copy.values().containsKey(e.getKey())) {
                        copy.values().put(e.getKey(), e.getValue());
                    }
                }
            }
            remember(entity, k, old);
            m.put(k, copy);
        }
        obj.setFromDatabase(true);
        return obj;
    }

    /** Puts a row as it is (no ids given, no copy): for rows read from a data file. */
    public static void put(DynamicObject row) {
        synchronized (LOCK) {
            String entity = row.getDynamicObjectType().getName();
            Map<Object, DynamicObject> m = data.computeIfAbsent(entity, k -> new LinkedHashMap<>());
            Object k = key(row.getPkValue());
            remember(entity, k, m.get(k));
            m.put(k, row);
        }
        Object pk = key(row.getPkValue());
        if (pk instanceof Long) {
            ID.seen((Long) pk);
        }
    }

    public static boolean delete(String entity, Object pk) {
        synchronized (LOCK) {
            Map<Object, DynamicObject> m = data.get(entity);
            if (m == null || !m.containsKey(key(pk))) {
                return false;
            }
            remember(entity, key(pk), m.remove(key(pk)));
            return true;
        }
    }

    /** Replaces every row of an entity. */
    public static void replace(String entity, List<DynamicObject> rows) {
        synchronized (LOCK) {
            Map<Object, DynamicObject> before = data.get(entity);
            Map<Object, DynamicObject> m = new LinkedHashMap<>();
            for (DynamicObject r : rows) {
                Object k = key(r.getPkValue());
                m.put(k, r);
                DynamicObject old = before == null ? null : before.get(k);
                if (old != r) {
                    remember(entity, k, old);
                }
            }
            if (before != null) {
                for (Map.Entry<Object, DynamicObject> e : before.entrySet()) {
                    if (!m.containsKey(e.getKey())) {
                        remember(entity, e.getKey(), e.getValue());
                    }
                }
            }
            data.put(entity, m);
        }
    }

    /** Gives ids to the row and its entry rows that have none, and a seq to entry rows that have none. */
    static void giveIds(DynamicObject obj) {
        if (isNewPk(obj.values().get("id"))) {
            obj.set("id", ID.genLongId());
        }
        for (Map.Entry<String, Object> e : obj.values().entrySet()) {
            if (e.getValue() instanceof DynamicObjectCollection) {
                boolean entry = obj.getDynamicObjectType().getProperty(e.getKey()) instanceof EntryProp;
                int seq = 0;
                for (DynamicObject row : (DynamicObjectCollection) e.getValue()) {
                    seq++;
                    if (entry && row.values().get("seq") == null) {
                        row.set("seq", seq);
                    }
                    giveIds(row);
                }
            }
        }
    }

    /**
     * Copies a row and its entry rows. A referenced row is copied one level (its own references are
     * shared); with fresh, it is read again from the store when the store has it.
     */
    public static DynamicObject copy(DynamicObject src, boolean fresh) {
        return copy(src, fresh, true);
    }

    private static DynamicObject copy(DynamicObject src, boolean fresh, boolean followRefs) {
        DynamicObject copy = new DynamicObject(src.getDynamicObjectType());
        copy.setFromDatabase(src.isFromDatabase());
        for (Map.Entry<String, Object> e : src.values().entrySet()) {
            Object v = e.getValue();
            if (v instanceof DynamicObjectCollection) {
                DynamicObjectCollection c = (DynamicObjectCollection) v;
                DynamicObjectCollection cc = new DynamicObjectCollection(c.getDynamicObjectType(), copy);
                for (DynamicObject row : c) {
                    cc.add(copy(row, fresh, followRefs));
                }
                v = cc;
            } else if (v instanceof DynamicObject && followRefs) {
                DynamicObject ref = (DynamicObject) v;
                DynamicObject stored = fresh ? stored(ref.getDynamicObjectType().getName(), ref.getPkValue()) : null;
                v = copy(stored != null ? stored : ref, false, false);
            }
            copy.values().put(e.getKey(), v);
        }
        return copy;
    }
}
