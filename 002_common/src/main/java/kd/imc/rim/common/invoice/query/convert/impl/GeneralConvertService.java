/*
 * Converts a stored general invoice record, a map of snake_case columns, into camelCase keys of
 * the JSON query result, after the inherited converter has filled its own fields. setMainField
 * adds deduction and tax-period data. setDetailField adds codes, amounts, parties and travel
 * fields, and flags blockchain invoices of the general electronic type. When getResource() returns
 * "4", it also rewrites the amount fields by splitting the total into net amount and tax.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;

public class GeneralConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        // The tax period is formatted with yyyy-MM, keeping only year and month.
        result.put("transportDeduction",  DynamicObjectUtil.fieldToString( fileObject.get("transport_deduction")));
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // A missing or empty deduction flag defaults to "0".
        if(StringUtils.isEmpty(deduction_flag)){
        	deduction_flag = "0";
        }

        result.put("deductionFlag", deduction_flag);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        String invoiceCode = DynamicObjectUtil.fieldToString(fileObject.get("invoice_code"));
        String invoiceNo = DynamicObjectUtil.fieldToString( fileObject.get("invoice_no"));
        result.put("invoiceCode", invoiceCode);
        result.put("invoiceNo", invoiceNo);
        // 区块链判断
        String awsInvoiceType = result.getString("invoiceType");
        if(InputInvoiceTypeEnum.GENERAL_ELECTRON.getAwsType().equals(awsInvoiceType)) {
            // The invoice counts as blockchain when either utility check on its code and number
            // matches.
            boolean isBlockChain = InvoiceConvertUtils.isYunNanBlockchain(invoiceCode, invoiceNo) || InvoiceConvertUtils.isBlockChainType(invoiceCode, invoiceNo);
            result.put("blockChain", isBlockChain ? "1" : "0");
        }
        result.put("invoiceDate",  DynamicObjectUtil.fieldToString( fileObject.get("invoice_date")));
        // invoiceAmount and totalAmount both start as total_amount; the resource "4" branch may
        // replace invoiceAmount with the net amount.
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString( fileObject.get("total_amount")));
        result.put("totalAmount",  DynamicObjectUtil.fieldToString( fileObject.get("total_amount"))); 
        result.put("totalTaxAmount", DynamicObjectUtil.fieldToString( fileObject.get("total_tax_amount")));
        result.put("checkCode", DynamicObjectUtil.fieldToString( fileObject.get("check_code")));
        result.put("salerName", DynamicObjectUtil.fieldToString( fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString( fileObject.get("saler_tax_no")));
        result.put("buyerName", DynamicObjectUtil.fieldToString( fileObject.get("buyer_name")));
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString( fileObject.get("buyer_tax_no")));
        result.put("drawer", DynamicObjectUtil.fieldToString( fileObject.get("drawer")));
        result.put("entrance", DynamicObjectUtil.fieldToString( fileObject.get("entrance")));
        result.put("exit", DynamicObjectUtil.fieldToString( fileObject.get("exit")));
        // The time column is exposed as ftime, and again as time in the resource "4" branch.
        result.put("ftime", DynamicObjectUtil.fieldToString( fileObject.get("time")));
        result.put("payee", DynamicObjectUtil.fieldToString( fileObject.get("payee")));
        result.put("place", DynamicObjectUtil.fieldToString( fileObject.get("place")));
        result.put("remark", DynamicObjectUtil.fieldToString( fileObject.get("remark")));
        result.put("reviewer", DynamicObjectUtil.fieldToString( fileObject.get("reviewer")));

        // Resource "4" forces checkStatus to "3" and derives the amounts. With totalAmount 106.00
        // and totalTaxAmount 6.00, amount and invoiceAmount become 106.00 - 6.00 = 100.00 at scale
        // 2, HALF_UP. With no tax value, amount equals totalAmount and taxAmount is "0".
        if(("4").equals(getResource())){
            result.put("checkStatus","3");
            result.put("totalAmountCn","");
            String taxAmount = "0";
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                // If a tax value exists but the total is empty, amount is not put and
                // invoiceAmount keeps the value set earlier.
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount")).setScale(2, RoundingMode.HALF_UP).toString());
                    result.put("invoiceAmount", result.getString("amount"));
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            result.put("time",  DynamicObjectUtil.fieldToString( fileObject.get("time")));
            // trip gets the localized string under resource key GeneralConvertService_0 in the
            // imc-rim-common project.
            result.put("trip", ResManager.loadKDString("无","GeneralConvertService_0","imc-rim-common",new Object[0]));
        }
    }


}
