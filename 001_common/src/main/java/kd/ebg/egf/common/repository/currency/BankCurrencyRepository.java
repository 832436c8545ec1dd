/*
 * Reads bank-specific currency codes from the aqap_bank_currency entity and turns each row into a
 * BankCurrency. Its BankCurrencyKey pairs an ISO code, taken from the row's number, with the
 * number of the referenced bank version. Most lookups go through the platform's cached loaders or
 * QueryCacheUtil; findByID and existsById query through QueryServiceHelper instead. Callers share
 * one eagerly created instance from getInstance, and the repository keeps no per-call state.
 */
package kd.ebg.egf.common.repository.currency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.egf.common.model.currency.BankCurrency;
import kd.ebg.egf.common.model.currency.BankCurrencyKey;
import kd.ebg.egf.common.utils.db.QueryCacheUtil;

public class BankCurrencyRepository {
    private String BANK_CURRENCY_ENTITY = "aqap_bank_currency";
    /**
     * Field list shared by findAll and findByID; "bank_version.number" reads the number of the
     * referenced bank version record rather than its id.
     */
    private String selectProperties = "number,bank_currency,bank_version.number";
    private static BankCurrencyRepository instance = new BankCurrencyRepository();

    public static BankCurrencyRepository getInstance() {
        return instance;
    }

    /**
     * Always returns a non-null BankCurrency, matching on both the bank version number and the
     * bank's own currency code.
     */
    public BankCurrency findByBankVersionIDAndBankCurrency(String bankVersionID, String bankCurrency, String customID) {
        BankCurrency bc = new BankCurrency();
        String selectProperties = "number,bank_currency,bank_version.number";
        QFilter filter = QFilter.of("bank_version.number = ? and bank_currency = ?", bankVersionID, bankCurrency);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(BANK_CURRENCY_ENTITY, selectProperties, filter.toArray());
        BankCurrencyKey key = new BankCurrencyKey();
        // On a hit, the key is filled from the stored row, so isoCode is the row's number, not the
        // bank code that was passed in.
        if (dynamicObject != null) {
            String isoCode = dynamicObject.getString("number");
            String bankCurr = dynamicObject.getString("bank_currency");
            String bankVersionId = dynamicObject.getString("bank_version.number");
            bc.setBankCurrency(bankCurr);
            key.setIsoCode(isoCode);
            key.setBankVersionId(bankVersionId);
        } else {
            // On a miss, the key echoes the inputs and bankCurrency stays unset. For example,
            // ("V1", "RMB") with no row gives isoCode "RMB" and bankVersionId "V1".
            key.setIsoCode(bankCurrency);
            key.setBankVersionId(bankVersionID);
        }
        bc.setKey(key);
        return bc;
    }

    public List<BankCurrency> findByBankVersionId(String bankVersionId, String customID) {
        return null;
    }

    /**
     * Delegates to findAll, so the result is the whole table as mapped there.
     */
    public List<BankCurrency> findAllByCutomID(String customID) {
        return findAll();
    }

    public List<BankCurrency> findAllByCutomIDAndBankVersionIn(String customID, List<String> bankVersions) {
        return null;
    }

    /**
     * Loads every row through the cache with no filter and builds one BankCurrency per row. A null
     * or empty result gives an empty list, not null. The list order follows the map's iteration
     * order.
     */
    public List<BankCurrency> findAll() {
        List<BankCurrency> bankCurrencyList = new ArrayList(1);
        Map<Object, DynamicObject> map = BusinessDataServiceHelper.loadFromCache(BANK_CURRENCY_ENTITY, selectProperties, null);
        if (map == null || map.size() <= 0) {
            return bankCurrencyList;
        }
        for (Map.Entry<Object, DynamicObject> entry : map.entrySet()) {
            DynamicObject dynamicObject = entry.getValue();
            BankCurrency bankCurrency = new BankCurrency();
            String isoCode = dynamicObject.getString("number");
            String bankCurr = dynamicObject.getString("bank_currency");
            String bankVersionId = dynamicObject.getString("bank_version.number");
            bankCurrency.setBankCurrency(bankCurr);
            BankCurrencyKey key = new BankCurrencyKey();
            key.setIsoCode(isoCode);
            key.setBankVersionId(bankVersionId);
            bankCurrency.setKey(key);
            bankCurrencyList.add(bankCurrency);
        }
        return bankCurrencyList;
    }

    /**
     * Matches on the key's ISO code and bank version, so key must be non-null. It returns null
     * when nothing matches and uses the first row when several do. Only bank_currency is read, so
     * the returned object carries no key.
     */
    public BankCurrency findOne(BankCurrencyKey key) {
        BankCurrency bankCurrency = null;
        String selectFields = "bank_currency";
        QFilter filter = QFilter.of("number=? and bank_version.number=?", key.getIsoCode(),
                key.getBankVersionId());
        List<DynamicObject> dynamicObjectList = QueryCacheUtil.getDynamicObjectList(BANK_CURRENCY_ENTITY, selectFields, filter.toArray());
        if (dynamicObjectList != null && dynamicObjectList.size() > 0) {
            DynamicObject dynamicObject = dynamicObjectList.get(0);
            bankCurrency = new BankCurrency();
            bankCurrency.setBankCurrency(dynamicObject.getString("bank_currency"));
        }
        return bankCurrency;
    }

    /**
     * Returns the platform row itself rather than a BankCurrency, read with a direct query on the
     * primary key.
     */
    public DynamicObject findByID(Long id) {
        QFilter filter = QFilter.of("id=?", id);
        return QueryServiceHelper.queryOne(BANK_CURRENCY_ENTITY, selectProperties, filter.toArray());
    }

    /**
     * Uses the same number/version filter as findOne but only tests for existence, loading no
     * fields.
     */
    public boolean existsById(BankCurrencyKey key) {
        QFilter filter = QFilter.of("number=? and bank_version.number=?", key.getIsoCode(), key.getBankVersionId());
        boolean result = QueryServiceHelper.exists(BANK_CURRENCY_ENTITY, filter.toArray());
        return result;
    }
}
