/*
 * Maps an air itinerary invoice from a JSON payload onto a stored invoice record. Several values
 * arrive under an older or a newer key, and the code prefers the older one.
 * getInvoiceDynamicObject looks for an existing record by tenant, ticket number and print number,
 * or else creates one. setMainFieldValue puts the ticket number in invoice_no, clears invoice_code
 * and works out the pre-tax fare. setInvoiceFieldValue copies the itinerary fields, sets defaults
 * for the deduction flags and rebuilds the line entries. getLockKey and getBillNo build keys from
 * the same ticket and print numbers.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.query.convert.impl.AirConvertService;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * 航空发票保存
 */
public class AirSaveService extends InvoiceSaveService {

    /**
     * 特别注意，部分字段会以不同的名称传入，比如eticketNo，也有electronicTicketNum，这里做兼容，优先用老字段
     */
    @Override
    public void setInvoiceFieldValue(JSONObject rs, DynamicObject obj) {
        // The parent runs first, so every field set below overrides the parent's value for the
        // same key.
        super.setInvoiceFieldValue(rs, obj);

        obj.set("agent_code", rs.getString("agentCode"));
        obj.set("air_num", rs.getString("airNum"));
        obj.set("air_time", rs.getString("airTime"));
        obj.set("airport_construction_fee", rs.getBigDecimal("airportConstructionFee"));
        obj.set("carrier", rs.getString("carrier"));

        //优先取customerIdNo
        String customerIdNo = rs.getString("customerIdNo");
        String customerIdentityNum = rs.getString("customerIdentityNum");//证件号码
        // An empty customerIdNo, not only a null one, falls back to customerIdentityNum.
        customerIdNo = StringUtils.isEmpty(customerIdNo) ? customerIdentityNum : customerIdNo;
        obj.set("customer_id_no", customerIdNo);
        obj.set("customer_name", rs.getString("customerName"));
        obj.set("destination", rs.getString("destination"));
        obj.set("endorsement", rs.getString("endorsement"));

        //会传 eticketNo也会传electronicTicketNum 优先用老字段
        String eticketNo = rs.getString("eticketNo");
        String electronicTicketNum = rs.getString("electronicTicketNum");//电子客票号码
        eticketNo = StringUtils.isEmpty(eticketNo) ? electronicTicketNum : eticketNo;
        obj.set("eticket_no", eticketNo);

        String fillingUnit = rs.getString("fillingUnit");
        // The filling unit is cut to its first 100 characters; null or shorter values are stored
        // as they are.
        if (fillingUnit != null && fillingUnit.length() > 100) {
            obj.set("filling_unit", fillingUnit.substring(0, 100));
        } else {
            obj.set("filling_unit", fillingUnit);
        }

        obj.set("flight_num", rs.getString("flightNum"));
        obj.set("fuel_surcharge", rs.getBigDecimal("fuelSurcharge"));
        obj.set("insurance_premium", rs.getBigDecimal("insurancePremium"));
        obj.set("invoice_amount", rs.getBigDecimal("invoiceAmount"));
        obj.set("invoice_date", rs.getDate("invoiceDate"));
        // invoice_date and issue_date are both taken from the same invoiceDate key.
        obj.set("issue_date", rs.getDate("invoiceDate"));
        BigDecimal otherTotalTaxAmount = rs.getBigDecimal("otherTotalTaxAmount");
        BigDecimal otherAmount = rs.getBigDecimal("otherAmount");//为空时取otherTotalTaxAmount
        // Only a null otherAmount falls back here; a present zero is kept.
        otherAmount = otherAmount == null ? otherTotalTaxAmount : otherAmount;
        obj.set("other_amount", otherAmount);                //基建燃等
        obj.set("place_of_departure", rs.getString("placeOfDeparture"));
        obj.set("print_num", rs.getString("printNum"));
        obj.set("seat_grade", rs.getString("seatGrade"));

        String seatName = rs.getString("seatGradeName");
        // If no seat name is sent, it is derived from the seat grade code by AirConvertService.
        if (StringUtils.isEmpty(seatName)) {
            String seatGrade = rs.getString("seatGrade");
            obj.set("seatgrade_name", AirConvertService.convertSeatName(seatGrade));
        } else {
            obj.set("seatgrade_name", seatName);
        }
        obj.set("tax_rate", rs.getBigDecimal("taxRate"));

        obj.set("total_amount", rs.getBigDecimal("totalAmount"));
        obj.set("total_tax_amount", rs.getBigDecimal("totalTaxAmount"));

        obj.set("international_flag", rs.getString("internationalFlag"));
        // Defaults are applied only when the field is empty, so a value already on a reloaded
        // record survives a later save.
        if (StringUtils.isEmpty(obj.getString("deduction_flag"))) {
            obj.set("deduction_flag", "1");
        }
        if (StringUtils.isEmpty(obj.getString("transport_deduction"))) {
            obj.set("transport_deduction", "0");
        }

        //客票变更 1:原电子客票；2：变更后电子客票
        obj.set("ticket_changes", rs.getString("ticketChanges"));

        // Items are rebuilt last: no items array keeps the old entries, while an empty array
        // removes them all.
        setInvoiceItemsValue(rs, obj);

    }

    @Override
    public void setInvoiceItemsValue(JSONObject rs, DynamicObject obj) {
        JSONArray items = rs.getJSONArray("items");
        if (items != null) {
            DynamicObjectCollection items_detail = (DynamicObjectCollection) obj.get("items");
            // Clearing first makes each save replace the entries, not append to them.
            items_detail.clear();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                DynamicObject addNew = items_detail.addNew();
                addNew.set("entry_flight_num", item.getString("flightNum"));
                addNew.set("entry_departure", item.getString("placeOfDeparture"));
                addNew.set("entry_destination", item.getString("destination"));
                addNew.set("entry_seat_grade", item.getString("seatGrade"));
                addNew.set("entry_carrier", item.getString("carrier"));
                // Each entry's date comes from the item's invoiceDate and its time from
                // takePlaneTime.
                addNew.set("entry_date", item.getDate("invoiceDate"));
                addNew.set("entry_time", item.getString("takePlaneTime"));
            }
        }
    }

    @Override
    public void setMainFieldValue(JSONObject jsonobj, DynamicObject dynamicObject) {
        super.setMainFieldValue(jsonobj, dynamicObject);

        // 发票号码优先取eticketNo，为空才取electronicTicketNum；哪怕为null也要覆盖老的
        String eticketNo = jsonobj.getString("eticketNo");
        String electronicTicketNum = jsonobj.getString("electronicTicketNum");//电子客票号码
        eticketNo = StringUtils.isEmpty(eticketNo) ? electronicTicketNum : eticketNo;

        // The ticket number overwrites invoice_no even when both keys are absent, so a null
        // replaces any earlier number.
        dynamicObject.set("invoice_no", eticketNo);
        dynamicObject.set("invoice_code", "");
        dynamicObject.set("international_flag", jsonobj.getString("internationalFlag"));

        String ticketChanges = jsonobj.getString("ticketChanges");
        BigDecimal totalTaxAmount = jsonobj.getBigDecimal("totalTaxAmount");
        BigDecimal invoiceAmount = jsonobj.getBigDecimal("invoiceAmount");
        invoiceAmount = invoiceAmount == null ? BigDecimal.ZERO : invoiceAmount;
        // For a changed ticket ("2"), the fare is total minus other charges minus tax. For
        // example, a total of 1000, other charges of 50 and tax of 80 give 870.
        if ("2".equals(ticketChanges)) {//变更后的电子客票
            BigDecimal totalAmount = jsonobj.getBigDecimal("totalAmount");
            BigDecimal otherAmount = jsonobj.getBigDecimal("otherAmount");//基建燃等
            totalAmount = totalAmount == null ? BigDecimal.ZERO : totalAmount;
            otherAmount = otherAmount == null ? BigDecimal.ZERO : otherAmount;
            BigDecimal subtract = totalAmount.subtract(otherAmount);
            // If totalTaxAmount is missing, the raw invoiceAmount is stored instead (0 when that
            // is missing too).
            dynamicObject.set("invoice_amount", totalTaxAmount == null ? invoiceAmount : subtract.subtract(totalTaxAmount));
        } else {
            BigDecimal fuelSurcharge = jsonobj.getBigDecimal("fuelSurcharge");//燃油附加费
            fuelSurcharge = fuelSurcharge == null ? BigDecimal.ZERO : fuelSurcharge;
            // Otherwise the fare is fare plus fuel surcharge minus tax. For example, 800 + 20 − 60
            // gives 760; a missing surcharge counts as 0.
            BigDecimal addNum = invoiceAmount.add(fuelSurcharge);
            dynamicObject.set("invoice_amount", totalTaxAmount == null ? invoiceAmount : addNum.subtract(totalTaxAmount));
        }

    }

    /**
     * 按租户、电子客票号和结算单号查找已有发票，不存在则新建
     *
     * @param invoiceJson 发票json
     */
    @Override
    public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
        // The entity id depends on the inherited invoiceType, which must be set before this call.
        String invoiceEntityId = InputInvoiceTypeEnum.getEntity(invoiceType);
        //设置租户编码
        String tenantNo = TenantUtils.getTenantNo();
        //判断是否重复
        String printNum = invoiceJson.getString("printNum");
        QFilter tenantNoQF = new QFilter("tenant_no", "=", tenantNo);

        String eticketNo = invoiceJson.getString("eticketNo");
        String electronicTicketNum = invoiceJson.getString("electronicTicketNum");
        eticketNo = StringUtils.isEmpty(eticketNo) ? electronicTicketNum : eticketNo;
        QFilter eticket_no = new QFilter("eticket_no", "=", eticketNo);
        //结算单号本身有可能为空 所以真正用的时候转一下
        QFilter printNumQF = new QFilter("print_num", "=", printNum == null ? "" : printNum);
        // A record is reused only when tenant, ticket number and print number all match; only its
        // id is read here.
        DynamicObject obj = QueryServiceHelper.queryOne(invoiceEntityId, "id", new QFilter[]{tenantNoQF, eticket_no, printNumQF});
        DynamicObject invDynObj = null;
        if (null == obj) {
            invDynObj = BusinessDataServiceHelper.newDynamicObject(invoiceEntityId);
            invDynObj.set("tenant_no", tenantNo);
            // A new record gets the tenant and a serial number; a reused one keeps its own.
            setSerialNo(invoiceJson, invDynObj);
        } else {
            Object id = obj.get("id");
            // The whole record is loaded so the setters can overwrite its header fields and item
            // entries.
            invDynObj = BusinessDataServiceHelper.loadSingle(id, invoiceEntityId);
        }
        return invDynObj;
    }

    @Override
    public String getLockKey(JSONObject invoiceJson) {
        String printNum = invoiceJson.getString("printNum");
        String eticketNo = getJSONValue(invoiceJson, String.class, "eticketNo", "electronicTicketNum");//电子客票
        // The lock key uses the raw print number, not the empty-string form used in the lookup, so
        // a missing one appears as "null" in the key.
        return invoiceType + printNum + eticketNo;
    }

    @Override
    public String getBillNo(JSONObject invoiceJson) {
        // The bill number is the ticket number, read through getJSONValue under its two accepted
        // key names.
        String eticketNo = getJSONValue(invoiceJson, String.class, "eticketNo", "electronicTicketNum");//电子客票
        return eticketNo;
    }
}
