/*
 * Fills a result JSONObject for an electronic air itinerary from a field map, extending the base
 * class's main and detail population. setMainField copies buyer, seller, date, status and file
 * fields. It then looks up the matching rim_invoice row by serial number and adds deduction data
 * from that row. setDetailField copies flight, fare, tax and buyer fields as strings. It also
 * replaces the raw items list with one whose entries have lost their id key.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class AirEleConvertService extends InvoiceConvertService {
    /**
     * Calls the base first. The serialNo used for the lookup below is read from result, not from
     * fileObject, so the lookup can only match if serialNo is already in result.
     */
    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        // 购方名称
        result.put("buyerName", DynamicObjectUtil.fieldToString(fileObject.get("purchaser_name")));
        // 购方代码
        result.put("buyerTaxNo", DynamicObjectUtil.fieldToString(fileObject.get("pur_unified_cre_code")));
        //销售方名称
        Object salerName = fileObject.get("saler_name");
        // Only a null saler_name falls back to seller_name; an empty string is kept as it is.
        if (salerName == null) {
            salerName = fileObject.get("seller_name");
        }

        // salerName is converted to a string. invoiceDate and checkStatus below are stored as the
        // raw map values, without conversion.
        result.put("salerName",  DynamicObjectUtil.fieldToString(salerName));
        //开票日期
        result.put("invoiceDate", fileObject.get("issue_date"));
        //查验状态
        result.put("checkStatus", fileObject.get("check_status"));
        //抵扣目的
        result.put("deductionPurpose", DynamicObjectUtil.fieldToString(fileObject.get("deduction_purpose")));
        //文件名称
        result.put("fileName", DynamicObjectUtil.fieldToString(fileObject.get("file_name")));
        //pdf文件页码
        result.put("fileIndex", DynamicObjectUtil.fieldToString(fileObject.get("page_no")));
        //发票状态
        result.put("invoiceStatus", DynamicObjectUtil.fieldToString(fileObject.get("invoice_status")));

        //添加关联字段
        String serialNo = result.getString("serialNo");
        // Reads one rim_invoice row whose serial_no equals that serial number, selecting only the
        // three fields copied below.
        DynamicObject obj = QueryServiceHelper.queryOne("rim_invoice",
                "deduction_flag, effective_tax_amount, original_time",
                new QFilter[]{new QFilter("serial_no", "=",  serialNo)});

        // With no matching row, originalTime, deductionFlag and effectiveTaxAmount are not set
        // here, so any value the base wrote for them stays.
        if(obj != null){
            result.put("originalTime", obj.get("original_time"));
            //抵扣勾选标志
            result.put("deductionFlag", obj.get("deduction_flag"));
            //有效抵扣税额
            result.put("effectiveTaxAmount", obj.get("effective_tax_amount"));
        }
    }

    /**
     * invoiceDate here comes from invoice_date, while setMainField takes it from issue_date. When
     * both methods fill the same result, whichever runs later decides the value.
     */
    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject){
        super.setDetailField(result,fileObject);
        result.put("internationalFlag", DynamicObjectUtil.fieldToString(fileObject.get("international_flag")));
        // 国际机票账单号
        result.put("gpOrderNo", DynamicObjectUtil.fieldToString(fileObject.get("gp_order_no")));
        // 发票号码
        result.put("invoiceNo", DynamicObjectUtil.fieldToString(fileObject.get("invoice_no")));
        // 旅客姓名
        result.put("customerName", DynamicObjectUtil.fieldToString(fileObject.get("customer_name")));
        // 身份证号
        result.put("customerIdentityNum", DynamicObjectUtil.fieldToString(fileObject.get("customer_identity_num")));
        // 出发站
        result.put("placeOfDeparture", DynamicObjectUtil.fieldToString(fileObject.get("place_of_departure")));
        // 目的站
        result.put("destination", DynamicObjectUtil.fieldToString(fileObject.get("destination")));
        // 航班号
        result.put("flightNum", DynamicObjectUtil.fieldToString(fileObject.get("flight_num")));
        // 座位等级
        result.put("seatGrade", DynamicObjectUtil.fieldToString(fileObject.get("seat_grade")));
        //乘机日期
        result.put("carrierDate", DynamicObjectUtil.fieldToString(fileObject.get("carrier_date")));
        //票价
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        // amount mirrors the fare in invoice_amount, not total_amount, which goes to totalAmount
        // further down.
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        //燃油附加费
        result.put("fuelSurcharge", DynamicObjectUtil.fieldToString(fileObject.get("fuel_surcharge")));
        // 税率
        result.put("taxRate", DynamicObjectUtil.fieldToString(fileObject.get("tax_rate")));
        // 税额
        result.put("taxAmount", DynamicObjectUtil.fieldToString(fileObject.get("tax_amount")));
        //民航基建费/机建费
        result.put("airportConstructionFee", DynamicObjectUtil.fieldToString(fileObject.get("airport_construction_fee")));
        //其他税额
        result.put("otherTotalTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("other_total_tax_amount")));
        //价税合计
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        // 电子票号
        result.put("electronicTicketNum", DynamicObjectUtil.fieldToString(fileObject.get("electronic_ticket_num")));
        //保险费
        result.put("insurancePremium", DynamicObjectUtil.fieldToString(fileObject.get("insurance_premium")));
        //开票日期
        result.put("issueDate", DynamicObjectUtil.fieldToString(fileObject.get("issue_date")));
        //填开单位
        result.put("fillingUnit", DynamicObjectUtil.fieldToString(fileObject.get("filling_unit")));
        //开票日期
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        //签注
        result.put("endorsement", DynamicObjectUtil.fieldToString(fileObject.get("endorsement")));
        //校验码
        result.put("verificationCode", DynamicObjectUtil.fieldToString(fileObject.get("verification_code")));

        //购方信息
        //购方名称
        result.put("purchaserName",DynamicObjectUtil.fieldToString(fileObject.get("purchaser_name")));
        //购方纳税人识别号
        result.put("purUnifiedCreCode",DynamicObjectUtil.fieldToString(fileObject.get("pur_unified_cre_code")));

        //发票明细子表数据
        result.put("items", fileObject.get("items"));
        // The raw items value was put just above. When the list is null or empty it stays as is.
        // Otherwise it is replaced by a new list holding the same maps with their id entries
        // removed. The removal changes the maps inside fileObject itself, so the caller's items
        // lose id as well. A value that is not a List fails at the cast.
        List<Map<String, Object>> items = new ArrayList<>(8);
        List<Map<String, Object>> list = (List<Map<String, Object>>)fileObject.get("items");
        if(!CollectionUtils.isEmpty(list)){
            for (Map<String, Object> map : list) {
                map.remove("id");
                items.add(map);
            }

            result.put("items",items);
        }
    }
}
