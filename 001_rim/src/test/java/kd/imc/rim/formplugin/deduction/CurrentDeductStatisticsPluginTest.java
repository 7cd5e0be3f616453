/*
 * Runs the current-period statistics form after invoices were selected through each channel's
 * select service: the table is generated, confirmed, cancelled and queried through scripted host
 * runs on one data file. Channels 2 and 3 confirm through a password form answered by a closed:
 * command, channels 4 and 6 through a Yes confirmation. After each run the test reads the file
 * back for the invoices' flags, the select logs and the servers' statistics and confirmed periods,
 * and checks the lines ViewLog recorded. Store, ViewLog and the deduction caches are wiped before
 * every test.
 */
package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.atFreePorts;
import static kd.imc.rim.TestDataFiles.copyAtFreePorts;
import static kd.imc.rim.TestDataFiles.forgetDeductionCaches;
import static kd.imc.rim.TestDataFiles.json;
import static kd.imc.rim.TestDataFiles.logged;
import static kd.imc.rim.TestDataFiles.read;
import static kd.imc.rim.TestDataFiles.row;
import static kd.imc.rim.TestDataFiles.selectInvoices;
import static kd.imc.rim.TestDataFiles.selectRequest;
import static kd.imc.rim.TestDataFiles.write;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.AsyncSelectQueryServiceImpl;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductSelectService;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * On channel 2 (the invoice cloud), channel 3, channel 4 (digital) and channel 6 (asynchronous
 * selection): the current period's statistics table shown, generated, cancelled and confirmed with
 * the password, after invoices were selected for deduction through the select service's
 * batchSelectInvoices.
 */
class CurrentDeductStatisticsPluginTest {

    private static final String FORM = "rim_current_deduct_statistics";

    /**
     * Passed to the host by class name so the host attaches this plugin to the form.
     */
    private static final String PLUGIN = CurrentDeductStatisticsPlugin.class.getName();

    private static final String TAX_NO = "91440300DEMO00001X";

    /** Channel 3 taxpayer (its own number, as the channel of a tax number is cached). */
    private static final String AISINO_TAX_NO = "91440300DEMO00003X";

    /** Channel 6 taxpayer. */
    private static final String BW_TAX_NO = "91440300DEMO00006X";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // every test starts its own cloud, which knows neither an earlier token nor period
        forgetDeductionCaches(TAX_NO, AISINO_TAX_NO, BW_TAX_NO);
    }

    @Test
    void opensOnlyBehindTheLicenceCheck() throws Exception {
        // The open command precedes show, so the plugin's open check runs first.
        Path file = copyAtFreePorts(dir, "/deduction/statistics.json");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "open", "show"));
        // The open is cancelled and no list filtered by tax number is shown.
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("open cancelled")));
        assertTrue(ViewLog.entries().stream().noneMatch(line -> line.contains("tax_no =")));
    }

    @Test
    void aSelectionShowsInTheGeneratedTableWhichIsThenConfirmed() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/statistics.json");
        // Selects invoice S0001 as deducted and S0002 as not deducted before the form opens.
        select(file);

        // Generate, answer the confirmation with Yes, then confirm with the password form closed
        // on "pw123".
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "closed:confirm_statistics=\"pw123\""));

        // the client's callback shows the current period's selected invoices
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("form shown: bos_list")
                && line.contains("buyer_tax_no = " + TAX_NO) && line.contains("tax_period = Sun Nov 01")), ViewLog.entries().toString());
        assertTrue(logged("success: 生成抵扣统计表成功"));
        // One deducted invoice with effective amount 130.00 fills the first table row.
        assertTrue(logged("value: entryentity_cur[0].c_deduct_num = 1"));
        assertTrue(logged("value: entryentity_cur[0].c_deducteffectiveamount = 130.00"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        assertTrue(logged("label: label_statistics_status: 统计表状态:已确认签名"));
        JSONObject data = read(file);
        // After confirmation both selected invoices, deducted and not deducted, carry flag 2.
        assertEquals("2", invoice(data, "S0001").getString("authenticate_flag"));
        assertEquals("2", invoice(data, "S0002").getString("authenticate_flag"));
        JSONArray logs = data.getJSONObject("entities").getJSONArray("rim_select_log");
        // Confirmation adds a select log with operate type 8.
        assertTrue(logs.stream().anyMatch(log -> "8".equals(((JSONObject) log).getString("operate_type"))));
        assertTrue(data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .getJSONObject("confirmed").containsKey("202611"));
    }

    @Test
    void aWrongPasswordIsRefusedAndACancelledTableAllowsSelectingAgain() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/statistics.json");
        select(file);

        // Same script but the password form closes on a wrong value.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "closed:confirm_statistics=\"wrong\""));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("确认抵扣统计表失败")));
        // The failed confirmation leaves the invoice at flag 1, as selected.
        assertEquals("1", invoice(read(file), "S0001").getString("authenticate_flag"));

        ViewLog.clear();
        // A second run queries the table, then cancels it and answers Yes.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:query_current_statistics",
                "op:cance_statistics", "confirm:cance_statistics=Yes"));
        assertTrue(logged("value: tjbb_status = 02"));
        assertTrue(logged("success: 抵扣统计表撤销成功，您可以继续勾选发票然后再次生成统计"));
        assertTrue(logged("shown: create_statistics"));
        // The server's statistics status is back to 01 after the cancel.
        assertEquals("01", read(file).getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .getJSONObject("statistics").getString("status"));
    }

    @Test
    void theAsynchronousChannelThreeSelectsGeneratesAndConfirmsTheTable() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/aisino.json");
        // Channel 3 answers later, so the request carries a task number that the task query below
        // uses.
        selectInvoices(file, AisinoDeductSelectService.class,
                selectRequest(AISINO_TAX_NO, "1", "S0001", "00000001", "2026-11-05").fluentPut("taskNo", "TASK3"));
        // the select log is saved in the background and may miss the result query made at once;
        // the task query then finishes it (each run starts the platform anew, without the token)
        CacheHelper.remove("rim_aisino_token:demo_aisino");
        // The call command invokes queryAsyncResult directly with a JSON argument naming the tax
        // number, task and first page of 20.
        assertEquals(0, HostExample.start(file.toString(), "call", AsyncSelectQueryServiceImpl.class.getName(),
                "queryAsyncResult", "{\"taxNo\":\"" + AISINO_TAX_NO + "\",\"taskNo\":\"TASK3\",\"pageNo\":1,\"pageSize\":20}"));
        assertEquals("1", invoice(read(file), "S0001").getString("authenticate_flag"));

        // each run starts the platform anew, which knows no token of the run before
        CacheHelper.remove("rim_aisino_token:demo_aisino");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "closed:confirm_statistics=\"pw123\"",
                "op:query_current_statistics"));

        assertTrue(logged("value: entryentity_cur[0].c_deduct_num = 1"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        // The run ends with a query, so the last logged line must be the table refreshed after
        // confirmation.
        assertTrue(ViewLog.entries().get(ViewLog.entries().size() - 1).contains("entryentity_cur[0]"));
        assertTrue(logged("label: label_statistics_status: 统计表状态:已确认签名"));
        assertTrue(read(file).getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(AISINO_TAX_NO)
                .getJSONObject("confirmed").containsKey("202611"));
    }

    @Test
    void onChannelSixTheSelectionIsPendingLocallyYetShowsInTheConfirmedTable() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/bw.json");
        // Channel 6 selection through BwDeductSelectService.
        selectInvoices(file, BwDeductSelectService.class, selectRequest(BW_TAX_NO, "1", "S0001", "00000001", "2026-11-05"));
        // the platform answers later: the invoice waits as being selected, its log as being handled
        assertEquals("5", invoice(read(file), "S0001").getString("authenticate_flag"));
        // The first select log waits with handle status 3.
        assertEquals("3", read(file).getJSONObject("entities").getJSONArray("rim_select_log").getJSONObject(0)
                .getString("handle_status"));

        // channel 6 confirms with a Yes instead of the password form
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "confirm:confirm_statistics=Yes"));
        assertTrue(logged("value: entryentity_cur[0].c_deduct_num = 1"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        // After confirmation the table status value becomes 05.
        assertTrue(logged("value: tjbb_status = 05"));
    }

    @Test
    void onChannelFourAYesConfirmsTheTableOnTheLoggedInSession() throws Exception {
        // Channel 4 reuses the statistics fixture: authtype 4 on the taxpayer row and client
        // credentials, an encryption key and an account on its server entry.
        JSONObject data = json("/deduction/statistics.json");
        data.getJSONObject("entities").getJSONArray("bdm_enterprise_baseinfo").getJSONObject(0).put("authtype", "4");
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO).fluentPut("clientId", "etax_client")
                .fluentPut("clientSecret", "etax_secret").fluentPut("encryptKey", "etax0key01234567").put("account", "13800000004");
        // Written as digital.json with ports rewritten, beside the other temp files.
        Path file = write(dir.resolve("digital.json"), atFreePorts(data));
        selectInvoices(file, NewEtaxDeductSelectService.class, selectRequest(TAX_NO, "1", "S0001", "00000001", "2026-11-05"));
        assertEquals("1", invoice(read(file), "S0001").getString("authenticate_flag"));

        // channel 4 asks a Yes and sends no password: the table is confirmed on the logged-in session
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "confirm:confirm_statistics=Yes"));
        // The plugin asks a YesNo confirmation whose callback id is confirm_statistics instead of
        // opening the password form.
        assertTrue(logged("confirm: 确定要确认签名吗? [YesNo] callback=confirm_statistics"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        assertTrue(logged("value: tjbb_status = 05"));
        assertEquals("2", invoice(read(file), "S0001").getString("authenticate_flag"));
    }

    /** The selection before the form: invoice S0001 selected for deduction, S0002 selected as not deducted. */
    private static void select(Path file) throws Exception {
        // Mode 1 selects S0001 for deduction.
        selectInvoices(file, HolytaxDeductSelectService.class, selectRequest(TAX_NO, "1", "S0001", "00000001", "2026-11-05"));
        // Mode 4 with notDeductibleType 1 selects S0002 as not deducted.
        JSONObject notDeducted = selectRequest(TAX_NO, "4", "S0002", "00000002", "2026-11-20");
        notDeducted.getJSONArray("invoices").getJSONObject(0).put("notDeductibleType", "1");
        selectInvoices(file, HolytaxDeductSelectService.class, notDeducted);
        // Clears the log so the form run's assertions see only its own lines.
        ViewLog.clear();
    }

    /**
     * Finds the rim_invoice row by serial number.
     */
    private static JSONObject invoice(JSONObject data, String serialNo) {
        return row(data.getJSONObject("entities"), "rim_invoice", "serial_no", serialNo);
    }
}
