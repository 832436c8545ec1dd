/*
 * Plain bean of five string fields for a bank list entry: id, customNo, number, name and enable.
 * enable is text, not a boolean, so callers compare its string value.
 */
package kd.ebg.egf.common.model.bank;

public class BankListEntity {

    private String id;

    private String customNo;

    private String number;

    private String name;

    private String enable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomNo() {
        return customNo;
    }

    public void setCustomNo(String customNo) {
        this.customNo = customNo;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
