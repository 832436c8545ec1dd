/*
 * Fills SLF4J's per-thread MDC so that log lines carry the business type, log numbers and
 * EBContext identifiers. The two clear methods wipe every key and then set bussiness_type. The
 * initMDC overloads add context fields, and initBizLogMDC gives all three log numbers one fresh
 * id. The init methods only put keys and never remove them. A caller should therefore clear first;
 * otherwise values left by earlier work on the same thread stay in place.
 */
package kd.ebg.egf.common.log;

import kd.bos.id.ID;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.file.WriteFileUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.slf4j.MDC;

public class MDCUtil {

    /**
     * Removes every key, including the log numbers and context fields, before marking the thread
     * as process logging.
     */
    public static void clearBussinessMDC() {
        MDC.clear();
        MDC.put("bussiness_type", "bussiness_process");
    }

    public static void clearBankMDC() {
        MDC.clear();
        MDC.put("bussiness_type", "bussiness_bank");
    }

    /**
     * With no current context, only cloudAppName is set and all other keys keep whatever they
     * already held.
     */
    public static void initMDC() {
        EBContext context = EBContext.getContext();
        MDC.put("cloudAppName", "aqap");
        if (context != null) {
            if (context.getCustomID() != null) {
                MDC.put("customerID", context.getCustomID());
            }
            if (context.getBankLoginID() != null) {
                MDC.put("bankLoginID", context.getBankLoginID());
            }
            if (context.getBankAcnt() != null) {
                MDC.put("account", context.getBankAcnt().getAccNo());
            }
            // Log numbers are skipped when they are empty as well as when null, while the other
            // fields are put whenever they are non-null, even if empty.
            if (StringUtils.isNotEmpty(context.getLogger_batch_no())) {
                MDC.put("logger_batch_no", context.getLogger_batch_no());
            }
            if (StringUtils.isNotEmpty(context.getLogger_detail_no())) {
                MDC.put("logger_detail_no", context.getLogger_detail_no());
            }
            if (context.getBizName() != null) {
                MDC.put("bizName", context.getBizName());
            }
            if (context.getBankVersionID() != null) {
                MDC.put("bankVersionID", context.getBankVersionID());
            }
            if (context.getSubBizName() != null) {
                MDC.put("subBizName", context.getSubBizName());
            }
            if (StringUtils.isNotEmpty(context.getLogger_bank_no())) {
                MDC.put("logger_bank_no", context.getLogger_bank_no());
            }
        }
    }

    /**
     * One ID.genLongId value fills the batch, detail and bank numbers, so all three match.
     * bussiness_type becomes bussiness_index, and no other key is cleared.
     */
    public static void initBizLogMDC(BizLogType bizLogType) {
        String logNo = String.valueOf(ID.genLongId());
        MDC.put("logger_batch_no", logNo);
        MDC.put("logger_detail_no", logNo);
        MDC.put("logger_bank_no", logNo);
        MDC.put("bizName", bizLogType.getId());
        MDC.put("bussiness_type", "bussiness_index");
        //清理平台日志
        WriteFileUtil.clearAppStarterLog(bizLogType);
    }

    /**
     * 初始化上下文日志相关信息
     */
    public static void initMDC(EBContext context) {
        // Copies the same fields as initMDC(), but the caller supplies the context, which must be
        // non-null because its getters are called directly.
        MDC.put("cloudAppName", "aqap");
        if (context.getCustomID() != null) {
            MDC.put("customerID", context.getCustomID());
        }
        if (context.getBankLoginID() != null) {
            MDC.put("bankLoginID", context.getBankLoginID());
        }
        if (context.getBankAcnt() != null) {
            MDC.put("account", context.getBankAcnt().getAccNo());
        }
        if (StringUtils.isNotEmpty(context.getLogger_batch_no())) {
            MDC.put("logger_batch_no", context.getLogger_batch_no());
        }
        if (StringUtils.isNotEmpty(context.getLogger_detail_no())) {
            MDC.put("logger_detail_no", context.getLogger_detail_no());
        }
        if (context.getBizName() != null) {
            MDC.put("bizName", context.getBizName());
        }
        if (context.getBankVersionID() != null) {
            MDC.put("bankVersionID", context.getBankVersionID());
        }
        if (context.getSubBizName() != null) {
            MDC.put("subBizName", context.getSubBizName());
        }
        if (StringUtils.isNotEmpty(context.getLogger_bank_no())) {
            MDC.put("logger_bank_no", context.getLogger_bank_no());
        }
    }


}
