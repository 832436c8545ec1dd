// Stand-in for Kingdee Cosmic's kd.bos.dataentity.entity.LocaleString: a multi-language text; only one language
// is kept here.
package kd.bos.dataentity.entity;

public class LocaleString {

    private final String value;

    public LocaleString(String value) {
        this.value = value;
    }

    public String getLocaleValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
