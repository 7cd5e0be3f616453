/*
 * These tests run DeductInvoiceOperateService.asyncSaveDownInvoice by name through
 * TestDataFiles.printed against a per-test copy of the collect resource, then read the saved
 * entities back from that file. Before each test the static Store and ViewLog are reset, so no
 * rows or log entries carry over from an earlier test.
 */
package kd.imc.rim.common.invoice.check;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.TestDataFiles;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;

/**
 * UnCheckListCheckTask: invoices downloaded from the tax device are kept as unchecked
 * and handed to this task, which checks each with the invoice cloud stand-in: a confirmed one is
 * saved checked and leaves the unchecked list, another stays there with the answer and one more try
 * counted.
 */
class UnCheckListCheckTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        // Both are static, so one test's saved rows or view log would otherwise still be there
        // when the next test starts.
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aConfirmedInvoiceIsSavedCheckedAndAnUnknownOneStaysUnchecked() throws Exception {
        // The call writes its results back into the file, so each test works on its own copy in
        // the temp dir and the resource stays as it was.
        Path file = copy();
        // The two invoices differ only in number and amounts; the assertions below expect 00012345
        // to come back confirmed and 00099999 not.
        String invoices = "[" + invoice("00012345", "100.00", "13.00") + "," + invoice("00099999", "10.00", "1.30") + "]";
        // The last argument is the buyer tax number that both invoices carry in buyerTaxNo.
        printed(file, "call", DeductInvoiceOperateService.class.getName(), "asyncSaveDownInvoice",
                invoices, "200001", "100001", "91440300DEMO00001X");

        JSONObject entities = entities(file);
        JSONObject checked = row(entities.getJSONArray("rim_invoice"), "invoice_no", "00012345");
        assertEquals("1", checked.getString("check_status"));
        assertEquals("税盘", checked.getString("resource"));
        assertEquals("Pen", row(entities.getJSONArray("rim_inv_special"), "invoice_no", "00012345").getJSONArray("items").getJSONObject(0)
                .getString("goods_name"), "the lines come from the check");
        // Check status "2" for the unconfirmed invoice, against "1" for the confirmed one above.
        assertEquals("2", row(entities.getJSONArray("rim_invoice"), "invoice_no", "00099999").getString("check_status"));

        JSONArray unchecked = entities.getJSONArray("rim_invoice_uncheck");
        assertEquals(1, unchecked.size(), "the confirmed one left the list");
        JSONObject unknown = unchecked.getJSONObject(0);
        assertEquals("00099999", unknown.getString("invoice_no"));
        // Only the prefix of check_result is compared; the full row is printed if it fails.
        assertTrue(unknown.getString("check_result").startsWith("[0009]"), unknown.toJSONString());
        // One run means one try, so check_times goes from none to 1.
        assertEquals(1, unknown.getIntValue("check_times"));
    }

    /**
     * Values are pasted in without escaping, so no and amount must not contain quotes.
     */
    private static String invoice(String no, String amount, String tax) {
        return "{\"invoiceType\": \"4\", \"invoiceCode\": \"4403191130\", \"invoiceNo\": \"" + no + "\", \"invoiceDate\": \"2024-03-05\","
                + " \"invoiceAmount\": \"" + amount + "\", \"totalTaxAmount\": \"" + tax + "\", \"salerTaxNo\": \"91110000SELLER001X\","
                + " \"salerName\": \"Seller Co.\", \"buyerTaxNo\": \"91440300DEMO00001X\", \"invoiceStatus\": \"0\"}";
    }

    private Path copy() throws Exception {
        return TestDataFiles.copy(dir, "/collect/files.json");
    }
}
