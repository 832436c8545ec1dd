// Stand-in for Kingdee Cosmic's kd.bos.form.IFormView: an open form as its plug-ins see it.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    IDataModel getModel();

    FormShowParameter getFormShowParameter();

    IPageCache getPageCache();

    /** The control with this key, or null when the form has none. */
    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void updateView(String key);

    /** Runs an operation as if its button were clicked. */
    void invokeOperation(String operateKey);

    void showTipNotification(String message);

    void showErrorNotification(String message);

    void showSuccessNotification(String message);

    void showConfirm(String message, MessageBoxOptions options, ConfirmTypes confirmTypes, ConfirmCallBackListener listener);

    /** Opens a child form (or list) with this parameter. */
    void showForm(FormShowParameter parameter);

    void returnDataToParent(Object data);

    void close();

    void download(String url);
}
