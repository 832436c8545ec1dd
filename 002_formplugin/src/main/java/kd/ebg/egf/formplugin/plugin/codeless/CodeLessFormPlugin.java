/*
 * Backs an editor form for one bank interface definition with no custom code: it fills in
 * defaults, limits lookup choices and builds request and response parameter trees. A new record
 * takes its group from the page cache, which the new and save operations fill. It then gets a
 * number built from the group's first long-number segment. The business type drives the response
 * combo options and the filters on the judging-condition lookups. Imported XML or JSON text
 * returns through closedCallBack and is unfolded recursively into parent-linked entry rows. Entry
 * rows can be rendered back into XML or JSON for a modal preview.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.openapi.form.util.FormOpener;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;
import kd.ebg.egf.formplugin.plugin.util.DataToJsonFormatUtils;
import kd.ebg.egf.formplugin.plugin.util.DataToXmlFormatUtils;
import kd.ebg.egf.formplugin.plugin.util.EBGParamUtils;
import kd.ebg.egf.formplugin.plugin.util.JsonModel;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.formplugin.plugin.util.ShowPageUtil;
import kd.ebg.egf.formplugin.service.model.EbgParam;

import org.jdom2.Element;

/**
 * Listens to cell clicks on four request entries and to lookups on six base-data fields. Both
 * listeners are attached in registerListener.
 */
public class CodeLessFormPlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {

    /**
     * Only fills the number when the copied record has none.
     */
    public void afterCopyData(EventObject e) {
        setNewNumber();
    }

    /**
     * The group must be set before the number is built, because setNewNumber reads the group's
     * long number.
     */
    public void afterCreateNewData(EventObject e) {
        setBankVersion();
        setNewNumber();
    }

    private void setBankVersion() {
        // The cache key is written by newDataSetPageCache when new or save runs. A record created
        // from an already-open page therefore inherits that page's group.
        String isFromOldPage = getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = this.getView().getPageCache().get("groupID");
            // Long.valueOf throws if the cached groupID is missing or not numeric. If no matching
            // group is found, the group is left unset.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list", new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if (dynamicObject != null) {
                getModel().setValue("group", dynamicObject);
            }
        }
    }

    private void setNewNumber() {
        // Keeps an existing number, so changing the business type or trans code never renumbers a
        // saved record. Example: group long number "B01.NOTE" gives "EBGCODELESS-B01-" followed by
        // the uppercased sequence.
        if (StringUtils.isEmpty((String)getModel().getValue("number"))){
            String bankVersionID = getBankVersionID();
            String number = "EBGCODELESS-" + bankVersionID +"-"+ Sequence.gen14Sequence().toUpperCase();
            this.getModel().setValue("number", number);
        }
    }

    public void afterLoadData(EventObject e) {
        super.afterLoadData(e);


        // Combo items are not stored with the record, so they are rebuilt from the loaded business
        // type on each load.
        changeRspEbgParam(getBizType());
        changeRspMatch(getBizType());
    }

    public void registerListener(EventObject e) {
        super.registerListener(e);

        EntryGrid entryGrid = this.getControl("bodyentryentity");
        entryGrid.addCellClickListener(this);

        entryGrid = this.getControl("bodyfileentryentity");
        entryGrid.addCellClickListener(this);

        entryGrid = this.getControl("bodyfilenameentity");
        entryGrid.addCellClickListener(this);

        entryGrid = this.getControl("bodyfilecontentity");
        entryGrid.addCellClickListener(this);


        entryGrid = this.getControl("rspcode_outentity");
        entryGrid.addCellClickListener(this);

        entryGrid = this.getControl("rspcode_innerentity");
        entryGrid.addCellClickListener(this);

        // Each of these lookups is routed to beforeF7Select, which filters it by group, business
        // type or status type.
        BasedataEdit basedataEdit = (BasedataEdit) this.getView().getControl("judging_conditions");
        basedataEdit.addBeforeF7SelectListener(this);

        BasedataEdit judgingConditions3Edit = this.getView().getControl("judging_conditions3");
        judgingConditions3Edit.addBeforeF7SelectListener(this);

        BasedataEdit judgingConditions2Edit = this.getView().getControl("judging_conditions2");
        judgingConditions2Edit.addBeforeF7SelectListener(this);

        BasedataEdit rsp_out_judgings = this.getView().getControl("rsp_out_judgings");
        rsp_out_judgings.addBeforeF7SelectListener(this);

        BasedataEdit rsp_inner_judgings = this.getView().getControl("rsp_inner_judgings");
        rsp_inner_judgings.addBeforeF7SelectListener(this);

        BasedataEdit bizTypeEdit = this.getView().getControl("biz_type_new");
        bizTypeEdit.addBeforeF7SelectListener(this);

    }

    public void beforeF7Select(BeforeF7SelectEvent e) {
        String fieldKey = e.getProperty().getName();
        // All three judging-condition lookups share one filter: same business type and same group
        // as this record.
        if (StringUtils.equals(fieldKey, "judging_conditions")
                || StringUtils.equals(fieldKey, "judging_conditions3")
                || StringUtils.equals(fieldKey, "judging_conditions2")) {
            String bizType = getBizType();
            // Cancels the lookup rather than showing an unfiltered list when no business type is
            // chosen yet.
            if (StringUtils.isEmpty(bizType)) {
                getView().showTipNotification(ResManager.loadKDString("请先选择业务类型。",
                        "CodeLessFormPlugin_0", "ebg-note-formplugin", new Object[0]));
                e.setCancel(true);
                return;
            }
            setJudgingConditionsFilters(e, bizType);
        } else if (StringUtils.equals(fieldKey, "rsp_out_judgings")) {
            // Response code lookups are limited to conditions of this group whose type is
            // "out_stat" for outer codes or "inner_stat" for inner codes.
            setCodeJudgingConditionsFilters(e, "out_stat");
        } else if (StringUtils.equals(fieldKey, "rsp_inner_judgings")) {
            setCodeJudgingConditionsFilters(e, "inner_stat");
        } else if (StringUtils.equals(fieldKey,"biz_type_new")){
            //设置业务列表查询范围
            String longnumber = getModel().getDataEntity().getString("group.longnumber");
            String type="";
            // The business category is taken from the end of the group's long number. Example:
            // "B01.PAY" selects type "PAY".
            if (longnumber.endsWith("NOTE")){
                type="NOTE";
            } else if (longnumber.endsWith("CREDIT")){
                type="CREDIT";
            } else if (longnumber.endsWith("PAY")){
                type="PAY";
            }else if (longnumber.endsWith("DETAIL")){
                type="DETAIL";
            }else if (longnumber.endsWith("BALANCE")){
                type="BALANCE";
            }

            // When the long number ends in none of the five suffixes, no filter is set and the
            // full list is shown.
            if (StringUtils.isNotEmpty(type)){
                QFilter qFilter = new QFilter("biz_type","=",type);
                ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }
    /**
     * Matches on the business type number and on the group id, which is read as a long from the
     * current record.
     */
    private void setJudgingConditionsFilters(BeforeF7SelectEvent e, String bizType) {
        QFilter qFilter = QFilter.of("biz_type_new.number=? and group.id=?", new Object[]{
                bizType, getModel().getDataEntity().getLong("group.id")
        });
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        showParameter.getListFilterParameter().setFilter(qFilter);
    }
    /**
     * Shared by both response-code lookups; only the type value differs between them.
     */
    private void setCodeJudgingConditionsFilters(BeforeF7SelectEvent e, String type) {
        QFilter qFilter = QFilter.of("group.id=? and type = ?", new Object[]{
                getModel().getDataEntity().getLong("group.id"),type
        });
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        showParameter.getListFilterParameter().setFilter(qFilter);
    }
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        // A new trans code or business type retries numbering, but setNewNumber does nothing once
        // a number exists.
        if (StringUtils.equals("trans_code", fieldKey)) {
            setNewNumber();
        }else if (StringUtils.equals("biz_type_new", fieldKey)) {
            changeRspEbgParam(getBizType());
            changeRspMatch(getBizType());
            setNewNumber();
        } else if (StringUtils.equals("file_head_tag",fieldKey)){
            String tagValue = (String) getModel().getValue("file_head_tag");
            // file_head keeps at most the first 255 characters of the tag text. A 300-character
            // tag stores only characters 0 to 254.
            if (tagValue != null && tagValue.length()>255){
                tagValue = tagValue.substring(0,255);
            }
            getModel().setValue("file_head",tagValue);

        }else if (StringUtils.equals("file_head",fieldKey)){
            // Edits to file_head are copied back to file_head_tag, so the two fields show the same
            // text.
            getModel().setValue("file_head_tag",getModel().getValue("file_head"));
        }

    }

    /**
     * Lists the response meta-parameters of the business type as combo items, using name as
     * caption and key as value.
     */
    public void changeRspEbgParam(String bizType) {
        List<EbgParam> params = EBGParamUtils.getNoteRspMetaParamByBizType(bizType);
        ComboEdit comboEdit = this.getControl("rsp_ebgparam");
        List<ComboItem> data = new ArrayList(16);
        // A null or empty parameter list still reaches setComboItems with an empty list, which
        // clears any stale options.
        if (params == null || params.size() <= 0) {
        } else {
            for (EbgParam param : params) {
                data.add(new ComboItem(new LocaleString(param.getName()), param.getKey()));

            }
        }
        comboEdit.setComboItems(data);
    }

    /**
     * Fills the rsp_match combo from the request meta-parameters, not the response ones. Response
     * fields can then be matched to request keys.
     */
    public void changeRspMatch(String bizType) {
        List<EbgParam> params = EBGParamUtils.getNoteReqMetaParamByBizType(bizType);
        ComboEdit comboEdit = this.getControl("rsp_match");
        List<ComboItem> data = new ArrayList(16);
        if (params == null || params.size() <= 0) {
        } else {
            for (EbgParam param : params) {
                data.add(new ComboItem(new LocaleString(param.getName()), param.getKey()));

            }
        }
        comboEdit.setComboItems(data);

    }

    public String getBankVersionID() {
        // Takes the text before the first dot of the group long number. Example: "B01.NOTE.X"
        // gives "B01".
        return getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    /**
     * Returns the number of the chosen business type, which is used as the key for meta-parameters
     * and lookup filters.
     */
    public String getBizType() {
        return getModel().getDataEntity().getString("biz_type_new.number");
    }

    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        // The request preview uses the "example" column as node values. The response preview
        // passes an empty value key.
        if ("bodypreview".equals(operateKey)) {
            showDataPreview("bodyentryentity", "paramnode", "paramname", "example");
        } else if ("rspbody_preview".equals(operateKey)) {
            showDataPreview("rspbody_entryentity", "rsp_paramnode", "rsp_paramname", "");
        } else if ("import_request".equals(operateKey)) {
            DynamicObjectCollection requests = getModel().getEntryEntity("bodyentryentity");
            // Import is refused while the target entry has rows, because imported rows are
            // appended as a fresh tree.
            if (requests != null && requests.size() > 0) {
                this.getView().showTipNotification(ResManager.loadKDString("当前请求单据体已存在记录，请删除后再导入。",
                        "CodeLessFormPlugin_1", "ebg-note-formplugin", new Object[0]));
                return;
            }
            // The chosen format is passed on with cdata_xml mapped to xml, so the import page sees
            // only xml or json style types.
            this.showImportPage("request", this.getContentType());
        } else if ("import_response".equals(operateKey)) {
            DynamicObjectCollection responses = getModel().getEntryEntity("rspbody_entryentity");
            if (responses != null && responses.size() > 0) {
                this.getView().showTipNotification(ResManager.loadKDString("当前响应单据体已存在记录，请删除后再导入。",
                        "CodeLessFormPlugin_2", "ebg-note-formplugin", new Object[0]));
                return;
            }
            this.showImportPage("response", this.getContentType());
        } else if ("new".equals(operateKey) || "save".equals(operateKey)) {
            // Records this page's group so that the next new record can preselect it in
            // setBankVersion.
            newDataSetPageCache();

        } else if ("add_nextpage".equals(operateKey)) {
            DynamicObjectCollection nextPage_entity = getModel().getEntryEntity("nextpage_entity");
            // The count is taken before the add runs. Adding to an empty entry hides the add
            // button, which allows one next-page row.
            if (nextPage_entity.size() == 0) {
                this.getView().setVisible(false, "add_nextpage");
            }
        } else if ("delete_nextpage".equals(operateKey)) {
            DynamicObjectCollection nextPage_entity = getModel().getEntryEntity("nextpage_entity");
            // Deleting the only row shows the add button again.
            if (nextPage_entity.size() == 1) {
                this.getView().setVisible(true, "add_nextpage");
            }
        }

    }

    /**
     * Returns the stored format, except that "cdata_xml" is treated as "xml". Other values,
     * including null, pass through unchanged.
     */
    private String getContentType() {
        String type = (String) getModel().getValue("contenttype");
        if ("cdata_xml".equals(type)) {
            type = "xml";
        }
        return type;
    }

    /**
     * Writes the page-cache keys read by setBankVersion. The group id is stored as a string and
     * parsed back to a long there.
     */
    private void newDataSetPageCache() {
        this.getView().getPageCache().put("isFromOldPage", "true");
        String groupID = getModel().getDataEntity().getString("group.id");
        this.getView().getPageCache().put("groupID", groupID);


    }


    /**
     * Stops with a tip when the entry is empty or no format is chosen. Otherwise it builds a
     * nested map from the rows and serializes it.
     */
    private void showDataPreview(String entityKey, String typeKey, String nameKey, String valueKey) {
        DynamicObjectCollection rows = getModel().getEntryEntity(entityKey);
        if (CollectionUtils.isEmpty(rows)) {
            this.getView().showTipNotification(ResManager.loadKDString("单据体暂无数据，请录入。",
                    "CodeLessFormPlugin_3", "ebg-note-formplugin", new Object[0]));
            return;
        }
        String contentType = (String) getModel().getValue("contenttype");
        if (StringUtils.isEmpty(contentType)) {
            this.getView().showTipNotification(ResManager.loadKDString("请先选择格式。",
                    "CodeLessFormPlugin_4", "ebg-note-formplugin", new Object[0]));
            return;
        }
        String data = "";
        // The branch is chosen by the mapped type, but the raw contenttype is passed on. cdata_xml
        // and xml therefore reach the XML builder as different values.
        if ("xml".equals(this.getContentType())) {
            data = DataToXmlFormatUtils.objectToXml(DataToJsonFormatUtils.getFormatDataMap(rows, typeKey, nameKey, valueKey), contentType);
        } else {
            // Any format other than xml, including json, is rendered by converting the map to JSON
            // text and passing it through JsonUtil.fromJson.
            data = JsonUtil.fromJson(JSON.toJSON(DataToJsonFormatUtils.getFormatDataMap(rows, typeKey, nameKey, valueKey)).toString());
        }
        this.showDataPreview(data);
    }

    /**
     * Opens the preview form as a modal dialog and hands it the text through the "previewData"
     * custom parameter.
     */
    private void showDataPreview(final String previewData) {
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId("note_param_priview");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam("previewData", previewData);
        this.getView().showForm(parameter);
    }

    /**
     * JSON imports open the note_param_json form. Every other type opens note_import_param. Both
     * forms receive source and type so the callback can route the result.
     */
    private void showImportPage(String resource, String type) {
        Map<String, Object> customParams = new HashMap();
        customParams.put("source", resource);
        customParams.put("type", type);
        String entityKey = "note_import_param";
        if ("json".equals(type)) {
            entityKey = "note_param_json";
        }

        ShowPageUtil.showFormPage(entityKey, customParams, OperationStatus.ADDNEW, this.getView(), this);
    }

    /**
     * Each ebg_field column maps to its own request entry. The row index, business type and bank
     * version are passed to clickReqEbgField.
     */
    public void cellClick(CellClickEvent evt) {
        if ("ebg_field".equals(evt.getFieldKey())) {
            this.clickReqEbgField("bodyentryentity", evt.getRow(), this.getBizType(), this.getBankVersionID());
        } else if ("ebg_field1".equals(evt.getFieldKey())) {
            this.clickReqEbgField("bodyfileentryentity", evt.getRow(), this.getBizType(), this.getBankVersionID());
        } else if ("ebg_field3".equals(evt.getFieldKey())) {
            this.clickReqEbgField("bodyfilenameentity", evt.getRow(), this.getBizType(), this.getBankVersionID());
        } else if ("ebg_field2".equals(evt.getFieldKey())) {
            this.clickReqEbgField("bodyfilecontentity", evt.getRow(), this.getBizType(), this.getBankVersionID());
        }


    }

    public void cellDoubleClick(CellClickEvent cellClickEvent) {
    }

    /**
     * Handles two kinds of return data: a lookup selection for an ebg_field cell, or the JSON
     * string returned by an import page.
     */
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // A dialog closed without data is ignored.
        if (closedCallBackEvent.getReturnData() == null) {
            return;
        } else if (closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            // The action id is parsed as the target row index. Integer.parseInt throws if it is
            // not numeric.
            String rowStr = closedCallBackEvent.getActionId();
            int row = Integer.parseInt(rowStr);
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
        } else {
            // The import result is JSON holding paramStr (the pasted text), source ("request" or
            // anything else for response) and type.
            try {
                String result = (String) closedCallBackEvent.getReturnData();
                JSONObject jsonObject = JSONObject.parseObject(result);
                String paramStr = jsonObject.getString("paramStr");
                String source = jsonObject.getString("source");
                String type = jsonObject.getString("type");
                if ("xml".equals(type)) {
                    // XML text is parsed with the "gb2312" charset. Its root element becomes a
                    // top-level row with pid 0.
                    Element element = JDomUtils.string2Root(paramStr, "gb2312");
                    this.transMapToBodyRows(element, 0L, "request".equals(source));
                } else {
                    jsonObject = JSONObject.parseObject(paramStr);
                    this.transMapToBodyRows(jsonObject, 0L, "request".equals(source));
                }
            } catch (OpenApiException openApiException) {
                this.getView().showErrorNotification(openApiException.getMessage());
            } catch (Exception exception) {
                FormOpener.showErrorMessage(this.getView(), exception);
            }
        }

    }

    /**
     * Unlike the JSON variant, the element passed in becomes a row itself. Only elements that have
     * children are marked as structure nodes.
     */
    private void transMapToBodyRows(Element element, long pid, boolean isRequest) {
        String entityKey = isRequest ? "bodyentryentity" : "rspbody_entryentity";
        DynamicObjectType type = getModel().getEntryEntity(entityKey).getDynamicObjectType();
        List<Element> list = element.getChildren();
        // Whether the element has children is decided before the row is made, so createRow can set
        // the structure_node flag.
        boolean isExitsChild = list.size() > 0;
        DynamicObject row = this.createRow(element, type, pid, isExitsChild, isRequest);
        if (isExitsChild) {
            // Children are linked to this row through its primary key, read after
            // createNewEntryRow has added it to the entry.
            pid = (Long) row.getPkValue();
            for (Element child : list) {
                this.transMapToBodyRows(child, pid, isRequest);
            }
        }

    }

    /**
     * The object passed in is not a row itself. Each key of it becomes a row whose pid is the
     * caller's row, or 0 at the top level.
     */
    private void transMapToBodyRows(JSONObject jsonObject, long pid, boolean isRequest) {
        String entityKey = isRequest ? "bodyentryentity" : "rspbody_entryentity";
        DynamicObjectType type = getModel().getEntryEntity(entityKey).getDynamicObjectType();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            Object object = jsonObject.get(key);
            // Example: {"head":{"id":"1"},"amt":5} gives a structure row "head", a child "id" with
            // example "1", and a top-level row "amt" with example 5. Rows follow key-set order.
            if (object instanceof JSONObject) {
                DynamicObject row = this.createRow(new JsonModel(key, ""), type, pid, true, isRequest);
                this.transMapToBodyRows((JSONObject) object, (Long) row.getPkValue(), isRequest);
            } else if (object instanceof JSONArray) {
                DynamicObject row = this.createRow(new JsonModel(key, ""), type, pid, true, isRequest);
                // Only the first array element is unfolded as the template for the array's
                // children. An empty array throws, and closedCallBack reports the error.
                this.transMapToBodyRows(((JSONArray) object).getJSONObject(0), (Long) row.getPkValue(), isRequest);
            } else {
                // Scalar values, including null, become leaf rows. A null value leaves the example
                // blank.
                this.createRow(new JsonModel(key, object), type, pid, false, isRequest);
            }

        }

    }


    /**
     * Builds one entry row from an XML element or a JsonModel and appends it to the request or
     * response entry. It returns the row so callers can use its key as the children's pid.
     */
    private DynamicObject createRow(Object element, DynamicObjectType type, Long pid, boolean isExitsChild, boolean isRequest) {
        DynamicObject row = new DynamicObject(type);
        // Top-level rows are passed pid 0 and get no pid. This leaves them as roots of the tree.
        if (pid > 0L) {
            row.set("pid", pid);
        }
        String paramNameKey;
        String paramDesKey;
        String entityKey;
        String paramNodeKey;
        if (isRequest) {
            paramNameKey = "paramname";
            paramDesKey = "paramdes";
            entityKey = "bodyentryentity";
            paramNodeKey = "paramnode";
        } else {
            paramNameKey = "rsp_paramname";
            paramDesKey = "rsp_paramdes";
            entityKey = "rspbody_entryentity";
            paramNodeKey = "rsp_paramnode";
        }

        Object value;
        if (element instanceof Element) {
            Element xmlElement = (Element) element;
            row.set(paramNameKey, xmlElement.getName());
            row.set(paramDesKey, xmlElement.getName());
            // getTextTrim returns trimmed text, so an XML node without text gives an empty,
            // non-null example.
            value = xmlElement.getTextTrim();
        } else {
            JsonModel jsonModel = (JsonModel) element;
            row.set(paramNameKey, jsonModel.getKey());
            row.set(paramDesKey, jsonModel.getKey());
            value = jsonModel.getValue();
        }
        // Only request rows have an example column. Response rows keep just the name and
        // description, which are both set to the node or key name.
        if (isRequest && value != null) {
            row.set("example", value);
        }

        // The structure_node flag is set after insertion, because setValue needs the row index
        // that createNewEntryRow returns.
        int rowIndex = getModel().createNewEntryRow(entityKey, row);
        if (isExitsChild) {
            this.getModel().setValue(paramNodeKey, "structure_node", rowIndex);
        }

        return row;
    }


}
