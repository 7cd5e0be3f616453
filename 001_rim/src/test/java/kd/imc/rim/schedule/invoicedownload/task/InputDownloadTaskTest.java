package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.imc.rim.TestDataFiles;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * InputDownCacheBatchNoTask queues the pending download logs; InputDownloadTask
 * downloads the queued non-RPA ones from the invoice cloud (channel 2) or the tax platform
 * (channel 3) into the staging entities.
 */
class InputDownloadTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void clearQueues() {
        // Runs before and after each test so the queues start and end empty.
        TestDataFiles.forgetCaches();
    }

    @Test
    void queuedLogsOfTheInvoiceCloudAreDownloadedIntoStaging() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channel2.json");
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class);
        // the digital-channel (4) log goes to the RPA queue, the others pending and recent to the cloud queue
        assertEquals("[700006]", CacheHelper.get("invoice_full_down_rpa_cache"));
        JSONArray queued = JSON.parseArray(CacheHelper.get("invoice_full_down_cache"));
        assertEquals(3, queued.size());
        // containsAll with the size of 3 requires exactly these three ids.
        assertTrue(queued.containsAll(JSON.parseArray("[700001,700002,700003]")));

        TestDataFiles.runTasks(file, InputDownloadTask.class);
        JSONObject entities = TestDataFiles.entities(file);
        // The download task removes its queue key, so a later run does not download the same logs
        // again.
        assertNull(CacheHelper.get("invoice_full_down_cache"));

        JSONObject november = row(entities, "rim_down_log", 700001);
        assertEquals("8", november.getString("gov_status"));
        assertEquals(2, november.getIntValue("total_num"));
        assertEquals(1, row(entities, "rim_down_log", 700002).getIntValue("total_num"));
        // a task number the cloud does not know: the code's own "check the task number" branch
        JSONObject unknown = row(entities, "rim_down_log", 700003);
        // An unknown task number ends at 7 with error code 14, unlike a platform refusal, which
        // stays 6.
        assertEquals("7", unknown.getString("gov_status"));
        assertEquals("14", unknown.getString("download_errcode"));
        // not queued: already downloaded, too old, or on the RPA channel
        assertEquals("8", row(entities, "rim_down_log", 700004).getString("gov_status"));
        assertEquals("6", row(entities, "rim_down_log", 700005).getString("gov_status"));
        assertEquals("6", row(entities, "rim_down_log", 700006).getString("gov_status"));

        JSONArray accounts = entities.getJSONArray("rim_down_account");
        // Three staged rows: two for the November log (B1) and one for the October log.
        assertEquals(3, accounts.size());
        JSONArray inputs = entities.getJSONArray("rim_down_input");
        assertEquals(3, inputs.size());
        int nov = 0;
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if ("B1".equals(account.getString("batch_no"))) {
                nov++;
                assertTrue(account.getString("invoice_date").startsWith("2026-11"));
            }
        }
        assertEquals(2, nov);
        // The raw invoice JSON of the first staged row carries this tax number.
        assertTrue(inputs.getJSONObject(0).getString("invoice_json_tag").contains("91440300DEMO00001X"));
    }

    /**
     * What DownInvoiceLoginOperateService, downloading the logs selected in the download-log list,
     * does after its download: the staged batches are handed on into the invoice pool.
     */
    @Test
    void stagedBatchesAreHandedOnIntoThePool() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channel2.json");
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, InputDownloadTask.class);
        TestDataFiles.handOn(file, "B1");
        JSONObject entities = TestDataFiles.entities(file);
        JSONArray pool = TestDataFiles.rows(entities, "rim_invoice");
        assertEquals(2, pool.size());
        JSONArray accounts = TestDataFiles.rows(entities, "rim_down_account");
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            // the October batch B2 stays staged
            assertEquals("B1".equals(account.getString("batch_no")) ? "1" : "5", account.getString("status"));
        }
    }

    /**
     * Channel 3 downloads each queued log from the tax platform (a tax number the platform has
     * not authorised keeps its log pending with the platform's message); channel 6 has no
     * download service, so its log is dequeued untouched.
     */
    @Test
    void aisinoLogsAreDownloadedAndBwLogsAreLeftAlone() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-aisino-bw.json");
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class);
        // Queued: 700031, 700032, 700041 and 700061.
        assertEquals(4, JSON.parseArray(CacheHelper.get("invoice_full_down_cache")).size());
        TestDataFiles.runTasks(file, InputDownloadTask.class);
        JSONObject entities = TestDataFiles.entities(file);

        JSONObject november = row(entities, "rim_down_log", 700031);
        assertEquals("8", november.getString("gov_status"));
        // The three invoices of B31 include 00000005.
        assertEquals(3, november.getIntValue("total_num"));
        JSONObject october = row(entities, "rim_down_log", 700032);
        assertEquals("8", october.getString("gov_status"));
        assertEquals(1, october.getIntValue("total_num"));
        JSONObject refused = row(entities, "rim_down_log", 700041);
        assertEquals("6", refused.getString("gov_status"));
        // The refusal is stored as error code 5 with the platform's message, and the log stays
        // pending.
        assertEquals("5", refused.getString("download_errcode"));
        assertTrue(refused.getString("description").contains("未获得航信授权"), refused.toString());
        JSONObject bw = row(entities, "rim_down_log", 700061);
        assertEquals("6", bw.getString("gov_status"));
        // A null error code shows that the channel 6 log was never written to.
        assertNull(bw.getString("download_errcode"));

        JSONArray accounts = TestDataFiles.rows(entities, "rim_down_account");
        List<String> staged = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            assertEquals(200003L, account.getLongValue("org"));
            assertEquals("5", account.getString("status"));
            // the platform's deduction state comes along: 00000005 is selected for period 202611
            boolean selected = "00000005".equals(account.getString("invoice_no"));
            assertEquals(selected ? "1" : "0", account.getString("authenticate_flag"));
            // String.valueOf turns a missing tax_period into "null", so unselected rows compare
            // false and do not throw.
            assertEquals(selected, String.valueOf(account.getString("tax_period")).startsWith("2026-11"));
            staged.add(account.getString("batch_no") + ":" + account.getString("invoice_no"));
        }
        staged.sort(null);
        // Sorted so the order of the staged rows does not matter.
        assertEquals("[B31:00000001, B31:00000002, B31:00000005, B32:00000003]", staged.toString());
        JSONArray inputs = TestDataFiles.rows(entities, "rim_down_input");
        assertEquals(4, inputs.size());
        assertEquals("4", JSON.parseObject(inputs.getJSONObject(0).getString("invoice_json_tag")).getString("invoiceType"));
    }
}
