/*
 * Singleton service that reads bank login records and their relations through repositories, either
 * by customer ID or by a composite key of customer and login ID.
 */
package kd.ebg.egf.common.framework.service.bank;

import java.util.List;

import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.bank.login.BankLoginKey;
import kd.ebg.egf.common.model.bank.login.BankLoginRel;
import kd.ebg.egf.common.repository.bank.login.BankLoginRelRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;

public class BankLoginService {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(BankLoginService.class);
    private final BankLoginRepository bankLoginRepository = BankLoginRepository.getInstance();
    private static BankLoginService instance = new BankLoginService();

    public static BankLoginService getInstance() {
        return instance;
    }

    public List<BankLogin> getByCustomId(String customId) {
        return bankLoginRepository.findAllByCustomerID(customId);
    }

    public List<BankLogin> getNotDeleteByCustomId(String customId) {
        // The enable value "1" limits the result to enabled logins of the customer.
        return bankLoginRepository.findAllByCustomerIDAndEnable(customId, "1");
    }

    /**
     * Builds the composite key from both IDs, so the same login ID under a different customer is
     * not matched.
     */
    public BankLogin getByCustomIdAndLoginId(String customId, String loginId) {
        BankLoginKey key = new BankLoginKey();
        key.setCustomId(customId);
        key.setBankLoginId(loginId);
        return bankLoginRepository.findById(key);
    }

    /**
     * Takes no customer argument, unlike the other lookups, and selects relations only by the
     * detail config type constant.
     */
    public List<BankLoginRel> getAllDetailBankLoginRel() {
        return BankLoginRelRepository.getInstance().findByConfigType(CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_DETAIL);
    }

}
