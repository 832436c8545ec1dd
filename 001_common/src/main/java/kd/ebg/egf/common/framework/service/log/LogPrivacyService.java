/*
 * Returns the log privacy keyword entries for a bank version through the repository's bank-version
 * lookup, using one eagerly created instance that getInstance hands out.
 */
package kd.ebg.egf.common.framework.service.log;

import java.util.List;

import kd.ebg.egf.common.log.LogPrivacy;
import kd.ebg.egf.common.repository.log.LogPrivacyRepository;

public class LogPrivacyService {
    private static LogPrivacyService instance = new LogPrivacyService();
    public static LogPrivacyService getInstance() {
        return instance;
    }

    private LogPrivacyRepository logPrivacyRepository = LogPrivacyRepository.getInstance();

    public List<LogPrivacy> getKeyWords(String bankVersion) {
        return logPrivacyRepository.findByBankVersion(bankVersion);
    }
}
