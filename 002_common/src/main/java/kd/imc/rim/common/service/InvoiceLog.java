package kd.imc.rim.common.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InputEntityConstant;

/**
 * The operation log of invoices (one row per invoice serial number) and of expense bills (one row
 * per bill), kept in rim_expense_log. Log types seen: save, delete, expense, deduct_authenticate,
 * transport_deduction, and free text for bills. A failure to write the log is only reported in
 * the system log, never to the caller.
 */
public class InvoiceLog {

    private static final Log LOGGER = LogFactory.getLog(InvoiceLog.class);

    /**
     * Writes one row. Its org is the current request's org, or 0 when there is no request context.
     */
    public static void insert(String logType, String serialNo, String content) {
        insert(logType, serialNo, content, null, null, null);
    }

    public static void insert(String logType, List<String> serialNos, String content) {
        // A null or empty list writes nothing.
        if (serialNos == null || serialNos.isEmpty()) {
            return;
        }
        List<DynamicObject> rows = new ArrayList<>(serialNos.size());
        // Duplicate serial numbers in the list give duplicate rows.
        for (String serialNo : serialNos) {
            rows.add(newInvoiceLog(logType, serialNo, content, null, null, null));
        }
        save(rows);
    }

    /**
     * One row per serial number, each with its own content.
     */
    public static void insert(String logType, Map<String, String> contentBySerialNo) {
        if (contentBySerialNo == null || contentBySerialNo.isEmpty()) {
            return;
        }
        List<DynamicObject> rows = new ArrayList<>(contentBySerialNo.size());
        // Map keys are unique, so each serial number gets exactly one row.
        for (Map.Entry<String, String> entry : contentBySerialNo.entrySet()) {
            rows.add(newInvoiceLog(logType, entry.getKey(), entry.getValue(), null, null, null));
        }
        save(rows);
    }

    /**
     * One row with the org of the invoice, the resource text (where the invoice came from) and
     * the collect type code.
     */
    public static void insert(String logType, String serialNo, String content, Long orgId, String resource,
            String collectType) {
        List<DynamicObject> rows = new ArrayList<>(1);
        rows.add(newInvoiceLog(logType, serialNo, content, orgId, resource, collectType));
        save(rows);
    }

    /**
     * One row for an expense bill.
     */
    public static void insertExpenseLog(String logType, String billId, String billNo, String content) {
        List<DynamicObject> rows = new ArrayList<>(1);
        // Bill rows carry no serial_no, org, resource or collect type.
        DynamicObject row = newLog(logType, content);
        row.set("bill_id", billId);
        row.set("bill_no", billNo);
        rows.add(row);
        save(rows);
    }

    private static DynamicObject newInvoiceLog(String logType, String serialNo, String content, Long orgId,
            String resource, String collectType) {
        DynamicObject row = newLog(logType, content);
        row.set("serial_no", serialNo);
        RequestContext context = RequestContext.get();
        // A given org other than 0 wins, else the request's org is used, else 0. For example,
        // orgId 0 with a request org of 100 stores 100.
        row.set("org", orgId != null && orgId != 0L ? orgId : (context == null ? 0L : context.getOrgId()));
        row.set("resource", resource);
        row.set("collect_type", collectType);
        return row;
    }

    private static DynamicObject newLog(String logType, String content) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(InputEntityConstant.EXPENSE_LOG);
        row.set("log_type", logType);
        row.set("content", content);
        RequestContext context = RequestContext.get();
        // Without a request context, creator and traceid stay unset.
        if (context != null) {
            row.set("creator", context.getUserId());
            row.set("traceid", context.getTraceId());
        }
        // The server clock is read as each row is built, so rows of one batch can differ slightly.
        row.set("create_time", new Date());
        return row;
    }

    private static void save(List<DynamicObject> rows) {
        if (rows.isEmpty()) {
            return;
        }
        // All rows go in a single save call. An exception is only logged, and the caller carries
        // on.
        try {
            SaveServiceHelper.save(rows.toArray(new DynamicObject[0]));
        } catch (Exception e) {
            LOGGER.error("invoice log not written: " + e.getMessage(), e);
        }
    }
}
