/*
 * Fetches a configured interface record by bank version and interface code, optionally narrowed by
 * business type and app, through a repository singleton. It then gates the record on status "C"
 * and enable flag "1". Most lookups throw a localized service exception when the record is missing
 * or fails either check, so any returned value has passed both checks. The
 * getCodeLessByBankVersionIDAndInterfaceCodeNull variant instead returns null when nothing is
 * found or the record is disabled, but still throws when the status is not "C". getResponseResult
 * passes straight through to the repository.
 */
package kd.ebg.egf.common.framework.service.codeless;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.codeless.CodeLess;
import kd.ebg.egf.common.model.codeless.CodeLessRespResultParam;
import kd.ebg.egf.common.repository.codeless.CodeLessRepository;

public class CodeLessService {

    private static CodeLessService instance = new CodeLessService();

    public static CodeLessService getInstance() {
        return instance;
    }

    private CodeLessRepository codeLessRepository = CodeLessRepository.getInstance();
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(CodeLessService.class);

    /**
     * A missing record throws with resource key CodeLessService_0 instead of returning null; the
     * same pattern holds for the other throwing lookups below.
     */
    public CodeLess getCodeLessByBankVersionIDAndInterfaceCode(String bankVersionID, String interfaceCode) {

        CodeLess codeLess = codeLessRepository.findByBankVersionIDAndInterfaceCode(bankVersionID, interfaceCode);
        if (codeLess == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("该接口不存在", "CodeLessService_0", "ebg-note-common"));
        }
        return validStatus(codeLess);

    }

    public CodeLess getCodeLessByBankVersionIDAndInterfaceCode(String bankVersionID, String bizType, String interfaceCode) {
        CodeLess codeLess = codeLessRepository.findByBankVersionIDAndInterfaceCode(bankVersionID, bizType, interfaceCode);
        if (codeLess == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("该接口不存在", "CodeLessService_0", "ebg-note-common"));
        }
        return validStatus(codeLess);
    }

    /**
     * Status is tested first, so a record that fails both checks reports only the review message
     * (CodeLessService_1), never the disabled one (CodeLessService_2).
     */
    private static CodeLess validStatus(CodeLess codeLess) {

        if(!"C".equals(codeLess.getStatus())){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("当前方案未审核，请先到【银行接口管理列表】提交审核","CodeLessService_1", "ebg-note-common"));
        }
        if(!"1".equals(codeLess.getEnable())){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("当前方案已被禁用，请先到【银行接口管理列表】启用","CodeLessService_2", "ebg-note-common"));
        }
        return codeLess;

    }

    /**
     * Returns whatever the repository yields for the parameter object and app, with no null check
     * and no status or enable gate.
     */
    public String getResponseResult(CodeLessRespResultParam param, String app){

        return codeLessRepository.findLogicByBankVersionIDAndInterfaceCode(param, app);

    }

    public CodeLess getCodeLessByBankVersionIDAndInterfaceCodeAndApp(String bankVersionID, String interfaceCode, String app) {

        CodeLess codeLess = codeLessRepository.findByBankVersionIDAndInterfaceCodeAndApp(bankVersionID, interfaceCode, app);
        if (codeLess == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("该接口不存在", "CodeLessService_0", "ebg-note-common"));
        }
        return validStatus(codeLess);

    }

    public CodeLess getCodeLessByBankVersionIDAndInterfaceCodeAndApp(String bankVersionID, String bizType, String interfaceCode, String app) {
        CodeLess codeLess = codeLessRepository.findByBankVersionIDAndInterfaceCodeAndApp(bankVersionID, bizType, interfaceCode, app);
        if (codeLess == null) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("该接口不存在", "CodeLessService_0", "ebg-note-common"));
        }
        return validStatus(codeLess);
    }

    /**
     * Uses the same four-key repository query as the lookup above, but a missing record yields
     * null here instead of an exception.
     */
    public CodeLess getCodeLessByBankVersionIDAndInterfaceCodeNull(String bankVersionID, String bizType, String interfaceCode, String app) {
        CodeLess codeLess = codeLessRepository.findByBankVersionIDAndInterfaceCodeAndApp(bankVersionID, bizType, interfaceCode, app);
        if (codeLess == null) {
            return null;
        }

        return validStatusNULL(codeLess);
    }

    /**
     * A status mismatch still throws, as in validStatus, but a disabled record returns null, so a
     * null result cannot tell "not found" apart from "disabled".
     */
    private static CodeLess validStatusNULL(CodeLess codeLess) {

        if(!"C".equals(codeLess.getStatus())){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("当前方案未审核，请先到【银行接口管理列表】提交审核","CodeLessService_1", "ebg-note-common"));
        }
        if(!"1".equals(codeLess.getEnable())){
            return null;
        }
        return codeLess;

    }


}
