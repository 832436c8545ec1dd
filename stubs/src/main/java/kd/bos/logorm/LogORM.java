// Stand-in for Kingdee Cosmic's kd.bos.logorm.LogORM: writes log entities (e.g. aqap_biz_log) into the in-memory
// EntityStore, under their type name.
package kd.bos.logorm;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.EntityStore;

public class LogORM {

    public static LogORM create() {
        return new LogORM();
    }

    public void insert(List<DynamicObject> dataEntities) {
        EntityStore.save(dataEntities.toArray(new DynamicObject[0]), true);
    }
}
