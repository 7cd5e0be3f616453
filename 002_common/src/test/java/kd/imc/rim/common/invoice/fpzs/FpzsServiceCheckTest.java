/*
 * Checks single invoices through FpzsService's check and checkNew methods, each run as a separate
 * host-example "call" on a copy of the collect pool data file, then reads back the entity tables
 * that the file holds afterwards. Each test copies the file, may edit its config or server rows
 * and write them back, and only then runs a check, because every run reads the file afresh. The
 * helpers build the request of the pool's first invoice, build a configuration row and cut the
 * printed output down to what the method returned.
 */
package kd.imc.rim.common.invoice.fpzs;

import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.TestDataFiles;

/**
 * One invoice checked with the tax authority (the invoice cloud stand-in, which the
 * host example starts from the config row) and the verified copy saved into the pool.
 */
class FpzsServiceCheckTest {

    /**
     * The host example finds the service by its fully qualified name in each "call" command.
     */
    private static final String SERVICE = FpzsService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        // Store and ViewLog are reached through static calls, so their state outlives one test;
        // clearing both keeps one test's rows or log out of the next.
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aCheckedInvoiceIsSavedWithTheAuthoritysDataAndItsAnswerKept() throws Exception {
        // Each test works on its own copy in the JUnit temp dir, so its writes never reach the
        // bundled resource.
        Path file = copy();
        String out = run(file, "check", first("100.00"));
        assertTrue(out.contains("\"errcode\":\"0000\""), out);

        JSONObject entities = entities(file);
        // The main row goes to rim_invoice; its detail goes to rim_inv_special and is linked to it
        // by serial_no.
        JSONObject main = entities.getJSONArray("rim_invoice").getJSONObject(0);
        assertEquals("00012345", main.getString("invoice_no"));
        assertEquals("91110000SELLER001X", main.getString("saler_tax_no"));
        assertEquals("1", main.getString("check_status"));
        JSONObject detail = entities.getJSONArray("rim_inv_special").getJSONObject(0);
        assertEquals(main.getString("serial_no"), detail.getString("serial_no"));
        assertEquals("Pen", detail.getJSONArray("items").getJSONObject(0).getString("goods_name"));
        // One successful check keeps exactly one answer row.
        assertEquals(1, entities.getJSONArray("rim_check_result").size());

        // the second invoice, checked on its check code alone and with a compact date
        out = run(file, "checkNew", "{\"invoiceCode\":\"044031900111\",\"invoiceNo\":\"00054321\","
                + "\"invoiceDate\":\"20240306\",\"checkCode\":\"11112222333344445555\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        // The second invoice adds a second main row at index 1, while its detail goes to
        // rim_inv_ordinary instead of rim_inv_special.
        assertEquals(2, entities(file).getJSONArray("rim_invoice").size());
        assertEquals("1", entities(file).getJSONArray("rim_invoice").getJSONObject(1).getString("check_status"));
        assertEquals("Paper Co.", entities(file).getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));
    }

    /** The seller's bank name and account in the authority's answer fills the seller's account, not the buyer's. */
    @Test
    void theSellersBankAccountIsNotStoredAsTheBuyers() throws Exception {
        Path file = copy();
        JSONObject data = read(file);
        // The field is set on the server's copy of the invoice, so it reaches the saved detail
        // only through the check's answer.
        data.getJSONObject("servers").getJSONArray("invoices").getJSONObject(0).put("salerBanknameAccount", "Seller Bank 6222001");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        assertTrue(run(file, "check", first("100.00")).contains("\"errcode\":\"0000\""));
        JSONObject detail = entities(file).getJSONArray("rim_inv_special").getJSONObject(0);
        assertEquals("Seller Bank 6222001", detail.getString("saler_account"));
        assertNull(detail.get("buyer_account"));
    }

    @Test
    void aWrongAmountIsRefusedByTheAuthorityAndThenByTheKeptAnswer() throws Exception {
        Path file = copy();
        // 99.00 differs from the pool's 100.00, so the check is refused with 0006 and nothing is
        // saved.
        String out = run(file, "check", first("99.00"));
        assertTrue(out.contains("\"errcode\":\"0006\""), out);
        assertNull(entities(file).getJSONArray("rim_invoice"));

        // This passing check saves the invoice and keeps the answer, which is what the next two
        // runs rely on.
        run(file, "check", first("100.00"));
        // a checked invoice is answered from the pool; once it has left the pool, the kept answer refuses
        out = run(file, "check", first("99.00"));
        // With the invoice in the pool, the wrong amount still gets 0000 because the answer comes
        // from the pool.
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        JSONObject data = read(file);
        // Once rim_invoice is gone from the file, the check falls back to the kept answer; that
        // answer refuses 99.00 with 1005 and saves nothing.
        data.getJSONObject("entities").remove("rim_invoice");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        out = run(file, "check", first("99.00"));
        assertTrue(out.contains("\"errcode\":\"1005\""), out);
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    @Test
    void anUnknownInvoiceOrAMissingFieldSavesNothing() throws Exception {
        Path file = copy();
        // An invoice number the server does not know gets 0009.
        String out = run(file, "check", "{\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00099999\","
                + "\"invoiceDate\":\"2024-03-05\",\"invoiceAmount\":\"100.00\"}");
        assertTrue(out.contains("\"errcode\":\"0009\""), out);
        // Without invoiceDate the check stops before any call and returns a message about the
        // date.
        out = run(file, "check", "{\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\",\"invoiceAmount\":\"100.00\"}");
        assertTrue(out.contains("发票日期不能为空"), out);
        // Amount and check code are both absent here, which gets a separate message.
        out = run(file, "check", "{\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\",\"invoiceDate\":\"2024-03-05\"}");
        assertTrue(out.contains("发票金额和校验码不能同时为空"), out);
        // None of the three failing runs may leave main rows or answer rows behind.
        assertNull(entities(file).getJSONArray("rim_invoice"));
        assertNull(entities(file).getJSONArray("rim_check_result"));
    }

    @Test
    void theConfiguredSecondImplementationChecksAtTheTaxPlatformAndAWrongOneIsRefused() throws Exception {
        Path file = copy();
        JSONObject data = read(file);
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        // The cimpl row switches the check to HangxinCheckService; the rim_deduction rows give it
        // the server address on a free port, the credentials and the keys.
        config.add(row(900101, "rim_recog_check", "cimpl", "kd.imc.rim.common.invoice.checknew.impl.HangxinCheckService"));
        config.add(row(900102, "rim_deduction", "aisino_url", "http://127.0.0.1:" + freePort()));
        config.add(row(900103, "rim_deduction", "aisino_username", "demo_user"));
        config.add(row(900104, "rim_deduction", "aisino_secret", "demo_secret"));
        config.add(row(900105, "rim_deduction", "aisino_encrypt_key", "demo_encrypt"));
        config.add(row(900106, "rim_deduction", "aisino_3des_key", "demo3deskey0123456789abc"));
        config.add(row(900107, "rim_deduction", "aisino_tax_no", "91440300DEMO00001X"));
        // The server's user entry carries the same credentials and keys as the configuration rows,
        // so requests signed with them are accepted.
        data.getJSONObject("servers").put("aisino", JSON.parseObject("{\"users\":{\"demo_user\":{\"secret\":\"demo_secret\","
                + "\"encryptKey\":\"demo_encrypt\",\"desKey\":\"demo3deskey0123456789abc\"}}}"));
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));

        String out = run(file, "check", first("100.00"));
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        JSONObject entities = entities(file);
        assertEquals("00012345", entities.getJSONArray("rim_inv_special").getJSONObject(0).getString("invoice_no"));
        assertEquals("1", entities.getJSONArray("rim_invoice").getJSONObject(0).getString("check_status"));
        // check_type records the simple class name of the implementation that answered.
        assertEquals("HangxinCheckService", entities.getJSONArray("rim_check_result").getJSONObject(0).getString("check_type"));

        data = read(file);
        // The configured implementation is replaced by a class name the run must fail to load.
        TestDataFiles.row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key", "cimpl")
                .put("config_value", "kd.imc.rim.common.invoice.checknew.impl.NoSuchCheckService");
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        // HostExample.start returns the run's exit status; 1 is expected, and the row count that
        // follows shows no second invoice was saved.
        assertEquals(1, HostExample.start(file.toString(), "call", SERVICE, "check", "{\"invoiceCode\":\"044031900111\","
                + "\"invoiceNo\":\"00054321\",\"invoiceDate\":\"2024-03-06\",\"invoiceAmount\":\"50.00\"}"));
        assertEquals(1, entities(file).getJSONArray("rim_invoice").size());
    }

    /** The check request of the pool's first invoice with the amount given. */
    private static String first(String amount) {
        // Only the amount varies, so 100.00 matches the pool's invoice and 99.00 does not.
        return "{\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\",\"invoiceDate\":\"2024-03-05\",\"invoiceAmount\":\""
                + amount + "\"}";
    }

    private static JSONObject row(long id, String type, String key, String value) {
        // new JSONObject(true) keeps the keys in insertion order, so the row is written in the
        // same order as the existing configuration rows.
        return new JSONObject(true).fluentPut("id", id).fluentPut("config_type", type).fluentPut("config_key", key)
                .fluentPut("config_value", value);
    }

    /** Runs the method through the host example and gives what it printed. */
    private static String run(Path file, String method, String param) throws Exception {
        String out = printed(file, "call", SERVICE, method, param);
        // The output is cut from the "== returned" marker onward; if the marker is missing,
        // indexOf gives -1 and substring throws.
        return out.substring(out.indexOf("== returned"));
    }

    private Path copy() throws Exception {
        // Each call gives a fresh copy of the collect pool file in this test's temp dir.
        return TestDataFiles.copy(dir, "/collect/pool.json");
    }
}
