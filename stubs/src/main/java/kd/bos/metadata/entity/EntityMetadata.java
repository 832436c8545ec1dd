// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.EntityMetadata: the metadata of an entity: its main entity
// and its entries.
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.metadata.AbstractMetadata;

public class EntityMetadata extends AbstractMetadata {

    private final List<Entity<?, ?>> entitys;

    /** The main entity comes first. */
    public EntityMetadata(List<Entity<?, ?>> entitys) {
        this.entitys = entitys;
    }

    public MainEntity getRootEntity() {
        return (MainEntity) entitys.get(0);
    }

    public List<Entity<?, ?>> getEntitys() {
        return entitys;
    }

    public EntryEntity getEntryById(String id) {
        for (Entity<?, ?> entity : entitys) {
            if (entity instanceof EntryEntity && entity.getId().equals(id)) {
                return (EntryEntity) entity;
            }
        }
        return null;
    }
}
