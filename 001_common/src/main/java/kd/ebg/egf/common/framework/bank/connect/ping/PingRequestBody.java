/*
 * Serializable ping request with three String fields: business type, subtype and data. Each is
 * stored without checks and stays null until set.
 */
package kd.ebg.egf.common.framework.bank.connect.ping;

import java.io.Serializable;

public class PingRequestBody implements Serializable {

    private String bizType;

    private String subType;

    private String data;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
