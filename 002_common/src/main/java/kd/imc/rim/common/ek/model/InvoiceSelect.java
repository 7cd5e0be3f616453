package kd.imc.rim.common.ek.model;

import java.util.List;

/**
 * 功能描述：发票选取二开服务参数<br/>
 * The invoices a (pre-)selection was done or undone on, passed to the extension service.
 */
public class InvoiceSelect {

    /**
     * Serial numbers of the invoices.
     */
    private List<String> serialList;

    /**
     * "1" selected, "0" selection undone.
     */
    private String status;

    public List<String> getSerialList() {
        return serialList;
    }

    /**
     * The list is stored as given, not copied, so later changes by the caller show through here.
     */
    public void setSerialList(List<String> serialList) {
        this.serialList = serialList;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This class does not check the status text.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
