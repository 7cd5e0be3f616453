/*
 * Maps a paper train ticket record, given as a map of stored field names to values, onto the JSON
 * invoice-query result. setMainField adds the transport deduction, the tax period in year-month
 * form and a deduction flag that defaults to "0". setDetailField copies the trip, passenger and
 * amount fields. For resource "4", it then fills the generic invoice keys (check status, amount
 * and tax, invoiceCode, invoiceNo, seatGrade, trip) from the ticket fields it has just written, so
 * those puts must stay ahead of that branch.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Map;

import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;

import static kd.imc.rim.common.utils.DynamicObjectUtil.fieldToString;

/**
 * 火车票
 *
 */
public class TrainConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        result.put("transportDeduction", fieldToString(fileObject.get("transport_deduction")));
        result.put("taxPeriod", fieldToString(fileObject.get("tax_period"), "yyyy-MM"));
        // An empty deduction flag becomes "0".
        String deduction_flag = fieldToString(fileObject.get("deduction_flag"));
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        result.put("travelDate", fieldToString(fileObject.get("travel_date")));
        result.put("passengerName", fieldToString(fileObject.get("passenger_name")));
        result.put("printingSequenceNo", fieldToString(fileObject.get("sequence_no")));
        result.put("seat", fieldToString(fileObject.get("seat_grade")));
        result.put("stationGetOn", fieldToString(fileObject.get("station_get_on")));
        result.put("stationGetOff", fieldToString(fileObject.get("station_get_off")));
        // amount starts equal to the total; the resource "4" branch may replace it with total
        // minus tax.
        result.put("amount", fieldToString(fileObject.get("total_amount")));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("trainNum", fieldToString(fileObject.get("train_num")));
        result.put("trainTime", fieldToString(fileObject.get("train_time")));
        result.put("customerIdentityNum", fieldToString(fileObject.get("customer_id_no")));
        result.put("taxRate", fieldToString(fileObject.get("tax_rate")));
        result.put("businessType", fieldToString(fileObject.get("business_type")));

        if ("4".equals(getResource())) {
            result.put("checkStatus", "3");
            result.put("totalAmountCn", "");
            String taxAmount = "0";
            // The fully qualified commons-lang3 StringUtils is used here because the imported
            // StringUtils is the kd one.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalTaxAmount"))) {
                result.put("taxAmount", result.getString("totalTaxAmount"));
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getString("totalAmount"))) {
                    // For example, totalAmount "120.00" with totalTaxAmount "9.91" gives amount
                    // "110.09", rounded half-up to two places.
                    result.put("amount", result.getBigDecimal("totalAmount").subtract(result.getBigDecimal("totalTaxAmount"))
                            .setScale(2, RoundingMode.HALF_UP).toString());
                }
            } else {
                result.put("amount", result.getString("totalAmount"));
                result.put("taxAmount", taxAmount);
            }

            // Without a train number, invoiceCode is the invoice date with its dashes removed, so
            // a YYYY-MM-DD value becomes YYYYMMDD. Otherwise the train number is used.
            if (org.apache.commons.lang3.StringUtils.isEmpty(result.getString("trainNum"))) {
                result.put("invoiceCode", result.getString("invoiceDate").replaceAll("-", ""));
            } else {
                result.put("invoiceCode", result.getString("trainNum"));
            }
            // invoiceNo reuses the printing sequence number, and seatGrade copies seat, both read
            // from keys set earlier in this method.
            result.put("invoiceNo", result.getString("printingSequenceNo"));

            result.put("seatGrade", result.getString("seat"));
            // trip joins the boarding and alighting stations with " - ", so stations A and B give
            // "A - B".
            result.put("trip", result.getString("stationGetOn") + " - " + result.getString("stationGetOff"));
        }
    }
}
