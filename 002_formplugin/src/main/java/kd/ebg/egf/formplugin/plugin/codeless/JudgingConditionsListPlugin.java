/*
 * Stops judging conditions that bank e-note interfaces still reference from being disabled, and
 * asks for confirmation before submitting or unauditing them. Before each of these list
 * operations, the primary keys of the selected rows go to JudgingConditionUtil, which returns the
 * numbers of the referencing interfaces. Disable is cancelled with a tip. Submit and unaudit are
 * cancelled while a Yes/No dialog is shown. On Yes, confirmCallBack stores a flag in the page
 * cache and runs the operation again, and the new run skips the check. afterDoOperation clears the
 * flag so the next operation is checked again.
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

public class JudgingConditionsListPlugin extends CodeLessListCommonPlugin {
    // Set after the user confirms, so the re-invoked operation skips the reference check
    private static String SAVE_YES_KEY = "save_yes";

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        String operateKey = formOperate.getOperateKey();
        // The flag is read once at the start; a non-empty value means this run was started from
        // confirmCallBack after a Yes, so the submit and unaudit checks below are skipped.
        String saveYes = getView().getPageCache().get(SAVE_YES_KEY);
        // Disable does not look at the flag, so a referenced condition can never be disabled from
        // this list, even after a confirmation.
        if (StringUtils.equals("disable", formOperate.getOperateKey())) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(e -> {
                    // Each selected row's primary key is cast to Long, so rows whose key is of
                    // another type throw ClassCastException here.
                    listIds.add((Long) e.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                // A non-empty result holds the referencing interface numbers and fills the %s of
                // the message; an empty result lets the operation go on unchanged.
                String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    getView().showTipNotification(String.format(ResManager.loadKDString(

                            "当前选择的基础资料已被银行电票接口%s引用，不允许禁用。"
                            , "JudgingConditionsListPlugin_2", "ebg-note-formplugin", new Object[0]), numbers));
                    // Cancelling here keeps the selected rows enabled.
                    args.setCancel(true);
                    return;
                }
            }
        } else if (StringUtils.equals("submit", operateKey) && StringUtils.isEmpty(saveYes)) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(e -> {
                    listIds.add((Long) e.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    // This id must match the literal that confirmCallBack compares against to
                    // choose submit.
                    String callBackId = "judging_conditions_submit_id";
                    this.getView().showConfirm(String.format(
                            ResManager.loadKDString(

                                    "当前选择的基础资料已被银行电票接口%s引用，是否继续修改？"
                                    , "JudgingConditionsListPlugin_3", "ebg-note-formplugin", new Object[0]), numbers),
                            MessageBoxOptions.YesNo, ConfirmTypes.Wait, new ConfirmCallBackListener(callBackId, this));
                    // The operation stops here while the dialog waits; it is run again only from
                    // confirmCallBack when the user answers Yes.
                    args.setCancel(true);
                    return;
                }
            }
        } else if (StringUtils.equals("unaudit", operateKey) && StringUtils.isEmpty(saveYes)) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(e -> {
                    listIds.add((Long) e.getPrimaryKeyValue());
                });
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    // confirmCallBack does not test this id; any callback id other than the submit
                    // one makes it run unaudit again.
                    String callBackId = "judging_conditions_unaudit_id";
                    this.getView().showConfirm(String.format(
                            ResManager.loadKDString(

                                    "当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？"
                                    , "JudgingConditionsListPlugin_4", "ebg-note-formplugin", new Object[0]), numbers),
                            MessageBoxOptions.YesNo, ConfirmTypes.Wait, new ConfirmCallBackListener(callBackId, this));
                    args.setCancel(true);
                    return;
                }
            }
        }
    }


    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        // Clearing the flag after each submit or unaudit means the next one checks references
        // again; the empty string counts as unset because the checks above use isEmpty.
        if ("submit".equals(key) || "unaudit".equals(key)) {
            getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        // On Yes the flag is stored before the operation is invoked, so the new run passes
        // beforeDoOperation without a second prompt; any other answer clears the flag.
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            getView().getPageCache().put(SAVE_YES_KEY, "true");
            if ("judging_conditions_submit_id".equals(messageBoxClosedEvent.getCallBackId())) {
                getView().invokeOperation("submit");
            } else {
                getView().invokeOperation("unaudit");
            }
        } else {
            getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }


}
