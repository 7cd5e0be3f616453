/*
 * Drives the label chooser form through HostExample with a script of steps (show, select rows of
 * billlistap, click buttons, open a child form) against a copy of a JSON data file. It then checks
 * the data written back to that file and the lines collected in ViewLog. Each test copies the same
 * labels data set into its own temporary directory. The reset before each test clears the Store,
 * the view log and the open forms, so no state carries from one test to the next. The assertions
 * compare label id sets, the mul_class arrays of invoices 710001 and 710002, and the success
 * notices the plug-in logs.
 */
package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.ids;
import static kd.imc.rim.TestDataFiles.printed;
import static kd.imc.rim.TestDataFiles.row;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** The invoice-label chooser (pick, add, delete) through the host example. */
class InvoiceClassChosePluginTest {

    /**
     * Form key given to HostExample; it also prefixes every ViewLog line this form writes, as
     * "[rim_chose_invoice_class] ...", which the log checks rebuild by concatenation.
     */
    private static final String FORM = "rim_chose_invoice_class";
    private static final String PLUGIN = InvoiceClassChosePlugin.class.getName();

    /**
     * JUnit gives each test a fresh temporary directory, so the data file one test rewrites is
     * never seen by another.
     */
    @TempDir
    Path dir;

    /**
     * Store, ViewLog and FormView hold static state within the JVM; clearing it here keeps counts
     * such as the single "success: " line from including lines logged by an earlier test.
     */
    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
    }

    /** Custom labels go with their links; the default label and its links stay, and the notice says so. */
    @Test
    void deletesSelectedCustomLabelsWithTheirLinksAndKeepsTheDefault() throws Exception {
        Path file = copy(dir, "/labels/classes.json");

        // The default label 700001 is selected together with the two custom labels 700002 and
        // 700003; only the custom ones may go.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=700001,700002,700003", "click:del"));

        JSONObject entities = entities(file);
        assertEquals(ids(700001L), ids(entities, "rim_invoice_class"));
        assertEquals("[700001]", row(entities, "rim_invoice", 710001L).getJSONArray("mul_class").toJSONString());
        // String.valueOf turns a missing mul_class into the text "null", so the check fails with a
        // message instead of a NullPointerException.
        assertEquals("[]", String.valueOf(row(entities, "rim_invoice", 710002L).getJSONArray("mul_class")));
        assertTrue(ViewLog.entries().contains("[" + FORM + "] success: 默认标签不能删除，已成功删除自定义标签"));
    }

    /** Only custom labels selected gives the plain success notice; nothing selected does nothing. */
    @Test
    void deletingOnlyCustomLabelsSaysSoAndAnEmptySelectionDoesNothing() throws Exception {
        Path file = copy(dir, "/labels/classes.json");

        // Two rounds in one run: delete 700003 alone, then click del with an empty selection
        // (nothing after "="); the second click must add no second success line.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "select:billlistap=700003",
                "click:del", "select:billlistap=", "click:del"));

        assertEquals(ids(700001L, 700002L), ids(entities(file), "rim_invoice_class"));
        assertEquals(1, count("success: "));
        assertTrue(ViewLog.entries().contains("[" + FORM + "] success: 已成功删除自定义标签"));
    }

    /** The mistake the plug-in checks: default labels alone are not deleted. */
    @Test
    void aSelectionOfDefaultLabelsOnlyDeletesNothing() throws Exception {
        Path file = copy(dir, "/labels/classes.json");

        // Only the default label is selected, so the delete has nothing it may remove.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show", "select:billlistap=700001",
                "click:del"));

        assertEquals(ids(700001L, 700002L, 700003L), ids(entities(file), "rim_invoice_class"));
        // The invoice's links to both labels survive unchanged because nothing was deleted.
        assertEquals("[700001,700002]", row(entities(file), "rim_invoice", 710001L).getJSONArray("mul_class").toJSONString());
        assertTrue(ViewLog.entries().contains("[" + FORM + "] success: 默认标签不能删除"));
    }

    /** The chosen label ids go back to the calling page and the chooser closes; nothing is saved. */
    @Test
    void okReturnsTheChosenIdsToTheParentAndCloses() throws Exception {
        Path file = copy(dir, "/labels/classes.json");
        // Raw file text before the run; its entities section is later compared with the file after
        // the run, to prove that OK saved nothing.
        String before = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);

        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "show",
                "select:billlistap=700002,700003", "click:btnok"));

        List<String> log = ViewLog.entries();
        // orElse("") turns a missing "returned" line into a failed contains check with the line as
        // its message, rather than an exception.
        String returned = log.stream().filter(l -> l.startsWith("[" + FORM + "] returned")).findFirst().orElse("");
        assertTrue(returned.contains("\"choseIds\":[700002,700003]"), returned);
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[" + FORM + "] closed")), log.toString());
        assertEquals(JSON.parseObject(before).getJSONObject("entities"), entities(file));
    }

    /** Add opens the label form for a personal label; the label saved there is listed when it closes. */
    @Test
    void addOpensThePersonalLabelFormAndItsClosingRefreshesTheList() throws Exception {
        Path file = copy(dir, "/labels/classes.json");

        // printed runs the same kind of script and returns the run's printed text, which has "==
        // returned" and "== rows added" sections. After add opens the child label form, a label
        // named Meals is saved there and the child is closed. Then
        // InvoiceClassService.getCustomClassList is called with 100001, so its result is printed
        // as well.
        String printed = printed(file.toString(), "form", FORM, PLUGIN, "show", "click:add",
                "child:rim_invoice_class", "show", "set:name=Meals", "op:save", "close",
                "then", "call", "kd.imc.rim.common.invoice.fpzs.InvoiceClassService", "getCustomClassList", "100001");

        List<String> log = ViewLog.entries();
        // The first log line naming rim_invoice_class is the opening of the child form, and its
        // parameters must carry personAdd=1.
        String shown = log.stream().filter(l -> l.contains("rim_invoice_class")).findFirst().orElse("");
        assertTrue(shown.contains("\"personAdd\":\"1\""), log.toString());
        // The refresh must be the very last log line, so it comes after the child form has closed.
        assertEquals("[" + FORM + "] list: billlistap: refreshed", log.get(log.size() - 1));
        // the new label is the current user's own custom label, listed beside the others and not the default one
        String returned = printed.substring(printed.indexOf("== returned") + 11, printed.indexOf("== rows added"));
        // The text was cut from 11 characters after "== returned" (the marker's length) up to "==
        // rows added"; parsed as a JSON array, its label names must come in exactly this order.
        assertEquals(Arrays.asList("Meals", "Project B", "Project A"),
                JSON.parseArray(returned.trim()).stream().map(c -> ((JSONObject) c).getString("name")).collect(Collectors.toList()));
    }

    /**
     * Matches text anywhere in a line, so "success: " counts every success notice of any form in
     * the log.
     */
    private static long count(String text) {
        return ViewLog.entries().stream().filter(l -> l.contains(text)).count();
    }
}
