/*
 * Calls InvoiceImportOpenService as an API through the host example, reads the JSON printed under
 * its "returned" heading, and checks the rows saved to the data file. invoice builds one complete
 * invoice, request wraps invoices under the "invoice" key, api requires the success code "0000"
 * and gives back the result's data, and run resets Store and ViewLog after every call. Each test
 * starts from a fresh copy of import.json and a FileStore root inside its temp directory. Because
 * later calls and reads see what earlier calls saved, a test can import twice and check how the
 * second import changes the first.
 */
package kd.imc.rim.formplugin.message.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.printed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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

/** Importing invoices with expense and voucher data through the web API. */
class InvoiceImportOpenServiceTest {

    private static final String API = InvoiceImportOpenService.class.getName();

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        // FileStore's root goes under this test's temp directory; clearFiles removes the property
        // so it does not carry into other test classes.
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
        file = copy(dir, "/expense/import.json");
    }

    @AfterEach
    void clearFiles() {
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    @Test
    void savesTheGoodInvoiceWithItsExpenseAndVoucherAndFailsTheOneWithoutType() throws Exception {
        // The second invoice has only an index and a code and no invoiceType, so it is the one
        // expected to fail.
        JSONObject request = request(invoice(1, "00012345"), JSON.parseObject("{\"invoiceIndex\":2,\"invoiceCode\":\"x\"}"));
        JSONObject good = request.getJSONArray("invoice").getJSONObject(0);
        good.put("expenseInfo", JSON.parseArray("[{\"billNo\":\"BX-001\",\"billId\":\"7001\",\"status\":\"30\"}]"));
        good.put("voucherInfo", JSON.parseArray("[{\"vouchNo\":\"V-9\",\"accountDate\":\"2023-05\"}]"));

        JSONObject data = api(request);

        assertEquals(1, data.getIntValue("failCount"));
        // invoiceCount counts every invoice submitted, failures included: 2 sent, 1 failed.
        assertEquals(2, data.getIntValue("invoiceCount"));
        JSONObject fail = data.getJSONArray("fail").getJSONObject(0);
        // A failure is identified by the invoiceIndex the caller sent, not by its position in the
        // request.
        assertEquals(2, fail.getIntValue("invoiceIndex"));
        assertEquals("发票类型为空", fail.getString("msg"));
        String serialNo = data.getJSONArray("success").getJSONObject(0).getString("serialNo");

        JSONObject entities = entities(file);
        JSONObject invoice = one(entities, "rim_invoice");
        // The serialNo returned for the success is the one stored on the saved row, which ties the
        // response to the data.
        assertEquals(serialNo, invoice.getString("serial_no"));
        // The request gives only orgNumber; the org id is resolved from the data file.
        assertEquals(200001L, invoice.getLongValue("org"));
        assertEquals("BX-001", invoice.getString("expense_num"));
        assertEquals("V-9", invoice.getString("vouch_no"));
        // a booked voucher lifts the expense status from 30 (in review) to 65 (booked)
        assertEquals("65", invoice.getString("expense_status"));
        JSONObject relation = one(entities, "rim_expense_relation");
        assertEquals("7001", relation.getString("expense_id"));
        assertEquals("api", relation.getString("resource"));
        JSONObject vouch = one(entities, "rim_vouch_relation");
        assertEquals(serialNo, vouch.getString("billid"));
        // accountDate is sent as a month only and stored as a date at the start of that month.
        assertTrue(vouch.getString("account_date").startsWith("2023-05-01"));
    }

    @Test
    void moreThanOneHundredInvoicesAreRefusedAndNothingIsSaved() throws Exception {
        // 101 invoices, one over the limit; %08d gives each one a distinct number, from 00000000
        // to 00000100.
        JSONObject[] many = new JSONObject[101];
        for (int i = 0; i < many.length; i++) {
            many[i] = invoice(i, String.format("%08d", i));
        }
        // This goes through run, not api, because api would fail on any code other than "0000".
        JSONObject result = run(request(many));

        assertEquals("2002", result.getString("errorCode"));
        // rim_invoice is absent or empty, so the whole batch is refused before any invoice is
        // saved.
        assertTrue(entities(file).getJSONArray("rim_invoice") == null || entities(file).getJSONArray("rim_invoice").isEmpty());
    }

    /** A re-import replaces the API's expense links and vouchers; the field rules fail single invoices. */
    @Test
    void reimportReplacesExpensesAndVouchersWhileBrokenRulesFailOnlyTheirInvoice() throws Exception {
        JSONObject first = invoice(1, "00012345");
        first.put("expenseInfo", JSON.parseArray("[{\"billNo\":\"BX-001\",\"status\":\"30\"}]"));
        first.put("voucherInfo", JSON.parseArray("[{\"vouchNo\":\"V-9\",\"accountDate\":\"2023-05-31\"}]"));
        api(request(first));

        // Same code and number as the first import, so this updates that invoice rather than
        // adding one; one() below asserts a single row.
        JSONObject again = invoice(2, "00012345");
        again.put("expenseInfo", JSON.parseArray("[{\"billNo\":\"BX-002\",\"status\":\"60\"},{\"billNo\":\"BX-003\",\"status\":\"30\"}]"));
        JSONObject longTag = invoice(3, "00099999");
        // new char[51] holds 51 NUL characters, which become 51 't's, one over the 50 limit.
        longTag.put("tag", new String(new char[51]).replace('\0', 't'));
        JSONObject noBillNo = invoice(4, "00088888");
        noBillNo.put("expenseInfo", JSON.parseArray("[{\"status\":\"60\"}]"));
        JSONObject data = api(request(again, longTag, noBillNo));

        // longTag and noBillNo fail while again succeeds; here the tag failure comes first and
        // index 4 second.
        assertEquals(2, data.getIntValue("failCount"));
        assertEquals("发票标注字段长度超过50", data.getJSONArray("fail").getJSONObject(0).getString("msg"));
        assertEquals(4, data.getJSONArray("fail").getJSONObject(1).getIntValue("invoiceIndex"));
        JSONObject entities = entities(file);
        JSONObject invoice = one(entities, "rim_invoice");
        assertEquals("60", invoice.getString("expense_status"));
        // again has no voucherInfo, so the re-import empties vouch_no and removes the voucher
        // relation saved by the first import.
        assertEquals("", invoice.getString("vouch_no"));
        List<String> bills = new ArrayList<>();
        for (Object r : entities.getJSONArray("rim_expense_relation")) {
            bills.add(((JSONObject) r).getString("expense_num"));
        }
        // Sorted because the order of the relation rows is not part of the contract.
        bills.sort(null);
        assertEquals(JSON.parseArray("[\"BX-002\",\"BX-003\"]").toJavaList(String.class), bills);
        assertTrue(entities.getJSONArray("rim_vouch_relation").isEmpty());
    }

    /** A deduction flag that the system overrules (no tax) has its deduction fields cleared, and the invoice is saved. */
    @Test
    void anOverruledDeductionFlagIsClearedAndTheInvoiceSaved() throws Exception {
        JSONObject noTax = invoice(1, "00012345");
        noTax.put("invoiceAmount", 113);
        // With zero tax against a total of 113, the deduction flag "1" sent below is overruled.
        noTax.put("totalTaxAmount", 0);
        noTax.put("deductionFlag", "1");

        JSONObject data = api(request(noTax));

        assertEquals(0, data.getIntValue("failCount"));
        assertEquals("0", one(entities(file), "rim_invoice").getString("deduction_flag"));
    }

    private static JSONObject invoice(int index, String no) {
        // JSONObject(true) keeps fields in insertion order, so the request is serialised in the
        // order the fields are put.
        JSONObject inv = new JSONObject(true);
        inv.put("invoiceIndex", index);
        inv.put("invoiceType", "4");
        inv.put("invoiceCode", "4400231130");
        inv.put("invoiceNo", no);
        inv.put("invoiceDate", "2023-05-06");
        // The amounts agree: 100 plus 13 tax gives the total of 113.
        inv.put("invoiceAmount", 100);
        inv.put("totalTaxAmount", 13);
        inv.put("totalAmount", 113);
        inv.put("salerName", "Seller Co.");
        inv.put("salerTaxNo", "91440300SELL00001X");
        inv.put("buyerName", "Demo Trading Co.");
        inv.put("buyerTaxNo", "91440300DEMO00001X");
        inv.put("orgNumber", "demo_org");
        inv.put("invoiceStatus", "0");
        return inv;
    }

    private static JSONObject request(JSONObject... invoices) {
        JSONObject req = new JSONObject();
        JSONArray arr = new JSONArray();
        for (JSONObject i : invoices) {
            arr.add(i);
        }
        req.put("invoice", arr);
        return req;
    }

    /** Runs the API through the host example and gives the result's data. */
    private JSONObject api(JSONObject request) throws Exception {
        JSONObject result = run(request);
        assertEquals("0000", result.getString("errorCode"), result.toJSONString());
        return result.getJSONObject("data");
    }

    /** The host example's printed "returned" part. */
    private JSONObject run(JSONObject request) throws Exception {
        // The JSON lies between the "== returned" and "== rows added" markers; 11 is the length of
        // "== returned", so the substring starts just after it.
        String printed = printed(file.toString(), "api", API, request.toJSONString());
        // Resetting after each call means a second api call starts from an empty Store and picks
        // up only what the data file kept.
        Store.reset();
        ViewLog.clear();
        String returned = printed.substring(printed.indexOf("== returned") + 11, printed.indexOf("== rows added"));
        return JSON.parseObject(returned.trim());
    }

    private static JSONObject one(JSONObject entities, String entity) {
        JSONArray rows = entities.getJSONArray(entity);
        // Exactly one row is required, so a re-import that added a duplicate instead of replacing
        // the row fails here.
        assertEquals(1, rows.size(), entity + ": " + rows);
        return rows.getJSONObject(0);
    }
}
