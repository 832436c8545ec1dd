/*
 * Opens platform pages from a given form view: list pages in a new main tab and forms as modal
 * dialogs. The shorter list overloads fill in defaults and all lead to the four-argument
 * showListPage, while the two showFormPage overloads each build their own parameter. Custom
 * parameters are attached only when the map has entries.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListShowParameter;

import org.springframework.util.CollectionUtils;

public class ShowPageUtil {
    public static void showListPage(String entityKey, IFormView view) {
        // The new map is empty, so the check below skips it and no custom parameters are set.
        showListPage(entityKey, new HashMap(16), view);
    }

    public static void showListPage(String entityKey, Map<String, Object> customParams, IFormView view) {
        // Uses "bos_list" as the list form that hosts the entity's records.
        showListPage(entityKey, "bos_list", customParams, view);
    }

    public static void showListPage(String entityKey, String formId, IFormView view) {
        // Null is accepted because CollectionUtils.isEmpty treats null as empty.
        showListPage(entityKey, formId, null, view);
    }

    public static void showListPage(String entityKey, String formId, Map<String, Object> customParams, IFormView view) {
        ListShowParameter showParameter = new ListShowParameter();
        showParameter.setFormId(formId);
        // formId picks the list layout, while entityKey names the bill whose records it shows.
        showParameter.setBillFormId(entityKey);
        // An empty or null map leaves the parameter's own custom params untouched.
        if (!CollectionUtils.isEmpty(customParams)) {
            showParameter.setCustomParams(customParams);
        }
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(showParameter);
    }


    public static void showFormPage(String entityKey, Map<String, Object> customParams, IFormView view) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(entityKey);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        // This overload always opens in edit status; the other overload lets the caller choose.
        showParameter.setStatus(OperationStatus.EDIT);

        if (!CollectionUtils.isEmpty(customParams)) {
            showParameter.setCustomParams(customParams);
        }
        view.showForm(showParameter);
    }

    public static void showFormPage(String entityKey, Map<String, Object> customParams, OperationStatus operationStatus, IFormView view, IFormPlugin plugin) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(entityKey);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        showParameter.setStatus(operationStatus);

        if (!CollectionUtils.isEmpty(customParams)) {
            showParameter.setCustomParams(customParams);
        }
        // When the dialog closes, the given plugin is called back with the action id "test", which
        // its close handler can match on.
        showParameter.setCloseCallBack(new CloseCallBack(plugin, "test"));
        view.showForm(showParameter);
    }

}
