// Stand-in for Kingdee Cosmic's kd.bos.form.events.MessageBoxClosedEvent: a confirm box was answered ("Yes"/"No").
package kd.bos.form.events;

import java.util.EventObject;

public class MessageBoxClosedEvent extends EventObject {

    private final String callBackId;
    private final String resultValue;

    public MessageBoxClosedEvent(Object source, String callBackId, String resultValue) {
        super(source);
        this.callBackId = callBackId;
        this.resultValue = resultValue;
    }

    public String getCallBackId() {
        return callBackId;
    }

    public String getResultValue() {
        return resultValue;
    }
}
