// Stand-in for Kingdee Cosmic's kd.bos.metadata.entity.commonfield.MuliLangTextField: a text field with a value per
// language, kept in the <table>_L table.
package kd.bos.metadata.entity.commonfield;

public class MuliLangTextField extends Field<String> {

    public MuliLangTextField(String key, String fieldName) {
        super(key, fieldName);
    }
}
