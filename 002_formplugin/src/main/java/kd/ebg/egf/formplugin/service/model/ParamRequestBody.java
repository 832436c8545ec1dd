/*
 * Query body that BizService fills with the bank version id, the same id it appends to its cache
 * key.
 */
package kd.ebg.egf.formplugin.service.model;

import java.io.Serializable;

public class ParamRequestBody implements Serializable {
    private String bankVersionName;

    public String getBankVersionName() {
        return bankVersionName;
    }

    public void setBankVersionName(String bankVersionName) {
        this.bankVersionName = bankVersionName;
    }
}
