// Stand-in for Kingdee Cosmic's kd.bos.form.control.CodeEdit: a code editor holding a text.
package kd.bos.form.control;

public class CodeEdit extends Control {

    private String text;

    public CodeEdit(String key) {
        super(key);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
