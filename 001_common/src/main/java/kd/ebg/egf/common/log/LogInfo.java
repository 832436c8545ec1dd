/*
 * Holds one log record as a plain bean: the batch, bank and detail log numbers, the business type,
 * the context identifiers, and the message with its time. Most field names match the MDC key
 * strings in MDCConstant. Only setAccount does more than store its argument.
 */
package kd.ebg.egf.common.log;

public class LogInfo {

    /**
     * The three log numbers share their names with MDC keys; MDCUtil.initBizLogMDC gives those
     * keys one common generated id.
     */
    private String logger_batch_no;
    private String logger_bank_no;
    private String logger_detail_no;
    /**
     * In the MDC, the key of the same name takes bussiness_process, bussiness_bank or
     * bussiness_index from MDCUtil.
     */
    private String bussiness_type;
    private String cloudAppName;
    private String customerID;
    private String bankLoginID;
    private String account;
    private String bizName;
    private String subBizName;
    private String bankVersionID;
    private String msg;
    /**
     * A primitive long, so it reads 0 until setTime is called.
     */
    private long time;

    private String traceID;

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

    public String getBussiness_type() {
        return bussiness_type;
    }

    public void setBussiness_type(String bussiness_type) {
        this.bussiness_type = bussiness_type;
    }

    public String getCloudAppName() {
        return cloudAppName;
    }

    public void setCloudAppName(String cloudAppName) {
        this.cloudAppName = cloudAppName;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getBankLoginID() {
        return bankLoginID;
    }

    public void setBankLoginID(String bankLoginID) {
        this.bankLoginID = bankLoginID;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Keeps at most the first 50 characters, so a longer account is cut rather than rejected. The
     * argument must be non-null because its length is read before anything is stored.
     */
    public void setAccount(String account) {
        if (account.length() > 50) {
            account = account.substring(0, 50);
        }
        this.account = account;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getSubBizName() {
        return subBizName;
    }

    public void setSubBizName(String subBizName) {
        this.subBizName = subBizName;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTraceID() {
        return traceID;
    }

    public void setTraceID(String traceID) {
        this.traceID = traceID;
    }
}
