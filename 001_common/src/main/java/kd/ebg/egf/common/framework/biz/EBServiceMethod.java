/*
 * Contract for one bank service: execute a typed request in a context and return its typed
 * response.
 */
package kd.ebg.egf.common.framework.biz;

import java.net.MalformedURLException;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBRequest;
import kd.ebg.egf.common.entity.base.EBResponse;

public interface EBServiceMethod<T extends EBRequest, F extends EBResponse> {

    F executeClientRequest(T data, EBContext tlBean) throws MalformedURLException;

    boolean needCheckAccNo();

    String bizName();

    /**
     * Defaults to the empty JSON object string.
     */
    default String register() {
        return "{}";
    }

    /**
     * Both currency mappings default to returning their argument unchanged.
     */
    default T mappingCurrency(T req) {
        return req;
    }

    default F mappingCurrency(F resp) {
        return resp;
    }
}
