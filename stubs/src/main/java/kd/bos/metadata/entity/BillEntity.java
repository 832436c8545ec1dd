// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.BillEntity: the main entity of a bill or base data; its
// table's primary key column holds the id.
package kd.bos.metadata.entity;

import java.util.Collections;
import java.util.List;

public class BillEntity extends MainEntity {

    private final String pkFieldName;

    public BillEntity(String key, String tableName, List<EntityItem<?>> items, String dbRouteKey, String pkFieldName) {
        super(key, tableName, items, dbRouteKey);
        this.pkFieldName = pkFieldName;
    }

    public String getPkFieldName() {
        return pkFieldName;
    }

    @Override
    protected List<String> getKeyColumnNames() {
        return Collections.singletonList(pkFieldName);
    }
}
