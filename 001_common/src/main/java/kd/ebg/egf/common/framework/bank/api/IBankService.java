/*
 * Bank channel service: doBiz maps a typed BankRequest to an EBBankResponse, and match on an M
 * value selects the service.
 */
package kd.ebg.egf.common.framework.bank.api;

import kd.ebg.egf.common.framework.bank.info.BankRequest;
import kd.ebg.egf.common.framework.bank.info.EBBankResponse;

/**
 * 银行交易通道层接口
 */

public interface IBankService<T extends BankRequest, F extends EBBankResponse, M> extends IMatch<M>, IBankServiceDesc {
    F doBiz(T t);
}
