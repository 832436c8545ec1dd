/*
 * Collects the option values and labels for platform drop-down and switch settings. Stored codes
 * are plain strings. Each display label appears either as a static method that resolves the text
 * when called, or as a MultiLangEnumBridge constant that holds the same text, key and resource
 * group for later resolution. The groups cover receipt retrieval, verification-code delivery,
 * yes/no and on/off switches, receipt formats, business names, upload destinations, receipt check
 * keys and entry filters. Interface fields are implicitly public static final.
 */
package kd.ebg.egf.common.constant;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/***********************************************************
 *  平台下拉框选项值
 */
public interface PropertiesOptions {

    /**
     * select box 回单获取方式
     */
    static String getRemoteSftpAchieve() {
        // Loaded on each call; it shares key PropertiesOptions_0 with REMOTE_SFTP_ACHIEVE_NAME, so
        // the two must change together.
        return ResManager.loadKDString("远程SFTP获取", "PropertiesOptions_0", "ebg-egf-common");
    }

    /**
     * Stored option value for SFTP retrieval; REMOTE_SFTP_ACHIEVE_NAME is its label.
     */
    String REMOTE_SFTP_ACHIEVE = "sftp";

    MultiLangEnumBridge REMOTE_SFTP_ACHIEVE_NAME = new MultiLangEnumBridge("远程SFTP获取",
            "PropertiesOptions_0", "ebg-egf-common");

    static String getFrontProxy() {
        return ResManager.loadKDString("前置机代理获取", "PropertiesOptions_1", "ebg-egf-common");
    }
    /**
     * Label for FRONT_PROXY, using key PropertiesOptions_1 like getFrontProxy.
     */
    MultiLangEnumBridge FRONT_PROXY_NAME = new MultiLangEnumBridge("前置机代理获取",
            "PropertiesOptions_1", "ebg-egf-common");

    /**
     * clickText 文本框
     * 银企联工具服务->安全配置
     */
    String FRONT_PROXY = "bank_login";

    /*************************************************************************************************/

    // 接口中登陆错误凭证的获取方式
    // 选择框的第一个选项值是mobile时赋予短信授权验证码
    String MOBILE = "mobile";

    MultiLangEnumBridge MOBILE_DESC = new MultiLangEnumBridge("手机短信",
            "PropertiesOptions_2", "ebg-egf-common");

    // 选择框的第二个选项值是email时赋予邮箱授权验证码
    String EMAIL = "email";

    MultiLangEnumBridge EMAIL_DESC = new MultiLangEnumBridge("邮箱",
            "PropertiesOptions_3", "ebg-egf-common");

    /*************************************************************************************************/

    // 银企联工具服务->开关选项
    static String getYes() {
        // Returns the yes text right away, while YES_NAME keeps the same key for later loading.
        return ResManager.loadKDString("是", "PropertiesOptions_4", "ebg-egf-common");
    }

    MultiLangEnumBridge YES_NAME = new MultiLangEnumBridge("是",
            "PropertiesOptions_4", "ebg-egf-common");

    static String getNo() {
        return ResManager.loadKDString("否", "PropertiesOptions_5", "ebg-egf-common");
    }

    MultiLangEnumBridge NO_NAME = new MultiLangEnumBridge("否",
            "PropertiesOptions_5", "ebg-egf-common");

    /**
     * Switch values are the strings "true" and "false", so they compare as text, not as booleans;
     * YES_NAME and NO_NAME label them.
     */
    String YES = "true";
    String NO = "false";

    MultiLangEnumBridge OFF_NAME = new MultiLangEnumBridge("关闭",
            "PropertiesOptions_6", "ebg-egf-common");
    MultiLangEnumBridge ON_NAME = new MultiLangEnumBridge("开启",
            "PropertiesOptions_7", "ebg-egf-common");

    /**
     * On/off pair for switches, labelled by ON_NAME and OFF_NAME.
     */
    String OFF = "off";
    String ON = "on";

    /*************************************************************************************************/

    /**
     * 回单  按银行账号自动获取回单  银企联工具服务->将返回回单上传到eas服务器目录  银企联工具服务->系统回单保存API
     * 回单与eas系统  相同接口名  区分下面
     */
    String RECEIPT_FORMAT = "RECEIPT_FORMAT";  // 参数key
    /**
     * Values of the RECEIPT_FORMAT parameter.
     */
    String FILE = "FILE";
    String XML = "XML";

    /*************************************************************************************************/

    String RECEIPT_BIZ_NAME = "receipt";
    String RECEIPT_QUERY_BIZ_NAME = "queryReceipt";
    String RECONCILIATION_BIZ_NAME = "reconciliation";

    /**
     * Holds the same string as BALANCE_RECONCILIATION_QUERY, so both constants name one thing.
     */
    String BALANCE_RECONCILIATION_QUERY_BIZ_NAME = "balanceReconciliationQuery";
    String BALANCE_RECONCILIATION_BIZ_NAME = "balanceReconciliation";

    /*************************************************************************************************/

    // 配置文件上传获取方式
    // 余额对账 & 回单
    static String getUploadWayCangqiong() {
        return ResManager.loadKDString("苍穹文件服务", "PropertiesOptions_8", "ebg-egf-common");
    }

    /**
     * Label keys PropertiesOptions_8 and _9 match the two getter methods, one for each upload
     * destination.
     */
    MultiLangEnumBridge UPLOAD_WAY_CANGQIONG = new MultiLangEnumBridge("苍穹文件服务",
            "PropertiesOptions_8", "ebg-egf-common");

    static String getUploadWayKingdeeCloud() {
        return ResManager.loadKDString("金蝶云盘", "PropertiesOptions_9", "ebg-egf-common");
    }

    MultiLangEnumBridge UPLOAD_WAY_KINGDEE_CLOUD = new MultiLangEnumBridge("金蝶云盘",
            "PropertiesOptions_9", "ebg-egf-common");

    /*************************************************************************************************/

    /**
     * 获取回单前校验是否存在回单
     * 判断回单是否重复
     */
    String IS_RECEIPT_CHECK = "IS_RECEIPT_CHECK";

    // 自动重试获取回单
    String IS_AUTO_RETRY_DOWNLOAD = "IS_AUTO_RETRY_DOWNLOAD";

    // 接口配置里的银企联工具服务
    // bank is support reconciliation？
    String IS_SUPPORT_RECONCILIATION = "isSupportReconciliation";

    // 银企联工具服务->系统回单保存API url backgroundform
    String SYSTEM_RECEIPT_API = "SYSTEM_RECEIPT_API";

    // 定时对账
    String BALANCE_RECONCILIATION = "banlanceReconciliate";

    // 余额对账查询
    String BALANCE_RECONCILIATION_QUERY = "balanceReconciliationQuery";

    String BALANCE_RECONCILIATION_QUERYPAGE = "balanceReconciliationQueryPage";

    /*************************************************************************************************/

    // 单据分录过滤的常量
    MultiLangEnumBridge ALL_NAME = new MultiLangEnumBridge("全部",
            "PropertiesOptions_10", "ebg-egf-common");
    /**
     * Entry filter labels; their keys continue the numbering, from PropertiesOptions_10 to _12.
     */
    MultiLangEnumBridge PRINT_NAME = new MultiLangEnumBridge("已打印",
            "PropertiesOptions_11", "ebg-egf-common");
    MultiLangEnumBridge UNPRINT_NAME = new MultiLangEnumBridge("未打印",
            "PropertiesOptions_12", "ebg-egf-common");

}
