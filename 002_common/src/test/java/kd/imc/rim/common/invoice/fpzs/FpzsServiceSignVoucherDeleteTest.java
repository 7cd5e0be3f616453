/*
 * Tests FpzsService's signing, voucher, issued-invoice copy and delete methods on pool data loaded
 * from a resource into the in-memory data object. Tests edit data (config rows, entity rows) and
 * then use call(), which writes data to data.json, runs the method with an expected exit code and
 * clears Store and ViewLog. call() then reloads data from the file and keeps the parsed return in
 * returned. Edits made to data before a call therefore take effect on that call, and after it data
 * holds whatever the method wrote. Row checks go through invoice(), which reads the file directly.
 */
package kd.imc.rim.common.invoice.fpzs;

import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.returned;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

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

/** Signing originals, vouchers, copying an issued invoice in and deleting from the pool. */
class FpzsServiceSignVoucherDeleteTest {

    @TempDir
    Path dir;

    private Path file;

    /**
     * The working copy of the data: written out before each call and replaced by the file's
     * contents after it.
     */
    private JSONObject data;

    /**
     * The parsed return of the most recent call; null when the returned part is not a JSON object.
     */
    private JSONObject returned;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
        // Only a path here; the file is first written by call().
        file = dir.resolve("data.json");
        data = load("/expense/pool.json");
    }

    @AfterEach
    void clearFiles() {
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    /** Signing marks the originals received and calls the claim system back with the serials. */
    @Test
    void signAndUnsignFlipTheOriginalStateAndCallTheConfiguredServicesBack() throws Exception {
        // Each callback config value has four comma-separated parts. The test expects the recorded
        // callback method to be the last of these.
        config("callback_signfile", "er,expense,ExpenseSignService,signInvoice");
        config("callback_unSignfile", "er,expense,ExpenseSignService,unSignInvoice");

        call(0, "signInvoice", "[\"SN-0001\",\"SN-0002\"]");
        assertEquals("1", invoice(700001L).getString("original_state"));
        call(0, "unSignInvoice", "[\"SN-0002\"]");
        // An empty serial array gives 2001. Only two callbacks are recorded below, so this refused
        // request makes no callback.
        call(0, "signInvoice", "[]");
        assertEquals("2001", returned.getString("errcode"));

        assertEquals("1", invoice(700001L).getString("original_state"));
        // Unsigning SN-0002 returns it to state 0, while SN-0001 keeps the 1 it got from signing.
        assertEquals("0", invoice(700002L).getString("original_state"));
        JSONArray callbacks = read(file).getJSONObject("servers").getJSONArray("callbacks");
        assertEquals(2, callbacks.size());
        assertEquals("signInvoice", callbacks.getJSONObject(0).getString("method"));
        // The callback passes the serial numbers as sent, under param.serialNo.
        assertEquals(JSON.parseArray("[\"SN-0001\",\"SN-0002\"]"), callbacks.getJSONObject(0).getJSONObject("param").getJSONArray("serialNo"));
        assertEquals("unSignInvoice", callbacks.getJSONObject(1).getString("method"));
    }

    /** A voucher books its invoices (status 65); removing it from one invoice reopens only that one. */
    @Test
    void voucherBooksItsInvoicesAndDeletingItFromOneReopensOnlyThatOne() throws Exception {
        call(0, "saveVoucher", "{\"voucherInfo\":{\"vouchNo\":\"V-1\",\"vouchId\":\"9001\",\"accountDate\":\"20230531\","
                + "\"resource\":\"1\"},\"serialNoArray\":[\"SN-0001\",\"SN-0002\"]}");
        // Removes the voucher from SN-0002 only, naming the voucher by its vouchId.
        call(0, "deleteVoucher", "{\"voucherInfo\":{\"vouchId\":\"9001\",\"resource\":\"1\"},\"serialNoArray\":[\"SN-0002\"]}");
        // Without a vouchId the request gives 2001, so SN-0001 stays booked with V-1.
        call(0, "deleteVoucher", "{\"voucherInfo\":{\"resource\":\"1\"},\"serialNoArray\":[\"SN-0001\"]}");
        assertEquals("2001", returned.getString("errcode"));

        assertEquals("65", invoice(700001L).getString("expense_status"));
        assertEquals("V-1", invoice(700001L).getString("vouch_no"));
        assertEquals("1", invoice(700002L).getString("expense_status"));
        // The reopened invoice's voucher number is reset to an empty string and its status back to
        // 1.
        assertEquals("", invoice(700002L).getString("vouch_no"));
        JSONArray relations = read(file).getJSONObject("entities").getJSONArray("rim_vouch_relation");
        assertEquals(1, relations.size());
        // The one remaining voucher relation stores the invoice's serial number as billid.
        assertEquals("SN-0001", relations.getJSONObject(0).getString("billid"));
    }

    /** The issued invoice is saved into the pool as a checked special invoice with its voucher. */
    @Test
    void issuedInvoiceIsCopiedIntoThePoolWithItsVoucherAndAnUnknownOneIsReported() throws Exception {
        // Adds an issued invoice whose orderno SIM-0001 is the serial the sync request names; it
        // has one line of 200 plus 26 tax, totalling 226.
        data.getJSONObject("entities").put("sim_vatinvoice", JSON.parseArray("[{\"id\":980001,\"orderno\":\"SIM-0001\","
                + "\"invoicetype\":\"004\",\"invoicecode\":\"4400231130\",\"invoiceno\":\"00077777\",\"issuetime\":\"2023-06-01 00:00:00\","
                + "\"invoiceamount\":200.00,\"totaltax\":26.00,\"totalamount\":226.00,\"salername\":\"Demo Trading Co.\","
                + "\"salertaxno\":\"91440300DEMO00001X\",\"buyername\":\"Client Co.\",\"buyertaxno\":\"91440300CLNT00001X\","
                + "\"invoicestatus\":\"0\",\"issuetype\":\"0\",\"items\":[{\"goodsname\":\"Service\",\"num\":1,\"unitprice\":200,"
                + "\"amount\":200,\"taxrate\":0.13,\"tax\":26,\"rowtype\":\"2\"}]}]"));

        call(0, "syncSimInvoice", "{\"serialNo\":\"SIM-0001\",\"orgId\":\"200001\",\"voucherInfo\":"
                + "{\"vouchNo\":\"V-7\",\"vouchId\":\"9007\",\"accountDate\":\"20230630\",\"resource\":\"1\"}}");
        // An unknown serial without voucher info is refused with 2001 and a description.
        call(0, "syncSimInvoice", "{\"serialNo\":\"SIM-9999\",\"orgId\":\"200001\"}");
        assertEquals("2001", returned.getString("errcode"));
        assertEquals("发票不存在", returned.getString("description"));

        // Finds the copied row by its serial number because its id is assigned during the copy.
        JSONObject copied = null;
        for (Object r : read(file).getJSONObject("entities").getJSONArray("rim_invoice")) {
            if ("SIM-0001".equals(((JSONObject) r).getString("serial_no"))) {
                copied = (JSONObject) r;
            }
        }
        assertEquals("00077777", copied.getString("invoice_no"));
        assertEquals(961640097369875456L, copied.getLongValue("invoice_type"));
        assertEquals("开票管理", copied.getString("resource"));
        // Status 65 and voucher number V-7 come from the voucherInfo sent with the sync.
        assertEquals("65", copied.getString("expense_status"));
        assertEquals("V-7", copied.getString("vouch_no"));
    }

    /** Deleted invoices are marked 3 and leave their org; a protected status stops the whole batch. */
    @Test
    void deletedInvoicesAreSoftDeletedUnlessTheConfiguredConditionProtectsOne() throws Exception {
        // SN-UNKNOWN does not fail the request (exit code 0); only SN-0001 is deleted.
        call(0, "deleteInvoice", "[\"SN-0001\",\"SN-UNKNOWN\"]");
        assertEquals("3", invoice(700001L).getString("delete"));
        // A deleted invoice gets delete flag 3 and its org set to 0; untouched rows keep flag 1.
        assertEquals(0L, invoice(700001L).getLongValue("org"));
        assertEquals("1", invoice(700002L).getString("delete"));

        data = read(file);
        // The deletefilter lists expense_status values that protect an invoice from deletion.
        config("deletefilter", "{\"expense_status\":[\"30\",\"60\"]}");
        // Gives the third invoice row a protected status before the next call writes data out.
        data.getJSONObject("entities").getJSONArray("rim_invoice").getJSONObject(2).put("expense_status", "30");
        // Exit code 1 is expected. SN-0002, though unprotected, keeps delete flag 1 as well, so
        // one protected invoice stops the whole batch.
        call(1, "deleteInvoice", "[\"SN-0002\",\"SN-0003\"]");

        assertEquals("1", invoice(700002L).getString("delete"));
        assertEquals("1", invoice(700003L).getString("delete"));
    }

    /**
     * Appends a config row to data only, so it takes effect on the next call. Its id is 900100
     * plus the current row count, giving each added row within one test a distinct id.
     */
    private void config(String key, String value) {
        JSONObject row = new JSONObject(true);
        row.put("id", 900100 + data.getJSONObject("entities").getJSONArray("invsm_param_configuration").size());
        row.put("config_type", "rim_config");
        row.put("config_key", key);
        row.put("config_value", value);
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").add(row);
    }

    /** Runs one FpzsService method through the host example on the data, its exit code asserted; keeps what it returned. */
    private void call(int code, String method, String json) throws Exception {
        write(dir, data.toJSONString());
        // printed runs the method and checks the exit code; returned cuts the method's returned
        // text out of that output.
        String part = returned(printed(code, file, "call", FpzsService.class.getName(), method, json));
        Store.reset();
        ViewLog.clear();
        data = read(file);
        returned = part.startsWith("{") ? JSON.parseObject(part) : null;
    }

    /**
     * Reads the file rather than data, so it sees exactly what the last call wrote.
     */
    private JSONObject invoice(long id) throws Exception {
        return row(entities(file), "rim_invoice", id);
    }
}
