/*
 * Enumerates the gateway's failure stages as numbered states. For each of four channels (plain,
 * proxy, sign and login) it defines four stages: request packing, connecting, waiting for the
 * response and parsing it, plus an undefined state 0. Each constant pairs a numeric id, an English
 * key and a localized Chinese label supplied by MultiLangEnumBridge. Lookups by id, English name
 * or Chinese name scan all values and fall back to UNDEFINE_EXCEPTION. isConnectionException
 * groups the connecting and waiting states of every channel.
 */
package kd.ebg.egf.common.exception;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum EBExceptionEnum {

    /**
     * Ids run 1 to 16 in blocks of four per channel, ordered pack, connection, connected, parse;
     * for example the sign block is 9 to 12.
     */
    PACK_EXCEPTION(1, "packException", new MultiLangEnumBridge( "【请求打包阶段】报错","EBExceptionEnum_0",
            "ebg-egf-common")),
    CONNECTION_EXCEPTION(2, "connectionException", new MultiLangEnumBridge( "【建立连接阶段】报错", "EBExceptionEnum_1",
            "ebg-egf-common")),
    CONNECTED_EXCEPTION(3, "connectedException", new MultiLangEnumBridge( "【等待响应阶段】报错","EBExceptionEnum_2",
            "ebg-egf-common")),
    PARSE_EXCEPTION(4, "parseException", new MultiLangEnumBridge( "【响应解析阶段】报错","EBExceptionEnum_3",
            "ebg-egf-common")),
    PROXY_PACK_EXCEPTION(5, "proxy_packException", new MultiLangEnumBridge( "【代理请求打包阶段】报错","EBExceptionEnum_4",
            "ebg-egf-common")),
    PROXY_CONNECTION_EXCEPTION(6, "proxy_connectionException", new MultiLangEnumBridge( "【建立代理连接阶段】报错","EBExceptionEnum_5",
            "ebg-egf-common")),
    PROXY_CONNECTED_EXCEPTION(7, "proxy_connectedException", new MultiLangEnumBridge( "【等待代理响应阶段】报错","EBExceptionEnum_6",
            "ebg-egf-common")),
    PROXY_PARSE_EXCEPTION(8, "proxy_parseException", new MultiLangEnumBridge( "【代理响应解析阶段】报错","EBExceptionEnum_7",
            "ebg-egf-common")),
    SIGN_PACK_EXCEPTION(9, "sign_packException", new MultiLangEnumBridge( "【签名请求打包阶段】报错","EBExceptionEnum_8",
            "ebg-egf-common")),
    SIGN_CONNECTION_EXCEPTION(10, "sign_connectionException", new MultiLangEnumBridge( "【建立签名连接阶段】报错","EBExceptionEnum_9",
            "ebg-egf-common")),
    SIGN_CONNECTED_EXCEPTION(11, "sign_connectedException", new MultiLangEnumBridge( "【等待签名响应阶段】报错","EBExceptionEnum_10",
            "ebg-egf-common")),
    SIGN_PARSE_EXCEPTION(12, "sign_parseException", new MultiLangEnumBridge( "【签名响应解析阶段】报错","EBExceptionEnum_11",
            "ebg-egf-common")),
    LOGIN_PACK_EXCEPTION(13, "login_packException", new MultiLangEnumBridge( "【登录请求打包阶段】报错","EBExceptionEnum_12",
            "ebg-egf-common")),
    LOGIN_CONNECTION_EXCEPTION(14, "login_connectionException", new MultiLangEnumBridge( "【建立登录连接阶段】报错","EBExceptionEnum_13",
            "ebg-egf-common")),
    LOGIN_CONNECTED_EXCEPTION(15, "login_connectedException", new MultiLangEnumBridge( "【等待登录响应阶段】报错","EBExceptionEnum_14",
            "ebg-egf-common")),
    LOGIN_PARSE_EXCEPTION(16, "login_parseException", new MultiLangEnumBridge( "【登录响应解析阶段】报错","EBExceptionEnum_15",
            "ebg-egf-common")),
    /**
     * Id 0 is the fallback that every lookup returns when nothing matches.
     */
    UNDEFINE_EXCEPTION(0, "undefineException",  new MultiLangEnumBridge( "未知报错","EBExceptionEnum_16","ebg-egf-common"));

    private int id;
    private String enName;
    /**
     * Holds a bridge rather than a string, so the label is loaded again on each getCnName call.
     */
    private MultiLangEnumBridge cnName;

    EBExceptionEnum(int id, String enName, MultiLangEnumBridge cnName) {
        this.id = id;
        this.enName = enName;
        this.cnName = cnName;
    }

    public int getId() {
        return id;
    }

    public String getCnName() {
        return cnName.loadKDString();
    }

    public String getEnName() {
        return enName;
    }

    /**
     * 根据ID获取异常枚举
     */
    public static EBExceptionEnum getEnumById(int id) {
        // Linear scan over values(); for example getEnumById(10) returns SIGN_CONNECTION_EXCEPTION
        // and getEnumById(99) returns UNDEFINE_EXCEPTION.
        for (EBExceptionEnum exception : EBExceptionEnum.values()) {
            if (exception.getId() == id) {
                return exception;
            }
        }
        return UNDEFINE_EXCEPTION;
    }

    /**
     * 根据异常英文名称获取异常枚举
     */
    public static EBExceptionEnum getEnumByEnName(String enName) {
        for (EBExceptionEnum exception : EBExceptionEnum.values()) {
            // Matching ignores case; a null enName matches no constant and falls through to
            // UNDEFINE_EXCEPTION.
            if (exception.getEnName().equalsIgnoreCase(enName)) {
                return exception;
            }
        }
        return UNDEFINE_EXCEPTION;
    }

    /**
     * 根据异常中文名称获取异常枚举
     */
    public static EBExceptionEnum getEnumByCnName(String cnName) {
        for (EBExceptionEnum exception : EBExceptionEnum.values()) {
            // Each iteration reloads the label through the bridge; matching ignores case, and a
            // null cnName yields UNDEFINE_EXCEPTION.
            if (exception.getCnName().equalsIgnoreCase(cnName)) {
                return exception;
            }
        }
        return UNDEFINE_EXCEPTION;
    }

    /**
     * 判断该状态是否属于连接异常
     *
     * @param state 网关状态码
     */
    public static boolean isConnectionException(int state) {
        // True only for ids 2, 3, 6, 7, 10, 11, 14 and 15, the connection and connected stages of
        // all four channels; pack, parse and 0 give false, so state 7 is true and state 8 is
        // false.
        return state == CONNECTION_EXCEPTION.getId() || state == CONNECTED_EXCEPTION.getId() ||
                state == PROXY_CONNECTION_EXCEPTION.getId() || state == PROXY_CONNECTED_EXCEPTION.getId() ||
                state == SIGN_CONNECTION_EXCEPTION.getId() || state == SIGN_CONNECTED_EXCEPTION.getId() ||
                state == LOGIN_CONNECTION_EXCEPTION.getId() || state == LOGIN_CONNECTED_EXCEPTION.getId();
    }
}
