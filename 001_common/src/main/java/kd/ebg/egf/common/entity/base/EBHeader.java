/*
 * Serializable bundle of header values read and written through accessors. No setter validates,
 * trims or defaults its input, so null and empty strings pass through as given.
 */
package kd.ebg.egf.common.entity.base;

import java.io.Serializable;

public class EBHeader implements Serializable {

    private String accNo;

    private String customId;

    private String bizType;

    private String subBizType;

    private String clientName;

    private String clientVersion;

    private String currency;

    /**
     * Primitive long, so a header whose setter is never called reports 0 rather than null; this
     * class fixes no unit, which must match whatever sets it.
     */
    private long requestTime;

    /**
     * Free-form string that this class never parses, so any structure inside it is up to the code
     * that writes and reads it.
     */
    private String extData;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSubBizType() {
        return subBizType;
    }

    public void setSubBizType(String subBizType) {
        this.subBizType = subBizType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
