// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.MainEntity: the main entity of an entity metadata, stored
// on a database route.
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.entity.MainEntityType;

public class MainEntity extends Entity<MainEntityType, EntityItem<?>> {

    private final String dbRouteKey;

    public MainEntity(String key, String tableName, List<EntityItem<?>> items, String dbRouteKey) {
        super(key, tableName, items);
        this.dbRouteKey = dbRouteKey;
    }

    public MainEntityType buildDataEntityType() {
        return new MainEntityType(getKey(), dbRouteKey);
    }
}
