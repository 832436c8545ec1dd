/*
 * Plain holder for a license's version string and producticon value, with unchecked accessors.
 */
package kd.ebg.egf.common.license.old;

public class LicenseProduction {

    private String version;

    private String producticon;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProducticon() {
        return producticon;
    }

    public void setProducticon(String producticon) {
        this.producticon = producticon;
    }
}
