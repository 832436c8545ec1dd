/*
 * Supplies an identifier for this process: the local host address, an underscore and the process
 * id. It is built once when the class loads and then shared.
 */
package kd.ebg.egf.common.zookeeper.node;

import kd.ebg.egf.common.utils.net.NetUtil;

/**
 * 当前业务节点标识（本机IP_进程号），进程存活期间不变
 */
public class SingleNodeIDGetter {

    private static final SingleNodeIDGetter instance = new SingleNodeIDGetter();

    /**
     * Computed when the singleton is created, so an address change later in the process does not
     * alter it.
     */
    private final String nodeID = NetUtil.getLocalhostStr() + "_" + ProcessHandle.current().pid();

    public static SingleNodeIDGetter getInstance() {
        return instance;
    }

    public String nodeID() {
        return nodeID;
    }
}
