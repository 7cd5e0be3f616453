/*
 * Maps a toll invoice JSON payload, header and line items, onto a platform DynamicObject after the
 * base InvoiceSaveService mapping. setInvoiceFieldValue copies the header fields, derives the type
 * code from the sign of the total, and then rebuilds the items entry through setInvoiceItemsValue.
 * setMainFieldValue fills the main record's goods name from the first item, and also its remark.
 * Item rows are replaced as a whole on each save, with goods codes gathered from the old rows
 * before they are cleared.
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

public class TollSaveService extends InvoiceSaveService {
    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        // 购方账号
        dynamicObject.set("buyer_account", invoiceJson.getString("buyerAccount"));
        // 购方电话地址
        dynamicObject.set("buyer_address_phone", invoiceJson.getString("buyerAddressPhone"));
        // 购方名称
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        // 购方税号
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        // 校验码
        dynamicObject.set("check_code", invoiceJson.getString("checkCode"));
        // 开票人
        dynamicObject.set("drawer", invoiceJson.getString("drawer"));
        // 有效日期
        dynamicObject.set("invalid_date", getObject(invoiceJson, "invalidDate", Date.class));
        // 发票金额
        if (StringUtils.isNotEmpty(invoiceJson.getString("invoiceAmount"))){
            // invoiceAmount is used when it is a non-empty string; when it is missing or empty the
            // amount key is read instead, e.g. a payload with amount 100 and no invoiceAmount
            // stores 100.
            dynamicObject.set("invoice_amount", getObject(invoiceJson, "invoiceAmount", BigDecimal.class));
        }else {
            dynamicObject.set("invoice_amount", getObject(invoiceJson, "amount", BigDecimal.class));
        }
        // 发票代码
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        // 开票日期
        dynamicObject.set("invoice_date", getObject(invoiceJson, "invoiceDate", Date.class));
        // 发票号码
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        // 发票状态
        dynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
        // 机器编号
        dynamicObject.set("machine_no", invoiceJson.getString("machineNo"));
        // 原发票代码
        dynamicObject.set("original_invoice_code", invoiceJson.getString("originalInvoiceCode"));
        // 原发票号码
        dynamicObject.set("original_invoice_no", invoiceJson.getString("originalInvoiceNo"));
        // 收款人
        dynamicObject.set("payee", invoiceJson.getString("payee"));
        // 代征标志
        dynamicObject.set("proxy_mark", invoiceJson.getString("proxyMark"));
        // 代征纳税人名称
        dynamicObject.set("proxy_saler_name", invoiceJson.getString("proxySalerName"));
        // 代征纳税人税号
        dynamicObject.set("proxy_saler_tax_no", invoiceJson.getString("proxySalerTaxNo"));
        // 备注
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        // 复核人
        dynamicObject.set("reviewer", invoiceJson.getString("reviewer"));
        // 销方账号
        dynamicObject.set("saler_account", invoiceJson.getString("salerAccount"));
        // 销方电话地址
        dynamicObject.set("saler_address_phone", invoiceJson.getString("salerAddressPhone"));
        // 销方名称
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        // 销方税号
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        // 合计金额
        dynamicObject.set("total_amount", getObject(invoiceJson, "totalAmount", BigDecimal.class));
        // 合计增值税额
        dynamicObject.set("total_tax_amount", getObject(invoiceJson, "totalTaxAmount", BigDecimal.class));
        // 发票类型
        dynamicObject.set("type", invoiceJson.getString("type"));
        // 按合计金额正负覆盖发票类型
        BigDecimal total = dynamicObject.getBigDecimal("total_amount");
        // The type read from JSON just above is always replaced here: a total of zero or more
        // gives 0, and a negative or missing total gives 1. For example -12.50 stores 1 and 0
        // stores 0. The total is read back from the object, so the test uses the value getObject
        // converted.
        if (total != null && total.compareTo(BigDecimal.ZERO) >= 0) {
            dynamicObject.set("type", "0");
        } else {
            dynamicObject.set("type", "1");
        }
        // Because items are rebuilt here, every header save also replaces the item rows whenever
        // the payload carries an items array.
        setInvoiceItemsValue(invoiceJson, dynamicObject);
    }

    /**
     * Without an items array the existing rows are left as they are; an empty array clears them
     * all.
     */
    @Override
    public void setInvoiceItemsValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        JSONArray items = invoiceJson.getJSONArray("items");
        if (items != null) {
            //主表明细
            DynamicObjectCollection collection = (DynamicObjectCollection) dynamicObject.get("items");
            //商品编码集合
            Map<String, String> nameMap = getGoodsCodeMap(collection);
            // The goods code map is built from the current rows first, since clear() removes the
            // rows it reads; setGoodsCode then receives the map for each new row.
            collection.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject itemJson = items.getJSONObject(i);
                boolean ignoreFlag = ignoreGoodsName(itemJson.getString("goodsName"), getObject(itemJson, "num", BigDecimal.class), itemJson.getString("unit"), getObject(itemJson, "unitPrice", BigDecimal.class));
                // Rows flagged by ignoreGoodsName are skipped, but a payload with a single item
                // always keeps it. With several items that are all flagged, the entry ends up
                // empty.
                if (!ignoreFlag || items.size() <= 1) {
                    // main_goods_name is written here only when the first item is kept; if that
                    // item is skipped, nothing in this loop writes it.
                    if (i == 0) {
                        //第1行的商品名称存到主表上
                        dynamicObject.set("main_goods_name", itemJson.getString("goodsName"));
                    }
                    // seq takes the JSON index rather than a count of kept rows, so skipping
                    // leaves gaps: items 0, 1 and 2 with item 1 ignored give seq 0 and 2.
                    DynamicObject itemObject = collection.addNew();
                    //不含税金额/金额
                    itemObject.set("detail_amount", getObject(itemJson, "detailAmount", BigDecimal.class));
                    //折扣性质
                    itemObject.set("discount_type", itemJson.getString("discountType"));
                    //商品编码/税收分类编码
                    setGoodsCode(itemObject,nameMap,itemJson);
                    //商品名称
                    itemObject.set("goods_name", itemJson.getString("goodsName"));
                    //依据序列下标设置行序号
                    itemObject.set("seq", i);
                    //数量
                    itemObject.set("num", getObject(itemJson, "num", BigDecimal.class));
                    //优惠政策
                    itemObject.set("preferential_policy", itemJson.getString("preferentialPolicy"));
                    //规格类型
                    itemObject.set("spec_model", itemJson.getString("specModel"));
                    //税额
                    itemObject.set("tax_amount", getObject(itemJson, "taxAmount", BigDecimal.class));
                    //税率
                    itemObject.set("tax_rate", getObject(itemJson, "taxRate", BigDecimal.class));
                    //单位
                    itemObject.set("unit", itemJson.getString("unit"));
                    //单价
                    itemObject.set("unit_price", getObject(itemJson, "unitPrice", BigDecimal.class));
                    //零税率标识
                    itemObject.set("zerotaxrate_flag", itemJson.getString("zeroTaxRateFlag"));
                    // 车牌号
                    itemObject.set("veh_plate", itemJson.getString("vehPlate"));

                    // The travel period and version fields are copied as given; getObject converts
                    // the two dates.
                    itemObject.set("start_date", getObject(itemJson, "startDate", Date.class));
                    itemObject.set("end_date", getObject(itemJson, "endDate", Date.class));
                    itemObject.set("version_no", itemJson.getString("versionNo"));
                }

            }
        }
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setMainFieldValue(invoiceJson, dynamicObject);
        JSONArray items = invoiceJson.getJSONArray("items");
        // Uses the first item whatever ignoreGoodsName would decide, and does nothing on a null or
        // empty array.
        if (!CollectionUtils.isEmpty(items)) {
            JSONObject itemJson = items.getJSONObject(0);
            dynamicObject.set("main_goods_name", itemJson.getString("goodsName"));
        }
        //备注
        dynamicObject.set("remark", invoiceJson.getString("remark"));
    }
}
