// Stand-in for Kingdee Cosmic's kd.bos.form.CloseCallBack: when the child form closes, closedCallBack of the plug-in
// (of this class, in the parent form) is called with this action id and the data the child returned.
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

public class CloseCallBack {

    private final String className;
    private final String actionId;

    public CloseCallBack(IFormPlugin plugin, String actionId) {
        this.className = plugin.getClass().getName();
        this.actionId = actionId;
    }

    public String getClassName() {
        return className;
    }

    public String getActionId() {
        return actionId;
    }
}
