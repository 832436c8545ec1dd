/*
 * Shows the list's "tblnew" and "tbldel" buttons only when the current tenant id is in
 * TENANT_LIST, and hides them for every other tenant once data is bound.
 */
package kd.ebg.egf.formplugin.plugin.common;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.list.plugin.AbstractTreeListPlugin;

/**
 * 仅指定租户下显示新增、删除按钮
 */
public class EBSITListPlugin extends AbstractTreeListPlugin {

    /**
     * Matched with List.contains, so a tenant id must equal an entry exactly.
     */
    public static List<String> TENANT_LIST = Arrays.asList("tenant_feature_sit_fi_test", "tenant_devfi_dev");

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        String tenantID = RequestContext.get().getTenantId();
        boolean visible = TENANT_LIST.contains(tenantID);
        getView().setVisible(visible, "tblnew", "tbldel");
    }
}
