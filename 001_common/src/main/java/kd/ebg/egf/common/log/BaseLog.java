package kd.ebg.egf.common.log;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logorm.LogORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.file.WriteFileUtil;
import kd.ebg.egf.common.framework.biz.BizTypeEnum;
import kd.ebg.egf.common.framework.frame.BusinessTypeUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.slf4j.MDC;

public class BaseLog {

    private Log logger;

    private String className;

    public static final String DEBUG = "DEBUG", INFO = "INFO", WARN = "WARN", ERROR = "ERROR";

    public String getCloudAppName() {
        return "";
    }

    public String getAppName() {
        return "";
    }


    public void setClassName(String className) {
        this.className = className;
    }

    public void setLogger(Log logger) {
        this.logger = logger;
    }

    private void init() {
        MDC.put(getCloudAppName(), getAppName());
    }

    private boolean isAppStarting() {
        RequestContext context = RequestContext.get();
        if (context != null) {
            String accountId = context.getAccountId();
            return StringUtils.isEmpty(accountId);
        }
        return true;
    }

    public void monitorInfo(String msg) {
        if (logger.isInfoEnabled()) {
            logger.info(msg);
        }
    }

    public void monitorInfo(String msg, Object... obj) {
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            init();
            logger.info(logStr);
        }
    }

    public void monitorError(String msg, Throwable t) {
        if (logger.isErrorEnabled()) {
            logger.error(msg, t);
            logger.error(EBExceiptionUtil.stackTraceString(t.getStackTrace()));
        }
    }
    public void info(String msg) {
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);

            }
        }
        sendLogToMQ(msg, "INFO");
    }

    public void info(String msg, Object obj) {
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "INFO");
    }

    public void info(String msg, Object... obj) {
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                init();
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "INFO");
    }

    public void debug(String msg) {
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);

            }
        }
        sendLogToMQ(msg, "DEBUG");
    }

    public void debug(String msg, Object obj) {
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "DEBUG");
    }

    public void debug(String msg, Object... obj) {
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                init();
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "DEBUG");
    }

    public void warn(String msg) {
        if (logger.isWarnEnabled()) {
            if (isAppStarting()) {
                logger.warn(msg);

            }
        }
        sendLogToMQ(msg, "WARN");
    }

    public void warn(String msg, Object... obj) {
        String logStr = format(msg, obj);
        if (logger.isWarnEnabled()) {
            if (isAppStarting()) {
                logger.warn(logStr);

            }
        }

        sendLogToMQ(logStr, "WARN");
    }

    public void error(String msg) {
        if (logger.isErrorEnabled()) {
            if (isAppStarting()) {
                logger.error(msg);

            }
        }
        sendLogToMQ(msg, "ERROR");
    }

    public void error(String msg, Object... obj) {
        String logStr = format(msg, obj);
        if (logger.isErrorEnabled()) {
            if (isAppStarting()) {
                logger.error(logStr);

            }
        }

        sendLogToMQ(logStr, "ERROR");
    }

    public void error(String errorMsg, Throwable t) {
        if (logger.isErrorEnabled()) {
            if (isAppStarting()) {
                logger.error(errorMsg, t);
                logger.error(EBExceiptionUtil.stackTraceString(t.getStackTrace()));
            }
        }
        if(errorMsg == null){
            errorMsg = "null";
        }
        int length = errorMsg.length();

        if(length > 100){
            errorMsg = errorMsg.substring(0, 100) + "...";
        }

        EBContext context = EBContext.getContext();
        boolean isLog = false;
        if (context != null) {
            isLog = context.isLogErrorStack();
        }
        //对于相同的异常栈，仅仅记录一次
        if (!isLog) {
            String detailMsg = t.getMessage();

            if(detailMsg == null)
                sendLogToMQ("ERROR MSG："+errorMsg, "ERROR");
            else if(errorMsg.equalsIgnoreCase(detailMsg) || errorMsg.contains(detailMsg))
                sendLogToMQ("ERROR MSG："+errorMsg, "ERROR");
            else
                sendLogToMQ("ERROR MSG："+errorMsg+","+t.getMessage(), "ERROR");

            sendLogToMQ(EBExceiptionUtil.stackTraceString(t.getStackTrace()), "ERROR");

            if (context != null) {
                context.setLogErrorStack(true);
            }
        }
    }


    /**
     * 依次替换{}占位符
     */
    private String format(String msg, Object... objs) {
        String result = String.copyValueOf(msg.toCharArray());
        try {
            for (Object obj : objs) {
                int index = result.indexOf("{}");
                if (index == -1) {
                    return result;
                }
                String tempStr1 = result.substring(0, index);
                String tempStr2 = result.substring(index + 2);
                result = tempStr1 + obj + tempStr2;
            }
            return result;
        } catch (Exception e) {
            return msg;
        }
    }

    /**
     *
     * @param logType 日志类型：1表示请求报文，2表示响应报文，其他表示业务日志info
     * @param msg 日志内容
     * @param obj 日志模板信息
     */
    public void info(int logType, String msg, Object obj) {
        if (MDCConstant.BUSSINESS_REQUEST_TYPE == logType) {
            this.infoRequest(msg, obj);
        } else if (MDCConstant.BUSSINESS_RESPONSE_TYPE == logType) {
            this.infoResponse(msg, obj);
        } else {
            this.info(msg, obj);
        }

    }

    public void infoRequest(String msg, Object obj) {
        MDC.put("bussiness_type", "bussiness_request");
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "bussiness_request");
        MDC.put("bussiness_type", "bussiness_process");
    }

    public void infoRequest(String msg) {
        MDC.put("bussiness_type", "bussiness_request");
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);

            }
        }
        sendLogToMQ(msg, "bussiness_request");
        MDC.put("bussiness_type", "bussiness_process");
    }

    public void infoResponse(String msg, Object obj) {
        MDC.put("bussiness_type", "bussiness_response");
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "bussiness_response");
        MDC.put("bussiness_type", "bussiness_process");
    }

    public void infoResponse(String msg) {
        MDC.put("bussiness_type", "bussiness_response");
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);
            }
        }
        sendLogToMQ(msg, "bussiness_response");
        MDC.put("bussiness_type", "bussiness_process");
    }

    public void infoProcess(String msg, Object... obj) {
        String logStr = format(msg, obj);
        MDC.put("bussiness_type", "bussiness_process");
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, INFO);
    }

    public void infoProcess(String msg) {
        MDC.put("bussiness_type", "bussiness_process");
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);

            }
        }
        sendLogToMQ(msg, INFO);
    }

    public void infoIndex(String msg) {
        MDC.put("bussiness_type", "bussiness_index");
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(msg);

            }
        }
        sendLogToMQ(msg, "bussiness_index");
        MDC.put("bussiness_type", "bussiness_process");
    }

    public void infoIndex(String msg, Object obj) {
        MDC.put("bussiness_type", "bussiness_index");
        String logStr = format(msg, obj);
        if (logger.isInfoEnabled()) {
            if (isAppStarting()) {
                logger.info(logStr);

            }
        }
        sendLogToMQ(logStr, "bussiness_index");
        MDC.put("bussiness_type", "bussiness_process");
    }

    private void sendLogToMQ(String msg, String logLevel) {
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setBussiness_type(transFormat(MDC.get("bussiness_type")));
            logInfo.setAccount(transFormat(MDC.get("account")));
            logInfo.setBizName(transFormat(MDC.get("bizName")));
            logInfo.setBankVersionID(transFormat(MDC.get("bankVersionID")));
            logInfo.setBankLoginID(transFormat(MDC.get("bankLoginID")));
            logInfo.setCustomerID(transFormat(MDC.get("customerID")));
            logInfo.setCloudAppName(transFormat(MDC.get("cloudAppName")));
            logInfo.setSubBizName(transFormat(MDC.get("subBizName")));

            logInfo.setLogger_bank_no(transFormat(MDC.get("logger_bank_no")));
            logInfo.setLogger_batch_no(transFormat(MDC.get("logger_batch_no")));
            logInfo.setLogger_detail_no(transFormat(MDC.get("logger_detail_no")));

            // 过滤所有类型日志信息为空的数据
            if (StringUtils.isNotEmpty(msg) &&
                    StringUtils.isNotEmpty(logInfo.getLogger_bank_no()) &&
                    StringUtils.isNotEmpty(logInfo.getLogger_batch_no()) &&
                    StringUtils.isNotEmpty(logInfo.getLogger_detail_no())) {

                logInfo.setMsg(getMsg(msg, className, logLevel));
                logInfo.setTime(System.currentTimeMillis());
                logInfo.setTraceID(RequestContext.get().getTraceId());
                MDC.get("subBizName");
                String bizName = MDC.get("bizName");

                //记录日志
                recordLog(logInfo, bizName,logLevel);
            }
        } catch (Throwable t) {
            logger.error("Invoke sendLogToMQ() error", t);
        }
    }

    private void recordLog(LogInfo logInfo, String bizName,String logLevel) {
        if (DEBUG.equalsIgnoreCase(logLevel)) {
            boolean isDebugMode = Boolean.parseBoolean(System.getProperty("ebg.log.debug", "false"));
            if (isDebugMode) {
                recordLog(logInfo, bizName);
            }
        } else {
            recordLog(logInfo, bizName);
        }
    }

    private void recordLog(LogInfo logInfo, String bizName) {
        //通过业务类型，判断当前的BusinessTypeEnum是否记录到新的业务日志中
        BizTypeEnum bizTypeEnum = BizTypeEnum.getBizTypeEnumByName(bizName);
        if (!bizTypeEnum.isNeedBizLog()) {
            //如果标记业务日志中不需要记录
            if (("COSMIC-EBG".equalsIgnoreCase(MDC.get("clientName")))) {
                recordLogInfo(logInfo);
            } else if (!"bussiness_bank".equalsIgnoreCase(logInfo.getBussiness_type()) &&
                    !"bussiness_response".equalsIgnoreCase(logInfo.getBussiness_type())
            ) { //如果业务日志中不需要记录 && 非银行响应相关的日志，则写入到业务日志中
                recordLogInfo(logInfo);
            }
        } else {
            //支付查询日志由开关控制是否记录
            if (bizTypeEnum == BizTypeEnum.QUERY_APPLY) {
                if (this.isOpenQueryPayLog()) {
                    recordLogInfo(logInfo);
                }
            } else {
                if (isAppStarting() || !"receipt".equalsIgnoreCase(bizTypeEnum.getAppId())) {
                    recordLogInfo(logInfo);
                } else {
                    //回单业务日志由开关控制是否记录
                    if (isPrintReceiptLogger()) {
                        recordLogInfo(logInfo);
                    }
                }
            }
        }
    }

    private boolean getValueAsBoolean(String attrKey, boolean defaultValue) {
        boolean result = defaultValue;
        String objectId = "common_business", selectFields = "attr_value";
        QFilter filter = QFilter.of("object_id=?  and attr_key=?", objectId, attrKey);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_object_properties", selectFields,
                filter.toArray());
        if (dynamicObject != null) {
            result = "on".equalsIgnoreCase(dynamicObject.getString("attr_value")) ||
                    "true".equalsIgnoreCase(dynamicObject.getString("attr_value")) ;
        }
        return result;
    }

    private boolean isOpenQueryPayLog() {
        return getValueAsBoolean("OPEN_QUERY_PAY_LOG", true);
    }

    private boolean isPrintReceiptLogger() {
        return getValueAsBoolean("isPrintReceiptLogger", false);
    }

    private void recordLogInfo(LogInfo log) {
        List<DynamicObject> logList = new ArrayList<>(1);
        BizLogType bizLogType = BizLogType.getEnumByID(MDC.get("bizName"));
        if (bizLogType != BizLogType.DEFAULT) {
            String fileName = bizLogType.getName();
            // 需要去掉00字符，这样才能成功写入到数据库或者写到文件
            WriteFileUtil.writeLog(fileName, log.getMsg().replace("\0", "").replace("\\u0000", ""));
        } else if ("bussiness_index".equals(log.getBussiness_type())) { //解析后记录到共同日志中
            DynamicObject repeatLog = BusinessDataServiceHelper.newDynamicObject("aqap_new_log");
            repeatLog.set(BankNewLogProp.BIZ_NAME, log.getBizName());
            repeatLog.set(BankNewLogProp.BD_BIZ_NAME, getBusinessTypeID(log.getBizName()));
            repeatLog.set(BankNewLogProp.BANK_LOGIN, log.getBankLoginID());
            repeatLog.set(BankNewLogProp.LOGGER_BANK_NO, log.getLogger_bank_no());
            repeatLog.set(BankNewLogProp.BANK_VERSION, log.getBankVersionID());
            repeatLog.set(BankNewLogProp.BD_BANK_VERSION, getBankVersionID(log.getBankVersionID()));
            repeatLog.set(BankNewLogProp.ACCOUNT, log.getAccount());
            repeatLog.set(BankNewLogProp.DT_QUERY, log.getTime());
            repeatLog.set(BankNewLogProp.LOGGER_BATCH_NO, log.getLogger_batch_no());
            repeatLog.set(BankNewLogProp.LOGGER_DETAIL_NO, log.getLogger_detail_no());
            repeatLog.set(BankNewLogProp.LOGGER_TYPE, getBusinessType(log));  //业务日志 或 业务日志+银行日志
            repeatLog.set(BankNewLogProp.BIZ_SEQ, log.getTraceID());

            logList.add(repeatLog);
            SaveServiceHelper.save(logList.toArray(new DynamicObject[0]));
        } else {
            MainEntityType entityType = EntityMetadataCache.getDataEntityType("aqap_biz_log");
            DynamicObject repeatLog = new DynamicObject(entityType);

            repeatLog.getDataEntityType().getPrimaryKey().setValueFast(repeatLog, ID.genLongId());
            repeatLog.set(BankNewLogProp.BIZ_NAME, log.getBizName());
            repeatLog.set(BankNewLogProp.BANK_LOGIN, log.getBankLoginID());
            repeatLog.set(BankNewLogProp.LOGGER_BANK_NO, log.getLogger_bank_no());
            repeatLog.set(BankNewLogProp.BANK_VERSION, log.getBankVersionID());
            repeatLog.set(BankNewLogProp.ACCOUNT, log.getAccount());
            repeatLog.set(BankNewLogProp.DT_QUERY, log.getTime());
            repeatLog.set(BankNewLogProp.LOGGER_BATCH_NO, log.getLogger_batch_no());
            repeatLog.set(BankNewLogProp.LOGGER_DETAIL_NO, log.getLogger_detail_no());
            repeatLog.set(BankNewLogProp.LOGGER_TYPE, log.getBussiness_type());
            repeatLog.set(BankNewLogProp.BIZ_SEQ, ID.genLongId() + "");

            String msg = log.getMsg().replace("\0", "").replace("\\u0000", "");
            repeatLog.set(BankNewLogProp.LOG_CONTENT, msg);

            List<DynamicObject> objects = new ArrayList<>(16);
            objects.add(repeatLog);

            LogORM logORM = LogORM.create();
            logORM.insert(objects);

        }
    }

    private long getBusinessTypeID(String bizName) {
        long id = 0;
        QFilter filter = QFilter.of("number=?", bizName);
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache("aqap_business_type", filter.toArray());
        if (!map.isEmpty()) {
            for (Map.Entry<Object, DynamicObject> entry : map.entrySet()) {
                id = (Long) entry.getKey();
            }
        }
        return id;
    }

    private long getBankVersionID(String bankVersion) {
        long id = 0;
        QFilter filter = QFilter.of("number=?", bankVersion);
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache("aqap_bank", filter.toArray());
        if (!map.isEmpty()) {
            for (Map.Entry<Object, DynamicObject> entry : map.entrySet()) {
                id = (Long) entry.getKey();
            }
        }
        return id;
    }


    private String getBusinessType(LogInfo info) {
        String businessType = "";
        if (StringUtils.equals(info.getLogger_batch_no(), info.getLogger_detail_no())) {
            if (BusinessTypeUtil.INSTANCE.isOnlyBusiness(info.getBizName())
                    || BusinessTypeUtil.INSTANCE.isSynBusiness(info.getBizName())) {
                //业务日志
                businessType =
                        new LocaleString(ResManager.loadKDString("业务日志", "BaseLog_0", "ebg-egf-common", new Object[0]))
                                .getLocaleValue();
            } else {
                businessType = new LocaleString(
                        ResManager.loadKDString("业务日志+银行日志", "BaseLog_1", "ebg-egf-common", new Object[0]))
                        .getLocaleValue();
            }
        } else {
            businessType =
                    new LocaleString(ResManager.loadKDString("业务日志+银行日志", "BaseLog_1", "ebg-egf-common", new Object[0]))
                            .getLocaleValue();
        }
        return businessType;
    }

    private String transFormat(String value) {
        if (StringUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    private String getMsg(String msg, String className, String logLevel) {
        StringBuilder sb = new StringBuilder();
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        sb.append('[').append(time).append(' ');
        if (StringUtils.isNotEmpty(className)) {
            sb.append(getSimpleClassName(className)).append(' ');
        }
        if (StringUtils.isNotEmpty(logLevel)) {
            if (WARN.equalsIgnoreCase(logLevel) || ERROR.equalsIgnoreCase(logLevel)) {
                sb.append(logLevel);
            } else {
                sb.append(INFO);
            }
        }
        sb.append(']').append(":").append(" ");
        sb.append(msg);
        return sb.toString();
    }

    private String getSimpleClassName(String className) {
        StringBuilder sb = new StringBuilder();
        String[] classNameCollection = className.split("\\.");
        for (int i = 0; i < classNameCollection.length; i++) {
            if (i < classNameCollection.length - 1) {
                sb.append(classNameCollection[i].substring(0, 1)).append('.');
            } else {
                sb.append(classNameCollection[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 输出日志前处理脱敏信息
     * @param msg
     */
    public void infoPrivacy(String msg) {
        //兼容原有的脱敏规则
        msg = LogPrivacyUtil.getSendResult(msg);
        //增加全局脱敏规则
        msg = LogFilterUtil.getSendResult(msg);

        sendLogToMQ(msg,INFO);
    }
    /**
     * 输出日志前处理脱敏信息
     * @param msg
     */
    public void infoFilerLog(String msg) {
        //增加全局脱敏规则
        msg = LogFilterUtil.getSendResult(msg);

        sendLogToMQ(msg,INFO);
    }

}
