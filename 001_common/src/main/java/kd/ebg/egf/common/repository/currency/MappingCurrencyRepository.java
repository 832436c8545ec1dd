/*
 * Translates currency codes between business currencies (bd_currency.number) and ISO protocol
 * currencies (iso.number) through the aqap_mapping_currency entity. In both directions, a code
 * with no mapping passes through unchanged, and an empty input gives an empty string without any
 * query. The two-argument overloads put a caller-supplied memo map in front of the single-argument
 * lookups, so repeated codes skip the cache load.
 */
package kd.ebg.egf.common.repository.currency;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.utils.string.StringUtils;

public class MappingCurrencyRepository {
    private String MAPPING_CURRENCY_ENTITY = "aqap_mapping_currency";
    private String selectProperties = "number,name,iso.number,bd_currency.number";

    private static MappingCurrencyRepository instance = new MappingCurrencyRepository();

    public static MappingCurrencyRepository getInstance() {
        return instance;
    }

    //通过业务币种查询协议币种
    public String getISOMappingCurrency(String currency) {
        // An empty code skips the lookup and falls through to the empty-string return.
        if (StringUtils.isNotEmpty(currency)) {
            QFilter filter = QFilter.of("bd_currency.number=?", currency);
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(MAPPING_CURRENCY_ENTITY, selectProperties, filter.toArray());
            if (dynamicObject != null) {
                return dynamicObject.getString("iso.number");
            } else {
                // Pass-through for an unmapped code: "USD" with no mapping row returns "USD".
                return currency;
            }
        } else {
            return "";
        }
    }

    //通过协议币种查询业务币种
    public String getBizMappingCurrency(String isoCurrency) {
        // Mirrors getISOMappingCurrency with the filter and the returned field swapped.
        if (StringUtils.isNotEmpty(isoCurrency)) {
            QFilter filter = QFilter.of("iso.number=?",isoCurrency);
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(MAPPING_CURRENCY_ENTITY, selectProperties, filter.toArray());
            if (dynamicObject != null) {
                return dynamicObject.getString("bd_currency.number");
            } else {
                return isoCurrency;
            }
        } else {
            return "";
        }
    }


    //通过业务币种查询协议币种
    public String getISOMappingCurrency(String currency, Map<String, String> currencyMap) {
        // A null map is replaced by a local one, so the result is still computed but not
        // remembered for the caller.
        if (currencyMap == null) {
            currencyMap = new HashMap<>(16);
        }

        // Uses containsKey rather than a null check on get, so a stored empty string is still
        // treated as a hit. The first call with "CNY" queries and stores the answer; later calls
        // read it from the map.
        if (!currencyMap.containsKey(currency)) {
            String isoCurrency = getISOMappingCurrency(currency);
            currencyMap.put(currency, isoCurrency);
            return isoCurrency;
        } else {
            return currencyMap.get(currency);
        }
    }

    //通过协议币种查询业务币种
    public String getBizMappingCurrency(String isoCurrency, Map<String, String> currencyMap) {
        // Same memo rule as the other overload, keyed by the ISO code.
        if (currencyMap == null) {
            currencyMap = new HashMap<>(16);
        }

        if (!currencyMap.containsKey(isoCurrency)) {
            String currency = getBizMappingCurrency(isoCurrency);
            currencyMap.put(isoCurrency, currency);
            return currency;
        } else {
            return currencyMap.get(isoCurrency);
        }
    }
}
