// Stand-in for Kingdee Cosmic's kd.bos.data.BusinessDataWriter: writes entities into the in-memory EntityStore
// (insert or update by id).
package kd.bos.data;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.servicehelper.EntityStore;

public class BusinessDataWriter {

    public static void save(DynamicObjectType type, DynamicObject[] dataEntities) {
        // The type is ignored here; Cosmic's writer uses it to map the entities to their tables.
        EntityStore.save(dataEntities, true);
    }
}
