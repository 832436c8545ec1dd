/*
 * Runs an in-process ZooKeeper test server for the whole class and points the configUrl system
 * property at it. The test then checks that the egf_param form reads its thread limit from the
 * node /egf/thread_max_num and writes it back there when saved.
 */
package kd.ebg.egf.formplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import kd.bos.mvc.FormEngine;
import kd.bos.mvc.form.FormView;
import kd.ebg.egf.common.zookeeper.cluster.ClusterManager;

import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EGFParamPluginTest {

    private static TestingServer zookeeper;

    @BeforeAll
    static void startZookeeper() throws Exception {
        // Binds the server to the loopback address; the final true starts it at construction,
        // before its connect string is read.
        zookeeper = new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1,
                Map.of("clientPortAddress", "127.0.0.1"), "127.0.0.1"), true);
        // The connect string is set before any form opens and is cleared again after all tests.
        System.setProperty("configUrl", zookeeper.getConnectString());
    }

    @AfterAll
    static void stopZookeeper() throws Exception {
        // The property is cleared before the server closes, so later code in the same JVM does not
        // pick up the address of a stopped server.
        System.clearProperty("configUrl");
        zookeeper.close();
    }

    /** 100 while the node is empty; saving 50 writes the node, and the next open shows 50. */
    @Test
    void threadLimitIsShownAndSavedInZookeeper() {
        FormView view = FormEngine.openNew("egf_param", null);
        assertEquals(100, view.getModel().getValue("thread_max_num"));

        view.getModel().setValue("thread_max_num", 50);
        view.invokeOperation("btn_save");
        // The single notification "保存成功" (save succeeded) is the only message the save produces.
        assertEquals(List.of("保存成功"), view.getNotifications());
        // The node holds the string "50", while the reopened form gives back the integer 50.
        assertEquals("50", ClusterManager.getInstance().getNodeValue("/egf/thread_max_num"));
        assertEquals(50, FormEngine.openNew("egf_param", null).getModel().getValue("thread_max_num"));
    }
}
