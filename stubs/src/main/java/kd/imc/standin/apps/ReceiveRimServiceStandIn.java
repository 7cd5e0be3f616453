// Stand-in for the outside bds service ReceiveRimService: the imaging application receiving expense bills (with their invoices, covers and attachments) and their deletion, keeping what was pushed in the shared "servers" state under "bds".
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.standin.InvoiceRecord;

/**
 * Keeps {@code servers.bds.expenses}: the last pushed content of each expense bill by expenseId
 * (with its receive time); a deletion removes the bill. Each answer is {errcode, description},
 * "0000" when done.
 */
public class ReceiveRimServiceStandIn {

    private final InvoiceRecord record;

    public ReceiveRimServiceStandIn(InvoiceRecord record) {
        this.record = record;
    }

    public Map<String, Object> saveExpenseInfo(Map<String, Object> expense) {
        String expenseId = expense == null ? "" : Apps.trim(String.valueOf(expense.getOrDefault("expenseId", "")));
        if (expenseId.isEmpty()) {
            return Apps.result("2001", "单据id不能为空");
        }
        JSONObject kept = new JSONObject(true);
        kept.putAll(expense);
        kept.put("receiveTime", InvoiceRecord.now());
        synchronized (record) {
            Apps.child(Apps.child(record.toJson(), "bds"), "expenses")
                    .put(expenseId, kept);
        }
        return Apps.result("0000", "影像单据已保存");
    }

    public Map<String, Object> deleteExpenseInfo(Map<String, Object> expense) {
        String expenseId = expense == null ? "" : Apps.trim(String.valueOf(expense.getOrDefault("expenseId", "")));
        if (expenseId.isEmpty()) {
            return Apps.result("2001", "单据id不能为空");
        }
        Object removed;
        synchronized (record) {
            removed = Apps.child(Apps.child(record.toJson(), "bds"), "expenses")
                    .remove(expenseId);
        }
        return removed == null ? Apps.result("0009", "影像系统中没有该单据") : Apps.result("0000", "影像单据已删除");
    }
}
