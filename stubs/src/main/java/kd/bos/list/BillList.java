// Stand-in for the host platform (kd.bos): the list control of a list form: the rows checked, refresh and clearing.
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.control.Control;

public class BillList extends Control {

    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    private ListSelectedRow currentRow;

    /** The row a person last clicked in the list (a link cell); null before any click. */
    public ListSelectedRow getCurrentSelectedRowInfo() {
        return currentRow;
    }

    /** Makes the row with this primary key the current row (what a click on one of its cells does). */
    public void setCurrentRow(Object primaryKey) {
        currentRow = primaryKey == null ? null : new ListSelectedRow(primaryKey);
    }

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

    /**
     * Only logs; the platform list fetches its rows again here.
     */
    public void refresh() {
        log("list", "refreshed");
    }
}
