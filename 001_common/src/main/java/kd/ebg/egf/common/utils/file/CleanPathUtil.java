/*
 * Sanitizes path text one character at a time: ASCII digits and letters plus a fixed set of
 * symbols pass through unchanged, and every other character becomes '%', so a?b becomes a%b.
 */
package kd.ebg.egf.common.utils.file;

/**
 * 清除路径工具类
 * ‘.'、’/'、'\' 字符保留
 */
public class CleanPathUtil {
    /**
     * 逐字符清理路径，不允许的字符替换为 '%'
     */
    public static String cleanString(String aString) {
        // Null passes through as null, and an empty string gives an empty string.
        if (aString == null) {
            return null;
        }
        StringBuilder cleanString = new StringBuilder();
        for (int i = 0; i < aString.length(); i++) {
            cleanString.append(cleanChar(aString.charAt(i)));
        }
        return cleanString.toString();
    }

    /**
     * 数字、字母及少量符号原样返回，其余返回 '%'
     */
    private static char cleanChar(char aChar) {
        // The loops test the ASCII code ranges 48-57, 65-90 and 97-122; letters outside ASCII,
        // such as Chinese characters, become '%'.
        for (int i = 48; i < 58; ++i) {
            if (aChar == i) {
                return (char) i;
            }
        }
        for (int i = 65; i < 91; ++i) {
            if (aChar == i) {
                return (char) i;
            }
        }
        for (int i = 97; i < 123; ++i) {
            if (aChar == i) {
                return (char) i;
            }
        }
        switch (aChar) {
            case ' ':
            case '.':
            case '#':
            case '$':
            case '*':
            case '@':
            case '_':
            case '^':
            case '/':
            case '\\':
            case '&':
            case ':':
            case '-': {
                return aChar;
            }
            default: {
                return '%';
            }
        }
    }
}
