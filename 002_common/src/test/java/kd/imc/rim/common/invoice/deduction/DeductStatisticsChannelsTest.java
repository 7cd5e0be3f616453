/*
 * Tests one DeductService per channel, each built by DeductServiceFactory for org 200001. Every
 * test first writes a data file with write and marks S0001 selected through select. It then calls
 * the service and checks both the JSON answers and the rows kept in Store. Before each test the
 * Store and view log are cleared and the logins held for TAX_NO are forgotten. The channel 6 tests
 * also start a BwServer from the file's bw_url config and "servers" section, and it is stopped
 * after each test.
 */
package kd.imc.rim.common.invoice.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static kd.imc.rim.common.TestDataFiles.channels;
import static kd.imc.rim.common.TestDataFiles.channelsFile;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.settle;

import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.invoice.deduction.impl.AsyncStatisticConfirmQueryServiceImpl;
import kd.imc.standin.BwServer;

/**
 * Deduction statistics where channels 3, 5 and 6 take their own path: channel 3 answers the history of a
 * period from the system's own selections and has no drawback table; channel 5 builds its
 * statistics table from the platform's status and the system's selections
 * (DeductStatisticsService.getLqStatisticsInfo); channel 6 asks its platform (BwServer) for the
 * period's deducted invoices. S0001 is first selected for November through the host example.
 */
class DeductStatisticsChannelsTest {

    /**
     * The buyer tax number used in every request built by param and in the select call, so it must
     * match the taxpayer in the data file.
     */
    private static final String TAX_NO = "91440300CHAN00001X";

    /**
     * JUnit gives each test a fresh directory, so the data file written by one test never carries
     * into the next.
     */
    @TempDir
    Path dir;

    /**
     * Only the channel 6 tests set this field; it stays null elsewhere.
     */
    private BwServer bw;

    @BeforeEach
    void reset() {
        // Clears the rows and log left by the previous test, so counts such as "one invoice in
        // November" hold.
        Store.reset();
        ViewLog.clear();
        forgetLogins(TAX_NO);
    }

    @AfterEach
    void stop() {
        // Guarded because only the channel 6 tests start a server.
        if (bw != null) {
            bw.stop();
        }
    }

    @Test
    void channelThreeListsThePeriodsSelectionsFromTheSystemAndHasNoDrawbackTable() throws Exception {
        select(write("3"));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("3", 200001L);

        // November holds only S0001, with the flag 1 that select left on it.
        JSONArray november = service.queryHistoryStatistics(TAX_NO, "2026-11").getJSONArray("data");
        assertEquals(1, november.size());
        assertEquals("S0001", november.getJSONObject(0).getString("serialNo"));
        assertEquals("1", november.getJSONObject(0).getString("authenticateFlag"));
        // October has no selection, so this channel answers with a null data array, not an empty
        // one as channel 6 gives.
        assertEquals(null, service.queryHistoryStatistics(TAX_NO, "2026-10", true).getJSONArray("data"));
        // Both drawback calls answer 0200 on channel 3.
        assertEquals("0200", service.getDrawbackStatisticTable(param()).getString("errcode"));
        assertEquals("0200", service.drawbackStatisticConfirm(param()).getString("errcode"));
    }

    @Test
    void channelFiveCountsTheSelectionInItsTableAndShowsItConfirmed() throws Exception {
        select(write("5"));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("5", 200001L);

        // Before a table is made the status is 01 and selection is still allowed.
        JSONObject open = service.getStatisticTable(param()).getJSONObject("data");
        assertEquals("01", open.getString("createTjbbStatus"));
        assertEquals(true, open.getBoolean("isAllowGxInvoice"));
        assertEquals("0000", service.createStatisticTable(param()).getString("errcode"));
        JSONObject created = service.getStatisticTable(param()).getJSONObject("data");
        assertEquals("02", created.getString("createTjbbStatus"));
        assertEquals(false, created.getBoolean("isAllowGxInvoice"));
        // Picks the row for invoice type 4 from the table's tjxx rows.
        JSONObject special = type(created, "4");
        assertEquals(1, special.getIntValue("deductibleNum"));
        // compareTo rather than equals because BigDecimal.equals is scale-sensitive: 130.00 would
        // not equal 130.
        assertEquals(0, special.getBigDecimal("deductibleTax").compareTo(new BigDecimal("130")));

        // taken back, the period is open for selection again until the table is made anew
        assertEquals("0000", service.cancelStatisticTable(param()).getString("errcode"));
        // A table is made again first, because the confirmation below needs one in place.
        assertEquals("01", service.getStatisticTable(param()).getJSONObject("data").getString("createTjbbStatus"));
        service.createStatisticTable(param());

        assertEquals("0000", service.confirmStatisticTable(param()).getString("errcode"));
        JSONObject confirmed = service.getStatisticTable(param()).getJSONObject("data");
        assertEquals("05", confirmed.getString("createTjbbStatus"));
        assertEquals(1, type(confirmed, "4").getIntValue("deductibleNum"));
        // The confirmation is written through to the invoice row, where S0001's flag becomes 2.
        assertEquals("2", Store.rows("rim_invoice").stream().filter(row -> "S0001".equals(row.getString("serial_no")))
                .findFirst().get().getString("authenticate_flag"));
        // a confirmed period is not counted again: the platform refuses it and the table stays confirmed
        service.createStatisticTable(param());
        assertEquals("05", service.getStatisticTable(param()).getJSONObject("data").getString("createTjbbStatus"));
        // A request without taxNo is refused with the TAX_NO_NULL code before anything else is
        // done.
        assertEquals(ErrorType.TAX_NO_NULL.getCode(), service.getStatisticTable(new JSONObject()).getString("errcode"));
    }

    @Test
    void channelSixAsksItsPlatformForThePeriodsDeductedInvoices() throws Exception {
        // The path is kept because the file is read again for bw_url and the server state.
        Path file = write("6");
        select(file);
        JSONObject data = read(file);
        // The server listens on the port in the config's bw_url and answers from the file's
        // "servers" object.
        bw = BwServer.startFromConfig(row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key",
                "bw_url").getString("config_value"), data.getJSONObject("servers"));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("6", 200001L);

        JSONArray november = service.queryHistoryStatistics(TAX_NO, "2026-11").getJSONArray("data");
        assertEquals(1, november.size());
        assertEquals("00000001", november.getJSONObject(0).getString("invoiceNo"));
        // The period comes back in the platform's form, yyyyMM with no dash.
        assertEquals("202611", november.getJSONObject(0).getString("taxPeriod"));
        // selected, not yet confirmed
        assertEquals("0", november.getJSONObject(0).getString("authenticateFlag"));
        // A month with no selections gives an empty array here.
        assertEquals(0, service.queryHistoryStatistics(TAX_NO, "2026-10").getJSONArray("data").size());

        // the platform's result 2 is a table made: it awaits confirmation
        JSONObject created = service.createStatisticTable(param().fluentPut("tjbz", "1"));
        // The flag tjbz 1 is sent with the create request.
        assertEquals("0000", created.getString("errcode"));
        assertEquals("02", created.getJSONObject("data").getString("createTjbbStatus"));
        assertEquals(true, created.getJSONObject("data").getBoolean("isAllowQrtj"));
        // The confirmation carries a password and the flag sqbz 1.
        assertEquals("0000", service.confirmStatisticTable(param().fluentPut("password", "pw123").fluentPut("sqbz", "1"))
                .getString("errcode"));
        // After the confirmation the platform lists S0001 with flag 2.
        assertEquals("2", service.queryHistoryStatistics(TAX_NO, "2026-11").getJSONArray("data").getJSONObject(0)
                .getString("authenticateFlag"));
        // An empty period is refused with PARAM_NULL.
        assertEquals(ErrorType.PARAM_NULL.getCode(), service.queryHistoryStatistics(TAX_NO, "").getString("errcode"));
        // Channel 6 answers 0002 for the drawback table.
        assertEquals("0002", service.getDrawbackStatisticTable(param()).getString("errcode"));
    }

    @Test
    void channelSixListsEveryPageOfBothListsAndReportsAListItCannotGet() throws Exception {
        Path file = write("6");
        select(file);
        JSONObject data = read(file);
        // 100 more invoices selected in November: the platform lists them on two pages
        JSONArray invoices = data.getJSONObject("servers").getJSONArray("invoices");
        // Each copy of invoice 0 gets the number "1" plus seven digits, so i = 5 gives 10000005.
        // With the original this makes 101 invoices.
        for (int i = 0; i < 100; i++) {
            invoices.add(((JSONObject) invoices.getJSONObject(0).clone()).fluentPut("invoiceNo", String.format("1%07d", i)));
        }
        bw = BwServer.startFromConfig(row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key",
                "bw_url").getString("config_value"), data.getJSONObject("servers"));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("6", 200001L);

        // All 101 come back only if the service follows the first page's task_no to the second
        // page.
        assertEquals(101, service.queryHistoryStatistics(TAX_NO, "2026-11").getJSONArray("data").size());
        bw.stop();
        // With the server stopped, the failure code 0206 is returned rather than an empty list.
        assertEquals("0206", service.queryHistoryStatistics(TAX_NO, "2026-11").getString("errcode"));
    }

    @Test
    void channelFivesAsyncConfirmIsQueriedNotSentAgain() throws Exception {
        select(write("5"));
        DeductService service = DeductServiceFactory.newInstanceForDeduct("5", 200001L);
        // A table is made first, since the confirmation acts on it.
        service.createStatisticTable(param());
        // asyncFlag 1 makes the confirmation answer with a batchNo in its data.
        String batchNo = service.confirmStatisticTable(param().fluentPut("asyncFlag", "1")).getJSONObject("data")
                .getString("batchNo");
        // Records select-log task TASK8 tied to that batchNo, so the query below can find the
        // batch by its task number.
        DeductStatisticsService.inserSelectLogSync("TASK8", batchNo, TAX_NO, 200001L, "8", "202611", "0", "1", null, "1");

        JSONObject result = new AsyncStatisticConfirmQueryServiceImpl()
                .queryAsyncResult(param().fluentPut("taskNo", "TASK8"));
        assertEquals("0000", result.getString("errcode"));
        // The query alone brings the table to 05, without sending the confirmation a second time.
        assertEquals("05", service.getStatisticTable(param()).getJSONObject("data").getString("createTjbbStatus"));
    }

    /** S0001 selected for deduction in November through the host example, its task settled. */
    private static void select(Path file) throws Exception {
        // The host example must exit with 0.
        assertEquals(0, HostExample.start(file.toString(), "call", ReadyDeductConfirmService.class.getName(),
                "getBatchSelectDeductAndPush", TAX_NO, "700001", "1", "200001", "961640097369875456"));
        // The file is read again after the run so the select-log row it wrote can be seen. That
        // row's task_no is then settled.
        settle(file, TAX_NO, read(file).getJSONObject("entities").getJSONArray("rim_select_log").getJSONObject(0)
                .getString("task_no"));
        JSONObject invoice = read(file).getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0);
        // After settling, the flag is 1, where write had set it to 4.
        assertEquals("1", invoice.getString("authenticate_flag"));
    }

    private static JSONObject param() {
        // A new object is built on each call because tests fluentPut extra keys into it.
        return new JSONObject().fluentPut("taxNo", TAX_NO);
    }

    private static JSONObject type(JSONObject table, String invoiceType) {
        // A linear search of tjxx for the first row of the given type.
        JSONArray rows = table.getJSONArray("tjxx");
        for (int i = 0; i < rows.size(); i++) {
            if (invoiceType.equals(rows.getJSONObject(i).getString("invoiceType"))) {
                return rows.getJSONObject(i);
            }
        }
        // Failing with an AssertionError makes a missing type row fail the test with a message,
        // not a NullPointerException.
        throw new AssertionError("no row of type " + invoiceType);
    }

    /**
     * The data file of the channels with the taxpayer on the given one, S0001 pre-selected for
     * November, the cloud, aisino and bw urls at free ports.
     */
    private Path write(String dkType) throws Exception {
        JSONObject data = channels(dkType);
        // Sets flag 4 and the November period on the first invoice before the file is written.
        data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0).fluentPut("authenticate_flag", "4")
                .put("tax_period", "2026-11-01");
        return channelsFile(dir, data);
    }
}
