package kd.imc.rim.common.h5;

import static kd.imc.rim.common.TestDataFiles.copy;
import static kd.imc.rim.common.TestDataFiles.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import kd.imc.rim.common.invoice.fpzs.InvoiceClassService;

/** The labels a user's invoices carry (the mobile list's label filter), and deleting a label. */
class H5InvoiceListServiceTest {

    /**
     * The host example looks the service up by this class name, so renaming InvoiceClassService
     * must keep this line in step.
     */
    private static final String SERVICE = InvoiceClassService.class.getName();

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void copyData() throws Exception {
        Store.reset();
        ViewLog.clear();
        // Each test gets its own copy in the temp dir, because delInvoiceClass writes to the file
        // and the later read must see only this test's changes.
        file = copy(dir, "/labels/h5list.json");
    }

    /** Runs one call through the host example and gives back what it printed as returned. */
    private String call(String method, String... args) throws Exception {
        return TestDataFiles.call(file, SERVICE, method, args);
    }

    /** The user's labels come most used first; deleting one moves its invoices to "other". */
    @Test
    void usedLabelsByCountAndDeletedLabelGoesToOther() throws Exception {
        JSONArray used = JSON.parseArray(call("getUserAllInvoiceUesedClass", "{\"rim_user\":0}"));
        assertEquals(3, used.size());
        // Three labels are in use, and 700002, the most used, comes first.
        assertEquals(700002L, used.getJSONObject(0).getLongValue("id"));

        // After 700003 is deleted, invoice 710002 keeps 700002 and gets 10 in its place, and the
        // label row itself is gone.
        call("delInvoiceClass", "700003", "100001");
        JSONObject data = read(file);
        JSONObject invoice = findRow(data.getJSONObject("entities").getJSONArray("rim_invoice"), 710002L);
        assertEquals(JSON.parseArray("[700002,10]"), invoice.getJSONArray("mul_class"));
        assertTrue(findRow(data.getJSONObject("entities").getJSONArray("rim_invoice_class"), 700003L) == null);

        JSONArray after = JSON.parseArray(call("getUserAllInvoiceUesedClass", "{\"rim_user\":0}"));
        assertEquals("Other", after.getJSONObject(2).getString("name"));
    }

    /** A borrower (rim_user) whose invoices carry no label gets none, the case the label filter refuses. */
    @Test
    void userWithoutLabelledInvoicesGetsNoLabels() throws Exception {
        assertEquals("[]", call("getUserAllInvoiceUesedClass", "{\"rim_user\":100002}"));
    }

    /**
     * This is a linear scan by id that returns null when no row has it; the check that the deleted
     * label is gone relies on that null.
     */
    private static JSONObject findRow(JSONArray rows, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getLongValue("id") == id) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }
}
