package kd.imc.rim.common.invoice.download.excel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.utils.BigDecimalUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Conversions of invoice data exported by the tax bureau.
 * <p>
 * Invoice status codes: 0 normal, 1 out of control, 2 void, 3 red-flushed, 4 abnormal, 6 red
 * invoice awaiting confirmation, 7 partly red-flushed, 8 fully red-flushed.
 */
public class TaxInvoiceConvertUtil {

    /**
     * A 10 to 12 digit code after "代码", with an optional colon of either width or spaces; a longer
     * run of digits is cut to its first 12.
     */
    private static final Pattern ORIGIN_CODE = Pattern.compile("代码[:：\\s]*(\\d{10,12})");

    /**
     * 8 to 20 digits, so both paper numbers and 20-digit digital numbers match; a longer run is
     * cut to its first 20.
     */
    private static final Pattern ORIGIN_NO = Pattern.compile("号码[:：\\s]*(\\d{8,20})");

    /**
     * The status code of a status text: a code (digits) is kept as it is; a Chinese text is
     * mapped, e.g. "正常" 0, "失控" 1, "已作废" 2, "部分红冲" 7, "全额红冲" 8, "红字发票待确认" 6,
     * "已红冲" 3, "异常" 4; empty or unknown text (also "null") gives "".
     */
    public static String getInvoiceStateByCN(String status) {
        // The literal text "null" is treated like a missing value.
        if (StringUtils.isBlank(status) || "null".equals(status)) {
            return "";
        }
        String text = status.trim();
        // isNumeric accepts digits only, so "-1" or "1.0" fall through to the text checks and end
        // as "".
        if (StringUtils.isNumeric(text)) {
            return text;
        }
        // Order matters: "部分红冲" and "全额红冲" contain "红冲", so they must be tested before the plain
        // red-flushed case.
        if (text.contains("作废")) {
            return "2";
        }
        if (text.contains("部分红冲")) {
            return "7";
        }
        if (text.contains("全额红冲") || text.contains("全部红冲")) {
            return "8";
        }
        if (text.contains("红字") && text.contains("确认")) {
            return "6";
        }
        if (text.contains("红冲")) {
            return "3";
        }
        if (text.contains("失控")) {
            return "1";
        }
        if (text.contains("异常")) {
            return "4";
        }
        if (text.contains("正常")) {
            return "0";
        }
        return "";
    }

    /**
     * The blue invoice a red invoice reverses, from the red invoice's remark, e.g. "对应正数发票代码:
     * 044031900111号码:12345678" or "被红冲蓝字数电票号码：24442000000012345678": {originalInvoiceCode
     * ("" for a digital invoice), originalInvoiceNo}; null when the remark names no number.
     */
    public static JSONObject getOriginDmHm(String remark) {
        if (StringUtils.isEmpty(remark)) {
            return null;
        }
        Matcher noMatcher = ORIGIN_NO.matcher(remark);
        // A remark without a number gives null even when it names a code.
        if (!noMatcher.find()) {
            return null;
        }
        // The code is searched on its own, so it may come before or after the number; only the
        // first match of each pattern counts.
        Matcher codeMatcher = ORIGIN_CODE.matcher(remark);
        JSONObject origin = new JSONObject();
        origin.put("originalInvoiceCode", codeMatcher.find() ? codeMatcher.group(1) : "");
        origin.put("originalInvoiceNo", noMatcher.group(1));
        return origin;
    }

    /**
     * The invoices read from a tax-bureau Excel file (see DownExcelUtils) in the form of downloaded
     * invoices: invoiceType becomes the channel type code of the file's tax-bureau type; code and
     * number lose their dashes, and a fully digital invoice is known by its digital number alone
     * (empty code); invoiceStatus becomes its code ("0" when not given); invoiceAmount,
     * totalTaxAmount and totalAmount (amount plus tax when not given) become numbers; invoiceDate
     * keeps its day (yyyy-MM-dd); a red invoice (negative total) gets the blue invoice from its
     * remark; line tax rates such as "13%" become 0.13. An unknown type gives an empty array.
     */
    public static JSONArray getInputOutInvoiceData(JSONArray originArray, String holytaxInvoiceType) {
        JSONArray result = new JSONArray();
        String awsType = HolytaxInvoiceTypeEnum.getAwsTypeByHolytaxType(holytaxInvoiceType);
        // A null array or a type with no channel code gives an empty array, never null.
        if (originArray == null || StringUtils.isEmpty(awsType)) {
            return result;
        }
        // Only the two digital types drop the code; a digital number on any other type is kept as
        // etaxInvoiceNo.
        boolean digital = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getAwsType().equals(awsType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(awsType);
        for (int i = 0; i < originArray.size(); i++) {
            JSONObject origin = originArray.getJSONObject(i);
            if (origin == null) {
                continue;
            }
            JSONObject invoice = new JSONObject(true);
            // All source fields are copied first, so fields not converted here pass through; the
            // puts below override them.
            invoice.putAll(origin);
            invoice.put("invoiceType", awsType);
            // Dashes removed, e.g. "0440-3190" becomes "04403190"; null becomes "".
            String invoiceCode = StringUtils.remove(StringUtils.defaultString(origin.getString("invoiceCode")), '-');
            String invoiceNo = StringUtils.remove(StringUtils.defaultString(origin.getString("invoiceNo")), '-');
            String eleInvoiceNo = StringUtils.remove(StringUtils.defaultString(origin.getString("eleInvoiceNo")), '-');
            if (digital) {
                invoiceCode = "";
                // Without a digital number, the paper number stays the invoice number.
                if (StringUtils.isNotEmpty(eleInvoiceNo)) {
                    invoiceNo = eleInvoiceNo;
                }
            } else if (StringUtils.isNotEmpty(eleInvoiceNo)) {
                invoice.put("etaxInvoiceNo", eleInvoiceNo);
            }
            invoice.put("invoiceCode", invoiceCode);
            invoice.put("invoiceNo", invoiceNo);
            String status = getInvoiceStateByCN(origin.getString("invoiceStatus"));
            // A missing or unrecognised status counts as normal "0".
            invoice.put("invoiceStatus", StringUtils.isEmpty(status) ? "0" : status);
            BigDecimal invoiceAmount = BigDecimalUtil.transDecimal(origin.get("invoiceAmount"));
            BigDecimal totalTaxAmount = BigDecimalUtil.transDecimal(origin.get("totalTaxAmount"));
            // Amount 100.00 and tax 13.00 with no total give 113.00; a given total is used as it
            // is, even if the sum differs.
            BigDecimal totalAmount = StringUtils.isBlank(origin.getString("totalAmount"))
                    ? invoiceAmount.add(totalTaxAmount) : BigDecimalUtil.transDecimal(origin.get("totalAmount"));
            invoice.put("invoiceAmount", invoiceAmount);
            invoice.put("totalTaxAmount", totalTaxAmount);
            invoice.put("totalAmount", totalAmount);
            String invoiceDate = origin.getString("invoiceDate");
            // "2024-01-15 10:30:00" becomes "2024-01-15"; a shorter value keeps the copied text.
            if (invoiceDate != null && invoiceDate.length() > 10) {
                invoice.put("invoiceDate", invoiceDate.substring(0, 10));
            }
            // Only a negative total marks a red invoice; a zero or positive total never gets
            // origin fields.
            if (totalAmount.signum() < 0) {
                JSONObject originInfo = getOriginDmHm(origin.getString("remark"));
                if (originInfo != null) {
                    // Overrides any originalInvoiceCode or originalInvoiceNo already copied from
                    // the row.
                    invoice.putAll(originInfo);
                }
            }
            JSONArray items = origin.getJSONArray("items");
            if (items != null) {
                invoice.put("items", convertItems(items));
            }
            result.add(invoice);
        }
        return result;
    }

    private static JSONArray convertItems(JSONArray items) {
        JSONArray result = new JSONArray();
        // Up to three decimals without trailing zeros: 0.1300 gives "0.13", 0.095 gives "0.095", 0
        // gives "0".
        DecimalFormat rateFormat = new DecimalFormat("#0.###");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = new JSONObject(true);
            item.putAll(items.getJSONObject(i));
            String taxRate = StringUtils.trimToEmpty(item.getString("taxRate"));
            BigDecimal rate = BigDecimal.ZERO;
            if (taxRate.endsWith("%")) {
                // "13%" gives 0.13 and "6 %" gives 0.06; a non-numeric text before "%" throws
                // NumberFormatException.
                rate = new BigDecimal(taxRate.substring(0, taxRate.length() - 1).trim()).movePointLeft(2);
            } else if (taxRate.contains("免税")) {
                // Exempt and not-taxed lines keep rate 0 and are told apart by zeroTaxRateFlag 1
                // or 2.
                item.put("zeroTaxRateFlag", 1);
            } else if (taxRate.contains("不征税")) {
                item.put("zeroTaxRateFlag", 2);
            } else if (StringUtils.isNotEmpty(taxRate) && taxRate.matches("\\d+(\\.\\d+)?")) {
                rate = new BigDecimal(taxRate);
            }
            item.put("taxRate", rateFormat.format(rate));
            result.add(item);
        }
        return result;
    }
}
