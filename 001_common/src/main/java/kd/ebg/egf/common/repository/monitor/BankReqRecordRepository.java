/*
 * Records one row per bank request in the aqap_bank_req_record entity and turns those rows into
 * hourly busy statistics for each bank login of a customer. getStatisticMapByCustomID reads the
 * statistics cached for the customer today and hands each login's cached slots to
 * getStatisticInfoByCustomID, which queries only slots not yet counted plus the possibly
 * unfinished last one. It writes the result back to CosmicCache for one day, then
 * buildLoginMonitorInfo pads every login with empty entries for slots without data. save writes a
 * row or updates the row with the same req_number, and clearHistory deletes rows by wait_lock_time
 * age. isHasRecords and getErrorRecords check one login's rows within a time window.
 */
package kd.ebg.egf.common.repository.monitor;

import com.alibaba.fastjson.JSON;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kd.bos.algo.DataSet;
import kd.bos.algo.FilterFunction;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.monitor.LoginMonitorCollection;
import kd.ebg.egf.common.model.monitor.LoginMonitorStatisticInfo;
import kd.ebg.egf.common.model.monitor.MonitorRequestInfo;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;
import kd.ebg.egf.common.utils.DTFactoryUtil;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Eagerly created singleton; its fields carry no per-call data, so one shared instance serves
 * every caller.
 */
public class BankReqRecordRepository {
    EBGLogger logger = EBGLogger.getInstance().getLogger(BankReqRecordRepository.class);

    public static String ENTITY_NAME = "aqap_bank_req_record";
    /**
     * Column list used by both data-set queries and object loads; the statistics code reads
     * block_flag, lock_num, block_millis, process_millis, wait_lock_time and req_number from it,
     * so those columns must stay listed.
     */
    public static String PROPERTIES = "status,custom_id,bank_login_id,bank_version,req_number,biz_type,wait_lock_time,get_lock_time,block_millis,block_flag,process_millis,lock_num,ext_data";

    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.S");

    private static BankReqRecordRepository instance = new BankReqRecordRepository();

    public static BankReqRecordRepository getInstance() {
        return instance;
    }

    /**
     * 统计某客户下银行的记录
     *
     * @param customID
     * @param startTime
     * @param endTime
     * @return key-bankloginid  value 统计记录
     */
    public Map<String, List<LoginMonitorStatisticInfo>> getStatisticMapByCustomID(String customID, LocalDateTime startTime, LocalDateTime endTime) {
        // Start time in milliseconds, used only for the cost written to the log at the end.
        long entryTime = System.currentTimeMillis();
        // One-hour slots: qty and timeUnit are passed unchanged to both getStatisticInfoByCustomID
        // and buildLoginMonitorInfo, so the slot labels made by the two methods match.
        int qty = 1;
        TimeUnit timeUnit = TimeUnit.HOURS;
        //获取客户下所有银行登录
        BankLoginRepository bankLoginRepository = BankLoginRepository.getInstance();
        List<BankLogin> bankLoginList = bankLoginRepository.findAllByCustomerID(customID);
        //先查询缓存中的
        String value = CosmicCache.get(getCacheKey(customID));
        Map<String, List<LoginMonitorStatisticInfo>> map = new HashMap<>(16);
        //处理缓存中数据
        LoginMonitorCollection collection = new LoginMonitorCollection();
        collection.setKey(customID);
        if (StringUtils.isNotEmpty(value)) {
            // fastjson parses into raw maps and lists, so the list elements under
            // busyMonitorInfoMap come back as generic JSON objects rather than
            // LoginMonitorStatisticInfo.
            Map tempMap = JSON.parseObject(value, Map.class);
            Map<String, List<LoginMonitorStatisticInfo>> tmap = (Map<String, List<LoginMonitorStatisticInfo>>) tempMap.get("busyMonitorInfoMap");
            for (Map.Entry<String, List<LoginMonitorStatisticInfo>> entry : tmap.entrySet()) {
                List<LoginMonitorStatisticInfo> infos = new ArrayList<>(16);
                List list = entry.getValue();
                for (int i = 0; i < list.size(); i++) {
                    // Each element is written back to a JSON string and parsed as
                    // LoginMonitorStatisticInfo; iterating the raw elements as typed objects later
                    // would throw ClassCastException.
                    String jsonStr = JSON.toJSONString(list.get(i));
                    LoginMonitorStatisticInfo info = JSON.parseObject(jsonStr, LoginMonitorStatisticInfo.class);
                    infos.add(info);
                }
                collection.setBusyMonitorInfoMap(entry.getKey(), infos);
            }
            map = collection.getBusyMonitorInfoMap();
        }
        // Each login of the customer is counted separately; its cached slots are passed in so
        // completed slots are reused instead of queried again.
        for (BankLogin bankLogin : bankLoginList) {
            //从缓存中获取对象
            List<LoginMonitorStatisticInfo> list = null;
            String bankLoginID = bankLogin.getKey().getBankLoginId();
            // A login missing from the cache starts with an empty list, so all of its slots are
            // counted from the database.
            if (map.size() > 0 && map.containsKey(bankLoginID)) {
                list = map.get(bankLoginID);
            }
            if (list == null) {
                list = new ArrayList<>(16);
            }
            List<LoginMonitorStatisticInfo> statisticInfoList = getStatisticInfoByCustomID(customID, list, bankLogin.getKey().getBankLoginId(), startTime, endTime, qty, timeUnit);
            // Only logins with at least one counted slot enter the collection; logins with no
            // requests in the range are filled in further down.
            if (statisticInfoList != null && statisticInfoList.size() > 0) {
                collection.setBusyMonitorInfoMap(bankLogin.getKey().getBankLoginId(), statisticInfoList);
            }
        }
        // The cache is written before the empty padding is added, so cached lists hold only slots
        // that had data, and a slot padded empty now is queried again on the next call instead of
        // being treated as done.
        CosmicCache.putWithExpire(getCacheKey(customID), JsonUtil.toJson(collection), 1, TimeUnit.DAYS);
        //构建完整数据
        Map<String, List<LoginMonitorStatisticInfo>> infoMap = collection.getBusyMonitorInfoMap();
        // Putting a new value for a key that already exists while iterating entrySet is not a
        // structural change, so no ConcurrentModificationException is raised here.
        for (Map.Entry<String, List<LoginMonitorStatisticInfo>> m : infoMap.entrySet()) {
            String key = m.getKey();
            List<LoginMonitorStatisticInfo> statisticInfos = m.getValue();
            infoMap.put(key, buildLoginMonitorInfo(statisticInfos, startTime, endTime, timeUnit, qty));
        }
        //如果没有统计到的
        for (BankLogin bankLogin : bankLoginList) {
            if (!infoMap.containsKey(bankLogin.getKey().getBankLoginId())) {
                infoMap.put(bankLogin.getKey().getBankLoginId(),
                        buildLoginMonitorInfo(null, startTime, endTime, timeUnit, qty));
            }
        }
        long outTime = System.currentTimeMillis();
        long cost = outTime - entryTime;
        logger.info("前置机繁忙查询耗时" + cost + "s==查询前置机==" + infoMap.size() + "家");
        return infoMap;
    }

    /**
     * Builds eb_login_monitor_ followed by the customer id, an underscore and the current date as
     * yyyyMMdd.
     */
    private String getCacheKey(String customID) {
        StringBuilder sb = new StringBuilder();
        String day = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        sb.append("eb_login_monitor_")
                .append(customID)
                .append('_').append(day);
        return sb.toString();
    }

    /**
     * Builds a label for one hour on startTime's date, whose hour of day is delta minus hour.
     * Callers pass tag equal to deltaTime minus i, so the hour equals the slot index i: deltaTime
     * 11 and i 3 give tag 8 and hour 3, labelled "<yyyyMMdd> 03:00:00-03:59:59". delta minus hour
     * must stay within 0 to 23 or LocalDateTime.of throws DateTimeException.
     */
    private String getTimeSlot(LocalDateTime startTime, int hour, int delta) {
        int year = startTime.getYear();
        int month = startTime.getMonthValue();
        int dayOfMonth = startTime.getDayOfMonth();
        LocalDateTime time1 = LocalDateTime.of(year, month, dayOfMonth, delta - hour, 0, 0);
        String timeFormat1 = time1.format(DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss"));

        LocalDateTime time2 = LocalDateTime.of(year, month, dayOfMonth, delta - hour, 59, 59);
        String timeFormat2 = time2.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        return timeFormat1 + "-" + timeFormat2;
    }

    /**
     * 按时间段统计某银行登录的请求记录，已统计过的时间段不再统计
     *
     * @param list 已有的统计记录
     * @param qty
     * @return
     */
    public List<LoginMonitorStatisticInfo> getStatisticInfoByCustomID(String customID,
                                                                      List<LoginMonitorStatisticInfo> list, String bankLoginID,
                                                                      LocalDateTime startTime,
                                                                      LocalDateTime endTime, int qty, TimeUnit timeUnit) {
        // Holds the current slot's tag as a string; it feeds getTimeSlot and is stored on the
        // counted info.
        String tag = "";

        //如果是今天，结束时间取当前时间
        String today = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String queryDate = startTime.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // For a query about today, hours that have not happened yet are excluded by ending the
        // window now.
        if (today.equalsIgnoreCase(queryDate)) {
            endTime = LocalDateTime.now();
        }
        Date start = Date.from(startTime.atZone(ZoneId.systemDefault()).toInstant());
        Date end = Date.from(endTime.atZone(ZoneId.systemDefault()).toInstant());
        // One query covers the whole window; each slot later filters its own copy of this set.
        DataSet ds = getStatisticDataSet(customID, bankLoginID, start, end);
        try {
            // Duration counts whole units only, so adding qty adds a slot for the partial last
            // unit. Example: start 00:00 today and now 10:25 give toHours 10, deltaTime 11 and
            // slots 0 to 10, the last spanning 10:00 to 11:00.
            Duration duration = Duration.between(startTime, endTime);
            long deltaTime = duration.toHours();
            // For units other than MINUTES or HOURS, the count stays in hours, but plusDateTime
            // then returns the current time for every slot bound.
            if (timeUnit.compareTo(TimeUnit.MINUTES) == 0) {
                deltaTime = duration.toMinutes();
            } else if (timeUnit.compareTo(TimeUnit.HOURS) == 0) {
                deltaTime = duration.toHours();
            }
            deltaTime = deltaTime + qty;

            boolean flag = false;
            for (int i = 0; i < deltaTime; i = i + qty) {
                int dQty = qty;
                int j = i + qty;
                // With qty 1, j never passes deltaTime because i is below it. The clamp only acts
                // for larger qty, for example qty 2 and deltaTime 5, where i 4 gives j 6, clamped
                // to 5 with dQty 1.
                if (j > deltaTime) {
                    j = (int) deltaTime;
                    dQty = (i + qty) - j;
                }

                start = Date.from(plusDateTime(startTime, i, timeUnit).atZone(ZoneId.systemDefault()).toInstant());
                end = Date.from(plusDateTime(startTime, j, timeUnit).atZone(ZoneId.systemDefault()).toInstant());

                // With qty 1 this works out to deltaTime minus i, which getTimeSlot turns back
                // into hour i.
                tag = String.valueOf((deltaTime - j + dQty));
                flag = false;
                String timeSlot = getTimeSlot(startTime, Integer.parseInt(tag), (int) deltaTime);
                if (list == null) {
                    list = new ArrayList<>(16);
                }
                for (LoginMonitorStatisticInfo info : list) {
                    if (info.getTimeSlot().equalsIgnoreCase(timeSlot)) {
                        // The final slot may still be in progress because the window can end now,
                        // so its cached entry is dropped and recounted; earlier matching slots
                        // keep their cached values. The removal is followed by break, so the loop
                        // never continues over the changed list.
                        if (j == deltaTime) {
                            //最后一个时间段可能尚未结束，重新统计
                            list.remove(info);
                        } else {
                            flag = true;
                        }
                        break;
                    }
                }
                if (!flag) {
                    // Each slot filters its own copy and closes it, leaving ds intact for the
                    // following slots.
                    DataSet copyDataSet = ds.copy();
                    try {
                        //过滤指定时间段内的数据
                        DataSet filterDs = getStatisticDataSetByTime(copyDataSet, start, end);
                        try {
                            // A slot with no rows adds nothing; continue still runs both finally
                            // blocks, so the copies are closed, and buildLoginMonitorInfo later
                            // pads this slot with an empty entry.
                            if(filterDs.isEmpty()){
                                continue;
                            }
                            LoginMonitorStatisticInfo info = getStatisticData(filterDs, tag, timeUnit);
                            info.setTimeSlot(timeSlot);
                            list.add(info);
                        } finally {
                            filterDs.close();
                        }

                    } finally {
                        copyDataSet.close();
                    }
                }
            }
        } finally {
            ds.close();
        }
        // Returns the list passed in, or a new one when it was null, with the counted slots added
        // in place.
        return list;
    }


    /**
     * 根据时间过滤出要统计的数据
     *
     * @param dataSet
     * @param start
     * @param end
     * @return
     */
    private DataSet getStatisticDataSetByTime(DataSet dataSet, Date start, Date end) {
        // Keeps rows whose wait_lock_time lies strictly between start and end; both bounds are
        // exclusive, unlike the inclusive database query.
        DataSet filter = dataSet.filter(new FilterFunction() {
            @Override
            public boolean test(Row row) {
                Date waitTime = row.getDate("wait_lock_time");
                if (waitTime.after(start) && waitTime.before(end)) {
                    return true;
                }
                return false;
            }
        });
        return filter;
    }

    /**
     * Any unit other than minutes or hours ignores both arguments and returns the current time.
     */
    private LocalDateTime plusDateTime(LocalDateTime dateTime, int num, TimeUnit timeUnit) {
        LocalDateTime localDateTime;
        if (timeUnit.compareTo(TimeUnit.MINUTES) == 0) {
            localDateTime = dateTime.plusMinutes(num);
        } else if (timeUnit.compareTo(TimeUnit.HOURS) == 0) {
            localDateTime = dateTime.plusHours(num);
        } else {
            localDateTime = LocalDateTime.now();
        }
        return localDateTime;
    }


    private DataSet getStatisticDataSet(String customID, String bankLoginID, Date start, Date end) {
        // Both bounds are inclusive, and rows are limited to one customer and one bank login.
        QFilter filter = QFilter.of("custom_id=? and bank_login_id=? and wait_lock_time >= ? and wait_lock_time <= ?",
                new Object[]{customID, bankLoginID, start, end});
        // An empty order-by leaves row order unspecified, which the callers do not depend on
        // because they only filter, count and group.
        DataSet ds = QueryServiceHelper.queryDataSet("reqStatistic", ENTITY_NAME, PROPERTIES, filter.toArray(), "");
        return ds;
    }

    private LoginMonitorStatisticInfo getStatisticData(DataSet ds, String tag, TimeUnit timeUnit) {
        LoginMonitorStatisticInfo info = new LoginMonitorStatisticInfo();
        // Both copies are taken before ds is counted, giving separate inputs to the blocked and
        // unblocked passes.
        DataSet ds1 = ds.copy();
        DataSet ds2 = ds.copy();
        try {
            //status,custom_id,bank_login_id,bank_version,req_number,biz_type,wait_lock_time,get_lock_time,block_millis,block_flag,process_millis,lock_num,ext_data
            Integer totalCount = ds.count("req_number", true);
            // With no requests, the result carries only the tag; counts and times keep their
            // defaults.
            if (totalCount == 0) {
                info.setTag(tag);
                return info;
            }
            //请求阻塞的统计
            LoginMonitorStatisticInfo blockInfo = getRequestStatisticData(ds1, true, totalCount, tag, timeUnit);
            //请求非阻塞统计,
            LoginMonitorStatisticInfo unBlockInfo = getRequestStatisticData(ds2, false, totalCount, tag, timeUnit);

            // The block count comes only from the blocked pass, so it is the number of blocked
            // requests, while both time totals add the two passes and cover every request in the
            // slot.
            info.setBlockCount(blockInfo.getBlockCount());
            info.setTotalCount(totalCount);
            //(总)阻塞时间-集合：【是否阻塞，阻塞时间+从开始等待获取锁的时间，登录记录平均阻塞时间进行小时时间聚合】
            info.setTotalBlockTime(blockInfo.getTotalBlockTime() + unBlockInfo.getTotalBlockTime());
            //(总)处理时间-集合：【是否阻塞，请求处理时间；登录记录平均处理时间进行小时时间聚合】
            info.setTotalProcessTime(blockInfo.getTotalProcessTime() + unBlockInfo.getTotalProcessTime());
            info.setTag(tag);
            info.setTimeUnit(timeUnit);

        } finally {
            ds1.close();
            ds2.close();
        }

        return info;
    }

    /**
     * 区分阻塞和非阻塞的统计
     *
     * @param dsCopy        数据源
     * @param isBlock       是否阻塞
     * @param totalCount    总记录数
     * @param tag
     * @param timeUnit
     * @return
     */
    private LoginMonitorStatisticInfo getRequestStatisticData(DataSet dsCopy, boolean isBlock, int totalCount, String tag, TimeUnit timeUnit) {
        LoginMonitorStatisticInfo info = new LoginMonitorStatisticInfo();

        // String.format with no arguments just returns the joined text, giving block_flag="true"
        // or block_flag="false".
        String filterStr = String.format("block_flag=\"" + isBlock + "\"");
        DataSet ds = dsCopy.filter(filterStr);
        //按照锁会话分组  计算的是同一条登录记录的情况
        GroupbyDataSet groupDataSet = ds.groupBy(new String[]{"custom_id", "lock_num"});
        //计算同一银企会话期间，阻塞时间之和，和处理时间之和
        DataSet dataSet = groupDataSet.sum("block_millis", "blockSum")
                .sum("process_millis", "processSum")
                .count("count")
                .finish();
        try {
            Iterator<Row> iterator = dataSet.iterator();
            Integer totalBlockTime = 0;
            Integer totalProcessTime = 0;
            Integer blockCount = 0;

            while (iterator.hasNext()) {
                Row row = iterator.next();
                //按锁数量求平均值，锁数量为0时按1计算
                int lockNum = row.getInteger("lock_num") == 0 ? 1 : row.getInteger("lock_num");
                totalBlockTime = totalBlockTime + row.getInteger("blockSum") / lockNum;
                totalProcessTime = totalProcessTime + row.getInteger("processSum") / lockNum;
                // Adds each group's row count, so blockCount ends as the number of requests in
                // this pass.
                blockCount = blockCount + row.getInteger("count");
            }

            info.setBlockCount(blockCount);
            // The total passed in is stored unchanged; this pass does not count it.
            info.setTotalCount(totalCount);
            //(总)阻塞时间-集合：【是否阻塞，阻塞时间+从开始等待获取锁的时间，登录记录平均阻塞时间进行小时时间聚合】
            info.setTotalBlockTime(totalBlockTime);
            //(总)处理时间-集合：【是否阻塞，请求处理时间；登录记录平均处理时间进行小时时间聚合】
            info.setTotalProcessTime(totalProcessTime);
            info.setTag(tag);
            info.setTimeUnit(timeUnit);
        } finally {
            // Closes the filtered set and the grouped result; dsCopy itself is left for the caller
            // to close.
            dataSet.close();
            ds.close();
        }

        return info;
    }


    /**
     * Checks whether any row exists for the login within the inclusive range; any exception is
     * logged and reported as no records.
     */
    public boolean isHasRecords(String customID, String bankLoginID, LocalDateTime startTime, LocalDateTime endTime) {
        boolean result = false;
        try {
            QFilter filter = QFilter.of("custom_id=? and bank_login_id=? and wait_lock_time >= ? and wait_lock_time <= ?", new Object[]{customID, bankLoginID, startTime, endTime});
            result = QueryServiceHelper.exists(ENTITY_NAME, filter.toArray());
        } catch (Exception e) {
            logger.error("检查是否存在请求记录报错:" + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Returns the ext_data of the first loaded connection-error row whose text is not empty. If
     * matching rows exist but every text is empty, it returns the localized placeholder. It
     * returns an empty string when nothing matches or the load fails; load order is not specified.
     */
    public String getErrorRecords(String customID, String bankLoginID, LocalDateTime startTime, LocalDateTime endTime) {
        String errorMsg = "";
        try {
            QFilter filter = QFilter.of("custom_id=? and bank_login_id=? and wait_lock_time >= ? and wait_lock_time <= ? and status=?",
                    new Object[]{customID, bankLoginID, startTime, endTime, EBException.CONNECTION_EXCEPTION});
            DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME,
                    PROPERTIES, filter.toArray());
            if (dynamicObjects != null && dynamicObjects.length > 0) {
                for (DynamicObject dynamicObject : dynamicObjects) {
                    errorMsg = dynamicObject.getString("ext_data");
                    if (StringUtils.isNotEmpty(errorMsg)) {
                        return errorMsg;
                    }
                    //为空也是异常
                    errorMsg = ResManager.loadKDString("连接异常，报错信息为空", "BankReqRecordRepository_0", "ebg-egf-common");
                }
            }
        } catch (Exception e) {
            logger.error("检查是否存在请求记录报错:" + e.getMessage(), e);
        }

        return errorMsg;
    }


    /**
     * Works as an upsert on req_number: if a row with the same request id exists, its id is copied
     * onto the new object and that row is updated; otherwise a new row is saved.
     */
    public void save(MonitorRequestInfo info) {
        DynamicObject dynamicObject = transFormat(info);
        QFilter filter = QFilter.of("req_number=?", new Object[]{info.getRequestID()});
        // Only the id is needed to decide between update and insert.
        DynamicObject existing = QueryServiceHelper.queryOne(ENTITY_NAME, "id", filter.toArray());
        if (existing != null) {
            dynamicObject.set("id", existing.get("id"));
            SaveServiceHelper.update(new DynamicObject[]{dynamicObject});
        } else {
            SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
        }
    }


    /**
     * 清理排队日志记录，默认删除超过一个月的数据
     */
    public void clearHistory() {
        clearHistory(1);
    }

    /**
     * 删除指定月之前的历史记录
     *
     * @param month
     */
    public void clearHistory(long month) {

        // With month 1, the cutoff is one month before now; rows with wait_lock_time at or before
        // it are deleted.
        LocalDateTime time = LocalDateTime.now().minusMonths(month);

        //直接删除
        QFilter filter = QFilter.of("wait_lock_time <= ?", new Object[]{time});
        // The delete is not limited to any customer or login; it removes old rows across the whole
        // entity.
        DeleteServiceHelper.delete(ENTITY_NAME, filter.toArray());
    }

    /**
     * Rebuilds a request from a loaded row; empty strings leave the optional times and durations
     * unset.
     */
    private MonitorRequestInfo transFormat(DynamicObject dynamicObject) {
        MonitorRequestInfo monitorRequestInfo = new MonitorRequestInfo();

        monitorRequestInfo.setCustomID(dynamicObject.getString("custom_id"));
        monitorRequestInfo.setStatus(dynamicObject.getString("status"));
        monitorRequestInfo.setBankLoginID(dynamicObject.getString("bank_login_id"));
        monitorRequestInfo.setBankVersionID(dynamicObject.getString("bank_version"));
        monitorRequestInfo.setRequestID(dynamicObject.getString("req_number"));
        monitorRequestInfo.setType(dynamicObject.getString("biz_type"));

        if (StringUtils.isNotEmpty(dynamicObject.getString("wait_lock_time"))) {
            monitorRequestInfo.setWaitLockTime(DTFactoryUtil.parseDateTime(dynamicObject.getString("wait_lock_time")));
        }

        if (StringUtils.isNotEmpty(dynamicObject.getString("get_lock_time"))) {
            monitorRequestInfo.setGetLockTime(DTFactoryUtil.parseDateTime(dynamicObject.getString("get_lock_time")));
        }

        if (StringUtils.isNotEmpty(dynamicObject.getString("block_millis"))) {
            monitorRequestInfo.setBlockMillis(Long.valueOf(dynamicObject.getString("block_millis")));
        }

        if (StringUtils.isNotEmpty(dynamicObject.getString("process_millis"))) {
            monitorRequestInfo.setProcessMillis(Long.valueOf(dynamicObject.getString("process_millis")));
        }

        // Any block_flag text other than true, in any letter case, becomes false.
        monitorRequestInfo.setBlockFlag(Boolean.parseBoolean(dynamicObject.getString("block_flag")));
        monitorRequestInfo.setLoginLockNum(dynamicObject.getInt("lock_num"));
        monitorRequestInfo.setExtData(dynamicObject.getString("ext_data"));
        return monitorRequestInfo;
    }

    /**
     * waitLockTime and getLockTime must be set, since atZone on null throws NullPointerException;
     * both are converted through the system default zone, the same zone the statistics use for
     * their query bounds.
     */
    private DynamicObject transFormat(MonitorRequestInfo info) {
        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(ENTITY_NAME);
        dynamicObject.set("custom_id", info.getCustomID());
        dynamicObject.set("status", info.getStatus());
        dynamicObject.set("bank_login_id", info.getBankLoginID());
        dynamicObject.set("bank_version", info.getBankVersionID());
        dynamicObject.set("req_number", info.getRequestID());
        dynamicObject.set("biz_type", info.getType());
        //时间转成Date类型保存
        dynamicObject.set("wait_lock_time", Date.from(info.getWaitLockTime().atZone(ZoneId.systemDefault()).toInstant()));
        dynamicObject.set("get_lock_time", Date.from(info.getGetLockTime().atZone(ZoneId.systemDefault()).toInstant()));
        dynamicObject.set("block_millis", info.getBlockMillis());
        dynamicObject.set("block_flag", info.getBlockFlag());
        dynamicObject.set("process_millis", info.getProcessMillis());
        dynamicObject.set("lock_num", info.getLoginLockNum());
        if (StringUtils.isNotEmpty(info.getExtData())) {
            String msg = info.getExtData();
            // Longer texts are cut to their first 599 characters: an 800-character message keeps
            // 599, while one of exactly 600 is stored whole.
            if (info.getExtData().length() > 600) {
                msg = msg.substring(0, 599);
            }
            dynamicObject.set("ext_data", msg);
        } else {
            // A null or empty message is stored as an empty string rather than null.
            dynamicObject.set("ext_data", "");
        }
        return dynamicObject;
    }

    /**
     * 缓存拷贝统计数据，统计补齐数据
     *
     * @param list
     * @param startTime
     * @param endTime
     * @param timeUnit
     * @param qty
     * @return
     */
    private List<LoginMonitorStatisticInfo> buildLoginMonitorInfo(List<LoginMonitorStatisticInfo> list, LocalDateTime startTime, LocalDateTime endTime, TimeUnit timeUnit, int qty) {
        // Uses the same slot arithmetic as getStatisticInfoByCustomID so the labels match the
        // stored ones. endTime is not moved to now here, so for today the slots are padded up to
        // the endTime given.
        String tag = "";
        Duration duration = Duration.between(startTime, endTime);
        long deltaTime = duration.toHours();
        if (timeUnit.compareTo(TimeUnit.MINUTES) == 0) {
            deltaTime = duration.toMinutes();
        } else if (timeUnit.compareTo(TimeUnit.HOURS) == 0) {
            deltaTime = duration.toHours();
        }
        deltaTime = deltaTime + qty;

        boolean flag = false;
        for (int i = 0; i < deltaTime; i = i + qty) {
            int dQty = qty;
            int j = i + qty;
            if (j > deltaTime) {
                j = (int) deltaTime;
                dQty = (i + qty) - j;
            }

            tag = String.valueOf((deltaTime - j + dQty));

            flag = false;
            String timeSlot = getTimeSlot(startTime, Integer.parseInt(tag), (int) deltaTime);
            if (list == null) {
                list = new ArrayList<>(16);
            }
            // A slot that already has an entry, counted or cached, is left untouched.
            for (LoginMonitorStatisticInfo info : list) {
                if (info.getTimeSlot().equalsIgnoreCase(timeSlot)) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                //没有统计数据的时间段补一条空记录
                LoginMonitorStatisticInfo info = new LoginMonitorStatisticInfo();
                info.setTimeSlot(timeSlot);
                list.add(info);
            }
        }
        // Returns the same list it was given, padded in place, or a new list when it was null.
        return list;
    }

    /**
     * 登录失败报错
     */
    public void saveLoginConnectTestFail(EBContext context, String errorMsg) {
        MonitorRequestInfo monitorRequestInfo = new MonitorRequestInfo();
        // Both lock times are now, and the durations are zero with one lock, so the row adds no
        // wait or processing time to the statistics.
        monitorRequestInfo.setWaitLockTime(LocalDateTime.now());
        monitorRequestInfo.setGetLockTime(LocalDateTime.now());
        monitorRequestInfo.setExtData(errorMsg);
        monitorRequestInfo.setStatus(EBException.CONNECTION_EXCEPTION);
        monitorRequestInfo.setRequestID(context.getRequestSeqID());
        monitorRequestInfo.setBlockFlag(false);
        monitorRequestInfo.setBlockMillis(0L);
        monitorRequestInfo.setProcessMillis(0L);
        monitorRequestInfo.setCustomID(context.getCustomID());
        monitorRequestInfo.setBankVersionID(context.getBankVersionID());
        monitorRequestInfo.setBankLoginID(context.getBankLoginID());
        monitorRequestInfo.setType(context.getBizName());
        monitorRequestInfo.setLoginLockNum(1);
        // Any Throwable from saving is logged and swallowed, so a failure to record the error
        // never reaches the caller of the connection test.
        try {
            save(monitorRequestInfo);
        } catch (Throwable t) {
            logger.error("saveLoginConnectTestFail invoke error", t);
        }
    }

}
