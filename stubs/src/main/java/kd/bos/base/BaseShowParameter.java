// Stand-in for Kingdee Cosmic's kd.bos.base.BaseShowParameter: the show parameter of a bill or base data form.
// The bill status is the status the form is shown in.
package kd.bos.base;

import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;

public class BaseShowParameter extends FormShowParameter {

    public OperationStatus getBillStatus() {
        return getStatus();
    }
}
