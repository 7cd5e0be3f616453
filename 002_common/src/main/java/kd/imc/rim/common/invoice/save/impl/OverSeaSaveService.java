/*
 * Saves overseas invoices. setInvoiceFieldValue copies the header fields and resolves the currency
 * to a bd_currency record, and setMainFieldValue fills the main record with an empty invoice code.
 * getInvoiceDynamicObject treats a record with the same tenant, invoice number and invoice day as
 * the same invoice. getBillNo builds the bill number by prefixing the invoice number with "30-".
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 境外信息保存服务
 */
public class OverSeaSaveService extends InvoiceSaveService {
	
	@Override
	public void setInvoiceFieldValue(JSONObject object, DynamicObject dynamicObject) {
		super.setInvoiceFieldValue(object, dynamicObject);
		// Provisional value; it is overwritten below when the currency resolves to a bd_currency
		// record.
		dynamicObject.set("currency_name", object.getString("currencyName"));
		dynamicObject.set("invoice_no", object.getString("invoiceNo"));
		dynamicObject.set("total_amount", object.getString("totalAmount"));
		dynamicObject.set("invoice_date", object.getDate("invoiceDate"));
		dynamicObject.set("due_date", object.getDate("dueDate"));
        dynamicObject.set("buyer_name", object.getString("buyerName"));
        dynamicObject.set("saler_name", object.getString("salerName"));
        dynamicObject.set("order_no", object.getString("orderNo"));
        // The currencyId text is converted through BigDecimal and truncated to a long by
        // longValue(), so "12.9" becomes 12.
        Long currencyId = BigDecimalUtil.transDecimal(object.getString("currencyId")).longValue();
        // A positive id is used directly, and its name is read from the cached bd_currency record;
        // zero or a negative id falls back to matching currencyName against the currency number.
        if (currencyId > 0) {
			dynamicObject.set("currencyid", currencyId);
			DynamicObject obj = BusinessDataServiceHelper.loadSingleFromCache(currencyId, "bd_currency");
			dynamicObject.set("currency_name", obj.get("name"));
		}else if (StringUtils.isNotEmpty(object.getString("currencyName"))) {
			QFilter numFilter = new QFilter("number", "=", object.getString("currencyName"));
			DynamicObject obj = QueryServiceHelper.queryOne("bd_currency", "id,name",
					new QFilter[] { numFilter });
			// If no currency has that number, currencyid stays unset and currency_name keeps the
			// raw JSON text.
			if (obj != null) {
				dynamicObject.set("currencyid", obj.get("id"));
				dynamicObject.set("currency_name", obj.get("name"));
			}
		}
	}
	
	@Override
    public void setMainFieldValue(JSONObject object, DynamicObject dynamicObject) {
    	super.setMainFieldValue(object, dynamicObject);
        dynamicObject.set("total_amount", object.getString("totalAmount"));
        dynamicObject.set("invoice_no", object.getString("invoiceNo"));
        // Overseas records carry no invoice code, so it is stored as an empty string.
        dynamicObject.set("invoice_code", "");
        dynamicObject.set("invoice_date", object.getDate("invoiceDate"));
    }
	
	/**
	 * @Description 境外单号和开票日期一致，则是同一张
	 */
	@Override
	public DynamicObject getInvoiceDynamicObject(JSONObject object) {
		String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
		String tenant = TenantUtils.getTenantNo();
		QFilter tenantFilter = new QFilter("tenant_no", "=", tenant);
		String invoiceNo = object.getString("invoiceNo");
		Date invoiceDate = object.getDate("invoiceDate");
		QFilter numFilter = new QFilter("invoice_no", "=", invoiceNo);
		QFilter dateFilter = null;
		if(invoiceDate != null){
			// The date is truncated to the start of its day, and the filter covers that day up to
			// the next midnight, so an incoming time of 15:30 matches any stored time on the same
			// day.
			invoiceDate = DateUtils.trunc(invoiceDate);
			dateFilter = new QFilter("invoice_date", ">=", invoiceDate);
			dateFilter.and(new QFilter("invoice_date", "<", DateUtils.addDay(invoiceDate, 1)));
		}
		
		DynamicObject rrObj = QueryServiceHelper.queryOne(entity, "id", new QFilter[] { tenantFilter, numFilter, dateFilter });
		DynamicObject invoiceObj = null;
		// No match creates a new entity for the tenant with a serial number; a match loads the
		// full entity by its id.
		if (null == rrObj) {
			invoiceObj = BusinessDataServiceHelper.newDynamicObject(entity);
			invoiceObj.set("tenant_no", tenant);
			setSerialNo(object, invoiceObj);
		} else {
			invoiceObj = BusinessDataServiceHelper.loadSingle(rrObj.get("id"),entity);
		}
		return invoiceObj;
	}
	
	@Override
	public String getLockKey(JSONObject jsonObject) {
		return null;
	}

	@Override
	public String getBillNo(JSONObject object) {
		// For invoice number "A100" this yields "30-A100".
		return "30-" + object.getString("invoiceNo");
	}
}
