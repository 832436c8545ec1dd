// Stand-in for Kingdee Cosmic's kd.bos.mvc.list.ListView: an open list of a bill, with its group tree (control
// "treeview"; at first the root node is focused) and grid (control "billlistap"). Opening fires registerListener,
// beforeCreateListDataProvider and afterBindData. Its rows come from the data provider (a plug-in's, or the stored
// rows of the bill) with the list's filter and the focused tree node as group; ids that are numbers are long, the
// bill's key type. Operations act on the selected rows (submit, audit, unaudit, disable, enable, delete); "new" opens
// the bill with the focused node as its group. Members marked "Host side" let a caller focus, select and pick.
package kd.bos.mvc.list;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.filter.FilterParameter;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ListView extends FormView {

    private final String billFormId;
    private final TreeView treeView = new TreeView("treeview");
    private final BillList billList = new BillList("billlistap");
    private ListSelectedRowCollection selected = new ListSelectedRowCollection();

    public ListView(FormEngine.Meta meta, ListShowParameter parameter, FormView parent) {
        super(meta, parameter, parent);
        this.billFormId = parameter.getBillFormId();
        controls.put(treeView.getKey(), treeView);
        controls.put(billList.getKey(), billList);
    }

    @Override
    public void open(Object pk, Map<String, Object> presets) {
        EventObject event = new EventObject(this);
        getPlugins().forEach(plugin -> plugin.registerListener(event));
        getRows();
        getPlugins().forEach(plugin -> plugin.afterBindData(event));
    }

    /** Host side: the rows the list shows now. */
    public DynamicObjectCollection getRows() {
        FilterParameter filters = new FilterParameter();
        QFilter filter = ((ListShowParameter) parameter).getListFilterParameter().getFilter();
        if (filter != null) {
            filters.getQFilters().add(filter);
        }
        Object node = treeView.getTreeState().getFocusNode().get("id");
        if (node != null && !"".equals(node)) {
            filters.getQFilters().add(new QFilter("group", QCP.equals, node));
        }
        billList.setQueryFilterParameter(filters);
        BeforeCreateListDataProviderArgs args = new BeforeCreateListDataProviderArgs(billList);
        for (IFormPlugin plugin : getPlugins()) {
            if (plugin instanceof AbstractListPlugin) {
                ((AbstractListPlugin) plugin).beforeCreateListDataProvider(args);
            }
        }
        ListDataProvider provider = args.getListDataProvider() != null ? args.getListDataProvider() : new ListDataProvider();
        provider.setEntityType(EntityMetadataCache.getDataEntityType(billFormId));
        provider.setQFilters(filters.getQFilters());
        return provider.getData(0, provider.getRealCount());
    }

    /** Host side: focuses the node of the group tree with this id (a parent node or a leaf). */
    public void focus(Object nodeId, boolean isParent) {
        treeView.getTreeState().setFocusNode(nodeId, isParent);
    }

    /** Host side: selects these rows (indexes into getRows()). */
    public void select(int... rows) {
        DynamicObjectCollection all = getRows();
        selected = new ListSelectedRowCollection();
        for (int row : rows) {
            DynamicObject data = all.get(row);
            BigDecimal id = DynamicObject.toNumber(data.get("id"));
            selected.add(new ListSelectedRow(id == null ? data.get("id") : (Object) id.longValue(), data.getString("number"), data.getString("name")));
        }
    }

    /** Host side: in a lookup list, picks these rows: they go back to the parent form, and the list closes. */
    public void pick(int... rows) {
        select(rows);
        returnDataToParent(selected);
        close();
    }

    @Override
    protected ListSelectedRowCollection getSelectedRows() {
        return selected;
    }

    @Override
    protected void doOperation(String type, String entry) {
        List<Object> ids = new ArrayList<>();
        selected.forEach(row -> ids.add(row.getPrimaryKeyValue()));
        if ("new".equals(type)) {
            Map<String, Object> presets = new HashMap<>();
            Object node = treeView.getTreeState().getFocusNode().get("id");
            if (node != null && !"".equals(node)) {
                presets.put("group", node);
            }
            BaseShowParameter bill = new BaseShowParameter();
            bill.setFormId(billFormId);
            shownForm = FormEngine.show(bill, this, presets);
        } else if ("delete".equals(type) && !ids.isEmpty()) {
            DeleteServiceHelper.delete(billFormId, new QFilter("id", QCP.in, ids).toArray());
        } else if (STATE_OPERATIONS.containsKey(type)) {
            // State operations here only set one field and save each row; the platform runs them
            // as operations, with their validators and operation plug-ins.
            for (Object id : ids) {
                DynamicObject data = BusinessDataServiceHelper.loadSingle(id, billFormId);
                data.set(STATE_OPERATIONS.get(type)[0], STATE_OPERATIONS.get(type)[1]);
                SaveServiceHelper.save(new DynamicObject[]{data});
            }
        }
    }
}
