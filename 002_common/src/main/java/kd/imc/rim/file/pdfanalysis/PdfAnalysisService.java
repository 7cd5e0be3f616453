package kd.imc.rim.file.pdfanalysis;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Reads the invoice data of an electronic invoice PDF from its text layer.
 * <p>
 * The result is {"type": t, "invoice": {...}} with type "2" for a full-digital e-invoice (20-digit
 * number, no code) and "1" for an older VAT e-invoice (code, number and check code), or null when
 * the text is not such an invoice. invoice.invoiceType is the external type code: "27"/"26"
 * full-digital special/ordinary, "2"/"1" VAT e-invoice special/ordinary, "15" toll. The other
 * keys are the invoice model's field names, amounts as plain decimal text and the date as
 * "yyyy-MM-dd".
 */
public class PdfAnalysisService {

    private static final Log logger = LogFactory.getLog(PdfAnalysisService.class);

    /**
     * Optional minus, digits with thousands commas, and one or two decimals: "1,234.5" matches,
     * "12" without decimals does not.
     */
    private static final String AMOUNT = "(-?[\\d,]+\\.\\d{1,2})";
    /**
     * Spaces are allowed between the characters of a label because extracted text can put them
     * between glyphs; both colon widths are accepted.
     */
    private static final Pattern INVOICE_NO = Pattern.compile("发\\s*票\\s*号\\s*码\\s*[:：]\\s*(\\d{8,20})");
    private static final Pattern INVOICE_CODE = Pattern.compile("发\\s*票\\s*代\\s*码\\s*[:：]\\s*(\\d{10,12})");
    private static final Pattern DATE = Pattern.compile("开\\s*票\\s*日\\s*期\\s*[:：]\\s*(\\d{4})\\s*年\\s*(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*日");
    /**
     * The check code may come as groups divided by spaces; they are removed when stored.
     */
    private static final Pattern CHECK_CODE = Pattern.compile("校\\s*验\\s*码\\s*[:：]\\s*([\\d ]{20,})");
    private static final Pattern MACHINE_NO = Pattern.compile("机\\s*器\\s*编\\s*号\\s*[:：]\\s*(\\d{8,15})");
    /**
     * A name ends at a space or tab, at the next 名称 label or at the line end, so buyer and seller
     * on one line are split, and a name with a space in it is cut there.
     */
    private static final Pattern NAME = Pattern.compile("名\\s*称\\s*[:：][ \\t]*(.*?)(?=[ \\t]|[销售]?\\s*名\\s*称\\s*[:：]|$)", Pattern.MULTILINE);
    /**
     * The number is optional, so an empty one still counts as a match and the seller stays second.
     */
    private static final Pattern TAX_NO = Pattern.compile("纳税人识别号\\s*[:：][ \\t]*([0-9A-Z]{15,20})?");
    /**
     * First amount without tax, second the tax; with no second amount the tax is "0.00".
     */
    private static final Pattern SUM = Pattern.compile("合\\s*计\\s*[¥￥]?\\s*" + AMOUNT + "(?:\\s*[¥￥]?\\s*" + AMOUNT + ")?");
    private static final Pattern TOTAL = Pattern.compile("[（(]\\s*小\\s*写\\s*[)）]\\s*[¥￥]?\\s*" + AMOUNT);
    private static final Pattern DRAWER = Pattern.compile("开\\s*票\\s*人\\s*[:：][ \\t]*(\\S+)");
    private static final Pattern REMARK = Pattern.compile("备\\s*注\\s*[:：]?[ \\t]*(.*)$", Pattern.MULTILINE);
    private static final Pattern NUMBER = Pattern.compile("-?[\\d,]*\\.?\\d+");
    private static final Pattern RATE = Pattern.compile("-?\\d+(\\.\\d+)?%|免税|不征税|\\*+");

    /**
     * Reads the first page.
     *
     * @return the result, null when the page cannot be read or is not an e-invoice
     */
    public static JSONObject analysis(PDDocument document) {
        try {
            return analysis(document, false);
        } catch (IOException | RuntimeException e) {
            // Only the message is logged, not the stack trace.
            logger.info("PdfAnalysisService.analysis failed: {}", e.getMessage());
            return null;
        }
    }

    /**
     * @param more true reads every page (item lines that run over onto later pages), false only
     *            the first page
     * @return the result, null when the file cannot be read or is not an e-invoice
     */
    public static JSONObject analysis(byte[] pdf, boolean more) {
        // This overload closes the document; the one taking a PDDocument leaves that to the
        // caller.
        try (PDDocument document = PDDocument.load(pdf)) {
            return analysis(document, more);
        } catch (IOException | RuntimeException e) {
            logger.info("PdfAnalysisService.analysis failed: {}", e.getMessage());
            return null;
        }
    }

    private static JSONObject analysis(PDDocument document, boolean more) throws IOException {
        if (document.getNumberOfPages() == 0) {
            return null;
        }
        PDFTextStripper stripper = new PDFTextStripper();
        // Sorted by position so lines come out in page order, which the line-based parsing of
        // items relies on.
        stripper.setSortByPosition(true);
        stripper.setStartPage(1);
        stripper.setEndPage(more ? document.getNumberOfPages() : 1);
        return analysisText(stripper.getText(document));
    }

    private static JSONObject analysisText(String text) {
        if (text == null || !text.contains("发票")) {
            return null;
        }
        // Keyword tests use text with all whitespace removed, since labels may be spaced out.
        String compact = text.replaceAll("\\s+", "");
        String invoiceNo = group(INVOICE_NO, text, 1);
        String invoiceCode = group(INVOICE_CODE, text, 1);
        if (invoiceNo == null) {
            return null;
        }
        boolean special = compact.contains("专用发票");
        JSONObject invoice = new JSONObject();
        String type;
        // No code and 20 digits is full-digital; any code is the older kind; no code and another
        // length is not read.
        if (invoiceCode == null && invoiceNo.length() == 20) {
            type = "2";
            invoice.put("invoiceType", special ? "27" : "26");
        } else if (invoiceCode != null) {
            type = "1";
            // The toll check comes before the special check.
            if (compact.contains("通行费")) {
                invoice.put("invoiceType", "15");
            } else {
                invoice.put("invoiceType", special ? "2" : "1");
            }
            invoice.put("invoiceCode", invoiceCode);
            String checkCode = group(CHECK_CODE, text, 1);
            invoice.put("checkCode", checkCode == null ? null : checkCode.replace(" ", ""));
            invoice.put("machineNo", group(MACHINE_NO, text, 1));
        } else {
            return null;
        }
        invoice.put("invoiceNo", invoiceNo);
        Matcher date = DATE.matcher(text);
        if (date.find()) {
            // Month and day are zero-padded: 年1月5日 gives "-01-05".
            invoice.put("invoiceDate", String.format("%s-%02d-%02d", date.group(1), Integer.parseInt(date.group(2)),
                    Integer.parseInt(date.group(3))));
        }
        // First match is the buyer, second the seller, by their order in the text.
        List<String> names = all(NAME, text);
        invoice.put("buyerName", names.size() > 0 ? names.get(0) : null);
        invoice.put("salerName", names.size() > 1 ? names.get(1) : null);
        List<String> taxNos = all(TAX_NO, text);
        invoice.put("buyerTaxNo", taxNos.size() > 0 ? taxNos.get(0) : null);
        invoice.put("salerTaxNo", taxNos.size() > 1 ? taxNos.get(1) : null);
        Matcher sum = SUM.matcher(text);
        if (sum.find()) {
            invoice.put("invoiceAmount", amount(sum.group(1)));
            invoice.put("totalTaxAmount", sum.group(2) == null ? "0.00" : amount(sum.group(2)));
        }
        String total = group(TOTAL, text, 1);
        invoice.put("totalAmount", total == null ? null : amount(total));
        invoice.put("drawer", group(DRAWER, text, 1));
        String remark = group(REMARK, text, 1);
        // A missing remark is "" while other missing fields are null.
        invoice.put("remark", remark == null ? "" : remark.trim());
        invoice.put("items", items(text));
        JSONObject result = new JSONObject();
        result.put("type", type);
        result.put("invoice", invoice);
        return result;
    }

    /**
     * Item lines lie between the table header (项目名称 / 货物或应税劳务) and the 合计 line. A line
     * ends with amount, tax rate and tax amount, before them optionally quantity and unit price;
     * a line without these numbers continues the name of the line above.
     */
    private static JSONArray items(String text) {
        JSONArray items = new JSONArray();
        String[] lines = text.split("\\r?\\n");
        boolean inTable = false;
        JSONObject last = null;
        for (String raw : lines) {
            String line = raw.trim();
            String compact = line.replaceAll("\\s+", "");
            if (!inTable) {
                // The header line itself is skipped; items start on the next line.
                inTable = compact.contains("项目名称") || compact.contains("货物或应税劳务");
                continue;
            }
            if (compact.startsWith("合计") || compact.contains("价税合计")) {
                break;
            }
            if (line.isEmpty()) {
                continue;
            }
            JSONObject item = item(line);
            if (item != null) {
                items.add(item);
                last = item;
            } else if (last != null) {
                // A continuation is added with its spaces removed.
                last.put("goodsName", last.getString("goodsName") + compact);
            }
        }
        return items;
    }

    private static JSONObject item(String line) {
        List<String> tokens = new ArrayList<>(Arrays.asList(line.split("\\s+")));
        // At least a name plus amount, rate and tax amount.
        if (tokens.size() < 4) {
            return null;
        }
        String taxAmount = tokens.get(tokens.size() - 1);
        String taxRate = tokens.get(tokens.size() - 2);
        String detailAmount = tokens.get(tokens.size() - 3);
        // An all-asterisk tax amount marks a line without tax; it is stored as "0.00".
        boolean taxFree = taxAmount.matches("\\*+");
        if (!(taxFree || isNumber(taxAmount)) || !RATE.matcher(taxRate).matches() || !isNumber(detailAmount)) {
            return null;
        }
        List<String> head = tokens.subList(0, tokens.size() - 3);
        JSONObject item = new JSONObject();
        String unitPrice = null;
        String num = null;
        // Quantity and price need three head tokens, e.g. "Pen 2 1.50 3.00 13% 0.39" has head
        // [Pen, 2, 1.50].
        if (head.size() >= 3 && isNumber(head.get(head.size() - 1)) && isNumber(head.get(head.size() - 2))) {
            unitPrice = head.get(head.size() - 1);
            num = head.get(head.size() - 2);
            head = head.subList(0, head.size() - 2);
        }
        String unit = null;
        String specModel = null;
        // With three or more left, the last is the unit and those between name and unit are the
        // model, joined by spaces.
        if (head.size() >= 3) {
            unit = head.get(head.size() - 1);
            specModel = String.join(" ", head.subList(1, head.size() - 1));
        } else if (head.size() == 2) {
            // A short trailing word is a unit (个, 次, 千克), a longer one a model.
            if (head.get(1).length() <= 3) {
                unit = head.get(1);
            } else {
                specModel = head.get(1);
            }
        }
        item.put("goodsName", head.get(0));
        item.put("specModel", specModel);
        item.put("unit", unit);
        item.put("num", num);
        item.put("unitPrice", unitPrice == null ? null : amount(unitPrice));
        item.put("detailAmount", amount(detailAmount));
        item.put("taxRate", rate(taxRate));
        item.put("taxAmount", taxFree ? "0.00" : amount(taxAmount));
        return item;
    }

    /** "6%" to "0.06"; 免税 / 不征税 / *** to "0". */
    private static String rate(String rate) {
        // "13%" gives "0.13", "1.5%" gives "0.015", "0%" gives "0".
        if (rate.endsWith("%")) {
            return new java.math.BigDecimal(rate.substring(0, rate.length() - 1)).movePointLeft(2).stripTrailingZeros()
                    .toPlainString();
        }
        return "0";
    }

    private static boolean isNumber(String token) {
        return NUMBER.matcher(token).matches();
    }

    private static String amount(String value) {
        // Only thousands commas are removed: "1,234.50" gives "1234.50".
        return value.replace(",", "");
    }

    private static String group(Pattern pattern, String text, int group) {
        Matcher matcher = pattern.matcher(text);
        // An optional group that took no part in the match gives null.
        if (matcher.find() && matcher.group(group) != null) {
            return matcher.group(group).trim();
        }
        return null;
    }

    /** Every match's first group, in text order; an empty value is kept as null. */
    private static List<String> all(Pattern pattern, String text) {
        List<String> values = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String value = matcher.group(1);
            values.add(value == null || value.trim().isEmpty() ? null : value.trim());
        }
        return values;
    }
}
