/*
 * Classifies a bank response code as success, failure or unknown against two code lists, which
 * default to {"1"} for success and {"0"} for failure. Each constructor stores the code and any
 * lists and then calls excuteResult. isUnkown reports true when neither flag is set. Both list
 * setters clear the flags and call excuteResult again, so the flags follow the new lists.
 */
package kd.ebg.egf.common.utils;

import kd.ebg.egf.common.framework.biz.IBankResponseResult;

/**
 * 抽象交易响应结果
 *
 */
public abstract class AbstractBankResponseResult implements IBankResponseResult {

    /**
     * 银行端返回码
     */
    private String responseCode;
    /**
     * Empty string, not null, until setId is called.
     */
    private String id = "";
  

    private String bankMessage;
    

    /**
     * 交易是否成功
     */
    protected boolean isSuccess = false;
    /**
     * 交易是否失败
     */
    protected boolean isFailed = false;

    /**
     * 如果有成功的话，银行的返回码是下面列表：
     */
    protected String[] successCodes = {"1"};
    /**
     * 如果有失败的话，银行的返回码是下面列表：
     */
    protected String[] failedCodes = {"0"};

    public AbstractBankResponseResult(String bankResponseCode) {
        this.responseCode = bankResponseCode;
        excuteResult();
    }

    private void initFlags() {
        isSuccess = false;
        isFailed = false;
    }

    public AbstractBankResponseResult(String bankResponseCode, String[] bankSuccessCodes,
                                      String[] bankFailedCodes) {
        // A null list keeps its default; only a non-null array replaces it.
        this.responseCode = bankResponseCode;
        if (null != bankSuccessCodes) {
            this.successCodes = bankSuccessCodes;
        }
        if (null != bankFailedCodes) {
            this.failedCodes = bankFailedCodes;
        }
        excuteResult();
    }

    /**
     * 查询业务是否成功
     *
     * @return 业务成功与否。
     */
    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public boolean isUnkown() {
        // True when excuteResult has set neither flag, for example for a code outside both lists
        // if the subclass treats such codes that way.
        return !isSuccess && !isFailed;
    }

    public String[] getSuccessCodes() {
        return successCodes;
    }

    public void setSuccessCodes(String[] successCodes) {
        this.successCodes = successCodes;
        // Flags are cleared before re-evaluation so a flag from the old list cannot survive.
        // Unlike the constructor, a null list is stored as given.
        initFlags();
        excuteResult();
    }

    public String[] getFailedCodes() {
        return failedCodes;
    }

    public void setFailedCodes(String[] failedCodes) {
        this.failedCodes = failedCodes;
        initFlags();
        excuteResult();
    }

    /**
     * 查询业务是否失败
     *
     * @return 业务是否失败
     */
    @Override
    public boolean isFailed() {
        return isFailed;
    }

    /**
     * @return 获取银行返回码
     */
    public String getResponseCode() {
        return responseCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public void setBankMessage(String bankMessage) {
        this.bankMessage = bankMessage;
    }
}
