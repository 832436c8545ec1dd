/*
 * Reads ISO currency records from aqap_iso_currency through the platform's cached loaders and maps
 * the code (number) and name into IsoCurrency. The three single-record lookups differ only in what
 * they do on a miss. findOneDefaultNull returns null, while findOne and findById fall back to a
 * CNY record whose name comes from a localized resource string. findOne is built on
 * findOneDefaultNull.
 */
package kd.ebg.egf.common.repository.currency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.model.currency.IsoCurrency;

public class IsoCurrencyRepository {
    private String ISO_ENTITY = "aqap_iso_currency";
    private static IsoCurrencyRepository instance = new IsoCurrencyRepository();

    public static IsoCurrencyRepository getInstance() {
        return instance;
    }

    /**
     * Returns an empty list, not null, when the cache yields nothing. Entries follow the map's
     * iteration order.
     */
    public List<IsoCurrency> findAll() {
        List<IsoCurrency> isoCurrencyList = new ArrayList(1);
        String selectProperties = "number,name";
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(ISO_ENTITY, selectProperties, null);
        if (map == null || map.size() <= 0) {
            return isoCurrencyList;
        }
        for (Map.Entry<Object, DynamicObject> entry : map.entrySet()) {
            DynamicObject dynamicObject = entry.getValue();
            IsoCurrency isoCurrency = new IsoCurrency();
            isoCurrency.setIsoCode(dynamicObject.getString("number"));
            isoCurrency.setCurrencyName(dynamicObject.getString("name"));
            isoCurrencyList.add(isoCurrency);
        }
        return isoCurrencyList;
    }

    /**
     * Never returns null. For example, "XYZ" with no matching row yields code CNY rather than XYZ,
     * so callers cannot tell the fallback from a real CNY row.
     */
    public IsoCurrency findOne(String isoCode) {
        IsoCurrency isoCurrency = findOneDefaultNull(isoCode);
        if (isoCurrency == null) {
            isoCurrency = new IsoCurrency();
            isoCurrency.setIsoCode("CNY");
            // The name is looked up under resource key IsoCurrencyRepository_0 in ebg-egf-common;
            // the literal is the default text.
            isoCurrency.setCurrencyName(ResManager.loadKDString("人民币","IsoCurrencyRepository_0","ebg-egf-common",new Object[0]));
        }
        return isoCurrency;
    }

    /**
     * On a hit, the code is set from the argument, which the equality filter makes equal to the
     * stored number.
     */
    public IsoCurrency findOneDefaultNull(String isoCode) {
        IsoCurrency isoCurrency = new IsoCurrency();
        String selectProperties = "number,name";
        QFilter filter = QFilter.of("number=?", isoCode);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ISO_ENTITY, selectProperties, filter.toArray());
        if (dynamicObject != null) {
            isoCurrency.setIsoCode(isoCode);
            isoCurrency.setCurrencyName(dynamicObject.getString("name"));
        } else {
            isoCurrency = null;
        }
        return isoCurrency;
    }

    /**
     * Looks up by primary key. On a miss it builds the same CNY fallback as findOne, inline rather
     * than through findOneDefaultNull.
     */
    public IsoCurrency findById(Long id) {
        IsoCurrency isoCurrency = new IsoCurrency();
        String selectProperties = "number,name";
        QFilter filter = QFilter.of("id=?", id);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(ISO_ENTITY, selectProperties, filter.toArray());
        if (dynamicObject != null) {
            isoCurrency.setIsoCode(dynamicObject.getString("number"));
            isoCurrency.setCurrencyName(dynamicObject.getString("name"));
        } else {
            isoCurrency.setIsoCode("CNY");
            isoCurrency.setCurrencyName(ResManager.loadKDString("人民币","IsoCurrencyRepository_0","ebg-egf-common",new Object[0]));
        }
        return isoCurrency;
    }
}
