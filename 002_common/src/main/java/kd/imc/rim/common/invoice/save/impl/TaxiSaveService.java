/*
 * Copies a taxi receipt from its JSON into a DynamicObject after the base InvoiceSaveService
 * fields. Only setInvoiceFieldValue is overridden, so the main-field step is the base one alone.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 出租车票保存服务
 *
 * Stored in rim_inv_taxi and found again by tenant, code and number (the base lookup).
 */
public class TaxiSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        dynamicObject.set("total_tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
        // 税额：优先taxAmount，为空时取totalTaxAmount
        if (StringUtils.isNotEmpty(invoiceJson.getString("taxAmount"))) {
            dynamicObject.set("tax_amount", invoiceJson.getBigDecimal("taxAmount"));
        } else {
            dynamicObject.set("tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
        }
        dynamicObject.set("license_number", invoiceJson.getString("licenseNumber"));
        dynamicObject.set("place", invoiceJson.getString("place"));
        // time_get_on, time_get_off and mileage stay as the JSON text with no parsing, while price
        // goes through fastjson's getBigDecimal.
        dynamicObject.set("time_get_on", invoiceJson.getString("timeGetOn"));
        dynamicObject.set("time_get_off", invoiceJson.getString("timeGetOff"));
        dynamicObject.set("price", invoiceJson.getBigDecimal("price"));
        dynamicObject.set("mileage", invoiceJson.getString("mileage"));
    }
}
