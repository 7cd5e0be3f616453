/*
 * Copies a used-car sales invoice from its JSON into a DynamicObject after the base
 * InvoiceSaveService fields, grouped as buyer, seller, vehicle, auction unit and market data. For
 * both parties an empty tax number is replaced by that party's ID number, so the tax number field
 * can still be filled. setMainFieldValue adds only remark to the base main fields.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 二手车销售统一发票保存服务
 *
 * Serves USEDCAR_INVOICE (the class name is the one InvoiceSaveService.newInstance uses). Keys
 * are the UsedCarInvoice field names; stored in rim_inv_usedcar and found again by tenant, code
 * and number (the base lookup).
 */
public class UserCarSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // This call runs first so that the fields set below take precedence over any the base
        // wrote.
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        dynamicObject.set("check_code", invoiceJson.getString("checkCode"));
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        // 买方（税号为空时使用证件号）
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        dynamicObject.set("buyer_id_no", invoiceJson.getString("buyerIdNo"));
        String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
        // Empty means null or "". For example, buyerTaxNo "" and buyerIdNo ID1 store ID1 in both
        // buyer_id_no and buyer_tax_no. The buyer side reads only the key buyerIdNo, unlike the
        // seller's two spellings below.
        dynamicObject.set("buyer_tax_no", StringUtils.isEmpty(buyerTaxNo) ? invoiceJson.getString("buyerIdNo") : buyerTaxNo);
        dynamicObject.set("buyer_address", invoiceJson.getString("buyerAddress"));
        dynamicObject.set("buyer_phone_number", invoiceJson.getString("buyerPhoneNumber"));
        // 卖方（税号为空时使用证件号）
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        // The base getJSONValue looks at both salerIdNo and salerIdNO, which differ only in case.
        // The value found is reused for saler_tax_no below, so both fields come from one lookup.
        String salerIdNo = getJSONValue(invoiceJson, String.class, "salerIdNo", "salerIdNO");
        dynamicObject.set("saler_id_no", salerIdNo);
        String salerTaxNo = invoiceJson.getString("salerTaxNo");
        // An empty salerTaxNo takes salerIdNo. When both are empty, saler_tax_no gets the ID value
        // as returned, empty or null.
        dynamicObject.set("saler_tax_no", StringUtils.isEmpty(salerTaxNo) ? salerIdNo : salerTaxNo);
        dynamicObject.set("saler_address", invoiceJson.getString("salerAddress"));
        dynamicObject.set("saler_phone_number", invoiceJson.getString("salerPhoneNumber"));
        // 车辆信息
        dynamicObject.set("license_plate_number", invoiceJson.getString("licensePlateNumber"));
        dynamicObject.set("registration_number", invoiceJson.getString("registrationNumber"));
        dynamicObject.set("vehicle_type", invoiceJson.getString("vehicleType"));
        dynamicObject.set("vehicle_identification_no", invoiceJson.getString("vehicleIdentificationNo"));
        dynamicObject.set("band_model", invoiceJson.getString("bandModel"));
        dynamicObject.set("vehicle_management_name", invoiceJson.getString("vehicleManagementName"));
        // 经营、拍卖单位
        dynamicObject.set("auction_name", invoiceJson.getString("auctionName"));
        dynamicObject.set("auction_phone_number", invoiceJson.getString("auctionPhoneNumber"));
        dynamicObject.set("auction_address", invoiceJson.getString("auctionAddress"));
        dynamicObject.set("auction_taxpayer_id", invoiceJson.getString("auctionTaxpayerId"));
        // Keys and fields such as auctionBankAccout and auction_bank_accout must stay spelled as
        // they are. A renamed JSON key silently stores null, since getString returns null for an
        // absent key.
        dynamicObject.set("auction_bank_accout", invoiceJson.getString("auctionBankAccout"));
        // 二手车市场
        dynamicObject.set("market_name", invoiceJson.getString("marketName"));
        dynamicObject.set("market_phone_number", invoiceJson.getString("marketPhoneNumber"));
        dynamicObject.set("market_address", invoiceJson.getString("marketAddress"));
        dynamicObject.set("market_taxpayer_id", invoiceJson.getString("marketTaxpayerId"));
        dynamicObject.set("market_bank_accout", invoiceJson.getString("marketBankAccout"));
        // 状态及其他
        dynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
        dynamicObject.set("issuing_office", invoiceJson.getString("issuingOffice"));
        dynamicObject.set("machine_no", invoiceJson.getString("machineNo"));
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        dynamicObject.set("drawer", invoiceJson.getString("drawer"));
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The same remark is also set in setInvoiceFieldValue.
        super.setMainFieldValue(invoiceJson, dynamicObject);
        dynamicObject.set("remark", invoiceJson.getString("remark"));
    }
}
