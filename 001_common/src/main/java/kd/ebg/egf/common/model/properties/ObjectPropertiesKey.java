/*
 * Four strings that together locate one attribute row. ObjectPropertiesRepository.findById and
 * save filter on all four, while findByAttrKeyAndObjectNameAndObjectID filters on every field
 * except customID.
 */
package kd.ebg.egf.common.model.properties;

import java.io.Serializable;

public class ObjectPropertiesKey implements Serializable {

    private String customID;

    private String objectName;

    private String objectID;

    private String attrKey;

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public String getAttrKey() {
        return attrKey;
    }

    public void setAttrKey(String attrKey) {
        this.attrKey = attrKey;
    }
}
