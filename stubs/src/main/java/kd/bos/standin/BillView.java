// Stand-in for the host platform (kd.bos): the view of a bill form, with its status.
package kd.bos.standin;

import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.IBillView;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;

public class BillView extends FormView implements IBillView {

    private BillOperationStatus billStatus = BillOperationStatus.ADDNEW;

    public BillView(FormShowParameter parameter) {
        super(parameter);
    }

    /** A bill shown with an existing row opens for editing. */
    @Override
    public void show(DynamicObject row) {
        if (row != null) {
            billStatus = BillOperationStatus.EDIT;
        }
        super.show(row);
    }

    @Override
    public void setBillStatus(BillOperationStatus status) {
        this.billStatus = status;
        log("bill status", String.valueOf(status));
    }

    public BillOperationStatus getBillStatus() {
        return billStatus;
    }
}
