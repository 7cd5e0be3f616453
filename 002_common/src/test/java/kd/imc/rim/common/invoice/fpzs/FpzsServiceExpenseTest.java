/*
 * Exercises FpzsService's expense-claim methods "save", "queryInvoiceAndFile" and "delete" end to
 * end against a JSON data file copied into a temporary directory. Each test sends request JSON
 * through call(), which runs the named method and parses what it printed. The test then reads the
 * file back and checks rows of rim_expense_relation, rim_invoice, rim_cover and the recorded
 * image-system notices. Store and ViewLog are cleared before each test and after every call, so
 * each call and each assertion starts from the file rather than from in-memory state left by the
 * previous call.
 */
package kd.imc.rim.common.invoice.fpzs;

import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.copy;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.returned;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** Linking invoices and covers to an expense claim, querying and unlinking them. */
class FpzsServiceExpenseTest {

    /**
     * The service is named by its class name because the call command looks it up by name.
     */
    private static final String SERVICE = FpzsService.class.getName();

    /**
     * The JSON is deliberately left unclosed, so callers append ",\"invoiceData\":..." plus "}" or
     * just "}". The first test expects linked invoices to carry this status 30 as their
     * expense_status.
     */
    private static final String CLAIM = "{\"billId\":\"8001\",\"billNo\":\"BX-100\",\"billType\":\"er_dailyreimbursebill\","
            + "\"entityId\":\"er_dailyreimbursebill\",\"resource\":\"1\",\"status\":\"30\"";

    @TempDir
    Path dir;

    /**
     * Points at the copied pool data; every call reads and rewrites it, and entities(file) reads
     * it back for assertions.
     */
    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        // Sends file storage (the stored cover) into this test's temporary directory.
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
        file = copy(dir, "/expense/pool.json");
    }

    @AfterEach
    void clearFiles() {
        // Cleared so that a later test in the same JVM does not write into a directory JUnit has
        // already removed.
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    @Test
    void savedClaimLinksItsInvoicesTheQueryReturnsThemAndDeleteUnlinksThem() throws Exception {
        // SN-UNKNOWN has no pool row, yet the save still answers 0000. Only the two known serials
        // get relation rows, so unknown serials are skipped rather than failing the claim.
        JSONObject saved = call("save", CLAIM + ",\"invoiceData\":[{\"serialNo\":\"SN-0001\",\"amount\":113},"
                + "{\"serialNo\":\"SN-0002\",\"amount\":50,\"deductionFlag\":\"0\"},{\"serialNo\":\"SN-UNKNOWN\"}]}");
        assertEquals("0000", saved.getString("errcode"));
        JSONObject entities = entities(file);
        assertEquals(list("SN-0001", "SN-0002"), column(entities, "rim_expense_relation", "serial_no"));
        // Row 700002 is expected to take the deductionFlag "0" sent with SN-0002, along with the
        // claim's status and bill number.
        JSONObject second = row(entities, "rim_invoice", 700002L);
        assertEquals("30", second.getString("expense_status"));
        assertEquals("BX-100", second.getString("expense_num"));
        assertEquals("0", second.getString("deduction_flag"));
        // Row 700003 is on no claim and keeps the open status 1.
        assertEquals("1", row(entities, "rim_invoice", 700003L).getString("expense_status"));

        // The query identifies the claim only by billId, entityId and resource; no bill number or
        // status is needed.
        JSONObject found = call("queryInvoiceAndFile", "{\"billId\":\"8001\",\"entityId\":\"er_dailyreimbursebill\",\"resource\":\"1\"}");
        List<String> serials = new ArrayList<>();
        for (Object inv : found.getJSONArray("invoiceData")) {
            serials.add(((JSONObject) inv).getString("serialNo"));
        }
        // Sorted because the test does not rely on the order in which the query lists invoices.
        serials.sort(null);
        assertEquals(list("SN-0001", "SN-0002"), serials);

        // Delete takes the bare claim header with no invoiceData and unlinks everything on that
        // claim.
        assertEquals("0000", call("delete", CLAIM + "}").getString("errcode"));
        entities = entities(file);
        assertTrue(column(entities, "rim_expense_relation", "serial_no").isEmpty());
        // Besides the relations, the claim's own rim_expense row is removed.
        assertTrue(entities.getJSONArray("rim_expense").isEmpty());
        assertEquals("1", row(entities, "rim_invoice", 700002L).getString("expense_status"));
        // The unlinked invoice's bill number is reset to an empty string, not null.
        assertEquals("", row(entities, "rim_invoice", 700002L).getString("expense_num"));
    }

    /** Invoices on a submitted claim cannot go on another one; an empty request is refused first. */
    @Test
    void invoicesOfAnotherClaimAreRefusedAsPartOrAllRepeatsAndAnEmptyRequestAsNullParam() throws Exception {
        call("save", CLAIM + ",\"invoiceData\":[{\"serialNo\":\"SN-0001\"},{\"serialNo\":\"SN-0002\"}]}");
        // Left open after the trailing comma, so each save below appends its own invoiceData.
        String other = "{\"billId\":\"8002\",\"billNo\":\"BX-200\",\"entityId\":\"er_dailyreimbursebill\",\"resource\":\"1\",\"status\":\"30\",";

        // SN-0002 is already on BX-100 but SN-0003 is free, so this partial repeat gives 3003. The
        // next line repeats both serials and gives 3002.
        assertEquals("3003", call("save", other + "\"invoiceData\":[{\"serialNo\":\"SN-0002\"},{\"serialNo\":\"SN-0003\"}]}").getString("errcode"));
        assertEquals("3002", call("save", other + "\"invoiceData\":[{\"serialNo\":\"SN-0001\"},{\"serialNo\":\"SN-0002\"}]}").getString("errcode"));
        assertEquals("2001", call("save", "{}").getString("errcode"));

        JSONObject entities = entities(file);
        // Both relations still belong to BX-100 and SN-0003 stays open (status 1). Neither refused
        // save wrote anything, not even the free SN-0003.
        assertEquals(list("BX-100", "BX-100"), column(entities, "rim_expense_relation", "expense_num"));
        assertEquals("1", row(entities, "rim_invoice", 700003L).getString("expense_status"));
    }

    @Test
    void coverIsStoredAndTheImagingSystemIsNotifiedOfTheScannedClaim() throws Exception {
        // The image system's URL is built on this free port, so the notice goes to a local
        // listener rather than a fixed address.
        int port = freePort();
        JSONObject data = read(file);
        JSONObject entities = data.getJSONObject("entities");
        // The need_notify config row switches on notifying the image system after a save with a
        // cover.
        entities.getJSONArray("invsm_param_configuration").add(JSON.parseObject(
                "{\"id\":900010,\"config_type\":\"rim_config\",\"config_key\":\"need_notify\",\"config_value\":\"1\"}"));
        entities.put("bas_imageconfig", JSON.parseArray("[{\"id\":950001,\"number\":\"FPY\",\"enable\":\"A\",\"imageurl\":"
                + "\"http://127.0.0.1:" + port + "/\",\"clientid\":\"rim\",\"clientsecret\":\"s3cret\"}]"));
        // The servers entry gives the image system the same client id and secret as
        // bas_imageconfig. Its received notices later appear under servers.imageSystem.notices.
        data.put("servers", JSON.parseObject("{\"imageSystem\":{\"clients\":{\"rim\":\"s3cret\"}}}"));
        // The edited data must reach the file before the call, since the call reads only the file.
        write(dir, JSON.toJSONString(data, SerializerFeature.PrettyFormat));
        String png = Base64.getEncoder().encodeToString(IOUtils.toByteArray(getClass().getResourceAsStream("/expense/cover.png")));

        // coveNo is spelled exactly as the request field is named; the PNG travels as Base64 with
        // coveType "png".
        call("save", CLAIM + ",\"invoiceData\":[{\"serialNo\":\"SN-0001\"}],"
                + "\"coverData\":{\"coveNo\":\"FM-1\",\"base64\":\"" + png + "\",\"coveType\":\"png\"}}");

        JSONObject after = read(file);
        entities = after.getJSONObject("entities");
        assertEquals(list("FM-1"), column(entities, "rim_cover", "cover_no"));
        // The cover relation stores the claim's billId 8001 as expense_id.
        assertEquals(list("8001"), column(entities, "rim_cover_relation", "expense_id"));
        JSONObject notice = after.getJSONObject("servers").getJSONObject("imageSystem").getJSONArray("notices").getJSONObject(0);
        assertEquals("8001", notice.getString("fexpenseId"));
        assertEquals("FM-1", notice.getString("fscanBillNo"));
        JSONObject log = entities.getJSONArray("rim_image_notify_log").getJSONObject(0);
        // The notify log detail keeps the image system's reply as a JSON string, which is parsed
        // to read its errcode.
        String result = log.getJSONArray("rim_notify_log_detail").getJSONObject(0).getString("result");
        assertEquals("0000", JSON.parseObject(result).getString("errcode"));
    }

    /** The claim sent again with its id in the entity-prefixed form, without the entity id, is the same claim. */
    @Test
    void theSameClaimSentWithItsPrefixedIdIsNoRepeat() throws Exception {
        call("save", CLAIM + ",\"invoiceData\":[{\"serialNo\":\"SN-0001\"}]}");
        // SN-0001 is already on this claim, so a save seen as another claim would be refused as a
        // repeat. Here the billId is the entity id, "_" and 8001, with no entityId field.
        assertEquals("0000", call("save", "{\"billId\":\"er_dailyreimbursebill_8001\",\"billNo\":\"BX-100\",\"resource\":\"1\","
                + "\"status\":\"30\",\"invoiceData\":[{\"serialNo\":\"SN-0001\"}]}").getString("errcode"));
    }

    /** Runs one FpzsService method through the host example and gives what it returned. */
    private JSONObject call(String method, String json) throws Exception {
        // Runs the method against the data file and gives only the part the method returned.
        String printed = returned(file, "call", SERVICE, method, json);
        Store.reset();
        ViewLog.clear();
        return JSON.parseObject(printed);
    }

    /**
     * Collects one field over every row of an entity and sorts the values, so comparisons ignore
     * row order. A missing entity gives an empty list, which the delete check relies on.
     */
    private static List<String> column(JSONObject entities, String entity, String field) {
        List<String> values = new ArrayList<>();
        JSONArray rows = entities.getJSONArray(entity);
        if (rows != null) {
            for (Object r : rows) {
                values.add(((JSONObject) r).getString(field));
            }
        }
        values.sort(null);
        return values;
    }

    private static List<String> list(String... values) {
        List<String> l = new ArrayList<>();
        for (String v : values) {
            l.add(v);
        }
        return l;
    }
}
