/*
 * Classifies business-type codes into three fixed groups and maps each result-query code to the
 * code of the operation it checks. Four static maps are filled once in the static block. Three of
 * them hold display labels loaded through ResManager, which serve only as membership markers. The
 * fourth, synMap, links query codes to their base codes. The private constructor leaves INSTANCE
 * as the only object, and every check reads the shared maps without changing them.
 */
package kd.ebg.egf.common.framework.frame;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BusinessTypeUtil {
    /**
     * Holds the eight result-query codes, which are exactly the keys of synMap, so any code for
     * which isMuilPage is true also resolves through getBusinessType.
     */
    private static final Map<String,String> replayTypeMap = new HashMap<String,String>();
    /**
     * Holds five standalone operations, such as account sync and ping, none of which appears in
     * the other maps.
     */
    private static final Map<String,String> businessTypeMap = new HashMap<String,String>();
    /**
     * Holds seventeen codes: each base operation, each of its query codes, and withdrawFromNAcc,
     * which has no query counterpart.
     */
    private static final Map<String,String> synTypeMap = new HashMap<String,String>();
    /**
     * Maps a query code to the code of the operation whose result it fetches; its values are plain
     * codes, not labels.
     */
    private static final Map<String,String> synMap = new HashMap<String,String>();
    static{
        replayTypeMap.put("queryPay", ResManager.loadKDString("付款同步","BusinessTypeUtil_0","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryOverseaPay",ResManager.loadKDString("跨境付款同步","BusinessTypeUtil_1","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryNotePayable",ResManager.loadKDString("应付票据同步","BusinessTypeUtil_2","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryNoteReceivable",ResManager.loadKDString("应收票据同步","BusinessTypeUtil_3","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryRedeemFinancing",ResManager.loadKDString("查询赎回理财结果","BusinessTypeUtil_4","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryBuyFinancing",ResManager.loadKDString("查询购买理财结果","BusinessTypeUtil_5","ebg-egf-common",new Object[0]));
        replayTypeMap.put("queryCurrentAndFixed",ResManager.loadKDString("查询定活互转","BusinessTypeUtil_6","ebg-egf-common",new Object[0]));
        replayTypeMap.put("openCreditQuery",ResManager.loadKDString("查询信用证开证结果","BusinessTypeUtil_50","ebg-egf-common",new Object[0]));
        businessTypeMap.put("syncAccount",ResManager.loadKDString("账号同步","BusinessTypeUtil_7","ebg-egf-common",new Object[0]));
        businessTypeMap.put("listBankLogin",ResManager.loadKDString("银行接口列表","BusinessTypeUtil_8","ebg-egf-common",new Object[0]));
        businessTypeMap.put("updatePayStatus",ResManager.loadKDString("更新付款状态","BusinessTypeUtil_9","ebg-egf-common",new Object[0]));
        businessTypeMap.put("ping",ResManager.loadKDString("银行接口连接","BusinessTypeUtil_10","ebg-egf-common",new Object[0]));
        businessTypeMap.put("noteStatusUpdate",ResManager.loadKDString("更新票据状态","BusinessTypeUtil_11","ebg-egf-common",new Object[0]));
        synTypeMap.put("pay",ResManager.loadKDString("付款","BusinessTypeUtil_12","ebg-egf-common",new Object[0]));
        synTypeMap.put("overseaPay",ResManager.loadKDString("跨境付款","BusinessTypeUtil_13","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryNoteReceivable",ResManager.loadKDString("应收同步","BusinessTypeUtil_14","ebg-egf-common",new Object[0]));
        synTypeMap.put("notePayable",ResManager.loadKDString("应付","BusinessTypeUtil_15","ebg-egf-common",new Object[0]));
        synTypeMap.put("noteReceivable",ResManager.loadKDString("应收","BusinessTypeUtil_16","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryNotePayable",ResManager.loadKDString("应付同步","BusinessTypeUtil_17","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryPay",ResManager.loadKDString("付款同步","BusinessTypeUtil_0","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryOverseaPay",ResManager.loadKDString("跨境付款同步","BusinessTypeUtil_1","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryRedeemFinancing",ResManager.loadKDString("查询赎回理财结果","BusinessTypeUtil_4","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryBuyFinancing",ResManager.loadKDString("查询购买理财结果","BusinessTypeUtil_5","ebg-egf-common",new Object[0]));
        synTypeMap.put("queryCurrentAndFixed",ResManager.loadKDString("查询定活互转","BusinessTypeUtil_6","ebg-egf-common",new Object[0]));
        synTypeMap.put("redeemFinancing",ResManager.loadKDString("赎回理财","BusinessTypeUtil_18","ebg-egf-common",new Object[0]));
        synTypeMap.put("buyFinancing",ResManager.loadKDString("购买理财","BusinessTypeUtil_19","ebg-egf-common",new Object[0]));
        synTypeMap.put("currentAndFixed",ResManager.loadKDString("定活互转","BusinessTypeUtil_20","ebg-egf-common",new Object[0]));
        synTypeMap.put("withdrawFromNAcc",ResManager.loadKDString("直接支取通知账户存款","BusinessTypeUtil_21","ebg-egf-common",new Object[0]));
        synTypeMap.put("openCreditQuery",ResManager.loadKDString("查询信用证开证结果","BusinessTypeUtil_52","ebg-egf-common",new Object[0]));
        synTypeMap.put("openCredit",ResManager.loadKDString("信用证开证","BusinessTypeUtil_51","ebg-egf-common",new Object[0]));

        synMap.put("queryNotePayable","notePayable");
        synMap.put("queryNoteReceivable","noteReceivable");
        synMap.put("queryPay","pay");
        synMap.put("queryOverseaPay","overseaPay");

        synMap.put("queryRedeemFinancing","redeemFinancing");
        synMap.put("queryBuyFinancing","buyFinancing");
        synMap.put("queryCurrentAndFixed","currentAndFixed");

        synMap.put("openCreditQuery","openCredit");

    }
    public static final BusinessTypeUtil INSTANCE = new BusinessTypeUtil();

    private BusinessTypeUtil() {
    }

    /**
     * Tests membership through the label: only a listed code maps to a label, and an unlisted one
     * such as "pay" gets null from the map, so the result also relies on the label ResManager
     * returns being non-empty.
     */
    public boolean isMuilPage(String replayTypeCode){
        String result = replayTypeMap.get(replayTypeCode);
        return StringUtils.isNotEmpty(result);
    }
    /**
     * Same label test against the five standalone codes; for example "ping" passes and "queryPay"
     * does not.
     */
    public boolean isOnlyBusiness(String replayTypeCode){
        String result = businessTypeMap.get(replayTypeCode);
        return StringUtils.isNotEmpty(result);
    }
    /**
     * Widest of the three checks: it is true both for base codes like "pay" and for their query
     * codes like "queryPay".
     */
    public boolean isSynBusiness(String replayTypeCode){
        String result = synTypeMap.get(replayTypeCode);
        return StringUtils.isNotEmpty(result);
    }

    /**
     * Returns the base code for a query code, so "openCreditQuery" gives "openCredit"; any other
     * input, including base codes themselves, gets null, which callers must handle.
     */
    public String getBusinessType(String replayTypeCode){
        return synMap.get(replayTypeCode);
    }

}
