/*
 * Copies a general machine-printed or toll invoice from the camel-case invoice JSON into entity
 * fields. setInvoiceFieldValue fills the code, number, date, amounts, parties, signers, place,
 * remark and the toll entrance, exit and time; setMainFieldValue adds remark to the record it is
 * given. Each override runs the base class first and then sets its own fields.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 通用机打发票（纸质、电子）及过路过桥费发票保存服务
 *
 * A plain header without items, stored in rim_inv_general and found again by tenant, code and
 * number (the base lookup).
 */
public class GeneralSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // Runs first, so any field the base also sets ends up with the value written below.
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        // The date and amounts are read through getObject with a target class; the text fields use
        // getString, so a missing key stores null.
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        // An empty totalTaxAmount falls back to taxAmount.
        if (StringUtils.isNotEmpty(invoiceJson.getString("totalTaxAmount"))) {
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "totalTaxAmount", BigDecimal.class));
        } else {
            // For example, a JSON with taxAmount 3.00 and no totalTaxAmount stores 3.00 as
            // total_tax_amount.
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "taxAmount", BigDecimal.class));
        }
        dynamicObject.set("check_code", invoiceJson.getString("checkCode"));
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        dynamicObject.set("drawer", invoiceJson.getString("drawer"));
        dynamicObject.set("payee", invoiceJson.getString("payee"));
        dynamicObject.set("reviewer", invoiceJson.getString("reviewer"));
        dynamicObject.set("place", invoiceJson.getString("place"));
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        // 入口、出口、通行时间（查询结果中通行时间的key为ftime）
        dynamicObject.set("entrance", invoiceJson.getString("entrance"));
        dynamicObject.set("exit", invoiceJson.getString("exit"));
        dynamicObject.set("time", getJSONValue(invoiceJson, String.class, "time", "ftime"));
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The base fields are set before remark, so the remark set here wins over any remark the
        // base wrote.
        super.setMainFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("remark", invoiceJson.getString("remark"));
    }
}
