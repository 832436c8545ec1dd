// Stand-in for Kingdee Cosmic's kd.bos.bill.OperationStatus: the status a form is shown in (a new record, or a
// stored one being edited).
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT
}
