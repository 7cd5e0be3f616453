package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
 * InputDownCacheBatchNoTask and InputDownloadTask on the tax-disk channel (1: the plain push of the
 * invoice cloud) and on the channel-5 platform (bdm InvoiceCollectionService / DeductApiService): the
 * queued logs are downloaded into the staging entities, each by the path its in/out kind takes.
 */
class InputDownloadTaskChannelsTest {

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void clearQueues() {
        // Runs before and after each test so queued ids in the caches never pass between tests.
        TestDataFiles.forgetCaches();
    }

    /**
     * Queues the data file's logs, checks how they are split between the two queues, downloads the
     * non-RPA ones and returns the saved entities.
     */
    private JSONObject queueAndDownload() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channels.json");
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class);
        // the digital channel (4) goes to the RPA queue, the others to the queue of this task
        JSONArray rpa = JSON.parseArray(CacheHelper.get("invoice_full_down_rpa_cache"));
        // containsAll together with the size check requires exactly 740001 and 740002, in any
        // order.
        assertTrue(rpa.containsAll(JSON.parseArray("[740001,740002]")) && rpa.size() == 2, rpa.toString());
        // The seven other pending logs go to this task's queue.
        assertEquals(7, JSON.parseArray(CacheHelper.get("invoice_full_down_cache")).size());
        TestDataFiles.runTasks(file, InputDownloadTask.class);
        return TestDataFiles.entities(file);
    }

    @Test
    void taxDiskLogsAreDownloadedInFullOrAsKeyElements() throws Exception {
        JSONObject entities = queueAndDownload();
        // in/out kind 1: the full invoices of November
        JSONObject full = row(entities, "rim_down_log", 710001);
        assertEquals("8", full.getString("gov_status"));
        assertEquals(2, full.getIntValue("total_num"));
        // The full invoices are staged with status 5. The key elements below are staged with
        // status 2, as headers that the check still has to complete.
        assertEquals("[21000001, 21000002]", TestDataFiles.staged(entities, "D1", "status", "5").toString());
        // kind 3: the key elements of October, staged as header rows to be checked
        JSONObject keyElements = row(entities, "rim_down_log", 710002);
        // A key-elements log ends at 3, not 8.
        assertEquals("3", keyElements.getString("gov_status"));
        assertEquals("[21000003]", TestDataFiles.staged(entities, "D2", "status", "2").toString());
        // a tax number without its client name: the code's own "configure the long link" answer
        JSONObject unnamed = row(entities, "rim_down_log", 710003);
        // Error code 12 and the message are kept, and the log stays pending (6) so a later run can
        // retry it.
        assertEquals("12", unnamed.getString("download_errcode"));
        assertEquals("6", unnamed.getString("gov_status"));
        assertTrue(unnamed.getString("description").contains("客户端长链接name未配置"));
        // the digital channel's logs wait for InputDownloadByRpaClientTask
        assertEquals("6", row(entities, "rim_down_log", 740001).getString("gov_status"));
    }

    @Test
    void lqLogsAreDownloadedFromTheirDataPackages() throws Exception {
        JSONObject entities = queueAndDownload();
        // kind 1: the applied download XZ1 (November purchases)
        assertEquals("8", row(entities, "rim_down_log", 750001).getString("gov_status"));
        assertEquals("[25000001, 25000002]", TestDataFiles.staged(entities, "L1", "status", "5").toString());
        // kind 4: the increment of the collection day (the invoice changed yesterday)
        JSONObject increment = row(entities, "rim_down_log", 750002);
        assertEquals("8", increment.getString("gov_status"));
        assertEquals(1, increment.getIntValue("total_num"));
        // Only the invoice that changed is staged, so total_num is 1.
        assertEquals("[25000003]", TestDataFiles.staged(entities, "L2", "status", "5").toString());
        // kind 6: the initial data CS1 (deductible and not yet selected since October), as headers
        assertEquals(3, row(entities, "rim_down_log", 750003).getIntValue("total_num"));
        // L3 repeats the numbers already staged by L1 and L2.
        assertEquals("[25000001, 25000002, 25000003]", TestDataFiles.staged(entities, "L3", "status", "2").toString());
        // a number the platform never handed out stays pending with the platform's answer
        JSONObject unknown = row(entities, "rim_down_log", 750004);
        assertEquals("6", unknown.getString("gov_status"));
        assertEquals("申请流水号不存在", unknown.getString("description"));
        int staged = 0;
        JSONArray inputs = TestDataFiles.rows(entities, "rim_down_input");
        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.getJSONObject(i).getLongValue("org") == 250001L) {
                staged++;
            }
        }
        // Counts only the input rows of org 250001.
        assertEquals(3, staged);
    }

    /**
     * What DownInvoiceLoginOperateService, downloading the logs selected in the download-log list,
     * does after the download: the staged batches of both channels come into the pool of their org.
     */
    @Test
    void stagedBatchesOfBothChannelsAreHandedOnIntoThePool() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channels.json");
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, InputDownloadTask.class);
        TestDataFiles.handOn(file, "D1", "D2", "L1", "L2", "L3");
        JSONArray pool = TestDataFiles.rows(TestDataFiles.entities(file), "rim_invoice");
        List<String> invoices = new ArrayList<>();
        for (int i = 0; i < pool.size(); i++) {
            JSONObject invoice = pool.getJSONObject(i);
            invoices.add(invoice.getLongValue("org") + ":" + invoice.getString("invoice_no") + ":"
                    + invoice.getBigDecimal("invoice_amount").intValue());
        }
        // Natural order, so the assertion does not depend on the order of the pool rows.
        invoices.sort(null);
        // the headers (key elements, initial data) were completed by the check
        assertEquals("[210001:21000001:100, 210001:21000002:200, 210001:21000003:300, "
                + "250001:25000001:600, 250001:25000002:700, 250001:25000003:800]", invoices.toString());
    }
}
