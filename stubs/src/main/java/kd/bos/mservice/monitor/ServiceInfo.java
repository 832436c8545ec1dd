// Stand-in for Kingdee Cosmic's kd.bos.mservice.monitor.ServiceInfo: a running service node, its address and start
// time (yyyy-MM-dd HH:mm:ss).
package kd.bos.mservice.monitor;

public class ServiceInfo {

    private final String ip;
    private final String startTime;

    public ServiceInfo(String ip, String startTime) {
        this.ip = ip;
        this.startTime = startTime;
    }

    public String getIp() {
        return ip;
    }

    public String getStartTime() {
        return startTime;
    }
}
