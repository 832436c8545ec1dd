/*
 * Declares a per-request source of security objects. From one EBBaseRequest it gives an encryption
 * object, a signature from getSignature and a separate signature from getResponseSignature.
 */
package kd.ebg.egf.common.framework.security.api;

import kd.ebg.egf.common.entity.service.EBBaseRequest;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.atomic.ISignature;

public interface IEBSecurityProvider {

    IEncrypt getEncrypt(EBBaseRequest request);

    ISignature getSignature(EBBaseRequest request);

    ISignature getResponseSignature(EBBaseRequest request);
}
