/*
 * Lists the metadata configuration pages. Each page has a page id name, a localized title, a group
 * ("ebg" or "receipt"), a sort position and a localized remark. The static lookups scan values()
 * for a matching page id and return a fallback when none matches. This lets callers order and
 * label pages from a stored id.
 */
package kd.ebg.egf.common.framework.meta;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * 提供元数据配置
 */
public enum MetaDataConfigType {

    //基础配置页面 id
    BASE_CONFIG("base_config"
            , new MultiLangEnumBridge("基础连接配置", "MetaDataConfigType_0", "ebg-egf-common")
            , "ebg"
            ,1,""),
    //其他配置页面 id
    EXTRA_CONFIG("extra_config",
            new MultiLangEnumBridge("其他配置", "MetaDataConfigType_1", "ebg-egf-common"),
            "ebg",54, ""),
    //网银登录配置页面 id
    BANKS_CONFIG("banks_config",
            new MultiLangEnumBridge("网银登录配置", "MetaDataConfigType_2", "ebg-egf-common"),
            "ebg"
            ,3,new MultiLangEnumBridge("网银登录配置的参数由银行提供", "MetaDataConfigType_3", "ebg-egf-common")),
    //代理程序配置页面 id 
    PROXY_CONFIG("proxy_config",
            new MultiLangEnumBridge("金蝶前置代理配置", "MetaDataConfigType_4", "ebg-egf-common"),
            "ebg"
            ,2,new MultiLangEnumBridge("下载交易明细或使用代发等功能时需要使用到代理程序。由金蝶提供安装包，安装后需要启用对应银行的端口，" +
            "并配置到下方的金蝶代理服务端口号内。", "MetaDataConfigType_5", "ebg-egf-common")),
    //证书密钥配置页面 id
    PGP_CONFIG("pgp_config",
            new MultiLangEnumBridge("证书密钥配置", "MetaDataConfigType_6", "ebg-egf-common"),
            "ebg"
            ,4,""),
    //专属前置机配置页面 id
    EXCLUSIVE_CONFIG("exclusive_config",
            new MultiLangEnumBridge("专属前置机配置", "MetaDataConfigType_7", "ebg-egf-common"),
            "ebg"
            ,6,""),
    //回单获取方式配置页面 id
    RECEIPT_ACHIEVEWAY_CONFIG("receipt_achieveway_config",
            new MultiLangEnumBridge("回单获取方式配置", "MetaDataConfigType_8", "ebg-egf-common"),
            "receipt"
            ,7,""),
    //回单业务配置页面 id
    RECEIPT_CONFIG("receipt_config",
            new MultiLangEnumBridge("回单业务配置", "MetaDataConfigType_9", "ebg-egf-common"),
            "receipt"
            ,8,""),
    //ftp/sftp配置页面 id
    SFTP_CONFIG("sftp_config",
            new MultiLangEnumBridge("银行SFTP配置", "MetaDataConfigType_10", "ebg-egf-common"),
            "ebg"
            ,9,""),
    //对账单配置页面 id
    RECONCILIATION_CONFIG("reconciliation_config",
            new MultiLangEnumBridge("对账单配置", "MetaDataConfigType_11", "ebg-egf-common"),
            "receipt"
            ,10,""),
    //电票连接配置页面 id
    NOTE_CONFIG("note_config",
            new MultiLangEnumBridge("电票连接配置", "MetaDataConfigType_12", "ebg-egf-common"),
            "ebg"
            ,11,""),
    //附件sftp配置页面 id
    ATTACHMENT_SFTP_CONFIG("attachment_sftp_config",
            new MultiLangEnumBridge("SFTP配置", "MetaDataConfigType_13", "ebg-egf-common"),
            "ebg"
            ,12,new MultiLangEnumBridge("跨境付款附件上传使用", "MetaDataConfigType_14", "ebg-egf-common")),
    DEVICE_CONFIG("device_config",
            new MultiLangEnumBridge("服务设备信息", "MetaDataConfigType_15", "ebg-egf-common"),
            "ebg"
            ,13,""),
   ;

    private String name;
    /**
     * Group the page belongs to. Every constant uses either "ebg" or "receipt".
     */
    private String type;
    /**
     * Title kept as a bridge and resolved to text on each getDesc() call.
     */
    private MultiLangEnumBridge desc;
    /**
     * Display order, which need not follow declaration order. For example, PROXY_CONFIG (2) sorts
     * before BANKS_CONFIG (3), and EXTRA_CONFIG (54) sorts after every other page.
     */
    private int sort;
    /**
     * Never null, because the second constructor wraps plain string remarks, empty ones included.
     */
    private MultiLangEnumBridge remark;


    /**
     * Used by pages whose remark is itself a localized bridge with its own resource id.
     */
    MetaDataConfigType(String name, MultiLangEnumBridge desc, String type, int sort, MultiLangEnumBridge remark) {
        this.name = name;
        this.desc = desc;
        this.type=type;
        this.sort=sort;
        this.remark = remark;
    }
    /**
     * Used by pages given a plain string remark, usually empty. The text is wrapped with an empty
     * resource id and a null project, so getRemark() always has a bridge to load.
     */
    MetaDataConfigType(String name, MultiLangEnumBridge desc, String type, int sort, String remark) {
        this.name = name;
        this.desc = desc;
        this.type=type;
        this.sort=sort;
        this.remark = new MultiLangEnumBridge(remark, "", null);
    }
    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc.loadKDString();
    }

    public String getType() {
        return type;
    }

    public int getSort() {
        return sort;
    }

    public String getRemark() {
        return remark.loadKDString();
    }



    /**
     * Matches the page id case-insensitively. An unknown or null name returns 999, which places it
     * after every defined page, since the largest defined sort is 54.
     */
    public static int getSortByName(String name){
        for (MetaDataConfigType configType : values()) {
            if (configType.getName().equalsIgnoreCase(name)) {
                return configType.getSort();
            }
        }
        return 999;
    }

    /**
     * Matches case-insensitively and returns the localized title, or an empty string when no page
     * matches.
     */
    public static String getDescByName(String name){
        for (MetaDataConfigType type : values()){
            if(type.getName().equalsIgnoreCase(name)){
                return type.getDesc();
            }
        }
       return "";
    }

    /**
     * Matches case-insensitively and returns the group, or an empty string for an unknown id.
     */
    public static String getTypeByName(String name){
        for (MetaDataConfigType type : values()){
            if(type.getName().equalsIgnoreCase(name)){
                return type.getType();
            }
        }
        return "";
    }

    /**
     * Unlike the other lookups this match is case-sensitive. "BASE_CONFIG" finds nothing here,
     * although getSortByName accepts it. An unmatched id gives an empty string.
     */
    public static String getRemarkByName(String name){
        for (MetaDataConfigType type : values()){
            if(type.getName().equals(name)){
                return type.getRemark();
            }
        }
        return "";
    }

}
