/*
 * One named attribute value attached to an object and identified by an ObjectPropertiesKey, with a
 * description and two timestamps. ObjectPropertiesRepository converts it to and from stored rows.
 */
package kd.ebg.egf.common.model.properties;

import java.time.LocalDateTime;

public class ObjectProperties {

    private ObjectPropertiesKey key;

    private String attrValue;

    private String attrDesc;

    /**
     * ObjectPropertiesRepository.save writes this only when it inserts a new row and uses the
     * current time when it is null.
     */
    private LocalDateTime createTime;

    /**
     * Written on every save. A null here is also stored as the current time.
     */
    private LocalDateTime updateTime;

    public ObjectPropertiesKey getKey() {
        return key;
    }

    public void setKey(ObjectPropertiesKey key) {
        this.key = key;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public String getAttrDesc() {
        return attrDesc;
    }

    public void setAttrDesc(String attrDesc) {
        this.attrDesc = attrDesc;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }
}
