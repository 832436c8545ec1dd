/*
 * Describes one response parameter of a codeless interface: its name, the EBG parameter it maps
 * to, its node, a response code field and a value to match, plus seq, entryID and parentEntryID
 * for ordering and nesting. It has no request-side fields such as type or required flag, and it
 * does no parsing or matching itself.
 */
package kd.ebg.egf.common.model.codeless;

public class CodeLessResponseBody {
    //参数名
    private String paramName;
    //参数描述
    private String paramDes;
    //EBG参数
    private String ebgParam;
    //参数节点
    private String paramNode;
    //参数描述
    private String bodyParamDes;
    //响应代码字段
    private String codeField;
    //匹配值
    private String rspMatch;
    //排序
    private Integer seq;
    //报文响应参数明细ID
    private Long entryID;
    //父单据体ID
    private Long parentEntryID;

    /**
     * Holds the match value as a plain string; how it is compared with a response is not decided
     * here.
     */
    public String getRspMatch() {
        return rspMatch;
    }

    public void setRspMatch(String rspMatch) {
        this.rspMatch = rspMatch;
    }

    /**
     * Long wrappers: null until set, and == on two of them compares references, not values.
     */
    public Long getEntryID() {
        return entryID;
    }

    public void setEntryID(Long entryID) {
        this.entryID = entryID;
    }

    public Long getParentEntryID() {
        return parentEntryID;
    }

    public void setParentEntryID(Long parentEntryID) {
        this.parentEntryID = parentEntryID;
    }

    /**
     * Names the code field as a string; the class does not check that it refers to any parameter
     * in the response list.
     */
    public String getCodeField() {
        return codeField;
    }

    public void setCodeField(String codeField) {
        this.codeField = codeField;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamDes() {
        return paramDes;
    }

    public void setParamDes(String paramDes) {
        this.paramDes = paramDes;
    }

    public String getEbgParam() {
        return ebgParam;
    }

    public void setEbgParam(String ebgParam) {
        this.ebgParam = ebgParam;
    }

    public String getParamNode() {
        return paramNode;
    }

    public void setParamNode(String paramNode) {
        this.paramNode = paramNode;
    }

    public String getBodyParamDes() {
        return bodyParamDes;
    }

    public void setBodyParamDes(String bodyParamDes) {
        this.bodyParamDes = bodyParamDes;
    }

    /**
     * Integer wrapper, so an unset seq is null, not 0.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }
}
