/*
 * Singleton that stores key/value attributes for objects, with each row located by custom_id,
 * attr_key, object_id and object_name. Reads convert rows into ObjectProperties through
 * toObjectProperties. save(ObjectProperties) upserts by the full key, while the four-string save
 * always inserts a fresh row.
 */
package kd.ebg.egf.common.repository.properties;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.entity.api.EntityKey;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.utils.LocalDateUtil;

/**
 * 对象属性配置（aqap_object_properties）
 */
public class ObjectPropertiesRepository {

    private String entity = EntityKey.ENTITY_KEY_OBJECT_PROPERTIES;

    /**
     * Columns read on every load. createtime and modifytime are the row fields behind createTime
     * and updateTime.
     */
    private String properties = "custom_id,object_name,object_id,attr_key,attr_value,attr_desc,createtime,modifytime";

    private static ObjectPropertiesRepository instance = new ObjectPropertiesRepository();

    public static ObjectPropertiesRepository getInstance() {
        return instance;
    }

    public ObjectProperties findByAttrKeyAndObjectNameAndObjectID(String attrKey, String objectName, String objectId) {
        // Filters on three fields and leaves out custom_id, reading through the cache. The
        // placeholders bind in filter order (key, id, name), not in parameter order.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(entity, properties,
                QFilter.of("attr_key=? and object_id=? and object_name=?", attrKey, objectId, objectName).toArray());
        return dynamicObject == null ? null : toObjectProperties(dynamicObject);
    }

    public ObjectProperties findById(ObjectPropertiesKey key) {
        // Uses the uncached four-field lookup, so custom_id must also match.
        DynamicObject dynamicObject = loadByKey(key);
        return dynamicObject == null ? null : toObjectProperties(dynamicObject);
    }

    public List<ObjectProperties> findByCustomID(String customID) {
        // Every attribute row of one tenant, converted one by one. The list is empty when none
        // match.
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entity, properties, QFilter.of("custom_id=?", customID).toArray());
        List<ObjectProperties> list = new ArrayList<>(dynamicObjects.length);
        for (DynamicObject dynamicObject : dynamicObjects) {
            list.add(toObjectProperties(dynamicObject));
        }
        return list;
    }

    public DynamicObject loadDynamicObject(String key, String objectId, String objectName) {
        // Returns the raw row through the uncached load, with the same three-field filter as the
        // cached finder above.
        return BusinessDataServiceHelper.loadSingle(entity, properties,
                QFilter.of("attr_key=? and object_id=? and object_name=?", key, objectId, objectName).toArray());
    }

    public void save(ObjectProperties objectProperties) {
        ObjectPropertiesKey key = objectProperties.getKey();
        // Upsert: looks up by all four key fields and creates a row only when none matches.
        DynamicObject dynamicObject = loadByKey(key);
        if (dynamicObject == null) {
            dynamicObject = newDynamicObject(key.getAttrKey(), key.getObjectID(), key.getObjectName());
            dynamicObject.set("custom_id", key.getCustomID());
            // createtime is set only on insert, so an update keeps the stored creation time.
            dynamicObject.set("createtime", toDate(objectProperties.getCreateTime()));
        }
        dynamicObject.set("attr_value", objectProperties.getAttrValue());
        dynamicObject.set("attr_desc", objectProperties.getAttrDesc());
        // modifytime is refreshed on every save. A null updateTime becomes the current time
        // through toDate.
        dynamicObject.set("modifytime", toDate(objectProperties.getUpdateTime()));
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    public void save(String key, String value, String objectId, String objectName) {
        // Always builds a new row without looking for an existing one. custom_id, attr_desc and
        // both timestamps are not set on this path.
        DynamicObject dynamicObject = newDynamicObject(key, objectId, objectName);
        dynamicObject.set("attr_value", value);
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    /**
     * Four-field match through the uncached load. save and findById depend on it.
     */
    private DynamicObject loadByKey(ObjectPropertiesKey key) {
        return BusinessDataServiceHelper.loadSingle(entity, properties,
                QFilter.of("custom_id=? and attr_key=? and object_id=? and object_name=?",
                        key.getCustomID(), key.getAttrKey(), key.getObjectID(), key.getObjectName()).toArray());
    }

    /**
     * Sets only the three locating fields. Callers add the value and any other columns.
     */
    private DynamicObject newDynamicObject(String key, String objectId, String objectName) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(entity);
        dynamicObject.set("attr_key", key);
        dynamicObject.set("object_id", objectId);
        dynamicObject.set("object_name", objectName);
        return dynamicObject;
    }

    private Date toDate(LocalDateTime time) {
        // Null becomes the current time. Otherwise, for example, 2020-01-02T03:04 becomes a
        // java.sql.Timestamp of that local date and time.
        return time == null ? new Date() : java.sql.Timestamp.valueOf(time);
    }

    private ObjectProperties toObjectProperties(DynamicObject dynamicObject) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID(dynamicObject.getString("custom_id"));
        key.setAttrKey(dynamicObject.getString("attr_key"));
        key.setObjectID(dynamicObject.getString("object_id"));
        key.setObjectName(dynamicObject.getString("object_name"));
        ObjectProperties objectProperties = new ObjectProperties();
        objectProperties.setKey(key);
        objectProperties.setAttrValue(dynamicObject.getString("attr_value"));
        objectProperties.setAttrDesc(dynamicObject.getString("attr_desc"));
        // Both timestamps pass through LocalDateUtil.date2LocalDateTime on the way back into the
        // model.
        objectProperties.setCreateTime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("createtime")));
        objectProperties.setUpdateTime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("modifytime")));
        return objectProperties;
    }
}
