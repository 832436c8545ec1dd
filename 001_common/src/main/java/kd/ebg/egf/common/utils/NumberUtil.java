/*
 * Tests whether a string is a number by letting BigDecimal parse its trimmed text.
 */
package kd.ebg.egf.common.utils;

import java.math.BigDecimal;

public class NumberUtil {

    /**
     * 是否为数字（整数或小数，可带符号）
     */
    public static boolean isNumber(String str) {
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            // BigDecimal accepts a sign, a decimal point and an exponent, so "-1.5" and "1e3" both
            // count; the parsed value is thrown away.
            new BigDecimal(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
