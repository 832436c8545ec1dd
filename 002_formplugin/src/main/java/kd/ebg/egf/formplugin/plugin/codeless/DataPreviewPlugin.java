/*
 * When the form opens, it shows the "previewData" custom parameter, passed in by the caller, as
 * text in the "previewtap" code editor.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.EventObject;

import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.plugin.AbstractFormPlugin;

public class DataPreviewPlugin extends AbstractFormPlugin implements ClickListener {

    private static final String KEY_DATA_PREVIEW = "previewtap";

    @Override
    public void afterCreateNewData(EventObject e) {
        Object data = getView().getFormShowParameter().getCustomParam("previewData");
        CodeEdit previewEdit = getControl(KEY_DATA_PREVIEW);
        // The parameter is cast to String, so any other non-null type fails here.
        previewEdit.setText((String) data);
    }
}
