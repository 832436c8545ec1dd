// Stand-in for Kingdee Cosmic's kd.bos.dataentity.OperateOption: options of an operation (none are used here).
package kd.bos.dataentity;

public class OperateOption {

    public static OperateOption create() {
        return new OperateOption();
    }
}
