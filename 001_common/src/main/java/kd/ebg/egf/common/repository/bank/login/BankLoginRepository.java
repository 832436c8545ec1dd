/*
 * Reads and writes bank login records of the aqap_bank_login entity for a tenant, held in
 * custom_id. Each finder builds QFilter conditions from its arguments, loads rows through
 * BusinessDataServiceHelper and copies them into BankLogin models, each with a BankLoginKey of
 * login number and tenant. Fields named group.* are read from the login's linked group record. The
 * finders share the singleton, ENTITY_NAME and SELECT_PROPERTIES. Some finders return raw
 * DynamicObject rows, which callers can change and pass back to save, saveOperate or update.
 */
package kd.ebg.egf.common.repository.bank.login;

import java.util.ArrayList;
import java.util.List;

import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.constant.BankTypeEnum;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.bank.login.BankLoginKey;
import kd.ebg.egf.common.utils.string.StringUtils;

public class BankLoginRepository {
    /**
     * Entity that every query and write in this class targets, except save, which uses the passed
     * object's own entity type.
     */
    public static String ENTITY_NAME = "aqap_bank_login";
    /**
     * Default property list for most loads. Dotted names such as group.bank_type are read through
     * the login's group reference, and the getString calls below read only names that appear in
     * the list used by their load.
     */
    public static String SELECT_PROPERTIES = "number, name, alias, group.name, group.number, group.bank_name, custom_id, " +
            "config_type, enable,group.bank_type";
    /**
     * Eager singleton; the class has no instance state, so all callers share this one object.
     */
    private static BankLoginRepository instance = new BankLoginRepository();

    public static BankLoginRepository getInstance() {
        return instance;
    }

    public List<BankLogin> findByBankVersionId(String bankVersionId) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        return bankLoginList;
    }


    /***
     * 根据租户id ,获取海外的银行账号
     * @param customId
     * @return
     */
    public List<BankLogin> findOverseaBankByCustomId(String customId) {
        // Initial capacity 1 only sizes the backing array; the list grows as rows are added and
        // stays empty when nothing matches.
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;
        String selectProperties = SELECT_PROPERTIES;
        // The three conditions must all hold: the group's bank type equals the string form of
        // BankTypeEnum.waizi's value, the row belongs to customId, and enable is "1".
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties,
                new QFilter[]{
                        new QFilter("group.bank_type", "=", String.valueOf(BankTypeEnum.waizi.getValue())),
                        new QFilter("custom_id", "=", customId),
                        new QFilter("enable", "=", "1")
                });
        // Each row becomes one BankLogin. The count is fixed at 1, and the key's tenant comes from
        // the argument, not from the row. Alias and enable are not copied here.
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customId);
            bankLogin.setKey(key);
            bankVersionId = dynamicObjects[i].getString("group.number");
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");

            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }

    public List<BankLogin> findByBankVersionIdAndCustomId(String bankVersionId, String customId) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;
        String selectProperties = SELECT_PROPERTIES;

        // No enable condition, so disabled logins are returned too; only group number and tenant
        // must match.
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties,
                new QFilter[]{new QFilter("group.number", "=", bankVersionId),
                        new QFilter("custom_id", "=", customId)});
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customId);
            bankLogin.setKey(key);
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");

            // The version id is the argument itself, which equals the row's group.number because
            // of the filter.
            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }

    public List<BankLogin> findByBankVersionsAndCustomerID(List<String> bankVersions, String customId) {
        List<BankLogin> bankLogins = new ArrayList<>(1);
        return bankLogins;
    }

    public long countByBankVersionIdAndCustomerId(String bankVersionId, String customId) {
        return 0L;
    }


    public List<BankLogin> findAllByCustomerID(String customID) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;
        StringBuilder expression = new StringBuilder();
        List<Object> paramsList = new ArrayList<>(1);
        // When customID is null or empty, no condition is appended and the expression and
        // parameter list stay empty, so the tenant does not narrow the load.
        if (StringUtils.isNotEmpty(customID)) {
            // The trailing space keeps the expression separable if more conditions are appended
            // later.
            expression.append("custom_id=?").append(' ');
            paramsList.add(customID);
        }
        QFilter filter = QFilter.of(expression.toString(), paramsList.toArray());
        String selectProperties = SELECT_PROPERTIES;

        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties, filter.toArray());
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            // The key's tenant is set to an empty string, not to customID, so callers that need
            // the tenant must carry it themselves.
            String customId = "";
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customId);
            bankLogin.setKey(key);
            bankVersionId = dynamicObjects[i].getString("group.number");
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");

            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            // This finder is the one that also copies alias onto the model.
            bankLogin.setBankLoginAlias(dynamicObjects[i].getString("alias"));
            bankLogin.setEnable(dynamicObjects[i].getString("enable"));
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }


    public List<BankLogin> findAllByCustomerIDAndEnable(String customID, String enable) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;

        // Parameters bind in order: customID fills the first ?, enable the second. The enable
        // value is compared as given, for example "1".
        QFilter filter = QFilter.of("custom_id=?  and enable=?", new Object[]{customID, enable});
        String selectProperties = SELECT_PROPERTIES;

        // Rows come back sorted by login number ascending, so the list order is stable between
        // calls.
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties, filter.toArray(), "number asc");
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            // As in findAllByCustomerID, the key's tenant is left empty.
            String customId = "";
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customId);
            bankLogin.setKey(key);
            bankVersionId = dynamicObjects[i].getString("group.number");
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");

            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setEnable(dynamicObjects[i].getString("enable"));
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }


    /**
     * Wraps the two arguments into a BankLoginKey and delegates to the key-based lookup.
     */
    public BankLogin findById(String bankLoginId, String customID) {
        BankLoginKey key = new BankLoginKey();
        key.setCustomId(customID);
        key.setBankLoginId(bankLoginId);
        return findById(key);
    }

    /**
     * 根据编号和租户Id查询账号信息
     */
    public BankLogin findById(BankLoginKey key) {
        DynamicObject dynamicObject;
        BankLogin bankLogin = null;
        String selectProperties = SELECT_PROPERTIES;
        // Matches the login number and the tenant together; a null key throws before any query
        // runs.
        QFilter filter = QFilter.of("number=? and custom_id=?", new Object[]{key.getBankLoginId(), key.getCustomId()});
        // loadSingle returns null when no row matches, and the method then returns null as well.
        dynamicObject = BusinessDataServiceHelper.loadSingle(ENTITY_NAME, selectProperties, filter.toArray());
        if (dynamicObject != null) {
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;

            bankLoginCount = 1;
            bankVersionId = dynamicObject.getString("group.number");
            bankVersionName = dynamicObject.getString("group.name");
            bankName = dynamicObject.getString("group.bank_name");
            bankLoginName = dynamicObject.getString("name");

            bankLogin = new BankLogin();
            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setEnable(dynamicObject.getString("enable"));
            // The caller's key object itself is stored on the result, not a copy, so later changes
            // to that key show on the returned BankLogin.
            bankLogin.setKey(key);
            bankLogin.setConfigType(dynamicObject.getString("config_type"));
        }
        return bankLogin;
    }


    public BankLogin findByFId(String id, String customId) {
        DynamicObject dynamicObject;
        BankLogin bankLogin = null;
        String selectProperties = SELECT_PROPERTIES;
        // Matches the internal numeric id, not the login number. Long.parseLong throws
        // NumberFormatException for a null or non-numeric id; for example "1024" binds as 1024L.
        QFilter filter = QFilter.of("id=? and custom_id=?", new Object[]{Long.parseLong(id), customId});
        dynamicObject = BusinessDataServiceHelper.loadSingle(ENTITY_NAME, selectProperties, filter.toArray());
        if (dynamicObject != null) {
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;

            bankLoginCount = 1;
            bankVersionId = dynamicObject.getString("group.number");
            bankVersionName = dynamicObject.getString("group.name");
            bankName = dynamicObject.getString("group.bank_name");
            // Here the login name is filled from the number field, unlike the other finders, which
            // use name.
            bankLoginName = dynamicObject.getString("number");

            bankLogin = new BankLogin();
            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setEnable(dynamicObject.getString("enable"));
            BankLoginKey key = new BankLoginKey();
            key.setCustomId(customId);
            // The key's login id holds the internal id string that was passed in, not the login
            // number.
            key.setBankLoginId(id);
            bankLogin.setKey(key);
            bankLogin.setConfigType(dynamicObject.getString("config_type"));
        }
        return bankLogin;
    }

    public DynamicObject findDynamicByIdAndCustomId(BankLoginKey key) {
        DynamicObject dynamicObject;
        StringBuilder expression = new StringBuilder();
        // Starts with a number-only condition, which stays in force when the key has no tenant.
        expression.append("number=?");
        String customId = key.getCustomId();
        QFilter filter = QFilter.of(expression.toString(), new Object[]{key.getBankLoginId()});
        // With a tenant present, the expression is extended and the filter rebuilt with both
        // parameters, in the order number, then custom_id.
        if (!StringUtils.isEmpty(customId)) {
            expression.append(" and custom_id=?");
            filter = QFilter.of(expression.toString(), new Object[]{key.getBankLoginId(), customId});
        }
        String selectProperties = SELECT_PROPERTIES;
        // Returns the raw row, or null when none matches, so callers can edit it and pass it to
        // save or saveOperate.
        dynamicObject = BusinessDataServiceHelper.loadSingle(ENTITY_NAME, selectProperties, filter.toArray());
        return dynamicObject;
    }

    /**
     * Runs the platform save operation on one object with default options. Failures are reported
     * in the returned OperationResult rather than by an exception, so callers must check it.
     */
    public OperationResult saveOperate(DynamicObject bankVersionDynamicObject) {

        DynamicObject[] entities = new DynamicObject[1];
        entities[0] = bankVersionDynamicObject;
        OperationResult result = SaveServiceHelper.saveOperate(ENTITY_NAME, entities, OperateOption.create());
        return result;
    }


    /**
     * Writes the object directly with BusinessDataWriter under the object's own data entity type,
     * not ENTITY_NAME, and returns nothing to check.
     */
    public void save(DynamicObject bankVersionDynamicObject) {

        DynamicObject[] entities = new DynamicObject[1];
        entities[0] = bankVersionDynamicObject;
        BusinessDataWriter.save(bankVersionDynamicObject.getDataEntityType(), entities);
    }

    /**
     * Moves every login of oldCustomID to customID. All matching rows are loaded, changed in
     * memory and then written together in one update call; with no match, an empty array is passed
     * to update.
     */
    public void update(String oldCustomID, String customID) {
        DynamicObject[] dynamicObject = findOneById(oldCustomID);
        for (DynamicObject dynamicObject1 : dynamicObject) {
            dynamicObject1.set("custom_id", customID);
        }
        SaveServiceHelper.update(dynamicObject);
    }

    /**
     * Despite the name, returns every row of the tenant. Only id and custom_id are loaded, which
     * is enough for update.
     */
    public DynamicObject[] findOneById(String customID) {
        DynamicObject[] dynamicObject;
        String selectProperties = "id, custom_id";
        QFilter filter = QFilter.of("custom_id=?", customID);
        dynamicObject = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties, filter.toArray());
        return dynamicObject;
    }

    public BankLogin findEnableByBankLoginIdAndCustomId(String bankLoginId, String customerId) {
        DynamicObject[] dynamicObjects;
        String selectProperties = SELECT_PROPERTIES;
        // Uses load rather than loadSingle, so duplicate rows for the same number and tenant do
        // not fail; the first row returned is used.
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties, new QFilter[]{
                new QFilter("number", "=", bankLoginId),
                new QFilter("custom_id", "=", customerId),
                new QFilter("enable", "=", "1")});
        // No enabled row for this login and tenant yields null.
        if (dynamicObjects == null || dynamicObjects.length == 0) {
            return null;
        }
        DynamicObject dynamicObject = dynamicObjects[0];
        BankLogin bankLogin = new BankLogin();
        BankLoginKey key = new BankLoginKey();
        key.setBankLoginId(bankLoginId);
        key.setCustomId(customerId);
        bankLogin.setKey(key);
        String bankVersionId = dynamicObject.getString("group.number");
        String bankVersionName = dynamicObject.getString("group.name");
        String bankName = dynamicObject.getString("group.bank_name");
        int bankLoginCount = 1;
        String bankLoginName = dynamicObject.getString("name");
        // Enable is not set on this result even though the filter guarantees the row is enabled.
        bankLogin.setBankVersionId(bankVersionId);
        bankLogin.setBankVersionName(bankVersionName);
        bankLogin.setBankName(bankName);
        bankLogin.setBankLoginCount(bankLoginCount);
        bankLogin.setBankLoginName(bankLoginName);
        bankLogin.setConfigType(dynamicObject.getString("config_type"));
        return bankLogin;
    }

    public List<BankLogin> findEnableByBankVersionIdAndCustomId(String bankVersionId, String customerId) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;
        String selectProperties = SELECT_PROPERTIES;
        // Same as findByBankVersionIdAndCustomId, with the added condition enable = "1".
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties,
                new QFilter[]{new QFilter("group.number", "=", bankVersionId),
                        new QFilter("custom_id", "=", customerId),
                        new QFilter("enable", "=", "1")});
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customerId);
            bankLogin.setKey(key);
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");
            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }

    /**
     * 根据银行登录编号获取已启用的账号信息
     */
    public BankLogin findEnableBankLogin(BankLoginKey key) {
        DynamicObject dynamicobject;
        BankLogin bankLogin = null;
        // Its own shorter property list without config_type, so configType stays unset on the
        // result.
        String selectProperties = "number,enable, name, group.name, group.number,group.bank_name";
        // The default filter matches on number and enable only. The custom_id condition is added
        // just when the key carries a tenant; with an empty tenant, a login with the same number
        // under any tenant can match.
        QFilter filter = QFilter.of("number=? and enable=? ",
                new Object[]{key.getBankLoginId(), "1"});
        if (StringUtils.isNotEmpty(key.getCustomId())) {
            filter = QFilter.of("number=? and enable=? and custom_id=?",
                    new Object[]{key.getBankLoginId(), "1", key.getCustomId()});
        }
        dynamicobject = BusinessDataServiceHelper.loadSingle(ENTITY_NAME, selectProperties, filter.toArray());
        if (dynamicobject != null) {
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            bankLogin = new BankLogin();

            bankVersionId = dynamicobject.getString("group.number");
            bankVersionName = dynamicobject.getString("group.name");
            bankName = dynamicobject.getString("group.bank_name");
            // Enable is set to the literal "true" instead of the stored value, since the filter
            // already required enable "1".
            bankLogin.setEnable("true");
            bankLoginCount = 1;
            bankLoginName = dynamicobject.getString("name");
            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            // The passed key is stored on the result, so its tenant may be empty when the lookup
            // ran without one.
            bankLogin.setKey(key);
        }
        return bankLogin;

    }

    /**
     * 根据租户Id获取所有的银行登记账号信息
     * @param customID 租户Id
     */
    public DynamicObject[] loadByCustomID(String customID) {
        // Returns raw rows with SELECT_PROPERTIES loaded, for callers that work with DynamicObject
        // directly.
        QFilter filter = QFilter.of("custom_id = ?", customID);
        DynamicObject[] dynamicobject = BusinessDataServiceHelper.load(ENTITY_NAME, SELECT_PROPERTIES, filter.toArray());
        return dynamicobject;
    }

    /**
     * 根据租户id和启用状态获取支持报文的银行登录账号信息
     * @param customID 租户Id
     */
    public List<BankLogin> findNoteLoginByCustomerIDAndEnable(String customID, String enable) {
        List<BankLogin> bankLoginList = new ArrayList<>(1);
        DynamicObject[] dynamicObjects;

        // The third parameter is localized text loaded through ResManager, so a row matches only
        // when group.note_status holds exactly that text in the current language.
        QFilter filter = QFilter.of("custom_id=?  and enable=? and group.note_status=?", new Object[]{customID, enable, ResManager.loadKDString("支持","BankLoginRepository_0","ebg-egf-common",new Object[0])});
        String selectProperties = SELECT_PROPERTIES;

        // Sorted by login number ascending. As in the other list finders, the key's tenant is left
        // empty.
        dynamicObjects = BusinessDataServiceHelper.load(ENTITY_NAME, selectProperties, new QFilter[]{filter}, "number asc");
        for (int i = 0; i < dynamicObjects.length; i++) {
            BankLogin bankLogin = new BankLogin();
            BankLoginKey key = new BankLoginKey();
            String bankVersionId;
            String bankVersionName;
            String bankName;
            int bankLoginCount;
            String bankLoginName;
            String bankLoginId = dynamicObjects[i].getString("number");
            String customId = "";
            bankLoginCount = 1;
            bankLoginName = dynamicObjects[i].getString("name");
            key.setBankLoginId(bankLoginId);
            key.setCustomId(customId);
            bankLogin.setKey(key);
            bankVersionId = dynamicObjects[i].getString("group.number");
            bankVersionName = dynamicObjects[i].getString("group.name");
            bankName = dynamicObjects[i].getString("group.bank_name");

            bankLogin.setBankVersionId(bankVersionId);
            bankLogin.setBankVersionName(bankVersionName);
            bankLogin.setBankName(bankName);
            bankLogin.setBankLoginCount(bankLoginCount);
            bankLogin.setBankLoginName(bankLoginName);
            bankLogin.setEnable(dynamicObjects[i].getString("enable"));
            bankLogin.setConfigType(dynamicObjects[i].getString("config_type"));
            bankLoginList.add(bankLogin);
        }
        return bankLoginList;
    }
}
