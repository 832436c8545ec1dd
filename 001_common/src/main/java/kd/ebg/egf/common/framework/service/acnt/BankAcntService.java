/*
 * Provides a singleton facade over bank account, currency and account-property data. Most lookups
 * delegate to BankAcntRepository, while a few query the platform's business-data helpers directly
 * by entity key and filter. Methods without a customer argument take the customer ID from the
 * current EBContext, so selectAll and the two in-memory filters built on it are scoped to the
 * calling customer. Currency support is decided by key lookups in BankCurrencyRepository, after a
 * login's bank version is resolved through BankLoginService. Account properties are stored as
 * key/value rows tied to an account number under the object name BANK_BUSINESS.
 */
package kd.ebg.egf.common.framework.service.acnt;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.service.bank.BankLoginService;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.currency.BankCurrencyKey;
import kd.ebg.egf.common.model.currency.IsoCurrency;
import kd.ebg.egf.common.repository.acnt.BankAcntRepository;
import kd.ebg.egf.common.repository.currency.BankCurrencyRepository;
import kd.ebg.egf.common.repository.currency.IsoCurrencyRepository;

public class BankAcntService {
    /**
     * Entity key of the key/value property rows that getObjectEntity and getAccnoProperty read.
     */
    static final String ENTITY_KEY_OBJECT_PROPERTIES = "aqap_object_properties";
    /**
     * Eagerly created single instance returned by getInstance; it holds no per-call state besides
     * the repository reference.
     */
    private static BankAcntService instance = new BankAcntService();
    /**
     * Fallback codes returned by getEbCurrencies when the ISO currency repository yields nothing;
     * every caller receives this same list object.
     */
    public static final List<String> EB_CURRENCIES = Lists.newArrayList("CNY", "USD", "HKD", "JPY", "EUR", "GBP", "CHF", "MOP", "TWD", "CAD", "AUD", "KRW", "NZD", "SGD");

    private BankAcntRepository bankAcntRepository = BankAcntRepository.getInstance();

    /**
     * Returns the repository's ISO codes upper-cased, so a stored "usd" becomes "USD"; a null or
     * empty repository result falls back to EB_CURRENCIES.
     */
    public List<String> getEbCurrencies() {
        IsoCurrencyRepository isoCurrencyRepository = IsoCurrencyRepository.getInstance();
        List<IsoCurrency> isoCurrencies = isoCurrencyRepository.findAll();
        if (isoCurrencies != null && isoCurrencies.size() > 0) {
            List<String> result = new ArrayList<>(1);
            for (IsoCurrency currency : isoCurrencies) {
                // Locale.ENGLISH keeps the case mapping independent of the default locale, so a
                // letter i always becomes a plain I.
                result.add(currency.getIsoCode().toUpperCase(Locale.ENGLISH));
            }
            return result;
        }
        return EB_CURRENCIES;
    }

    /**
     * Passes "1" as the enable flag, so only enabled accounts are returned; the repository takes
     * customID before bankLoginID, the reverse of this method's parameters.
     */
    public List<BankAcnt> getNotDeleteAcntByBankLoginIDAndCustomID(String bankLoginID, String customID) {
        return bankAcntRepository.findListByCustomIDAndBankLoginIDAndEnable(customID, bankLoginID, "1");
    }

    /**
     * Expects a login to exist for this customer and login ID, because its bank version is read
     * directly before the version-based check runs.
     */
    public boolean currencySupported(String isoCurrency, String bankLoginId, String customerNo) {
        BankLogin login = BankLoginService.getInstance().getByCustomIdAndLoginId(customerNo, bankLoginId);
        return currencySupportedByBankVersionID(isoCurrency, login.getBankVersionId(), customerNo);
    }

    // Checks the currency in the "admin" configuration first, then in the customer's own.
    public boolean currencySupportedByBankVersionID(String isoCurrency, String bankVersionId, String customerNo) {
        BankCurrencyRepository bankCurrencyRepository = BankCurrencyRepository.getInstance();
        // One key object serves both lookups, and only its custom ID changes between them, so the
        // bank version and ISO code are the same in each.
        BankCurrencyKey key = new BankCurrencyKey();
        key.setBankVersionId(bankVersionId);
        key.setCustomID("admin");
        key.setIsoCode(isoCurrency);
        // An admin entry makes the currency supported for every customer on that bank version,
        // whatever the customer's own entries contain.
        if (!bankCurrencyRepository.existsById(key)) {
            key.setCustomID(customerNo);
            return bankCurrencyRepository.existsById(key);
        } else {
            return true;
        }
    }

    public static BankAcntService getInstance() {
        return instance;
    }

    public BankAcnt selectByCustomIDAndAccNo(String accNo, String customID) {
        return bankAcntRepository.findByAccNoAndCustomID(accNo, customID);
    }

    public BankAcnt selectEnableByCustomIDAndAccNo(String accNo, String customID) {
        return bankAcntRepository.findEnableByAccNo(accNo);
    }

    /**
     * Filters the context customer's accounts in memory rather than in the repository;
     * Objects.equals lets a null argument match accounts whose field is also null.
     */
    public List<BankAcnt> selectByBankVersionAndBankLogin(String bankVersionId, String bankLoginId) {
        List<BankAcnt> allBankAcnts = selectAll();
        return allBankAcnts.stream().filter(item -> Objects.equals(item.getBankVersionId(), bankVersionId) &&
                Objects.equals(item.getBankLoginId(), bankLoginId)).collect(Collectors.toList());
    }

    /**
     * The result only holds accounts that selectAll returned for the context customer, narrowed
     * further by customId and bank version.
     */
    public List<BankAcnt> selectByCustomIdAndBankVersion(String customId, String bankVersionId) {
        List<BankAcnt> allBankAcnts = selectAll();
        return allBankAcnts.stream().filter(item -> Objects.equals(item.getBankVersionId(), bankVersionId) &&
                Objects.equals(item.getCustomID(), customId)).collect(Collectors.toList());
    }

    /**
     * Counts only accounts flagged as having receipts, by passing true to the repository.
     */
    public int selectReceiptAcntCountByCustomIdAndBankVersion(String customId, String bankVersionId) {
        return bankAcntRepository.countByCustomIDAndBankVersionIdAndHasReceipt(customId, bankVersionId, true);
    }

    public List<BankAcnt> findByCustomIDAndBankVersionIdAndBankLoginIdAndHasReceipt(String customId, String bankVersionId, String bankLoginId, boolean hasReceipt) {
        return bankAcntRepository.findByCustomIDAndBankVersionIdAndBankLoginIdAndHasReceipt(customId, bankVersionId, bankLoginId, hasReceipt);
    }

    public List<BankAcnt> findByBankVersionIdAndBankLoginIdAndHasReceipt(String bankVersionId, String bankLoginId, boolean hasReceipt) {
        return bankAcntRepository.findByBankVersionIdAndBankLoginIdAndHasReceipt(bankVersionId, bankLoginId, hasReceipt);
    }

    /**
     * Scopes the account-number lookup to the customer in the current EBContext.
     */
    public BankAcnt selectByAccNo(String accNo) {
        String customId = EBContext.getContext().getCustomID();
        BankAcnt bankAcnt = bankAcntRepository.findByAccNoAndCustomID(accNo, customId);
        return bankAcnt;
    }

    /**
     * Needs EBContext to be set for the current call; every method built on selectAll inherits
     * this customer scope.
     */
    public List<BankAcnt> selectAll() {
        String customId = EBContext.getContext().getCustomID();
        return bankAcntRepository.findByCustomID(customId);
    }

    /**
     * Treats null the same as an empty collection, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> coll) {
        return coll == null || coll.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> coll) {
        return !isEmpty(coll);
    }

    // Soft delete: the account is only disabled.
    public void deleteByAccNo(String accNo) {
        // Matches on the number field and loads only enable, the single field changed before
        // saving.
        QFilter f = QFilter.of("number=?", accNo);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("aqap_bank_acnt", "enable", f.toArray());
        // An unknown account number does nothing instead of raising an error.
        if (dynamicObject != null) {
            dynamicObject.set("enable", 0);
            SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
        }
    }

    /**
     * When obj is null, throws a service exception whose localized message is formatted with tip
     * as the first argument and info as the second; otherwise it returns without effect.
     */
    private void checkNull(String tip, DynamicObject obj, String info) {
        if (obj == null) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("%1$s,[%2$s]不存在", "BankAcntService_0", "ebg-egf-common"), tip,
                    info));
        }
    }

    /**
     * Cuts the name at the first occurrence of the localized suffix loaded from resources; index >
     * 0 keeps the name whole when the suffix is missing (-1) or starts it (0), so a non-empty
     * input never yields an empty result.
     */
    private String dealAcntCity(String city) {
        int index = city.indexOf(ResManager.loadKDString("市", "BankAcntService_1", "ebg-egf-common"));
        if (index > 0) {
            return city.substring(0, index);
        } else {
            return city;
        }
    }

    /**
     * Turns each map entry into an existing property row carrying its new value; keys without a
     * stored row are skipped rather than created, and nothing is saved here.
     */
    private List<DynamicObject> getDynamicObjList(Map<String, Object> params, String accNo) {
        List<DynamicObject> dynamicObjectList = new ArrayList<>(1);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            DynamicObject dynamicObject = getObjectEntity(entry.getKey(), entry.getValue(), accNo);
            if (dynamicObject != null) {
                dynamicObjectList.add(dynamicObject);
            }

        }
        return dynamicObjectList;
    }

    private DynamicObject getObjectEntity(String key, Object value, String accNo) {
        // A property row is identified by attribute key, account number and the fixed object name
        // BANK_BUSINESS.
        QFilter f = QFilter.of("attr_key=? and object_id=? and object_name=?", key, accNo, "BANK_BUSINESS");
        // Loads only attr_value because it is the one field set on the returned object; null means
        // no matching row exists.
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(ENTITY_KEY_OBJECT_PROPERTIES, "attr_value", f.toArray());
        if (dynamicObject != null) {
            dynamicObject.set("attr_value", value);
        }
        return dynamicObject;
    }

    /**
     * Loads all property rows for the account with both key and value fields, unlike
     * getObjectEntity, which fetches one row by key.
     */
    public DynamicObject[] getAccnoProperty(String accNo) {
        QFilter f = QFilter.of("object_id=? and object_name=?", accNo, "BANK_BUSINESS");
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(ENTITY_KEY_OBJECT_PROPERTIES, "attr_key,attr_value", f.toArray());
        return dynamicObjects;
    }

    /**
     * Returns only accounts flagged for reconciliation, by passing true to the repository.
     */
    public List<BankAcnt> selectReconciliationByCustomIdAndBankVersion(String customId, String bankVersionId) {
        List<BankAcnt> allBankAcnts = bankAcntRepository.findByCustomIDAndBankVersionIdAndHasReconciliation(customId, bankVersionId, true);
        return allBankAcnts;
    }

    public List<BankAcnt> findByBankVersionIdAndBankLoginIdAndHasReconciliation(String bankVersionId, String bankLoginId, boolean hasReconciliation) {
        return bankAcntRepository.findByBankVersionIdAndBankLoginIdAndHasReconciliation(bankVersionId, bankLoginId, hasReconciliation);
    }
}
