/*
 * Runs recognitionCheckInvoice through the host example on files placed in the file store: a PNG
 * carrying a QR code, a PDF, a blank picture and an OFD. The saved entities are then read from a
 * pool data file copied into a fresh directory for each test. The expected values come from the
 * invoices listed under servers.invoices in that file: entry 0 is expected back as 00012345, saved
 * as a special invoice, and entry 1 as 00054321 from Paper Co., saved as an ordinary invoice. For
 * the OFD, the fields sit in the file's custom tags, which point at text objects on its page.
 */
package kd.imc.rim.common.service;

import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.store;
import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.TestDataFiles;
import kd.imc.standin.InvoiceFiles;

/**
 * An uploaded invoice picture recognised by the invoice cloud stand-in (from the QR
 * code it carries), checked there and saved into the pool.
 */
class RecognitionCheckServiceTest {

    private static final String SERVICE = RecognitionCheckService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void anImageWithTheInvoicesQrCodeIsRecognisedCheckedAndSaved() throws Exception {
        // Each test copies a fresh pool file, so the rows it saves start from empty arrays.
        Path file = copy();
        JSONObject kept = read(file)
                .getJSONObject("servers").getJSONArray("invoices").getJSONObject(0);
        // The picture holds a QR code built from the listed invoice, and that code is what
        // recognition reads.
        String url = store("invoice.png", qrPng(kept));

        String out = run(file, url, "invoice.png", "{\"org_id\":200001,\"resource\":\"1\"}");
        assertTrue(out.contains("00012345"), out);
        JSONObject entities = entities(file);
        assertEquals("00012345", entities.getJSONArray("rim_invoice").getJSONObject(0).getString("invoice_no"));
        assertEquals("Seller Co.", entities.getJSONArray("rim_inv_special").getJSONObject(0).getString("saler_name"));
    }

    @Test
    void aPdfInvoiceIsSavedAndAPageWithNothingReadableIsNotRecognised() throws Exception {
        Path file = copy();
        JSONObject kept = read(file)
                .getJSONObject("servers").getJSONArray("invoices").getJSONObject(1);
        // System.nanoTime keeps this path apart from the paths written by other tests.
        String pdf = "/collect/test/" + System.nanoTime() + "/invoice.pdf";
        FileStore.write(pdf, new ByteArrayInputStream(InvoiceFiles.pdf(kept)));
        String out = run(file, pdf, "invoice.pdf", "{\"org_id\":200001}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        assertEquals("Paper Co.", entities(file).getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image is all zero pixels, a plain black square with nothing to read.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        String blank = "/collect/test/" + System.nanoTime() + "/blank.png";
        FileStore.write(blank, new ByteArrayInputStream(png.toByteArray()));
        out = run(file, blank, "blank.png", "{\"org_id\":200001}");
        // the cloud finds no invoice on it: nothing is saved
        assertTrue(out.contains("\"errcode\":\"9999\"") && out.contains("未识别出发票"), out);
        // The count stays at the single invoice saved from the PDF above, and no other-type row is
        // created.
        assertEquals(1, entities(file).getJSONArray("rim_invoice").size());
        assertEquals(null, entities(file).getJSONArray("rim_inv_other"));
    }

    /**
     * An OFD invoice: its fields are read from the file's own tags (no recognition call), checked
     * with the cloud and saved with the OFD kept.
     */
    @Test
    void anOfdInvoiceIsReadFromItsTagsCheckedAndSaved() throws Exception {
        Path file = copy();
        JSONObject kept = read(file)
                .getJSONObject("servers").getJSONArray("invoices").getJSONObject(1);
        String url = "/collect/test/" + System.nanoTime() + "/invoice.ofd";
        FileStore.write(url, new ByteArrayInputStream(ofd(kept)));
        String out = run(file, url, "invoice.ofd", "{\"org_id\":200001}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        JSONObject entities = entities(file);
        assertEquals("00054321", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("invoice_no"));
        assertEquals("Paper Co.", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));
        // The saved file row keeps the upload path as its ofd_url.
        assertEquals(url, entities.getJSONArray("rim_invoice_file").getJSONObject(0).getString("ofd_url"));
    }

    /** An OFD whose custom tags point at the page texts holding the invoice's fields. */
    private static byte[] ofd(JSONObject invoice) throws Exception {
        // Each pair maps an OFD tag name to the key the value is read from in the listed invoice.
        String[][] fields = {{"InvoiceCode", "invoiceCode"}, {"InvoiceNo", "invoiceNo"}, {"IssueDate", "invoiceDate"},
            {"InvoiceCheckCode", "checkCode"}, {"TaxExclusiveTotalAmount", "invoiceAmount"},
            {"TaxTotalAmount", "totalTaxAmount"}, {"TaxInclusiveTotalAmount", "totalAmount"}};
        StringBuilder content = new StringBuilder("<Page><Content><Layer>");
        StringBuilder tags = new StringBuilder("<Invoice>");
        for (int i = 0; i < fields.length; i++) {
            // Text objects get IDs 10 to 16 and boxes 8 units apart, from y = 10 for the first
            // field to y = 58 for the seventh.
            content.append("<TextObject ID=\"").append(10 + i).append("\" Boundary=\"10 ").append(10 + 8 * i)
                    .append(" 150 8\" Size=\"4\"><TextCode X=\"0\" Y=\"4\">").append(invoice.getString(fields[i][1]))
                    .append("</TextCode></TextObject>");
            // Each tag refers to its text object by that same ID, so the IDs here must match those
            // written above.
            tags.append('<').append(fields[i][0]).append("><ObjectRef>").append(10 + i).append("</ObjectRef></")
                    .append(fields[i][0]).append('>');
        }
        // The page content and the tag file at Doc_0/Tags/CustomTag.xml are packed together into
        // the OFD bytes.
        return TestDataFiles.ofd(content.append("</Layer></Content></Page>").toString(), "Doc_0/Tags/CustomTag.xml",
                tags.append("</Invoice>").toString());
    }

    private static String run(Path file, String url, String name, String param) throws Exception {
        String out = printed(file, "call", SERVICE, "recognitionCheckInvoice", url, name, "null", param);
        // Only the text from the "== returned" marker on is checked, so earlier log output cannot
        // satisfy a contains check.
        return out.substring(out.indexOf("== returned"));
    }

    private Path copy() throws Exception {
        return TestDataFiles.copy(dir, "/collect/pool.json");
    }
}
