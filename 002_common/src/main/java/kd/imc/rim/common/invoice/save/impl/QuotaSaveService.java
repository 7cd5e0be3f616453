package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 定额发票保存服务
 *
 * Stored in rim_inv_quota and found again by tenant, code and number (the base lookup). A quota
 * invoice usually has no issue date; one given in the JSON is kept.
 */
public class QuotaSaveService extends InvoiceSaveService {

    /**
     * Only code, number, date, total, seller, remark and place are copied. No tax amount, check
     * code or buyer is set for this type.
     */
    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        dynamicObject.set("place", invoiceJson.getString("place"));
    }

    /**
     * As with the other types, the remark also goes on the main object.
     */
    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setMainFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("remark", invoiceJson.getString("remark"));
    }
}
