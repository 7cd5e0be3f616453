/*
 * Maps a stored used-car sales invoice record, a map keyed by snake_case column names, onto the
 * camelCase JSON returned by invoice queries. setMainField adds status, authentication,
 * tax-period, file and risk fields on top of what the base class sets. setDetailField adds seller,
 * buyer, auction, market and vehicle data. Both methods call the base class first and then write
 * into the same result object, so keys set here replace any the base class wrote. Apart from a
 * default deduction flag and a type derived from the sign of the total, values are copied through
 * DynamicObjectUtil.fieldToString without change.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class UsedCarConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        result.put("checkStatus", DynamicObjectUtil.fieldToString(fileObject.get("check_status")));
        result.put("authenticateFlag", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_flag")));
        result.put("authenticateTime", DynamicObjectUtil.fieldToString(fileObject.get("authenticate_time")));
        // Unlike the tax period in the transport-proof converter, this one is converted without a
        // date pattern.
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period")));
        result.put("selectTime", DynamicObjectUtil.fieldToString(fileObject.get("select_time")));
        result.put("effectiveTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("effective_tax_amount")));
        result.put("fileName", DynamicObjectUtil.fieldToString(fileObject.get("file_name")));
        // The page_no column is published under the fileIndex key, next to fileName.
        result.put("fileIndex", DynamicObjectUtil.fieldToString(fileObject.get("page_no")));
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));

        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // Null or empty deduction flags become "0", so deductionFlag is never blank in the result.
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);

        result.put("invoiceSource", DynamicObjectUtil.fieldToString(fileObject.get("invoice_source")));
        result.put("invoiceRiskLevel", DynamicObjectUtil.fieldToString(fileObject.get("invoice_risk_level")));
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        result.put("checkCode", DynamicObjectUtil.fieldToString(fileObject.get("check_code")));
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_tax_no")));
        result.put("salerAddress", DynamicObjectUtil.fieldToString(fileObject.get("saler_address")));
        result.put("salerIdNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_id_no")));
        result.put("salerPhoneNumber", DynamicObjectUtil.fieldToString(fileObject.get("saler_phone_number")));
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("buyer_name")));
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("buyer_tax_no")));
        result.put("buyerAddress", DynamicObjectUtil.fieldToString(fileObject.get("buyer_address")));
        result.put("buyerIdNo", DynamicObjectUtil.fieldToString(fileObject.get("buyer_id_no")));
        result.put("buyerPhoneNumber", DynamicObjectUtil.fieldToString(fileObject.get("buyer_phone_number")));
        // The total is kept as a string, both for the result and for the sign test below.
        String total_amount = DynamicObjectUtil.fieldToString(fileObject.get("total_amount"));
        result.put("totalAmount", total_amount);
        // totalAmountCn is always set to an empty string here, so no amount in words is produced.
        result.put("totalAmountCn", "");
        // 判断是否为红字发票
        if (kd.bos.util.StringUtils.isNotEmpty(total_amount) && new BigDecimal(total_amount).compareTo(BigDecimal.ZERO) < 0) {
            result.put("type", "1");
        } else {
            result.put("type", "0");
        }

        // invoiceStatus is also written by setMainField from the same column, so both methods
        // leave the same value under this key.
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));
        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        result.put("drawer", DynamicObjectUtil.fieldToString(fileObject.get("drawer")));
        result.put("auctionAddress", DynamicObjectUtil.fieldToString(fileObject.get("auction_address")));
        // Keys such as auctionBankAccout keep the column spelling, so consumers must use these
        // exact key names.
        result.put("auctionBankAccout", DynamicObjectUtil.fieldToString(fileObject.get("auction_bank_accout")));
        result.put("auctionName", DynamicObjectUtil.fieldToString(fileObject.get("auction_name")));
        result.put("auctionPhoneNumber", DynamicObjectUtil.fieldToString(fileObject.get("auction_phone_number")));
        result.put("auctionTaxpayerId", DynamicObjectUtil.fieldToString(fileObject.get("auction_taxpayer_id")));
        // Vehicle fields are copied one to one from their columns, with no validation or
        // normalisation.
        result.put("bandModel", DynamicObjectUtil.fieldToString(fileObject.get("band_model")));
        result.put("issuingOffice", DynamicObjectUtil.fieldToString(fileObject.get("issuing_office")));
        result.put("licensePlateNumber", DynamicObjectUtil.fieldToString(fileObject.get("license_plate_number")));
        result.put("machineNo", DynamicObjectUtil.fieldToString(fileObject.get("machine_no")));
        result.put("marketAddress", DynamicObjectUtil.fieldToString(fileObject.get("market_address")));
        result.put("marketBankAccout", DynamicObjectUtil.fieldToString(fileObject.get("market_bank_accout")));
        result.put("marketName", DynamicObjectUtil.fieldToString(fileObject.get("market_name")));
        result.put("marketPhoneNumber", DynamicObjectUtil.fieldToString(fileObject.get("market_phone_number")));
        result.put("marketTaxpayerId", DynamicObjectUtil.fieldToString(fileObject.get("market_taxpayer_id")));
        result.put("registrationNumber", DynamicObjectUtil.fieldToString(fileObject.get("registration_number")));
        result.put("vehicleIdentificationNo", DynamicObjectUtil.fieldToString(fileObject.get("vehicle_identification_no")));
        result.put("vehicleManagementName", DynamicObjectUtil.fieldToString(fileObject.get("vehicle_management_name")));
        result.put("vehicleType", DynamicObjectUtil.fieldToString(fileObject.get("vehicle_type")));
        if ("4".equals(getResource())) {
        }
    }
}
