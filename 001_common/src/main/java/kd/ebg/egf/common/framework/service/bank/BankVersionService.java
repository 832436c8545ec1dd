/*
 * Singleton service that turns enabled bank version records into BankListEntity objects and finds
 * the bank version record behind an account. Records are read as DynamicObject rows from
 * BankVersionRepository. findByAcntId goes through BankAcntRepository first, then follows the
 * account's group reference to the version.
 */
package kd.ebg.egf.common.framework.service.bank;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankListEntity;
import kd.ebg.egf.common.repository.acnt.BankAcntRepository;
import kd.ebg.egf.common.repository.bank.BankVersionRepository;

public class BankVersionService {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(BankVersionService.class);
    private final BankVersionRepository bankVersionRepository = BankVersionRepository.getInstance();
    private final BankAcntRepository bankAcntRepository = BankAcntRepository.getInstance();
    private static BankVersionService instance = new BankVersionService();

    public static BankVersionService getInstance() {
        return instance;
    }

    /**
     * Maps each enabled record loaded by the repository to an entity, keeping the array's order;
     * the list is pre-sized to the array length.
     */
    public List<BankListEntity> findByCustomId(String customId) {
        DynamicObject[] dynamicObjects = bankVersionRepository.loadEnableDynamicObjects();
        List<BankListEntity> bankVersionList = new ArrayList<>(dynamicObjects.length);
        for (DynamicObject dynamicObject : dynamicObjects) {
            BankListEntity bankListEntity = toBankListInfo(dynamicObject);
            bankVersionList.add(bankListEntity);
        }
        return bankVersionList;
    }

    /**
     * Reads id, custom_id, number, name and enable with getString, so every field reaches the
     * entity as text whatever its stored type.
     */
    private BankListEntity toBankListInfo(DynamicObject dynamicObject) {
        BankListEntity bankListEntity = new BankListEntity();
        bankListEntity.setId(dynamicObject.getString("id"));
        bankListEntity.setCustomNo(dynamicObject.getString("custom_id"));
        bankListEntity.setNumber(dynamicObject.getString("number"));
        bankListEntity.setName(dynamicObject.getString("name"));
        bankListEntity.setEnable(dynamicObject.getString("enable"));
        return bankListEntity;
    }

    /**
     * Loads the account row by ID, reads its group.id reference and loads the bank version with
     * that ID; the account must exist, because its result is used without a null check.
     */
    public DynamicObject findByAcntId(Long acntId) {
        DynamicObject acnt = bankAcntRepository.findById(acntId);
        return bankVersionRepository.loadDynamicObjectByID(acnt.getLong("group.id"));
    }
}
