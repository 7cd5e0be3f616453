/*
 * Copies a motor-vehicle sales invoice from its JSON into a DynamicObject, on top of the fields
 * the base InvoiceSaveService fills. setInvoiceFieldValue and setMainFieldValue each call the base
 * version first and then set their own fields, so a set here wins over any same field the base
 * wrote. Most values are copied as text. Dates and most amounts go through the base getObject
 * conversion. Two amounts fall back to another key when the first is empty.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 机动车销售统一发票保存服务
 *
 * A checked, deductible type without item lines, stored in rim_inv_motor and found again by
 * tenant, code and number (the base lookup). The deduction fields are set by the base class.
 */
public class MotorSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // This call must stay first, because the sets below must overwrite anything the base wrote
        // to the same field and not the other way round.
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        dynamicObject.set("check_code", invoiceJson.getString("checkCode"));
        // An empty invoiceAmount falls back to invoiceMoney.
        if (StringUtils.isNotEmpty(invoiceJson.getString("invoiceAmount"))) {
            dynamicObject.set("invoice_amount", getObject(invoiceJson, "invoiceAmount", BigDecimal.class));
        } else {
            dynamicObject.set("invoice_amount", getObject(invoiceJson, "invoiceMoney", BigDecimal.class));
        }
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        // An empty totalTaxAmount falls back to taxAmount.
        if (StringUtils.isNotEmpty(invoiceJson.getString("totalTaxAmount"))) {
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "totalTaxAmount", BigDecimal.class));
        } else {
            dynamicObject.set("total_tax_amount", getObject(invoiceJson, "taxAmount", BigDecimal.class));
        }
        // 销货单位
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        dynamicObject.set("saler_address", invoiceJson.getString("salerAddress"));
        dynamicObject.set("saler_account", invoiceJson.getString("salerAccount"));
        dynamicObject.set("saler_bank_name", invoiceJson.getString("salerBankName"));
        dynamicObject.set("saler_phone", invoiceJson.getString("salerPhone"));
        // 购买方
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        // buyer_cardno comes from the base getJSONValue over the two keys buyerCardno and
        // buyerIdNo. That helper decides which of the two keys supplies the value.
        dynamicObject.set("buyer_cardno", getJSONValue(invoiceJson, String.class, "buyerCardno", "buyerIdNo"));
        // The tax rate is read by fastjson's getBigDecimal directly, not through getObject like
        // the other amounts.
        dynamicObject.set("tax_rate", invoiceJson.getBigDecimal("taxRate"));
        // 车辆信息
        dynamicObject.set("brand_model", invoiceJson.getString("brandModel"));
        dynamicObject.set("certificate_num", invoiceJson.getString("certificateNum"));
        dynamicObject.set("commodity_inspection_num", invoiceJson.getString("commodityInspectionNum"));
        dynamicObject.set("engine_num", invoiceJson.getString("engineNum"));
        dynamicObject.set("import_certificate", invoiceJson.getString("importCertificate"));
        // limite_people and total_ton are kept as the JSON text with no numeric conversion. Keys
        // such as limitePeople are used exactly as spelled, so a missing key stores null.
        dynamicObject.set("limite_people", invoiceJson.getString("limitePeople"));
        dynamicObject.set("machine_no", invoiceJson.getString("machineNo"));
        dynamicObject.set("over_tax_code", invoiceJson.getString("overTaxCode"));
        dynamicObject.set("producing_area", invoiceJson.getString("producingArea"));
        dynamicObject.set("tax_authority_code", invoiceJson.getString("taxAuthorityCode"));
        dynamicObject.set("tax_authority_name", invoiceJson.getString("taxAuthorityName"));
        dynamicObject.set("total_ton", invoiceJson.getString("totalTon"));
        dynamicObject.set("vehicle_identification_code", invoiceJson.getString("vehicleIdentificationCode"));
        dynamicObject.set("vehicle_type", invoiceJson.getString("vehicleType"));
        // 状态及其他
        dynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
        dynamicObject.set("invalid_date", getObject(invoiceJson, "invalidDate", Date.class));
        dynamicObject.set("original_invoice_code", invoiceJson.getString("originalInvoiceCode"));
        dynamicObject.set("original_invoice_no", invoiceJson.getString("originalInvoiceNo"));
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        dynamicObject.set("proxy_mark", invoiceJson.getString("proxyMark"));
        dynamicObject.set("drawer", invoiceJson.getString("drawer"));
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // Adds only remark to what the base setMainFieldValue writes. The same remark is also set
        // in setInvoiceFieldValue.
        super.setMainFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("remark", invoiceJson.getString("remark"));
    }
}
