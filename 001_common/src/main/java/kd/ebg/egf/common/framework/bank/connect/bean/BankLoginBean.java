/*
 * Serializable holder of connection and login details: a host and port plus identifying and
 * contact strings, each kept exactly as its setter receives it.
 */
package kd.ebg.egf.common.framework.bank.connect.bean;

import java.io.Serializable;

public class BankLoginBean implements Serializable {

    /**
     * Stored as a plain string; no parsing or name resolution happens here.
     */
    private String ip;

    /**
     * Primitive int, so a port that was never set reads 0. setPort accepts any int and does not
     * check the 1 to 65535 range.
     */
    private int port;

    private String bankVersionId;

    private String bankLoginId;

    private String bankLoginName;

    private String email;

    private String phoneNum;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getBankVersionId() {
        return bankVersionId;
    }

    public void setBankVersionId(String bankVersionId) {
        this.bankVersionId = bankVersionId;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }

    public void setBankLoginId(String bankLoginId) {
        this.bankLoginId = bankLoginId;
    }

    public String getBankLoginName() {
        return bankLoginName;
    }

    public void setBankLoginName(String bankLoginName) {
        this.bankLoginName = bankLoginName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
