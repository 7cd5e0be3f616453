/*
 * Calls RecognitionService methods by name through TestDataFiles.printed, passing each call a JSON
 * parameter string. The tests check the errcode and fields in the printed output from the "==
 * returned" marker on. Inputs are written into FileStore under paths made unique by
 * System.nanoTime: a PNG holding a QR code, PDFs drawn with PDFBox, and a zipped OFD package built
 * by hand. Store and ViewLog are reset before each test. The recognition and check tests also
 * assert that no rim_invoice rows were written to the data file.
 */
package kd.imc.rim.servicehelper.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.printed;
import static kd.imc.rim.TestDataFiles.read;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.standin.QrCodes;

/**
 * An invoice picture recognised and checked (nothing saved), and invoice face data checked, by the
 * invoice cloud stand-in; an OFD invoice converted to an image and a PDF; an electronic-invoice PDF
 * read into invoice data.
 */
class RecognitionServiceTest {

    /**
     * run passes this class name so the host calls the method on this service.
     */
    private static final String SERVICE = RecognitionService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void aPictureIsRecognisedAndCheckedWithoutBeingSaved() throws Exception {
        Path file = copy(dir, "/collect/pool.json", "PORT");
        // The first invoice in the file's server state. Its QR text is drawn, so a correct
        // recognition must return its seller.
        JSONObject kept = read(file).getJSONObject("servers").getJSONArray("invoices").getJSONObject(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(QrCodes.draw(QrCodes.text(kept), 400), "png", png);
        // nanoTime keeps each upload at its own path, so files left by other tests cannot be
        // picked up.
        String url = "/collect/test/" + System.nanoTime() + "/invoice.png";
        FileStore.write(url, new ByteArrayInputStream(png.toByteArray()));

        // The parameter is built by string concatenation; this stays valid JSON only while the URL
        // contains no quote or backslash.
        String out = run(file, "recognitionCheck", "{\"fileUrl\":\"" + url + "\",\"fileName\":\"invoice.png\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        assertTrue(out.contains("Seller Co."), out);
        // A null array means no rim_invoice entity exists in the file, so the call saved nothing.
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    @Test
    void faceDataIsCheckedAndAWrongAmountFails() throws Exception {
        Path file = copy(dir, "/collect/pool.json", "PORT");
        String out = run(file, "check", "{\"invoiceType\":961640097369875456,\"invoiceCode\":\"4403191130\",\"invoiceNo\":\"00012345\","
                + "\"invoiceDate\":\"2024-03-05\",\"invoiceAmount\":\"100.00\"}");
        assertTrue(out.contains("\"checkStatus\":\"1\""), out);
        assertTrue(out.contains("Seller Co."), out);
        // Same kind of request as above, but with the amount "49.00", which the check refuses with
        // checkStatus "2" and errcode "0006".
        out = run(file, "check", "{\"invoiceType\":961634333825754112,\"invoiceCode\":\"044031900111\",\"invoiceNo\":\"00054321\","
                + "\"invoiceDate\":\"2024-03-06\",\"invoiceAmount\":\"49.00\"}");
        assertTrue(out.contains("\"checkStatus\":\"2\""), out);
        assertTrue(out.contains("\"errcode\":\"0006\""), out);
        assertNull(entities(file).getJSONArray("rim_invoice"));
    }

    @Test
    void anElectronicInvoicePdfIsReadIntoInvoiceData() throws Exception {
        Path file = copy(dir, "/collect/pool.json", "PORT");
        String url = pdf("电子发票（普通发票）", "发票号码：24442000000012345678", "开票日期：2024年03月05日",
                "名称：买方公司", "纳税人识别号：91440300MA5BUYER1X", "名称：卖方公司", "纳税人识别号：91440300MA5SELLR2Y",
                "项目名称 规格型号 单位 数量 单价 金额 税率 税额", "*服务*咨询费 次 1 100.00 100.00 6% 6.00",
                "*服务*设计费 次 2 50.00 100.00 6% 6.00", "合 计 200.00 12.00", "价税合计（大写） 贰佰壹拾贰圆整 （小写）212.00",
                "开票人：张三");
        String out = run(file, "analysis", "{\"fileUrl\":\"" + url + "\"}");
        // The returned JSON runs from the first brace after "== returned" up to the "== rows"
        // marker. If that marker is missing, indexOf gives -1 and substring throws.
        JSONObject data = JSON.parseObject(out.substring(out.indexOf('{'), out.indexOf("== rows"))).getJSONObject("data");
        assertEquals(1376129501813207040L, data.getLongValue("invoiceType"), out);
        assertEquals("24442000000012345678", data.getString("invoiceNo"));
        assertEquals("2024-03-05", data.getString("invoiceDate"));
        assertEquals("卖方公司", data.getString("salerName"));
        assertEquals("212.00", data.getString("totalAmount"));
        assertEquals(2, data.getJSONArray("items").size());
        // The "6%" on the second item line comes back as the decimal text "0.06".
        assertEquals("0.06", data.getJSONArray("items").getJSONObject(1).getString("taxRate"));
    }

    @Test
    void anOlderVatInvoicePdfGivesNoDataAndAFileThatIsNoPdfFails() throws Exception {
        Path file = copy(dir, "/collect/pool.json", "PORT");
        // This PDF has an invoice code line and an eight-digit number, and no total. It still
        // returns errcode "0000", but with no data key.
        String out = run(file, "analysis", "{\"fileUrl\":\"" + pdf("电子发票（普通发票）", "发票代码：044031900111", "发票号码：00054321") + "\"}");
        assertTrue(out.contains("\"errcode\":\"0000\""), out);
        assertFalse(out.contains("\"data\""), out);
        String url = "/collect/test/" + System.nanoTime() + "/invoice.pdf";
        // The path ends in .pdf, but the bytes are plain text; this gives errcode "9995".
        FileStore.write(url, new ByteArrayInputStream("not a pdf".getBytes(StandardCharsets.UTF_8)));
        out = run(file, "analysis", "{\"fileUrl\":\"" + url + "\"}");
        assertTrue(out.contains("\"errcode\":\"9995\""), out);
    }

    @Test
    void anOfdIsConvertedToAnImageAndAPdfAndAParentSavePathIsRefused() throws Exception {
        Path file = copy(dir, "/collect/pool.json", "PORT");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Try-with-resources closes the zip, which writes its central directory, before the bytes
        // are taken. OFD.xml points to Document.xml, and Document.xml points to the page content.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            String[][] parts = {
                {"OFD.xml", "<OFD><DocBody><DocRoot>Doc_0/Document.xml</DocRoot></DocBody></OFD>"},
                {"Doc_0/Document.xml", "<Document><CommonData><PageArea><PhysicalBox>0 0 210 140</PhysicalBox></PageArea>"
                        + "</CommonData><Pages><Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/></Pages></Document>"},
                {"Doc_0/Pages/Page_0/Content.xml", "<Page><Content><Layer><TextObject Boundary=\"10 10 150 10\" Size=\"5\">"
                        + "<TextCode X=\"0\" Y=\"5\">发票号码：24442000000012345678</TextCode></TextObject></Layer></Content></Page>"}};
            for (String[] part : parts) {
                out.putNextEntry(new ZipEntry(part[0]));
                out.write(part[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        String url = "/collect/test/" + System.nanoTime() + "/invoice.ofd";
        FileStore.write(url, new ByteArrayInputStream(zip.toByteArray()));
        String savePath = "/rim/ofd/" + System.nanoTime();
        // The folder part of fileName is dropped and the extension replaced, so "a/inv.ofd" yields
        // files ending inv.jpg and inv.pdf.
        String out = run(file, "ofdConvert", "{\"ofdUrl\":\"" + url + "\",\"fileName\":\"a/inv.ofd\",\"savePath\":\"" + savePath + "\"}");
        JSONObject data = JSON.parseObject(out.substring(out.indexOf('{'), out.indexOf("== rows"))).getJSONObject("data");
        assertTrue(data.getString("image").endsWith("inv.jpg"), out);
        assertTrue(data.getString("pdf").endsWith("inv.pdf"), out);
        // The page box is 210 units wide, so a width above 500 pixels shows the page was scaled up
        // when rendered.
        assertTrue(ImageIO.read(FileStore.resolve(data.getString("image")).toFile()).getWidth() > 500, out);
        try (PDDocument pdf = PDDocument.load(FileStore.resolve(data.getString("pdf")).toFile())) {
            // The converted PDF must keep the number as extractable text, not only as an image.
            assertTrue(new PDFTextStripper().getText(pdf).contains("24442000000012345678"));
        }
        // A savePath containing ".." is refused with errcode "9997", and no data is returned.
        out = run(file, "ofdConvert", "{\"ofdUrl\":\"" + url + "\",\"savePath\":\"/rim/../etc\"}");
        assertTrue(out.contains("\"errcode\":\"9997\""), out);
        assertFalse(out.contains("\"data\""), out);
    }

    /** Draws the lines top-down on one page in a Chinese font and puts the PDF into the file service. */
    private static String pdf(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (PDDocument document = new PDDocument();
             TrueTypeCollection fonts = new TrueTypeCollection(new File("/usr/share/fonts/truetype/wqy/wqy-microhei.ttc"))) {
            PDPage page = new PDPage();
            document.addPage(page);
            // Passing true embeds only the glyphs that are used.
            PDFont font = PDType0Font.load(document, fonts.getFontByName("WenQuanYiMicroHei"), true);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // Text starts at y 750 on the default page and moves down 20 per line; thirteen
                // lines put the last at 750 − 12 × 20 = 510.
                float y = 750;
                for (String line : lines) {
                    content.beginText();
                    content.setFont(font, 10);
                    content.newLineAtOffset(40, y);
                    content.showText(line);
                    content.endText();
                    y -= 20;
                }
            }
            // Saved only after the content stream has closed, so the page text is complete.
            document.save(bytes);
        }
        String url = "/collect/test/" + System.nanoTime() + "/invoice.pdf";
        FileStore.write(url, new ByteArrayInputStream(bytes.toByteArray()));
        return url;
    }

    private static String run(Path file, String method, String param) throws Exception {
        // The full output is echoed to stdout so it can be read when an assertion fails. If "==
        // returned" is missing, substring(-1) throws.
        String out = printed(file.toString(), "call", SERVICE, method, param);
        System.out.print(out);
        return out.substring(out.indexOf("== returned"));
    }
}
