/*
 * Holds a single Curator client for the ZooKeeper servers named by the configUrl system property.
 * It offers calls to create, read, write, check and delete nodes, and distributed semaphores under
 * /semaphore/. getInstance returns null while configUrl is unset and builds the client once, using
 * double-checked locking on a volatile field. Failures are wrapped in a service exception that
 * carries the node path, with three exceptions: a missing node on read gives null, an existing
 * node on create is ignored, and a failed delete is logged and returns false.
 */
package kd.ebg.egf.common.zookeeper.cluster;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.framework.recipes.locks.InterProcessSemaphoreV2;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.zookeeper.KeeperException;

/**
 * zookeeper客户端（Curator），连接JVM参数configUrl指定的地址；未配置configUrl时getInstance返回null
 */
public class ClusterManager {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(ClusterManager.class);

    private static final String SEMAPHORE_ROOT = "/semaphore/";

    private static final int CONNECT_TIMEOUT_SECONDS = 15;

    /**
     * Volatile, so a thread that reads it outside the lock sees a fully built instance.
     */
    private static volatile ClusterManager instance;

    private final CuratorFramework client;

    private ClusterManager(String connectString) throws InterruptedException {
        // Retries use a 1000 ms base sleep that grows exponentially, for at most three attempts.
        client = CuratorFrameworkFactory.newClient(connectString, new ExponentialBackoffRetry(1000, 3));
        client.start();
        // A timeout is only logged; the instance is still built and returned with a client that is
        // not yet connected.
        if (!client.blockUntilConnected(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            logger.error("zookeeper连接超时：" + connectString);
        }
    }

    public static ClusterManager getInstance() {
        if (instance == null) {
            synchronized (ClusterManager.class) {
                // The property is read inside the lock on every attempt, so a configUrl set after
                // a null result is picked up by a later call.
                String configUrl = System.getProperty("configUrl");
                if (instance == null && StringUtils.isNotEmpty(configUrl)) {
                    try {
                        instance = new ClusterManager(configUrl);
                    } catch (InterruptedException e) {
                        // An interrupt during connection restores the interrupt flag and leaves
                        // instance null, so this caller gets null and a later call tries again.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        return instance;
    }

    public boolean isConnection() {
        // Reports the current connection state of the underlying ZooKeeper client.
        return client.getZookeeperClient().isConnected();
    }

    /**
     * 创建持久节点（含父节点），节点已存在时不做处理
     */
    public void createNode(String path) {
        try {
            // The existence check skips creation for an existing node. A NodeExistsException
            // thrown when another client creates the node between the check and the create is
            // caught and ignored.
            if (client.checkExists().forPath(path) == null) {
                // Missing parent nodes are created too, and the new node holds an empty byte
                // array.
                client.create().creatingParentsIfNeeded().forPath(path, new byte[0]);
            }
        } catch (KeeperException.NodeExistsException ignored) {
        } catch (Exception e) {
            throw failure(path, e);
        }
    }

    /**
     * 节点值，节点不存在时为null
     */
    public String getNodeValue(String path) {
        try {
            // Data is decoded as UTF-8, matching how setNodeValue encodes it.
            return new String(client.getData().forPath(path), StandardCharsets.UTF_8);
        } catch (KeeperException.NoNodeException e) {
            return null;
        } catch (Exception e) {
            throw failure(path, e);
        }
    }

    /**
     * 节点值设为当前时间戳（毫秒）
     */
    public void setNodeValue(String path) {
        // Stores the current epoch milliseconds as decimal text.
        setNodeValue(path, String.valueOf(System.currentTimeMillis()));
    }

    public void setNodeValue(String path, String value) {
        try {
            // Only writes to an existing node; for a missing node Curator throws NoNodeException,
            // which is wrapped like any other failure.
            client.setData().forPath(path, value.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw failure(path, e);
        }
    }

    public boolean deleteNode(String path) {
        try {
            // A plain delete, so a node that has children or does not exist fails; that failure is
            // logged and reported as false.
            client.delete().forPath(path);
            return true;
        } catch (Exception e) {
            logger.error("删除zookeeper节点失败：" + path, e);
            return false;
        }
    }

    public boolean isExistedNode(String path) {
        try {
            return client.checkExists().forPath(path) != null;
        } catch (Exception e) {
            throw failure(path, e);
        }
    }

    /**
     * 节点/semaphore/{key}上的分布式信号量，许可数为count
     */
    public InterProcessSemaphoreV2 getSemaphore(String key, int count) {
        // Each call builds a new semaphore object on the path; processes that pass the same key
        // compete for the same leases.
        return new InterProcessSemaphoreV2(client, SEMAPHORE_ROOT + key, count);
    }

    private RuntimeException failure(String path, Exception e) {
        // The message template is loaded through ResManager, and the path replaces %s.
        return EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("zookeeper节点操作失败：%s",
                "ClusterManager_0", "ebg-egf-common"), path), e);
    }
}
