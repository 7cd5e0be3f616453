package kd.imc.rim.common.invoice.checknew.model;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The fields an invoice is checked with. The invoice date is kept as "yyyy-MM-dd" whatever form it
 * is given in, so that parameters built from a Date and from a String compare equal.
 * toString() gives the JSON that is posted to the check server.
 */
public class CheckParam {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private String invoiceCode;

    private String invoiceNo;

    private Long invoiceType;

    /**
     * yyyy-MM-dd
     */
    private String invoiceDate;

    /**
     * The amount the invoice is checked with (pre-tax amount, or the total for the types checked
     * on the total).
     */
    private BigDecimal invoiceMoney;

    private String checkCode;

    private BigDecimal totalAmount;

    /**
     * Extra parameters of the check service: orgId (Long), taxNo, eid.
     */
    private Map<String, Object> extMap;

    public CheckParam(String invoiceCode, String invoiceNo, Long invoiceType, Date invoiceDate,
            BigDecimal invoiceMoney, String checkCode, BigDecimal totalAmount) {
        // A new SimpleDateFormat is made for every call because instances are not thread-safe.
        this(invoiceCode, invoiceNo, invoiceType,
                invoiceDate == null ? null : new SimpleDateFormat(DATE_FORMAT).format(invoiceDate),
                invoiceMoney, checkCode, totalAmount);
    }

    /**
     * @param invoiceDate "yyyyMMdd" or "yyyy-MM-dd" (a time part is dropped)
     */
    public CheckParam(String invoiceCode, String invoiceNo, Long invoiceType, String invoiceDate,
            BigDecimal invoiceMoney, String checkCode, BigDecimal totalAmount) {
        this.invoiceCode = invoiceCode;
        this.invoiceNo = invoiceNo;
        this.invoiceType = invoiceType;
        this.invoiceDate = normalizeDate(invoiceDate);
        this.invoiceMoney = invoiceMoney;
        this.checkCode = checkCode;
        this.totalAmount = totalAmount;
    }

    /**
     * Brings a date string to yyyy-MM-dd. A string that is not a date is kept as it is.
     */
    private static String normalizeDate(String date) {
        if (date == null) {
            return null;
        }
        String digits = date.trim();
        // For a date-time string only the first ten characters, the date, are kept.
        if (digits.length() > 10) {
            digits = digits.substring(0, 10);
        }
        // Both "-" and "/" separators are accepted, so yyyy/MM/dd works too.
        digits = digits.replace("-", "").replace("/", "");
        if (digits.length() != 8) {
            // Any other length, such as a date without leading zeros, is returned exactly as
            // given, untrimmed.
            return date;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMdd");
        // With strict parsing, month 13 or day 32 fails and the input is kept instead of rolling
        // over into the next month.
        in.setLenient(false);
        try {
            return new SimpleDateFormat(DATE_FORMAT).format(in.parse(digits));
        } catch (ParseException e) {
            return date;
        }
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public BigDecimal getInvoiceMoney() {
        return invoiceMoney;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public Map<String, Object> getExtMap() {
        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {
        this.extMap = extMap;
    }

    /**
     * The JSON form of the parameters; the check server reads it as the request body.
     */
    @Override
    public String toString() {
        // fastjson builds the body from the getters, extMap included, and leaves out null fields.
        // Renaming a getter changes the posted keys.
        return JSONObject.toJSONString(this);
    }
}
