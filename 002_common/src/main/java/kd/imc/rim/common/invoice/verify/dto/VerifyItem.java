/*
 * A verification result entry that also carries query filters and an untyped extra parameter;
 * BuyerNameItemService reads that parameter as a map of dates.
 */
package kd.imc.rim.common.invoice.verify.dto;

import java.util.ArrayList;
import java.util.List;

public class VerifyItem extends VerifyResultDto{

    /**
     * Starts empty, and addFilter appends to whatever list was last set.
     */
    private List<VerifyQFilter> filterList = new ArrayList<>(4);
    private Object extParam;

    public VerifyItem(){}

    public VerifyItem(String key, String resultLevel){
        super(key, resultLevel);
    }

    public List<VerifyQFilter> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<VerifyQFilter> filterList) {
        this.filterList = filterList;
    }

    public void addFilter(VerifyQFilter filter){
        filterList.add(filter);
    }

    public Object getExtParam() {
        return extParam;
    }

    public void setExtParam(Object extParam) {
        this.extParam = extParam;
    }
}
