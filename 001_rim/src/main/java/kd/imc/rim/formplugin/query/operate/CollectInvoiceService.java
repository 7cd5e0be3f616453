/*
 * Opens the rim_fpzs_main form as a modal for the collect_invoice type. It passes the current
 * view's custom parameters plus fixed source, page and bill-type keys and the request's org id.
 * When that modal closes, the billlistap list is cleared and reloaded.
 */
package kd.imc.rim.formplugin.query.operate;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;

public class CollectInvoiceService extends InvoiceOperateService {
    public CollectInvoiceService(String type, AbstractFormPlugin plugin) {
        this.type = type;
        this.plugin = plugin;
    }

    @Override
    public void operate() {
        Map<String, Object> customParams = plugin.getView().getFormShowParameter().getCustomParams();
        if ("collect_invoice".equals(type)) {
            FormShowParameter param = new FormShowParameter();
            // These puts go into the map taken from the current form's show parameter, overwriting
            // any keys of the same name, before it is handed to the new form.
            customParams.put("resource", "发票助手4");
            customParams.put("sourceSys", "fpzs");
            customParams.put("viewPage", "fpzs");
            customParams.put("entityId", "fpzs");
            customParams.put("billType", "personTicket");
            customParams.put("orgId", RequestContext.get().getOrgId());
            param.setCustomParams(customParams);
            param.getOpenStyle().setShowType(ShowType.Modal);
            param.setFormId("rim_fpzs_main");
            CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
            param.setCloseCallBack(closeCallBack);
            plugin.getView().showForm(param);
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // The return data is ignored, so the list refreshes however the modal was closed.
        BillList billlist = plugin.getControl("billlistap");
        billlist.clearSelection();
        billlist.refresh();
    }
}
