/*
 * Describes one configurable item of a bank login, carrying both the stored value and the hints
 * used to render and validate it. Fluent set2 methods return this so a definition can be built in
 * one chained expression, while plain bean getters and setters sit alongside them. Several getters
 * write a default into the field on first read. The multi-language name setters strip a trailing
 * Chinese full stop from the descriptions they are given, changing those objects in place.
 */
package kd.ebg.egf.common.model.bank.login;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;
import java.util.Objects;

import javax.persistence.Transient;

import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 非业务属性：UI渲染用
 * 1.inputType
 * 2.readOnly
 * 3.isHidden
 * 4.nullable
 * 业务属性
 * 1.type
 * 2.maxLen
 *
 */
public class BankLoginConfig {

    /**
     * This string id is kept separately from the composite key below, and no method here derives
     * one from the other.
     */
    private String id;
    /**
     * 联合主键：银行版本id、企业id、银行连接id、配置项id
     */
    private BankLoginConfigKey key;

    private String bankConfigValue;

    /**
     * Set independently of sourceNames and mlSourceNames, and nothing in this class keeps their
     * lengths or order in step.
     */
    private List<String> sourceValues;

    private List<String> sourceNames;

    private List<MultiLangEnumBridge> mlSourceNames;
    /**
     * 业务配置项名称
     */
    private String bankConfigName;

    private MultiLangEnumBridge mlBankConfigName;
    /**
     * 标记配置项是否只读
     */
    private Boolean readOnly;
    /**
     * 标记配置项是否隐藏
     */
    private Boolean isHidden;
    /**
     * 标记配置项是否可以为空值
     */
    private Boolean nullable;

    private String desc;

    private MultiLangEnumBridge mlDesc;

    private List<MultiLangEnumBridge> mlDescs;

    private String type;

    private Integer maxLength;

    private Integer minValueNum;

    private Integer maxValueNum;

    @Transient
    private String inputType;

    private ShowByFieldAndVal showByFieldAndVal;

    @JsonIgnore
    public BankLoginConfig set2ReadOnly() {
        this.readOnly = true;
        return this;
    }

    public BankLoginConfig set2MlDesc(MultiLangEnumBridge ml) {
        this.mlDesc = ml;
        return this;
    }

    @JsonIgnore
    public BankLoginConfig set2ShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) {
        this.showByFieldAndVal = showByFieldAndVal;
        return this;
    }

    @JsonIgnore
    public BankLoginConfig set2Nullable() {
        this.nullable = true;
        return this;
    }

    /**
     * Unlike the no-argument overload, this one can also clear the flag by passing false.
     */
    @JsonIgnore
    public BankLoginConfig set2Nullable(boolean nullable) {
        this.nullable = nullable;
        return this;
    }

    @JsonIgnore
    public BankLoginConfig set2InputType(String inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * Sets an integer input bounded 0 to 2147483646, one below Integer.MAX_VALUE. It overwrites
     * any min or max set earlier, so call set2MinValueNum or set2MaxValueNum afterwards to narrow
     * the range.
     */
    public BankLoginConfig set2Integer() {
        this.inputType = ConfigInputType.INTEGER.getInputType();
        this.minValueNum = 0;
        this.maxValueNum = 2147483646;
        return this;
    }


    public BankLoginConfig set2Date8() {
        this.inputType = ConfigInputType.DATE8.getInputType();
        return this;
    }


    /**
     * Uses the same integer input type but bounds it 0 to 65535, the full TCP/UDP port range.
     */
    public BankLoginConfig set2IntegerPort() {
        this.inputType = ConfigInputType.INTEGER.getInputType();
        this.minValueNum = 0;
        this.maxValueNum = 65535;
        return this;
    }

    /**
     * Takes a primitive int, unlike setMaxLength, so it cannot reset the limit to null to bring
     * back the 255 default.
     */
    public BankLoginConfig set2MaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public BankLoginConfig set2MinValueNum(Integer minValueNum) {
        this.minValueNum = minValueNum;
        return this;
    }

    public BankLoginConfig set2MaxValueNum(int maxValueNum) {
        this.maxValueNum = maxValueNum;
        return this;
    }

    public List<MultiLangEnumBridge> getMlSourceNames() {
        return mlSourceNames;
    }

    /**
     * Strips one trailing "。" from each non-null element's description before storing the list, so
     * "Yes。" becomes "Yes" and "Yes。。" becomes "Yes。". The elements are changed in place, so the
     * caller's objects see the trimmed text too. A null list and null elements pass through
     * unchanged.
     */
    public void setMlSourceNames(List<MultiLangEnumBridge> mlSourceNames) {
        if (Objects.nonNull(mlSourceNames)) {
            mlSourceNames.stream()
                    .filter(Objects::nonNull)
                    .forEach(v -> {
                        if (Objects.nonNull(v.getDescription()) && v.getDescription().endsWith("。")) {
                            v.setDescription(v.getDescription().substring(0, v.getDescription().length() - 1));
                        }
                    });
        }
        this.mlSourceNames = mlSourceNames;
    }

    public MultiLangEnumBridge getMlBankConfigName() {
        return mlBankConfigName;
    }

    /**
     * Applies the same trailing "。" trim as setMlSourceNames to this single bridge. A null bridge,
     * or a description without the full stop, is stored unchanged.
     */
    public void setMlBankConfigName(MultiLangEnumBridge mlBankConfigName) {
        if (Objects.nonNull(mlBankConfigName)
                && Objects.nonNull(mlBankConfigName.getDescription())
                && mlBankConfigName.getDescription().endsWith("。")) {
            mlBankConfigName.setDescription(mlBankConfigName.getDescription().substring(0, mlBankConfigName.getDescription().length() - 1));
        }
        this.mlBankConfigName = mlBankConfigName;
    }

    public MultiLangEnumBridge getMlDesc() {
        return mlDesc;
    }

    public BankLoginConfig setMlDesc(MultiLangEnumBridge mlDesc) {
        this.mlDesc = mlDesc;
        return this;
    }

    @JsonIgnore
    public BankLoginConfig setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    /**
     * Writes mlDesc, the same field that setMlDesc and set2MlDesc write, not the string desc that
     * getDesc reads.
     */
    public BankLoginConfig setDesc(MultiLangEnumBridge desc) {
        this.mlDesc = desc;
        return this;
    }


    @JsonIgnore
    public BankLoginConfig set2password() {
        this.inputType = ConfigInputType.PASSWORD.getInputType();
        return this;
    }

    /**
     * On first read a null input type is replaced by ConfigInputType.TEXT and kept, so later reads
     * skip the check.
     */
    public String getInputType() {
        if (inputType == null) {
            inputType = ConfigInputType.TEXT.getInputType();
        }
        return inputType;
    }

    /**
     * A null maxLength defaults to 255 and is written back to the field before the int return
     * unboxes it.
     */
    public int getMaxLength() {
        if (maxLength == null) {
            maxLength = 255;
        }
        return maxLength;
    }

    /**
     * These are named getHidden and setHidden rather than after the isHidden field, and setHidden
     * returns this for chaining.
     */
    public Boolean getHidden() {
        return isHidden;
    }

    public BankLoginConfig setHidden(Boolean hidden) {
        isHidden = hidden;
        return this;
    }

    public Integer getMinValueNum() {
        return minValueNum;
    }

    public void setMinValueNum(Integer minValueNum) {
        this.minValueNum = minValueNum;
    }

    public Integer getMaxValueNum() {
        return maxValueNum;
    }

    public void setMaxValueNum(Integer maxValueNum) {
        this.maxValueNum = maxValueNum;
    }

    public BankLoginConfigKey getKey() {
        return key;
    }

    public void setKey(BankLoginConfigKey key) {
        this.key = key;
    }

    /**
     * Returns the stored value only when StringUtils.isNotEmpty accepts it and otherwise returns
     * an empty string, unlike the other getters here, which return their field as it is.
     */
    public String getBankConfigValue() {
        if (StringUtils.isNotEmpty(bankConfigValue)) {
            return bankConfigValue;
        }
        return "";
    }

    public void setBankConfigValue(String bankConfigValue) {
        this.bankConfigValue = bankConfigValue;
    }

    public String getBankConfigName() {
        return bankConfigName;
    }

    public void setBankConfigName(String bankConfigName) {
        this.bankConfigName = bankConfigName;
    }

    public Boolean getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public Boolean getNullable() {
        return nullable;
    }

    public void setNullable(Boolean nullable) {
        this.nullable = nullable;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public List<String> getSourceValues() {
        return sourceValues;
    }

    public void setSourceValues(List<String> sourceValues) {
        this.sourceValues = sourceValues;
    }

    public List<String> getSourceNames() {
        return sourceNames;
    }

    public void setSourceNames(List<String> sourceNames) {
        this.sourceNames = sourceNames;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ShowByFieldAndVal getShowByFieldAndVal() {
        return showByFieldAndVal;
    }

    public void setShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) {
        this.showByFieldAndVal = showByFieldAndVal;
    }

    public List<MultiLangEnumBridge> getMlDescs() {
        return mlDescs;
    }

    public void setMlDescs(List<MultiLangEnumBridge> mlDescs) {
        this.mlDescs = mlDescs;
    }

}
