/*
 * Maps a stored motor-vehicle invoice record, a map of snake_case columns, onto camelCase keys of
 * the JSON query result, after the inherited converter has filled its shared fields. setMainField
 * adds verification, authentication, tax-period, file and deduction data. setDetailField adds
 * codes, amounts, seller and buyer details, and vehicle fields such as engine number,
 * identification code and tonnage. It also derives a type flag from the sign of the total and
 * hands result to the inherited setProxyMark once proxyMark is stored.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class MotorConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        // The parent runs first, so the keys put here replace any value it wrote under the same
        // name.
        super.setMainField(result, fileObject);
        result.put("checkStatus", DynamicObjectUtil.fieldToString( fileObject.get("check_status")));
        result.put("authenticateFlag", DynamicObjectUtil.fieldToString( fileObject.get("authenticate_flag")));
        result.put("authenticateTime", DynamicObjectUtil.fieldToString( fileObject.get("authenticate_time")));
        result.put("deductionPurpose", DynamicObjectUtil.fieldToString( fileObject.get("deduction_purpose")));
        // The tax period is formatted with the yyyy-MM pattern, which keeps year and month only.
        result.put("taxPeriod", DynamicObjectUtil.fieldToString( fileObject.get("tax_period"), "yyyy-MM"));
        result.put("selectTime",  DynamicObjectUtil.fieldToString( fileObject.get("select_time")));
        result.put("effectiveTaxAmount",  DynamicObjectUtil.fieldToString( fileObject.get("effective_tax_amount")));
        result.put("fileName",  DynamicObjectUtil.fieldToString( fileObject.get("file_name")));
        // The page number column is exposed under the key fileIndex.
        result.put("fileIndex",  DynamicObjectUtil.fieldToString( fileObject.get("page_no")));
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // A missing or empty deduction flag is reported as "0", so deductionFlag always has a
        // value.
        if(StringUtils.isEmpty(deduction_flag)){
        	deduction_flag = "0";
        }
        result.put("deductionFlag",deduction_flag);
        result.put("invoiceSource", DynamicObjectUtil.fieldToString(fileObject.get("invoice_source")));
        result.put("invoiceRiskLevel", DynamicObjectUtil.fieldToString(fileObject.get("invoice_risk_level")));

    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        // The parent fills its fields first; every key put below takes the place of any value it
        // set under the same name.
        super.setDetailField(result, fileObject);
        result.put("invoiceCode", DynamicObjectUtil.fieldToString( fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString( fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString( fileObject.get("invoice_date")));
        // invoiceAmount, invoiceMoney and amount are all copied from invoice_amount, so the three
        // always match.
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString( fileObject.get("invoice_amount")));
        result.put("invoiceMoney", DynamicObjectUtil.fieldToString( fileObject.get("invoice_amount")));
        result.put("checkCode", DynamicObjectUtil.fieldToString( fileObject.get("check_code")));
        result.put("salerName", DynamicObjectUtil.fieldToString( fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString( fileObject.get("saler_tax_no")));
        result.put("salerAddress", DynamicObjectUtil.fieldToString( fileObject.get("saler_address")));
        result.put("salerAccount", DynamicObjectUtil.fieldToString( fileObject.get("saler_account")));
        result.put("salerBankName",  DynamicObjectUtil.fieldToString( fileObject.get("saler_bank_name")));
        result.put("salerPhone",  DynamicObjectUtil.fieldToString( fileObject.get("saler_phone")));
        result.put("buyerName",  DynamicObjectUtil.fieldToString( fileObject.get("buyer_name")));
        result.put("buyerTaxNo",  DynamicObjectUtil.fieldToString( fileObject.get("buyer_tax_no")));
        result.put("buyerCardno", DynamicObjectUtil.fieldToString( fileObject.get("buyer_cardno")));
        result.put("amount", DynamicObjectUtil.fieldToString( fileObject.get("invoice_amount")));
        result.put("taxAmount", DynamicObjectUtil.fieldToString( fileObject.get("total_tax_amount")));
        // The total is held in a local so the same string feeds both totalAmount and the sign test
        // below.
        String total_amount = DynamicObjectUtil.fieldToString( fileObject.get("total_amount"));
        result.put("totalAmount",total_amount);
        // totalAmountCn is always sent as an empty string.
        result.put("totalAmountCn", "");

        // A negative total yields type "1", e.g. "-2000.00" compares below zero; a zero, positive
        // or empty total yields "0". A non-empty total that is not a plain decimal makes new
        // BigDecimal throw NumberFormatException, so none of the later fields get put.
        if(StringUtils.isNotEmpty(total_amount) && new BigDecimal(total_amount).compareTo(BigDecimal.ZERO)<0){
            result.put("type","1");
        }else{
            result.put("type","0");
        }
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString( fileObject.get("invoice_status")));
        result.put("remark", DynamicObjectUtil.fieldToString( fileObject.get("remark")));
        result.put("proxyMark",  DynamicObjectUtil.fieldToString( fileObject.get("proxy_mark")));
        // This runs only after proxyMark holds the raw proxy_mark value, so the inherited
        // setProxyMark finds it already in result.
        setProxyMark(result);
        result.put("drawer",  DynamicObjectUtil.fieldToString( fileObject.get("drawer")));
        result.put("brandModel",  DynamicObjectUtil.fieldToString( fileObject.get("brand_model")));
        result.put("certificateNum",  DynamicObjectUtil.fieldToString( fileObject.get("certificate_num")));
        result.put("commodityInspectionNum",  DynamicObjectUtil.fieldToString( fileObject.get("commodity_inspection_num")));
        result.put("engineNum",  DynamicObjectUtil.fieldToString( fileObject.get("engine_num")));
        result.put("importCertificate",  DynamicObjectUtil.fieldToString( fileObject.get("import_certificate")));
        result.put("invalidDate", DynamicObjectUtil.fieldToString( fileObject.get("invalid_date")));
        result.put("limitePeople",  DynamicObjectUtil.fieldToString( fileObject.get("limite_people")));
        result.put("machineNo",  DynamicObjectUtil.fieldToString( fileObject.get("machine_no")));
        result.put("originalInvoiceCode",  DynamicObjectUtil.fieldToString( fileObject.get("original_invoice_code")));
        result.put("originalInvoiceNo",  DynamicObjectUtil.fieldToString( fileObject.get("original_invoice_no")));
        result.put("overTaxCode",  DynamicObjectUtil.fieldToString( fileObject.get("over_tax_code")));
        result.put("producingArea",  DynamicObjectUtil.fieldToString( fileObject.get("producing_area")));
        result.put("taxAuthorityCode",  DynamicObjectUtil.fieldToString( fileObject.get("tax_authority_code")));
        result.put("taxAuthorityName",  DynamicObjectUtil.fieldToString( fileObject.get("tax_authority_name")));
        // taxRate comes from the invoice-level tax_rate column and uses the default conversion,
        // with no decimal pattern.
        result.put("taxRate",  DynamicObjectUtil.fieldToString( fileObject.get("tax_rate")));
        result.put("totalTon",  DynamicObjectUtil.fieldToString( fileObject.get("total_ton")));
        result.put("vehicleIdentificationCode",  DynamicObjectUtil.fieldToString( fileObject.get("vehicle_identification_code")));
        result.put("vehicleType",  DynamicObjectUtil.fieldToString( fileObject.get("vehicle_type")));

        if(("4").equals(getResource())){

        }
    }
}
