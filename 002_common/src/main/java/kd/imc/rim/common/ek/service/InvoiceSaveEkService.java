package kd.imc.rim.common.ek.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;

/**
 * 功能描述：发票保存二开服务<br/>
 * Every method does nothing by default.
 */
public interface InvoiceSaveEkService {

	/**
	 * 发票保存前
	 *
	 * @param mainObject 发票主表
	 * @param invoiceObject 发票明细表
	 * @param invoiceJson 发票数据
	 */
	default void beforeSave(DynamicObject mainObject, DynamicObject invoiceObject, JSONObject invoiceJson) {
	}

	/**
	 * 发票保存后
	 */
	default void afterSave(InvoiceSaveResult result) {
	}

	/**
	 * 报销单关联发票保存后
	 *
	 * @param expenseInfo billId, billNo, entityId, resource, status
	 * @param addSerialList 新关联的发票流水号
	 * @param delSerialList 取消关联的发票流水号
	 */
	default void afterSaveExpense(Map<String, Object> expenseInfo, List<String> addSerialList,
			List<String> delSerialList) {
	}

	/**
	 * 报销单删除后
	 *
	 * @param expenseInfo billId, billNo, entityId, resource, status
	 * @param delSerialList 取消关联的发票流水号
	 */
	default void afterDelExpense(Map<String, Object> expenseInfo, List<String> delSerialList) {
	}
}
