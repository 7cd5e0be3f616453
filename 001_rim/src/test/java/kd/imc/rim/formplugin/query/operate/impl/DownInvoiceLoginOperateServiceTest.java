/*
 * Runs InvoiceListPlugin on the rim_down_log list through HostExample: it selects download logs by
 * id, fires the deduct_login_down_invoice item and reads the written data file back. Each test
 * works on its own copy of down-aisino-bw.json. The second test edits its copy before the run,
 * adding a batch_down_invoice_sync=1 configuration row. It then checks that the summary reports
 * success at once, while the per-log states still show which download was refused.
 */
package kd.imc.rim.formplugin.query.operate.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.bos.standin.ViewLog;
import kd.imc.rim.TestDataFiles;
import kd.imc.rim.formplugin.query.InvoiceListPlugin;

/**
 * The download logs selected in the list are downloaded per tax number after the platform
 * login (operation deduct_login_down_invoice) and the downloaded batches are moved into the pool.
 */
class DownInvoiceLoginOperateServiceTest {

    /**
     * The list opened is the download-log entity itself, not the invoice pool.
     */
    private static final String LIST = "rim_down_log";

    @TempDir
    Path dir;

    /**
     * Caches are forgotten both before and after each test, so queued ids from one test cannot
     * reach the next.
     */
    @BeforeEach
    @AfterEach
    void forgetCaches() {
        TestDataFiles.forgetCaches();
    }

    /** Channel 3 downloads and saves; channel 6 has no download service, which the result lists. */
    @Test
    void selectedLogsAreDownloadedAndSavedIntoThePool() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-aisino-bw.json");
        // 700031 and 700032 are channel-3 logs and 700061 is the channel-6 log, which has no
        // download service.
        assertEquals(0, HostExample.start(file.toString(), "form", LIST, InvoiceListPlugin.class.getName(), "show",
                "select:billlistap=700031,700032,700061", "item:deduct_login_down_invoice"));
        // The whole summary line is matched exactly, including the count and the B61 message.
        assertTrue(ViewLog.entries().contains("[rim_down_log] operation result: 下载发票: failed 2 of 3; B61：税号配置错误"),
                ViewLog.entries().toString());

        JSONObject entities = TestDataFiles.entities(file);
        // The two channel-3 logs reach 8, while 700061 keeps its pending 6.
        assertEquals("8", row(entities, "rim_down_log", 700031).getString("gov_status"));
        assertEquals("8", row(entities, "rim_down_log", 700032).getString("gov_status"));
        assertEquals("6", row(entities, "rim_down_log", 700061).getString("gov_status"));
        JSONArray accounts = TestDataFiles.rows(entities, "rim_down_account");
        // All four staged account rows carry status 1, the value that handed-on rows show in the
        // staging tests.
        assertEquals(4, accounts.size());
        for (int i = 0; i < accounts.size(); i++) {
            assertEquals("1", accounts.getJSONObject(i).getString("status"));
        }
        // Org 200003's pool holds both batches' invoices in sorted order: 00000001, 00000002 and
        // 00000005 from one, and 00000003 from the other.
        assertEquals("[00000001, 00000002, 00000003, 00000005]", TestDataFiles.poolNumbers(entities, 200003L).toString());
    }

    /**
     * With batch_down_invoice_sync=1 every selected log counts as done at once; the download runs
     * afterwards, and the one the platform refuses stays pending with its message.
     */
    @Test
    void asynchronousDownloadReportsAtOnceAndDownloadsAfterwards() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-aisino-bw.json");
        JSONObject data = TestDataFiles.read(file);
        // Passing true gives fastjson an ordered map, so the new row keeps its field order when it
        // is written.
        JSONObject config = new JSONObject(true);
        config.put("id", 909999);
        config.put("config_type", "rim_deduction");
        config.put("config_key", "batch_down_invoice_sync");
        config.put("config_value", "1");
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").add(config);
        // The edited data is written back before the host starts, because the host reads its
        // configuration from the file.
        Files.write(file, JSON.toJSONString(data, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));

        assertEquals(0, HostExample.start(file.toString(), "form", LIST, InvoiceListPlugin.class.getName(), "show",
                "select:billlistap=700031,700041", "item:deduct_login_down_invoice"));
        // Asynchronous mode reports both selected logs as done, even though the platform refuses
        // one of them.
        assertTrue(ViewLog.entries().contains("[rim_down_log] success: 操作成功:下载发票成功2份"), ViewLog.entries().toString());

        JSONObject entities = TestDataFiles.entities(file);
        assertEquals("8", row(entities, "rim_down_log", 700031).getString("gov_status"));
        JSONObject refused = row(entities, "rim_down_log", 700041);
        assertEquals("6", refused.getString("gov_status"));
        assertTrue(refused.getString("description").contains("未获得航信授权"), refused.toString());
        // 00000003 is missing because log 700032 was not selected in this run.
        assertEquals("[00000001, 00000002, 00000005]", TestDataFiles.poolNumbers(entities, 200003L).toString());
    }
}
