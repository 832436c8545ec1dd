/*
 * Serializable pair of a bank configuration id and its value, with plain accessors and no
 * defaults. BankLoginConfigKVN extends it with a name.
 */
package kd.ebg.egf.common.model.bank.login;

import java.io.Serializable;

public class BankLoginConfigKV implements Serializable {

    private String bankConfigID;

    private String bankConfigValue;

    public String getBankConfigID() {
        return bankConfigID;
    }

    public void setBankConfigID(String bankConfigID) {
        this.bankConfigID = bankConfigID;
    }

    public String getBankConfigValue() {
        return bankConfigValue;
    }

    public void setBankConfigValue(String bankConfigValue) {
        this.bankConfigValue = bankConfigValue;
    }

}
