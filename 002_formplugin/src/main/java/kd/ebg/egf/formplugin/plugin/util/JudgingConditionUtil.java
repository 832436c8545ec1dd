/*
 * Each method passes the ids to a repository singleton and joins the numbers it returns with
 * commas, so two referencing numbers N1 and N2 become "N1,N2". The first method asks the rule-set
 * repository by rule ids. The other two ask the codeless repository, one by rule ids and one by
 * rule-set ids.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.List;

import kd.ebg.egf.common.repository.codeless.CodeLessRepository;
import kd.ebg.egf.common.repository.codeless.JudgingConditionsRepository;

/**
 * 匹配规则、匹配规则集合的引用查询，返回引用方编号（逗号分隔，无引用时为空）
 */
public class JudgingConditionUtil {

    private static final String SPLIT = ",";

    /**
     * 引用匹配规则的匹配规则集合编号
     */
    public String getQuoteNumbers(List<Long> judgingConditionIds) {
        return String.join(SPLIT, JudgingConditionsRepository.getInstance().findNumbersByJudgingConditionIds(judgingConditionIds));
    }

    /**
     * 引用匹配规则的银行电票接口编号
     */
    public String getCodeLessQuoteNumbers(List<Long> judgingConditionIds) {
        return String.join(SPLIT, CodeLessRepository.getInstance().findNumbersByJudgingConditionIds(judgingConditionIds));
    }

    /**
     * 引用匹配规则集合的银行电票接口编号
     */
    public String getCodeLessQuoteJudgingConditionsNumbers(List<Long> judgingConditionsIds) {
        return String.join(SPLIT, CodeLessRepository.getInstance().findNumbersByJudgingConditionsIds(judgingConditionsIds));
    }
}
