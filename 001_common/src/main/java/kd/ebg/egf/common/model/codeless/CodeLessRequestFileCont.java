/*
 * Describes one item of file content for a codeless file request: its seq, where its EBG value
 * comes from, its field type, an example, whether it is required, a description and an optional
 * condition. Unlike CodeLessRequestBody it has no parameter name, node or parent link, so items
 * relate to each other only through seq.
 */
package kd.ebg.egf.common.model.codeless;

public class CodeLessRequestFileCont {
    /**
     * Integer wrapper, so an unset seq is null, not 0.
     */
    private Integer seq;
    private String ebgParamSource;
    //字段类型
    private String ebgFieldType;

    private String ebgParam;

    private String example;

    /**
     * Integer flag whose meaning for required is not defined here; null when unset.
     */
    private Integer must;

    private String bodyParamDes;

    //条件代码
    private JudgingConditions judgingCondition;

    public String getEbgFieldType() {
        return ebgFieldType;
    }

    public void setEbgFieldType(String ebgFieldType) {
        this.ebgFieldType = ebgFieldType;
    }

    /**
     * Holds a JudgingConditions object, which is not the JudgingCondition class of this package.
     */
    public JudgingConditions getJudgingCondition() {
        return judgingCondition;
    }

    public void setJudgingCondition(JudgingConditions judgingCondition) {
        this.judgingCondition = judgingCondition;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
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

    public Integer getMust() {
        return must;
    }

    public void setMust(Integer must) {
        this.must = must;
    }

    public String getBodyParamDes() {
        return bodyParamDes;
    }

    public void setBodyParamDes(String bodyParamDes) {
        this.bodyParamDes = bodyParamDes;
    }

}
