/*
 * Serializable request envelope of eight independent String fields, read and written through plain
 * accessors. EBServiceRequest extends it with a business type, a timestamp and signature data.
 */
package kd.ebg.egf.common.entity.service;

import java.io.Serializable;

/**
 * No setter validates, so null or empty values are kept and reach whoever reads the request.
 */
public class EBBaseRequest implements Serializable {

    private String token;

    private String customerID;

    private String encryptAlgorithm;

    private String encryptKey;

    /**
     * Payload carried as a String; any encoding or encryption applied to it happens outside this
     * class.
     */
    private String data;

    private String signAlgorithm;

    private String extData;

    private String version;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getEncryptAlgorithm() {
        return encryptAlgorithm;
    }

    public void setEncryptAlgorithm(String encryptAlgorithm) {
        this.encryptAlgorithm = encryptAlgorithm;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
