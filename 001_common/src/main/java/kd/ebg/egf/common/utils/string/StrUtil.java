/*
 * String helpers. Emptiness and equality are passed on to StringUtils in the same package,
 * blankness trims whitespace first, and format fills {} placeholders in order.
 */
package kd.ebg.egf.common.utils.string;

public class StrUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isBlank(String str) {
        // trim removes leading and trailing characters up to the space character, so " " and "\t"
        // both count as blank.
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean equals(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }

    public static StringBuilder builder() {
        return new StringBuilder();
    }

    /**
     * 格式化文本，{} 依次替换为参数
     */
    public static String format(CharSequence template, Object... params) {
        // A null template gives null instead of throwing.
        if (template == null) {
            return null;
        }
        String tpl = template.toString();
        StringBuilder sb = new StringBuilder();
        int from = 0;
        // Each parameter fills the next {}. Extra parameters are dropped once no placeholders are
        // left, and unfilled placeholders stay as written; for example, format("a{}b{}", 1) gives
        // "a1b{}".
        for (Object param : params) {
            int index = tpl.indexOf("{}", from);
            if (index < 0) {
                break;
            }
            // Text up to the placeholder is copied, then the parameter; a null parameter is
            // written as "null".
            sb.append(tpl, from, index).append(param);
            from = index + 2;
        }
        // Whatever follows the last filled placeholder is appended unchanged.
        return sb.append(tpl.substring(from)).toString();
    }
}
