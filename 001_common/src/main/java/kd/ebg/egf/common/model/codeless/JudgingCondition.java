/*
 * Holds one named condition: its number and name, a condition statement, the rows of condition
 * data, and the values a parameter takes when the condition is true or false. It stores these
 * only; nothing here evaluates the statement or picks one of the two values.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class JudgingCondition {
    //代码
    private String number;
    //描述
    private String name;
    //条件语句
    private String judgingCondition;
    //条件数据明细体
    private List<JudgingConditionBody> judgingConditionBodys;
    //为真时参数的取值
    private JudgingConditionValue validValue;
    //为假时参数的取值
    private JudgingConditionValue notValidValue;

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

    public String getJudgingCondition() {
        return judgingCondition;
    }

    public void setJudgingCondition(String judgingCondition) {
        this.judgingCondition = judgingCondition;
    }

    public List<JudgingConditionBody> getJudgingConditionBodys() {
        return judgingConditionBodys;
    }

    public void setJudgingConditionBodys(List<JudgingConditionBody> judgingConditionBodys) {
        this.judgingConditionBodys = judgingConditionBodys;
    }

    public JudgingConditionValue getValidValue() {
        return validValue;
    }

    public void setValidValue(JudgingConditionValue validValue) {
        this.validValue = validValue;
    }

    public JudgingConditionValue getNotValidValue() {
        return notValidValue;
    }

    public void setNotValidValue(JudgingConditionValue notValidValue) {
        this.notValidValue = notValidValue;
    }
}
