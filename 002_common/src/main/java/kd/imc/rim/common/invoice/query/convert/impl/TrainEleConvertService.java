/*
 * Maps an electronic train ticket record, given as a map of stored field names to values, onto the
 * JSON invoice-query result. setMainField copies status, deduction and file fields and exposes
 * purchaser and seller as buyer and saler. It then looks up the rim_invoice row with the result's
 * serialNo and, when one is found, lets that row's deduction flag and effective tax amount replace
 * the record's own values. setDetailField copies ticket, passenger and party fields, falling back
 * to alternate fields when tax or invoice amounts are absent.
 */
package kd.imc.rim.common.invoice.query.convert.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;

import static kd.imc.rim.common.utils.DynamicObjectUtil.fieldToString;

/**
 * 电子火车票
 *
 */
public class TrainEleConvertService extends InvoiceConvertService {

    @Override
    public void setMainField(JSONObject result, Map<String, Object> fileObject) {
        super.setMainField(result, fileObject);
        // checkStatus is stored as the raw value, not converted through fieldToString like the
        // other fields.
        result.put("checkStatus", fileObject.get("check_status"));
        result.put("deductionPurpose", fieldToString(fileObject.get("deduction_purpose")));
        result.put("effectiveTaxAmount", fieldToString(fileObject.get("effective_tax_amount")));
        result.put("fileName", fieldToString(fileObject.get("file_name")));
        result.put("fileIndex", fieldToString(fileObject.get("page_no")));
        result.put("invoiceStatus", fieldToString(fileObject.get("invoice_status")));

        // An empty deduction flag defaults to "0"; the rim_invoice lookup below may still replace
        // it.
        String deduction_flag = fieldToString(fileObject.get("deduction_flag"));
        if (StringUtils.isEmpty(deduction_flag)) {
            deduction_flag = "0";
        }
        result.put("deductionFlag", deduction_flag);
        // Buyer and seller keys are filled from the purchaser and seller fields so they match the
        // names other converters use.
        result.put("buyerName", fieldToString(fileObject.get("purchaser_name")));
        result.put("buyerTaxNo", fieldToString(fileObject.get("purch_unifie_soc_cre_code")));
        result.put("salerName", fieldToString(fileObject.get("seller_name")));
        result.put("salerTaxNo", fieldToString(fileObject.get("seller_unif_soc_cre_code")));

        // serialNo is read from result, not fileObject, so it must already be there when this
        // runs. If it is absent, the filter compares serial_no with null.
        String serialNo = result.getString("serialNo");
        DynamicObject obj = QueryServiceHelper.queryOne("rim_invoice", "deduction_flag, effective_tax_amount, original_time", new QFilter[]{new QFilter("serial_no", "=", serialNo)});
        // With no matching row, the values copied from the record stay. With a match, originalTime
        // is added and deductionFlag and effectiveTaxAmount are overwritten with the raw database
        // values.
        if (obj != null) {
            result.put("originalTime", obj.get("original_time"));
            result.put("deductionFlag", obj.get("deduction_flag"));
            result.put("effectiveTaxAmount", obj.get("effective_tax_amount"));
        }
    }

    @Override
    public void setDetailField(JSONObject result, Map<String, Object> fileObject) {
        super.setDetailField(result, fileObject);
        result.put("invoiceNo", fieldToString(fileObject.get("invoice_no")));

        result.put("invoiceDate", fieldToString(fileObject.get("invoice_date")));
        result.put("businessType", fieldToString(fileObject.get("business_type")));
        result.put("departureStation", fieldToString(fileObject.get("departure_station")));
        result.put("destinationStation", fieldToString(fileObject.get("destination_station")));
        result.put("trainNum", fieldToString(fileObject.get("train_num")));
        // trainTime is taken from travel_date.
        result.put("trainTime", fieldToString(fileObject.get("travel_date")));
        result.put("seatLevel", fieldToString(fileObject.get("seat_level")));
        result.put("totalAmount", fieldToString(fileObject.get("total_amount")));
        result.put("eleTicketNumber", fieldToString(fileObject.get("ele_ticket_number")));
        result.put("idNumber", fieldToString(fileObject.get("id_number")));
        result.put("passengerName", fieldToString(fileObject.get("passenger_name")));
        result.put("detailAmount", fieldToString(fileObject.get("detail_amount")));
        result.put("taxRate", fieldToString(fileObject.get("tax_rate")));
        // The fallback to total_tax_amount happens only when tax_amount is null, not when it is an
        // empty string.
        Object taxAmount = fileObject.get("tax_amount");
        if (taxAmount == null) {
            taxAmount = fileObject.get("total_tax_amount");
        }
        result.put("taxAmount", fieldToString(taxAmount));
        result.put("originalInvoiceNo", fieldToString(fileObject.get("original_invoice_no")));

        // 铁路电子客票发票相关字段
        result.put("departureStationPhonics", fieldToString(fileObject.get("departure_station_phonics")));
        result.put("destinationStationPhonics", fieldToString(fileObject.get("destin_station_phonics")));
        result.put("departureTime", fieldToString(fileObject.get("departure_time")));
        result.put("carriage", fieldToString(fileObject.get("carriage")));
        result.put("seat", fieldToString(fileObject.get("seat")));
        result.put("airConditCharacteristics", fieldToString(fileObject.get("air_condi_characteristics")));
        // Purchaser and seller details are also stored under their full names, alongside the buyer
        // and saler keys set in setMainField.
        result.put("purchaserName", fieldToString(fileObject.get("purchaser_name")));
        result.put("purchaserUnifiedSocialCreditCode", fieldToString(fileObject.get("purch_unifie_soc_cre_code")));
        result.put("purchaserAddressPhoneNum", fieldToString(fileObject.get("purchaser_addr_phone_num")));
        result.put("purchaserDepositBankAccNum", fieldToString(fileObject.get("purc_deposit_bank_acc")));
        result.put("sellerName", fieldToString(fileObject.get("seller_name")));
        result.put("sellerUnifiedSocialCreditCode", fieldToString(fileObject.get("seller_unif_soc_cre_code")));
        result.put("sellerAddressPhoneNum", fieldToString(fileObject.get("seller_addr_phone_num")));
        result.put("sellerDepositBankAndAccountNum", fieldToString(fileObject.get("seller_deposit_bank_acc")));
        result.put("remark", fieldToString(fileObject.get("remark")));

        // When invoice_amount yields an empty string, detail_amount is used as the invoice amount
        // instead.
        String invoiceAmount = fieldToString(fileObject.get("invoice_amount"));
        if (kd.imc.rim.common.utils.StringUtils.isEmpty(invoiceAmount)) {
            invoiceAmount = fieldToString(fileObject.get("detail_amount"));
        }
        result.put("invoiceAmount", invoiceAmount);
    }

}
