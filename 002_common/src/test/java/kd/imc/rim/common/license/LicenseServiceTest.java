package kd.imc.rim.common.license;

import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** The licence gate refuses here, as it must. */
class LicenseServiceTest {

    private static final String PLUGIN = LicenseBillPlugin.class.getName();
    /**
     * The single log line expected whenever the form's opening is cancelled.
     */
    private static final String REFUSED = "[rim_invoice] open cancelled: 当前组织没有发票云收票特性分组许可，请联系管理员";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Forms left open by an earlier test would otherwise still be open in this one.
        FormView.closeAll();
    }

    /** The org's tax number has a permission row, but not a granted one: the form does not open. */
    @Test
    void refusesAnOrgWhoseTaxNumberHasNoGrantedPermission() throws Exception {
        // null keeps the org given in the file's context, whose tax number has a permission row
        // that is not granted.
        Path file = dataFile(null);

        // start returns 0 even when the form is refused; the refusal shows only in the view log.
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_invoice", PLUGIN, "open", "show"));

        assertEquals(Collections.singletonList(REFUSED), ViewLog.entries());
    }

    /** The request org has no tax number (none of its own nor of an ancestor): refused all the same. */
    @Test
    void refusesAnOrgWithoutATaxNumber() throws Exception {
        Path file = dataFile(200002L);

        assertEquals(0, HostExample.start(file.toString(), "form", "rim_invoice", PLUGIN, "open", "show"));

        assertEquals(Collections.singletonList(REFUSED), ViewLog.entries());
    }

    /** The invoice-pool query of the invoice list is outside the licence; other query types are not. */
    @Test
    void onlyTheTicketPoolQueryOfTheInvoiceListIsLetThrough() throws Exception {
        Path file = dataFile(null);

        assertEquals(0, HostExample.start(file.toString(), "form", "rim_invoice", PLUGIN, "querytype=ticket_pool", "open"));
        List<String> pool = ViewLog.entries();
        // The log and store are cleared between the two runs, so the second run's entries are
        // judged on their own.
        ViewLog.clear();
        Store.reset();
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_invoice", PLUGIN, "querytype=person_ticket", "open"));

        // The ticket_pool query logs nothing at all, so no open was cancelled.
        assertEquals(Collections.emptyList(), pool);
        assertEquals(Collections.singletonList(REFUSED), ViewLog.entries());
    }

    private Path dataFile(Long orgId) throws Exception {
        JSONObject data = load("/labels/licence.json");
        // With no org given, the template's context stays as it is.
        if (orgId != null) {
            data.getJSONObject("context").put("orgId", orgId);
        }
        return write(dir, data.toJSONString());
    }
}
