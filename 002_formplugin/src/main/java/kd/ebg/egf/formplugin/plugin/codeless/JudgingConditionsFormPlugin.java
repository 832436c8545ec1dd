/*
 * Form plugin for one judging-condition record with two entry grids. On creation it restores the
 * group from ids cached by an earlier save, submit or new, and generates a number from the group's
 * long number. It narrows the condition and business-type pickers by group and business type, and
 * it sends clicks on the field columns of both grids to clickReqEbgField, whose list selections
 * come back through closedCallBack. Save, submit and unaudit of an edited record that bank e-note
 * interfaces reference go through the same confirm-and-reinvoke cycle as the list page, keyed by
 * the page-cache flag SAVE_YES_KEY. Disable is blocked outright when such references exist.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.operate.SaveAndNew;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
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
import kd.ebg.egf.formplugin.plugin.util.JudgingConditionUtil;

public class JudgingConditionsFormPlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {

    /**
     * Property name of the condition picker, matched in beforeF7Select against the field that
     * raised the event.
     */
    private static final String CONDITION_KEY = "condition";//判断条件字段标识

    @Override
    public void afterCopyData(EventObject e) {
        // A copy gets a number only when its number field is empty; an existing value is kept.
        setNewNumber();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The group must be set first, because setNewNumber builds the number from the group's
        // long number.
        setBankVersion();
        setNewNumber();
    }

    /**
     * Builds "EBGGROUP-<bank version>-<generated id>"; for a group long number "B01.NOTE" this
     * gives "EBGGROUP-B01-" followed by a new string id.
     */
    private void setNewNumber() {
        String bankVersionID = getBankVersionID();
        if (StringUtils.isEmpty((String) getModel().getValue("number"))) {
            String number = "EBGGROUP-" + bankVersionID + "-" + ID.genStringId();
            getModel().setValue("number", number);
        }
    }

    /**
     * Uses the "isFromOldPage" and "groupID" entries that newDataSetPageCache wrote during an
     * earlier save, submit or new on this page, so the new record keeps the previous group.
     */
    private void setBankVersion() {
        String isFromOldPage = this.getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = this.getView().getPageCache().get("groupID");
            // groupID must hold a numeric id or Long.valueOf throws; if no note_bank_app_list
            // record matches, the group is left unset.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list"
                    , new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if (dynamicObject != null) {
                getModel().setValue("group", dynamicObject);
            }
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        EntryGrid entryGrid = getControl("judgings_entity");
        entryGrid.addCellClickListener(this);
        EntryGrid nEntryGrid = getControl("judgings_n_entity");
        nEntryGrid.addCellClickListener(this);
        // The condition control is null-checked because the form may lack it; biz_type_new is
        // expected to exist.
        BasedataEdit basedataEdit = (BasedataEdit) this.getView().getControl(CONDITION_KEY);
        if(basedataEdit != null){
            basedataEdit.addBeforeF7SelectListener(this);
        }
        BasedataEdit biztype = this.getView().getControl("biz_type_new");
        biztype.addBeforeF7SelectListener(this);
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        String fieldKey = e.getProperty().getName();
        if(StringUtils.equals(fieldKey, CONDITION_KEY)){
            String bizType = getBizType();
            // Conditions are filtered by business type, so picking one before a business type is
            // chosen is cancelled with a tip.
            if (StringUtils.isEmpty(bizType)) {
                this.getView().showTipNotification(ResManager.loadKDString("请先选择业务类型。",
                        "JudgingConditionsFormPlugin_0", "ebg-note-formplugin",
                        new Object[0]));
                e.setCancel(true);
                return;
            }
            // Only records with type "request" whose business type and group match the current
            // record are listed.
            QFilter qFilter = QFilter.of("biz_type_new.number =? and group.id=? and type = ?", new Object[]{bizType, getModel().getDataEntity().getLong("group.id")
                    ,"request"});
            ListShowParameter showParameter = (ListShowParameter)e.getFormShowParameter();
            showParameter.getListFilterParameter().setFilter(qFilter);
        }else if (StringUtils.equals(fieldKey, "biz_type_new")) {
            // The picker's business types are narrowed by the suffix of the group long number,
            // e.g. "B01.CREDIT" gives "CREDIT".
            String longnumber = getModel().getDataEntity().getString("group.longnumber");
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
            // If the long number has none of the known suffixes, the picker is opened without a
            // filter.
            if (StringUtils.isNotEmpty(type)) {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }

    /*
     * 子列表字段单元格点击事件。
     */
    @Override
    public void cellClick(CellClickEvent evt) {
        String bankVersionID = getBankVersionID();
        String bizType = getBizType();

        // The ebg_field column belongs to the judgings_entity grid and ebg_field2 to
        // judgings_n_entity; other columns are ignored.
        if ("ebg_field".equals(evt.getFieldKey())) {
            clickReqEbgField("judgings_entity", evt.getRow(), bizType, bankVersionID);
        } else if ("ebg_field2".equals(evt.getFieldKey())) {
            clickReqEbgField("judgings_n_entity", evt.getRow(), bizType, bankVersionID);
        }
    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {

    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // Only list selections are handled; closing without a selection returns other data or null
        // and changes nothing.
        if (closedCallBackEvent.getReturnData() != null
                && closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            String rowStr = closedCallBackEvent.getActionId();
            // The action id is expected to carry the entry row number as decimal text; any other
            // text makes parseInt throw.
            int row = Integer.parseInt(rowStr);
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
        }
    }

    /**
     * Same page-cache confirmation flag as on the list page: "true" after a Yes, and empty means
     * the reference check runs.
     */
    private static String SAVE_YES_KEY = "save_yes";

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        String saveYes = this.getView().getPageCache().get(SAVE_YES_KEY);
        if ("save".equals(operateKey) || "submit".equals(operateKey)) {
            if (StringUtils.isEmpty(saveYes)) {
                // Runs before the reference check and before any cancel, so the group id is cached
                // even if the save is then stopped.
                newDataSetPageCache();
                String statusName = ((BaseShowParameter) getView().getFormShowParameter()).getStatus().name();
                // Only an edited record is checked; a newly created record has no id yet for
                // interfaces to reference.
                if ("EDIT".equalsIgnoreCase(statusName)) {
                    List<Long> listIds = new ArrayList<>();
                    listIds.add((Long) this.getModel().getValue("id"));
                    JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                    String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
                    if (StringUtils.isNotEmpty(numbers)) {
                        // The callback id records which operation to re-run: save, submit, or
                        // saveAndNew when the operation is a SaveAndNew, which overrides the other
                        // two.
                        String callBackId = "save".equals(operateKey) ?
                                "judging_conditions_save_id" : "judging_conditions_submit_id";
                        callBackId = operate instanceof SaveAndNew ?
                                "judging_conditions_saveAndNew_id" : callBackId;
                        this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，是否继续修改？",
                                "JudgingConditionsFormPlugin_3", "ebg-note-formplugin",
                                new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Default,
                                new ConfirmCallBackListener(callBackId, this));
                        // The operation is cancelled here and re-invoked from confirmCallBack only
                        // after a Yes.
                        evt.setCancel(true);
                        return;
                    }
                }
            }
        } else if ("new".equals(operateKey)) {
            newDataSetPageCache();
        } else if ("newentry_n".equals(operateKey)) {
            // The judgings_n_entity grid may hold at most one row, so adding a row when one
            // already exists is cancelled.
            DynamicObjectCollection rows = getModel().getEntryEntity("judgings_n_entity");
            if (CollectionUtils.isNotEmpty(rows)) {
                this.getView().showTipNotification(ResManager.loadKDString("当前单据仅允许存在一行记录。",
                        "JudgingConditionsFormPlugin_4", "ebg-note-formplugin",
                        new Object[0]));
                evt.setCancel(true);
                return;
            }
        }else if ("disable".equals(operateKey) ){
            // Disable is checked on every attempt regardless of the flag and cannot be confirmed
            // past.
            List<Long> listIds = new ArrayList<>();
            listIds.add((Long) this.getModel().getValue("id"));
            JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
            String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
            if (StringUtils.isNotEmpty(numbers)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，不允许禁用。",
                        "JudgingConditionsFormPlugin_5", "ebg-note-formplugin",
                        new Object[0]), numbers));
                evt.setCancel(true);
                return;
            }
        }else if("unaudit".equals(operateKey) && StringUtils.isEmpty(saveYes)){
            List<Long> listIds = new ArrayList<>();
            listIds.add((Long) this.getModel().getValue("id"));
            JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
            String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
            String callBackId = "judging_conditions_unaudit_id";
            if (StringUtils.isNotEmpty(numbers)) {
                this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？",
                        "JudgingConditionsFormPlugin_6", "ebg-note-formplugin",
                        new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                        new ConfirmCallBackListener(callBackId, this));
                evt.setCancel(true);
                return;
            }
        }
    }

    /**
     * Caches the current group id and a marker for setBankVersion, so the next new record on this
     * page gets the same group.
     */
    private void newDataSetPageCache() {
        this.getView().getPageCache().put("isFromOldPage", "true");
        String groupID = getModel().getDataEntity().getString("group.id");
        this.getView().getPageCache().put("groupID", groupID);
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        // Empties the flag after these operations so each Yes lets only one re-run skip the check;
        // an empty value counts as unset.
        if ("save".equals(key) || "submit".equals(key) || "unaudit".equals(key))
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
    }

    /**
     * 二次确认框回调函数
     *
     * @param messageBoxClosedEvent
     */
    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            // Set before invoking so the re-run beforeDoOperation skips the confirm.
            this.getView().getPageCache().put(SAVE_YES_KEY, "true");
            if ("judging_conditions_save_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("save");
            } else if ("judging_conditions_saveAndNew_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("saveAndNew");
            } else if("judging_conditions_unaudit_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("unaudit");
            }else {
                this.getView().invokeOperation("submit");
            }
        } else {
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }


    public String getBankVersionID() {
        // Returns the part of the group long number before the first dot, e.g. "B01.NOTE" gives
        // "B01"; a value without a dot is returned whole.
        return getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    public String getBizType() {
        // Business-type number of the current record; empty or null while no business type is
        // chosen, which beforeF7Select checks for.
        String bizType = getModel().getDataEntity().getString("biz_type_new.number");
        return bizType;
    }

}
