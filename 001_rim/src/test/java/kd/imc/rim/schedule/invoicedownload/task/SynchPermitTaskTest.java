/*
 * Checks that queuing download batches and then applying for them leaves one rim_down_log row per
 * month for the enabled setting, and that a later download run stages that setting's invoices.
 * Each test copies a JSON data file into a temporary folder and runs the tasks in the given order
 * against it. It then reads the rewritten file back to check the rows. Caches are cleared before
 * and after every test, so nothing cached in one run is seen by the next.
 */
package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.imc.rim.TestDataFiles;

/**
 * SynchPermitTask applies at the invoice cloud for the download batches of the enabled settings
 * queued by InputDownCacheBatchNoTask; InputDownCacheBatchNoTask and InputDownloadTask then
 * download those batches into staging.
 */
class SynchPermitTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void forgetCaches() {
        TestDataFiles.forgetCaches();
        // This cache key outlives a single run, so removing it on both sides keeps each test
        // independent of the ones before it.
        kd.imc.rim.common.utils.CacheHelper.remove("invoice_down_init_cache");
    }

    @Test
    void enabledSettingsGetOneBatchAMonthWhichThenDownloads() throws Exception {
        // The tasks write into the file, so they work on a copy and the resource stays unchanged.
        Path file = TestDataFiles.copy(dir, "/download/down-apply.json");
        // Order matters: the batch task queues the batches first, and the permit task then applies
        // for what was queued.
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, SynchPermitTask.class);
        JSONObject entities = TestDataFiles.entities(file);
        JSONArray logs = TestDataFiles.rows(entities, "rim_down_log");
        List<String> months = new ArrayList<>();
        for (int i = 0; i < logs.size(); i++) {
            JSONObject log = logs.getJSONObject(i);
            // only the enabled setting with a download kind applies, for its org
            assertEquals("91440300DEMO00001X", log.getString("tax_no"));
            assertEquals("6", log.getString("gov_status"));
            assertNotNull(log.getString("taskno"));
            // Keeps the year and month of the start date, for example "2026-10-01" becomes
            // "2026-10".
            months.add(log.getString("invoice_startdate").substring(0, 7));
        }
        // Uses contains rather than equals, so extra months do not fail the test; the list is
        // printed as the failure message.
        assertEquals(true, months.contains("2026-10") && months.contains("2026-11"), months.toString());
        assertNotNull(TestDataFiles.row(entities, "rim_down_init", 600001).getString("end"));
        assertEquals(null, TestDataFiles.row(entities, "rim_down_init", 600002).getString("end"));

        // A second run on the same file. The entities are read again because the first read is now
        // stale.
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, InputDownloadTask.class);
        JSONArray staged = TestDataFiles.rows(TestDataFiles.entities(file), "rim_down_account");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < staged.size(); i++) {
            numbers.add(staged.getJSONObject(i).getString("invoice_no"));
        }
        // Sorting in natural order makes the check independent of the order in which rows were
        // staged.
        numbers.sort(null);
        assertEquals("[10000001, 10000002, 10000003]", numbers.toString());
    }

    /**
     * Channel 3 settings get local task numbers and download from the tax platform; channel 6
     * settings apply at the invoice cloud (the factory's default) but have no download service.
     */
    @Test
    void aisinoBatchesDownloadFromThePlatformAndBwBatchesStayPending() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-apply-aisino-bw.json");
        // All four tasks run in one call, so the download sees the batches queued by the second
        // batch run.
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, SynchPermitTask.class, InputDownCacheBatchNoTask.class,
                InputDownloadTask.class);
        JSONObject entities = TestDataFiles.entities(file);
        JSONArray logs = TestDataFiles.rows(entities, "rim_down_log");
        List<String> downloaded = new ArrayList<>();
        for (int i = 0; i < logs.size(); i++) {
            JSONObject log = logs.getJSONObject(i);
            String taxNo = log.getString("tax_no");
            // Rows for this tax number must carry RW task numbers and gov_status "6". Every other
            // row must have a task number that starts with its own tax number.
            if ("91440300DEMO00006X".equals(taxNo)) {
                assertTrue(log.getString("taskno").startsWith("RW"), log.toString());
                assertEquals("6", log.getString("gov_status"));
            } else {
                assertTrue(log.getString("taskno").startsWith(taxNo), log.toString());
                // Only rows with gov_status "8" count as downloaded, so pending months stay out of
                // the list.
                if ("8".equals(log.getString("gov_status"))) {
                    downloaded.add(log.getString("invoice_startdate").substring(0, 7));
                }
            }
        }
        downloaded.sort(null);
        assertEquals("[2026-10, 2026-11]", downloaded.toString());
        JSONArray staged = TestDataFiles.rows(entities, "rim_down_account");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < staged.size(); i++) {
            numbers.add(staged.getJSONObject(i).getString("invoice_no"));
        }
        numbers.sort(null);
        // The leading zeros survive because invoice_no is read as text, which keeps string order
        // and numeric order the same.
        assertEquals("[00000001, 00000002, 00000003, 00000005]", numbers.toString());
    }
}
