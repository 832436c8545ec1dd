// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.operation.SaveServiceHelper: writes entities into the in-memory
// EntityStore. save inserts new objects (giving them ids) and updates stored ones property by property; update only
// updates rows that are already stored (an object without a stored id is left out, as an SQL UPDATE would).
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.EntityStore;

public class SaveServiceHelper {

    public static DynamicObject[] save(DynamicObject[] dataEntities) {
        EntityStore.save(dataEntities, true);
        return dataEntities;
    }

    public static DynamicObject[] save(DynamicObjectType type, DynamicObject[] dataEntities) {
        return save(dataEntities);
    }

    /**
     * option is ignored and no validation runs, unlike Cosmic's save operation.
     */
    public static OperationResult saveOperate(String entityName, DynamicObject[] dataEntities, OperateOption option) {
        save(dataEntities);
        return new OperationResult();
    }

    public static void update(DynamicObject[] dataEntities) {
        EntityStore.save(dataEntities, false);
    }
}
