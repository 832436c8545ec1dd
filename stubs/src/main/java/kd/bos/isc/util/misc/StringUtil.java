// Stand-in for Kingdee Cosmic's kd.bos.isc.util.misc.StringUtil: null-safe string tests.
package kd.bos.isc.util.misc;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
