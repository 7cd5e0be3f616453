/*
 * Drives the personal invoice list through HostExample scripts that select list rows, press
 * toolbar items, answer confirmations and click label links. The label chooser runs as a child
 * form, and its btnok closes it with the selected label ids. After each script the test checks
 * ViewLog lines by position and reads the invoices' mul_class collections from Store. In every
 * script the first line, at index 0, comes from show, so the lines the actions write start at
 * index 1.
 */
package kd.imc.rim.formplugin.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.formplugin.collector.InvoiceClassChosePlugin;

/**
 * The operations of the personal invoice list (labels, collection assistant) and its
 * label link; the label chooser runs as the list's child and hands its choice back as it closes.
 */
class InvoiceListPluginTest {

    private static final String PLUGIN = InvoiceListPlugin.class.getName();
    private static final String CHOOSER = InvoiceClassChosePlugin.class.getName();
    /**
     * The prefix of the log line written when the list opens the chooser; the tests also check the
     * callback key and the ticked ids that follow it.
     */
    private static final String CHOOSER_SHOWN = "[rim_invoice] form shown: rim_chose_invoice_class";

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
    }

    /** Labelled invoices need a Yes first; the labels chosen in the chooser then replace those of every selected invoice. */
    @Test
    void chosenLabelsReplaceThoseOfTheSelectedInvoicesAfterConfirmation() throws Exception {
        // Invoices 710001 and 710003 are selected and class_invoice is pressed and confirmed with
        // Yes; the chooser then runs as the child, labels 700002 and 700003 are selected in it,
        // and btnok confirms.
        assertEquals(0, HostExample.start(copy(dir, "/labels/classes.json").toString(), "form", "rim_invoice", PLUGIN, "querytype=person_ticket",
                "show", "select:billlistap=710001,710003", "item:class_invoice", "confirm:class_invoice=Yes",
                "child:rim_chose_invoice_class=" + CHOOSER, "show", "select:billlistap=700002,700003", "click:btnok"));
        List<String> log = ViewLog.entries();
        // The confirmation comes before the chooser, and the chooser's line names class_invoice as
        // its callback, so its result goes back to that operation.
        assertTrue(log.get(1).startsWith("[rim_invoice] confirm: 所选发票已有发票标签，请确认是否修改？"), log.toString());
        assertTrue(log.get(2).startsWith(CHOOSER_SHOWN) && log.get(2).contains("callback=class_invoice"), log.toString());

        assertEquals(Arrays.asList(700002L, 700003L), labels(710001L));
        assertEquals(Arrays.asList(700002L, 700003L), labels(710003L));
        assertEquals(Arrays.asList(700002L, 700003L), labels(710002L));
        assertTrue(ViewLog.entries().containsAll(Arrays.asList("[rim_invoice] success: 操作成功",
                "[rim_invoice] list: billlistap: refreshed")), ViewLog.entries().toString());
    }

    /** No invoice selected only says so; unlabelled invoices open the chooser at once; No opens nothing. */
    @Test
    void nothingSelectedUnlabelledAndDeclinedCases() throws Exception {
        // Three attempts in one run: nothing selected, then 710003 alone, then 710002 with the
        // confirmation answered No.
        assertEquals(0, HostExample.start(copy(dir, "/labels/classes.json").toString(), "form", "rim_invoice", PLUGIN, "querytype=person_ticket",
                "show", "item:class_invoice", "select:billlistap=710003", "item:class_invoice",
                "select:billlistap=710002", "item:class_invoice", "confirm:class_invoice=No"));

        List<String> log = ViewLog.entries();
        assertEquals("[rim_invoice] tip: 请先选择发票", log.get(1));
        assertTrue(log.get(2).startsWith(CHOOSER_SHOWN), log.toString());
        assertTrue(log.get(3).startsWith("[rim_invoice] confirm: "), log.toString());
        // Exactly four lines: answering No writes nothing more and opens no chooser.
        assertEquals(4, log.size(), log.toString());
    }

    /** The label link opens the chooser with the invoice's labels ticked, and the choice replaces them. */
    @Test
    void theLabelLinkEditsTheLabelsOfThatInvoiceOnly() throws Exception {
        // The label link is clicked on rows 0, 2 and 1 in turn, and the child chooser answers the
        // last of them, so only that row's invoice (710002) changes.
        assertEquals(0, HostExample.start(copy(dir, "/labels/classes.json").toString(), "form", "rim_invoice", PLUGIN, "querytype=person_ticket",
                "show", "link:mul_class=0", "link:mul_class=2", "link:mul_class=1",
                "child:rim_chose_invoice_class=" + CHOOSER, "show", "select:billlistap=700001", "click:btnok"));
        List<String> log = ViewLog.entries();
        assertTrue(log.get(1).startsWith(CHOOSER_SHOWN) && log.get(1).contains("callback=mul_class")
                && log.get(1).contains("selected=[700001, 700002]"), log.toString());
        // Each link opens the chooser with the clicked row's current labels ticked, here those of
        // row 2.
        assertTrue(log.get(2).contains("selected=[700002, 700003]"), log.toString());

        assertEquals(Arrays.asList(700001L), labels(710002L));
        // 710001, the invoice on row 0, keeps the labels shown ticked for it, so opening the
        // chooser without confirming changes nothing.
        assertEquals(Arrays.asList(700001L, 700002L), labels(710001L));
        assertTrue(ViewLog.entries().contains("[rim_invoice] success: 操作成功"), ViewLog.entries().toString());
    }

    /** The personal list's toolbar, and the collection assistant opened with the list's params; its closing refreshes the list. */
    @Test
    void collectOpensTheAssistantForPersonalInvoicesAndRefreshesOnClose() throws Exception {
        assertEquals(0, HostExample.start(copy(dir, "/labels/classes.json").toString(), "form", "rim_invoice", PLUGIN, "querytype=person_ticket",
                "show", "item:collect_invoice", "closed:collect_invoice="));

        List<String> log = ViewLog.entries();
        // The full toolbar for querytype person_ticket, checked in order and not just for
        // membership.
        assertEquals("[rim_invoice] toolbar items added: toolbarap: [collect_invoice, class_invoice, relay_invoice,"
                + " delete_person_invoice, refresh, close]", log.get(0));
        assertTrue(log.get(1).startsWith("[rim_invoice] form shown: rim_fpzs_main showType=Modal"), log.toString());
        // The assistant gets billType personTicket and sourceSys fpzs together with the list's own
        // querytype and orgId, and its closing is routed to collect_invoice.
        for (String param : Arrays.asList("\"billType\":\"personTicket\"", "\"sourceSys\":\"fpzs\"", "\"orgId\":200001",
                "\"querytype\":\"person_ticket\"", "callback=collect_invoice")) {
            assertTrue(log.get(1).contains(param), param + " in " + log.get(1));
        }
        // Closing with empty data still refreshes the list, and the refresh is the last thing
        // logged.
        assertEquals("[rim_invoice] list: billlistap: refreshed", log.get(log.size() - 1));
    }

    /**
     * Loads the invoice from Store and collects the primary key of each mul_class row's
     * fbasedataid; sorting makes the comparisons independent of row order.
     */
    private static List<Long> labels(long invoiceId) {
        DynamicObject invoice = Store.find("rim_invoice", invoiceId);
        List<Long> ids = new ArrayList<>();
        for (DynamicObject row : invoice.getDynamicObjectCollection("mul_class")) {
            ids.add((Long) row.getDynamicObject("fbasedataid").getPkValue());
        }
        return ids.stream().sorted().collect(Collectors.toList());
    }
}
