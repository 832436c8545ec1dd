/*
 * Adds a business type, a numeric timestamp and signature data to the base request's fields. The
 * timestamp is a primitive long, so one never set reads as 0.
 */
package kd.ebg.egf.common.entity.service;

public class EBServiceRequest extends EBBaseRequest {

    private String bizType;

    private long timestamp;

    private String signData;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }
}
