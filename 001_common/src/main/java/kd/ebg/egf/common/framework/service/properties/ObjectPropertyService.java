/*
 * Reads and writes keyed configuration records, storing a list of values as one string joined with
 * semicolons and splitting it back on semicolons or newlines when read. The list setter and the
 * list update join non-blank items and hand off to the single-value methods, so the blank-value
 * checks there also guard the lists. A new record gets both creation and update time, while an
 * update reuses the loaded record and refreshes only its update time. The account and bank-version
 * getters read BANK_BUSINESS records and return an empty string when none exist.
 */
package kd.ebg.egf.common.framework.service.properties;

import com.google.common.base.Preconditions;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.model.properties.ObjectProperties;
import kd.ebg.egf.common.model.properties.ObjectPropertiesKey;
import kd.ebg.egf.common.repository.properties.ObjectPropertiesRepository;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectPropertyService {
    /**
     * Regex character class: either a semicolon or a newline ends a value, so values written with
     * newlines read back the same as semicolon-joined ones.
     */
    private static final String SEPARATOR = "[;\n]";
    private static Logger logger = LoggerFactory.getLogger(ObjectPropertyService.class);
    // 单例模式
    private static ObjectPropertyService instance = new ObjectPropertyService();

    public static ObjectPropertyService getInstance() {
        return ObjectPropertyService.instance;
    }

    /**
     * 数据仓库操作封装类
     */
    private ObjectPropertiesRepository objectPropertiesRepository = ObjectPropertiesRepository.getInstance();


    public String getPropertyValue(ObjectPropertiesKey key) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待查询主键不能为null", "ObjectPropertyService_0", "ebg-egf-common"));
        // A missing record yields null rather than an empty string, unlike the BANK_BUSINESS
        // getters below.
        ObjectProperties objectProperties = objectPropertiesRepository.findById(key);
        return Optional.ofNullable(objectProperties)
                .map(ObjectProperties::getAttrValue)
                .orElse(null);
    }

    public List<String> getPropertyValues(ObjectPropertiesKey key) {
        List<String> attrValueList = new ArrayList<>(16);
        Preconditions.checkNotNull(key, ResManager.loadKDString("待查询主键不能为null", "ObjectPropertyService_0", "ebg-egf-common"));
        ObjectProperties objectProperties = objectPropertiesRepository.findById(key);
        if (objectProperties != null && objectProperties.getAttrValue() != null) {
            // A value of a;b, then two newlines, then c splits into a, b, an empty piece and c;
            // the loop skips the empty piece, giving a, b, c.
            String[] attrValues = objectProperties.getAttrValue().split(SEPARATOR);
            for (String item : attrValues) {
                if (StringUtils.isNotEmpty(item)) {
                    attrValueList.add(item);
                }
            }
        }
        // Returns an empty list, not null, when the record or its value is missing.
        return attrValueList;
    }


    public void setPropertyValue(ObjectPropertiesKey key, String value,String desc) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待插入记录主键不能为null", "ObjectPropertyService_1", "ebg-egf-common"));
        // Blank values are rejected with IllegalArgumentException before anything is built or
        // saved.
        Preconditions.checkArgument(StrUtil.isNotBlank(value), ResManager.loadKDString("待插入value 不能为空", "ObjectPropertyService_2", "ebg-egf-common"));
        ObjectProperties objectProperties = new ObjectProperties();
        objectProperties.setKey(key);
        objectProperties.setAttrDesc(desc);
        objectProperties.setAttrValue(value);
        // Both stamps are taken here; update leaves the loaded record's creation time as it was.
        objectProperties.setCreateTime(LocalDateTime.now());
        objectProperties.setUpdateTime(LocalDateTime.now());
        objectPropertiesRepository.save(objectProperties);
    }


    /**
     * must check value is list is empty or not null
     * @param key
     * @param values
     * @param desc
     */
    public void setPropertyValues(ObjectPropertiesKey key, List<String> values,String desc) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待插入记录主键不能为null", "ObjectPropertyService_1", "ebg-egf-common"));
        Preconditions.checkNotNull(values, ResManager.loadKDString("待插入的value 不能为null", "ObjectPropertyService_3", "ebg-egf-common"));
        Preconditions.checkArgument(!values.isEmpty(), ResManager.loadKDString("待插入的value List 不能为空", "ObjectPropertyService_4", "ebg-egf-common"));
        // Blank items are dropped before joining, so a, a blank and b become a;b; a list of only
        // blanks joins to an empty string, which setPropertyValue then rejects.
        String value = values.stream().filter(StrUtil::isNotBlank).collect(Collectors.joining(";"));
        setPropertyValue(key, value,desc);
    }


    public void delete(ObjectPropertiesKey key) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待删除记录主键不能为null", "ObjectPropertyService_5", "ebg-egf-common"));
    }


    /**
     * 更新object records
     *
     * @param key
     * @param value
     */
    public void update(ObjectPropertiesKey key, String value,String desc) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待更新记录主键不能为null", "ObjectPropertyService_6", "ebg-egf-common"));
        Preconditions.checkArgument(StrUtil.isNotBlank(value), ResManager.loadKDString("更新的 value 不能为空", "ObjectPropertyService_7", "ebg-egf-common"));
        // Update needs an existing record; a missing one is only logged, with no insert and no
        // exception.
        ObjectProperties objectProperties = objectPropertiesRepository.findById(key);
        if (Objects.nonNull(objectProperties)) {
            objectProperties.setAttrValue(value);
            objectProperties.setAttrDesc(desc);
            objectProperties.setUpdateTime(LocalDateTime.now());
            objectPropertiesRepository.save(objectProperties);
        } else {
            logger.info("要更新的记录不存在 key:{}", key);
        }
    }

    /**
     * 更新object records
     *
     * @param key
     * @param values
     */
    public void update(ObjectPropertiesKey key, List<String> values,String desc) {
        Preconditions.checkNotNull(key, ResManager.loadKDString("待更新记录主键不能为null", "ObjectPropertyService_6", "ebg-egf-common"));
        Preconditions.checkNotNull(values, ResManager.loadKDString("待更新的values不能为null", "ObjectPropertyService_8", "ebg-egf-common"));
        // An empty list passes the null check but joins to an empty string, which the single-value
        // update rejects with IllegalArgumentException.
        String value = values.stream().filter(StrUtil::isNotBlank).collect(Collectors.joining(";"));
        update(key, value,desc);
    }


    /**
     * 按客户号查询全部配置记录
     *
     * @param customID
     * @return
     */
    public List<ObjectProperties> selectByCustomID(String customID) {
        Preconditions.checkArgument(StrUtil.isNotBlank(customID), ResManager.loadKDString("待查询的客户号不能为空", "ObjectPropertyService_9", "ebg-egf-common"));
        // Blank customer numbers are rejected before the repository is queried.
        return objectPropertiesRepository.findByCustomID(customID);
    }

    public void saveAcntProperties(String key, String value, String accno) {
        String objectName = "BANK_BUSINESS";
        // Looks up the record for this attribute key and account under BANK_BUSINESS; an existing
        // one is changed in place and saved, otherwise the repository creates a new record.
        DynamicObject dynamicObject = objectPropertiesRepository.loadDynamicObject(key, accno, objectName);
        if (dynamicObject != null) {
            dynamicObject.set("attr_value", value);
            // Only attr_value is changed on this path; no update time is set.
            SaveServiceHelper.save(dynamicObject.getDataEntityType(), new DynamicObject[]{dynamicObject});
        } else {
            objectPropertiesRepository.save(key, value, accno, objectName);
        }
    }

    public String getBankSearchDetailDate(String bankVersionID){
        // The bank version ID serves as the object ID for the detail_search_date attribute; an
        // empty string, not null, means no setting.
        ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("detail_search_date", "BANK_BUSINESS", bankVersionID);
        if(objectProperties!= null){
           return objectProperties.getAttrValue();
        }else{
            return "";
        }
    }

    public String getAccnoSearchLimit(String accNo) {
        // Same lookup keyed by account number for accno_search_limit, returning an empty string
        // when absent.
        ObjectProperties objectProperties = objectPropertiesRepository.findByAttrKeyAndObjectNameAndObjectID("accno_search_limit", "BANK_BUSINESS", accNo);
        if(objectProperties!= null){
            return objectProperties.getAttrValue();
        }else{
            return "";
        }
    }
}
