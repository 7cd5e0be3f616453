// Stand-in for the host platform (kd.bos): what a list (or a list picker) is opened with.
package kd.bos.list;

import java.util.Arrays;

import kd.bos.form.FormShowParameter;

public class ListShowParameter extends FormShowParameter {

    private static final long serialVersionUID = 1L;

    private String billFormId;
    private boolean lookUp;
    private boolean multiSelect;
    private Object[] selectedRows;
    private ListFilterParameter listFilterParameter = new ListFilterParameter();

    public String getBillFormId() {
        return billFormId;
    }

    public void setBillFormId(String billFormId) {
        this.billFormId = billFormId;
    }

    public void setLookUp(boolean lookUp) {
        this.lookUp = lookUp;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /** The primary keys checked when the list opens. */
    public Object[] getSelectedRows() {
        return selectedRows;
    }

    public void setSelectedRows(Object[] selectedRows) {
        this.selectedRows = selectedRows;
    }

    public ListFilterParameter getListFilterParameter() {
        return listFilterParameter;
    }

    public void setListFilterParameter(ListFilterParameter listFilterParameter) {
        this.listFilterParameter = listFilterParameter;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder(super.describe());
        sb.append(" billFormId=").append(billFormId);
        if (lookUp) {
            sb.append(multiSelect ? " lookUp(multi)" : " lookUp");
        }
        if (!listFilterParameter.getQFilters().isEmpty()) {
            sb.append(" filters=").append(listFilterParameter);
        }
        if (selectedRows != null) {
            sb.append(" selected=").append(Arrays.toString(selectedRows));
        }
        return sb.toString();
    }
}
