/*
 * Holds two fixed tables that map localized labels to field names for note information: a request
 * table of 19 entries and a response table of 4. Both are filled once in the static initializer
 * from the ebg-egf-common bundle, and the static getters return the same map instances on every
 * call. The 4 response entries reuse the request's resource ids _5, _10, _11 and _12, so each of
 * those labels maps to the same field name in both tables; for example, the label for
 * NoteInfoBaseDataUtil_11 gives intDays in either.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class NoteInfoBaseDataUtil {

    /**
     * Request table, from label to field name: note identity, amount, dates, sub-range and
     * discount terms.
     */
    private static Map<String, String> noteInfoBaseDataRequest;

    private static Map<String, String> noteInfoBaseDataResponse;

    static {

        noteInfoBaseDataRequest = new HashMap<>();
        noteInfoBaseDataRequest.put(ResManager.loadKDString("票据号码", "NoteInfoBaseDataUtil_0", "ebg-egf-common", new Object[0]), "noteNo");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("票据金额", "NoteInfoBaseDataUtil_1", "ebg-egf-common", new Object[0]), "amount");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("票据类型", "NoteInfoBaseDataUtil_2", "ebg-egf-common", new Object[0]), "draftType");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("出票日期", "NoteInfoBaseDataUtil_3", "ebg-egf-common", new Object[0]), "issueDate");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("到期日", "NoteInfoBaseDataUtil_4", "ebg-egf-common", new Object[0]), "dueDate");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("贴现实际金额", "NoteInfoBaseDataUtil_5", "ebg-egf-common", new Object[0]), "discountAmount");
        // The label text itself lists three numbered choices for payRateType; the table only maps
        // that label to the name.
        noteInfoBaseDataRequest.put(ResManager.loadKDString("付息类型 1买方付息2卖方付息3协议付息", "NoteInfoBaseDataUtil_6", "ebg-egf-common", new Object[0]), "payRateType");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("贴现买方付息百分比(单位：%)", "NoteInfoBaseDataUtil_7", "ebg-egf-common", new Object[0]), "increaseRate");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("子票区间开始序号", "NoteInfoBaseDataUtil_8", "ebg-egf-common", new Object[0]), "startNo");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("子票区间结束序号", "NoteInfoBaseDataUtil_9", "ebg-egf-common", new Object[0]), "endNo");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("利息调整天数", "NoteInfoBaseDataUtil_10", "ebg-egf-common", new Object[0]), "intDaysAdjust");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("计息天数", "NoteInfoBaseDataUtil_11", "ebg-egf-common", new Object[0]), "intDays");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("应收利息", "NoteInfoBaseDataUtil_12", "ebg-egf-common", new Object[0]), "recInt");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("子票区间", "NoteInfoBaseDataUtil_13", "ebg-egf-common", new Object[0]), "subRange");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("批次总数量", "NoteInfoBaseDataUtil_14", "ebg-egf-common", new Object[0]), "totalCount");
        // The discount rate and the buyer-paid interest share each appear twice: discountRate and
        // increaseRate under labels marked as percent, and discountRatePer and increaseRatePer
        // under labels marked as non-percent.
        noteInfoBaseDataRequest.put(ResManager.loadKDString("贴现利率(单位：%)", "NoteInfoBaseDataUtil_15", "ebg-egf-common", new Object[0]), "discountRate");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("大额支付行号", "NoteInfoBaseDataUtil_16", "ebg-egf-common", new Object[0]), "payeeCnapsCode");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("贴现利率(单位：非%)", "NoteInfoBaseDataUtil_17", "ebg-egf-common", new Object[0]), "discountRatePer");
        noteInfoBaseDataRequest.put(ResManager.loadKDString("贴现买方付息百分比(单位：非%)", "NoteInfoBaseDataUtil_18", "ebg-egf-common", new Object[0]), "increaseRatePer");


        // The response table holds only the discount-result fields (discountAmount, intDaysAdjust,
        // intDays and recInt).
        noteInfoBaseDataResponse = new HashMap<>();

        noteInfoBaseDataResponse.put(ResManager.loadKDString("贴现实际金额", "NoteInfoBaseDataUtil_5", "ebg-egf-common", new Object[0]), "discountAmount");
        noteInfoBaseDataResponse.put(ResManager.loadKDString("利息调整天数", "NoteInfoBaseDataUtil_10", "ebg-egf-common", new Object[0]), "intDaysAdjust");
        noteInfoBaseDataResponse.put(ResManager.loadKDString("计息天数", "NoteInfoBaseDataUtil_11", "ebg-egf-common", new Object[0]), "intDays");
        noteInfoBaseDataResponse.put(ResManager.loadKDString("应收利息", "NoteInfoBaseDataUtil_12", "ebg-egf-common", new Object[0]), "recInt");

    }

    public NoteInfoBaseDataUtil() {
    }

    /**
     * Returns the shared static map, not a copy, so edits made by one caller affect every later
     * caller.
     */
    public static Map<String, String> getInfoBaseDataRequest() {
        return noteInfoBaseDataRequest;
    }



    /**
     * Returns the same response map instance on every call, so it carries the same sharing as the
     * request getter.
     */
    public static Map<String, String> getInfoBaseDataResponse() {
        return noteInfoBaseDataResponse;
    }

}
