package kd.imc.rim.common.invoice.fpzs;

import static kd.imc.rim.common.TestDataFiles.copy;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.returned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.collector.ScannerService;

/**
 * The invoice-collection assistant's list of invoices for one page, filled from
 * uploads (ScannerService hands each picture to RecognitionCheckTask, which caches the saved
 * invoice through FpzsMainService.cacheInvoiceList), and which operations its tabs show.
 */
class FpzsMainServiceTest {

    private static final String MAIN = FpzsMainService.class.getName();
    /**
     * The org id and tax number here match the upload's business data and the buyer lists. Every
     * cacheInvoiceList call in this class passes the same CUSTOM.
     */
    private static final String CUSTOM = "{\"orgId\":200001,\"taxNo\":\"91440300DEMO00001X\",\"billType\":\"er_dailyreimbursebill\","
            + "\"sourceSys\":\"发票助手\",\"buyer_tax_no\":[\"91440300DEMO00001X\"],\"buyer_name\":[\"Demo Trading Co.\"]}";

    @TempDir
    Path dir;

    private Path file;
    private String pageId;

    @BeforeEach
    void reset() {
        // Store and ViewLog are cleared before each test, so nothing left by one test is seen by
        // the next.
        Store.reset();
        ViewLog.clear();
        file = dir.resolve("data.json");
        // Each test gets a new page id, so its page cache starts empty.
        pageId = "fpzs" + System.nanoTime();
    }

    /** Two pictures uploaded on the page: both recognised, checked and saved, then listed in upload order. */
    @Test
    void uploadedPicturesAreSavedAndListedOnThePageInUploadOrder() throws Exception {
        copy(dir, "/collect/pool.json");
        // The first two invoices of the file's server pool are drawn as QR pictures, so invoice0
        // is kept.getJSONObject(0).
        JSONArray kept = read(file).getJSONObject("servers").getJSONArray("invoices");
        String business = "{\"collect_type\":\"1\",\"org_id\":200001,\"tax_no\":\"91440300DEMO00001X\",\"rim_user\":0,\"resource\":\"发票助手\"}";
        for (int i = 0; i < 2; i++) {
            String url = "/fpzs/test/" + pageId + "/invoice" + i + ".png";
            FileStore.write(url, new ByteArrayInputStream(qrPng(kept.getJSONObject(i))));
            // The uploads run one after the other, which fixes the upload order as invoice0 and
            // then invoice1.
            run("call", ScannerService.class.getName(), "recognitionInvoice", "fpzs", pageId, url, "invoice" + i + ".png", business, CUSTOM);
        }

        assertEquals(2, read(file).getJSONObject("entities").getJSONArray("rim_invoice").size());
        // OrderedField keeps the keys in the order they were returned. Without it, the order check
        // below would be testing a hash order.
        JSONObject page = JSON.parseObject(run("call", MAIN, "getInvoiceDataCache", pageId), Feature.OrderedField);
        List<String> numbers = new ArrayList<>();
        for (String serialNo : page.keySet()) {
            numbers.add(page.getJSONObject(serialNo).getString("invoiceNo"));
            // Each page entry is keyed by its own serial number.
            assertEquals(serialNo, page.getJSONObject(serialNo).getString("serialNo"));
        }
        assertEquals(JSON.parseArray("[\"00012345\",\"00054321\"]"), JSON.toJSON(numbers));
        assertEquals("合规性校验通过", page.getJSONObject(page.keySet().iterator().next()).getString("validateMessage"));
    }

    /**
     * Invoices of the pool handed in by id are verified and ordered by their upload sequence; one
     * that was never saved is listed as blocking; handing one in again on the same page is told
     * as a repeat and keeps its place; nothing handed in caches nothing.
     */
    @Test
    void poolInvoicesAreVerifiedOrderedAndARepeatIsTold() throws Exception {
        copy(dir, "/expense/pool.json");
        // The uploadSeq values are given out of order (2 before 1), so the listed order must come
        // from the sequence and not from the array position. The third entry has no mainId.
        String first = run("call", MAIN, "cacheInvoiceList", pageId, CUSTOM,
                "[{\"mainId\":\"700002\",\"uploadSeq\":2},{\"mainId\":\"700001\",\"uploadSeq\":1},"
                        + "{\"serialNo\":\"UNSAVED-1\",\"invoiceType\":\"1\",\"invoiceNo\":\"123\",\"uploadSeq\":3}]", "[]");
        // The reply ends with the repeat flag. It is false here because none of the three was on
        // the page before.
        assertTrue(first.endsWith(":false}"), first);

        // 700001 is sent again on the same page, this time without an uploadSeq.
        String again = run("call", MAIN, "cacheInvoiceList", pageId, CUSTOM, "[{\"mainId\":\"700001\"}]", "[]");
        assertTrue(again.endsWith(":true}"), again);

        JSONObject page = JSON.parseObject(run("call", MAIN, "getInvoiceDataCache", pageId), Feature.OrderedField);
        // The order is uploadSeq 1, 2, 3, and the repeat added no fourth entry.
        assertEquals(JSON.parseArray("[\"SN-0001\",\"SN-0002\",\"UNSAVED-1\"]"), JSON.toJSON(new ArrayList<>(page.keySet())));
        assertEquals("3", page.getJSONObject("SN-0002").getString("errorLevel"));
        assertEquals("0", page.getJSONObject("UNSAVED-1").getString("errorLevel"));

        // A page never used, given an empty list, gives a null key and false. Whitespace is
        // stripped so the output's layout does not matter.
        assertEquals("{null:false}", run("call", MAIN, "cacheInvoiceList", pageId + "x", CUSTOM, "[]", "[]").replaceAll("\\s", ""));
        assertEquals("{}", run("call", MAIN, "getInvoiceDataCache", pageId + "x").replaceAll("\\s", ""));
    }

    /**
     * The operations a business bill type may show come from its enabled assistant configuration;
     * another bill type shows all; an item left to permission shows only with the permission.
     */
    @Test
    void operationsFollowTheBillTypesConfigurationAndPermissions() throws Exception {
        copy(dir, "/expense/pool.json");
        JSONObject data = read(file);
        // The tag is JSON kept as a string inside the row. Status "1" enables the row, and the
        // entry ties it to the bill type.
        data.getJSONObject("entities").put("rim_fpzs_config", JSON.parseArray("[{\"id\":880001,\"status\":\"1\","
                + "\"pc_config_tag\":\"{\\\"pc_invoice\\\":\\\"1\\\",\\\"operate_upload\\\":\\\"0\\\"}\","
                + "\"rim_fpzs_config_entry\":[{\"bill_number\":\"er_dailyreimbursebill\"}]}]"));
        // The commands read the data file, so the change must be written back before the next run.
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));

        JSONObject own = JSON.parseObject(run("call", MAIN, "getOperateConfigMap", "er_dailyreimbursebill", "pc_config_tag"));
        assertEquals(JSON.parseObject("{\"pc_invoice\":\"1\",\"operate_upload\":\"0\"}"), own);
        // This bill type has no configuration row, so every operation comes back as "1".
        JSONObject other = JSON.parseObject(run("call", MAIN, "getOperateConfigMap", "er_tripreimbursebill", "pc_config_tag"));
        assertEquals("1", other.getString("operate_upload"));
        assertEquals("1", other.getString("pc_attach"));

        // There is no perm_userperm row yet, so this is false.
        assertEquals("false", run("call", MAIN, "getPermissionResult", "2", "2V028XVEL=BE", "rim_fpzs_main"));
        data.getJSONObject("entities").put("perm_userperm", JSON.parseArray("[{\"id\":800001,\"user\":100001,\"app\":\"rim\","
                + "\"entity\":\"rim_fpzs_main\",\"permitem\":\"2V028XVEL=BE\",\"org\":200001}]"));
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals("true", run("call", MAIN, "getPermissionResult", "2", "2V028XVEL=BE", "rim_fpzs_main"));
        // With "0" as the first argument, the same item stays false even though the permission row
        // exists.
        assertEquals("false", run("call", MAIN, "getPermissionResult", "0", "2V028XVEL=BE", "rim_fpzs_main"));
    }

    /** Runs one host-example command on the data file; gives back what it printed as returned. */
    private String run(String... command) throws Exception {
        return returned(file, command);
    }
}
