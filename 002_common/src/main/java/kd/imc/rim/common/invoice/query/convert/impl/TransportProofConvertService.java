/*
 * Turns a stored transport-proof record, given as a map keyed by snake_case column names, into the
 * camelCase JSON that invoice queries return. Each of the two overrides calls the base class first
 * and then adds or overwrites keys in the same result object, so values written here replace any
 * the base class put under the same key. When getResource() returns "4", the detail step also
 * reworks the amounts and builds a trip string from the two station names.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class TransportProofConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        result.put("transportDeduction", DynamicObjectUtil.fieldToString(fileObject.get("transport_deduction")));
        // The tax period is converted with the year-month pattern, unlike the other fields, which
        // use the plain conversion.
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"),"yyyy-MM"));
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // A null or empty deduction flag is reported as "0", so deductionFlag is never blank in
        // the result.
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        result.put("taxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        result.put("time", DynamicObjectUtil.fieldToString(fileObject.get("time")));
        result.put("passengerName", DynamicObjectUtil.fieldToString(fileObject.get("passenger_name")));
        String customerIdentityNum = DynamicObjectUtil.fieldToString(fileObject.get("customer_id_no"));
        result.put("customerIdentityNum", customerIdentityNum);
        // The boarding and alighting stations are each written twice, under entrance/exit and
        // under stationGetOn/stationGetOff, so both key pairs carry the same values.
        result.put("entrance", DynamicObjectUtil.fieldToString(fileObject.get("station_get_on")));
        result.put("exit", DynamicObjectUtil.fieldToString(fileObject.get("station_get_off")));
        result.put("stationGetOn", DynamicObjectUtil.fieldToString(fileObject.get("station_get_on")));
        result.put("stationGetOff", DynamicObjectUtil.fieldToString(fileObject.get("station_get_off")));
        result.put("insurancePremium", DynamicObjectUtil.fieldToString(fileObject.get("insurance_premium")));
        result.put("taxRate", DynamicObjectUtil.fieldToString(fileObject.get("tax_rate")));
        result.put("seatNo", DynamicObjectUtil.fieldToString(fileObject.get("seat_grade")));
        result.put("currency", DynamicObjectUtil.fieldToString(fileObject.get("currency")));
        // currencyType is read back from the currency just written, which keeps the two keys
        // equal.
        result.put("currencyType", result.getString("currency"));
        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            // The tax here comes from a totalTaxAmount key already in result, not from
            // total_tax_amount. When it is present, it replaces taxAmount, and the net amount is
            // the total minus that tax, rounded half-up to two places. For example, 105.00 minus
            // 4.995 gives 100.005, which becomes 100.01.
            if(org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalTaxAmount"))){
                result.put("taxAmount",result.getString("totalTaxAmount"));
                // If tax is present but totalAmount is empty, no amount key is written.
                if(org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalAmount"))){
                    result.put("amount",result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount")).setScale(2,RoundingMode.HALF_UP).toString());
                }
            }else{
                // Without a tax value, the whole total counts as the net amount and the tax is
                // reported as "0".
                result.put("amount",result.getString("totalAmount"));
                result.put("taxAmount","0");
            }
            // trip joins the two stations with a spaced dash, so stations A and B give "A - B".
            result.put("trip",result.getString("stationGetOn")+" - "+result.getString("stationGetOff"));
            
        }
    }
}
