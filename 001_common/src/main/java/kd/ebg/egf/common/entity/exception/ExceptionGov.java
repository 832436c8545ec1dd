/*
 * Rule built from a DynamicObject's value and pattern fields; match decides whether an exception
 * message hits the rule by its value.
 */
package kd.ebg.egf.common.entity.exception;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 异常治理规则（aqap_gov_exception）：value 为匹配值，pattern 为提示模板
 */
public class ExceptionGov {

    private String value;

    private String pattern;

    /**
     * A null or empty value read here makes every later match call return false.
     */
    public static ExceptionGov transFromDObject(DynamicObject dynamicObject) {
        ExceptionGov exceptionGov = new ExceptionGov();
        exceptionGov.value = dynamicObject.getString("value");
        exceptionGov.pattern = dynamicObject.getString("pattern");
        return exceptionGov;
    }

    /**
     * 异常信息包含匹配值，或匹配值作为正则在异常信息中能找到匹配
     */
    public boolean match(String exceptionMsg) {
        if (exceptionMsg == null || value == null || value.isEmpty()) {
            return false;
        }
        // The literal check runs first, so values with regex metacharacters still match as plain
        // text. E.g. value timeout.*bank fails the literal test on "read timeout from bank", but
        // the regex find below succeeds.
        if (exceptionMsg.contains(value)) {
            return true;
        }
        try {
            return Pattern.compile(value).matcher(exceptionMsg).find();
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    public String getValue() {
        return value;
    }

    public String getPattern() {
        return pattern;
    }
}
