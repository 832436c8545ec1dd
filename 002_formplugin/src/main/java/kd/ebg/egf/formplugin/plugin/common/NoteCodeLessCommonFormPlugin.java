/*
 * Lets a bill form fill rows of its request, file and judging entries from a pop-up list of
 * fields. clickReqEbgField checks that the bill is in a new or edit state and has a business type,
 * then opens the note_ebg_field list. The entry key goes into the page cache and the row index
 * into the close callback's action id. closedCallBackByEbgField reads that cached key, looks up a
 * field type and writes display text, parameter number and type number into that row. The click
 * method must run first for the same entry, and the string constants name the form's entries and
 * fields.
 */
package kd.ebg.egf.formplugin.plugin.common;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowFormHelper;
import kd.bos.form.StyleCss;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.util.FormPluginUtils;

public class NoteCodeLessCommonFormPlugin extends AbstractBillPlugIn {


    //请求-请求参数-实体字段定义-分录
    public static final String REQUEST_BODY_ENTITY = "bodyentryentity";
    //请求-请求参数-实体字段定义-分录字段（电子银行属性）
    public static final String REQUEST_BODY_EBGPARAM_SOURCE = "ebgparam_source";
    /**
     * The three keys below receive, in order, the selected field's number, the "name(number)"
     * display text and the field type number when closedCallBackByEbgField fills a bodyentryentity
     * row.
     */
    public static final String REQUEST_BODY_EBGPARAM = "ebgparam";
    public static final String REQUEST_BODY_EBGFIELD = "ebg_field";
    public static final String REQUEST_BODY_EBGFIELDTYPE = "ebg_field_type";
    public static final String REQUEST_BODY_JUDGING_CONDITION = "judging_condition";
    public static final String REQUEST_BODY_JUDGING_CONDITIONS = "judging_conditions";
    //请求-请求参数-实体字段定义-文件-分录字段
    public static final String REQUEST_FILEENTRY_ENTITY = "bodyfileentryentity";
    //请求-请求参数-实体字段定义-文件-分录字段（电子银行属性）
    public static final String REQUEST_FILEENTRY_EBGPARAM_SOURCE = "ebgparam_source1";
    /**
     * Same three roles as the body entry keys, with a "1" suffix because these fields live in the
     * file entry.
     */
    public static final String REQUEST_FILEENTRY_EBGPARAM = "ebgparam1";
    public static final String REQUEST_FILEENTRY_EBGFIELD = "ebg_field1";
    public static final String REQUEST_FILEENTRY_EBGFIELDTYPE = "ebg_field_type1";
    public static final String REQUEST_FILEENTRY_JUDGING_CONDITION = "judging_condition1";

    //请求-请求参数-实体字段定义-文件-文件名称
    public static final String REQUEST_FILENAME_ENTITY = "bodyfilenameentity";
    //请求-请求参数-实体字段定义-文件-文件名称（电子银行属性）
    public static final String REQUEST_FILENAME_EBGPARAM_SOURCE = "ebgparam_source3";
    /**
     * Filled the same way as the body keys, for rows of the file name entry.
     */
    public static final String REQUEST_FILENAME_EBGPARAM = "ebgparam3";
    public static final String REQUEST_FILENAME_EBGFIELD = "ebg_field3";
    public static final String REQUEST_FILENAME_EBGFIELDTYPE = "ebg_field_type3";
    public static final String REQUEST_FILENAME_JUDGING_CONDITION = "judging_condition3";
    public static final String REQUEST_FILENAME_JUDGING_CONDITIONS = "judging_conditions3";
    //请求-请求参数-实体字段定义-文件-文件内容
    public static final String REQUEST_FILECONTENT_ENTITY = "bodyfilecontentity";
    //请求-请求参数-实体字段定义-文件-文件内容（电子银行属性）
    public static final String REQUEST_FILECONTENT_EBGPARAM_SOURCE = "ebgparam_source2";
    /**
     * Filled the same way as the body keys, for rows of the file content entry.
     */
    public static final String REQUEST_FILECONTENT_EBGPARAM = "ebgparam2";
    public static final String REQUEST_FILECONTENT_EBGFIELD = "ebg_field2";
    public static final String REQUEST_FILECONTENT_EBGFIELDTYPE = "ebg_field_type2";
    public static final String REQUEST_FILECONTENT_JUDGING_CONDITION = "judging_condition2";
    public static final String REQUEST_FILECONTENT_JUDGING_CONDITIONS = "judging_conditions2";


    //应答-应答参数-返回状态域返回码判定-单据体分录
    public static final String RESPONSE_RSPBODY_ENTITY = "rspbody_entryentity";
    //应答-应答参数-返回状态域返回码判定-单据体分录（电子银行属性）
    public static final String RESPONSE_RSPCODE_ENTITY = "rspcode_entryentity";
    public static final String RESPONSE_RSP_JUDGING = "rsp_judging";
    //应答-应答参数-第三方交易响应体-返回状态域返回码判定
    public static final String RESPONSE_RSPCODE_OUTENTITY = "rspcode_outentity";
    //应答-应答参数-第三方交易响应体-返回状态域返回码判定（电子银行属性）
    public static final String RESPONSE_RSP_OUT_JUDGING = "rsp_out_judging";
    public static final String RESPONSE_RSP_OUT_JUDGINGS = "rsp_out_judgings";
    //应答-应答参数-第三方交易响应体-第三方返回状态域返回码判定
    public static final String RESPONSE_RSPCODE_INNERENTITY = "rspcode_innerentity";
    //应答-应答参数-第三方交易响应体-第三方返回状态域返回码判定（电子银行属性）
    public static final String RESPONSE_RSP_INNER_JUDGING = "rsp_inner_judging";
    public static final String RESPONSE_RSP_INNER_JUDGINGS = "rsp_inner_judgings";


    //应答链-状态域判定-单据体判定
    public static final String REQUEST_JUDGINGBODY_ENTITY = "note_judging_body";
    /**
     * These field keys repeat the body entry's names; each key is resolved only inside the entry
     * passed to getEntryRowEntity, so the same string can name fields in different entries.
     */
    public static final String REQUEST_JUDGINGBODY_EBGFIELD = "ebg_field";
    //应答链-状态域判定-报文体判定
    public static final String REQUEST_JUDGINGBODY_CODEFIELD = "code_field";
    public static final String REQUEST_JUDGINGBODY_EBGPARAM = "ebgparam";
    public static final String REQUEST_JUDGINGBODY_EBGFIELDTYPE = "ebg_field_type";

    //应答链-状态域判定-判定值Y
    public static final String REQUEST_JUDGING_VALUE_Y_ENTITY = "judging_value_y";
    /**
     * The "1" suffix keys also match the file entry's names; here they belong to judging_value_y
     * rows.
     */
    public static final String REQUEST_JUDGING_VALUE_Y_EBGFIELD = "ebg_field1";
    public static final String REQUEST_JUDGING_VALUE_Y_EBGPARAM = "ebgparam1";
    public static final String REQUEST_JUDGING_VALUE_Y_EBGFIELDTYPE = "ebg_field_type1";
    //应答链-状态域判定-判定值N
    public static final String REQUEST_JUDGING_VALUE_N_ENTITY = "judging_value_n";
    /**
     * The "2" suffix keys likewise match the file content entry's names, but apply to
     * judging_value_n rows.
     */
    public static final String REQUEST_JUDGING_VALUE_N_EBGFIELD = "ebg_field2";
    public static final String REQUEST_JUDGING_VALUE_N_EBGPARAM = "ebgparam2";
    public static final String REQUEST_JUDGING_VALUE_N_EBGFIELDTYPE = "ebg_field_type2";
    //应答链-状态域判定-拉取判定及响应体成功失败
    public static final String REQUEST_JUDGINGS_ENTITY = "judgings_entity";
    /**
     * Only the field, parameter and type keys of the judging entries are written by
     * closedCallBackByEbgField; the condition and name keys are not touched in this class.
     */
    public static final String REQUEST_JUDGINGS_EBGFIELD = "ebg_field";
    public static final String REQUEST_JUDGINGS_EBGPARAM = "ebgparam";
    public static final String REQUEST_JUDGINGS_EBGFIELDTYPE = "ebg_field_type";
    public static final String REQUEST_JUDGINGS_CONDITION = "judging_condition";
    public static final String REQUEST_JUDGINGS_NAME = "judging_name";
    public static final String REQUEST_JUDGINGS_N_ENTITY = "judgings_n_entity";
    public static final String REQUEST_JUDGINGS_N_EBGFIELD = "ebg_field2";
    public static final String REQUEST_JUDGINGS_N_EBGPARAM = "ebgparam2";
    public static final String REQUEST_JUDGINGS_N_EBGFIELDTYPE = "ebg_field_type2";


    //报文结构设计-分页设计实体
    public static final String PAGE_ENTITY = "ebg_page_entity";
    public static final String PAGE_PARAM_SELECT = "param_select";
    public static final String PAGE_OPERATOR = "operator";
    public static final String PAGE_BRACKET = "bracket";
    //报文结构设计-前页码
    public static final String LASTPAGE_ENTITY = "lastpage_entity";
    //报文结构设计-后页码
    public static final String NEXTPAGE_ENTITY = "nextpage_entity";
    //报文结构设计-业务类型新
    public static final String CODEELESS_BIZ_TYPE = "biz_type_new";
    //报文结构设计-子业务类型
    public static final String CODEELESS_SUB_BIZ_TYPE = "sub_biz_type";

    //报文结构设计-是否需要分页判定
    public static final String CODELESS_ISPAGE = "is_need_page";

    /**
     * 单击参数字段，弹出参数定义表单
     */
    public void clickReqEbgField(String entityKey, int row, String bizType, String bankVersion) {
        //获取当前页面状态
        String nameStr = FormPluginUtils.getBillStatusName(getView());
        //非新增或者修改状态不处理
        if (!FormPluginUtils.isNewOrUpdateStatus(nameStr)) {
            // Outside a new or edit state the click has no effect, so a bill in view mode cannot
            // be changed through the pop-up.
            return;
        }
        // The business type is sent to the pop-up as a parameter, so the list is not opened until
        // one has been chosen.
        if (StringUtils.isEmpty(bizType)) {
            getView().showTipNotification(ResManager.loadKDString("\u8bf7\u5148\u9009\u62e9\u4e1a\u52a1\u7c7b\u578b\u3002", "NoteCodeLessCommonFormPlugin_0", "ebg-note-formplugin"));
            return;
        }

        //新建展示列表页面
        ListShowParameter listShowParameter = ShowFormHelper.createShowListForm("note_ebg_field", false, 0, true);
        // The pop-up gets the bank version, the business type and the entry key as custom
        // parameters; bankVersion is passed as given, even when empty.
        Map<String, Object> customParams = new HashMap<>(16);
        customParams.put("bankVersionID", bankVersion);
        customParams.put("bizType", bizType);
        customParams.put("entityKey", entityKey);
        //放入缓存
        getView().getPageCache().put("ebg_field_entityKey", entityKey);
        // The entry key is kept in the page cache as well, because closedCallBackByEbgField
        // receives only the selected row and the row index. The cache has one slot, so opening the
        // pop-up from another entry replaces the key before the first pop-up closes.
        listShowParameter.setCustomParams(customParams);
        //设置打开页面大小
        StyleCss style = new StyleCss();
        style.setWidth("1000");
        style.setHeight("600");
        // Fixes the pop-up at 1000 by 600 through an inline style on its open style.
        listShowParameter.getOpenStyle().setInlineStyleCss(style);
        //标题
        listShowParameter.setCaption(ResManager.loadKDString("\u94f6\u4f01\u5c5e\u6027", "NoteCodeLessCommonFormPlugin_1", "ebg-note-formplugin"));
        // The row index becomes the callback's action id as a string, for example row 3 gives "3";
        // the close handler needs it back as an int.
        listShowParameter.setCloseCallBack(new CloseCallBack(this, row + ""));
        getView().showForm(listShowParameter);
    }


    /**
     * Writes one chosen field into the row named by row within the entry key cached by
     * clickReqEbgField. For a selected row with name "Amount" and number "amt", the display field
     * gets "Amount(amt)" and the parameter field gets "amt". The type number comes from the
     * note_ebg_field_type record whose id equals the selected row's primary key. If the cached key
     * matches none of the nine entries, the type is still loaded but no row is changed.
     */
    public void closedCallBackByEbgField(ListSelectedRow selectedRow, int row) {

        String entityKey = getView().getPageCache().get("ebg_field_entityKey");
        String number = selectedRow.getNumber();
        String name = selectedRow.getName();
        String value = name + "(" + number + ")";
        Long pkId = (Long) selectedRow.getPrimaryKeyValue();
        // The selected row's primary key is cast to Long and used as the id filter against
        // note_ebg_field_type, loaded through the cache helper.
        DynamicObject typeDynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_ebg_field_type", new QFilter("id", "=", pkId).toArray());
        String typeNumber = typeDynamicObject.getString("number");
        // Each branch matches one entry key and writes into the keys that belong to that entry, so
        // adding an entry needs both a new branch and its own field keys.
        if (REQUEST_BODY_ENTITY.equals(entityKey)) {
            DynamicObject body = getModel().getEntryRowEntity(REQUEST_BODY_ENTITY, row);
            body.set(REQUEST_BODY_EBGFIELD, value);
            body.set(REQUEST_BODY_EBGPARAM, number);
            body.set(REQUEST_BODY_EBGFIELDTYPE, typeNumber);
            // updateView is called for the changed entry only, so the other entries on the form
            // are not refreshed.
            getView().updateView(REQUEST_BODY_ENTITY);
        } else if (REQUEST_FILEENTRY_ENTITY.equals(entityKey)) {
            DynamicObject fileentry = getModel().getEntryRowEntity(REQUEST_FILEENTRY_ENTITY, row);
            fileentry.set(REQUEST_FILEENTRY_EBGFIELD, value);
            fileentry.set(REQUEST_FILEENTRY_EBGPARAM, number);
            fileentry.set(REQUEST_FILEENTRY_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_FILEENTRY_ENTITY);
        } else if (REQUEST_FILENAME_ENTITY.equals(entityKey)) {
            DynamicObject filename = getModel().getEntryRowEntity(REQUEST_FILENAME_ENTITY, row);
            filename.set(REQUEST_FILENAME_EBGFIELD, value);
            filename.set(REQUEST_FILENAME_EBGPARAM, number);
            filename.set(REQUEST_FILENAME_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_FILENAME_ENTITY);
        } else if (REQUEST_FILECONTENT_ENTITY.equals(entityKey)) {
            DynamicObject filecontent = getModel().getEntryRowEntity(REQUEST_FILECONTENT_ENTITY, row);
            filecontent.set(REQUEST_FILECONTENT_EBGFIELD, value);
            filecontent.set(REQUEST_FILECONTENT_EBGPARAM, number);
            filecontent.set(REQUEST_FILECONTENT_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_FILECONTENT_ENTITY);
        } else if (REQUEST_JUDGINGBODY_ENTITY.equals(entityKey)) {
            DynamicObject judgingbody = getModel().getEntryRowEntity(REQUEST_JUDGINGBODY_ENTITY, row);
            judgingbody.set(REQUEST_JUDGINGBODY_EBGFIELD, value);
            judgingbody.set(REQUEST_JUDGINGBODY_EBGPARAM, number);
            judgingbody.set(REQUEST_JUDGINGBODY_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_JUDGINGBODY_ENTITY);
        } else if (REQUEST_JUDGING_VALUE_Y_ENTITY.equals(entityKey)) {
            DynamicObject judging_value_y = getModel().getEntryRowEntity(REQUEST_JUDGING_VALUE_Y_ENTITY, row);
            judging_value_y.set(REQUEST_JUDGING_VALUE_Y_EBGFIELD, value);
            judging_value_y.set(REQUEST_JUDGING_VALUE_Y_EBGPARAM, number);
            judging_value_y.set(REQUEST_JUDGING_VALUE_Y_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_JUDGING_VALUE_Y_ENTITY);
        } else if (REQUEST_JUDGING_VALUE_N_ENTITY.equals(entityKey)) {
            DynamicObject judging_value_n = getModel().getEntryRowEntity(REQUEST_JUDGING_VALUE_N_ENTITY, row);
            judging_value_n.set(REQUEST_JUDGING_VALUE_N_EBGFIELD, value);
            judging_value_n.set(REQUEST_JUDGING_VALUE_N_EBGPARAM, number);
            judging_value_n.set(REQUEST_JUDGING_VALUE_N_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_JUDGING_VALUE_N_ENTITY);
        } else if (REQUEST_JUDGINGS_ENTITY.equals(entityKey)) {
            DynamicObject judgings_entity = getModel().getEntryRowEntity(REQUEST_JUDGINGS_ENTITY, row);
            judgings_entity.set(REQUEST_JUDGINGS_EBGFIELD, value);
            judgings_entity.set(REQUEST_JUDGINGS_EBGPARAM, number);
            judgings_entity.set(REQUEST_JUDGINGS_EBGFIELDTYPE, typeNumber);
            getView().updateView(REQUEST_JUDGINGS_ENTITY);
        } else if (REQUEST_JUDGINGS_N_ENTITY.equals(entityKey)) {
            DynamicObject judgings_n_entity = getModel().getEntryRowEntity(REQUEST_JUDGINGS_N_ENTITY, row);
            judgings_n_entity.set(REQUEST_JUDGINGS_N_EBGFIELD, value);
            judgings_n_entity.set(REQUEST_JUDGINGS_N_EBGPARAM, number);
            judgings_n_entity.set(REQUEST_JUDGINGS_N_EBGFIELDTYPE, typeNumber);
            // The judgings_n_entity branch uses the "2" suffix keys, the same names used by
            // judging_value_n and the file content entry.
            getView().updateView(REQUEST_JUDGINGS_N_ENTITY);
        }


    }


}
