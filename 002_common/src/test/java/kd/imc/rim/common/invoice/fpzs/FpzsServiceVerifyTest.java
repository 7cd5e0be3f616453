/*
 * Runs FpzsService.queryVerify on three pool invoices, two of which setup alters to fail checks:
 * one gets a foreign buyer, one a failed check status. verify() writes the edited data to
 * data.json, runs the method, clears Store and ViewLog and parses the reply. The assertions read
 * the result array by position, in the order of the serials in the request. Their errorLevel and
 * validateMessage show which rules blocked or warned.
 */
package kd.imc.rim.common.invoice.fpzs;

import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.returned;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** Verifying pool invoices against the compliance rules of the org. */
class FpzsServiceVerifyTest {

    /**
     * Invoices are compared with this company's tax number and name, and orgId 200001 is the org
     * the second test's rule set covers.
     */
    private static final String REQUEST = "{\"serialNos\":[\"SN-0001\",\"SN-0002\",\"SN-0003\"],"
            + "\"companyInfo\":[{\"taxNo\":\"91440300DEMO00001X\",\"name\":\"Demo Trading Co.\"}],"
            + "\"orgId\":200001,\"billType\":\"er_dailyreimbursebill\",\"resource\":\"1\"}";

    @TempDir
    Path dir;

    private Path file;

    private JSONObject data;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
        file = dir.resolve("data.json");
        data = load("/expense/pool.json");
        // SN-0002 was issued to another company, SN-0003 failed its check
        JSONArray invoices = data.getJSONObject("entities").getJSONArray("rim_invoice");
        invoices.getJSONObject(1).put("buyer_name", "Someone Else Ltd.");
        invoices.getJSONObject(1).put("buyer_tax_no", "91110000OTHER0001X");
        invoices.getJSONObject(2).put("check_status", "0");
    }

    @AfterEach
    void clearFiles() {
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    /** Without a rule set the four default checks block; no serial numbers is a harmless no-op. */
    @Test
    void defaultRulesBlockAForeignBuyerAndAnUncheckedInvoice() throws Exception {
        JSONArray result = verify(REQUEST).getJSONArray("data");

        // A passing invoice gets level 3 with a pass message; a blocked one gets level 0.
        assertEquals("3", result.getJSONObject(0).getString("errorLevel"));
        assertEquals("合规性校验通过", result.getJSONObject(0).getString("validateMessage"));
        assertEquals("0", result.getJSONObject(1).getString("errorLevel"));
        // Both mismatches of the foreign buyer are reported in one message, joined by a comma.
        assertEquals("发票税号与企业税号不一致，发票抬头与企业名称不一致", result.getJSONObject(1).getString("validateMessage"));
        assertEquals("0", result.getJSONObject(2).getString("errorLevel"));
        assertEquals("查验不通过", result.getJSONObject(2).getString("validateMessage"));

        // An empty serial list still answers 0000, with the data array absent or empty.
        JSONObject none = verify("{\"serialNos\":[],\"orgId\":200001}");
        assertEquals("0000", none.getString("errcode"));
        assertTrue(none.getJSONArray("data") == null || none.getJSONArray("data").isEmpty());
    }

    /** The org's own rule set wins: only the buyer name is checked, and only as a warning. */
    @Test
    void theOrgsRuleSetReplacesTheDefaultsWithItsOwnLevels() throws Exception {
        // The base_config value is JSON inside a JSON string inside a Java string, hence the
        // double escaping. It maps only buyer_name to "1".
        data.getJSONObject("entities").put("rim_verify", JSON.parseArray("[{\"id\":960001,\"status\":\"1\",\"scope\":\"2\","
                + "\"org_entry\":[{\"org\":200001}],\"bill_type\":\"\",\"base_config\":\"{\\\"buyer_name\\\":\\\"1\\\"}\"}]"));

        JSONArray result = verify(REQUEST).getJSONArray("data");

        // The buyer-name mismatch now carries the configured level 1, and the tax-number mismatch
        // is no longer reported.
        assertEquals("1", result.getJSONObject(1).getString("errorLevel"));
        assertEquals("发票抬头与企业名称不一致", result.getJSONObject(1).getString("validateMessage"));
        // The failed check no longer blocks, since the rule set names only buyer_name.
        assertEquals("3", result.getJSONObject(2).getString("errorLevel"));
    }

    private JSONObject verify(String request) throws Exception {
        // Written as UTF-8 explicitly, so non-ASCII data does not depend on the platform charset.
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        String printed = returned(file, "call", FpzsService.class.getName(), "queryVerify", request);
        Store.reset();
        ViewLog.clear();
        return JSON.parseObject(printed);
    }
}
