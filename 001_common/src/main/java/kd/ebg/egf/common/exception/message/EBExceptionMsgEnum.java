/*
 * Catalogs error messages for CA-certificate and tenant checks, each pairing a code with a
 * localized alias, a localized tip and a solution from EBExceptionSolutionEnum. getErrorMsg builds
 * the full text from the code, the tip's loadKDString and the solution's getSolution, so every
 * message draws on both enums.
 */
package kd.ebg.egf.common.exception.message;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum EBExceptionMsgEnum {

    /**
     * 00001租户CA证书不存在
     */
    CA_CERT_EMPTY("ebgcloud_kd_000001", "ca_cert_empty",
            new MultiLangEnumBridge("租户CA证书不存在", "EBExceptionMsgEnum_0", "ebg-egf-common"),
            new MultiLangEnumBridge("银企服务云客户认证信息（CA证书）不存在。", "EBExceptionMsgEnum_1", "ebg-egf-common"),
            EBExceptionSolutionEnum.CA_CERT_SOLUTION),
    /**
     * 00002租户CA证书已过期
     */
    CA_CERT_EXPIRED("ebgcloud_kd_000002", "ca_cert_expired",
            new MultiLangEnumBridge("租户CA证书过期", "EBExceptionMsgEnum_2", "ebg-egf-common"),
            new MultiLangEnumBridge("银企服务云客户认证信息（CA证书）已过期。", "EBExceptionMsgEnum_3", "ebg-egf-common"),
            EBExceptionSolutionEnum.CA_CERT_SOLUTION),
    /**
     * 00003业务请求签名验证不通过
     */
    CA_CERT_VERIFY_ERROR("ebgcloud_kd_000003", "ca_cert_expired",
            new MultiLangEnumBridge("业务请求验签未通过", "EBExceptionMsgEnum_4", "ebg-egf-common"),
            new MultiLangEnumBridge("验证签名未通过。", "EBExceptionMsgEnum_5", "ebg-egf-common"),
            EBExceptionSolutionEnum.CA_CERT_SOLUTION),

    /**
     * The tip text carries a %s placeholder for the tenant number, so build this message with
     * getErrorMsg(Object...) rather than the no-argument form.
     */
    TENANT_MATCH_ERROR("ebgcloud_kd_000004", "tenant_match_error",
            new MultiLangEnumBridge("请求客户ID号与当前银企云租户号不一致", "EBExceptionMsgEnum_8", "ebg-egf-common"),
            new MultiLangEnumBridge("请求客户ID号与当前银企云租户号[%s]不一致。", "EBExceptionMsgEnum_9", "ebg-egf-common"),
            EBExceptionSolutionEnum.TENANT_MATCH_SOLUTION)

    ;

    private String errorCode;
    private String errorName;
    private MultiLangEnumBridge alias;
    /**
     * Detail text placed after the code in getErrorMsg; alias is a separate short label that only
     * getAlias returns.
     */
    private MultiLangEnumBridge errorTip;
    private EBExceptionSolutionEnum solution;

    EBExceptionMsgEnum(String errorCode, String errorName, MultiLangEnumBridge alias, MultiLangEnumBridge errorTip,
                       EBExceptionSolutionEnum solution) {
        this.errorCode = errorCode;
        this.errorName = errorName;
        this.alias = alias;
        this.errorTip = errorTip;
        this.solution = solution;
    }

    public String getAlias() {
        return alias.loadKDString();
    }

    public String getErrorMsg() {
        StringBuilder sb = new StringBuilder();
        // The solution is appended directly after the tip with no separator, e.g.
        // "ebgcloud_kd_000001:" then the tip then the heading line, so the tip's closing full stop
        // is the only break before the steps.
        sb.append(errorCode).append(':').append(errorTip.loadKDString()).append(solution.getSolution());
        return sb.toString();
    }

    public String getErrorMsg(Object... objects) {
        StringBuilder sb = new StringBuilder();
        sb.append(errorCode).append(':').append(errorTip.loadKDString(objects)).append(solution.getSolution());
        return sb.toString();
    }


}
