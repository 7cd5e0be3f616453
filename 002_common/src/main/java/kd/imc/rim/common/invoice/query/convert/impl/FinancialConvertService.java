/*
 * Turns a recognition result map into the JSON fields of a fiscal e-bill, on top of what the
 * parent class fills. setDetailField first lets the parent fill result, then writes the header
 * keys. It then rebuilds the item and auxiliary lines from snake_case source maps into camelCase
 * string maps. Only when the resource is "4" does it also derive checkStatus, amount, taxAmount
 * and trip. Keys written here replace any the parent wrote under the same name.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;

import org.apache.commons.lang3.StringUtils;

import static kd.imc.rim.common.utils.DynamicObjectUtil.fieldToString;

/**
 * 财政电子票据
 *
 * Header fields, the item lines ("items") and the auxiliary accounting lines ("auxiliaryItems"),
 * under the keys FinancialSaveService reads. The auxiliary lines are stored on the header, so they
 * are given on the header here too.
 */
public class FinancialConvertService extends InvoiceConvertService {

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        // The parent call must come first: the later puts overwrite its keys, and the "4" branch
        // reads totalTaxAmount, which this method never writes.
        super.setDetailField(result, fileObject);
        result.put("invoiceName", fieldToString(fileObject.get("invoice_name")));
        result.put("invoiceCode", fieldToString(fileObject.get("invoice_code")));
        result.put("invoiceNo", fieldToString(fileObject.get("invoice_no")));
        result.put("checkCode", fieldToString(fileObject.get("check_code")));
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        // Unlike invoiceDate, the invoice time is converted with an explicit date-time pattern.
        result.put("invoiceTime", fieldToString(fileObject.get("invoice_time"), "yyyy-MM-dd HH:mm:ss"));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("invoicingPartyCode", fieldToString(fileObject.get("invoicing_party_code")));
        result.put("invoicingPartyName", fieldToString(fileObject.get("invoicing_party_name")));
        result.put("payerPartyType", fieldToString(fileObject.get("payer_party_type")));
        result.put("payerPartyCode", fieldToString(fileObject.get("payer_party_code")));
        result.put("payerPartyName", fieldToString(fileObject.get("payer_party_name")));
        result.put("bizCode", fieldToString(fileObject.get("biz_code")));
        result.put("remark", fieldToString(fileObject.get("remark")));
        result.put("payMode", fieldToString(fileObject.get("pay_mode")));
        result.put("checker", fieldToString(fileObject.get("checker")));
        result.put("handlingPerson", fieldToString(fileObject.get("handling_person")));
        result.put("relatedInvoiceCode", fieldToString(fileObject.get("related_invoice_code")));
        result.put("relatedInvoiceNo", fieldToString(fileObject.get("related_invoice_no")));

        // 项目明细
        List<Map<String, String>> items = new ArrayList<>(8);
        // The cast is unchecked: a value that is not a List fails here with ClassCastException,
        // and elements that are not maps fail inside the loop.
        List<Map<String, Object>> list = (List<Map<String, Object>>) fileObject.get("items");
        if (!CollectionUtils.isEmpty(list)) {
            for (Map<String, Object> map : list) {
                Map<String, String> item = new HashMap<>(8);
                item.put("itemCode", fieldToString(map.get("item_code")));
                item.put("itemName", fieldToString(map.get("item_name")));
                // Quantity and standard are passed a number pattern; amount and the text fields
                // are converted without one.
                item.put("itemQuantity", fieldToString(map.get("item_quantity"), "#0.##########"));
                item.put("itemUnit", fieldToString(map.get("item_unit")));
                item.put("itemStd", fieldToString(map.get("item_std"), "#0.##########"));
                item.put("itemAmount", fieldToString(map.get("item_amount")));
                item.put("itemRemark", fieldToString(map.get("item_remark")));
                items.add(item);
            }
        }
        // "items" is always put, as an empty list when the source has no lines; "auxiliaryItems"
        // below works the same way.
        result.put("items", items);

        // 辅助记账明细
        List<Map<String, String>> auxiliaryItems = new ArrayList<>(8);
        // The auxiliary lines come from the same top-level source map as the header, under their
        // own key.
        List<Map<String, Object>> auxList = (List<Map<String, Object>>) fileObject.get("auxiliaryItems");
        if (!CollectionUtils.isEmpty(auxList)) {
            for (Map<String, Object> map : auxList) {
                Map<String, String> item = new HashMap<>(12);
                item.put("auxItemRelatedCode", fieldToString(map.get("aux_item_related_code")));
                item.put("auxItemRelatedName", fieldToString(map.get("aux_item_related_name")));
                item.put("auxItemCode", fieldToString(map.get("aux_item_code")));
                item.put("auxItemName", fieldToString(map.get("aux_item_name")));
                // Here only the quantity is passed the number pattern; the other auxiliary values
                // are converted without one.
                item.put("auxItemQuantity", fieldToString(map.get("aux_item_quantity"), "#0.##########"));
                item.put("auxItemUnit", fieldToString(map.get("aux_item_unit")));
                item.put("auxItemStd", fieldToString(map.get("aux_item_std")));
                item.put("auxItemAmount", fieldToString(map.get("aux_item_amount")));
                item.put("auxItemRemark", fieldToString(map.get("aux_item_remark")));
                auxiliaryItems.add(item);
            }
        }
        result.put("auxiliaryItems", auxiliaryItems);

        // Only when getResource() returns "4" are these fields set; for any other resource they
        // stay as the steps above left them.
        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            // For example, totalAmount "106.00" and totalTaxAmount "6.00" give taxAmount "6.00"
            // and amount "100.00", and a difference of 100.005 rounds half up to "100.01". If
            // totalAmount is empty, amount is not touched. A non-numeric value in either field
            // makes getBigDecimal throw.
            if (StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // 不含税金额 = 合计金额 - 税额
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount"))
                            .setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                // With no tax figure, the whole total counts as the amount and the tax is "0":
                // totalAmount "50" gives amount "50" and taxAmount "0".
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", "0");
            }
            // The trip text is loaded from resources under FinancialConvertService_0, with "无" as
            // its default.
            result.put("trip", ResManager.loadKDString("无", "FinancialConvertService_0", "imc-rim-common"));
        }
    }
}
