/*
 * Reads the log filter keyword entries configured for a bank version by delegating to the
 * repository lookup; the shared instance is created when the class loads and is returned by
 * getInstance.
 */
package kd.ebg.egf.common.framework.service.log;

import java.util.List;

import kd.ebg.egf.common.log.LogFilterConfig;
import kd.ebg.egf.common.repository.log.LogFilterConfigRepository;

public class LogFilterConfigService {
    private static LogFilterConfigService instance = new LogFilterConfigService();
    public static LogFilterConfigService getInstance() {
        return instance;
    }

    private LogFilterConfigRepository logFilterConfigRepository = LogFilterConfigRepository.getInstance();

    public List<LogFilterConfig> getKeyWords(String bankVersion) {
        return logFilterConfigRepository.findByBankVersion(bankVersion);
    }
}
