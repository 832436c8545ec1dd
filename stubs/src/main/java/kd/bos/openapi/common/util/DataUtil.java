// Stand-in for Kingdee Cosmic's kd.bos.openapi.common.util.DataUtil: data type tests of the open API.
package kd.bos.openapi.common.util;

import java.util.Date;

public class DataUtil {

    /** Whether a value is a plain value (text, number, boolean, character, date), not an object or list. */
    public static boolean isBaseType(Object value) {
        return value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Date;
    }
}
