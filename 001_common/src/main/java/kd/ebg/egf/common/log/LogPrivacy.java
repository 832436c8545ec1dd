/*
 * Pairs a key name with a type such as "xml" or "json", which LogPrivacyUtil reads to choose
 * masking.
 */
package kd.ebg.egf.common.log;

public class LogPrivacy {

    private String bankKey;
    private String type;

    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
