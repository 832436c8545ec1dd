/*
 * Stores, for one bankVersionID and interfaceCode pair, an outCodeValue together with up to three
 * inner code values. It only holds strings; nothing here looks values up or checks that the inner
 * values are filled in order.
 */
package kd.ebg.egf.common.model.codeless;

public class   CodeLessRespResultParam {
   private String bankVersionID;
   private String interfaceCode;
   /**
    * One outer value sits against three separate inner values; any of them may be null until set.
    */
   private String outCodeValue;
   private String innerCodeValue;
   /**
    * The second and third inner values are independent fields, not a list, so a lookup has to read
    * each one by name.
    */
   private String innerCodeValue2;
   private String innerCodeValue3;

    /**
     * The accessors for the third inner value come before the others, but their order has no
     * effect on behaviour.
     */
    public String getInnerCodeValue3() {
        return innerCodeValue3;
    }

    public void setInnerCodeValue3(String innerCodeValue3) {
        this.innerCodeValue3 = innerCodeValue3;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getInterfaceCode() {
        return interfaceCode;
    }

    public void setInterfaceCode(String interfaceCode) {
        this.interfaceCode = interfaceCode;
    }

    public String getOutCodeValue() {
        return outCodeValue;
    }

    public void setOutCodeValue(String outCodeValue) {
        this.outCodeValue = outCodeValue;
    }

    public String getInnerCodeValue() {
        return innerCodeValue;
    }

    public void setInnerCodeValue(String innerCodeValue) {
        this.innerCodeValue = innerCodeValue;
    }

    public String getInnerCodeValue2() {
        return innerCodeValue2;
    }

    public void setInnerCodeValue2(String innerCodeValue2) {
        this.innerCodeValue2 = innerCodeValue2;
    }
}
