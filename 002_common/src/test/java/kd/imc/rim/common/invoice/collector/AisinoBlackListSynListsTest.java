package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.byKey;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.dataFile;
import static kd.imc.rim.common.TestDataFiles.load;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * The blacklist sync on channel 3: the company look-up of AisinoBlackListSyn as the invoice save starts it
 * (DeductionConstant.searchBlacklist), through the host example, which starts the platform
 * stand-in over the data file's server state. (The abnormal list and the whitelist of an unlisted
 * seller are in AisinoBlackListSynTest.)
 */
class AisinoBlackListSynListsTest {

    /**
     * The caller is given by name and run through the host example, so the look-up starts the way
     * the invoice save starts it.
     */
    private static final String CALLER = "kd.imc.rim.common.constant.DeductionConstant";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // CacheHelper entries outlive a test, so rim_clearWhite is removed to give every test the
        // same cache state.
        CacheHelper.remove("rim_clearWhite");
    }

    /** Tax blacklist and tax violation list; expired whitelist entries go, a known company is not asked again. */
    @Test
    void keepsTheDetailOfEachListAndSkipsKnownCompanies() throws Exception {
        Path file = dataFile(dir, resource());

        // All three look-ups run on the same file and must each end with exit code 0. The known
        // company is included to show it is not asked again.
        for (String taxNo : new String[] {"91310000BLACK0001C", "91440000ILLEG0003E", "91110000KNOWN0002C"}) {
            assertEquals(0, run(file, taxNo));
        }

        Map<String, JSONObject> rows = byTaxNo(file);
        // After the runs the expired whitelist row is gone, and exactly three rows remain.
        assertFalse(rows.containsKey("91110000WHITE0001B"));
        assertEquals(3, rows.size());
        // The known company's create_date stays at the data file's 2099 value, which shows its row
        // was kept and not written again.
        assertEquals("2099-01-01 08:00:00", rows.get("91110000KNOWN0002C").getString("create_date"));
        JSONObject black = rows.get("91310000BLACK0001C");
        assertEquals("1", black.getString("black_list_type"));
        assertEquals("Shell Trading Co.", black.getString("company_name"));
        assertEquals("Shanghai Tax Bureau", black.getString("execute_department"));
        assertEquals("310101198001010011", black.getString("legal_card_no"));
        assertTrue(black.getString("register_date").startsWith("2024-03-01"));
        JSONObject illegal = rows.get("91440000ILLEG0003E");
        assertEquals("3", illegal.getString("black_list_type"));
        assertEquals("Violating Co.", illegal.getString("company_name"));
        assertEquals("Tax evasion", illegal.getString("case_nature"));
    }

    /** No tax number: nothing is asked; no platform user configured: every look-up fails and the company counts as clean. */
    @Test
    void emptyTaxNumberIsIgnoredAndAnUnconfiguredPlatformGivesWhitelist() throws Exception {
        JSONObject data = resource();
        // In this data file, row 1 is the platform user configuration.
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").remove(1);
        Path file = dataFile(dir, data);

        // An empty tax number adds nothing, and the file's two rows stay.
        assertEquals(0, run(file, ""));
        assertEquals(2, byTaxNo(file).size());

        assertEquals(0, run(file, "91310000BLACK0001C"));
        // The failed look-up still writes a row for the company, with type "4".
        assertEquals("4", byTaxNo(file).get("91310000BLACK0001C").getString("black_list_type"));
    }

    private static JSONObject resource() throws Exception {
        return load("/sync/aisino-blacklist.json");
    }

    /** One look-up; the platform token of an earlier run (a stand-in since stopped) is dropped first. */
    private static int run(Path file, String taxNo) throws Exception {
        // This runs on every look-up, not only in setUp, because one test makes several look-ups
        // and each starts a new server.
        CacheHelper.remove("rim_aisino_token:demo_user");
        return HostExample.start(file.toString(), "call", CALLER, "searchBlacklist", taxNo);
    }

    private static Map<String, JSONObject> byTaxNo(Path file) throws Exception {
        return byKey(read(file).getJSONObject("entities"), "rim_black_list_data", "tax_payer_no");
    }
}
