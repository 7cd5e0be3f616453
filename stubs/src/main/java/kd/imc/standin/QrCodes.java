// Stand-in for the outside invoice cloud: reads and draws the QR code of an invoice page (ZXing; PDFs rendered with PDFBox first) — its recognition reads only this code and fills the rest from the kept record.
package kd.imc.standin;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * The QR code of a Chinese VAT invoice: comma-separated version, type code, invoice code, invoice
 * number, amount, date (yyyyMMdd), check code, .... Nothing else on a page is read.
 */
public final class QrCodes {

    /** QR type codes and the cloud's type codes, pairwise. */
    private static final String[][] TYPES = {
        {"01", "4"}, {"04", "3"}, {"10", "1"}, {"08", "2"}, {"11", "5"}, {"14", "15"},
        {"31", "27"}, {"32", "26"}, {"03", "12"}, {"15", "13"}};

    private QrCodes() {
    }

    /**
     * The text of the first QR code on the page: a PDF's first page rendered at 200 dpi, or an
     * image; null when the file is neither or carries no readable code.
     */
    public static String read(byte[] file) {
        try {
            BufferedImage image = page(file);
            if (image == null) {
                return null;
            }
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
            Result result = new MultiFormatReader().decode(bitmap, hints);
            return result.getText();
        } catch (ReaderException | IOException | RuntimeException e) {
            return null;
        }
    }

    private static BufferedImage page(byte[] file) throws IOException {
        if (file == null || file.length == 0) {
            return null;
        }
        if (file.length > 4 && new String(file, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
            try (PDDocument document = PDDocument.load(file)) {
                if (document.getNumberOfPages() == 0) {
                    return null;
                }
                return new PDFRenderer(document).renderImageWithDPI(0, 200);
            }
        }
        return ImageIO.read(new ByteArrayInputStream(file));
    }

    /**
     * The fields the QR text carries, with the cloud's type code: {invoiceType, invoiceCode,
     * invoiceNo, invoiceAmount, invoiceDate (yyyy-MM-dd), checkCode}; null when it is not an
     * invoice QR text.
     */
    public static JSONObject fields(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",", -1);
        if (parts.length < 7 || parts[3].trim().isEmpty() || !parts[5].trim().matches("\\d{8}")) {
            return null;
        }
        JSONObject fields = new JSONObject(true);
        fields.put("invoiceType", cloudType(parts[1].trim()));
        fields.put("invoiceCode", parts[2].trim());
        fields.put("invoiceNo", parts[3].trim());
        fields.put("invoiceAmount", parts[4].trim());
        fields.put("invoiceDate", InvoiceRecord.day(parts[5].trim()));
        fields.put("checkCode", parts[6].trim());
        return fields;
    }

    /** The QR text of a kept invoice, in the same layout. */
    public static String text(JSONObject invoice) {
        String date = InvoiceRecord.day(invoice.get("invoiceDate")).replace("-", "");
        return String.join(",", "01", qrType(invoice.getString("invoiceType")),
                nvl(invoice.getString("invoiceCode")), nvl(invoice.getString("invoiceNo")),
                InvoiceRecord.decimal(invoice.get("invoiceAmount")).toPlainString(), date,
                nvl(invoice.getString("checkCode")), "");
    }

    /** A square image of the QR code of the text. */
    public static BufferedImage draw(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            return MatrixToImageWriter.toBufferedImage(matrix);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String cloudType(String qrType) {
        for (String[] pair : TYPES) {
            if (pair[0].equals(qrType)) {
                return pair[1];
            }
        }
        return qrType;
    }

    private static String qrType(String cloudType) {
        for (String[] pair : TYPES) {
            if (pair[1].equals(cloudType)) {
                return pair[0];
            }
        }
        return nvl(cloudType);
    }

    private static String nvl(String text) {
        return text == null ? "" : text;
    }
}
