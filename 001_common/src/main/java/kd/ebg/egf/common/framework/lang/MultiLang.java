/*
 * Turns internal state codes and account-type codes into localized display text. Each text is
 * fetched from the platform resource bundle of ebg-egf-common by its MultiLang_n key, with the
 * Chinese literal as the default. getStateString and getAccountType return plain strings, while
 * getMlAccountType wraps the same text, key and project in a MultiLangEnumBridge so it can be
 * loaded again later.
 */
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.string.StringUtils;

public class MultiLang {

    /**
     * Matches the exact, case-sensitive state name; a null state throws NullPointerException from
     * the string switch, and any unlisted name falls through to an empty string. For example,
     * "SUBMITED" yields the MultiLang_5 text, while "SUBMITTED" yields "".
     */
    public static String getStateString(String state) {
        switch (state) {
            case "INITIAL":
                return getInitial();
            case "SEND_FAIL_TO_RESEND":
                return getSendFailToResend();
            case "KNOWN_BANK_ERROR_TO_RESEND":
                return getKnownErrorToResend();
            case "MANUAL_CTRL_RESEND":
                return getManualResend();
            case "PACKAGED":
                return getPackage();
            case "SUBMITTING":
                return getSubmitting();
            case "SUBMITED":
                return getSubmited();
            case "UNKNOWN":
                return getUnknown();
            case "SUCCESS":
                return getSuccess();
            case "FAIL":
                return getFail();
            case "ERROR":
                return getError();
            case "DETAIL_BIZ_NO_INVALIDATED":
                return getDetailBizNoInvalid();
        }
        return "";
    }

    /**
     * Each getter below loads one fixed resource key per call, so the text is looked up anew every
     * time rather than held here.
     */
    public static String getInitial() {
        return ResManager.loadKDString("尚未处理，还未打包", "MultiLang_0", "ebg-egf-common");
    }

    public static String getSendFailToResend() {
        return ResManager.loadKDString("发送失败，需要重发", "MultiLang_1", "ebg-egf-common");
    }

    public static String getKnownErrorToResend() {
        return ResManager.loadKDString("已知的银行处理出错的情况，需要重发", "MultiLang_2", "ebg-egf-common");
    }

    /**
     * Uses the same key, MultiLang_2, and the same default text as getKnownErrorToResend, so
     * MANUAL_CTRL_RESEND and KNOWN_BANK_ERROR_TO_RESEND display the same text.
     */
    public static String getManualResend() {
        return ResManager.loadKDString("已知的银行处理出错的情况，需要重发", "MultiLang_2", "ebg-egf-common");
    }

    public static String getPackage() {
        return ResManager.loadKDString("打包处理中", "MultiLang_3", "ebg-egf-common");
    }

    public static String getSubmitting() {
        return ResManager.loadKDString("正在提交银行", "MultiLang_4", "ebg-egf-common");
    }

    public static String getSubmited() {
        return ResManager.loadKDString("银行处理中", "MultiLang_5", "ebg-egf-common");
    }

    public static String getUnknown() {
        return ResManager.loadKDString("交易未确认", "MultiLang_6", "ebg-egf-common");
    }

    public static String getSuccess() {
        return ResManager.loadKDString("交易成功", "MultiLang_7", "ebg-egf-common");
    }

    public static String getFail() {
        return ResManager.loadKDString("交易失败", "MultiLang_8", "ebg-egf-common");
    }

    public static String getError() {
        return ResManager.loadKDString("程序出错了", "MultiLang_9", "ebg-egf-common");
    }

    public static String getDetailBizNoInvalid() {
        return ResManager.loadKDString("明细业务编号重复", "MultiLang_10", "ebg-egf-common");
    }

    /**
     * Prefixes a message with the localized capture notice; when StringUtils.isEmpty judges msg
     * empty, the notice is returned alone.
     */
    public static String getExceptionTip(String msg) {
        String tip = ResManager.loadKDString("银企云框架捕获到异常", "MultiLang_11", "ebg-egf-common");
        if (StringUtils.isEmpty(msg)) {
            return tip;
        } else {
            // Joins with a full-width colon and no space, so msg "timeout" gives the notice
            // followed by "：timeout".
            return String.format("%1$s：%2$s", tip, msg);
        }
    }


    /**
     * Maps an account-type code to its label. Codes must match exactly, including the spelling
     * "vitual". An unknown code gives an empty string, and a null code throws
     * NullPointerException.
     */
    public static String getAccountType(String item) {
        switch (item) {
            case "normal":
                return ResManager.loadKDString("普通类", "MultiLang_12", "ebg-egf-common");
            case "caizi":
                return ResManager.loadKDString("财资类", "MultiLang_13", "ebg-egf-common");
            case "vcp":
                return ResManager.loadKDString("虚拟现金池", "MultiLang_14", "ebg-egf-common");
            case "fixed":
                return ResManager.loadKDString("定期户", "MultiLang_15", "ebg-egf-common");
            case "cash_pool":
                return ResManager.loadKDString("实体现金池", "MultiLang_16", "ebg-egf-common");
            case "notice":
                return ResManager.loadKDString("通知存款户", "MultiLang_17", "ebg-egf-common");
            case "vitual":
                return ResManager.loadKDString("虚拟户", "MultiLang_18", "ebg-egf-common");
            case "multilevel":
                return ResManager.loadKDString("多级现金池账户", "MultiLang_19", "ebg-egf-common");
            default:
                return "";
        }
    }


    /**
     * Takes the same codes and keys as getAccountType but returns a bridge holding the loaded
     * text, its key and its project; an unknown code returns null, so callers must check before
     * use.
     */
    public static MultiLangEnumBridge getMlAccountType(String item) {
        switch (item) {
            case "normal":
                // The stored description is text already loaded here, and the bridge passes it
                // back as the default when it reloads the same key.
                return new MultiLangEnumBridge(ResManager.loadKDString("普通类", "MultiLang_12", "ebg-egf-common"), "MultiLang_12", "ebg-egf-common");
            case "caizi":
                return new MultiLangEnumBridge(ResManager.loadKDString("财资类", "MultiLang_13", "ebg-egf-common"), "MultiLang_13", "ebg-egf-common");
            case "vcp":
                return new MultiLangEnumBridge(ResManager.loadKDString("虚拟现金池", "MultiLang_14", "ebg-egf-common"), "MultiLang_14", "ebg-egf-common");
            case "fixed":
                return new MultiLangEnumBridge(ResManager.loadKDString("定期户", "MultiLang_15", "ebg-egf-common"), "MultiLang_15", "ebg-egf-common");
            case "cash_pool":
                return new MultiLangEnumBridge(ResManager.loadKDString("实体现金池", "MultiLang_16", "ebg-egf-common"), "MultiLang_16", "ebg-egf-common");
            case "notice":
                return new MultiLangEnumBridge(ResManager.loadKDString("通知存款户", "MultiLang_17", "ebg-egf-common"), "MultiLang_17", "ebg-egf-common");
            case "vitual":
                return new MultiLangEnumBridge(ResManager.loadKDString("虚拟户", "MultiLang_18", "ebg-egf-common"), "MultiLang_18", "ebg-egf-common");
            case "multilevel":
                return new MultiLangEnumBridge(ResManager.loadKDString("多级现金池账户", "MultiLang_19", "ebg-egf-common"), "MultiLang_19", "ebg-egf-common");
            default:
                return null;
        }
    }


}
