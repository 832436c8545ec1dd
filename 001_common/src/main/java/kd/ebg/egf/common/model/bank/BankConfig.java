/*
 * Holds one bank configuration entry: its key, value, name and an input type string. set2password
 * is a chainable shortcut, and getInputType fills in a default on first read.
 */
package kd.ebg.egf.common.model.bank;

import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;

public class BankConfig {

    private BankLoginConfigKey key;

    private String bankConfigValue;

    /**
     * 配置项名称
     */
    private String bankConfigName;

    private String inputType;

    /**
     * Returns this so the call can be chained. It overwrites any earlier input type.
     */
    public BankConfig set2password() {
        this.inputType = "password";
        return this;
    }

    /**
     * A null input type is replaced by "text" and stored, so later reads return that value until
     * setInputType changes it.
     */
    public String getInputType() {
        if (inputType == null) {
            inputType = "text";
        }
        return inputType;
    }

    public BankLoginConfigKey getKey() {
        return key;
    }

    public void setKey(BankLoginConfigKey key) {
        this.key = key;
    }

    public String getBankConfigValue() {
        return bankConfigValue;
    }

    public void setBankConfigValue(String bankConfigValue) {
        this.bankConfigValue = bankConfigValue;
    }

    public String getBankConfigName() {
        return bankConfigName;
    }

    public void setBankConfigName(String bankConfigName) {
        this.bankConfigName = bankConfigName;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

}
