/*
 * Gives callers entry and exit points around a bank interaction. access picks an AccessManager,
 * fetches the FEPAccess for the current customer, bank version and login, and blocks in lock()
 * before returning it. Each successful call therefore needs a matching release. Both methods
 * switch the MDC bussiness_type to the bank log, and release restores the process log even if
 * releasing throws. The class also builds time-based priority numbers and tests for payment
 * business types.
 */
package kd.ebg.egf.common.framework.lock;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lock.redis.RedisAccessManager;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.file.PropertiesUtils;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.slf4j.MDC;

public class FEPAccessUtil {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FEPAccessUtil.class);

    /**
     * 2099年1月1日
     */
    private static final String BASE_TIME = "2099-01-01 00:00:00.000";

    /**
     * EBContext must be present because getCustomID is called on it directly. The access returned
     * is already held, and if lock() throws, the MDC stays on the bank log.
     */
    public static FEPAccess access(String bankVersionId, String bankLoginId) {
        //切换到私有日志
        MDC.put("bussiness_type", "bussiness_bank");
        String customId = EBContext.getContext().getCustomID();
        AccessManager accessManager;
        // 配置了configUrl并且未启用移除zookeeper的配置，则选用分布式实现，否则选用基于redis的实现
        if (StringUtils.isNotEmpty(System.getProperty("configUrl"))&&!isRemoveZookeeper()){
            accessManager = DistributedAccessManager.getInstance();
        } else {
            accessManager = RedisAccessManager.getInstance();
        }
        FEPAccess access = accessManager.getAccess(customId,bankVersionId,bankLoginId);
        access.lock();

        return access;
    }

    /**
     * The property key is spelled "isRomveZK" as read here; only "true" in any case turns it on.
     */
    private static boolean isRemoveZookeeper() {
        String value = PropertiesUtils.getValue("isRomveZK");
        return Boolean.parseBoolean(value);
    }

    /**
     * A null access is skipped, and the finally block switches logging back to the process log in
     * every case.
     */
    public static void release(FEPAccess access) {
        try {
            //切换到私有日志
            MDC.put("bussiness_type", "bussiness_bank");
            if (Objects.nonNull(access)) {
                access.release();
            }
        } finally {
            MDC.put("bussiness_type", "bussiness_process");
        }
    }

    /**
     * 整数部分为传入值，小数部分为当前时间距2099-01-01的毫秒数
     *
     * @return 优先级数值
     */
    public static double getPriority(int integer) {
        // Example: integer 5 with 2,000,000,000,000 ms left builds "5.2000000000000", which parses
        // to 5.2. While the digit count stays the same, a later call gives a smaller fraction.
        LocalDateTime end = LocalDateTime.parse(BASE_TIME, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        LocalDateTime now = LocalDateTime.now();
        long difference = ChronoUnit.MILLIS.between(now, end);
        return Double.parseDouble(integer + "." + difference);

    }

    public static boolean isPayRequest(String bizType) {
        // Returns true only for "pay" or "overseaPay".
        if (!StrUtil.equals("pay", bizType) && !StrUtil.equals("overseaPay", bizType)) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the text from the decimal point and puts "0" in front, so 3.25 becomes "0.25" and then
     * 0.25.
     */
    private static double extractDecimal(double n) {
        String num = String.valueOf(n);
        String part = "0" + num.substring(num.indexOf("."));
        return Double.parseDouble(part);
    }
}
