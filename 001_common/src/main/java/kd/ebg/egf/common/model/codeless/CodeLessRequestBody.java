/*
 * Describes one request parameter of a codeless interface: its name and type, where its EBG value
 * comes from, whether it is required, an example and an optional condition. An entry can point to
 * a parent entry through parentEntryID and carries a seq for ordering, but the class only stores
 * these values and does no linking or sorting itself.
 */
package kd.ebg.egf.common.model.codeless;

public class CodeLessRequestBody {
    //参数名
    private String paramName;
    //参数描述
    private String paramDes;
    //参数类型
    private String paramType;
    //EBG参数来源
    private String ebgParamSource;
    //字段类型
    private String ebgFieldType;
    //EBG参数
    private String ebgParam;
    //示例
    private String example;
    //是否必填
    private Integer must;
    //参数节点
    private String paramNode;
    //参数描述
    private String bodyParamDes;
    //报文请求参数明细ID
    private Long entryID;
    //父单据体ID
    private Long parentEntryID;
    //排序
    private Integer seq;
    //条件代码
    private JudgingConditions judgingCondition;

    /**
     * Every accessor maps straight to one field, with no conversion or checks.
     */
    public String getEbgFieldType() {
        return ebgFieldType;
    }

    public void setEbgFieldType(String ebgFieldType) {
        this.ebgFieldType = ebgFieldType;
    }

    /**
     * The type here is JudgingConditions, which is a different class from the JudgingCondition
     * defined in this package.
     */
    public JudgingConditions getJudgingCondition() {
        return judgingCondition;
    }

    public void setJudgingCondition(JudgingConditions judgingCondition) {
        this.judgingCondition = judgingCondition;
    }

    /**
     * Long wrapper: null until set, and comparing two IDs with == compares object references, so
     * equals is needed to compare values.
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
     * Integer wrapper, so an unset seq is null rather than 0; any sort by seq has to handle that.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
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

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getEbgParamSource() {
        return ebgParamSource;
    }

    public void setEbgParamSource(String ebgParamSource) {
        this.ebgParamSource = ebgParamSource;
    }

    public String getEbgParam() {
        return ebgParam;
    }

    public void setEbgParam(String ebgParam) {
        this.ebgParam = ebgParam;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    /**
     * Stored as an Integer, not a boolean; this class defines no mapping from numbers to required
     * or optional, and an unset value is null.
     */
    public Integer getMust() {
        return must;
    }

    public void setMust(Integer must) {
        this.must = must;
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
}
