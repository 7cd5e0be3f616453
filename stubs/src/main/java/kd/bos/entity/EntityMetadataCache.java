// Stand-in for the host platform (kd.bos): gives the type of an entity (see kd.bos.standin.Metadata).
package kd.bos.entity;

import kd.bos.standin.Metadata;

public class EntityMetadataCache {

    /** The type of the entity; an error when the entity is not known at all. */
    public static MainEntityType getDataEntityType(String entityName) {
        if (!Metadata.exists(entityName)) {
            throw new IllegalArgumentException("entity not found: " + entityName);
        }
        return Metadata.entityType(entityName);
    }
}
