/*
 * Groups busy-state statistic lists under one customer ID, keyed by bank login. The static set
 * method builds a collection holding one login's list; setBusyMonitorInfoMap adds more logins.
 */
package kd.ebg.egf.common.model.monitor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginMonitorCollection implements Serializable {

    private String key; // 客户ID

    private Map<String, List<LoginMonitorStatisticInfo>> busyMonitorInfoMap = new HashMap<>(16); // 忙碌状态统计

    public static LoginMonitorCollection set(String customID, String bankLogin, List<LoginMonitorStatisticInfo> loginBusyMonitorInfos) {
        LoginMonitorCollection collection = new LoginMonitorCollection();
        collection.setKey(customID);
        collection.setBusyMonitorInfoMap(bankLogin, loginBusyMonitorInfos);

        return collection;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    /**
     * A second call for the same bank login replaces the earlier list rather than merging with it.
     */
    public void setBusyMonitorInfoMap(String bankLogin, List<LoginMonitorStatisticInfo> list) {
        this.busyMonitorInfoMap.put(bankLogin, list);
    }

    /**
     * Returns a new HashMap with the same entries, so adding or removing keys on the result leaves
     * this collection unchanged, but the lists inside are shared.
     */
    public Map<String, List<LoginMonitorStatisticInfo>> getBusyMonitorInfoMap() {
        Map<String, List<LoginMonitorStatisticInfo>> map = new HashMap<>(16);
        map.putAll(busyMonitorInfoMap);
        return map;
    }

}
