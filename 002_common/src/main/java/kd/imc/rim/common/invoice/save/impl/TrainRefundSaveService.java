/*
 * Maps a railway refund voucher JSON payload onto a platform DynamicObject after the base
 * InvoiceSaveService mapping. The voucher's number field drives everything. It selects the record
 * per tenant, is copied to the main record's invoice_no, and forms both the lock key and the bill
 * number.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.TenantUtils;

public class TrainRefundSaveService extends InvoiceSaveService {
    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        // Only these four fields are specific to this type; everything else comes from the base
        // mapping.
        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
        dynamicObject.set("number", invoiceJson.getString("number"));
        dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));
        dynamicObject.set("voucher_title", invoiceJson.getString("voucherTitle"));
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setMainFieldValue(invoiceJson, dynamicObject);
        // 票据号码
        dynamicObject.set("invoice_no", invoiceJson.getString("number"));
    }

    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        // 构造条件
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        // A record that matches tenant and number is loaded and refilled; otherwise a new object
        // gets tenant_no and a serial number.
        QFilter invoiceCodeFilter = new QFilter("number", "=", invoiceJson.getString("number"));
        DynamicObject idObject = QueryServiceHelper.queryOne(entityId, "id",
            new QFilter[] {tenantFilter, invoiceCodeFilter});
        DynamicObject invoiceDynamicObject = null;
        if (null == idObject) {
            // 根据名称，创建动态实体类型
            invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
            // 增加租户id
            invoiceDynamicObject.set("tenant_no", tenantNo);
            // 添加流水号
            setSerialNo(invoiceJson, invoiceDynamicObject);
        } else {
            invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), entityId);
        }
        return invoiceDynamicObject;
    }

    /**
     * String concatenation turns a missing number into the text null, so all such payloads share
     * one key per invoice type.
     */
    @Override
    public String getLockKey(JSONObject invoiceJson) {
        // 发票类型+票据号码
        return invoiceType + invoiceJson.getString("number");
    }

    @Override
    public String getBillNo(JSONObject invoiceJson) {

        // Returns null when the payload has no number.
        return invoiceJson.getString("number");
    }
}
