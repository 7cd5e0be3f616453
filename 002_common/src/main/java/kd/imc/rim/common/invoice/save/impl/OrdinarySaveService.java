/*
 * Maps a recognised ordinary VAT invoice from its JSON form onto the invoice entity.
 * setInvoiceFieldValue copies the header fields and derives the type flag from the sign of the
 * total amount. It then calls setInvoiceItemsValue, which rebuilds the item entries and sets the
 * purchase-ticket flag. setMainFieldValue fills the lighter main record with the first item's
 * goods name and the remark. Amount fields that can arrive under two JSON keys are read from the
 * preferred key, with a fallback to the other key when the preferred one is empty.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.utils.BigDecimalUtil;

/**
 * @Description 增值税普通发票保存服务，该类中的方法一般情况下为固定值，若不是请重写覆盖
 */
public class OrdinarySaveService extends InvoiceSaveService {

    private static Log logger = LogFactory.getLog(OrdinarySaveService.class);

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
        // invoiceAmount wins when it holds non-empty text; otherwise amount is used, so a payload
        // that carries only amount still fills invoice_amount.
        if (StringUtils.isNotEmpty(object.getString("invoiceAmount"))) {
        	dynamicObject.set("invoice_amount", getObject(object, "invoiceAmount", BigDecimal.class));
		}else {
			dynamicObject.set("invoice_amount", getObject(object, "amount", BigDecimal.class));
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
        // total_amount is stored from the JSON string and read back as a BigDecimal below to
        // decide the type.
        dynamicObject.set("total_amount", object.getString("totalAmount"));
        // Same fallback as invoice_amount: totalTaxAmount first, then taxAmount when it is empty.
        if (StringUtils.isNotEmpty(object.getString("totalTaxAmount"))) {
            dynamicObject.set("total_tax_amount", getObject(object, "totalTaxAmount", BigDecimal.class));
		}else {
			dynamicObject.set("total_tax_amount", getObject(object, "taxAmount", BigDecimal.class));
		}
        // Both branches below overwrite this value, so the stored type never comes from the
        // payload.
        dynamicObject.set("type", object.getString("type"));

        // A missing total is treated like a negative one: null gives "1", zero gives "0" and
        // "-12.50" gives "1".
        BigDecimal totalAmount = dynamicObject.getBigDecimal("total_amount");
        // 金额非负为0，否则为1
        if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) >= 0) {
            dynamicObject.set("type", "0");
        } else {
            dynamicObject.set("type", "1");
        }
        //子表数据设置
        setInvoiceItemsValue(object, dynamicObject);
    }

    /**
     * Rebuilds the items entry collection from the JSON items array and sets purchase_ticket; when
     * the payload has no items array, the existing entries and the flag are both left untouched.
     */
    @Override
    public void setInvoiceItemsValue(JSONObject object, DynamicObject detailBill) {
        boolean purchaseTicket = false;

        // Parameters handed to VerifyUtil.isPersonInvoice, filled from the invoice type and the
        // seller's tax number and name.
        Map<String, Object> otherParams = Maps.newHashMap();
        otherParams.put("invoice_type", object.getLong("invoiceType"));
        otherParams.put("buyer_tax_no", object.getString("salerTaxNo"));
        otherParams.put("buyer_name", object.getString("salerName"));

        JSONArray items = object.getJSONArray("items");
        if (items != null) {
            DynamicObjectCollection entrys = (DynamicObjectCollection) detailBill.get("items");
            // Read before clear() so that codes held on the old entries are still available to
            // setGoodsCode when the new rows are built.
            Map<String, String> goodsCodeMap = getGoodsCodeMap(entrys);
            entrys.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The first JSON item's goods name becomes main_goods_name even if that item is
                // skipped just below.
                if (i == 0) {
                    detailBill.set("main_goods_name", item.getString("goodsName"));
                }
                boolean ignoreGoods = ignoreGoodsName(item.getString("goodsName"), getObject(item, "num", BigDecimal.class), item.getString("unit"), getObject(item, "unitPrice", BigDecimal.class));
                // Rows matched by ignoreGoodsName are dropped only when there is more than one
                // item; a lone item is always kept, so this filter can never empty the collection.
                if (ignoreGoods && items.size() > 1) {
                    continue;
                }
                DynamicObject row = entrys.addNew();
                row.set("detail_amount", getObject(item, "detailAmount", BigDecimal.class));
                // seq keeps the JSON index, so skipped rows leave gaps: with three items and the
                // middle one skipped, the rows get seq 0 and 2.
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
                // The tax rate is parsed again from the raw text for the purchase-ticket test,
                // separately from the value stored on the row.
                BigDecimal taxRate = BigDecimalUtil.transDecimal(item.getString("taxRate"));
                String goodsCode = item.getString("goodsCode");
                boolean codeOk;
                // An empty goods code counts as not starting with 101, so such a row can never
                // mark the invoice.
                if (StringUtils.isEmpty(goodsCode)) {
                    codeOk = true;
                } else {
                    codeOk = !goodsCode.startsWith("101");
                }
                // isOk is false only for a zero rate, and isOther is false only when the
                // parameters are judged a personal invoice, so all three conditions must fail
                // together.
                boolean isOk = BigDecimal.ZERO.compareTo(taxRate) != 0;
                boolean isOther = !VerifyUtil.isPersonInvoice(otherParams);
                // 零税率、商品编码以101开头且为个人发票时标记为收购票
                if (!isOk && !codeOk && !isOther) {
                    // Once any kept row qualifies, the flag stays set for the rest of the loop;
                    // skipped rows never reach this test.
                    purchaseTicket = true;
                }
            }
            // Stored as the string "1" or "0", and only when an items array was present.
            detailBill.set("purchase_ticket", purchaseTicket ? "1" : "0");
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
