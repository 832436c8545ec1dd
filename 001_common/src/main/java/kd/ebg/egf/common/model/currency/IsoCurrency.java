/*
 * Pairs a currency code with its display name in a mutable bean; neither setter checks the code's
 * format or length.
 */
package kd.ebg.egf.common.model.currency;

public class IsoCurrency {

    private String isoCode;

    private String currencyName;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }
}
