package kd.imc.rim.schedule.invoicedownload.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.file.Path;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.imc.rim.TestDataFiles;

/**
 * The digital-invoice channel's (4) queued logs are downloaded per e-tax account through the
 * encrypted push of the invoice cloud; the digital invoices' files are applied for, and the file
 * log that this adds is downloaded by the next round; the staged data is then handed on into the pool.
 */
class InputDownloadByRpaClientTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    @AfterEach
    void clearQueues() {
        // Clears the queues on both sides so the queue task's ids of one test never reach another.
        TestDataFiles.forgetCaches();
    }

    @Test
    void digitalLogsAreDownloadedPerAccountAndThenTheirFiles() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channels.json");
        // The queue task must run first: it puts 740001 and 740002 on the RPA queue that this task
        // reads.
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, InputDownloadByRpaClientTask.class);
        JSONObject entities = TestDataFiles.entities(file);

        JSONObject digital = row(entities, "rim_down_log", 740001);
        assertEquals("8", digital.getString("gov_status"));
        assertEquals(2, digital.getIntValue("total_num"));
        // a tax number with no e-tax account is told so and left pending
        JSONObject noAccount = row(entities, "rim_down_log", 740002);
        assertEquals("6", noAccount.getString("gov_status"));
        assertTrue(noAccount.getString("description").contains("未查询到账号信息"));
        // the other channels' logs are not this task's
        assertEquals("6", row(entities, "rim_down_log", 710001).getString("gov_status"));

        // The file log is the only row with in/out 7; if the first round adds none, fileLog stays
        // null and the next assertion fails.
        JSONObject fileLog = null;
        JSONArray logs = entities.getJSONArray("rim_down_log");
        for (int i = 0; i < logs.size(); i++) {
            if ("7".equals(logs.getJSONObject(i).getString("inout"))) {
                fileLog = logs.getJSONObject(i);
            }
        }
        assertEquals("6", fileLog.getString("gov_status"));
        // The file log takes org 240001, the org whose pool later receives the invoices.
        assertEquals(240001L, fileLog.getLongValue("org"));

        // the next round downloads the applied files (PDF and XML links) into staging
        TestDataFiles.runTasks(file, InputDownCacheBatchNoTask.class, InputDownloadByRpaClientTask.class);
        entities = TestDataFiles.entities(file);
        fileLog = row(entities, "rim_down_log", fileLog.getLongValue("id"));
        assertEquals("8", fileLog.getString("gov_status"));
        assertEquals(2, fileLog.getIntValue("total_num"));
        int files = 0;
        JSONArray inputs = TestDataFiles.rows(entities, "rim_down_input");
        for (int i = 0; i < inputs.size(); i++) {
            JSONObject input = inputs.getJSONObject(i);
            if ("7".equals(input.getString("inout"))) {
                files++;
                assertEquals("4", input.getString("data_type"));
                assertTrue(input.getString("invoice_json_tag").contains("/files/"), input.toJSONString());
            }
        }
        assertEquals(2, files);

        // handed on: the invoices come into the pool of their org, then their files are attached
        // (a file row whose invoice is not in the pool yet waits for a later run)
        TestDataFiles.handOn(file, "E1");
        TestDataFiles.handOn(file, fileLog.getString("batch_no"));
        entities = TestDataFiles.entities(file);
        JSONArray pool = TestDataFiles.rows(entities, "rim_invoice");
        assertEquals(2, pool.size());
        assertEquals(240001L, pool.getJSONObject(0).getLongValue("org"));
        JSONArray invoiceFiles = TestDataFiles.rows(entities, "rim_invoice_file");
        assertEquals(2, invoiceFiles.size());
        assertTrue(invoiceFiles.getJSONObject(0).getString("pdf_url").endsWith(".pdf"));
    }
}
