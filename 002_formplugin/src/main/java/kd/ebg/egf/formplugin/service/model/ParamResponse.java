/*
 * Reply envelope holding the configs, whose inherited exception BizService checks before reading
 * the body.
 */
package kd.ebg.egf.formplugin.service.model;

import kd.ebg.egf.common.entity.base.EBResponse;

public class ParamResponse extends EBResponse {
    private ParamResponseBody body;

    public ParamResponseBody getBody() {
        return body;
    }

    public void setBody(ParamResponseBody body) {
        this.body = body;
    }
}
