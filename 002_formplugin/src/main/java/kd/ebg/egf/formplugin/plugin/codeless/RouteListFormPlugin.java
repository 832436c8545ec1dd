/*
 * Backs the edit form of a route record, which belongs to a bank app group and holds interface
 * entry rows. New and copied records get a generated number and a business type taken from the
 * suffix of the group long number. A new record also gets the group that newDataSetPageCache
 * stored in the page cache when it was called from beforeDoOperation. beforeF7Select narrows
 * lookup fields to the current group. The need_query flag of the chosen sub business type controls
 * the query tab: propertyChanged and afterLoadData show or hide it, and beforeDoOperation requires
 * complete note_routes_query rows before a save or submit.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.EventObject;
import java.util.Iterator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.id.ID;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;

public class RouteListFormPlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {
    private static final String CONDITION_KEY = "condition";

    /**
     * setNewNumber only fills the number when it is empty, so a number already on the copied data
     * is kept.
     */
    public void afterCopyData(EventObject e) {
        setNewNumber();
        setBizType();
    }

    /**
     * The order matters: setBankVersion may fill the group first, and both setNewNumber and
     * setBizType read the group long number.
     */
    public void afterCreateNewData(EventObject e) {
        setBankVersion();
        setNewNumber();
        setBizType();
    }

    /**
     * The business type comes from the suffix of the group long number; for example, a long number
     * ending in PAY sets biz_type to PAY. With no matching suffix, biz_type is left unchanged.
     */
    private void setBizType() {
        String longnumber = getModel().getDataEntity().getString("group.longnumber");
        if (longnumber.endsWith("NOTE")) {
            getModel().setValue("biz_type", "NOTE");
        } else if (longnumber.endsWith("CREDIT")) {
            getModel().setValue("biz_type", "CREDIT");
        } else if (longnumber.endsWith("PAY")) {
            getModel().setValue("biz_type", "PAY");
        } else if (longnumber.endsWith("DETAIL")) {
            getModel().setValue("biz_type", "DETAIL");
        } else if (longnumber.endsWith("BALANCE")) {
            getModel().setValue("biz_type", "BALANCE");
        }
    }

    /**
     * Number pattern: EBGGROUP-, then the first segment of the group long number, a dash and a
     * generated string id; for example, a long number starting with A. gives EBGGROUP-A-<id>.
     */
    private void setNewNumber() {
        String bankVersionID = this.getBankVersionID();
        if (StringUtils.isEmpty((String) this.getModel().getValue("number"))) {
            String number = "EBGGROUP-" + bankVersionID + "-" + ID.genStringId();
            this.getModel().setValue("number", number);
        }

    }

    /**
     * Acts only after newDataSetPageCache has stored isFromOldPage. The cached groupID must be a
     * numeric string for Long.valueOf, and the group is set only when note_bank_app_list returns a
     * record for it.
     */
    private void setBankVersion() {
        String isFromOldPage = getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = getView().getPageCache().get("groupID");
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list", new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if (dynamicObject != null) {
                this.getModel().setValue("group", dynamicObject);
            }
        }

    }

    /**
     * Both entry grids send cell clicks to this plugin. The four interface lookup fields are
     * hooked only if the form has them, while sub_biz_type is cast and hooked without a check.
     */
    public void registerListener(EventObject e) {
        super.registerListener(e);
        EntryGrid routes_n = (EntryGrid) this.getControl("routes_entity");
        routes_n.addCellClickListener(this);
        EntryGrid routes_query = (EntryGrid) this.getControl("note_routes_query");
        routes_query.addCellClickListener(this);
        BasedataEdit interface_condition = (BasedataEdit) this.getView().getControl("interface_condition");
        if (interface_condition != null) {
            interface_condition.addBeforeF7SelectListener(this);
        }

        BasedataEdit interface_condition1 = (BasedataEdit) this.getView().getControl("interface_condition1");
        if (interface_condition1 != null) {
            interface_condition1.addBeforeF7SelectListener(this);
        }
        BasedataEdit interface_name = (BasedataEdit) this.getView().getControl("interface_name");
        if (interface_name != null) {
            interface_name.addBeforeF7SelectListener(this);
        }

        BasedataEdit interface_name1 = (BasedataEdit) this.getView().getControl("interface_name1");
        if (interface_name1 != null) {
            interface_name1.addBeforeF7SelectListener(this);
        }

        BasedataEdit biztype = (BasedataEdit) this.getView().getControl("sub_biz_type");
        biztype.addBeforeF7SelectListener(this);

    }

    /**
     * Each lookup is narrowed to the current record's group. Condition fields are further limited
     * to type request, interface fields are limited to the group only, and sub_biz_type is
     * filtered by the business type derived with the same suffix rule as setBizType. With no
     * matching suffix, the sub_biz_type list is shown unfiltered.
     */
    public void beforeF7Select(BeforeF7SelectEvent e) {
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(fieldKey, "interface_condition") || StringUtils.equals(fieldKey, "interface_condition1")) {
            QFilter qFilter = QFilter.of(" group.id=? and type = ?", new Object[]{this.getModel().getDataEntity().getLong("group.id"), "request"});
            ListShowParameter formShowParameter = (ListShowParameter) e.getFormShowParameter();
            formShowParameter.getListFilterParameter().setFilter(qFilter);
        } else if (StringUtils.equals(fieldKey, "interface_name") || StringUtils.equals(fieldKey, "interface_name1")) {
            QFilter qFilter = QFilter.of(" group.id=? ", new Object[]{this.getModel().getDataEntity().getLong("group.id")});
            ListShowParameter formShowParameter = (ListShowParameter) e.getFormShowParameter();
            formShowParameter.getListFilterParameter().setFilter(qFilter);
        } else if (StringUtils.equals(fieldKey, "sub_biz_type")) {
            String longnumber = this.getModel().getDataEntity().getString("group.longnumber");
            String type = "";
            if (longnumber.endsWith("NOTE")) {
                type = "NOTE";
            } else if (longnumber.endsWith("CREDIT")) {
                type = "CREDIT";
            } else if (longnumber.endsWith("PAY")) {
                type = "PAY";
            } else if (longnumber.endsWith("DETAIL")) {
                type = "DETAIL";
            } else if (longnumber.endsWith("BALANCE")) {
                type = "BALANCE";
            }

            if (StringUtils.isNotEmpty(type)) {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter formShowParameter = (ListShowParameter) e.getFormShowParameter();
                formShowParameter.getListFilterParameter().setFilter(qFilter);
            }
        }

    }

    /**
     * Cell clicks and double clicks are received but do nothing.
     */
    public void cellClick(CellClickEvent cellClickEvent) {
    }

    public void cellDoubleClick(CellClickEvent cellClickEvent) {
    }

    /**
     * The action id of the closed lookup carries the entry row index as a string, so it must parse
     * as an int. Each returned row is passed with that index to closedCallBackByEbgField, in
     * selection order.
     */
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        ListSelectedRow selectRow = null;
        if (closedCallBackEvent.getReturnData() != null && closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            String rowStr = closedCallBackEvent.getActionId();
            int row = Integer.parseInt(rowStr);
            Iterator<ListSelectedRow> listSelectedRowIterator = selectCollections.iterator();

            while (listSelectedRowIterator.hasNext()) {
                selectRow = listSelectedRowIterator.next();
                this.closedCallBackByEbgField(selectRow, row);
            }
        }

    }

    /**
     * Page cache key for the confirmation flag; a non-empty value skips the save and submit
     * checks. In this class it is only cleared, in afterDoOperation.
     */
    private static String SAVE_YES_KEY = "save_yes";

    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        String saveYes = getView().getPageCache().get(SAVE_YES_KEY);
        // Save and submit first store the current group for the next new record. Then, if the
        // chosen sub business type has need_query set to 1, note_routes_query must have at least
        // one row.
        if (("save".equals(operateKey) || "submit".equals(operateKey)) && StringUtils.isEmpty(saveYes)) {
            this.newDataSetPageCache();
            String needQuery = this.getModel().getDataEntity().getString("sub_biz_type.need_query");
            if (StringUtils.equals(needQuery, "1")) {
                int size = this.getModel().getEntryEntity("note_routes_query").size();
                if (size == 0) {
                    getView().showTipNotification(ResManager.loadKDString("请填写“同步接口调用集合单据体”。", "RouteListFormPlugin_0", "ebg-egf-formplugin", new Object[0]));
                    evt.setCancel(true);
                    return;
                }

                DynamicObjectCollection collection = this.getModel().getEntryEntity("note_routes_query");

                // Rows are checked in order, and the first missing field stops the operation with
                // its own tip; for example, a row 2 with no interface code cancels before a row 3
                // that lacks a name is reached.
                for (int i = 0; i < collection.size(); ++i) {
                    DynamicObject dynamicObject = collection.get(i);
                    String interfaceName = dynamicObject.getString("interface_name1");
                    String interfaceCode = dynamicObject.getString("interface_code1");
                    String strategy = dynamicObject.getString("combofield1");
                    if (StringUtils.isEmpty(interfaceName)) {
                        getView().showTipNotification(ResManager.loadKDString("请填写“同步接口调用集合单据体”执行接口字段。", "RouteListFormPlugin_1", "ebg-egf-formplugin", new Object[0]));
                        evt.setCancel(true);
                        return;
                    }

                    if (StringUtils.isEmpty(interfaceCode)) {
                        getView().showTipNotification(ResManager.loadKDString("请填写“同步接口调用集合单据体”接口码字段。", "RouteListFormPlugin_2", "ebg-egf-formplugin", new Object[0]));
                        evt.setCancel(true);
                        return;
                    }

                    if (StringUtils.isEmpty(strategy)) {
                        getView().showTipNotification(ResManager.loadKDString("请填写“同步接口调用集合单据体”执行策略字段。", "RouteListFormPlugin_3", "ebg-egf-formplugin", new Object[0]));
                        evt.setCancel(true);
                        return;
                    }
                }
            }
        } else if ("new".equals(operateKey)) {
            this.newDataSetPageCache();
        } else if ("newentry_n".equals(operateKey)) {
            DynamicObjectCollection rows = getModel().getEntryEntity("judgings_n_entity");
            if (CollectionUtils.isNotEmpty(rows)) {
                getView().showTipNotification(ResManager.loadKDString("当前单据仅允许存在一行记录。", "RouteListFormPlugin_4", "ebg-egf-formplugin", new Object[0]));
                evt.setCancel(true);
                return;

            }
        }

    }

    /**
     * The group id is stored as a string; setBankVersion parses it back to Long.
     */
    private void newDataSetPageCache() {
        getView().getPageCache().put("isFromOldPage", "true");
        String groupID = this.getModel().getDataEntity().getString("group.id");
        getView().getPageCache().put("groupID", groupID);
    }

    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        // Clearing the flag after save, submit or unaudit makes the next save or submit run its
        // checks again.
        if ("save".equals(key) || "submit".equals(key) || "unaudit".equals(key)) {
            getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

    /**
     * Returns the part of the group long number before the first dot; for example, A.B.NOTE gives
     * A, and a long number with no dot is returned whole.
     */
    public String getBankVersionID() {
        String bankVersionID = this.getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
        return bankVersionID;
    }

    public String getBizType() {
        String bizType= this.getModel().getDataEntity().getString("sub_biz_type");
        return bizType;
    }

    /**
     * Shows tabpageap only when the newly chosen sub business type has need_query set to 1, the
     * same condition under which beforeDoOperation requires query rows.
     */
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(fieldKey, "sub_biz_type")) {
            String needQuery = this.getModel().getDataEntity().getString("sub_biz_type.need_query");
            if (StringUtils.equals(needQuery, "1")) {
                this.getView().setVisible(true, new String[]{"tabpageap"});
            } else {
                this.getView().setVisible(false, new String[]{"tabpageap"});
            }
        }

    }

    /**
     * Applies the same visibility rule on load, so an existing record opens with the tab shown or
     * hidden according to its stored sub business type.
     */
    public void afterLoadData(EventObject e) {
        super.afterLoadData(e);
        String needQuery = this.getModel().getDataEntity().getString("sub_biz_type.need_query");
        if (StringUtils.equals(needQuery, "1")) {
            this.getView().setVisible(true, new String[]{"tabpageap"});
        } else {
            this.getView().setVisible(false, new String[]{"tabpageap"});
        }

    }
}
