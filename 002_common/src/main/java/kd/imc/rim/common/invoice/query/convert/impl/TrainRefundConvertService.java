/*
 * Builds the JSON fields of a train refund voucher after the parent class fills result: the date,
 * voucher number, total and title. Only for resource "4" does it then add checkStatus and the
 * derived amount, tax and trip.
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
 * 火车票退票凭证
 *
 * The voucher number is given both as "number" (the key TrainRefundSaveService reads) and as
 * "invoiceNo".
 */
public class TrainRefundConvertService extends InvoiceConvertService {

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        // One conversion feeds both keys, so "number" and "invoiceNo" always hold the same value.
        String number = fieldToString(fileObject.get("number"));
        result.put("number", number);
        result.put("invoiceNo", number);
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("voucherTitle", fieldToString(fileObject.get("voucher_title")));
        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            // This is the same derivation as for fiscal bills: a total of 53.00 with tax 3.00
            // gives amount 50.00. With no tax figure, the amount equals the total and taxAmount is
            // "0".
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // 不含税金额 = 合计金额 - 税额
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount"))
                            .setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", "0");
            }
            // The trip text is loaded from resources under TrainRefundConvertService_0, with "无"
            // as its default.
            result.put("trip", ResManager.loadKDString("无", "TrainRefundConvertService_0", "imc-rim-common"));
        }
    }
}
