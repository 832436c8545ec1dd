/*
 * Translates between ISO currency codes and bank-specific currency codes per bank version and
 * custom ID, reading through the repository singleton. The forward lookup falls back to the
 * "admin" custom ID and throws if that also misses. The reverse lookup never throws.
 */
package kd.ebg.egf.common.framework.service.currency;

import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.currency.BankCurrency;
import kd.ebg.egf.common.model.currency.BankCurrencyKey;
import kd.ebg.egf.common.repository.bank.BankVersionRepository;
import kd.ebg.egf.common.repository.currency.BankCurrencyRepository;

public class BankCurrencyService {
    private BankCurrencyRepository bankCurrencyRepository = BankCurrencyRepository.getInstance();

    private static BankCurrencyService instance = new BankCurrencyService();

    public static BankCurrencyService getInstance() {
        return instance;
    }


    /**
     * The key object is reused, and only customID is swapped for the retry, so the bank version
     * and ISO code stay the same. For example, if customID "c1" has no row, the same key is
     * retried with "admin".
     */
    public String getBankCurrency(String bankVersionID, String isoCode, String customID) {
        BankCurrencyKey key = new BankCurrencyKey();
        key.setBankVersionId(bankVersionID);
        key.setIsoCode(isoCode);
        key.setCustomID(customID);
        BankCurrency bankCurrency = bankCurrencyRepository.findOne(key);
        if (Objects.nonNull(bankCurrency)) {
            return bankCurrency.getBankCurrency();
        } else {
            String defaultCustomId = "admin";
            key.setCustomID(defaultCustomId);
            bankCurrency = bankCurrencyRepository.findOne(key);
            if (Objects.nonNull(bankCurrency)) {
                return bankCurrency.getBankCurrency();
            }
            // The bank's locale name, not its version ID, is formatted into the error message
            // together with the ISO code.
            String bankName = BankVersionRepository.getInstance().getBankLocaleName(bankVersionID);
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行版本：【%1$s】，币别【%2$s】不存在，请在银企云内维护币别信息", "BankCurrencyService_3", "ebg-egf-common"), bankName, isoCode));
        }
    }

    /**
     * There is no "admin" fallback here, and a miss returns an empty string rather than null.
     */
    public String getIsoCurrency(String bankVersionID, String bankCurrency, String customID) {
        BankCurrency c = bankCurrencyRepository.findByBankVersionIDAndBankCurrency(bankVersionID,bankCurrency,customID);
        if( Objects.nonNull(c)) {
           return c.getKey().getIsoCode();
        }
        return "";
    }
}
