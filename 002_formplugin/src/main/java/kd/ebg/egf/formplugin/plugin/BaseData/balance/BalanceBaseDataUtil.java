/*
 * Builds two fixed lookup tables for a bank balance query, each mapping a label shown to users to
 * the field name used in the request or response data. The labels come from ResManager resource
 * entries, so each key is the localized text for the locale in effect when the class is first
 * initialized, with the Chinese text as the default. Callers reach the tables only through the two
 * static getters, which hand back the shared maps themselves.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.balance;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class BalanceBaseDataUtil {
    /**
     * Request table from label to request field name, for example the start-date label maps to
     * startDate; as a HashMap, its iteration order is not the order of the put calls.
     */
    private static Map<String, String> detailBaseDataRequest = new HashMap<>();

    /**
     * Response table, filled the same way; the account number and account name labels reuse the
     * request's resource ids, so they read the same in both tables.
     */
    private static Map<String, String> detailBaseDataResponse = new HashMap<>();

    static {
        //请求参数
        detailBaseDataRequest.put(ResManager.loadKDString("开始日期", "BalanceBaseDataUtil_0", "ebg-egf-formplugin", new Object[0]), "startDate");
        detailBaseDataRequest.put(ResManager.loadKDString("结束日期", "BalanceBaseDataUtil_1", "ebg-egf-formplugin", new Object[0]), "endDate");
        detailBaseDataRequest.put(ResManager.loadKDString("请求币种", "BalanceBaseDataUtil_2", "ebg-egf-formplugin", new Object[0]), "currency");
        detailBaseDataRequest.put(ResManager.loadKDString("账号", "BalanceBaseDataUtil_3", "ebg-egf-formplugin", new Object[0]), "accNo");
        detailBaseDataRequest.put(ResManager.loadKDString("账号名", "BalanceBaseDataUtil_4", "ebg-egf-formplugin", new Object[0]), "accName");
        detailBaseDataRequest.put(ResManager.loadKDString("开户行名称", "BalanceBaseDataUtil_5", "ebg-egf-formplugin", new Object[0]), "bankName");
        detailBaseDataRequest.put(ResManager.loadKDString("开户行号", "BalanceBaseDataUtil_6", "ebg-egf-formplugin", new Object[0]), "cnaps");
        //返回参数
        detailBaseDataResponse.put(ResManager.loadKDString("当前余额", "BalanceBaseDataUtil_7", "ebg-egf-formplugin", new Object[0]), "currentBalance");
        detailBaseDataResponse.put(ResManager.loadKDString("可用余额", "BalanceBaseDataUtil_8", "ebg-egf-formplugin", new Object[0]), "availableBalance");
        detailBaseDataResponse.put(ResManager.loadKDString("昨日余额", "BalanceBaseDataUtil_9", "ebg-egf-formplugin", new Object[0]), "lastDayAvlBalance");
        detailBaseDataResponse.put(ResManager.loadKDString("冻结余额", "BalanceBaseDataUtil_10", "ebg-egf-formplugin", new Object[0]), "freezeBalance");
        detailBaseDataResponse.put(ResManager.loadKDString("上存余额", "BalanceBaseDataUtil_11", "ebg-egf-formplugin", new Object[0]), "depositBalance");
        // The label text itself names the two date forms, yyyyMMdd and yyyy-MM-dd, that
        // balanceDateTime is described as taking.
        detailBaseDataResponse.put(ResManager.loadKDString("余额日期(yyyyMMdd或yyyy-MM-dd)", "BalanceBaseDataUtil_12", "ebg-egf-formplugin", new Object[0]), "balanceDateTime");
        detailBaseDataResponse.put(ResManager.loadKDString("账号", "BalanceBaseDataUtil_3", "ebg-egf-formplugin", new Object[0]), "accNo");
        detailBaseDataResponse.put(ResManager.loadKDString("账号名", "BalanceBaseDataUtil_4", "ebg-egf-formplugin", new Object[0]), "accName");
        detailBaseDataResponse.put(ResManager.loadKDString("币种", "BalanceBaseDataUtil_13", "ebg-egf-formplugin", new Object[0]), "currency");
    }

    /**
     * Returns the shared map, not a copy, so any put or remove by a caller changes what every
     * later caller sees.
     */
    public static Map<String, String> getDetailBaseDataRequest() {
        return detailBaseDataRequest;
    }

    public static Map<String, String> getDetailBaseDataResponse() {
        return detailBaseDataResponse;
    }
}
