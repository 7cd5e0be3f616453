/*
 * Builds and saves selection ledger rows ("rim_select_account") and selection log rows
 * ("rim_select_log") from JSON items. Each item with a serial number is matched by serial number
 * and tenant against "rim_invoice". When no invoice matches, an in-memory invoice object is built
 * from the item's own type, tax and amount fields. getNewSelectAccount then merges invoice and
 * item fields into one ledger row, preferring the invoice values. saveSelectLogAndAccount writes
 * one log with summed totals plus all ledger rows in one transaction, while saveSelectAccount
 * saves each row on its own with no log. The async variants hand the same work to a thread pool,
 * and insertSelectLog saves a log built from a SelectLog model.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.invoice.model.SelectLog;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

public class SelectAccountService {

	private static Log LOGGER = LogFactory.getLog(SelectAccountService.class);

	/**
	 * Limit applied only to log descriptions in insertSelectLog; ledger descriptions in
	 * getNewSelectAccount are cut at 100 characters instead.
	 */
	private static final int DESCRIPTION_LENGTH = 120;
	/**
	 * Columns read from the matched rim_invoice row; getNewSelectAccount takes type, org, amounts,
	 * code, number, date, seller fields and manage_status from this row.
	 */
	private static final String MAIN_FILEDS = "id,invoice_code,invoice_no,total_amount,"
			+ "invoice_amount,total_tax_amount,saler_tax_no,saler_name,manage_status,"
			+ "invoice_type,org,authenticate_flag,invoice_date";

	/**
	 * 入口-异步保存对象
	 * 
	 * 
	 * @param selectAccountList
	 * @param taxPeriod
	 */
	public void asyncSaveSelectAccount(JSONArray selectAccountList, Date taxPeriod) {
		// The work runs under the given task name on a pool thread, so the caller does not wait
		// for the saves. saveSelectAccount reads user, tenant and org from RequestContext on that
		// thread.
		ThreadPools.executeOnceIncludeRequestContext("AsyncSaveSelectAccountRun",
				() -> this.saveSelectAccount(selectAccountList, taxPeriod));
	}

	/**
	 * 异步勾选日志及台账
	 * 
	 * @param logParam
	 * @param selectAccountList
	 */
	public void asyncSaveSelectLogAndAccount(JSONObject logParam, JSONArray selectAccountList) {
		ThreadPools.executeOnceIncludeRequestContext("AsyncSaveSelectLogAndAccountRun",
				() -> this.saveSelectLogAndAccount(logParam, selectAccountList));
	}

	/**
	 * 保存勾选台账和勾选日志
	 * 
	 * @param logParam
	 * @param selectAccountList
	 */
	public void saveSelectLogAndAccount(JSONObject logParam, JSONArray selectAccountList) {
		// A null or empty list writes nothing, not even a log row.
		if (!CollectionUtils.isEmpty(selectAccountList)) {
			String userId = RequestContext.get().getUserId();
			String tenantNo = TenantUtils.getTenantNo();

			String taxPeriod = logParam.getString("taxPeriod");
			Date taxPeriodDate = null;
			if (StringUtils.isNotEmpty(taxPeriod)) {
				taxPeriodDate = DateUtils.stringToDate(taxPeriod, "yyyyMM");
			}

			List<DynamicObject> accountObjectList = new ArrayList<DynamicObject>(selectAccountList.size());

			// 日志
			DynamicObject selectLog = BusinessDataServiceHelper.newDynamicObject("rim_select_log");
			// A missing task number is replaced by a random one, so every log row has a task
			// number.
			String taskNo = logParam.getString("taskNo");
			if (StringUtils.isEmpty(taskNo)) {
				taskNo = UUID.randomUUID();
			}
			selectLog.set("task_no", taskNo);
			selectLog.set("batch_no", logParam.getString("batchNo"));
			selectLog.set("async_flag", logParam.getString("asyncFlag"));
			selectLog.set("select_type", logParam.getString("selectType"));
			selectLog.set("operate_type", logParam.getString("deductibleMode"));
			selectLog.set("select_opera_type", logParam.getString("selectOperaType"));
			selectLog.set("org", logParam.get("orgId"));
			selectLog.set("tax_no", logParam.get("taxNo"));
			selectLog.set("creater", userId);
			selectLog.set("handle_status", logParam.get("handleStatus"));
			selectLog.set("bill_type", logParam.get("billType"));
			// Counts every item, including those with result 35, so success_num plus fail_num can
			// be less than total_num.
			selectLog.set("total_num", selectAccountList.size());
			selectLog.set("tenant_no", tenantNo);
			selectLog.set("tax_period", taxPeriodDate);
			selectLog.set("create_time", new Date());
			selectLog.set("update_time", new Date());
			int successNum = 0;
			int failNum = 0;

			BigDecimal totalTaxAmount = BigDecimal.ZERO;
			BigDecimal effectiveTaxAmount = BigDecimal.ZERO;
			BigDecimal invoiceAmountLog = BigDecimal.ZERO;
			// Each item adds its invoice tax and amount to the log totals and yields one ledger
			// row, in the same order as the input array.
			for (int i = 0; i < selectAccountList.size(); i++) {
				JSONObject account = selectAccountList.getJSONObject(i);
				String serialNo = account.getString("serial_no");
				// Only items with a serial number are looked up; items without one take their
				// amounts from the JSON item itself.
				if (StringUtils.isNotEmpty(serialNo)) {
					// 根据流水号，关联发票查询数据
					QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
					QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
					DynamicObject queryObject = QueryServiceHelper.queryOne("rim_invoice", MAIN_FILEDS,
							new QFilter[] { serialFilter, tenantFilter });
					// No matching invoice for this tenant: the item's type, tax and amount stand
					// in as the invoice values for the totals and the ledger row.
					if (queryObject == null) {
						queryObject = newInvoiceFromAccount(account);
					}

					// For a matched invoice these totals use the stored invoice values, not the
					// values sent in the item.
					totalTaxAmount = totalTaxAmount.add(BigDecimalUtil.transDecimal(queryObject.get("total_tax_amount")));

					invoiceAmountLog = invoiceAmountLog.add(BigDecimalUtil.transDecimal(queryObject.get("invoice_amount")));
					
					BigDecimal singleEffectiveTaxAmount = BigDecimalUtil.transDecimal(account.get("effective_tax_amount"));
					// A zero effective tax falls back to the invoice's total tax. For example, an
					// item with effective tax 0 and invoice tax 13.00 adds 13.00 to the effective
					// total.
					if (BigDecimal.ZERO.compareTo(singleEffectiveTaxAmount) == 0) {
						singleEffectiveTaxAmount = BigDecimalUtil.transDecimal(queryObject.get("total_tax_amount"));
					}
					effectiveTaxAmount = effectiveTaxAmount.add(singleEffectiveTaxAmount);
					// 获取台账object
					DynamicObject accountObject = getNewSelectAccount(account, queryObject, userId, tenantNo,
							taxPeriodDate, logParam.getLong("orgId"));
					accountObjectList.add(accountObject);
				} else {
					// In this branch only the tax and amount totals grow; the log's effective tax
					// total is not increased.
					totalTaxAmount = totalTaxAmount.add(BigDecimalUtil.transDecimal(account.get("total_tax_amount")));
					invoiceAmountLog = invoiceAmountLog.add(BigDecimalUtil.transDecimal(account.get("invoice_amount")));
					DynamicObject newQueryObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice");
					// Only invoice_type is set, so getNewSelectAccount falls back to the item or
					// the org argument for the other values.
					newQueryObject.set("invoice_type", account.getLong("invoice_type"));
					// 获取台账object
					DynamicObject accountObject = getNewSelectAccount(account, newQueryObject, userId, tenantNo,
							taxPeriodDate, logParam.getLong("orgId"));
					accountObjectList.add(accountObject);
				}
				// 统计成败数量，成功：抵扣入账（1），不抵扣转出（19）；结果为35时既不计成功也不计失败
				String selectResult = account.getString("select_result");
				if ("1".equals(selectResult) || "19".equals(selectResult)) {
					successNum = successNum + 1;
				} else if ("35".equals(selectResult)) {

				} else {
					// Any other value, including a missing one, counts as a failure.
					failNum = failNum + 1;
				}
			}
			selectLog.set("success_num", successNum);
			selectLog.set("fail_num", failNum);
			selectLog.set("total_tax_amount", totalTaxAmount);
			selectLog.set("effective_tax_amount", effectiveTaxAmount);
			selectLog.set("invoice_amount", invoiceAmountLog);

			// Both saves run in one transaction scope. On any error the scope is marked for
			// rollback and the error is rethrown, so the log and the ledger rows are kept or
			// dropped together.
			try (TXHandle h = TX.required()) {
				try {
					SaveServiceHelper.save(new DynamicObject[] { selectLog });
					SaveServiceHelper.save(accountObjectList.toArray(new DynamicObject[accountObjectList.size()]));
				} catch (Throwable e) {
					LOGGER.error("勾选日志/台账失败", e);
					h.markRollback();
					throw e;
				}
			}
		}
	}

	/**
	 * 查询发票数据，保存勾选台账
	 * 
	 * @param selectAccountArray
	 */
	public void saveSelectAccount(JSONArray selectAccountArray, Date taxPeriod) {
		// Each row is saved by its own call with no shared transaction, so an error part way
		// leaves earlier rows saved. Every row gets the org from the request context.
		if (!CollectionUtils.isEmpty(selectAccountArray)) {
			String userId = RequestContext.get().getUserId();
			String tenantNo = TenantUtils.getTenantNo();
			for (int i = 0; i < selectAccountArray.size(); i++) {
				JSONObject account = selectAccountArray.getJSONObject(i);
				save(account, userId, tenantNo, taxPeriod, RequestContext.get().getOrgId());
			}
		}
	}

	/**
	 * 保存台账信息
	 * 
	 * @param account
	 * @param userId
	 * @param tenantNo
	 * @param taxPeriod
	 */
	private void save(JSONObject account, String userId, String tenantNo, Date taxPeriod, Long orgId) {
		// Unlike saveSelectLogAndAccount, the lookup runs even when serial_no is empty.
		String serialNo = account.getString("serial_no");

		// 根据流水号，关联发票查询数据
		QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
		QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
		DynamicObject queryObject = QueryServiceHelper.queryOne("rim_invoice", MAIN_FILEDS,
				new QFilter[] { serialFilter, tenantFilter });
		if (queryObject == null) {
			queryObject = newInvoiceFromAccount(account);
		}

		// 获取台账object
		DynamicObject accountObject = getNewSelectAccount(account, queryObject, userId, tenantNo, taxPeriod, orgId);
		SaveServiceHelper.save(new DynamicObject[] { accountObject });
	}

	/**
	 * Copies only type, total tax and amount. The code, number and date stay empty, so
	 * getNewSelectAccount takes them from the item, while the seller fields and manage_status stay
	 * null.
	 */
	private DynamicObject newInvoiceFromAccount(JSONObject account) {
		DynamicObject invoice = BusinessDataServiceHelper.newDynamicObject("rim_invoice");
		invoice.set("invoice_type", account.getLong("invoice_type"));
		invoice.set("total_tax_amount", BigDecimalUtil.transDecimal(account.get("total_tax_amount")));
		invoice.set("invoice_amount", BigDecimalUtil.transDecimal(account.get("invoice_amount")));
		return invoice;
	}

	/**
	 * 根据发票数据，设置勾选台账信息
	 * 
	 * @param account
	 * @param mainObject
	 * @param userId
	 * @param tenantNo
	 * @param taxPeriod
	 * @param orgId
	 * @return 勾选台账对象
	 */
	private DynamicObject getNewSelectAccount(JSONObject account, DynamicObject mainObject, String userId,
			String tenantNo, Date taxPeriod, Long orgId) {
		DynamicObject accountObject = BusinessDataServiceHelper.newDynamicObject("rim_select_account");
		accountObject.set("serial_no", account.getString("serial_no"));
		accountObject.set("batch_no", account.get("batch_no"));
		accountObject.set("invoice_type", DynamicObjectUtil.getDynamicObjectLongValue(mainObject.get("invoice_type")));

		// Org precedence: the invoice's org, then the orgId argument, then the request context
		// org. For example, an invoice org of 0 with a null argument ends up with the request
		// context org.
		long orgIdMain = DynamicObjectUtil.getDynamicObjectLongValue(mainObject.get("org"));
		if (orgIdMain == 0l && orgId != null) {
			orgIdMain = orgId;
		}
		if (orgIdMain == 0l) {
			orgIdMain = RequestContext.get().getOrgId();
		}
		accountObject.set("org", orgIdMain);
		String deductibleMode = account.getString("deduction_purpose");
		accountObject.set("deduction_purpose", deductibleMode);
		BigDecimal totalTaxAmount = mainObject.getBigDecimal("total_tax_amount");
		// 发票税额为0时取台账数据中的税额
		if (BigDecimal.ZERO.compareTo(totalTaxAmount) == 0) {
			totalTaxAmount = BigDecimalUtil.transDecimal(account.get("total_tax_amount"));
		}

		
		// For example, with invoice tax 0, item tax 6.50 and item effective tax 0, both total and
		// effective tax become 6.50.
		BigDecimal singleEffectiveTaxAmount = BigDecimalUtil.transDecimal(account.get("effective_tax_amount"));
		if (BigDecimal.ZERO.compareTo(singleEffectiveTaxAmount) == 0) {
			singleEffectiveTaxAmount = totalTaxAmount;
		}
		accountObject.set("effective_tax_amount", singleEffectiveTaxAmount);
		accountObject.set("select_result", account.get("select_result"));
		accountObject.set("handle_status", account.get("handle_status"));
		// Invoice code and number come from the invoice when non-empty, otherwise from the item.
		accountObject.set("invoice_code",Optional.ofNullable(mainObject.getString("invoice_code"))
				.filter(StringUtils::isNotEmpty).orElseGet(()-> account.getString("invoice_code")));
		accountObject.set("invoice_no",Optional.ofNullable(mainObject.getString("invoice_no"))
				.filter(StringUtils::isNotEmpty).orElseGet(()-> account.getString("invoice_no")));
		BigDecimal invoiceAmount = BigDecimalUtil.transDecimal(mainObject.get("invoice_amount"));
		// The invoice amount is used only when it is positive. A zero or negative invoice amount
		// is replaced by the item's invoice_amount.
		if (invoiceAmount.compareTo(BigDecimal.ZERO) > 0) {
			accountObject.set("invoice_amount", invoiceAmount);
		}else {
			accountObject.set("invoice_amount", BigDecimalUtil.transDecimal(account.get("invoice_amount")));
		}
		Date invoiceDate=mainObject.getDate("invoice_date");
		if(invoiceDate==null) {
			invoiceDate=account.getDate("invoice_date");
		}
		accountObject.set("invoice_date", invoiceDate);
		accountObject.set("total_tax_amount", totalTaxAmount);
		// Seller and manage status come only from the invoice, with no fallback to the item.
		accountObject.set("saler_tax_no", mainObject.get("saler_tax_no"));
		accountObject.set("saler_name", mainObject.get("saler_name"));
		accountObject.set("manage_status", mainObject.get("manage_status"));
		accountObject.set("select_status", account.getString("select_status"));
		accountObject.set("select_time", account.getDate("select_time"));
		accountObject.set("creater", userId);
		accountObject.set("tax_period", taxPeriod);
		accountObject.set("pre_authenticate_flag", account.get("pre_authenticate_flag"));
		accountObject.set("select_opera_type", account.get("select_opera_type"));
		// 不抵扣原因（抵扣用途为不抵扣时才有字段值）
		if ("4".equals(deductibleMode)) {
			accountObject.set("not_deductible_type", account.get("not_deductible_type"));
		}
		// 描述
		String description = account.getString("description");
		// A 150-character description keeps its first 100 characters; null or empty text is stored
		// as given.
		if (StringUtils.isNotEmpty(description) && description.length() > 100) {
			description = description.substring(0, 100);
		}
		accountObject.set("description", description);
		accountObject.set("tenant_no", tenantNo);
		accountObject.set("create_time", new Date());
		accountObject.set("update_time", new Date());
		return accountObject;

	}

	/**
	 * 构造勾选日志实体信息
	 * 
	 * @param selectLog
	 *            勾选日志
	 */
	public static void insertSelectLog(SelectLog selectLog) {
		// Saves one log row in a single save call, with no transaction scope of its own. Unlike
		// the instance methods, it takes all values from the model rather than from JSON.
		DynamicObject selectLogObj = BusinessDataServiceHelper.newDynamicObject("rim_select_log");
		// 任务号
		selectLogObj.set("task_no", selectLog.getTaskNo());
		// 批次号
		selectLogObj.set("batch_no", selectLog.getBatchNo());
		// 勾选类型
		selectLogObj.set("select_type", selectLog.getSelectType());
		// 操作类型
		selectLogObj.set("operate_type", selectLog.getOperateType());
		// 勾选方式
		selectLogObj.set("select_opera_type", selectLog.getSelectOperaType());
		// 组织
		Long orgId = selectLog.getOrgId();
		// A null org or an org below 1 falls back to the request context org; an empty user id
		// falls back to the current user.
		if (orgId == null || orgId < 1l) {
			orgId = RequestContext.get().getOrgId();
		}
		String userId = selectLog.getUserId();
		if (StringUtils.isEmpty(userId)) {
			userId = RequestContext.get().getUserId();
		}
		selectLogObj.set("org", orgId);
		selectLogObj.set("tax_no", selectLog.getTaxNo());
		// 创建人
		selectLogObj.set("creater", userId);
		// 处理状态
		selectLogObj.set("handle_status", selectLog.getHandleStatus());
		// 描述
		String description = selectLog.getDescription();
		// For example, a 121-character description keeps its first 120 characters.
		if (StringUtils.isNotEmpty(description) && description.length() > DESCRIPTION_LENGTH) {
			description = description.substring(0, DESCRIPTION_LENGTH);
		}
		selectLogObj.set("description", description);
		// 总数量(上送总数)
		selectLogObj.set("total_num", selectLog.getTotalNum());
		// 成功数量
		selectLogObj.set("success_num", selectLog.getSuccessNum());
		// 失败数量
		selectLogObj.set("fail_num", selectLog.getFailNum());
		selectLogObj.set("total_tax_amount", selectLog.getTotalTaxAmount());
		// 发票总金额
		selectLogObj.set("invoice_amount", selectLog.getInvoiceAmount());
		// 有效税额
		selectLogObj.set("effective_tax_amount", selectLog.getEffectiveTaxAmount());
		selectLogObj.set("tenant_no", TenantUtils.getTenantNo());
		// 税款所属期
		selectLogObj.set("tax_period", selectLog.getTaxPeriod());
		// 单据类型
		selectLogObj.set("bill_type", selectLog.getBillType());
		// 异步标识
		selectLogObj.set("async_flag", selectLog.getAsyncFlag());
		selectLogObj.set("create_time", new Date());
		selectLogObj.set("update_time", new Date());
		// 勾选结果统计
		JSONObject statisticData = selectLog.getResultJson();
		// result_json_tag is set only when the statistics JSON is non-empty, while result_json is
		// always set from the model's text.
		if (!ObjectUtils.isEmpty(statisticData)) {
			selectLogObj.set("result_json_tag", statisticData.toJSONString());
		}
		// 统计表状态
		selectLogObj.set("statistics_status", selectLog.getStatisticsStatus());
		// 勾选结果统计JSON
		selectLogObj.set("result_json", selectLog.getResultJsonText());
		SaveServiceHelper.save(new DynamicObject[] { selectLogObj });
	}

}
