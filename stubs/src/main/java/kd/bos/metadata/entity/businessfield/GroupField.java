// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.businessfield.GroupField: the group of a grouped base data,
// with the table that relates records to groups.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.commonfield.Field;

public class GroupField extends Field<Object> {

    private final String groupTableName;

    public GroupField(String key, String fieldName, String groupTableName) {
        super(key, fieldName);
        this.groupTableName = groupTableName;
    }

    public String getGroupTableName() {
        return groupTableName;
    }
}
