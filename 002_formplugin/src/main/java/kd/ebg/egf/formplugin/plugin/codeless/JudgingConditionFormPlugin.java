/*
 * Drives the form for a judging-condition record, which holds a grid of match conditions, a
 * readable "content" summary built from those rows, a type (request, out_stat or inner_stat), a
 * group and a business type. New and copied records get a generated number; new records also take
 * a group that an earlier operation stored in the page cache. Grid edits, row moves and ebg_field
 * selections all end in changeContent, and a type change rebuilds the status-code dropdown. Save,
 * submit, disable and unaudit are checked for references through JudgingConditionUtil. For save,
 * submit and unaudit a confirmation is shown; Yes sets a page-cache flag and re-invokes the
 * operation, and afterDoOperation clears that flag.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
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
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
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
import kd.ebg.egf.formplugin.plugin.util.CodeFieldEnum;
import kd.ebg.egf.formplugin.plugin.util.FilterCompareEnum;
import kd.ebg.egf.formplugin.plugin.util.FilterLinkEnum;
import kd.ebg.egf.formplugin.plugin.util.FormPluginUtils;
import kd.ebg.egf.formplugin.plugin.util.JudgingConditionUtil;

/**
 * Receives cell clicks from the condition grid and F7 selection events from the business-type
 * field; registerListener wires both.
 */
public class JudgingConditionFormPlugin extends NoteCodeLessCommonFormPlugin
    implements CellClickListener,BeforeF7SelectListener {

    //状态码字段
    private static final String CODE_FIELD_KEY = "code_field";

    //内容Key
    private static final String CONTENT_KEY = "content";

    @Override
    public void afterCopyData(EventObject e) {
        // setNewNumber fills the number only when it is empty, so a copied record that still
        // carries a number keeps it.
        setNewNumber();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The group must be set before the number is built, because setNewNumber reads the bank
        // version from group.longnumber.
        setBankVersion();
        setNewNumber();
    }

    @Override
    public void afterLoadData(EventObject e) {
        super.afterLoadData(e);
        // The code-field combo items are set in code rather than stored with the record, so they
        // are rebuilt for the loaded record's type.
        changeCodeField();
    }

    /**
     * Builds "EBG-<bank version>-<generated id>"; for example, a group long number "B01.NOTE"
     * gives "EBG-B01-" followed by the ID.genStringId value.
     */
    private void setNewNumber(){
        String bankVersionID = getBankVersionID();
        if (StringUtils.isEmpty((String) this.getModel().getValue("number"))) {
            String number = "EBG-" + bankVersionID + "-" + ID.genStringId();
            this.getModel().setValue("number", number);
        }
    }

    private void setBankVersion(){
        // Reads the flag and group id written by newDataSetPageCache; without the flag the new
        // record's group is left as created.
        String isFromOldPage = this.getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = this.getView().getPageCache().get("groupID");
            // The cached group id must parse as a long; the group is set only if a
            // note_bank_app_list row with that id is found.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list",
                new QFilter[] { QFilter.of("id = ?", new Object[] { Long.valueOf(Long.parseLong(groupID)) }) });
            if (dynamicObject != null) {
                this.getModel().setValue("group", dynamicObject);
            }
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Clicks in note_judging_body start the ebg_field selection, and the biz_type_new listener
        // narrows that field's F7 list.
        EntryGrid entryGrid = this.getControl("note_judging_body");
        entryGrid.addCellClickListener(this);
        BasedataEdit biztype = (BasedataEdit) this.getView().getControl("biz_type_new");
        biztype.addBeforeF7SelectListener(this);
    }

    @Override
    public void cellClick(CellClickEvent evt) {
        // Only the ebg_field column reacts. The bank version and business-type number are passed
        // to clickReqEbgField together with the grid key and the clicked row index.
        if ("ebg_field".equals(evt.getFieldKey())) {
            String bankVersionID = getBankVersionID();
            String bizType = this.getModel().getDataEntity().getString("biz_type_new.number");
            clickReqEbgField("note_judging_body", evt.getRow(), bizType, bankVersionID);
        }
    }

    public String getBankVersionID() {
        // The bank version is the first dot-separated segment of the group's long number, e.g.
        // "B01.NOTE" gives "B01".
        return this.getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        if (closedCallBackEvent.getReturnData() != null
            && closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            // The callback's action id carries the target grid row as a decimal string, which
            // parseInt turns back into the row index.
            String rowStr = closedCallBackEvent.getActionId();
            int row = Integer.parseInt(rowStr);
            // Each selected row is applied to the same grid row; the content text is rebuilt once,
            // after the loop.
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
            changeContent();
        }
    }

    /**
     * Page-cache key for the confirmation flag. "true" means the user answered Yes to a reference
     * warning, so the re-invoked save, submit or unaudit skips its checks; "" means the checks
     * run.
     */
    private static String SAVE_YES_KEY = "save_yes";

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        // Read once for every operation; the save/submit and unaudit branches consult it, while
        // disable ignores it.
        String saveYes = getView().getPageCache().get(SAVE_YES_KEY);

        // 保存、提交时需要进行校验
        if ("save".equals(operateKey) || "submit".equals(operateKey)) {
            // Validation and reference checks run only on a first attempt. After a Yes, the
            // re-invoked operation passes straight through without validating again.
            if (StringUtils.isEmpty(saveYes)) {
                // 校验必填项
                boolean validResult = validSave();
                if (!validResult) {
                    evt.setCancel(true);
                    return;
                }
                // The group is cached only after validation passes, so a new record created
                // afterwards can take it in setBankVersion.
                newDataSetPageCache();

                // 判断该数据是否被引用,仅在修改状态下提示
                String statusName =FormPluginUtils.getStatusName(getView());
                // Reference checks apply only in EDIT status; other statuses save once validation
                // passes.
                if("EDIT".equalsIgnoreCase(statusName)){
                    List<Long> listIds = new ArrayList();
                    listIds.add((Long) this.getModel().getValue("id"));
                    JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                    String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                    if (StringUtils.isNotEmpty(numbers)) {
                        String callBackId =
                                "save".equals(operateKey)? "judging_condition_save_id":"judging_condition_submit_id";
                        // A SaveAndNew operate overrides the key-based choice, so that
                        // confirmCallBack re-invokes saveAndNew instead of save or submit.
                        callBackId = operate instanceof SaveAndNew? "judging_condition_saveAndNew_id":callBackId;
                        getView().showConfirm(String
                                .format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，是否继续修改？",
                                        "JudgingConditionFormPlugin_6", "ebg-note-formplugin"), numbers),
                                MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                                new ConfirmCallBackListener(callBackId, this));
                        // The current operation is cancelled here; it only continues if
                        // confirmCallBack re-invokes it after a Yes.
                        evt.setCancel(true);
                        return;
                    }
                    // Checked only when no matching-rule-set reference was found, so one attempt
                    // shows at most one prompt.
                    numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                    if (StringUtils.isNotEmpty(numbers)) {
                        String callBackId =
                                "save".equals(operateKey)? "judging_condition_save_id":"judging_condition_submit_id";
                        callBackId = operate instanceof SaveAndNew? "judging_condition_saveAndNew_id":callBackId;
                        getView().showConfirm(String
                                .format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，是否继续修改？",
                                        "JudgingConditionFormPlugin_7", "ebg-note-formplugin"), numbers),
                                MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                                new ConfirmCallBackListener(callBackId, this));
                        evt.setCancel(true);
                        return;
                    }

                }
            }
        } else if ("new".equals(operateKey)) {
            // 新增时缓存当前分组，供afterCreateNewData回填
            newDataSetPageCache();
        } else if ("disable".equals(operateKey) ) {
            // 禁用
            List<Long> listIds = new ArrayList();
            // Disable is refused with a tip rather than offered as a confirmation when either kind
            // of reference exists. Only the current record's id is checked.
            listIds.add((Long) this.getModel().getValue("id"));
            JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
            String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
            if (StringUtils.isNotEmpty(numbers)) {
                getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，不允许禁用。",
                     "JudgingConditionFormPlugin_8", "ebg-note-formplugin"), numbers));
                evt.setCancel(true);
                return;
            }
            numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
            if (StringUtils.isNotEmpty(numbers)) {
                getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，不允许禁用。",
                    "JudgingConditionFormPlugin_9", "ebg-note-formplugin"), numbers));
                evt.setCancel(true);
                return;
            }
        }else if("unaudit".equals(operateKey)) {
            // 反审核
            if (StringUtils.isEmpty(saveYes)) {

                List<Long> listIds = new ArrayList();
                listIds.add((Long) this.getModel().getValue("id"));
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                // Both unaudit prompts share this callback id, so a Yes to either one re-invokes
                // unaudit.
                String callBackId = "judging_condition_unaudit_id";
                if (StringUtils.isNotEmpty(numbers)) {
                    getView().showConfirm(String.format(
                            ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，修改后会影响到已引用的对象，是否继续修改？",
                                "JudgingConditionFormPlugin_10", "ebg-note-formplugin"), numbers),
                        MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                        new ConfirmCallBackListener(callBackId, this));
                    evt.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    getView().showConfirm(String.format(
                            ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？",
                                "JudgingConditionFormPlugin_11", "ebg-note-formplugin"), numbers),
                        MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                        new ConfirmCallBackListener(callBackId, this));
                    evt.setCancel(true);
                    return;
                }
            }
        }
    }

    private void newDataSetPageCache(){
        // Stores the flag and the group id, as the string form of group.id, that setBankVersion
        // reads on the next new record.
        this.getView().getPageCache().put("isFromOldPage", "true");
        String groupID =  this.getModel().getDataEntity().getString("group.id");
        this.getView().getPageCache().put("groupID", groupID);
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        // Resetting the flag to "" after these operations makes the next attempt run its checks
        // again, because StringUtils.isEmpty treats "" as empty.
        if("save".equals(key) || "submit".equals(key)  || "unaudit".equals(key)){
            getView().getPageCache().put(SAVE_YES_KEY,"");
        }else if("moveentryup".equals(key) || "moveentrydown".equals(key) || "copyentryrow".equals(key) || "deleteentry".equals(key)){
            changeContent();
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        // The flag must be set before invokeOperation so that beforeDoOperation skips the checks;
        // any answer other than "Yes" clears it.
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            getView().getPageCache().put(SAVE_YES_KEY, "true");
            if("judging_condition_save_id".equals(messageBoxClosedEvent.getCallBackId())){
                getView().invokeOperation("save");
            }else if ("judging_condition_saveAndNew_id".equals(messageBoxClosedEvent.getCallBackId())){
                getView().invokeOperation("saveAndNew");
            }  else if ("judging_condition_unaudit_id".equals(messageBoxClosedEvent.getCallBackId())){
                getView().invokeOperation("unaudit");
            }  else {
                getView().invokeOperation("submit");
            }

        } else {
            getView().getPageCache().put(SAVE_YES_KEY,"");
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {

        String fieldKey = e.getProperty().getName();
        // Edits to any field that feeds the content text rebuild it. ebg_field is not listed
        // because its value arrives through closedCallBack, which rebuilds the content itself.
        if (StringUtils.equals(CODE_FIELD_KEY, fieldKey)
            || StringUtils.equals("filter_compare", fieldKey) || StringUtils.equals("value", fieldKey)
            || StringUtils.equals("filter_link", fieldKey)) {
            changeContent();
        } else if (StringUtils.equals("type", fieldKey)) {
            // A type change swaps the status-code options and, for status types, clears the
            // business type.
            changeCodeField();
            clearBizType();
        }
    }

    /**
     * Writes one clause per row, "<field> <compare> <value> ", and puts the link name between rows
     * but not after the last one. For example, rows (F1, =, 1, AND) and (F2, >, 2) give "F1 = 1
     * AND F2 > 2 ", with each name taken from its enum.
     */
    public void changeContent(){
        DynamicObjectCollection rows = this.getModel().getEntryEntity("note_judging_body");
        // An empty grid writes empty content; the loop then does not run, and the same empty
        // string is written again.
        if(CollectionUtils.isEmpty(rows)){
            this.getModel().setValue(CONTENT_KEY,"");
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            DynamicObject dynamicObject = rows.get(i);
            String ebgField = dynamicObject.getString("ebg_field");
            String codeField = dynamicObject.getString("code_field");
            String filterCompare = dynamicObject.getString("filter_compare");
            String value = dynamicObject.getString("value");
            String filterLink = dynamicObject.getString("filter_link");
            if(isRequest()){
                if(StringUtils.isEmpty(ebgField)){
                    // A request row with no ebg_field leaves a blank in its place, so the rest of
                    // the clause still follows.
                    content.append(' ');
                }else{
                    // Keeps the text before the first "(", so the stored value is expected to
                    // contain one; e.g. "amount(Amount)" gives "amount".
                    ebgField = ebgField.substring(0,ebgField.indexOf("("));
                    content.append(ebgField);
                }
            }else{
                // For status types the row is described by the enum name of its code field.
                content.append(CodeFieldEnum.getNameByKey(codeField));
            }
            // The value is appended as stored; a null value is written as "null" by StringBuilder.
            content.append(' ').append(FilterCompareEnum.getNameByKey(filterCompare)).append(' ').append(value).append(' ');
            if(i != rows.size() - 1){
                content.append(FilterLinkEnum.getNameByKey(filterLink)).append(' ');
            }
        }
        this.getModel().setValue(CONTENT_KEY,content.toString());
    }

    public void changeCodeField() {
        // out_stat offers one status-code option and inner_stat offers three; for request or any
        // other type the combo is left unchanged.
        if(isOut()){
            ComboEdit comboEdit = this.getControl(CODE_FIELD_KEY);
            List<ComboItem> data = new ArrayList<ComboItem>(16);
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.out_code.getName()), CodeFieldEnum.out_code.getKey()));
            comboEdit.setComboItems(data);
        }else if(isInner()){
            ComboEdit comboEdit = this.getControl(CODE_FIELD_KEY);
            List<ComboItem> data = new ArrayList<ComboItem>(16);
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code.getName()), CodeFieldEnum.inner_code.getKey()));
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code2.getName()), CodeFieldEnum.inner_code2.getKey()));
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code3.getName()), CodeFieldEnum.inner_code3.getKey()));
            comboEdit.setComboItems(data);
        }
    }

    public void clearBizType ()  {
        // Only status types lose their business type; a request record keeps it, since
        // validBizType requires one.
        if(isOut() || isInner()){
            this.getModel().setValue("biz_type_new","");
        }
    }

    //保存按钮校验
    private boolean validSave() {
        // The business type is checked first. The first failing row then stops validation with a
        // message giving its 1-based row number.
        if(!this.validBizType()){
            return false;
        }
        //匹配条件校验
        DynamicObjectCollection rows = this.getModel().getEntryEntity("note_judging_body");
        for (int i = 0; i < rows.size(); i++) {
            DynamicObject dynamicObject = rows.get(i);
            String ebgField = dynamicObject.getString("ebg_field");
            String codeField = dynamicObject.getString("code_field");
            // Request rows need ebg_field and status rows need code_field; rows of any other type
            // always pass.
            if(isRequest() && StringUtils.isEmpty(ebgField)){
                this.getView().showTipNotification(String.format(ResManager.loadKDString("匹配条件第%s行，银企属性不能设置为空。","JudgingConditionFormPlugin_3", "ebg-note-formplugin"), i + 1));
                return false;
            }else if((isInner() || isOut()) && StringUtils.isEmpty(codeField)){
                this.getView().showTipNotification(String.format(ResManager.loadKDString("匹配条件第%s行，状态码字段不能设置为空。","JudgingConditionFormPlugin_4", "ebg-note-formplugin"), i + 1));
                return false;
            }
        }
        return true;
    }

    private boolean validBizType() {
        // A business type is required only for the request type.
        if (isRequest() && StringUtils.isEmpty(this.getModel().getDataEntity().getString("biz_type_new.number"))) {
            this.getView().showTipNotification(ResManager.loadKDString("业务类型不能为空。",
                "JudgingConditionFormPlugin_5", "ebg-note-formplugin"));
            return false;
        }
        return true;
    }

    private String getType() {
        // The type is read as a raw string; a null type makes isRequest, isOut and isInner all
        // false.
        return (String) this.getModel().getValue("type");
    }

    private boolean isRequest() {
        String type = getType();
        return "request".equals(type);
    }

    private boolean isOut() {
        String type = getType();
        return "out_stat".equals(type);
    }

    private boolean isInner() {
        String type = getType();
        return "inner_stat".equals(type);
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        String fieldKey = beforeF7SelectEvent.getProperty().getName();
        if (StringUtils.equals(fieldKey, "biz_type_new")) {
            // The business-type list is filtered by the suffix of the group's long number; e.g.
            // "B01.NOTE" limits the choices to biz_type NOTE.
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
            // A long number with none of the listed suffixes leaves the F7 list unfiltered.
            if (StringUtils.isNotEmpty(type)) {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter showParameter = (ListShowParameter) beforeF7SelectEvent.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }
}
