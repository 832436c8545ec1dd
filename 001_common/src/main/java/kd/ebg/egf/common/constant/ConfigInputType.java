/*
 * Names the kinds of input widget a configuration item can use, mapping each to a lowercase string
 * identifier.
 */
package kd.ebg.egf.common.constant;

public enum ConfigInputType {
    PASSWORD("password"),
    SWITCH("switch"),
    TEXT("text"),
    TEXTAREA("textarea"),
    INTEGER("integer"),
    UPLOAD("upload"),
    SELECT("select"),
    MUL_SELECT("mul_select"),
    DATE("date"),
    DATE8("date8"),
    CLICK_TEXT("click_text")
    ;

    private String inputType;


    ConfigInputType(String inputType){
        this.inputType=inputType;
    }

    public String getInputType() {
        return inputType;
    }

    /**
     * Changes the identifier on the shared constant for every caller.
     */
    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
