/*
 * Looks up saved run information for a license ID; there is no store behind it here.
 */
package kd.ebg.egf.common.license.old;

public class LicenseFileConfig {

    /**
     * 本地保存的许可运行信息（最后运行日期、初始化日期、计数器）。
     * 这里不保存这些信息，返回 null：LicenseImpl 此时使用许可文件自身的值。
     */
    public LicenseFileConfigInfo getLicenseFileCfgInfo(String licenseId) {
        return null;
    }
}
