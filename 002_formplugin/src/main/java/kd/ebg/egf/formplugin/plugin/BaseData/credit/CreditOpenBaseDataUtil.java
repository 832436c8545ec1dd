/*
 * Builds two fixed lookup tables that turn the display label of a letter-of-credit field into the
 * field name used for its data. One table covers request parameters and the other covers fields
 * read back in a response. Both are static HashMaps, filled once by the static initializer when
 * the class is first loaded, and each label comes from ResManager.loadKDString using a resource id
 * in the "ebg-egf-formplugin" project. The two getters return those same map objects, so every
 * caller shares one set of entries and any change one caller makes is seen by all others. No call
 * order is needed, since the first use of either getter triggers loading.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.credit;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

/**
 * Holds no instance state and has no instance methods, so all access goes through the two static
 * getters and there is no reason to create an object of this type.
 */
public class CreditOpenBaseDataUtil {
    /**
     * Keyed by the label text and valued by the field name; for example, the text returned for
     * resource CreditOpenBaseDataUtil_3 maps to "creditNo". Because keys are plain strings in a
     * HashMap, a lookup needs the exact label text. Iteration order is not the insertion order
     * below, and a second put with an equal label would replace the earlier field name without
     * warning.
     */
    private static Map<String, String> detailBaseDataRequest = new HashMap<>();
    /**
     * Has the same label-to-field-name shape as the request map but holds only the fields read
     * back in a response. Several entries reuse the request map's resource ids, so those labels
     * resolve to the same field name in both maps.
     */
    private static Map<String, String> detailBaseDataResponse = new HashMap<>();

    static {

        //以下为请求参数
        detailBaseDataRequest.put(ResManager.loadKDString("业务明细号", "CreditOpenBaseDataUtil_0", "ebg-egf-formplugin"), "detailSeqID");
        // Each label is resolved once, here at class load, not on every lookup. Whatever text
        // loadKDString returns at that moment becomes the permanent key, so a caller holding the
        // label text in another form can get null from get.
        detailBaseDataRequest.put(ResManager.loadKDString("业务单据号", "CreditOpenBaseDataUtil_1", "ebg-egf-formplugin"), "detailBizNo");
        detailBaseDataRequest.put(ResManager.loadKDString("企业的统一社会信用代码", "CreditOpenBaseDataUtil_2", "ebg-egf-formplugin"), "applicantCreditNum");
        // Resource id CreditOpenBaseDataUtil_3 also appears in the response map, so this label
        // yields "creditNo" from either map. Changing the id or the field name in only one of the
        // two places breaks that pairing.
        detailBaseDataRequest.put(ResManager.loadKDString("信用证号码", "CreditOpenBaseDataUtil_3", "ebg-egf-formplugin"), "creditNo");
        detailBaseDataRequest.put(ResManager.loadKDString("信用证币种", "CreditOpenBaseDataUtil_4", "ebg-egf-formplugin"), "currency");
        detailBaseDataRequest.put(ResManager.loadKDString("信用证金额", "CreditOpenBaseDataUtil_5", "ebg-egf-formplugin"), "amount");
        detailBaseDataRequest.put(ResManager.loadKDString("合同号", "CreditOpenBaseDataUtil_6", "ebg-egf-formplugin"), "contractNo");
        detailBaseDataRequest.put(ResManager.loadKDString("合同总金额", "CreditOpenBaseDataUtil_7", "ebg-egf-formplugin"), "contractAmount");
        detailBaseDataRequest.put(ResManager.loadKDString("信用证类型", "CreditOpenBaseDataUtil_8", "ebg-egf-formplugin"), "creditType");
        detailBaseDataRequest.put(ResManager.loadKDString("开证方式", "CreditOpenBaseDataUtil_9", "ebg-egf-formplugin"), "creditMode");
        detailBaseDataRequest.put(ResManager.loadKDString("信用证形式", "CreditOpenBaseDataUtil_10", "ebg-egf-formplugin"), "creditForm");
        detailBaseDataRequest.put(ResManager.loadKDString("开证日期", "CreditOpenBaseDataUtil_11", "ebg-egf-formplugin"), "openDate");
        detailBaseDataRequest.put(ResManager.loadKDString("溢装比例", "CreditOpenBaseDataUtil_12", "ebg-egf-formplugin"), "moreProportion");
        detailBaseDataRequest.put(ResManager.loadKDString("短装比例", "CreditOpenBaseDataUtil_13", "ebg-egf-formplugin"), "lessProportion");
        detailBaseDataRequest.put(ResManager.loadKDString("信用证到期日", "CreditOpenBaseDataUtil_14", "ebg-egf-formplugin"), "dueDate");
        detailBaseDataRequest.put(ResManager.loadKDString("到期地点", "CreditOpenBaseDataUtil_15", "ebg-egf-formplugin"), "dueAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("开证申请人名称地址（英文）", "CreditOpenBaseDataUtil_16", "ebg-egf-formplugin"), "applicantAddressEN");
        detailBaseDataRequest.put(ResManager.loadKDString("受益人名称地址", "CreditOpenBaseDataUtil_17", "ebg-egf-formplugin"), "counterAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("保证金比例（单位%）", "CreditOpenBaseDataUtil_18", "ebg-egf-formplugin"), "mrgnProportion");
        detailBaseDataRequest.put(ResManager.loadKDString("保证金户类型", "CreditOpenBaseDataUtil_19", "ebg-egf-formplugin"), "mrgnAcc1Type");
        detailBaseDataRequest.put(ResManager.loadKDString("保证金账号", "CreditOpenBaseDataUtil_20", "ebg-egf-formplugin"), "mrgnAccno");
        detailBaseDataRequest.put(ResManager.loadKDString("保证金账号币种", "CreditOpenBaseDataUtil_21", "ebg-egf-formplugin"), "mrgnCurrency");
        detailBaseDataRequest.put(ResManager.loadKDString("手续费扣费账号", "CreditOpenBaseDataUtil_22", "ebg-egf-formplugin"), "charAccNo");
        detailBaseDataRequest.put(ResManager.loadKDString("手续费扣费账号币种", "CreditOpenBaseDataUtil_23", "ebg-egf-formplugin"), "charCurrency");
        // This fee-bearer label and the cost-bearer label further down are different strings. They
        // therefore take separate keys and map to separate field names, "costBear" here and
        // "costBearParty" below.
        detailBaseDataRequest.put(ResManager.loadKDString("手续费承担方", "CreditOpenBaseDataUtil_24", "ebg-egf-formplugin"), "costBear");
        detailBaseDataRequest.put(ResManager.loadKDString("经办联系人名称", "CreditOpenBaseDataUtil_25", "ebg-egf-formplugin"), "oprNm");
        detailBaseDataRequest.put(ResManager.loadKDString("经办联系人电话", "CreditOpenBaseDataUtil_26", "ebg-egf-formplugin"), "oprTel");
        detailBaseDataRequest.put(ResManager.loadKDString("通知行BIC", "CreditOpenBaseDataUtil_27", "ebg-egf-formplugin"), "adviCnapsCode");
        detailBaseDataRequest.put(ResManager.loadKDString("通知行地址", "CreditOpenBaseDataUtil_28", "ebg-egf-formplugin"), "adviAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("转通知行BIC", "CreditOpenBaseDataUtil_29", "ebg-egf-formplugin"), "forwardCnapsCode");
        detailBaseDataRequest.put(ResManager.loadKDString("转通知行地址", "CreditOpenBaseDataUtil_30", "ebg-egf-formplugin"), "forwardAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("指定有关银行", "CreditOpenBaseDataUtil_31", "ebg-egf-formplugin"), "avWtBank");
        detailBaseDataRequest.put(ResManager.loadKDString("指定有关银行BIC", "CreditOpenBaseDataUtil_32", "ebg-egf-formplugin"), "avWtBankBic");
        detailBaseDataRequest.put(ResManager.loadKDString("指定有关银行地址", "CreditOpenBaseDataUtil_33", "ebg-egf-formplugin"), "avWtBankNmAdd");
        detailBaseDataRequest.put(ResManager.loadKDString("是否需要汇票", "CreditOpenBaseDataUtil_34", "ebg-egf-formplugin"), "draftCustFlg");
        detailBaseDataRequest.put(ResManager.loadKDString("付款类型", "CreditOpenBaseDataUtil_35", "ebg-egf-formplugin"), "payType");
        detailBaseDataRequest.put(ResManager.loadKDString("付款天数", "CreditOpenBaseDataUtil_36", "ebg-egf-formplugin"), "payDays");
        detailBaseDataRequest.put(ResManager.loadKDString("保兑行BIC", "CreditOpenBaseDataUtil_37", "ebg-egf-formplugin"), "acceptorCnapsCode");
        detailBaseDataRequest.put(ResManager.loadKDString("保兑行地址", "CreditOpenBaseDataUtil_38", "ebg-egf-formplugin"), "acceptorAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("兑付方式", "CreditOpenBaseDataUtil_39", "ebg-egf-formplugin"), "cashWay");
        detailBaseDataRequest.put(ResManager.loadKDString("汇票与发票金额的比例（单位%）", "CreditOpenBaseDataUtil_40", "ebg-egf-formplugin"), "draftProportion");
        detailBaseDataRequest.put(ResManager.loadKDString("汇票与发票金额", "CreditOpenBaseDataUtil_41", "ebg-egf-formplugin"), "draftAmt");
        // The mixed entries mirror the draft ratio, draft amount, payment type and payment days
        // entries above. They use their own labels and "mix"-prefixed field names, so both sets
        // can exist in the map together without replacing each other.
        detailBaseDataRequest.put(ResManager.loadKDString("混合汇票与发票金额的比例（单位%）", "CreditOpenBaseDataUtil_42", "ebg-egf-formplugin"), "mixDraftInvProportion");
        detailBaseDataRequest.put(ResManager.loadKDString("混合汇票与发票金额", "CreditOpenBaseDataUtil_43", "ebg-egf-formplugin"), "mixDraftInvAmt");
        detailBaseDataRequest.put(ResManager.loadKDString("混合付款类型", "CreditOpenBaseDataUtil_44", "ebg-egf-formplugin"), "mixTenorType");
        detailBaseDataRequest.put(ResManager.loadKDString("混合付款天数", "CreditOpenBaseDataUtil_45", "ebg-egf-formplugin"), "mixTenorDays");
        detailBaseDataRequest.put(ResManager.loadKDString("期限描述", "CreditOpenBaseDataUtil_46", "ebg-egf-formplugin"), "explain");
        detailBaseDataRequest.put(ResManager.loadKDString("受票行BIC", "CreditOpenBaseDataUtil_47", "ebg-egf-formplugin"), "draweeCnapsCode");
        detailBaseDataRequest.put(ResManager.loadKDString("受票行地址", "CreditOpenBaseDataUtil_48", "ebg-egf-formplugin"), "draweeAddress");
        detailBaseDataRequest.put(ResManager.loadKDString("是否分批", "CreditOpenBaseDataUtil_49", "ebg-egf-formplugin"), "isPartShip");
        detailBaseDataRequest.put(ResManager.loadKDString("是否转运", "CreditOpenBaseDataUtil_50", "ebg-egf-formplugin"), "isTranShip");
        detailBaseDataRequest.put(ResManager.loadKDString("装运期", "CreditOpenBaseDataUtil_51", "ebg-egf-formplugin"), "shipDate");
        detailBaseDataRequest.put(ResManager.loadKDString("交单期限", "CreditOpenBaseDataUtil_52", "ebg-egf-formplugin"), "presentPeriod");
        detailBaseDataRequest.put(ResManager.loadKDString("交单天数", "CreditOpenBaseDataUtil_53", "ebg-egf-formplugin"), "presentDay");
        detailBaseDataRequest.put(ResManager.loadKDString("收货地", "CreditOpenBaseDataUtil_54", "ebg-egf-formplugin"), "deliveryPort");
        detailBaseDataRequest.put(ResManager.loadKDString("装运港/始发机场", "CreditOpenBaseDataUtil_55", "ebg-egf-formplugin"), "startAir");
        detailBaseDataRequest.put(ResManager.loadKDString("卸货港/目的地机场", "CreditOpenBaseDataUtil_56", "ebg-egf-formplugin"), "terminiAir");
        detailBaseDataRequest.put(ResManager.loadKDString("目的地", "CreditOpenBaseDataUtil_57", "ebg-egf-formplugin"), "termini");
        detailBaseDataRequest.put(ResManager.loadKDString("货物/劳务描述", "CreditOpenBaseDataUtil_58", "ebg-egf-formplugin"), "gasDescription");
        detailBaseDataRequest.put(ResManager.loadKDString("单据条款", "CreditOpenBaseDataUtil_59", "ebg-egf-formplugin"), "docClause");
        detailBaseDataRequest.put(ResManager.loadKDString("附加条款", "CreditOpenBaseDataUtil_60", "ebg-egf-formplugin"), "addClause");
        detailBaseDataRequest.put(ResManager.loadKDString("备注", "CreditOpenBaseDataUtil_61", "ebg-egf-formplugin"), "remark");
        // This entry and the next one reappear in the response map under the same resource ids 62
        // and 63. As a result, "bankRefDate" and "bankRefKey" are looked up with identical keys
        // when sending and when reading back.
        detailBaseDataRequest.put(ResManager.loadKDString("银行业务日期", "CreditOpenBaseDataUtil_62", "ebg-egf-formplugin"), "bankRefDate");
        detailBaseDataRequest.put(ResManager.loadKDString("银行业务参考号", "CreditOpenBaseDataUtil_63", "ebg-egf-formplugin"), "bankRefKey");
        detailBaseDataRequest.put(ResManager.loadKDString("文件在文件服务器地址", "CreditOpenBaseDataUtil_64", "ebg-egf-formplugin"), "fileUrl");
        detailBaseDataRequest.put(ResManager.loadKDString("文件名", "CreditOpenBaseDataUtil_65", "ebg-egf-formplugin"), "fileName");
        detailBaseDataRequest.put(ResManager.loadKDString("保留字段1", "CreditOpenBaseDataUtil_66", "ebg-egf-formplugin"), "reserved1");
        detailBaseDataRequest.put(ResManager.loadKDString("保留字段2", "CreditOpenBaseDataUtil_67", "ebg-egf-formplugin"), "reserved2");
        // Resource ids do not follow line order: this entry uses 109, and the block below mixes
        // 72–89 with 99–116. A new entry therefore needs an id not already used in this file, not
        // just the number after the previous line; reusing a taken id gives the same label text
        // and overwrites that key's field name.
        detailBaseDataRequest.put(ResManager.loadKDString("保兑指示", "CreditOpenBaseDataUtil_109", "ebg-egf-formplugin"), "conInstructions");

        // From here on, labels describe acceptance, refusal and payment handling. This date label
        // names both the acceptance date and the refusal date, so a single key and a single field
        // name, "acptDate", serve both stages.
        detailBaseDataRequest.put(ResManager.loadKDString("业务日期（承兑日期、拒付日期）", "CreditOpenBaseDataUtil_72", "ebg-egf-formplugin"), "acptDate");
        detailBaseDataRequest.put(ResManager.loadKDString("到单编号", "CreditOpenBaseDataUtil_73", "ebg-egf-formplugin"), "receivedNo");
        detailBaseDataRequest.put(ResManager.loadKDString("业务金额（承兑金额、拒付金额、付款金额）", "CreditOpenBaseDataUtil_74", "ebg-egf-formplugin"), "busAmt");
        detailBaseDataRequest.put(ResManager.loadKDString("费用承担方", "CreditOpenBaseDataUtil_75", "ebg-egf-formplugin"), "costBearParty");
        detailBaseDataRequest.put(ResManager.loadKDString("收费方式", "CreditOpenBaseDataUtil_76", "ebg-egf-formplugin"), "feeMode");
        detailBaseDataRequest.put(ResManager.loadKDString("单据处理方式", "CreditOpenBaseDataUtil_77", "ebg-egf-formplugin"), "docPcsMode");
        detailBaseDataRequest.put(ResManager.loadKDString("业务金额币种", "CreditOpenBaseDataUtil_78", "ebg-egf-formplugin"), "busCurrency");
        // Debit account 1 is described by three entries: account, currency, and amount in the
        // transaction currency. Account 2 repeats the pattern as payAccno2, payAccCurrency2 and
        // payAmt2, and a caller needs the matching label to reach each of the six fields.
        detailBaseDataRequest.put(ResManager.loadKDString("扣款账号1", "CreditOpenBaseDataUtil_110", "ebg-egf-formplugin"), "payAccno");
        detailBaseDataRequest.put(ResManager.loadKDString("扣款账号1币种", "CreditOpenBaseDataUtil_111", "ebg-egf-formplugin"), "payAccCurrency");
        detailBaseDataRequest.put(ResManager.loadKDString("扣账账号1折交易币种金额", "CreditOpenBaseDataUtil_81", "ebg-egf-formplugin"), "payAmt");
        detailBaseDataRequest.put(ResManager.loadKDString("收款人常驻国家", "CreditOpenBaseDataUtil_82", "ebg-egf-formplugin"), "payeeCountry");
        detailBaseDataRequest.put(ResManager.loadKDString("付汇性质", "CreditOpenBaseDataUtil_83", "ebg-egf-formplugin"), "payNature");
        detailBaseDataRequest.put(ResManager.loadKDString("是否为保税货物项下付汇", "CreditOpenBaseDataUtil_84", "ebg-egf-formplugin"), "ibpIsref");
        detailBaseDataRequest.put(ResManager.loadKDString("是否为预付款", "CreditOpenBaseDataUtil_85", "ebg-egf-formplugin"), "ibpPaytype");
        detailBaseDataRequest.put(ResManager.loadKDString("交易编号", "CreditOpenBaseDataUtil_86", "ebg-egf-formplugin"), "tranCode");
        detailBaseDataRequest.put(ResManager.loadKDString("相应金额", "CreditOpenBaseDataUtil_87", "ebg-egf-formplugin"), "corrAmt");
        detailBaseDataRequest.put(ResManager.loadKDString("交易附言", "CreditOpenBaseDataUtil_88", "ebg-egf-formplugin"), "txnPscpt");
        detailBaseDataRequest.put(ResManager.loadKDString("外汇局批件号/备案表号", "CreditOpenBaseDataUtil_89", "ebg-egf-formplugin"), "ibpRegno");
        detailBaseDataRequest.put(ResManager.loadKDString("银行批次流水号", "CreditOpenBaseDataUtil_112", "ebg-egf-formplugin"), "bankBatchSeqId");
        detailBaseDataRequest.put(ResManager.loadKDString("银行明细流水号", "CreditOpenBaseDataUtil_113", "ebg-egf-formplugin"), "bankDetailSeqId");
        detailBaseDataRequest.put(ResManager.loadKDString("成功提交银行请求的时间", "CreditOpenBaseDataUtil_114", "ebg-egf-formplugin"), "submitSuccessTime");
        detailBaseDataRequest.put(ResManager.loadKDString("扣款账号2", "CreditOpenBaseDataUtil_115", "ebg-egf-formplugin"), "payAccno2");
        detailBaseDataRequest.put(ResManager.loadKDString("扣款账号2币种", "CreditOpenBaseDataUtil_116", "ebg-egf-formplugin"), "payAccCurrency2");
        detailBaseDataRequest.put(ResManager.loadKDString("扣账账号2折交易币种金额", "CreditOpenBaseDataUtil_99", "ebg-egf-formplugin"), "payAmt2");
        detailBaseDataRequest.put(ResManager.loadKDString("申请人名称", "CreditOpenBaseDataUtil_108", "ebg-egf-formplugin"), "applicantName");
        detailBaseDataRequest.put(ResManager.loadKDString("受益人名称", "CreditOpenBaseDataUtil_107", "ebg-egf-formplugin"), "counterName");
        detailBaseDataRequest.put(ResManager.loadKDString("受益人国家", "CreditOpenBaseDataUtil_106", "ebg-egf-formplugin"), "counterCountry");
        detailBaseDataRequest.put(ResManager.loadKDString("可转让标识", "CreditOpenBaseDataUtil_105", "ebg-egf-formplugin"), "transFlag");
        detailBaseDataRequest.put(ResManager.loadKDString("合同币种", "CreditOpenBaseDataUtil_104", "ebg-egf-formplugin"), "contractCurrency");
        // This label's default text is Latin, unlike the others. Lookup still works the same way:
        // the key is whatever loadKDString returns for CreditOpenBaseDataUtil_103.
        detailBaseDataRequest.put(ResManager.loadKDString("After/From", "CreditOpenBaseDataUtil_103", "ebg-egf-formplugin"), "afterFrom");
        detailBaseDataRequest.put(ResManager.loadKDString("计算付款天数的基准", "CreditOpenBaseDataUtil_102", "ebg-egf-formplugin"), "docs");
        detailBaseDataRequest.put(ResManager.loadKDString("拒付处理意见", "CreditOpenBaseDataUtil_101", "ebg-egf-formplugin"), "reject");
        detailBaseDataRequest.put(ResManager.loadKDString("汇票付款人", "CreditOpenBaseDataUtil_100", "ebg-egf-formplugin"), "drawOn");


        //以下为返回字段
        detailBaseDataResponse.put(ResManager.loadKDString("信用证号码", "CreditOpenBaseDataUtil_3", "ebg-egf-formplugin"), "creditNo");
        // Ids 70 and 71, used for "creditStatus" and "returnDesc", appear only in this map.
        // Looking up their labels in the request map returns null.
        detailBaseDataResponse.put(ResManager.loadKDString("信用证状态", "CreditOpenBaseDataUtil_70", "ebg-egf-formplugin"), "creditStatus");
        detailBaseDataResponse.put(ResManager.loadKDString("银行业务日期", "CreditOpenBaseDataUtil_62", "ebg-egf-formplugin"), "bankRefDate");
        detailBaseDataResponse.put(ResManager.loadKDString("银行业务参考号", "CreditOpenBaseDataUtil_63", "ebg-egf-formplugin"), "bankRefKey");
        detailBaseDataResponse.put(ResManager.loadKDString("经办结果描述信息", "CreditOpenBaseDataUtil_71", "ebg-egf-formplugin"), "returnDesc");
        // Ids 74 and 78 are shared with the request map. The business amount and its currency
        // therefore use identical keys and field names in both directions.
        detailBaseDataResponse.put(ResManager.loadKDString("业务金额（承兑金额、拒付金额、付款金额）", "CreditOpenBaseDataUtil_74", "ebg-egf-formplugin"), "busAmt");
        detailBaseDataResponse.put(ResManager.loadKDString("业务金额币种", "CreditOpenBaseDataUtil_78", "ebg-egf-formplugin"), "busCurrency");

        // Ids 117 and 118 also exist only in the response map. The map ends with nine entries,
        // provided each label resolves to distinct text.
        detailBaseDataResponse.put(ResManager.loadKDString("拒付不符点", "CreditOpenBaseDataUtil_117", "ebg-egf-formplugin"), "refusePoint");
        detailBaseDataResponse.put(ResManager.loadKDString("扣费信息", "CreditOpenBaseDataUtil_118", "ebg-egf-formplugin"), "charFeeInfo");


    }


    /**
     * Returns the live shared request map, not a copy. A put or remove by one caller changes
     * lookups for every later caller in the same class loader. A label absent from the map makes
     * get return null rather than throw, so callers must handle null.
     */
    public static Map<String, String> getDetailBaseDataRequest() {
        return detailBaseDataRequest;
    }

    /**
     * Returns the shared response map under the same rules as the request getter: the same
     * instance on every call, changes visible to all callers, and null for a label that was never
     * put.
     */
    public static Map<String, String> getDetailBaseDataResponse() {
        return detailBaseDataResponse;
    }

}
