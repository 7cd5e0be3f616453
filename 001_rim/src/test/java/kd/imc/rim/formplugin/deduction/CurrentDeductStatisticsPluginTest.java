package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.AsyncSelectQueryServiceImpl;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * J11-J14 on channel 2 (the invoice cloud), channel 3 and channel 6 (asynchronous selection): the current period's statistics table shown, generated,
 * cancelled and confirmed with the password, after invoices were selected (J17).
 */
class CurrentDeductStatisticsPluginTest {

    private static final String FORM = "rim_current_deduct_statistics";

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
        CacheHelper.remove("rim_aws_fpy_token:200001");
        CacheHelper.remove("rim_skssq" + TAX_NO);
        CacheHelper.remove("rim_skssq" + AISINO_TAX_NO);
        CacheHelper.remove("rim_skssq" + BW_TAX_NO);
        CacheHelper.remove("cache_org_taxinfo200001");
        CacheHelper.remove("rim_aisino_token:demo_aisino");
    }

    @Test
    void opensOnlyBehindTheLicenceCheck() throws Exception {
        Path file = write(resource());
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "open", "show"));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("open cancelled")));
        assertTrue(ViewLog.entries().stream().noneMatch(line -> line.contains("tax_no =")));
    }

    @Test
    void aSelectionShowsInTheGeneratedTableWhichIsThenConfirmed() throws Exception {
        Path file = write(resource());
        select(file);

        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "closed:confirm_statistics=\"pw123\""));

        assertTrue(logged("success: 生成抵扣统计表成功"));
        assertTrue(logged("value: entryentity_cur[0].c_deduct_num = 1"));
        assertTrue(logged("value: entryentity_cur[0].c_deducteffectiveamount = 130.00"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        assertTrue(logged("label: label_statistics_status: 统计表状态:已确认签名"));
        JSONObject data = read(file);
        assertEquals("2", invoice(data, "S0001").getString("authenticate_flag"));
        assertEquals("2", invoice(data, "S0002").getString("authenticate_flag"));
        JSONArray logs = data.getJSONObject("entities").getJSONArray("rim_select_log");
        assertTrue(logs.stream().anyMatch(log -> "8".equals(((JSONObject) log).getString("operate_type"))));
        assertTrue(data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .getJSONObject("confirmed").containsKey("202611"));
    }

    @Test
    void aWrongPasswordIsRefusedAndACancelledTableAllowsSelectingAgain() throws Exception {
        Path file = write(resource());
        select(file);

        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "closed:confirm_statistics=\"wrong\""));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("确认抵扣统计表失败")));
        assertEquals("1", invoice(read(file), "S0001").getString("authenticate_flag"));

        ViewLog.clear();
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:query_current_statistics",
                "op:cance_statistics", "confirm:cance_statistics=Yes"));
        assertTrue(logged("value: tjbb_status = 02"));
        assertTrue(logged("success: 抵扣统计表撤销成功，您可以继续勾选发票然后再次生成统计"));
        assertTrue(logged("shown: create_statistics"));
        assertEquals("01", read(file).getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .getJSONObject("statistics").getString("status"));
    }

    @Test
    void theAsynchronousChannelThreeSelectsGeneratesAndConfirmsTheTable() throws Exception {
        Path file = write(resource("aisino"));
        assertEquals(0, HostExample.start(file.toString(), "call", AisinoDeductSelectService.class.getName(),
                "batchSelectInvoices", "{\"taxNo\":\"" + AISINO_TAX_NO + "\",\"orgId\":200001,\"deductibleMode\":\"1\","
                        + "\"taskNo\":\"TASK3\",\"invoices\":[{\"serialNo\":\"S0001\",\"invoiceCode\":\"4400231130\","
                        + "\"invoiceNo\":\"00000001\",\"invoiceDate\":\"2026-11-05\",\"invoiceType\":\"4\"}]}"));
        // the select log is saved in the background and may miss the result query made at once;
        // the task query then finishes it (each run starts the platform anew, without the token)
        CacheHelper.remove("rim_aisino_token:demo_aisino");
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
        assertTrue(ViewLog.entries().get(ViewLog.entries().size() - 1).contains("entryentity_cur[0]"));
        assertTrue(logged("label: label_statistics_status: 统计表状态:已确认签名"));
        assertTrue(read(file).getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(AISINO_TAX_NO)
                .getJSONObject("confirmed").containsKey("202611"));
    }

    @Test
    void onChannelSixTheSelectionIsPendingLocallyYetShowsInTheConfirmedTable() throws Exception {
        Path file = write(resource("bw"));
        assertEquals(0, HostExample.start(file.toString(), "call", BwDeductSelectService.class.getName(),
                "batchSelectInvoices", "{\"taxNo\":\"" + BW_TAX_NO + "\",\"orgId\":200001,\"deductibleMode\":\"1\","
                        + "\"invoices\":[{\"serialNo\":\"S0001\",\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"00000001\","
                        + "\"invoiceDate\":\"2026-11-05\",\"invoiceType\":\"4\"}]}"));
        // the platform answers later: the invoice waits as being selected, its log as being handled
        assertEquals("5", invoice(read(file), "S0001").getString("authenticate_flag"));
        assertEquals("3", read(file).getJSONObject("entities").getJSONArray("rim_select_log").getJSONObject(0)
                .getString("handle_status"));

        // channel 6 confirms with a Yes instead of the password form
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:confirm_statistics", "confirm:confirm_statistics=Yes"));
        assertTrue(logged("value: entryentity_cur[0].c_deduct_num = 1"));
        assertTrue(logged("success: 确认抵扣统计表成功"));
        assertTrue(logged("value: tjbb_status = 05"));
    }

    /** J17 before the form: invoice S0001 selected for deduction, S0002 selected as not deducted. */
    private static void select(Path file) throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "call", HolytaxDeductSelectService.class.getName(),
                "batchSelectInvoices", "{\"taxNo\":\"" + TAX_NO + "\",\"orgId\":200001,\"deductibleMode\":\"1\","
                        + "\"invoices\":[{\"serialNo\":\"S0001\",\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"00000001\","
                        + "\"invoiceDate\":\"2026-11-05\",\"invoiceType\":\"4\"}]}"));
        assertEquals(0, HostExample.start(file.toString(), "call", HolytaxDeductSelectService.class.getName(),
                "batchSelectInvoices", "{\"taxNo\":\"" + TAX_NO + "\",\"orgId\":200001,\"deductibleMode\":\"4\","
                        + "\"invoices\":[{\"serialNo\":\"S0002\",\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"00000002\","
                        + "\"invoiceDate\":\"2026-11-20\",\"invoiceType\":\"4\",\"notDeductibleType\":\"1\"}]}"));
        ViewLog.clear();
    }

    private static boolean logged(String text) {
        return ViewLog.entries().stream().anyMatch(line -> line.endsWith(text));
    }

    private static JSONObject invoice(JSONObject data, String serialNo) {
        JSONArray rows = data.getJSONObject("entities").getJSONArray("rim_invoice");
        for (int i = 0; i < rows.size(); i++) {
            if (serialNo.equals(rows.getJSONObject(i).getString("serial_no"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no invoice " + serialNo);
    }

    private static JSONObject resource() throws Exception {
        return resource("statistics");
    }

    private static JSONObject resource(String name) throws Exception {
        try (InputStream in = CurrentDeductStatisticsPluginTest.class.getResourceAsStream("/deduction/" + name + ".json")) {
            return JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    /** Points the cloud url config at a free port and writes the file. */
    private Path write(JSONObject data) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        config.getJSONObject(0).put("config_value", "http://127.0.0.1:" + port);
        for (int i = 0; i < config.size(); i++) {
            if ("aisino_url".equals(config.getJSONObject(i).getString("config_key"))) {
                config.getJSONObject(i).put("config_value", "http://127.0.0.1:" + (port == 65535 ? port - 1 : port + 1));
            }
            if ("bw_url".equals(config.getJSONObject(i).getString("config_key"))) {
                config.getJSONObject(i).put("config_value", "http://127.0.0.1:" + (port == 65535 ? port - 1 : port + 1) + "/");
            }
        }
        Path file = dir.resolve("data.json");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static JSONObject read(Path file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }
}
