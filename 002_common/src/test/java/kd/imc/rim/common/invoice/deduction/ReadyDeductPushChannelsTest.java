package kd.imc.rim.common.invoice.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.common.TestDataFiles.channels;
import static kd.imc.rim.common.TestDataFiles.channelsFile;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.write;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.TestDataFiles;

/**
 * On the channels other than 2 and 6 (ReadyDeductSelectSeriveTest has those): the
 * invoices pre-selected inside the system (authenticate_flag 4) are confirmed to the taxpayer's
 * platform by ReadyDeductConfirmService.getBatchSelectDeductAndPush: 1 tax disk (its client), 4
 * digital, and the asynchronous 3 (AisinoServer) and 5 (the bdm platform in process).
 */
class ReadyDeductPushChannelsTest {

    private static final String CONFIRM = ReadyDeductConfirmService.class.getName();

    private static final String TAX_NO = "91440300CHAN00001X";

    private static final String SPECIAL_PAPER = "961640097369875456";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        // Each test starts from an empty store and view log, with no login kept for TAX_NO.
        Store.reset();
        ViewLog.clear();
        forgetLogins(TAX_NO);
    }

    @Test
    void theTaxDiskConfirmsThePreSelectionOnlyOnceItsClientIsNamed() throws Exception {
        JSONObject data = resource("1");
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        // The last configuration row is taken off and kept as clientName so that it can be put
        // back for the second push.
        JSONObject clientName = (JSONObject) config.remove(config.size() - 1);
        Path file = channelsFile(dir, data);

        // without the name of the disk client nothing reaches the platform: the pre-selection is kept
        JSONObject refused = returned(push(file));
        // Without that row both invoices fail.
        assertEquals(2, refused.getIntValue("failNum"));
        assertEquals("4", invoice(file, "S0001").getString("authenticate_flag"));
        // The platform's first invoice is still unselected.
        assertEquals("0", read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0)
                .getString("authenticateFlag"));

        JSONObject named = read(file);
        named.getJSONObject("entities").getJSONArray("invsm_param_configuration").add(clientName);
        // The second push reads the file with clientName restored.
        write(dir, named.toJSONString());
        JSONObject pushed = returned(push(file));
        assertEquals(2, pushed.getIntValue("successNum"));
        // sync 1 marks a push confirmed at once. Channels 3 and 5 answer 0 and need their task
        // settled.
        assertEquals("1", pushed.getString("sync"));
        assertConfirmed(file);
    }

    @Test
    void theDigitalChannelConfirmsThePreSelectionAtOnce() throws Exception {
        Path file = channelsFile(dir, resource("4"));
        JSONObject pushed = returned(push(file));
        assertEquals(2, pushed.getIntValue("successNum"));
        assertEquals("1", pushed.getString("sync"));
        assertConfirmed(file);
        // nothing is left pre-selected
        assertTrue(push(file).contains("未找到预勾选数据"));
    }

    @Test
    void channelThreeConfirmsThePreSelectionWhenItsTaskIsSettled() throws Exception {
        Path file = channelsFile(dir, resource("3"));
        assertEquals("0", returned(push(file)).getString("sync"));
        settle(file);
        assertConfirmed(file);
    }

    @Test
    void channelFiveConfirmsThePreSelectionWhenItsTaskIsSettled() throws Exception {
        Path file = channelsFile(dir, resource("5"));
        assertEquals("0", returned(push(file)).getString("sync"));
        settle(file);
        assertConfirmed(file);
    }

    /** Both pre-selected invoices are selected for November, here and at the platform. */
    private static void assertConfirmed(Path file) throws Exception {
        for (String serialNo : new String[] {"S0001", "S0002"}) {
            JSONObject invoice = invoice(file, serialNo);
            assertEquals("1", invoice.getString("authenticate_flag"));
            assertEquals("1", invoice.getString("deduction_purpose"));
            // startsWith allows a time part stored after the date.
            assertTrue(invoice.getString("tax_period").startsWith("2026-11-01"));
        }
        JSONArray kept = read(file).getJSONObject("servers").getJSONArray("invoices");
        for (int i = 0; i < kept.size(); i++) {
            assertEquals("1", kept.getJSONObject(i).getString("authenticateFlag"));
            assertEquals("202611", kept.getJSONObject(i).getString("taxPeriod"));
        }
        JSONArray logs = read(file).getJSONObject("entities").getJSONArray("rim_select_log");
        // The last log belongs to the latest push, the one that went through.
        JSONObject log = logs.getJSONObject(logs.size() - 1);
        assertEquals("1", log.getString("handle_status"));
        assertEquals("1", log.getString("select_opera_type"));
    }

    /** Confirms S0001 and S0002, both pre-selected, as special paper invoices for deduction. */
    private static String push(Path file) throws Exception {
        return printed(file, "call", CONFIRM, "getBatchSelectDeductAndPush", TAX_NO, "700001,700002", "1", "200001",
                SPECIAL_PAPER);
    }

    /** The task query of the person who confirmed (TestDataFiles.settle), for the task of the first log. */
    private static void settle(Path file) throws Exception {
        // The task is taken from the first log, the one the push wrote.
        TestDataFiles.settle(file, TAX_NO, read(file).getJSONObject("entities").getJSONArray("rim_select_log").getJSONObject(0)
                .getString("task_no"));
    }


    /** The object the call returned, as printed. */
    private static JSONObject returned(String printed) {
        return JSON.parseObject(TestDataFiles.returned(printed));
    }

    private static JSONObject invoice(Path file, String serialNo) throws Exception {
        return row(entities(file), "rim_invoice", "serial_no", serialNo);
    }

    /** The data file of the channels with the taxpayer on the given one and both invoices pre-selected for November. */
    private static JSONObject resource(String dkType) throws Exception {
        JSONObject data = channels(dkType);
        JSONArray invoices = data.getJSONObject("entities").getJSONArray("rim_invoice");
        for (int i = 0; i < invoices.size(); i++) {
            // Every rim_invoice row is pre-selected (4) for November, so both ids in push are
            // found.
            invoices.getJSONObject(i).fluentPut("authenticate_flag", "4").put("tax_period", "2026-11-01");
        }
        return data;
    }

}
