// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.EntryEntity: an entry (rows of a bill). Its table holds the
// row id in the entry primary key column, the owning bill's id in FID and the row's position in FSEQ.
package kd.bos.metadata.entity;

import java.util.Arrays;
import java.util.List;

public class EntryEntity extends Entity<Object, EntityItem<?>> {

    private static final String PARENT_ID_COLUMN = "FID";
    private static final String SEQ_COLUMN = "FSEQ";

    private final String entryPkFieldName;

    public EntryEntity(String key, String tableName, List<EntityItem<?>> items, String entryPkFieldName) {
        super(key, tableName, items);
        this.entryPkFieldName = entryPkFieldName;
    }

    public String getEntryPkFieldName() {
        return entryPkFieldName;
    }

    @Override
    protected List<String> getKeyColumnNames() {
        return Arrays.asList(entryPkFieldName, PARENT_ID_COLUMN, SEQ_COLUMN);
    }
}
