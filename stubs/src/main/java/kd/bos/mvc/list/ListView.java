// Stand-in for the host platform (kd.bos): the view of a list form; its rows checked are those of its list control (billlistap).
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.Control;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.FormView;
import kd.bos.standin.Query;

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

    /** A list opened with rows to select (ListShowParameter.setSelectedRows) shows them checked. */
    @Override
    public void show(DynamicObject row) {
        FormShowParameter p = getFormShowParameter();
        if (p instanceof ListShowParameter && ((ListShowParameter) p).getSelectedRows() != null) {
            select(BILL_LIST_KEY, ((ListShowParameter) p).getSelectedRows());
        }
        super.show(row);
    }

    @Override
    public ListSelectedRowCollection getSelectedRows() {
        Control list = getControl(BILL_LIST_KEY);
        return list instanceof BillList ? ((BillList) list).getSelectedRows() : new ListSelectedRowCollection();
    }

    /**
     * A click on the link cell of a field in a row of the list (the rows are those of the entity that
     * pass the list's filters, in the store's order): that row becomes the list's current row and the
     * list plug-ins hear it.
     */
    public void linkRow(String field, int row) {
        FormShowParameter parameter = getFormShowParameter();
        List<QFilter> filters = parameter instanceof ListShowParameter
                ? ((ListShowParameter) parameter).getListFilterParameter().getQFilters() : new ArrayList<>();
        List<DynamicObject> rows = Query.find(getBillFormId(), filters.toArray(new QFilter[0]));
        Control list = getControl(BILL_LIST_KEY);
        if (!(list instanceof BillList) || row < 0 || row >= rows.size()) {
            return;
        }
        ((BillList) list).setCurrentRow(rows.get(row).getPkValue());
        HyperLinkClickArgs args = new HyperLinkClickArgs(field);
        for (IFormPlugin p : new ArrayList<>(getPlugins())) {
            if (p instanceof AbstractListPlugin) {
                ((AbstractListPlugin) p).billListHyperLinkClick(args);
            }
        }
    }
}
