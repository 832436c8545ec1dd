// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.businessfield.MulBasedataField: a field referring to several
// base data, kept in a table of its own.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.commonfield.Field;

public class MulBasedataField extends Field<Object> {

    private final String tableName;

    public MulBasedataField(String key, String tableName) {
        super(key, null);
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
