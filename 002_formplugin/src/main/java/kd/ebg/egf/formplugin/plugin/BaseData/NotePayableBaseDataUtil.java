/*
 * Builds two lookup tables that map localized display labels to field keys of note payable data:
 * one for the fields sent in a request and one for the fields read from a response. A static
 * initializer fills both maps once, when the class is first loaded, so each label is the text
 * ResManager.loadKDString returned at that moment. Callers get the maps themselves through the two
 * getters, not copies. Any change a caller makes to a map is therefore seen by every later caller.
 * The maps are keyed by label, so a caller turns a label into a field key with get, while finding
 * a label from a field key means scanning the values.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * 应付票据
 */
public class NotePayableBaseDataUtil {

    /**
     * Request table, keyed by localized label with the field key as the value. It is a HashMap, so
     * iteration order does not follow the grouped order of the put calls below. If two resource
     * keys load to the same text, the later put silently replaces the earlier entry.
     */
    private static Map<String, String> payableBaseDataRequest = new HashMap<>();
    /**
     * Response table, built the same way as the request table. It reuses many of the request
     * labels' resource keys, so a label common to both maps leads to the same field key in each.
     */
    private static Map<String, String> payableBaseDataResponse = new HashMap<>();


    /**
     * Hands out the shared request map itself. Entries added or removed by one caller are visible
     * to every other caller for the rest of the class's life.
     */
    public static Map<String, String> getPayableBaseDataRequest() {
        return payableBaseDataRequest;
    }

    /**
     * Hands out the shared response map itself, with the same sharing as the request getter. It is
     * already complete when first returned, because the static block runs before any static method
     * of the class can be called.
     */
    public static Map<String, String> getPayableBaseDataResponse() {
        return payableBaseDataResponse;
    }

    static {
        /**
         * 请求
         */
        payableBaseDataRequest.put(ResManager.loadKDString("业务批次号","NotePayableBaseDataUtil_0","ebg-egf-formplugin",new Object[0]),"batchSeqId");
        // Batch-level fields: the batch sequence id above, then the batch total amount and total
        // count. Every detail line in a batch carries these values.
        payableBaseDataRequest.put(ResManager.loadKDString("批次总金额","NotePayableBaseDataUtil_1","ebg-egf-formplugin",new Object[0]),"batchTotalAmount");
        payableBaseDataRequest.put(ResManager.loadKDString("批次总数量","NotePayableBaseDataUtil_2","ebg-egf-formplugin",new Object[0]),"totalSize");

        // Per-detail fields start here: the detail sequence id, then the bill number, amount,
        // draft type, transfer and custody flags, and operation code of each note.
        payableBaseDataRequest.put(ResManager.loadKDString("业务明细号","NotePayableBaseDataUtil_3","ebg-egf-formplugin",new Object[0]),"detailSeqId");
        payableBaseDataRequest.put(ResManager.loadKDString("票号","NotePayableBaseDataUtil_4","ebg-egf-formplugin",new Object[0]),"billNo");
        payableBaseDataRequest.put(ResManager.loadKDString("票据金额","NotePayableBaseDataUtil_5","ebg-egf-formplugin",new Object[0]),"amount");
        payableBaseDataRequest.put(ResManager.loadKDString("票据种类（银票、商票）","NotePayableBaseDataUtil_6","ebg-egf-formplugin",new Object[0]),"draftType");
        payableBaseDataRequest.put(ResManager.loadKDString("能否转让标识","NotePayableBaseDataUtil_7","ebg-egf-formplugin",new Object[0]),"transferFlag");
        payableBaseDataRequest.put(ResManager.loadKDString("托管标识","NotePayableBaseDataUtil_8","ebg-egf-formplugin",new Object[0]),"keepFlag");
        payableBaseDataRequest.put(ResManager.loadKDString("交易类型","NotePayableBaseDataUtil_9","ebg-egf-formplugin",new Object[0]),"operationCode");

        //申请人信息
        payableBaseDataRequest.put(ResManager.loadKDString("申请人账号","NotePayableBaseDataUtil_10","ebg-egf-formplugin",new Object[0]),"drawerAccNo");
        // Each applicant label maps to a field key with the drawer prefix. Searching the values
        // for "applicant" finds nothing; search for "drawer" instead.
        payableBaseDataRequest.put(ResManager.loadKDString("申请人户名","NotePayableBaseDataUtil_11","ebg-egf-formplugin",new Object[0]),"drawerAccName");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人行名","NotePayableBaseDataUtil_12","ebg-egf-formplugin",new Object[0]),"drawerBankName");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人行号","NotePayableBaseDataUtil_13","ebg-egf-formplugin",new Object[0]),"drawerBankCnaps");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人账户开户行地址","NotePayableBaseDataUtil_14","ebg-egf-formplugin",new Object[0]),"drawerBankAddress");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人国家","NotePayableBaseDataUtil_15","ebg-egf-formplugin",new Object[0]),"drawerAccCountry");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人省份","NotePayableBaseDataUtil_16","ebg-egf-formplugin",new Object[0]),"drawerAccProvince");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人城市","NotePayableBaseDataUtil_17","ebg-egf-formplugin",new Object[0]),"drawerAccCity");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人信用等级","NotePayableBaseDataUtil_18","ebg-egf-formplugin",new Object[0]),"drawerCreditRatings");
        payableBaseDataRequest.put(ResManager.loadKDString("申请人信用等级评级机构","NotePayableBaseDataUtil_19","ebg-egf-formplugin",new Object[0]),"drawerCreditRatingsAgency");
        // The credit rating entries end with the due date of that rating. It is a separate date
        // from the note's own due date further down.
        payableBaseDataRequest.put(ResManager.loadKDString("申请人信用等级评级到期日期","NotePayableBaseDataUtil_20","ebg-egf-formplugin",new Object[0]),"drawerCreditRatingsDueDate");

        //承兑人信息
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人账号","NotePayableBaseDataUtil_21","ebg-egf-formplugin",new Object[0]),"acceptorAccNo");
        // Acceptor fields follow the same account, name, bank and location pattern as the drawer
        // fields, under the acceptor prefix.
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人户名","NotePayableBaseDataUtil_22","ebg-egf-formplugin",new Object[0]),"acceptorAccName");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人行号","NotePayableBaseDataUtil_23","ebg-egf-formplugin",new Object[0]),"acceptorBankCnaps");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人行名","NotePayableBaseDataUtil_24","ebg-egf-formplugin",new Object[0]),"acceptorBankName");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人开户行地址","NotePayableBaseDataUtil_25","ebg-egf-formplugin",new Object[0]),"acceptorBankAddress");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人国家","NotePayableBaseDataUtil_26","ebg-egf-formplugin",new Object[0]),"acceptorAccCountry");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人省份","NotePayableBaseDataUtil_27","ebg-egf-formplugin",new Object[0]),"acceptorAccProvince");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人城市","NotePayableBaseDataUtil_28","ebg-egf-formplugin",new Object[0]),"acceptorAccCity");

        // 收票人信息
        payableBaseDataRequest.put(ResManager.loadKDString("收票人账号","NotePayableBaseDataUtil_29","ebg-egf-formplugin",new Object[0]),"payeeAccNo");
        // The payee group ends with address, country, province and city keys that have no Acc in
        // the name, unlike the drawer and acceptor keys. A caller building keys by pattern must
        // special-case this group.
        payableBaseDataRequest.put(ResManager.loadKDString("收票人户名","NotePayableBaseDataUtil_30","ebg-egf-formplugin",new Object[0]),"payeeAccName");
        payableBaseDataRequest.put(ResManager.loadKDString("收票人行名","NotePayableBaseDataUtil_31","ebg-egf-formplugin",new Object[0]),"payeeBankName");
        payableBaseDataRequest.put(ResManager.loadKDString("收票人行号","NotePayableBaseDataUtil_32","ebg-egf-formplugin",new Object[0]),"payeeBankCnaps");
        payableBaseDataRequest.put(ResManager.loadKDString("收票方开户行地址","NotePayableBaseDataUtil_33","ebg-egf-formplugin",new Object[0]),"payeeBankAddr");
        payableBaseDataRequest.put(ResManager.loadKDString("收票方国家","NotePayableBaseDataUtil_34","ebg-egf-formplugin",new Object[0]),"payeeCountry");
        payableBaseDataRequest.put(ResManager.loadKDString("收票方省份","NotePayableBaseDataUtil_35","ebg-egf-formplugin",new Object[0]),"payeeProvince");
        payableBaseDataRequest.put(ResManager.loadKDString("收票方城市","NotePayableBaseDataUtil_36","ebg-egf-formplugin",new Object[0]),"payeeCity");

        // These two flags set whether acceptance and receipt are prompted automatically.
        payableBaseDataRequest.put(ResManager.loadKDString("是否自动提示承兑","NotePayableBaseDataUtil_37","ebg-egf-formplugin",new Object[0]),"autoAccept");
        payableBaseDataRequest.put(ResManager.loadKDString("是否自动提示收票","NotePayableBaseDataUtil_38","ebg-egf-formplugin",new Object[0]),"autoReceive");
        // The issue-date label loads from resource key _64, out of numeric order with its
        // neighbours. Each label is looked up only by its own key string, so the suffix order has
        // no effect on the map.
        payableBaseDataRequest.put(ResManager.loadKDString("出票日期","NotePayableBaseDataUtil_64","ebg-egf-formplugin",new Object[0]),"bookingDate");
        payableBaseDataRequest.put(ResManager.loadKDString("票据到期日期","NotePayableBaseDataUtil_40","ebg-egf-formplugin",new Object[0]),"dueDate");

        payableBaseDataRequest.put(ResManager.loadKDString("备注、摘要","NotePayableBaseDataUtil_41","ebg-egf-formplugin",new Object[0]),"explanation");
        payableBaseDataRequest.put(ResManager.loadKDString("合同号","NotePayableBaseDataUtil_42","ebg-egf-formplugin",new Object[0]),"contractNo");

        // This flag shows whether the note was issued through the new system.
        payableBaseDataRequest.put(ResManager.loadKDString("新系统出票标志","NotePayableBaseDataUtil_43","ebg-egf-formplugin",new Object[0]),"isNewECDS");

        // 分包信息
        payableBaseDataRequest.put(ResManager.loadKDString("票据分包流转允许标志","NotePayableBaseDataUtil_44","ebg-egf-formplugin",new Object[0]),"grdBag");
        // The start and end numbers bound the sub-note range used when the note is split into
        // packages. The subRange entry further down holds the same range as a single field.
        payableBaseDataRequest.put(ResManager.loadKDString("子票区间开始序号","NotePayableBaseDataUtil_45","ebg-egf-formplugin",new Object[0]),"startNo");
        payableBaseDataRequest.put(ResManager.loadKDString("子票区间结束序号","NotePayableBaseDataUtil_46","ebg-egf-formplugin",new Object[0]),"endNo");

        payableBaseDataRequest.put(ResManager.loadKDString("票据流通标志","NotePayableBaseDataUtil_47","ebg-egf-formplugin",new Object[0]),"cirStatus");
        // From here on the fields carry the bank's answer, such as its business date, reference
        // key, batch and detail serial numbers, and submit time. Most of them are repeated in the
        // response table.
        payableBaseDataRequest.put(ResManager.loadKDString("银行业务日期","NotePayableBaseDataUtil_48","ebg-egf-formplugin",new Object[0]),"bankRefDate");
        payableBaseDataRequest.put(ResManager.loadKDString("银行业务参考号","NotePayableBaseDataUtil_49","ebg-egf-formplugin",new Object[0]),"bankRefKey");
        payableBaseDataRequest.put(ResManager.loadKDString("银行批次流水号","NotePayableBaseDataUtil_50","ebg-egf-formplugin",new Object[0]),"bankBatchSeqId");
        payableBaseDataRequest.put(ResManager.loadKDString("银行明细流水号","NotePayableBaseDataUtil_51","ebg-egf-formplugin",new Object[0]),"bankDetailSeqId");
        payableBaseDataRequest.put(ResManager.loadKDString("成功提交银行请求的时间","NotePayableBaseDataUtil_52","ebg-egf-formplugin",new Object[0]),"submitSuccessTime");


        // These two flags mark whether the acceptor and the payee hold accounts at the same bank
        // as the drawer.
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人是否同行","NotePayableBaseDataUtil_53","ebg-egf-formplugin",new Object[0]),"isAcceptSameBank");
        payableBaseDataRequest.put(ResManager.loadKDString("收票人是否同行","NotePayableBaseDataUtil_54","ebg-egf-formplugin",new Object[0]),"isPayeeSameBank");
        payableBaseDataRequest.put(ResManager.loadKDString("子票区间","NotePayableBaseDataUtil_55","ebg-egf-formplugin",new Object[0]),"subRange");
        // Reserved fields 1 to 3 also appear in the response table. Reserved field 4, with
        // resource key _65, is a request-only entry.
        payableBaseDataRequest.put(ResManager.loadKDString("备用字段1","NotePayableBaseDataUtil_56","ebg-egf-formplugin",new Object[0]),"reserved1");
        payableBaseDataRequest.put(ResManager.loadKDString("备用字段2","NotePayableBaseDataUtil_57","ebg-egf-formplugin",new Object[0]),"reserved2");
        payableBaseDataRequest.put(ResManager.loadKDString("备用字段3","NotePayableBaseDataUtil_58","ebg-egf-formplugin",new Object[0]),"reserved3");
        payableBaseDataRequest.put(ResManager.loadKDString("备用字段4","NotePayableBaseDataUtil_65","ebg-egf-formplugin",new Object[0]),"reserved4");


        // The request serial number and the response serial number pair a request with the bank's
        // reply. Both are also keys in the response table.
        payableBaseDataRequest.put(ResManager.loadKDString("银企请求流水号","NotePayableBaseDataUtil_59","ebg-egf-formplugin",new Object[0]),"rqstserialno");
        payableBaseDataRequest.put(ResManager.loadKDString("银行响应流水号","NotePayableBaseDataUtil_60","ebg-egf-formplugin",new Object[0]),"rspserialno");
        // According to its label, the batch sequence number counts from 1. Nothing in this map
        // enforces that rule; it holds only the label-to-key pair.
        payableBaseDataRequest.put(ResManager.loadKDString("批次序号（从1开始）","NotePayableBaseDataUtil_61","ebg-egf-formplugin",new Object[0]),"bankSerialNo");


        // The note status and the business sub-type close out the general fields. Acceptance type,
        // acceptance fee, deposit type and deposit account follow for acceptance requests.
        payableBaseDataRequest.put(ResManager.loadKDString("票据状态","NotePayableBaseDataUtil_62","ebg-egf-formplugin",new Object[0]),"noteStatus");
        payableBaseDataRequest.put(ResManager.loadKDString("业务类型","NotePayableBaseDataUtil_63","ebg-egf-formplugin",new Object[0]),"subBizType");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑类型","NotePayableBaseDataUtil_66","ebg-egf-formplugin",new Object[0]),"acpFlg");
        payableBaseDataRequest.put(ResManager.loadKDString("承兑手续费","NotePayableBaseDataUtil_67","ebg-egf-formplugin",new Object[0]),"acpFer");
        payableBaseDataRequest.put(ResManager.loadKDString("保证金类型","NotePayableBaseDataUtil_68","ebg-egf-formplugin",new Object[0]),"balTyp");
        payableBaseDataRequest.put(ResManager.loadKDString("保证金账号","NotePayableBaseDataUtil_69","ebg-egf-formplugin",new Object[0]),"balEac");
        // The acceptor and payee organisation numbers are separate entries from the acceptor and
        // payee fields grouped above.
        payableBaseDataRequest.put(ResManager.loadKDString("承兑人机构号","NotePayableBaseDataUtil_70","ebg-egf-formplugin",new Object[0]),"acceptorOrg");
        payableBaseDataRequest.put(ResManager.loadKDString("收票人机构号","NotePayableBaseDataUtil_71","ebg-egf-formplugin",new Object[0]),"payeeOrg");

        /**
         * 响应
         */
        payableBaseDataResponse.put(ResManager.loadKDString("银行业务日期","NotePayableBaseDataUtil_48","ebg-egf-formplugin",new Object[0]),"bankRefDate");
        // The response table starts with the bank's business date and reference key. Each uses the
        // same resource key as its request entry, so both maps share the label text.
        payableBaseDataResponse.put(ResManager.loadKDString("银行业务参考号","NotePayableBaseDataUtil_49","ebg-egf-formplugin",new Object[0]),"bankRefKey");

        // The bill number and the sub-note range bounds come back in the response, so a reply can
        // be matched to the note it concerns.
        payableBaseDataResponse.put(ResManager.loadKDString("票号","NotePayableBaseDataUtil_4","ebg-egf-formplugin",new Object[0]),"billNo");
        payableBaseDataResponse.put(ResManager.loadKDString("子票区间开始序号","NotePayableBaseDataUtil_45","ebg-egf-formplugin",new Object[0]),"startNo");
        payableBaseDataResponse.put(ResManager.loadKDString("子票区间结束序号","NotePayableBaseDataUtil_46","ebg-egf-formplugin",new Object[0]),"endNo");
        // The circulation flag and the note status describe the note's state after the bank has
        // handled it.
        payableBaseDataResponse.put(ResManager.loadKDString("票据流通标志","NotePayableBaseDataUtil_47","ebg-egf-formplugin",new Object[0]),"cirStatus");
        payableBaseDataResponse.put(ResManager.loadKDString("票据状态","NotePayableBaseDataUtil_62","ebg-egf-formplugin",new Object[0]),"noteStatus");


        // The response table repeats the request and response serial number pair so a caller can
        // link a reply to its request.
        payableBaseDataResponse.put(ResManager.loadKDString("银企请求流水号","NotePayableBaseDataUtil_59","ebg-egf-formplugin",new Object[0]),"rqstserialno");
        payableBaseDataResponse.put(ResManager.loadKDString("银行响应流水号","NotePayableBaseDataUtil_60","ebg-egf-formplugin",new Object[0]),"rspserialno");
        payableBaseDataResponse.put(ResManager.loadKDString("备用字段1","NotePayableBaseDataUtil_56","ebg-egf-formplugin",new Object[0]),"reserved1");
        payableBaseDataResponse.put(ResManager.loadKDString("备用字段2","NotePayableBaseDataUtil_57","ebg-egf-formplugin",new Object[0]),"reserved2");
        payableBaseDataResponse.put(ResManager.loadKDString("备用字段3","NotePayableBaseDataUtil_58","ebg-egf-formplugin",new Object[0]),"reserved3");
        // The response table keeps both subRange and the separate start and end numbers, as the
        // request table does.
        payableBaseDataResponse.put(ResManager.loadKDString("子票区间","NotePayableBaseDataUtil_55","ebg-egf-formplugin",new Object[0]),"subRange");
        // Here transferFlag is reached through resource key _72, a different label from the
        // request table's _7. The same field key thus sits under different label text in the two
        // maps, and a lookup by one map's label can miss in the other.
        payableBaseDataResponse.put(ResManager.loadKDString("不可转让标识","NotePayableBaseDataUtil_72","ebg-egf-formplugin",new Object[0]),"transferFlag");

    }
}
