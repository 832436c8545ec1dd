/*
 * Holds two fixed lookup tables that map localized display labels to field names for note detail
 * data: a request table of 12 entries and a response table of 47. Both are filled once in the
 * static initializer, with each label resolved through ResManager in the ebg-egf-formplugin
 * bundle, and the static getters return those same maps. Because the label text is the key, a
 * caller looks up a label and gets the field name; for example, the label for
 * NoteDetailBaseDataUtil_0 yields tranType.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class NoteDetailBaseDataUtil {

    /**
     * Request table, from label to request field name: query criteria such as type, date ranges,
     * flags, account, note number and sub-range bounds.
     */
    private static Map<String, String> detailBaseDataRequest;

    /**
     * Response table, from label to response field name. Four labels (ids _1, _8, _46 and _47) are
     * the same as in the request table and map to the same names.
     */
    private static Map<String, String> detailBaseDataResponse;

    static {

        // HashMap keeps no insertion order, so iterating this table does not follow the order of
        // the put calls below. A later put whose label text equals an earlier one replaces that
        // earlier field name.
        detailBaseDataRequest = new HashMap<>();

        detailBaseDataRequest.put(ResManager.loadKDString("业务类型", "NoteDetailBaseDataUtil_0", "ebg-egf-formplugin", new Object[0]), "tranType");
        detailBaseDataRequest.put(ResManager.loadKDString("票据类型", "NoteDetailBaseDataUtil_1", "ebg-egf-formplugin", new Object[0]), "draftType");
        // Each date range is stored as two separate entries, one per bound:
        // startIssueDate/endIssueDate and startDueDate/endDueDate.
        detailBaseDataRequest.put(ResManager.loadKDString("查询票据开票开始日期", "NoteDetailBaseDataUtil_2", "ebg-egf-formplugin", new Object[0]), "startIssueDate");
        detailBaseDataRequest.put(ResManager.loadKDString("查询票据开票结束日期", "NoteDetailBaseDataUtil_3", "ebg-egf-formplugin", new Object[0]), "endIssueDate");
        detailBaseDataRequest.put(ResManager.loadKDString("查询票据到期开始日期", "NoteDetailBaseDataUtil_4", "ebg-egf-formplugin", new Object[0]), "startDueDate");
        detailBaseDataRequest.put(ResManager.loadKDString("查询票据到期结束日期", "NoteDetailBaseDataUtil_5", "ebg-egf-formplugin", new Object[0]), "endDueDate");
        detailBaseDataRequest.put(ResManager.loadKDString("新系统出票标志", "NoteDetailBaseDataUtil_7", "ebg-egf-formplugin", new Object[0]), "isNewECDS");
        detailBaseDataRequest.put(ResManager.loadKDString("子票区间", "NoteDetailBaseDataUtil_8", "ebg-egf-formplugin", new Object[0]), "subRange");
        detailBaseDataRequest.put(ResManager.loadKDString("账号", "NoteDetailBaseDataUtil_54", "ebg-egf-formplugin", new Object[0]), "accno");
        // The note-number label here (_55) differs from the one in the response table (_9), but
        // both map to noteNo.
        detailBaseDataRequest.put(ResManager.loadKDString("票号", "NoteDetailBaseDataUtil_55", "ebg-egf-formplugin", new Object[0]), "noteNo");
        // The sub-range is carried both as one subRange field and as separate startNo and endNo
        // bounds.
        detailBaseDataRequest.put(ResManager.loadKDString("子票区间开始序号", "NoteDetailBaseDataUtil_46", "ebg-egf-formplugin", new Object[0]), "startNo");
        detailBaseDataRequest.put(ResManager.loadKDString("子票区间结束序号", "NoteDetailBaseDataUtil_47", "ebg-egf-formplugin", new Object[0]), "endNo");


        // The response table is built in the same static block, so both tables exist before any
        // getter can run.
        detailBaseDataResponse = new HashMap<>();

        detailBaseDataResponse.put(ResManager.loadKDString("票据号", "NoteDetailBaseDataUtil_9", "ebg-egf-formplugin", new Object[0]), "noteNo");
        detailBaseDataResponse.put(ResManager.loadKDString("金额", "NoteDetailBaseDataUtil_10", "ebg-egf-formplugin", new Object[0]), "amount");
        detailBaseDataResponse.put(ResManager.loadKDString("票据类型", "NoteDetailBaseDataUtil_1", "ebg-egf-formplugin", new Object[0]), "draftType");
        detailBaseDataResponse.put(ResManager.loadKDString("申请人名称", "NoteDetailBaseDataUtil_11", "ebg-egf-formplugin", new Object[0]), "applicantAcName");
        detailBaseDataResponse.put(ResManager.loadKDString("申请人账号", "NoteDetailBaseDataUtil_12", "ebg-egf-formplugin", new Object[0]), "applicantAcNo");
        detailBaseDataResponse.put(ResManager.loadKDString("申请人银行名称", "NoteDetailBaseDataUtil_13", "ebg-egf-formplugin", new Object[0]), "applicantBankName");
        detailBaseDataResponse.put(ResManager.loadKDString("申请人行号", "NoteDetailBaseDataUtil_14", "ebg-egf-formplugin", new Object[0]), "applicantBankCnaps");
        detailBaseDataResponse.put(ResManager.loadKDString("处理机构", "NoteDetailBaseDataUtil_15", "ebg-egf-formplugin", new Object[0]), "disposeORG");
        detailBaseDataResponse.put(ResManager.loadKDString("申请日期", "NoteDetailBaseDataUtil_16", "ebg-egf-formplugin", new Object[0]), "applicationDate");
        detailBaseDataResponse.put(ResManager.loadKDString("业务编号", "NoteDetailBaseDataUtil_17", "ebg-egf-formplugin", new Object[0]), "businessCode");
        detailBaseDataResponse.put(ResManager.loadKDString("银行参考号", "NoteDetailBaseDataUtil_18", "ebg-egf-formplugin", new Object[0]), "bankRefKey");
        detailBaseDataResponse.put(ResManager.loadKDString("银行参考日期", "NoteDetailBaseDataUtil_19", "ebg-egf-formplugin", new Object[0]), "bankRefDate");
        detailBaseDataResponse.put(ResManager.loadKDString("币种", "NoteDetailBaseDataUtil_20", "ebg-egf-formplugin", new Object[0]), "currency");
        detailBaseDataResponse.put(ResManager.loadKDString("票据出票日期", "NoteDetailBaseDataUtil_21", "ebg-egf-formplugin", new Object[0]), "issueDate");
        detailBaseDataResponse.put(ResManager.loadKDString("票据到期日期", "NoteDetailBaseDataUtil_22", "ebg-egf-formplugin", new Object[0]), "dueDate");
        detailBaseDataResponse.put(ResManager.loadKDString("票据状态", "NoteDetailBaseDataUtil_23", "ebg-egf-formplugin", new Object[0]), "noteStatus");
        detailBaseDataResponse.put(ResManager.loadKDString("转让标记", "NoteDetailBaseDataUtil_24", "ebg-egf-formplugin", new Object[0]), "transferFlag");
        detailBaseDataResponse.put(ResManager.loadKDString("发票号码", "NoteDetailBaseDataUtil_25", "ebg-egf-formplugin", new Object[0]), "invoiceNumer");
        detailBaseDataResponse.put(ResManager.loadKDString("协议号码", "NoteDetailBaseDataUtil_26", "ebg-egf-formplugin", new Object[0]), "contractNo");
        detailBaseDataResponse.put(ResManager.loadKDString("摘要", "NoteDetailBaseDataUtil_27", "ebg-egf-formplugin", new Object[0]), "explain");
        detailBaseDataResponse.put(ResManager.loadKDString("备注", "NoteDetailBaseDataUtil_28", "ebg-egf-formplugin", new Object[0]), "remark");
        // The holder group takes its name from this preHolderName entry; it has no holderAccName.
        detailBaseDataResponse.put(ResManager.loadKDString("持票人名称", "NoteDetailBaseDataUtil_29", "ebg-egf-formplugin", new Object[0]), "preHolderName");
        // Drawer, acceptor and payee each get four entries, in this order: account number, account
        // name, bank name and CnapsCode. The holder group below has only account number, bank name
        // and CnapsCode.
        detailBaseDataResponse.put(ResManager.loadKDString("出票人账号", "NoteDetailBaseDataUtil_30", "ebg-egf-formplugin", new Object[0]), "drawerAccNo");
        detailBaseDataResponse.put(ResManager.loadKDString("出票人户名", "NoteDetailBaseDataUtil_31", "ebg-egf-formplugin", new Object[0]), "drawerAccName");
        detailBaseDataResponse.put(ResManager.loadKDString("出票人银行名", "NoteDetailBaseDataUtil_32", "ebg-egf-formplugin", new Object[0]), "drawerBankName");
        detailBaseDataResponse.put(ResManager.loadKDString("出票人行号", "NoteDetailBaseDataUtil_33", "ebg-egf-formplugin", new Object[0]), "drawerCnapsCode");
        detailBaseDataResponse.put(ResManager.loadKDString("承兑人账号", "NoteDetailBaseDataUtil_34", "ebg-egf-formplugin", new Object[0]), "acceptorAccNo");
        detailBaseDataResponse.put(ResManager.loadKDString("承兑人户名", "NoteDetailBaseDataUtil_35", "ebg-egf-formplugin", new Object[0]), "acceptorAccName");
        detailBaseDataResponse.put(ResManager.loadKDString("承兑人银行名", "NoteDetailBaseDataUtil_36", "ebg-egf-formplugin", new Object[0]), "acceptorBankName");
        detailBaseDataResponse.put(ResManager.loadKDString("承兑人行号", "NoteDetailBaseDataUtil_37", "ebg-egf-formplugin", new Object[0]), "acceptorCnapsCode");
        detailBaseDataResponse.put(ResManager.loadKDString("收款人账号", "NoteDetailBaseDataUtil_38", "ebg-egf-formplugin", new Object[0]), "payeeAccNo");
        detailBaseDataResponse.put(ResManager.loadKDString("收款人户名", "NoteDetailBaseDataUtil_39", "ebg-egf-formplugin", new Object[0]), "payeeAccName");
        detailBaseDataResponse.put(ResManager.loadKDString("收款人银行名", "NoteDetailBaseDataUtil_40", "ebg-egf-formplugin", new Object[0]), "payeeBankName");
        detailBaseDataResponse.put(ResManager.loadKDString("收款人行号", "NoteDetailBaseDataUtil_41", "ebg-egf-formplugin", new Object[0]), "payeeCnapsCode");
        detailBaseDataResponse.put(ResManager.loadKDString("持票人账号", "NoteDetailBaseDataUtil_42", "ebg-egf-formplugin", new Object[0]), "holderAccNo");
        detailBaseDataResponse.put(ResManager.loadKDString("持票人银行名", "NoteDetailBaseDataUtil_43", "ebg-egf-formplugin", new Object[0]), "holderBankName");
        detailBaseDataResponse.put(ResManager.loadKDString("持票人行号", "NoteDetailBaseDataUtil_44", "ebg-egf-formplugin", new Object[0]), "holderCnapsCode");
        detailBaseDataResponse.put(ResManager.loadKDString("票据分包流转允许标志", "NoteDetailBaseDataUtil_45", "ebg-egf-formplugin", new Object[0]), "grdBag");
        detailBaseDataResponse.put(ResManager.loadKDString("子票区间开始序号", "NoteDetailBaseDataUtil_46", "ebg-egf-formplugin", new Object[0]), "startNo");
        detailBaseDataResponse.put(ResManager.loadKDString("子票区间结束序号", "NoteDetailBaseDataUtil_47", "ebg-egf-formplugin", new Object[0]), "endNo");
        detailBaseDataResponse.put(ResManager.loadKDString("票据流通标志", "NoteDetailBaseDataUtil_48", "ebg-egf-formplugin", new Object[0]), "cirStatus");
        // The three reserved labels map to reserved1 to reserved3, and the table gives them no
        // further meaning.
        detailBaseDataResponse.put(ResManager.loadKDString("预留字段1", "NoteDetailBaseDataUtil_49", "ebg-egf-formplugin", new Object[0]), "reserved1");
        detailBaseDataResponse.put(ResManager.loadKDString("预留字段2", "NoteDetailBaseDataUtil_50", "ebg-egf-formplugin", new Object[0]), "reserved2");
        detailBaseDataResponse.put(ResManager.loadKDString("预留字段3", "NoteDetailBaseDataUtil_51", "ebg-egf-formplugin", new Object[0]), "reserved3");
        // subRange is put after its startNo and endNo bounds; since the map is unordered, this
        // placement has no effect on lookups.
        detailBaseDataResponse.put(ResManager.loadKDString("子票区间", "NoteDetailBaseDataUtil_8", "ebg-egf-formplugin", new Object[0]), "subRange");
        detailBaseDataResponse.put(ResManager.loadKDString("结算方式", "NoteDetailBaseDataUtil_52", "ebg-egf-formplugin", new Object[0]), "settleWay");
        detailBaseDataResponse.put(ResManager.loadKDString("清算类型", "NoteDetailBaseDataUtil_53", "ebg-egf-formplugin", new Object[0]), "clearType");

    }

    /**
     * Instances hold no state, because both tables are static.
     */
    public NoteDetailBaseDataUtil() {
    }

    /**
     * Returns the shared static map itself, not a copy, so a change made by one caller is seen by
     * every later caller. The keys are the strings ResManager returned when the class was
     * initialized; they are not looked up again on each call.
     */
    public static Map<String, String> getDetailBaseDataRequest() {
        return detailBaseDataRequest;
    }




    /**
     * Like the request getter, this returns the same response map instance on every call.
     */
    public static Map<String, String> getDetailBaseDataResponse() {
        return detailBaseDataResponse;
    }



}
