/*
 * Reads and writes bank-login configuration for a tenant. It looks up lease limits, exclusive
 * numbers and single config values through the config and relation repositories, and it saves a
 * new bank login with its config rows or replaces a login's rows. save first asks
 * getMaxVersionValue for the next free version. It then builds the login number from that version
 * and writes the login record plus the rows from buildDynamicObjectList in one new transaction;
 * update deletes and re-inserts rows the same way. The class also offers a TCP reachability check
 * and a proxy lookup, and is used through the shared instance from getInstance.
 */
package kd.ebg.egf.common.framework.service;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.lock.LeaseEnum;
import kd.ebg.egf.common.framework.meta.MetaDataConfigType;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKVN;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKey;
import kd.ebg.egf.common.repository.bank.BankVersionRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginConfigRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginRelRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BankLoginConfigService {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankLoginConfigService.class);
    /**
     * Eagerly created shared instance; the repository fields below are read once when it is built
     * and reused by every call.
     */
    private static BankLoginConfigService instance = new BankLoginConfigService();
    private BankLoginConfigRepository configRepository = BankLoginConfigRepository.getInstance();
    private BankLoginRelRepository bankLoginRelRepository = BankLoginRelRepository.getInstance();

    public static BankLoginConfigService getInstance() {
        return instance;
    }

    /**
     * The lease enum's name serves as the config ID and the tenant comes from the current request
     * context. With no stored row the limit stays 1; a stored "3" yields 3, while a non-numeric
     * value makes Integer.parseInt throw NumberFormatException.
     */
    public int getMaxLeaseNum(String bankLogin, LeaseEnum leaseEnum) {
        int leaseNum = 1;
        String bankConfigID = leaseEnum.getName();
        String customID = RequestContext.get().getTenantId();

        DynamicObject dynamicObject = configRepository.loadByBankLoginIDAndCustomIDAndBankConfigID(bankLogin, customID, bankConfigID);
        if (dynamicObject != null) {
            String value = dynamicObject.getString("bank_config_value");
            leaseNum = Integer.parseInt(value);
        }
        return leaseNum;
    }

    /**
     * Queries the relation with the pay config type and returns an empty string, not null, when no
     * relation row exists.
     */
    public String getBankLoginRelPayExclusiveNumber(String masterNumber) {
        DynamicObject dynamicObject = bankLoginRelRepository.findByMasterNumberAndConfigType(masterNumber,
                CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_PAY);
        if (dynamicObject != null) {
            return dynamicObject.getString("exclusive_number");
        }
        return "";
    }

    public String getBankLoginRelPayExclusiveNumberAndConfigType(String masterNumber, String configType) {
        // An empty config type returns "" at once, so no repository query is made.
        if (StringUtils.isEmpty(configType)) {
            return "";
        }
        DynamicObject dynamicObject = bankLoginRelRepository.findByMasterNumberAndConfigType(masterNumber, configType);
        if (dynamicObject != null) {
            return dynamicObject.getString("exclusive_number");
        }
        return "";
    }

    /**
     * 根据主键获取银企联参数配置值
     *
     * @param key 银企联参数配置主键
     * @return 银企联参数配置值
     */
    public String getBankLoginConfigValue(BankLoginConfigKey key) {
        // Guava's checkNotNull throws NullPointerException with the localized message for a null
        // key. A missing config maps through the Optional to a null value rather than an
        // exception.
        Preconditions.checkNotNull(key, ResManager.loadKDString("传入的主键不能为 null", "BankLoginConfigService_0", "ebg-egf-common"));
        return Optional.ofNullable(configRepository.findById(key))
                .map(BankLoginConfig::getBankConfigValue)
                .orElse(null);
    }

    /**
     * 根据主键获取银企联参数配置
     *
     * @param key 银企联参数配置主键
     * @return 银企联参数配置
     */
    public BankLoginConfig getBankLoginConfig(BankLoginConfigKey key) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("传入的主键不能为 null", "BankLoginConfigService_0", "ebg-egf-common"));

        return configRepository.findById(key);
    }


    public boolean isSupportTodayReceipt(String bankLoginID, String customId) {
        DynamicObject result = configRepository.findByBankLoginIDAndCustomIDAndBankConfigID(bankLoginID, customId, "is_support_today_receipt");
        // A missing row means the feature is treated as unsupported.
        if (result == null) {
            return false;
        }

        String isSupportTodayReceipt = "true";
        // The comparison is exact and case-sensitive, so "TRUE" or " true" count as unsupported.
        if (isSupportTodayReceipt.equals(result.getString("bank_config_value"))) {
            return true;
        }
        return false;
    }

    /**
     * 更新「银企联参数配置」参数值
     *
     * @param key             银企联参数配置主键
     * @param bankConfigValue 银企联参数配置值
     */
    public void setBankLoginConfigValue(BankLoginConfigKey key, String bankConfigValue) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("传入的主键不能为 null", "BankLoginConfigService_0", "ebg-egf-common"));
        BankLoginConfig bankLoginConfig = configRepository.findById(key);
        // When no config exists yet, a read-only text entry is created whose display name is the
        // config ID itself.
        if (bankLoginConfig == null) {
            bankLoginConfig = new BankLoginConfig();
            bankLoginConfig.setKey(key);
            bankLoginConfig.setInputType("text");
            bankLoginConfig.setBankConfigName(key.getBankConfigId());
            bankLoginConfig.setBankConfigValue(bankConfigValue);
            bankLoginConfig.setReadOnly(true);
        }
        // Applied on both paths, so an existing entry keeps its other fields and only its value
        // changes before save.
        bankLoginConfig.setBankConfigValue(bankConfigValue);
        configRepository.save(bankLoginConfig);
    }

    public boolean checkConnection(String ip, int port) {
        Socket socket = new Socket();
        // The address is built outside the try, so an out-of-range port throws
        // IllegalArgumentException to the caller instead of returning false.
        InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);
        try {
            // Waits at most 3,000 ms. A refused, unreachable or timed-out connection, or an
            // unresolved host, all land in the catch and give false.
            socket.connect(inetSocketAddress, 3_000);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closes the socket on every path so no descriptor is left open; errors while closing
            // are ignored and do not change the result.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 根据银企联主键获取银企联参数配置KVN (Key、Value、Name)
     *
     * @param bankLoginID 银企联主键
     * @param customID    租户ID
     * @return 银企联参数配置KVN (Key、Value、Name)
     */
    public List<BankLoginConfigKVN> getBankLoginConfigKVNList(String bankLoginID, String customID) {
        List<BankLoginConfigKVN> result = new ArrayList<>(1);
        DynamicObjectCollection collections = configRepository.findByBankLoginIDAndCustomID(bankLoginID, customID);

        // With no rows the method returns an empty, modifiable list rather than null.
        if (collections != null && collections.size() > 0) {
            collections.stream().forEach(dynamicObject -> {
                BankLoginConfigKVN bankLoginConfigKVN = new BankLoginConfigKVN();
                bankLoginConfigKVN.setBankConfigID(dynamicObject.getString("bank_config_id"));
                bankLoginConfigKVN.setBankConfigName(dynamicObject.getString("name"));
                bankLoginConfigKVN.setBankConfigValue(dynamicObject.getString("bank_config_value"));
                result.add(bankLoginConfigKVN);
            });
        }

        return result;
    }

    /**
     * 根据银企联信息保存到数据库中
     *
     * @param bankLoginConfigs 1-N 个 银企联参数
     * @param bankVersionID    银行版本ID
     * @param bankVersionName  银行版本名称
     * @param customID         租户ID
     * @return 是否保存成功
     */
    public boolean save(List<BankLoginConfig> bankLoginConfigs, String bankVersionID, String bankVersionName, String customID) {
        // The version comes from getMaxVersionValue, which takes the tenant from the request
        // context, before delegating to the overload below.
        int maxVersion = getMaxVersionValue(bankVersionID);
        return save(bankLoginConfigs, bankVersionID, bankVersionName, maxVersion, customID);
    }

    public boolean save(List<BankLoginConfig> bankLoginConfigs, String bankVersionID, String bankVersionName, int maxVersion, String customID) {
        // For bankVersionID "ABC" and maxVersion 3 the login number is "ABC-3" and the name is
        // bankVersionName followed by "3"; getMaxVersionValue parses this number format back.
        String bankLoginID = bankVersionID + "-" + maxVersion;
        String bankLoginName = bankVersionName + maxVersion;
        BankLoginRepository bankLoginRepository = BankLoginRepository.getInstance();
        BankVersionRepository bankVersionRepository = BankVersionRepository.getInstance();
        DynamicObject bank = bankVersionRepository.loadDynamicObjectByBankVersionID(bankVersionID);

        DynamicObject dataEntity = BusinessDataServiceHelper.newDynamicObject(BankLoginRepository.ENTITY_NAME);
        dataEntity.set("number", bankLoginID);
        dataEntity.set("name", bankLoginName);
        // Links the new login to the bank version record loaded above, which is what
        // getMaxVersionValue filters on through group.number.
        dataEntity.set("group", bank);
        dataEntity.set("custom_id", customID);
        dataEntity.set("config_type", "0");
        dataEntity.set("status", "A");
        dataEntity.set("enable", "1");
        // A new transaction makes the login record and its config rows commit or roll back
        // together, separately from any transaction the caller holds.
        TXHandle h = TX.requiresNew();
        try {
            bankLoginRepository.save(dataEntity);
            configRepository.save(buildDynamicObjectList(bankLoginConfigs, bankLoginID, customID));
        } catch (Exception ex) {
            // Marks the transaction for rollback before rethrowing as a service exception, so
            // neither the login nor any config row is kept; close in finally then ends the
            // transaction.
            h.markRollback();
            logger.error("数据库保存异常", ex.getMessage());
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("数据库保存异常", "BankLoginConfigService_1", "ebg-egf-common"), ex);
        } finally {
            h.close();
        }

        return true;
    }

    /**
     * 根据银企联信息更新数据库记录
     *
     * @param bankLoginConfigs 1-N 个 银企联参数
     * @param bankLoginID      银企联主键
     * @param customID         租户ID
     */
    public void update(List<BankLoginConfig> bankLoginConfigs, String bankLoginID, String customID) {
        // Delete and insert share one new transaction, so if the insert fails the delete is rolled
        // back and the old rows remain.
        TXHandle h = TX.requiresNew();
        try {
            configRepository.deleteByBankLoginIDAndCustomID(bankLoginID, customID);
            configRepository.save(buildDynamicObjectList(bankLoginConfigs, bankLoginID, customID));
        } catch (Exception ex) {
            h.markRollback();
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("数据库保存异常", "BankLoginConfigService_1", "ebg-egf-common"), ex);
        } finally {
            h.close();
        }
    }

    /**
     * 更新「银企联参数配置」参数值
     *
     * @param key        银企联参数配置主键
     * @param bankLoginId 银企联主键
     * @param customId   租户ID
     */
    public void saveBankLoginConfig(String key, String value, String bankLoginId, String customId) {
        DynamicObject dynamicObject = configRepository.loadByBankLoginIDAndCustomIDAndBankConfigID(bankLoginId, customId, key);

        // Only existing entries are updated; an unknown key is silently ignored and nothing is
        // created.
        if (dynamicObject != null) {
            // 有的话直接修改
            dynamicObject.set("bank_config_value", value);
            SaveServiceHelper.save(dynamicObject.getDataEntityType(), new DynamicObject[] { dynamicObject });
        }
    }

    /**
     * Builds one unsaved entity per config, all sharing the login number and tenant. config_type
     * becomes "receipt" when the metadata type maps to "receipt" in any letter case, and "ebg" for
     * every other type.
     */
    List<DynamicObject> buildDynamicObjectList(List<BankLoginConfig> bankLoginConfigs, String bankLoginID, String customID) {
        List<DynamicObject> result = new ArrayList<>(1);
        bankLoginConfigs.stream().forEach(b -> {
            DynamicObject dataEntity = BusinessDataServiceHelper.newDynamicObject(configRepository.ENTITY_KEY);
            dataEntity.set("number", bankLoginID);
            dataEntity.set("bank_config_id", b.getKey().getBankConfigId());
            dataEntity.set("name", b.getBankConfigName());
            dataEntity.set("bank_version_id", b.getKey().getBankVersionId());
            dataEntity.set("bank_config_value", b.getBankConfigValue());
            dataEntity.set("nullable", b.getNullable());
            dataEntity.set("readonly", b.getReadOnly());
            dataEntity.set("custom_id", customID);
            dataEntity.set("config_type", "receipt".equalsIgnoreCase(MetaDataConfigType.getTypeByName(b.getType())) ? "receipt" : "ebg");
            result.add(dataEntity);
        });
        return result;
    }

    /**
     * 获取银企联账号尾号/版本号值
     *
     * @param bankVersionID 银行版本ID
     * @return 银企联账号尾号/版本号值
     */
    public int getMaxVersionValue(String bankVersionID) {
        return getMaxVersionValue(bankVersionID, RequestContext.get().getTenantId());
    }

    /**
     * The result is one past the highest contiguous version among logins whose group number
     * matches. Numbers "X-1", "X-2", "X-4" give list [1,2,4], max 4 and size 3. The gap scan stops
     * at 3, so max becomes 2 and 3 is returned. "X-1", "X-2" give max 2, equal to the size, so 3
     * is returned.
     */
    public int getMaxVersionValue(String bankVersionID, String customID) {
        QFilter[] qFilters = new QFilter[]{
                new QFilter("group.number", "=", bankVersionID)
        };
        int currentVersion, maxVersion;
        currentVersion = maxVersion = 0;
        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query(BankLoginRepository.ENTITY_NAME, "number", qFilters);
        // An empty result leaves maxVersion 0, so 1 is returned, the same as the null case.
        if (dynamicObjectCollection != null) {
            List<Integer> orgNums = new ArrayList<>(1);
            for (DynamicObject row : dynamicObjectCollection) {
                try {
                    String bankLogin = (String) row.get("number");
                    // Takes the second dash-separated segment. A number without a dash, or with a
                    // non-numeric second segment such as "A-B-2", lands in the catch and is
                    // counted as version 1.
                    currentVersion = Integer.parseInt(bankLogin.split("-")[1]);
                    maxVersion = currentVersion > maxVersion ? currentVersion : maxVersion;
                    orgNums.add(currentVersion);
                } catch (Exception e) {
                    currentVersion = 1;
                    orgNums.add(currentVersion);
                }
            }

            // The gap search runs only when the highest version exceeds the number of logins.
            // Otherwise the code returns the value after the maximum.
            if (maxVersion > orgNums.size()) {
                for (int i = 1; i <= maxVersion; i++) {
                    if (!orgNums.contains(i)) {
                        maxVersion = i - 1;
                        break;
                    }
                }
            }
            return ++maxVersion;
        }
        return 1; // 初始值
    }

    public List<BankLoginConfig> getBankLoginConfigByBankLogin(String bankLoginID, String customID) {
        return configRepository.getBankLoginConfigByBankLogin(bankLoginID, customID);
    }

    public boolean isProxy(String customID, String bankLogin) {

        // The filter matches on both tenant and bank login. The lookup goes through the cached
        // single-load helper, and any matching row marks the login as a proxy.
        QFilter filter = QFilter.of("custom_id = ? and bank_login_id = ?", customID, bankLogin);

        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("aqap_proxy_bank_login", filter.toArray());
        if (dynamicObject != null) {
            return true;
        }

        return false;
    }

}
