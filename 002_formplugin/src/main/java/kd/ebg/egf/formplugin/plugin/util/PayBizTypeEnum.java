/*
 * Holds the single payment business type: the code "pay", returned by getBizType, together with a
 * localized label that getName loads through the bridge on each call.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum PayBizTypeEnum {
    PAY("pay", new MultiLangEnumBridge("付款", "PayBizTypeEnum_0", "ebg-egf-formplugin"));

    private String bizType;
    private MultiLangEnumBridge name;

    PayBizTypeEnum(String bizType, MultiLangEnumBridge name) {
        this.bizType = bizType;
        this.name = name;
    }

    public String getBizType() {
        return bizType;
    }

    public String getName() {
        return name.loadKDString();
    }

}
