// Stand-in for Kingdee Cosmic's kd.bos.servicehelper.license.LicenseServiceHelper: the licence server. There is
// none here, so it always refuses: no licensed groups (total number 0), no time range, no product information.
package kd.bos.servicehelper.license;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class LicenseServiceHelper {

    public static int getTotalNumber(String groupId) {
        return 0;
    }

    public static Map<String, Date> getGroupTimeRange(Long groupId) {
        return Collections.emptyMap();
    }

    public static Map<String, String> getProductInfo() {
        return Collections.emptyMap();
    }

    public static String getProductVersion() {
        return null;
    }
}
