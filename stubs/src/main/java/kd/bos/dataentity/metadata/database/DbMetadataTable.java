// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.database.DbMetadataTable: the schema of a physical table.
package kd.bos.dataentity.metadata.database;

public class DbMetadataTable {

    private final DbMetadataColumnCollection columns;

    public DbMetadataTable(DbMetadataColumnCollection columns) {
        this.columns = columns;
    }

    public DbMetadataColumnCollection getColumns() {
        return columns;
    }
}
