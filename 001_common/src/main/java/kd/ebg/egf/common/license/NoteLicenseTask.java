/*
 * Builds a snapshot of the current tenant's license state for license group 522, following the
 * same steps as LicenseTask. An instance starts with fallback values, and getTask reads the tenant
 * from the request context, constructs the object and runs the version, count and product/expiry
 * refreshes in that order. Each raw platform result is logged at info level before it is applied,
 * which shows why a fallback value survived. Only the version lookup catches exceptions; the
 * others propagate out of getTask.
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

public class NoteLicenseTask {

    private String id;
    private String tenantId;
    private String version;
    private String expiredDate;
    private int licenseCount;
    private String fileType;

    private static final Map<String, NoteLicenseTask> tasks = new ConcurrentHashMap<>();

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(NoteLicenseTask.class);

    /**
     * These defaults remain whenever a platform call returns null or a non-positive count; the
     * default expiry keeps the "yyyy-MM-dd HH:mm:ss" pattern, so TenantInfo can still parse it.
     */
    private NoteLicenseTask(String tenantId) {
        this.id = UUID.randomUUID().toString();
        this.tenantId = tenantId;
        this.version = "1.0";
        this.expiredDate = "1999-12-31 23:59:59" ;
        this.licenseCount = 0;
        this.fileType = ResManager.loadKDString("未知", "NoteLicenseTask_0","ebg-egf-common");
    }

    /**
     * Every call creates a new instance with a fresh random id and queries the platform again.
     */
    public static NoteLicenseTask getTask() {
        RequestContext ctx = RequestContext.get();
        String tenantId = ctx.getTenantId();
        NoteLicenseTask task = new NoteLicenseTask(tenantId);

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

    public static Map<String, NoteLicenseTask> getTasks() {
        return tasks;
    }

    private void refreshLicense() {
        refreshVersion();
        refreshLicenseCount();
        refreshProductInfo();
    }

    private void refreshProductInfo() {

        Map<String, String> productInfo = LicenseServiceHelper.getProductInfo();
        // The map is logged before the null check, so the log also records a null result or a map
        // without a "type" entry.
        logger.info("LicenseServiceHelper.getProductInfo()返回值: "+ productInfo);

        if (productInfo != null) {
            String type = productInfo.get("type");
            if (type != null) {
                this.fileType = type;
            }
        }

        // Group 522 is also the id used in refreshLicenseCount, so expiry and count refer to the
        // same group.
        Map<String, Date> groupTimeRange = LicenseServiceHelper.getGroupTimeRange(Long.parseLong("522"));
        logger.info("许可分组id:{},通过LicenseServiceHelper.getGroupTimeRange()返回值: {}", "522", groupTimeRange);

        if (groupTimeRange != null) {
            Date expireDate = groupTimeRange.get("expireDate");

            if (expireDate != null) {
                // Converted through the JVM's default time zone, so the stored string reflects the
                // server's local time.
                this.expiredDate = expireDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                logger.info("许可分组id:{} 过期时间为:{}", "522", expiredDate);
            }
        }
    }

    private void refreshLicenseCount() {
        String groupId = "522";
        if (StringUtils.isEmpty(groupId)) {
            groupId = System.getProperty("ebg_group_id");
        }
        int i = LicenseServiceHelper.getTotalNumber(groupId);
        logger.info("LicenseServiceHelper.getTotalNumber返回电票许可数量是: "+ i);
        // Only a positive total replaces the default: 0 leaves licenseCount at 0, while 12 sets it
        // to 12.
        if (i > 0) {
            this.licenseCount = i;
        }
    }

    private void refreshVersion() {

        // A failure here is logged and the "1.0" default kept, so the count and expiry lookups
        // still run.
        try {
            String s = LicenseServiceHelper.getProductVersion();
            logger.info("LicenseServiceHelper.getProductVersion返回值: "+ s);
            if (s != null) {
                this.version = s;
            }
        } catch (Exception e) {
            logger.error("从平台获取许可版本异常", e);
        }
    }

}
