/*
 * Binds one request context to the current thread and fills it with the bank parameters that
 * request will use. Callers build a context with Builder, bind it with setContext, and then call
 * initParameter. initParameter may reroute the bank login by business type, loads that login's
 * configuration values (decrypting password and untyped entries), and marks the context as proxied
 * when the customer's proxy settings cover the login. It then adds per-account attributes and
 * picks the charset. getContext returns the bound context anywhere on the same thread, and destroy
 * unbinds it.
 */
package kd.ebg.egf.common.context;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.communication.SSLConnection;
import kd.ebg.egf.common.framework.conf.ParameterImpl;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.framework.service.acnt.BankAcntService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.ProxyBankLogin;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;
import kd.ebg.egf.common.repository.bank.config.BankLoginProxyConfigRepository;
import kd.ebg.egf.common.repository.bank.login.ProxyBankLoginRepository;
import kd.ebg.egf.common.utils.AESUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class EBContext extends BaseContext {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(EBContext.class);
    /**
     * One static holder shared by all contexts, in which each thread sees only the context it set;
     * pooled threads keep ThreadLocal values, so destroy must run when a request ends or the next
     * task on that thread sees the old context.
     */
    private static ThreadLocal<EBContext> contextThreadLocal = new ThreadLocal<EBContext>();
    /**
     * Outcome of the request as any object, stored and returned unchanged.
     */
    private Object result;

    /**
     * The check covers the holder, not its content, so this returns null when the current thread
     * has bound no context.
     */
    public static EBContext getContext() {
        Preconditions.checkNotNull(contextThreadLocal, ResManager.loadKDString("当前业务上下文对象引用不存在", "EBContext_0", "ebg-egf-common"));
        return contextThreadLocal.get();
    }

    /**
     * Rejects a null context; a second call on the same thread replaces the earlier binding.
     */
    public static void setContext(EBContext context) {
        Preconditions.checkNotNull(context, ResManager.loadKDString("传入的业务上下文参数为 null", "EBContext_1", "ebg-egf-common"));
        Preconditions.checkNotNull(contextThreadLocal, ResManager.loadKDString("当前业务上下文对象引用不存在", "EBContext_0", "ebg-egf-common"));
        contextThreadLocal.set(context);
    }

    public static void destroy() {
        contextThreadLocal.remove();
    }

    /**
     * 设置银行版本ID和银行参数配置ID后重新初始化参数。
     */
    static public void initParameter(String bankVersionID, String bankLoginID) {
        // A context must already be bound to this thread, or the next line throws
        // NullPointerException; the new ids overwrite the bound context's before the full reload.
        EBContext context = contextThreadLocal.get();
        context.setBankVersionID(bankVersionID);
        context.setBankLoginID(bankLoginID);
        initParameter();
    }

    /**
     * Groups a business name into a business type, e.g. "queryPay" gives "pay" and "detailAsync"
     * gives "query_detail"; names outside the listed sets, and null, give an empty string.
     */
    static String getBusinessTypeByBizName(String bizName) {
        //支付类
        if ("pay".equals(bizName) || "queryPay".equals(bizName)
                || "linkpay".equals(bizName) || "queryLinkpay".equals(bizName)
                || "overseaPay".equals(bizName) || "queryOverseaPay".equals(bizName)
                || "updatePayStatus".equals(bizName)
        ) {
            return "pay";
            //余额类
        } else if ("balance".equals(bizName) || "batchBalance".equals(bizName)) {
            return "query_balance";
            //明细类
        } else if ("detail".equals(bizName) || "detailAsync".equals(bizName)) {
            return "query_detail";
            //信用证类
        } else if ("queryCredit".equals(bizName) || "openCredit".equals(bizName) || "openCreditQuery".equals(bizName)
                || "queryCreditReceived".equals(bizName)) {
            return "credit";
            //票据
        } else if ("notePayable".equals(bizName) || "queryNotePayable".equals(bizName)
                || "noteReceivable".equals(bizName) || "queryNoteReceivable".equals(bizName)
                || "queryNoteDetail".equals(bizName) || "queryNoteInfo".equals(bizName)) {
            return "note";
        }
        return "";
    }

    /**
     * Maps a business type to a bank-login relation config type; the empty check keeps empty
     * input, such as the result for unmapped names, out of the switch, and only four types have a
     * mapping, so "note" and any other type give an empty string.
     */
    static String getBankLoginConfigTypeNameByBusinessType(String businessType) {
        if (StringUtils.isEmpty(businessType)) {
            return "";
        }
        switch (businessType) {
            case "pay":
                return CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_PAY;
            case "query_balance":
                return CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_BALANCE;
            case "query_detail":
                return CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_DETAIL;
            case "credit":
                return CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_CREDIT;
        }
        return "";
    }

    /**
     * E.g. "queryPay" gives "pay" and then BANK_LOGIN_REL_CONFIG_TYPE_PAY, while "queryNoteInfo"
     * gives "note" and then an empty string.
     */
    static String getBankLoginConfigTypeNameByBizName(String bizName) {
        return getBankLoginConfigTypeNameByBusinessType(getBusinessTypeByBizName(bizName));
    }

    /**
     * Rebuilds the parameters of the bound context. The context, its bank version id and its bank
     * login id must be present, or the checks throw NullPointerException. Each call replaces the
     * parameter object and the charset, but leaves proxyType and proxyConfig as they were when no
     * proxy applies.
     */
    static public void initParameter() {
        EBContext context = contextThreadLocal.get();
        Preconditions.checkNotNull(context, ResManager.loadKDString("当前业务上下文不存在", "EBContext_2", "ebg-egf-common"));
        String bankVersionID = context.getBankVersionID();
        String bankLoginID = context.getBankLoginID();
        Preconditions.checkNotNull(bankVersionID, ResManager.loadKDString("当前上下文中没有设置 bankVersionID", "EBContext_3", "ebg-egf-common"));
        Preconditions.checkNotNull(bankLoginID, ResManager.loadKDString("当前上下文中没有设置 bankLoginID", "EBContext_4", "ebg-egf-common"));
        //当前接口通过哪个配置请求
        String configType = getBankLoginConfigTypeNameByBizName(context.getBizName());
        // Asks for a login dedicated to this config type; when one exists, its id replaces
        // bankLoginID both locally and in the context, so the config load and the proxy match
        // below use the routed login.
        String businessBankLoginID = BankLoginConfigService.getInstance().getBankLoginRelPayExclusiveNumberAndConfigType(bankLoginID, configType);
        if (StringUtils.isNotEmpty(businessBankLoginID)) {
            logger.info(bankLoginID + "的" + configType + "类型接口路由到" + businessBankLoginID + "来发送");
            bankLoginID = businessBankLoginID;
            context.setBankLoginID(bankLoginID);
        }
        // Filled first from the login's configs and then from account attributes, and attached to
        // the context only after both.
        ParameterImpl parameter = new ParameterImpl();
        List<BankLoginConfig> configs = BankLoginConfigService.getInstance().getBankLoginConfigByBankLogin(bankLoginID, context.getCustomID());
        if (Objects.nonNull(configs) && (configs.isEmpty() == false)) {
            configs.forEach(config -> {
                String configID = config.getKey().getBankConfigId();
                String configValue = config.getBankConfigValue();
                String id = config.getId();
                // Values with no input type, or with the password input type (ignoring case), are
                // decrypted using the config record's own id; values of other input types are
                // stored as read.
                if (StringUtils.isEmpty(config.getInputType())) {
                    configValue = AESUtil.unencryptedDesEncrypt(configValue, id);
                } else {
                    if (ConfigInputType.PASSWORD.getInputType().equalsIgnoreCase(config.getInputType())) {
                        configValue = AESUtil.unencryptedDesEncrypt(configValue, id);
                    }
                }
                parameter.setBankParameter(configID, configValue);
            });
        }
        // Proxy settings are looked up by customer id; without them the context's proxy fields
        // stay unchanged.
        BankLoginProxyConfig proxyConfig = BankLoginProxyConfigRepository.getInstance().findById(context.getCustomID());
        if (proxyConfig != null) {
            // The test version name turns the proxy on for any login of this customer; any other
            // version turns it on only when one of the customer's proxy bank logins equals the
            // possibly routed bankLoginID, ignoring case.
            if ("bankLoginProxy_test".equalsIgnoreCase(context.getBankVersionID())) {
                context.setProxyType(SSLConnection.SSL_PROXY);
                context.setProxyConfig(proxyConfig);
            } else {
                List<ProxyBankLogin> proxyLogins = ProxyBankLoginRepository.getInstance().findByKey_CustomId(context.getCustomID());
                if (proxyLogins != null && proxyLogins.size() > 0) {
                    for (ProxyBankLogin login : proxyLogins) {
                        if (bankLoginID.equalsIgnoreCase(login.getBankLoginId())) {
                            context.setProxyType(SSLConnection.SSL_PROXY);//表示代理版本
                            context.setProxyConfig(proxyConfig);
                            break;
                        }
                    }
                }
            }
        }
        // Account attributes are loaded by account number only when the context carries an
        // account; a missing or empty value is stored as an empty string, so every returned key is
        // present.
        if (context.getAcnt() != null) {
            BankAcnt acnt = context.getAcnt();
            DynamicObject[] dynamicObjects = BankAcntService.getInstance().getAccnoProperty(acnt.getAccNo());
            if (dynamicObjects != null) {
                for (DynamicObject object : dynamicObjects) {
                    String key = (String) object.get("attr_key");
                    String value = (String) object.get("attr_value");
                    if (StringUtils.isEmpty(value)) {
                        value = "";
                    }
                    // 账户参数以 accno_ 为前缀存入
                    parameter.setBankParameter("accno_" + key, value);
                }
            }
        }
        // The parameters are attached before the charset is read; the charset comes from the
        // "charset" bank parameter and defaults to UTF-8 when that is empty.
        context.setParameter(parameter);
        if (StringUtils.isEmpty(parameter.getBankParameter("charset"))) {
            context.setCharsetName("UTF-8");
        } else {
            context.setCharsetName(parameter.getBankParameter("charset"));
        }
    }

    public static ThreadLocal<EBContext> getContextThreadLocal() {
        return contextThreadLocal;
    }

    /**
     * Replaces the holder for all threads; contexts bound in the previous holder are no longer
     * returned by getContext.
     */
    public static void setContextThreadLocal(ThreadLocal<EBContext> contextThreadLocal) {
        EBContext.contextThreadLocal = contextThreadLocal;
    }

    /**
     * The builder only copies values into a new context; it neither binds it to the thread nor
     * loads parameters, so setContext and initParameter must still follow.
     */
    public static Builder builder() {
        return new Builder();
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }


    /**
     * Collects request ids, business names and log numbers; in the built context, unset strings
     * stay null, createTime stays 0 and both flags stay false.
     */
    public static class Builder {
        String customID;
        String bankVersionID;
        String bankLoginID;
        String requestSeqID;
        String bizSeqID;
        long createTime;
        String bizName;
        String subBizName;
        String logRequestSeqID;
        String logBizSeqID;
        String businessType;
        String logger_batch_no, logger_bank_no, logger_detail_no;
        boolean schedule;
        boolean isRemoveWriteResponseLog;
        private CodeLess codeLess;

        public Builder codeLess(CodeLess codeLess) {
            this.codeLess = codeLess;
            return this;
        }

        public Builder schedule(boolean schedule) {
            this.schedule = schedule;
            return this;
        }

        public Builder loggerBatchNo(String logger_batch_no) {
            this.logger_batch_no = logger_batch_no;
            return this;
        }

        public Builder loggerBankNo(String logger_bank_no) {
            this.logger_bank_no = logger_bank_no;
            return this;
        }

        public Builder loggerDetailNo(String logger_detail_no) {
            this.logger_detail_no = logger_detail_no;
            return this;
        }

        public Builder customID(String customID) {
            this.customID = customID;
            return this;
        }

        public Builder bankVersionID(String bankVersionID) {
            this.bankVersionID = bankVersionID;
            return this;
        }

        public Builder bankLoginID(String bankLoginID) {
            this.bankLoginID = bankLoginID;
            return this;
        }

        public Builder requestSeqID(String requestSeqID) {
            this.requestSeqID = requestSeqID;
            return this;
        }

        public Builder bizSeqID(String bizSeqID) {
            this.bizSeqID = bizSeqID;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder bizName(String bizName) {
            this.bizName = bizName;
            return this;
        }

        public Builder subBizName(String subBizName) {
            this.subBizName = subBizName;
            return this;
        }

        public Builder logRequestSeqID(String logRequestSeqID) {
            this.logRequestSeqID = logRequestSeqID;
            return this;
        }

        public Builder logBizSeqID(String logBizSeqID) {
            this.logBizSeqID = logBizSeqID;
            return this;
        }

        public Builder businessType(String businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder isRemoveWriteResponseLog(boolean isRemoveWriteResponseLog) {
            this.isRemoveWriteResponseLog = isRemoveWriteResponseLog;
            return this;
        }

        /**
         * Each call creates a new context. businessType is copied as given, not derived from
         * bizName. Fields without a builder method, such as the account, the locale and the
         * parameters, remain unset.
         */
        public EBContext build() {
            EBContext ebContext = new EBContext();
            ebContext.setCustomID(this.customID);
            ebContext.setBankLoginID(this.bankLoginID);
            ebContext.setBankVersionID(this.bankVersionID);
            ebContext.setRequestSeqID(this.requestSeqID);
            ebContext.setBizSeqID(this.bizSeqID);
            ebContext.setCreateTime(this.createTime);
            ebContext.setBizName(this.bizName);
            ebContext.setSubBizName(this.subBizName);
            ebContext.setLogRequestSeqID(this.logRequestSeqID);
            ebContext.setLogBizSeqID(this.logBizSeqID);
            ebContext.setBusinessType(this.businessType);
            ebContext.setLogger_batch_no(this.logger_batch_no);
            ebContext.setLogger_detail_no(this.logger_detail_no);
            ebContext.setLogger_bank_no(this.logger_bank_no);
            ebContext.setRemoveWriteResponseLog(this.isRemoveWriteResponseLog);
            ebContext.setCodeLess(codeLess);
            ebContext.setScheduleJob(this.schedule);
            return ebContext;
        }
    }
}
