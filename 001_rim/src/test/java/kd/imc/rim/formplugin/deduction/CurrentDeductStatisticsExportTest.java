package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * J15: the current period's statistics table and the period's selected invoices exported to a
 * workbook, on channel 2 (detail from the invoice cloud), channel 3 (detail from the pool) and
 * channel 6 (detail from the platform's lists).
 */
class CurrentDeductStatisticsExportTest {

    private static final String FORM = "rim_current_deduct_statistics";

    private static final String PLUGIN = CurrentDeductStatisticsPlugin.class.getName();

    private static final String TAX_NO = "91440300DEMO00001X";

    private static final String AISINO_TAX_NO = "91440300DEMO00003X";

    private static final String BW_TAX_NO = "91440300DEMO00006X";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        CacheHelper.remove("rim_aws_fpy_token:200001");
        for (String taxNo : new String[] {TAX_NO, AISINO_TAX_NO, BW_TAX_NO}) {
            CacheHelper.remove("rim_skssq" + taxNo);
        }
        CacheHelper.remove("cache_org_taxinfo200001");
        CacheHelper.remove("rim_aisino_token:demo_aisino");
    }

    @Test
    void theGeneratedTableAndTheSelectedInvoicesAreExported() throws Exception {
        Path file = write("statistics");
        select(file, HolytaxDeductSelectService.class.getName(), TAX_NO, "1", "S0001", "00000001", "2026-11-05");
        select(file, HolytaxDeductSelectService.class.getName(), TAX_NO, "4", "S0002", "00000002", "2026-11-20");

        try (XSSFWorkbook book = export(file)) {
            Row counts = book.getSheetAt(0).getRow(5);
            assertEquals("1", counts.getCell(1).getStringCellValue());
            assertEquals("130.00", counts.getCell(3).getStringCellValue());
            assertEquals("1", counts.getCell(4).getStringCellValue());
            assertEquals("260.00", counts.getCell(6).getStringCellValue());
            Sheet invoices = book.getSheetAt(1);
            assertEquals(3, invoices.getPhysicalNumberOfRows());
            Row deducted = row(invoices, "00000001");
            assertEquals("正常", deducted.getCell(7).getStringCellValue());
            assertEquals("是", deducted.getCell(8).getStringCellValue());
            assertEquals("抵扣", deducted.getCell(10).getStringCellValue());
            Row notDeducted = row(invoices, "00000002");
            assertEquals("不抵扣", notDeducted.getCell(10).getStringCellValue());
            assertEquals("用于非应税项目", notDeducted.getCell(11).getStringCellValue());
        }
    }

    @Test
    void channelsThreeAndSixTakeTheDetailFromThePoolAndFromThePlatformsLists() throws Exception {
        // channel 3 answers a selection later; here the invoice is already selected for November
        Path aisino = write("aisino");
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(aisino), StandardCharsets.UTF_8));
        data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0).fluentPut("authenticate_flag", "1")
                .fluentPut("deduction_purpose", "1").fluentPut("tax_period", "2026-11-01").fluentPut("effective_tax_amount", 130)
                .fluentPut("select_time", "2026-11-06");
        data.getJSONObject("servers").getJSONArray("invoices").getJSONObject(0).fluentPut("authenticateFlag", "1")
                .fluentPut("deductionPurpose", "1").fluentPut("taxPeriod", "202611").fluentPut("effectiveTaxAmount", "130.00")
                .fluentPut("selectTime", "2026-11-06");
        Files.write(aisino, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        try (XSSFWorkbook book = export(aisino)) {
            assertEquals("1", book.getSheetAt(0).getRow(5).getCell(1).getStringCellValue());
            // the pool's own invoice amount
            assertEquals(0, new BigDecimal(row(book.getSheetAt(1), "00000001").getCell(5).getStringCellValue())
                    .compareTo(new BigDecimal("1000")));
        }

        // the org's tax number is cached in the process: the next data file gives the org another one
        reset();
        Path bw = write("bw");
        select(bw, BwDeductSelectService.class.getName(), BW_TAX_NO, "1", "S0001", "00000001", "2026-11-05");
        try (XSSFWorkbook book = export(bw)) {
            assertEquals("1", book.getSheetAt(0).getRow(5).getCell(1).getStringCellValue());
            assertEquals("4400231130", row(book.getSheetAt(1), "00000001").getCell(2).getStringCellValue());
        }
    }

    @Test
    void nothingIsExportedBeforeATableOrWithoutSelectedInvoices() throws Exception {
        Path file = write("statistics");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:export",
                "op:create_statistics", "confirm:create_statistics=Yes", "op:export"));
        assertTrue(logged("tip: 暂无统计数据"));
        assertTrue(logged("success: 生成抵扣统计表成功"));
        assertTrue(logged("tip: 未查询到已勾选发票明细"));
        assertTrue(ViewLog.entries().stream().noneMatch(line -> line.contains("url opened")));
    }

    /** Generates the table and exports it; the workbook the view opened. */
    private static XSSFWorkbook export(Path file) throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:export"));
        String url = null;
        for (String line : ViewLog.entries()) {
            if (line.contains("url opened: ")) {
                url = line.substring(line.indexOf("url opened: ") + "url opened: ".length()).trim();
            }
        }
        assertTrue(url != null && url.endsWith(".xlsx"), String.valueOf(ViewLog.entries()));
        try (InputStream in = Files.newInputStream(FileStore.resolve(url))) {
            return new XSSFWorkbook(in);
        }
    }

    private static void select(Path file, String service, String taxNo, String mode, String serialNo, String invoiceNo,
            String date) throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "call", service, "batchSelectInvoices",
                "{\"taxNo\":\"" + taxNo + "\",\"orgId\":200001,\"deductibleMode\":\"" + mode + "\",\"invoices\":[{\"serialNo\":\""
                        + serialNo + "\",\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"" + invoiceNo + "\",\"invoiceDate\":\""
                        + date + "\",\"invoiceType\":\"4\",\"notDeductibleType\":\"1\"}]}"));
        JSONArray rows = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getJSONObject("entities").getJSONArray("rim_invoice");
        assertTrue(rows.stream().anyMatch(r -> serialNo.equals(((JSONObject) r).getString("serial_no"))
                && !"0".equals(((JSONObject) r).getString("authenticate_flag"))));
        ViewLog.clear();
    }

    private static Row row(Sheet sheet, String invoiceNo) {
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            if (invoiceNo.equals(sheet.getRow(i).getCell(3).getStringCellValue())) {
                return sheet.getRow(i);
            }
        }
        throw new AssertionError("no row for " + invoiceNo);
    }

    private static boolean logged(String text) {
        return ViewLog.entries().stream().anyMatch(line -> line.endsWith(text));
    }

    /** The data file with the cloud and the platform at free ports. */
    private Path write(String name) throws Exception {
        JSONObject data;
        try (InputStream in = getClass().getResourceAsStream("/deduction/" + name + ".json")) {
            data = JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        int other = port == 65535 ? port - 1 : port + 1;
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        for (int i = 0; i < config.size(); i++) {
            JSONObject row = config.getJSONObject(i);
            if ("url".equals(row.getString("config_key"))) {
                row.put("config_value", "http://127.0.0.1:" + port);
            } else if ("aisino_url".equals(row.getString("config_key"))) {
                row.put("config_value", "http://127.0.0.1:" + other);
            } else if ("bw_url".equals(row.getString("config_key"))) {
                row.put("config_value", "http://127.0.0.1:" + other + "/");
            }
        }
        Path file = dir.resolve(name + ".json");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
