/*
 * Mutable record holding a bank login id and custom id together with the bank version id, bank
 * name and the time it was inserted. The accessors read and write fields directly, with no
 * defaults.
 */
package kd.ebg.egf.common.model.bank.login;

import java.time.LocalDateTime;

public class ProxyBankLogin {

    private String bankLoginId;

    private String customId;

    /**
     * LocalDateTime carries no zone, so the stored time means whatever zone the callers that write
     * and read it assume.
     */
    private LocalDateTime insertTime;

    private String bankVersionId;

    private String bankName;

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

    public LocalDateTime getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(LocalDateTime insertTime) {
        this.insertTime = insertTime;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
