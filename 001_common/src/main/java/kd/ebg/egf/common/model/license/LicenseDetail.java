/*
 * Describes one licensed module record: who created and last changed it and when, the module name
 * and code, and the customer, bank version and bank login it belongs to. Every field is a plain
 * get/set pair with no checks, so keeping the timestamps or the owner fields consistent is left to
 * callers.
 */
package kd.ebg.egf.common.model.license;

import java.time.LocalDateTime;

/**
 * Not Serializable, unlike LicenseFile, and with no constructor, so a new object has id 0 and
 * every other field null.
 */
public class LicenseDetail {
    //序列ID，唯一
    private long id;
    //创建者
    private String creatorid;
    //修改者
    private String modifierid;
    //修改时间
    private LocalDateTime modifytime;
    //创建时间
    private LocalDateTime createtime;
    //模块名称
    private String moduleName;
    //模块编码
    private String moduleCode;
    //企业ID
    private String customId;

    private String bankVersion;

    private String bankLoginId;

    /**
     * Because id is a primitive long, an unset record reports 0 here rather than null, so an unset
     * ID cannot be told apart from a real ID of 0.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(String creatorid) {
        this.creatorid = creatorid;
    }

    public String getModifierid() {
        return modifierid;
    }

    public void setModifierid(String modifierid) {
        this.modifierid = modifierid;
    }

    public LocalDateTime getModifytime() {
        return modifytime;
    }

    public void setModifytime(LocalDateTime modifytime) {
        this.modifytime = modifytime;
    }

    public LocalDateTime getCreatetime() {
        return createtime;
    }

    public void setCreatetime(LocalDateTime createtime) {
        this.createtime = createtime;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getBankVersion() {
        return bankVersion;
    }

    public void setBankVersion(String bankVersion) {
        this.bankVersion = bankVersion;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }
}
