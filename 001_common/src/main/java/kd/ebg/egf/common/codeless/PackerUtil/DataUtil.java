/*
 * Produces values for built-in util_ parameter names: the current date or time in fixed patterns,
 * sequence numbers, a UUID or the host's MAC address, each computed fresh on every call.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.UUID;

import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.net.NetUtil;

public class DataUtil {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(DataUtil.class);

    /**
     * 根据内置参数名生成对应的值，未识别时返回空串
     */
    public static String getValue(String paramName) {
        // Names match exactly and case-sensitively, except util_yyyy-MM-dd, which ignores case.
        // Any other name, including null, yields the empty string.
        if ("util_yyyyMMdd".equals(paramName)) {
            return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        } else if ("util_yyyy-MM-dd HH:mm:ss".equals(paramName)) {
            return LocalDateTime.now().format(DateTimeFormatter
                    .ofPattern("yyyy-MM-dd HH:mm:ss"));
        } else if ("util_16sequence".equals(paramName)) {
            // Appending an empty string turns the numeric sequence into its decimal text.
            return Sequence.gen16NumSequence() + "";
        } else if ("util_16sequencemax".equals(paramName)) {
            return Sequence.gen16Sequence();
        } else if ("util_HHmmss".equals(paramName)) {
            // Like the other date branches, this uses the JVM default time zone.
            Date now = new Date();
            return new SimpleDateFormat("HHmmss").format(now);
        } else if ("util_UUID".equals(paramName)) {
            // Removing the hyphens leaves 32 hex characters.
            return UUID.randomUUID().toString().replace("-", "");
        } else if ("util_MAC".equals(paramName)) {
            return NetUtil.getMacAddress();
        }else if("util_yyyy-MM-dd".equalsIgnoreCase(paramName)){
            // ISO_DATE on a LocalDate prints the same yyyy-MM-dd form the name suggests, since a
            // LocalDate carries no offset.
            return LocalDate.now().format(DateTimeFormatter.ISO_DATE);
        }
        return "";
    }
}
