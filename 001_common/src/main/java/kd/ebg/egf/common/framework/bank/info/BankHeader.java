/*
 * Mutable bean for per-request header values, held by both BankRequest and EBBankResponse: client
 * name and version, bank version and login IDs, business type and subtype, currency, a BankAcnt,
 * free-form extra data, a customer ID and four sequence IDs. It has no behaviour beyond getters
 * and setters, so it applies no defaults and no validation.
 */
package kd.ebg.egf.common.framework.bank.info;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankHeader {

    private String clientName;
    private String clientVersion;
    private String bankVersionID;
    private String bankLoginID;
    private String bizType;
    private String subBizType;
    private String bankCurrency;
    /**
     * The only non-String field; BankRequest.getAcnt reads it through the header, so a request's
     * account is whatever is set here.
     */
    private BankAcnt acnt;
    /**
     * Separate from EBBankResponse's own extData field; setting one leaves the other unchanged.
     */
    private String extData;
    private String customerID;
    /**
     * bizSeqID, requestSeqID, logBizSeqID and logRequestSeqID are four independent fields; no
     * setter copies one into another, so each must be set on its own.
     */
    private String bizSeqID;
    private String requestSeqID;
    private String logBizSeqID;
    private String logRequestSeqID;

    /**
     * Accessors store and return values as given, with no trimming, null check or copying; unset
     * fields read as null.
     */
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

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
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

    public String getBankCurrency() {
        return bankCurrency;
    }

    public void setBankCurrency(String bankCurrency) {
        this.bankCurrency = bankCurrency;
    }

    public BankAcnt getAcnt() {
        return acnt;
    }

    public void setAcnt(BankAcnt acnt) {
        this.acnt = acnt;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getBizSeqID() {
        return bizSeqID;
    }

    public void setBizSeqID(String bizSeqID) {
        this.bizSeqID = bizSeqID;
    }

    public String getRequestSeqID() {
        return requestSeqID;
    }

    public void setRequestSeqID(String requestSeqID) {
        this.requestSeqID = requestSeqID;
    }

    public String getLogBizSeqID() {
        return logBizSeqID;
    }

    public void setLogBizSeqID(String logBizSeqID) {
        this.logBizSeqID = logBizSeqID;
    }

    public String getLogRequestSeqID() {
        return logRequestSeqID;
    }

    public void setLogRequestSeqID(String logRequestSeqID) {
        this.logRequestSeqID = logRequestSeqID;
    }
}
