// Stand-in for Kingdee Cosmic's kd.bos.form.ShowFormHelper: show parameters of common forms.
package kd.bos.form;

import kd.bos.list.ListShowParameter;

public class ShowFormHelper {

    /** The parameter of a lookup list of a bill (single or multiple selection; the F7 style is not kept). */
    public static ListShowParameter createShowListForm(String formId, boolean isMultiSelect, int f7Style, boolean lookUp) {
        // isMultiSelect and lookUp are ignored in this stub; Cosmic's helper sets both on the
        // parameter.
        ListShowParameter parameter = new ListShowParameter();
        parameter.setFormId("bos_listf7");
        parameter.setBillFormId(formId);
        return parameter;
    }
}
