/*
 * Holds the state of one bank request as a serializable bean: the customer, bank version and bank
 * login ids, sequence and log numbers, business names, the bank account, connection and proxy
 * settings, signing parameters and the loaded interface parameters. Nearly every member is a plain
 * getter or setter, and the only logic is on the error path. setThrowableAfterSend and the
 * setExceptionMsg overloads record a raw message. getExceptionMsg turns that message once into a
 * display text, first by matching exception governance rules loaded for the business name and the
 * process flag, then by a fixed fallback.
 */
package kd.ebg.egf.common.context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.entity.exception.ExceptionGov;
import kd.ebg.egf.common.exception.EBExceptionEnum;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.util.ProxySignature;
import kd.ebg.egf.common.framework.conf.IParameter;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;

/**
 * Because the class is Serializable and no field is transient, Java serialization of a context
 * succeeds only if every object stored in its fields is serializable too.
 */
public class BaseContext implements Serializable {
    /**
     * 客户ID
     */
    private String customID;
    /**
     * 银行版本ID
     */
    private String bankVersionID;
    /**
     * 银行参数配置ID
     */
    private String bankLoginID;
    /**
     * 请求序列号
     */
    private String requestSeqID;
    /**
     * 日志用请求序列号
     */
    private String logRequestSeqID;
    /**
     * 银企互联序列号
     */
    private String bizSeqID;
    /**
     * 日志用业务批次号
     */
    private String logBizSeqID;
    /**
     * 业务发起时间
     */
    private long createTime;
    /**
     * 业务类型
     */
    private String bizName;
    /**
     * 业务中文名
     */
    private String bizNameCN;
    /**
     * 子业务类型
     */
    private String subBizName;
    /**
     * 业务类型
     */
    private String type;
    /**
     * 业务类型代码
     */
    private String businessType;
    /**
     * 子业务类型中文名
     */
    private String subBizNameCN;
    /**
     * 编码格式
     */
    private String charsetName;
    /**
     * 银行账户
     */
    private BankAcnt bankAcnt;
    /**
     * 发送后产生的异常
     */
    private Throwable throwableAfterSend;
    /**
     * Id looked up in EBExceptionEnum by setThrowableAfterSend and getExceptionMsg to name the
     * failing stage; set it before calling either, since both read it at call time.
     */
    private int processFlag;
    /**
     * Raw error text; whichever of setThrowableAfterSend or a setExceptionMsg overload runs last
     * decides its value, and when it is empty getExceptionMsg returns an empty string.
     */
    private String exceptionMsg;
    /**
     * Display text computed lazily by getExceptionMsg and reused afterwards; nothing here clears
     * it, so once set, later changes to the raw message or the process flag do not change what
     * getExceptionMsg returns while the raw message stays non-empty.
     */
    private String showExpMsg;
    private Integer proxyType;//代理类型，2 表示代理版本
    private IConnection connection;//通讯连接
    private BankLoginProxyConfig proxyConfig;//代理配置
    private boolean forceQueryDetail;
    //加签用到的参数
    private ProxySignature signature;
    //回签用到的参数
    private ProxySignature verifySignature;
    private Locale locale;
    private String priority;
    //运行参数
    private Map<String, String> runningParams;
    //正常接口命令参数
    private IParameter parameter;
    /**
     * The unit-test flag, data and implementation name are only stored here; this class never
     * reads them itself.
     */
    private boolean isUnitTest = false;
    private boolean scheduleJob;
    private String unitTestData;
    private String unitTestImpl;
    private boolean logErrorStack;
    private boolean isRemoveWriteResponseLog;


    /**
     * Batch, bank and detail log numbers, filled from EBContext.Builder when a context is built.
     */
    private String logger_batch_no, logger_bank_no, logger_detail_no;
    private CodeLess codeLess;

    public String getUnitTestImpl() {
        return unitTestImpl;
    }

    public void setUnitTestImpl(String unitTestImpl) {
        this.unitTestImpl = unitTestImpl;
    }

    public String getUnitTestData() {
        return unitTestData;
    }

    public void setUnitTestData(String unitTestData) {
        this.unitTestData = unitTestData;
    }

    public boolean isUnitTest() {
        return isUnitTest;
    }

    public void setUnitTest(boolean unitTest) {
        isUnitTest = unitTest;
    }

    public CodeLess getCodeLess() {
        return codeLess;
    }

    public void setCodeLess(CodeLess codeLess) {
        this.codeLess = codeLess;
    }

    public String getLogger_batch_no() {
        return logger_batch_no;
    }

    public void setLogger_batch_no(String logger_batch_no) {
        this.logger_batch_no = logger_batch_no;
    }

    public String getLogger_bank_no() {
        return logger_bank_no;
    }

    public void setLogger_bank_no(String logger_bank_no) {
        this.logger_bank_no = logger_bank_no;
    }

    public String getLogger_detail_no() {
        return logger_detail_no;
    }

    public void setLogger_detail_no(String logger_detail_no) {
        this.logger_detail_no = logger_detail_no;
    }

    /**
     * Returns the same field as getBankAcnt; EBContext.initParameter reads the account through
     * this accessor to load per-account parameters.
     */
    public BankAcnt getAcnt() {
        return bankAcnt;
    }

    /**
     * Returns bizSeqID, the same value as getBizSeqID; no separate bank request sequence is kept.
     */
    public String getBankRequestSeq() {
        return bizSeqID;
    }

    public Map<String, String> getRunningParams() {
        return runningParams;
    }

    public void setRunningParams(Map<String, String> runningParams) {
        this.runningParams = runningParams;
    }

    public String getRequestSeqID() {
        return requestSeqID;
    }

    public void setRequestSeqID(String requestSeqID) {
        this.requestSeqID = requestSeqID;
    }

    public String getLogRequestSeqID() {
        return logRequestSeqID;
    }

    public void setLogRequestSeqID(String logRequestSeqID) {
        this.logRequestSeqID = logRequestSeqID;
    }

    public String getBizSeqID() {
        return bizSeqID;
    }

    public void setBizSeqID(String bizSeqID) {
        this.bizSeqID = bizSeqID;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getLogBizSeqID() {
        return logBizSeqID;
    }

    public void setLogBizSeqID(String logBizSeqID) {
        this.logBizSeqID = logBizSeqID;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public IParameter getParameter() {
        return parameter;
    }

    public void setParameter(IParameter parameter) {
        this.parameter = parameter;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizNameCN() {
        return bizNameCN;
    }

    public void setBizNameCN(String bizNameCN) {
        this.bizNameCN = bizNameCN;
    }

    public String getSubBizName() {
        return subBizName;
    }

    public void setSubBizName(String subBizName) {
        this.subBizName = subBizName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubBizNameCN() {
        return subBizNameCN;
    }

    public void setSubBizNameCN(String subBizNameCN) {
        this.subBizNameCN = subBizNameCN;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public BankAcnt getBankAcnt() {
        return bankAcnt;
    }

    public void setBankAcnt(BankAcnt bankAcnt) {
        this.bankAcnt = bankAcnt;
    }

    public Throwable getThrowableAfterSend() {
        return throwableAfterSend;
    }

    /**
     * Stores the throwable and overwrites the raw message with the Chinese name of the current
     * process flag's enum entry, a comma and the throwable's message, e.g. entry name X and
     * message "timeout" give "X,timeout". The throwable must be non-null because its message is
     * read here.
     */
    public void setThrowableAfterSend(Throwable throwableAfterSend) {
        this.throwableAfterSend = throwableAfterSend;
        EBExceptionEnum exceptionEnum = EBExceptionEnum.getEnumById(processFlag);
        this.exceptionMsg = exceptionEnum.getCnName() + "," + throwableAfterSend.getMessage();
    }

    public Integer getProxyType() {
        return proxyType;
    }

    public void setProxyType(Integer proxyType) {
        this.proxyType = proxyType;
    }

    public IConnection getConnection() {
        return connection;
    }

    public void setConnection(IConnection connection) {
        this.connection = connection;
    }

    public BankLoginProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(BankLoginProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    public boolean isForceQueryDetail() {
        return forceQueryDetail;
    }

    public void setForceQueryDetail(boolean forceQueryDetail) {
        this.forceQueryDetail = forceQueryDetail;
    }

    public ProxySignature getSignature() {
        return signature;
    }

    public void setSignature(ProxySignature signature) {
        this.signature = signature;
    }

    public ProxySignature getVerifySignature() {
        return verifySignature;
    }

    public void setVerifySignature(ProxySignature verifySignature) {
        this.verifySignature = verifySignature;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public int getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(int processFlag) {
        this.processFlag = processFlag;
    }

    public String getShowExpMsg() {
        return showExpMsg;
    }

    /**
     * Returns an empty string when no raw message is recorded. Otherwise, on the first call, loads
     * governance rules for bizName and the English name of the process flag's enum entry, and uses
     * the first rule whose match accepts the raw message. If none matches, builds a fallback from
     * the localized label, bizName, the entry's Chinese name and the raw message. The text is
     * cached, so the lookup runs only once per context.
     */
    public String getExceptionMsg() {
        if (StringUtils.isEmpty(exceptionMsg)) {
            return "";
        } else if (StringUtils.isEmpty(showExpMsg)) {
            EBExceptionEnum exceptionEnum = EBExceptionEnum.getEnumById(processFlag);
            List<ExceptionGov> exceptionGovList = findByBizTypeAndExpType(this.bizName, exceptionEnum.getEnName());
            for (ExceptionGov exceptionGov : exceptionGovList) {
                if (exceptionGov.match(exceptionMsg)) {
                    // The first {} in the rule's pattern receives the raw message, with
                    // quoteReplacement keeping any $ or backslash literal, and every remaining {}
                    // is removed; e.g. pattern "Payment failed: {} ({})" with message "timeout"
                    // gives "Payment failed: timeout ()".
                    showExpMsg = exceptionGov.getPattern().replaceFirst("\\{}", Matcher.quoteReplacement(exceptionMsg)).replaceAll("\\{}", "");
                    break;
                }
            }
            // Reached when no rule exists or none matched; the fallback is never empty because the
            // raw message is not.
            if (StringUtils.isEmpty(showExpMsg)) {
                StringBuilder sb = new StringBuilder();
                sb.append(ResManager.loadKDString("业务类型", "BaseContext_0", "ebg-egf-common")).append(bizName).append(',').append(exceptionEnum.getCnName()).append(", ").append(exceptionMsg);
                showExpMsg = sb.toString();
            }
        }
        return showExpMsg;
    }


    /**
     * Loads aqap_gov_exception records whose business type number equals bizType, whose exception
     * number equals expType and whose status is 'C'. Keeps only records with both a value and a
     * pattern, so getExceptionMsg only applies rules that have a pattern to fill. Returns an empty
     * list when nothing qualifies, in the order the load yields.
     */
    public List<ExceptionGov> findByBizTypeAndExpType(final String bizType, final String expType) {
        String entity = "aqap_gov_exception";
        String props = "id,number,name,bd_biz_type,bd_exp,value,desc,pattern";
        QFilter filter = QFilter.of("bd_biz_type.number=? and bd_exp.number=? and status='C'", bizType, expType);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(entity, props, filter.toArray());
        List<ExceptionGov> exceptionGovList = new ArrayList<>(16);
        for (DynamicObject dynamicObject : dynamicObjects) {
            ExceptionGov exceptionGov = ExceptionGov.transFromDObject(dynamicObject);
            if (StringUtils.isNotEmpty(exceptionGov.getValue()) && StringUtils.isNotEmpty(exceptionGov.getPattern())) {
                exceptionGovList.add(exceptionGov);
            }
        }
        return exceptionGovList;
    }

    /**
     * The three overloads replace only the raw message and leave the cached display text as it is;
     * the Exception and Throwable forms store getMessage, which may be null.
     */
    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setExceptionMsg(Exception e) {
        this.exceptionMsg = e.getMessage();
    }

    public void setExceptionMsg(Throwable t) {
        this.exceptionMsg = t.getMessage();
    }

    public boolean isLogErrorStack() {
        return logErrorStack;
    }

    public void setLogErrorStack(boolean flag) {
        this.logErrorStack = flag;
    }

    public boolean isRemoveWriteResponseLog() {
        return isRemoveWriteResponseLog;
    }

    public void setRemoveWriteResponseLog(boolean removeWriteResponseLog) {
        isRemoveWriteResponseLog = removeWriteResponseLog;
    }

    public boolean isScheduleJob() {
        return scheduleJob;
    }

    public void setScheduleJob(boolean scheduleJob) {
        this.scheduleJob = scheduleJob;
    }
}
