/*
 * Plain bean pairing a master number with an exclusive number under a config type. It holds the
 * three strings with direct accessors and no checks.
 */
package kd.ebg.egf.common.model.bank.login;

public class BankLoginRel {

    private String masterNumber;

    private String exclusiveNumber;

    private String configType;

    public String getMasterNumber() {
        return masterNumber;
    }

    public void setMasterNumber(String masterNumber) {
        this.masterNumber = masterNumber;
    }

    public String getExclusiveNumber() {
        return exclusiveNumber;
    }

    public void setExclusiveNumber(String exclusiveNumber) {
        this.exclusiveNumber = exclusiveNumber;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
