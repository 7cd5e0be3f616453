/*
 * Maps an electronic invoice JSON onto its stored entity. setInvoiceFieldValue sets the header,
 * derives the type flag from the total amount and rebuilds the lines through setInvoiceItemsValue.
 * setMainFieldValue sets the main goods name and a remark cut to 400 characters. While building
 * lines, the code drops lines that ignoreGoodsName flags and, for electronic ordinary invoices,
 * tests each line to set the purchase_ticket flag. Goods codes on the stored lines are gathered
 * before those lines are cleared, so setGoodsCode can draw on them.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.utils.BigDecimalUtil;

public class ElectricSaveService extends InvoiceSaveService {

    /**
     * 设置单据字段值
     *
     * @param invoiceJson     发票对象
     * @param dynamicObject 动态对象
     */
    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The base class runs first, so the fields set below replace any value it wrote under the
        // same key.
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        //购方名称
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        //购方税号
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        //购买方账号(电票)
        dynamicObject.set("buyer_account", invoiceJson.getString("buyerAccount"));
        //购方地址电话(电票)
        dynamicObject.set("buyer_address_phone", invoiceJson.getString("buyerAddressPhone"));

        //金额
        if (StringUtils.isNotEmpty(invoiceJson.getString("invoiceAmount"))) {
            dynamicObject.set("invoice_amount", invoiceJson.getBigDecimal("invoiceAmount"));
        } else {
            // amount is the fallback when invoiceAmount is absent or empty; if amount is absent
            // too, null is stored.
            dynamicObject.set("invoice_amount", invoiceJson.getBigDecimal("amount"));
        }

        //开票日期
        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
        //发票号码
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        //发票状态
        dynamicObject.set("invoice_status", invoiceJson.getString("invoiceStatus"));
        //开票人
        dynamicObject.set("drawer", invoiceJson.getString("drawer"));
        //代开标识
        dynamicObject.set("proxy_mark", invoiceJson.getString("proxyMark"));
        //备注
        dynamicObject.set("remark", StringUtils.substring(invoiceJson.getString("remark"),0,400));
        //销方名称
        dynamicObject.set("saler_name", invoiceJson.getString("salerName"));
        //销方税号
        dynamicObject.set("saler_tax_no", invoiceJson.getString("salerTaxNo"));
        //开户行及账号(电票)
        dynamicObject.set("saler_account", invoiceJson.getString("salerAccount"));
        //销方地址电话
        dynamicObject.set("saler_address_phone", invoiceJson.getString("salerAddressPhone"));
        //金额合计
        dynamicObject.set("total_amount", invoiceJson.getString("totalAmount"));
        //税额合计
        if (StringUtils.isNotEmpty(invoiceJson.getString("totalTaxAmount"))) {
            dynamicObject.set("total_tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
        } else {
            // taxAmount is the fallback when totalTaxAmount is absent or empty.
            dynamicObject.set("total_tax_amount", invoiceJson.getBigDecimal("taxAmount"));
        }
        //发票类别 :0/1
        dynamicObject.set("type", invoiceJson.getString("type"));
        //发票类别 : 0正票，增值税电子专票 1 负票，红字信息表
        BigDecimal amount = dynamicObject.getBigDecimal("total_amount");
        // The type read from the JSON just above is always replaced here. A total_amount of zero
        // or more gives "0", and a negative or null one gives "1"; for example, -100.00 gives "1".
        // total_amount was stored from a string and is read back here as a BigDecimal.
        if(amount!=null && amount.compareTo(BigDecimal.ZERO)>=0){
            dynamicObject.set("type", "0");
        }else{
            dynamicObject.set("type", "1");
        }
        //设置明细
        setInvoiceItemsValue(invoiceJson, dynamicObject);

    }


    /**
     * 设置明细
     *
     * @param invoiceJson     发票对象
     * @param dynamicObject 动态对象
     */
    @Override
    public void setInvoiceItemsValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // purchaseTicket becomes true once any line passes the test below and then stays true; it
        // is written to the record only when an items array exists.
        boolean purchaseTicket = false;
        JSONArray items = invoiceJson.getJSONArray("items");
        // queryMap holds the invoice type together with the seller's tax number and name, placed
        // under the buyer_tax_no and buyer_name keys, for VerifyUtil.isPersonInvoice.
        Map<String, Object> queryMap = Maps.newHashMap();
        // This local invoiceType, read from the JSON, hides the inherited field of the same name
        // inside this method.
        Long invoiceType = invoiceJson.getLong("invoiceType");
        queryMap.put("invoice_type", invoiceType);
        queryMap.put("buyer_tax_no", invoiceJson.getString("salerTaxNo"));
        queryMap.put("buyer_name", invoiceJson.getString("salerName"));

        if (items != null) {
            DynamicObjectCollection collection = (DynamicObjectCollection) dynamicObject.get("items");
            // The map is built before clear(), because clear() empties the lines it reads the
            // codes from.
            Map<String, String> goodsCodeMap = getGoodsCodeMap(collection);
            collection.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject itemJson = items.getJSONObject(i);

                boolean ignoreGoodsName = ignoreGoodsName(itemJson.getString("goodsName"), getObject(itemJson, "num", BigDecimal.class), itemJson.getString("unit"), getObject(itemJson, "unitPrice", BigDecimal.class));
                // A flagged line is skipped only when there are at least two lines, so a lone line
                // is always kept.
                if (ignoreGoodsName && items.size() > 1) {
                    continue;
                }

                // Only index 0 sets main_goods_name here; if that line was skipped, no other line
                // sets it in this method.
                if (i == 0) {
                    dynamicObject.set("main_goods_name", itemJson.getString("goodsName"));
                }
                DynamicObject itemObject = collection.addNew();

                //金额
                itemObject.set("detail_amount", BigDecimalUtil.transDecimal(itemJson.get("detailAmount")));
                //折扣类型
                itemObject.set("discount_type", itemJson.getString("discountType"));
                //商品编码
                setGoodsCode(itemObject, goodsCodeMap, itemJson);
                // seq is the JSON index, so it keeps gaps where lines were skipped; for example,
                // skipping index 1 of three lines gives seq 0 and 2.
                itemObject.set("seq", i);
                //项目明细
                itemObject.set("goods_name", itemJson.getString("goodsName"));
                //项目数量
                itemObject.set("num", BigDecimalUtil.transDecimal(itemJson.get("num")));
                //优惠政策类型
                itemObject.set("preferential_policy", itemJson.getString("preferentialPolicy"));
                //规格型号
                itemObject.set("spec_model", itemJson.getString("specModel"));

                //税额
                try {
                    // A value that getBigDecimal cannot convert throws, and the exception is
                    // swallowed so the rest of the line is still saved. When taxAmount fails,
                    // tax_rate is not set either.
                    itemObject.set("tax_amount", itemJson.getBigDecimal("taxAmount"));
                    itemObject.set("tax_rate", itemJson.getBigDecimal("taxRate"));
                } catch (Exception e) {
                }

                //单位
                itemObject.set("unit", itemJson.getString("unit"));
                // 单价的长度超过11位时取前11位
                String unitPrice = itemJson.getString("unitPrice");
                if (StringUtils.isNotEmpty(unitPrice)) {
                    // Longer strings are cut to their first 11 characters before conversion; for
                    // example, "12.3456789012" (13 characters) becomes 12.34567890.
                    if (unitPrice.length() > 11) {
                        itemObject.set("unit_price", BigDecimalUtil.transDecimal(unitPrice.substring(0, 11)));
                    } else {
                        itemObject.set("unit_price", BigDecimalUtil.transDecimal(itemJson.get("unitPrice")));
                    }
                } else {
                    itemObject.set("unit_price", BigDecimalUtil.transDecimal(itemJson.get("unitPrice")));
                }
                itemObject.set("zerotaxrate_flag", itemJson.getString("zeroTaxRateFlag"));
                itemObject.set("version_no", itemJson.getString("versionNo"));
                //判断是否是购进发票：1.普票，2.零税率，3.商品编码是101开头，4.个人发票
                String goodsCode;
                boolean goodsCodeBoolean = true;
                // The purchase-ticket test runs only for electronic ordinary invoices. A line
                // qualifies when its tax rate converts to zero, its goods code is non-empty and
                // starts with "101", and isPersonInvoice returns true. The inversion at
                // personInvoice=!personInvoice and the !personInvoice test below cancel out.
                if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
                    goodsCode= itemObject.getString("goods_code");
                    if(StringUtils.isEmpty(goodsCode)) {
                        goodsCodeBoolean= true;
                    } else {
                        goodsCodeBoolean= !(goodsCode.startsWith("101"));
                    }
                    BigDecimal taxRate = BigDecimalUtil.transDecimal(itemJson.getString("taxRate"));
                    boolean taxNotZero = BigDecimal.ZERO.compareTo(taxRate) != 0;

                    //是否个人发票
                    boolean personInvoice = VerifyUtil.isPersonInvoice(queryMap);
                    personInvoice=!personInvoice;
                    if(!taxNotZero && !goodsCodeBoolean && !personInvoice) {
                        purchaseTicket = true;
                    }

                }

            }
            dynamicObject.set("purchase_ticket", purchaseTicket ? "1" : "0");
        }
    }

    @Override
    public void setMainFieldValue(JSONObject jsonObject, DynamicObject dynamicObject) {
        // After the base fields, main_goods_name is taken from the first JSON item, without the
        // skip test that setInvoiceItemsValue applies.
        super.setMainFieldValue(jsonObject, dynamicObject);
        //设置明细
        JSONArray items = jsonObject.getJSONArray("items");
        if (!CollectionUtils.isEmpty(items)) {
            JSONObject itemJson = items.getJSONObject(0);
            dynamicObject.set("main_goods_name", itemJson.getString("goodsName"));
        }
        //备注400字长度截位
        String remark = jsonObject.getString("remark");
        if (StringUtils.isNotEmpty(remark)) {
            // Remarks over 400 characters keep only their first 400; for example, a 450-character
            // remark loses its last 50.
            if (remark.length() > 400) {
                dynamicObject.set("remark", jsonObject.getString("remark").substring(0, 400));
            } else {
                dynamicObject.set("remark", jsonObject.getString("remark"));
            }
        } else {
            dynamicObject.set("remark", jsonObject.getString("remark"));
        }
    }
}
