/*
 * JPA embeddable value holding the four ids that together identify one bank login configuration
 * entry: bank version, custom, bank login and configuration id. Because it is @Embeddable, its
 * fields map into the columns of the entity that embeds it.
 */
package kd.ebg.egf.common.model.bank.login;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class BankLoginConfigKey implements Serializable {

    private String bankVersionId;

    /**
     * Spelled customID here while BankLoginKey uses customId, so the property names differ between
     * the two keys.
     */
    private String customID;

    private String bankLoginId;

    private String bankConfigId;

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

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }

    public String getBankConfigId() {
        return bankConfigId;
    }

    public void setBankConfigId(String bankConfigId) {
        this.bankConfigId = bankConfigId;
    }
}
