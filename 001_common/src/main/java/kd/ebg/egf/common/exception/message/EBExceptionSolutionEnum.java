/*
 * Holds ordered, localized troubleshooting steps for an error category and renders them as one
 * text block, which EBExceptionMsgEnum appends after its tip. Each constant's first entry is a
 * heading line that shares one resource key across both constants.
 */
package kd.ebg.egf.common.exception.message;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum EBExceptionSolutionEnum {
    /**
     * CA证书相关问题的排查步骤
     */
    CA_CERT_SOLUTION("ca_cert_solution", Lists.newArrayList(
            new MultiLangEnumBridge("请检查如下信息：", "EBExceptionSolutionEnum_0", "ebg-egf-common")
            , new MultiLangEnumBridge("1、【查询与支付】-【业务端连接证书配置】的CA公钥证书是否准确，且保存成功；", "EBExceptionSolutionEnum_1", "ebg-egf-common")
            , new MultiLangEnumBridge("2、【银企互联】-【银企服务配置】的CA私钥证书和密码是否准确；",
            "EBExceptionSolutionEnum_2", "ebg-egf-common")
            , new MultiLangEnumBridge("3、【银企服务配置】和【业务端连接证书配置】的公私钥是否为同一对证书，且在证书有效期内。",
                    "EBExceptionSolutionEnum_3", "ebg-egf-common")
    )),

    TENANT_MATCH_SOLUTION("tenant_match_solution", Lists.newArrayList(
            new MultiLangEnumBridge("请检查如下信息：", "EBExceptionSolutionEnum_0", "ebg-egf-common")
            , new MultiLangEnumBridge("1、银企服务配置中，服务器地址是否为银企云的服务器地址；", "EBExceptionSolutionEnum_4", "ebg-egf-common")
            , new MultiLangEnumBridge("2、银企服务配置中，客户ID号是否为银企云的租户编号。", "EBExceptionSolutionEnum_5", "ebg-egf-common")
    ))

    ;
    private String name;
    /**
     * Order here is the display order, with the heading first.
     */
    private List<MultiLangEnumBridge> solutions;

    EBExceptionSolutionEnum(String name, List<MultiLangEnumBridge> solution) {
        this.name = name;
        this.solutions = solution;
    }

    public String getSolution() {
        StringBuilder sb = new StringBuilder();
        for (int i =0; i < solutions.size(); i++) {
            MultiLangEnumBridge solution = solutions.get(i);
            sb.append(solution.loadKDString());
            // Lines are joined with CRLF and nothing follows the last one, so
            // TENANT_MATCH_SOLUTION's three entries give two line breaks; an empty list would give
            // an empty string.
            if (i < solutions.size() - 1) {
                sb.append("\r\n");
            }
        }
        return sb.toString();
    }

}
