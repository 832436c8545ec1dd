/*
 * Blocks the "new" operation on a tree list when the focused tree node is a parent, showing a
 * localized tip and cancelling the operation. Any other operation, or "new" on a non-parent node,
 * continues after the base class handler.
 */
package kd.ebg.egf.formplugin.plugin.common;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.plugin.AbstractTreeListPlugin;
import kd.ebg.egf.common.utils.string.StringUtils;

public class CodeLessListCommonPlugin extends AbstractTreeListPlugin {
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        // Only the "new" operation key is checked, so other toolbar operations are never
        // intercepted here.
        if (StringUtils.equals("new", formOperate.getOperateKey())) {
            TreeView treeView = (TreeView) getView().getControl("treeview");
            Map<String, Object> focusNode = treeView.getTreeState().getFocusNode();
            // The focus node is read from the "treeview" control's tree state when the operation
            // fires, so it reflects whatever node the user last focused.
            Boolean isParent = (Boolean) focusNode.get("isParent");
            //父节点不允许新建无代码请求类型
            if (isParent) {
                getView().showTipNotification(ResManager.loadKDString("\u8bf7\u5728\u5de6\u4fa7\u9009\u62e9\u5bf9\u5e94\u94f6\u884c\u7248\u672c\u4e0b\u7684\u4e1a\u52a1\u7c7b\u578b\u3002", "CodeLessListCommonPlugin_0", "ebg-note-formplugin"));
                // Setting cancel stops the operation from running, and the return skips any later
                // handling in this method.
                args.setCancel(true);
                return;
            }
        }
    }
}
