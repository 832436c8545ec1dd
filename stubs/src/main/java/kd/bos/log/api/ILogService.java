// Stand-in for Kingdee Cosmic's kd.bos.log.api.ILogService: the operation log service.
package kd.bos.log.api;

public interface ILogService {

    void addLog(AppLogInfo logInfo);
}
