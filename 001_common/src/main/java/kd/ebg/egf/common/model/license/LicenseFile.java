/*
 * Carries one uploaded license file for a customer: its raw bytes, the upload and expiry times and
 * the number of business lines it licenses.
 */
package kd.ebg.egf.common.model.license;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Serializable, so the byte array and LocalDateTime fields go into the serialized form; id and
 * licenseCount are wrapper types and read as null until set.
 */
public class LicenseFile implements Serializable {
    //序列ID，唯一
    private Long id;
    //license文件内容
    private byte[] fileBytes;
    //上传时间
    private LocalDateTime uploadTime;
    //企业ID
    private String customId;
    //过期时间
    private LocalDateTime expireTime;
    //业务线授权个数
    private Integer licenseCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it change this
     * object's content too.
     */
    public byte[] getFileBytes() {
        return fileBytes;
    }

    public void setFileBytes(byte[] fileBytes) {
        this.fileBytes = fileBytes;
    }

    public LocalDateTime getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(LocalDateTime uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public LocalDateTime getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(LocalDateTime expireTime) {
        this.expireTime = expireTime;
    }

    public Integer getLicenseCount() {
        return licenseCount;
    }

    public void setLicenseCount(Integer licenseCount) {
        this.licenseCount = licenseCount;
    }
}
