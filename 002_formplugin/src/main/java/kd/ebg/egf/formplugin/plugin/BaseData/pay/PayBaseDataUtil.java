/*
 * Builds, once at class initialization, two label-to-field-name tables for a payment. The request
 * table covers payer and payee account details, amount, currency, the expected date, remarks,
 * batch and detail sequence numbers and three 0/1 flags; the response table has a single entry for
 * the bank's returned serial number. Keys are the text ResManager.loadKDString returns for each
 * PayBaseDataUtil_n key in the ebg-egf-formplugin resources, and values are fixed field names. The
 * maps are reached only through the two getters, which hand out the same instances to every
 * caller.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.pay;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class PayBaseDataUtil {

    /**
     * Request table, filled by 28 puts. It is a HashMap, so iterating it does not follow the order
     * of the puts, and if two labels resolved to identical text the later put would overwrite the
     * earlier one.
     */
    private static Map<String, String> payBaseDataRequest = new HashMap<String, String>();
    /**
     * Response table, holding one entry after initialization.
     */
    private static Map<String, String> payBaseDataResponse = new HashMap<String, String>();

    static {
        //请求参数
        payBaseDataRequest.put(ResManager.loadKDString("付款账号",
                "PayBaseDataUtil_0", "ebg-egf-formplugin",
                new Object[0]), "accNo");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号户名",
                "PayBaseDataUtil_1", "ebg-egf-formplugin",
                new Object[0]), "accName");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号国家",
                "PayBaseDataUtil_2", "ebg-egf-formplugin",
                new Object[0]), "accCountry");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号省份",
                "PayBaseDataUtil_3", "ebg-egf-formplugin",
                new Object[0]), "accProvince");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号城市",
                "PayBaseDataUtil_4", "ebg-egf-formplugin",
                new Object[0]), "accCity");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号行号",
                "PayBaseDataUtil_5", "ebg-egf-formplugin",
                new Object[0]), "accCnaps");
        payBaseDataRequest.put(ResManager.loadKDString("付款账号行名",
                "PayBaseDataUtil_6", "ebg-egf-formplugin",
                new Object[0]), "bankName");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号",
                "PayBaseDataUtil_7", "ebg-egf-formplugin",
                new Object[0]), "incomeAccNo");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号户名",
                "PayBaseDataUtil_8", "ebg-egf-formplugin",
                new Object[0]), "incomeAccName");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号行名",
                "PayBaseDataUtil_9", "ebg-egf-formplugin",
                new Object[0]), "incomeBankName");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号行号",
                "PayBaseDataUtil_10", "ebg-egf-formplugin",
                new Object[0]), "incomeCnaps");
        // The payee side adds bank address, area code and a free address alongside country,
        // province and city, while the payer side stops at country, province and city.
        payBaseDataRequest.put(ResManager.loadKDString("收款账号银行地址", "PayBaseDataUtil_11",
            "ebg-egf-formplugin", new Object[0]), "incomeBankAddress");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号地区码", "PayBaseDataUtil_12",
            "ebg-egf-formplugin", new Object[0]), "incomeAreaCode");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号国家", "PayBaseDataUtil_13",
            "ebg-egf-formplugin", new Object[0]), "incomeCountry");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号省份", "PayBaseDataUtil_14",
            "ebg-egf-formplugin", new Object[0]), "incomeProvince");
        payBaseDataRequest.put(ResManager.loadKDString("收款账号城市", "PayBaseDataUtil_15",
            "ebg-egf-formplugin", new Object[0]), "incomeCity");
        payBaseDataRequest.put(ResManager.loadKDString("收款人地址", "PayBaseDataUtil_16",
            "ebg-egf-formplugin", new Object[0]), "incomeAddress");
        payBaseDataRequest.put(ResManager.loadKDString("金额",
                "PayBaseDataUtil_17", "ebg-egf-formplugin",
                new Object[0]), "amount");
        payBaseDataRequest.put(ResManager.loadKDString("币种",
                "PayBaseDataUtil_18", "ebg-egf-formplugin",
                new Object[0]), "currency");
        payBaseDataRequest.put(ResManager.loadKDString("期望交易日期",
                "PayBaseDataUtil_19", "ebg-egf-formplugin",
                new Object[0]), "bookingTime");
        payBaseDataRequest.put(ResManager.loadKDString("用途",
                "PayBaseDataUtil_20", "ebg-egf-formplugin",
                new Object[0]), "useCN");
        payBaseDataRequest.put(ResManager.loadKDString("转账附言",
                "PayBaseDataUtil_21", "ebg-egf-formplugin",
                new Object[0]), "explanation");
        payBaseDataRequest.put(ResManager.loadKDString("付款摘要",
                "PayBaseDataUtil_22", "ebg-egf-formplugin",
                new Object[0]), "abstractMsg");
        payBaseDataRequest.put(ResManager.loadKDString("银企银行批次号",
                "PayBaseDataUtil_23", "ebg-egf-formplugin",
                new Object[0]), "bankBatchSeqID");
        payBaseDataRequest.put(ResManager.loadKDString("银企银行明细号",
                "PayBaseDataUtil_24", "ebg-egf-formplugin",
                new Object[0]), "bankDetailSeqID");
        // For the three flag fields the label itself states the coding. urgent uses 0 for normal
        // and 1 for urgent, cityFlag uses 0 for same city and 1 for different city, and individual
        // uses 0 for corporate and 1 for private.
        payBaseDataRequest.put(ResManager.loadKDString("是否加急：0普通，1加急",
                "PayBaseDataUtil_25", "ebg-egf-formplugin",
                new Object[0]), "urgent");
        payBaseDataRequest.put(ResManager.loadKDString("同城异地标识：0同城，1异地",
                "PayBaseDataUtil_26", "ebg-egf-formplugin",
                new Object[0]), "cityFlag");
        payBaseDataRequest.put(ResManager.loadKDString("是否对私付款：0对公，1对私",
                "PayBaseDataUtil_27", "ebg-egf-formplugin",
                new Object[0]), "individual");

        //响应参数
        payBaseDataResponse.put(ResManager.loadKDString("银行返回流水号",
                "PayBaseDataUtil_28", "ebg-egf-formplugin",
                new Object[0]), "bankRefID");
    }

    /**
     * Returns the static map itself rather than a copy, so a caller's put or remove changes it for
     * all later callers.
     */
    public static Map<String, String> getPayBaseDataRequest() {
        return payBaseDataRequest;
    }

    /**
     * Shares its map the same way as the request getter; the map holds only the bankRefID entry.
     */
    public static Map<String, String> getPayBaseDataResponse() {
        return payBaseDataResponse;
    }
}
