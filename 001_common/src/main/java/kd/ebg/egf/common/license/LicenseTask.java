/*
 * Builds a snapshot of the current tenant's license state: an instance starts with fallback
 * values, then each field is overwritten from the platform license service wherever that service
 * returns something usable. getTask reads the tenant from the request context, constructs the
 * object and runs the three refresh steps in order. Only the version lookup catches exceptions, so
 * a failure in the count, product or expiry lookups propagates out of getTask. The expiry is kept
 * as a "yyyy-MM-dd HH:mm:ss" string, the pattern TenantInfo parses.
 */
package kd.ebg.egf.common.license;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.license.LicenseServiceHelper;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class LicenseTask {

    private String id;
    private String tenantId;
    private String version;
    private String expiredDate;
    private int licenseCount;
    private String fileType;

    private static final Map<String, LicenseTask> tasks = new ConcurrentHashMap<>();

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(LicenseTask.class);

    /**
     * These defaults survive whenever a platform call returns null or, for the count, a
     * non-positive number; the default expiry uses the same date pattern, so it still parses
     * downstream.
     */
    private LicenseTask(String tenantId) {
        this.id = UUID.randomUUID().toString();
        this.tenantId = tenantId;
        this.version = "1.0";
        this.expiredDate = "1999-12-31 23:59:59" ;
        this.licenseCount = 0;
        this.fileType = ResManager.loadKDString("未知", "LicenseTask_0","ebg-egf-common");
    }

    /**
     * Every call creates a new instance with a fresh random id and queries the platform again;
     * nothing is reused between calls.
     */
    public static LicenseTask getTask() {
        RequestContext ctx = RequestContext.get();
        String tenantId = ctx.getTenantId();
        LicenseTask task = new LicenseTask(tenantId);

        task.refreshLicense();

        return task;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getVersion() {
        return version;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public int getLicenseCount() {
        return licenseCount;
    }

    public String getFileType() {
        return fileType;
    }

    public static Map<String, LicenseTask> getTasks() {
        return tasks;
    }

    private void refreshLicense() {
        refreshVersion();
        refreshLicenseCount();
        refreshProductInfo();
    }

    private void refreshProductInfo() {

        Map<String, String> productInfo = LicenseServiceHelper.getProductInfo();
        if (productInfo != null) {
            String type = productInfo.get("type");
            if (type != null) {
                this.fileType = type;
            }
        }

        // Same group id as refreshLicenseCount, so the expiry and the count describe one license
        // group.
        Map<String, Date> groupTimeRange = LicenseServiceHelper.getGroupTimeRange(Long.parseLong("523"));
        if (groupTimeRange != null) {
            Date expireDate = groupTimeRange.get("expireDate");

            if (expireDate != null) {
                // Converts through the JVM's default time zone, so the string reflects the
                // server's local time.
                this.expiredDate = expireDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    private void refreshLicenseCount() {
        String groupId = "523";
        if (StringUtils.isEmpty(groupId)) {
            groupId = System.getProperty("ebg_group_id");
        }
        int i = LicenseServiceHelper.getTotalNumber(groupId);
        // Only a positive total replaces the default: a result of 0 leaves licenseCount at 0,
        // while 7 sets it to 7.
        if (i > 0) {
            this.licenseCount = i;
        }
    }

    private void refreshVersion() {

        try {
            String s = LicenseServiceHelper.getProductVersion();
            if (s != null) {
                this.version = s;
            }
        } catch (Exception e) {
            logger.error("从平台获取许可版本异常", e);
        }
    }

}
