/*
 * Runs the download result query through the host example on a data file written inline. Two orgs
 * have header downloads that share task number T1, and the test checks that the answer holds only
 * the asking tax number's invoices. The rows link up in a chain: the log ties an org and tax
 * number to the batch, the account row ties that org's batch to a serial number, and the input row
 * with that serial carries the invoice JSON.
 */
package kd.imc.rim.common.invoice.deduction;

import static kd.imc.rim.common.TestDataFiles.call;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.deduction.impl.AsyncInvoiceDownQueryServiceImpl;

/**
 * The result query of a header download (AsyncInvoiceDownQueryServiceImpl.queryAsyncResult) on a
 * download that is ready. Nothing in the tree calls it, so the host example calls it as a caller
 * would.
 */
class AsyncInvoiceDownQueryServiceTest {

    /**
     * JUnit gives each test its own temp folder, so every run writes a separate data.json.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        // Runs before every test, clearing Store and ViewLog so each test begins from what its own
        // data file holds.
        Store.reset();
        ViewLog.clear();
    }

    /** Two tax numbers whose downloads share a task number: each gets only its own invoices. */
    @Test
    void aSharedTaskNumberGivesEachTaxNumberOnlyItsOwnInvoices() throws Exception {
        // TAXA's chain is log 1 (org 200001, batch T1), account 11 (serial SA), input 21 (invoice
        // A1). TAXB's chain is the same with org 200002, serial SB and invoice B1, so only the org
        // and tax number tell the two apart.
        Path file = write(dir, "{\"context\":{\"tenantId\":\"demo_tenant\",\"userId\":\"100001\",\"orgId\":200001},"
                + "\"entities\":{\"bos_org\":[{\"id\":200001,\"name\":\"A\"},{\"id\":200002,\"name\":\"B\"}],"
                + "\"rim_down_log\":[{\"id\":1,\"org\":200001,\"tax_no\":\"TAXA\",\"batch_no\":\"T1\",\"sync_type\":\"1\",\"gov_status\":\"1\"},"
                + "{\"id\":2,\"org\":200002,\"tax_no\":\"TAXB\",\"batch_no\":\"T1\",\"sync_type\":\"1\",\"gov_status\":\"1\"}],"
                + "\"rim_down_account\":[{\"id\":11,\"org\":200001,\"batch_no\":\"T1\",\"data_type_tb\":\"1\",\"serial_no\":\"SA\"},"
                + "{\"id\":12,\"org\":200002,\"batch_no\":\"T1\",\"data_type_tb\":\"1\",\"serial_no\":\"SB\"}],"
                + "\"rim_down_input\":[{\"id\":21,\"serial_no\":\"SA\",\"invoice_json_tag\":\"{\\\"invoiceNo\\\":\\\"A1\\\"}\"},"
                + "{\"id\":22,\"serial_no\":\"SB\",\"invoice_json_tag\":\"{\\\"invoiceNo\\\":\\\"B1\\\"}\"}]}}");

        // call runs the host example, asserts exit code 0 and cuts the printed text between "==
        // returned" and "== rows added"; that text is the method's JSON answer, and its data
        // object is read here.
        JSONObject data = JSON.parseObject(call(file, AsyncInvoiceDownQueryServiceImpl.class.getName(), "queryAsyncResult",
                "{\"taxNo\":\"TAXA\",\"taskNo\":\"T1\",\"pageNo\":1,\"pageSize\":10}")).getJSONObject("data");
        // A count of 2 would mean B1 came in through the shared task number T1.
        assertEquals(1, data.getIntValue("totalElement"));
        assertEquals("A1", data.getJSONArray("invoicesData").getJSONObject(0).getString("invoiceNo"));
    }
}
