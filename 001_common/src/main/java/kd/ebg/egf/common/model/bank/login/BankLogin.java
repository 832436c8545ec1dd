/*
 * Mutable bean describing one bank login: its composite key, the bank version and bank it belongs
 * to, a count, name and alias, a config type and an enable flag held as a string. The accessors
 * only read and write fields, with no defaults or checks.
 */
package kd.ebg.egf.common.model.bank.login;

public class BankLogin {

    /**
     * Composite key of login id and custom id, as defined in BankLoginKey.
     */
    private BankLoginKey key;

    private String bankVersionId;

    private String bankVersionName;

    private String bankName;

    /**
     * This is a boxed Integer, so it can be null when no count was set, and callers that unbox it
     * must check for null first.
     */
    private Integer bankLoginCount;

    private String bankLoginName;

    private String bankLoginAlias;

    private String configType;

    /**
     * Stored as a String rather than a boolean, so this class puts no limit on the values it
     * takes.
     */
    private String enable;

    public String getBankLoginAlias() {
        return bankLoginAlias;
    }

    public void setBankLoginAlias(String bankLoginAlias) {
        this.bankLoginAlias = bankLoginAlias;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public BankLoginKey getKey() {
        return key;
    }

    public void setKey(BankLoginKey key) {
        this.key = key;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public String getBankVersionName() {
        return bankVersionName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Integer getBankLoginCount() {
        return bankLoginCount;
    }

    public void setBankLoginCount(Integer bankLoginCount) {
        this.bankLoginCount = bankLoginCount;
    }

    public String getBankLoginName() {
        return bankLoginName;
    }

    public void setBankLoginName(String bankLoginName) {
        this.bankLoginName = bankLoginName;
    }


}
