/*
 * Mutable holder for a code, a message and a result string; nothing validates or links the three
 * values, and any field never set stays null.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

public class ResponseCode {

    private String code;

    private String msg;

    private String result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
