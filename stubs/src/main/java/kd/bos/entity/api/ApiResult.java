// Stand-in for Kingdee Cosmic's kd.bos.entity.api.ApiResult: the answer of a micro-service call, a JSON bean with a
// message and the data.
package kd.bos.entity.api;

public class ApiResult {

    private String message;

    private Object data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
