/*
 * Checks the statistics plugin's export: each test selects invoices through a select service, runs
 * the form to generate the table and export it, finds the workbook URL the view logged, opens it
 * from FileStore with Apache POI and asserts on cells. The first sheet holds the table, whose
 * counts and amounts sit in row 5; the second lists selected invoices, one per row below a header,
 * with the invoice number in column 3. Because export takes the last "url opened" line in ViewLog,
 * the select helper clears the log once it has selected.
 */
package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copyAtFreePorts;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.forgetDeductionCaches;
import static kd.imc.rim.TestDataFiles.logged;
import static kd.imc.rim.TestDataFiles.read;
import static kd.imc.rim.TestDataFiles.selectInvoices;
import static kd.imc.rim.TestDataFiles.selectRequest;
import static kd.imc.rim.TestDataFiles.write;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductSelectService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;

/**
 * The current period's statistics table and the period's selected invoices exported to a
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
        // All three taxpayers are forgotten, since one test here runs two channels in turn.
        forgetDeductionCaches(TAX_NO, AISINO_TAX_NO, BW_TAX_NO);
    }

    @Test
    void theGeneratedTableAndTheSelectedInvoicesAreExported() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/statistics.json");
        // Two selections for one taxpayer, mode 1 and mode 4; the select helper sets
        // notDeductibleType 1 on both.
        select(file, HolytaxDeductSelectService.class, TAX_NO, "1", "S0001", "00000001", "2026-11-05");
        select(file, HolytaxDeductSelectService.class, TAX_NO, "4", "S0002", "00000002", "2026-11-20");

        try (XSSFWorkbook book = export(file)) {
            // Columns 1/3 and 4/6 of row 5 hold a count and an amount each: here one deducted
            // invoice at 130.00 and one not-deducted invoice at 260.00.
            Row counts = book.getSheetAt(0).getRow(5);
            assertEquals("1", counts.getCell(1).getStringCellValue());
            assertEquals("130.00", counts.getCell(3).getStringCellValue());
            assertEquals("1", counts.getCell(4).getStringCellValue());
            assertEquals("260.00", counts.getCell(6).getStringCellValue());
            Sheet invoices = book.getSheetAt(1);
            // A header row plus the two selected invoices gives 3 physical rows.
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
        Path aisino = copyAtFreePorts(dir, "/deduction/aisino.json");
        // The invoice is marked selected both in the local entity and on the server's list, so the
        // local row and the platform agree before export.
        JSONObject data = read(aisino);
        data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0).fluentPut("authenticate_flag", "1")
                .fluentPut("deduction_purpose", "1").fluentPut("tax_period", "2026-11-01").fluentPut("effective_tax_amount", 130)
                .fluentPut("select_time", "2026-11-06");
        data.getJSONObject("servers").getJSONArray("invoices").getJSONObject(0).fluentPut("authenticateFlag", "1")
                .fluentPut("deductionPurpose", "1").fluentPut("taxPeriod", "202611").fluentPut("effectiveTaxAmount", "130.00")
                .fluentPut("selectTime", "2026-11-06");
        write(aisino, data);
        try (XSSFWorkbook book = export(aisino)) {
            assertEquals("1", book.getSheetAt(0).getRow(5).getCell(1).getStringCellValue());
            // the pool's own invoice amount
            assertEquals(0, new BigDecimal(row(book.getSheetAt(1), "00000001").getCell(5).getStringCellValue())
                    .compareTo(new BigDecimal("1000")));
        }

        // the org's tax number is cached in the process: the next data file gives the org another one
        reset();
        // Channel 6 fixture; the selection below goes through BwDeductSelectService.
        Path bw = copyAtFreePorts(dir, "/deduction/bw.json");
        select(bw, BwDeductSelectService.class, BW_TAX_NO, "1", "S0001", "00000001", "2026-11-05");
        try (XSSFWorkbook book = export(bw)) {
            assertEquals("1", book.getSheetAt(0).getRow(5).getCell(1).getStringCellValue());
            // Column 2 of the invoice row carries the value taken from the platform's list.
            assertEquals("4400231130", row(book.getSheetAt(1), "00000001").getCell(2).getStringCellValue());
        }
    }

    @Test
    void nothingIsExportedBeforeATableOrWithoutSelectedInvoices() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/statistics.json");
        // Exports before any table exists, then generates the table and exports again with no
        // selected invoices; each export only shows a tip.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:export",
                "op:create_statistics", "confirm:create_statistics=Yes", "op:export"));
        assertTrue(logged("tip: 暂无统计数据"));
        assertTrue(logged("success: 生成抵扣统计表成功"));
        assertTrue(logged("tip: 未查询到已勾选发票明细"));
        // No export opened a URL, so no workbook was produced.
        assertTrue(ViewLog.entries().stream().noneMatch(line -> line.contains("url opened")));
    }

    /** Generates the table and exports it; the workbook the view opened. */
    private static XSSFWorkbook export(Path file) throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:create_statistics",
                "confirm:create_statistics=Yes", "op:export"));
        // Scans the whole log and keeps the last URL, so the export of this run wins over any
        // earlier line.
        String url = null;
        for (String line : ViewLog.entries()) {
            if (line.contains("url opened: ")) {
                url = line.substring(line.indexOf("url opened: ") + "url opened: ".length()).trim();
            }
        }
        // The assertion message dumps the log to show why no workbook URL was found.
        assertTrue(url != null && url.endsWith(".xlsx"), String.valueOf(ViewLog.entries()));
        // FileStore.resolve maps the URL to a local path; the workbook is read fully while the
        // stream is open, and the caller closes the workbook.
        try (InputStream in = Files.newInputStream(FileStore.resolve(url))) {
            return new XSSFWorkbook(in);
        }
    }

    /**
     * Builds a request, marks its first invoice notDeductibleType 1, runs the given service,
     * asserts a rim_invoice row for the serial number now has a flag other than 0, then clears the
     * log for the export.
     */
    private static void select(Path file, Class<?> service, String taxNo, String mode, String serialNo, String invoiceNo,
            String date) throws Exception {
        JSONObject request = selectRequest(taxNo, mode, serialNo, invoiceNo, date);
        request.getJSONArray("invoices").getJSONObject(0).put("notDeductibleType", "1");
        selectInvoices(file, service, request);
        JSONArray rows = entities(file).getJSONArray("rim_invoice");
        assertTrue(rows.stream().anyMatch(r -> serialNo.equals(((JSONObject) r).getString("serial_no"))
                && !"0".equals(((JSONObject) r).getString("authenticate_flag"))));
        ViewLog.clear();
    }

    /**
     * Starts at 1 to skip the header; getLastRowNum is inclusive, and no match throws an
     * AssertionError naming the invoice.
     */
    private static Row row(Sheet sheet, String invoiceNo) {
        for (int i = 1; i <= sheet.getLastRowNum(); i++) {
            if (invoiceNo.equals(sheet.getRow(i).getCell(3).getStringCellValue())) {
                return sheet.getRow(i);
            }
        }
        throw new AssertionError("no row for " + invoiceNo);
    }
}
