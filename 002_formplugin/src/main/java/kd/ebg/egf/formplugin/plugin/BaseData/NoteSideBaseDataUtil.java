/*
 * Builds two fixed lookup tables that turn a localized display label into a field name, one for
 * the request side and one for the response side. Both maps are filled once in the static
 * initializer when the class is first used. Each label is therefore resolved through
 * ResManager.loadKDString in whatever language is current at that moment, and it stays that way
 * for as long as the class is loaded. Callers read the tables only through the two static getters,
 * which hand out the shared maps themselves.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class NoteSideBaseDataUtil {
    /**
     * Keyed by the label text that loadKDString returns, not by the resource id, so a lookup must
     * pass the label exactly as it was resolved; values are field names such as accno or noteNo.
     */
    private static Map<String,String> sideBaseDataRequest=new HashMap<>();//向下签名类形参映射-请求
    /**
     * Same label-to-field-name shape as the request map, but a separate table: a label present in
     * only one map is not found in the other, e.g. 签收日期 exists only here.
     */
    private static Map<String,String> sideBaseDataResponse=new HashMap<>();//向下签名类形参映射-响应
    static {
        // The resource ids are not in numeric order (_52 first, _53 last); this has no effect,
        // since HashMap keeps no insertion order and code that iterates the map sees entries in
        // hash order.
        sideBaseDataRequest.put(ResManager.loadKDString("账号", "NoteSideBaseDataUtil_52", "ebg-egf-formplugin"), "accno");
        sideBaseDataRequest.put(ResManager.loadKDString("票据号", "NoteSideBaseDataUtil_0", "ebg-egf-formplugin"), "noteNo");
        sideBaseDataRequest.put(ResManager.loadKDString("子区间号", "NoteSideBaseDataUtil_1", "ebg-egf-formplugin"), "subRange");
        sideBaseDataRequest.put(ResManager.loadKDString("金额", "NoteSideBaseDataUtil_2", "ebg-egf-formplugin"), "amount");
        sideBaseDataRequest.put(ResManager.loadKDString("票据类型", "NoteSideBaseDataUtil_3", "ebg-egf-formplugin"), "draftType");
        sideBaseDataRequest.put(ResManager.loadKDString("申请人名称", "NoteSideBaseDataUtil_4", "ebg-egf-formplugin"), "applicantAcName");
        sideBaseDataRequest.put(ResManager.loadKDString("申请人账号", "NoteSideBaseDataUtil_5", "ebg-egf-formplugin"), "applicantAcNo");
        sideBaseDataRequest.put(ResManager.loadKDString("申请人银行名称", "NoteSideBaseDataUtil_6", "ebg-egf-formplugin"), "applicantBankName");
        sideBaseDataRequest.put(ResManager.loadKDString("申请人行号", "NoteSideBaseDataUtil_7", "ebg-egf-formplugin"), "applicantBankCnaps");
        sideBaseDataRequest.put(ResManager.loadKDString("处理机构", "NoteSideBaseDataUtil_8", "ebg-egf-formplugin"), "disposeORG");
        sideBaseDataRequest.put(ResManager.loadKDString("申请日期", "NoteSideBaseDataUtil_9", "ebg-egf-formplugin"), "applicationDate");
        sideBaseDataRequest.put(ResManager.loadKDString("业务编号", "NoteSideBaseDataUtil_10", "ebg-egf-formplugin"), "businessCode");
        sideBaseDataRequest.put(ResManager.loadKDString("银行参考号", "NoteSideBaseDataUtil_11", "ebg-egf-formplugin"), "bankRefKey");
        sideBaseDataRequest.put(ResManager.loadKDString("银行参考日期", "NoteSideBaseDataUtil_12", "ebg-egf-formplugin"), "bankRefDate");
        sideBaseDataRequest.put(ResManager.loadKDString("币种", "NoteSideBaseDataUtil_13", "ebg-egf-formplugin"), "currency");
        sideBaseDataRequest.put(ResManager.loadKDString("票据出票日期", "NoteSideBaseDataUtil_14", "ebg-egf-formplugin"), "issueDate");
        sideBaseDataRequest.put(ResManager.loadKDString("票据到期日期", "NoteSideBaseDataUtil_15", "ebg-egf-formplugin"), "dueDate");
        sideBaseDataRequest.put(ResManager.loadKDString("票据状态", "NoteSideBaseDataUtil_16", "ebg-egf-formplugin"), "noteStatus");
        sideBaseDataRequest.put(ResManager.loadKDString("转让标记", "NoteSideBaseDataUtil_17", "ebg-egf-formplugin"), "transferFlag");
        sideBaseDataRequest.put(ResManager.loadKDString("发票号码", "NoteSideBaseDataUtil_18", "ebg-egf-formplugin"), "invoiceNumer");
        sideBaseDataRequest.put(ResManager.loadKDString("协议号码", "NoteSideBaseDataUtil_19", "ebg-egf-formplugin"), "contractNumber");
        sideBaseDataRequest.put(ResManager.loadKDString("摘要", "NoteSideBaseDataUtil_20", "ebg-egf-formplugin"), "explain");
        // The field name remark is also a value in the response map, under the different label
        // 备注信息, so the same field name can be reached from both tables.
        sideBaseDataRequest.put(ResManager.loadKDString("备注", "NoteSideBaseDataUtil_21", "ebg-egf-formplugin"), "remark");
        sideBaseDataRequest.put(ResManager.loadKDString("上一持票人名称", "NoteSideBaseDataUtil_22", "ebg-egf-formplugin"), "preHolderName");
        sideBaseDataRequest.put(ResManager.loadKDString("出票人账号", "NoteSideBaseDataUtil_23", "ebg-egf-formplugin"), "drawerAccNo");
        sideBaseDataRequest.put(ResManager.loadKDString("出票人户名", "NoteSideBaseDataUtil_24", "ebg-egf-formplugin"), "drawerAccName");
        sideBaseDataRequest.put(ResManager.loadKDString("出票人银行名", "NoteSideBaseDataUtil_25", "ebg-egf-formplugin"), "drawerBankName");
        sideBaseDataRequest.put(ResManager.loadKDString("出票人行号", "NoteSideBaseDataUtil_26", "ebg-egf-formplugin"), "drawerCnapsCode");
        sideBaseDataRequest.put(ResManager.loadKDString("承兑人账号", "NoteSideBaseDataUtil_27", "ebg-egf-formplugin"), "acceptorAccNo");
        sideBaseDataRequest.put(ResManager.loadKDString("承兑人户名", "NoteSideBaseDataUtil_28", "ebg-egf-formplugin"), "acceptorAccName");
        sideBaseDataRequest.put(ResManager.loadKDString("承兑人银行名", "NoteSideBaseDataUtil_29", "ebg-egf-formplugin"), "acceptorBankName");
        sideBaseDataRequest.put(ResManager.loadKDString("承兑人行号", "NoteSideBaseDataUtil_30", "ebg-egf-formplugin"), "acceptorCnapsCode");
        sideBaseDataRequest.put(ResManager.loadKDString("收款人账号", "NoteSideBaseDataUtil_31", "ebg-egf-formplugin"), "payeeAccNo");
        sideBaseDataRequest.put(ResManager.loadKDString("收款人户名", "NoteSideBaseDataUtil_32", "ebg-egf-formplugin"), "payeeAccName");
        sideBaseDataRequest.put(ResManager.loadKDString("收款人银行名", "NoteSideBaseDataUtil_33", "ebg-egf-formplugin"), "payeeBankName");
        sideBaseDataRequest.put(ResManager.loadKDString("收款人行号", "NoteSideBaseDataUtil_34", "ebg-egf-formplugin"), "payeeCnapsCode");
        sideBaseDataRequest.put(ResManager.loadKDString("持票人账号", "NoteSideBaseDataUtil_35", "ebg-egf-formplugin"), "holderAccNo");
        sideBaseDataRequest.put(ResManager.loadKDString("持票人银行名", "NoteSideBaseDataUtil_36", "ebg-egf-formplugin"), "holderBankName");
        sideBaseDataRequest.put(ResManager.loadKDString("持票人行号", "NoteSideBaseDataUtil_37", "ebg-egf-formplugin"), "holderCnapsCode");
        sideBaseDataRequest.put(ResManager.loadKDString("票据分包流转允许标志", "NoteSideBaseDataUtil_38", "ebg-egf-formplugin"), "grdBag");
        sideBaseDataRequest.put(ResManager.loadKDString("子票区间开始序号", "NoteSideBaseDataUtil_39", "ebg-egf-formplugin"), "startNo");
        sideBaseDataRequest.put(ResManager.loadKDString("子票区间结束序号", "NoteSideBaseDataUtil_40", "ebg-egf-formplugin"), "endNo");
        sideBaseDataRequest.put(ResManager.loadKDString("票据流通标志", "NoteSideBaseDataUtil_41", "ebg-egf-formplugin"), "cirStatus");
        // All three reserved fields exist here, while the response map carries only reserved2.
        sideBaseDataRequest.put(ResManager.loadKDString("预留字段1", "NoteSideBaseDataUtil_42", "ebg-egf-formplugin"), "reserved1");
        sideBaseDataRequest.put(ResManager.loadKDString("预留字段2", "NoteSideBaseDataUtil_43", "ebg-egf-formplugin"), "reserved2");
        sideBaseDataRequest.put(ResManager.loadKDString("预留字段3", "NoteSideBaseDataUtil_44", "ebg-egf-formplugin"), "reserved3");
        // This is a second label for subRange alongside 子区间号 above, so two keys give the same
        // value and a reverse lookup from field name to label is not unique for subRange.
        sideBaseDataRequest.put(ResManager.loadKDString("子票区间", "NoteSideBaseDataUtil_53", "ebg-egf-formplugin"), "subRange");//追加子票区间

        sideBaseDataResponse.put(ResManager.loadKDString("发起方名称", "NoteSideBaseDataUtil_45", "ebg-egf-formplugin"), "initiatorName");
        sideBaseDataResponse.put(ResManager.loadKDString("发起方行号", "NoteSideBaseDataUtil_46", "ebg-egf-formplugin"), "initiatorBankCnaps");
        sideBaseDataResponse.put(ResManager.loadKDString("发起方账号", "NoteSideBaseDataUtil_47", "ebg-egf-formplugin"), "initiatorAcNo");
        sideBaseDataResponse.put(ResManager.loadKDString("对手方名称", "NoteSideBaseDataUtil_48", "ebg-egf-formplugin"), "opponentName");
        sideBaseDataResponse.put(ResManager.loadKDString("对手方账号", "NoteSideBaseDataUtil_49", "ebg-egf-formplugin"), "opponentAcNo");
        sideBaseDataResponse.put(ResManager.loadKDString("签收日期", "NoteSideBaseDataUtil_50", "ebg-egf-formplugin"), "signDate");
        sideBaseDataResponse.put(ResManager.loadKDString("备注信息", "NoteSideBaseDataUtil_51", "ebg-egf-formplugin"), "remark");
        // Uses the same resource id NoteSideBaseDataUtil_43 as the request map's reserved2 entry,
        // so both maps share that exact label key and map it to the same field name.
        sideBaseDataResponse.put(ResManager.loadKDString("预留字段2", "NoteSideBaseDataUtil_43", "ebg-egf-formplugin"), "reserved2");
    }

    /**
     * Returns the static map itself, not a copy, so any put or remove done by a caller changes the
     * table for every later caller in the same class loader.
     */
    public static Map<String, String> getsideBaseDataRequest() {
        return sideBaseDataRequest;
    }

    /**
     * Like the request getter, this hands out the live shared map rather than a snapshot.
     */
    public static Map<String, String> getSideBaseDataResponse() {
        return sideBaseDataResponse;
    }
}
