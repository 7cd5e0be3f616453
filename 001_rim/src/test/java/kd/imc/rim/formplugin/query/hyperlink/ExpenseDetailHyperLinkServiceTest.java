/*
 * Drives InvoiceListPlugin on the rim_invoice list through HostExample with a scripted list of
 * events, then checks the view log and the data file that the run wrote back. Each test starts
 * from a fresh copy of links.json. Store, ViewLog and open forms are cleared first, so log entries
 * are counted from the start of that run. run builds the host arguments: data file, form mode,
 * entity, plugin, query type and show, followed by the events in the order given.
 */
package kd.imc.rim.formplugin.query.hyperlink;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.formplugin.query.InvoiceListPlugin;

/** The expense-number link of the invoice list (rows: SN-0001 manual entry, SN-0002 two claims, SN-0003 none). */
class ExpenseDetailHyperLinkServiceTest {

    /**
     * The plugin is passed to the host by class name, as the fourth argument.
     */
    private static final String PLUGIN = InvoiceListPlugin.class.getName();

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        // These holders are static and shared between tests, so leftover entries would shift the
        // log indexes that the tests assert.
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        // Writes go to a TempDir copy, so the resource file itself is never changed.
        file = copy(dir, "/expense/links.json");
    }

    /** Several claims offer a choice and the chosen bill opens in a tab; no claim gives a tip. */
    @Test
    void aChosenClaimOpensItsBillAndAnInvoiceWithoutClaimsGetsATip() throws Exception {
        // Row 1 (SN-0002) opens the claim list, closing it with reimbursingId 8001 opens that
        // bill, and row 2 (SN-0003) gets the tip; 0 is the host's exit code.
        assertEquals(0, run("link:expense_num=1", "closed:expense_num={\"reimbursingId\":\"8001\",\"entityid\":\"er_dailyreimbursebill\"}",
                "link:expense_num=2"));

        List<String> log = ViewLog.entries();
        // Entry 0 is not checked; entry 1 must be the claim list, and it must name claim BX-200.
        assertTrue(log.get(1).startsWith("[rim_invoice] form shown: rim_expense_list") && log.get(1).contains("BX-200"), log.toString());
        assertTrue(log.get(2).startsWith("[rim_invoice] form shown: rim_expense_detail showType=MainNewTabPage")
                && log.get(2).contains("\"pkId\":8001"), log.toString());
        assertEquals("[rim_invoice] tip: 没有报销单信息", log.get(3));
    }

    /** A manual entry opens its dialog; moving it to another expense re-links the invoice, a lost one is reported. */
    @Test
    void manualExpenseMovedInTheDialogReLinksTheInvoiceAndAMissingOneIsReported() throws Exception {
        // Row 0 is opened twice: the first dialog close moves MAN-1 to MAN-2, and the second names
        // an expense, GONE, that does not exist.
        assertEquals(0, run("link:expense_num=0", "closed:expense_num={\"form_id\":\"rim_add_expense\",\"old_expense_id\":\"MAN-1\","
                + "\"expense_id\":\"MAN-2\",\"expense_num\":\"MAN-2\",\"remark\":\"moved\"}",
                "link:expense_num=0", "closed:expense_num={\"form_id\":\"rim_add_expense\",\"old_expense_id\":\"GONE\",\"expense_id\":\"GONE\"}"));

        List<String> log = ViewLog.entries();
        assertTrue(log.get(1).contains("rim_add_expense") && log.get(1).contains("\"expenseId\":\"MAN-1\""), log.toString());
        // Entry 2 is skipped; the list refresh at index 3 follows the successful move.
        assertEquals("[rim_invoice] list: billlistap: refreshed", log.get(3));
        // Reopening the same row now carries MAN-2, which shows that the invoice was re-linked.
        assertTrue(log.get(4).contains("\"expenseId\":\"MAN-2\""), log.toString());
        assertEquals("[rim_invoice] error: 操作失败:报销单信息数据为空", log.get(5));

        JSONObject entities = entities(file);
        JSONObject invoice = entities.getJSONArray("rim_invoice").getJSONObject(0);
        assertEquals("MAN-2", invoice.getString("expense_num"));
        assertEquals("60", invoice.getString("expense_status"));
        JSONArray relations = entities.getJSONArray("rim_expense_relation");
        // Counting the SN-0001 relation rows proves that the move replaced the link: exactly one
        // row remains, and it points at MAN-2.
        int forFirst = 0;
        for (int i = 0; i < relations.size(); i++) {
            if ("SN-0001".equals(relations.getJSONObject(i).getString("serial_no"))) {
                forFirst++;
                assertEquals("MAN-2", relations.getJSONObject(i).getString("expense_id"));
            }
        }
        assertEquals(1, forFirst);
    }

    /** Opens the invoice list on the data file, shows it and fires the events. */
    private int run(String... events) throws Exception {
        // Six fixed arguments come first, so with two events the array holds 8 entries.
        String[] args = new String[6 + events.length];
        String[] head = {file.toString(), "form", "rim_invoice", PLUGIN, "querytype=ticket_pool", "show"};
        System.arraycopy(head, 0, args, 0, head.length);
        System.arraycopy(events, 0, args, head.length, events.length);
        return HostExample.start(args);
    }
}
