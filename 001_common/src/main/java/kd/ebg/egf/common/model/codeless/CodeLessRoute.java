/*
 * Bean for a route tied to a bank version ID and an app code. It holds number and name, enable and
 * status kept as strings, a business type and its number, a batch size, and two lists of
 * RouteBody, one named for queries. The setters store references as given, so the getters return
 * the very lists that were passed in.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class CodeLessRoute {

    private String bankVersionID;

    private String appCode;

    private String number;

    private String name;

    private String enable;

    private String status;

    private String bizType;

    private String bizTypeNumber;

    /**
     * Defaults to 0 when unset, and no range is enforced here.
     */
    private int batchSize;

    /**
     * Null until set; the getter returns this list itself, not a copy.
     */
    private List<RouteBody> routeBodies;

    /**
     * Kept apart from routeBodies, so setting one list leaves the other unchanged.
     */
    private List<RouteBody> routeBodiesQuery;

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizTypeNumber() {
        return bizTypeNumber;
    }

    public void setBizTypeNumber(String bizTypeNumber) {
        this.bizTypeNumber = bizTypeNumber;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public List<RouteBody> getRouteBodies() {
        return routeBodies;
    }

    public void setRouteBodies(List<RouteBody> routeBodies) {
        this.routeBodies = routeBodies;
    }

    public List<RouteBody> getRouteBodiesQuery() {
        return routeBodiesQuery;
    }

    public void setRouteBodiesQuery(List<RouteBody> routeBodiesQuery) {
        this.routeBodiesQuery = routeBodiesQuery;
    }
}
