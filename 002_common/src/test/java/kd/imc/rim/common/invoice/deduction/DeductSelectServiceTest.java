/*
 * Runs HolytaxDeductSelectService's static methods through HostExample against a JSON data file.
 * It then re-reads that file to check the rim_invoice, rim_select_log and rim_select_account rows
 * and the invoices listed under servers. Each test builds its own file in the temporary directory
 * from the holytax resource, edited first where a case needs it. Before each test the Store is
 * reset, ViewLog is cleared and forgetLogins runs for TAX_NO. The tax-period test instead starts
 * an InvoiceCloudServer over the file and calls a DeductService directly, so stop() shuts that
 * server down after it.
 */
package kd.imc.rim.common.invoice.deduction;

import static kd.imc.rim.common.TestDataFiles.cloud;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.selectRequest;
import static kd.imc.rim.common.TestDataFiles.dataFile;
import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.standin.InvoiceCloudServer;

/**
 * On channel 2 (the invoice cloud): the tax period and the selection of invoices for
 * deduction, with the invoice cloud stand-in over the data file's server state.
 */
class DeductSelectServiceTest {

    /**
     * The class is passed by name to HostExample's "call" command, which resolves and invokes the
     * named static method.
     */
    private static final String SELECT = HolytaxDeductSelectService.class.getName();

    /**
     * Must match the key under servers.taxpayers in the resource; the cancel and tax-period tests
     * look that object up with it.
     */
    private static final String TAX_NO = "91440300DEMO00001X";

    /**
     * JUnit gives each test a new directory, so files written by one test never reach another.
     */
    @TempDir
    Path dir;

    /**
     * Set only by the tax-period test; the other tests work through HostExample and leave it null.
     */
    private InvoiceCloudServer server;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Runs before every test so that anything kept for this tax number by an earlier test does
        // not carry over.
        forgetLogins(TAX_NO);
    }

    @AfterEach
    void stop() {
        // Needed because most tests never start a server.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Mode "1" selects for deduction: S0001 is found locally and at the cloud, while invoice
     * 00000099 has no serial number and no cloud entry, so one log row records one success and one
     * failure.
     */
    @Test
    void selectsKnownInvoicesAndLogsTheOneTheTaxBureauLacks() throws Exception {
        Path file = dataFile(dir, resource());

        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices",
                request("1", invoice("S0001", "00000001"), invoice(null, "00000099"))));

        JSONObject entities = read(file).getJSONObject("entities");
        JSONObject selected = row(entities, "rim_invoice", "serial_no", "S0001");
        assertEquals("1", selected.getString("authenticate_flag"));
        assertEquals("1", selected.getString("deduction_purpose"));
        // Locally the period is kept as a date at the first of the month, while the cloud keeps it
        // as "202611".
        assertTrue(selected.getString("tax_period").startsWith("2026-11-01"));
        // S0002 was not in the request, so it stays unselected.
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0002").getString("authenticate_flag"));
        JSONObject log = entities.getJSONArray("rim_select_log").getJSONObject(0);
        assertEquals(1, log.getIntValue("success_num"));
        assertEquals(1, log.getIntValue("fail_num"));
        assertEquals("1", row(entities, "rim_select_account", "invoice_no", "00000001").getString("select_result"));
        JSONObject missing = row(entities, "rim_select_account", "invoice_no", "00000099");
        // Result "2" marks the failed account row, and its description carries the cloud's reason.
        assertEquals("2", missing.getString("select_result"));
        assertEquals("税局底账中没有该发票", missing.getString("description"));
        // the cloud keeps the selection: the invoice is selected for the period there too
        JSONObject cloud = read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0);
        assertEquals("1", cloud.getString("authenticateFlag"));
        assertEquals("202611", cloud.getString("taxPeriod"));
    }

    /**
     * S0099 does not exist in rim_invoice; the batch still yields a single log row and an account
     * row for each invoice, the unknown one failed.
     */
    @Test
    void logsASelectionWhoseSerialNumberIsNotStored() throws Exception {
        Path file = dataFile(dir, resource());

        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices",
                request("1", invoice("S0001", "00000001"), invoice("S0099", "00000099"))));

        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals(1, entities.getJSONArray("rim_select_log").size());
        assertEquals("1", row(entities, "rim_select_account", "invoice_no", "00000001").getString("select_result"));
        assertEquals("2", row(entities, "rim_select_account", "invoice_no", "00000099").getString("select_result"));
    }

    /**
     * The resource is first edited so that S0001 is already selected for 202611 both at the cloud
     * and locally; otherwise mode "-1" would have nothing to cancel.
     */
    @Test
    void cancelsASelectionAndRefusesOnceTheStatisticsTableIsMade() throws Exception {
        JSONObject data = resource();
        data.getJSONObject("servers").getJSONArray("invoices").getJSONObject(0)
                .fluentPut("authenticateFlag", "1").fluentPut("deductionPurpose", "1").put("taxPeriod", "202611");
        JSONObject invoice = data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(0);
        invoice.fluentPut("authenticate_flag", "1").put("deduction_purpose", "1");
        Path file = dataFile(dir, data);

        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices",
                request("-1", invoice("S0001", "00000001"))));
        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
        assertEquals("0", row(entities, "rim_select_account", "invoice_no", "00000001").getString("select_status"));

        // a made statistics table freezes the period: the cloud refuses the selection
        JSONObject again = read(file);
        // Status "02" on the taxpayer's statistics table is the state that makes the cloud refuse,
        // which the test reads back as select_result "34".
        again.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO).getJSONObject("statistics")
                .put("status", "02");
        // The edit only counts once it is written back, because each HostExample run loads the
        // file again.
        Files.write(file, again.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices",
                request("1", invoice("S0002", "00000002"))));
        entities = read(file).getJSONObject("entities");
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0002").getString("authenticate_flag"));
        assertEquals("34", row(entities, "rim_select_account", "invoice_no", "00000002").getString("select_result"));
    }

    /**
     * The first call drops taxNo from an otherwise valid request, and the second sends invoices
     * with no taxNo at all; neither may log, write a select log or change S0001.
     */
    @Test
    void refusesARequestWithoutTaxNumberOrInvoices() throws Exception {
        Path file = dataFile(dir, resource());
        JSONObject noTaxNo = JSON.parseObject(request("1", invoice("S0001", "00000001")));
        noTaxNo.remove("taxNo");
        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices", noTaxNo.toJSONString()));
        assertTrue(ViewLog.entries().isEmpty());
        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "moreTaxNoInvoiceSelect",
                "{\"invoices\":[{\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"00000001\"}]}"));
        JSONObject entities = read(file).getJSONObject("entities");
        // The whole rim_select_log entity is absent, not merely empty, so no log row was ever
        // written.
        assertNull(entities.get("rim_select_log"));
        assertEquals("0", row(entities, "rim_invoice", "serial_no", "S0001").getString("authenticate_flag"));
    }

    @Test
    void asksTheTaxPeriodOnceAndGivesTheCurrentPeriodFromTheCache() throws Exception {
        JSONObject data = resource();
        // the channel lists the current period first, then the selectable date range
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO).put("skssq", "202611;20261201;20261231");
        // The channel-2 server runs over the file, and state is the server record that the test
        // edits below to move the period on.
        server = cloud(dataFile(dir, data), "2");
        JSONObject state = server.record().toJson();

        DeductService service = DeductServiceFactory.newInstanceForDeduct("2", 200001L);
        // A blank tax number gives an empty string.
        assertEquals("", service.syncGetTaxperiod(" "));
        assertEquals("202611", service.syncGetTaxperiod(TAX_NO));
        // the period moves on at the cloud, but the cached one is used the same day
        state.getJSONObject("taxpayers").getJSONObject(TAX_NO).put("skssq", "202612");
        // Still "202611" after the edit because the period already fetched is reused, and getSkssq
        // returns that same cached value.
        assertEquals("202611", service.syncGetTaxperiod(TAX_NO));
        assertEquals("202611", DeductionConstant.getSkssq(TAX_NO));
    }

    private static String request(String mode, JSONObject... invoices) {
        return selectRequest(TAX_NO, mode, invoices);
    }

    /**
     * An ordered JSONObject keeps the keys in insertion order; serialNo may be null, as for the
     * invoice the tax bureau lacks.
     */
    private static JSONObject invoice(String serialNo, String invoiceNo) {
        JSONObject invoice = new JSONObject(true);
        invoice.put("serialNo", serialNo);
        invoice.put("invoiceCode", "4400231130");
        invoice.put("invoiceNo", invoiceNo);
        invoice.put("invoiceDate", "2026-11-05");
        invoice.put("invoiceType", "4");
        return invoice;
    }

    /**
     * Tests that need other server state edit this object before dataFile writes it to the
     * temporary directory.
     */
    private static JSONObject resource() throws Exception {
        return load("/deduction/holytax.json");
    }
}
