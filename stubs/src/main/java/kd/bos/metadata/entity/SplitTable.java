// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.SplitTable: an extra table (<table>_<suffix>) holding some
// fields of an entity.
package kd.bos.metadata.entity;

public class SplitTable {

    private final String suffix;

    public SplitTable(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }
}
