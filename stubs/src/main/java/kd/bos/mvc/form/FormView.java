// Stand-in for Kingdee Cosmic's kd.bos.mvc.form.FormView: an open bill or plain form at run time. It creates the
// plug-ins the form registry names and fires their callbacks in Cosmic's order: registerListener, afterCreateNewData
// (new record) or afterLoadData (stored record), afterBindData; propertyChanged when a value changes;
// beforeDoOperation (any plug-in may cancel), the standard operation on the data layer, afterDoOperation. It keeps
// the page cache, controls, visibility and status (ADDNEW until saved, then EDIT), and records what it shows
// (notifications, the confirm box, child forms, downloads); members marked "Host side" let a caller read those,
// answer the confirm box, click a cell and open a lookup.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.SaveAndNew;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.id.ID;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.FormDataModel;
import kd.bos.mvc.FormEngine;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class FormView implements IFormView {

    /** Operations that set a field of the record(s) and save: operation -> field, value. */
    protected static final Map<String, String[]> STATE_OPERATIONS = new HashMap<>();

    static {
        STATE_OPERATIONS.put("submit", new String[]{"status", "B"});
        STATE_OPERATIONS.put("audit", new String[]{"status", "C"});
        STATE_OPERATIONS.put("unaudit", new String[]{"status", "A"});
        STATE_OPERATIONS.put("disable", new String[]{"enable", "0"});
        STATE_OPERATIONS.put("enable", new String[]{"enable", "1"});
    }

    protected final FormEngine.Meta meta;
    protected final FormShowParameter parameter;
    protected final FormDataModel model;
    protected final Map<String, Control> controls = new HashMap<>();
    protected FormView shownForm;
    private final FormView parent;
    private final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, String> cache = new HashMap<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final List<String> downloads = new ArrayList<>();
    private String confirmMessage;
    private ConfirmCallBackListener confirmListener;
    private Object returnData;

    public FormView(FormEngine.Meta meta, FormShowParameter parameter, FormView parent) {
        this.meta = meta;
        this.parameter = parameter;
        this.parent = parent;
        this.model = new FormDataModel(meta, this::firePropertyChanged);
        meta.entries.keySet().forEach(key -> controls.put(key, new EntryGrid(key)));
        meta.basedata.keySet().forEach(key -> controls.put(key, new BasedataEdit(key)));
        meta.combos.forEach(key -> controls.put(key, new ComboEdit(key)));
        meta.codeEdits.forEach(key -> controls.put(key, new CodeEdit(key)));
        for (String className : meta.plugins) {
            try {
                IFormPlugin plugin = (IFormPlugin) Class.forName(className, true,
                        Thread.currentThread().getContextClassLoader()).getDeclaredConstructor().newInstance();
                plugin.setView(this);
                plugins.add(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create plug-in " + className + " of " + meta.formId, e);
            }
        }
    }

    /** Engine side: fires the opening callbacks; pk null opens a new record with these preset values. */
    public void open(Object pk, Map<String, Object> presets) {
        EventObject event = new EventObject(this);
        plugins.forEach(plugin -> plugin.registerListener(event));
        if (pk == null) {
            newData(presets);
            return;
        }
        model.load(pk);
        plugins.forEach(plugin -> plugin.afterLoadData(event));
        plugins.forEach(plugin -> plugin.afterBindData(event));
    }

    private void newData(Map<String, Object> presets) {
        EventObject event = new EventObject(this);
        parameter.setStatus(OperationStatus.ADDNEW);
        model.createNewData(presets);
        plugins.forEach(plugin -> plugin.afterCreateNewData(event));
        plugins.forEach(plugin -> plugin.afterBindData(event));
    }

    protected List<IFormPlugin> getPlugins() {
        return plugins;
    }

    private void firePropertyChanged(String key) {
        PropertyChangedArgs args = new PropertyChangedArgs(() -> key);
        plugins.forEach(plugin -> plugin.propertyChanged(args));
    }

    private IFormPlugin plugin(String className) {
        for (IFormPlugin plugin : plugins) {
            if (plugin.getClass().getName().equals(className)) {
                return plugin;
            }
        }
        throw new IllegalStateException(meta.formId + " has no plug-in " + className);
    }

    public IDataModel getModel() {
        return model;
    }

    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    public IPageCache getPageCache() {
        return new IPageCache() {
            public String get(String key) {
                return cache.get(key);
            }

            public void put(String key, String value) {
                cache.put(key, value);
            }
        };
    }

    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    /** The view shows the model as it is, so there is nothing to refresh. */
    public void updateView(String key) {
    }

    public void invokeOperation(String operateKey) {
        String[] definition = meta.operations.getOrDefault(operateKey, operateKey).split("@");
        FormOperate operate = "saveAndNew".equals(definition[0])
                ? new SaveAndNew(operateKey, meta.formId) : new FormOperate(operateKey, meta.formId);
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate, getSelectedRows());
        plugins.forEach(plugin -> plugin.beforeDoOperation(before));
        if (before.isCancel()) {
            return;
        }
        doOperation(definition[0], definition.length > 1 ? definition[1] : null);
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operate, operateKey);
        plugins.forEach(plugin -> plugin.afterDoOperation(after));
    }

    /** The rows an operation acts on in a list; a form has none. */
    protected ListSelectedRowCollection getSelectedRows() {
        return null;
    }

    /** The standard operation of this type; other operations (the forms' own buttons) do nothing more. */
    protected void doOperation(String type, String entry) {
        DynamicObject data = model.getDataEntity();
        if (STATE_OPERATIONS.containsKey(type)) {
            data.set(STATE_OPERATIONS.get(type)[0], STATE_OPERATIONS.get(type)[1]);
            save();
        } else if ("save".equals(type) || "saveAndNew".equals(type)) {
            save();
            if ("saveAndNew".equals(type)) {
                newData(null);
            }
        } else if ("new".equals(type)) {
            newData(null);
        } else if ("delete".equals(type)) {
            DeleteServiceHelper.delete(meta.formId, new QFilter("id", "=", data.getPkValue()).toArray());
        } else if (type.contains("entry")) {
            entryOperation(type, entry != null ? entry : meta.entries.keySet().iterator().next());
        }
    }

    /** Saves the record (entry rows numbered by seq); a new record becomes a stored one (status EDIT). */
    private void save() {
        DynamicObject data = model.getDataEntity();
        for (String name : data.getPropertyNames()) {
            if (data.get(name) instanceof DynamicObjectCollection) {
                DynamicObjectCollection rows = (DynamicObjectCollection) data.get(name);
                for (int i = 0; i < rows.size(); i++) {
                    rows.get(i).set("seq", i + 1);
                }
            }
        }
        SaveServiceHelper.save(new DynamicObject[]{data});
        parameter.setStatus(OperationStatus.EDIT);
    }

    /** newentry, deleteentry, moveentryup, moveentrydown, copyentryrow on the focused row (else the last row). */
    private void entryOperation(String type, String entryKey) {
        DynamicObjectCollection rows = model.getEntryEntity(entryKey);
        EntryGrid grid = getControl(entryKey);
        int row = grid.getFocusRow() >= 0 && grid.getFocusRow() < rows.size() ? grid.getFocusRow() : rows.size() - 1;
        if ("newentry".equals(type)) {
            grid.setFocusRow(model.createNewEntryRow(entryKey));
        } else if ("deleteentry".equals(type) && row >= 0) {
            rows.remove(row);
            grid.setFocusRow(-1);
        } else if ("moveentryup".equals(type) && row > 0 || "moveentrydown".equals(type) && row >= 0 && row < rows.size() - 1) {
            int other = "moveentryup".equals(type) ? row - 1 : row + 1;
            Collections.swap(rows, row, other);
            grid.setFocusRow(other);
        } else if ("copyentryrow".equals(type) && row >= 0) {
            DynamicObject copy = new DynamicObject(rows.getDynamicObjectType());
            rows.get(row).getPropertyNames().forEach(name -> copy.set(name, rows.get(row).get(name)));
            copy.set("id", ID.genLongId());
            rows.add(row + 1, copy);
            grid.setFocusRow(row + 1);
        }
    }

    public void showTipNotification(String message) {
        notifications.add(message);
    }

    public void showErrorNotification(String message) {
        notifications.add(message);
    }

    public void showSuccessNotification(String message) {
        notifications.add(message);
    }

    public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes confirmTypes, ConfirmCallBackListener listener) {
        confirmMessage = message;
        confirmListener = listener;
    }

    public void showForm(FormShowParameter parameter) {
        shownForm = FormEngine.show(parameter, this, null);
    }

    public void returnDataToParent(Object data) {
        returnData = data;
    }

    /** Fires beforeClosed; then the parent's plug-in named by the CloseCallBack gets closedCallBack. */
    public void close() {
        BeforeClosedEvent event = new BeforeClosedEvent(this);
        plugins.forEach(plugin -> plugin.beforeClosed(event));
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (parent != null && callBack != null) {
            parent.plugin(callBack.getClassName()).closedCallBack(new ClosedCallBackEvent(parent, callBack.getActionId(), returnData));
        }
    }

    public void download(String url) {
        downloads.add(url);
    }

    /** Host side: the tip, error and success notifications shown, in order. */
    public List<String> getNotifications() {
        return notifications;
    }

    /** Host side: the text of the confirm box waiting for an answer, or null. */
    public String getConfirmMessage() {
        return confirmMessage;
    }

    /** Host side: answers the confirm box Yes or No; its plug-in gets confirmCallBack. */
    public void answer(boolean yes) {
        ConfirmCallBackListener listener = confirmListener;
        if (listener == null) {
            throw new IllegalStateException("No confirm box is open");
        }
        confirmMessage = null;
        confirmListener = null;
        plugin(listener.getClassName()).confirmCallBack(new MessageBoxClosedEvent(this, listener.getCallBackId(), yes ? "Yes" : "No"));
    }

    /** Host side: the form (or list) this view showed last, or null. */
    public FormView getShownForm() {
        return shownForm;
    }

    /** Host side: whether a control is visible (controls are, until a plug-in hides them). */
    public boolean isVisible(String key) {
        return visible.getOrDefault(key, true);
    }

    /** Host side: the URLs the browser was told to download. */
    public List<String> getDownloads() {
        return downloads;
    }

    /** Host side: a click on the cell of a field in a row of an entry grid. */
    public void clickCell(String entryKey, String fieldKey, int row) {
        ((EntryGrid) getControl(entryKey)).cellClick(fieldKey, row);
    }

    /**
     * Host side: opens the lookup (F7) of a base data field: its listeners may set a filter or cancel. Answers the
     * stored rows of the field's entity that meet the filter, from which the caller sets one, or null if cancelled.
     */
    public List<DynamicObject> selectF7(String fieldKey) {
        BasedataEdit edit = getControl(fieldKey);
        ListShowParameter lookup = new ListShowParameter();
        lookup.setFormId("bos_listf7");
        lookup.setBillFormId(meta.basedata.get(fieldKey));
        BeforeF7SelectEvent event = new BeforeF7SelectEvent(edit, () -> fieldKey, lookup);
        edit.beforeF7Select(event);
        if (event.isCancel()) {
            return null;
        }
        QFilter filter = lookup.getListFilterParameter().getFilter();
        return Arrays.asList(BusinessDataServiceHelper.load(lookup.getBillFormId(), "", filter == null ? null : filter.toArray()));
    }
}
