/*
 * Fills the result for an other-type invoice. setMainField leaves everything to the superclass.
 * setDetailField copies header fields and then, only when getResource() returns "4", recomputes
 * amounts and the invoice date from values already in result.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 其他发票，转换服务类
 *
*/
public class OtherConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
    }





    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result,fileObject);
        // amount starts equal to totalAmount, since both come from total_amount; only the "4"
        // branch can change it.
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        result.put("remark", DynamicObjectUtil.fieldToString(fileObject.get("remark")));
        result.put("invoiceCode", DynamicObjectUtil.fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        result.put("title", DynamicObjectUtil.fieldToString(fileObject.get("title")));
        
        if ("4".equals(this.getResource())) {
            //查验状态默认未验证
            result.put("checkStatus", "3");


            // When totalTaxAmount is present, taxAmount copies it and amount becomes totalAmount
            // minus it, rounded half-up to two places, so 113.00 and 13.00 give "100.00". If
            // totalAmount is empty, amount keeps its earlier value. With no totalTaxAmount, amount
            // equals totalAmount and taxAmount is "0".
            String taxAmount = "0";
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // 不含税金额 = 价税合计 - 税额
                    result.put("amount",result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount")).setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            String billCreateTime = result.getString("billCreateTime");
            // A bill creation time longer than ten characters is cut to its first ten, so
            // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd, and it replaces invoiceDate. Shorter or
            // empty values leave the invoice_date value in place.
            if (StringUtils.isNotEmpty(billCreateTime) && billCreateTime.length()>10) {
                billCreateTime = billCreateTime.substring(0,10);
                result.put("invoiceDate",billCreateTime);
            }

            result.put("totalAmountCn","");
            result.put("trip", ResManager.loadKDString("无", "OtherConvertService_0", "imc-rim-common", new Object[0]));
        }
    }
}
