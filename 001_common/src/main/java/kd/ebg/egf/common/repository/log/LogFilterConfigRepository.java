/*
 * Reads the enabled log filter words configured for a bank version from the cached
 * "aqap_log_filter_config" entity and turns each record into a LogFilterConfig holding its word
 * key and word type. Callers get the one eagerly created shared instance through getInstance.
 */
package kd.ebg.egf.common.repository.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.log.LogFilterConfig;

public class LogFilterConfigRepository {

    private String LOG_FILTER_CONFIG = "aqap_log_filter_config";

    private static LogFilterConfigRepository instance = new LogFilterConfigRepository();

    public static LogFilterConfigRepository getInstance() {
        return instance;
    }

    public List<LogFilterConfig> findByBankVersion(String bankVersion) {
        // Only records whose group number equals the given bank version and whose enable flag is
        // '1' match, so disabled words never reach callers.
        QFilter filter = QFilter.of(" group.number= ? and enable='1' ", bankVersion);
        String selectProperties = "word_key,word_type,enable,status";

        // The enable and status fields are loaded here, but only word_key and word_type are copied
        // into the result.
        Map<Object, DynamicObject> dynamicObjects = BusinessDataServiceHelper.loadFromCache(LOG_FILTER_CONFIG,
                selectProperties,
                filter.toArray());

        List<LogFilterConfig> result = new ArrayList<>();

        // A null map yields an empty list, so callers never receive null; the list follows the
        // map's iteration order.
        if (dynamicObjects != null) {
            for (Map.Entry<Object, DynamicObject> entry : dynamicObjects.entrySet()) {
                DynamicObject dynamicObject = entry.getValue();
                LogFilterConfig filterConfig = new LogFilterConfig();
                String wordKey = dynamicObject.getString("word_key");
                String type = dynamicObject.getString("word_type");
                filterConfig.setWordKey(wordKey);
                filterConfig.setWordType(type);
                result.add(filterConfig);
            }
        }
        return result;
    }
}
