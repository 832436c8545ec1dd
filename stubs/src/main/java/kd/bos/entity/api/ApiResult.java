// Stand-in for Kingdee Cosmic's kd.bos.entity.api.ApiResult: the result of a service call, read from its JSON form.
package kd.bos.entity.api;

public class ApiResult {

    private Object data;
    private String message;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
