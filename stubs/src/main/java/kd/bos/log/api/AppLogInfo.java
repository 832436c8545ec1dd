// Stand-in for Kingdee Cosmic's kd.bos.log.api.AppLogInfo: one entry of the operation log.
package kd.bos.log.api;

public class AppLogInfo {

    private String opDescription;
    private String opName;
    private String bizAppID;
    private String bizObjID;

    public String getOpDescription() {
        return opDescription;
    }

    public void setOpDescription(String opDescription) {
        this.opDescription = opDescription;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    public String getBizAppID() {
        return bizAppID;
    }

    public void setBizAppID(String bizAppID) {
        this.bizAppID = bizAppID;
    }

    public String getBizObjID() {
        return bizObjID;
    }

    public void setBizObjID(String bizObjID) {
        this.bizObjID = bizObjID;
    }
}
