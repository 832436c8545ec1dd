/*
 * Base class for bank XML interface implementations, adding a per-instance call rate limit,
 * process-stage id constants, paging state and default packing and parsing hooks. canDoIt and
 * getInterval implement IBankInterfaceLimit: canDoIt admits a call only when more than getInterval
 * milliseconds have passed since the last admitted call, and records the time of each admitted
 * one. Paging state lives in the request context's running parameters rather than in fields, so it
 * belongs to the current request and not to this shared instance. The remaining public methods are
 * defaults that a subclass overrides when a bank needs different packing, parsing or date
 * handling.
 */
package kd.ebg.egf.common.framework.bank.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankInterfaceLimit;
import kd.ebg.egf.common.utils.string.StrUtil;

public abstract class AbstractBankXmlImpl extends AbstractImpl implements IBankInterfaceLimit {

    /**
     * Time of the last call canDoIt admitted; it starts at 0, so the first call passes whenever
     * the interval is below the current epoch milliseconds.
     */
    protected AtomicLong lastInvokeTimestamp = new AtomicLong(0);

    private final static int USE_CODE_LIMIT = -1;

    /**
     * appLimit starts equal to USE_CODE_LIMIT, so the branch always runs and the result is
     * whatever getBankInterval returns; the method is final, so subclasses change the interval
     * only by overriding getBankInterval.
     */
    @Override
    public final long getInterval() {
        String appId = EBContext.getContext().getCustomID();
        String bankInterfaceKey = getClass().getName();
        long appLimit = USE_CODE_LIMIT;
        if (appLimit == USE_CODE_LIMIT) {
            appLimit = getBankInterval(); // 取银行接口默认毫秒数
        }
        return appLimit;
    }

    /**
     * synchronized makes the read-compare-set one step, so two threads on the same instance cannot
     * both pass for the same slot. Example with interval 1000 and last 5000: at 5800 the
     * difference is 800, so it returns false and keeps 5000; at 6001 it is 1001, so it returns
     * true and stores 6001. With the default interval 0, a second call in the same millisecond is
     * refused because the test is strictly greater.
     */
    @Override
    public final synchronized boolean canDoIt() {

        long now = System.currentTimeMillis();
        boolean canDo = now - lastInvokeTimestamp.get() > getInterval();

        if (canDo) {
            lastInvokeTimestamp.set(now);
        }
        return canDo;
    }


    /**
     * Stage ids for a direct bank exchange; the PROXY, SIGN and LOGIN groups below are the same
     * four stages for proxy, signing and login traffic.
     */
    public static final int PROCESS_PACK = kd.ebg.egf.common.exception.EBExceptionEnum.PACK_EXCEPTION.getId();
    public static final int PROCESS_CONNECTION = kd.ebg.egf.common.exception.EBExceptionEnum.CONNECTION_EXCEPTION.getId();
    public static final int PROCESS_CONNECTED = kd.ebg.egf.common.exception.EBExceptionEnum.CONNECTED_EXCEPTION.getId();
    public static final int PROCESS_PARSE = kd.ebg.egf.common.exception.EBExceptionEnum.PARSE_EXCEPTION.getId();

    public static final int PROXY_PROCESS_PACK = kd.ebg.egf.common.exception.EBExceptionEnum.PROXY_PACK_EXCEPTION.getId();
    public static final int PROXY_PROCESS_CONNECTION = kd.ebg.egf.common.exception.EBExceptionEnum.PROXY_CONNECTION_EXCEPTION.getId();
    public static final int PROXY_PROCESS_CONNECTED = kd.ebg.egf.common.exception.EBExceptionEnum.PROXY_CONNECTED_EXCEPTION.getId();
    public static final int PROXY_PROCESS_PARSE = kd.ebg.egf.common.exception.EBExceptionEnum.PROXY_PARSE_EXCEPTION.getId();

    public static final int SIGN_PROCESS_PACK = kd.ebg.egf.common.exception.EBExceptionEnum.SIGN_PACK_EXCEPTION.getId();
    public static final int SIGN_PROCESS_CONNECTION = kd.ebg.egf.common.exception.EBExceptionEnum.SIGN_CONNECTION_EXCEPTION.getId();
    public static final int SIGN_PROCESS_CONNECTED = kd.ebg.egf.common.exception.EBExceptionEnum.SIGN_CONNECTED_EXCEPTION.getId();
    public static final int SIGN_PROCESS_PARSE = kd.ebg.egf.common.exception.EBExceptionEnum.SIGN_PARSE_EXCEPTION.getId();

    public static final int LOGIN_PROCESS_PACK = kd.ebg.egf.common.exception.EBExceptionEnum.LOGIN_PACK_EXCEPTION.getId();
    public static final int LOGIN_PROCESS_CONNECTION = kd.ebg.egf.common.exception.EBExceptionEnum.LOGIN_CONNECTION_EXCEPTION.getId();
    public static final int LOGIN_PROCESS_CONNECTED = kd.ebg.egf.common.exception.EBExceptionEnum.LOGIN_CONNECTED_EXCEPTION.getId();
    public static final int LOGIN_PROCESS_PARSE = kd.ebg.egf.common.exception.EBExceptionEnum.LOGIN_PARSE_EXCEPTION.getId();
    ///////////////////////////////////////////////////////////////////////////////
    private static final String PAGE_KEY = "pageKey";
    private static final String LAST_PAGE_KEY = "lastPageKey";

    /**
     * String.valueOf turns null into the text "null", which is not blank and is stored; a blank
     * key such as "" is skipped and leaves the earlier page value in place.
     */
    protected void setCurrentPage(Object pageKey) {
        String key = String.valueOf(pageKey);
        if (StrUtil.isNotBlank(key)) {
            RequestContextUtils.setRunningParam(PAGE_KEY, key);
        }
    }

    protected String getCurrentPage() {
        return RequestContextUtils.getRunningParam(PAGE_KEY);
    }


    /**
     * Stored as "true" or "false"; isLastPage reads it back with Boolean.parseBoolean, which
     * yields false for a missing value, so a page never marked counts as not the last.
     */
    protected void setLastPage(boolean item) {
        RequestContextUtils.setRunningParam(LAST_PAGE_KEY, String.valueOf(item));
    }

    protected boolean isLastPage() {
        return Boolean.parseBoolean(RequestContextUtils.getRunningParam(LAST_PAGE_KEY));
    }

    /**
     * 银行接口默认调用间隔（毫秒）
     */
    public long getBankInterval() {
        return 0;
    }


    /**
     * 打包是否自动
     */
    public boolean isPackerAuto() {
        return false;
    }


    /**
     * 解析是否自动
     */
    public boolean isParserAuto() {
        return false;
    }


    /**
     * Returns a new mutable map on each call, so callers may fill it without affecting other
     * calls.
     */
    public Map<String, String> getStructMapPacker() {
        return new HashMap<>(1);
    }


    /**
     * 是否需要显示head
     */
    public boolean isNeedHead() {
        return false;
    }


    public String getStructIdPacker() {
        return "";
    }

    public Map<String, String> getStructMapParser() {
        return new HashMap<>(1);
    }

    /**
     * 日期格式
     */
    public String getDateStr() {
        return "yyyyMMdd";
    }


    //有些银行，需要在打包后.加上自定义的字符串
    public String getSendMsg(String xmlData) {
        return xmlData;
    }

    //有些银行需要预解析处理
    public boolean isNeedPreParse() {
        return false;
    }

    /**
     * 在自定义解析之前获取银行返回的报文
     */
    public String getReceiveMsg(String xmlData) {
        return xmlData;
    }

}
