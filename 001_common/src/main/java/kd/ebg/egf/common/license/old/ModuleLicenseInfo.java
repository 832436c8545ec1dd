/*
 * Describes one module entry of a license; LicenseManager matches entries by getModuleName.
 * Besides plain accessors, it keeps a mutable list of sub-module names. setSubModules replaces
 * that list, addSubModule extends it, and containModule searches it with trimmed, case-insensitive
 * matching. equals compares module name, seat count, trial flag and license file ID.
 */
package kd.ebg.egf.common.license.old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.ebg.egf.common.utils.string.StringUtils;

public class ModuleLicenseInfo implements Serializable {

    private String moduleAlias;

    private int licenseNum;

    private String moduleName;

    private Date expireDate;

    private int duration;

    private boolean trial;

    private boolean isLimitEdition;

    private Date initDate;

    private String licenseFileID;

    /**
     * Returns a new array, or an empty one when there are no sub-modules, never null.
     */
    public String[] getSubModules() {
        if (subModules != null && subModules.size() > 0) {
            return (String[]) ((String[]) subModules.toArray(new String[0]));
        }
        return new String[0];
    }

    /**
     * A null or empty array leaves the current list untouched instead of clearing it; otherwise
     * the list is cleared and refilled in order, keeping duplicates.
     */
    public void setSubModules(String[] subModules) {
        if (subModules != null && subModules.length > 0) {
            this.subModules.clear();
            for (int i = 0; i < subModules.length; i++) {
                this.subModules.add(subModules[i]);
            }
        }
    }

    /**
     * Null or empty names are ignored.
     */
    public void addSubModule(String subModule) {
        if (!StringUtils.isEmpty(subModule)) {
            this.subModules.add(subModule);
        }
    }

    public String getModuleAlias() {
        return moduleAlias;
    }

    public void setModuleAlias(String moduleAlias) {
        this.moduleAlias = moduleAlias;
    }

    public int getLicenseNum() {
        return licenseNum;
    }

    public void setLicenseNum(int licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isLimitEdition() {
        return isLimitEdition;
    }

    public void setLimitEdition(boolean isLimitEdition) {
        this.isLimitEdition = isLimitEdition;
    }

    /**
     * Raw list that only ever receives Strings through setSubModules and addSubModule; it is
     * declared after the methods but initialised with each object, so it is never null.
     */
    private List subModules = new ArrayList();

    private String allModuleAndFunc;

    private String controlPolicy;

    /**
     * Module names and license file IDs are compared ignoring case; a null moduleName or
     * licenseFileID on the other object throws NullPointerException. Alias, dates, duration, flags
     * other than trial, and sub-modules are not compared.
     */
    public boolean equals(Object object) {
        boolean equal = false;
        if (object instanceof ModuleLicenseInfo) {
            ModuleLicenseInfo other = (ModuleLicenseInfo) object;
            if (other.moduleName.equalsIgnoreCase(moduleName)
                            && other.licenseNum == licenseNum
                            && other.trial == trial
                            && other.licenseFileID.equalsIgnoreCase(licenseFileID))
                equal = true;

        }
        return equal;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public Date getInitDate() {
        return initDate;
    }

    public void setInitDate(Date initDate) {
        this.initDate = initDate;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public String getLicenseFileID() {
        return licenseFileID;
    }

    public void setLicenseFileID(String licenseFileID) {
        this.licenseFileID = licenseFileID;
    }

    public boolean isTrial() {
        return trial;
    }

    /**
     * A null, empty or blank name returns false. Both sides are trimmed and compared ignoring
     * case, so " Sales " matches "sales". The parameter shadows the moduleName field, which is not
     * consulted.
     */
    public boolean containModule(String moduleName) {
        boolean contain = false;
        if (moduleName == null || moduleName.trim().equals(""))
            return contain;
        for (int i = 0; i < this.subModules.size(); i++) {
            String subModule = (String) subModules.get(i);
            if (moduleName.trim().equalsIgnoreCase(subModule.trim())) {
                contain = true;
                break;
            }
        }
        return contain;
    }

    public String getAllModuleAndFunc() {
        return allModuleAndFunc;
    }

    public void setAllModuleAndFunc(String allModuleAndFunc) {
        this.allModuleAndFunc = allModuleAndFunc;
    }

    public String getControlPolicy() {
        return controlPolicy;
    }

    public void setControlPolicy(String controlPolicy) {
        this.controlPolicy = controlPolicy;
    }

}
