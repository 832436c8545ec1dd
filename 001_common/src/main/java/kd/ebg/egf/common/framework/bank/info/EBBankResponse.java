/*
 * Response wrapper holding a BankHeader and its own extData string, independent of the header's
 * extData.
 */
package kd.ebg.egf.common.framework.bank.info;

public class EBBankResponse {

    private BankHeader header;
    private String extData;

    public BankHeader getHeader() {
        return header;
    }

    public void setHeader(BankHeader header) {
        this.header = header;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
