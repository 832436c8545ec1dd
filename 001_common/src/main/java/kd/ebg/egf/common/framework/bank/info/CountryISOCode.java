/*
 * Plain holder for one country's codes and names: two- and three-letter codes, a numeric code,
 * full names in Chinese and English, and short names in both.
 */
package kd.ebg.egf.common.framework.bank.info;

public class CountryISOCode {

    private String eChart2;     //2位字母代码
    private String numberCode;      //数字代码
    private String eChart3;       //3位字母代码
    private String descCn;   //中文名称描述
    /**
     * English counterpart of descCn, set separately.
     */
    private String descEn;

    /**
     * Short names, set and read independently of the full descriptions.
     */
    private String simpleCn;
    private String simpleEn;

    /**
     * Accessors store and return strings unchanged; nothing checks code length or format, and
     * unset fields read as null.
     */
    public String geteChart2() {
        return eChart2;
    }

    public void setEChart2(String eChart2) {
        this.eChart2 = eChart2;
    }

    public String getNumberCode() {
        return numberCode;
    }

    public void setNumberCode(String numberCode) {
        this.numberCode = numberCode;
    }

    public String geteChart3() {
        return eChart3;
    }

    public void setEChart3(String eChart3) {
        this.eChart3 = eChart3;
    }

    public String getDescCn() {
        return descCn;
    }

    public void setDescCn(String descCn) {
        this.descCn = descCn;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getSimpleCn() {
        return simpleCn;
    }

    public void setSimpleCn(String simpleCn) {
        this.simpleCn = simpleCn;
    }

    public String getSimpleEn() {
        return simpleEn;
    }

    public void setSimpleEn(String simpleEn) {
        this.simpleEn = simpleEn;
    }

}
