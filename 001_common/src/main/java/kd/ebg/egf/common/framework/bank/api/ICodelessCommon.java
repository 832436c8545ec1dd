/*
 * Raw-typed bank service that adds hooks to rewrite request XML after packing and response XML
 * before parsing, plus a date format getter.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface ICodelessCommon extends IBankService {

    /**
     * 银行响应解析前处理
     */
    String dealBeforeParser(String responseXml);

    /**
     * 银行请求打包后处理
     */
    String dealAfterPacker(String requestXml);

    /**
     * 获取日期格式
     */
    String getDateStr();
}
