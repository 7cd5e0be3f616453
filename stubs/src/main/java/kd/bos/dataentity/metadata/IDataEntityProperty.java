// Stand-in for the host platform (kd.bos): a property of an entity type.
package kd.bos.dataentity.metadata;

import kd.bos.dataentity.entity.LocaleString;

public interface IDataEntityProperty {

    String getName();

    LocaleString getDisplayName();

    /** The column name of the property; empty when it has none. */
    String getAlias();

    Class<?> getPropertyType();
}
