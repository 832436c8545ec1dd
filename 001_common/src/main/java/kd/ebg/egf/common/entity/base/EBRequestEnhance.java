/*
 * Extends the request envelope with a body and three extra string ids (log request, log business
 * and custom), all read and written through plain accessors with no checks.
 */
package kd.ebg.egf.common.entity.base;

public class EBRequestEnhance extends EBRequest {

    /**
     * Public as well as exposed through getBody/setBody, so callers may assign it directly;
     * nothing here rejects a null body.
     */
    public EBBody body;
    private String logRequestSeqId;
    private String logBizSeqId;
    private String customId;


    public EBBody getBody() {
        return body;
    }

    public void setBody(EBBody body) {
        this.body = body;
    }

    public String getLogRequestSeqId() {
        return logRequestSeqId;
    }

    public void setLogRequestSeqId(String logRequestSeqId) {
        this.logRequestSeqId = logRequestSeqId;
    }

    public String getLogBizSeqId() {
        return logBizSeqId;
    }

    public void setLogBizSeqId(String logBizSeqId) {
        this.logBizSeqId = logBizSeqId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }
}
