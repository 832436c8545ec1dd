// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.SubEntryEntity: an entry whose rows belong to the rows of
// another entry (its parent, by id).
package kd.bos.metadata.entity;

import java.util.List;

public class SubEntryEntity extends EntryEntity {

    private final String parentId;

    public SubEntryEntity(String key, String tableName, List<EntityItem<?>> items, String entryPkFieldName, String parentId) {
        super(key, tableName, items, entryPkFieldName);
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }
}
