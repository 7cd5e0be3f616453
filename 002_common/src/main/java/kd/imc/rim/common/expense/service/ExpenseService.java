/*
 * Keeps expense bills (rim_expense), their invoice links (rim_expense_relation), attachment and
 * cover links, and the expense-derived fields on invoice records consistent with each other.
 * Saving a bill first drops its old invoice links with deleteExpense and rewrites the bill and its
 * links with newExpense, after an optional repeat check against links held by other bills.
 * updateInvoiceMain then recomputes status, joined bill numbers, voucher data and deduction fields
 * for every affected serial number from the remaining links and vouchers. It writes them to
 * rim_invoice, the type-specific invoice entity and rim_invoice_uncheck. When the rim_relation
 * option vouch_reim_invoice is "1", a reimvouchrelation entry on each invoice mirrors the link,
 * and saveCallBack passes added and removed serial numbers to the extension save service.
 */
package kd.imc.rim.common.expense.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceSaveConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.ek.EkServiceFactory;
import kd.imc.rim.common.ek.service.InvoiceSaveEkService;
import kd.imc.rim.common.expense.domain.ExpenseAttachDTO;
import kd.imc.rim.common.expense.domain.ExpenseCoverDTO;
import kd.imc.rim.common.expense.domain.ExpenseDTO;
import kd.imc.rim.common.expense.domain.ExpenseInvoiceDTO;
import kd.imc.rim.common.invoice.query.AttachQueryService;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.invoice.verify.VerifyService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.file.utils.FileConvertUtils;

public class ExpenseService {
	private static Log LOGGER = LogFactory.getLog(ExpenseService.class);
	// 发票与附件关联缓存key
	private static final String CACHE_INVOICE_ATTACH = "CACHE_INVOICE_ATTACH";

	/**
	 * Saves one bill and replaces its invoice links. With no invoices it only refreshes
	 * attachments, covers and the bill header, and unlinks every invoice the bill had before.
	 * Otherwise it checks for repeats, rewrites the links and recalculates both old and new
	 * invoices. Each branch runs in a new transaction (TX.requiresNew); any throwable marks it for
	 * rollback and is rethrown. Throws MsgException ALL_REPEAT or PART_REPEAT when repeats are not
	 * allowed.
	 */
	public void save(ExpenseDTO param) {

		// A null resource becomes a single space before any filter or record uses it, so the
		// resource filters and the stored resource column get a value rather than null.
		if (param.getResource() == null) {
			param.setResource(" ");
		}

		List<ExpenseInvoiceDTO> invoiceList = param.getInvoiceList();
		if (CollectionUtils.isEmpty(invoiceList)) {
			try (TXHandle h = TX.requiresNew()) {
				try {
					this.saveAttachmentRelation(param);
					this.saveCoverRelation(param);
					// newExpense with a null list saves only the bill header. deleteExpense then
					// removes every existing link of this bill; deleteAll false keeps the header
					// and attachment links. The serial numbers it returns are recalculated so
					// those invoices no longer show this bill.
					this.newExpense(param, null);
					List<String> delteSerialList = this.deleteExpense(param, false);
					if (!CollectionUtils.isEmpty(delteSerialList)) {
						this.updateInvoiceMain(delteSerialList, null);
					}
					// The callback gets no added serials on this path, only the serials just
					// unlinked, or null when there were none.
					this.saveCallBack("save", param, null, delteSerialList);
					InvoiceImageNotifyService.imageNotify(param);
				} catch (Throwable e) {
					h.markRollback();
					throw e;
				}
			}
			return;
		}
		// serialList keeps input order and any duplicates, while invoiceDtoMap keeps the last DTO
		// per serial number. The map later supplies per-invoice org, original state, source and
		// ext info to updateInvoiceMain.
		List<String> serialList = new ArrayList<>(invoiceList.size());
		Map<String, ExpenseInvoiceDTO> invoiceDtoMap = new HashMap<>(invoiceList.size());
		for (ExpenseInvoiceDTO invoiceDto : invoiceList) {
			serialList.add(invoiceDto.getSerialNo());
			invoiceDtoMap.put(invoiceDto.getSerialNo(), invoiceDto);
		}
		// Loads the links of these invoices held by any bill, so the loop below can tell links of
		// this bill from links of other bills.
		QFilter filter = new QFilter("serial_no", "in", serialList);
		DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation",
				"id,expense_num,expense_id,status,resource,entityid,serial_no", new QFilter[] { filter });

		Map<String, Object> verifyParam = new HashMap<>(4);
		verifyParam.put("orgId", param.getOrgId());
		verifyParam.put("billType", param.getExpenseType());
		// Repeats are allowed when the DTO says so, or when the verify configuration for this org
		// and bill type has a repeat_expense value other than "0". A missing key also counts as
		// allowed, because null is not "0".
		Boolean allowRepeat = Boolean.FALSE;
		if (param.isAllowRepeat()) {
			allowRepeat = Boolean.TRUE;
		} else {
			JSONObject verifyConfig = VerifyService.getVerfifyConfig(verifyParam);
			allowRepeat = !"0".equals(verifyConfig.getString("repeat_expense"));
		}
		List<String> deleteSerialList = null;
		List<String> deleteExpenseId= new ArrayList<>(8);
		try (TXHandle h = TX.requiresNew()) {
			try {
				// With no existing link for any of these invoices, or with bill status "1", there
				// is nothing to check and the links are rewritten directly.
				if (CollectionUtils.isEmpty(collection)) {
					deleteSerialList = this.deleteExpense(param, false);
					this.newExpense(param, serialList);
				} else {
					if ("1".equals(param.getStatus())) {
						deleteSerialList = this.deleteExpense(param, false);
						this.newExpense(param, serialList);
					} else {
						// A serial counts as repeated when its link belongs to another bill, as
						// judged by isEqual, and that link's status is non-empty and not "1".
						// Links of this same bill whose resource is "aws" are collected so they
						// can be removed after the rewrite.
						Set<String> doubleSet = new HashSet<>();
						for (DynamicObject obj : collection) {
							String status = obj.getString("status");
							boolean idEqual = this.isEqual(param.getEntityId(), param.getExpenseId(), param.getResource(),
									obj.getString("entityid"), obj.getString("expense_id"), obj.getString("resource"));
							if (idEqual && "aws".equals(obj.getString("resource"))) {
								deleteExpenseId.add(obj.getString("expense_id"));
							}
							if (!idEqual && StringUtils.isNotEmpty(status) && !"1".equals(obj.getString("status"))) {
								doubleSet.add(obj.getString("serial_no"));
							}
						}
						// Example: 3 invoices sent and 3 distinct serials linked to other bills
						// with status "2" give ALL_REPEAT. 1 of 3 gives PART_REPEAT, and 0
						// continues to the rewrite.
						if (!allowRepeat) {
							if (invoiceList.size() == doubleSet.size()) {
								throw new MsgException(ErrorType.ALL_REPEAT.getCode(), ErrorType.ALL_REPEAT.getName());
							} else if (doubleSet.size() > 0) {
								throw new MsgException(ErrorType.PART_REPEAT.getCode(), ErrorType.PART_REPEAT.getName());
							}
						}
						// deleteExpense runs before newExpense so the fresh links are not removed
						// together with the old ones. It returns the serials this bill was linked
						// to before, or null.
						deleteSerialList = this.deleteExpense(param, false);
						this.newExpense(param, serialList);
					}
				}
				// Deletes every link with resource "aws" under the collected bill ids, matched on
				// expense_id and resource only, after the rewrite.
				if(null!=deleteExpenseId&&!deleteExpenseId.isEmpty()) {
					QFilter expenseIdfilter = new QFilter("expense_id", "in", deleteExpenseId);
					QFilter resourcefilter = new QFilter("resource", "=", "aws");
					DeleteServiceHelper.delete("rim_expense_relation", new QFilter[] { expenseIdfilter, resourcefilter });	
				}
				this.saveCoverRelation(param);
				this.saveAttachmentRelation(param);

				// addSerialList holds the newly linked serials, and delSerialList the previously
				// linked serials that were not sent again. serialList is widened with the old
				// serials so both sets get recalculated. Example: old links A,B and new invoices
				// B,C give add [B,C], del [A] and recalculation of [B,C,A,B].
				List<String> addSerialList = new ArrayList<>(serialList);
				List<String> delSerialList = null;
				if (!CollectionUtils.isEmpty(deleteSerialList)) {
					delSerialList = new ArrayList<>(deleteSerialList);
					delSerialList.removeAll(serialList);
					serialList.addAll(deleteSerialList);
				}
				// invoiceDtoMap only has entries for the invoices just sent, so unlinked invoices
				// are recalculated from their remaining links without DTO overrides.
				this.updateInvoiceMain(serialList, invoiceDtoMap);
				if (null != deleteSerialList) {
					deleteSerialList.removeAll(serialList);
					this.deleteInvoiceAttach(deleteSerialList, param.getExpenseId());
				}
				// The extension callback receives the new and the dropped serials; delSerialList
				// stays null when the bill had no previous links.
				this.saveCallBack("save", param, addSerialList, delSerialList);
				// Runs after the recalculation and inside the same transaction; see
				// updateInvoiceOrg for when it actually writes.
				this.updateInvoiceOrg(param);
				InvoiceImageNotifyService.imageNotify(param);
			} catch (Throwable e) {
				h.markRollback();
				throw e;
			}
		}
	}

	/**
	 * Tells whether two (entity, bill id, source) triples name the same bill, after turning nulls
	 * into trimmed empty strings. For the second triple, a source of "aws" with an entity id is
	 * read as "4". Example: ("er", "100", "4") against ("er", "er_100", "aws"). The ids differ, so
	 * the first id is prefixed to "er_100"; the second already starts with "er" and stays as it
	 * is, and the two match.
	 */
	private boolean isEqual(String entityId1, String expenseId1, String resource1, String entityId2, String expenseId2,
			String resource2) {
		entityId1 = StringUtils.trimToEmpty(entityId1);
		expenseId1 = StringUtils.trimToEmpty(expenseId1);
		resource1 = StringUtils.trimToEmpty(resource1);
		entityId2 = StringUtils.trimToEmpty(entityId2);
		expenseId2 = StringUtils.trimToEmpty(expenseId2);
		resource2 = StringUtils.trimToEmpty(resource2);
		// 返回aws不替换会导致存入错误，其他数据都是4
		if ("aws".equals(resource2) && !StringUtils.isEmpty(entityId2)) {
			resource2 = "4";
		}
		// With equal bill ids, equal sources give a match. With different sources, the entity ids
		// decide, but only when both are present; otherwise the prefixed comparison below is used.
		if (expenseId1.equals(expenseId2)) {
			if (resource1.equals(resource2)) {
				return true;
			} else if (!StringUtils.isEmpty(entityId1)&&!StringUtils.isEmpty(entityId2)) {
				return entityId1.equals(entityId2);
			}
		}

		// The prefix check is a plain startsWith, so an id whose text already begins with the
		// entity id is left unchanged.
		if (!StringUtils.isEmpty(entityId1) && !expenseId1.startsWith(entityId1)) {
			expenseId1 = entityId1 + '_' + expenseId1;
		}
		// The second id gets the prefix in the same way when it does not already carry it.
		if (!StringUtils.isEmpty(entityId2) && !expenseId2.startsWith(entityId2)) {
			expenseId2 = entityId2 + '_' + expenseId2;
		}

		return expenseId1.equals(expenseId2);
	}

	/**
	 * Refreshes only the attachment and cover links of a bill, in a new transaction that is rolled
	 * back on any throwable. Invoice links and invoice fields are untouched. A null resource is
	 * turned into a single space first, as in save.
	 */
	public void saveCoverAndAttachmentRelation(ExpenseDTO param) {
		if (param.getResource() == null) {
			param.setResource(" ");
		}
		try (TXHandle h = TX.requiresNew()) {
			try {
				this.saveAttachmentRelation(param);
				this.saveCoverRelation(param);
			} catch (Throwable e) {
				h.markRollback();
				throw e;
			}
		}
	}

	/**
	 * Builds the bill summary from the DTO and hands it to the extension save service. The
	 * "delete" operation calls afterDelExpense with the dropped serials; any other value calls
	 * afterSaveExpense with both lists.
	 */
	private void saveCallBack(String operate, ExpenseDTO param, List<String> addSerialList,
			List<String> delSerialList) {
		InvoiceSaveEkService ekService = EkServiceFactory.getInvoiceSaveEkService();
		Map<String, Object> expenseInfo = new HashMap<>(8);
		expenseInfo.put("billId", param.getExpenseId());
		expenseInfo.put("billNo", param.getExpenseNum());
		expenseInfo.put("entityId", param.getEntityId());
		expenseInfo.put("resource", param.getResource());
		expenseInfo.put("status", param.getStatus());
		if ("delete".equals(operate)) {
			ekService.afterDelExpense(expenseInfo, delSerialList);
		} else {
			ekService.afterSaveExpense(expenseInfo, addSerialList, delSerialList);
		}
	}

	/**
	 * API接口保存发票
	 * 
	 * @param expenseList
	 * @param invoiceSerialNo
	 */
	public void saveInvoiceAndExpenseOfAPI(List<ExpenseDTO> expenseList, String invoiceSerialNo) {
		// Links one invoice to each bill in the list for the API flow. Every existing link of this
		// serial whose resource is "api" is removed first, then each bill header is saved and
		// linked. newExpenseRelation matches the bill's own invoice list against this single
		// serial, so only entries carrying that serial get a link row.
		List<String> serialList = Lists.newArrayList(invoiceSerialNo);
		QFilter filter = new QFilter("serial_no", "in", serialList);
		filter.and(new QFilter("resource", "in", "api"));
		DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation",
				"id,expense_num,expense_id,status,resource,serial_no", new QFilter[] { filter });
		try (TXHandle h = TX.requiresNew()) {
			try {
				if (collection != null && !collection.isEmpty()) {
					DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("rim_expense_relation"),
							collection.stream().map(v -> v.get("id")).toArray());
				}
				for (ExpenseDTO param : expenseList) {
					// This bill's reimbursement entries without a voucher are dropped from the
					// invoice before newExpense adds or updates the entry again.
					this.deleteInvoiceReimEntry(serialList, param);
					this.newExpense(param, serialList);
				}
				// Recalculation uses a DTO holding only the serial number, so no org, original
				// state, source or ext info is applied to the invoice.
				ExpenseInvoiceDTO invoiceDto = new ExpenseInvoiceDTO();
				invoiceDto.setSerialNo(invoiceSerialNo);
				Map<String, ExpenseInvoiceDTO> invoiceDtoMap = Maps.newHashMapWithExpectedSize(1);
				invoiceDtoMap.put(invoiceSerialNo, invoiceDto);
				this.updateInvoiceMain(serialList, invoiceDtoMap);
			} catch (Throwable e) {
				h.markRollback();
				throw e;
			}
		}
	}

	/**
	 * Removes attachment links from this bill to the given invoices; relation_id holds the serial
	 * number. Blank serials are dropped from the filter, and an empty list or an empty bill id
	 * does nothing.
	 */
	private void deleteInvoiceAttach(List<String> deletedSerials, String expenseId) {
		if (CollectionUtils.isEmpty(deletedSerials) || StringUtils.isEmpty(expenseId)) {
			return;
		}
		List<String> notNullList = new ArrayList<>(deletedSerials.size());
		for (String serialNo : deletedSerials) {
			if (!StringUtils.isEmpty(serialNo)) {
				notNullList.add(serialNo);
			}
		}
		QFilter filter = new QFilter("relation_id", "in", notNullList).and("expense_id", "=", expenseId);
		DeleteServiceHelper.delete("rim_attach_relation", filter.toArray());
	}

	/**
	 * Copies the bill's org id onto the rim_invoice heads of its invoices when the DTO asks for it
	 * or the rim_config option save_update_org is "1". A null or non-positive org id, or an empty
	 * invoice list, leaves the invoices untouched.
	 */
	public void updateInvoiceOrg(ExpenseDTO param) {
		String saveUpdateOrg = ImcConfigUtil.getValue("rim_config", "save_update_org");
		if (!param.isUpdateInvoiceOrg() && !"1".equals(saveUpdateOrg)) {
			return;
		}

		List<ExpenseInvoiceDTO> invoiceList = param.getInvoiceList();
		if (invoiceList.isEmpty()) {
			return;
		}

		Long orgId = param.getOrgId();
		if (orgId == null || orgId <= 0) {
			return;
		}

		List<String> serialList = invoiceList.stream().map(ExpenseInvoiceDTO::getSerialNo)
				.collect(Collectors.toList());

		DynamicObject[] mainInvoiceArr = InvoiceQueryService.queryInvoiceHead("rim_invoice", TenantUtils.getTenantNo(),
				serialList);

		for (DynamicObject mainInvoice : mainInvoiceArr) {
			mainInvoice.set("org_id", orgId);
		}

		SaveServiceHelper.save(mainInvoiceArr);
	}

	/**
	 * 更新和查询主表信息
	 * 
	 * @param serialList
	 * @param invoiceDtoMap
	 */
	public void updateInvoiceMain(List<String> serialList, Map<String, ExpenseInvoiceDTO> invoiceDtoMap) {

		// The tenant filter is applied to the uncheck query only; the link query filters by serial
		// number alone.
		QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo());
		QFilter serialFilter = new QFilter("serial_no", "in", serialList);
		// Links are read with the highest status first and then by creation time. This order
		// decides which row's amounts and flags win in the merge below.
		DynamicObjectCollection relationList = QueryServiceHelper.query("rim_expense_relation",
				"id,serial_no,status,expense_num,preset_deduction_purpose,create_time,deduction_flag,"
						+ "deduction_amount,output_reason,output_amount,effective_tax_amount",
				new QFilter[] { serialFilter }, "status desc,create_time");

		// statusMap holds, per serial number, the merged values that are written back to the
		// invoices: status, voucher numbers and dates, deduction flag, amounts, output reason,
		// preset purpose and latest link time.
		Map<String, Map<String, Object>> statusMap = new HashMap<>(serialList.size());
		// 处理凭证状态
		VoucherService voucherService = new VoucherService();
		// Each voucher row adds its voucher number to a de-duplicated set and sets status 65. Rows
		// are keyed by billid, and the lookups below treat that key as the invoice serial number.
		DynamicObjectCollection vouchCollection = voucherService.queryVouchRelationBySerialNos(serialList);
		if (!CollectionUtils.isEmpty(vouchCollection)) {
			for (DynamicObject obj : vouchCollection) {
				String billid = obj.getString("billid");
				Map<String, Object> statusValueMap = statusMap.get(billid);
				if (statusValueMap == null) {
					statusValueMap = new HashMap<>(8);
					statusValueMap.put("deduction_amount", BigDecimal.ZERO);
					statusValueMap.put("output_amount", BigDecimal.ZERO);
					statusValueMap.put("output_reason", "");
				}
				String vouch_no = obj.getString("vouch_no");
				// 凭证号去重
				Set<String> set = (Set<String>) statusValueMap.get("vouchNo");
				if (set == null) {
					set = new HashSet<>(4);
				}
				set.add(vouch_no);
				statusValueMap.put("vouchNo", set);

				Date accountDate1 = (Date) statusValueMap.get("accountDate");
				Date accountDate2 = obj.getDate("account_date");
				// Keeps the account date and time of the latest voucher. A voucher row with a null
				// account_date does not replace a date that is already stored.
				if (accountDate1 == null || (accountDate2 != null && accountDate2.compareTo(accountDate1) > 0)) {
					statusValueMap.put("accountDate", accountDate2);
					statusValueMap.put("accountTime", obj.getDate("account_time"));
				}
				statusValueMap.put("status", 65);
				statusMap.put(billid, statusValueMap);
			}
		}

		// 处理单据状态
		Map<String, Set<String>> expenNoMap = new HashMap<>(serialList.size());
		// Each link row raises the stored status to its own value when that is higher, so a link
		// status above 65 can still replace a voucher's 65. Blank statuses count as 1.
		for (DynamicObject obj : relationList) {
			Integer status = this.getStausInteger(obj.getString("status"));
			String serailNo = obj.getString("serial_no");
			Map<String, Object> statusValueMap = statusMap.get(serailNo);
			if (statusValueMap == null) {
				statusValueMap = new HashMap<>(8);
				statusValueMap.put("deduction_amount", BigDecimal.ZERO);
				statusValueMap.put("output_amount", BigDecimal.ZERO);
				statusValueMap.put("output_reason", "");
			}
			Integer status2 = (Integer) statusValueMap.get("status");
			if (status2 == null || status > status2) {
				statusValueMap.put("status", status);
			}
			Set<String> set = expenNoMap.get(serailNo);
			if (set == null) {
				set = new HashSet<>();
			}
			String expense_num = obj.getString("expense_num");
			// Bill numbers per serial are kept in a set, so several links carrying the same bill
			// number appear once. An invoice whose links all lack a number still gets an empty
			// set.
			if (StringUtils.isNotEmpty(expense_num)) {
				set.add(obj.getString("expense_num"));
			}

			expenNoMap.put(serailNo, set);
			String deductionFlag = obj.getString("deduction_flag");
			BigDecimal deductionAmount = obj.getBigDecimal("deduction_amount");
			BigDecimal effectiveTaxAmount = obj.getBigDecimal("effective_tax_amount");
			String outputReason = obj.getString("output_reason");
			BigDecimal outputAmount = obj.getBigDecimal("output_amount");
			// 合并可用
			if (StringUtils.isNotEmpty(deductionFlag)) {
				// Example: flags "1", "0", "1" in query order first store "1", then "0" because
				// the stored "1" is replaced, and then keep "0" because a stored "0" is never
				// replaced.
				String flag = (String) statusValueMap.get("deduction_flag");
				if (StringUtils.isEmpty(flag)) {
					statusValueMap.put("deduction_flag", deductionFlag);
				} else if (!"0".equals(flag)) {
					// 只需要一张可用就设置
					statusValueMap.put("deduction_flag", deductionFlag);
				}
			}
			// Deduction amount, effective tax amount, preset purpose, and the output amount with
			// its reason are overwritten by each later row that has a positive or non-empty value.
			// The last such row in query order therefore wins.
			if (deductionAmount != null && deductionAmount.compareTo(BigDecimal.ZERO) > 0) { // 金额
				statusValueMap.put("deduction_amount", deductionAmount);
			}
			if (effectiveTaxAmount != null && effectiveTaxAmount.compareTo(BigDecimal.ZERO) > 0) {
				statusValueMap.put("effective_tax_amount", effectiveTaxAmount);
			}
			String preset_deduction_purpose = obj.getString("preset_deduction_purpose");
			if (!StringUtils.isEmpty(preset_deduction_purpose)) {// 预勾选用途
				statusValueMap.put("preset_deduction_purpose", preset_deduction_purpose);
			}

			// 不可抵扣原因
			if (outputAmount != null && outputAmount.compareTo(BigDecimal.ZERO) > 0) {// 不可抵扣金额
				statusValueMap.put("output_amount", outputAmount);
				statusValueMap.put("output_reason", outputReason);
			}
			// 最新一条单据创建时间，在主单据中作为最后一次报销时间
			Date createDate = obj.getDate("create_time");
			if (null != createDate) {
				Date time = (Date) statusValueMap.get("create_time");
				if (time == null || createDate.compareTo(time) > 0) {
					statusValueMap.put("create_time", createDate);
				}
			}
			statusMap.put(serailNo, statusValueMap);
		}

		// The recalculation is skipped for an empty list; otherwise its duration and the serial
		// count are logged.
		if (!CollectionUtils.isEmpty(serialList)) {
			long start = System.currentTimeMillis();
			this.updateMainExpense(invoiceDtoMap, statusMap, expenNoMap, serialList);
			LOGGER.info("更新报销状态耗时:{},{}", System.currentTimeMillis() - start, serialList.size());
		}

		// Unchecked invoices with the same serials get the same merged status and bill numbers.
		DynamicObjectCollection uncheckList = QueryServiceHelper.query("rim_invoice_uncheck",
				"id,serial_no,expense_status,expense_num", new QFilter[] { tenantFilter, serialFilter });
		List<Object> uncheckPkList = new ArrayList<>(uncheckList.size());
		for (DynamicObject obj : uncheckList) {
			uncheckPkList.add(obj.get("id"));
		}

		// 取消时修改多个未查验的，都要去除关联关系
		if (!CollectionUtils.isEmpty(uncheckPkList)) {
			this.updateUncheckExpense(invoiceDtoMap, statusMap, expenNoMap, uncheckPkList);
		}

	}

	/**
	 * Loads the full uncheck records and writes the merged expense status, the joined bill numbers
	 * cut to 450 characters, an org taken from the DTO, and the current time as expense and update
	 * time. A record whose expense_status is already "65" keeps it; otherwise a serial with no
	 * merged status falls back to "1".
	 */
	private void updateUncheckExpense(Map<String, ExpenseInvoiceDTO> invoiceDtoMap,
			Map<String, Map<String, Object>> statusMap, Map<String, Set<String>> expenNoMap, List<Object> pkList) {
		DynamicObject[] mainDynamicObjectsTemp = BusinessDataServiceHelper.load(pkList.toArray(),
				EntityMetadataCache.getDataEntityType("rim_invoice_uncheck"));
		for (DynamicObject obj : mainDynamicObjectsTemp) {
			String serailNo = obj.getString("serial_no");
			String expense_status = obj.getString("expense_status");
			if (!"65".equals(expense_status)) {
				Integer status2 = (Integer) statusMap.getOrDefault(serailNo, new HashMap<>(1)).get("status");
				if (status2 != null) {
					obj.set("expense_status", status2.toString());
				} else {
					obj.set("expense_status", "1");
				}
			}
			Set<String> set = expenNoMap.get(serailNo);
			if (set == null || set.isEmpty()) {
				obj.set("expense_num", "");
			} else {
				String num = String.join(",", set);
				if (num.length() > 450) {
					obj.set("expense_num", num.substring(0, 450));
				} else {
					obj.set("expense_num", String.join(",", set));
				}
			}
			if (invoiceDtoMap != null) {
				ExpenseInvoiceDTO dto = invoiceDtoMap.get(serailNo);
				if (dto != null) {
					if (dto.getOrgId() != null && dto.getOrgId() > 0) {
						obj.set("org", dto.getOrgId());
					}
				}
			}
			obj.set("expense_time", new Date());
			obj.set("update_time", new Date());
		}
		SaveServiceHelper.save(mainDynamicObjectsTemp);
	}

	/**
	 * Writes the merged values onto the rim_invoice heads and onto each invoice's type-specific
	 * record. Heads are grouped by the entity of their invoice type. Deduction-capable types whose
	 * ext_info lacks the deduction marker get full records with their details loaded; the other
	 * types get head fields only. Type records are saved first, then the heads are updated.
	 */
	private void updateMainExpense(Map<String, ExpenseInvoiceDTO> invoiceDtoMap,
			Map<String, Map<String, Object>> statusMap, Map<String, Set<String>> expenNoMap, List<String> serialList) {

		MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_invoice");
		Map<String, IDataEntityProperty> fields = mainEntityType.getFields();

		DynamicObject[] mainDynamicObjectsTemp = InvoiceQueryService.queryInvoiceHead("rim_invoice",
				TenantUtils.getTenantNo(), serialList);

		// With the delete_unused option on, invoices left with no bill can be marked as deleted;
		// see the delete flag below.
		Boolean deleteUnused = "1".equals(RimConfigUtils.getConfig("delete_unused"));

		InvoiceSaveService service = new InvoiceSaveService();
		Map<String, List<String>> typeMap = new HashMap<>(8);
		Set<String> loadDetailSet = new HashSet<>(4);

		for (DynamicObject obj : mainDynamicObjectsTemp) {
			String serailNo = obj.getString("serial_no");

			Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(obj.get("invoice_type"));
			String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
			// Only deduction-capable types whose ext_info lacks the deduction marker have their
			// details loaded; that detail record is passed to DeductionConstant.getDeductionFlag
			// below.
			if (InputInvoiceTypeEnum.canTransportDeduction(invoiceType)) {
				// 设置可能为运输服务和多税率
				String extInfo = obj.getString("ext_info");
				if (extInfo == null || extInfo.indexOf(InvoiceSaveConstant.EXT_DEDUCTION_FLAG) < 0) {
					loadDetailSet.add(entity);
				}
			}
			List<String> invoiceList = typeMap.get(entity);
			if (invoiceList == null) {
				invoiceList = new ArrayList<>(4);
			}
			invoiceList.add(serailNo);
			typeMap.put(entity, invoiceList);

		}

		Map<String, DynamicObject> detailMap = new HashMap<>(serialList.size());
		for (Map.Entry<String, List<String>> entry : typeMap.entrySet()) {
			// 需要判断抵扣标志的加载全部明细，其他只查询表头
			DynamicObject[] invoiceBodys = null;
			if (loadDetailSet.contains(entry.getKey())) {
				// The tenant argument is a single space for the type entity queries, while the
				// heads were read with the current tenant number.
				invoiceBodys = InvoiceQueryService.loadBySerialNo(entry.getKey(), " ", entry.getValue());
			} else {
				invoiceBodys = InvoiceQueryService.queryInvoiceHead(entry.getKey(), " ", entry.getValue());
			}

			for (DynamicObject obj : invoiceBodys) {
				detailMap.put(obj.getString("serial_no"), obj);
			}

		}
		for (DynamicObject obj : mainDynamicObjectsTemp) {
			String serailNo = obj.getString("serial_no");
			String original_state = obj.getString("original_state");

			Map<String, Object> statusValueMap = statusMap.get(serailNo);
			if (statusValueMap == null) {
				statusValueMap = new HashMap<>(4);
			}

			Integer expenseStatus = (Integer) statusValueMap.get("status");
			// An invoice with no link and no voucher gets status 1.
			if (expenseStatus == null) {
				expenseStatus = 1;
				statusValueMap.put("status", expenseStatus);
			}
			obj.set("expense_status", expenseStatus.toString());

			// Below 65 the voucher number and the account date and time are cleared. At 65 or
			// above they come from the merged voucher data, with the numbers joined by commas and
			// cut to 450 characters.
			if (expenseStatus < 65) {
				obj.set("vouch_no", "");
				obj.set("account_time", null);
				obj.set("account_date", null);
			} else {
				Set<String> vouchNoSet = (Set<String>) statusValueMap.get("vouchNo");
				obj.set("vouch_no", getString(vouchNoSet));
				obj.set("account_time", statusValueMap.get("accountTime"));
				obj.set("account_date", statusValueMap.get("accountDate"));
			}

			String deductionFlag = (String) statusValueMap.get("deduction_flag");
			String fpyDeductionFlag = DeductionConstant.getDeductionFlag(obj, detailMap.get(serailNo));

			BigDecimal deductionAmount = (BigDecimal) statusValueMap.get("deduction_amount");
			BigDecimal outputAmount = (BigDecimal) statusValueMap.get("output_amount");
			BigDecimal effectiveTaxAmount = (BigDecimal) statusValueMap.get("effective_tax_amount");

			// The invoice's own flag wins unless it is "1" and a link supplied a flag. Example:
			// invoice flag "1" with merged link flag "0" stores "0"; invoice flag "0" stores "0"
			// whatever the links say.
			if ("1".equals(fpyDeductionFlag) && StringUtils.isNotEmpty(deductionFlag)) {
				obj.set("deduction_flag", deductionFlag);// 部分可用
			} else {
				obj.set("deduction_flag", fpyDeductionFlag);// 解决部分可用问题，如果全部可用就要以发票为准
			}
			// deduction_amount starts at zero in every merged map built above, so entry_amount is
			// reset to zero when no link had a positive amount. Only a serial missing from
			// statusMap leaves it unchanged.
			if (deductionAmount != null) {// 可抵扣金额重新赋值从录入的单据上已经设置了
				obj.set("entry_amount", deductionAmount);
			}
			// 不可抵扣金额
			if (outputAmount != null && "1".equals(fpyDeductionFlag)
					&& outputAmount.compareTo(BigDecimal.ZERO) > 0) {
				obj.set("output_amount", outputAmount);
				obj.set("output_reason", statusValueMap.get("output_reason"));
			} else {
				obj.set("output_amount", BigDecimal.ZERO);
				obj.set("output_reason", "");
			}

			// 报销时间设置
			Date create_time = (Date) statusValueMap.get("create_time");
			obj.set("expense_time", create_time);

			Set<String> set = expenNoMap.get(serailNo);
			// 删除标志，默认为1
			String delete = "1";

			// The delete flag defaults to "1". It becomes "3" only when no bill number remains,
			// delete_unused is on, the status is 1 or lower and the invoice has no resource. The
			// value is also stored in the map so the type record gets the same flag.
			if (set == null || set.isEmpty()) {
				obj.set("expense_num", "");
				// 状态为未报销并且没有查验单号的才认为是没有用的发票
				if (deleteUnused && expenseStatus <= 1
						&& StringUtils.isEmpty(obj.getString("resource"))) {
					delete = "3";
				}
			} else {
				obj.set("expense_num", getString(set));
			}
			obj.set("delete", delete);
			statusValueMap.put("delete", delete);

			Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(obj.get("invoice_type"));

			if (invoiceDtoMap != null) {
				ExpenseInvoiceDTO dto = invoiceDtoMap.get(serailNo);
				if (dto != null) {
					// 如果没有读取过
					if (!"1".equals(original_state) && "1".equals(dto.getOriginalState())) {
						obj.set("original_state", "1");
						obj.set("original_time", new Date());
					}

					if (!StringUtils.isEmpty(dto.getInvoiceResource())) {
						// 处理来源
						InvoiceSaveService.setExtInfo(obj, InvoiceSaveConstant.EXT_INVOICE_RESOURCE,
								dto.getInvoiceResource());
					}
					Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(obj.get("org"));
					// 修改报销报销企业
					if (dto.getOrgId() != null && dto.getOrgId() > 0 && !dto.getOrgId().equals(orgId)) {
						obj.set("org", dto.getOrgId());
						statusValueMap.put("org", dto.getOrgId());
						if (!InputInvoiceTypeEnum.needCheck(invoiceType)) {
							// 其他发票类型的抬头企业也要修改
							Long taxOrg = TenantUtils.getTaxOrgId(dto.getOrgId());
							statusValueMap.put("tax_org", taxOrg);
							obj.set("tax_org", taxOrg);
						}
					}

					// 处理差额报销等字段
					JSONObject extInfo = dto.getExtInfo();
					this.setExtInfo(fields, obj, extInfo);

				}

			}

			String entity = InputInvoiceTypeEnum.getEntity(invoiceType);

			List<String> invoiceList = typeMap.get(entity);
			if (invoiceList == null) {
				invoiceList = new ArrayList<>(4);
			}
			invoiceList.add(serailNo);
			typeMap.put(entity, invoiceList);

			// 发票可用 设置用途
			if ("1".equals(fpyDeductionFlag)) {
				String authenticate_flag = obj.getString("authenticate_flag");// 认证
				String preset_deduction_purpose = (String) statusValueMap.get("preset_deduction_purpose");// 录入保存的预勾选
				if (preset_deduction_purpose == null) {
					preset_deduction_purpose = "";
				}
				if ("0".equals(authenticate_flag)) { // 未认证
					obj.set("deduction_purpose", preset_deduction_purpose);
					// 处理税额
					if (effectiveTaxAmount != null && effectiveTaxAmount.compareTo(BigDecimal.ZERO) > 0) {
						obj.set("effective_tax_amount", effectiveTaxAmount);
					}
				}
				obj.set("preset_deduction_purpose", preset_deduction_purpose);
			}
			statusMap.put(serailNo, statusValueMap);
			obj.set("modifytime", new Date());
			// setMainInvoiceInfo runs after all fields above are set on the head.
			service.setMainInvoiceInfo(obj);

		}

		for (Map.Entry<String, List<String>> entry : typeMap.entrySet()) {

			List<String> bodySerials = entry.getValue();
			List<DynamicObject> invoiceBodys = new ArrayList<>(bodySerials.size());
			int i = 0;
			Map<String, IDataEntityProperty> bodyFields = null;
			for (String serailNo : bodySerials) {
				DynamicObject body = detailMap.get(serailNo);
				if (body == null) {
					continue;
				}
				// Field metadata is built once per type from the first record found, since every
				// record in one entry belongs to the same entity. setExtInfo uses it to skip keys
				// for which the type has no field.
				if (bodyFields == null) {
					bodyFields = new HashMap<>(16);
					DataEntityPropertyCollection mainPros = body.getDataEntityType().getProperties();
					for (IDataEntityProperty property : mainPros) {
						bodyFields.put(property.getName(), property);
					}
				}
				// Each serial here came from a head processed above, and that loop put a map for
				// it into statusMap.
				Map<String, Object> statusValueMap = statusMap.get(serailNo);

				Object org = statusValueMap.get("org");
				if (org != null) {
					body.set("org", statusValueMap.get("org"));
				}
				Object taxOrg = statusValueMap.get("tax_org");
				if (taxOrg != null) {
					body.set("tax_org", taxOrg);
				}
				body.set("delete", statusValueMap.get("delete"));
				if (invoiceDtoMap != null) {
					ExpenseInvoiceDTO dto = invoiceDtoMap.get(serailNo);
					if (dto != null) {
						// 处理差额报销等字段
						this.setExtInfo(bodyFields, body, dto.getExtInfo());
					}
				}
				body.set("modifytime", new Date());
				Object status = statusValueMap.get("status");
				if (status != null) {
					body.set("expense_status", status);
				}
				invoiceBodys.add(body);
			}
			// Fully loaded records are saved with save; head-only records go through update.
			if (invoiceBodys.size() > 0) {
				if (loadDetailSet.contains(entry.getKey())) {
					SaveServiceHelper.save(invoiceBodys.toArray(new DynamicObject[0]));
				} else {
					SaveServiceHelper.update(invoiceBodys.toArray(new DynamicObject[0]));
				}

			}
		}
		// 处理主单据
		SaveServiceHelper.update(mainDynamicObjectsTemp);

	}

	/**
	 * Copies each ext info key that names a field of the target into that field, converting the
	 * JSON value by field kind: base data as long, decimal as BigDecimal, date-time as Date, and
	 * anything else as string. Unknown keys are ignored, and null ext info does nothing.
	 */
	private void setExtInfo(Map<String, IDataEntityProperty> fields, DynamicObject obj, JSONObject extInfo) {
		if (extInfo != null) {
			Set<String> keySet = extInfo.keySet();
			for (Iterator<String> it = keySet.iterator(); it.hasNext();) {
				String key = it.next();
				IDataEntityProperty property = fields.get(key);
				if (property != null) {
					if (property instanceof BasedataProp) {
						obj.set(key, extInfo.getLong(key));
					} else if (property instanceof DecimalProp) {
						obj.set(key, extInfo.getBigDecimal(key));
					} else if (property instanceof DateTimeProp) {
						obj.set(key, extInfo.getDate(key));
					} else {
						obj.set(key, extInfo.getString(key));
					}
				}

			}
		}
	}

	/**
	 * Joins the set with commas and cuts the result to its first 450 characters; a null set gives
	 * an empty string. The join follows HashSet iteration order, not insertion order.
	 */
	private String getString(Set<String> set) {
		if (set == null) {
			return "";
		}
		String num = String.join(",", set);
		if (num.length() > 450) {
			return num.substring(0, 450);
		} else {
			return num;
		}
	}

	/**
	 * 删除报销单及其发票关联关系
	 * 
	 * @param param
	 */
	public void delete(ExpenseDTO param) {
		// Removes the bill's links, the bill header and its attachment links (deleteAll true),
		// then recalculates the unlinked invoices and notifies the extension service. When the
		// bill has no links, deleteExpense returns null and nothing is deleted, not even the
		// header. No transaction is opened here.
		List<String> delteSerialList = this.deleteExpense(param, true);
		if (!CollectionUtils.isEmpty(delteSerialList)) {
			this.updateInvoiceMain(delteSerialList, null);
		}
		this.saveCallBack("delete", param, null, delteSerialList);

	}

	/**
	 * Reads a link status as an integer. Null or blank counts as 1; otherwise the trimmed text is
	 * parsed, so a non-numeric status throws NumberFormatException.
	 */
	private Integer getStausInteger(String status) {
		if (status == null || "".equals(status.trim())) {
			return Integer.parseInt("1");
		} else {
			return Integer.parseInt(status.trim());
		}
	}

	/**
	 * Saves the bill header and, when serial numbers are given, its invoice links. The bill is
	 * found by bill id plus entity id, or by bill id plus resource when there is no entity id.
	 */
	private void newExpense(ExpenseDTO param, List<String> serialList) {
		QFilter idfilter = new QFilter("expense_id", "=", param.getExpenseId());
		if (!StringUtils.isEmpty(param.getEntityId())) {
			idfilter = idfilter.and(new QFilter("entityid", "=", param.getEntityId()));
		} else if (!StringUtils.isEmpty(param.getResource())) {
			idfilter = idfilter.and(new QFilter("resource", "=", param.getResource()));
		}
		// When several headers match, the first key is kept and the other matches are deleted, so
		// the bill ends up with one header. When none matches, a new header is created with the
		// creation time set to now.
		List<Object> list = QueryServiceHelper.queryPrimaryKeys("rim_expense", new QFilter[] { idfilter }, "id", 5);

		DynamicObject expenseObject = null;
		if (!CollectionUtils.isEmpty(list)) {
			Object pk = list.get(0);
			if (list.size() > 1) {
				// 删除多余
				QFilter pkfilter = new QFilter("id", "!=", pk);
				DeleteServiceHelper.delete("rim_expense", new QFilter[] { idfilter, pkfilter });
			}
			expenseObject = BusinessDataServiceHelper.loadSingle(pk, "rim_expense");
			expenseObject.set("update_time", new Date());
		} else {
			expenseObject = BusinessDataServiceHelper.newDynamicObject("rim_expense");
			expenseObject.set("create_time", new Date());
			expenseObject.set("update_time", new Date());
		}

		// Header fields are taken from the DTO on both the create path and the update path.
		expenseObject.set("expense_num", param.getExpenseNum());
		expenseObject.set("expense_id", param.getExpenseId());
		expenseObject.set("expense_type", param.getExpenseType());
		expenseObject.set("status", param.getStatus());
		expenseObject.set("resource", param.getResource());
		expenseObject.set("entityid", param.getEntityId());
		expenseObject.set("view_page", param.getViewPage());
		expenseObject.set("creator_id", param.getBillUser());
		expenseObject.set("creator_name", param.getCreatorName());
		expenseObject.set("remark", param.getRemark());
		expenseObject.set("expense_time", param.getExpenseTime());
		expenseObject.set("orgid", param.getOrgId());
		expenseObject.set("batch", param.getBatch());
		SaveServiceHelper.save(new DynamicObject[] { expenseObject });

		if (serialList != null && serialList.size() > 0) {
			this.newExpenseRelation(param, serialList);
		}

	}

	/**
	 * Creates one link per distinct serial number in the bill's invoice list that also exists in
	 * rim_invoice for the current tenant and is in serialList; unknown serials are skipped. The
	 * reimbursement entries are updated before the links are saved.
	 */
	private void newExpenseRelation(ExpenseDTO param, List<String> serialList) {
		QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo());
		QFilter serialFilter = new QFilter("serial_no", "in", serialList);

		DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice",
				"id,check_status,total_amount,total_tax_amount,serial_no", new QFilter[] { tenantFilter, serialFilter });
		Map<String, DynamicObject> serialMap = new HashMap<>(collection.size());
		for (DynamicObject dynamicObject : collection) {
			serialMap.put(dynamicObject.getString("serial_no"), dynamicObject);
		}
		List<ExpenseInvoiceDTO> invoiceList = param.getInvoiceList();
		List<DynamicObject> relaitonList = new ArrayList<>(invoiceList.size());

		Set<String> savedSerialNo = new HashSet<>(invoiceList.size());
		for (ExpenseInvoiceDTO invoiceDto : invoiceList) {
			if (!CollectionUtils.isEmpty(savedSerialNo) && savedSerialNo.contains(invoiceDto.getSerialNo())) {
				continue;
			}
			DynamicObject dynamicObject = serialMap.get(invoiceDto.getSerialNo());
			if (dynamicObject != null) {
				DynamicObject relationObject = BusinessDataServiceHelper.newDynamicObject("rim_expense_relation");
				relationObject.set("serial_no", invoiceDto.getSerialNo());
				relationObject.set("expense_num", param.getExpenseNum());
				relationObject.set("expense_id", param.getExpenseId());
				relationObject.set("entityid", param.getEntityId());
				relationObject.set("view_page", param.getViewPage());
				relationObject.set("expense_type", param.getExpenseType());
				relationObject.set("status", param.getStatus());
				relationObject.set("resource", param.getResource());
				relationObject.set("create_time", new Date());
				relationObject.set("output_amount", invoiceDto.getOutputAmount());
				relationObject.set("output_reason", invoiceDto.getRemark());
				relationObject.set("deduction_flag", invoiceDto.getDeductionFlag());
				relationObject.set("deduction_amount", BigDecimal.ZERO);
				relationObject.set("effective_tax_amount", BigDecimal.ZERO);
				relationObject.set("reimbursingid", param.getReimbursingId());
				relationObject.set("preset_deduction_purpose", invoiceDto.getDeductionPurpose());// 预勾选用途
				// Missing deduction and expense amounts fall back to the invoice's total tax and
				// total amount; effective tax stays zero unless it is given. Example: an invoice
				// with total 106 and tax 6, linked without amounts, stores deduction 6 and expense
				// 106.
				if (invoiceDto.getDeductionAmount() != null) {
					relationObject.set("deduction_amount", invoiceDto.getDeductionAmount());
				} else {
					// 为空则数据库金额，老接口的处理。
					relationObject.set("deduction_amount", dynamicObject.get("total_tax_amount"));
				}
				if (invoiceDto.getEffectiveTaxAmount() != null) {
					relationObject.set("effective_tax_amount", invoiceDto.getEffectiveTaxAmount());
				}
				if (invoiceDto.getExpenseAmount() != null) {
					relationObject.set("expense_amount", invoiceDto.getExpenseAmount());
				} else {
					// 为空则数据库金额，老接口的处理。
					relationObject.set("expense_amount", dynamicObject.get("total_amount"));
				}
				relationObject.set("check_status", dynamicObject.get("check_status"));
				relaitonList.add(relationObject);
				savedSerialNo.add(invoiceDto.getSerialNo());
			}
		}
		this.saveInvoiceReimEntry(savedSerialNo, param);
		SaveServiceHelper.save(relaitonList.toArray(new DynamicObject[relaitonList.size()]));
	}

	/**
	 * 此方法不仅用于保存动作，还用于重新上传发票时的数据删除
	 * 
	 * @param param
	 * @param deleteAll 是否同时删除报销单及其附件关系
	 * @return 被删除关联关系的发票流水号，没有则为null
	 */
	public List<String> deleteExpense(ExpenseDTO param, boolean deleteAll) {
		QFilter idfilter = this.getExpenseRelationQFilter(param, "expense_id", "entityid", "resource");
		DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation",
				"id,expense_num,expense_id,status,resource,serial_no", new QFilter[] { idfilter });
		List<String> delteSerialList = new ArrayList<>(collection.size());
		List<Object> pkList = new ArrayList<>(collection.size());
		for (DynamicObject obj : collection) {
			String serialNo = obj.getString("serial_no");
			pkList.add(obj.get("id"));
			delteSerialList.add(serialNo);
		}
		if (pkList != null && !pkList.isEmpty()) {
			DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("rim_expense_relation"), pkList.toArray());
			// 查验单更新
			this.deleteInvoiceReimEntry(delteSerialList, param);
			if (deleteAll) {
				// 删除报销单
				DeleteServiceHelper.delete("rim_expense", idfilter.toArray());
				// 如果重新上传操作就不能删除发票信息。
				this.deleteInvoiceAttach(delteSerialList, param.getExpenseId());
				// 附件清除
				AttachQueryService attachQueryService = new AttachQueryService();
				attachQueryService.cacheFpzsAttach(param.getExpenseId(), param.getEntityId(), param.getResource(), null);
			}
			return delteSerialList;
		} else {
			return null;
		}

	}

	/**
	 * 根据单据ID、来源、组织，单号， 附件编号 进行新增、更新、删除逻辑处理 1. 单据附件是否存在： a)
	 * 若存在，将根据附件编号判断附件内容是否变更，附件内容变更，则先删除原有单据和原有附件关联关系，再导入新附件数据
	 * b) 不存在：将用传入附件编号插入到单据id和报销来源的附件关联关系里 2. 更新报销单和附件、发票关联关系标识
	 * 
	 * @param param
	 *            报销单信息
	 */
	private void saveAttachmentRelation(ExpenseDTO param) {
		AttachQueryService attachQueryService = new AttachQueryService();
		// 判断是否需要进行关联关系的更新操作，本处做统一校准使用
		if (null == param) {
			LOGGER.info("请求参数param为空");
			return;
		}
		if (param.isUpdateAttachRelation()) {
			this.updateAttachmentRelation(param);
			return;
		}
		String expenseId = param.getExpenseId();
		// 查询原有附件关系并记录日志
		JSONArray invoiceAttachObj = attachQueryService.queryFpzsAttach(param.getExpenseId(), param.getEntityId(),
				param.getResource(), false);
		// The previous attachment data is written to the expense log before anything changes.
		if (null != invoiceAttachObj) {
			InvoiceLog.insertExpenseLog(ResManager.loadKDString("附件缓存", "ExpenseService_0", "imc-rim-common"),
					param.getExpenseId(), param.getExpenseNum(), invoiceAttachObj.toJSONString());
		}

		// With the delete flag set, every attachment link of the bill is removed first, whatever
		// the source of the new links.
		if (param.isDeleteAttachRelation()) {
			// 1.先删除原有单据的所有附件关系
			LOGGER.info("开始删除原有单据所有附件关系。[{}]", expenseId);
			QFilter billFilter = new QFilter("expense_id", "=", expenseId);
			DeleteServiceHelper.delete("rim_attach_relation", billFilter.toArray());
		}

		if (invoiceAttachObj == null || invoiceAttachObj.isEmpty()) {
			List<ExpenseAttachDTO> attachDTOList = param.getAttachDTOList();
			if (!CollectionUtils.isEmpty(attachDTOList)) {
				invoiceAttachObj = new JSONArray();
				for (ExpenseAttachDTO dto : attachDTOList) {
					// Entries with neither an id nor a number are skipped. A number alone is
					// resolved to an id through rim_attach, and entries whose number is not found
					// are skipped.
					if (StringUtils.isEmpty(dto.getAttachId()) && StringUtils.isEmpty(dto.getAttachNo())) {
						continue;
					}
					if (StringUtils.isEmpty(dto.getAttachId())) {
						// 只传附件编号需要查询id
						QFilter filter = new QFilter("attach_no", "=", dto.getAttachNo());
						DynamicObject dy = QueryServiceHelper.queryOne("rim_attach", "id", new QFilter[] { filter });
						// 附件编号可能在另一个租户
						if (null == dy) {
							continue;
						} else {
							dto.setAttachId(String.valueOf(dy.get("id")));
						}
					}
					JSONObject dataJson = new JSONObject();
					dataJson.put("attachId", dto.getAttachId());
					dataJson.put("attachUrl", dto.getAttachUrl());
					dataJson.put("attachType", dto.getAttachType());
					dataJson.put("attachNo", dto.getAttachNo());
					dataJson.put("attachName", dto.getAttachName());
					dataJson.put("remark", dto.getAttachRemark());
					dataJson.put("serialNo", dto.getSerialNo());// 需要关联发票时才需要
					invoiceAttachObj.add(dataJson);
				}
			}
			// With nothing to link, the method returns before touching existing links or the
			// cache.
			if (null == invoiceAttachObj || invoiceAttachObj.isEmpty()) {
				return;
			}

		}
		LOGGER.info("开始删除报销单和附件的关联关系...,报销单id" + expenseId);
		List<DynamicObject> dynamicObjects = new ArrayList<>(8);
		List<String> attachIdList = new ArrayList<>(8);
		for (int i = 0; i < invoiceAttachObj.size(); i++) {
			JSONObject attach = invoiceAttachObj.getJSONObject(i);
			DynamicObject item = BusinessDataServiceHelper.newDynamicObject("rim_attach_relation");
			String serialNo = attach.getString("serialNo");

			String attachId = attach.getString("attachId");
			attachIdList.add(attachId);

			// relation_type 1 links the attachment to the bill; relation_type 2 links it to the
			// invoice whose serial number is stored in relation_id.
			item.set("relation_type", 1); // 关联单据
			if (!StringUtils.isEmpty(serialNo)) { // 关联发票
				item.set("relation_type", 2); // 关联发票
			}
			item.set("attach_id", attachId);
			item.set("expense_id", expenseId);
			item.set("relation_id", serialNo);
			dynamicObjects.add(item);
		}
		// 再删除相同单据id+附件id
		QFilter billFilter = new QFilter("expense_id", "=", expenseId);
		QFilter idFilter = new QFilter("attach_id", "in", attachIdList);
		DeleteServiceHelper.delete("rim_attach_relation", new QFilter[] { billFilter, idFilter });
		if (!CollectionUtils.isEmpty(dynamicObjects)) {
			SaveServiceHelper.save(dynamicObjects.toArray(new DynamicObject[dynamicObjects.size()]));
		}
		LOGGER.info("保存成功开始删除附件数据缓存：CACHE_INVOICE_ATTACH" + expenseId);
		// After saving, cacheFpzsAttach is called with null for this bill, as the log line above
		// announces.
		attachQueryService.cacheFpzsAttach(param.getExpenseId(), param.getEntityId(), param.getResource(), null);
	}

	/**
	 * Rebuilds the bill's attachment links, keeping only attachments whose number appears in the
	 * DTO list. A null list returns without any change, while an empty list removes every link.
	 * All links of the bill are deleted before the kept ones are recreated with their original
	 * attachment ids and serial numbers.
	 */
	private void updateAttachmentRelation(ExpenseDTO param) {
		String expenseId;
		if (param.getAttachDTOList() == null) {
			LOGGER.info("附件信息为空");
			return;
		}
		expenseId = param.getExpenseId();
		AttachQueryService attachQueryService = new AttachQueryService();
		JSONArray attachRelationArray = attachQueryService.queryFpzsAttach(param.getExpenseId(), param.getEntityId(),
				param.getResource(), true);
		// 记录原有附件关系日志
		if (null != attachRelationArray) {
			InvoiceLog.insertExpenseLog("附件缓存", param.getExpenseId(), param.getExpenseNum(),
					attachRelationArray.toJSONString());
		}
		LOGGER.info("开始删除原有单据所有附件关系。[{}]", expenseId);
		QFilter billFilter = new QFilter("expense_id", "=", expenseId);
		DeleteServiceHelper.delete("rim_attach_relation", billFilter.toArray());
		Set<String> attachNoList = param.getAttachDTOList().stream().map(ExpenseAttachDTO::getAttachNo)
				.collect(Collectors.toSet());
		List<DynamicObject> attachRelationList = new ArrayList<>(8);
		if (null == attachRelationArray) {
			attachRelationArray = new JSONArray();
		}
		for (int i = 0; i < attachRelationArray.size(); i++) {
			JSONObject attach = attachRelationArray.getJSONObject(i);
			// The number is read from attachNo_1 first, and from attachNo when that is blank.
			String attachNo = attach.getString("attachNo_1");
			if (StringUtils.isBlank(attachNo)) {// 关联查询dto中没有
				attachNo = attach.getString("attachNo");
			}
			String attachId = attach.getString("attachId");
			if (attachNoList.contains(attachNo)) {
				DynamicObject item = BusinessDataServiceHelper.newDynamicObject("rim_attach_relation");
				String serialNo = attach.getString("serialNo");
				item.set("relation_type", 1); // 关联单据
				if (!StringUtils.isEmpty(serialNo)) { // 关联发票
					item.set("relation_type", 2); // 关联发票
				}
				item.set("attach_id", attachId);
				item.set("expense_id", expenseId);
				// 判断是否要关联发票
				item.set("relation_id", serialNo);
				attachRelationList.add(item);
			}
		}
		if (!CollectionUtils.isEmpty(attachRelationList)) {
			SaveServiceHelper.save(attachRelationList.toArray(new DynamicObject[attachRelationList.size()]));
		}
		LOGGER.info("保存成功开始删除附件数据缓存：CACHE_INVOICE_ATTACH" + expenseId);
		attachQueryService.cacheFpzsAttach(param.getExpenseId(), param.getEntityId(), param.getResource(), null);
	}

	/**
	 * 根据单据ID查询rim_cover信息，如果没有数据则新增，如果有数据则先删除，再新增
	 * 
	 * @param billExpense
	 *            报销单信息
	 * @return json对象 success : true 处理成功
	 */
	private JSONObject saveCoverRelation(ExpenseDTO billExpense) {
		String expenseId = billExpense.getExpenseId();
		if (StringUtils.isBlank(expenseId)) {
			throw new MsgException(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}
		List<ExpenseCoverDTO> coverDTOList = billExpense.getCoverDTOList();
		if (CollectionUtils.isEmpty(coverDTOList)) {
			return ResultContant.createSuccessJSONObject();
		}
		QFilter coverFilter = new QFilter("expense_id", "=", expenseId);
		DynamicObjectCollection coverRelationObjs = QueryServiceHelper.query("rim_cover_relation", "cover_id",
				coverFilter.toArray());
		if (CollectionUtils.isEmpty(coverRelationObjs)) {
			this.newCoverAndRelation(billExpense);
		} else {
			List<Long> coverIds = new ArrayList<Long>();
			for (DynamicObject dynamicObject : coverRelationObjs) {
				if (ObjectUtils.isEmpty(dynamicObject)) {
					continue;
				}
				coverIds.add(dynamicObject.getLong("cover_id"));
			}
			if (!CollectionUtils.isEmpty(coverIds)) {
				this.deleteCover(coverIds);
			}

			this.deleteCoverRelation(billExpense.getExpenseId());
			this.newCoverAndRelation(billExpense);
		}
		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * 新增上传附件
	 * 
	 * @param billExpense
	 *            报销单信息
	 * @return 已保存附件的信息数组
	 */
	private JSONArray newAttach(ExpenseDTO billExpense) {
		JSONArray attachCacheArray = new JSONArray();
		List<ExpenseAttachDTO> attachDTOList = billExpense.getAttachDTOList();
		if (CollectionUtils.isEmpty(attachDTOList)) {
			LOGGER.info("封面数据内容为空，不需要保存");
			return attachCacheArray;
		}
		DynamicObject[] needSaveAttachs = new DynamicObject[attachDTOList.size()];
		// The user id comes from the request context and must parse as a long.
		Long userId = Long.parseLong(RequestContext.get().getUserId());
		int i = 0;
		for (ExpenseAttachDTO attachDTO : attachDTOList) {
			if (StringUtils.isEmpty(attachDTO.getAttachNo())) {
				DynamicObject needSaveAttach = BusinessDataServiceHelper.newDynamicObject("rim_attach");
				String attachNo = UUID.randomUUID();
				needSaveAttach.set("attach_no", attachNo);
				needSaveAttach.set("attach_url", attachDTO.getAttachUrl());
				needSaveAttach.set("attach_name", attachDTO.getAttachName());
				needSaveAttach.set("attach_type", attachDTO.getAttachType());
				needSaveAttach.set("remark", attachDTO.getAttachRemark());
				FileService service = FileServiceFactory.getAttachmentFileService();
				InputStream fileInputStream = service.getInputStream(attachDTO.getAttachUrl());
				String attachHash = FileUtils.getSHA256(fileInputStream);
				needSaveAttach.set("attach_hash_value", attachHash);
				needSaveAttach.set("user", userId);
				needSaveAttach.set("create_time", new Date());
				needSaveAttach.set("update_time", new Date());
				needSaveAttachs[i++] = needSaveAttach;
			}
		}
		if (ArrayUtils.isEmpty(needSaveAttachs)) {
			LOGGER.info("附件数据为空，无法保存");
			return attachCacheArray;
		}
		DynamicObject[] attachSaveResult = (DynamicObject[]) SaveServiceHelper.save(needSaveAttachs);
		for (DynamicObject att : attachSaveResult) {
			JSONObject dataJson = new JSONObject();
			dataJson.put("attachId", att.get("id"));
			dataJson.put("attachUrl", att.get("attach_url"));
			dataJson.put("attachType", att.get("attach_type"));
			dataJson.put("attachNo", att.get("attach_no"));
			dataJson.put("attachName", att.get("attach_name"));
			dataJson.put("remark", att.get("remark"));
			dataJson.put("attachSize", att.get("size"));
			dataJson.put("createTime", DateUtils.format(att.getDate("create_time"), "yyyy-MM-dd HH:mm:ss"));
			attachCacheArray.add(dataJson);
		}
		return attachCacheArray;
	}

	/**
	 * 新增上传封面和关联数据
	 * 
	 * @param billExpense
	 *            报销单信息
	 */
	private void newCoverAndRelation(ExpenseDTO billExpense) {
		List<ExpenseCoverDTO> coverDTOList = billExpense.getCoverDTOList();
		if (CollectionUtils.isEmpty(coverDTOList)) {
			LOGGER.info("封面数据内容为空，不需要保存");
			return;
		}
		String expenseId = billExpense.getExpenseId();
		int i = 0;
		DynamicObject[] needSaveCovers = new DynamicObject[coverDTOList.size()];
		DynamicObject[] needSaveCoverRelations = new DynamicObject[coverDTOList.size()];
		// 封面目前很少，循环插入就行
		for (ExpenseCoverDTO coverDTO : coverDTOList) {
			String localUrl = coverDTO.getLocalUrl();
			String savePath = null;
			String snapshotUrl = null;
			// A cover with a local url keeps that url and gets no upload or snapshot.
			if (StringUtils.isEmpty(localUrl)) {
				String coverRelativePath = billExpense.getResource() + "/" + billExpense.getEntityId() + "_"
						+ expenseId + "/" + coverDTO.getCoverNo();
				if (StringUtils.isEmpty(coverDTO.getBase64())) {
					LOGGER.info("封面文件为空:" + coverDTO.getCoverNo());
				} else if (!isWithinCoverDir(coverRelativePath)) {
					LOGGER.info("封面文件路径无效:" + coverDTO.getCoverNo());
				} else if (coverDTO.getFileType() == null || 1 == coverDTO.getFileType().intValue()) {
					savePath = FileUploadUtils.uploadBase64(FileUploadUtils.getInvoiceDir("cover")
							+ billExpense.getResource() + "/" + billExpense.getEntityId() + "_" + expenseId + "/"
							+ coverDTO.getCoverNo() + ".pdf", coverDTO.getCoverNo() + ".pdf", coverDTO.getBase64());
					snapshotUrl = this.getCoverSnapshotUrlByBase64(coverDTO.getBase64());
				} else {
					savePath = FileUploadUtils.uploadBase64(FileUploadUtils.getInvoiceDir("cover")
							+ billExpense.getResource() + "/" + billExpense.getEntityId() + "_" + expenseId + "/"
							+ coverDTO.getCoverNo() + ".jpg", coverDTO.getCoverNo() + ".jpg", coverDTO.getBase64());
					snapshotUrl = savePath;
				}
			}
			DynamicObject needSaveCover = BusinessDataServiceHelper.newDynamicObject("rim_cover");
			needSaveCover.set("cover_no", coverDTO.getCoverNo());
			if (!ObjectUtils.isEmpty(coverDTO.getFileType())) {
				needSaveCover.set("cover_type", coverDTO.getFileType());
			} else {
				// cover_type defaults to "1" when the DTO has no file type.
				needSaveCover.set("cover_type", "1");
			}
			needSaveCover.set("cover_url", StringUtils.isNotEmpty(localUrl) ? localUrl : savePath);
			needSaveCover.set("create_time", new Date());
			needSaveCover.set("update_time", new Date());
			needSaveCover.set("snapshot_url", snapshotUrl);
			needSaveCover.set("resource", billExpense.getResource());
			needSaveCovers[i++] = needSaveCover;

		}
		if (ArrayUtils.isEmpty(needSaveCovers)) {
			LOGGER.info("封面数据为空，无法保存");
			return;
		}
		Object[] coverSaveResult = SaveServiceHelper.save(needSaveCovers);
		if (ArrayUtils.isEmpty(coverSaveResult)) {
			return;
		}
		int j = 0;
		// A relation row is created for each saved cover, using its new primary key as cover_id.
		for (Object obj : coverSaveResult) {
			if (ObjectUtils.isEmpty(obj)) {
				continue;
			}
			DynamicObject needSaveCoverRelation = BusinessDataServiceHelper.newDynamicObject("rim_cover_relation");
			needSaveCoverRelation.set("cover_id", ((DynamicObject) obj).getPkValue());
			needSaveCoverRelation.set("expense_id", expenseId);
			needSaveCoverRelation.set("resource", billExpense.getResource());
			needSaveCoverRelation.set("create_time", new Date());
			needSaveCoverRelations[j++] = needSaveCoverRelation;
		}
		SaveServiceHelper.save(needSaveCoverRelations);

	}

	/**
	 * Rejects a path that has any ".." segment after splitting on slash or backslash and trimming.
	 * Example: "4/e_100/../c1" is rejected, while "4/e_100/c1" is accepted.
	 */
	private boolean isWithinCoverDir(String relativePath) {
		for (String segment : relativePath.split("[/\\\\]")) {
			if ("..".equals(segment.trim())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取pdf封面的快照
	 * 
	 * @param coverUrl
	 * @return 快照地址，失败时为空字符串
	 */
	private String getCoverSnapshotUrl(String coverUrl) {
		InputStream fileInputStream = null;

		String snapshotUrl = "";
		try {
			FileService fileService = FileServiceFactory.getAttachmentFileService();
			fileInputStream = fileService.getInputStream(coverUrl);
			byte[] streamByte = FileUtils.getByte(fileInputStream);
			if (streamByte != null) {
				LOGGER.info("byteArray size:{}， coverUrl：{}", streamByte.length, coverUrl);
			} else {
				LOGGER.info("byteArray is empty， coverUrl：{}", coverUrl);
			}

			// 包含pdf转jpg的工具类
			snapshotUrl = FileConvertUtils.pdf2image(streamByte, "jpg", 1.5f);

		} catch (Exception e) {
			LOGGER.error("pdf封面生成快照信息错误", e);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					LOGGER.error("关闭附件流失败", e);
				}
			}
		}
		return snapshotUrl;
	}

	/**
	 * Renders a jpg snapshot from base64 pdf content. A failure is logged and yields an empty
	 * string, so the cover is still saved without a snapshot.
	 */
	private String getCoverSnapshotUrlByBase64(String base64) {
		String snapshotUrl = "";
		try {
			snapshotUrl = FileConvertUtils.pdf2image(base64, "jpg", 1.5f);
		} catch (Exception e) {
			LOGGER.error("pdf封面生成快照信息错误", e);
		}
		return snapshotUrl;
	}

	/**
	 * 批量删除封面
	 * 
	 * @param coverIds
	 *            封面id列表
	 * @return json对象 success : true 处理成功 false 处理失败 errmsg 错误信息
	 */
	private JSONObject deleteCover(List<Long> coverIds) {
		QFilter coverFilter = new QFilter("id", "in", coverIds);
		int deleteSize = DeleteServiceHelper.delete("rim_cover", coverFilter.toArray());
		if (deleteSize <= 0) {
			LOGGER.error("删除报销单和封面关联关系失败，deleteSize:" + deleteSize);
			return ResultContant.createJSONObject("1300",
					ResManager.loadKDString("删除附件失败", "ExpenseService_0", "imc-rim-common"));
		}
		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * 删除封面关联信息
	 * 
	 * @param expenseId
	 *            报销单id
	 * @return json对象 success : true 处理成功 false 处理失败 errmsg 错误信息
	 */
	private JSONObject deleteCoverRelation(String expenseId) {
		QFilter coverFilter = new QFilter("expense_id", "=", expenseId);
		int billDeleteSize = DeleteServiceHelper.delete("rim_cover_relation", coverFilter.toArray());
		if (billDeleteSize <= 0) {
			LOGGER.error("删除报销单和封面关联关系失败，deleteSize:" + billDeleteSize);
			return ResultContant.createJSONObject("1300",
					ResManager.loadKDString("删除报销单和封面关联关系失败", "ExpenseService_1", "imc-rim-common"));
		}
		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * Queries bill headers with the given fields and filter.
	 */
	public DynamicObjectCollection findByFilter(String mainFields, QFilter qFilter) {
		return QueryServiceHelper.query("rim_expense", mainFields, new QFilter[] { qFilter });
	}

	/**
	 * Tells whether any link row matches the filter.
	 */
	public boolean isExitst(QFilter qFilter) {
		return QueryServiceHelper.exists("rim_expense_relation", new QFilter[] { qFilter });
	}

	/**
	 * 发票提交删除发票中查验单关联的报销单
	 * 
	 * @param deletedSerials
	 * @param param
	 */
	private void deleteInvoiceReimEntry(List<String> deletedSerials, ExpenseDTO param) {
		if (CollectionUtils.isEmpty(deletedSerials))
			return;
		if (!dealReimEntry())
			return;
		String selectClumn = "id,reim_expense_id,vouch_vouchid";
		QFilter invoiceFilter = new QFilter("serial_no", "in", deletedSerials);
		QFilter reimFilter = this.getExpenseRelationQFilter(param, "reimvouchrelation.reim_expense_id",
				"reimvouchrelation.reim_entityid", "reimvouchrelation.reim_resource");
		DynamicObject[] invoiceArr = BusinessDataServiceHelper.load("rim_invoice", selectClumn,
				new QFilter[] { invoiceFilter, reimFilter });
		for (DynamicObject invoice : invoiceArr) {
			DynamicObjectCollection relationEntry = invoice.getDynamicObjectCollection("reimvouchrelation");
			// getRelation writes " " for a missing voucher id, and isBlank treats that value as no
			// voucher.
			relationEntry.removeIf(v -> StringUtils.isBlank(v.getString("vouch_vouchid"))
					&& StringUtils.equals(param.getExpenseId(), v.getString("reim_expense_id")));
		}
		SaveServiceHelper.save(invoiceArr);
	}

	/**
	 * True only when the rim_relation option vouch_reim_invoice is exactly "1".
	 */
	public static boolean dealReimEntry() {
		String config = RimConfigUtils.getConfig("rim_relation", "vouch_reim_invoice");
		return StringUtils.equals(config, "1");
	}

	/**
	 * 处理查验单中关联的报销单
	 * 
	 * @param savedSerialNo
	 * @param param
	 */
	private void saveInvoiceReimEntry(Set<String> savedSerialNo, ExpenseDTO param) {
		if (CollectionUtils.isEmpty(savedSerialNo))
			return;
		if (!dealReimEntry())
			return;
		List<String> listClumn = Lists.newArrayList("id", "reimvouchrelation.reim_resource",
				"reimvouchrelation.reim_entityid", "reimvouchrelation.reim_expense_id",
				"reimvouchrelation.reim_expense_num", "reimvouchrelation.reim_create_time",
				"reimvouchrelation.reim_status", "reimvouchrelation.reim_expense_type",
				"reimvouchrelation.vouch_vouchid", "reimvouchrelation.vouch_vouch_no",
				"reimvouchrelation.vouch_resource", "reimvouchrelation.vouch_account_date",
				"reimvouchrelation.vouch_account_time");
		String selectClumn = listClumn.stream().collect(Collectors.joining(","));
		QFilter invoiceFilter = new QFilter("serial_no", "in", savedSerialNo);
		DynamicObject[] invoiceArr = BusinessDataServiceHelper.load("rim_invoice", selectClumn,
				new QFilter[] { invoiceFilter });
		for (DynamicObject invoice : invoiceArr) {
			DynamicObjectCollection relationEntry = invoice.getDynamicObjectCollection("reimvouchrelation");
			boolean isCurrentExpenseId = false;
			for (DynamicObject relation : relationEntry) {
				if (this.isCurrentExpenseId(param, relation)) {
					relation.set("reim_status", param.getStatus());
					isCurrentExpenseId = true;
					break;
				}
			}
			if (!isCurrentExpenseId) {
				DynamicObject newRelation = this.getRelation(relationEntry, param);
				relationEntry.add(newRelation);
			}
		}
		SaveServiceHelper.save(invoiceArr);
	}

	/**
	 * Builds an entry of the collection's row type. Blank bill fields become a single space and
	 * the voucher fields are empty, so the entry counts as not yet tied to a voucher.
	 */
	private DynamicObject getRelation(DynamicObjectCollection relation, ExpenseDTO param) {
		DynamicObject newRelation = new DynamicObject(relation.getDynamicObjectType());
		newRelation.set("reim_expense_id", StringUtils.defaultIfBlank(param.getExpenseId(), " "));
		newRelation.set("reim_resource", StringUtils.defaultIfBlank(param.getResource(), " "));
		newRelation.set("reim_entityid", StringUtils.defaultIfBlank(param.getEntityId(), " "));
		newRelation.set("reim_expense_num", StringUtils.defaultIfBlank(param.getExpenseNum(), " "));
		newRelation.set("reim_create_time", new Date());
		newRelation.set("reim_status", StringUtils.defaultIfBlank(param.getStatus(), " "));
		newRelation.set("reim_expense_type", StringUtils.defaultIfBlank(param.getExpenseType(), " "));
		newRelation.set("vouch_vouchid", " ");
		newRelation.set("vouch_vouch_no", " ");
		newRelation.set("vouch_resource", " ");
		newRelation.set("vouch_account_date", null);
		newRelation.set("vouch_account_time", null);
		return newRelation;
	}

	/**
	 * Matches the rows of one bill. With an entity id and a non-null resource, it matches bill id
	 * and (entity id or resource). With an entity id only, it matches bill id and entity id.
	 * Otherwise it matches bill id and resource, first setting a null resource on the DTO to a
	 * single space.
	 */
	private QFilter getExpenseRelationQFilter(ExpenseDTO param, String expense_idKey, String entityidKey,
			String resourceKey) {
		// 3个字段全部匹配
		QFilter idfilter = new QFilter(expense_idKey, "=", param.getExpenseId());
		if (StringUtils.isNotEmpty(param.getEntityId()) && param.getResource() != null) {
			idfilter = idfilter.and(new QFilter(entityidKey, "=", param.getEntityId())
					.or(new QFilter(resourceKey, "=", param.getResource())));
		} else {
			if (StringUtils.isNotEmpty(param.getEntityId())) { // 必然有entityid
				idfilter = idfilter.and(new QFilter(entityidKey, "=", param.getEntityId()));
				if (param.getResource() != null) {
					idfilter = idfilter.and(new QFilter(resourceKey, "=", param.getResource()));
				}
			} else {// 必然有resource
				if (param.getResource() == null) {
					param.setResource(" ");
				}
				idfilter = idfilter.and(new QFilter(resourceKey, "=", param.getResource()));
			}
		}
		return idfilter;
	}

	/**
	 * Checks whether a reimbursement entry belongs to the bill. The bill ids must be equal. With
	 * an entity id, the entity ids must match and, when the DTO has a resource, the resources must
	 * be equal or both blank. Without an entity id, only the resources are compared, after a null
	 * DTO resource is set to a single space. Example: DTO ("e", "100", " ") matches an entry ("e",
	 * "100", "") because both resources are blank.
	 */
	private boolean isCurrentExpenseId(ExpenseDTO param, DynamicObject relation) {
		String expenseId = relation.getString("reim_expense_id");
		String entityId = relation.getString("reim_entityid");
		String resource = relation.getString("reim_resource");

		if (StringUtils.equals(param.getExpenseId(), expenseId)) {
			// 参数不要的不作为判断条件
			if (StringUtils.isNotEmpty(param.getEntityId())) {
				if (param.getResource() != null) {
					// 3个字段全部判断 entityid有值resource空格或相等
					return StringUtils.equals(param.getEntityId(), entityId) && ((StringUtils.isBlank(param.getResource())
							&& StringUtils.isBlank(resource)) || StringUtils.equals(param.getResource(), resource));
				} else {
					return StringUtils.equals(param.getEntityId(), entityId);
				}
			} else { // 必然有resource
				if (param.getResource() == null) {
					param.setResource(" ");
				}
				return StringUtils.equals(param.getResource(), resource);
			}
		}
		return false;
	}

	/**
	 * Returns the distinct bill ids linked to any of the serial numbers, skipping empty strings;
	 * null or empty input gives an empty list.
	 */
	public static List<Object> getBillIds(List<String> serialNos) {

		List<Object> billIds = Lists.newArrayList();

		if (serialNos != null && serialNos.size() != 0) {
			List<String> nos = serialNos.stream().filter(i -> !i.isEmpty()).collect(Collectors.toList());

			DynamicObjectCollection idCollect = QueryServiceHelper.query("rim_expense_relation", "expense_id",
					new QFilter[] { new QFilter("serial_no", "in", nos) });

			billIds = idCollect.stream().map(o -> o.get("expense_id")).distinct().collect(Collectors.toList());

			return billIds;
		}
		return billIds;
	}
}
