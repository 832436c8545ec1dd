// Stand-in for Kingdee Cosmic's kd.bos.form.ConfirmTypes: the kind of a confirm box.
package kd.bos.form;

public enum ConfirmTypes {
    Default, Wait
}
