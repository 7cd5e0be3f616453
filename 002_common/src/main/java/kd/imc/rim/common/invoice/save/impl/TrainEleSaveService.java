/*
 * Maps an electronic railway ticket JSON payload onto a platform DynamicObject after the base
 * InvoiceSaveService mapping. The record is located per tenant by invoice number. The lock key and
 * bill number come from the train number and the printing sequence number, falling back to the
 * plain sequence number. The main record gets buyer and seller names and tax numbers from the
 * purchaser and seller keys. The invoice record gets the full ticket detail, including refund and
 * original-ticket fields. Both set methods mark invoice_status as 0.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.TenantUtils;

public class TrainEleSaveService extends InvoiceSaveService {
    @Override
    public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        // The same purchaser and seller values are also stored in separate purchaser and seller
        // fields by setInvoiceFieldValue.
        super.setMainFieldValue(invoiceJson, dynamicObject);
        // Status 0 is written here and again in setInvoiceFieldValue, so whichever method runs,
        // the record ends with 0.
        dynamicObject.set("invoice_status", "0");//发票状态
        // 购方名称
        dynamicObject.set("buyer_name", invoiceJson.getString("purchaserName"));
        // 购方税号
        dynamicObject.set("buyer_tax_no", invoiceJson.getString("purchaserUnifiedSocialCreditCode"));
        // 销方名称
        dynamicObject.set("saler_name", invoiceJson.getString("sellerName"));
        // 销方税号
        dynamicObject.set("saler_tax_no", invoiceJson.getString("sellerUnifiedSocialCreditCode"));
    }

    @Override
    public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
        super.setInvoiceFieldValue(invoiceJson, dynamicObject);
        // invoice_no is also the lookup key in getInvoiceDynamicObject, so it must be present for
        // an existing ticket to be found.
        dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));//电子发票（铁路电子客票）号码
        dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));//开票日期
        dynamicObject.set("invoice_unit", invoiceJson.getString("invoiceUnit"));//承运单位
        dynamicObject.set("invoice_unit_code", invoiceJson.getString("invoiceUnitCode"));//承运单位代码
        // The two Chinese labels are turned into codes, sale to 1 and refund to 2. Any other
        // value, including a code already sent as 1 or 2, or a null, is stored unchanged.
        String businessType = invoiceJson.getString("businessType");
        if ("售".equals(businessType)) {
            businessType = "1";
        }
        if ("退".equals(businessType)) {
            businessType = "2";
        }
        dynamicObject.set("business_type", businessType);//业务类型
        dynamicObject.set("departure_station", invoiceJson.getString("departureStation"));//出发站
        dynamicObject.set("departure_station_phonics", invoiceJson.getString("departureStationPhonics"));//出发站拼音
        dynamicObject.set("destination_station", invoiceJson.getString("destinationStation"));//到达站
        dynamicObject.set("destin_station_phonics", invoiceJson.getString("destinationStationPhonics"));//到达站拼音
        dynamicObject.set("train_num", invoiceJson.getString("trainNum"));//车次
        // travel_date comes from the trainTime key, while departure_time is kept as the raw
        // string.
        dynamicObject.set("travel_date", invoiceJson.getDate("trainTime"));//乘车日期
        dynamicObject.set("departure_time", invoiceJson.getString("departureTime"));//开车时间
        dynamicObject.set("ticket_type", invoiceJson.getString("ticketType"));//票种
        dynamicObject.set("air_condi_characteristics", invoiceJson.getString("airConditCharacteristics"));//空调特征
        dynamicObject.set("seat_level", invoiceJson.getString("seatLevel"));//席位等级
        dynamicObject.set("carriage", invoiceJson.getString("carriage"));//车厢
        dynamicObject.set("seat", invoiceJson.getString("seat"));//座号
        dynamicObject.set("discount_mark", invoiceJson.getString("discountMark"));//优惠标记
        dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));//价税合计
        dynamicObject.set("amount_refunded", invoiceJson.getBigDecimal("amountRefunded"));//已退款
        dynamicObject.set("original_ticket_fare", invoiceJson.getBigDecimal("originalTicketFare"));//原票费用
        dynamicObject.set("ori_ticket_departurest", invoiceJson.getString("originalTicketDepartureStation"));//原票出发站
        dynamicObject.set("ori_ticket_destination", invoiceJson.getString("originalTicketDestinationStation"));//原票到达站
        dynamicObject.set("ele_ticket_number", invoiceJson.getString("eleTicketNumber"));//电子客票号
        dynamicObject.set("id_number", invoiceJson.getString("idNumber"));//证件号
        dynamicObject.set("passenger_name", invoiceJson.getString("passengerName"));//乘客姓名
        // detail_amount is filled from invoiceAmount, separately from total_amount above.
        dynamicObject.set("detail_amount", invoiceJson.getBigDecimal("invoiceAmount"));//票面金额
        dynamicObject.set("tax_rate", invoiceJson.getBigDecimal("taxRate"));//税率
        dynamicObject.set("tax_amount", invoiceJson.getBigDecimal("taxAmount"));//税额
        dynamicObject.set("purchaser_name", invoiceJson.getString("purchaserName"));//购买方名称
        dynamicObject.set("purch_unifie_soc_cre_code", invoiceJson.getString("purchaserUnifiedSocialCreditCode"));//购买方统一社会信用代码/纳税人识别号
        dynamicObject.set("purchaser_addr_phone_num", invoiceJson.getString("purchaserAddressPhoneNum"));//购买方地址电话号码
        dynamicObject.set("purc_deposit_bank_acc", invoiceJson.getString("purchaserDepositBankAccNum"));//购买方开户行及账号
        dynamicObject.set("seller_name", invoiceJson.getString("sellerName"));//销售方名称
        dynamicObject.set("seller_unif_soc_cre_code", invoiceJson.getString("sellerUnifiedSocialCreditCode"));//销售方统一社会信用代码/纳税人识别号
        dynamicObject.set("seller_addr_phone_num", invoiceJson.getString("sellerAddressPhoneNum"));//销售方地址、电话号码
        dynamicObject.set("seller_deposit_bank_acc", invoiceJson.getString("sellerDepositBankAndAccountNum"));//销售方开户行及账号
        dynamicObject.set("original_invoice_no", invoiceJson.getString("originalInvoiceNo"));//原票据号
        dynamicObject.set("remark", invoiceJson.getString("remark"));//备注
        dynamicObject.set("invoice_status", "0");//发票状态
    }

    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        // Only tenant and invoice number identify the record. A second payload with the same
        // number therefore loads and refills the first record, even if its train or sequence
        // number differ.
        String invoiceNo = invoiceJson.getString("invoiceNo");
        // 查询条件
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
        DynamicObject idObject = QueryServiceHelper.queryOne(entityId,
                "id", new QFilter[]{tenantFilter, invoiceNoFilter});
        DynamicObject invoiceDynamicObject = null;
        if (null == idObject) {
            invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
            invoiceDynamicObject.set("tenant_no", tenantNo);
            // 添加流水号
            setSerialNo(invoiceJson, invoiceDynamicObject);
        } else {
            // An existing record is loaded as stored; tenant_no and the serial number are assigned
            // only to a new object.
            invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), entityId);
        }
        return invoiceDynamicObject;
    }

    @Override
    public String getLockKey(JSONObject invoiceJson) {
        String trainNum = invoiceJson.getString("trainNum");
        // Both sequence keys are passed to getJSONValue. The result is concatenated with the
        // invoice type and train number, and a null part appears as the text null.
        String sequenceNo = getJSONValue(invoiceJson, String.class, "printingSequenceNo", "sequenceNo");
        return invoiceType + trainNum + sequenceNo;
    }

    @Override
    public String getBillNo(JSONObject invoiceJson) {
        String printingSequenceNo = invoiceJson.getString("printingSequenceNo");
        String sequenceNo = invoiceJson.getString("sequenceNo");
        // printingSequenceNo is used when it is non-empty; otherwise sequenceNo is returned, which
        // may itself be null. E.g. an empty printingSequenceNo with sequenceNo A1 returns A1.
        return StringUtils.isEmpty(printingSequenceNo) ? sequenceNo : printingSequenceNo;
    }
}
