/*
 * Groups a number and a name with a list of JudgingCondition1 entries and one separate
 * JudgingConditionValue kept in notValidValue. It is a plain mutable bean: the list is held by
 * reference, so changes a caller makes to it after setJudgingConditionList show up through
 * getJudgingConditionList.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class JudgingConditions {

    private String number;

    private String name;

    private List<JudgingCondition1> judgingConditionList;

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

    public List<JudgingCondition1> getJudgingConditionList() {
        return judgingConditionList;
    }

    public void setJudgingConditionList(List<JudgingCondition1> judgingConditionList) {
        this.judgingConditionList = judgingConditionList;
    }

    public JudgingConditionValue getNotValidValue() {
        return notValidValue;
    }

    public void setNotValidValue(JudgingConditionValue notValidValue) {
        this.notValidValue = notValidValue;
    }
}
