// Stand-in for the outside OFD library: reads the invoice fields of an OFD e-invoice (attached invoice XML, custom tags, or page text).
package kd.imc.aws.ofd.util.analysis;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.imc.aws.ofd.util.model.VatInvoice;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Reads an OFD file (a zip of XML parts). The invoice comes, in this order, from the invoice XML
 * attached to a full-digital e-invoice, from the custom tags that point at the page's text
 * objects, or from the page text itself.
 */
public class OfdReadUtils {

    private static final Map<String, String> TAG_FIELDS = new HashMap<>();

    static {
        String[][] pairs = {
                {"invoicecode", "invoiceCode"}, {"invoiceno", "invoiceNo"}, {"invoicenumber", "invoiceNo"},
                {"eiid", "invoiceNo"}, {"issuedate", "invoiceDate"}, {"invoicedate", "invoiceDate"},
                {"requesttime", "invoiceDate"}, {"invoicecheckcode", "checkCode"}, {"checkcode", "checkCode"},
                {"machineno", "machineNo"}, {"machinenumber", "machineNo"},
                {"buyername", "buyerName"}, {"buyertaxid", "buyerTaxNo"}, {"buyertaxno", "buyerTaxNo"},
                {"buyeridnum", "buyerTaxNo"}, {"buyeraddrtel", "buyerAddressPhone"},
                {"buyerfinancialaccount", "buyerAccount"},
                {"sellername", "salerName"}, {"sellertaxid", "salerTaxNo"}, {"sellertaxno", "salerTaxNo"},
                {"selleridnum", "salerTaxNo"}, {"selleraddrtel", "salerAddressPhone"},
                {"sellerfinancialaccount", "salerAccount"},
                {"taxexclusivetotalamount", "invoiceAmount"}, {"totalamwithouttax", "invoiceAmount"},
                {"taxtotalamount", "totalTaxAmount"}, {"totaltaxam", "totalTaxAmount"},
                {"taxinclusivetotalamount", "totalAmount"}, {"totaltax-includedamount", "totalAmount"},
                {"note", "remark"}, {"remark", "remark"}, {"invoiceclerk", "drawer"}, {"drawer", "drawer"},
                {"payee", "payee"}, {"checker", "reviewer"}, {"reviewer", "reviewer"}};
        for (String[] pair : pairs) {
            TAG_FIELDS.put(pair[0], pair[1]);
        }
    }

    /**
     * @return {"invoice": VatInvoice}; the key is missing when nothing readable was found
     */
    public static JSONObject readData(byte[] ofd) throws IOException {
        Map<String, byte[]> parts = unzip(ofd);
        JSONObject result = new JSONObject();
        VatInvoice invoice = fromAttachedXml(parts);
        if (invoice == null) {
            Map<String, String> texts = new LinkedHashMap<>();
            for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                if (part.getKey().endsWith("Content.xml")) {
                    collectTexts(parse(part.getValue()), texts);
                }
            }
            invoice = fromCustomTags(parts, texts);
            String pageText = String.join("", texts.values());
            if (invoice == null) {
                invoice = fromPageText(pageText);
            }
            if (invoice != null && invoice.getInvoiceType() == null) {
                invoice.setInvoiceType(typeOf(invoice, pageText));
            }
        }
        if (invoice != null) {
            result.put("invoice", invoice);
        }
        return result;
    }

    private static VatInvoice fromAttachedXml(Map<String, byte[]> parts) {
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            String name = part.getKey();
            if (!name.toLowerCase().endsWith(".xml") || !name.contains("Attachs/") || name.endsWith("Attachments.xml")) {
                continue;
            }
            Element root = parse(part.getValue());
            Element data = root == null ? null : root.element("EInvoiceData");
            if (data == null) {
                continue;
            }
            VatInvoice invoice = new VatInvoice();
            Element header = root.element("Header");
            String labelCode = null;
            if (header != null) {
                invoice.setInvoiceNo(header.elementTextTrim("EIid"));
                Element label = header.element("InherentLabel");
                Element type = label == null ? null : label.element("EInvoiceType");
                labelCode = type == null ? null : type.elementTextTrim("LabelCode");
            }
            invoice.setInvoiceType("01".equals(labelCode) ? "27" : "26");
            for (Element section : data.elements()) {
                if ("IssuItemInformation".equals(section.getName())) {
                    VatInvoice.Item item = new VatInvoice.Item();
                    item.setGoodsName(section.elementTextTrim("ItemName"));
                    item.setSpecModel(section.elementTextTrim("SpecMod"));
                    item.setUnit(section.elementTextTrim("MeaUnits"));
                    item.setNum(section.elementTextTrim("Quantity"));
                    item.setUnitPrice(section.elementTextTrim("UnPrice"));
                    item.setDetailAmount(section.elementTextTrim("Amount"));
                    item.setTaxRate(section.elementTextTrim("TaxRate"));
                    item.setTaxAmount(section.elementTextTrim("ComTaxAm"));
                    invoice.getItems().add(item);
                } else {
                    for (Element field : section.elements()) {
                        setField(invoice, field.getName(), field.getTextTrim());
                    }
                }
            }
            return invoice;
        }
        return null;
    }

    /**
     * Custom tags: each tag element holds ObjectRef children naming text objects of the pages.
     */
    private static VatInvoice fromCustomTags(Map<String, byte[]> parts, Map<String, String> texts) {
        VatInvoice invoice = null;
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            String name = part.getKey();
            if (!name.contains("Tags/") || name.endsWith("CustomTags.xml")) {
                continue;
            }
            Element root = parse(part.getValue());
            if (root == null) {
                continue;
            }
            VatInvoice found = new VatInvoice();
            if (readTags(root, texts, found)) {
                invoice = found;
            }
        }
        return invoice;
    }

    private static boolean readTags(Element element, Map<String, String> texts, VatInvoice invoice) {
        boolean any = false;
        StringBuilder value = new StringBuilder();
        boolean hasRef = false;
        for (Element child : element.elements()) {
            if ("ObjectRef".equals(child.getName())) {
                hasRef = true;
                String text = texts.get(child.getTextTrim());
                if (text != null) {
                    value.append(text);
                }
            } else {
                any |= readTags(child, texts, invoice);
            }
        }
        if (hasRef && value.length() > 0) {
            any |= setField(invoice, element.getName(), value.toString().trim());
        }
        return any;
    }

    private static final Pattern CODE = Pattern.compile("发票代码[:：]?\\s*(\\d{10,12})");
    private static final Pattern NUMBER = Pattern.compile("发票号码[:：]?\\s*(\\d{8,20})");
    private static final Pattern DATE = Pattern.compile("开票日期[:：]?\\s*(\\d{4})\\s*年\\s*(\\d{1,2})\\s*月\\s*(\\d{1,2})\\s*日");
    private static final Pattern CHECK = Pattern.compile("校\\s*验\\s*码[:：]?\\s*([\\d ]{20,})");
    private static final Pattern TOTAL = Pattern.compile("[（(]小写[)）]\\s*[¥￥]?\\s*(-?[\\d,]+\\.\\d{2})");

    private static VatInvoice fromPageText(String text) {
        VatInvoice invoice = new VatInvoice();
        invoice.setInvoiceCode(group(CODE, text));
        invoice.setInvoiceNo(group(NUMBER, text));
        Matcher date = DATE.matcher(text);
        if (date.find()) {
            invoice.setInvoiceDate(String.format("%s-%02d-%02d", date.group(1), Integer.parseInt(date.group(2)),
                    Integer.parseInt(date.group(3))));
        }
        String check = group(CHECK, text);
        invoice.setCheckCode(check == null ? null : check.replace(" ", ""));
        String total = group(TOTAL, text);
        invoice.setTotalAmount(total == null ? null : total.replace(",", ""));
        return invoice.getInvoiceNo() == null ? null : invoice;
    }

    private static String group(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /**
     * Type code from the number and the page title: a 20-digit number without a code is a
     * full-digital invoice; otherwise the title tells toll, special or ordinary e-invoices apart.
     */
    private static String typeOf(VatInvoice invoice, String pageText) {
        boolean special = pageText.contains("专用发票");
        String no = invoice.getInvoiceNo();
        if ((invoice.getInvoiceCode() == null || invoice.getInvoiceCode().isEmpty()) && no != null && no.length() == 20) {
            return special ? "27" : "26";
        }
        if (pageText.contains("通行费")) {
            return "15";
        }
        return special ? "2" : "1";
    }

    private static boolean setField(VatInvoice invoice, String tag, String value) {
        String field = TAG_FIELDS.get(tag.toLowerCase());
        if (field == null || value == null || value.isEmpty()) {
            return false;
        }
        switch (field) {
            case "invoiceCode": invoice.setInvoiceCode(value); break;
            case "invoiceNo": invoice.setInvoiceNo(value); break;
            case "invoiceDate": invoice.setInvoiceDate(date(value)); break;
            case "checkCode": invoice.setCheckCode(value.replace(" ", "")); break;
            case "machineNo": invoice.setMachineNo(value); break;
            case "buyerName": invoice.setBuyerName(value); break;
            case "buyerTaxNo": invoice.setBuyerTaxNo(value); break;
            case "buyerAddressPhone": invoice.setBuyerAddressPhone(value); break;
            case "buyerAccount": invoice.setBuyerAccount(value); break;
            case "salerName": invoice.setSalerName(value); break;
            case "salerTaxNo": invoice.setSalerTaxNo(value); break;
            case "salerAddressPhone": invoice.setSalerAddressPhone(value); break;
            case "salerAccount": invoice.setSalerAccount(value); break;
            case "invoiceAmount": invoice.setInvoiceAmount(amount(value)); break;
            case "totalTaxAmount": invoice.setTotalTaxAmount(amount(value)); break;
            case "totalAmount": invoice.setTotalAmount(amount(value)); break;
            case "remark": invoice.setRemark(value); break;
            case "drawer": invoice.setDrawer(value); break;
            case "payee": invoice.setPayee(value); break;
            default: invoice.setReviewer(value); break;
        }
        return true;
    }

    /** "2024年03月05日", "2024-03-05 10:11:12" or "20240305" to "2024-03-05". */
    private static String date(String value) {
        String digits = value.replaceAll("[^0-9]", "");
        if (digits.length() >= 8) {
            return digits.substring(0, 4) + '-' + digits.substring(4, 6) + '-' + digits.substring(6, 8);
        }
        return value;
    }

    /** The number in the text: "（小写）¥1,060.00" gives "1060.00". */
    private static String amount(String value) {
        Matcher matcher = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?").matcher(value);
        return matcher.find() ? matcher.group().replace(",", "") : value;
    }

    private static void collectTexts(Element element, Map<String, String> texts) {
        if (element == null) {
            return;
        }
        for (Element child : element.elements()) {
            if ("TextObject".equals(child.getName())) {
                StringBuilder text = new StringBuilder();
                for (Element code : child.elements("TextCode")) {
                    text.append(code.getText());
                }
                texts.put(child.attributeValue("ID", String.valueOf(texts.size())), text.toString());
            } else {
                collectTexts(child, texts);
            }
        }
    }

    private static Map<String, byte[]> unzip(byte[] content) throws IOException {
        Map<String, byte[]> parts = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content), StandardCharsets.UTF_8)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName().startsWith("/") ? entry.getName().substring(1) : entry.getName();
                    parts.put(name, readAll(zip));
                }
            }
        }
        if (!parts.containsKey("OFD.xml")) {
            throw new IOException("not an OFD file: OFD.xml is missing");
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Element parse(byte[] xml) {
        if (xml == null) {
            return null;
        }
        try {
            SAXReader reader = new SAXReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml));
            return document.getRootElement();
        } catch (Exception e) {
            return null;
        }
    }
}
