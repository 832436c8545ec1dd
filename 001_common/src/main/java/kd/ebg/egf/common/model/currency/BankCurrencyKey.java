/*
 * Holds the three strings that together pick one bank currency entry: the ISO currency code, the
 * bank version ID and the customer ID.
 */
package kd.ebg.egf.common.model.currency;

import java.io.Serializable;

/**
 * Implements Serializable; all three fields are Strings, so the whole key serializes with no extra
 * handling, and each stays null until its setter runs.
 */
public class BankCurrencyKey implements Serializable {
    /**
     * 币种ISO代码(国际代码)
     */
    private String isoCode;
    /**
     * 银行版本ID
     */
    private String bankVersionId;
    /**
     * 企业ID
     */
    private String customID;


    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }
}
