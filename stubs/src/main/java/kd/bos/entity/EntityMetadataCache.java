// Stand-in for Kingdee Cosmic's kd.bos.entity.EntityMetadataCache: the runtime type of an entity by its number.
// Entities are schema-less here, so the type only carries the number.
package kd.bos.entity;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityNumber) {
        return new MainEntityType(entityNumber);
    }
}
