/*
 * Reads status values from an open form's show parameter and tests whether a bill status name
 * means adding or editing.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.bos.base.BaseShowParameter;
import kd.bos.form.IFormView;

public class FormPluginUtils {
    /**
     * Makes a case-insensitive check against ADD, ADDNEW and EDIT; a null name gives false.
     */
    public static boolean isNewOrUpdateStatus(String billStatusName) {
        return "ADD".equalsIgnoreCase(billStatusName)
                || "ADDNEW".equalsIgnoreCase(billStatusName)
                || "EDIT".equalsIgnoreCase(billStatusName);
    }

    public static String getStatusName(IFormView view) {
        return view.getFormShowParameter()
                .getStatus()
                .name();
    }

    /**
     * Casts the show parameter to BaseShowParameter, so it throws for forms opened with any other
     * kind of parameter.
     */
    public static String getBillStatusName(IFormView view) {
        return ((BaseShowParameter) view.getFormShowParameter())
                .getBillStatus()
                .name();
    }
}
