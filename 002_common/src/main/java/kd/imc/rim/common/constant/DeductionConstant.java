package kd.imc.rim.common.constant;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.IPageCache;
import kd.imc.rim.common.invoice.collector.AisinoBlackListSyn;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Deduction (select and authenticate) helpers shared by the tax channels.
 * <p>
 * The channel of a tax number (dkType) is the authtype of its enterprise: "1" tax device, "2" the
 * default cloud channel, "3" and "5" asynchronous channels, "4" the digital e-tax channel, "6" a
 * third-party platform.
 * <p>
 * Deductible modes: 1 deduct, 4 not deduct, 2 tax refund, 5 pre-select, 6 passenger transport; a
 * negative mode cancels the positive one.
 */
public class DeductionConstant {

    /**
     * Error codes after which a channel request is sent again: a failed call ("1132"), a timeout
     * ("1022") and a refused connection ("1021").
     */
    public static final String[] DEFAULT_COLLECT_ERRCODE = {"1132", "1022", "1021"};

    /**
     * Extra codes retried on the digital e-tax channel: the task is still being handled ("6910").
     */
    public static final String[] E_TAX_COLLECT_ERRCODE = {"6910"};

    /** Cache key of the tax period of a tax number (followed by the tax number). */
    private static final String SKSSQ_CACHE_KEY = "rim_skssq";

    /** Body key that marks a request sent in unit-test mode. */
    private static final String UNIT_TEST_KEY = "unit_test_flag";

    /**
     * Page-cache keys of the login loop over tax numbers (see DeductionLoginOperateService): the
     * tax numbers still to handle, the tax number waiting for its login page, the position in the
     * loop and the result gathered so far.
     */
    private static final String[] LOOP_LOGIN_CACHE_KEYS = {"deduct_tax_no", "loop_login_tax_no",
            "loop_login_index", "operation_result"};

    /** Invoices issued before this day are past every deduction deadline. */
    private static final String EARLIEST_DEDUCTIBLE_DATE = "2017-01-01";

    /**
     * The channel (authtype) of the enterprise with this tax number; null when unknown.
     */
    public static String getDkType(String taxNo) {
        Map<String, String> taxInfo = TenantUtils.getTaxInfo(taxNo);
        // A tax number with no tax info gives null instead of throwing.
        return taxInfo == null ? null : taxInfo.get("dkType");
    }

    /**
     * Whether requests on the channel are answered later (the answer is polled): "3" and "5".
     */
    public static boolean isAsyncRequest(String dkType) {
        return "3".equals(dkType) || "5".equals(dkType);
    }

    /**
     * The current tax period (yyyyMM) from the cached text, which may list several periods joined
     * by ";" as the channel gave it (the current one first); null when none is cached.
     */
    public static String getSkssq(String taxNo) {
        if (StringUtils.isEmpty(taxNo)) {
            return null;
        }
        String skssq = CacheHelper.get(SKSSQ_CACHE_KEY + taxNo);
        // "202403;202402" gives "202403"; null or empty text is returned unchanged.
        return StringUtils.isEmpty(skssq) ? skssq : skssq.split(";")[0];
    }

    /**
     * Caches the tax period given by the channel until the end of today, so it is asked again at
     * least once a day.
     */
    public static void cacheSkssq(String taxNo, String skssq) {
        if (StringUtils.isEmpty(taxNo) || StringUtils.isEmpty(skssq)) {
            return;
        }
        Date now = new Date();
        // Seconds left until the end of today; at most 86400, so the int cast cannot overflow.
        long seconds = (DateUtils.getDayEndTime(now).getTime() - now.getTime()) / 1000;
        // At least 60 seconds, so a period cached just before midnight still lives briefly instead
        // of getting a zero timeout.
        CacheHelper.put(SKSSQ_CACHE_KEY + taxNo, skssq, (int) Math.max(seconds, 60));
    }

    /**
     * Whether the tax period must be asked from the channel: true when none is cached.
     */
    public static boolean updateSkssq(String taxNo) {
        return StringUtils.isEmpty(getSkssq(taxNo));
    }

    /**
     * The requestId of the body, or a new one when it has none.
     */
    public static String getRequestId(JSONObject body) {
        String requestId = body == null ? null : body.getString("requestId");
        // An empty requestId is replaced as well as a missing one.
        return StringUtils.isEmpty(requestId) ? UUID.randomUUID() : requestId;
    }

    /**
     * Marks the body with unit_test_flag "1" when the unit-test mode is on (rim_config
     * unit_test_flag), so the channel answers with test data.
     */
    public static void setUnittestFlag(JSONObject body) {
        if (body != null && RimConfigUtils.isUnitTest()) {
            body.put(UNIT_TEST_KEY, "1");
        }
    }

    /**
     * The select flag and the purpose of a deductible mode: left "1" selects and "0" cancels;
     * right is the purpose, "1" deduct, "2" not deduct, "3" tax refund. Mode 4 gives ("1","2"),
     * -2 gives ("0","3"); other modes keep purpose "1".
     */
    public static Pair<String, String> getDeductionPurpose(String deductibleMode) {
        // Null counts as "", which falls to the default and gives ("1","1").
        String mode = StringUtils.trimToEmpty(deductibleMode);
        String select = mode.startsWith("-") ? "0" : "1";
        String purpose;
        // The sign is stripped before the switch, so "-4" gives ("0","2").
        switch (mode.startsWith("-") ? mode.substring(1) : mode) {
            case "4":
                purpose = "2";
                break;
            case "2":
                purpose = "3";
                break;
            default:
                purpose = "1";
        }
        return Pair.of(select, purpose);
    }

    /**
     * One entry of the "invoices" of a select request, from a rim_invoice row.
     */
    public static JSONObject createSelectJson(DynamicObject invoice) {
        JSONObject json = baseSelectJson(invoice);
        json.put("buyerTaxNo", invoice.getString("buyer_tax_no"));
        json.put("orgId", DynamicObjectUtil.getDynamicObjectLongValue(invoice.get("org")));
        json.put("invoiceStatus", invoice.getString("invoice_status"));
        json.put("salerName", invoice.getString("saler_name"));
        json.put("salerTaxNo", invoice.getString("saler_tax_no"));
        json.put("deductionPurpose", invoice.getString("deduction_purpose"));
        json.put("notDeductibleType", invoice.getString("not_deductible_type"));
        return json;
    }

    /**
     * One entry of the "invoices" of a select request, from a rim_select_account row, with the
     * purpose to send ("1", "2" or "3"; the not-deductible type goes with purpose "2").
     */
    public static JSONObject createSelectJson(DynamicObject selectAccount, String purpose) {
        JSONObject json = baseSelectJson(selectAccount);
        json.put("preAuthenticateFlag", selectAccount.get("pre_authenticate_flag"));
        json.put("deductionPurpose", purpose);
        // The not-deductible type is sent only with purpose "2".
        if ("2".equals(purpose)) {
            json.put("notDeductibleType", selectAccount.getString("not_deductible_type"));
        }
        return json;
    }

    private static JSONObject baseSelectJson(DynamicObject row) {
        JSONObject json = new JSONObject();
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(row.get("invoice_type"));
        json.put("serialNo", row.getString("serial_no"));
        json.put("invoiceCode", DynamicObjectUtil.fieldToString(row.get("invoice_code")));
        json.put("invoiceNo", DynamicObjectUtil.fieldToString(row.get("invoice_no")));
        json.put("etaxInvoiceNo", DynamicObjectUtil.fieldToString(row.get("electronic_no")));
        json.put("invoiceDate", DynamicObjectUtil.fieldToString(row.get("invoice_date")));
        json.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoiceType));
        json.put("invoiceTypeLong", invoiceType);
        json.put("invoiceAmount", BigDecimalUtil.transDecimal(row.get("invoice_amount")));
        BigDecimal totalTaxAmount = BigDecimalUtil.transDecimal(row.get("total_tax_amount"));
        json.put("totalTaxAmount", totalTaxAmount);
        BigDecimal effectiveTaxAmount = BigDecimalUtil.transDecimal(row.get("effective_tax_amount"));
        // Nothing entered as effective tax means the whole tax is deducted.
        json.put("effectiveTaxAmount", effectiveTaxAmount.signum() == 0 ? totalTaxAmount : effectiveTaxAmount);
        return json;
    }

    /**
     * "1" when a VAT invoice of a deductible type may be deducted, else "0": its status is normal
     * ("0", or "7" partly red-flushed; empty counts as normal), its tax (totalTaxAmount, else
     * taxAmount) is above zero and it was issued on or after 2017-01-01 (invoiceDate, yyyy-MM-dd
     * text or a date). invoiceType may be the type id or the channel type code.
     */
    public static String canBeDeductionForTaxInvoice(JSONObject invoice) {
        if (invoice == null || !InputInvoiceTypeEnum.canDeduction(getInvoiceType(invoice))) {
            return "0";
        }
        String status = invoice.getString("invoiceStatus");
        // Any other non-empty status, for example "2", blocks deduction.
        if (StringUtils.isNotEmpty(status) && !"0".equals(status) && !"7".equals(status)) {
            return "0";
        }
        BigDecimal tax = BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount"));
        // Only a zero total falls back to taxAmount; a negative total is kept and fails the next
        // check.
        if (tax.signum() == 0) {
            tax = BigDecimalUtil.transDecimal(invoice.get("taxAmount"));
        }
        if (tax.signum() <= 0) {
            return "0";
        }
        Date invoiceDate = getDate(invoice, "invoiceDate");
        // A date that cannot be read comes back as null and does not block deduction.
        if (invoiceDate != null && invoiceDate.before(DateUtils.stringToDate(EARLIEST_DEDUCTIBLE_DATE))) {
            return "0";
        }
        return "1";
    }

    /**
     * The same decision as {@link #canBeDeductionForTaxInvoice} on a whole invoice (a download row
     * or a save request).
     */
    public static String canBeDeductionForTaxInvoiceByInv(JSONObject invoice) {
        return canBeDeductionForTaxInvoice(invoice);
    }

    /**
     * "1" when an ordinary electronic invoice may be deducted: it is normal, it is for a passenger
     * transport service (an item whose goodsName names passenger transport), it carries tax and
     * its buyer is the org's company (when both tax numbers are known); else "0".
     */
    public static String canBeDeductionForOrdinary(JSONObject invoice, Long orgId) {
        if (invoice == null) {
            return "0";
        }
        String status = invoice.getString("invoiceStatus");
        // Unlike the VAT rule, "7" is not accepted here; only "0" or an empty status passes.
        if (StringUtils.isNotEmpty(status) && !"0".equals(status)) {
            return "0";
        }
        if (!isPassengerTransport(invoice.getJSONArray("items"))) {
            return "0";
        }
        if (BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount")).signum() <= 0) {
            return "0";
        }
        String buyerTaxNo = invoice.getString("buyerTaxNo");
        // An org id of 0 counts as no org, so the buyer is not compared.
        String orgTaxNo = orgId == null || orgId == 0L ? null : TenantUtils.getTaxNoByOrgId(orgId);
        // The buyer is refused only when both tax numbers are known and differ.
        if (StringUtils.isNotEmpty(buyerTaxNo) && StringUtils.isNotEmpty(orgTaxNo) && !buyerTaxNo.equals(orgTaxNo)) {
            return "0";
        }
        return "1";
    }

    /**
     * "1" when a train, air, road or boat ticket may be deducted: it carries a deductible tax
     * (totalTaxAmount above zero, worked out when the ticket was saved; see DeductionUtils); else
     * "0".
     */
    public static String canBeDeductionForTransport(JSONObject invoice, Long orgId) {
        if (invoice == null) {
            return "0";
        }
        String status = invoice.getString("invoiceStatus");
        if (StringUtils.isNotEmpty(status) && !"0".equals(status)) {
            return "0";
        }
        return BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount")).signum() > 0 ? "1" : "0";
    }

    /**
     * The deduction flag of an invoice by its type: the VAT rule for deductible types, the
     * ordinary rule for ordinary electronic invoices, the transport rule for tickets; "0" for other
     * types. Never null.
     */
    public static String getDeductionFlag(JSONObject invoice, Long orgId) {
        if (invoice == null) {
            return "0";
        }
        Long invoiceType = getInvoiceType(invoice);
        // Deductible types are tested first, so a type that also allows transport deduction gets
        // the VAT rule.
        if (InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            return canBeDeductionForTaxInvoice(invoice);
        }
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            return canBeDeductionForOrdinary(invoice, orgId);
        }
        if (InputInvoiceTypeEnum.canTransportDeduction(invoiceType)) {
            return canBeDeductionForTransport(invoice, orgId);
        }
        return "0";
    }

    /**
     * The deduction flag of a saved invoice: the flag the user chose (ext_info "DF") when there is
     * one; else, for types that allow transport deduction and when the detail is given, the flag
     * worked out from the detail (its items); else the invoice's stored deduction_flag ("0" when
     * empty).
     */
    public static String getDeductionFlag(DynamicObject main, DynamicObject detail) {
        if (main == null) {
            return "0";
        }
        String extInfo = main.getString("ext_info");
        if (StringUtils.isNotEmpty(extInfo)) {
            try {
                // A flag the user chose wins over both the computed flag and the stored one.
                String flag = JSONObject.parseObject(extInfo).getString(InvoiceSaveConstant.EXT_DEDUCTION_FLAG);
                if (StringUtils.isNotEmpty(flag)) {
                    return flag;
                }
            } catch (RuntimeException e) {
                // ext_info that is not JSON carries no flag
            }
        }
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(main.get("invoice_type"));
        if (detail != null && InputInvoiceTypeEnum.canTransportDeduction(invoiceType)) {
            JSONObject invoice = new JSONObject();
            invoice.put("invoiceType", invoiceType);
            invoice.put("invoiceStatus", main.getString("invoice_status"));
            invoice.put("buyerTaxNo", main.getString("buyer_tax_no"));
            invoice.put("totalTaxAmount", main.get("total_tax_amount"));
            JSONArray items = new JSONArray();
            // Items are read only when the detail type has them; otherwise the list stays empty
            // and the ordinary rule answers "0".
            if (detail.getDynamicObjectType().getProperty("items") != null) {
                DynamicObjectCollection rows = detail.getDynamicObjectCollection("items");
                for (DynamicObject row : rows) {
                    JSONObject item = new JSONObject();
                    item.put("goodsName", row.getString("goods_name"));
                    items.add(item);
                }
            }
            invoice.put("items", items);
            // Goes through the JSON overload, so the type decides which rule applies.
            return getDeductionFlag(invoice, DynamicObjectUtil.getDynamicObjectLongValue(main.get("org")));
        }
        String flag = main.getString(InvoiceSaveConstant.FIELD_DEDUCTION_FLAG);
        return StringUtils.isEmpty(flag) ? "0" : flag;
    }

    /**
     * Starts the blacklist look-up of a seller tax number in the background.
     */
    public static void searchBlacklist(String salerTaxNo) {
        if (StringUtils.isEmpty(salerTaxNo)) {
            return;
        }
        new AisinoBlackListSyn(RequestContext.get(), null).searchBlacklist(salerTaxNo);
    }

    /**
     * Clears the page-cache state of the login loop over tax numbers.
     */
    public static void removeLoopLoginCache(IPageCache pageCache) {
        if (pageCache == null) {
            return;
        }
        for (String key : LOOP_LOGIN_CACHE_KEYS) {
            pageCache.remove(key);
        }
    }

    private static boolean isPassengerTransport(JSONArray items) {
        if (items == null) {
            return false;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Entries that are not maps count as having no name; a missing goodsName becomes
            // "null", which matches neither test.
            String goodsName = item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("goodsName")) : "";
            if (goodsName.contains("旅客运输") || (goodsName.contains("运输服务") && goodsName.contains("客运"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The invoice type id of the invoice: a long number is the id itself, a short code is the
     * channel type code.
     */
    private static Long getInvoiceType(JSONObject invoice) {
        Object type = invoice.get("invoiceType");
        if (type == null) {
            return 0L;
        }
        String text = type.toString().trim();
        // A numeric text longer than six digits is taken as the type id; shorter text is looked up
        // as a channel code.
        if (text.length() > 6 && StringUtils.isNumeric(text)) {
            return Long.valueOf(text);
        }
        return InputInvoiceTypeEnum.getInvoiceTypeByAwsType(text);
    }

    private static Date getDate(JSONObject invoice, String key) {
        Object value = invoice.get(key);
        if (value == null || value instanceof Date) {
            // Null and Date values are returned as they are.
            return (Date) value;
        }
        if (value instanceof Number) {
            // A number is taken as epoch milliseconds.
            return new Date(((Number) value).longValue());
        }
        try {
            return DateUtils.stringToDate(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
