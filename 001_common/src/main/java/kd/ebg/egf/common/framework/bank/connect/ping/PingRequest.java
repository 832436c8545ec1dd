package kd.ebg.egf.common.framework.bank.connect.ping;

import kd.ebg.egf.common.entity.base.EBRequest;

/**
 * Ping request that adds a PingRequestBody, whose data PingConnectImpl places after the
 * "#subType#" prefix.
 */
public class PingRequest extends EBRequest {

    private PingRequestBody ebRequestBody;

    public PingRequestBody getBody() {
        return ebRequestBody;
    }

    public void setBody(PingRequestBody ebRequestBody) {
        this.ebRequestBody = ebRequestBody;
    }

}
