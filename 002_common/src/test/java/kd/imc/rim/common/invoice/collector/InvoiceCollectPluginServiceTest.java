/*
 * These tests call InvoiceCollectPluginService methods by name through TestDataFiles.call against
 * a data file built from the pool resource plus one expense relation. The order of calls matters:
 * cacheInvoiceSeqRelation first records upload sequences per serial number, cacheInvoiceList then
 * builds a page keyed by serial number in that order, and getInvoiceDataCache reads the page back.
 */
package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.write;
import static kd.imc.rim.common.TestDataFiles.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * The collect-and-sign list of the assistant: pool invoices handed in by id are
 * verified and shown with the claims they are linked to, in the upload order kept for them; a
 * recognised invoice that was never saved is shown as blocking.
 */
class InvoiceCollectPluginServiceTest {

    private static final String SERVICE = InvoiceCollectPluginService.class.getName();
    /**
     * Passed as a JSON string; the buyer tax number and name are arrays even with one entry.
     */
    private static final String CUSTOM = "{\"orgId\":200001,\"taxNo\":\"91440300DEMO00001X\","
            + "\"buyer_tax_no\":[\"91440300DEMO00001X\"],\"buyer_name\":[\"Demo Trading Co.\"]}";

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        // the upload order the sign list keeps is one for the whole process
        CacheHelper.remove("collect_invoice_seq_cache");
        JSONObject data = load("/expense/pool.json");
        // Only SN-0001 is linked to an expense (BX-0001), so SN-0002 must come back with no
        // expenseNum.
        data.getJSONObject("entities").put("rim_expense_relation", JSON.parseArray(
                "[{\"id\":720001,\"serial_no\":\"SN-0001\",\"expense_id\":\"EXP0001\",\"expense_num\":\"BX-0001\"}]"));
        file = write(dir, data.toJSONString());
    }

    @Test
    void poolInvoicesAreShownVerifiedWithTheirClaimsInUploadOrder() throws Exception {
        // A page id from nanoTime keeps the page caches of the two tests apart.
        String pageId = "sign" + System.nanoTime();
        // Sequence 7 for SN-0002 and 8 for SN-0001, so the page must list SN-0002 first, then
        // SN-0001, then the unsaved invoice at 9.
        run("cacheInvoiceSeqRelation", "[{\"serialNo\":\"SN-0002\",\"uploadSeq\":7},{\"serialNo\":\"SN-0001\",\"uploadSeq\":8}]");
        // Arguments: page id, custom data, pool ids, an empty list, the recognised but unsaved
        // invoices, and two false flags.
        JSONObject page = JSON.parseObject(run("cacheInvoiceList", pageId, CUSTOM, "[700001,700002]", "[]",
                "[{\"serialNo\":\"UNSAVED-9\",\"invoiceType\":1,\"invoiceNo\":\"77\",\"uploadSeq\":9}]", "false", "false"),
                Feature.OrderedField);

        // OrderedField keeps the parsed keys in page order; a plain parse would not.
        assertEquals(JSON.parseArray("[\"SN-0002\",\"SN-0001\",\"UNSAVED-9\"]"), JSON.toJSON(new ArrayList<>(page.keySet())));
        assertEquals("BX-0001", page.getJSONObject("SN-0001").getString("expenseNum"));
        assertNull(page.getJSONObject("SN-0002").getString("expenseNum"));
        assertEquals("3", page.getJSONObject("SN-0002").getString("errorLevel"));
        assertEquals("0", page.getJSONObject("UNSAVED-9").getString("errorLevel"));
        assertEquals("发票必要字段缺失，请编辑补全", page.getJSONObject("UNSAVED-9").getString("validateMessage"));
        // Three entries: the two pool invoices plus the unsaved one.
        assertEquals(3, JSON.parseObject(run("getInvoiceDataCache", pageId)).size());
    }

    /** Invoices already listed on the page keep their place after the shared upload order has expired. */
    @Test
    void listedInvoicesStayInOrderAfterTheUploadOrderExpires() throws Exception {
        String pageId = "sign" + System.nanoTime();
        run("cacheInvoiceSeqRelation", "[{\"serialNo\":\"SN-0002\",\"uploadSeq\":7},{\"serialNo\":\"SN-0001\",\"uploadSeq\":8}]");
        run("cacheInvoiceList", pageId, CUSTOM, "[700001,700002]", "[]", "[]", "false", "false");
        // The shared sequences are dropped after the first page is built, so the order checked
        // below can come only from what the page already holds.
        CacheHelper.remove("collect_invoice_seq_cache");
        // No pool ids this time; only the unsaved invoice at 9 is added behind the two already
        // listed.
        JSONObject page = JSON.parseObject(run("cacheInvoiceList", pageId, CUSTOM, "[]", "[]",
                "[{\"serialNo\":\"UNSAVED-9\",\"invoiceType\":1,\"invoiceNo\":\"77\",\"uploadSeq\":9}]", "false", "false"),
                Feature.OrderedField);

        assertEquals(JSON.parseArray("[\"SN-0002\",\"SN-0001\",\"UNSAVED-9\"]"), JSON.toJSON(new ArrayList<>(page.keySet())));
    }

    private String run(String method, String... args) throws Exception {
        return call(file, SERVICE, method, args);
    }
}
