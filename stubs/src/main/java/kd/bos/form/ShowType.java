// Stand-in for Kingdee Cosmic's kd.bos.form.ShowType: how a child form is shown.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage, Modal
}
