// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.Entity: an entity (the main one or an entry) with its table
// and its items (fields). The stand-in keeps no split tables.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.entity.commonfield.Field;

public class Entity<T, I> extends EntityItem<T> {

    private final String tableName;
    private final List<EntityItem<?>> items;

    public Entity(String key, String tableName, List<EntityItem<?>> items) {
        super(key);
        this.tableName = tableName;
        this.items = items;
    }

    public String getTableName() {
        return tableName;
    }

    public List<EntityItem<?>> getItems() {
        return items;
    }

    public List<SplitTable> getSplitTables() {
        return new ArrayList<>();
    }

    /** Stand-in helper: the columns of the entity's table, its key columns first, then one per field. */
    public List<String> getColumnNames() {
        List<String> columns = new ArrayList<>(getKeyColumnNames());
        for (EntityItem<?> item : items) {
            if (item instanceof Field) {
                columns.add(((Field<?>) item).getFieldName());
            }
        }
        return columns;
    }

    /** Stand-in helper: the columns that hold the row's identity rather than a field. */
    protected List<String> getKeyColumnNames() {
        return new ArrayList<>();
    }
}
