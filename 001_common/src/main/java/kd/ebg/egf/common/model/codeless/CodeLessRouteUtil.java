/*
 * Looks up a codeless route for a bank version, business type and app, and tells whether a route
 * was found. A null result from the lookup means no codeless route is used.
 */
package kd.ebg.egf.common.model.codeless;

import kd.ebg.egf.common.framework.service.codeless.CodeLessRouteService;

public class CodeLessRouteUtil {
    //根据银行版本和业务类型获取路由
    public static CodeLessRoute getCodelessRoute(String bankVersionID,String bizType,String app){
        CodeLessRouteService codeLessRouteService = CodeLessRouteService.getInstance();
        CodeLessRoute codeLessRoute = codeLessRouteService.findByBankVersionIDAndBizType(bankVersionID,bizType,app);
        return codeLessRoute;
    }
    //判断是否需要路由
    public static boolean isCodelessRoute(CodeLessRoute codeLessRoute){
        //不需要使用codeless路由
        if(codeLessRoute == null) {
            return false;
        }else {
            return true;
        }
    }

}
