/*
 * Keeps one cluster-wide setting, the maximum thread count, in step between a form field and the
 * coordination node /egf/thread_max_num. When a new form is created, afterCreateNewData makes sure
 * the nodes exist, reads the stored value and shows it in the field. When the save operation runs,
 * beforeDoOperation copies the field into a one-entry map, and save writes each entry to the node
 * named after its key.
 */
package kd.ebg.egf.formplugin;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.zookeeper.cluster.ClusterManager;

public class EGFParamPlugin extends AbstractFormPlugin {
    public final static String SEMAPHORE_NODE = "/egf";

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);


        // The root node is created before the child path beneath it.
        ClusterManager.getInstance().createNode(SEMAPHORE_NODE);//创建信号量的根节点
        String nodePath = SEMAPHORE_NODE + "/thread_max_num";
        ClusterManager.getInstance().createNode(nodePath);//创建信号量节点
        String value = ClusterManager.getInstance().getNodeValue(nodePath);
        // An empty node value means nothing has been stored yet, so the field shows 100; a
        // non-numeric stored value makes Integer.valueOf throw.
        if(StringUtils.isEmpty(value)){
            value = "100";
        }
        this.getModel().setValue("thread_max_num", Integer.valueOf(value));

    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        FormOperate formOperate = (FormOperate) args.getSource();

        // Only the operation key btn_save triggers the write, and the operation itself is never
        // cancelled here.
        if (StringUtils.equals("btn_save", formOperate.getOperateKey())) {
            Integer value = (Integer) getModel().getValue("thread_max_num");
            Map<String, String> paramMap = new HashMap<>(1);
            paramMap.put("thread_max_num", String.valueOf(value));
            boolean result = save(paramMap);
            if (result) {
                this.getView().showSuccessNotification(ResManager.loadKDString("保存成功", "EGFParamPlugin_1", "ebg-egf-formplugin", new Object[0]));
            }
        }
    }


    /**
     * The loop writes each entry to /egf/<key>, and the method returns true in every case, so the
     * success notice always follows a save that does not throw.
     */
    private boolean save(Map<String, String> paramMap) {
        String nodePath = "";
        Set<Map.Entry<String, String>> entrySet = paramMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            nodePath = SEMAPHORE_NODE + "/" + entry.getKey();
            ClusterManager.getInstance().setNodeValue(nodePath, entry.getValue());
        }
        return true;
    }
}
