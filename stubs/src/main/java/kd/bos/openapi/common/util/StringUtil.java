// Stand-in for Kingdee Cosmic's kd.bos.openapi.common.util.StringUtil: null-safe string tests.
package kd.bos.openapi.common.util;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
