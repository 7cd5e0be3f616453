/*
 * Drives uploadExcelInvoice through the host example with workbooks built in memory by Apache POI
 * and placed in the file store under an upload name. Each test builds a data file from the collect
 * template, optionally adding config rows, runs the call, and checks the returned text, the
 * entities written into the data file and, for background imports, the result workbook found
 * through the cache keys of InvoiceExcelImportTask. The JSON parameter picks the path: resource
 * "收票管理" imports in the background, resource "1" answers at once, and itemKey import_tax_excel
 * reads the tax platform's export layout. A need_check config row with value 0 saves rows without
 * a check.
 */
package kd.imc.rim.common.service;

import static kd.imc.rim.common.TestDataFiles.byKey;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.filled;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.store;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.collector.InvoiceExcelImportTask;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * Invoices imported from an Excel file, in both layouts: the import template (in the
 * background for receipt management, at once for the invoice assistant) and the tax platform's
 * export; the background imports write their result next to each row of a copy of the file.
 */
class ExcelInvoiceUploadServiceTest {

    private static final String SERVICE = ExcelInvoiceUploadService.class.getName();

    /**
     * These keys fill the template's third row, and the array length is also the column just past
     * the last data column, where the background import writes each row's result.
     */
    private static final String[] FIELDS = {"invoice_code", "invoice_no", "invoice_date", "invoice_amount", "total_tax_amount",
        "total_amount", "check_code", "expense_num", "expense_status"};

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void templateRowsAreCheckedAndSavedInTheBackgroundAndEachRowGetsItsResult() throws Exception {
        // No extra config rows, so checking stays on and the checked invoice gets check_status
        // "1".
        Path file = copy("");
        // The second and third rows repeat the same invoice, and the third gives an expense number
        // with no expense status, so only two distinct invoices can be saved.
        String url = store("import.xlsx", template(new String[][] {
            {"4403191130", "00012345", "2024-03-05", "100.00", "13.00", "113.00", "", "BX-001", "30"},
            {"044031900111", "00054321", "2024-03-06", "50.00", "1.50", "51.50", "11112222333344445555", "", ""},
            {"044031900111", "00054321", "2024-03-06", "50.00", "1.50", "51.50", "", "BX-002", ""}}, "general"));
        // This resource value queues the import in the background instead of answering with the
        // invoices.
        String out = run(file, url, "import.xlsx", "{\"org_id\":200001,\"resource\":\"收票管理\"}");
        assertTrue(out.contains("已提交1项数据在后台导入"), out);

        JSONObject entities = entities(file);
        assertEquals(2, entities.getJSONArray("rim_invoice").size());
        assertEquals("1", entities.getJSONArray("rim_invoice").getJSONObject(0).getString("check_status"));
        JSONObject relation = entities.getJSONArray("rim_expense_relation").getJSONObject(0);
        assertEquals("BX-001", relation.getString("expense_num"));
        assertEquals("30", relation.getString("status"));

        // The task's import status is read straight after the call, and the test expects "2" at
        // that point.
        assertEquals("2", InvoiceExcelImportTask.getExcelImportStatus());
        Sheet result = resultSheet();
        // Data starts at row 4, after the title, tips, field and column-title rows, so rows 4 to 6
        // hold the results of the three data rows.
        assertEquals("导入成功", result.getRow(4).getCell(FIELDS.length).getStringCellValue());
        assertEquals("导入成功", result.getRow(5).getCell(FIELDS.length).getStringCellValue());
        assertEquals("导入失败:业务单据号码不为空时，报销状态不允许为空", result.getRow(6).getCell(FIELDS.length).getStringCellValue());
        // The tips row of the result copy is overwritten with a notice, because at least one row
        // failed.
        assertTrue(result.getRow(1).getCell(0).getStringCellValue().startsWith("存在引入失败的发票"));
    }

    @Test
    void withoutCheckingTheRowsAreSavedAsTheyAreUnlessTheirSumsOrRequiredFieldsFail() throws Exception {
        // Adds need_check = 0; the leading comma is the form copy expects, because it drops the
        // first character.
        Path file = copy(",{\"id\": 900031, \"config_type\": \"rim_config\", \"config_key\": \"need_check\", \"config_value\": \"0\"}");
        String electric = String.valueOf(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode());
        // Each sheet has one good row and one bad row: on the general sheet 10.00 + 1.30 = 11.30,
        // not 12.00, and on the electric sheet the total is missing.
        String url = store("import.xlsx", template(new String[][] {
            {"4403191130", "00077777", "2024-03-07", "10.00", "1.30", "11.30", "", "", ""},
            {"4403191130", "00077778", "2024-03-07", "10.00", "1.30", "12.00", "", "", ""}}, "general",
            new String[][] {
                {"", "24442000000000000003", "2024-04-03", "100.00", "6.00", "106.00", "", "", ""},
                {"", "24442000000000000004", "2024-04-03", "100.00", "6.00", "", "", "", ""}}, electric));
        run(file, url, "import.xlsx", "{\"org_id\":200001,\"resource\":\"收票管理\"}");

        JSONArray mains = entities(file).getJSONArray("rim_invoice");
        // One row from each sheet gets through, so two invoices are saved, both with check_status
        // "4".
        assertEquals(2, mains.size());
        for (int i = 0; i < mains.size(); i++) {
            assertEquals("4", mains.getJSONObject(i).getString("check_status"), "saved without a check");
        }
        assertNull(entities(file).getJSONArray("rim_check_result"));
        Workbook result = resultWorkbook();
        assertEquals("导入成功", result.getSheetAt(0).getRow(4).getCell(FIELDS.length).getStringCellValue());
        assertEquals("导入失败:价税合计 = 税额 + 不含税金额", result.getSheetAt(0).getRow(5).getCell(FIELDS.length).getStringCellValue());
        assertEquals("导入成功", result.getSheetAt(1).getRow(4).getCell(FIELDS.length).getStringCellValue());
        assertTrue(result.getSheetAt(1).getRow(5).getCell(FIELDS.length).getStringCellValue().startsWith("导入失败:必填参数为空"));
    }

    @Test
    void theTaxPlatformsExportIsSavedWithItsLinesExceptWhatIsVerifiedOrHasNoLines() throws Exception {
        Path file = copy("");
        // Seeds an already checked invoice that matches the fourth row of the export, so that row
        // is refused as an existing verified invoice.
        JSONObject data = read(file);
        data.getJSONObject("entities").put("rim_invoice", JSON.parseArray("[{\"id\": 1, \"invoice_code\": \"044031900111\","
                + " \"invoice_no\": \"00054321\", \"check_status\": \"1\"}]"));
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        String url = store("tax.xlsx", taxExport());
        // itemKey import_tax_excel, not resource, chooses the tax platform layout.
        String out = run(file, url, "tax.xlsx", "{\"org_id\":200001,\"itemKey\":\"import_tax_excel\"}");
        assertTrue(out.contains("已提交4项数据在后台导入"), out);

        JSONObject entities = entities(file);
        // The seeded invoice plus two new ones: the first two export rows have lines, the third
        // has none on the lines sheet, and the fourth is the seeded invoice.
        assertEquals(3, entities.getJSONArray("rim_invoice").size());
        JSONObject electric = entities.getJSONArray("rim_inv_electric").getJSONObject(0);
        assertEquals("24442000000000000001", electric.getString("invoice_no"));
        assertEquals("批量导入", electric.getString("resource"));
        assertEquals("Service", electric.getJSONArray("items").getJSONObject(0).getString("goods_name"));
        // The lines sheet gives the rate as "6%", and it is stored as the fraction 0.06.
        assertEquals(0.06, electric.getJSONArray("items").getJSONObject(0).getDoubleValue("tax_rate"), 1e-9);
        JSONArray mains = entities.getJSONArray("rim_invoice");
        // The last main row is one saved by this import, and it is saved unchecked.
        assertEquals("4", mains.getJSONObject(mains.size() - 1).getString("check_status"), "saved without a check");

        Sheet result = resultWorkbook().getSheetAt(0);
        // The export fills columns 0 to 11, so the result column is 12, and its header row gets a
        // title.
        int column = 12;
        assertEquals("导入结果", result.getRow(0).getCell(column).getStringCellValue());
        assertEquals("导入成功", result.getRow(1).getCell(column).getStringCellValue());
        assertEquals("导入成功", result.getRow(2).getCell(column).getStringCellValue());
        assertEquals("缺少发票明细", result.getRow(3).getCell(column).getStringCellValue());
        assertEquals("已存在已验发票", result.getRow(4).getCell(column).getStringCellValue());
    }

    @Test
    void theAssistantChecksAndSavesAtOnceAndReportsWhatFailsAndRefusesOtherFiles() throws Exception {
        Path file = copy("");
        String url = store("import.xlsx", template(new String[][] {
            {"4403191130", "00012345", "2024-03-05", "100.00", "13.00", "113.00", "", "", ""},
            {"4403191130", "00099999", "2024-03-05", "100.00", "13.00", "113.00", "", "", ""}}, "general"));
        String out = run(file, url, "import.xlsx", "{\"org_id\":200001,\"resource\":\"1\"}");
        // The answer is the JSON printed between the first brace and the "== rows added" marker.
        JSONObject returned = JSON.parseObject(out.substring(out.indexOf('{'), out.indexOf("== rows added")));
        assertEquals("00012345", returned.getJSONArray("data").getJSONObject(0).getString("invoiceNo"));
        JSONObject fail = returned.getJSONArray("failData").getJSONObject(0);
        assertEquals("00099999", fail.getString("invoiceNo"));
        // The unknown number 00099999 is reported in failData with its reason, while only the
        // known invoice is saved.
        assertTrue(fail.getString("description").contains("查无此票"), out);
        assertEquals(1, entities(file).getJSONArray("rim_invoice").size());

        // The same stored file is refused with 9999 only because the name ends in .txt.
        out = run(file, url, "import.txt", "{\"org_id\":200001,\"resource\":\"收票管理\"}");
        assertTrue(out.contains("\"errcode\":\"9999\""), out);
    }

    @Test
    void withoutCheckingAGeneralSheetAfterAnElectricSheetIsSavedWithItsOwnType() throws Exception {
        Path file = copy(",{\"id\": 900031, \"config_type\": \"rim_config\", \"config_key\": \"need_check\", \"config_value\": \"0\"}");
        String electric = String.valueOf(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode());
        // The electric sheet comes first, so the general sheet's type must not be taken over from
        // the sheet before it.
        String url = store("import.xlsx", template(
            new String[][] {{"", "24442000000000000003", "2024-04-03", "100.00", "6.00", "106.00", "", "", ""}}, electric,
            new String[][] {{"4403191130", "00077777", "2024-03-07", "10.00", "1.30", "11.30", "", "", ""}}, "general"));
        run(file, url, "import.xlsx", "{\"org_id\":200001,\"resource\":\"收票管理\"}");

        JSONObject general = byKey(entities(file), "rim_invoice", "invoice_no").get("00077777");
        // A general sheet row with the ten-digit code 4403191130 is expected to be saved as a
        // special paper invoice.
        assertEquals(String.valueOf(InputInvoiceTypeEnum.SPECIAL_PAPER.getCode()), general.getString("invoice_type"));
    }

    /**
     * An import-template workbook: per sheet A1 "title#sheet id", a tips row, the field names, the
     * column titles and the data rows; the arguments are pairs of rows and sheet id.
     */
    private static byte[] template(Object... sheets) throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Arguments come in pairs (rows, sheet id), so s moves by two, and the sheets are
            // named sheet0, sheet2 and so on; pairs in the wrong order fail the String[][] cast.
            for (int s = 0; s < sheets.length; s += 2) {
                Sheet sheet = workbook.createSheet("sheet" + s);
                // A1 holds the title and the sheet id after "#", and the id tells which invoice
                // type the rows belong to.
                row(sheet, 0, "发票#" + sheets[s + 1]);
                row(sheet, 1, "红色为必填");
                row(sheet, 2, FIELDS);
                row(sheet, 3, "发票代码", "发票号码", "开票日期", "金额", "税额", "价税合计", "校验码", "业务单据号码", "报销状态");
                String[][] rows = (String[][]) sheets[s];
                for (int r = 0; r < rows.length; r++) {
                    row(sheet, 4 + r, rows[r]);
                }
            }
            workbook.write(out);
            return out.toByteArray();
        }
    }

    /** The tax platform's export: the invoices on the first sheet, their lines on the second. */
    private static byte[] taxExport() throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet invoices = workbook.createSheet("发票基础信息");
            // The header titles are taken as the export gives them, and the fourth column holds
            // the digital invoice number.
            row(invoices, 0, "序号", "发票代码", "发票号码", "数电票号码,全电发票号码", "销方识别号", "销方名称", "购方识别号", "购买方名称",
                    "开票日期", "金额", "税额", "发票票种");
            row(invoices, 1, "1", "", "", "24442000000000000001", "91110000SELLER003X", "Digital Co.", "91440300DEMO00001X",
                    "Demo Trading Co.", "2024-04-01 10:00:00", "200.00", "12.00", "数电票（普通发票）");
            row(invoices, 2, "2", "4403191130", "00012345", "", "91110000SELLER001X", "Seller Co.", "91440300DEMO00001X",
                    "Demo Trading Co.", "2024-03-05", "100.00", "13.00", "增值税专用发票");
            row(invoices, 3, "3", "4403191130", "00077777", "", "91110000SELLER001X", "Seller Co.", "91440300DEMO00001X",
                    "Demo Trading Co.", "2024-03-07", "10.00", "1.30", "增值税专用发票");
            row(invoices, 4, "4", "044031900111", "00054321", "", "91110000SELLER002X", "Paper Co.", "91440300DEMO00001X",
                    "Demo Trading Co.", "2024-03-06", "50.00", "1.50", "电子发票（增值税电子普通发票）");
            Sheet lines = workbook.createSheet("信息汇总表");
            // Each line row names its invoice by code and number or by digital number; no line
            // names 00077777.
            row(lines, 0, "序号", "发票代码", "发票号码", "数电票号码,全电发票号码", "货物或应税劳务名称", "数量", "单价", "金额", "税率", "税额");
            row(lines, 1, "1", "", "", "24442000000000000001", "Service", "1", "200.00", "200.00", "6%", "12.00");
            row(lines, 2, "2", "4403191130", "00012345", "", "Pen", "1", "100.00", "100.00", "13%", "13.00");
            row(lines, 3, "3", "044031900111", "00054321", "", "Paper", "2", "25.00", "50.00", "3%", "1.50");
            workbook.write(out);
            return out.toByteArray();
        }
    }

    private static void row(Sheet sheet, int index, String... values) {
        Row row = sheet.createRow(index);
        for (int i = 0; i < values.length; i++) {
            // Every cell, amounts included, is written as text.
            row.createCell(i).setCellValue(values[i]);
        }
    }

    /** The result copy of the last background import of this user. */
    private static Workbook resultWorkbook() throws Exception {
        // The cache holds a list of result file ids under the key plus the user id 100001, and the
        // last id is the newest import.
        JSONArray ids = JSON.parseArray(CacheHelper.get(InvoiceExcelImportTask.excelFileIdCacheKey + "100001"));
        JSONObject result = JSON.parseObject(CacheHelper.get(ids.getString(ids.size() - 1)));
        try (InputStream in = Files.newInputStream(FileStore.resolve(result.getString("url")))) {
            // Creating a workbook from a stream reads the whole stream, so the workbook is still
            // usable after the stream is closed.
            return WorkbookFactory.create(in);
        }
    }

    private static Sheet resultSheet() throws Exception {
        return resultWorkbook().getSheetAt(0);
    }

    private static String run(Path file, String url, String name, String param) throws Exception {
        // The third argument is passed as the literal "null".
        String out = printed(file, "call", SERVICE, "uploadExcelInvoice", url, name, "null", param);
        return out.substring(out.indexOf("== returned"));
    }

    /** The data file with free ports and the extra config rows given (JSON text starting with a comma). */
    private Path copy(String configRows) throws Exception {
        JSONObject data = JSON.parseObject(filled("/collect/files.json"));
        // An empty string adds nothing; otherwise the text without its leading comma is wrapped in
        // brackets and appended to invsm_param_configuration.
        if (!configRows.isEmpty()) {
            data.getJSONObject("entities").getJSONArray("invsm_param_configuration").addAll(JSON.parseArray("[" + configRows.substring(1) + "]"));
        }
        return write(dir, data.toJSONString());
    }
}
