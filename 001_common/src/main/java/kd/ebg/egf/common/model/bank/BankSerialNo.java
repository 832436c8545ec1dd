/*
 * Plain mutable bean for a serial number record: an id and number, the custom and bank version ids
 * it belongs to, a creation timestamp, a version counter and an update date. It has no logic, and
 * every accessor reads or writes its field directly.
 */
package kd.ebg.egf.common.model.bank;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class BankSerialNo {

    /**
     * This is a primitive long, so an unset id reads as 0 rather than null, unlike the boxed
     * version field.
     */
    private long id;

    private String number;

    private String customId;

    private String bankVersionId;

    private LocalDateTime createTime;

    private Integer version;

    private LocalDate updateDate;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public LocalDate getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(LocalDate updateDate) {
        this.updateDate = updateDate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public LocalDateTime getCreateTime() {
        return createTime;
    }

    public void setCreateTime(LocalDateTime createTime) {
        this.createTime = createTime;
    }

}
