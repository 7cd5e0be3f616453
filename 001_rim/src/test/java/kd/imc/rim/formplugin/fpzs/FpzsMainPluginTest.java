package kd.imc.rim.formplugin.fpzs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.json;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.standin.BillView;
import kd.bos.standin.FileStore;
import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.standin.InvoiceFiles;
import kd.imc.standin.QrCodes;

/**
 * The invoice-collection assistant page. The host example opens it for a bill
 * type; the page with invoices collected on it, and the bill that opened it, are then driven on the
 * views of one session (the host example opens one form at a time).
 */
class FpzsMainPluginTest {

    /**
     * The host example creates the plugin from this class name.
     */
    private static final String PLUGIN = FpzsMainPlugin.class.getName();
    private static final String BILL = "er_dailyreimbursebill";

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        // Store, log and open views are all shared, so each test starts empty; the asserts read
        // log lines by content and by index.
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        // The host example writes saved entities back into this copy, so the tests read results
        // from it and the resource stays untouched.
        file = copy(dir, "/fpzs/page.json");
    }

    /**
     * The bill type's configuration decides the tabs and operations (the invoice tab's
     * replace the oversea tab's in the entry they share); the page's grid is loaded.
     */
    @Test
    void thePageShowsTheTabsAndOperationsItsBillTypeAllows() throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_fpzs_main", PLUGIN, "billType=" + BILL,
                "orgId=200001", "open", "show"));

        List<String> log = ViewLog.entries();
        // containsAll checks presence only, not order.
        assertTrue(log.containsAll(Arrays.asList("[rim_fpzs_main] shown: tab_oversea",
                "[rim_fpzs_main] hidden: tab_contract", "[rim_fpzs_main] shown: tab_attach",
                "[rim_fpzs_main] shown: tab_invoice", "[rim_fpzs_main] hidden: excel_download")), log.toString());
        List<String> operations = new ArrayList<>();
        for (String line : log) {
            // A value line reads "...operate_entry[0].operate_type = operate_upload"; the +3 skips
            // " = " and leaves "operate_upload".
            if (line.startsWith("[rim_fpzs_main] value: operate_entry[")) {
                operations.add(line.substring(line.indexOf(" = ") + 3));
            }
        }
        // The log keeps every write. The oversea tab's two values come first, then the invoice
        // tab's three that overwrite the shared entry.
        assertEquals(Arrays.asList("pc_oversea_file_upload", "pc_oversea_person", "operate_upload", "operate_enter",
                "operate_person_invoice"), operations);
        // Nothing has been collected yet, so the grid is sent with an empty data array.
        assertTrue(log.stream().anyMatch(l -> l.startsWith("[rim_fpzs_main] custom control data: customcontrol_import:")
                && l.contains("\"data\":[]")), log.toString());

        JSONObject entities = entities(file);
        // Opening the page saves one log row of this type.
        assertEquals("进入发票助手", entities.getJSONArray("rim_expense_log").getJSONObject(0).getString("log_type"));
    }

    /**
     * Choosing the oversea tab lists its operations and makes what is collected on the
     * page recognised as oversea invoices.
     */
    @Test
    void theChosenTabDecidesTheOperationsAndTheRecognitionOfUploads() throws Exception {
        // This loads the data file; the views opened afterwards run in the same session.
        openedAlone();
        Map<String, Object> params = new HashMap<>();
        params.put("billType", BILL);
        FormView page = FormView.open("rim_fpzs_main", params, new FpzsMainPlugin());
        page.show(null);
        assertTrue(ViewLog.entries().contains("[rim_fpzs_main] shown: tab_oversea"), ViewLog.entries().toString());
        // The oversea tab being shown does not set recogType; only choosing it does.
        assertEquals(null, FpzsMainService.getBusinessParam(page.getPageId(), "1").get("recogType"));

        page.tab("tab_oversea");
        // After the oversea tab is chosen, uploads on this page carry recognition type "2".
        assertEquals("2", FpzsMainService.getBusinessParam(page.getPageId(), "1").getString("recogType"));
        List<Object> operations = new ArrayList<>();
        for (DynamicObject row : page.getModel().getEntryEntity("operate_entry")) {
            operations.add(row.get("operate_type"));
        }
        assertEquals(Arrays.asList("pc_oversea_file_upload", "pc_oversea_person"), operations);
    }

    /**
     * The invoices collected on the page show in the import grid, a blocking one
     * in the error grid; OK fills the bill's invoice entry (mapped field too) and attachment panel
     * with the importable ones only, replacing an invoice already on the bill, and closes the page.
     */
    @Test
    void okFillsTheOpeningBillWithTheImportableInvoicesAndAttachments() throws Exception {
        openedAlone();
        BillView bill = (BillView) FormView.open(billParameter(), new AbstractBillPlugIn() {
        });
        bill.show(null);
        // A row already on the bill with serial SN-0001 and a stale number. OK must overwrite it,
        // so the entry ends with 2 rows and row 0 gets the pool's invoice number.
        int old = bill.getModel().createNewEntryRow("invoiceentry");
        bill.getModel().getEntryRowEntity("invoiceentry", old).set("id", 990001L);
        bill.getModel().setValue("serialno", "SN-0001", old);
        bill.getModel().setValue("invoiceno", "stale", old);

        // isOperation is passed as a Boolean; the text "true" leaves the bill alone (see
        // isOperationAsTextLeavesTheBillAlone).
        FormView page = openPage(bill, Boolean.TRUE);
        collect(page);
        page.show(null);
        JSONArray imported = grid(page, "customcontrol_import");
        JSONArray errors = grid(page, "customcontrol_error");
        assertEquals(2, imported.size());
        // The collected invoice without a mainId is the blocking one; its first cell holds its
        // serial number.
        assertEquals(1, errors.size());
        assertEquals("UNSAVED-1", errors.getJSONArray(0).getJSONObject(0).getString("value"));

        page.click("btnok");

        List<DynamicObject> rows = bill.getModel().getEntryEntity("invoiceentry");
        assertEquals(2, rows.size());
        assertEquals("SN-0001", rows.get(0).getString("serialno"));
        assertEquals("00000001", rows.get(0).getString("invoiceno"));
        assertEquals("SN-0002", rows.get(1).getString("serialno"));
        // compareTo ignores scale, so 113 and 113.00 compare equal; the value reaches amount
        // through headKeyMap.
        assertEquals(0, new BigDecimal("113").compareTo(rows.get(1).getBigDecimal("amount")));
        AttachmentPanel panel = bill.getControl("attachmentpanel");
        assertEquals(1, panel.getAttachmentData().size());
        // The uid is "invoice_" followed by the attachNo, ATT-1.
        assertEquals("invoice_ATT-1", panel.getAttachmentData().get(0).get("uid"));
        // The name is attachName plus the extension taken from attachUrl: "receipt" + ".png".
        assertEquals("receipt.png", panel.getAttachmentData().get(0).get("name"));
        assertTrue(page.isClosed());
        // Only the two importable invoices are handed back; the blocking one is left out.
        assertEquals(2, ((JSONObject) page.getReturnData()).getJSONArray("invoiceData").size());
    }

    /**
     * The page as a person runs it: the expense bill opens the assistant; a picture with
     * an invoice's QR code and an invoice's PDF uploaded on it are recognised and listed in its grid,
     * an unreadable picture is told with the recognition's own message, and OK fills the bill's
     * invoice entry with both and closes the page.
     */
    @Test
    void uploadedFilesAreListedAndOkFillsTheOpeningBill() throws Exception {
        Path data = copy(dir, "/fpzs/upload.json");
        // The QR picture and the PDF are built from the invoices in the data file, so recognition
        // finds them there.
        JSONArray kept = json("/fpzs/upload.json").getJSONObject("servers").getJSONArray("invoices");
        Path png = dir.resolve("invoice1.png");
        ImageIO.write(QrCodes.draw(QrCodes.text(kept.getJSONObject(0)), 400), "png", png.toFile());
        Path pdf = Files.write(dir.resolve("invoice2.pdf"), InvoiceFiles.pdf(kept.getJSONObject(1)));
        Path blank = dir.resolve("blank.png");
        // An all-black picture has no code to read, so recognition reports its own message.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", blank.toFile());

        // The steps run in order. The two invoice files share one upload and the blank picture has
        // its own, so the error comes only from the second upload.
        assertEquals(0, HostExample.start(data.toString(), "form", BILL, "-", "show", "child:rim_fpzs_main=" + PLUGIN,
                "billType=" + BILL, "orgId=200001", "isOperation=true", "billInvoiceHeadKey=invoiceentry", "open", "show",
                "upload:custom_upload=" + png + "," + pdf, "upload:custom_upload=" + blank, "click:btnok"));

        List<String> log = ViewLog.entries();
        // Keeps the last grid sent, which is the one after both uploads.
        String grid = "";
        for (String line : log) {
            grid = line.startsWith("[rim_fpzs_main] custom control data: customcontrol_import:") ? line : grid;
        }
        // The grid shows amounts with two decimals: 113.00 and 51.50.
        for (String shown : Arrays.asList("00012345", "113.00", "00054321", "51.50")) {
            assertTrue(grid.contains("\"value\":\"" + shown + "\""), shown + " in " + grid);
        }
        assertTrue(log.contains("[rim_fpzs_main] error: 未识别出发票"), log.toString());
        assertTrue(log.containsAll(Arrays.asList("[" + BILL + "] value: invoiceentry[0].invoiceno = 00012345",
                "[" + BILL + "] value: invoiceentry[1].invoiceno = 00054321", "[rim_fpzs_main] closed")), log.toString());
    }

    /** An opener that passes isOperation as text is not one to fill; the page still hands its invoices back. */
    @Test
    void isOperationAsTextLeavesTheBillAlone() throws Exception {
        openedAlone();
        BillView bill = (BillView) FormView.open(billParameter(), new AbstractBillPlugIn() {
        });
        bill.show(null);
        FormView page = openPage(bill, "true");
        collect(page);
        page.show(null);
        page.click("btnok");

        // With isOperation as text, neither the entry nor the attachment panel is filled.
        assertEquals(0, bill.getModel().getEntryEntity("invoiceentry").size());
        assertEquals(0, ((AttachmentPanel) bill.getControl("attachmentpanel")).getAttachmentData().size());
        assertEquals(2, ((JSONObject) page.getReturnData()).getJSONArray("invoiceData").size());
        assertTrue(page.isClosed());
    }

    /** OK on the assistant a second time with the same attachment leaves one copy of it on the bill. */
    @Test
    void okAgainWithTheSameAttachmentLeavesOneCopyOnTheBill() throws Exception {
        openedAlone();
        BillView bill = (BillView) FormView.open(billParameter(), new AbstractBillPlugIn() {
        });
        bill.show(null);
        // Both rounds collect the same invoices and attachment ATT-1. The entry ends with 2 rows,
        // not 4, and the panel with one attachment.
        for (int i = 0; i < 2; i++) {
            FormView page = openPage(bill, Boolean.TRUE);
            collect(page);
            page.show(null);
            page.click("btnok");
        }

        AttachmentPanel panel = bill.getControl("attachmentpanel");
        assertEquals(1, panel.getAttachmentData().size());
        assertEquals(2, bill.getModel().getEntryEntity("invoiceentry").size());
    }

    /** The page opened on its own first: loads the data file into the session. */
    private void openedAlone() throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "form", "rim_fpzs_main", PLUGIN, "show"));
        // Drops the opening's log lines, so the asserts see only what follows.
        ViewLog.clear();
    }

    private static FormShowParameter billParameter() {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(BILL);
        return parameter;
    }

    /** The assistant opened by the bill with its fill parameters. */
    private static FormView openPage(FormView bill, Object isOperation) {
        Map<String, Object> params = new HashMap<>();
        params.put("billType", BILL);
        params.put("orgId", 200001);
        params.put("isOperation", isOperation);
        params.put("billInvoiceHeadKey", "invoiceentry");
        // Maps the bill's amount field to the invoice's totalAmount.
        params.put("headKeyMap", JSON.parseObject("{\"amount\":\"totalAmount\"}"));
        params.put("billInvoiceItemKey", "invoiceitementry");
        params.put("attachpanelkey", "attachmentpanel");
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("rim_fpzs_main");
        parameter.setCustomParams(params);
        parameter.setParentPageId(bill.getPageId());
        parameter.setParentFormId(BILL);
        return FormView.open(parameter, new FpzsMainPlugin());
    }

    /** Two invoices of the pool and one never saved, and a picture attachment, collected on the page. */
    private static void collect(FormView page) {
        // The attachment's file must exist at its attachUrl to be read on OK.
        FileStore.write("/fpzs/attach/receipt.png", new ByteArrayInputStream("png".getBytes(StandardCharsets.UTF_8)));
        Map<String, Object> custom = JSON.parseObject("{\"orgId\":200001,\"billType\":\"" + BILL + "\"}");
        // Invoices go in uploadSeq order. The third has no mainId, so it is the blocking,
        // never-saved one.
        FpzsMainService.cacheInvoiceList(page.getPageId(), custom,
                JSON.parseArray("[{\"mainId\":\"700001\",\"uploadSeq\":1},{\"mainId\":\"700002\",\"uploadSeq\":2},"
                        + "{\"serialNo\":\"UNSAVED-1\",\"invoiceType\":\"1\",\"invoiceNo\":\"123\",\"uploadSeq\":3}]"),
                JSON.parseArray("[{\"id\":1,\"attachNo\":\"ATT-1\",\"attachName\":\"receipt\","
                        + "\"attachUrl\":\"/fpzs/attach/receipt.png\"}]"));
    }

    /** The rows the page last sent to a grid control. */
    private static JSONArray grid(FormView page, String key) {
        CustomControl control = page.getControl(key);
        // A round trip through JSON reads the control's data as a JSONObject, whatever type
        // getData returns.
        return JSON.parseObject(JSON.toJSONString(control.getData())).getJSONArray("data");
    }
}
