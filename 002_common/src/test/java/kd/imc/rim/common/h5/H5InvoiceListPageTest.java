package kd.imc.rim.common.h5;

import static kd.imc.rim.common.TestDataFiles.copy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.fpzs.InvoiceClassService;

/**
 * The mobile invoice list's cards and its two filters. The list page's own plug-in
 * and form id are not in the tree, so the services run on a plain page (test form
 * test_h5_invoice_list with the controls and fields they use), opened after the host example has
 * loaded the data file.
 */
class H5InvoiceListPageTest {

    private static final String PAGE = "test_h5_invoice_list";

    @TempDir
    Path dir;

    private AbstractFormPlugin plugin;

    @BeforeEach
    void load() throws Exception {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        Path file = copy(dir, "/h5/list.json");
        // Only the exit code is checked. The run loads the data file into the store the page then
        // reads.
        assertEquals(0, HostExample.start(file.toString(), "call", InvoiceClassService.class.getName(),
                "getUserAllInvoiceUesedClass", "{\"rim_user\":0}"));
        // Drops the load's log so only page events remain.
        ViewLog.clear();
        plugin = new AbstractFormPlugin() {
        };
        FormView.open(PAGE, null, plugin).show(null);
    }

    /**
     * The user's invoices become cards, newest first, with their amounts, labels and attachment
     * count; each card shows the tags of its state and hides the fields its type does not use.
     */
    @Test
    void invoicesBecomeCardsWithTheirTagsAndFields() {
        List<Map<String, Object>> invoices = new H5InvoiceListService(plugin, "entryentity", "")
                .loadList(Collections.singletonList(new QFilter("delete", "=", "1")), "serial_no desc");

        assertEquals(3, invoices.size());
        List<DynamicObject> cards = plugin.getModel().getEntryEntity("entryentity");
        // Row 0 is SN-0009, the newest. Row 2 is SN-0001.
        assertEquals("SN-0009", cards.get(0).getString("serial_no"));
        assertEquals("Shenzhen", cards.get(0).getString("station_get_on"));
        assertEquals("SN-0001", cards.get(2).getString("serial_no"));
        assertEquals(2, cards.get(2).getInt("inv_attach_cnt"));
        assertEquals("Project A", cards.get(2).getString("invoice_class"));
        // compareTo ignores scale, so 113 and 113.00 are equal; equals would not be.
        assertEquals(0, new BigDecimal("113").compareTo(cards.get(2).getBigDecimal("total_amount")));

        List<String> log = ViewLog.entries();
        assertTrue(log.contains("[" + PAGE + "] hidden in row 0: entryentity: [saler_name]"), log.toString());
        assertTrue(log.contains("[" + PAGE + "] hidden in row 2: entryentity: [station_get_on]"), log.toString());
        assertTrue(log.contains("[" + PAGE + "] shown in row 2: entryentity: [inv_attach_label]"), log.toString());
        assertEquals(Arrays.asList("火车", "未用", "已签收"), tags(log, 0));
        assertEquals(Arrays.asList("专票", "在用", "未签收", "未勾选", "已验"), tags(log, 2));
    }

    /** The tag texts a card row was given, in the order set. */
    private static List<String> tags(List<String> log, int row) {
        // One log line per tag set on the row. Parsing starts at the "[" after
        // setCustomProperties, giving [row, {control: {text…}}].
        String prefix = "[" + PAGE + "] client call: entryentity.setCustomProperties[" + row + ",";
        List<String> texts = new ArrayList<>();
        for (String line : log) {
            if (line.startsWith(prefix)) {
                // The tag object has a single key, the tag control; its value holds the text.
                JSONObject tag = JSON.parseArray(line.substring(prefix.lastIndexOf('['))).getJSONObject(1);
                texts.add(tag.getJSONObject(tag.keySet().iterator().next()).getString("text"));
            }
        }
        return texts;
    }

    /**
     * The invoice filter opens with the page's current choices (blanks as their defaults); what it
     * gives back is set on the page, dates as times; "all_not" puts every choice back to its default.
     */
    @Test
    void theInvoiceFilterOpensWithThePageChoicesAndItsAnswerIsApplied() {
        // ",," has only blanks, which open as the default ",0,".
        plugin.getModel().setValue("invoice_type_muldrop", ",,");
        plugin.getModel().setValue("expense_status_muldrop", "30");
        H5InvoiceListFiterService.getInstance().openInvoiceFilter(plugin);
        String shown = ViewLog.entries().stream().filter(l -> l.contains("form shown")).findFirst().orElse("");
        assertTrue(shown.contains("rim_inv_collect_filter_mb showType=Floating") && shown.contains("\"type\":\",0,\"")
                && shown.contains("\"status\":\"30\"") && shown.contains("\"sort\":\"0\"") && shown.contains("\"date\":\"0\"")
                && shown.contains("callback=openInvoiceFilter"), shown);

        // Dates arrive as epoch milliseconds. classId is the chosen label list.
        H5InvoiceListFiterService.getInstance().closeCallBack(plugin, "{\"sort\":\"invoice_date\",\"type\":\",4,\","
                + "\"date\":\"7\",\"startdate\":\"1683331200000\",\"enddate\":\"1683417600000\",\"classId\":[700002]}");
        assertEquals("invoice_date", plugin.getModel().getValue("sort_drop"));
        assertEquals(",4,", plugin.getModel().getValue("invoice_type_muldrop"));
        // The answer has no status, so the page keeps "30".
        assertEquals("30", plugin.getModel().getValue("expense_status_muldrop"));
        assertEquals(new Date(1683331200000L), plugin.getModel().getValue("startdate"));
        assertTrue(ViewLog.entries().contains("[" + PAGE + "] icon: vt_class_filter: kdfont kdfont-guolvshang"));

        // all_not resets every choice, even the sort it sends along.
        H5InvoiceListFiterService.getInstance().closeCallBack(plugin, "{\"all_not\":\"1\",\"sort\":\"invoice_date\"}");
        assertEquals("createtime", plugin.getModel().getValue("sort_drop"));
        assertEquals("0", plugin.getModel().getValue("invoice_type_muldrop"));
        assertNull(plugin.getModel().getValue("startdate"));
    }

    /** The label filter offers the labels the user's invoices carry; a borrower without labelled invoices is told to label first. */
    @Test
    void theLabelFilterOffersTheUsedLabelsOrTellsToLabelFirst() {
        H5InvoiceListFiterService.getInstance().openInvoiceClassFiter(plugin);
        String shown = ViewLog.entries().stream().filter(l -> l.contains("form shown")).findFirst().orElse("");
        assertTrue(shown.contains("rim_inv_class_filter_mb") && shown.contains("Project A")
                && shown.contains("callback=openInvoiceClassFilter"), shown);

        ViewLog.clear();
        AbstractFormPlugin borrower = new AbstractFormPlugin() {
        };
        // Opened as user 100002, whose invoices carry no labels.
        FormView.open(PAGE, Collections.singletonMap("rim_user", "100002"), borrower).show(null);
        H5InvoiceListFiterService.getInstance().openInvoiceClassFiter(borrower);
        assertTrue(ViewLog.entries().contains("[" + PAGE + "] tip: 请先给发票添加标签。"), ViewLog.entries().toString());
    }
}
