/*
 * Reads the privacy field definitions for a bank version from the cached "aqap_log_privacy" entity
 * and maps each record to a LogPrivacy holding its bank key and type. Callers get the one eagerly
 * created shared instance through getInstance.
 */
package kd.ebg.egf.common.repository.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.log.LogPrivacy;

public class LogPrivacyRepository {

    private String LOG_PRIVACY_ENTITY = "aqap_log_privacy";

    private static LogPrivacyRepository instance = new LogPrivacyRepository();

    public static LogPrivacyRepository getInstance() {
        return instance;
    }

    public List<LogPrivacy> findByBankVersion(String bankVersion) {
        // Unlike the filter-config lookup, this query matches on bank_version alone and has no
        // enable condition, so every record for that version is returned.
        QFilter filter = QFilter.of("bank_version = ? ", bankVersion);
        String selectProperties = "bank_key,bank_type";

        Map<Object, DynamicObject> dynamicObjects = BusinessDataServiceHelper.loadFromCache(LOG_PRIVACY_ENTITY,
                selectProperties,
                filter.toArray());

        List<LogPrivacy> result = new ArrayList<>();

        // A null result from the cache also yields an empty list rather than null.
        if (dynamicObjects != null) {
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjects.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                LogPrivacy logPrivacy = new LogPrivacy();
                String bankKey = dynamicObject.getString("bank_key");
                String type = dynamicObject.getString("bank_type");
                logPrivacy.setBankKey(bankKey);
                logPrivacy.setType(type);
                result.add(logPrivacy);
            }
        }
        return result;
    }
}
