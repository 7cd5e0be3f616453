/*
 * Maps a stored electronic invoice record, given as a map of snake_case column values, onto the
 * camelCase keys of a JSON query result, with each value turned into a string by
 * DynamicObjectUtil.fieldToString. The invoice type passed to the constructor decides which extra
 * fields setMainField adds: one set for the special type, another for the ordinary type, and none
 * for any other code. Both overridden methods first let the inherited converter fill its fields.
 * They then put their own keys, which replace any value the parent wrote under the same name.
 * setMainField also flattens the record's item rows into a list of string maps.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class ElectricConvertService extends InvoiceConvertService{

    /**
     * Stores the code in the inherited invoiceType field, which setMainField compares against the
     * enum codes. A null or unmatched code skips both type-specific branches.
     */
    public ElectricConvertService(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        // The parent runs first, so each put below takes the place of a value the parent set under
        // the same key.
        super.setMainField(result, fileObject);
        result.put("checkStatus", DynamicObjectUtil.fieldToString(fileObject.get("check_status")));
        // Only the special type gets the authentication, selection and effective tax fields. Its
        // tax period is formatted with the yyyy-MM pattern, which keeps year and month only.
        if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            result.put("authenticateFlag", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_flag")));
            result.put("authenticateTime", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_time")));
            result.put("deductionPurpose", DynamicObjectUtil.fieldToString(fileObject.get("deduction_purpose")));
            result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
            result.put("selectTime", DynamicObjectUtil.fieldToString(fileObject.get("select_time")));
            result.put("effectiveTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("effective_tax_amount")));
        } else if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            // The ordinary type carries the transport deduction field plus the same year-month tax
            // period.
            result.put("transportDeduction", DynamicObjectUtil.fieldToString(fileObject.get("transport_deduction")));
            result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        }
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // A missing or empty deduction flag is reported as "0", so deductionFlag is always present
        // with a value.
        if(StringUtils.isEmpty(deduction_flag)){
        	deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
        result.put("fileName", DynamicObjectUtil.fieldToString(fileObject.get("file_name")));
        // The page number column is exposed under the key fileIndex.
        result.put("fileIndex", DynamicObjectUtil.fieldToString(fileObject.get("page_no")));
        result.put("invoiceStatus",  DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));
        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        result.put("proxyMark", DynamicObjectUtil.fieldToString(fileObject.get("proxy_mark")));
        result.put("drawer", DynamicObjectUtil.fieldToString(fileObject.get("drawer")));
        result.put("reviewer", DynamicObjectUtil.fieldToString(fileObject.get("reviewer")));
        result.put("invalidDate", DynamicObjectUtil.fieldToString(fileObject.get("invalid_date")));
        result.put("originalInvoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_code")));
        result.put("originalInvoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("original_invoice_no")));

        result.put("invoiceSource", DynamicObjectUtil.fieldToString(fileObject.get("invoice_source")));
        result.put("invoiceRiskLevel", DynamicObjectUtil.fieldToString(fileObject.get("invoice_risk_level")));
        // The list starts empty and is put even when the record has no items, so an absent, null
        // or empty items entry gives an empty array rather than a missing key.
        List<Map<String, String>> items = new ArrayList<>(8);
        // This is an unchecked cast: a non-list value under items fails here with
        // ClassCastException, and list entries that are not maps fail in the loop.
        List<Map<String, Object>> list = (List<Map<String, Object>>) fileObject.get("items");
        if (!CollectionUtils.isEmpty(list)) {
            for (Map<String, Object> map : list) {
                Map<String, String> item = new HashMap<>(16);
                item.put("goodsName", DynamicObjectUtil.fieldToString(map.get("goods_name")));
                // The pattern arguments allow up to 16 fraction digits for unit price, 10 for
                // quantity and 3 for tax rate. The other item columns use the default conversion.
                item.put("unitPrice", DynamicObjectUtil.fieldToString(map.get("unit_price"), "#0.################"));
                item.put("num", DynamicObjectUtil.fieldToString(map.get("num"), "#0.##########"));
                item.put("taxRate", DynamicObjectUtil.fieldToString(map.get("tax_rate"), "#0.###"));
                item.put("unit", DynamicObjectUtil.fieldToString(map.get("unit")));
                item.put("detailAmount", DynamicObjectUtil.fieldToString(map.get("detail_amount")));
                item.put("specModel", DynamicObjectUtil.fieldToString(map.get("spec_model")));
                item.put("taxAmount", DynamicObjectUtil.fieldToString(map.get("tax_amount")));
                item.put("goodsCode", DynamicObjectUtil.fieldToString(map.get("goods_code")));
                item.put("zeroTaxRateFlag", DynamicObjectUtil.fieldToString(map.get("zerotaxrate_flag")));
                String discountType = DynamicObjectUtil.fieldToString(map.get("discount_type"));
                // Items with no discount type are marked "0", the same default the invoice-level
                // deduction flag gets.
                if(StringUtils.isEmpty(discountType)){
                	discountType = "0";
                }
                item.put("discountType", discountType);
                item.put("preferentialPolicy", DynamicObjectUtil.fieldToString(map.get("preferential_policy")));
                item.put("vatException", DynamicObjectUtil.fieldToString(map.get("vat_exception")));
                item.put("versionNo", DynamicObjectUtil.fieldToString(map.get("version_no")));
                // seq is copied as stored; the order of the output list follows the stored list,
                // not seq.
                item.put("seq", DynamicObjectUtil.fieldToString(map.get("seq")));
                items.add(item);
            }
        }
        result.put("items", items);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        // The parent fills its fields first; each key below then takes the place of any value it
        // set.
        super.setDetailField(result, fileObject);
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_tax_no")));
        result.put("salerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("saler_address_phone")));
        result.put("salerAccount", DynamicObjectUtil.fieldToString(fileObject.get("saler_account")));
        // setMainField also writes invoiceStatus from the same column, so calling both methods
        // gives the same value.
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("buyer_name")));
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("buyer_tax_no")));
        result.put("buyerAddressPhone", DynamicObjectUtil.fieldToString(fileObject.get("buyer_address_phone")));
        result.put("buyerAccount", DynamicObjectUtil.fieldToString(fileObject.get("buyer_account")));
        // amount repeats invoice_amount, the same source as invoiceAmount, while taxAmount and
        // totalAmount come from the total columns.
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        result.put("taxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        // The flag is "1" for a negative total, e.g. "-50.00" compares below zero, and "0" for
        // zero, positive or empty totals. A non-empty total that is not a plain decimal makes new
        // BigDecimal throw NumberFormatException before type is put.
        String total_amount = DynamicObjectUtil.fieldToString(fileObject.get("total_amount"));
        if (StringUtils.isNotEmpty(total_amount) && new BigDecimal(total_amount).compareTo(BigDecimal.ZERO) < 0) {
            result.put("type", "1");
        } else {
        	result.put("type", "0");
        }
    }

}
