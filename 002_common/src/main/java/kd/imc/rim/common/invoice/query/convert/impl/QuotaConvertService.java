/*
 * Fills the result for a quota invoice. setMainField only delegates to the superclass.
 * setDetailField copies the code, number, total, seller, remark and place. Then, when
 * getResource() returns "4", it marks the invoice unverified and derives amounts and the invoice
 * date from values already in result.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.StringUtils;

public class QuotaConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result,fileObject);
        
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result,fileObject);
        result.put("invoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        
        // amount and taxAmount are not copied from the record here, so outside the "4" branch they
        // keep whatever result already held.
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        result.put("salerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("saler_tax_no")));
        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        result.put("place", DynamicObjectUtil.fieldToString(fileObject.get("place")));
        
        if ("4".equals(this.getResource())) {
            //查验状态默认未验证
            result.put("checkStatus", "3");


            String taxAmount = "0";
            // For example, totalAmount 50.00 with totalTaxAmount 1.46 gives amount "48.54",
            // rounded half-up to two places. If totalTaxAmount is empty, amount takes totalAmount
            // and taxAmount becomes "0".
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // 不含税金额 = 价税合计 - 税额
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount")).setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            String billCreateTime = result.getString("billCreateTime");
            // Only values longer than ten characters are cut to their first ten and written to
            // invoiceDate; otherwise the invoice_date value stays.
            if (StringUtils.isNotEmpty(billCreateTime) && billCreateTime.length()>10) {
                billCreateTime = billCreateTime.substring(0,10);
                result.put("invoiceDate",billCreateTime);
            }
            result.put("totalAmountCn","");
            result.put("trip", ResManager.loadKDString("无", "QuotaConvertService_0", "imc-rim-common", new Object[0]));
        }
        
    }
}
