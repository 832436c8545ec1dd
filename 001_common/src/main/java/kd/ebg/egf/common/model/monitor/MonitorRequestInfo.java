/*
 * Holds the monitoring record for one request against a bank login: its ID, status and type, the
 * moments it began waiting for the lock and got it, how long it blocked and processed, the login's
 * allowed concurrency, and spare extData. No value here is derived from another; blockMillis and
 * blockFlag are stored exactly as set, independent of the two timestamps, so whoever fills the
 * record must keep them consistent.
 */
package kd.ebg.egf.common.model.monitor;

import java.time.LocalDateTime;

public class MonitorRequestInfo {
    private String requestID; // 请求ID
    private String status; //请求状态
    private LocalDateTime waitLockTime; // 开始等待获取锁的时刻
    private LocalDateTime getLockTime; // 获得锁时刻
    /**
     * Long wrapper, null until set, like processMillis; both are plain millisecond counts with no
     * unit conversion here.
     */
    private Long blockMillis; // 阻塞时长(毫秒)
    /**
     * A Boolean wrapper that is null until set, so unboxing it in a condition before setBlockFlag
     * runs throws NullPointerException.
     */
    private Boolean blockFlag; // 是否出现阻塞
    private Long processMillis; // 处理毫秒数
    private String type; // 请求类型(接口名称bean模式, 如:balanceBean)
    private String customID;
    private String bankVersionID;
    private String bankLoginID;
    /**
     * Stored exactly as given, with no check against the number of requests actually running.
     */
    private Integer LoginLockNum; // 登录号允许的最大并发请求数
    private String extData; // 备用数据


    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public LocalDateTime getWaitLockTime() {
        return waitLockTime;
    }

    public void setWaitLockTime(LocalDateTime waitLockTime) {
        this.waitLockTime = waitLockTime;
    }

    public LocalDateTime getGetLockTime() {
        return getLockTime;
    }

    public void setGetLockTime(LocalDateTime getLockTime) {
        this.getLockTime = getLockTime;
    }

    public Long getBlockMillis() {
        return blockMillis;
    }

    public void setBlockMillis(Long blockMillis) {
        this.blockMillis = blockMillis;
    }

    public Boolean getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(Boolean blockFlag) {
        this.blockFlag = blockFlag;
    }

    public Long getProcessMillis() {
        return processMillis;
    }

    public void setProcessMillis(Long processMillis) {
        this.processMillis = processMillis;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCustomID() {
        return customID;
    }

    public void setCustomID(String customID) {
        this.customID = customID;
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

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public Integer getLoginLockNum() {
        return LoginLockNum;
    }

    public void setLoginLockNum(Integer loginLockNum) {
        LoginLockNum = loginLockNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
