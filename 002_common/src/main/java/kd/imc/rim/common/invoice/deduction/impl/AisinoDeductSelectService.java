/*
 * Submits a batch of invoices for selection through the tax service and records the batch for
 * later polling. The constructor sets the page size for submissions. selectedResult generates a
 * batch number, sends all invoices in one call and, on success, records the batch as in progress.
 * queryAsyncSelectResult hands polling of finished batches to AisinoAsyncDeductSelectService.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.UUID;

public class AisinoDeductSelectService extends DeductSelectService {

	private static Log LOGGER = LogFactory.getLog(AisinoDeductSelectService.class);

	private static final int DEFAULT_SIZE = 500;

	public AisinoDeductSelectService() {
		// The configured size is capped at 500. For example, 800 or 0 becomes 500, while 300 is
		// kept.
		int size = InvoiceDownloadConstant.getPageSizeFromConfig(DEFAULT_SIZE, "aisino_select_size");
		if (size > DEFAULT_SIZE || size <= 0) {
			size = DEFAULT_SIZE;
		}
		this.selectSize = size;
	}

	@Override
	public DeductService getDeductServiceImpl(Long orgId) {
		return new AisinoDeductService(orgId);
	}

	@Override
	public Map<String, Object> selectedResult(DeductService service, JSONObject paramJson) {
		Map<String, Object> result = Maps.newHashMap();
		int successNum = 0;
		int failNum = 0;
		String taxNo = paramJson.getString("taxNo");
		// The batch number is written into paramJson so the service call and insertSelectAccount
		// both see the same value.
		String batchNo = UUID.getBatchNoByTaxNo(taxNo);
		paramJson.put("batchNo", batchNo);
		JSONArray invoices = paramJson.getJSONArray("invoices");
		Map<String, String> serialNoStatusMap = new HashMap<>(8);
		for (int i = 0; i < invoices.size(); i++) {
			// Every submitted serial number is mapped to "5"; the map is used only on the success
			// path to mark those invoices as in progress.
			serialNoStatusMap.put(invoices.getJSONObject(i).getString("serialNo"),"5");
		}
		int size = invoices.size();
		StringBuilder message = new StringBuilder();

		// 航信勾选
		JSONObject gxInvoicesRtn = service.gxInvoices(paramJson);
		LOGGER.info("航信勾选返回结果:{}", gxInvoicesRtn);
		if (ResultContant.isSuccess(gxInvoicesRtn)) {
			// The outcome is all or nothing. For example, 12 submitted invoices give 12 successes
			// or 12 failures, with no split.
			successNum = size;
			// 抵扣余额变动表状态更新
			insertSelectAccount(paramJson, ErrorType.STATUS_HANDLING.getCode(), batchNo, "2", "3");
			// 处理中的发票
			updateInvoiceSelecting(serialNoStatusMap);
		} else {
			failNum = size;
			setFailMessage(paramJson,
					String.format(ResManager.loadKDString("勾选失败:%s", "AisinoDeductSelectService_0", "imc-rim-common"),
							gxInvoicesRtn.getString("description")),
					message);
		}

		result.put("errcode", gxInvoicesRtn.getString("errcode"));
		result.put("successNum", successNum);
		result.put("failNum", failNum);
		result.put("message", message.toString());
		// sync "0" marks the result as asynchronous. The final per-invoice outcome comes later by
		// polling with the returned batchNo.
		result.put("sync", "0");
		result.put("batchNo", batchNo);
		return result;
	}

	@Override
	public void queryAsyncSelectResult(List<String> batchNoList) {
		// An empty or null list does nothing.
		if(!CollectionUtils.isEmpty(batchNoList)){
			AsyncDeductSelectService asyncDeductSelectService = new AisinoAsyncDeductSelectService();
			asyncDeductSelectService.queryAsyncSelectResultByBatchNo(batchNoList);
		}
	}
}
