/*
 * Mutable bean of four strings (a value, its type, an operator and a bracket) and the element type
 * of CodelessLastPageBody's lastPageSchemes list. Every field starts as null, and nothing here
 * checks or limits what the strings contain.
 */
package kd.ebg.egf.common.model.codeless;

public class CodelessPageParam {

    private String paramValue;

    private String paramType;

    private String operator;

    private String bracket;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getBracket() {
        return bracket;
    }

    public void setBracket(String bracket) {
        this.bracket = bracket;
    }
}
