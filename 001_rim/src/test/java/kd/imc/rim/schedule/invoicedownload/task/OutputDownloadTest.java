package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.imc.rim.TestDataFiles;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * The output (sales) side of InputDownCacheBatchNoTask, InputDownloadTask and SynchPermitTask:
 * download logs of the seller's own invoices, from the invoice cloud (channel 2, in/out kind 2) and
 * as the channel-5 sales increment (kind 5), are staged with in/out 2 and handed on by
 * InvoiceDownHelper.dealInvoice to the issuing application.
 * The same on the tax-disk channel (1) and the digital channel (4, through InputDownloadByRpaClientTask);
 * the AisinoServer channel (3) neither applies for sales logs nor asks its platform for them.
 */
class OutputDownloadTest {

    /**
     * Called by name through the host's call step; its dealInvoice takes a JSON array of batch
     * numbers.
     */
    private static final String DEAL = "kd.imc.rim.common.invoice.download.InvoiceDownHelper";

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void clearQueues() {
        TestDataFiles.forgetCaches();
        // Also cleared before and after each test so a value left by one run cannot reach the
        // next.
        CacheHelper.remove("invoice_down_init_cache");
    }

    @Test
    void salesInvoicesAreDownloadedAndSentToTheIssuingApplication() throws Exception {
        // O1 and O2 come from the invoice cloud and L5 from the channel-5 increment; these three
        // batches are handed on.
        Path file = download("/download/down-output.json", InputDownloadTask.class, "[\"O1\",\"O2\",\"L5\"]");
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
            // O9 is the refused batch already staged in the data file; it is not part of this
            // download and is left aside.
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
            // 730101 is O9's input row, which is not handed on here, so its counters are not
            // checked.
            if (input.getLongValue("id") != 730101L) {
                assertEquals("1", input.getString("sync_status"));
                // One try each: every row in these batches is accepted on the first call.
                assertEquals(1, input.getIntValue("handle_num"));
            }
        }

        // the issuing application keeps each one under its seller, with the org of the log
        assertEquals("[20000001@91440300DEMO00001X/200001, 20000002@91440300DEMO00001X/200001, "
                + "20000003@91440300DEMO00001X/200001, 25000011@91440300LQCH00001E/250001]", sent(file).toString());
    }

    /** A staged sales invoice the issuing application refuses (no number) is given up after its fourth try. */
    @Test
    void aRefusedInvoiceIsGivenUpAfterThreeTries() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-output.json");
        TestDataFiles.handOn(file, "O9");
        JSONObject entities = TestDataFiles.entities(file);
        JSONObject input = row(entities, "rim_down_input", 730101);
        // After the hand-on the row records 4 tries and is still unsynced (0), and its staged
        // account row stays 5.
        assertEquals(4, input.getIntValue("handle_num"));
        assertEquals("0", input.getString("sync_status"));
        assertEquals("5", row(entities, "rim_down_account", 730001).getString("status"));
        JSONObject sim = TestDataFiles.read(file).getJSONObject("servers").getJSONObject("sim");
        // When nothing was sent, the sim server entry or its invoice list may be missing; both
        // count as zero.
        assertEquals(0, sim == null || sim.getJSONArray("invoices") == null ? 0 : sim.getJSONArray("invoices").size());
    }

    /** Channel 1 (tax disk): the plain push of the invoice cloud answers the seller's own invoices. */
    @Test
    void taxDiskSalesInvoicesAreDownloadedAndSentToTheIssuingApplication() throws Exception {
        Path file = download("/download/down-output-channels.json", InputDownloadTask.class, "[\"P1\"]");
        JSONObject entities = TestDataFiles.entities(file);
        assertEquals("8", row(entities, "rim_down_log", 760001).getString("gov_status"));
        assertEquals(2, row(entities, "rim_down_log", 760001).getIntValue("total_num"));
        assertEquals("[26000001, 26000002]", TestDataFiles.staged(entities, "P1", "data_type_tb", "2").toString());
        assertEquals("[26000001@91440300DISK00002B/200002, 26000002@91440300DISK00002B/200002]", sent(file).toString());
    }

    /** Channel 4 (digital): the e-tax account's encrypted push; sales logs apply for no invoice files. */
    @Test
    void digitalSalesInvoicesAreDownloadedPerAccountWithoutFiles() throws Exception {
        Path file = download("/download/down-output-channels.json", InputDownloadByRpaClientTask.class, "[\"P4\"]");
        JSONObject entities = TestDataFiles.entities(file);
        assertEquals("8", row(entities, "rim_down_log", 760004).getString("gov_status"));
        assertEquals(1, row(entities, "rim_down_log", 760004).getIntValue("total_num"));
        // Still three logs in total: unlike the purchase side, the sales log adds no file log.
        assertEquals(3, TestDataFiles.rows(entities, "rim_down_log").size());
        assertEquals("[26442000000050000001]", TestDataFiles.staged(entities, "P4", "data_type_tb", "2").toString());
        assertEquals("[26442000000050000001@91440300ETAX00005D/200005]", sent(file).toString());
    }

    /**
     * Channel 3 (AisinoServer): the apply makes only purchase logs (1) of a setting asking for both.
     */
    @Test
    void aisinoChannelAppliesForNoSalesDownloads() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-output-channels.json");
        assertEquals(0, HostExample.start(file.toString(), "task", InputDownCacheBatchNoTask.class.getName(),
                "then", "task", SynchPermitTask.class.getName()));
        JSONArray logs = TestDataFiles.rows(TestDataFiles.entities(file), "rim_down_log");
        Set<String> applied = new TreeSet<>();
        for (int i = 0; i < logs.size(); i++) {
            JSONObject log = logs.getJSONObject(i);
            // Integer division groups the data file's own logs: 760004 / 1000 = 760. Any other id
            // is a log that the apply added.
            if (log.getLongValue("id") / 1000 != 760L) {
                applied.add(log.getString("tax_no") + ":" + log.getString("inout"));
            }
        }
        // Only one log is applied, a purchase log (1) for DEMO00003X; channel 3 adds no sales log
        // (2).
        assertEquals("[91440300DEMO00003X:1]", applied.toString());
    }

    /**
     * The data file's logs queued (InputDownCacheBatchNoTask), downloaded by the task (InputDownloadTask
     * or InputDownloadByRpaClientTask) and the batches handed on to the issuing application, in one run
     * of the host example; the data file.
     */
    private Path download(String resource, Class<?> task, String batchNos) throws Exception {
        Path file = TestDataFiles.copy(dir, resource);
        // One host run: each "then" starts the next step in order, namely queue, download, then
        // dealInvoice on the given batches.
        assertEquals(0, HostExample.start(file.toString(), "task", InputDownCacheBatchNoTask.class.getName(),
                "then", "task", task.getName(), "then", "call", DEAL, "dealInvoice", batchNos));
        return file;
    }

    /** The sorted invoices the issuing application keeps: number@seller/org. */
    private static List<String> sent(Path file) throws Exception {
        // Throws if the issuing application received nothing, so use this only where invoices are
        // expected.
        JSONArray sent = TestDataFiles.read(file).getJSONObject("servers").getJSONObject("sim").getJSONArray("invoices");
        List<String> kept = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            JSONObject invoice = sent.getJSONObject(i);
            kept.add(invoice.getString("invoiceNo") + "@" + invoice.getString("salerTaxNo") + "/" + invoice.getLongValue("orgid"));
        }
        kept.sort(null);
        return kept;
    }
}
