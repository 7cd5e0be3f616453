package kd.imc.rim.common.invoice.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * jobs-002 25: the collect-and-sign list of the assistant: pool invoices handed in by id are
 * verified and shown with the claims they are linked to, in the upload order kept for them; a
 * recognised invoice that was never saved is shown as blocking.
 */
class InvoiceCollectPluginServiceTest {

    private static final String SERVICE = InvoiceCollectPluginService.class.getName();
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
        file = dir.resolve("data.json");
        try (InputStream in = getClass().getResourceAsStream("/expense/pool.json")) {
            JSONObject data = JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
            data.getJSONObject("entities").put("rim_expense_relation", JSON.parseArray(
                    "[{\"id\":720001,\"serial_no\":\"SN-0001\",\"expense_id\":\"EXP0001\",\"expense_num\":\"BX-0001\"}]"));
            Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    void poolInvoicesAreShownVerifiedWithTheirClaimsInUploadOrder() throws Exception {
        String pageId = "sign" + System.nanoTime();
        run("cacheInvoiceSeqRelation", "[{\"serialNo\":\"SN-0002\",\"uploadSeq\":7},{\"serialNo\":\"SN-0001\",\"uploadSeq\":8}]");
        JSONObject page = JSON.parseObject(run("cacheInvoiceList", pageId, CUSTOM, "[700001,700002]", "[]",
                "[{\"serialNo\":\"UNSAVED-9\",\"invoiceType\":1,\"invoiceNo\":\"77\",\"uploadSeq\":9}]", "false", "false"),
                Feature.OrderedField);

        assertEquals(JSON.parseArray("[\"SN-0002\",\"SN-0001\",\"UNSAVED-9\"]"), JSON.toJSON(new ArrayList<>(page.keySet())));
        assertEquals("BX-0001", page.getJSONObject("SN-0001").getString("expenseNum"));
        assertNull(page.getJSONObject("SN-0002").getString("expenseNum"));
        assertEquals("3", page.getJSONObject("SN-0002").getString("errorLevel"));
        assertEquals("0", page.getJSONObject("UNSAVED-9").getString("errorLevel"));
        assertEquals("发票必要字段缺失，请编辑补全", page.getJSONObject("UNSAVED-9").getString("validateMessage"));
        assertEquals(3, JSON.parseObject(run("getInvoiceDataCache", pageId)).size());
    }

    private String run(String method, String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = file.toString();
        cmd[1] = "call";
        cmd[2] = SERVICE;
        cmd[3] = method;
        System.arraycopy(args, 0, cmd, 4, args.length);
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals(0, HostExample.start(cmd));
        } finally {
            System.setOut(old);
        }
        String out = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        return out.substring(out.indexOf("== returned") + 12, out.indexOf("== rows added")).trim();
    }
}
