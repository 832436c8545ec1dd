/*
 * Validates the codeless interface scheme form before a save or submit, showing one tip
 * notification and cancelling the operation when a rule fails. beforeDoOperation runs the checks
 * through validSave, which chains them with && so they run in a fixed order and stop at the first
 * failure. The checks read the current form model, and the uniqueness checks also query stored
 * ebg_code_less records. The bill status decides whether a new scheme may match no stored record
 * at all, or an edited scheme may match only itself.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;

public class CodeLessFormValidPlugin extends NoteCodeLessCommonFormPlugin {

    /**
     * Only the save and submit operation keys are checked, and any other operation passes through
     * untouched. When a check fails it has already shown its own notification, so cancelling the
     * event is all that is left to do.
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        if ("save".equals(operateKey) || "submit".equals(operateKey)) {
            boolean validResult = validSave();
            if (!validResult) {
                evt.setCancel(true);
            }
        }
    }

    private boolean validSave() {
        // The && chain evaluates left to right and short-circuits, so the user sees only the first
        // failing rule's message. Later checks, such as the response checks, run only after the
        // number, code, upload and request rules all pass.
        return validNumber() && validTransCode() && validUpload() && validRequest() && validResponse() && validPageParam() && validPageParamType();
    }

    /**
     * 编号校验
     */
    private boolean validNumber() {
        String number = (String) this.getModel().getValue("number");
        // The bill status from the show parameter tells a newly added scheme (ADDNEW) apart from
        // one being edited.
        String statusName = ((BaseShowParameter) this.getView().getFormShowParameter()).getBillStatus().name();
        // For a new scheme, any stored record with this number makes the check fail.
        if ("ADDNEW".equalsIgnoreCase(statusName)) {
            boolean exists = QueryServiceHelper.exists("ebg_code_less", new QFilter("number", "=", number).toArray());
            if (!exists){
                return true;
            }
            this.getView().showTipNotification(String.format(ResManager.loadKDString("方案编号%s已存在。", "CodeLessFormValidPlugin_0", "ebg-egf-formplugin", new Object[0]), number));
            return false;
        }
        // When editing, the record found by number is a conflict only if its id differs from the
        // form's id. Finding the scheme itself, or finding nothing, passes.
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("ebg_code_less", "id, number, name", new QFilter("number", "=", number).toArray());
        Long myId = (Long)this.getModel().getValue("id");
        if (dynamicObject != null && myId != dynamicObject.getLong("id")) {
            this.getView().showTipNotification(String.format(ResManager.loadKDString("方案编号%s已存在。", "CodeLessFormValidPlugin_0", "ebg-egf-formplugin", new Object[0]), number));
            return false;
        }
        return true;
    }

    /**
     * 接口代码校验
     */
    private boolean validTransCode() {
        Long group = this.getModel().getDataEntity().getLong("group.id");
        String bizType = (String)this.getModel().getValue("biz_type_number");
        String transCode = (String)this.getModel().getValue("trans_code");
        String statusName = ((BaseShowParameter) this.getView().getFormShowParameter()).getBillStatus().name();
        // Uniqueness is on the combination of group, business type number and interface code, so
        // the same code may repeat under a different group or business type.
        QFilter[] qFilters = QFilter.of("group = ? and biz_type_number = ? and trans_code = ?", new Object[]{group, bizType, transCode}).toArray();
        // This follows the same new-versus-edit split as validNumber, but each case shows its own
        // message.
        if ("ADDNEW".equalsIgnoreCase(statusName)) {
            boolean exists = QueryServiceHelper.exists("ebg_code_less", qFilters);
            if (!exists){
                return true;
            }
            this.getView().showTipNotification(String.format(ResManager.loadKDString("当前银行版本-业务类型已经存在接口代码%s，请勿重复新增。", "CodeLessFormValidPlugin_1", "ebg-egf-formplugin", new Object[0]), transCode));
            return false;
        }
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("ebg_code_less", "id, number, name", qFilters);
        Long myId = (Long)this.getModel().getValue("id");
        if (dynamicObject != null && myId != dynamicObject.getLong("id")) {
            this.getView().showTipNotification(String.format(ResManager.loadKDString("当前银行版本-业务类型已经存在接口代码%s，请重新修改。", "CodeLessFormValidPlugin_2", "ebg-egf-formplugin", new Object[0]), transCode));
            return false;
        }
        return true;
    }

    /**
     * 文件上传校验
     */
    private boolean validUpload() {
        boolean isFileUpload = (Boolean)this.getModel().getValue("is_fileupload");
        // Only when file upload is switched on must a filename suffix and a content separator both
        // be set. The suffix is checked first.
        if (isFileUpload) {
            String filename_suffix = (String)this.getModel().getValue("filename_suffix");
            if (StringUtils.isEmpty(filename_suffix)) {
                this.getView().showTipNotification(ResManager.loadKDString("请选择文件名后缀。", "CodeLessFormValidPlugin_3", "ebg-egf-formplugin", new Object[0]));
                return false;
            }
            String file_split = (String)this.getModel().getValue("file_split");
            if (StringUtils.isEmpty(file_split)) {
                this.getView().showTipNotification(ResManager.loadKDString("请填写文件内容分隔符。", "CodeLessFormValidPlugin_4", "ebg-egf-formplugin", new Object[0]));
                return false;
            }
        }
        return true;
    }

    /**
     * 请求体校验
     */
    private boolean validRequest() {
        // The request body entries are always checked. The filename and file content entries are
        // checked only when file upload is on.
        boolean result = this.validRequestBody();
        if (!result) {
            return result;
        }
        boolean isFileUpload = (Boolean)this.getModel().getValue("is_fileupload");
        if (!isFileUpload) {
            return true;
        }
        return this.validRequestFileName() && this.validRequestFileContent();
    }

    /**
     * 请求体
     */
    private boolean validRequestBody() {
        // Each row says where the bank field's value comes from. A source of ebg_field needs an
        // ebg field, and a source of judging_condition needs a matching rule set, while rows with
        // any other source pass. The message's row number is 1-based, so the third row (i = 2) is
        // reported as row 3.
        DynamicObjectCollection rows = this.getModel().getEntryEntity("bodyentryentity");
        for (int i = 0; i < rows.size(); ++i) {
            DynamicObject dynamicObject = rows.get(i);
            String source = dynamicObject.getString("ebgparam_source");
            String ebgField = dynamicObject.getString("ebg_field");
            String judgingCondition = dynamicObject.getString("judging_conditions");
            if (("ebg_field".equals(source)) && StringUtils.isEmpty(ebgField)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("请求体第%s行，银行字段取值来源选择银企属性，此行的银企属性不能设置为空。", "CodeLessFormValidPlugin_5", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
            if (("judging_condition".equals(source)) && StringUtils.isEmpty(judgingCondition)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("请求体第%s行，银行字段取值来源选择匹配规则集合，此行的匹配规则集合不能设置为空。", "CodeLessFormValidPlugin_6", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
        }
        return true;
    }

    /**
     * 文件名称
     */
    private boolean validRequestFileName() {
        // The same per-row rule as validRequestBody is applied to the filename composition
        // entries, whose columns carry the suffix 3.
        DynamicObjectCollection rows = this.getModel().getEntryEntity("bodyfilenameentity");
        for (int i = 0; i < rows.size(); ++i) {
            DynamicObject dynamicObject = rows.get(i);
            String source = dynamicObject.getString("ebgparam_source3");
            String ebgField = dynamicObject.getString("ebg_field3");
            String judgingCondition = dynamicObject.getString("judging_conditions3");
            if (("ebg_field".equals(source)) && StringUtils.isEmpty(ebgField)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("文件名组成第%s行，文件名取值来源选择银企属性，此行的银企属性不能设置为空。", "CodeLessFormValidPlugin_7", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
            if (("judging_condition".equals(source)) && StringUtils.isEmpty(judgingCondition)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("文件名组成第%s行，文件名取值来源选择匹配规则集合，此行的匹配规则集合不能设置为空。", "CodeLessFormValidPlugin_8", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
        }
        return true;
    }

    /**
     * 文件上传内容
     */
    private boolean validRequestFileContent() {
        // The same per-row rule is applied again to the file content entries, whose columns carry
        // the suffix 2.
        DynamicObjectCollection rows = this.getModel().getEntryEntity("bodyfilecontentity");
        for (int i = 0; i < rows.size(); ++i) {
            DynamicObject dynamicObject = rows.get(i);
            String source = dynamicObject.getString("ebgparam_source2");
            String ebgField = dynamicObject.getString("ebg_field2");
            String judgingCondition = dynamicObject.getString("judging_conditions2");
            if (("ebg_field".equals(source)) && StringUtils.isEmpty(ebgField)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("文件上传内容第%s行，文件内容取值来源选择银企属性，此行的银企属性不能设置为空。", "CodeLessFormValidPlugin_9", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
            if (("judging_condition".equals(source)) && StringUtils.isEmpty(judgingCondition)) {
                this.getView().showTipNotification(String.format(ResManager.loadKDString("文件上传内容第%s行，文件内容取值来源选择匹配规则集合，此行的匹配规则集合不能设置为空。", "CodeLessFormValidPlugin_10", "ebg-egf-formplugin", new Object[0]), i + 1));
                return false;
            }
        }
        return true;
    }

    /**
     * 响应体校验
     */
    private boolean validResponse() {
        DynamicObjectCollection responses = this.getModel().getEntryEntity("rspbody_entryentity");
        // An empty response entry list passes outright, so the outer status code rule below
        // applies only once at least one response row exists.
        if (CollectionUtils.isEmpty(responses)) {
            return true;
        }
        Iterator<DynamicObject> iterator = responses.iterator();
        int outCodeCount = 0;
        int innerCodeCount = 0;
        int innerCode2Count = 0;
        int outMsgCount = 0;
        int innerMsgCount = 0;
        // Counts how many rows use each response field type. Rows with an empty type, or a type
        // not listed in the switch, are ignored, and the continue in each case moves on to the
        // next row.
        while (iterator.hasNext()) {
            DynamicObject dynamicObject = iterator.next();
            String rspCodeField = dynamicObject.getString("rsp_code_field");
            if (StringUtils.isEmpty(rspCodeField)) {
                continue;
            }
            switch (rspCodeField) {
                case "out_code": {
                    ++outCodeCount;
                    continue;
                }
                case "inner_code": {
                    ++innerCodeCount;
                    continue;
                }
                case "inner_code2": {
                    ++innerCode2Count;
                    continue;
                }
                case "out_msg": {
                    ++outMsgCount;
                    continue;
                }
                case "inner_msg": {
                    ++innerMsgCount;
                    continue;
                }
            }
        }
        // Exactly one outer status code row is required, while each other type may appear at most
        // once. For example, rows typed out_code, inner_code, inner_code fail on the inner code
        // count.
        if (outCodeCount == 0) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-外层状态码字段不能为空。", "CodeLessFormValidPlugin_17", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        if (outCodeCount > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-外层状态码字段只能设置一个。", "CodeLessFormValidPlugin_18", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        if (innerCodeCount > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-内层状态码字段只能设置一个。", "CodeLessFormValidPlugin_19", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        if (innerCode2Count > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-内层状态码字段2只能设置一个。", "CodeLessFormValidPlugin_20", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        if (outMsgCount > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-外层状态码描述字段只能设置一个。", "CodeLessFormValidPlugin_21", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        if (innerMsgCount > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("响应字段类型-内层状态码描述字段只能设置一个。", "CodeLessFormValidPlugin_22", "ebg-egf-formplugin", new Object[0]));
            return false;
        }
        return true;
    }

    /**
     * 分页参数
     */
    private Boolean validPageParam() {
        // Checks that every page parameter used by the chosen last-page and next-page schemes is
        // mapped by some response row's page_param_type. The whole check is skipped when paging is
        // not needed.
        Boolean isPage = (Boolean)this.getModel().getValue("is_need_page");
        if (!isPage) return true;
        // Maps the recognized page parameter numbers to their display labels. Parameters outside
        // this map are never required to be mapped.
        Map<String, String> paramLabels = new HashMap<>();
        paramLabels.put("Bank_Total_PAGE", ResManager.loadKDString("银行总页数", "CodeLessFormValidPlugin_24", "ebg-egf-formplugin", new Object[0]));
        paramLabels.put("Bank_Total_REC", ResManager.loadKDString("银行总记录数", "CodeLessFormValidPlugin_25", "ebg-egf-formplugin", new Object[0]));
        paramLabels.put("Bake_Next_PAGE", ResManager.loadKDString("银行下一页页码", "CodeLessFormValidPlugin_26", "ebg-egf-formplugin", new Object[0]));
        paramLabels.put("Bank_PageREQ_REC", ResManager.loadKDString("银行每页查询记录数", "CodeLessFormValidPlugin_27", "ebg-egf-formplugin", new Object[0]));
        paramLabels.put("Bank_PageRET_REC", ResManager.loadKDString("银行每页返回记录数", "CodeLessFormValidPlugin_28", "ebg-egf-formplugin", new Object[0]));
        paramLabels.put("last_Page", ResManager.loadKDString("银行最后一页标记", "CodeLessFormValidPlugin_29", "ebg-egf-formplugin", new Object[0]));
        DynamicObjectCollection lastPageEntity = this.getModel().getEntryEntity("lastpage_entity");
        DynamicObjectCollection nextPageEntity = this.getModel().getEntryEntity("nextpage_entity");
        Set<String> selected = new HashSet<>(3);
        DynamicObjectCollection pageElements = new DynamicObjectCollection();
        // Each last-page row must have a scheme chosen, and that scheme's page entries are
        // gathered for the coverage check.
        for (DynamicObject lastpage : lastPageEntity) {
            DynamicObject lastpage_scheme = lastpage.getDynamicObject("lastpage_scheme");
            if (lastpage_scheme == null) {
                this.getView().showTipNotification(ResManager.loadKDString("存在未选择的最后一页设置方案。", "CodeLessFormValidPlugin_31", "ebg-egf-formplugin", new Object[0]));
                return false;
            }
            DynamicObjectCollection dynamicObjectCollection = lastpage_scheme.getDynamicObjectCollection("ebg_page_entity");
            pageElements.addAll(dynamicObjectCollection);
        }
        // Each next-page row must have a scheme chosen too, and its page entries join the same
        // pool.
        for (DynamicObject nextpage : nextPageEntity) {
            DynamicObject nextpage_scheme = nextpage.getDynamicObject("nextpage_scheme");
            if (nextpage_scheme == null) {
                this.getView().showTipNotification(ResManager.loadKDString("存在未选择的下一页设置方案。", "CodeLessFormValidPlugin_30", "ebg-egf-formplugin", new Object[0]));
                return false;
            }
            DynamicObjectCollection dynamicObjectCollection = nextpage_scheme.getDynamicObjectCollection("ebg_page_entity");
            pageElements.addAll(dynamicObjectCollection);
        }
        // Keeps only the recognized parameter numbers referenced by the gathered page entries. A
        // parameter used by several schemes ends up in the set once.
        for (DynamicObject info : pageElements) {
            DynamicObject paramSelected = info.getDynamicObject("param_select");
            String number = paramSelected.getString("number");
            if (!paramLabels.containsKey(number)) {
                continue;
            }
            selected.add(paramSelected.getString("number"));
        }
        DynamicObjectCollection responseEntity = this.getModel().getEntryEntity("rspbody_entryentity");
        // Removes every parameter that some response row already maps, so whatever remains still
        // needs a response field.
        for (DynamicObject info : responseEntity) {
            String page_param_type = info.getString("page_param_type");
            if (StringUtils.isNotEmpty(page_param_type)) {
                selected.remove(page_param_type);
            }
        }
        if (selected.isEmpty()) {
            return true;
        }
        // Worked case: the schemes use Bank_Total_PAGE and last_Page, and the response maps only
        // Bank_Total_PAGE, so the message lists the label for last_Page alone. With several
        // missing, the labels are comma-joined in set iteration order and the trailing comma is
        // removed.
        StringBuilder params = new StringBuilder();
        Iterator<String> iterator = selected.iterator();
        while (iterator.hasNext()) {
            params.append(paramLabels.get(iterator.next())).append(',');
        }
        params.deleteCharAt(params.length() - 1);
        this.getView().showTipNotification(String.format(ResManager.loadKDString("分页参数字段设置类型：%s。", "CodeLessFormValidPlugin_23", "ebg-egf-formplugin", new Object[0]), params.toString()));
        return false;
    }

    /**
     * Rejects the form when the same non-empty page_param_type is set on two response rows, for
     * example two rows both typed last_Page. Rows with an empty type are skipped.
     */
    private Boolean validPageParamType() {
        Set<String> set = new HashSet<>(4);
        DynamicObjectCollection responseEntity = this.getModel().getEntryEntity("rspbody_entryentity");
        for (DynamicObject info : responseEntity) {
            String page_param_type = info.getString("page_param_type");
            if (StringUtils.isEmpty(page_param_type)) {
                continue;
            }
            if (set.contains(page_param_type)) {
                this.getView().showTipNotification(ResManager.loadKDString("响应参数-分页字段参数设置存在重复配置，请检查。", "CodeLessFormValidPlugin_32", "ebg-egf-formplugin", new Object[0]));
                return false;
            }
            set.add(page_param_type);
        }
        return true;
    }
}
