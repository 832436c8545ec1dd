// Stand-in for Kingdee Cosmic's kd.bos.mservice.ServiceInfoFactory: the service nodes of the cluster, which here is
// this one process (this host's address, the JVM start time).
package kd.bos.mservice;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import kd.bos.mservice.monitor.ServiceInfo;

public class ServiceInfoFactory {

    private static final ServiceInfoFactory INSTANCE = new ServiceInfoFactory();

    public static ServiceInfoFactory get() {
        return INSTANCE;
    }

    public List<ServiceInfo> getServiceList() {
        String ip;
        try {
            ip = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            ip = InetAddress.getLoopbackAddress().getHostAddress();
        }
        String startTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(
                Instant.ofEpochMilli(ManagementFactory.getRuntimeMXBean().getStartTime()).atZone(ZoneId.systemDefault()));
        return Collections.singletonList(new ServiceInfo(ip, startTime));
    }
}
