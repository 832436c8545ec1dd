/*
 * Serializable response envelope of six String fields: a response code and message, beside data,
 * encryptKey, signData and version, which mirror fields of the request classes.
 */
package kd.ebg.egf.common.entity.service;

import java.io.Serializable;

/**
 * Setters store values as given with no checks, so unset fields read as null, and the code and
 * message are never checked against each other.
 */
public class EBServiceResponse implements Serializable {

    private String responseCode;

    private String responseMsg;

    private String data;

    private String encryptKey;

    private String signData;

    private String version;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
