/*
 * Sets up selections by running batchSelectInvoices through HostExample against a data file. It
 * then starts an InvoiceCloudServer over that file and calls DeductService methods directly to
 * read a period's statistics history and the drawback table. The order is write(), then select()
 * for each invoice, then connect() or cloud(), because the server is started over whatever the
 * file holds at that point. Channel 4 is tried by rewriting the enterprise authtype and taxpayer
 * credentials before the server starts, and channel 1 by checking the code it returns for the
 * drawback table.
 */
package kd.imc.rim.common.invoice.deduction;

import static kd.imc.rim.common.TestDataFiles.cloud;
import static kd.imc.rim.common.TestDataFiles.dataFile;
import static kd.imc.rim.common.TestDataFiles.forgetLogins;
import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.read;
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

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductSelectService;
import kd.imc.standin.InvoiceCloudServer;

/**
 * On channel 2 (the invoice cloud): a period's selected invoices from the statistics
 * history, and the drawback (tax refund) table queried and confirmed. Nothing in the tree calls
 * these service methods, so the data file is loaded by the host example and the service is then
 * called as a caller would, with the cloud stand-in over the file's server state.
 */
class DeductStatisticsHistoryTest {

    /**
     * Passed by name to HostExample's "call" command.
     */
    private static final String SELECT = HolytaxDeductSelectService.class.getName();

    /**
     * Key of the taxpayer in servers.taxpayers and the taxNo of every request here.
     */
    private static final String TAX_NO = "91440300DEMO00001X";

    /**
     * A new directory for each test, so every test writes its own data file.
     */
    @TempDir
    Path dir;

    /**
     * Set by connect() or by the channel-4 test, and stopped after each test that started one.
     */
    private InvoiceCloudServer server;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Runs before each test so that nothing kept for this tax number by an earlier test
        // carries over.
        forgetLogins(TAX_NO);
    }

    @AfterEach
    void stop() {
        // Guards the tests that fail before a server is started.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * S0001 is selected for deduction and S0002 as not deductible; both land in November's
     * history, and the not-deductible one is reported with deductionPurpose "2".
     */
    @Test
    void theHistoryOfAPeriodListsItsSelectedInvoices() throws Exception {
        Path file = write();
        select(file, "1", "S0001", "00000001");
        select(file, "4", "S0002", "00000002");
        DeductService service = connect(file);

        // The period is given as a year and month, "2026-11".
        JSONObject november = service.queryHistoryStatistics(TAX_NO, "2026-11");
        assertEquals("0000", november.getString("errcode"));
        JSONArray invoices = november.getJSONArray("data");
        assertEquals(2, invoices.size());
        assertTrue(invoices.stream().anyMatch(i -> "00000002".equals(((JSONObject) i).getString("invoiceNo"))
                && "2".equals(((JSONObject) i).getString("deductionPurpose"))));
        // October has no selections, so its data list is empty, not absent.
        assertEquals(0, service.queryHistoryStatistics(TAX_NO, "2026-10").getJSONArray("data").size());
        // A blank tax number is refused with the TAX_NO_NULL code instead of a query.
        assertEquals(ErrorType.TAX_NO_NULL.getCode(), service.queryHistoryStatistics(" ", "2026-11").getString("errcode"));
    }

    @Test
    void theDrawbackTableCountsTheDrawbackSelectionAndIsConfirmedOnce() throws Exception {
        Path file = write();
        // S0001 is chosen for drawback and S0002 for deduction, so only S0001 should count in the
        // drawback table.
        select(file, "2", "S0001", "00000001");
        select(file, "1", "S0002", "00000002");
        DeductService service = connect(file);

        JSONObject table = service.getDrawbackStatisticTable(param());
        assertEquals("0000", table.getString("errcode"));
        JSONObject data = table.getJSONObject("data");
        // Status "02" is the table as made but not yet confirmed.
        assertEquals("02", data.getString("status"));
        JSONObject total = total(data);
        assertEquals(1, total.getIntValue("drawbackNum"));
        // One drawback invoice gives a tax of 130.00 in the total row.
        assertEquals("130.00", total.getString("drawbackTax"));

        // Confirming moves the table to "05" and marks the drawback invoice at the cloud with
        // authenticateFlag "2".
        JSONObject confirmed = service.drawbackStatisticConfirm(param());
        assertEquals("0000", confirmed.getString("errcode"));
        assertEquals("05", confirmed.getJSONObject("data").getString("status"));
        JSONArray kept = server.record().toJson().getJSONArray("invoices");
        assertEquals("2", kept.getJSONObject(0).getString("authenticateFlag"));
        // the deduction selection is left for the deduction table
        assertEquals("1", kept.getJSONObject(1).getString("authenticateFlag"));

        // A second confirm of an already confirmed table fails with "9999".
        assertEquals("9999", service.drawbackStatisticConfirm(param()).getString("errcode"));
        // A parameter without taxNo is refused with TAX_NO_NULL.
        assertEquals(ErrorType.TAX_NO_NULL.getCode(), service.getDrawbackStatisticTable(new JSONObject()).getString("errcode"));
    }

    /** Channel 4 asks the same drawback table through the digital channel's request paths. */
    @Test
    void theDigitalChannelConfirmsTheDrawbackTableToo() throws Exception {
        Path file = write();
        JSONObject data = read(file);
        // authtype "4" puts the enterprise on the digital channel, which needs the taxpayer's
        // client id, secret, encryption key and account added below.
        data.getJSONObject("entities").getJSONArray("bdm_enterprise_baseinfo").getJSONObject(0).put("authtype", "4");
        data.getJSONObject("servers").getJSONObject("taxpayers").getJSONObject(TAX_NO).fluentPut("clientId", "etax_client")
                .fluentPut("clientSecret", "etax_secret").fluentPut("encryptKey", "etax0key01234567").put("account", "13800000004");
        // S0002 was selected for drawback in November
        data.getJSONObject("servers").getJSONArray("invoices").getJSONObject(1).fluentPut("authenticateFlag", "1")
                .fluentPut("deductionPurpose", "3").fluentPut("taxPeriod", "202611").put("effectiveTaxAmount", "260.00");
        // Written back so that cloud() starts over the edited state.
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = cloud(file, "4");
        DeductService service = DeductServiceFactory.newInstanceForDeduct("4", 200001L);

        JSONObject table = service.getDrawbackStatisticTable(param());
        assertEquals("0000", table.getString("errcode"), table.toJSONString());
        // 260.00 comes straight from the effectiveTaxAmount set on S0002 above.
        assertEquals("260.00", total(table.getJSONObject("data")).getString("drawbackTax"));
        assertEquals("05", service.drawbackStatisticConfirm(param()).getJSONObject("data").getString("status"));
        // After the confirm, the drawback invoice is marked "2" at the cloud.
        assertEquals("2", server.record().toJson().getJSONArray("invoices").getJSONObject(1).getString("authenticateFlag"));
        // the tax disk channel has no drawback table
        assertEquals("0200", DeductServiceFactory.newInstanceForDeduct("1", 200001L).getDrawbackStatisticTable(param())
                .getString("errcode"));
    }

    /** Selection first: the invoice selected at the cloud with the mode (1 deduct, 2 drawback, 4 not deduct). */
    private static void select(Path file, String mode, String serialNo, String invoiceNo) throws Exception {
        // Mode "1" deducts, "2" claims a drawback and "4" does not deduct; notDeductibleType "1"
        // is sent in every case.
        assertEquals(0, HostExample.start(file.toString(), "call", SELECT, "batchSelectInvoices",
                "{\"taxNo\":\"" + TAX_NO + "\",\"orgId\":200001,\"deductibleMode\":\"" + mode + "\",\"invoices\":[{\"serialNo\":\""
                        + serialNo + "\",\"invoiceCode\":\"4400231130\",\"invoiceNo\":\"" + invoiceNo
                        + "\",\"invoiceDate\":\"2026-11-05\",\"invoiceType\":\"4\",\"notDeductibleType\":\"1\"}]}"));
    }

    /** Loads the data file through the host example and starts the cloud over its server state. */
    private DeductService connect(Path file) throws Exception {
        // The file must already hold the selections, since the server is started over its current
        // state.
        server = cloud(file, "2");
        return DeductServiceFactory.newInstanceForDeduct("2", 200001L);
    }

    /**
     * Only taxNo is set; the drawback calls look the taxpayer up by it.
     */
    private static JSONObject param() {
        JSONObject param = new JSONObject();
        param.put("taxNo", TAX_NO);
        return param;
    }

    /**
     * The total row is the one with invoiceType "99"; an AssertionError is thrown when the table
     * has none.
     */
    private static JSONObject total(JSONObject data) {
        JSONArray rows = data.getJSONArray("tjxx");
        for (int i = 0; i < rows.size(); i++) {
            if ("99".equals(rows.getJSONObject(i).getString("invoiceType"))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no total row");
    }

    /** The data file with the cloud at a free port, knowing the client's key for encrypted bodies. */
    private Path write() throws Exception {
        // The demo_client entry gives the server the secret and key it uses for encrypted request
        // bodies.
        JSONObject data = load("/deduction/holytax.json");
        data.getJSONObject("servers").put("clients", JSON.parseObject(
                "{\"demo_client\":{\"secret\":\"demo_secret\",\"encryptKey\":\"deew0elq0402598z\"}}"));
        return dataFile(dir, data);
    }
}
