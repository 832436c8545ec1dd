/*
 * Holds one request header entry as name, value and description strings, which the setters store
 * as given.
 */
package kd.ebg.egf.common.model.codeless;

public class CodeLessRequestHeader {

    private String headerName;

    private String headerValue;

    private String headerDes;

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getHeaderValue() {
        return headerValue;
    }

    public void setHeaderValue(String headerValue) {
        this.headerValue = headerValue;
    }

    public String getHeaderDes() {
        return headerDes;
    }

    public void setHeaderDes(String headerDes) {
        this.headerDes = headerDes;
    }
}
