/*
 * Contract for services that generate a bank-level detail request sequence ID.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankDetailSeqIDCreator extends IBankServiceDesc {
    String getBankDetailSeqID();// 生成银行层明细请求序列号
}
