// Stand-in for the outside sim service InvoiceAddServiceImpl: the sales-invoice application's addInvoice, keeping the output invoices pushed to it in the shared "servers" state under "sim".
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.standin.InvoiceRecord;

/**
 * Keeps {@code servers.sim.invoices}: one entry per (salerTaxNo, invoiceCode, invoiceNo), a later
 * push of the same invoice replacing it. Answers a JSON string {errorCode, errorMsg}, "0000" when
 * kept.
 */
public class InvoiceAddServiceImplStandIn {

    private final InvoiceRecord record;

    public InvoiceAddServiceImplStandIn(InvoiceRecord record) {
        this.record = record;
    }

    public String addInvoice(Map<String, Object> param) {
        JSONObject invoice = new JSONObject(true);
        if (param != null) {
            invoice.putAll(param);
        }
        String invoiceNo = Apps.trim(invoice.getString("invoiceNo"));
        String salerTaxNo = Apps.trim(invoice.getString("salerTaxNo"));
        if (invoiceNo.isEmpty() || salerTaxNo.isEmpty()) {
            return answer("2001", "发票号码和销方税号不能为空");
        }
        String invoiceCode = Apps.trim(invoice.getString("invoiceCode"));
        invoice.put("receiveTime", InvoiceRecord.now());
        synchronized (record) {
            JSONArray invoices = InvoiceRecord.array(Apps.child(record.toJson(), "sim"), "invoices");
            for (int i = 0; i < invoices.size(); i++) {
                JSONObject kept = invoices.getJSONObject(i);
                if (invoiceNo.equals(kept.getString("invoiceNo")) && salerTaxNo.equals(kept.getString("salerTaxNo"))
                        && invoiceCode.equals(Apps.trim(kept.getString("invoiceCode")))) {
                    invoices.set(i, invoice);
                    return answer("0000", "发票已更新");
                }
            }
            invoices.add(invoice);
        }
        return answer("0000", "发票已保存");
    }

    private static String answer(String errorCode, String errorMsg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", errorCode);
        answer.put("errorMsg", errorMsg);
        return answer.toJSONString();
    }
}
