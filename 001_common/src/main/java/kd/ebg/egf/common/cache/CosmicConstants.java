/*
 * Gathers shared constants. They cover status and enable codes, bank login config kinds, business
 * type codes, flags for detail records, message source codes, display colours, default rule keys
 * with the parameter keys used for default matching, and archive file extensions. Most values are
 * plain literals compared against stored codes, so changing one changes which stored data matches.
 * The label constants are instead read from the ebg-egf-common resource bundle through ResManager.
 * As interface fields, they are initialized once, when the interface is first used, and keep that
 * text afterwards.
 */
package kd.ebg.egf.common.cache;

import kd.bos.dataentity.resource.ResManager;

public interface CosmicConstants {

    String STATUS_AUDITED = "C";

    String ENABLE_ENABLE = "1";

    String ENABLE_DISABLE = "0";

    /**
     * A single space character.
     */
    char emptySplit = ' ';

    /**
     * Short code e, kept separate from the append character below.
     */
    String MATCH_EMPTY = "e";

    char MATCH_APPEND_CHAR = '-';


    String BANK_LOGIN_CONFIG_TYPE_MASTER = "0";

    String BANK_LOGIN_CONFIG_TYPE_EXCLUSIVE = "1";


    /**
     * Each label is looked up by its resource key. The keys do not follow field order (_5 is used
     * here while _4 belongs to ALERT_TYPE_MOBILE), so each key must match its bundle entry
     * exactly.
     */
    String BANK_LOGIN_REL_CONFIG_TYPE_PAY = ResManager.loadKDString("仅支付", "CosmicConstants_0", "ebg-egf-common", new Object[0]);
    String BANK_LOGIN_REL_CONFIG_TYPE_BALANCE = ResManager.loadKDString("仅查询余额", "CosmicConstants_1", "ebg-egf-common", new Object[0]);
    String BANK_LOGIN_REL_CONFIG_TYPE_DETAIL = ResManager.loadKDString("仅查询交易明细", "CosmicConstants_2", "ebg-egf-common", new Object[0]);
    String BANK_LOGIN_REL_CONFIG_TYPE_NOTE = ResManager.loadKDString("仅电票", "CosmicConstants_3", "ebg-egf-common", new Object[0]);
    String BANK_LOGIN_REL_CONFIG_TYPE_CREDIT = ResManager.loadKDString("仅信用证", "CosmicConstants_5", "ebg-egf-common", new Object[0]);


    String BUSINESS_TYPE_PAY = "pay";
    String BUSINESS_TYPE_QUERY = "query";
    String BUSINESS_TYPE_BALANCE = "query_balance";
    String BUSINESS_TYPE_DETAIL = "query_detail";
    String BUSINESS_TYPE_CREDIT = "credit";
    String BUSINESS_TYPE_NOTE = "note";

    String DETAIL_IS_CONFIRM_N = "0";
    String DETAIL_IS_CONFIRM_Y = "1";

    /**
     * These are boxed Integer values rather than int.
     */
    Integer DETAIL_IS_KEY_REPEAT_Y = 1;
    Integer DETAIL_IS_KEY_REPEAT_N = 0;
    /*** 标志话单是否钟处理完毕（余额核对和话单补录完毕标记位） */
    Integer DETAIL_RECORD_IS_COMPLETED = 0; // 话单记录处理完毕 /初始化默认值
    Integer DETAIL_RECORD_NOT_COMPLETED = 1; // 话单记录未处理完毕
    Integer DETAIL_RECORD_BC_COMPLETED = 2; // 话单补录处理完毕

    /**
     * Upper limit of 3 on compensation attempts for detail records.
     */
    Integer DETAIL_COMPENSATION_MAX_COUNT= 3;

    String MESSAGE_SOURCE_CERT = "1";

    String MESSAGE_SOURCE_BANKLOGIN = "2";

    String MESSAGE_SOURCE_DETAIL = "5";

    String ALERT_TYPE_MOBILE = ResManager.loadKDString("手机短信", "CosmicConstants_4", "ebg-egf-common", new Object[0]);

    /**
     * Colours are six-digit hex RGB strings with a leading hash.
     */
    String COSMIC_COLOR_SUCCESS = "#1BA854";

    String COSMIC_COLOR_FAIL = "#FB2323";




    /**
     * Unlike the lower-case business type codes above, these values are upper case.
     */
    String BUSINESS_TYPE_FINANCING = "FINANCING";
    String BUSINESS_DETAIL_FINANCING = "FINANCING_DETAIL";

    /**
     * 支付业务流转配置排序字段分隔符
     */
    String SORT_FIELD_SPLIT = "|";

    /**
     * 支付对账规则
     */
    String RECEIPT_RULE_DEFAULT_KEY = "receipt_default";
    /**
     * 支付匹配规则
     */
    String TRADE_RULE_DEFAULT_KEY = "trade_default";
    /**
     * 默认勾对支付参数KEY
     */
    String[] DEFAULT_MATCH_RULE_PARAM_KEY_ARRAY = {
            "accNo",
            "oppAccNo",
            "transDate",
            "Amount",
            "cdFlag",
            "serialNo"};

    /**
     * Each extension includes its leading dot, so it can be compared directly against the end of a
     * file name.
     */
    String ZIP = ".zip";
    String RAR = ".rar";
    String GZ = ".gz";

}
