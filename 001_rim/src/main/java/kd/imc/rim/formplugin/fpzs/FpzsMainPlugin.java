package kd.imc.rim.formplugin.fpzs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.container.Tab;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.events.ClientCallBackEvent;
import kd.bos.form.events.CustomEventArgs;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.invoice.collector.ScannerService;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionCheckTask;
import kd.imc.rim.common.license.LicenseFormPlugin;
import kd.imc.rim.common.service.InvoiceAutoFillBillService;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * The invoice-collection assistant (rim_fpzs_main): keeps the opener's parameters for the page,
 * shows the tabs and operations the bill type may use and the invoices collected on the page (files
 * uploaded on it go to recognition, and the grid shows the results once they are in), and on OK
 * fills the opening bill with the importable invoices and the page's attachments, hands them back
 * and closes.
 */
public class FpzsMainPlugin extends LicenseFormPlugin implements TabSelectListener {

    private static final String BTN_OK = "btnok";

    private static final String UPLOAD = "custom_upload";

    /** The client callback that looks for the recognition results of the files uploaded. */
    private static final String REFRESH = "refresh";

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
        // cacheCustomParam keeps the opener's parameters for the page, and later events read them
        // back with getCustomParam.
        String billType = FpzsMainService.cacheCustomParam(this).getString("billType");
        // The tabs are handled in TABS order, so the invoice tab's call is the last one to set the
        // operation entry it shares with the oversea tab.
        for (String tab : TABS) {
            this.getView().setVisible(FpzsMainService.showOperateFpzs(this, billType, tab), tab);
        }
        // The grid starts from what the page's invoice cache already holds.
        FpzsMainService.updateInvoiceGrid(this, FpzsMainService.getInvoiceDataCache(this.getView().getPageId()));
    }

    @Override
    public void tabSelected(TabSelectEvent evt) {
        // The selected tab stays in the page cache under "tabSelect".
        this.getPageCache().put("tabSelect", evt.getTabKey());
        String billType = (String) FpzsMainService.getCustomParam(this).get("billType");
        // The result is not used here: only the tab's operations are switched, and visibility is
        // set only when the page is created.
        FpzsMainService.showOperateFpzs(this, billType, evt.getTabKey());
    }

    @Override
    public void click(EventObject evt) {
        String pageId = this.getView().getPageId();
        JSONArray invoices = new JSONArray();
        for (Object invoice : FpzsMainService.getInvoiceDataCache(pageId).values()) {
            // Invoices that isFilter marks are left out of both the fill and the returned data.
            if (!FpzsMainService.isFilter((JSONObject) invoice)) {
                invoices.add(invoice);
            }
        }
        JSONObject returnData = new JSONObject();
        returnData.put("invoiceData", invoices);
        returnData.put("attachData", FpzsMainService.getAttachDataCache(pageId));
        // The bill is filled before the data goes back and the view closes, while the view is
        // still open.
        new InvoiceAutoFillBillService().autoFill(this.getView(), returnData);
        this.getView().returnDataToParent(returnData);
        this.getView().close();
    }

    /** Files uploaded through the upload control: each goes to recognition for this page. */
    @Override
    public void customEvent(CustomEventArgs e) {
        // Both the control key and the event name must match; other custom events are ignored.
        if (!UPLOAD.equals(((Control) e.getSource()).getKey()) || !"upload".equals(e.getEventName())) {
            return;
        }
        String pageId = this.getView().getPageId();
        Map<String, Object> customParam = FpzsMainService.getCustomParam(this);
        JSONArray files = JSON.parseObject(e.getEventArgs()).getJSONArray("fileArray");
        for (int i = 0; i < files.size(); i++) {
            JSONObject file = files.getJSONObject(i);
            // The business params are fetched for each file, and each file's set gets that file's
            // own upload index.
            JSONObject businessParam = FpzsMainService.getBusinessParam(pageId, CollectTypeEnum.PC_UPLOAD.getCode());
            businessParam.put("uploadIndex", ScannerService.getUploadIndex(file));
            ScannerService.recognitionInvoice("fpzs", pageId, file.getString("url"), file.getString("name"), businessParam, customParam);
        }
        // The first check comes after 1000 ms; clientCallBack keeps checking every 1000 ms while
        // any file is waiting.
        this.getView().addClientCallBack(REFRESH, 1000);
    }

    /** Once no upload waits for recognition, the grid shows the invoices and the failures are told. */
    @Override
    public void clientCallBack(ClientCallBackEvent e) {
        String pageId = this.getView().getPageId();
        // No cached file states for the page means there is nothing to report.
        JSONObject files = RecognitionCheckTask.queryCacheFile(pageId);
        if (!REFRESH.equals(e.getName()) || files == null) {
            return;
        }
        // While any file still waits, nothing is shown yet, so the grid and the failures appear
        // only once, when all files are done.
        if (files.containsValue(RecognitionCheckTask.waiting)) {
            this.getView().addClientCallBack(REFRESH, 1000);
            return;
        }
        // The grid is redrawn only when the entry pageId + "refresh" is present, and the entry is
        // removed first so a later callback does not redraw again.
        if (CacheHelper.get(pageId + REFRESH) != null) {
            CacheHelper.remove(pageId + REFRESH);
            FpzsMainService.updateInvoiceGrid(this, FpzsMainService.getInvoiceDataCache(pageId));
        }
        JSONObject causes = RecognitionCheckTask.queryCacheCause(pageId);
        for (Map.Entry<String, Object> file : files.entrySet()) {
            // Only failed files with a recorded cause get a notification, one for each file.
            if (RecognitionCheckTask.fail.equals(file.getValue()) && causes != null && causes.get(file.getKey()) != null) {
                this.getView().showErrorNotification(causes.getString(file.getKey()));
            }
        }
        // The file states are cleared so the next upload round starts empty and failures are not
        // shown twice.
        RecognitionCheckTask.clearCacheFile(pageId);
    }
}
