// Stand-in for the host platform (kd.bos): evaluates QFilters and select lists over the rows of the store.
package kd.bos.standin;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

/**
 * Answers queries by scanning the rows that Store.rows gives for the entity in memory, and testing
 * each row against the QFilters and their nested and/or filters. The select-list query repeats a
 * main row once for each combination of rows in the entries its columns reach through. It then
 * filters, sorts and cuts to top. Finally it copies each column into a flat row, filling unset
 * fields with zero, false or an empty text.
 */
public final class Query {

    private Query() {
    }

    /** One main row with the entry rows chosen for it (one per expanded entry). */
    private static final class Ctx {
        final DynamicObject main;
        final Map<String, DynamicObject> entries;

        Ctx(DynamicObject main, Map<String, DynamicObject> entries) {
            this.main = main;
            this.entries = entries;
        }
    }

    /** The stored rows of the entity that pass every filter (a filter on an entry passes when one entry row does). */
    public static List<DynamicObject> find(String entity, QFilter[] filters) {
        List<DynamicObject> out = new ArrayList<>();
        for (DynamicObject row : Store.rows(entity)) {
            if (test(filters, new Ctx(row, Collections.<String, DynamicObject>emptyMap()))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The same rows, sorted by an order-by text such as "createtime desc, id". */
    public static List<DynamicObject> find(String entity, QFilter[] filters, String orderBy) {
        List<DynamicObject> rows = find(entity, filters);
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            List<Ctx> ctxs = new ArrayList<>();
            for (DynamicObject r : rows) {
                ctxs.add(new Ctx(r, Collections.<String, DynamicObject>emptyMap()));
            }
            sort(ctxs, orderBy);
            rows.clear();
            for (Ctx c : ctxs) {
                rows.add(c.main);
            }
        }
        return rows;
    }

    private static boolean test(QFilter[] filters, Ctx ctx) {
        if (filters != null) {
            for (QFilter f : filters) {
                if (f != null && !test(f, ctx)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean test(QFilter f, Ctx ctx) {
        boolean r = testOne(f, ctx);
        List<QFilter> nests = f.getNestFilters();
        for (int i = 0; i < nests.size(); i++) {
            if ("and".equals(f.getNestOps().get(i))) {
                r = r && test(nests.get(i), ctx);
            } else {
                r = r || test(nests.get(i), ctx);
            }
        }
        return r;
    }

    private static boolean testOne(QFilter f, Ctx ctx) {
        String cp = f.getCP() == null ? "=" : f.getCP().trim().toLowerCase().replaceAll("\\s+", " ");
        String path = f.getProperty().trim();
        if ("1".equals(path)) {
            // the "1 = 1" style of filter
            return Values.same(1, f.getValue()) == "=".equals(cp);
        }
        List<Object> vals = resolve(ctx, path);
        Object expected = f.getValue();
        switch (cp) {
            case "is null":
                return vals.isEmpty() || anyMatch(vals, v -> v == null || "".equals(v));
            case "is not null":
                return anyMatch(vals, v -> v != null && !"".equals(v));
            case "not in":
                return vals.isEmpty() || allMatch(vals, v -> !contains(expected, v));
            case "!=":
            case "<>":
                return vals.isEmpty() || allMatch(vals, v -> !equal(v, expected));
            case "not like":
                return vals.isEmpty() || allMatch(vals, v -> v == null || !like(v, expected));
            default:
                break;
        }
        if (vals.isEmpty()) {
            return false;
        }
        switch (cp) {
            case "=":
            case "==":
                return anyMatch(vals, v -> equal(v, expected));
            case "in":
                return anyMatch(vals, v -> contains(expected, v));
            case ">":
                return anyMatch(vals, v -> ordered(v, expected, 1, false));
            case ">=":
                return anyMatch(vals, v -> ordered(v, expected, 1, true));
            case "<":
                return anyMatch(vals, v -> ordered(v, expected, -1, false));
            case "<=":
                return anyMatch(vals, v -> ordered(v, expected, -1, true));
            case "like":
            case "ftlike":
                return anyMatch(vals, v -> v != null && like(v, expected));
            default:
                throw new IllegalArgumentException("compare word not known to the stand-in: " + f.getCP());
        }
    }

    private interface Pred {
        boolean test(Object v);
    }

    private static boolean anyMatch(List<Object> vals, Pred p) {
        for (Object v : vals) {
            if (p.test(v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean allMatch(List<Object> vals, Pred p) {
        for (Object v : vals) {
            if (!p.test(v)) {
                return false;
            }
        }
        return true;
    }

    /** An unset value stands for the empty value of the other side's kind (0, false, ""). */
    private static Object orDefault(Object v, Object other) {
        if (v != null || other == null) {
            return v;
        }
        if (other instanceof Number) {
            return 0;
        }
        if (other instanceof Boolean) {
            return Boolean.FALSE;
        }
        if (other instanceof String) {
            return "";
        }
        return null;
    }

    private static boolean equal(Object v, Object expected) {
        if (expected instanceof Collection || (expected != null && expected.getClass().isArray())) {
            return contains(expected, v);
        }
        return Values.same(orDefault(v, expected), expected);
    }

    /** Whether v stands in the given order to expected (sign -1, 0 or 1; orEqual adds 0); a missing or unlike value never does. */
    private static boolean ordered(Object v, Object expected, int sign, boolean orEqual) {
        Object a = v == null && expected instanceof Number ? Integer.valueOf(0) : v;
        if (a == null || expected == null) {
            return false;
        }
        try {
            int c = Integer.signum(Values.compare(a, expected));
            return c == sign || (orEqual && c == 0);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean contains(Object expected, Object v) {
        for (Object e : items(expected)) {
            if (Values.same(orDefault(v, e), e)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> items(Object value) {
        List<Object> list = new ArrayList<>();
        if (value == null) {
            return list;
        }
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            int n = Array.getLength(value);
            for (int i = 0; i < n; i++) {
                list.add(Array.get(value, i));
            }
        } else {
            list.add(value);
        }
        return list;
    }

    private static boolean like(Object v, Object pattern) {
        String p = Values.toStr(pattern);
        StringBuilder re = new StringBuilder();
        for (char ch : p.toCharArray()) {
            if (ch == '%') {
                re.append(".*");
            } else if (ch == '_') {
                re.append('.');
            } else {
                re.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(Values.toStr(v)).matches();
    }

    /** Every value a path reaches from the context; a path through entry rows or multi-value references may reach several. */
    private static List<Object> resolve(Ctx ctx, String path) {
        String[] segs = path.split("\\.");
        List<Object> current = new ArrayList<>();
        int start = 0;
        if (segs.length > 1 && ctx.entries.containsKey(segs[0])) {
            DynamicObject er = ctx.entries.get(segs[0]);
            if (er == null) {
                return new ArrayList<>();
            }
            current.add(er);
            start = 1;
        } else {
            current.add(ctx.main);
        }
        for (int i = start; i < segs.length; i++) {
            String seg = segs[i];
            boolean last = i == segs.length - 1;
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (!(o instanceof DynamicObject)) {
                    // a reference kept as its bare id (no metadata) answers ".id" with that id
                    next.add(o != null && "id".equals(seg) && last ? o : null);
                    continue;
                }
                DynamicObject d = fresh((DynamicObject) o);
                if (d.getDynamicObjectType().getProperty(Metadata.BASEDATA_ID) != null && !"id".equals(seg)
                        && !seg.startsWith(Metadata.BASEDATA_ID) && d.getDynamicObjectType().getProperty(seg) == null
                        && d.get(Metadata.BASEDATA_ID) instanceof DynamicObject) {
                    // a multi-value reference row stands for the row it references
                    d = fresh((DynamicObject) d.get(Metadata.BASEDATA_ID));
                }
                Object v = "id".equals(seg) ? d.getPkValue() : peek(d, seg);
                if (v instanceof DynamicObjectCollection) {
                    if (last) {
                        for (DynamicObject r : (DynamicObjectCollection) v) {
                            next.add(r.getPkValue());
                        }
                    } else {
                        next.addAll((DynamicObjectCollection) v);
                    }
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /** A value of a row, without making the empty entry that get makes (stored rows are only read). */
    private static Object peek(DynamicObject d, String name) {
        IDataEntityProperty p = d.getDynamicObjectType().getProperty(name);
        if (p instanceof DynamicCollectionProperty && !(d.values().get(p.getName()) instanceof DynamicObjectCollection)) {
            return new DynamicObjectCollection();
        }
        return d.get(name);
    }

    /** The stored row that a reference holds, as it is in the store now. */
    private static DynamicObject fresh(DynamicObject d) {
        if (d.getParent() == null && !d.values().isEmpty()) {
            DynamicObject s = Store.stored(d.getDynamicObjectType().getName(), d.getPkValue());
            if (s != null) {
                return s;
            }
        }
        return d;
    }

    /** Flat rows for a select list such as "id, org.name as orgname, items.amount". */
    public static DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters, String orderBy, int top) {
        List<String[]> cols = columns(entity, selectFields);
        Set<String> expand = new LinkedHashSet<>();
        DynamicObjectType mainType = Metadata.entityType(entity);
        for (String[] c : cols) {
            String first = c[0].split("\\.")[0];
            if (c[0].contains(".") && mainType.getProperty(first) instanceof DynamicCollectionProperty) {
                expand.add(first);
            }
        }
        List<Ctx> ctxs = new ArrayList<>();
        for (DynamicObject row : Store.rows(entity)) {
            expand(row, new ArrayList<>(expand), 0, new LinkedHashMap<String, DynamicObject>(), ctxs);
        }
        List<Ctx> passed = new ArrayList<>();
        for (Ctx c : ctxs) {
            if (test(filters, c)) {
                passed.add(c);
            }
        }
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            sort(passed, orderBy);
        }
        DynamicObjectType rowType = new DynamicObjectType(entity);
        DynamicObjectCollection out = new DynamicObjectCollection(rowType, null);
        for (Ctx c : passed) {
            if (top >= 0 && out.size() >= top) {
                break;
            }
            DynamicObject r = new DynamicObject(rowType);
            for (String[] col : cols) {
                List<Object> vals = resolve(c, col[0]);
                Object v = vals.isEmpty() ? null : vals.get(0);
                if (v instanceof DynamicObject) {
                    v = ((DynamicObject) v).getPkValue();
                }
                if (v == null) {
                    v = emptyValue(mainType, c, col[0]);
                }
                r.set(col[1], v);
            }
            out.add(r);
        }
        return out;
    }

    /** The value the host gives for an unset field in a query row: 0 for numbers and references, false for flags. */
    private static Object emptyValue(DynamicObjectType mainType, Ctx c, String path) {
        String[] segs = path.split("\\.");
        DynamicObjectType t = mainType;
        IDataEntityProperty p = null;
        for (String seg : segs) {
            if (t == null) {
                return null;
            }
            p = t.getProperty(seg);
            if (p == null && seg.endsWith("_id")) {
                return 0L;
            }
            if (p instanceof DynamicCollectionProperty) {
                t = ((DynamicCollectionProperty) p).getDynamicCollectionItemPropertyType();
            } else if (Metadata.isReference((kd.bos.dataentity.metadata.dynamicobject.DynamicProperty) p)) {
                String ref = ((kd.bos.entity.property.BasedataProp) p).getBaseEntityId();
                t = ref == null ? null : Metadata.entityType(ref);
            } else {
                t = null;
            }
        }
        if (p == null) {
            return null;
        }
        if (Metadata.isReference((kd.bos.dataentity.metadata.dynamicobject.DynamicProperty) p)) {
            return 0L;
        }
        Class<?> c2 = p.getPropertyType();
        if (c2 == Long.class) {
            return 0L;
        }
        if (c2 == Integer.class) {
            return 0;
        }
        if (c2 == java.math.BigDecimal.class) {
            return java.math.BigDecimal.ZERO;
        }
        if (c2 == Boolean.class) {
            return Boolean.FALSE;
        }
        if (c2 == String.class) {
            return "";
        }
        return null;
    }

    private static void expand(DynamicObject main, List<String> entries, int i, Map<String, DynamicObject> chosen, List<Ctx> out) {
        if (i == entries.size()) {
            out.add(new Ctx(main, new LinkedHashMap<>(chosen)));
            return;
        }
        String name = entries.get(i);
        DynamicObjectCollection rows = main.values().get(name) instanceof DynamicObjectCollection
                ? (DynamicObjectCollection) main.values().get(name) : new DynamicObjectCollection();
        if (rows.isEmpty()) {
            chosen.put(name, null);
            expand(main, entries, i + 1, chosen, out);
        } else {
            for (DynamicObject r : rows) {
                chosen.put(name, r);
                expand(main, entries, i + 1, chosen, out);
            }
        }
        chosen.remove(name);
    }

    /** [path, key] for each item of a select list; "*" stands for every field of the entity. */
    private static List<String[]> columns(String entity, String selectFields) {
        List<String[]> cols = new ArrayList<>();
        if (selectFields == null) {
            return cols;
        }
        for (String item : selectFields.split(",")) {
            String s = item.trim();
            if (s.isEmpty()) {
                continue;
            }
            if ("*".equals(s)) {
                cols.add(new String[] {"id", "id"});
                for (IDataEntityProperty p : Metadata.entityType(entity).getProperties()) {
                    if (!(p instanceof DynamicCollectionProperty) && !"id".equals(p.getName())) {
                        cols.add(new String[] {p.getName(), p.getName()});
                    }
                }
                continue;
            }
            String[] parts = s.split("(?i)\\s+as\\s+");
            if (parts.length == 2) {
                cols.add(new String[] {parts[0].trim(), parts[1].trim()});
            } else {
                String[] words = s.split("\\s+");
                cols.add(new String[] {words[0], words[words.length - 1]});
            }
        }
        return cols;
    }

    private static void sort(List<Ctx> ctxs, String orderBy) {
        Comparator<Ctx> cmp = null;
        for (String item : orderBy.split(",")) {
            String[] w = item.trim().split("\\s+");
            if (w[0].isEmpty()) {
                continue;
            }
            final String path = w[0];
            final boolean desc = w.length > 1 && "desc".equalsIgnoreCase(w[1]);
            Comparator<Ctx> c = (a, b) -> {
                List<Object> va = resolve(a, path);
                List<Object> vb = resolve(b, path);
                int r = Values.compare(va.isEmpty() ? null : va.get(0), vb.isEmpty() ? null : vb.get(0));
                return desc ? -r : r;
            };
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) {
            ctxs.sort(cmp);
        }
    }
}
