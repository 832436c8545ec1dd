/*
 * Accumulates lock-wait and processing figures for one bank login over a recent time window and
 * turns them into display values. The window is qty units of timeUnit, usually set through setTag,
 * which also decides needCache; getTag builds the window label, and getBlockRate and
 * getProcessRate recompute their rates on each call and store them in their fields.
 */
package kd.ebg.egf.common.model.monitor;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;

public class LoginMonitorStatisticInfo implements Serializable {
    private Integer totalBlockTime; // 总阻塞时长
    private Integer totalProcessTime; // 总处理时长
    private Integer blockCount; // 阻塞数量
    private Integer totalCount; // 总数量
    private String tag; // 时间长度tag单位
    private Integer qty;
    private TimeUnit timeUnit;
    private Integer LoginLockNum; // 登录号允许的最大并发请求数
    private Double blockRate; // 阻塞请求占比
    private Double processRate; // 请求处理资源占比
    private Boolean needCache; // 是否持久化缓存
    private String timeSlot; // 监控展示的时间段标签

    /**
     * Starts all counters and qty at 0 and the unit at HOURS, so the rate getters work on a new
     * object; tag, needCache, LoginLockNum and timeSlot stay null.
     */
    public LoginMonitorStatisticInfo() {
        this.setTotalProcessTime(0);
        this.setTotalBlockTime(0);
        this.setTotalCount(0);
        this.setBlockCount(0);
        this.setQty(0);
        this.setTimeUnit(TimeUnit.HOURS);
    }

    public Integer getTotalBlockTime() {
        return totalBlockTime;
    }

    public void setTotalBlockTime(Integer totalBlockTime) {
        this.totalBlockTime = totalBlockTime;
    }

    public Integer getTotalProcessTime() {
        return totalProcessTime;
    }

    public void setTotalProcessTime(Integer totalProcessTime) {
        this.totalProcessTime = totalProcessTime;
    }

    public Integer getBlockCount() {
        return blockCount;
    }

    public void setBlockCount(Integer blockCount) {
        this.blockCount = blockCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }


    public String getTag() {

        String unit = "";
        // Only MINUTES and HOURS get a unit word; any other TimeUnit leaves it empty, and a tag
        // never set shows up as the text null.
        if (timeUnit.compareTo(TimeUnit.MINUTES) == 0) {
            unit = ResManager.loadKDString("分钟", "LoginMonitorStatisticInfo_0", "ebg-egf-common");
        } else if (timeUnit.compareTo(TimeUnit.HOURS) == 0) {
            unit = ResManager.loadKDString("小时", "LoginMonitorStatisticInfo_1", "ebg-egf-common");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ResManager.loadKDString("最近", "LoginMonitorStatisticInfo_2", "ebg-egf-common")).append(tag).append(unit);
        return sb.toString();
    }

    public void setTag(String tag) {
        this.tag = tag;
        // tag must not be null here; a tag of "1" turns caching off and any other value turns it
        // on.
        this.needCache = !tag.equalsIgnoreCase("1");
        // qty is taken from tag only while it is still 0, so an earlier setQty wins; "6" gives qty
        // 6, and a non-numeric tag leaves qty at 0.
        if (qty == 0) {
            try {
                qty = Integer.parseInt(tag);
            } catch (Exception e) { }


        }
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public Integer getLoginLockNum() {
        return LoginLockNum;
    }

    public void setLoginLockNum(Integer loginLockNum) {
        LoginLockNum = loginLockNum;
    }

    public Double getBlockRate() {
        // An empty window returns 0.0 without updating the stored blockRate.
        if (this.totalCount == 0) {
            return 0.0;
        }
        BigDecimal bd = BigDecimal.valueOf(((float)blockCount / (float)totalCount));
        // Rounding to two places comes before the multiply by 100, so 1 blocked out of 3 gives
        // 0.33 and then 33.0, a whole percentage.
        double temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.blockRate = Double.valueOf(String.format("%.2f", temp * 100));
        return blockRate;
    }

    public Double getProcessRate() {

        int  unit = 36000;
        if (timeUnit.compareTo(TimeUnit.MINUTES) == 0) {
            unit = 60 * 10;
        } else if (timeUnit.compareTo(TimeUnit.HOURS) == 0) {
            unit = 60 * 60 * 10;
        }

        // qty below 1 counts as 1, and a TimeUnit other than MINUTES or HOURS keeps 36000, the
        // HOURS value; with HOURS, qty 2 and totalProcessTime 72000 this is 72000 / 72000 = 1.0.
        BigDecimal bd = BigDecimal.valueOf((float)totalProcessTime / (unit * Math.max(qty, 1)));
        double temp = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Recomputed on every call, so a value given to setProcessRate is replaced the next time
        // this getter runs.
        this.processRate = Double.valueOf(String.format("%.2f", temp));

        return processRate;
    }

    public void setProcessRate(Double processRate) {
        this.processRate = processRate;
    }

    public Boolean isNeedCache() {
        return needCache;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
