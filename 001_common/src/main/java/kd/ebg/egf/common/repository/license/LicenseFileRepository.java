/*
 * Persists uploaded license files in aqap_license_file, storing the file bytes as a Base64 string
 * in license_file_tag. Each row also holds the custom ID, expiry time, license count and upload
 * time. save encodes the bytes and writes a new row. findByCustomId reads one row from the cache,
 * and transferLicenseInfo decodes it back, converting Date fields to LocalDateTime.
 */
package kd.ebg.egf.common.repository.license;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.model.license.LicenseFile;
import kd.ebg.egf.common.utils.LocalDateUtil;

public class LicenseFileRepository {

    private String LICENSE_FILE_ENTITY = "aqap_license_file";

    private String SELECT_ALL_PROPERTIES = "id,custom_id,upload_time,expire_time,license_file_tag,license_count";

    private static LicenseFileRepository instance = new LicenseFileRepository();

    public static LicenseFileRepository getInstance() {
        return instance;
    }

    /**
     * Inserts a new row on every call, stamping upload_time with the current time. expireTime and
     * fileBytes must be non-null, since both are dereferenced.
     */
    public void save(LicenseFile licenseFile) {
        Date now = Date.from(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant());
        DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(LICENSE_FILE_ENTITY);
        dynamicObject.set("upload_time", now);
        dynamicObject.set("custom_id", licenseFile.getCustomId());
        // The LocalDateTime is read in the system default zone before it becomes a Date.
        dynamicObject.set("expire_time", Date.from(licenseFile.getExpireTime().atZone(ZoneId.systemDefault()).toInstant()));
        dynamicObject.set("license_count", licenseFile.getLicenseCount());

        // Base64 lets the binary file sit in a text field; for example, bytes {1, 2, 3} encode to
        // "AQID".
        String licenseContent = Base64.getEncoder().encodeToString(licenseFile.getFileBytes());
        dynamicObject.set("license_file_tag", licenseContent);
        SaveServiceHelper.save(new DynamicObject[]{dynamicObject});
    }

    public LicenseFile findByMd5(String md5) {
        return new LicenseFile();
    }

    public LicenseFile findBySha1(String sha1) {
        return new LicenseFile();
    }

    /**
     * Returns null when no row has the custom ID, through transferLicenseInfo's null check.
     */
    public LicenseFile findByCustomId(String customId) {
        QFilter filter = QFilter.of("custom_id=?", customId);
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(LICENSE_FILE_ENTITY, SELECT_ALL_PROPERTIES, filter.toArray());
        return transferLicenseInfo(dynamicObject);
    }

    private LicenseFile transferLicenseInfo(DynamicObject dynamicObject) {
        if (dynamicObject == null) {
            return null;
        }
        LicenseFile licenseFile = new LicenseFile();
        licenseFile.setId(dynamicObject.getLong("id"));
        // getInt reads license_count as a primitive int.
        licenseFile.setLicenseCount(dynamicObject.getInt("license_count"));
        licenseFile.setCustomId(dynamicObject.getString("custom_id"));
        licenseFile.setUploadTime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("upload_time")));
        licenseFile.setExpireTime(LocalDateUtil.date2LocalDateTime(dynamicObject.getDate("expire_time")));
        // Reverses the encoding done in save, giving back the original file bytes.
        licenseFile.setFileBytes(Base64.getDecoder().decode(dynamicObject.getString("license_file_tag")));
        return licenseFile;
    }

    public List<LicenseFile> findAll() {
        return new ArrayList<>(1);
    }
}
