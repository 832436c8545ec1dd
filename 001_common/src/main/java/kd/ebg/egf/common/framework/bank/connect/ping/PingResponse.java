package kd.ebg.egf.common.framework.bank.connect.ping;

import kd.ebg.egf.common.entity.base.EBResponse;

/**
 * Ping reply whose body holds the raw text returned by the front-end machine, set by
 * PingConnectImpl.parse.
 */
public class PingResponse extends EBResponse {
    private PingResponseBody ebResponseBody;

    public PingResponseBody getBody() {
        return ebResponseBody;
    }

    public void setBody(PingResponseBody ebResponseBody) {
        this.ebResponseBody = ebResponseBody;
    }
}
