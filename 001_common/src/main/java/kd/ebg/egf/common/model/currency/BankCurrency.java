/*
 * Pairs a currency key (ISO code, bank version, customer ID) with the code the bank itself uses
 * for that currency; both fields are plain get/set and start null.
 */
package kd.ebg.egf.common.model.currency;

public class BankCurrency{

    private BankCurrencyKey key;

    /**
     * 银行币种
     */
    private String bankCurrency;

    public BankCurrencyKey getKey() {
        return key;
    }

    public void setKey(BankCurrencyKey key) {
        this.key = key;
    }

    public String getBankCurrency() {
        return bankCurrency;
    }

    public void setBankCurrency(String bankCurrency) {
        this.bankCurrency = bankCurrency;
    }
}
