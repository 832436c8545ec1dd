// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.database.DbMetadataColumn: a column of a physical table.
package kd.bos.dataentity.metadata.database;

public class DbMetadataColumn {

    private final String name;

    public DbMetadataColumn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
