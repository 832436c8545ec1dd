/*
 * Looks up a route for a bank version, business type and app through the repository singleton. It
 * hands the route back only when its status is "C" and its enable flag is "1". Every other outcome
 * is logged at info level and returns null rather than throwing, so callers must null-check the
 * result.
 */
package kd.ebg.egf.common.framework.service.codeless;

import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLessRoute;
import kd.ebg.egf.common.repository.codeless.CodeLessRouteRepository;

public class CodeLessRouteService {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CodeLessRouteService.class);

    private static CodeLessRouteService instance = new CodeLessRouteService();

    public static CodeLessRouteService getInstance() {
        return instance;
    }

    private CodeLessRouteRepository codeLessRepository = CodeLessRouteRepository.getInstance();

    public CodeLessRoute findByBankVersionIDAndBizType(String bankVersionID, String bizType, String app) {
        CodeLessRoute route = codeLessRepository.findByBankVersionIDAndBizType(bankVersionID, bizType, app);
        if (route == null) {
            logger.info("未配置该路由");
            return null;
        }
        return validStatus(route);
    }

    /**
     * Status is tested before the enable flag, so a route that fails both checks logs only the
     * first message.
     */
    private static CodeLessRoute validStatus(CodeLessRoute codeLess) {
        if(!"C".equals(codeLess.getStatus())){
            logger.info("当前方案未审核，请先到【银行接口路由管理列表】提交审核。");
            return null;
        }
        if(!"1".equals(codeLess.getEnable())){
            logger.info("当前方案已被禁用，请先到【银行接口路由管理列表】启用。");
            return null;
        }
        return codeLess;
    }

}
