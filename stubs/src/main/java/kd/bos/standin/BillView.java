// Stand-in for the host platform (kd.bos): the view of a bill form; a status set shows in the view log.
package kd.bos.standin;

import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.IBillView;
import kd.bos.form.FormShowParameter;

public class BillView extends FormView implements IBillView {

    public BillView(FormShowParameter parameter) {
        super(parameter);
    }

    @Override
    public void setBillStatus(BillOperationStatus status) {
        log("bill status", String.valueOf(status));
    }
}
