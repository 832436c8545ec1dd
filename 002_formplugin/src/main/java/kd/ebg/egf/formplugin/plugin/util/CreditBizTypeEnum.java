/*
 * Defines three letter-of-credit business types: query, combined opening and received-documents
 * query. Each pairs a code string with a multilingual name that getName loads through the bridge
 * on every call.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum CreditBizTypeEnum {
    /**
     * 信用证查询
     */
    CREDIT_QUERY("queryCredit", new MultiLangEnumBridge("信用证查询", "CreditBizTypeEnum_0", "ebg-egf-formplugin")),
    /**
     * 信用证综合
     */
    CREDIT_OPEN("openCredit", new MultiLangEnumBridge("信用证综合", "CreditBizTypeEnum_1", "ebg-egf-formplugin")),
    /**
     * 到单查询
     */
    CREDIT_QUERY_RECEIVED("queryCreditReceived", new MultiLangEnumBridge("到单查询", "CreditBizTypeEnum_2", "ebg-egf-formplugin"));

    private String bizType;

    private MultiLangEnumBridge name;

    CreditBizTypeEnum(String bizType, MultiLangEnumBridge name) {
        this.bizType = bizType;
        this.name = name;
    }

    /**
     * Returns the code string, e.g. "openCredit" for CREDIT_OPEN.
     */
    public String getBizType() {
        return bizType;
    }

    public String getName() {
        return this.name.loadKDString();
    }
}
