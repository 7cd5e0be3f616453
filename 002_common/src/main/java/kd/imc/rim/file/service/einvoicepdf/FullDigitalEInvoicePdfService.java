/*
 * Builds a full-digital e-invoice PDF in memory from a FullDigitalEInvoice and its item lines,
 * adding blocks in page order: heading, number and date, buyer and seller, the item table with
 * totals and remark rows, then drawer and a closing note. The private helpers turn null text into
 * blanks and build bordered or borderless cells. totalTax picks the tax figure for the totals row.
 * PdfHandleService supplies the fonts, the page size and the money, rate and amount-in-words text.
 * The bytes are read only after the document is closed.
 */
package kd.imc.rim.file.service.einvoicepdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.file.service.PdfHandleService;
import kd.imc.rim.file.service.einvoicepdf.dto.FullDigitalEInvoice;
import kd.imc.rim.file.service.einvoicepdf.dto.FullDigitalEInvoiceItem;

/**
 * Draws a full-digital e-invoice (数电票) from stored data as a PDF in the layout of the tax
 * authority's e-invoice: title, number and date, buyer and seller, the item table, totals,
 * remark and drawer. Fonts as in {@link PdfHandleService}.
 */
public class FullDigitalEInvoicePdfService {

    /**
     * Steps must run in this order: the writer is attached before open, every add comes between
     * open and close, and close finishes the PDF before toByteArray reads the buffer.
     */
    public byte[] createPdf(FullDigitalEInvoice invoice) throws DocumentException, IOException {
        Font title = PdfHandleService.font(16, Font.BOLD);
        Font normal = PdfHandleService.font(9, Font.NORMAL);
        Font small = PdfHandleService.font(8, Font.NORMAL);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PdfHandleService.invoicePage(), 20, 20, 20, 20);
        // Registering the writer binds the document's output to out; content added without a
        // writer would not reach the returned bytes.
        PdfWriter.getInstance(document, out);
        document.open();

        // A null or unknown invoiceType falls to the ordinary-invoice title, because isSpecial
        // compares only against fixed codes.
        Paragraph head = new Paragraph(isSpecial(invoice.getInvoiceType()) ? "电子发票（增值税专用发票）" : "电子发票（普通发票）", title);
        head.setAlignment(Element.ALIGN_CENTER);
        document.add(head);

        // Two columns at 3:1 with a blank left cell in each row push the number and the date into
        // the right quarter; four cells fill exactly two rows.
        PdfPTable info = new PdfPTable(new float[] {3, 1});
        info.setWidthPercentage(100);
        info.setSpacingBefore(6);
        info.addCell(plain("", normal));
        info.addCell(plain("发票号码：" + text(invoice.getInvoiceNo()), normal));
        info.addCell(plain("", normal));
        // A missing issue time leaves the label with an empty date instead of failing; the pattern
        // keeps only the date, not the time of day.
        String issueTime = invoice.getIssueTime() == null ? "" : new SimpleDateFormat("yyyy年MM月dd日").format(invoice.getIssueTime());
        info.addCell(plain("开票日期：" + issueTime, normal));
        document.add(info);

        // Widths 1:10:1:10 keep the two label columns narrow, so each party's name and tax number
        // get most of the width.
        PdfPTable parties = new PdfPTable(new float[] {1, 10, 1, 10});
        parties.setWidthPercentage(100);
        parties.setSpacingBefore(6);
        parties.addCell(boxed("购买方信息", normal, Element.ALIGN_CENTER));
        parties.addCell(boxed(party(invoice.getBuyerName(), invoice.getBuyerTaxNo()), normal, Element.ALIGN_LEFT));
        parties.addCell(boxed("销售方信息", normal, Element.ALIGN_CENTER));
        parties.addCell(boxed(party(invoice.getSalerName(), invoice.getSalerTaxNo()), normal, Element.ALIGN_LEFT));
        document.add(parties);

        // Eight columns match the eight headers, and every item adds exactly eight cells, so rows
        // stay aligned; a different cell count per item would shift every later row.
        PdfPTable items = new PdfPTable(new float[] {5, 2.2f, 1.4f, 1.6f, 2, 2, 1.4f, 2});
        items.setWidthPercentage(100);
        for (String header : new String[] {"项目名称", "规格型号", "单位", "数量", "单价", "金额", "税率/征收率", "税额"}) {
            items.addCell(boxed(header, small, Element.ALIGN_CENTER));
        }
        // Running sum of item taxes that parse to a number; it is used only as the last fallback
        // in totalTax.
        BigDecimal itemTax = BigDecimal.ZERO;
        List<FullDigitalEInvoiceItem> itemList = invoice.getItemList();
        // A null item list gives a table with only the header, totals, amount-in-words and remark
        // rows.
        if (itemList != null) {
            for (FullDigitalEInvoiceItem item : itemList) {
                items.addCell(boxed(text(item.getGoodsName()), small, Element.ALIGN_LEFT));
                items.addCell(boxed(text(item.getSpecModel()), small, Element.ALIGN_LEFT));
                items.addCell(boxed(text(item.getUnit()), small, Element.ALIGN_CENTER));
                items.addCell(boxed(text(item.getNum()), small, Element.ALIGN_RIGHT));
                items.addCell(boxed(text(item.getUnitPrice()), small, Element.ALIGN_RIGHT));
                items.addCell(boxed(PdfHandleService.money(item.getDetailAmount()), small, Element.ALIGN_RIGHT));
                items.addCell(boxed(PdfHandleService.rate(item.getTaxRate(), item.getZeroTaxRateFlag()), small, Element.ALIGN_CENTER));
                items.addCell(boxed(PdfHandleService.money(item.getTaxAmount()), small, Element.ALIGN_RIGHT));
                BigDecimal tax = PdfHandleService.decimal(item.getTaxAmount());
                if (tax != null) {
                    itemTax = itemTax.add(tax);
                }
            }
        }
        // Null totals become zero so totalTax can subtract and call signum, and money never gets
        // null.
        BigDecimal amount = zeroIfNull(invoice.getInvoiceAmount());
        BigDecimal total = zeroIfNull(invoice.getTotalAmount());
        BigDecimal tax = totalTax(invoice.getTotalTaxAmount(), amount, total, itemTax);
        // Span 5 covers name through unit price, so the next three cells land under amount, rate
        // (left blank) and tax: 5 + 1 + 1 + 1 = 8 columns.
        PdfPCell sumLabel = boxed("合        计", small, Element.ALIGN_CENTER);
        sumLabel.setColspan(5);
        items.addCell(sumLabel);
        items.addCell(boxed("¥" + money(amount), small, Element.ALIGN_RIGHT));
        items.addCell(boxed("", small, Element.ALIGN_CENTER));
        items.addCell(boxed("¥" + money(tax), small, Element.ALIGN_RIGHT));
        // Label cell plus the span-7 cell fills the 8 columns; the same 1 + 7 split is used for
        // the remark row.
        items.addCell(boxed("价税合计（大写）", small, Element.ALIGN_CENTER));
        PdfPCell totalText = boxed(PdfHandleService.toChineseAmount(total) + "        （小写）¥" + money(total), small,
                Element.ALIGN_LEFT);
        totalText.setColspan(7);
        items.addCell(totalText);
        items.addCell(boxed("备注", small, Element.ALIGN_CENTER));
        PdfPCell remark = boxed(text(invoice.getRemark()), small, Element.ALIGN_LEFT);
        remark.setColspan(7);
        // The minimum height keeps the remark box visible when the remark is empty.
        remark.setMinimumHeight(36);
        items.addCell(remark);
        items.setSpacingBefore(6);
        document.add(items);

        Paragraph drawer = new Paragraph("开票人：" + text(invoice.getDrawer()), normal);
        drawer.setSpacingBefore(6);
        document.add(drawer);
        // The input flag only changes the wording of this closing note.
        Paragraph note = new Paragraph(invoice.isInput() ? "本文件根据进项发票底账数据生成，不是发票原件。" : "本文件根据发票底账数据生成，不是发票原件。", small);
        note.setSpacingBefore(10);
        document.add(note);
        document.close();
        return out.toByteArray();
    }

    /** "27" or the internal id of the full-digital special invoice. */
    private static boolean isSpecial(String invoiceType) {
        // Compares as strings with the literal and the enum code on the left, so a null type gives
        // false rather than an exception.
        return "27".equals(invoiceType)
                || String.valueOf(InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode()).equals(invoiceType);
    }

    /**
     * The stored total tax, or when it is missing or zero while the totals say otherwise, the
     * difference of total and amount, else the sum of the item taxes.
     */
    private static BigDecimal totalTax(BigDecimal stored, BigDecimal amount, BigDecimal total, BigDecimal itemTax) {
        // Example: stored null, amount 100, total 113 gives 13. Stored 0, amount 0, total 50 skips
        // the difference because amount is zero and returns itemTax. Total equal to amount also
        // returns itemTax.
        if (stored != null && stored.signum() != 0) {
            return stored;
        }
        // Neither argument can be null here, because createPdf passes both through zeroIfNull.
        BigDecimal difference = total.subtract(amount);
        if (difference.signum() != 0 && amount.signum() != 0) {
            return difference;
        }
        return itemTax;
    }

    private static String party(String name, String taxNo) {
        // The blank line inside the single cell separates the name from the tax number.
        return "名称：" + text(name) + "\n\n统一社会信用代码/纳税人识别号：" + text(taxNo);
    }

    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * The value must not be null; toPlainString keeps numbers such as 1E+2 in plain digits before
     * they reach the string-based formatter.
     */
    private static String money(BigDecimal value) {
        return PdfHandleService.money(value.toPlainString());
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Borderless cell for the number and date block, which sits outside the framed tables.
     */
    private static PdfPCell plain(String text, Font font) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setPadding(2);
        return cell;
    }

    /**
     * Cell with the table's default border, vertically centred, used for every framed table.
     */
    private static PdfPCell boxed(String text, Font font, int align) {
        PdfPCell cell = new PdfPCell(new Phrase(text, font));
        cell.setHorizontalAlignment(align);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPadding(3);
        return cell;
    }
}
