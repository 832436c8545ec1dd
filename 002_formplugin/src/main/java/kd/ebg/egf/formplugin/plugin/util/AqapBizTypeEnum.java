/*
 * Defines two business types, balance query and detail query, each pairing a code string with a
 * multilingual name; getName asks the bridge for the text on every call rather than storing a
 * string.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum AqapBizTypeEnum {

    /**
     * 余额查询
     */
    BALANCE_QUERY("balance", new MultiLangEnumBridge("余额查询", "AqapBizTypeEnum_0", "ebg-egf-formplugin")),
    /**
     * 明细查询
     */
    DETAIL_QUERY("detail", new MultiLangEnumBridge("明细查询", "AqapBizTypeEnum_1", "ebg-egf-formplugin"));

    private String bizType;

    private MultiLangEnumBridge name;

    AqapBizTypeEnum(String bizType, MultiLangEnumBridge name) {
        this.bizType = bizType;
        this.name = name;
    }

    public String getBizType() {
        return bizType;
    }

    public String getName() {
        return this.name.loadKDString();
    }
}
