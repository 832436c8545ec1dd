/*
 * Request envelope for the parameter query: the inherited EBRequest parts plus a body naming the
 * bank version.
 */
package kd.ebg.egf.formplugin.service.model;

import kd.ebg.egf.common.entity.base.EBRequest;

public class ParamRequest extends EBRequest {
    private ParamRequestBody body;

    public ParamRequestBody getBody() {
        return body;
    }

    public void setBody(ParamRequestBody body) {
        this.body = body;
    }
}
