/*
 * Maps a customs payment-document JSON onto its stored entity. setInvoiceFieldValue fills the
 * header and then rebuilds the lines through setInvoiceItemsValue. setMainFieldValue fills the
 * shared number, date, buyer and tax-total fields from chains of alternative keys, and
 * getInvoiceDynamicObject finds or creates the record these setters fill. The key list invoiceNo,
 * jkshm, customDeclarationNo feeds custom_declaration_no, the record lookup and the lock key, so
 * all three name the same document. The inherited invoiceType field chooses the entity and
 * prefixes the lock key.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * 海关专用缴款书--存库
 **/
public class CustomSaveService extends InvoiceSaveService {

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
        //海关缴款书号
        dynamicObject.set("custom_declaration_no", getJSONValue(invoiceJson,String.class,"invoiceNo","jkshm","customDeclarationNo"));
        //填发日期
        dynamicObject.set("invoice_date", getJSONValue(invoiceJson,Date .class,"invoiceDate","tfrq"));
        //交款单位名称
        dynamicObject.set("dept_name", getJSONValue(invoiceJson,String.class,"buyerName","jkdwmc1","deptName"));
        //交款单位纳税人识别号
        dynamicObject.set("dept_tax_no", getJSONValue(invoiceJson,String.class,"buyerTaxNo","jkdwsh1","deptTaxNo"));
        //合计税额
        dynamicObject.set("total_tax_amount", getJSONValue(invoiceJson,BigDecimal .class,"totalTaxAmount","skje","totalAmount"));
        //主管(担保)单位名称
        dynamicObject.set("second_dept_name", invoiceJson.getString("secondDeptName"));
        //主管（担保）单位纳税人识别号
        dynamicObject.set("second_dept_tax_no", invoiceJson.getString("secondDeptTaxNo"));
        //帐号
        dynamicObject.set("dept_account", invoiceJson.getString("deptAccount"));
        //开户银行
        dynamicObject.set("dept_bank", invoiceJson.getString("deptBank"));
        //收入机关
        dynamicObject.set("get_office", getJSONValue(invoiceJson,String.class,"srjg","getOffice"));
        //申请单位编号
        dynamicObject.set("apply_dept_no", getJSONValue(invoiceJson,String.class,"sqdwbm","applyDeptNo"));
        //报关单号
        dynamicObject.set("declare_no", getJSONValue(invoiceJson,String.class,"bgdbh","declareNo"));
        //贸易方式
        dynamicObject.set("mode_trade", getJSONValue(invoiceJson,String.class,"myfs","modeTrade"));
        //预算科目代码
        dynamicObject.set("budget_account_code", getJSONValue(invoiceJson,String.class,"yskmdm","budgetAccountCode"));
        //收缴国库
        dynamicObject.set("code_collection_treasury", getJSONValue(invoiceJson,String.class,"skgkdm","codeCollectionTreasury"));
        //合同号码
        dynamicObject.set("contract_no", getJSONValue(invoiceJson,String.class,"hth","contractNo"));
        //运输工具（号牌）
        dynamicObject.set("trans_tool_no", getJSONValue(invoiceJson,String.class,"ysgj","transToolNo"));
        //缴款期限
        dynamicObject.set("pay_limit_date", getJSONValue(invoiceJson,String.class,"jkqx","payLimitDate"));
        //提运单号
        dynamicObject.set("delivery_no", getJSONValue(invoiceJson,String.class,"tydh","deliveryNo"));
        //征免性质
        dynamicObject.set("deal_goods_no", invoiceJson.getString("dealGoodsNo"));
        //货场代码
        dynamicObject.set("port_code", invoiceJson.getString("portCode"));
        //开票关区
        dynamicObject.set("customs_name", invoiceJson.getString("customsName"));
        //数据来源
        dynamicObject.set("data_source", getJSONValue(invoiceJson,String.class,"sjly","dataSource"));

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

        // Lines are rebuilt only when the JSON carries an items array; without one the stored
        // lines stay as they are.
        JSONArray items = invoiceJson.getJSONArray("items");
        if (items != null) {
            DynamicObjectCollection collection = dynamicObject.getDynamicObjectCollection("items");
            // Clearing before adding replaces the stored lines with the JSON lines, so saving the
            // same document again does not double them.
            collection.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject itemJson = items.getJSONObject(i);
                // The new line's seq comes from xh or orderNumber in the JSON, not from the loop
                // index i.
                DynamicObject itemObject = collection.addNew();
                //序号
                itemObject.set("seq", getJSONValue(itemJson,BigDecimal.class,"xh","orderNumber"));
                //税号信息
                itemObject.set("taxno_info", getJSONValue(itemJson,String.class,"shxx","taxNumberInformation"));
                //货物或应税劳务、服务名称
                itemObject.set("goods_name", getJSONValue(itemJson,String.class,"hwmc","goodsName"));
                //单价
                itemObject.set("unit_price", getJSONValue(itemJson,BigDecimal.class,"wsjg","unitPrice"));
                //数量
                itemObject.set("num", getJSONValue(itemJson,BigDecimal.class,"sl","num"));
                //单位
                itemObject.set("unit", getJSONValue(itemJson,String.class,"dw","unit"));
                //税率
                itemObject.set("tax_rate", getJSONValue(itemJson,BigDecimal.class,"slv","taxRate"));
                //税额
                itemObject.set("tax_amount", getJSONValue(itemJson,BigDecimal.class,"skje","taxAmount"));
                //数据来源
                itemObject.set("item_source", itemJson.getString("dataSource"));
            }
        }
    }

    /**
     * Fills each main field from the first non-empty key of its chain, tested with
     * StringUtils.isNotEmpty. The number comes from invoiceNo, then jkshm, then
     * customDeclarationNo. The buyer name comes from buyerName, jkdwmc1, deptName, and the buyer
     * tax number from buyerTaxNo, jkdwsh1, deptTaxNo. The last key of each chain is stored without
     * a check, so it can write null or an empty string.
     */
    @Override
    public void setMainFieldValue(JSONObject jsonObject, DynamicObject dynamicObject) {
        super.setMainFieldValue(jsonObject, dynamicObject);
        if (StringUtils.isNotEmpty(jsonObject.getString("invoiceNo"))) {
            dynamicObject.set("invoice_no", jsonObject.getString("invoiceNo"));
        } else if (StringUtils.isNotEmpty(jsonObject.getString("jkshm"))) {
            dynamicObject.set("invoice_no", jsonObject.getString("jkshm"));
        } else {
            dynamicObject.set("invoice_no", jsonObject.getString("customDeclarationNo"));
        }

        // invoiceDate wins when it is non-empty; otherwise tfrq is read whether it is present or
        // not.
        if (StringUtils.isNotEmpty(jsonObject.getString("invoiceDate"))) {
            dynamicObject.set("invoice_date", jsonObject.getDate("invoiceDate"));
        } else {
            dynamicObject.set("invoice_date", jsonObject.getDate("tfrq"));
        }

        if (StringUtils.isNotEmpty(jsonObject.getString("buyerName"))) {
            dynamicObject.set("buyer_name", jsonObject.getString("buyerName"));
        } else if (StringUtils.isNotEmpty(jsonObject.getString("jkdwmc1"))) {
            dynamicObject.set("buyer_name", jsonObject.getString("jkdwmc1"));
        } else {
            dynamicObject.set("buyer_name",jsonObject.getString("deptName"));
        }

        if (StringUtils.isNotEmpty(jsonObject.getString("buyerTaxNo"))) {
            dynamicObject.set("buyer_tax_no", jsonObject.getString("buyerTaxNo"));
        } else if (StringUtils.isNotEmpty(jsonObject.getString("jkdwsh1"))) {
            dynamicObject.set("buyer_tax_no",jsonObject.getString("jkdwsh1"));
        } else {
            dynamicObject.set("buyer_tax_no", jsonObject.getString("deptTaxNo"));
        }
        // skje fills total_tax_amount only when the value already stored converts to zero, and a
        // non-empty totalAmount below overrides either outcome. For example, stored 0, skje "30"
        // and totalAmount "45" end with "45", while an empty totalAmount leaves "30".
        if(BigDecimal.ZERO.compareTo(BigDecimalUtil.transDecimal(dynamicObject.get("total_tax_amount")))==0){
            dynamicObject.set("total_tax_amount", jsonObject.getString("skje"));
        }

        if (StringUtils.isNotEmpty(jsonObject.getString("totalAmount"))) {
            dynamicObject.set("total_tax_amount", jsonObject.getString("totalAmount"));
        }
    }

    /**
     * Looks up this tenant's record with the same customs document number and loads it in full, or
     * builds a new one when none exists; either way the returned object is what the setters then
     * fill.
     */
    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        // 动态对象名称
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantNoFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter customDeclarationNoFilter = new QFilter("custom_declaration_no", "=", getJSONValue(invoiceJson,String.class,"invoiceNo","jkshm","customDeclarationNo"));
        // Only the id is queried here; the complete object is fetched below with loadSingle.
        DynamicObject invoiceIdObject = QueryServiceHelper.queryOne(entityId, "id", new QFilter[]{tenantNoFilter, customDeclarationNoFilter});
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

    /**
     * The lock key is the invoice type followed by the document number, so two saves of one
     * document contend for the same lock while equal numbers of different types do not. For
     * example, type 7 with number "A1" gives "7A1".
     */
    @Override
    public String getLockKey(JSONObject invoiceJson) {
        //锁key（发票类型、缴款书号）
        String billNo = invoiceType + getJSONValue(invoiceJson,String.class,"invoiceNo","jkshm","customDeclarationNo");
        return billNo;
    }

    /**
     * Returns invoiceNo when it is non-empty, else jkshm exactly as read, which may be null or
     * empty.
     */
    @Override
    public String getBillNo(JSONObject invoiceJson) {
        String jsonFieldKey = "invoiceNo";
        if(StringUtils.isNotEmpty(invoiceJson.getString(jsonFieldKey))){
            return invoiceJson.getString(jsonFieldKey);
        }
        jsonFieldKey = "jkshm";
        return invoiceJson.getString(jsonFieldKey);
    }
}
