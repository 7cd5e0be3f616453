// Stand-in for the host platform (kd.bos): the list control of a list form: the rows checked, refresh and clearing.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;

public class BillList extends Control {

    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    public ListSelectedRowCollection getSelectedRows() {
        ListSelectedRowCollection copy = new ListSelectedRowCollection();
        copy.addAll(selectedRows);
        return copy;
    }

    /** Checks the rows with these primary keys (what a person does by ticking them). */
    public void selectRows(Object[] primaryKeys) {
        selectedRows.clear();
        for (Object pk : primaryKeys) {
            selectedRows.add(new ListSelectedRow(pk));
        }
    }

    public void clearSelection() {
        selectedRows.clear();
        log("list", "selection cleared");
    }

    public void refresh() {
        log("list", "refreshed");
    }
}
