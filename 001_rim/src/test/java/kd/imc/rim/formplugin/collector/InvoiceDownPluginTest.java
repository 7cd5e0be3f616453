/*
 * Drives the header-download form with InvoiceDownPlugin: set the start of the invoice date range,
 * press btn_down, then check the logged entryentity values. It also checks the invoice numbers
 * poolNumbers finds for an org in the rewritten data file. Caches are forgotten both before and
 * after every test, so a result cached while reading one data file never serves another test. Each
 * channel has its own data file: one for the invoice cloud and one for the tax platform.
 */
package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.bos.standin.ViewLog;
import kd.imc.rim.TestDataFiles;

/** Download the invoice headers of an org and a date range from its channel, show and save them. */
class InvoiceDownPluginTest {

    private static final String FORM = "rim_invoice_down_shuipan";

    @TempDir
    Path dir;

    /**
     * Running on both sides of each test keeps cached state from leaking into or out of this
     * class.
     */
    @BeforeEach
    @AfterEach
    void forgetCaches() {
        TestDataFiles.forgetCaches();
    }

    @Test
    void headersOfTheInvoiceCloudAreShownAndSavedIntoThePool() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-headers.json");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, InvoiceDownPlugin.class.getName(),
                "show", "set:invoice_date_start=2026-11-01", "item:btn_down"));
        String log = String.join("\n", ViewLog.entries());
        // the October invoice is outside the range
        assertTrue(log.contains("entryentity[0].invoice_no = 10000001"), log);
        assertTrue(log.contains("entryentity[1].invoice_no = 10000002"), log);
        assertTrue(!log.contains("entryentity[2]"), log);
        assertTrue(log.contains("success: 下载成功"), log);

        // The numbers saved into the pool of org 200001 must be exactly the two shown in the grid,
        // in the same order.
        assertEquals("[10000001, 10000002]", TestDataFiles.poolNumbers(TestDataFiles.entities(file), 200001L).toString());
    }

    @Test
    void anEmptyDateRangeOrAChannelWithoutHeaderDownloadIsRefused() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-headers.json");
        // One run tries twice: first with an empty start date, then with a date but org 200005,
        // whose channel has no header download.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, InvoiceDownPlugin.class.getName(),
                "show", "set:invoice_date_start=", "item:btn_down",
                "set:invoice_date_start=2026-11-01", "set:org=200005", "item:btn_down"));
        String log = String.join("\n", ViewLog.entries());
        assertTrue(log.contains("error: 开票日期范围不能为空"), log);
        assertTrue(log.contains("tip: 所选收票通道暂不支持此功能"), log);
        // No loading line proves that neither refused attempt started a download, and the saved
        // row count below confirms nothing reached the pool.
        assertTrue(!log.contains("loading:"), log);
        assertEquals(0, TestDataFiles.rows(TestDataFiles.entities(file), "rim_invoice").size());
    }

    /** Channel 3: the headers come from the tax platform (its main query, all pages) and are then saved likewise. */
    @Test
    void headersOfTheTaxPlatformAreShownAndSavedIntoThePool() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-aisino-bw.json");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, InvoiceDownPlugin.class.getName(),
                "show", "set:invoice_date_start=2026-11-01", "item:btn_down"));
        String log = String.join("\n", ViewLog.entries());
        // only the org's own November invoices: not October's, not another buyer's
        assertTrue(log.contains("entryentity[0].invoice_no = 00000001"), log);
        assertTrue(log.contains("entryentity[1].invoice_no = 00000002"), log);
        assertTrue(log.contains("entryentity[2].invoice_no = 00000005"), log);
        // The third shown invoice must carry authenticate_flag 1, taken over from the tax
        // platform's data.
        assertTrue(log.contains("entryentity[2].authenticate_flag = 1"), log);
        assertTrue(!log.contains("entryentity[3]"), log);
        assertTrue(log.contains("success: 下载成功"), log);

        // Saved under org 200003, the org of this data file, in the order the grid shows.
        assertEquals("[00000001, 00000002, 00000005]", TestDataFiles.poolNumbers(TestDataFiles.entities(file), 200003L).toString());
    }
}
