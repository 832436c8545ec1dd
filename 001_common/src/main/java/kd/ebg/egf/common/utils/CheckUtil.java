/*
 * Validates request input. Amount, required-string, integer and non-null checks throw localized
 * EBPreCheckException or EBServiceException on bad values, while the number and character checks
 * return a boolean. Strings that pass the required checks come back trimmed. Each boolean check
 * returns true without testing when the testMode system property equals "true" in any case.
 */
package kd.ebg.egf.common.utils;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.regex.Pattern;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.util.StringUtils;
import kd.ebg.egf.common.exception.EBPreCheckException;
import kd.ebg.egf.common.exception.EBServiceException;

/**
 * 输入检查的工具类
 *
 * 提供:
 * 1.检查是否为空。
 * 2.检查是否为数字
 *
 */
public class CheckUtil {

    /**
     * After trimming, exactly two digits must follow the first dot. "12.345" has three and is too
     * precise; "12.5" has one and "12" has no dot, and both are not precise enough. "ab.cd" passes
     * the count and fails in BigDecimal. ROUND_DOWN leaves an accepted two-place value unchanged.
     */
    public static BigDecimal checkBigDecimal(String str, String name) {
        str = checkStringNotNull(str, name);
        int index = str.indexOf(".");
        if (-1 != index) {
            if (str.length() - 1 - index > 2) {
                throw new EBPreCheckException(String.format(ResManager.loadKDString("非法输入:%1$s;%2$s的值过于精确，而银企中间件只支持精确到小数点后两位的金额",
                        "CheckUtil_1", "ebg-egf-common", new Object[0]), str, name));
            }
            if (str.length() - 1 - index < 2) {
                throw new EBPreCheckException(String.format(ResManager.loadKDString("非法输入:%1$s;%2$s的值精确度不够，银企中间件要求金额数据精确到小数点后两位","CheckUtil_2",
                        "ebg-egf-common", new Object[0]), str, name));
            }
            BigDecimal amount = null;
            try {
                amount = new BigDecimal(str).setScale(2, BigDecimal.ROUND_DOWN);
            } catch (Throwable t) {
                throw new EBPreCheckException(String.format(ResManager.loadKDString("非法输入:%1$s;%2$s的值不是数字","CheckUtil_3",
                        "ebg-egf-common", new Object[0]), str, name), t);
            }
            return amount;
        }
        throw new EBPreCheckException(String.format(ResManager.loadKDString("非法输入:%1$s;%2$s的值精确度不够，银企中间件要求金额数据精确到小数点后两位","CheckUtil_2",
                "ebg-egf-common", new Object[0]), str, name));
    }

    private final static BigDecimal ZERO = new BigDecimal("0.00");

    /**
     * 检查字符串不为空
     */
    public static String checkStringNotNull(String str, String name, String parentName, int num) {
        // position is "serialNo = " and num+1, then the quoted parent name with no separator. For
        // example, num 0 and parent detail give serialNo = 1'detail', and a negative num gives
        // just 'detail'.
        StringBuilder sb = new StringBuilder();
        if (num >= 0) {
            sb.append("serialNo = ");
            sb.append(num + 1);
		}

		sb.append("'");
		sb.append(parentName);
		sb.append("'");
		String position = sb.toString();
        return checkStringNotNull(str, name, position);
    }

    private static String checkStringNotNull(String str, String name, String position) {
        if (StringUtils.isEmpty(str)) {
            throw new EBPreCheckException(String.format(ResManager.loadKDString(
                    "非法输入:'%1$s' ; 在%2$s中,'%3$s'的值为空。","CheckUtil_6","ebg-egf-common", new Object[0]), str, position, name));
        }
        return str.trim();
    }

    private static String checkStringNotNull(String str, String name) {
        if (StringUtils.isEmpty(str)) {
            throw new EBPreCheckException(String.format(ResManager.loadKDString("非法输入:'%1$s' ;  %2$s的值为空","CheckUtil_9",
                    "ebg-egf-common", new Object[0]), str, name));
        }
        return str.trim();
    }

    /**
     * 是否是测试模式
     */
    private static boolean isTestMode() {
        // The property is read on every call, so changing it affects the next check.
        return System.getProperty("testMode", "false").equalsIgnoreCase("true");
    }

    /**
     * Each pattern is a single character class, so one listed ASCII or full-width character
     * anywhere in the string fails the check. This EXT form also bans ASCII and full-width
     * parentheses, which ILLEAGE_WORD_REG allows. Each call compiles the pattern anew.
     */
    private final static String ILLEAGE_WORD_REGEXT = "[.~!@#$%\\^\\+\\*&\\\\\\/\\?\\|:\\.{}()';=\"～！＠＃＄％＾＆＊（）＿－＋＝，．？／]";
    //不含括号
    private final static String ILLEAGE_WORD_REG = "[.~!@#$%\\^\\+\\*&\\\\\\/\\?\\|:\\.{}';=\"～！＠＃＄％＾＆＊＿－＋＝，．？／]";
    //除了-号不能开头和结尾
    private final static String NUMBER_REG = "^\\w(\\w*-\\w+)*\\w*$";
    /**
     * NUMBER_REG above puts every hyphen between word characters, so "a-b" passes while "-a", "a-"
     * and "a--b" fail. NUMBER_WORD allows only word characters, at least one. Here \w means ASCII
     * letters, digits and underscore.
     */
    private final static String NUMBER_WORD = "^\\w+$";

    /**
     * 检查编号格式是否合法
     */
    public static boolean checkNumber(String str) {
        if (isTestMode()) {
            return true;
        }
        // Zero-width spaces are removed before matching, so one pasted inside a number does not
        // fail it. A null str throws NullPointerException.
        return str.replaceAll("\u200b", "").matches(NUMBER_REG);//零宽度空格替换掉
    }

    public static Object checkObjectNotNull(Object object, String name) {
        if (Objects.isNull(object)) {
            throw new EBServiceException(String.format(ResManager.loadKDString("非法输入：%s的值为空","CheckUtil_10",
                    "ebg-egf-common", new Object[0]), name));
        }
        return object;
    }


    /**
     * 检查非法字符
     */
    public static boolean checkIlleageWordsExt(String str) {
        if (isTestMode()) {
            return true;
        }
        return !Pattern.compile(ILLEAGE_WORD_REGEXT).matcher(str).find();
    }

    public static boolean checkNumberWord(String str) {
        if (isTestMode()) {
            return true;
        }
        return str.matches(NUMBER_WORD);
    }

    /**
     * 检查非法字符
     */
    public static boolean checkIlleageWords(String str) {
        if (isTestMode()) {
            return true;
        }
        return !Pattern.compile(ILLEAGE_WORD_REG).matcher(str).find();
    }

    /**
     * 检查int值字符串，如果正常则用整数值返回，否则抛异常
     */
    public static int checkInt(String str, String name) {
        str = checkStringNotNull(str, name);
        try {
            // A value outside int range, such as 2147483648, also throws NumberFormatException and
            // so becomes EBServiceException, whereas checkBigDecimal throws EBPreCheckException.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            throw new EBServiceException(String.format(ResManager.loadKDString("非法输入：%1$s;%2$s的值不是数字","CheckUtil_12",
                    "ebg-egf-common", new Object[0]), str, name), e);
        }
    }

    /**
     * 格式空串等非法输入，查询接口中遇到队列正在处理的状态需要返回空串，同时空串不需要trim，此时，str可能是null，转换为
     * String后返回的是”null“字符串，故此需要进行处理
     *
     */
    public static String formatStringMaybeNull(String str) {
        // Null and empty both give "", so a missing value never turns into the text null; any
        // other value is trimmed.
        if (StringUtils.isEmpty(str)) {
            return "";
        } else {
            return str.trim();
        }
    }

}
