/*
 * Copies a passenger transport ticket JSON onto the invoice record. It then derives invoice_amount
 * on the main record, and the formula depends on the ticket type read from the JSON. Transport
 * tickets subtract the insurance premium and the tax from the total. Boat tickets subtract only
 * the tax. For any other type, this class leaves invoice_amount as the superclass set it.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;

/**
 * 客票保存
 *
 */
public class TransportSaveService extends InvoiceSaveService {

	@Override
	public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
		super.setInvoiceFieldValue(invoiceJson, dynamicObject);

		dynamicObject.set("insurance_premium", invoiceJson.getBigDecimal("insurancePremium"));
		dynamicObject.set("invoice_code", invoiceJson.getString("invoiceCode"));
		dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));
		dynamicObject.set("invoice_no", invoiceJson.getString("invoiceNo"));
		dynamicObject.set("passenger_name", invoiceJson.getString("passengerName"));
		// The seatNo value goes into seat_grade.
		dynamicObject.set("seat_grade", invoiceJson.getString("seatNo"));
		dynamicObject.set("currency", invoiceJson.getString("currency"));
		dynamicObject.set("sequence_no", invoiceJson.getString("sequenceNo"));
		dynamicObject.set("station_get_off", invoiceJson.getString("stationGetOff"));
		dynamicObject.set("station_get_on", invoiceJson.getString("stationGetOn"));
		dynamicObject.set("tax_rate", invoiceJson.getBigDecimal("taxRate"));
		dynamicObject.set("time", invoiceJson.getString("time"));
		dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));
		dynamicObject.set("total_tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
		dynamicObject.set("train_num", invoiceJson.getString("trainNum"));
		dynamicObject.set("customer_id_no",invoiceJson.getString("customerIdNo"));

	}

	@Override
	public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
		super.setMainFieldValue(invoiceJson, dynamicObject);
		// The type comes from the JSON here, and this local shadows the inherited invoiceType
		// field.
		Long invoiceType = invoiceJson.getLong("invoiceType");
		BigDecimal totalAmount = invoiceJson.getBigDecimal("totalAmount");
		BigDecimal totalTaxAmount = invoiceJson.getBigDecimal("totalTaxAmount");
		if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)) {
			BigDecimal insurancePremium = invoiceJson.getBigDecimal("insurancePremium");
			// A missing premium counts as zero. For example, a total of 120 with a premium of 20
			// and tax of 10 gives 90, and with no premium or tax it gives 120.
			if (insurancePremium == null){
				insurancePremium = BigDecimal.ZERO;
			}
			BigDecimal subtract = totalAmount.subtract(insurancePremium);
			dynamicObject.set("invoice_amount", totalTaxAmount == null ? subtract : subtract.subtract(totalTaxAmount));
		} else if (InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) {
			// Same rule as for train tickets: the total less tax, or the total alone when there is
			// no tax.
			dynamicObject.set("invoice_amount", totalTaxAmount == null ? totalAmount : totalAmount.subtract(totalTaxAmount));
		}

	}

}
