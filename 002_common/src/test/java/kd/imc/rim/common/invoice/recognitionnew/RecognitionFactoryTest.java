/*
 * Checks that invoice recognition goes through the class named by the rimpl config row. Before
 * each test, a fresh data file is built from the pool template. It gets seven rim_recog_check
 * config rows, a SALE_LIST attach type and a recognition server entry whose app key and secret
 * match those rows. Each test writes files into FileStore under a unique folder and calls
 * recognitionCheckInvoice through run. It then reads the data file back to check which entity rows
 * were written. One test recognises an invoice image and then binds a sale-list page to it; the
 * other swaps in a class name that does not exist.
 */
package kd.imc.rim.common.invoice.recognitionnew;

import static kd.imc.rim.common.TestDataFiles.filled;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Path;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.service.RecognitionCheckService;

/**
 * Recognition of uploaded, scanned and API-sent files with the recognition the config selects: the
 * Ruiqi service and the sale-list service (recognition server stand-in) instead of the invoice
 * cloud; a sale-list page is bound to its invoice with its page number.
 */
class RecognitionFactoryTest {

    /**
     * Service class called by name through the host entry point in run.
     */
    private static final String SERVICE = RecognitionCheckService.class.getName();
    /**
     * Fully qualified class name stored as the rimpl config value; the factory loads recognition
     * by this name.
     */
    private static final String RUIQI = "kd.imc.rim.common.invoice.recognitionnew.impl.RuiqiRecognitionService";

    /**
     * JUnit creates a new directory for every test, so each test writes its own data file.
     */
    @TempDir
    Path dir;

    /**
     * Data file written in reset; run and every assertion read this same path.
     */
    private Path file;

    /**
     * Invoices listed under servers.invoices in the template; element 0 is the invoice drawn into
     * the QR image and the sale-list page.
     */
    private JSONArray kept;

    @BeforeEach
    void reset() throws Exception {
        // Store and ViewLog are cleared through static calls before each test, so rows and log
        // entries from an earlier test do not carry over.
        Store.reset();
        ViewLog.clear();
        JSONObject data = JSON.parseObject(filled("/collect/pool.json"));
        // Both post URLs share this base on a free local port and differ only in their path:
        // /ruiqi/invoice versus /ruiqi/salelist.
        String recognition = "http://127.0.0.1:" + freePort();
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        String[][] rows = {{"rimpl", RUIQI}, {"rposturl", recognition + "/ruiqi/invoice"}, {"rappkey", "demo_app"},
            {"rappsecret", "demo_app_secret"}, {"salelistposturl", recognition + "/ruiqi/salelist"},
            {"salelistappkey", "demo_app"}, {"salelistappsecret", "demo_app_secret"}};
        // Each pair becomes one config row with id 900100 + i, so the seven rows take ids 900100
        // to 900106.
        for (int i = 0; i < rows.length; i++) {
            JSONObject row = new JSONObject(true);
            row.put("id", 900100 + i);
            row.put("config_type", "rim_recog_check");
            row.put("config_key", rows[i][0]);
            row.put("config_value", rows[i][1]);
            config.add(row);
        }
        data.getJSONObject("entities").put("bdm_attach_type", JSON.parseArray(
                "[{\"id\":1503642129396971520,\"number\":\"SALE_LIST\",\"name\":\"销货清单\",\"simplify_name\":\"清单\"}]"));
        // The recognition server's app list pairs demo_app with demo_app_secret, the same key and
        // secret given in the config rows above.
        data.getJSONObject("servers").put("recognition", JSON.parseObject("{\"apps\":{\"demo_app\":\"demo_app_secret\"}}"));
        file = write(dir, data.toJSONString());
        kept = data.getJSONObject("servers").getJSONArray("invoices");
    }

    /**
     * The invoice picture is recognised by the Ruiqi service and saved; its sale list's second page,
     * uploaded next, is bound to it with page 2 of 2, so the invoice's list is counted incomplete.
     */
    @Test
    void ruiqiRecognisesTheInvoiceAndTheSaleListPageIsBoundToItWithItsPage() throws Exception {
        // System.nanoTime makes the folder unique, so files from different runs never share a
        // FileStore path.
        String folder = "/collect/ruiqi/" + System.nanoTime();
        FileStore.write(folder + "/invoice.png", new ByteArrayInputStream(qrPng(kept.getJSONObject(0))));
        // The sale-list PDF is page 2 of 2 and carries the same invoice code and number as the QR
        // image above, which is what lets it be matched.
        FileStore.write(folder + "/list.pdf", new ByteArrayInputStream(saleListPage(kept.getJSONObject(0), 2, 2)));

        String out = run(0, folder + "/invoice.png", "invoice.png");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals("Seller Co.", entities.getJSONArray("rim_inv_special").getJSONObject(0).getString("saler_name"));
        // recognised by Ruiqi: the cloud's recognition cache is not written
        assertEquals(null, entities.getJSONArray("rim_recognition_result"));

        out = run(0, folder + "/list.pdf", "list.pdf");
        // The JSON answer is cut from the first brace up to the "== rows added" marker that
        // follows it in the printed output.
        JSONObject answer = JSON.parseObject(out.substring(out.indexOf('{'), out.indexOf("== rows added")));
        // An empty data array shows the page was not taken as an invoice; it is reported under
        // attach instead, keyed by the invoice number.
        assertEquals(0, answer.getJSONArray("data").size(), out);
        assertEquals("00012345", answer.getJSONArray("attach").getJSONObject(0).getString("invoiceNo"));
        entities = read(file).getJSONObject("entities");
        JSONObject attach = entities.getJSONArray("rim_attach").getJSONObject(0);
        // The attach number is the invoice code, an underscore and the invoice number: 4403191130
        // and 00012345 give 4403191130_00012345.
        assertEquals("4403191130_00012345", attach.getString("attach_no"));
        assertEquals(2, attach.getIntValue("page_no"));
        assertEquals(2, attach.getIntValue("page_sum"));
        JSONObject invoice = entities.getJSONArray("rim_invoice").getJSONObject(0);
        // The relation row links the attachment to the invoice through the invoice's serial_no.
        assertEquals(invoice.getString("serial_no"), entities.getJSONArray("rim_attach_relation").getJSONObject(0).getString("relation_id"));
        // Only page 2 of 2 was uploaded, so the invoice records a total of two pages while its
        // list is still counted incomplete.
        assertEquals(2, invoice.getIntValue("salelist_sum"));
        assertEquals("2", invoice.getString("salelist_complete"));
    }

    /** The mistake the factory checks: a recognition class that does not exist is refused with the config hint. */
    @Test
    void aWrongRecognitionClassIsRefused() throws Exception {
        JSONObject data = read(file);
        // Appending "Missing" to the rimpl value leaves a class name that cannot be loaded.
        row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key", "rimpl").put("config_value", RUIQI + "Missing");
        write(dir, data.toJSONString());
        String url = "/collect/ruiqi/" + System.nanoTime() + "/invoice.png";
        FileStore.write(url, new ByteArrayInputStream(qrPng(kept.getJSONObject(0))));

        String out = run(0, url, "invoice.png");
        assertTrue(out.contains("\"errcode\":\"9999\""), out);
        assertTrue(out.contains("识别方式配置有误，请检查进项配置-收票管理配置-识别查验方式配置。"), out);
        // Nothing reaches rim_invoice, so the refusal happens before any save.
        assertEquals(null, read(file).getJSONObject("entities").getJSONArray("rim_invoice"));
    }

    /** A sale-list page as a PDF: the list's title, the invoice's code and number, the page. */
    private static byte[] saleListPage(JSONObject invoice, int page, int pages) throws Exception {
        // The collection file is opened from a fixed system font path and closed by
        // try-with-resources together with the document.
        try (PDDocument document = new PDDocument();
             TrueTypeCollection fonts = new TrueTypeCollection(new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"))) {
            PDPage pdfPage = new PDPage();
            document.addPage(pdfPage);
            // A Type0 font loaded from the collection is needed because the lines contain Chinese
            // text. Passing true embeds only the glyphs that are used.
            PDFont font = PDType0Font.load(document, fonts.getFontByName("WenQuanYiMicroHei"), true);
            // The last line carries the total page count before the page number, so page 2 of 2
            // puts 2 in both places.
            String[] lines = {"销售货物或者提供应税劳务清单", "发票代码：" + invoice.getString("invoiceCode"),
                "发票号码：" + invoice.getString("invoiceNo"), "货物名称 数量 金额", "笔 10 100.00",
                "共 " + pages + " 页 第 " + page + " 页"};
            try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                // Lines start at y = 700 and drop 20 points each, so the six lines sit at 700,
                // 680, 660, 640, 620 and 600.
                float y = 700;
                for (String line : lines) {
                    content.beginText();
                    content.setFont(font, 12);
                    content.newLineAtOffset(50, y);
                    content.showText(line);
                    content.endText();
                    y -= 20;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Everything printed before the "== returned" marker is dropped, so later checks search only
     * the service's reply.
     */
    private String run(int code, String url, String name) throws Exception {
        // The arguments passed to recognitionCheckInvoice are the file URL, the file name, the
        // literal string "null" and a JSON parameter with org_id 200001.
        String out = printed(code, file, "call", SERVICE, "recognitionCheckInvoice", url, name, "null", "{\"org_id\":200001}");
        return out.substring(out.indexOf("== returned"));
    }
}
