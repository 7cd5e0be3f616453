package kd.imc.rim.schedule.invoicehisdata.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static kd.imc.rim.TestDataFiles.copyAtFreePorts;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.row;

import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.schedule.invoicehisdata.InvoiceHisDataJob;

/**
 * The history pull, one task per enabled cloud-config row, started by InvoiceHisDataJob through
 * the host example (which starts the invoice cloud stand-in over the data file's server state).
 */
class InvoiceHisDataTaskTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Tokens are cached per org, so all three are dropped to make each run log in again.
        for (String org : new String[] {"200001", "200002", "200003"}) {
            CacheHelper.remove("rim_aws_fpy_token:" + org);
        }
        // Progress is counted from an empty cache, so the counts below belong to this run alone.
        CacheHelper.remove("rim_history_data");
    }

    /**
     * Each client's invoices changed today are saved for its row's org, an older one is not asked for;
     * the row whose sign the cloud refuses fails alone and the row after it still runs.
     */
    @Test
    void savesEachRowsInvoicesChangedToday() throws Exception {
        Path file = copyAtFreePorts(dir, "/sync/history-task.json");

        assertEquals(0, HostExample.start(file.toString(), "task", InvoiceHisDataJob.class.getName()));

        JSONObject entities = entities(file);
        assertEquals(3, entities.getJSONArray("rim_invoice").size());
        JSONObject pen = row(entities, "rim_invoice", "invoice_no", "00012345");
        assertEquals(200001L, pen.getLongValue("org"));
        assertEquals("Seller Co.", pen.getString("saler_name"));
        // compareTo ignores scale, so 113 and 113.00 compare equal where equals would not.
        assertEquals(0, new BigDecimal("113").compareTo(pen.getBigDecimal("total_amount")));
        assertEquals("044031900111", row(entities, "rim_invoice", "invoice_no", "00054321").getString("invoice_code"));
        JSONObject desk = row(entities, "rim_invoice", "invoice_no", "00077777");
        assertEquals(200002L, desk.getLongValue("org"));
        assertEquals(0, new BigDecimal("300").compareTo(desk.getBigDecimal("invoice_amount")));
        JSONObject progress = JSON.parseObject(CacheHelper.get("rim_history_data"));
        // Progress is keyed by client; gone_client must have no entry at all.
        assertEquals(3, progress.getJSONObject("demo_client").getIntValue("status"));
        assertEquals(2, progress.getJSONObject("demo_client").getIntValue("count"));
        assertEquals(1, progress.getJSONObject("other_client").getIntValue("count"));
        assertFalse(progress.containsKey("gone_client"));
    }

    /** Without a row the task answers 0001 and asks nothing. */
    @Test
    void noRowIsRefused() throws Exception {
        // A null row is refused with 0001 before any request is built.
        assertEquals("0001", new InvoiceHisDataTask(RequestContext.get(), null).call().getString("errcode"));
    }
}
