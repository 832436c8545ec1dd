/*
 * Holds string keys for entities and forms. Most keys are prefixed aqap_, with smaller receipt_,
 * reconcil, note_, ebg_ and sch_ groups, and the Chinese comments give each key's purpose. As
 * interface fields they are implicitly public static final. Each is a string literal, so the
 * compiler inlines it into every user, and changing a value means recompiling those users. Values
 * are not checked for uniqueness, and a few names share one value.
 */
package kd.ebg.egf.common.entity.api;

public interface EntityKey {
    String ENTITY_KEY_BANKLIST = "aqap_bank_list";
    String ENTITY_KEY_BANK = "aqap_bank";
    /**
     * Several keys below start with this value (aqap_bank_login_inh, aqap_bank_login_config,
     * aqap_bank_login_rel), yet each names its own entity, so a prefix match on aqap_bank_login
     * would catch them all.
     */
    String ENTITY_KEY_BANKLOGIN = "aqap_bank_login";
    String ENTITY_KEY_BANKLOGIN_CONFIG_INH = "aqap_bank_login_inh";
    String ENTITY_KEY_BANKLOGIN_CONFIG_PAGE = "aqap_bankloginconfig_page";
    String ENTITY_KEY_BANKLOGIN_CONFIG = "aqap_bank_login_config";
    String ENTITY_KEY_BANKLOGIN_REL = "aqap_bank_login_rel";
    String ENTITY_KEY_BANK_CURRENCY = "aqap_bank_currency";
    String ENTITY_KEY_MAPPING_CURRENCY = "aqap_mapping_currency";

    String BANK_KEYWORDS_ENTITY = "aqap_bank_same_word";

    String ENTITY_KEY_ISO_CURRENCY = "aqap_iso_currency";

    String ENTITY_KEY_BANK_ACNT = "aqap_bank_acnt";
    String ENTITY_KEY_ACNT_BALANCE = "aqap_bank_acnt_balance";
    String ENTITY_KEY_BALANCE_REC_RECORD = "aqap_balance_rec_record";
    String ENTITY_KEY_BALANCE_REC_DETAIL = "aqap_balance_rec_detail";
    String ENTITY_KEY_BD_CERT = "aqap_bd_cert";
    String ENTITY_KEY_USER_CERT = "aqap_user_cert";
    /**
     * PLATEFORM is spelled this way in this constant name and the next, while both values use
     * platform; refer to the constants by these names.
     */
    String ENTITY_KEY_PLATEFORM_CERT = "aqap_platform_cert";
    String ENTITY_KEY_PLATEFORM_CERT_PAGE = "aqap_platform_cert_page";
    String ENTITY_KEY_AUTH = "aqap_auth";
    String ENTITY_KEY_CERT_MANAGE = "aqap_cert_manage";
    String ENTITY_KEY_CERT_PARSE = "aqap_cert_parse";
    String ENTITY_KEY_PROXY_BANK_LOGIN = "aqap_proxy_bank_login";
    /**
     * aqap_proxy_config and aqap_bank_proxy_config differ only by the bank_ segment, so mixing
     * them up silently selects the other entity.
     */
    String ENTITY_KEY_PROXY_CONFIG = "aqap_proxy_config";
    String ENTITY_KEY_BANK_PROXY_CONFIG = "aqap_bank_proxy_config";

    //银企直连操作记录
    String ENTITY_KEY_BANK_BUSINESS = "aqap_bank_business";
    //银企直连业务类型定义
    String ENTITY_KEY_BUSINESS_PROPERTY = "aqap_business_property";
    //对象属性映射
    String ENTITY_KEY_OBJECT_PROPERTIES= "aqap_object_properties";

    //业务系统基础信息
    String ENTITY_KEY_BD_BIZ_SYS = "aqap_bd_biz_sys";

    //租户基础信息
    String ENTITY_KEY_BL_TENANT = "aqap_bl_tenant";

    //客户实例登记表
    String ENTITY_KEY_INSTANCE_REG = "aqap_instance_reg";

    //银行账户交易明细
    String ENTITY_KEY_ACNT_DETAIL = "aqap_bank_acnt_detail";
    /**
     * A key separate from aqap_bank_acnt_detail above; the name says BD_DETAIL while the value
     * ends in detailinfo.
     */
    String ENTITY_KEY_BD_DETAIL = "aqap_bd_detailinfo";

    //明细新档案
    String ENTITY_KEY_SECOND_DETAILINFO = "aqap_second_detailinfo";

    //明细分档记录表
    String ENTITY_KEY_DETAIL_SYNC_RECORD = "aqap_detail_sync_record";

    //银行流水分析
    String ENTITY_KEY_SYNC_DETAIL = "aqap_sync_detail";

    //银企直连服务日志
    String ENTITY_KEY_BUSINESS_LOG = "aqap_business_log";

    //银企直连业务类型记录
    String ENTITY_KEY_BUSINESS_TYPE = "aqap_business_type";

    //日志查看界面
    String ENTITY_KEY_LOG_VIEW = "aqap_log_view";
    //支付路由
    String ENTITY_KEY_BD_PAY_ROUTE = "aqap_bd_pay_route";

    String ENTITY_KEY_BD_PAYMENT_HASH = "aqap_bd_payment_hash";

    String ENTITY_KEY_BD_PAYMENT_RECORD = "aqap_bd_payment_record";

    String ENTITY_KEY_BD_PAYMENT_TRACK = "aqap_bd_payment_track";

    String ENTITY_KEY_BD_LINKPAYMENTINFO = "aqap_bd_linkpaymentinfo";

    String ENTITY_KEY_BD_PAYMENTINFO = "aqap_bd_paymentinfo";

    /**
     * The value reads aqap_bd_detail_archive although the constant is named PAYMENTINFO_ARCHIVE,
     * so lookups must use the value as written rather than one derived from the name.
     */
    String ENTITY_KEY_BD_PAYMENTINFO_ARCHIVE = "aqap_bd_detail_archive";

    String ENTITY_KEY_BANK_REQ_RECORD = "aqap_bank_req_record";

    String ENTITY_KEY_LOGIN_LINK_CHECK = "aqap_login_link_check";

    /**
     * This key and the receipt keys that follow use the receipt_ prefix instead of aqap_; for
     * example, receipt_bank_login and aqap_bank_login are two distinct keys.
     */
    String ENTITY_KEY_RECEIPT_DETAIL = "receipt_detail";

    String ENTITY_KEY_RECEIPT_BUSINESS = "receipt_bank_business";

    String ENTITY_KEY_RECEIPT_BANK_LOGIN = "receipt_bank_login";

    String ENTITY_KEY_RECEIPT_DOWNLOAD_TASK = "receipt_download_task";

    /**
     * The five statistics keys here and below differ only in their suffix after stats_by_ (ac_mon,
     * ac_day, bk_day, day, bk_mon), so a wrong suffix picks another statistics entity.
     */
    String ENTITY_KEY_RECEIPT_STATISTICS_BY_ACANDMONTH = "receipt_stats_by_ac_mon";


    String ENTITY_KEY_RECEIPT_STATISTICS_BY_ACANDDAY = "receipt_stats_by_ac_day";


    String ENTITY_KEY_RECEIPT_STATISTICS_BY_BKANDDAY = "receipt_stats_by_bk_day";

    String ENTITY_KEY_RECEIPT_STATISTICS_BY_DAY = "receipt_stats_by_day";


    String ENTITY_KEY_RECEIPT_STATISTICS_BY_BKANDMONTH = "receipt_stats_by_bk_mon";

    String ENTITY_KEY_RECEIPT_INFO = "receipt_info";

    String ENTITY_KEY_RECEIPT_RESULT = "receipt_result";

    //回单-银行报文接收表
    String ENTITY_KEY_RECEIPT_JSON = "receipt_json";

    //回单-拉取回单成功记录
    String ENTITY_KEY_RECEIPT_TASK_CREATE = "receipt_task_create";

    //回单-回单匹配配置参数
    String ENTITY_KEY_RECEIPT_MATCH_PARAM = "receipt_bd_match_param";

    //回单-回单匹配规则配置
    String ENTITY_KEY_RECEIPT_MATCH_RULE = "receipt_bd_match_rule";

    //任务主界面
    String ENTITY_KEY_RECEIPT_TASK_NEED_CREATE = "receipt_task_need_create";

    //查询支付登记表
    String ENTITY_KEY_QUERY_PAY = "aqap_query_pay";

    //调度计划
    String ENTITY_KEY_SCH_SCHEDULE = "sch_schedule";

    //明细关键字分档
    String ENTITY_KEY_USE_KEY_WORD_INFO_KEY = "aqap_use_key_word";

    //明细分档
    String ENTITY_KEY_USE_KEY_WORD_ADD_KEY = "use_key_word_add";

    //银行接口
    String ENTITY_KEY_BANK_INTERFACE_KEY = "aqap_bank_interface";

    //关键字映射
    String ENTITY_KEY_USE_KEY_WORD_MAPPING_KEY = "aqap_use_key_word_mapping";

    //重复登录监控
    String ENTITY_KEY_BANK_monitor_KEY = "aqap_login_link_monitor";

    //重复登录监控配置
    String ENTITY_KEY_BANK_MONITOR_SETTING_KEY = "aqap_login_link_m_setting";

    //重复登录监控配置被监控账户
    String ENTITY_KEY_BANK_MONITOR_SETTING_ACNT_KEY = "aqap_bank_monitor_acnt";

    //重复登录监控明细
    String ENTITY_KEY_BANK_MONITOR_DETAIL_KEY = "aqap_login_link_m_detail";

    //结算银行关键字
    String SETT_BANK_KEYWORDS_ENTITY = "aqap_sett_bank_keywords";
    //同行关键字
    String SAME_BANK_KEYWORDS_ENTITY = "aqap_bank_same_word_bill";
    //CBS关键字
    String SAME_BANK_CBS_KEYWORDS_ENTITY = "aqap_bank_cbs_word_bill";

    //授权信息同步
    String ENTITY_KEY_LICENSE_DETAIL = "aqap_license_detail";
    //表单(验证CA功能设置)
    String ENTITY_KEY_AQAP_CERT_SETTING = "aqap_cert_setting";

    //验证CA功能设置
    String ENTITY_KEY_AQAP_OTHER_CERT_SETTING = "aqap_other_cert_setting";

    //表单(提醒消息)
    String ENTITY_KEY_AQAP_ALERT_MESSAGE = "aqap_alert_message";

    //数字证书序列号
    String ENTITY_KEY_AQAP_BANK_SERIAL_NO = "aqap_bank_serial_no";

    //数字证书配置信息
    String ENTITY_KEY_AQAP_BANK_CAFINFO = "bank_cafinfo";
    //实时流水表
    String ENTITY_KEY_AQAP_NEW_LOG = "aqap_new_log";
    //实时流水明细表
    String ENTITY_KEY_AQAP_LOG_DETAIL = "aqap_log_detail";
    //实时流水明细查询表
    String ENTITY_KEY_AQAP_LOG_DETAIL_QUERY = "aqap_log_detail_query";

    //离岸余额表
    String ENTITY_KEY_AQAP_OVERSEA_BALANCE = "aqap_oversea_balance";

    //离岸交易明细表
    String ENTITY_KEY_AQAP_OVERSEA_DETAIL = "aqap_oversea_detail";

    //授权文件表
    String ENTITY_KEY_AQAP_LICENSE_FILE = "aqap_license_file";

    //旧环境授权文件解析表
    String ENTITY_KEY_AQAP_OLD_LICENSE_PARSE = "aqap_old_license_parse";

    //融资登记数据表
    String ENTITY_KEY_AQAP_BD_FINANCING = "aqap_bd_financing";

    //融资档案分档记录表
    String ENTITY_KEY_AQAP_FINANC_SYNC_RECORD = "aqap_financ_sync_record";

    //融资明细流水
    String ENTITY_KEY_AQAP_FINANC_DETAIL = "aqap_financ_detail";
    //银企直连业务单据表
    String ENTITY_KEY_AQAP_BD_BUSINESS = "aqap_bd_business";

    //查询明细配置 主界面
    String ENTITY_KEY_AQAP_DETAIL_SETTING = "aqap_detail_setting";
    //查询明细补全
    String ENTITY_KEY_AQAP_DETAIL_COMPLETION = "aqap_detail_completion";

    //查询明细流水配置字段 列表
    String ENTITY_KEY_AQAP_DETAIL_FIELD_CONFIG = "aqap_detail_field_config";

    //实时流水明细表
    String ENTITY_KEY_AQAP_NEW_LOG_DETAIL = "aqap_new_log_detail";

    //业务流水表
    String ENTITY_KEY_AQAP_BIZ_LOG = "aqap_biz_log";

    //缺码账户表
    String ENTITY_KEY_EBG_CODE_LESS = "ebg_code_less";

    /**
     * ENTITY_KEY_JUDGING_CONDITIONS and ENTITY_KEY_JUDGINGS hold the same value, so either name
     * reaches the same entity.
     */
    String ENTITY_KEY_JUDGING_CONDITIONS = "ebg_judging_conditions";

    /**
     * Differs by one letter from ENTITY_KEY_JUDGING_CONDITION below, whose value
     * ebg_judging_condition is a separate key.
     */
    String ENTITY_KEY_JUDGINGS = "ebg_judging_conditions";

    //银行应用清单
    String ENTITY_KEY_BANK_APP_LIST = "note_bank_app_list";

    //判定条件查询
    String ENTITY_KEY_JUDGING_CONDITION = "ebg_judging_condition";

    //银行接口服务查询
    String ENTITY_KEY_JUDGING_CONDITION1 = "note_judging_condition1";

    //组装响应报文返回：
    String ENTITY_KEY_JUDGING_RSP = "note_judging_rsp";

    //应用扩展字段设计：
    String ENTITY_KEY_EBG_FIELD = "note_ebg_field";

    //字段类型表格
    String ENTITY_KEY_EBG_FIELD_TYPE = "note_ebg_field_type";

    //导入参数
    String ENTITY_KEY_IMPORT_PARAM = "note_import_param";

    //应付票据
    String ENTITY_KEY_NOTE_PAYABLE = "note_payable";

    //应收票据
    String ENTITY_KEY_NOTE_RECEIVABLE = "note_receivable";

    /**
     * Same value as BANK_KEYWORDS_ENTITY; SAME_BANK_KEYWORDS_ENTITY is a different key, since its
     * value adds _bill.
     */
    String ENTITY_SAME_KEY = "aqap_bank_same_word";

    //票据业务-网关路由管理
    String ENTITY_KEY_EBG_CODE_LESS_ROUTE = "note_route_manage";

    //回单连接监控
    String ENTITY_KEY_RECEIPT_CONNECT_MONITOR = "receipt_connect_monitor";

    //回单连接监控配置
    String ENTITY_KEY_RECEIPT_CONNECT_MONITOR_SETTING = "receipt_c_monitor_setting";

    //自动拉取回单统计时间设置
    String ENTITY_KEY_RECEIPT_AUTO_CHECK_SETT = "receipt_auto_check_sett";

    //回单缺失任务
    String ENTITY_KEY_RECEIPT_TASK_DEFECT = "receipt_task_defect";
    /**
     * The value uses sta rather than the stats used by the receipt_stats_by_ keys above, so a
     * search for stats will not find it.
     */
    String ENTITY_KEY_RECEIPT_DEFECT_STA_BY_MON = "receipt_defect_sta_by_mon";

    String ENTITY_KEY_RECEIPT_MATCH_UPDATE = "receipt_match_update";
    //回单业务-银行对账单文件下载表
    String ENTITY_KEY_RECONCILIATION_DOWNLOAD_TASK = "reconcilia_download_task";

    //回单-银行对账单电子档案汇总
    String ENTITY_KEY_RECONCILIATION_DOWNLOAD_DETAIL = "reconciliation_detail";

    //对账单任务生成统计
    String ENTITY_KEY_RECONCIL_TASK_CREATE = "reconcil_task_create";

    //银企隐私日志表
    String ENTITY_KEY_AQAP_LOG_PRIVACY = "aqap_log_privacy";

    //日志过滤配置表
    String ENTITY_KEY_AQAP_LOG_FILTER_CONFIG = "aqap_log_filter_config";
    //融资线上申请
    String ENTITY_KEY_AQAP_OPEN_CERDIT = "aqap_open_credit";

    //银企直连长任务登记表
    String ENTITY_KEY_BIZ_TASK_ENTITY = "aqap_biz_task";

    //记录上次拉取成功的时间
    String ENTITY_LASTPAGE = "lastpage_entity";

    /**
     * These last two keys use the ebg_ prefix and drop the ENTITY_KEY_ naming; both start with
     * ebg_page_ and differ only in the final word.
     */
    String EBG_PAGE_SCHEME = "ebg_page_scheme";

    String EBG_PAGE_PARAM = "ebg_page_param";
}
