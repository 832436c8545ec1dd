/*
 * Collects the bank_key value of every aqap_bank_same_word row whose bank_version matches the
 * argument, as a list of strings.
 */
package kd.ebg.egf.common.repository.keywords;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BankKeyWordsRepository {
    private String BANK_KEYWORDS_ENTITY = "aqap_bank_same_word";

    private static BankKeyWordsRepository instance = new BankKeyWordsRepository();

    public static BankKeyWordsRepository getInstance() {
        return instance;
    }

    /**
     * Uses the non-cached load, so each call reads the current rows. A null array yields an empty
     * list. Duplicate keys are kept in load order.
     */
    public List<String> findByBankVersion(String bankVersion) {
        QFilter filter = QFilter.of("bank_version = ? ", bankVersion);
        String selectProperties = "bank_key";
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(BANK_KEYWORDS_ENTITY, selectProperties, filter.toArray());
        List<String> result = new ArrayList<>();
        if (dynamicObjects != null) {
            for (DynamicObject dynamicObject : dynamicObjects) {
                String bankKey = dynamicObject.getString("bank_key");
                result.add(bankKey);
            }
        }
        return result;
    }
}
