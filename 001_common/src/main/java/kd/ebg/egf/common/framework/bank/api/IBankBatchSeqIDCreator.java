/*
 * Contract for services that generate a bank-level batch request sequence ID.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankBatchSeqIDCreator extends IBankServiceDesc {
    String getBankBatchSeqID();// 生成银行层批量请求序列号
}
