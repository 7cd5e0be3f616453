// Stand-in for the outside invoice cloud: the files it hands out for a kept invoice (a PDF page carrying the invoice's QR code, a zip holding its XML) — its recognition reads only that QR code and fills the rest from the kept record.
package kd.imc.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Files made from a kept invoice. The PDF shows the invoice's QR code and its figures (the
 * standard PDF fonts have no Chinese glyphs, so names are left out); the XML lists every field of
 * the invoice and its items.
 */
public final class InvoiceFiles {

    private static final String[][] PDF_LINES = {
        {"Invoice type", "invoiceType"}, {"Invoice code", "invoiceCode"}, {"Invoice number", "invoiceNo"},
        {"Date", "invoiceDate"}, {"Check code", "checkCode"}, {"Buyer tax number", "buyerTaxNo"},
        {"Seller tax number", "salerTaxNo"}, {"Amount", "invoiceAmount"}, {"Tax", "totalTaxAmount"},
        {"Total", "totalAmount"}};

    private InvoiceFiles() {
    }

    /** A one-page PDF of the invoice with its QR code. */
    public static byte[] pdf(JSONObject invoice) throws IOException {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(new PDRectangle(PDRectangle.A5.getHeight(), PDRectangle.A5.getWidth()));
            document.addPage(page);
            PDImageXObject qr = LosslessFactory.createFromImage(document, QrCodes.draw(QrCodes.text(invoice), 300));
            float height = page.getMediaBox().getHeight();
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.drawImage(qr, 30, height - 150, 120, 120);
                float y = height - 50;
                for (String[] line : PDF_LINES) {
                    content.beginText();
                    content.setFont(PDType1Font.HELVETICA, 11);
                    content.newLineAtOffset(180, y);
                    content.showText(line[0] + ": " + ascii(invoice.get(line[1])));
                    content.endText();
                    y -= 18;
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    /** A zip holding the invoice as XML ({@code <invoiceNo>.xml}). */
    public static byte[] xmlZip(JSONObject invoice) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(invoice.getString("invoiceNo") + ".xml"));
            zip.write(xml(invoice).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String xml(JSONObject invoice) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Invoice>\n");
        for (Map.Entry<String, Object> entry : invoice.entrySet()) {
            if (entry.getValue() instanceof JSONArray) {
                continue;
            }
            element(xml, "  ", entry.getKey(), entry.getValue());
        }
        JSONArray items = invoice.getJSONArray("items");
        xml.append("  <items>\n");
        for (int i = 0; items != null && i < items.size(); i++) {
            xml.append("    <item>\n");
            for (Map.Entry<String, Object> entry : items.getJSONObject(i).entrySet()) {
                element(xml, "      ", entry.getKey(), entry.getValue());
            }
            xml.append("    </item>\n");
        }
        xml.append("  </items>\n</Invoice>\n");
        return xml.toString();
    }

    private static void element(StringBuilder xml, String indent, String name, Object value) {
        if (value instanceof JSONObject || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            return;
        }
        String text = value == null ? "" : value.toString().replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;");
        xml.append(indent).append('<').append(name).append('>').append(text).append("</").append(name).append(">\n");
    }

    private static String ascii(Object value) {
        String text = value == null ? "" : value.toString();
        return text.replaceAll("[^\\x20-\\x7E]", "");
    }
}
