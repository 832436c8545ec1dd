/*
 * Keeps parsed license state in protected fields that a subclass fills when readLicense runs,
 * fetching values by label through getLicenseLabelValue. Only a few fields have public accessors,
 * and those return the stored objects directly. Until they are set, fields hold Java defaults:
 * null, 0 or false.
 */
package kd.ebg.egf.common.license.old;

import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 4.0 许可文件：解析出的各项内容由子类（LicenseImpl）填写。
 */
public abstract class License {

    /**
     * Source of the license bytes for subclasses; nothing in this class reads it.
     */
    protected InputStream inputStream;

    protected List<ModuleLicenseInfo> moduleDetails;

    protected List<ModuleMapInfo> modulePackageMap;

    protected List<ModuleLicenseInfo> validModuleLicenses;

    protected Map<String, String> subSystemModuleMap;

    protected int validateStatus;

    protected Date serviceDate;

    protected String licenseTo;

    protected String src_SoftwareCode;

    protected String softwareCode;

    protected String softwareName;

    protected String cipher;

    protected String libKey;

    protected boolean registed;

    protected String cellString;

    protected int[] cells;

    protected Date lastDate;

    protected Date initDate;

    protected String licenseType;

    protected String id;

    protected boolean trial;

    protected boolean oldFormat;

    protected String subSystemType;

    protected String productVersion;

    protected String productName;

    protected String controlPolicy;

    protected String industry;

    protected String packageModularType;

    protected String unLimitedPackageType;

    protected Date expireDate;

    protected int counter;

    protected String regUsers;

    protected String productInstanceID;

    protected String checksum;

    protected boolean isLimitEdition;

    protected boolean isTeachEdition;

    protected String[] unLimitedPackages;

    protected Date createDate;

    protected String userInfo;

    protected String userName;

    protected String version;

    protected boolean isHighAvail;

    /**
     * The subclass does the parsing here, and read failures surface as LicenseFileErrorException.
     */
    public abstract void readLicense() throws LicenseFileErrorException;

    protected abstract String getLicenseLabelValue(String labelKey) throws LicenseFileErrorException;

    /**
     * Only cipher and softwareName have public setters. Other fields change only from subclasses
     * or from code in this package.
     */
    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    /**
     * Returns the list itself, so a caller who changes it changes this license. It is null until
     * set.
     */
    public List<ModuleLicenseInfo> getModuleDetails() {
        return moduleDetails;
    }

    public String getControlPolicy() {
        return controlPolicy;
    }

    public boolean isRegistered() {
        return registed;
    }

    public String getId() {
        return id;
    }
}
