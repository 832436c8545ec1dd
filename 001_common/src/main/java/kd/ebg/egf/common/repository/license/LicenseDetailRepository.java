/*
 * Stores and reads license detail rows in aqap_license_detail, each tying a module code and name
 * to a custom ID, bank version and bank login ID. Reads load rows, either directly or through the
 * cache, and convert each one with transferLicenseInfo. Writes go the other way through
 * packLicenseInfo, which either builds a new row for save or refreshes a row fetched by
 * findOneById for update. The NOTE module code from EbgLicenseModuleEnum splits the cached queries
 * into note-only and non-note sets.
 */
package kd.ebg.egf.common.repository.license;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.license.EbgLicenseModuleEnum;
import kd.ebg.egf.common.model.license.LicenseDetail;
import kd.ebg.egf.common.utils.LocalDateUtil;

public class LicenseDetailRepository {

    private String LICENSE_DETAIL_ENTITY = "aqap_license_detail";

    /**
     * Every load uses this list, so that transferLicenseInfo finds each field it reads.
     */
    private String SELECT_ALL_PROPERTIES = "id,module_name,module_code,modifytime,createtime,creatorid,modifierid,custom_id,bank_version,bank_login_id";

    private static LicenseDetailRepository instance = new LicenseDetailRepository();

    public static LicenseDetailRepository getInstance() {
        return instance;
    }

    /**
     * Non-cached load filtered on both module code and custom ID; each row is converted in load
     * order.
     */
    public List<LicenseDetail> findLicenseDetailByModuleCodeAndCustomId(String moduleCode, String customId) {
        List<LicenseDetail> list = new ArrayList<>(16);
        QFilter filter = QFilter.of("module_code = ? and custom_id = ?", moduleCode, customId);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(LICENSE_DETAIL_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            list.add(transferLicenseInfo(dynamicObject));
        }
        return list;
    }

    /**
     * Same as the method above, but returns every module for the custom ID.
     */
    public List<LicenseDetail> findLicenseDetailByCustomId(String customId) {
        List<LicenseDetail> list = new ArrayList<>(16);
        QFilter filter = QFilter.of("custom_id = ?", customId);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(LICENSE_DETAIL_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        for (DynamicObject dynamicObject : dynamicObjects) {
            list.add(transferLicenseInfo(dynamicObject));
        }
        return list;
    }

    /**
     * True only when a row matches all three values; no fields are loaded.
     */
    public boolean isModuleExist(String moduleCode, String bankVersion, String customId) {
        QFilter filter = QFilter.of("module_code = ? and bank_version = ? and custom_id = ?",
                moduleCode, bankVersion, customId);
        return QueryServiceHelper.exists(LICENSE_DETAIL_ENTITY, filter.toArray());
    }

    /**
     * Timestamps are converted from Date to LocalDateTime through LocalDateUtil. Creator and
     * modifier ids are read as strings.
     */
    private LicenseDetail transferLicenseInfo(DynamicObject dynamicObject) {
        LicenseDetail licenseDetail = new LicenseDetail();
        licenseDetail.setId(dynamicObject.getLong("id"));
        licenseDetail.setCreatorid(dynamicObject.getString("creatorid"));
        licenseDetail.setModifierid(dynamicObject.getString("modifierid"));
        licenseDetail.setModuleName(dynamicObject.getString("module_name"));
        licenseDetail.setModuleCode(dynamicObject.getString("module_code"));
        licenseDetail.setCreatetime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("createtime")));
        licenseDetail.setModifytime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("modifytime")));
        licenseDetail.setBankVersion(dynamicObject.getString("bank_version"));
        licenseDetail.setBankLoginId(dynamicObject.getString("bank_login_id"));
        licenseDetail.setCustomId(dynamicObject.getString("custom_id"));
        return licenseDetail;
    }


    /**
     * Inserts a new row on each call. creatorid must be a numeric string, because packLicenseInfo
     * passes it to Long.parseLong, which throws NumberFormatException otherwise.
     */
    public void save(LicenseDetail licenseDetail) {
        DynamicObject dynamicObject = packLicenseInfo(null, licenseDetail);
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    public void update(LicenseDetail licenseDetail) {
        // Fetches the stored row first so that fields packLicenseInfo does not touch keep their
        // values. If no row has that id, packLicenseInfo gets null and builds a fresh row, as save
        // does.
        DynamicObject dynamicObject = findOneById(licenseDetail.getId());
        dynamicObject = packLicenseInfo(dynamicObject, licenseDetail);
        SaveServiceHelper.update(new DynamicObject[]{dynamicObject});
    }

    private DynamicObject packLicenseInfo(DynamicObject dynamicObject, LicenseDetail licenseDetail) {
        // Current time in the system default zone, used as createtime for a new row or modifytime
        // for an existing one.
        Date now = Date.from(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant());
        // Null means a new row: only the creation fields are stamped. Otherwise the id is set
        // again and modifytime is stamped, leaving createtime and creatorid as stored.
        if (dynamicObject == null) {
            dynamicObject = BusinessDataServiceHelper.newDynamicObject(LICENSE_DETAIL_ENTITY);
            dynamicObject.set("createtime", now);
            dynamicObject.set("creatorid", Long.parseLong(licenseDetail.getCreatorid()));
        } else {
            dynamicObject.set("id", licenseDetail.getId());
            dynamicObject.set("modifytime", now);
        }

        // These business fields are overwritten in both branches, so a null in licenseDetail
        // clears the stored value.
        dynamicObject.set("module_name", licenseDetail.getModuleName());
        dynamicObject.set("module_code", licenseDetail.getModuleCode());
        dynamicObject.set("custom_id", licenseDetail.getCustomId());
        dynamicObject.set("bank_version", licenseDetail.getBankVersion());
        dynamicObject.set("bank_login_id", licenseDetail.getBankLoginId());
        return dynamicObject;
    }

    /**
     * Non-cached single load by primary key, so update works on the stored data rather than a
     * cached copy.
     */
    public DynamicObject findOneById(long id) {
        QFilter filter = QFilter.of("id=?", id);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle(LICENSE_DETAIL_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        return dynamicObject;
    }


    /**
     * Cached load limited to the NOTE module code for the given custom ID.
     */
    public List<LicenseDetail> findNoteLicenseDetailByCustomId(String customId) {
        List<LicenseDetail> list = new ArrayList<>(16);
        QFilter filter = QFilter.of("custom_id = ? and module_code = ?", customId, EbgLicenseModuleEnum.NOTE.getModuleCode());
        Map<Object, DynamicObject> objectDynamicObjectMap = BusinessDataServiceHelper.loadFromCache(LICENSE_DETAIL_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        for (Map.Entry<Object, DynamicObject> map : objectDynamicObjectMap.entrySet()) {
            list.add(transferLicenseInfo(map.getValue()));
        }
        return list;
    }

    /**
     * Cached load of the same custom ID's rows whose module code differs from NOTE.
     */
    public List<LicenseDetail> findLicenseDetailByCustomIdExcludeNote(String customId) {
        List<LicenseDetail> list = new ArrayList<>(16);
        QFilter filter = QFilter.of("custom_id = ? and module_code <> ?", customId, EbgLicenseModuleEnum.NOTE.getModuleCode());
        Map<Object, DynamicObject> objectDynamicObjectMap = BusinessDataServiceHelper.loadFromCache(LICENSE_DETAIL_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        for (Map.Entry<Object, DynamicObject> map : objectDynamicObjectMap.entrySet()) {
            list.add(transferLicenseInfo(map.getValue()));
        }
        return list;
    }
}
