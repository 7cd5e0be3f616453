/*
 * Maps a recognised special VAT invoice from JSON onto the invoice entity along the same lines as
 * the ordinary invoice service, but without the purchase-ticket check. setInvoiceFieldValue copies
 * the header fields and derives the type flag from the sign of the total amount. It then rebuilds
 * the item entries through setInvoiceItemsValue. setMainFieldValue fills the main record with the
 * first item's goods name and the remark. Amounts that can arrive under two keys fall back to the
 * second key when the first is empty.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * @Description 增值税专用发票保存服务，该类中的方法一般情况下为固定值，若不是请重写覆盖
 */
public class SpecialSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject object, DynamicObject dynamicObject) {
    	super.setInvoiceFieldValue(object, dynamicObject);
        dynamicObject.set("buyer_account", object.getString("buyerAccount"));
        dynamicObject.set("buyer_address_phone", object.getString("buyerAddressPhone"));
        dynamicObject.set("buyer_name", object.getString("buyerName"));
        dynamicObject.set("buyer_tax_no", object.getString("buyerTaxNo"));
        dynamicObject.set("check_code", object.getString("checkCode"));
        dynamicObject.set("drawer", object.getString("drawer"));
        dynamicObject.set("invalid_date", getObject(object, "invalidDate", Date.class));
        // invoiceAmount wins when it holds non-empty text; otherwise the value comes from
        // invoiceMoney.
        if (StringUtils.isNotEmpty(object.getString("invoiceAmount"))) {
        	dynamicObject.set("invoice_amount", getObject(object, "invoiceAmount", BigDecimal.class));
		}else {
			dynamicObject.set("invoice_amount", getObject(object, "invoiceMoney", BigDecimal.class));
		}
        dynamicObject.set("invoice_code", object.getString("invoiceCode"));
        dynamicObject.set("invoice_date", getObject(object, "invoiceDate", Date.class));
        dynamicObject.set("invoice_no", object.getString("invoiceNo"));
        dynamicObject.set("invoice_status", object.getString("invoiceStatus"));
        dynamicObject.set("machine_no", object.getString("machineNo"));
        dynamicObject.set("original_invoice_code", object.getString("originalInvoiceCode"));
        dynamicObject.set("original_invoice_no", object.getString("originalInvoiceNo"));
        dynamicObject.set("payee", object.getString("payee"));
        dynamicObject.set("proxy_mark", object.getString("proxyMark"));
        dynamicObject.set("proxy_saler_name", object.getString("proxySalerName"));
        dynamicObject.set("proxy_saler_tax_no", object.getString("proxySalerTaxNo"));
        dynamicObject.set("remark", object.getString("remark"));
        dynamicObject.set("reviewer", object.getString("reviewer"));
        dynamicObject.set("saler_account", object.getString("salerAccount"));
        dynamicObject.set("saler_address_phone", object.getString("salerAddressPhone"));
        dynamicObject.set("saler_name", object.getString("salerName"));
        dynamicObject.set("saler_tax_no", object.getString("salerTaxNo"));
        // Stored from the JSON string and read back as a BigDecimal below to set the type.
        dynamicObject.set("total_amount", object.getString("totalAmount"));
        // totalTaxAmount is preferred, with a fallback to taxAmount; both are read with
        // getBigDecimal rather than getObject.
        if (StringUtils.isNotEmpty(object.getString("totalTaxAmount"))) {
        	dynamicObject.set("total_tax_amount", object.getBigDecimal("totalTaxAmount"));
		}else {
			dynamicObject.set("total_tax_amount", object.getBigDecimal("taxAmount"));
		}
        // Both branches below overwrite this value, so the payload's type is never kept.
        dynamicObject.set("type", object.getString("type"));
        // A null total yields "1", zero yields "0" and "-8.00" yields "1".
        BigDecimal totalAmount = dynamicObject.getBigDecimal("total_amount");
        // 金额非负为0，否则为1
        if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) >= 0) {
            dynamicObject.set("type", "0");
        } else {
            dynamicObject.set("type", "1");
        }
        // 子表数据设置
        setInvoiceItemsValue(object, dynamicObject);
    }

    /**
     * When items is null the existing entries are left as they are; otherwise they are replaced by
     * the rows built from the JSON.
     */
    @Override
    public void setInvoiceItemsValue(JSONObject object, DynamicObject detailBill) {

        JSONArray items = object.getJSONArray("items");
        if (items != null) {
            DynamicObjectCollection entrys = (DynamicObjectCollection) detailBill.get("items");
            // Captured before clear() so that setGoodsCode can still use codes taken from the old
            // entries.
            Map<String, String> goodsCodeMap = getGoodsCodeMap(entrys);
            entrys.clear();
            for (int i = 0; i < items.size(); i++) {
                DynamicObject row ;
                JSONObject item = items.getJSONObject(i);
                boolean ignoreGoods = ignoreGoodsName(item.getString("goodsName"), getObject(item, "num", BigDecimal.class), item.getString("unit"), getObject(item, "unitPrice", BigDecimal.class));
                // Filtered rows are dropped only when there are several items; a single item is
                // always kept.
                if (ignoreGoods && items.size() > 1) {
                    continue;
                }
                // This check comes after the skip, so when the first item is filtered out,
                // main_goods_name is not set by this loop.
                if (i == 0) {
                    detailBill.set("main_goods_name", item.getString("goodsName"));
                }
                row = entrys.addNew();
                row.set("detail_amount", getObject(item, "detailAmount", BigDecimal.class));
                // seq is the JSON index, so dropped rows leave gaps, for example seq 0 and 2 when
                // item 1 of three is dropped.
                row.set("seq", i);
                row.set("discount_type", item.getString("discountType"));
                setGoodsCode(row, goodsCodeMap, item);
                row.set("goods_name", item.getString("goodsName"));
                row.set("num", getObject(item, "num", BigDecimal.class));
                row.set("preferential_policy", item.getString("preferentialPolicy"));
                row.set("spec_model", item.getString("specModel"));
                row.set("tax_amount", getObject(item, "taxAmount", BigDecimal.class));
                row.set("tax_rate", getObject(item, "taxRate", BigDecimal.class));
                row.set("unit", item.getString("unit"));
                row.set("unit_price", getObject(item, "unitPrice", BigDecimal.class));
                row.set("zerotaxrate_flag", item.getString("zeroTaxRateFlag"));
                row.set("version_no", item.getString("versionNo"));
            }
        }
    }

    @Override
    public void setMainFieldValue(JSONObject object, DynamicObject dynamicObject) {
    	super.setMainFieldValue(object, dynamicObject);
        JSONArray items = object.getJSONArray("items");
        // A missing or empty items array leaves main_goods_name unchanged here.
        if (!CollectionUtils.isEmpty(items)) {
            JSONObject item = items.getJSONObject(0);
            dynamicObject.set("main_goods_name", item.getString("goodsName"));
        }
        dynamicObject.set("remark", object.getString("remark"));
    }
}
