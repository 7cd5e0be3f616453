/*
 * Saves invoices of the "other" category. setInvoiceFieldValue and setMainFieldValue copy the
 * remark, code, number and date from the JSON; the full record also receives the total amount and
 * the title. getInvoiceDynamicObject decides whether a save updates an existing entity or creates
 * a new one. It tries the configured duplicate check first, then the serial number, and finally
 * creates a fresh object stamped with the tenant and a serial number.
 */
package kd.imc.rim.common.invoice.save.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * @Description 其它发票保存服务
 */
public class OtherSaveService extends InvoiceSaveService {
	@Override
	public void setInvoiceFieldValue(JSONObject object, DynamicObject dynamicObject) {
		super.setInvoiceFieldValue(object, dynamicObject);
		dynamicObject.set("remark", object.getString("remark"));
		dynamicObject.set("total_amount", object.getBigDecimal("totalAmount"));
		dynamicObject.set("invoice_code", object.getString("invoiceCode"));
		dynamicObject.set("invoice_date", getObject(object, "invoiceDate", Date.class));
		dynamicObject.set("invoice_no", object.getString("invoiceNo"));
		dynamicObject.set("title", object.getString("title"));
	}

	@Override
	public void setMainFieldValue(JSONObject object, DynamicObject dynamicObject) {
		super.setMainFieldValue(object, dynamicObject);
		dynamicObject.set("remark", object.getString("remark"));
		dynamicObject.set("invoice_code", object.getString("invoiceCode"));
		dynamicObject.set("invoice_date", getObject(object, "invoiceDate", Date.class));
		dynamicObject.set("invoice_no", object.getString("invoiceNo"));
	}

	@Override
	public String getLockKey(JSONObject object) {
		// Returns null for every payload, so no lock key is derived from the invoice data.
		return null;
	}

	/**
	 * @Description 按配置的查重方式（号码或代码+号码）查找已有发票，未命中再按流水号查找，否则新建
	 */
	@Override
	public DynamicObject getInvoiceDynamicObject(JSONObject object) {
		String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
		// checkType comes from the other_must entry of the rim_recog_check config and defaults to
		// "0", which skips both number lookups.
		Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
		String checkType = ImcConfigUtil.getValue(configMap, "other_must", "0");
		String tenant = TenantUtils.getTenantNo();
		String invoiceNo = object.getString("invoiceNo");
		DynamicObject invoiceObj = null;
		DynamicObject rrObj = null; // 发票id
		QFilter tenantFilter = new QFilter("tenant_no", "=", tenant);
		// Mode "1" matches tenant plus invoice number; mode "2" also requires the invoice code;
		// either mode is skipped when the invoice number is empty.
		if ("1".equals(checkType) && !StringUtils.isEmpty(invoiceNo)) {
			QFilter numFilter = new QFilter("invoice_no", "=", invoiceNo);
			rrObj = QueryServiceHelper.queryOne(entity, "id", new QFilter[] { tenantFilter, numFilter });
		} else if ("2".equals(checkType) && !StringUtils.isEmpty(invoiceNo)) {
			String code = object.getString("invoiceCode");
			QFilter codeFilter = new QFilter("invoice_code", "=", code);
			QFilter numFilter = new QFilter("invoice_no", "=", invoiceNo);
			rrObj = QueryServiceHelper.queryOne(entity, "id", new QFilter[] { tenantFilter, numFilter, codeFilter });
		}
		if (rrObj != null) {
			// queryOne fetched only the id, so the full entity is loaded here for updating.
			invoiceObj = BusinessDataServiceHelper.loadSingle(rrObj.get("id"), entity);
		} else {
			/**
			 * 流水号进行查重
			 */
			String serialNo = object.getString("serialNo");
			if (StringUtils.isNotEmpty(serialNo)) {
				QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
				// This lookup filters on serial_no alone and asks for at most one primary key.
				List<Object> ids = QueryServiceHelper.queryPrimaryKeys(entity, new QFilter[] { serialFilter }, null, 1);
				if (ids != null && !ids.isEmpty()) {
					invoiceObj = BusinessDataServiceHelper.loadSingle(ids.get(0), entity);
				}
			}
			// Reached when neither lookup found a record; setSerialNo runs only for newly created
			// objects.
			if (invoiceObj == null) {
				invoiceObj = BusinessDataServiceHelper.newDynamicObject(entity);
				invoiceObj.set("tenant_no", tenant);
				setSerialNo(object, invoiceObj);
			}
		}
		return invoiceObj;
	}

}
