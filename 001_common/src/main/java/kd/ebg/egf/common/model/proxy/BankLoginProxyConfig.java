/*
 * Connection and key settings for one tenant's proxy, filled column by column from a stored row by
 * BankLoginProxyConfigRepository.findById. The private and public sides each carry five matching
 * fields: key, secret, alias, cipher version and certificate id. All values stay as raw strings,
 * with no parsing or decryption here.
 */
package kd.ebg.egf.common.model.proxy;

import java.io.Serializable;

public class BankLoginProxyConfig implements Serializable {

    /**
     * Filled from the row's id column, not from custom_id, so it identifies the stored record
     * rather than the tenant.
     */
    private String proxyID;

    private String proxyHost;

    /**
     * Held as text exactly as read from proxy_port. Nothing here converts it to a number or checks
     * its range.
     */
    private String proxyPort;

    /**
     * Stored certificate text. Together with privateCertCipherVer and privateCertID it has the
     * same shape as the arguments DesUtil.decryptProxyCert takes.
     */
    private String privateKey;

    private String privateKeySecret;

    private String privateKeyAlias;

    /**
     * Cipher version of the stored private certificate, also kept as text rather than as a number.
     */
    private String privateCertCipherVer;

    private String privateCertID;

    /**
     * Public-side counterpart of privateKey. Its secret, alias, cipher version and certificate id
     * fields follow below in the same order as on the private side.
     */
    private String publicKey;

    private String publicKeySecret;

    private String publicKeyAlias;

    private String publicCertCipherVer;

    private String publicCertID;

    /**
     * Read from rsa_sign_algo and returned unchanged. No default is filled in when the column is
     * empty.
     */
    private String rsaSignAlgo;

    public String getProxyID() {
        return proxyID;
    }

    public void setProxyID(String proxyID) {
        this.proxyID = proxyID;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getPrivateKeySecret() {
        return privateKeySecret;
    }

    public void setPrivateKeySecret(String privateKeySecret) {
        this.privateKeySecret = privateKeySecret;
    }

    public String getPrivateKeyAlias() {
        return privateKeyAlias;
    }

    public void setPrivateKeyAlias(String privateKeyAlias) {
        this.privateKeyAlias = privateKeyAlias;
    }

    public String getPrivateCertCipherVer() {
        return privateCertCipherVer;
    }

    public void setPrivateCertCipherVer(String privateCertCipherVer) {
        this.privateCertCipherVer = privateCertCipherVer;
    }

    public String getPrivateCertID() {
        return privateCertID;
    }

    public void setPrivateCertID(String privateCertID) {
        this.privateCertID = privateCertID;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKeySecret() {
        return publicKeySecret;
    }

    public void setPublicKeySecret(String publicKeySecret) {
        this.publicKeySecret = publicKeySecret;
    }

    public String getPublicKeyAlias() {
        return publicKeyAlias;
    }

    public void setPublicKeyAlias(String publicKeyAlias) {
        this.publicKeyAlias = publicKeyAlias;
    }

    public String getPublicCertCipherVer() {
        return publicCertCipherVer;
    }

    public void setPublicCertCipherVer(String publicCertCipherVer) {
        this.publicCertCipherVer = publicCertCipherVer;
    }

    public String getPublicCertID() {
        return publicCertID;
    }

    public void setPublicCertID(String publicCertID) {
        this.publicCertID = publicCertID;
    }

    public String getRsaSignAlgo() {
        return rsaSignAlgo;
    }

    public void setRsaSignAlgo(String rsaSignAlgo) {
        this.rsaSignAlgo = rsaSignAlgo;
    }
}
