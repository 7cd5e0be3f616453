package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.atFreePorts;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.json;
import static kd.imc.rim.TestDataFiles.write;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * The taxpayer blacklist replaced by the invoice cloud's, through the host example (which starts
 * the invoice cloud stand-in over the data file's server state).
 */
class InvoiceBlackListSynTaskTest {

    /**
     * The task is named by its class, which the host example loads and runs.
     */
    private static final String TASK = InvoiceBlackListSynTask.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void replacesListedCompaniesWithTheCloudsTaxBlacklist() throws Exception {
        JSONObject data = json("/sync/blacklist.json");
        // Longer than both column limits, so the clipping below shows: 700 characters of detail
        // and 120 of name.
        String longDetail = StringUtils.repeat("x", 700);
        String longName = StringUtils.repeat("n", 120);
        // Record 2 of the cloud list is the one stored under 91440000BLACK0003E, read back as
        // "clipped" below.
        data.getJSONObject("servers").getJSONArray("blacklist").getJSONObject(2).fluentPut("caseDetail", longDetail)
                .put("qymc", longName);
        Path file = write(dir.resolve("data.json"), atFreePorts(data));

        assertEquals(0, run(file));

        Map<String, JSONObject> rows = byTaxNo(file);
        // the old listed company is gone, the row without company name (a whitelist entry) stays,
        // only the type-1 records come in
        assertEquals(3, rows.size());
        assertTrue(rows.containsKey("91110000WHITE0001B"));
        JSONObject first = rows.get("91310000BLACK0001C");
        assertEquals("Shell Trading Co.", first.getString("company_name"));
        assertEquals("13100000000", first.getString("org"));
        assertEquals("1 Demo Road", first.getString("regist_address"));
        assertEquals("310101198001010011", first.getString("legal_card_no"));
        assertEquals("Issuing false invoices", first.getString("case_nature"));
        JSONObject clipped = rows.get("91440000BLACK0003E");
        // The detail is cut to its first 599 characters and the name to its first 99: 700 becomes
        // 599, 120 becomes 99.
        assertEquals(longDetail.substring(0, 599), clipped.getString("case_detail"));
        assertEquals(longName.substring(0, 99), clipped.getString("company_name"));
    }

    /** A full page of 500 asks for the next one; in unit-test mode only page 1 is taken. */
    @Test
    void fetchesPagesUntilAShortOneUnlessInUnitTestMode() throws Exception {
        JSONObject data = json("/sync/blacklist.json");
        JSONArray list = new JSONArray();
        // 503 records make one full page of 500 and a short second page of 3.
        for (int i = 0; i < 503; i++) {
            list.add(new JSONObject().fluentPut("type", "1").fluentPut("nsrsbh", "TAX" + i).fluentPut("qymc", "Co " + i));
        }
        data.getJSONObject("servers").put("blacklist", list);
        Path file = write(dir.resolve("data.json"), atFreePorts(data));

        assertEquals(0, run(file));
        Map<String, JSONObject> rows = byTaxNo(file);
        // 503 cloud records plus the one kept row without company name.
        assertEquals(504, rows.size());
        assertTrue(rows.containsKey("TAX502"));

        // The second run starts again from the entities in "data", now with the unit-test flag
        // added.
        Store.reset();
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration")
                .add(JSON.parseObject("{\"id\":900009,\"config_type\":\"rim_config\",\"config_key\":\"unit_test_flag\",\"config_value\":\"1\"}"));
        write(file, data);
        assertEquals(0, run(file));
        rows = byTaxNo(file);
        // 500 records from page 1 plus the kept row; page 2 is never asked for.
        assertEquals(501, rows.size());
        assertNull(rows.get("TAX500"));
    }

    /** An empty answer from the cloud is retried and then ends the run; the old list is already gone. */
    @Test
    void emptyCloudListLeavesOnlyRowsWithoutCompanyName() throws Exception {
        JSONObject data = json("/sync/blacklist.json");
        data.getJSONObject("servers").put("blacklist", new JSONArray());
        Path file = write(dir.resolve("data.json"), atFreePorts(data));

        assertEquals(0, run(file));

        // Only the row without company name is left.
        assertEquals(1, byTaxNo(file).size());
    }

    /** A cloud that refuses the call (wrong client secret) leaves the old list as it was. */
    @Test
    void aRefusedCallKeepsTheOldList() throws Exception {
        JSONObject data = json("/sync/blacklist.json");
        data.getJSONObject("servers").getJSONObject("clients").getJSONObject("demo_client").put("secret", "other_secret");
        Path file = write(dir.resolve("data.json"), atFreePorts(data));

        assertEquals(0, run(file));

        // Both old rows are still there, so nothing was deleted before the refused call.
        assertEquals(2, byTaxNo(file).size());
        assertTrue(byTaxNo(file).containsKey("91110000OLD000001A"));
    }

    /**
     * Runs the task; the cloud token cached by an earlier run in this process is dropped first, as
     * each run of the host example starts a new cloud stand-in that has not issued it.
     */
    private static int run(Path file) throws Exception {
        CacheHelper.remove("rim_aws_fpy_token:null");
        return HostExample.start(file.toString(), "task", TASK);
    }

    private static Map<String, JSONObject> byTaxNo(Path file) throws Exception {
        JSONObject entities = entities(file);
        // Keyed by tax number and sorted; two rows with the same tax number would leave only the
        // last one.
        Map<String, JSONObject> rows = new TreeMap<>();
        JSONArray list = entities.getJSONArray("rim_black_list_data");
        // An entity with no rows gives an empty map, not an error.
        for (int i = 0; list != null && i < list.size(); i++) {
            rows.put(list.getJSONObject(i).getString("tax_payer_no"), list.getJSONObject(i));
        }
        return rows;
    }
}
