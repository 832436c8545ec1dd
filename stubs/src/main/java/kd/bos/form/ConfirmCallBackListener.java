// Stand-in for Kingdee Cosmic's kd.bos.form.ConfirmCallBackListener: when the confirm box is answered,
// confirmCallBack of the plug-in (of this class) is called with this callback id.
package kd.bos.form;

import kd.bos.form.plugin.IFormPlugin;

public class ConfirmCallBackListener {

    private final String callBackId;
    private final String className;

    public ConfirmCallBackListener(String callBackId, IFormPlugin plugin) {
        this.callBackId = callBackId;
        this.className = plugin.getClass().getName();
    }

    public String getCallBackId() {
        return callBackId;
    }

    public String getClassName() {
        return className;
    }
}
