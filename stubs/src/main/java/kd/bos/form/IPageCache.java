// Stand-in for Kingdee Cosmic's kd.bos.form.IPageCache: text values kept by an open page across its operations.
package kd.bos.form;

public interface IPageCache {

    /** The value, or null when absent. */
    String get(String key);

    void put(String key, String value);
}
