/*
 * Serializable composite key for a bank login, made of the login id and custom id. It is the type
 * of BankLogin's key field.
 */
package kd.ebg.egf.common.model.bank.login;

import java.io.Serializable;

public class BankLoginKey implements Serializable {

    private String bankLoginId;

    private String customId;

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }


}
