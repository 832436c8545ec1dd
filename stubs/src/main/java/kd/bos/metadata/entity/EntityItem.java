// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.EntityItem: an item of an entity's metadata (an entity or a
// field), known by its key (the property name of the data; here also its id).
package kd.bos.metadata.entity;

public class EntityItem<T> {

    private final String key;

    public EntityItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return key;
    }
}
