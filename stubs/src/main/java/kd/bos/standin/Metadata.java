// Stand-in for the host platform (kd.bos): entity types read from metadata/<id>.json on the class path, or grown from the values set.
package kd.bos.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.IntegerProp;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.entity.property.MulComboProp;
import kd.bos.entity.property.TextProp;
import kd.bos.entity.property.TimeProp;

/**
 * Format of metadata/&lt;id&gt;.json: {"table": "t_x" (default t_&lt;id&gt;), "name": caption, "app": app id,
 * "fields": {"&lt;name&gt;": {"type": t, "ref": entity, "name": caption, "scale": n (decimal),
 * "items": [{"value": v, "name": caption, "image": key}] (combo), "default": value (of a new form's row)}},
 * "entries": {"&lt;entry&gt;": {"table": name (default &lt;table&gt;_&lt;entry&gt;), "fields": {...}}},
 * "controls": {"&lt;key&gt;": control class simple name}}, t one of text, long, int, decimal, date, datetime,
 * time, boolean, combo, mulcombo, basedata, mulbasedata, attachment, largetext.
 */
public final class Metadata {

    /** The referenced row of a multi-value reference row. */
    public static final String BASEDATA_ID = "fbasedataid";

    private static final Map<String, MainEntityType> TYPES = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> JSON_CACHE = new ConcurrentHashMap<>();
    private static final JSONObject NONE = new JSONObject();

    private Metadata() {
    }

    /** The parsed metadata/<id>.json, or null when there is none. */
    public static JSONObject json(String entity) {
        JSONObject j = JSON_CACHE.computeIfAbsent(entity, Metadata::readJson);
        return j == NONE ? null : j;
    }

    private static JSONObject readJson(String entity) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = Metadata.class.getClassLoader();
        }
        InputStream found = cl.getResourceAsStream("metadata/" + entity + ".json");
        try (InputStream in = found) {
            if (in == null) {
                return NONE;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read metadata of " + entity, e);
        }
    }

    /** Whether the entity is known: it has a metadata file, a type in use, or rows in the store. */
    public static boolean exists(String entity) {
        return entity != null && (json(entity) != null || TYPES.containsKey(entity) || Store.hasEntity(entity));
    }

    /** The type of an entity (one instance per entity name). */
    public static MainEntityType entityType(String entity) {
        MainEntityType t = TYPES.get(entity);
        if (t != null) {
            return t;
        }
        synchronized (TYPES) {
            t = TYPES.get(entity);
            if (t == null) {
                t = new MainEntityType(entity);
                TYPES.put(entity, t);
                build(t, json(entity));
            }
            return t;
        }
    }

    /** The table of an entity: "table" of its metadata, else t_<entity>. */
    public static String tableName(String entity) {
        JSONObject j = json(entity);
        String table = j == null ? null : j.getString("table");
        return table == null || table.isEmpty() ? "t_" + entity : table;
    }

    private static void build(MainEntityType t, JSONObject j) {
        t.setAlias(tableName(t.getName()));
        if (j == null) {
            return;
        }
        if (j.getString("name") != null) {
            t.setDisplayName(new LocaleString(j.getString("name")));
        }
        t.setAppId(j.getString("app"));
        addFields(t, j.getJSONObject("fields"));
        JSONObject entries = j.getJSONObject("entries");
        if (entries != null) {
            for (String entryName : entries.keySet()) {
                EntryProp p = newEntry(t, entryName);
                JSONObject e = entries.getJSONObject(entryName);
                if (e != null && e.getString("table") != null) {
                    p.getDynamicCollectionItemPropertyType().setAlias(e.getString("table"));
                }
                addFields(p.getDynamicCollectionItemPropertyType(), e == null ? null : e.getJSONObject("fields"));
                t.addProperty(p);
            }
        }
    }

    private static void addFields(DynamicObjectType t, JSONObject fields) {
        if (fields == null) {
            return;
        }
        for (String name : fields.keySet()) {
            JSONObject f = fields.getJSONObject(name);
            DynamicProperty p = newProperty(t, name, f.getString("type"), f.getString("ref"));
            if (f.getString("name") != null) {
                p.setDisplayName(new LocaleString(f.getString("name")));
            }
            if (p instanceof DecimalProp && f.getInteger("scale") != null) {
                ((DecimalProp) p).setScale(f.getIntValue("scale"));
            }
            if (p instanceof ComboProp && f.getJSONArray("items") != null) {
                List<ValueMapItem> items = new ArrayList<>();
                JSONArray arr = f.getJSONArray("items");
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject it = arr.getJSONObject(i);
                    items.add(new ValueMapItem(it.getString("image"), it.getString("value"),
                            new LocaleString(it.getString("name"))));
                }
                ((ComboProp) p).setComboItems(items);
            }
            t.addProperty(p);
        }
    }

    /** A property of the given type word (text, long, int, decimal, date, datetime, time, boolean, combo, mulcombo, basedata, mulbasedata, attachment, largetext). */
    public static DynamicProperty newProperty(DynamicObjectType owner, String name, String type, String ref) {
        String w = type == null ? "text" : type.toLowerCase();
        switch (w) {
            case "long":
                return new LongProp(name);
            case "int":
            case "integer":
                return new IntegerProp(name);
            case "decimal":
                return new DecimalProp(name);
            case "date":
                return new DateProp(name);
            case "datetime":
                return new DateTimeProp(name);
            case "time":
                return new TimeProp(name);
            case "boolean":
                return new BooleanProp(name);
            case "combo":
                return new ComboProp(name);
            case "mulcombo":
                return new MulComboProp(name);
            case "basedata":
                return new BasedataProp(name, ref);
            case "mulbasedata":
                return new MulBasedataProp(name, mulItemType(owner, name, ref));
            case "attachment":
                String r = ref == null ? "bd_attachment" : ref;
                return new AttachmentProp(name, mulItemType(owner, name, r));
            default:
                return new TextProp(name);
        }
    }

    private static DynamicObjectType mulItemType(DynamicObjectType owner, String name, String ref) {
        EntityType item = new EntityType(name);
        item.setAlias(owner.getAlias() + "_" + name);
        item.addProperty(new BasedataProp(BASEDATA_ID, ref));
        return item;
    }

    /** A new entry property with an empty item type. */
    public static EntryProp newEntry(DynamicObjectType owner, String name) {
        EntityType item = new EntityType(name);
        item.setAlias(owner.getAlias() + "_" + name);
        return new EntryProp(name, item);
    }

    /** A property whose type is read from the first value set. */
    public static DynamicProperty inferProperty(DynamicObjectType owner, String name, Object value) {
        if (value == null) {
            return new DynamicProperty(name, Object.class);
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection c = (DynamicObjectCollection) value;
            return c.getDynamicObjectType() == null ? newEntry(owner, name) : new EntryProp(name, c.getDynamicObjectType());
        }
        if (value instanceof DynamicObject) {
            return new BasedataProp(name, ((DynamicObject) value).getDynamicObjectType().getName());
        }
        if (value instanceof Boolean) {
            return new BooleanProp(name);
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return new IntegerProp(name);
        }
        if (value instanceof Long) {
            return new LongProp(name);
        }
        if (value instanceof Number) {
            return new DecimalProp(name);
        }
        if (value instanceof Date) {
            return new DateTimeProp(name);
        }
        return new TextProp(name);
    }

    public static boolean isReference(DynamicProperty p) {
        return p instanceof BasedataProp;
    }

    /** The row an id points at through a reference property; a row holding only the id when the store has none. */
    public static DynamicObject loadReference(DynamicProperty p, Object id) {
        if (id == null || id instanceof DynamicObject) {
            return (DynamicObject) id;
        }
        if ("".equals(id) || (id instanceof Number && ((Number) id).longValue() == 0L)) {
            return null;
        }
        String ref = ((BasedataProp) p).getBaseEntityId();
        if (ref == null) {
            ref = p.getName();
        }
        Object pk = id instanceof String ? Store.key(id) : id;
        DynamicObject row = Store.find(ref, pk);
        if (row == null) {
            row = new DynamicObject(entityType(ref));
            row.set("id", pk);
        }
        return row;
    }

    /** The value to keep for a property: ids of references become rows, numbers and texts take the property's class. */
    public static Object normalize(DynamicProperty p, Object value) {
        if (value == null) {
            return null;
        }
        if (p instanceof BasedataProp) {
            return value instanceof DynamicObject ? value : loadReference(p, value);
        }
        if (p instanceof DynamicCollectionProperty) {
            return value;
        }
        try {
            if (p instanceof DecimalProp && !(value instanceof BigDecimal)) {
                return Values.toDecimal(value);
            }
            if (p instanceof LongProp && !(value instanceof Long) && !(value instanceof String)) {
                return Values.toLong(value);
            }
            if (p instanceof BooleanProp && !(value instanceof Boolean)) {
                return Values.toBool(value);
            }
            if (p instanceof DateTimeProp && !(value instanceof Date)) {
                return Values.toDate(value);
            }
            if (value instanceof java.sql.Timestamp) {
                return new Date(((java.sql.Timestamp) value).getTime());
            }
            if (p instanceof TextProp && value instanceof Number) {
                return value.toString();
            }
        } catch (RuntimeException e) {
            return value;
        }
        return value;
    }

    /** Entity names with a type in use. */
    public static List<String> knownEntities() {
        List<String> names = new ArrayList<>(TYPES.keySet());
        Collections.sort(names);
        return names;
    }
}
