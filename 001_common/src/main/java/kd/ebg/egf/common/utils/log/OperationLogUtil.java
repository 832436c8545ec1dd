/*
 * Writes an entry to the platform application log through the ILogService obtained from
 * ServiceFactory, filling in description, operation name, business app id and business object id.
 * One overload takes those values directly; the other reads the object id and name from a
 * FormOperate.
 */
package kd.ebg.egf.common.utils.log;

import kd.bos.form.operate.FormOperate;
import kd.bos.log.api.AppLogInfo;
import kd.bos.log.api.ILogService;
import kd.bos.service.ServiceFactory;
import kd.ebg.egf.common.utils.string.StringUtils;

public class OperationLogUtil {

    public static void recordInvoke(String message, String appId, String objectId, String opName) {
        ILogService service = ServiceFactory.getService(ILogService.class);
        AppLogInfo appLogInfo = new AppLogInfo();
        appLogInfo.setOpDescription(message);
        appLogInfo.setOpName(opName);
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(objectId);
        service.addLog(appLogInfo);
    }

    public static void recordInvoke(String message, String appId, FormOperate formOperate) {
        String objectId = formOperate.getEntityId();
        String opName = formOperate.getOperateName().getLocaleValue();
        // The localized operation name can be empty, so the operation key is used as the name
        // instead.
        if (StringUtils.isEmpty(opName)) {
            opName = formOperate.getOperateKey();
        }
        ILogService service = ServiceFactory.getService(ILogService.class);
        AppLogInfo appLogInfo = new AppLogInfo();
        appLogInfo.setOpDescription(message);
        appLogInfo.setOpName(opName);
        appLogInfo.setBizAppID(appId);
        appLogInfo.setBizObjID(objectId);
        service.addLog(appLogInfo);
    }
}
