/*
 * Serializable holder for a single batch sequence id, carried as the body of an enhanced request.
 */
package kd.ebg.egf.common.entity.base;

import java.io.Serializable;

public class EBBody implements Serializable {
    private String batchSeqId;

    public String getBatchSeqId() {
        return batchSeqId;
    }

    public void setBatchSeqId(String batchSeqId) {
        this.batchSeqId = batchSeqId;
    }
}
