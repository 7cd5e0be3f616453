// Stand-in for the host platform (kd.bos): the view of a list form; its rows checked are those of its list control (billlistap).
package kd.bos.mvc.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.standin.FormView;

public class ListView extends FormView implements IListView {

    /** The key of the list control of a list form. */
    public static final String BILL_LIST_KEY = "billlistap";

    public ListView(FormShowParameter parameter) {
        super(parameter);
    }

    /** The entity whose rows the list shows. */
    public String getBillFormId() {
        FormShowParameter p = getFormShowParameter();
        if (p instanceof ListShowParameter && ((ListShowParameter) p).getBillFormId() != null) {
            return ((ListShowParameter) p).getBillFormId();
        }
        return p.getFormId();
    }

    @Override
    public ListSelectedRowCollection getSelectedRows() {
        Control list = getControl(BILL_LIST_KEY);
        return list instanceof BillList ? ((BillList) list).getSelectedRows() : new ListSelectedRowCollection();
    }
}
