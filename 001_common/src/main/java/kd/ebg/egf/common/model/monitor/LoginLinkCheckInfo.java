/*
 * Records one connectivity check result for a customer's bank login, with its check type, normal
 * or interrupted status, interruption message, update time and notify time. compareTo orders
 * instances newest update time first, so sorting a list puts the latest results at the front.
 */
package kd.ebg.egf.common.model.monitor;

import java.time.LocalDateTime;

import org.jetbrains.annotations.NotNull;

/**
 * 连通性检查影响信息
 */
public class LoginLinkCheckInfo implements Comparable {
    /**
     * 银企直连连接信息原始数据
     */
    private String customID; //客户ID
    private String bankVersionID; //银行版本号
    private String bankLoginID; //银行登录号ID
    private String type; //账号检查/构造器检查/客户账户开户行检查
    private String status; //正常、中断
    private String message; //中断提示信息
    private LocalDateTime updateTime; //更新时间
    private LocalDateTime notifyTime; //提醒时间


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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public LocalDateTime getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(LocalDateTime updateTime) {
        this.updateTime = updateTime;
    }

    public LocalDateTime getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(LocalDateTime notifyTime) {
        this.notifyTime = notifyTime;
    }

    // 按更新时间倒序排列，缺失的更新时间以当前时间补齐
    @Override
    public int compareTo(@NotNull Object o) {
        // Raw Comparable: an argument of any other type fails here with ClassCastException.
        LoginLinkCheckInfo linkCheckInfo = (LoginLinkCheckInfo)o;
        // The filled-in time is written back to the object, so sorting changes the data and later
        // sorts see the same time.
        if (this.getUpdateTime() == null) {
            this.setUpdateTime(LocalDateTime.now());
        }
        if (linkCheckInfo.getUpdateTime() == null) {
            linkCheckInfo.setUpdateTime(LocalDateTime.now());
        }

        // Arguments are swapped to reverse the order: this at 10:00 and the other at 11:00 gives a
        // positive result, so the other sorts first.
        return linkCheckInfo.getUpdateTime().compareTo(this.getUpdateTime());
    }
}
