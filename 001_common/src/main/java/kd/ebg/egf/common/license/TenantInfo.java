/*
 * Holds a per-tenant license summary. It is filled either through setters after the no-arg
 * constructor or by copying from a LicenseTask or NoteLicenseTask, whose two constructors share
 * the same conversion steps. Expiry is kept twice, as a string and as a parsed LocalDateTime
 * deadline; the configured UNLIMITED value is replaced by a far-future sentinel before parsing.
 * Usage is tracked as total, used and unused counters, and deductLicense moves one unit from
 * unused to used.
 */
package kd.ebg.egf.common.license;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.utils.string.StringUtils;

public class TenantInfo {

    private String id;
    private String groupNumber;
    private String groupName;
    private String calcType;
    private String fileType;
    private String region;
    private String expiredDate;
    private String licenseVersion;
    private int totalLicenseCount;
    private int usedLicenseCount;
    private int unusedLicenseCount;
    private LocalDateTime deadline;
    private List<LicenseDetail> infos;

    /**
     * Leaves id, expiredDate, deadline, fileType, licenseVersion and infos null and all counts 0
     * until setters fill them; groupNumber, groupName, calcType and region get the same defaults
     * as the task constructors.
     */
    public TenantInfo() {
        this.groupNumber = "PRO_EBG";
        this.groupName = ResManager.loadKDString("银企云分组", "TenantInfo_0","ebg-egf-common");
        this.calcType = ResManager.loadKDString("特性", "TenantInfo_1","ebg-egf-common");
        this.region = ResManager.loadKDString("银企云", "TenantInfo_2","ebg-egf-common");
    }

    public TenantInfo(LicenseTask task) {
        this.id = task.getTenantId();
        this.groupNumber = "PRO_EBG";
        this.groupName = ResManager.loadKDString("银企云分组", "TenantInfo_0","ebg-egf-common");
        this.calcType = ResManager.loadKDString("特性", "TenantInfo_1","ebg-egf-common");
        this.expiredDate = task.getExpiredDate();


        // This local shadows the field: the field keeps the task's raw value, including the
        // UNLIMITED marker, while only deadline sees the substituted sentinel.
        String expiredDate = task.getExpiredDate();
        if (StringUtils.equals(PropertiesConstants.getValue("UNLIMITED"), expiredDate)) {
            expiredDate = "2099-12-31 23:59:59" ;
        }

        // Throws DateTimeParseException if the expiry is not in exactly this pattern; the task
        // defaults and the platform conversion both produce it.
        deadline = LocalDateTime.parse(expiredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        this.fileType = task.getFileType();
        this.region = ResManager.loadKDString("银企云", "TenantInfo_2","ebg-egf-common");
        this.licenseVersion = task.getVersion();

        // A fresh summary starts with nothing used, so unused equals total; for example, a count
        // of 5 gives total 5, unused 5 and used 0.
        totalLicenseCount = unusedLicenseCount = task.getLicenseCount();
        usedLicenseCount = 0;
    }

    /**
     * Mirrors the LicenseTask constructor field for field, reading the same values from a
     * NoteLicenseTask.
     */
    public TenantInfo(NoteLicenseTask task) {
        this.id = task.getTenantId();
        this.groupNumber = "PRO_EBG";
        this.groupName = ResManager.loadKDString("银企云分组", "TenantInfo_0","ebg-egf-common");
        this.calcType = ResManager.loadKDString("特性", "TenantInfo_1","ebg-egf-common");
        this.expiredDate = task.getExpiredDate();

        String expiredDate = task.getExpiredDate();
        if (StringUtils.equals(PropertiesConstants.getValue("UNLIMITED"), expiredDate)) {
            expiredDate = "2099-12-31 23:59:59" ;
        }

        deadline = LocalDateTime.parse(expiredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        this.fileType = task.getFileType();
        this.region = ResManager.loadKDString("银企云", "TenantInfo_2","ebg-egf-common");
        this.licenseVersion = task.getVersion();

        totalLicenseCount = unusedLicenseCount = task.getLicenseCount();
        usedLicenseCount = 0;
    }

    /**
     * Moves one license from unused to used and returns the new used count: from total 5, unused
     * 5, used 0, the first call leaves unused at 4 and returns 1, and a second call leaves 3 and
     * returns 2.
     */
    public int deductLicense() {
        unusedLicenseCount--;
        return ++usedLicenseCount;
    }

    public String getId() {
        return id;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCalcType() {
        return calcType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getRegion() {
        return region;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getLicenseVersion() {
        return licenseVersion;
    }

    /**
     * Unlike the constructors, this stores the substituted sentinel in expiredDate as well as in
     * deadline, so after this call getExpiredDate no longer returns the UNLIMITED marker.
     */
    public void setExpiredDate(String expiredDate) {
        if (StringUtils.equals(PropertiesConstants.getValue("UNLIMITED"), expiredDate)) {
            expiredDate = "2099-12-31 23:59:59" ;
        }
        this.expiredDate = expiredDate;
        // Parsing happens here, so a string in any other pattern throws DateTimeParseException
        // after expiredDate has already been assigned.
        deadline = LocalDateTime.parse(expiredDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Changes only the total; used and unused are separate fields, so keeping used plus unused
     * equal to total means setting all three together.
     */
    public void setTotalLicenseCount(int totalLicenseCount) {
        this.totalLicenseCount = totalLicenseCount;
    }

    public int getTotalLicenseCount() {
        return totalLicenseCount;
    }

    public void setUsedLicenseCount(int usedLicenseCount) {
        this.usedLicenseCount = usedLicenseCount;
    }

    public void setUnusedLicenseCount(int unusedLicenseCount) {
        this.unusedLicenseCount = unusedLicenseCount;
    }

    public int getUsedLicenseCount() {
        return usedLicenseCount;
    }

    public int getUnusedLicenseCount() {
        return unusedLicenseCount;
    }

    public LocalDateTime getDeadline() {
        return deadline;
    }

    public List<LicenseDetail> getInfos() {
        return infos;
    }

    public void setInfos(List<LicenseDetail> infos) {
        this.infos = infos;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLicenseVersion(String licenseVersion) {
        this.licenseVersion = licenseVersion;
    }
}
