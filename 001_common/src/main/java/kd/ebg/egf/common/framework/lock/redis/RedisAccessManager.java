/*
 * Caches one RedisFepAccess per bank login under a customer_account_appid key, so repeated
 * requests for the same login reuse one object and its permit count. getAccess reads the two-level
 * map without synchronizing and calls the synchronized ensureExist only on a miss. ensureExist
 * checks again and reads the lease count from bank login configuration, using 1 when the value is
 * absent or unusable. It then builds a slash-separated node key from customer, account or cluster
 * name, app id, version and login. The lookup and key logic is the same as in
 * DistributedAccessManager; only the type of access created differs.
 */
package kd.ebg.egf.common.framework.lock.redis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.lock.AccessManager;
import kd.ebg.egf.common.framework.lock.FEPAccess;
import kd.ebg.egf.common.framework.lock.LeaseEnum;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.utils.string.StringUtils;

public class RedisAccessManager implements AccessManager {
    public static final String CLUSTER_NAME = "clusterName";
    private static RedisAccessManager instance = new RedisAccessManager();

    public static RedisAccessManager getInstance(){
        return instance;
    }
    /**
     * Every caller shares this map through the singleton. Nothing here removes entries, so a login
     * keeps the access and count it was first created with.
     */
    private ConcurrentMap<String, Map<String, FEPAccess>> fepAccessConcurrentMap = new ConcurrentHashMap<>(16);

    @Override
    public FEPAccess getAccess(String customerId, String bankVersionId, String bankLoginId) {
        String acKey = getFEPAccessKey(customerId);
        // Once both levels exist, this path returns without taking the monitor.
        if (fepAccessConcurrentMap.containsKey(acKey)) {
            if (!fepAccessConcurrentMap.get(acKey).containsKey(bankLoginId)) {
                ensureExist(customerId, bankVersionId, bankLoginId);
            }
        } else {
            ensureExist(customerId, bankVersionId, bankLoginId);
        }
        return fepAccessConcurrentMap.get(acKey).get(bankLoginId);
    }

    private synchronized void ensureExist(String customerId, String bankVersionId, String bankLoginId) {
        String acKey = getFEPAccessKey(customerId);
        Map<String, FEPAccess> loginIdAccessMap = fepAccessConcurrentMap.getOrDefault(acKey, new ConcurrentHashMap<>(16));
        // A null result from putIfAbsent means the fresh map was inserted, so the map is fetched
        // back from the outer map instead of using the return value.
        loginIdAccessMap = fepAccessConcurrentMap.putIfAbsent(acKey, loginIdAccessMap);
        if (loginIdAccessMap == null) {
            loginIdAccessMap = fepAccessConcurrentMap.getOrDefault(acKey, new ConcurrentHashMap<>(16));
        }
        // Checking again inside the lock stops concurrent first callers from each creating an
        // access for the same login.
        if (!loginIdAccessMap.containsKey(bankLoginId)) {
            BankLoginConfigKey key = new BankLoginConfigKey();
            key.setBankLoginId(bankLoginId);
            key.setBankVersionId(bankVersionId);
            key.setCustomID(customerId);
            // The config name comes from LeaseEnum, e.g. app "note" gives "note_leaseNum".
            key.setBankConfigId(LeaseEnum.getEnumNameByID(getAppID()));
            int concurrentCount = getBankLoginLeaseNum(key);
            String accountId = RequestContext.get().getAccountId();
            String nodeKey = customerId + "/" + accountId + "/" + getAppID() + "/" + bankVersionId + "/" + bankLoginId;
            // The default key looks like "c1/a1/ebg/v1/L1". When bank_share_dlock is true, the
            // clusterName property takes the account's place, so the key is the same for all
            // accounts of that customer on the same cluster.
            if (isShareDLOCK(bankVersionId)) {
                // 客户的时候配置集群的区分标识
                String clusterName = System.getProperty(CLUSTER_NAME);
                nodeKey = customerId + "/" + clusterName + "/" + getAppID() + "/" + bankVersionId + "/" + bankLoginId;
            }
            FEPAccess access = new RedisFepAccess(nodeKey, concurrentCount);
            loginIdAccessMap.put(bankLoginId, access);
        }
    }

    /**
     * Any exception, or a blank or non-numeric value, gives 1; "4" gives 4.
     */
    private int getBankLoginLeaseNum(BankLoginConfigKey key) {
        try {
            String leaseNumStr = BankLoginConfigService.getInstance().getBankLoginConfigValue(key);
            if (!StringUtils.isNotEmpty(leaseNumStr) || !StringUtils.isNumeric(leaseNumStr)) {
                return 1;
            } else {
                return Integer.parseInt(leaseNumStr);
            }
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Because the app id is part of the key, the same customer and account keep a separate map for
     * each business application.
     */
    private String getFEPAccessKey(String customerId) {
        String accountId = RequestContext.get().getAccountId();
        String acKey = customerId + "_" + accountId + "_" + getAppID();
        return acKey;
    }

    /**
     * Stays "ebg" when there is no EBContext, no aqap_business_type row whose number is the
     * business name, or the lookup throws.
     */
    private String getAppID() {
        String appid = "ebg";
        EBContext context = EBContext.getContext();
        if (context != null) {
            String businessType = context.getBizName();
            QFilter filter = QFilter.of("number=?", businessType);
            try {
                DynamicObject object = BusinessDataServiceHelper
                        .loadSingleFromCache("aqap_business_type", "appid", filter.toArray());
                if (object != null) {
                    appid = object.getString("appid");
                }
            } catch (Exception ignored) {
            }
        }
        return appid;
    }

    /**
     * Only a property value of "true", in any case, turns on the shared key; a missing value reads
     * as false.
     */
    private boolean isShareDLOCK(String bankVersionId) {
        ObjectPropertiesKey key = new ObjectPropertiesKey();
        key.setCustomID(RequestContext.get().getTenantId());
        key.setAttrKey("bank_share_dlock");
        key.setObjectID(bankVersionId);
        key.setObjectName("BANK_BUSINESS");
        String value = ObjectPropertyService.getInstance().getPropertyValue(key);
        return Boolean.parseBoolean(value);
    }
}
