// Stand-in for the host platform (kd.bos): the type of a DynamicObject; its properties grow as values are set.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.standin.Metadata;

/**
 * A type whose property list is not fixed: ensureProperty adds a property, or replaces an
 * Object-typed one, based on the value being set. The platform's types come from metadata and do
 * not grow this way.
 */
public class DynamicObjectType {

    private String name;
    private String alias;
    private LocaleString displayName;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The table name. */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public DynamicProperty getProperty(String name) {
        synchronized (properties) {
            IDataEntityProperty p = properties.get(name);
            return (DynamicProperty) p;
        }
    }

    public void addProperty(DynamicProperty property) {
        synchronized (properties) {
            if (properties.get(property.getName()) == null) {
                properties.add(property);
            }
        }
    }

    /** Finds the property, adding one of the type that the value shows when it is not known yet. */
    public DynamicProperty ensureProperty(String name, Object value) {
        synchronized (properties) {
            DynamicProperty p = getProperty(name);
            if (p == null) {
                p = Metadata.inferProperty(this, name, value);
                addProperty(p);
            } else if (p.getPropertyType() == Object.class && value != null) {
                DynamicProperty better = Metadata.inferProperty(this, name, value);
                properties.set(properties.indexOf(p), better);
                p = better;
            }
            return p;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
