/*
 * Builds the text that gets signed and verified. Each overload concatenates fixed fields of a
 * request or response in a fixed order, with no separators. Signer and verifier must use the same
 * field values and order, or the bytes differ and verification fails.
 */
package kd.ebg.egf.common.framework.security.util;

import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.entity.service.EBServiceResponse;

public class PlainTextUtil {

    public static String getPlainText(EBServiceRequest request) {
        StringBuilder sb = new StringBuilder();
        // StringBuilder appends a null field as the text null, so an absent value still adds to
        // the text. For example, token abc with a null customer ID begins abcnull.
        sb.append(request.getToken())
                .append(request.getCustomerID())
                .append(request.getBizType())
                .append(request.getTimestamp())
                .append(request.getEncryptAlgorithm())
                .append(request.getEncryptKey())
                .append(request.getData())
                .append(request.getSignAlgorithm())
                .append(request.getExtData());
        return sb.toString();
    }

    public static String getPlainText(EBServiceResponse response) {
        StringBuilder sb = new StringBuilder();
        // The encrypt key is appended as it stands when this runs, so the text differs depending
        // on whether the key has already been wrapped.
        sb.append(response.getResponseCode())
                .append(response.getResponseMsg())
                .append(response.getData())
                .append(response.getEncryptKey());
        return sb.toString();
    }
}
