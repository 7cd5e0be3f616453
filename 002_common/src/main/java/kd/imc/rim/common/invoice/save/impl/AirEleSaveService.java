/*
 * Maps an air-travel electronic invoice from a JSON payload onto a stored invoice record.
 * getInvoiceDynamicObject looks up an existing record by tenant and invoice number, or creates a
 * new one stamped with the tenant and a serial number. setMainFieldValue and setInvoiceFieldValue
 * each let the parent class fill its fields first, then overwrite or add air-ticket fields,
 * turning status text into a code and taking fallback keys for buyer code and seller name.
 * setInvoiceFieldValue ends by rebuilding the line entries through setInvoiceItemsValue.
 * getLockKey and getBillNo derive keys from the print number and the electronic ticket number.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.download.excel.TaxInvoiceConvertUtil;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.StringUtils;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * 航空发票保存
 */
public class AirEleSaveService extends InvoiceSaveService {

    /**
     * 设置发票字段属性
     */
    @Override
    public void setInvoiceFieldValue(JSONObject rs, DynamicObject obj) {
        // The parent runs first, so every field set below overrides whatever the parent wrote for
        // the same key.
        super.setInvoiceFieldValue(rs, obj);
        String InvoiceStatus = rs.getString("invoiceStatus");
        //当发票状态为中文时，转为英文
        String invoiceStateByCN = TaxInvoiceConvertUtil.getInvoiceStateByCN(InvoiceStatus);
        // If the converter gives nothing (for example, the status is already a code), the raw
        // status from the payload is kept.
        if (StringUtils.isNotEmpty(invoiceStateByCN)) {
            InvoiceStatus = invoiceStateByCN;
        }
        obj.set("invoice_status", InvoiceStatus);//发票状态
        obj.set("international_flag", rs.getString("internationalFlag"));//国际国内标志
        obj.set("gp_order_no", rs.getString("gpOrderNo"));//订单号
        obj.set("invoice_no", rs.getString("invoiceNo"));//发票号码
        obj.set("issuing_status", rs.getString("issuingStatus"));//开票状态
        obj.set("customer_name", rs.getString("customerName"));//乘机人姓名
        obj.set("customer_identity_num", rs.getString("customerIdentityNum"));//证件号码
        obj.set("endorsement", rs.getString("endorsement"));//签注
        obj.set("place_of_departure", rs.getString("placeOfDeparture"));//出发地
        obj.set("destination", rs.getString("destination"));//目的地
        // This writes issuing_status a second time, so the raw invoiceStatus value replaces the
        // issuingStatus value set a few lines above.
        obj.set("issuing_status", rs.getString("invoiceStatus"));//开票状态
        obj.set("carrier", rs.getString("carrier"));//承运人
        obj.set("flight_num", rs.getString("flightNum"));//航班号
        obj.set("seat_grade", rs.getString("seatGrade"));//座位等级
        obj.set("carrier_date", rs.getDate("carrierDate"));//承运日期
        obj.set("air_time", rs.getString("airTime"));//乘机时间
        obj.set("invoice_amount", rs.getBigDecimal("invoiceAmount"));//票价
        obj.set("fuel_surcharge", rs.getBigDecimal("fuelSurcharge"));//燃油附加费
        obj.set("tax_rate", rs.getBigDecimal("taxRate"));//税率
        obj.set("tax_amount", rs.getBigDecimal("taxAmount"));//税额
        obj.set("airport_construction_fee", rs.getBigDecimal("airportConstructionFee"));//民航发展基金(机建费)
        obj.set("other_total_tax_amount", rs.getBigDecimal("otherTotalTaxAmount"));//其他税费(金额)
        obj.set("total_amount", rs.getBigDecimal("totalAmount"));//合计金额
        obj.set("electronic_ticket_num", rs.getString("electronicTicketNum"));//电子客票号码
        obj.set("verification_code", rs.getString("verificationCode"));//校验码
        obj.set("purchaser_name", rs.getString("purchaserName"));  //购买方名称
        //购买方统一社会信用代码，兼容字段：优先取purchaserUnifiedSocialCreditCode
        //否则，取值buyerTaxNo
        String purchaserUnifiedSocialCreditCode = rs.getString("purchaserUnifiedSocialCreditCode");
        // An empty purchaserUnifiedSocialCreditCode, not only a null one, falls back to
        // buyerTaxNo.
        if (StringUtils.isEmpty(purchaserUnifiedSocialCreditCode)) {
            purchaserUnifiedSocialCreditCode = rs.getString("buyerTaxNo");
        }
        obj.set("pur_unified_cre_code", purchaserUnifiedSocialCreditCode);
        obj.set("sales_unit_code", rs.getString("salesUnitCode"));
        // 开票日期
        Object issue_date = rs.get("issueDate");
        // A Long is treated as epoch milliseconds; after this conversion the value is a Date, so
        // the Integer and String branches below are skipped.
        if (issue_date instanceof Long) {
            issue_date = new Date((Long) issue_date);
        }
        if (issue_date instanceof Integer) {//如果类型为Integer类型，转为Date
            try {
                // An Integer is read as its digits in year, month, day order, eight digits in all;
                // if parsing fails, the original Integer is passed through unchanged.
                issue_date = new SimpleDateFormat("yyyyMMdd").parse(issue_date + "");
            } catch (ParseException e) {
            }
        }
        // A String must start with a dash-separated year-month-day date; if parsing fails, the
        // original string is stored as is.
        if (issue_date instanceof String) {
            try {
                issue_date = new SimpleDateFormat("yyyy-MM-dd").parse(issue_date + "");
            } catch (ParseException e) {
            }
        }
        // Any other type, including null or a Date already, reaches the record untouched.
        obj.set("issue_date", issue_date);
        obj.set("promptinformation", rs.getString("promptInformation"));
        obj.set("insurance_premium", rs.getString("insurancePremium"));
        obj.set("filling_unit", rs.getString("fillingUnit"));      //填开单位
        String sellerName = rs.getString("sellerName");
        // An empty sellerName falls back to the salerName key.
        if (StringUtils.isEmpty(sellerName)) {                     //卖方名称
            sellerName = rs.getString("salerName");
        }
        obj.set("seller_name", sellerName);

        // Line entries are rebuilt only after all header fields are set, which keeps this step
        // last for every save through this method.
        setInvoiceItemsValue(rs, obj);
    }

    /**
     * 保存发票明细
     */
    @Override
    public void setInvoiceItemsValue(JSONObject rs, DynamicObject obj) {
        JSONArray items = rs.getJSONArray("items");
        // Without an items array the existing entries stay untouched, while an empty array clears
        // them all.
        if (items != null) {
            DynamicObjectCollection items_detail = (DynamicObjectCollection) obj.get("items");
            // Clearing before adding turns each save into a full replacement, so a repeated save
            // does not pile up duplicate entries.
            items_detail.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                DynamicObject addNew = items_detail.addNew();
                // The sequence starts at 0 and follows the array order.
                addNew.set("seq", i);
                addNew.set("entry_place_of_departure", item.getString("placeOfDeparture"));//出发地
                addNew.set("entry_destination", item.getString("destination"));//目的地
                addNew.set("entry_carrier", item.getString("carrier"));//承运人
                addNew.set("entry_flight_num", item.getString("flightNum"));//航班号
                addNew.set("entry_seat_grade", item.getString("seatGrade"));//座位等级
                addNew.set("entry_carrier_date", item.getDate("carrierDate"));//承运日期
                addNew.set("entry_air_time", item.getString("airTime"));//乘机时间
                addNew.set("entry_flight_segment", item.getString("flightSegment"));//航段
                addNew.set("entry_fare_basis", item.getString("fareBasis"));//运价基础
                addNew.set("entry_effective_date", item.getDate("effectiveDate"));//有效日期
                addNew.set("entry_expiration_date", item.getDate("expirationDate"));//失效日期
                addNew.set("entry_free_bag_allowance", item.getString("freeBaggageAllowance"));//免费行李额

            }
        }
    }

    /**
     * 按租户和发票号码查找已有发票，不存在则新建
     *
     * @param invoiceJson 发票json
     */
    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        // The entity id comes from the inherited invoiceType, so that field must already be set
        // when this runs.
        String invoiceEntityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        //设置租户编码
        String tenantNo = TenantUtils.getTenantNo();
        //判断是否重复
        String invoiceNo = invoiceJson.getString("invoiceNo");
        QFilter tenantNoQF = new QFilter("tenant_no", "=", tenantNo);
        QFilter printNum = new QFilter("invoice_no", "=", invoiceNo);
        // Only the id is queried. Duplicates are found by tenant and invoice number alone, so if
        // several rows match, one of them is reused.
        DynamicObject obj = QueryServiceHelper.queryOne(invoiceEntityId, "id", new QFilter[]{tenantNoQF, printNum});
        DynamicObject invDynObj;
        if (null == obj) {
            // A new record gets the tenant and a serial number here; a reused record keeps the
            // ones it already has.
            invDynObj = BusinessDataServiceHelper.newDynamicObject(invoiceEntityId);
            invDynObj.set("tenant_no", tenantNo);
            setSerialNo(invoiceJson, invDynObj);
        } else {
            Object id = obj.get("id");
            // The whole record is loaded by id, so the setters can overwrite its fields and its
            // item entries.
            invDynObj = BusinessDataServiceHelper.loadSingle(id, invoiceEntityId);
        }
        return invDynObj;
    }

    /**
     * Sets the same status conversion as setInvoiceFieldValue, but under the header names
     * buyer_name, buyer_tax_no and saler_name.
     */
    @Override
    public void setMainFieldValue(JSONObject jsonobj, DynamicObject dynamicObject) {
        super.setMainFieldValue(jsonobj, dynamicObject);
        String InvoiceStatus = jsonobj.getString("invoiceStatus");
        //当发票状态为中文时，转为英文
        String invoiceStateByCN = TaxInvoiceConvertUtil.getInvoiceStateByCN(InvoiceStatus);
        if (StringUtils.isNotEmpty(invoiceStateByCN)) {
            InvoiceStatus = invoiceStateByCN;
        }
        dynamicObject.set("invoice_status", InvoiceStatus);//发票状态
        dynamicObject.set("buyer_name", jsonobj.getString("purchaserName"));  //购买方名称
        // This reads only purchaserUnifiedSocialCreditCode, with no buyerTaxNo fallback, unlike
        // pur_unified_cre_code.
        dynamicObject.set("buyer_tax_no", jsonobj.getString("purchaserUnifiedSocialCreditCode")); //购买方税号
        String sellerName = jsonobj.getString("sellerName");                       //销售方名称
        if (StringUtils.isEmpty(sellerName)) {
            sellerName = jsonobj.getString("salerName");
        }
        dynamicObject.set("saler_name", sellerName);
    }

    /**
     * The key joins the invoice type, the print number and the ticket number as plain strings, so
     * a missing part shows up as the text "null" in the key.
     */
    @Override
    public String getLockKey(JSONObject invoiceJson) {
        String printNum = invoiceJson.getString("printNum");
        String eticketNo = getJSONValue(invoiceJson, String.class, "eticketNo", "electronicTicketNum");//电子客票号
        return invoiceType + printNum + eticketNo;
    }

    /**
     * The bill number is the electronic ticket number, read through getJSONValue under the two key
     * names it accepts.
     */
    @Override
    public String getBillNo(JSONObject invoiceJson) {
        String eticketNo = getJSONValue(invoiceJson, String.class, "eticketNo", "electronicTicketNum");//电子客票
        return eticketNo;
    }
}
