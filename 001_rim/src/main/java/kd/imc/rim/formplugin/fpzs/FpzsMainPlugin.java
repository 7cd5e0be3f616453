package kd.imc.rim.formplugin.fpzs;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;

import kd.bos.form.container.Tab;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.rim.common.license.LicenseFormPlugin;
import kd.imc.rim.common.service.InvoiceAutoFillBillService;

/**
 * The invoice-collection assistant (rim_fpzs_main): keeps the opener's parameters for the page,
 * shows the tabs and operations the bill type may use and the invoices collected on the page, and
 * on OK fills the opening bill with the importable invoices and the page's attachments, hands them
 * back and closes.
 */
public class FpzsMainPlugin extends LicenseFormPlugin implements TabSelectListener {

    private static final String BTN_OK = "btnok";

    /** The tab pages; the invoice tab comes last because it shares its operation entry with the oversea tab. */
    private static final String[] TABS = {"tab_oversea", "tab_contract", "tab_attach", "tab_invoice"};

    @Override
    public void registerListener(EventObject e) {
        this.addClickListeners(BTN_OK);
        Tab tab = this.getControl("tabap");
        tab.addTabSelectListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        String billType = FpzsMainService.cacheCustomParam(this).getString("billType");
        for (String tab : TABS) {
            this.getView().setVisible(FpzsMainService.showOperateFpzs(this, billType, tab), tab);
        }
        FpzsMainService.updateInvoiceGrid(this, FpzsMainService.getInvoiceDataCache(this.getView().getPageId()));
    }

    @Override
    public void tabSelected(TabSelectEvent evt) {
        this.getPageCache().put("tabSelect", evt.getTabKey());
        String billType = (String) FpzsMainService.getCustomParam(this).get("billType");
        FpzsMainService.showOperateFpzs(this, billType, evt.getTabKey());
    }

    @Override
    public void click(EventObject evt) {
        String pageId = this.getView().getPageId();
        JSONArray invoices = new JSONArray();
        for (Object invoice : FpzsMainService.getInvoiceDataCache(pageId).values()) {
            if (!FpzsMainService.isFilter((JSONObject) invoice)) {
                invoices.add(invoice);
            }
        }
        JSONObject returnData = new JSONObject();
        returnData.put("invoiceData", invoices);
        returnData.put("attachData", FpzsMainService.getAttachDataCache(pageId));
        new InvoiceAutoFillBillService().autoFill(this.getView(), returnData);
        this.getView().returnDataToParent(returnData);
        this.getView().close();
    }
}
