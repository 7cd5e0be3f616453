// Stand-in for the outside expense-claim services that ExpenseCallBackService calls as configured (rim_config callback_signfile(_), callback_unSignfile(_), callback_voucher): keeps each sign, unsign and voucher callback in the shared "servers" state under "callbacks".
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.standin.InvoiceRecord;

/**
 * Registered by {@link Apps#registerAll} under the app, module and service of each configured
 * callback ("app,module,service,method"); the configured method must be one of these three.
 * Each call appends {service, method, param, time} to {@code servers.callbacks}.
 */
public class ExpenseCallbackServiceStandIn {

    private final InvoiceRecord record;

    private final String service;

    public ExpenseCallbackServiceStandIn(InvoiceRecord record, String service) {
        this.record = record;
        this.service = service;
    }

    /** Invoices signed for: {serialNo: [serial numbers]}. */
    public void signInvoice(Map<String, Object> param) {
        keep("signInvoice", param);
    }

    /** Invoices no longer signed for: {serialNo: [serial numbers]}. */
    public void unSignInvoice(Map<String, Object> param) {
        keep("unSignInvoice", param);
    }

    /** Voucher data of an expense bill, as the caller gives it. */
    public void saveVoucher(Map<String, Object> param) {
        keep("saveVoucher", param);
    }

    private void keep(String method, Map<String, Object> param) {
        JSONObject call = new JSONObject(true);
        call.put("service", service);
        call.put("method", method);
        call.put("param", param == null ? new JSONObject() : JSONObject.parseObject(JSONObject.toJSONString(param)));
        call.put("time", InvoiceRecord.now());
        synchronized (record) {
            InvoiceRecord.array(record.toJson(), "callbacks").add(call);
        }
    }
}
