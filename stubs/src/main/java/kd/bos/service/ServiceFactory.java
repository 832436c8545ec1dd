// Stand-in for Kingdee Cosmic's kd.bos.service.ServiceFactory: platform services by interface. ILogService writes
// each operation log entry into the in-memory EntityStore as a "bos_log_operation" row.
package kd.bos.service;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.log.api.ILogService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Only ILogService is served, and any other interface throws IllegalArgumentException, while the
 * platform's factory serves many service interfaces.
 */
public class ServiceFactory {

    private static final ILogService LOG_SERVICE = info -> {
        DynamicObject log = BusinessDataServiceHelper.newDynamicObject("bos_log_operation");
        log.set("opname", info.getOpName());
        log.set("opdescription", info.getOpDescription());
        log.set("bizappid", info.getBizAppID());
        log.set("bizobjid", info.getBizObjID());
        log.set("opdate", new Date());
        log.set("userid", RequestContext.get() == null ? null : RequestContext.get().getUserId());
        SaveServiceHelper.save(new DynamicObject[]{log});
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == ILogService.class) {
            return (T) LOG_SERVICE;
        }
        throw new IllegalArgumentException("No such service in the stand-in: " + serviceClass.getName());
    }
}
