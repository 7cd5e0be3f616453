/*
 * Copies an overseas invoice's total, currency, due date, number, date, parties and order number
 * into the result after the superclass detail fill. The main fields are left entirely to the
 * superclass.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class OverSeaConverService extends InvoiceConvertService {

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        result.put("currencyName", DynamicObjectUtil.fieldToString(fileObject.get("currency_name")));
        result.put("dueDate", DynamicObjectUtil.fieldToString(fileObject.get("due_date")));
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        // currencyId is the only value here stored as a number. The column is converted to
        // BigDecimal and longValue drops any fractional part, so 12.9 becomes 12.
        result.put("currencyId", BigDecimalUtil.transDecimal((fileObject.get("currencyid"))).longValue());
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("buyer_name")));
        result.put("salerName", DynamicObjectUtil.fieldToString(fileObject.get("saler_name")));
        result.put("orderNo", DynamicObjectUtil.fieldToString(fileObject.get("order_no")));
    }
}
