/*
 * Stores one row of a condition expression: an optional left bracket, where the compared value
 * comes from and its field type, the parameter, a comparison operator, a value, an optional right
 * bracket and a logical operator that links it to the next row. Read in seq order, rows spell out
 * a bracketed expression of the form ( parameter operator value ) link ( parameter operator value
 * ). The class only holds the parts and does not check that brackets balance or that the last row
 * has no link.
 */
package kd.ebg.egf.common.model.codeless;

public class JudgingConditionBody {
    //左括号
    private String filterLeftBracket;
    //参数值取值位置
    private String ebgParamSource;
    //字段类型
    private String ebgFieldType;
    //渠道参数
    private String ebgParam;
    //关系运算符
    private String filterCompare;
    //参数值
    private String value;
    //右括号
    private String filterRightBracket;
    //逻辑运算符
    private String filterLink;

    /**
     * Long wrapper, null until set.
     */
    private Long entryID;

    /**
     * Integer wrapper; rows with a null seq have no defined place when the rows are ordered.
     */
    private Integer seq;

    public String getEbgParam() {
        return ebgParam;
    }

    public void setEbgParam(String ebgParam) {
        this.ebgParam = ebgParam;
    }

    public String getFilterLeftBracket() {
        return filterLeftBracket;
    }

    public void setFilterLeftBracket(String filterLeftBracket) {
        this.filterLeftBracket = filterLeftBracket;
    }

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

    public String getFilterCompare() {
        return filterCompare;
    }

    public void setFilterCompare(String filterCompare) {
        this.filterCompare = filterCompare;
    }

    /**
     * Kept as a string whatever ebgFieldType says; any conversion to a number or date has to
     * happen where the row is evaluated.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFilterRightBracket() {
        return filterRightBracket;
    }

    public void setFilterRightBracket(String filterRightBracket) {
        this.filterRightBracket = filterRightBracket;
    }

    public String getFilterLink() {
        return filterLink;
    }

    public void setFilterLink(String filterLink) {
        this.filterLink = filterLink;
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
}
