// Stand-in for Kingdee Cosmic's kd.bos.metadata.dao.AlterTableUtil: the schema of a physical table, as the entity
// metadata (MetadataDao) defines it: the table's key columns and one column per field.
package kd.bos.metadata.dao;

import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.bos.dataentity.metadata.database.DbMetadataColumnCollection;
import kd.bos.dataentity.metadata.database.DbMetadataTable;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityMetadata;

public class AlterTableUtil {

    /** null when no entity on this route has a table of this name. */
    public static DbMetadataTable getTableSchema(String dbRouteKey, String tableName) {
        EntityMetadata metadata = MetadataDao.findByTable(dbRouteKey, tableName);
        if (metadata == null) {
            return null;
        }
        for (Entity<?, ?> entity : metadata.getEntitys()) {
            if (entity.getTableName().equalsIgnoreCase(tableName)) {
                DbMetadataColumnCollection columns = new DbMetadataColumnCollection();
                for (String column : entity.getColumnNames()) {
                    columns.add(new DbMetadataColumn(column));
                }
                return new DbMetadataTable(columns);
            }
        }
        return null;
    }
}
