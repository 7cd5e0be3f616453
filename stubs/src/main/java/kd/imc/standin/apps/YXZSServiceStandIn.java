// Stand-in for the outside bds service YXZSService: the imaging application's invoice sync for a scanned bill (syncInvoice), keeping each request in the shared "servers" state under "bds".
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.standin.InvoiceRecord;

/**
 * Appends each sync request {fscanBillNo, fbillId, fbillTypeCode, billNo, syncInvoice, orgId?}
 * with its time to {@code servers.bds.invoiceSyncs}. The answer is {errcode, description}, "0000"
 * when kept.
 */
public class YXZSServiceStandIn {

    private final InvoiceRecord record;

    public YXZSServiceStandIn(InvoiceRecord record) {
        this.record = record;
    }

    public Map<String, Object> syncInvoice(Map<String, Object> param) {
        JSONObject sync = new JSONObject(true);
        if (param != null) {
            sync.putAll(param);
        }
        if (Apps.trim(sync.getString("fscanBillNo")).isEmpty() || Apps.trim(sync.getString("fbillId")).isEmpty()) {
            return Apps.result("2001", "影像编码和单据id不能为空");
        }
        sync.put("receiveTime", InvoiceRecord.now());
        synchronized (record) {
            InvoiceRecord.array(Apps.child(record.toJson(), "bds"), "invoiceSyncs").add(sync);
        }
        return Apps.result("0000", "已同步");
    }
}
