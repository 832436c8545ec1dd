/*
 * Guards the disable, submit and unaudit operations of a list page by collecting the primary keys
 * of the selected rows and asking JudgingConditionUtil for the numbers of rule sets and bank
 * e-note interfaces that reference them. Disable is cancelled with a tip when references exist.
 * Submit and unaudit are cancelled with a Yes/No confirm instead, and confirmCallBack records a
 * Yes in the page cache under SAVE_YES_KEY and re-invokes the operation. The re-run then skips the
 * checks because the flag is non-empty. afterDoOperation empties the flag afterwards so the next
 * attempt is checked again.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.operate.FormOperate;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.CodeLessListCommonPlugin;
import kd.ebg.egf.formplugin.plugin.util.JudgingConditionUtil;

public class JudgingConditionListPlugin extends CodeLessListCommonPlugin {

    /**
     * Page-cache key for the confirmation flag: "true" after the user answered Yes, and an empty
     * value means the reference checks must run.
     */
    private static String SAVE_YES_KEY = "save_yes";

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        // Read once before branching, so the flag set by confirmCallBack is seen by the re-invoked
        // submit or unaudit.
        String saveYes = this.getView().getPageCache().get(SAVE_YES_KEY);
        // Disable ignores the confirmation flag, so it is checked on every attempt and can only be
        // cancelled, never confirmed past.
        if (StringUtils.equals("disable", formOperate.getOperateKey())) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            // With no selected rows nothing is checked and the operation proceeds.
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(selectedRow -> {
                    // Assumes the primary keys are Long values; any other key type fails this
                    // cast.
                    listIds.add((Long) selectedRow.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                // Rule-set references are checked first; when they exist the method returns before
                // the interface check, so at most one message is shown.
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，不允许禁用。",
                            "JudgingConditionListPlugin_3", "ebg-note-formplugin",
                            new Object[0]), numbers));
                    // Cancelling stops the disable for the whole selection, not just for the
                    // referenced records.
                    args.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，不允许禁用。",
                            "JudgingConditionListPlugin_4", "ebg-note-formplugin",
                            new Object[0]), numbers));
                    args.setCancel(true);
                    return;
                }
            }
        }else if (StringUtils.equals("submit", operateKey) && StringUtils.isEmpty(saveYes)) {
            // Reached only while the flag is empty, that is, before the user has confirmed this
            // submit.
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(selectedRow -> {
                    listIds.add((Long) selectedRow.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    // Both submit confirms share this id, so a Yes to either one makes
                    // confirmCallBack re-invoke submit.
                    String callBackId = "judging_condition_submit_id";
                    this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，是否继续修改？",
                            "JudgingConditionListPlugin_5", "ebg-note-formplugin",
                            new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                            new ConfirmCallBackListener(callBackId, this));
                    // The current submit is cancelled here and is run again from confirmCallBack
                    // only if the user answers Yes.
                    args.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    String callBackId = "judging_condition_submit_id";
                    this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，是否继续修改？",
                            "JudgingConditionListPlugin_6", "ebg-note-formplugin",
                            new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                            new ConfirmCallBackListener(callBackId, this));
                    args.setCancel(true);
                    return;
                }
            }
        }else if(StringUtils.equals("unaudit", operateKey) && StringUtils.isEmpty(saveYes)){
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(selectedRow -> {
                    listIds.add((Long) selectedRow.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    // confirmCallBack sends every id other than the submit id to unaudit, so this
                    // id only needs to differ from the submit one.
                    String callBackId = "judging_condition_unaudit_id";
                    this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，修改后会影响到已引用的对象，是否继续修改？",
                            "JudgingConditionListPlugin_7", "ebg-note-formplugin",
                            new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                            new ConfirmCallBackListener(callBackId, this));
                    args.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    String callBackId = "judging_condition_unaudit_id";
                    this.getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？",
                            "JudgingConditionListPlugin_8", "ebg-note-formplugin",
                            new Object[0]), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                            new ConfirmCallBackListener(callBackId, this));
                    args.setCancel(true);
                    return;
                }
            }
        }
    }

    /**
     * Empties the flag after submit or unaudit has run, so a Yes lets only the single re-invoked
     * operation skip the reference check.
     */
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        if ("submit".equals(key) || "unaudit".equals(key))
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
        // Any result other than "Yes" clears the flag, so a later attempt asks again.
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            // The flag must be set before invokeOperation, because the re-run beforeDoOperation
            // reads it to skip the checks and the confirm.
            this.getView().getPageCache().put(SAVE_YES_KEY, "true");
            // Only the submit callback id is matched explicitly; every other id, including the
            // unaudit one, falls through to unaudit.
            if ("judging_condition_submit_id".equals(messageBoxClosedEvent.getCallBackId())){
                this.getView().invokeOperation("submit");
            } else {
                this.getView().invokeOperation("unaudit");
            }
        } else {
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

}
