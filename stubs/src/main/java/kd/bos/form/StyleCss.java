// Stand-in for Kingdee Cosmic's kd.bos.form.StyleCss: the size a child form is shown in.
package kd.bos.form;

public class StyleCss {

    private String width;
    private String height;

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
