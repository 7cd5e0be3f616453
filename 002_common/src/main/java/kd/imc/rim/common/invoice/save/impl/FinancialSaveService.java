/*
 * Maps a financial bill JSON onto its stored entity. setInvoiceFieldValue fills the header and
 * then, through setInvoiceItemsValue, rebuilds the project lines and the auxiliary accounting
 * entries, which are kept on the header. setMainFieldValue fills code, number and date.
 * getInvoiceDynamicObject finds or creates the record. A record is identified by tenant, invoice
 * code and invoice number together, so saving a bill again reloads and refills the same record.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.TenantUtils;

public class FinancialSaveService extends InvoiceSaveService {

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
        // 发票名称
        dynamicObject.set("invoice_name", invoiceJson.getString("invoiceName"));
        //发票代码
        dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
        //发票号码
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
        //校验码
        dynamicObject.set("check_code", invoiceJson.getString("checkCode"));
        //开票日期
        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
        //开票时间
        dynamicObject.set("invoice_time", invoiceJson.getDate("invoiceTime"));
        //含税总金额
        dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));
        //开票方编码
        dynamicObject.set("invoicing_party_code", invoiceJson.getString("invoicingPartyCode"));
        //开票方名称
        dynamicObject.set("invoicing_party_name", invoiceJson.getString("invoicingPartyName"));
        //付款方类型
        dynamicObject.set("payer_party_type", invoiceJson.getString("payerPartyType"));
        //业务编号
        dynamicObject.set("biz_code", invoiceJson.getString("bizCode"));
        //备注
        dynamicObject.set("remark", invoiceJson.getString("remark"));
        //付款方编号
        dynamicObject.set("payer_party_code", invoiceJson.getString("payerPartyCode"));
        //付款方名称
        dynamicObject.set("payer_party_name", invoiceJson.getString("payerPartyName"));
        //付款方式
        dynamicObject.set("pay_mode", invoiceJson.getString("payMode"));
        //复核人
        dynamicObject.set("checker", subString(invoiceJson.getString("checker"), 20));
        //经办人
        dynamicObject.set("handling_person", invoiceJson.getString("handlingPerson"));
        //相关单据代码
        dynamicObject.set("related_invoice_code", invoiceJson.getString("relatedInvoiceCode"));
        //相关单据号
        dynamicObject.set("related_invoice_no", invoiceJson.getString("relatedInvoiceNo"));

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

        // When the JSON has no items array, both the stored lines and the stored auxiliary entries
        // are left untouched.
        JSONArray items = invoiceJson.getJSONArray("items");
        if (items != null) {
            DynamicObjectCollection collection = (DynamicObjectCollection) dynamicObject.get("items");
            // Clearing before adding replaces the stored lines, so saving the same bill again does
            // not double them.
            collection.clear();
            // auxiliaryCleared carries the one-time clear of the header auxiliary collection
            // across all lines of this call.
            boolean auxiliaryCleared = false;
            for (int i = 0; i < items.size(); i++) {
                JSONObject itemJson = items.getJSONObject(i);
                DynamicObject itemObject = collection.addNew();
                //项目编码
                itemObject.set("item_code", itemJson.getString("itemCode"));
                //项目名称
                itemObject.set("item_name", itemJson.getString("itemName"));
                //项目数量
                itemObject.set("item_quantity", BigDecimalUtil.transDecimal(itemJson.getString("itemQuantity")));
                //项目单位
                itemObject.set("item_unit", itemJson.getString("itemUnit"));
                //项目单价
                itemObject.set("item_std", BigDecimalUtil.transDecimal(itemJson.getString("itemStd")));
                //项目金额
                itemObject.set("item_amount", BigDecimalUtil.transDecimal(itemJson.getString("itemAmount")));
                //备注
                itemObject.set("item_remark", itemJson.getString("itemRemark"));


                //辅助记账明细
                JSONArray auxiliaryItems = itemJson.getJSONArray("auxiliaryItems");
                // The auxiliary collection belongs to the header, not the line, and is cleared once,
                // on the first line that carries auxiliary items, so the entries of all lines
                // remain.
                if(auxiliaryItems != null && auxiliaryItems.size() > 0) {
                    // If no line carries auxiliary items, this collection is never reached and its
                    // stored entries remain as they were.
                    DynamicObjectCollection auxiliaryCollection = (DynamicObjectCollection) dynamicObject.get("auxiliaryItems");
                    if (!auxiliaryCleared) {
                        auxiliaryCollection.clear();
                        auxiliaryCleared = true;
                    }
                    for (int j = 0; j < auxiliaryItems.size(); j++) {
                        JSONObject auxiliaryJson = auxiliaryItems.getJSONObject(j);
                        // Entries from every line go into the one header collection, in line order
                        // and then entry order, with no field set here tying an entry to its line.
                        DynamicObject auxiliaryObject = auxiliaryCollection.addNew();
                        //辅助记账关联编码
                        auxiliaryObject.set("aux_item_related_code", auxiliaryJson.getString("auxItemRelatedCode"));
                        //辅助记账关联名称
                        auxiliaryObject.set("aux_item_related_name", auxiliaryJson.getString("auxItemRelatedName"));
                        //辅助记账项目编码
                        auxiliaryObject.set("aux_item_code", auxiliaryJson.getString("auxItemCode"));
                        //辅助记账项目名称
                        auxiliaryObject.set("aux_item_name", auxiliaryJson.getString("auxItemName"));
                        //辅助记账项目数量
                        auxiliaryObject.set("aux_item_quantity", BigDecimalUtil.transDecimal(auxiliaryJson.getString("auxItemQuantity")));
                        //辅助记账项目单位
                        auxiliaryObject.set("aux_item_unit", auxiliaryJson.getString("auxItemUnit"));
                        //辅助记账项目单价
                        auxiliaryObject.set("aux_item_std", auxiliaryJson.getString("auxItemStd"));
                        //辅助记账项目金额
                        auxiliaryObject.set("aux_item_amount", BigDecimalUtil.transDecimal(auxiliaryJson.getString("auxItemAmount")));
                        //辅助记账项目备注
                        auxiliaryObject.set("aux_item_remark", auxiliaryJson.getString("auxItemRemark"));
                    }
                }

            }
        }
    }

    /**
     * After the base class this sets only code, number and date; setInvoiceFieldValue writes the
     * same three fields from the same keys.
     */
    @Override
    public void setMainFieldValue(JSONObject jsonObject, DynamicObject dynamicObject) {
        super.setMainFieldValue(jsonObject, dynamicObject);

        //发票代码
        dynamicObject.set("invoice_code", jsonObject.getString("invoiceCode"));
        //发票号码
        dynamicObject.set("invoice_no", jsonObject.getString("invoiceNo"));

        //开票日期
        dynamicObject.set("invoice_date", jsonObject.getDate("invoiceDate"));

    }


    /**
     * Looks up this tenant's record with the same invoice code and number and loads it in full, or
     * builds a new one when none exists; either way the returned object is what the setters then
     * fill.
     */
    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        // 动态对象名称
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantNoFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceJson.getString("invoiceCode"));
        QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceJson.getString("invoiceNo"));

        // All three filters must match, so a bill with the same number but a different code, or
        // another tenant's bill, leads to a new record.
        DynamicObject invoiceIdObject = QueryServiceHelper.queryOne(entityId, "id", new QFilter[]{tenantNoFilter, invoiceCodeFilter, invoiceNoFilter});
        DynamicObject invoiceDynamicObject = null;
        if (null == invoiceIdObject) {
            // A new record is given the current tenant number and a serial number; a loaded record
            // keeps the ones it already has.
            invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
            invoiceDynamicObject.set("tenant_no", tenantNo);
            setSerialNo(invoiceJson, invoiceDynamicObject);
        } else {
            invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(invoiceIdObject.get("id"), entityId);
        }
        return invoiceDynamicObject;
    }

}
