/*
 * Copies a train-ticket invoice JSON onto the invoice record and its main record, and finds the
 * record to update by tenant, train number, sequence number and travel date, creating one when
 * none matches. The sequence number is printingSequenceNo, falling back to sequenceNo when that is
 * empty. The same rule is repeated in setInvoiceFieldValue, getInvoiceDynamicObject and getBillNo.
 * Travel date falls back to invoice date both when storing and when searching, so a stored record
 * can be found again by the same JSON.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.TenantUtils;

public class TrainSaveService extends InvoiceSaveService {


	@Override
	public void setInvoiceFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
		super.setInvoiceFieldValue(invoiceJson, dynamicObject);
		dynamicObject.set("invoice_date", invoiceJson.getDate("invoiceDate"));

		// Falls back to invoiceDate when travelDate is absent, the same way the lookup in
		// getInvoiceDynamicObject does. Changing only one side would stop a re-saved ticket from
		// matching its stored row.
		Date travelDate = invoiceJson.getDate("travelDate");
		if (travelDate == null){
			travelDate = invoiceJson.getDate("invoiceDate");
		}
		dynamicObject.set("travel_date", travelDate);
		dynamicObject.set("passenger_name", invoiceJson.getString("passengerName"));


		// StringUtils.isEmpty treats both null and "" as empty. So customerIdentityNum wins when
		// it has text, and customerIdNo is used otherwise; if both are empty, the stored value is
		// whatever customerIdNo held.
		String customerIdNo = invoiceJson.getString("customerIdNo");
		String customerIdentityNum = invoiceJson.getString("customerIdentityNum");
		String idNum = StringUtils.isEmpty(customerIdentityNum) ? customerIdNo : customerIdentityNum;
		dynamicObject.set("customer_id_no",idNum);


		String seatGrade = invoiceJson.getString("seatGrade");
		String seat = invoiceJson.getString("seat");
		String seat_grade = StringUtils.isEmpty(seatGrade) ? seat : seatGrade;
		dynamicObject.set("seat_grade",seat_grade);


		// Must stay identical to the derivation in getInvoiceDynamicObject and getBillNo, because
		// sequence_no is one of the lookup keys. For example, printingSequenceNo "" with
		// sequenceNo "A1" stores "A1".
		String printingSequenceNo = invoiceJson.getString("printingSequenceNo");
		String sequenceNo = invoiceJson.getString("sequenceNo");
		String invoiceNo = StringUtils.isEmpty(printingSequenceNo) ? sequenceNo : printingSequenceNo;
		dynamicObject.set("sequence_no", invoiceNo);


		dynamicObject.set("station_get_off", invoiceJson.getString("stationGetOff"));
		dynamicObject.set("station_get_on", invoiceJson.getString("stationGetOn"));

		// Amounts and rate are stored as received, with no defaulting; a missing key leaves the
		// field null.
		dynamicObject.set("tax_rate", invoiceJson.getBigDecimal("taxRate"));
		dynamicObject.set("total_amount", invoiceJson.getBigDecimal("totalAmount"));
		dynamicObject.set("total_tax_amount", invoiceJson.getBigDecimal("totalTaxAmount"));
		dynamicObject.set("train_num", invoiceJson.getString("trainNum"));
		dynamicObject.set("train_time", invoiceJson.getString("trainTime"));

		dynamicObject.set("business_type", invoiceJson.getString("businessType"));
	}

	@Override
	public void setMainFieldValue(JSONObject invoiceJson, DynamicObject dynamicObject) {
		super.setMainFieldValue(invoiceJson, dynamicObject);

		// On the main record the train number is stored in invoice_code.
		dynamicObject.set("invoice_code", invoiceJson.getString("trainNum"));

		dynamicObject.set("invoice_no",getJSONValue(invoiceJson, String.class,  "printingSequenceNo",  "sequenceNo"));

		BigDecimal totalAmount = invoiceJson.getBigDecimal("totalAmount");
		BigDecimal totalTaxAmount = invoiceJson.getBigDecimal("totalTaxAmount");
		// invoice_amount is the total less tax, for example 100.00 total with 9.00 tax gives
		// 91.00. With no tax the total is stored unchanged.
		dynamicObject.set("invoice_amount", totalTaxAmount == null ? totalAmount : totalAmount.subtract(totalTaxAmount));

	}

	@Override
	public DynamicObject getInvoiceDynamicObject(JSONObject invoiceJson) {
		// The entity comes from the inherited invoiceType, so it must be set before this is
		// called.
		String entityId = InputInvoiceTypeEnum.getEntity(invoiceType);
		String tenantNo=TenantUtils.getTenantNo();
		String printingSequenceNo = invoiceJson.getString("printingSequenceNo");
		String sequenceNo = invoiceJson.getString("sequenceNo");
		String invoiceNo = StringUtils.isEmpty(printingSequenceNo) ? sequenceNo : printingSequenceNo;

		// The tenant filter keeps matches within the current tenant. The query looks for a row
		// meeting all four conditions and reads only its id.
		QFilter qFilter1=new QFilter("tenant_no","=",tenantNo);
		QFilter qFilter2=new QFilter("train_num","=",invoiceJson.getString("trainNum"));
		QFilter qFilter3=new QFilter("sequence_no","=",invoiceNo);

		Date travelDate = invoiceJson.getDate("travelDate");
		if (travelDate == null){
			travelDate = invoiceJson.getDate("invoiceDate");
		}
		QFilter qFilter4=new QFilter("travel_date","=",travelDate);
		DynamicObject idObject = QueryServiceHelper.queryOne(entityId, "id", new QFilter[]{qFilter1, qFilter2,qFilter3,qFilter4});
		DynamicObject invoiceDynamicObject = null;
		// Only a new record gets tenant_no and a serial number here. An existing record is fully
		// loaded by id and keeps the values it already has.
		if(null == idObject){
			invoiceDynamicObject = BusinessDataServiceHelper.newDynamicObject(entityId);
			invoiceDynamicObject.set("tenant_no",tenantNo);
			setSerialNo(invoiceJson, invoiceDynamicObject);
		}else{
			invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"),entityId);
		}
		return invoiceDynamicObject;
	}

	@Override
	public String getLockKey(JSONObject invoiceJson) {
		// The key is the invoice type, train number and sequence value concatenated. A null train
		// number becomes the text "null" through string concatenation.
		return invoiceType + invoiceJson.getString("trainNum")
				+ getJSONValue(invoiceJson, String.class,"printingSequenceNo", "sequenceNo");
	}

	@Override
	public String getBillNo(JSONObject invoiceJson) {
		// Returns the same sequence value that is stored in sequence_no.
		String printingSequenceNo = invoiceJson.getString("printingSequenceNo");
		String sequenceNo = invoiceJson.getString("sequenceNo");
		return StringUtils.isEmpty(printingSequenceNo) ? sequenceNo : printingSequenceNo;
	}
}
