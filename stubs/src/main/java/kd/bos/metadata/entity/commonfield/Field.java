// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.commonfield.Field: a field of an entity, stored in a column
// (its field name) of the entity's table.
package kd.bos.metadata.entity.commonfield;

import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;

public class Field<T> extends EntityItem<T> {

    private final String fieldName;

    public Field(String key, String fieldName) {
        super(key);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getTableName(Entity<?, ?> entity) {
        return entity.getTableName();
    }
}
