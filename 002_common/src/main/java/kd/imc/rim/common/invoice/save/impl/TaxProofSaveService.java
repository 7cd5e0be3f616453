/*
 * Maps a tax payment proof JSON payload onto a platform DynamicObject, on top of the mapping done
 * by InvoiceSaveService. getInvoiceDynamicObject picks the record to fill by tenant, proof number
 * and buyer tax number. It loads an existing record, or creates a new one with tenant and serial
 * number set. The two set methods then copy fields onto it. The proof number also serves as the
 * main record's invoice_no, the bill number and part of the lock key.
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

public class TaxProofSaveService extends InvoiceSaveService {

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The base mapping runs first, so for any field that both write, the value set below is
        // the one kept.
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        // 购方名称
        dynamicObject.set("buyer_name", invoiceJson.getString("buyerName"));
        // 购方纳税人识别号
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("buyerTaxNo"));
        // 开具日期
        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
        // 主管税务机关名称
        dynamicObject.set("tax_authority_name", invoiceJson.getString("taxAuthorityName"));
        // 完税凭证号码
        dynamicObject.set("tax_paid_proof_no", invoiceJson.getString("taxPaidProofNo"));
        // 税款金额合计
        dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));
    }

    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The main record's invoice_no holds the proof number, the same value getBillNo returns.
        super.setMainFieldValue(invoiceJson,dynamicObject);
        // 完税凭证号码
        dynamicObject.set("invoice_no", invoiceJson.getString("taxPaidProofNo"));
    }

    @Override // 通过invoiceJson，从联合创建的实体类型，获取数据对象(如果有就load; 否则，新建，并且增加序列号)
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        // 构造条件
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter invoiceCodeFilter = new QFilter("tax_paid_proof_no", "=", invoiceJson.getString("taxPaidProofNo"));
        QFilter buyerTaxNoFilter = new QFilter("buyer_tax_no", "=", invoiceJson.getString("buyerTaxNo"));
        // All three filters must match, so a record with the same proof number but a different
        // buyer tax number is not found and a new object is created.
        DynamicObject idObject = QueryServiceHelper.queryOne(entityId, "id",
                new QFilter[]{tenantFilter, invoiceCodeFilter, buyerTaxNoFilter});
        DynamicObject invoiceDynamicObject = null;
        if (null == idObject) {
            // 根据名称，创建动态实体类型
            invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
            // 增加租户id
            invoiceDynamicObject.set("tenant_no", tenantNo);
            // 添加流水号
            setSerialNo(invoiceJson, invoiceDynamicObject);
        } else {
            // Only an existing record is loaded; it keeps its stored tenant and serial number,
            // which are set just for new objects.
            invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), entityId);
        }
        return invoiceDynamicObject;
    }

    @Override // 发票类型+购方税号+完税凭证号码
    public String getLockKey(JSONObject invoiceJson) {
        // Plain string concatenation, so a missing part is appended as the text null rather than
        // causing a failure.
        return invoiceType + invoiceJson.getString("buyer_tax_no") + getJSONValue(invoiceJson, String.class, "taxPaidProofNo");
    }

    @Override
    public String getBillNo(JSONObject invoiceJson) {
        return invoiceJson.getString("taxPaidProofNo");
    }
}
