// Stand-in for Kingdee Cosmic's kd.bos.openapi.form.util.FormOpener: shows an error to the user of a form.
package kd.bos.openapi.form.util;

import kd.bos.form.IFormView;

public class FormOpener {

    public static void showErrorMessage(IFormView view, Exception exception) {
        view.showErrorNotification(String.valueOf(exception.getMessage()));
    }
}
