/*
 * Extends the id and value pair of BankLoginConfigKV with a configuration name.
 */
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfigKVN extends BankLoginConfigKV {

    private String bankConfigName;

    public String getBankConfigName() {
        return bankConfigName;
    }

    public void setBankConfigName(String bankConfigName) {
        this.bankConfigName = bankConfigName;
    }

}
