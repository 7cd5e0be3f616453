// Stand-in for the host platform (kd.bos): the status a bill form is in.
package kd.bos.bill;

public enum BillOperationStatus {
    EDIT
}
