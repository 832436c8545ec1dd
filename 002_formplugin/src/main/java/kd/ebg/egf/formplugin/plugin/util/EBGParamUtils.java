/*
 * Maps a business type string to the request or response field metadata of the matching base-data
 * helper and returns it as a list of EbgParam. Both methods run the same chain of comparisons over
 * note, credit, pay, balance and detail types, take the first match and turn each entry of that
 * helper's map into one EbgParam. They differ on empty input: the request variant returns null for
 * an empty type, while both return an empty list for a type that matches nothing.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteDetailBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteInfoBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NotePayableBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteReceivableBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.NoteSideBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.balance.BalanceBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.CreditOpenBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.CreditReceivedBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.credit.QueryCreditBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.detail.DetailBaseDataUtil;
import kd.ebg.egf.formplugin.plugin.BaseData.pay.PayBaseDataUtil;
import kd.ebg.egf.formplugin.service.model.EbgParam;

/**
 * 银企联访问参数工具类
 */
public class EBGParamUtils {

    /**
     * 获得访问请求元数据参数
     */
    public static List<EbgParam> getNoteReqMetaParamByBizType(String bizType) {
        // An empty or null type returns null rather than an empty list, so callers of this method
        // can receive null.
        if (StringUtils.isEmpty(bizType)) {
            return null;
        }
        // Stays null when no branch matches, which leads to an empty result below.
        Map<String, String> map = null;
        // Checks run in this fixed order and the first equal value wins; each branch reads one
        // static helper's request map.
        if (NoteBizTypeEnum.NOTE_PAYABLE.getBizType().equals(bizType)) {
            map = NotePayableBaseDataUtil.getPayableBaseDataRequest();
        } else if (NoteBizTypeEnum.NOTE_RECEIVABLE.getBizType().equals(bizType)) {
            map = NoteReceivableBaseDataUtil.getreceivableBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_DETAIL.getBizType().equals(bizType)) {
            map = NoteDetailBaseDataUtil.getDetailBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_INFO.getBizType().equals(bizType)) {
            map = NoteInfoBaseDataUtil.getInfoBaseDataRequest();
        } else if (NoteBizTypeEnum.QUERY_NOTE_SIDE.getBizType().equals(bizType)) {
            map = NoteSideBaseDataUtil.getsideBaseDataRequest();
        } else if (CreditBizTypeEnum.CREDIT_QUERY.getBizType().equals(bizType)) {
            map = QueryCreditBaseDataUtil.getDetailBaseDataRequest();
        } else if (CreditBizTypeEnum.CREDIT_OPEN.getBizType().equals(bizType)) {
            map = CreditOpenBaseDataUtil.getDetailBaseDataRequest();
        }  else if (CreditBizTypeEnum.CREDIT_QUERY_RECEIVED.getBizType().equals(bizType)) {
            map = CreditReceivedBaseDataUtil.getDetailBaseDataRequest();
        } else if (PayBizTypeEnum.PAY.getBizType().equals(bizType)) {
            map = PayBaseDataUtil.getPayBaseDataRequest();
        } else if (AqapBizTypeEnum.BALANCE_QUERY.getBizType().equals(bizType)) {
            map = BalanceBaseDataUtil.getDetailBaseDataRequest();
        } else if (AqapBizTypeEnum.DETAIL_QUERY.getBizType().equals(bizType)) {
            map = DetailBaseDataUtil.getDetailBaseDataRequest();
        }
        // 16 is only an initial capacity; the list grows to fit every entry.
        List<EbgParam> result = new ArrayList<>(16);
        if (map != null) {
            for (Map.Entry<String, String> entrie : map.entrySet()) {
                // The map's value is passed as the first constructor argument and its key as the
                // second; the result keeps the order in which the helper's map iterates.
                result.add(new EbgParam(entrie.getValue(),entrie.getKey()));
            }
        }
        return result;
    }

    /**
     * 获得查询回执元数据参数
     */
    public static List<EbgParam> getNoteRspMetaParamByBizType(String bizType) {
        // Created up front, so every path through this method returns a non-null list.
        List<EbgParam> result = new ArrayList<>();
        Map<String, String> map = null;
        // There is no empty check here: comparing an enum's value with a null argument gives
        // false, so a null or unknown type falls through every branch and yields an empty list.
        if (NoteBizTypeEnum.NOTE_PAYABLE.getBizType().equals(bizType)) {
            map = NotePayableBaseDataUtil.getPayableBaseDataResponse();
        } else if (NoteBizTypeEnum.NOTE_RECEIVABLE.getBizType().equals(bizType)) {
            map = NoteReceivableBaseDataUtil.getreceivableBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_DETAIL.getBizType().equals(bizType)) {
            map = NoteDetailBaseDataUtil.getDetailBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_INFO.getBizType().equals(bizType)) {
            map = NoteInfoBaseDataUtil.getInfoBaseDataResponse();
        } else if (NoteBizTypeEnum.QUERY_NOTE_SIDE.getBizType().equals(bizType)) {
            map = NoteSideBaseDataUtil.getSideBaseDataResponse();
        } else if (CreditBizTypeEnum.CREDIT_QUERY.getBizType().equals(bizType)) {
            map = QueryCreditBaseDataUtil.getDetailBaseDataResponse();
        } else if (CreditBizTypeEnum.CREDIT_OPEN.getBizType().equals(bizType)) {
            map = CreditOpenBaseDataUtil.getDetailBaseDataResponse();
        }  else if (CreditBizTypeEnum.CREDIT_QUERY_RECEIVED.getBizType().equals(bizType)) {
            map = CreditReceivedBaseDataUtil.getDetailBaseDataResponse();
        } else if (PayBizTypeEnum.PAY.getBizType().equals(bizType)) {
            map = PayBaseDataUtil.getPayBaseDataResponse();
        } else if (AqapBizTypeEnum.BALANCE_QUERY.getBizType().equals(bizType)) {
            map = BalanceBaseDataUtil.getDetailBaseDataResponse();
        } else if (AqapBizTypeEnum.DETAIL_QUERY.getBizType().equals(bizType)) {
            map = DetailBaseDataUtil.getDetailBaseDataResponse();
        }
        if (map != null) {
            for (Map.Entry<String, String> entrie : map.entrySet()) {
                result.add(new EbgParam(entrie.getValue(),entrie.getKey()));
            }
        }
        return result;
    }
}
