/*
 * Adapts NewEtaxDeductService to a client reached over a named long connection. Every login entry
 * point returns the default login result, and no login page is shown. Tax period changes and
 * drawback statistics are refused with fixed error results. Requests go through allEPostAppJson,
 * which looks up the connection name for the tax number and retries the post using a configured
 * count and interval. queryHistoryStatistics can merge remote statistics tables into the local
 * invoice statistics.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.RimRetryPostUtil;

/**
 * 税盘勾选接口逻辑
 */
public class ShuipanNewDeductService extends NewEtaxDeductService {

	private static Log LOGGER = LogFactory.getLog(ShuipanNewDeductService.class);
	public ShuipanNewDeductService(Long orgId) {
		super(orgId);
	}

	/*
		不走登录逻辑，直接返回默认登录结果
	 */
	@Override
	public JSONObject login(String taxNoPassword) {
		return super.getDefultLoginResult();
	}

	@Override
	public JSONObject login(String taxno, String operationKey, AbstractFormPlugin view) {
		return super.getDefultLoginResult();
	}

	@Override
	public void showLoginPage(JSONObject paramJson, AbstractFormPlugin view, String operateKey) {
		// 税盘不需要展示登录页面
		return;
	}

	@Override
	public JSONObject login(JSONObject paramJson) {
		return super.getDefultLoginResult();
	}
	@Override
	public JSONObject changeTaxperiod(JSONObject bodyJson) {
		// Answers with the TAX_NO_NULL code and a not-supported message, so callers get a failure
		// result instead of a period change.
		return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
				ResManager.loadKDString("非智慧管家全电接口，不支持变更属期", "ShuipanNewDeductService_0", "imc-rim-common", new Object[0]));
	}

	@Override
	public JSONObject queryHistoryStatistics(String taxNoPassword, String taxPeriod, boolean reSync) {
		JSONObject statisticsRet = null;
		// The remote statistics table is fetched only when reSync is true. Hyphens are stripped
		// from the period, so a yyyy-MM value is sent as yyyyMM.
		if(reSync){
			//获取历史统计表信息
			JSONObject param = new JSONObject();
			param.put("taxNo", taxNoPassword);
			param.put("request_path", "/fpdk/dkgx/wqtjcx");
			param.put("taxPeriod", taxPeriod.replace("-", ""));
			LOGGER.info("查询历史统计表参数{}", param);
			AwsFpyService service = AwsFpyService.newInstance();
			statisticsRet= allEPostAppJson(service, orgId, taxNoPassword, param);
			// A null reply is turned into a 0202 error. A non-success reply is returned as it is,
			// and local statistics are skipped.
			if(null == statisticsRet){
				statisticsRet = ResultContant.createJSONObject("0202", ResManager.loadKDString("查询历史统计表失败","ShuipanNewDeductService_1", "imc-rim-common", new Object[0]));
				return statisticsRet;
			}
			LOGGER.info("查询历史统计表返回结果{}-{}", taxNoPassword,statisticsRet);

			if (!ResultContant.isSuccess(statisticsRet)) {
				return statisticsRet;
			}
		}
		//本地发票统计
		String downYgxInvoice = RimConfigUtils.getConfig("rim_deduction","shuipan_down_ygxInvoice");
		JSONObject invoiceRet = ResultContant.createSuccessJSONObject();
		// Local statistics are computed only when shuipan_down_ygxInvoice is "1". Otherwise an
		// empty success object is used, so with reSync the reply carries only the remote tables.
		if("1".equals(downYgxInvoice)) {
			invoiceRet = queryHistoryStatistics(taxNoPassword, taxPeriod);
		}
		if (!ResultContant.isSuccess(invoiceRet)) {
			return invoiceRet;
		}
		// Merging happens only when the remote table was fetched. tjxx is taken first, tjInfoArr
		// is used when tjxx is null or empty, and tjInfo is copied alongside.
		if (statisticsRet != null && invoiceRet != null) {
			JSONObject statisticsRetData = statisticsRet.getJSONObject("data");
			JSONArray statisticsRetArray = statisticsRetData.getJSONArray("tjxx");
			if (CollectionUtils.isEmpty(statisticsRetArray)) {
				//兼容旧接口
				statisticsRetArray = statisticsRetData.getJSONArray("tjInfoArr");
			}
			invoiceRet.put("tjxx", statisticsRetArray);
			invoiceRet.put("tjInfo", statisticsRetData.get("tjInfo"));
		}
		return invoiceRet;
	}

	/**
	 * 查询退税统计表
	 */
	@Override
	public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
		return ResultContant.createJSONObject("0200", ResManager.loadKDString("税盘接口暂时不支持退税统计功能","ShuipanNewDeductService_2", "imc-rim-common", new Object[0]));
	}

	/**
	 * 退税统计确认
	 */
	@Override
	public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
		return ResultContant.createJSONObject("0200", ResManager.loadKDString("税盘接口暂时不支持退税统计功能","ShuipanNewDeductService_2", "imc-rim-common", new Object[0]));
	}

	/**
	 * 发起请求，失败时按配置的次数和间隔重试
	 * @param awsFpyService 请求服务
	 * @param orgId 组织id
	 * @param taxNo 纳税人识别号
	 * @param bodyJson 请求参数
	 * @return 返回数据
	 */
	@Override
	public JSONObject allEPostAppJson(AwsFpyService awsFpyService, Long orgId, String taxNo, JSONObject bodyJson) {
		// The defaults are 5 attempts and a 3000 interval, and both can be overridden in
		// configuration. They are passed straight to RimRetryPostUtil.retryPost.
		int times = InvoiceDownloadConstant.getPageSizeFromConfig(5,"shuipan_retry_times");
		int sleepTimes = InvoiceDownloadConstant.getPageSizeFromConfig(3000,"shuipan_sleep_times");
		Map<String,Object> kdConfig = new HashMap<>(8);
		String nameConfig = ImcConfigUtil.getValue("websocket_config_name",taxNo);
		// Without a websocket_config_name for this tax number, no post is attempted and a
		// NEED_LOGIN result is returned.
		if(StringUtils.isEmpty(nameConfig)){
			return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(), ResManager.loadKDString("客户端长链接name未配置，请打开【参数配置单据】进行配置。","ShuipanNewDeductService_3", "imc-rim-common", new Object[0]));
		}
		kdConfig.put("name",nameConfig);
		// Each attempt posts to msg_shuipan with the connection name in kdConfig. COLLECT_ERRCODE,
		// from the parent class, is passed to the retry helper together with the count and
		// interval.
		return RimRetryPostUtil.retryPost( () -> { return awsFpyService.postAppJson("msg_shuipan",orgId, bodyJson, kdConfig); }, COLLECT_ERRCODE, times, sleepTimes);
	}
}
