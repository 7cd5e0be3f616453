package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.bos.standin.ViewLog;
import kd.imc.rim.TestDataFiles;

/**
 * The header download on the tax-disk channel (1: plain push of the invoice cloud) and on the
 * digital-invoice channel (4: e-tax login through bdm, then the encrypted push): the headers of
 * November are shown and saved into the pool of the chosen org.
 */
class InvoiceDownPluginChannelsTest {

    private static final String FORM = "rim_invoice_down_shuipan";

    @TempDir
    Path dir;

    /**
     * Runs before and after each test, so cached logins or tokens from one test do not reach the
     * next.
     */
    @BeforeEach
    @AfterEach
    void forgetCaches() {
        TestDataFiles.forgetCaches();
    }

    @Test
    void taxDiskHeadersAreShownAndSaved() throws Exception {
        // the request org 210001 is on the tax disk
        assertDownloaded("show", 210001L, "[21000001, 21000002]");
    }

    @Test
    void digitalHeadersAreShownAndSavedAfterTheEtaxLogin() throws Exception {
        // Choosing org 240001 moves the download to the digital-invoice channel.
        assertDownloaded("set:org=240001", 240001L, "[26442000000040000001, 26442000000040000002]");
    }

    /**
     * A digital org whose e-tax session is gone gets the bdm login form; closing it starts the
     * download again, which the cloud refuses while the session is still gone.
     */
    @Test
    void aDigitalOrgWithoutItsSessionIsAskedToLogIn() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channels.json");
        JSONObject data = TestDataFiles.read(file);
        // The data now marks this taxpayer's e-tax session as gone.
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject("91440300ETAX00001D")
                .fluentPut("loginType", "2").fluentPut("etaxAccountType", "-1");
        TestDataFiles.write(file, data);
        // The closed step plays the closing of the login form with its callback id, which starts
        // the download again.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, InvoiceDownPlugin.class.getName(),
                "show", "set:org=240001", "set:invoice_date_start=2026-11-01", "item:btn_down",
                "closed:loginAfterbtn_down={\"taxNo\":\"91440300ETAX00001D\"}"));
        String log = String.join("\n", ViewLog.entries());
        assertTrue(log.contains("form shown: bdm_tax_login"), log);
        assertTrue(log.contains("\"account\":\"13800000004\"") && log.contains("callback=loginAfterbtn_down"), log);
        assertTrue(log.contains("tip: 下载失败:电子税务局未登录"), log);
        // No header row is shown.
        assertTrue(!log.contains("entryentity[0]"), log);
        assertEquals(0, TestDataFiles.rows(TestDataFiles.entities(file), "rim_invoice").size());
    }

    /**
     * chooseOrg is one extra step; passing "show" again keeps the org the form opens with.
     */
    private void assertDownloaded(String chooseOrg, long org, String expected) throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-channels.json");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, InvoiceDownPlugin.class.getName(),
                "show", chooseOrg, "set:invoice_date_start=2026-11-01", "item:btn_down"));
        String log = String.join("\n", ViewLog.entries());
        // Exactly two rows: index 1 is there, index 2 is not.
        assertTrue(log.contains("entryentity[1].invoice_no"), log);
        assertTrue(!log.contains("entryentity[2]"), log);
        assertTrue(log.contains("success: 下载成功"), log);

        assertEquals(expected, TestDataFiles.poolNumbers(TestDataFiles.entities(file), org).toString());
    }
}
