/*
 * Customer identity record with a raw public key, an expiry time and two name fields. The getter
 * and setter for publicKey hand over the array itself without copying it, so a caller that changes
 * the array it passed in or received also changes this object.
 */
package kd.ebg.egf.common.model.tenant;

import java.time.LocalDateTime;

public class CustomerInfo {

    private String customerID;

    /**
     * Raw bytes here, while TenantAuth keeps its public key as a String.
     */
    private byte[] publicKey;

    private LocalDateTime expireDate;

    private String commonName;

    private String organizationalUnit;

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public LocalDateTime getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDateTime expireDate) {
        this.expireDate = expireDate;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getOrganizationalUnit() {
        return organizationalUnit;
    }

    public void setOrganizationalUnit(String organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }
}
