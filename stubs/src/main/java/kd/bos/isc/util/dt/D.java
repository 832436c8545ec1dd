// Stand-in for Kingdee Cosmic's kd.bos.isc.util.dt.D: conversions of the integration cloud; s gives the text of a
// value (null stays null).
package kd.bos.isc.util.dt;

public class D {

    public static String s(Object value) {
        return value == null ? null : value.toString();
    }
}
