/*
 * Request wrapper holding a single BankHeader; its account is read through that header.
 */
package kd.ebg.egf.common.framework.bank.info;

import java.util.Objects;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BankRequest {

    private BankHeader header;

    /**
     * Returns null when no header is set, otherwise whatever account the header holds, which may
     * itself be null.
     */
    public BankAcnt getAcnt() {
        BankAcnt bankAcnt;
        BankHeader header = getHeader();
        if (Objects.nonNull(header)) {
            bankAcnt = header.getAcnt();
        } else {
            bankAcnt = null;
        }
        return bankAcnt;
    }

    public BankHeader getHeader() {
        return header;
    }

    public void setHeader(BankHeader header) {
        this.header = header;
    }
}
