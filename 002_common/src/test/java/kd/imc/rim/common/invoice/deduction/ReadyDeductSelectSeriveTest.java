/*
 * Pre-selects invoices in the local rim_invoice table through ReadyDeductSelectSerive, marking
 * them authenticate_flag "4", counts them with ReadyDeductConfirmService and confirms them to the
 * platform. Every call runs a static method through printed(), which starts HostExample over the
 * data file and returns what it printed. Results come from the printed "== returned" block or from
 * re-reading the file. Several arguments, such as dates and the tax number in the count calls, are
 * written as JSON strings in escaped quotes. The Excel and picture cases first put their input
 * into FileStore. The picture results are read back from RecognitionCheckTask's cache by page id
 * and by file url.
 */
package kd.imc.rim.common.invoice.deduction;

import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.dataFile;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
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
import kd.imc.rim.common.TestDataFiles;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionCheckTask;

/**
 * Invoices pre-selected for deduction inside the system (one by one, from an Excel
 * template, from a scanned picture), counted, and then confirmed to the invoice cloud (channel 2).
 */
class ReadyDeductSelectSeriveTest {

    /**
     * The service that marks and takes back pre-selections, reads templates and pictures, and
     * lists candidates; it is passed by name to HostExample.
     */
    private static final String SELECT = ReadyDeductSelectSerive.class.getName();

    /**
     * The service that counts pre-selected and confirmed invoices, pushes pre-selections to the
     * platform and calculates put-aside ordinary invoices.
     */
    private static final String CONFIRM = ReadyDeductConfirmService.class.getName();

    /**
     * Taxpayer of the ready.json resource; the count and push calls filter by it.
     */
    private static final String TAX_NO = "91440300DEMO00001X";

    /**
     * Passed where the calls take the invoice type, for the special paper invoices S0001 to S0003.
     */
    private static final String SPECIAL_PAPER = "961640097369875456";

    /**
     * Request context that recognitionReadySelect takes as its first argument: tenant, account,
     * user and org ids.
     */
    private static final String CONTEXT = "{\"tenantId\":\"demo_tenant\",\"accountId\":\"1000001\",\"userId\":\"100001\",\"orgId\":200001}";

    /**
     * JUnit gives each test a new directory, so every test writes its own data file.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Runs before each test so that nothing kept for this tax number by an earlier test
        // carries over.
        forgetLogins(TAX_NO);
    }

    /**
     * The arguments are the type, serial number, two org ids and the last day of the period; S0001
     * is accepted, while S0003's December issue date is refused for November.
     */
    @Test
    void aPreSelectedInvoiceIsCountedAsPendingThenConfirmedToTheCloud() throws Exception {
        Path file = write();
        assertTrue(run(file, "call", SELECT, "readySelectByTypeAndSerialNo", SPECIAL_PAPER, "S0001", "200001", "200001",
                "\"2026-11-30\"").contains("预勾选成功"));
        // S0003 was issued in December: it cannot be pre-selected for November
        assertTrue(run(file, "call", SELECT, "readySelectByTypeAndSerialNo", SPECIAL_PAPER, "S0003", "200001", "200001",
                "\"2026-11-30\"").contains("该发票的开票日期不得大于税控所属期"));
        assertEquals("4", invoice(file, "S0001").getString("authenticate_flag"));
        assertEquals("0", invoice(file, "S0003").getString("authenticate_flag"));

        // selected_deduct_num counts pending pre-selections and selected_deduct_num1 confirmed
        // ones; S0001 alone gives 1 and 0, with an amount of 130.
        JSONObject counts = returned(run(file, "call", CONFIRM, "getDeductNumAndAmount", "200001", "200001",
                "\"" + TAX_NO + "\"", "\"2026-11-01\""));
        assertEquals(1, counts.getIntValue("selected_deduct_num"));
        assertEquals(0, counts.getIntValue("selected_deduct_num1"));
        // compareTo is used because equals on BigDecimal also compares scale, so 130 and 130.00
        // would differ.
        assertEquals(0, counts.getBigDecimal("selected_deduct_amount").compareTo(new BigDecimal("130")));

        // only the pre-selected one of the two goes to the cloud
        JSONObject pushed = returned(run(file, "call", CONFIRM, "getBatchSelectDeductAndPush", TAX_NO, "700001,700002", "1",
                "200001", SPECIAL_PAPER));
        assertEquals(1, pushed.getIntValue("successNum"));
        assertEquals("1", invoice(file, "S0001").getString("authenticate_flag"));
        assertEquals("0", invoice(file, "S0002").getString("authenticate_flag"));
        JSONObject cloud = read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0);
        assertEquals("1", cloud.getString("authenticateFlag"));
        assertEquals("202611", cloud.getString("taxPeriod"));

        // After the confirm the same invoice moves from the pending count to the confirmed count.
        counts = returned(run(file, "call", CONFIRM, "getDeductNumAndAmount", "200001", "200001",
                "\"" + TAX_NO + "\"", "\"2026-11-01\""));
        assertEquals(0, counts.getIntValue("selected_deduct_num"));
        assertEquals(1, counts.getIntValue("selected_deduct_num1"));
        // the candidates left for November: not the selected S0001, not S0003 issued later; by type
        JSONObject candidates = returned(run(file, "call", SELECT, "queryInvoice", "\"2026-11-30\"", "200001",
                "\"" + TAX_NO + "\"", "200001", "\"serial_no,invoice_type\""));
        assertEquals("S0002", candidates.getJSONArray("4").getJSONObject(0).getString("serial_no"));
        assertEquals(1, candidates.getJSONArray("4").size());
        assertEquals("S0004", candidates.getJSONArray("1").getJSONObject(0).getString("serial_no"));
        // nothing is left to confirm
        assertTrue(run(file, "call", CONFIRM, "getBatchSelectDeductAndPush", TAX_NO, "700001", "1", "200001", SPECIAL_PAPER)
                .contains("未找到预勾选数据"));
        assertTrue(run(file, "call", CONFIRM, "getBatchSelectDeductAndPush", TAX_NO, "700001", "\"\"", "200001", SPECIAL_PAPER)
                .contains("勾选确认参数为空"));
    }

    /** Channel 6 answers a selection later: the confirmed pre-selection waits as being selected. */
    @Test
    void onChannelSixTheConfirmedPreSelectionWaitsForThePlatformsAnswer() throws Exception {
        // Moves the enterprise to channel 6 and adds that platform's url at a free port and its
        // login to the configuration, matching the user under servers.bw.
        Path file = write();
        JSONObject data = read(file);
        JSONObject entities = data.getJSONObject("entities");
        entities.getJSONArray("bdm_enterprise_baseinfo").getJSONObject(0).put("authtype", "6");
        JSONArray config = entities.getJSONArray("invsm_param_configuration");
        config.add(JSON.parseObject("{\"id\":900011,\"config_type\":\"rim_deduction\",\"config_key\":\"bw_url\","
                + "\"config_value\":\"http://127.0.0.1:" + freePort() + "/\"}"));
        config.add(JSON.parseObject("{\"id\":900012,\"config_type\":\"rim_deduction\",\"config_key\":\"jwt_apiusername\",\"config_value\":\"demo_bw\"}"));
        config.add(JSON.parseObject("{\"id\":900013,\"config_type\":\"rim_deduction\",\"config_key\":\"jwt_password\",\"config_value\":\"bw_password_1\"}"));
        data.getJSONObject("servers").put("bw", JSON.parseObject("{\"users\":{\"demo_bw\":{\"password\":\"bw_password_1\"}}}"));
        // Written back so that the following HostExample runs load channel 6.
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));

        run(file, "call", SELECT, "readySelectByTypeAndSerialNo", SPECIAL_PAPER, "S0001", "200001", "200001", "\"2026-11-30\"");
        JSONObject pushed = returned(run(file, "call", CONFIRM, "getBatchSelectDeductAndPush", TAX_NO, "700001", "1",
                "200001", SPECIAL_PAPER));
        // sync "0" means the answer comes later, so the invoice waits at flag "5" and the log at
        // handle_status "3".
        assertEquals("0", pushed.getString("sync"));
        assertEquals("5", invoice(file, "S0001").getString("authenticate_flag"));
        JSONObject log = read(file).getJSONObject("entities").getJSONArray("rim_select_log").getJSONObject(0);
        assertEquals("3", log.getString("handle_status"));
        assertEquals(TAX_NO, log.getString("tax_no"));
    }

    /**
     * Each row carries its own flag and period; the second argument is the target flag, then the
     * period and a batch id. The printed count is 2.
     */
    @Test
    void aBatchIsPreSelectedAndOnlyItsPreSelectedInvoicesCanBeTakenBack() throws Exception {
        Path file = write();
        assertTrue(run(file, "call", SELECT, "readyDeductSelect",
                "[{\"serial_no\":\"S0001\",\"authenticate_flag\":\"4\",\"tax_period\":\"202611\",\"effective_tax_amount\":\"100\"},"
                        + "{\"serial_no\":\"S0002\",\"authenticate_flag\":\"4\",\"tax_period\":\"202611\"}]",
                "\"4\"", "\"2026-11-01\"", "\"B1\"").contains("== returned\n2\n"));
        JSONObject s1 = invoice(file, "S0001");
        assertEquals("4", s1.getString("authenticate_flag"));
        assertEquals(0, s1.getBigDecimal("effective_tax_amount").compareTo(new BigDecimal("100")));
        // an empty effective tax amount becomes the invoice's tax
        assertEquals(0, invoice(file, "S0002").getBigDecimal("effective_tax_amount").compareTo(new BigDecimal("260")));
        JSONArray accounts = read(file).getJSONObject("entities").getJSONArray("rim_select_account");
        assertEquals(2, accounts.size());
        // Each pre-selected invoice gets an account row with select_status "0".
        assertEquals("0", accounts.getJSONObject(0).getString("select_status"));

        // S0003 was never pre-selected: only S0001 is taken back
        assertTrue(run(file, "call", SELECT, "readyDeductSelect",
                "[{\"serial_no\":\"S0001\",\"authenticate_flag\":\"0\"},{\"serial_no\":\"S0003\",\"authenticate_flag\":\"0\"}]",
                "\"0\"", "\"2026-11-01\"", "\"B2\"").contains("== returned\n1\n"));
        s1 = invoice(file, "S0001");
        assertEquals("0", s1.getString("authenticate_flag"));
        assertEquals(null, s1.get("tax_period"));
        assertEquals("4", invoice(file, "S0002").getString("authenticate_flag"));
    }

    /**
     * readyDeductTransport with "2" puts ordinary invoices aside for calculated deduction; S0009
     * is unknown, so only one is changed.
     */
    @Test
    void anOrdinaryInvoiceIsPutAsideForCalculatedDeductionThenCalculated() throws Exception {
        Path file = write();
        // S0009 is not in the pool
        assertTrue(run(file, "call", SELECT, "readyDeductTransport", "[\"S0004\",\"S0009\"]", "\"2\"", "\"2026-11-15\"",
                "\"B3\"").contains("== returned\n1\n"));
        JSONObject s4 = invoice(file, "S0004");
        assertEquals("2", s4.getString("transport_deduction"));
        // The date 2026-11-15 is stored as the first of its month.
        assertTrue(s4.getString("tax_period").startsWith("2026-11-01"));
        JSONObject counts = returned(run(file, "call", CONFIRM, "getCalcNumAndAmount", "200001", "200001", "\"" + TAX_NO + "\"",
                "\"2026-11-01\""));
        assertEquals(1, counts.getIntValue("ready_calc_num"));
        assertEquals(0, counts.getIntValue("ready_calc_num1"));
        // ids lists the rows waiting for calculation, here only S0004's 700004.
        assertEquals("[700004]", counts.getJSONArray("ids").toJSONString());

        // transportDeduct with "1" calculates the waiting rows, moving S0004 from the ready count
        // to the calculated count with an amount of 30.
        assertEquals("0000", returned(run(file, "call", CONFIRM, "transportDeduct", "[700004]", "\"1\"", "\"2026-11-01\""))
                .getString("errcode"));
        assertEquals("1", invoice(file, "S0004").getString("transport_deduction"));
        counts = returned(run(file, "call", CONFIRM, "getCalcNumAndAmount", "200001", "200001", "\"" + TAX_NO + "\"",
                "\"2026-11-01\""));
        assertEquals(0, counts.getIntValue("ready_calc_num"));
        assertEquals(1, counts.getIntValue("ready_calc_num1"));
        assertEquals(0, counts.getBigDecimal("ready_calc_amount1").compareTo(new BigDecimal("30")));
        // it is no longer waiting
        assertEquals("0010", returned(run(file, "call", CONFIRM, "transportDeduct", "[700004]", "\"1\"", "\"2026-11-01\""))
                .getString("errcode"));
    }

    /**
     * Rows are taken from row 4 on; the result of each row is written into column 5 of a copy,
     * under a header written in row 3.
     */
    @Test
    void anExcelTemplateIsPreSelectedRowByRowAndEachRowGetsItsResult() throws Exception {
        Path file = write();
        String url = "/ready/test/" + System.nanoTime() + "/select.xlsx";
        // The rows are one valid invoice, one missing from the system, one "不抵扣" row with no
        // reason given, and one issued after November.
        FileStore.write(url, new ByteArrayInputStream(template("增值税专用发票#rim_inv_special",
                new String[] {"4400231130", "00000001", "2026-11-05", "抵扣", ""},
                new String[] {"4400231130", "00000099", "2026-11-05", "抵扣", ""},
                new String[] {"4400231130", "00000002", "20261120", "不抵扣", ""},
                new String[] {"4400231130", "00000003", "2026-12-05", "抵扣", ""})));

        JSONObject result = returned(run(file, "call", SELECT, "recognitionExcel", url, "select.xlsx", "200001", "200001",
                "\"2026-11-01\""));
        // downloadPath is a FileStore path, so it is resolved to a local file before opening.
        try (InputStream in = Files.newInputStream(FileStore.resolve(result.getString("downloadPath")));
                XSSFWorkbook annotated = new XSSFWorkbook(in)) {
            Sheet sheet = annotated.getSheetAt(0);
            assertEquals("导入结果", sheet.getRow(3).getCell(5).getStringCellValue());
            assertEquals("预勾选成功", sheet.getRow(4).getCell(5).getStringCellValue());
            assertTrue(sheet.getRow(5).getCell(5).getStringCellValue().startsWith("系统中不存在该发票"));
            assertEquals("抵扣用途为不抵扣，请填写不抵扣原因", sheet.getRow(6).getCell(5).getStringCellValue());
            assertTrue(sheet.getRow(7).getCell(5).getStringCellValue().contains("开票日期不得大于税控所属期"));
        }
        assertEquals("4", invoice(file, "S0001").getString("authenticate_flag"));
        assertEquals("0", invoice(file, "S0002").getString("authenticate_flag"));
        // Rows pre-selected from a template have select_opera_type "4" on their account rows.
        assertEquals("4", read(file).getJSONObject("entities").getJSONArray("rim_select_account").getJSONObject(0)
                .getString("select_opera_type"));

        // a workbook that is not the template gives no result file and selects nothing
        String bad = "/ready/test/" + System.nanoTime() + "/bad.xlsx";
        FileStore.write(bad, new ByteArrayInputStream(template("增值税专用发票",
                new String[] {"4400231130", "00000002", "2026-11-20", "抵扣", ""})));
        assertTrue(run(file, "call", SELECT, "recognitionExcel", bad, "bad.xlsx", "200001", "200001", "\"2026-11-01\"")
                .contains("== returned\n{}\n"));
        assertEquals("0", invoice(file, "S0002").getString("authenticate_flag"));
    }

    @Test
    void aScannedInvoiceIsRecognisedThenPreSelectedAndAnUnreadablePageIsReported() throws Exception {
        Path file = write();
        // The QR picture is made from the cloud's second invoice, which is S0002 locally.
        JSONObject kept = read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(1);
        String url = "/ready/test/" + System.nanoTime() + "/scan.png";
        FileStore.write(url, new ByteArrayInputStream(qrPng(kept)));

        // The arguments are the context, file url, file name, a page id, two org ids and the
        // period; the status is cached per page and the result per url.
        run(file, "call", SELECT, "recognitionReadySelect", CONTEXT, url, "scan.png", "page1", "200001", "200001",
                "\"2026-11-01\"");
        assertEquals("4", invoice(file, "S0002").getString("authenticate_flag"));
        assertEquals("success", RecognitionCheckTask.queryCacheFile("page1").getString(url));
        JSONObject result = RecognitionCheckTask.queryCacheFileResult(url).getJSONObject(0);
        assertEquals("0000", result.getString("errcode"));
        assertEquals("2026-11", result.getString("tax_period"));

        String blank = "/ready/test/" + System.nanoTime() + "/blank.png";
        ByteArrayOutputStream empty = new ByteArrayOutputStream();
        // A plain 300 by 300 image has no code to read, so recognition fails with errcode "0010".
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", empty);
        FileStore.write(blank, new ByteArrayInputStream(empty.toByteArray()));
        run(file, "call", SELECT, "recognitionReadySelect", CONTEXT, blank, "blank.png", "page2", "200001", "200001",
                "\"2026-11-01\"");
        result = RecognitionCheckTask.queryCacheFileResult(blank).getJSONObject(0);
        assertEquals("0010", result.getString("errcode"));
        assertEquals("该发票识别失败", result.getString("desc"));
        // Checks that the failed picture pre-selected nothing; S0002 from the first picture is the
        // only row at "4".
        assertFalse(read(file).getJSONObject("entities").getJSONArray("rim_invoice").stream()
                .anyMatch(row -> "4".equals(((JSONObject) row).getString("authenticate_flag"))
                        && !"S0002".equals(((JSONObject) row).getString("serial_no"))));
    }

    /**
     * A null row leaves a gap in the sheet; the row after it must still be read.
     */
    @Test
    void aTemplateRowAfterABlankRowIsStillPreSelected() throws Exception {
        Path file = write();
        String url = "/ready/test/" + System.nanoTime() + "/gap.xlsx";
        FileStore.write(url, new ByteArrayInputStream(template("增值税专用发票#rim_inv_special",
                new String[] {"4400231130", "00000099", "2026-11-05", "抵扣", ""}, null,
                new String[] {"4400231130", "00000001", "2026-11-05", "抵扣", ""})));

        run(file, "call", SELECT, "recognitionExcel", url, "gap.xlsx", "200001", "200001", "\"2026-11-01\"");
        assertEquals("4", invoice(file, "S0001").getString("authenticate_flag"));
    }

    /** A one-sheet pre-selection template: A1 label#entity, a note row, field names, captions, then the rows. */
    private static byte[] template(String a1, String[]... rows) throws Exception {
        try (XSSFWorkbook wb = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            XSSFSheet sheet = wb.createSheet("增值税专用发票");
            sheet.createRow(0).createCell(0).setCellValue(a1);
            sheet.createRow(1).createCell(0).setCellValue("说明");
            String[] fields = {"invoice_code", "invoice_no", "invoice_date", "deduction_purpose", "not_deductible_type"};
            String[] captions = {"发票代码", "发票号码", "开票日期", "抵扣用途", "不抵扣原因"};
            XSSFRow names = sheet.createRow(2);
            XSSFRow heads = sheet.createRow(3);
            for (int i = 0; i < fields.length; i++) {
                names.createCell(i).setCellValue(fields[i]);
                heads.createCell(i).setCellValue(captions[i]);
            }
            for (int r = 0; r < rows.length; r++) {
                // A null entry creates no row at all, giving a blank row in the sheet.
                if (rows[r] == null) {
                    continue;
                }
                // The index keeps its offset from r, so a skipped row leaves its place empty
                // instead of moving later rows up.
                XSSFRow row = sheet.createRow(4 + r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
            return out.toByteArray();
        }
    }

    /** Runs the host example and gives what it printed. */
    private static String run(Path file, String... command) throws Exception {
        // Windows line ends are turned into "\n", so checks such as "== returned\n2\n" match on
        // every platform.
        return printed(file, command).replace("\r\n", "\n");
    }

    /** The object the call returned, as printed. */
    private static JSONObject returned(String printed) {
        return JSON.parseObject(TestDataFiles.returned(printed));
    }

    private static JSONObject invoice(Path file, String serialNo) throws Exception {
        return row(entities(file), "rim_invoice", "serial_no", serialNo);
    }

    /** The data file with the cloud url at a free port. */
    private Path write() throws Exception {
        return dataFile(dir, load("/deduction/ready.json"));
    }
}
