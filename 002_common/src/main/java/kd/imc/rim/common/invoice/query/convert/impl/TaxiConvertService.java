/*
 * Maps a taxi receipt record, given as a map of stored field names to values, onto the JSON
 * invoice-query result. setMainField only delegates to the base class. setDetailField lets the
 * base class write first, then copies code, number, date, amounts, plate, place, boarding and
 * alighting times, price and mileage as strings. Because these puts come after the base call, they
 * replace any base values under the same keys. For resource "4", it then sets a fixed check status
 * and derives amount and tax from the totals.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;

import org.apache.commons.lang3.StringUtils;

import static kd.imc.rim.common.utils.DynamicObjectUtil.fieldToString;

/**
 * 出租车
 *
 */
public class TaxiConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceCode", fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        // amount and totalAmount both start from total_amount. The resource "4" branch below may
        // replace amount with the net value.
        result.put("amount", fieldToString(fileObject.get("total_amount")));
        result.put("taxAmount", fieldToString(fileObject.get("tax_amount")));
        result.put("licenseNumber", fieldToString(fileObject.get("license_number")));
        result.put("place", fieldToString(fileObject.get("place")));
        result.put("timeGetOn", fieldToString(fileObject.get("time_get_on")));
        result.put("timeGetOff", fieldToString(fileObject.get("time_get_off")));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("price", fieldToString(fileObject.get("price")));
        result.put("mileage", fieldToString(fileObject.get("mileage")));
        // Only when the resource is "4": checkStatus becomes "3", totalAmountCn is blanked and
        // trip gets the localized text for "none".
        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            String taxAmount = "0";
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // Net amount is total minus totalTaxAmount, rounded half-up to two places. For
                    // example, "35.00" less "1.02" gives "33.98".
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount"))
                            .setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                // With no totalTaxAmount, amount is the total and taxAmount is "0". This
                // overwrites the tax_amount value copied above.
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            result.put("trip", ResManager.loadKDString("无", "TaxiConvertService_0", "imc-rim-common"));
        }
    }
}
