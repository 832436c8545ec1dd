/*
 * Result of a bank connectivity test. The success flag is fixed at construction, while the error
 * message and a state string stay mutable. The state starts as "init" and callers move it to one
 * of the three error constants to record which hop failed: to the bank directly, to the proxy, or
 * from the proxy to the bank.
 */
package kd.ebg.egf.common.framework.bank.connect;

public class BankConnectResponse {

    public static final String INIT = "init";
    public final static String COSMIC2BANK_ERROR = "cosmic_bank_error";
    public final static String COSMIC2PROXY_ERROR = "cosmic_proxy_error";
    public final static String PROXY2BANK_ERROR = "proxy_bank_error";

    private final boolean connectSuccess;

    private String errMsg;

    /**
     * Starts equal to INIT, and isCosmic2ProxyStopped compares against it. A proxy-side failure is
     * therefore reported only if a caller sets COSMIC2PROXY_ERROR.
     */
    private String state = "init";

    public BankConnectResponse(boolean connectSuccess, String errMsg) {
        this.connectSuccess = connectSuccess;
        this.errMsg = errMsg;
    }

    public static BankConnectResponse success() {
        return new BankConnectResponse(true, "");
    }

    public static BankConnectResponse fail(String errMsg) {
        return new BankConnectResponse(false, errMsg);
    }

    public static BankConnectResponse fail() {
        return new BankConnectResponse(false, "");
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return connectSuccess;
    }

    public boolean isCosmic2ProxyStopped() {
        return state.equals(COSMIC2PROXY_ERROR);
    }
}
