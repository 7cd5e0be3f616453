/*
 * Runs the collect-sign form with a signArray parameter of two grouped rows, selects rows of
 * sign_list and clicks submit. It then reads the rewritten data file to check the sign state of
 * the invoice rows and the callbacks recorded under servers. A fresh copy of the sign data set is
 * made before each test, after the Store, the view log and the open forms are cleared, so both
 * tests start from the same unsigned invoices.
 */
package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.read;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** Signing for collected invoices from the sign list and calling the business system back. */
class InvoiceCollectSignPluginTest {

    private static final String FORM = "rim_collect_sign";
    private static final String PLUGIN = InvoiceCollectSignPlugin.class.getName();
    /**
     * Two list rows, each one type-4 invoice with its own serial; SN-0001 and SN-0002 must reach
     * the callback as an array and the parent as "SN-0001,SN-0002".
     */
    private static final String SIGN_ARRAY = "signArray=["
            + "{\"invoiceType\":\"4\",\"invoiceTypeName\":\"增值税专用发票\",\"invoiceCount\":\"1\",\"invoiceTotalAmount\":\"113.00\",\"serialNos\":\"SN-0001\"},"
            + "{\"invoiceType\":\"4\",\"invoiceTypeName\":\"增值税专用发票\",\"invoiceCount\":\"1\",\"invoiceTotalAmount\":\"226.00\",\"serialNos\":\"SN-0002\"}]";

    @TempDir
    Path dir;

    /**
     * Set anew in reset before every test; the run writes its results back into this file, which
     * read then parses.
     */
    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        file = copy(dir, "/collect/sign.json");
    }

    /** Both selected rows are signed (main and detail rows), the callback gets both serials, the parent gets them back. */
    @Test
    void signsTheInvoicesOfTheSelectedRowsAndCallsTheBusinessSystemBack() throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, SIGN_ARRAY, "show",
                "select:sign_list=0,1", "click:submitbutton"));

        JSONObject written = read(file);
        // Signing must reach both the main invoice rows and the detail rows, so original_state 1
        // is checked on every row of both entities.
        for (String entity : new String[] {"rim_invoice", "rim_inv_special"}) {
            for (Object row : written.getJSONObject("entities").getJSONArray(entity)) {
                assertEquals("1", ((JSONObject) row).getString("original_state"), entity);
            }
        }
        // A single callback is expected for both rows, so the two serials travel together in one
        // signInvoice call.
        JSONArray callbacks = written.getJSONObject("servers").getJSONArray("callbacks");
        assertEquals(1, callbacks.size());
        assertEquals("signInvoice", callbacks.getJSONObject(0).getString("method"));
        assertEquals(JSON.parseArray("[\"SN-0001\",\"SN-0002\"]"),
                callbacks.getJSONObject(0).getJSONObject("param").getJSONArray("serialNo"));
        // The count of row 1 is shown with the unit 份 appended, as "1份".
        assertTrue(ViewLog.entries().contains("[" + FORM + "] value: sign_list[1].invoicecount = 1份"));
        assertTrue(ViewLog.entries().contains("[" + FORM + "] returned to parent: {\"result\":true,\"serialNos\":\"SN-0001,SN-0002\"}"));
    }

    /** The mistake the plug-in checks: submitting with no row selected signs nothing and calls nobody. */
    @Test
    void submittingWithoutASelectedRowSignsNothing() throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, SIGN_ARRAY, "show", "click:submitbutton"));

        JSONObject written = read(file);
        for (Object row : written.getJSONObject("entities").getJSONArray("rim_invoice")) {
            assertEquals("0", ((JSONObject) row).getString("original_state"));
        }
        // With nobody called, the callbacks array may be absent or empty; either case passes.
        assertTrue(written.getJSONObject("servers").getJSONArray("callbacks") == null
                || written.getJSONObject("servers").getJSONArray("callbacks").isEmpty());
        assertTrue(ViewLog.entries().stream().anyMatch(e -> e.contains("请至少选择一条数据!")));
        assertTrue(ViewLog.entries().stream().noneMatch(e -> e.contains("returned to parent")));
    }
}
