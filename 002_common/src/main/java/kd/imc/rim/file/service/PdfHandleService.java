/*
 * Lays out one invoice JSON as a single com.lowagie PDF, top to bottom: a centred title, a
 * two-column header table, a buyer/seller table, an eight-column item table closed by sum, total
 * and remark rows, then the payee/reviewer/drawer line and a note. awsType turns the invoice type
 * into the external code that picks the title, and code 15 swaps the item columns for toll fields.
 * Every font is built on one BaseFont, found by a search of the system font folders and cached
 * statically for all instances. toChineseAmount, chineseDate, rate and money turn stored text into
 * the forms printed on the invoice.
 */
package kd.imc.rim.file.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;

/**
 * Draws stored invoice data (ordinary, special and toll VAT invoices, paper or electronic) as a
 * PDF laid out like the invoice, for invoices whose original file is not at hand.
 * <p>
 * Chinese text needs a font with Chinese glyphs. The first one found in the system font folders
 * (for example from the Debian package fonts-wqy-microhei) is embedded; without one the text is
 * set in Helvetica and Chinese characters stay blank.
 */
public class PdfHandleService {

    private static final Log logger = LogFactory.getLog(PdfHandleService.class);

    /** Font files with TrueType outlines that can show Chinese text, in order of preference. */
    private static final List<String> CJK_FONT_FILES = Arrays.asList("wqy-microhei.ttc", "wqy-zenhei.ttc",
            "uming.ttc", "ukai.ttc", "DroidSansFallbackFull.ttf", "DroidSansFallback.ttf", "simsun.ttc",
            "simhei.ttf", "msyh.ttc", "msyh.ttf");

    /**
     * user.home is read once, when the class loads. find skips any folder that does not exist.
     */
    private static final List<String> FONT_DIRS = Arrays.asList("/usr/share/fonts", "/usr/local/share/fonts",
            System.getProperty("user.home") + "/.fonts", System.getProperty("user.home") + "/.local/share/fonts",
            "/Library/Fonts", "C:/Windows/Fonts");

    /**
     * The array is indexed by digit value, so DIGITS[d] is the upper-case sign for digit d.
     */
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};

    /**
     * This field is shared by all instances and threads and is written only inside the
     * synchronized baseFont(). Once set it is kept, so a font installed later is not picked up
     * while the class stays loaded.
     */
    private static BaseFont baseFont;


    /**
     * @param invoice the invoice as InvoiceConvertService gives it: external invoiceType, the
     *            model's field names, amounts and item values as text
     * @return the PDF
     */
    public byte[] generate(JSONObject invoice) {
        try {
            return render(invoice);
        } catch (DocumentException | IOException e) {
            // Checked PDF and font errors become an unchecked exception that keeps the cause.
            throw new IllegalStateException("PDF generation failed: " + e.getMessage(), e);
        }
    }

    private byte[] render(JSONObject invoice) throws DocumentException, IOException {
        // Internal type ids are mapped to the external code first, so title and the toll switch
        // only ever see external codes.
        String awsType = awsType(invoice.getString("invoiceType"));
        boolean toll = "15".equals(awsType);
        Font title = font(16, Font.BOLD);
        Font normal = font(9, Font.NORMAL);
        Font small = font(8, Font.NORMAL);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(invoicePage(), 20, 20, 20, 20);
        // The writer must be bound to the document before open, or the content added below would
        // not be written to out.
        PdfWriter.getInstance(document, out);
        document.open();

        Paragraph head = new Paragraph(title(awsType), title);
        head.setAlignment(Element.ALIGN_CENTER);
        document.add(head);

        // Two equal columns are filled left to right: code and date, number and check code, then
        // machine number and an empty cell.
        PdfPTable info = new PdfPTable(new float[] {1, 1});
        info.setWidthPercentage(100);
        info.setSpacingBefore(8);
        info.addCell(plain("发票代码：" + text(invoice, "invoiceCode"), normal));
        info.addCell(plain("开票日期：" + chineseDate(text(invoice, "invoiceDate")), normal));
        info.addCell(plain("发票号码：" + text(invoice, "invoiceNo"), normal));
        info.addCell(plain("校 验 码：" + text(invoice, "checkCode"), normal));
        info.addCell(plain("机器编号：" + text(invoice, "machineNo"), normal));
        // This cell completes the third row. The table only writes full rows, so without it the
        // machine number would be left out.
        info.addCell(plain("", normal));
        document.add(info);

        // Label and text pairs at widths 1 to 10, with each party's four lines in one cell.
        PdfPTable parties = new PdfPTable(new float[] {1, 10, 1, 10});
        parties.setWidthPercentage(100);
        parties.setSpacingBefore(6);
        parties.addCell(boxed("购买方", normal, Element.ALIGN_CENTER));
        parties.addCell(boxed(party(invoice, "buyer"), normal, Element.ALIGN_LEFT));
        parties.addCell(boxed("销售方", normal, Element.ALIGN_CENTER));
        parties.addCell(boxed(party(invoice, "saler"), normal, Element.ALIGN_LEFT));
        document.add(parties);

        // Toll invoices put the plate, type and passage dates where other invoices have model,
        // unit, quantity and price. Both header sets have eight entries to match the eight widths
        // below.
        String[] headers = toll
                ? new String[] {"项目名称", "车牌号", "类型", "通行日期起", "通行日期止", "金额", "税率", "税额"}
                : new String[] {"货物或应税劳务、服务名称", "规格型号", "单位", "数量", "单价", "金额", "税率", "税额"};
        // Each row added below must fill these eight columns exactly: item rows add 1 + 4 + 3
        // cells, the sum row 5 (spanned) + 3, and the total and remark rows 1 + 7 each.
        PdfPTable items = new PdfPTable(new float[] {5, 2.2f, 1.4f, 1.6f, 2, 2, 1.2f, 2});
        items.setWidthPercentage(100);
        for (String header : headers) {
            items.addCell(boxed(header, small, Element.ALIGN_CENTER));
        }
        JSONArray rows = invoice.getJSONArray("items");
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                items.addCell(boxed(text(row, "goodsName"), small, Element.ALIGN_LEFT));
                if (toll) {
                    items.addCell(boxed(text(row, "vehPlate"), small, Element.ALIGN_CENTER));
                    // On toll lines the 类型 column shows specModel.
                    items.addCell(boxed(text(row, "specModel"), small, Element.ALIGN_CENTER));
                    items.addCell(boxed(text(row, "startDate"), small, Element.ALIGN_CENTER));
                    items.addCell(boxed(text(row, "endDate"), small, Element.ALIGN_CENTER));
                } else {
                    items.addCell(boxed(text(row, "specModel"), small, Element.ALIGN_LEFT));
                    items.addCell(boxed(text(row, "unit"), small, Element.ALIGN_CENTER));
                    items.addCell(boxed(text(row, "num"), small, Element.ALIGN_RIGHT));
                    items.addCell(boxed(text(row, "unitPrice"), small, Element.ALIGN_RIGHT));
                }
                items.addCell(boxed(money(row.getString("detailAmount")), small, Element.ALIGN_RIGHT));
                items.addCell(boxed(rate(row.getString("taxRate"), row.getString("zeroTaxRateFlag")), small, Element.ALIGN_CENTER));
                items.addCell(boxed(money(row.getString("taxAmount")), small, Element.ALIGN_RIGHT));
            }
        }
        // The amount falls back from invoiceAmount to amount, and the tax from taxAmount to
        // totalTaxAmount; an empty string counts as missing. When both keys are missing, money
        // prints nothing after ¥.
        String amount = first(invoice, "invoiceAmount", "amount");
        String tax = first(invoice, "taxAmount", "totalTaxAmount");
        PdfPCell sumLabel = boxed("合    计", small, Element.ALIGN_CENTER);
        sumLabel.setColspan(5);
        items.addCell(sumLabel);
        items.addCell(boxed("¥" + money(amount), small, Element.ALIGN_RIGHT));
        items.addCell(boxed("", small, Element.ALIGN_CENTER));
        items.addCell(boxed("¥" + money(tax), small, Element.ALIGN_RIGHT));
        String total = text(invoice, "totalAmount");
        PdfPCell totalLabel = boxed("价税合计（大写）", small, Element.ALIGN_CENTER);
        items.addCell(totalLabel);
        // These are the upper-case words and the figures of the same total. Text that is not a
        // number leaves both blank.
        PdfPCell totalText = boxed(toChineseAmount(decimal(total)) + "        （小写）¥" + money(total), small, Element.ALIGN_LEFT);
        totalText.setColspan(7);
        items.addCell(totalText);
        PdfPCell remarkLabel = boxed("备注", small, Element.ALIGN_CENTER);
        items.addCell(remarkLabel);
        PdfPCell remark = boxed(text(invoice, "remark"), small, Element.ALIGN_LEFT);
        remark.setColspan(7);
        remark.setMinimumHeight(36);
        items.addCell(remark);
        items.setSpacingBefore(6);
        document.add(items);

        PdfPTable signs = new PdfPTable(new float[] {1, 1, 1});
        signs.setWidthPercentage(100);
        signs.setSpacingBefore(6);
        signs.addCell(plain("收款人：" + text(invoice, "payee"), normal));
        signs.addCell(plain("复核：" + text(invoice, "reviewer"), normal));
        signs.addCell(plain("开票人：" + text(invoice, "drawer"), normal));
        document.add(signs);

        Paragraph note = new Paragraph("本文件根据发票底账数据生成，不是发票原件。", small);
        note.setSpacingBefore(10);
        document.add(note);
        // close finishes the PDF in out; the bytes are complete only after this call.
        document.close();
        return out.toByteArray();
    }

    /**
     * Unknown codes get the generic title. This covers the empty code from a null type and
     * full-digital codes such as 26.
     */
    private static String title(String awsType) {
        switch (awsType) {
            case "1":
                return "增值税电子普通发票";
            case "2":
                return "增值税电子专用发票";
            case "3":
                return "增值税普通发票";
            case "4":
                return "增值税专用发票";
            case "5":
                return "增值税普通发票（卷票）";
            case "15":
                return "增值税电子普通发票（通行费）";
            default:
                return "发票";
        }
    }

    private static String party(JSONObject invoice, String prefix) {
        // Four lines using the prefix "buyer" or "saler" with Name, TaxNo, AddressPhone and
        // Account. A missing key leaves its label with an empty value.
        return "名        称：" + text(invoice, prefix + "Name") + "\n纳税人识别号：" + text(invoice, prefix + "TaxNo")
                + "\n地 址、电 话：" + text(invoice, prefix + "AddressPhone") + "\n开户行及账号："
                + text(invoice, prefix + "Account");
    }

    /**
     * The external type code; an internal type id (a long number) is mapped to it.
     */
    static String awsType(String invoiceType) {
        if (invoiceType == null) {
            return "";
        }
        // Only all-digit text longer than three characters is looked up as an internal id. Codes
        // such as "15" or "26", the empty string and text with other characters pass through
        // unchanged.
        if (invoiceType.length() > 3 && invoiceType.chars().allMatch(Character::isDigit)) {
            return InputInvoiceTypeEnum.getAwsType(invoiceType);
        }
        return invoiceType;
    }

    /**
     * A page the size of an e-invoice, 241 mm by 140 mm; a longer item list runs onto further
     * pages.
     */
    public static Rectangle invoicePage() {
        // Millimetres are converted to points at 72 per inch, giving about 683.1 by 396.9 points.
        return new Rectangle(241 * 72f / 25.4f, 140 * 72f / 25.4f);
    }

    /**
     * The font for Chinese text at the given size and style.
     */
    public static Font font(float size, int style) throws DocumentException, IOException {
        // Each call builds a new Font over the cached BaseFont; the first call triggers the font
        // search.
        return new Font(baseFont(), size, style);
    }

    private static synchronized BaseFont baseFont() throws DocumentException, IOException {
        if (baseFont == null) {
            File file = findCjkFont();
            if (file != null) {
                String path = file.getAbsolutePath();
                try {
                    // A .ttc file is a font collection, and the ",0" suffix picks its first face.
                    // IDENTITY_H with EMBEDDED embeds the font in the PDF.
                    baseFont = BaseFont.createFont(path.toLowerCase().endsWith(".ttc") ? path + ",0" : path,
                            BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
                } catch (DocumentException | IOException | RuntimeException e) {
                    // A font that fails to load is logged, and the Helvetica fallback below is
                    // used; no other candidate is tried.
                    logger.info("font {} cannot be used: {}", path, e.getMessage());
                }
            } else {
                logger.info("no font with Chinese glyphs found (install e.g. fonts-wqy-microhei); using Helvetica");
            }
            if (baseFont == null) {
                // WINANSI Helvetica has no Chinese glyphs. This fallback is cached like a found
                // font.
                baseFont = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            }
        }
        return baseFont;
    }

    private static File findCjkFont() {
        // Font names form the outer loop, so a preferred font in any folder beats a lesser one in
        // an earlier folder.
        for (String name : CJK_FONT_FILES) {
            for (String dir : FONT_DIRS) {
                File found = find(new File(dir), name, 0);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File find(File dir, String name, int depth) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder. The depth test stops the walk
        // five levels down, counting the start folder as level 0.
        if (files == null || depth > 4) {
            return null;
        }
        List<File> dirs = new ArrayList<>();
        // All files in a folder are checked before any subfolder, and the name test ignores case.
        for (File file : files) {
            if (file.isFile() && file.getName().equalsIgnoreCase(name)) {
                return file;
            }
            if (file.isDirectory()) {
                dirs.add(file);
            }
        }
        for (File sub : dirs) {
            File found = find(sub, name, depth + 1);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Upper-case Chinese money text, e.g. 1045.60 gives 壹仟零肆拾伍圆陆角.
     */
    public static String toChineseAmount(BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (amount.signum() < 0) {
            text.append("负");
            amount = amount.negate();
        }
        // The amount is rounded half up to whole fen, then split: 1045.60 gives fen 104560, yuan
        // 1045, jiao 6 and cent 0.
        long fen = amount.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValue();
        long yuan = fen / 100;
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (yuan > 0) {
            text.append(integerText(yuan)).append("圆");
        }
        // Whole amounts end in 整: 12 gives 壹拾贰圆整, and 0 gives 零圆整.
        if (jiao == 0 && cent == 0) {
            if (yuan == 0) {
                text.append("零圆");
            }
            return text.append("整").toString();
        }
        // A zero jiao between yuan and a non-zero fen is written as 零, so 100.05 gives 壹佰圆零伍分,
        // while 0.05 gives just 伍分.
        if (jiao > 0) {
            text.append(DIGITS[jiao]).append("角");
        } else if (yuan > 0) {
            text.append("零");
        }
        // A zero fen is left out, so 1045.60 ends in 陆角 with no 整.
        if (cent > 0) {
            text.append(DIGITS[cent]).append("分");
        }
        return text.toString();
    }

    private static String integerText(long value) {
        String[] groupUnits = {"", "万", "亿", "万亿"};
        String[] units = {"仟", "佰", "拾", ""};
        List<Integer> groups = new ArrayList<>();
        // The value is split into four-digit groups, lowest first: 100000500 gives [500, 0, 1], so
        // groups.get(g) pairs with groupUnits[g].
        for (long v = value; v > 0; v /= 10000) {
            groups.add((int) (v % 10000));
        }
        StringBuilder text = new StringBuilder();
        boolean zeroGroup = false;
        for (int g = groups.size() - 1; g >= 0; g--) {
            int group = groups.get(g);
            if (group == 0) {
                // A zero group after text has started owes one 零 to the next non-zero group, and
                // the zero group's own unit is dropped.
                zeroGroup = text.length() > 0;
                continue;
            }
            // A 零 also goes before a later group under 1000, whose leading digit is zero: 10500
            // gives 壹万零伍佰, and 100000500 gives 壹亿零伍佰.
            if (text.length() > 0 && (zeroGroup || group < 1000)) {
                text.append("零");
            }
            zeroGroup = false;
            String digits = String.format("%04d", group);
            boolean started = false;
            boolean zero = false;
            for (int i = 0; i < 4; i++) {
                int d = digits.charAt(i) - '0';
                if (d == 0) {
                    // Leading zeros of a group set nothing. A zero after a digit sets a pending 零,
                    // written only if a non-zero digit follows: 1045 gives 壹仟零肆拾伍, and 1000 gives
                    // 壹仟.
                    zero = started;
                    continue;
                }
                if (zero) {
                    text.append("零");
                    zero = false;
                }
                started = true;
                text.append(DIGITS[d]).append(units[i]);
            }
            text.append(groupUnits[g]);
        }
        return text.toString();
    }

    /** "yyyy-MM-dd..." to "yyyy年MM月dd日"; other text as it is. */
    public static String chineseDate(String date) {
        // The zero-padded month and day are kept, and anything after the date, such as a time, is
        // dropped.
        if (date != null && date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8, 10) + "日";
        }
        return date == null ? "" : date;
    }

    /** Tax rate "0.13" as "13%"; a zero rate with its flag as 免税 / 不征税. */
    public static String rate(String rate, String zeroTaxRateFlag) {
        BigDecimal value = decimal(rate);
        // Non-numeric text such as 免税 is shown unchanged.
        if (value == null) {
            return rate == null ? "" : rate;
        }
        // A zero rate whose flag is neither "1" nor "2" falls through and prints 0%.
        if (value.signum() == 0) {
            if ("1".equals(zeroTaxRateFlag)) {
                return "免税";
            }
            if ("2".equals(zeroTaxRateFlag)) {
                return "不征税";
            }
        }
        // Values under 1 are taken as fractions and scaled to percent, so 0.13 gives 13% and 0.06
        // gives 6%. Values of 1 or more count as percents already, so 13 gives 13%.
        if (value.compareTo(BigDecimal.ONE) < 0) {
            value = value.movePointRight(2);
        }
        return value.stripTrailingZeros().toPlainString() + "%";
    }

    public static String money(String value) {
        BigDecimal amount = decimal(value);
        // "1,234.5" gives "1234.50"; blank or non-numeric text gives an empty string.
        return amount == null ? "" : amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal decimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            // Thousands commas are removed before parsing, and text that still does not parse
            // gives null.
            return new BigDecimal(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String first(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.getString(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String text(JSONObject json, String key) {
        String value = json.getString(key);
        return value == null ? "" : value;
    }

    private static PdfPCell plain(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        // These cells have no border; they are used for the header and signature lines outside the
        // boxed tables.
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2);
        return cell;
    }

    private static PdfPCell boxed(String text, Font font, int align) {
        // These cells keep the default border, which draws the invoice's grid.
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(3);
        return cell;
    }
}
