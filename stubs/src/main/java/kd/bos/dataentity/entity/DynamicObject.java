// Stand-in for the host platform (kd.bos): a data row of an entity type, holding its property values by name.
package kd.bos.dataentity.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.standin.Metadata;
import kd.bos.standin.Store;
import kd.bos.standin.Values;

/**
 * A row that keeps its values by name in a map and lets its type gain properties as values are
 * set. Because of this, reading or setting a name the type does not know gives null or adds the
 * property, where the platform's DynamicObject throws for a property its type lacks.
 */
public class DynamicObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DynamicObjectType dynamicObjectType;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private Object parent;
    private boolean fromDatabase;

    public DynamicObject(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }

    public DynamicObjectType getDynamicObjectType() {
        return dynamicObjectType;
    }

    public DynamicObjectType getDataEntityType() {
        return dynamicObjectType;
    }

    /** The id; 0 for a row that has none yet. */
    public Object getPkValue() {
        Object pk = values.get("id");
        return pk == null ? Long.valueOf(0L) : pk;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    public boolean isFromDatabase() {
        return fromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        this.fromDatabase = fromDatabase;
    }

    /** Whether the type knows the property or a value is set under the name. */
    public boolean containsProperty(String name) {
        return values.containsKey(name) || dynamicObjectType.getProperty(name) != null;
    }

    /** The values set on this row, by property name (live view, for the stand-in's own use). */
    public Map<String, Object> values() {
        return values;
    }

    public Object get(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        DynamicProperty prop = dynamicObjectType.getProperty(name);
        if (prop instanceof DynamicCollectionProperty) {
            return getDynamicObjectCollection(prop.getName());
        }
        if (prop != null && !prop.getName().equals(name)) {
            return values.get(prop.getName());
        }
        if (prop == null) {
            if (name.endsWith("_id")) {
                String refName = name.substring(0, name.length() - 3);
                Object ref = values.get(refName);
                if (ref instanceof DynamicObject) {
                    return ((DynamicObject) ref).getPkValue();
                }
                if (values.containsKey(refName) || Metadata.isReference(dynamicObjectType.getProperty(refName))) {
                    return ref == null ? Long.valueOf(0L) : ref;
                }
            }
            int dot = name.indexOf('.');
            if (dot > 0) {
                Object head = get(name.substring(0, dot));
                if (head instanceof DynamicObject) {
                    DynamicObject ref = (DynamicObject) head;
                    DynamicObject stored = ref.getParent() == null ? Store.stored(ref.getDynamicObjectType().getName(), ref.getPkValue()) : null;
                    return (stored != null ? stored : ref).get(name.substring(dot + 1));
                }
                return null;
            }
        }
        // A name that no property, `_id` reference or dotted path resolves gives null in this
        // stub, unlike the platform, which throws for an unknown property.
        return null;
    }

    public void set(String name, Object value) {
        if (name.endsWith("_id") && dynamicObjectType.getProperty(name) == null) {
            String refName = name.substring(0, name.length() - 3);
            DynamicProperty refProp = dynamicObjectType.getProperty(refName);
            if (Metadata.isReference(refProp)) {
                values.put(refName, Metadata.loadReference(refProp, value));
                return;
            }
        }
        // A name the type does not know gets a new property inferred from the value, where the
        // platform's set throws instead.
        DynamicProperty prop = dynamicObjectType.ensureProperty(name, value);
        Object v = Metadata.normalize(prop, value);
        if (v instanceof DynamicObjectCollection) {
            DynamicObjectCollection coll = (DynamicObjectCollection) v;
            if (coll.getParent() != this) {
                DynamicObjectType itemType = coll.getDynamicObjectType();
                if (prop instanceof DynamicCollectionProperty) {
                    itemType = ((DynamicCollectionProperty) prop).getDynamicCollectionItemPropertyType();
                }
                v = new DynamicObjectCollection(itemType, this, coll);
            }
        }
        values.put(prop.getName(), v);
    }

    public String getString(String name) {
        Object v = get(name);
        if (v == null) {
            DynamicProperty prop = dynamicObjectType.getProperty(name);
            return prop != null && prop.getPropertyType() == String.class ? "" : null;
        }
        return Values.toStr(v);
    }

    public long getLong(String name) {
        return Values.toLong(get(name));
    }

    public int getInt(String name) {
        return (int) Values.toLong(get(name));
    }

    public BigDecimal getBigDecimal(String name) {
        return Values.toDecimal(get(name));
    }

    public boolean getBoolean(String name) {
        return Values.toBool(get(name));
    }

    public Date getDate(String name) {
        return Values.toDate(get(name));
    }

    public LocaleString getLocaleString(String name) {
        Object v = get(name);
        if (v == null || v instanceof LocaleString) {
            return (LocaleString) v;
        }
        return new LocaleString(Values.toStr(v));
    }

    public DynamicObject getDynamicObject(String name) {
        Object v = get(name);
        return v instanceof DynamicObject ? (DynamicObject) v : null;
    }

    /** The rows of an entry (or multi-value reference); an empty collection the first time. */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        DynamicProperty prop = dynamicObjectType.getProperty(name);
        Object v = values.get(prop == null ? name : prop.getName());
        if (v instanceof DynamicObjectCollection) {
            return (DynamicObjectCollection) v;
        }
        if (prop == null || prop.getPropertyType() == Object.class) {
            prop = dynamicObjectType.ensureProperty(name, new DynamicObjectCollection());
        }
        if (!(prop instanceof DynamicCollectionProperty)) {
            throw new IllegalArgumentException(name + " is not an entry of " + dynamicObjectType.getName());
        }
        DynamicObjectCollection coll = new DynamicObjectCollection(
                ((DynamicCollectionProperty) prop).getDynamicCollectionItemPropertyType(), this);
        values.put(prop.getName(), coll);
        return coll;
    }

    @Override
    public String toString() {
        return dynamicObjectType.getName() + values;
    }
}
