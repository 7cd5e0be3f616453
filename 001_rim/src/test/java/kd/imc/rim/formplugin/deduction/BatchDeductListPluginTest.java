/*
 * Drives the batch-deduction list plugin through HostExample.start against a JSON data file
 * holding both the entities and the servers' state, then reads that file back to check the select
 * logs, the confirmed periods the servers recorded and the invoices' flags. Each test puts a data
 * file in its temp dir with the ports rewritten, runs a scripted sequence of host commands (show,
 * select rows, run an operation, answer a closed form) and asserts on the lines ViewLog collected.
 * Store, ViewLog and the CacheHelper entries keep state within the process, so all three are wiped
 * before every test.
 */
package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.atFreePorts;
import static kd.imc.rim.TestDataFiles.copyAtFreePorts;
import static kd.imc.rim.TestDataFiles.forgetDeductionCaches;
import static kd.imc.rim.TestDataFiles.json;
import static kd.imc.rim.TestDataFiles.logged;
import static kd.imc.rim.TestDataFiles.read;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.TestDataFiles;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * On channel 2 (the invoice cloud): two taxpayers selected in the batch-deduction list get
 * their statistics tables generated and confirmed, each with a select log, which the result list shows;
 * then the generation and confirmation on the other channels: 1, 4 and 6 confirm, 3 and 5
 * (asynchronous) are refused.
 */
class BatchDeductListPluginTest {

    private static final String FORM = "rim_batch_deduct";

    /**
     * Passed to the host by class name so the host attaches this plugin to the form.
     */
    private static final String PLUGIN = BatchDeductListPlugin.class.getName();

    private static final String TAX_NO = "91440300DEMO00001X";

    private static final String TAX_NO_2 = "91440300DEMO00002X";

    /**
     * A fresh directory per test, so copied and edited data files never touch the classpath
     * fixtures or another test's file.
     */
    @TempDir
    Path dir;

    /**
     * Runs before each test because Store, ViewLog and CacheHelper keep their contents across
     * tests in one JVM.
     */
    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // every test starts its own cloud, which knows neither an earlier token nor period
        forgetDeductionCaches(TAX_NO, TAX_NO_2);
        // Cache keys are built from the ids and tax numbers the fixtures use; clearing them makes
        // the plugin fetch tokens and org tax info again from this test's servers.
        CacheHelper.remove("rim_aws_fpy_token:200002");
        CacheHelper.remove("cache_org_taxinfo200002");
        // Each of the two taxpayers has its own tenant token and account entry, so both are
        // cleared.
        for (String taxNo : new String[] {TAX_NO, TAX_NO_2}) {
            CacheHelper.remove("rim_aws_fpy_tenant_token:" + taxNo);
            CacheHelper.remove("rim_aws_fpy_account:" + taxNo);
        }
        CacheHelper.remove("bw_jwt_token");
    }

    @Test
    void twoTaxpayersGetTheirTablesConfirmedAndTheResultsShow() throws Exception {
        // Copies the fixture into the temp dir with its service ports rewritten to free ones, so
        // the servers started for this run do not clash.
        Path file = copyAtFreePorts(dir, "/deduction/batch.json");
        // Exit code 0 means the host ran the whole script: show the form, select rows 600001 and
        // 600002 of billlistap, then run batch_deduct.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=600001,600002", "op:batch_deduct"));

        assertTrue(logged("批量处理中，请耐心等待，稍后点击【查看抵扣结果】查看进度并下载结果。"));
        JSONObject data = read(file);
        JSONArray logs = data.getJSONObject("entities").getJSONArray("rim_select_log");
        // One select log per selected taxpayer, so two rows; each must carry operate type 9 and
        // handle status 1.
        assertEquals(2, logs.size());
        for (int i = 0; i < logs.size(); i++) {
            assertEquals("9", logs.getJSONObject(i).getString("operate_type"));
            assertEquals("1", logs.getJSONObject(i).getString("handle_status"));
        }
        // The servers section is written back into the file, so a confirmation the server recorded
        // can be checked by its period key.
        JSONObject taxpayers = data.getJSONObject("servers").getJSONObject("taxpayers");
        assertTrue(taxpayers.getJSONObject(TAX_NO).getJSONObject("confirmed").containsKey("202611"));
        assertTrue(taxpayers.getJSONObject(TAX_NO_2).getJSONObject("confirmed").containsKey("202611"));
        JSONArray invoices = data.getJSONObject("entities").getJSONArray("rim_invoice");
        // Only the first invoice row's flag is checked here.
        assertEquals("2", invoices.getJSONObject(0).getString("authenticate_flag"));

        // a new page counts the two results and the view lists them
        ViewLog.clear();
        // A second run on the same file: the result view reads the select logs the first run
        // saved.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:view_result"));
        // The badge count equals the two select logs written above.
        assertTrue(logged("view_result badge{count=2, overflow=99, dot=false, offset=[-5px, -5px]}"));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("rim_select_log_layout")));
    }

    @Test
    void nothingSelectedIsRefused() throws Exception {
        Path file = copyAtFreePorts(dir, "/deduction/batch.json");
        // No select command precedes the operation, so the plugin refuses it.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "op:batch_deduct"));
        assertTrue(logged("请选择要执行的数据。"));
        // The refusal writes no log, so the rim_select_log key is absent and getJSONArray returns
        // null.
        assertTrue(read(file).getJSONObject("entities").getJSONArray("rim_select_log") == null);
    }

    @Test
    void theDigitalChannelConfirmsWhileTheAsynchronousOneIsRefused() throws Exception {
        // Puts the first taxpayer on channel 4 and the second on channel 3.
        Path file = write("4", "3");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=600001,600002", "op:batch_deduct"));

        JSONObject data = read(file);
        assertEquals("1", log(data, TAX_NO).getString("handle_status"));
        assertTrue(data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .getJSONObject("confirmed").containsKey("202611"));
        assertEquals("2", data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0)
                .getString("authenticate_flag"));
        // The channel 3 taxpayer gets its own log with handle status 2 and the refusal text, while
        // the batch still confirms the first one.
        JSONObject refused = log(data, TAX_NO_2);
        assertEquals("2", refused.getString("handle_status"));
        assertEquals("航信接口是异步操作,无法批量操作", refused.getString("description"));
    }

    @Test
    void theChannelsSixAndOneConfirmTheirTables() throws Exception {
        Path file = write("6", "1");
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=600001,600002", "op:batch_deduct"));

        JSONObject data = read(file);
        for (String taxNo : new String[] {TAX_NO, TAX_NO_2}) {
            assertEquals("1", log(data, taxNo).getString("handle_status"));
            assertTrue(data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(taxNo)
                    .getJSONObject("confirmed").containsKey("202611"));
        }
    }

    @Test
    void aTaxpayerWhoMustLogInByHandGetsTheLoginFormAndIsRecordedWhenItCloses() throws Exception {
        // Both taxpayers on channel 4; the first one's server entry then gets loginType 0 and
        // etaxAccountType -1, which make the plugin ask for a manual login.
        Path file = write("4", "4");
        JSONObject data = read(file);
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO)
                .fluentPut("loginType", "0").put("etaxAccountType", "-1");
        // The host reads its data only from the file, so the edit must be written back before the
        // run.
        TestDataFiles.write(file, data);

        // the person closes the login form without logging in; the batch goes on with the other one
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=600001,600002", "op:batch_deduct", "closed:deduct_login_batch_deduct=\"\""));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("form shown: bdm_tax_login")
                && line.contains(TAX_NO)));
        data = read(file);
        assertEquals("需要手工登录", log(data, TAX_NO).getString("description"));
        assertEquals("1", log(data, TAX_NO_2).getString("handle_status"));
    }

    /**
     * Finds the select log row whose tax_no matches; each taxpayer has one log per run.
     */
    private static JSONObject log(JSONObject data, String taxNo) {
        return row(data.getJSONObject("entities"), "rim_select_log", "tax_no", taxNo);
    }

    /**
     * The two taxpayers on the given channels (their platforms' settings in the data), with the
     * cloud and bw url configs at free ports.
     */
    private Path write(String dkType, String dkType2) throws Exception {
        // Sets authtype on the first and second baseinfo rows in that order, rewrites the ports
        // with atFreePorts and writes the result to data.json in the temp dir.
        JSONObject data = json("/deduction/batch-channels.json");
        JSONArray taxpayers = data.getJSONObject("entities").getJSONArray("bdm_enterprise_baseinfo");
        taxpayers.getJSONObject(0).put("authtype", dkType);
        taxpayers.getJSONObject(1).put("authtype", dkType2);
        return TestDataFiles.write(dir.resolve("data.json"), atFreePorts(data));
    }
}
