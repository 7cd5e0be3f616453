/*
 * Maps a tax-payment proof record, given as a map of stored field names to values, onto the JSON
 * object returned by an invoice query. setDetailField lets the base class fill the result first,
 * then copies the date, tax authority, proof number, total and buyer fields as strings. When
 * getResource() returns "4", it also sets a fixed check status and splits the total into amount
 * and tax.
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
 * 完税证书
 *
 */
public class TaxProofConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        result.put("taxAuthorityName", fieldToString(fileObject.get("tax_authority_name")));
        result.put("taxPaidProofNo", fieldToString(fileObject.get("tax_paid_proof_no")));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("buyerTaxNo", fieldToString(fileObject.get("buyer_tax_no")));
        result.put("buyerName", fieldToString(fileObject.get("buyer_name")));
        // Only when the resource is "4": checkStatus becomes "3", totalAmountCn is blanked and
        // trip gets the localized text for "none".
        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            String taxAmount = "0";
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // Amount is total minus tax, rounded half-up to two places. For example,
                    // totalAmount "100.00" and totalTaxAmount "9.43" give "90.57".
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount"))
                            .setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                // With no totalTaxAmount in the result, the whole total is used as the amount and
                // the tax is "0".
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            result.put("trip", ResManager.loadKDString("无", "TaxProofConvertService_0", "imc-rim-common"));
        }
    }
}
