package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.byKey;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.dataFile;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.load;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/**
 * History invoices with their expense links pulled from the cloud account and saved, through
 * the host example (which starts the invoice cloud stand-in over the data file's server state).
 */
class InvoiceHisDataSyncServiceTest {

    /**
     * The host example looks the service up by this class name.
     */
    private static final String SERVICE = InvoiceHisDataSyncService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    /** Only the invoice used by an expense is stored, with its link and its cloud serial; the run is logged as done. */
    @Test
    void storesLinkedInvoicesAndLogsTheRun() throws Exception {
        Path file = dataFile(dir, resource());

        // The log id is passed as the text "null", and the run still writes a log row, which is
        // checked below.
        assertEquals(0, sync(file, "null"));

        JSONObject entities = entities(file);
        Map<String, JSONObject> invoices = byKey(entities, "rim_invoice", "invoice_no");
        assertEquals(1, invoices.size());
        JSONObject invoice = invoices.get("00012345");
        assertEquals(200001L, invoice.getLongValue("org"));
        assertEquals("30", invoice.getString("expense_status"));
        String serialNo = invoice.getString("serial_no");
        JSONObject relation = byKey(entities, "rim_expense_relation", "expense_id").get("EXP0001");
        assertEquals(serialNo, relation.getString("serial_no"));
        assertEquals("BX-0001", relation.getString("expense_num"));
        // The cloud serial FPHIS0001 maps to the same serial_no as the invoice and its expense
        // link.
        assertEquals(serialNo, byKey(entities, "rim_invoice_serial", "aws_serial_no").get("FPHIS0001").getString("serial_no"));
        JSONObject log = entities.getJSONArray("rim_his_sync_log").getJSONObject(0);
        assertEquals("1", log.getString("status"));
        assertEquals(2, log.getIntValue("success"));
        assertEquals("91440300DEMO00001X", log.getString("tax_no"));
    }

    /** With synchis_all every invoice is stored; a rerun of a log that is no longer waiting does nothing. */
    @Test
    void syncAllStoresUnusedInvoicesAndFinishedLogsAreNotRerun() throws Exception {
        JSONObject data = resource();
        JSONObject entities = data.getJSONObject("entities");
        // Setting synchis_all to "1" stores every fetched invoice, not only those an expense uses.
        entities.getJSONArray("invsm_param_configuration").add(JSON.parseObject(
                "{\"id\":900007,\"config_type\":\"rim_config\",\"config_key\":\"synchis_all\",\"config_value\":\"1\"}"));
        // This log already has status "1" and one try. A run by its id must leave it alone and
        // store nothing.
        entities.put("rim_his_sync_log", JSON.parseArray("[{\"id\":660001,\"org\":200001,\"clientid\":\"demo_client\","
                + "\"status\":\"1\",\"appid\":\"rim\",\"deal_times\":1}]"));
        Path file = dataFile(dir, data);

        assertEquals(0, sync(file, "660001"));
        assertNull(entities(file).getJSONArray("rim_invoice"));

        // Store is reset so the second run sees only what the file holds.
        Store.reset();
        // Without a log id, the same data stores both invoices, the unused one included.
        assertEquals(0, sync(file, "null"));
        Map<String, JSONObject> invoices = byKey(entities(file), "rim_invoice", "invoice_no");
        assertEquals(2, invoices.size());
        assertEquals("044031900111", invoices.get("00054321").getString("invoice_code"));
    }

    /** Asking for an expense's invoices without a client id is refused before any call. */
    @Test
    void expenseSyncWithoutClientIdFails() throws Exception {
        Path file = dataFile(dir, resource());

        // An empty client id gives exit code 1, and no invoice is written.
        assertEquals(1, HostExample.start(file.toString(), "call", SERVICE, "syncExpenseInfo", "200001", "", "EXP0001",
                "null"));
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    /**
     * By cloud serial, an invoice no expense uses is fetched but not stored; by the expense's id,
     * its invoice is stored with the expense link; an unknown client id is refused.
     */
    @Test
    void expenseSyncStoresTheInvoicesAnExpenseUses() throws Exception {
        Path file = dataFile(dir, resource());

        // With org "0", no expense id and only the serial list, the invoice is fetched but not
        // stored, because no expense uses it.
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "syncExpenseInfo", "0", "demo_client", "",
                "[\"FPHIS0002\"]"));
        assertNull(entities(file).getJSONArray("rim_invoice"));

        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "syncExpenseInfo", "200001", "demo_client",
                "EXP0001", "null"));
        Map<String, JSONObject> invoices = byKey(entities(file), "rim_invoice", "invoice_no");
        assertEquals(1, invoices.size());
        JSONObject relation = byKey(entities(file), "rim_expense_relation", "expense_id").get("EXP0001");
        assertEquals(invoices.get("00012345").getString("serial_no"), relation.getString("serial_no"));
        assertEquals("BX-0001", relation.getString("expense_num"));

        // "nobody" has no configuration, so the call gives exit code 1 and the invoice count stays
        // at one.
        assertEquals(1, HostExample.start(file.toString(), "call", SERVICE, "syncExpenseInfo", "200001", "nobody",
                "EXP0001", "null"));
        assertEquals(1, entities(file).getJSONArray("rim_invoice").size());
    }

    /**
     * The compensation run (start, when sync_his is on, hands InvoiceHisDataSyncThread to the pool)
     * pulls the day of each waiting log, marks a log whose client has no configuration failed and
     * leaves finished logs alone; with sync_his off it does not run.
     */
    @Test
    void compensationRunPullsTheDaysOfWaitingLogs() throws Exception {
        JSONObject data = resource();
        // There are two logs with status "2", one of them for a client without configuration, and
        // one log with status "1" that already has a try.
        data.getJSONObject("entities").put("rim_his_sync_log", JSON.parseArray("["
                + "{\"id\":660001,\"org\":200001,\"clientid\":\"demo_client\",\"status\":\"2\",\"data_date\":\"2024-03-05\",\"deal_times\":0},"
                + "{\"id\":660002,\"org\":200001,\"clientid\":\"gone_client\",\"status\":\"2\",\"data_date\":\"2024-03-06\",\"deal_times\":0},"
                + "{\"id\":660003,\"org\":200001,\"clientid\":\"demo_client\",\"status\":\"1\",\"data_date\":\"2024-03-06\",\"deal_times\":1}]"));
        // Configuration row 1 is sync_his in this data; "0" switches it off for the first start.
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").getJSONObject(1).put("config_value", "0");
        Path file = dataFile(dir, data);

        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "start"));
        // With sync_his off, start does nothing, and 660001 keeps status "2".
        assertEquals("2", byKey(entities(file), "rim_his_sync_log", "id").get("660001").getString("status"));

        data = read(file);
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").getJSONObject(1).put("config_value", "1");
        // The file is written back directly, because the next start reads only the file.
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "start"));

        JSONObject entities = entities(file);
        Map<String, JSONObject> logs = byKey(entities, "rim_his_sync_log", "id");
        assertEquals("1", logs.get("660001").getString("status"));
        assertEquals(1, logs.get("660001").getIntValue("success"));
        assertEquals("0", logs.get("660002").getString("status"));
        assertEquals("配置错误", logs.get("660002").getString("msg"));
        // The finished log's try count stays at 1.
        assertEquals(1, logs.get("660003").getIntValue("deal_times"));
        // Only 660001's day gives an invoice; the log of the unconfigured client adds none.
        assertEquals(1, entities.getJSONArray("rim_invoice").size());
        assertEquals("00012345", entities.getJSONArray("rim_invoice").getJSONObject(0).getString("invoice_no"));
    }

    /** Duplicate "aws" rows of an expense are merged; a row of another source with that expense id stays. */
    @Test
    void mergingAnExpensesAwsRowsKeepsItsRowsFromOtherSources() throws Exception {
        JSONObject data = resource();
        // EXP0001 has two "aws" rows and one "er" row.
        data.getJSONObject("entities").put("rim_expense", JSON.parseArray("["
                + "{\"id\":680001,\"expense_id\":\"EXP0001\",\"resource\":\"aws\"},"
                + "{\"id\":680002,\"expense_id\":\"EXP0001\",\"resource\":\"aws\"},"
                + "{\"id\":680003,\"expense_id\":\"EXP0001\",\"resource\":\"er\"}]"));
        Path file = dataFile(dir, data);

        assertEquals(0, sync(file, "null"));

        Map<String, JSONObject> expenses = byKey(entities(file), "rim_expense", "id");
        // Two rows remain: the "aws" rows merged into one, and the "er" row.
        assertEquals(2, expenses.size());
        assertEquals("er", expenses.get("680003").getString("resource"));
    }

    private static int sync(Path file, String logId) throws Exception {
        // The log id is followed by the org, the client id, a date range and a final "1".
        return HostExample.start(file.toString(), "call", SERVICE, "sync", logId, "200001", "demo_client", "2024-01-01",
                "2026-12-31", "1");
    }

    private static JSONObject resource() throws Exception {
        return load("/sync/history.json");
    }
}
