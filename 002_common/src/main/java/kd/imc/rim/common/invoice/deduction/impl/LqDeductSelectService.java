/*
 * Sends a batch of invoices to LqDeductService for deduction selection and records the outcome.
 * The constructor sets the batch size from configuration. selectedResult sends every invoice in
 * the request in one call and counts all of them as succeeded or all as failed, depending on the
 * returned errcode. queryAsyncSelectResult hands the returned batch numbers to
 * LqAsyncDeductSelectService to be resolved later.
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
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductService;

public class LqDeductSelectService extends DeductSelectService {
	private static Log LOGGER = LogFactory.getLog(LqDeductSelectService.class);

	private static final int DEFAULT_SIZE = 100;

	public LqDeductSelectService(){
		int size = InvoiceDownloadConstant.getPageSizeFromConfig(DEFAULT_SIZE, "lq_select_size");

		// A configured value of zero or below falls back to 100, so selectSize is always positive
		// after construction.
		if (size <= 0) {
			size = DEFAULT_SIZE;
		}
		this.selectSize = size;
	}

	@Override
	public DeductService getDeductServiceImpl(Long orgId) {
		return new LqDeductService(orgId);
	}

	@Override
	public Map<String, Object> selectedResult(DeductService service, JSONObject paramJson) {
		// 返回勾选结果
		Map<String, Object> result = Maps.newHashMap();
		int successNum = 0;
		int failNum = 0;
		String taxNo = paramJson.getString("taxNo");
		JSONArray invoices = paramJson.getJSONArray("invoices");

		// 存储每张发票的勾选状态
		Map<String, String> serialNoStatusMap = new HashMap<>(8);
		for (int i = 0; i < invoices.size(); i++) {
			// Every serialNo starts with status "5", and duplicate serialNos collapse into one
			// entry. The map is only used on success, when it drives updateInvoiceSelecting.
			serialNoStatusMap.put(invoices.getJSONObject(i).getString("serialNo"), "5");
		}

		int size = invoices.size();
		StringBuilder message = new StringBuilder();
		// 请求接口
		JSONObject gxInvoicesRtn = service.gxInvoices(paramJson);
		// The outcome is all-or-nothing: with 3 invoices, a success errcode gives successNum 3 and
		// failNum 0; any other code gives 0 and 3.
		if (ErrorType.SUCCESS.getCode().equals(gxInvoicesRtn.get("errcode"))) {
			JSONObject data = gxInvoicesRtn.getJSONObject("data");
			result.put("batchNo", data.getString("batchNo"));
			// 补录勾选流水
			successNum = size;
			// The select account record is written with the handling status and keyed by the
			// batchNo from the reply, which is also returned to the caller.
			insertSelectAccount(paramJson, ErrorType.STATUS_HANDLING.getCode(), data.getString("batchNo"), "2", "3");
			// 更新发票状态为“勾选中”
			updateInvoiceSelecting(serialNoStatusMap);
		} else {
			failNum = size;
			String gxMessage = String.format(ResManager.loadKDString("勾选失败:%s", "LqDeductSelectService_0", "imc-rim-common", new Object[0]),
					gxInvoicesRtn.getString("description"));
			// On failure, setFailMessage fills the message buffer from the request and the reply
			// description, and that text is returned under "message".
			setFailMessage(paramJson, gxMessage, message);
		}
		result.put("errcode", gxInvoicesRtn.getString("errcode"));
		result.put("successNum", successNum);
		result.put("failNum", failNum);
		result.put("message", message.toString());
		// sync is reported as "0". The batchNo returned above is the kind of value that
		// queryAsyncSelectResult later accepts.
		result.put("sync", "0");
		return result;
	}

	@Override
	public void queryAsyncSelectResult(List<String> batchNoList) {
		// A null or empty list returns at once, without creating the async service.
		if(CollectionUtils.isEmpty(batchNoList)){
			return;
		}
		AsyncDeductSelectService asyncDeductSelectService = new LqAsyncDeductSelectService();
		asyncDeductSelectService.queryAsyncSelectResultByBatchNo(batchNoList);
	}
}
