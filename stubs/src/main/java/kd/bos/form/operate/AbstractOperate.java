// Stand-in for Kingdee Cosmic's kd.bos.form.operate.AbstractOperate: an operation of a form, by its key.
package kd.bos.form.operate;

public abstract class AbstractOperate {

    private final String operateKey;

    protected AbstractOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
