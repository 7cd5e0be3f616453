/*
 * Fills a result JSONObject for an air itinerary document from a field map. It runs the base
 * class's main and detail population first, then adds this type's keys. Most values are copied as
 * strings, some under two keys at once: total_amount feeds totalAmount and amount, customer_name
 * feeds passengerName and customerName, and agent_code feeds salesUnitCode and agentCode. An empty
 * deduction flag, a negative tax rate and an empty ticket-change marker get fixed defaults. When
 * getResource() returns 4, setDetailField also derives amounts, a code, a trip and a check status
 * from keys it has just written.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class AirConvertService extends InvoiceConvertService {

    /**
     * Calls the base population before adding its own keys, so any key the base set under the same
     * name is replaced here. The tax period is formatted as year and month only.
     */
    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        //运输劳务抵扣标志
        result.put("transportDeduction", DynamicObjectUtil.fieldToString(fileObject.get("transport_deduction")));
        //税款所属期
        result.put("taxPeriod", DynamicObjectUtil.fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        //抵扣勾选标志
        String deduction_flag = DynamicObjectUtil.fieldToString(fileObject.get("deduction_flag"));
        // An empty converted deduction flag is reported as 0; any other value passes through
        // unchanged.
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
    }

    /**
     * The base call runs first. Later steps here read back values already put into result, such as
     * electronicTicketNum, totalAmount, totalTaxAmount, invoiceDate, placeOfDeparture and
     * destination. Those puts must stay ahead of the reads.
     */
    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        //总金额
        result.put("totalAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        //总金额
        result.put("amount", DynamicObjectUtil.fieldToString(fileObject.get("total_amount")));
        //总税额
        result.put("totalTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("total_tax_amount")));
        //航班号
        result.put("airNum", DynamicObjectUtil.fieldToString(fileObject.get("air_num")));
        //乘机时间
        result.put("airTime", DynamicObjectUtil.fieldToString(fileObject.get("air_time")));
        //机场建设费
        result.put("airportConstructionFee", DynamicObjectUtil.fieldToString(fileObject.get("airport_construction_fee")));
        //承运企业
        result.put("carrier", DynamicObjectUtil.fieldToString(fileObject.get("carrier")));
        //身份证号
        String customerIdentityNum = DynamicObjectUtil.fieldToString(fileObject.get("customer_id_no"));
        result.put("customerIdentityNum",customerIdentityNum);
        //旅客姓名
        result.put("passengerName", DynamicObjectUtil.fieldToString(fileObject.get("customer_name")));
        //旅客姓名
        result.put("customerName", DynamicObjectUtil.fieldToString(fileObject.get("customer_name")));
        //目的地
        result.put("destination", DynamicObjectUtil.fieldToString(fileObject.get("destination")));
        //票号
        result.put("electronicTicketNum", DynamicObjectUtil.fieldToString(fileObject.get("eticket_no")));
        //签注
        result.put("endorsement", DynamicObjectUtil.fieldToString(fileObject.get("endorsement")));
        //填开单位
        result.put("fillingUnit", DynamicObjectUtil.fieldToString(fileObject.get("filling_unit")));
        //航班号
        result.put("flightNum", DynamicObjectUtil.fieldToString(fileObject.get("flight_num")));
        //燃油附加费
        result.put("fuelSurcharge", DynamicObjectUtil.fieldToString(fileObject.get("fuel_surcharge")));
        //保险费
        result.put("insurancePremium", DynamicObjectUtil.fieldToString(fileObject.get("insurance_premium")));
        //票价
        result.put("invoiceAmount", DynamicObjectUtil.fieldToString(fileObject.get("invoice_amount")));
        //不含税金额
        result.put("excludeTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("exclude_tax_amount")));
        //填开日期
        result.put("invoiceDate", DynamicObjectUtil.fieldToString(fileObject.get("invoice_date")));
        //其他费用
        result.put("otherTotalTaxAmount", DynamicObjectUtil.fieldToString(fileObject.get("other_amount")));
        //出发站
        result.put("placeOfDeparture", DynamicObjectUtil.fieldToString(fileObject.get("place_of_departure")));
        //印刷序号
        result.put("printNum", DynamicObjectUtil.fieldToString(fileObject.get("print_num")));
        //销售单位代号
        result.put("salesUnitCode", DynamicObjectUtil.fieldToString(fileObject.get("agent_code")));
        //销售单位代码
        result.put("agentCode", DynamicObjectUtil.fieldToString(fileObject.get("agent_code")));
        //座位等级
        result.put("seatGrade", DynamicObjectUtil.fieldToString(fileObject.get("seat_grade")));
        // A stored seat grade name wins. When it is null or empty, the name is derived from the
        // seat_grade code through convertSeatName, so F gives first class and Y gives economy.
        String seat_name = DynamicObjectUtil.fieldToString(fileObject.get("seatgrade_name"));
        if(org.apache.commons.lang3.StringUtils.isEmpty(seat_name)){
            result.put("seatGradeName",convertSeatName(DynamicObjectUtil.fieldToString(fileObject.get("seat_grade"))));
        }else{
            result.put("seatGradeName",seat_name);
        }
        //税率
        Object tax_rate = fileObject.get("tax_rate");
        BigDecimal taxRate = BigDecimalUtil.transDecimal(tax_rate);
        // A null or negative tax_rate is reported as 0.09; any value of zero or above is passed
        // through as stored.
        if (tax_rate == null || BigDecimal.ZERO.compareTo(taxRate) > 0) {
            result.put("taxRate", "0.09");
        } else {
            result.put("taxRate", DynamicObjectUtil.fieldToString(fileObject.get("tax_rate")));
        }
        //国内国际
        result.put("internationalFlag", DynamicObjectUtil.fieldToString(fileObject.get("international_flag")));
        //改签标签
        String  ticketChanges = DynamicObjectUtil.fieldToString(fileObject.get("ticket_changes"));
        // A null or empty ticket-change marker defaults to 1.
        if(org.apache.commons.lang3.StringUtils.isEmpty(ticketChanges)){
            ticketChanges = "1";
        }
        result.put("ticketChanges",ticketChanges);
        // 发票号码
        result.put("invoiceNo", result.getString("electronicTicketNum"));
        // 来源为4时补充填开发票字段
        if ("4".equals(getResource())) {
            // Applies only when the source is 4: checkStatus is fixed at 3 and totalAmountCn is
            // blanked.
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            String taxAmount = "0";
            // With a tax total present, taxAmount mirrors it. If totalAmount is also present,
            // amount becomes their difference rounded half-up to two places, so 1050.00 minus
            // 86.70 gives 963.30. Without a tax total, amount is the total and taxAmount is 0.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount")).setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }
            // invoiceCode is the invoice date with every dash removed, so a yyyy-MM-dd value
            // becomes yyyyMMdd. The trip below joins departure and destination with a spaced dash.
            result.put("invoiceCode", result.getString("invoiceDate").replaceAll("-", ""));
            result.put("amount", DynamicObjectUtil.fieldToString(result.getString("invoiceAmount")));
            result.put("trip", result.getString("placeOfDeparture") + " - " + result.getString("destination"));

        }
    }

    /**
     * Maps a seat grade code to a class name, ignoring case. F is first class, C is business class
     * and any other non-empty code is economy. A null or empty code gives an empty string.
     */
    public static String convertSeatName(String seatGrade){
        String seatGradeName = "";
        if(org.apache.commons.lang3.StringUtils.isNotEmpty(seatGrade)){
            if("F".equalsIgnoreCase(seatGrade)){
                seatGradeName = "头等舱";
            }else if("C".equalsIgnoreCase(seatGrade)){
                seatGradeName = "公务舱";
            }else{
                seatGradeName = "经济舱";
            }
        }
        return seatGradeName;
    }
}
