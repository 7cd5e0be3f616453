package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.imc.rim.TestDataFiles;

/**
 * The output (sales) side of J20, J21 and J23: download logs of the seller's own invoices, from the
 * invoice cloud (channel 2, in/out kind 2) and as the channel-5 sales increment (kind 5), are
 * staged with in/out 2 and handed on by InvoiceDownHelper.dealInvoice to the issuing application.
 */
class OutputDownloadTest {

    private static final String DEAL = "kd.imc.rim.common.invoice.download.InvoiceDownHelper";

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void clearQueues() {
        TestDataFiles.forgetCaches();
    }

    @Test
    void salesInvoicesAreDownloadedAndSentToTheIssuingApplication() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-output.json");
        assertEquals(0, HostExample.start(file.toString(), "task", InputDownCacheBatchNoTask.class.getName(),
                "then", "task", InputDownloadTask.class.getName(),
                "then", "call", DEAL, "dealInvoice", "[\"O1\",\"O2\",\"L5\"]"));
        JSONObject entities = TestDataFiles.entities(file);
        assertEquals("8", row(entities, "rim_down_log", 720001).getString("gov_status"));
        assertEquals(2, row(entities, "rim_down_log", 720001).getIntValue("total_num"));
        assertEquals(1, row(entities, "rim_down_log", 720002).getIntValue("total_num"));
        assertEquals("8", row(entities, "rim_down_log", 750005).getString("gov_status"));
        assertEquals(1, row(entities, "rim_down_log", 750005).getIntValue("total_num"));

        // only the invoices the two taxpayers issued are staged as output (2) and marked handed on
        JSONArray accounts = TestDataFiles.rows(entities, "rim_down_account");
        List<String> staged = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (!"O9".equals(account.getString("batch_no"))) {
                assertEquals("2", account.getString("data_type_tb"));
                assertEquals("1", account.getString("status"));
                staged.add(account.getString("batch_no") + ":" + account.getString("invoice_no"));
            }
        }
        staged.sort(null);
        assertEquals("[L5:25000011, O1:20000001, O1:20000002, O2:20000003]", staged.toString());
        JSONArray inputs = TestDataFiles.rows(entities, "rim_down_input");
        for (int i = 0; i < inputs.size(); i++) {
            JSONObject input = inputs.getJSONObject(i);
            assertEquals("2", input.getString("inout"));
            if (input.getLongValue("id") != 730101L) {
                assertEquals("1", input.getString("sync_status"));
                assertEquals(1, input.getIntValue("handle_num"));
            }
        }

        // the issuing application keeps each one under its seller, with the org of the log
        JSONArray sent = TestDataFiles.read(file).getJSONObject("servers").getJSONObject("sim").getJSONArray("invoices");
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject invoice = sent.getJSONObject(i);
            kept.add(invoice.getString("invoiceNo") + "@" + invoice.getString("salerTaxNo") + "/" + invoice.getLongValue("orgid"));
        }
        kept.sort(null);
        assertEquals("[20000001@91440300DEMO00001X/200001, 20000002@91440300DEMO00001X/200001, "
                + "20000003@91440300DEMO00001X/200001, 25000011@91440300LQCH00001E/250001]", kept.toString());
    }

    /** A staged sales invoice the issuing application refuses (no number) is given up after its fourth try. */
    @Test
    void aRefusedInvoiceIsGivenUpAfterThreeTries() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-output.json");
        assertEquals(0, HostExample.start(file.toString(), "call", DEAL, "dealInvoice", "[\"O9\"]"));
        JSONObject entities = TestDataFiles.entities(file);
        JSONObject input = row(entities, "rim_down_input", 730101);
        assertEquals(4, input.getIntValue("handle_num"));
        assertEquals("0", input.getString("sync_status"));
        assertEquals("5", row(entities, "rim_down_account", 730001).getString("status"));
        JSONObject sim = TestDataFiles.read(file).getJSONObject("servers").getJSONObject("sim");
        assertEquals(0, sim == null || sim.getJSONArray("invoices") == null ? 0 : sim.getJSONArray("invoices").size());
    }
}
