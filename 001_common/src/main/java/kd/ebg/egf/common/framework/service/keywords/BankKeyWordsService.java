/*
 * Returns the keyword strings stored for a bank version, delegating directly to the repository
 * singleton with no filtering or caching in this class.
 */
package kd.ebg.egf.common.framework.service.keywords;

import java.util.List;

import kd.ebg.egf.common.repository.keywords.BankKeyWordsRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BankKeyWordsService {
    private static Logger logger = LoggerFactory.getLogger(BankKeyWordsService.class);

    private static BankKeyWordsService instance = new BankKeyWordsService();

    public static BankKeyWordsService getInstance() {
        return instance;
    }

    private BankKeyWordsRepository bankKeyWordsRepository = BankKeyWordsRepository.getInstance();

    public List<String> getKeyWords(String bankVersion) {
        return bankKeyWordsRepository.findByBankVersion(bankVersion);
    }
}
