/*
 * Carries the same six fields as JudgingConditionValue, namely source, field type, EBG parameter,
 * value, entryID and seq, plus a list of condition rows. Like the other classes here it only
 * stores what is set and performs no evaluation.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class JudgingCondition1 {
    private String ebgParamSource;

    private String ebgFieldType;

    private String ebgParam;

    /**
     * A plain string value; no conversion by ebgFieldType happens in this class.
     */
    private String value;

    /**
     * Long and Integer wrappers, so both are null until set rather than 0.
     */
    private Long entryID;

    private Integer seq;
    //条件数据明细体
    private List<JudgingConditionBody> judgingConditionBodys;

    public String getEbgParamSource() {
        return ebgParamSource;
    }

    public void setEbgParamSource(String ebgParamSource) {
        this.ebgParamSource = ebgParamSource;
    }

    public String getEbgFieldType() {
        return ebgFieldType;
    }

    public void setEbgFieldType(String ebgFieldType) {
        this.ebgFieldType = ebgFieldType;
    }

    public String getEbgParam() {
        return ebgParam;
    }

    public void setEbgParam(String ebgParam) {
        this.ebgParam = ebgParam;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getEntryID() {
        return entryID;
    }

    public void setEntryID(Long entryID) {
        this.entryID = entryID;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public List<JudgingConditionBody> getJudgingConditionBodys() {
        return judgingConditionBodys;
    }

    public void setJudgingConditionBodys(List<JudgingConditionBody> judgingConditionBodys) {
        this.judgingConditionBodys = judgingConditionBodys;
    }
}
