/*
 * Runs the deduction-service operations against a remote tax service reached through BwService.
 * Local request JSON becomes remote method payloads, and the replies come back in the local
 * errcode/description/data shape. Most public methods follow the same path: check the tax number,
 * get the current period from syncGetTaxperiod, post one request through postBwRequest, then map
 * the remote status codes onto local status codes and permission flags. Creating, cancelling and
 * confirming a statistic table share that flow; cancelling routes to confirm or create with task
 * type 2, and creating re-queries the table to fill in per-type totals. History queries page
 * through two lists recursively and convert each record to the local invoice fields.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.StatisticsStatusEnum;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.AisinoConvertUtil;
import kd.imc.rim.common.utils.BwService;
import kd.imc.rim.common.utils.DateUtils;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * 百望实时抵冲
 *
 */
public class BwDeductService extends DeductService {

	/**
	 * Shared by every instance and by the static convertInvoiceMainInfo; it logs request payloads,
	 * raw responses and caught exceptions.
	 */
	private static Log LOGGER = LogFactory.getLog(BwDeductService.class);

	/**
	 * Only stores the organisation id in the inherited field. No remote state is set up here,
	 * because each remote call gets its own BwService in postBwRequest.
	 */
	public BwDeductService(Long orgId) {
		this.orgId = orgId;
	}

	/**
	 * 同步获取当前税期
	 */
	@Override
	public JSONObject queryTaxperiod(String taxNo) {
		// The remote method takes only the tax number; the reply's model holds the period split
		// into period_year and period_month.
		JSONObject param = new JSONObject();
		param.put("tax_no", taxNo);
		JSONObject result = postBwRequest("InputTaxperiodQuery", JSONObject.toJSONString(param));
		// postBwRequest returns null when the call throws, and each remote-calling method in this
		// class maps that null to code 0206 with the same message.
		if (result == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		if (result.getBoolean("success")) {
			JSONObject model = result.getJSONObject("model");
			String year = model.getString("period_year");
			String month = model.getString("period_month");
			// Year and month are joined exactly as received, with no parsing or validation, so a
			// month sent without zero padding gives a shorter value than YYYYMM.
			String skssq = year + month;
			JSONObject data = new JSONObject();
			data.put("skssq", skssq);
			return ResultContant.createSuccessJSONObject(data);
		} else {
			// On a failed reply the service's own error_code and error_message are passed through
			// in place of a local code; the other remote-calling methods treat a failed reply the
			// same way.
			return ResultContant.createJSONObject(result.getJSONObject("message").getString("error_code"),
					result.getJSONObject("message").getString("error_message"));
		}
	}

	/**
	 * 百望暂不支持该功能，由定时任务定时获取增量数据
	 */
	@Override
	public JSONObject queryInvoices(JSONObject bodyJson) {
		// Answers at once with code 0001 and never calls the remote service.
		return ResultContant.createJSONObject("0001",ResManager.loadKDString("百望暂不支持该功能，由定时任务定时获取增量数据", "BwDeductService_1", "imc-rim-common"));
	}

	@Override
	public JSONObject getStatisticTable(JSONObject bodyJson) {
		// A blank tax number stops here before any period lookup or remote call.
		String taxNo = bodyJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		// 获取税期
		String period = syncGetTaxperiod(taxNo);
		// An empty period from syncGetTaxperiod is reported as 0202 and the statistic-status
		// method is never called.
		if (StringUtils.isEmpty(period)) {
			return ResultContant.createJSONObject("0202",
					ResManager.loadKDString("勾选失败:获取当前税期失败", "BwDeductService_2", "imc-rim-common"));
		}
		JSONObject param = new JSONObject();
		param.put("period", period);
		param.put("buyer_tax_no", taxNo);
		JSONObject resultJson = postBwRequest("InputDeductionGetstatistatus", param.toJSONString());
		if (resultJson == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		LOGGER.info("百望查询统计表返回:{}-{}", taxNo, resultJson);
		if (resultJson.getBoolean("success")) {
			JSONObject data = resultJson.getJSONObject("model");
			String errcode = "0000";
			String description = ResManager.loadKDString("统计成功", "BwDeductService_3", "imc-rim-common");
			// When model is absent the raw response is returned with no errcode, description or
			// data added, so callers see only the service's own fields.
			if (data != null) {
				JSONObject standardData = new JSONObject();
				String taxPeriod = data.getString("period");
				standardData.put("taxPeriod", taxPeriod);
				// These defaults hold when the status matches no branch below: empty status code,
				// cancelling allowed, confirming not allowed, invoice selection allowed.
				String createTjbbStatus = "";
				String updateTime = "";
				boolean isAllowQxTj = true;
				boolean isAllowQrtj = false;
				boolean isAllowGxInvoice = true;
				boolean allowChangeSsqBySeason = false;
				// 统计表状态(1：已统计 4：申报期结束20日后  0：未统计  2：统计待确认  5：统计已确认 6:回退生成 9：非统计申报期（每日1号前）)
				String tjbz = data.getString("statstatus");
				if ("0".equals(tjbz)) {
					// Status 0 maps to 01 and forbids cancelling, while invoice selection stays
					// allowed.
					createTjbbStatus = ("01");
					isAllowQxTj = false;
				} else if ("1".equals(tjbz) || "4".equals(tjbz) || "9".equals(tjbz) || "10".equals(tjbz)) {
					// Statuses 1, 4, 9 and 10 all collapse to 21 with every action disallowed, so
					// the returned data cannot tell them apart.
					createTjbbStatus = ("21");// 已统计，申报已结束
					isAllowQrtj = false;
					isAllowGxInvoice = false;
					isAllowQxTj = false;
				} else if ("2".equals(tjbz)) {
					// Status 2 allows confirming and blocks invoice selection.
					createTjbbStatus = ("02");
					isAllowQrtj = true;
					isAllowGxInvoice = false;
					// The current month as yyyyMM is compared with the period the service
					// returned. On a match the status becomes PRE_CREATED_AGAIN and confirming is
					// switched off again. SimpleDateFormat is not thread-safe, and a new one is
					// built on each call.
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
					String format = dateFormat.format(new Date());
					if(format.equals(taxPeriod)){
						createTjbbStatus = (StatisticsStatusEnum.PRE_CREATED_AGAIN.getCode());
						isAllowQrtj = false;
						isAllowGxInvoice = false;
					}
				} else if ("5".equals(tjbz)) {
					// Status 5 keeps cancelling allowed while blocking confirming and selection;
					// cancelStatisticTable sends a table with this status down the confirm/cancel
					// path.
					createTjbbStatus = (StatisticsStatusEnum.CONFIRMED.getCode());
					isAllowQrtj = false;
					isAllowGxInvoice = false;
					isAllowQxTj = true;
				}
				// allowChangeSsqBySeason is always false and updateTime always empty in this
				// method, yet both keys are written whatever the status.
				standardData.put("allowChangeSsqBySeason", allowChangeSsqBySeason);
				standardData.put("createTjbbStatus", createTjbbStatus);
				standardData.put("isAllowQxTj", isAllowQxTj);
				standardData.put("isAllowQrtj", isAllowQrtj);
				standardData.put("isAllowGxInvoice", isAllowGxInvoice);
				standardData.put("updateTime", updateTime);
				// Without stat_list, tjxx and tjInfoArr are simply absent from data.
				JSONArray statList = data.getJSONArray("stat_list");
				if (statList != null) {
					JSONArray tjInfoArr = new JSONArray();
					for (int i = 0; i < statList.size(); i++) {
						JSONObject detail = statList.getJSONObject(i);
						JSONObject obj = new JSONObject();
						//百望的type和航天不一样，做个转换
						String invoiceType = convertAwsType(detail.getString("invoice_type"));
						// Rows whose invoice_type convertAwsType does not map come back empty and
						// are dropped, so tjInfoArr can be shorter than stat_list. For example, a
						// row typed 01 is kept as invoiceType 4, while an unlisted type is
						// skipped.
						if (StringUtils.isEmpty(invoiceType)) {
							continue;
						}
						obj.put("invoiceType", invoiceType);
						obj.put("deductibleNum", detail.getInteger("invoice_count"));// 可抵扣数量
						obj.put("deductibleAmount", detail.getBigDecimal("invoice_account"));// 可抵扣金额
						obj.put("deductibleTax", detail.getBigDecimal("invoice_tax_effective"));// 有效可抵扣税额
						obj.put("unDeductibleNum", detail.getInteger("invoice_count_nondeductible"));
						obj.put("unDeductibleAmount", detail.getBigDecimal("invoice_account_nondeductible"));
						obj.put("unDeductibleTax", detail.getBigDecimal("invoice_tax_effective_nondeductible"));
						tjInfoArr.add(obj);
					}
					// The same array object is stored under both keys, so a change through one key
					// shows under the other.
					standardData.put("tjxx", tjInfoArr);
					standardData.put("tjInfoArr", tjInfoArr);
				}
				// errcode, description and data are added onto the service's own response object,
				// which keeps its original success and model fields alongside them.
				resultJson.put("errcode", errcode);
				resultJson.put("description", description);
				resultJson.put("data", standardData);
			}
			return resultJson;
		} else {
			return ResultContant.createJSONObject(resultJson.getJSONObject("message").getString("error_code"),
					resultJson.getJSONObject("message").getString("error_message"));
		}
	}

	/**
	 * 航天和百望类型转换。百望和航天的type不一样。
	 */
	private static String convertAwsType(String invoice_type) {

		// Switching on a null String throws NullPointerException, so callers must supply
		// invoice_type. The pairs are: 14 becomes 15, 01 becomes 4, 17 becomes 21, 31 becomes 27,
		// 03 becomes 12, 08 becomes 2. Both getStatisticTable and convertInvoiceMainInfo depend on
		// this table.
		switch (invoice_type) {
		case "14":
			return "15";
		case "01":
			return "4";
		case "17":
			return "21";
		case "31":
			return "27";
		case "03":
			return "12";
		case "08":
			return "2";
		default:
			// The empty result marks an unmapped type. getStatisticTable skips such rows, while
			// convertInvoiceMainInfo passes the empty value on to its next conversion.
			return "";
		}
	}

	@Override
	public JSONObject createStatisticTable(JSONObject bodyJson) {
		// Unlike getStatisticTable, a null or empty body is rejected with PARAM_NULL first.
		if (ObjectUtils.isEmpty(bodyJson)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		String taxNo = bodyJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		// 获取税期YYYYMM
		String taxPeriod = syncGetTaxperiod(taxNo);
		if (StringUtils.isEmpty(taxPeriod)) {
			return ResultContant.createJSONObject("0202",
					ResManager.loadKDString("勾选失败:获取当前税期失败", "BwDeductService_2", "imc-rim-common"));
		}
		JSONObject param = new JSONObject();
		// task_type defaults to 1 (create). cancelStatisticTable sets it to 2 on the body before
		// calling here, which turns the same request into a cancel.
		String task_type = bodyJson.getString("task_type");
		if (StringUtils.isEmpty(task_type)) {
			task_type = "1";
		}
		param.put("task_type", task_type);// 2-撤销   1-生成统计表
		JSONArray taxNoInfos = new JSONArray();
		JSONObject info = new JSONObject();
		info.put("buyer_tax_no", taxNo);
		info.put("period", taxPeriod);
		taxNoInfos.add(info);
		param.put("tax_no_infos", taxNoInfos);
		// The period sent is the one from syncGetTaxperiod, wrapped in a one-element tax_no_infos
		// list for the single tax number.
		JSONObject resultJson = postBwRequest("InputDeductionRstatcreateorcancel", param.toJSONString());
		if (resultJson == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		LOGGER.info("百望生成/撤销(实时)统计表返回:{}-{}", taxNo, resultJson);
		if (resultJson.getBoolean("success")) {
			// 统计结果:1-失败 2-成功 3-拆分失败 4-正在拆分 0-未开始统计
			JSONArray modelArray = resultJson.getJSONArray("model");
			if(modelArray!=null){
				// Only the first model entry is read, matching the single tax number sent. An
				// empty model array throws here rather than returning a result.
				JSONObject data = modelArray.getJSONObject(0);
				JSONObject standardData = new JSONObject();
				String period = data.getString("period");
				standardData.put("taxPeriod", period);
				String createTjbbStatus = "";
				String updateTime = "";
				boolean isAllowQxTj = true;
				boolean isAllowQrtj = false;
				boolean isAllowGxInvoice = true;
				boolean allowChangeSsqBySeason = false;// 下期季度转换标志,不涉及留空
				String tjbz = data.getString("result_code");// 统计结果
				// Result 2 awaits confirmation, results 0 and 4 are still being counted, and any
				// other result is reported as not counted.
				if ("2".equals(tjbz)) {
					createTjbbStatus = ("02");
					isAllowQrtj = true;
					isAllowGxInvoice = false;
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
					String format = dateFormat.format(new Date());
					// Unlike getStatisticTable, the current month is compared with the period from
					// syncGetTaxperiod, not with the period in the response.
					if(format.equals(taxPeriod)){
						createTjbbStatus = (StatisticsStatusEnum.PRE_CREATED_AGAIN.getCode());
						isAllowQrtj = false;
						isAllowGxInvoice = false;
					}
				} else if (!"0".equals(tjbz) && !"4".equals(tjbz)) {
					// For example, result 1 or 3 lands here as 01 with cancelling forbidden, while
					// putErrCode later turns those same codes into 0210 or 0211.
					createTjbbStatus = ("01");
					isAllowQxTj = false;
				} else {
					createTjbbStatus = ("21");
					isAllowQrtj = false;
					isAllowGxInvoice = false;
					isAllowQxTj = false;
				}
				standardData.put("allowChangeSsqBySeason", allowChangeSsqBySeason);
				standardData.put("createTjbbStatus", createTjbbStatus);
				standardData.put("isAllowQxTj", isAllowQxTj);
				standardData.put("isAllowQrtj", isAllowQrtj);
				standardData.put("isAllowGxInvoice", isAllowGxInvoice);
				standardData.put("updateTime", updateTime);
				// 百望填充获取统计表逻辑
				JSONObject param2 = new JSONObject();
				param2.put("taxNo", taxNo);
				// A second round trip: getStatisticTable looks up the period again and queries the
				// statistic status. Only its per-type totals are copied; the status flags set
				// above are kept.
				JSONObject statisticTable = this.getStatisticTable(param2);
				// getStatisticTable may return an error object with no "data"; the table is then left out.
				JSONObject tabelData = statisticTable.getJSONObject("data");
				if (tabelData != null) {
					standardData.put("tjxx", tabelData.get("tjxx"));
					standardData.put("tjInfoArr",tabelData.get("tjInfoArr"));
				}
				// putErrCode writes errcode and description onto resultJson, so the reported code
				// depends only on result_code and not on the flags chosen above.
				putErrCode(tjbz, resultJson);
				resultJson.put("data", standardData);
			}

			// When model is null the response goes back unchanged, without errcode or data.
			return resultJson;
		} else {
			return ResultContant.createJSONObject(resultJson.getJSONObject("message").getString("error_code"),
					resultJson.getJSONObject("message").getString("error_message"));
		}
	}

	/**
	 * Sets errcode and description from the create/cancel result code. Codes not listed, including
	 * 0, 2 and 4, are reported as success "0000".
	 */
	private void putErrCode(String tjbz, JSONObject resultJson) {
		// 1-失败 2-成功 3-拆分失败 4-正在拆分 0-等待实时或拆分开始统计 5-申请统计月份不符 6-不符合申请生成抵扣统计报表条件
		// 13-登录税局失败 41-勾选任务执行中 43-确认任务中
		String errcode = "0000";
		String description = ResManager.loadKDString("统计成功", "BwDeductService_3", "imc-rim-common");
		if ("1".equals(tjbz)) {
			errcode = "0210";
			description = ResManager.loadKDString("统计失败", "BwDeductService_26", "imc-rim-common");
		} else if ("3".equals(tjbz)) {
			errcode = "0211";
			description = ResManager.loadKDString("拆分失败", "BwDeductService_27", "imc-rim-common");
		} else if ("5".equals(tjbz)) {
			errcode = "0200";
			description = ResManager.loadKDString("申请统计月份不符", "BwDeductService_4", "imc-rim-common");
		} else if ("6".equals(tjbz)) {
			errcode = "0201";
			description = ResManager.loadKDString("不符合申请生成抵扣统计报表条件", "BwDeductService_5", "imc-rim-common");
		} else if ("7".equals(tjbz)) {
			errcode = "0203";
			description = ResManager.loadKDString("未统计，不需要撤销", "BwDeductService_6", "imc-rim-common");
		} else if ("8".equals(tjbz)) {
			errcode = "0204";
			description = ResManager.loadKDString("其他异常", "BwDeductService_7", "imc-rim-common");
		} else if ("9".equals(tjbz)) {
			errcode = "0205";
			description = ResManager.loadKDString("不符合统计日期范围（每日一号到申报前）", "BwDeductService_8", "imc-rim-common");
		} else if ("10".equals(tjbz)) {
			errcode = "0206";
			description = ResManager.loadKDString("不符合撤销申报条件（已申报结束，需要先撤销申报）", "BwDeductService_9", "imc-rim-common");
		} else if ("13".equals(tjbz)) {
			errcode = "0207";
			description = ResManager.loadKDString("登录税局失败", "BwDeductService_10", "imc-rim-common");
		} else if ("41".equals(tjbz)) {
			errcode = "0208";
			description = ResManager.loadKDString("勾选任务执行中", "BwDeductService_11", "imc-rim-common");
		} else if ("43".equals(tjbz)) {
			errcode = "0209";
			description = ResManager.loadKDString("确认任务中", "BwDeductService_12", "imc-rim-common");
		}
		resultJson.put("errcode", errcode);
		resultJson.put("description", description);
	}

	@Override
	public JSONObject cancelStatisticTable(JSONObject bodyJson) {
		if (ObjectUtils.isEmpty(bodyJson)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		String taxNo = bodyJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		// tjbbStatus is a local status code supplied by the caller, such as one produced by
		// getStatisticTable or createStatisticTable.
		String tjbbStatus = bodyJson.getString("tjbbStatus");
		// This writes task_type into the caller's own body object, which then reaches either
		// handler as a cancel request.
		bodyJson.put("task_type", "2");
		// A confirmed table is withdrawn through the confirm/cancel method; any other status,
		// including a missing one, goes through the create/cancel method.
		if (StatisticsStatusEnum.CONFIRMED.getCode().equals(tjbbStatus)) {
			return confirmStatisticTable(bodyJson);
		} else {
			return createStatisticTable(bodyJson);
		}
	}

	@Override
	public JSONObject confirmStatisticTable(JSONObject paramJson) {
		if (ObjectUtils.isEmpty(paramJson)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		String taxNo = paramJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		// 获取税期YYYYMM
		String taxPeriod = syncGetTaxperiod(taxNo);
		if (StringUtils.isEmpty(taxPeriod)) {
			return ResultContant.createJSONObject("0202",
					ResManager.loadKDString("勾选失败:获取当前税期失败", "BwDeductService_2", "imc-rim-common"));
		}
		JSONObject param = new JSONObject();
		// Defaults to 1 (confirm); a 2 set by cancelStatisticTable makes the same request a
		// withdrawal of a confirmed table.
		String task_type = paramJson.getString("task_type");
		if (StringUtils.isEmpty(task_type)) {
			task_type = "1";
		}
		param.put("task_type", task_type);// 2-撤销 1-确认
		JSONArray taxNoInfos = new JSONArray();
		JSONObject info = new JSONObject();
		info.put("buyer_tax_no", taxNo);
		info.put("period", taxPeriod);
		taxNoInfos.add(info);
		param.put("tax_no_infos", taxNoInfos);
		JSONObject result = postBwRequest("InputDeductionRstatconfirmorcancel", param.toJSONString());
		if (result == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		if (result.getBoolean("success")) {
			// result_code is read from the top level of the response, not from model as in
			// createStatisticTable.
			String resultCode = result.getString("result_code");
			boolean isFinish = false;
			String createTjbbStatus = "";
			// 1-失败 2-成功 3没有待确认的统计 0-申请撤销急待确认
			// 4-申请确认月份不符  5-税号不存在 6-未申请统计  7统计时间不符
			// 41-勾选任务执行中42-统计任务中
			if ("2".equals(resultCode) || "3".equals(resultCode)) {
				// Code 3 is treated like success: both 2 and 3 give status 05 and isFinish true.
				createTjbbStatus = "05";
				isFinish = true;
			} else if ("0".equals(resultCode)) {
				// Code 0 gives status 24 with isFinish false. Every other code leaves the status
				// empty; for example, code 6 returns an empty status, isFinish false and errcode
				// 0205.
				createTjbbStatus = "24";
			}
			JSONObject rtnData = new JSONObject();
			rtnData.put("createTjbbStatus", createTjbbStatus);
			rtnData.put("isFinish", isFinish);
			putErrCodeConfirm(resultCode, result);
			// data is added onto the service's own response object, as in createStatisticTable.
			result.put("data", rtnData);
			return result;
		} else {
			return ResultContant.createJSONObject(result.getJSONObject("message").getString("error_code"),
					result.getJSONObject("message").getString("error_message"));
		}
	}

	/**
	 * Turns a confirm/cancel result code into errcode and description. Unlisted codes, including 0,
	 * 2 and 3, give "0000".
	 */
	private void putErrCodeConfirm(String resultCode, JSONObject result) {
		// 1-失败 2-成功 3没有待确认的统计 0-申请撤销急待确认
		// 4-申请确认月份不符 5-税号不存在 6-未申请统计 7统计时间不符
		// 41-勾选任务执行中42-统计任务中
		String errcode = "0000";
		String desc = ResManager.loadKDString("认证成功", "BwDeductService_13", "imc-rim-common");
		if ("1".equals(resultCode)) {
			errcode = "0214";
			desc = ResManager.loadKDString("确认失败", "BwDeductService_28", "imc-rim-common");
		} else if ("4".equals(resultCode)) {
			errcode = "0203";
			desc = ResManager.loadKDString("申请确认月份不符", "BwDeductService_14", "imc-rim-common");
		} else if ("5".equals(resultCode)) {
			errcode = "0204";
			desc = ResManager.loadKDString("税号不存在", "BwDeductService_15", "imc-rim-common");
		} else if ("6".equals(resultCode)) {
			errcode = "0205";
			desc = ResManager.loadKDString("未申请统计", "BwDeductService_16", "imc-rim-common");
		} else if ("7".equals(resultCode)) {
			errcode = "0206";
			desc = ResManager.loadKDString("统计时间不符", "BwDeductService_17", "imc-rim-common");
		} else if ("8".equals(resultCode)) {
			errcode = "0207";
			desc = ResManager.loadKDString("其他异常", "BwDeductService_7", "imc-rim-common");
		} else if ("9".equals(resultCode)) {
			errcode = "0208";
			desc = ResManager.loadKDString("不符合提交确认申报条件（统计日期不在申报期内）", "BwDeductService_18", "imc-rim-common");
		} else if ("10".equals(resultCode)) {
			errcode = "0209";
			desc = ResManager.loadKDString("未统计或者超期，不能撤销", "BwDeductService_19", "imc-rim-common");
		} else if ("11".equals(resultCode)) {
			errcode = "0210";
			desc = ResManager.loadKDString("抵扣统计确认密码未设置或错误", "BwDeductService_20", "imc-rim-common");
		} else if ("13".equals(resultCode)) {
			errcode = "0211";
			desc = ResManager.loadKDString("登录税局失败", "BwDeductService_10", "imc-rim-common");
		} else if ("41".equals(resultCode)) {
			errcode = "0212";
			desc = ResManager.loadKDString("勾选任务执行中", "BwDeductService_11", "imc-rim-common");
		} else if ("42".equals(resultCode)) {
			errcode = "0213";
			desc = ResManager.loadKDString("统计任务中", "BwDeductService_21", "imc-rim-common");
		}
		result.put("errcode", errcode);
		result.put("description", desc);
	}

	@Override
	public JSONObject gxInvoices(JSONObject bodyJson) {
		String deductibleMode = bodyJson.getString("deductibleMode");
		// Only modes 1 and -1 pass; every other mode is refused with 0002 before the tax number is
		// even checked.
		if (!"1".equals(deductibleMode) && !"-1".equals(deductibleMode)) {
			return ResultContant.createJSONObject("0002", ResManager.loadKDString("百望暂不支持不抵扣勾选和退税勾选", "BwDeductService_22", "imc-rim-common"));
		}
		String taxNo = bodyJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		String taxPeriod = syncGetTaxperiod(taxNo);// 税期YYYYMM
		if (StringUtils.isEmpty(taxPeriod)) {
			return ResultContant.createJSONObject("0202",
					ResManager.loadKDString("勾选失败:获取当前税期失败", "BwDeductService_2", "imc-rim-common"));
		}
		// The resolved period is written back into the caller's body object as well as into the
		// remote request.
		bodyJson.put("taxPeriod", taxPeriod);
		JSONArray invoices = bodyJson.getJSONArray("invoices");
		// A missing or empty invoices array is refused as 0202, the same code used for a failed
		// period lookup.
		if (CollectionUtils.isEmpty(invoices)) {
			return ResultContant.createJSONObject("0202",
					ResManager.loadKDString("参数错误", "BwDeductService_23", "imc-rim-common"));
		}
		Map<String, Object> param = Maps.newHashMap();
		param.put("tax_no", taxNo);
		param.put("period", taxPeriod);
		Map<String, Map<String, Object>> methodCodeMap;
		// billType 1 selects the customs payment-certificate methods; any other value, including
		// null, uses the ordinary invoice methods.
		if ("1".equals(bodyJson.getString("billType"))) {
			methodCodeMap = getBwHgDeductMethod(invoices, deductibleMode, taxNo);
		} else {
			methodCodeMap = getBwDeductMethod(invoices, deductibleMode, taxNo);
		}
		// Either builder returns null for a mode it has no method for, reported here as 0203.
		if (methodCodeMap == null) {
			return ResultContant.createJSONObject("0203",
					ResManager.loadKDString("百望暂不支持该功能", "BwDeductService_24", "imc-rim-common"));
		}
		// Each builder puts exactly one entry into a fresh map, so the first key and the first
		// entry's value belong to the same method.
		Set<String> keySet = methodCodeMap.keySet();
		String methodCode = keySet.iterator().next();
		Map<String, Object> businessMap = methodCodeMap.entrySet().iterator().next().getValue();
		// The remote payload is tax_no and period plus the builder's single list key, invoice_list
		// or deduct_list.
		param.putAll(businessMap);
		JSONObject result = postBwRequest(methodCode, JSONObject.toJSONString(param));
		if (result == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		LOGGER.info("百望-批量上传抵扣：{}-{}", taxNo, result);
		if (result.getBoolean("success")) {
			JSONObject model = result.getJSONObject("model");
			// Only model.task_list is returned as the success data; the rest of the reply is
			// logged above but not passed on.
			JSONArray taskList = model.getJSONArray("task_list");
			return ResultContant.createSuccessJSONObject(taskList);
		} else {
			return ResultContant.createJSONObject(result.getJSONObject("message").getString("error_code"),
					result.getJSONObject("message").getString("error_message"));
		}
	}

	private Map<String, Map<String, Object>> getBwDeductMethod(JSONArray invoices, String deductibleMode, String taxNo) {
		Map<String, Map<String, Object>> param = Maps.newHashMap();
		// The deduction purpose is looked up for every mode before the switch. Only its right-hand
		// value is used, and only by the non-deductible cases.
		Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductibleMode);
		String yt = deductionPurposeMap.getRight();
		// Maps the mode to one remote method name with its payload. Modes 1 and -1 share
		// getApplyParam and differ only in the certification type it writes.
		switch (deductibleMode) {
			case "1":// 抵扣勾选
				Map<String, Object> applyParam = getApplyParam(invoices, true, taxNo);
				param.put("InputDeductionApply", applyParam);
				return param;
			case "-1":// 抵扣撤销
				Map<String, Object> applyCancelParam = getApplyParam(invoices, false, taxNo);
				param.put("InputDeductionCancel", applyCancelParam);
				return param;
			case "4":// 不抵扣勾选
				param.put("InputDeductionApplyorcancelnon", getUnselectApplyParam(invoices, true, taxNo, yt));
				return param;
			case "-4":// 不抵扣撤销
				param.put("InputDeductionApplyorcancelnon", getUnselectApplyParam(invoices, false, taxNo, yt));
				return param;
			default:
				return null;
		}

	}

	private Map<String, Object> getUnselectApplyParam(JSONArray invoices, Boolean applyOrCancel, String taxNo,
													  String yt) {
		Map<String, Object> detail = Maps.newHashMap();
		JSONArray array = new JSONArray();
		// Each input invoice yields one entry, so the list is as long as invoices.
		for (int i = 0; i < invoices.size(); i++) {
			JSONObject invoice = invoices.getJSONObject(i);
			JSONObject info = new JSONObject();
			info.put("purchaser_tax_no", taxNo);
			Long invoiceType = invoice.getLong("invoiceTypeLong");
			// Electronic special and ordinary invoices are identified by number alone; every other
			// type sends both code and number. The type comes from invoiceTypeLong here, whereas
			// getApplyParam derives it from invoiceType.
			if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
				info.put("e_invoice_number", invoice.getString("invoiceNo"));
			} else {
				info.put("invoice_code", invoice.getString("invoiceCode"));
				info.put("invoice_number", invoice.getString("invoiceNo"));
			}
			// 认证
			if (applyOrCancel) {
				// certification_type 4 applies and 6 cancels in this payload. applyOrCancel is
				// unboxed, so a null flag throws.
				info.put("certification_type", "4");
			}else {
				// 撤销
				info.put("certification_type", "6");
			}
			// A reason is sent only when the purpose's right-hand value is 2; reason 5 also gets a
			// localized remark text.
			if ("2".equals(yt)) {
				String notDeductibleType = invoice.getString("notDeductibleType");
				info.put("reason", notDeductibleType);
				if ("5".equals(notDeductibleType) ) {
					info.put("reason_remark",ResManager.loadKDString("其他", "BwDeductService_25", "imc-rim-common"));
				}
			}
			array.add(info);
		}
		detail.put("invoice_list", array);
		return detail;
	}

	private Map<String, Map<String, Object>> getBwHgDeductMethod(JSONArray invoices, String deductibleMode, String taxNo) {
		Map<String, Map<String, Object>> param = Maps.newHashMap();
		switch (deductibleMode) {
			case "1":// 抵扣勾选
				// Apply and cancel send the same deduct_list payload; only the method name tells
				// the service which operation it is.
				param.put("InputDeductionPoivapply", getHgApplyParam(invoices, taxNo));
				return param;
			case "-1":// 抵扣撤销
				param.put("InputDeductionPoivapplycancel", getHgApplyParam(invoices, taxNo));
				return param;
			default:
				return null;
		}
	}

	private Map<String, Object> getHgApplyParam(JSONArray invoices, String taxNo) {
		Map<String, Object> detail = Maps.newHashMap();
		JSONArray array = new JSONArray();
		for (int i = 0; i < invoices.size(); i++) {
			JSONObject invoice = invoices.getJSONObject(i);
			JSONObject info = new JSONObject();
			// The local invoiceNo carries the customs payment certificate number. The key here is
			// buyer_taxno, unlike the purchaser_tax_no used by the ordinary invoice payloads.
			info.put("buyer_taxno", taxNo);
			info.put("payment_certno", invoice.getString("invoiceNo"));
			array.add(info);
		}
		detail.put("deduct_list", array);
		return detail;
	}

	private Map<String, Object> getApplyParam(JSONArray invoices, Boolean applyOrCancel, String taxNo) {
		Map<String, Object> detail = Maps.newHashMap();
		JSONArray array = new JSONArray();
		for (int i = 0; i < invoices.size(); i++) {
			JSONObject invoice = invoices.getJSONObject(i);
			String awsInvoiceType = invoice.getString("invoiceType");
			// The local type is derived from invoiceType through the enum's conversion and is used
			// only for the paper-type check below.
			Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsInvoiceType);
			JSONObject info = new JSONObject();
			info.put("purchaser_tax_no", taxNo);
			info.put("invoice_code", invoice.getString("invoiceCode"));
			info.put("invoice_number", invoice.getString("invoiceNo"));
			// 认证
			if (applyOrCancel) {
				// certification_type 1 applies and 5 cancels.
				info.put("certification_type", "1");
			} else {
				info.put("certification_type", "5");
			}
			// Only ordinary or special paper invoices get an e_invoice_number, taken from
			// electronic_no; other types send code and number only.
			if (InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
					|| InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)) {
				info.put("e_invoice_number", invoice.getString("electronic_no"));
			}
			array.add(info);
		}
		detail.put("invoice_list", array);
		return detail;
	}

	@Override
	public JSONObject gxInvoicesQuery(JSONObject bodyJson) {
		String taxNo = bodyJson.getString("taxNo");
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		String batchNo = bodyJson.getString("batchNo");
		String billType = bodyJson.getString("billType");
		String operateType = bodyJson.getString("operateType");
		JSONObject param = new JSONObject();
		param.put("tax_no", taxNo);
		param.put("task_no", batchNo);
		// The method is chosen before any invoice field is added, so an unsupported operation or
		// bill type returns 0204 without a remote call.
		String methodCode = getMethodCode(operateType, billType);
		if (StringUtils.isEmpty(methodCode)) {
			return ResultContant.createJSONObject("0204",
					ResManager.loadKDString("百望暂不支持该功能", "BwDeductService_24", "imc-rim-common"));
		}
		if ("1".equals(billType)) {
			// Customs bills are looked up by certificate number alone; other bills send code,
			// number and electronic number.
			param.put("payment_certno", bodyJson.getString("invoiceNo"));
		} else {
			String invoiceNo = bodyJson.getString("invoiceNo");
			param.put("invoice_code", bodyJson.getString("invoiceCode"));
			param.put("invoice_number", invoiceNo);
			param.put("e_invoice_number", bodyJson.getString("electronicNo"));
		}
		JSONObject bwResult = postBwRequest(methodCode, JSONObject.toJSONString(param));
		if (bwResult == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}

		LOGGER.info("百望-查询抵扣勾选处理结果：{}-{}", taxNo, bwResult);
		if (bwResult.getBoolean("success")) {
			JSONArray success = new JSONArray();
			JSONArray fail = new JSONArray();
			JSONArray handling = new JSONArray();
			JSONObject invoicesData = bwResult.getJSONObject("model");
			// With no model the raw service response is returned unconverted, so it lacks the
			// success, fail and handling arrays.
			if(invoicesData == null){
				return bwResult;
			}
			// The reply describes a single invoice, so exactly one of the three arrays ends up
			// with one entry and the other two stay empty.
			JSONObject invoiceParam = new JSONObject();
			invoiceParam.put("invoiceCode", invoicesData.get("invoice_code"));// 发票代码
			invoiceParam.put("invoiceNo", invoicesData.get("invoice_number"));// 发票号码
			invoiceParam.put("selectDate", invoicesData.get("deductible_date"));// 勾选时间
			String selectResult = "";
			// Service codes become local select results: 0 becomes 1, 15 becomes 16, 20 becomes
			// 18, 21 becomes 20, the listed failure codes become 34, and anything else passes
			// through unchanged.
			String cljg = invoicesData.getString("result_code");
			if ("0".equals(cljg)) {// 0-扣成功
				selectResult = "1";
			} else if ("15".equals(cljg)) {// 15-类型不支持 抵扣
				selectResult = "16";
			} else if ("20".equals(cljg)) {// 20-拆分失败 抵扣
				selectResult = "18";
			} else if ("21".equals(cljg)) {// 21-拆分成功未统计
				selectResult = "20";
			} else if ("6".equals(cljg) || "9".equals(cljg) || "29".equals(cljg) || "41".equals(cljg)
					|| "50".equals(cljg) || "51".equals(cljg) || "52".equals(cljg)) {
				selectResult = "34";
			} else if ("8".equals(cljg)) {// 8-勾选失败
				selectResult = "34";
			} else {
				// For example, result 21 becomes select result 20, which is neither 1 nor 35, so
				// the invoice lands in fail. A null result_code also passes through and lands in
				// fail.
				selectResult = cljg;
			}
			invoiceParam.put("selectResult", selectResult);

			// success receives result 0 and a result that passes through as "1", handling one that
			// passes through as "35"; every other result goes to fail.
			if ("1".equals(selectResult)) {
				success.add(invoiceParam);
			} else if ("35".equals(selectResult)) {// 处理中
				handling.add(invoiceParam);
			} else {
				fail.add(invoiceParam);
			}
			// The three arrays are returned as data under a success code even when the invoice
			// landed in fail.
			JSONObject data = new JSONObject();
			data.put("success", success);
			data.put("fail", fail);
			data.put("handling", handling);
			JSONObject result = ResultContant.createSuccessJSONObject(data);
			LOGGER.info("BW-gxInvoicesQuery result :{}-{}", taxNo, result);
			return result;
		} else {
			return ResultContant.createJSONObject(bwResult.getJSONObject("message").getString("error_code"),
					bwResult.getJSONObject("message").getString("error_message"));
		}
	}

	/**
	 * For customs (billType "1"), operation "-1" maps to Poivcancelresult and "1" maps to
	 * Poivresult. Non-deductible operations are only supported for non-customs bills. A null
	 * operateType throws.
	 */
	private String getMethodCode(String operateType, String billType) {
		// The empty default is returned for any unlisted operation and for non-deductible
		// operations on customs bills; the caller turns it into 0204.
		String methodCode = "";
		switch (operateType) {
			case "-1":
				if ("1".equals(billType)) {
					methodCode = "InputDeductionPoivcancelresult";
				} else {
					methodCode = "InputDeductionCancelresult";
				}
				break;
			case "1":
				if ("1".equals(billType)) {
					methodCode = "InputDeductionPoivresult";
				} else {
					methodCode = "InputDeductionApplyresult";
				}
				break;
			case "4":
			case "-4":
				if (!"1".equals(billType)) {
					methodCode = "InputDeductionApplyorcancelnonresult";
				}
				break;
			default:
				break;
		}
		return methodCode;
	}

	@Override
	public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod,boolean queryStatistics) {
		if (StringUtils.isBlank(taxNo)) {
			return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL);
		}
		if (StringUtils.isBlank(taxPeriod)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		JSONObject param = new JSONObject();
		param.put("buyer_taxno", taxNo);
		// Dashes are stripped for the service, so YYYY-MM and YYYYMM both arrive as YYYYMM; the
		// records below are stamped with the caller's original string.
		param.put("income_month", taxPeriod.replaceAll("-", ""));
		// 调用两个接口获取所有数据
		JSONArray invoices = new JSONArray();
		// The VAT list is fetched first, and an error there returns before the customs list is
		// requested. postFunction can leave its last task_no in param.
		JSONObject vatInfo = postFunction("InputInvoiceVatdeductionlist",param,invoices);
		if (!ResultContant.isSuccess(vatInfo)) {
			return vatInfo;
		}
		// the customs list starts from its own first page, not at the VAT list's task number
		param.remove("task_no");
		JSONArray customs = new JSONArray();
		JSONObject customInfo = postFunction("InputInvoicePoivdeductionlist",param,customs);
		if (!ResultContant.isSuccess(customInfo)) {
			return customInfo;
		}
		// Both arrays are the accumulators passed in above, read back from each result's data. VAT
		// records come first in allData, customs records after.
		JSONArray invoiceData = vatInfo.getJSONArray("data");
		JSONArray customData = customInfo.getJSONArray("data");
		JSONArray allData = new JSONArray();
		if(invoiceData != null){
			allData.addAll(invoiceData);
		}
		if(customData != null){
			allData.addAll(customData);
		}
		LOGGER.info("百望历史属期汇总结果：{}",allData);

		// 转换为域发票格式
		for (int i = 0; i < allData.size(); i++) {
			// The period is stamped on the raw record before conversion, so convertInvoiceMainInfo
			// strips its dashes. Each raw record is then replaced in place by its converted form.
			JSONObject jsonObject = allData.getJSONObject(i);
			jsonObject.put("taxPeriod",taxPeriod);
			JSONObject invoice = convertInvoiceMainInfo(jsonObject);
			allData.set(i,invoice);
		}

		return ResultContant.createSuccessJSONObject(allData);
	}


	@Override
	public JSONObject queryHistoryStatistics(String taxNo, String taxPeriod) {
		// Delegates with queryStatistics set to false.
		return  queryHistoryStatistics(taxNo,taxPeriod,false);
	}

	/**
	 * Pages through one list method recursively. Each page's invoice_list is appended to the
	 * caller-owned invoices array. While is_next is true, the reply's task_no is put into param
	 * and the same method is called again, so recursion depth equals the page count.
	 */
	private JSONObject postFunction(String methodCode,JSONObject param,JSONArray invoices) {
		JSONObject result = postBwRequest(methodCode, JSONObject.toJSONString(param));
		if (result == null) {
			return ResultContant.createJSONObject("0206",
					ResManager.loadKDString("接口调用出错", "BwDeductService_0", "imc-rim-common"));
		}
		LOGGER.info("methodCode:{}, param:{},result:{}",methodCode,param,result);
		if (result.getBoolean("success")) {
			JSONObject model = result.getJSONObject("model");
			// A success reply with no model or no invoice_list ends paging and returns whatever
			// was collected so far as success.
			if (model == null) {
				return ResultContant.createSuccessJSONObject(invoices);
			}
			JSONArray invoice_list = model.getJSONArray("invoice_list");
			if (invoice_list == null) {
				return ResultContant.createSuccessJSONObject(invoices);
			}
			invoices.addAll(invoice_list);
			if(!model.getBoolean("is_next")){
				return ResultContant.createSuccessJSONObject(invoices);
			}else {
				// 还有下一页，按任务号继续查询
				String taskNo = model.getString("task_no");
				// param is the caller's object, so the last task_no stays in it after this method
				// returns.
				param.put("task_no",taskNo);
				return postFunction(methodCode,param,invoices);
			}
		}
		// An error reply carries the service's code and message plus the invoices gathered from
		// earlier pages; a null-result call instead returns 0206 without them.
		return ResultContant.createJSONObject(result.getJSONObject("message").getString("error_code"),
				result.getJSONObject("message").getString("error_message"),invoices);
	}

	public static JSONObject convertInvoiceMainInfo(JSONObject invoice) {
		// A null record yields null; otherwise a new object is built and the input record is not
		// modified.
		if(invoice == null) { return null; }
		LOGGER.info("Bw convertInvoiceMainInfo",invoice);
		JSONObject resultInvoice = new JSONObject();
		// 海关缴款书发票代码设置为空
		if (StringUtils.isNotEmpty(invoice.getString("payment_cert_no"))) {
			// A non-empty payment_cert_no marks a customs record. It gets the customs type, no
			// invoice code, filling_date as its date and trade_code_one/trade_name_one as buyer,
			// and none of the VAT branch's seller, tax or status fields.
			resultInvoice.put("invoiceNo", invoice.getString("payment_cert_no"));
			resultInvoice.put("invoiceType", InputInvoiceTypeEnum.HGJKS.getAwsType());
			resultInvoice.put("invoiceDate", invoice.getString("filling_date"));
			resultInvoice.put("buyerTaxNo", invoice.getString("trade_code_one"));
			resultInvoice.put("buyerName", invoice.getString("trade_name_one"));
		} else {
			resultInvoice.put("invoiceCode", invoice.getString("invoice_code"));
			String invoiceNo = invoice.getString("invoice_number");
			resultInvoice.put("invoiceNo", invoiceNo);
			// The service type is first mapped by convertAwsType, then refined by a second
			// conversion that also takes the invoice number; an unmapped type reaches it as an
			// empty string.
			String invoiceType = convertAwsType(invoice.getString("invoice_type"));
			invoiceType = AisinoConvertUtil.getAlleleAwsInvoiceType(invoiceNo,invoiceType);
			// Electronic special and ordinary invoices get their invoice code blanked, whatever
			// was copied above.
			if(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getAwsType().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(invoiceType)){
				resultInvoice.put("invoiceCode","" );
			}
			resultInvoice.put("invoiceType", invoiceType);
			resultInvoice.put("invoiceDate", invoice.getString("billing_date"));
			resultInvoice.put("buyerTaxNo",  invoice.getString("buyer_tax_no"));
			resultInvoice.put("salerTaxNo", invoice.getString("sales_tax_no"));
			resultInvoice.put("salerName",  invoice.getString("sales_tax_name"));
			resultInvoice.put("buyerName",  invoice.getString("buyer_name"));
			resultInvoice.put("taxAmount", invoice.get("amount_tax"));
			resultInvoice.put("totalTaxAmount", invoice.get("total_tax"));
			resultInvoice.put("invoiceStatus", invoice.get("state"));
		}
		// These fields are filled for both branches from the same keys.
		resultInvoice.put("invoiceAmount", invoice.get("total_amount"));
		resultInvoice.put("effectiveTaxAmount", invoice.get("effective_tax"));
		// taxPeriod is the value stamped by queryHistoryStatistics. Dashes are removed, so YYYY-MM
		// becomes YYYYMM, and a missing period stays null.
		String taxPeriod = invoice.getString("taxPeriod");
		if(StringUtils.isNotEmpty(taxPeriod)){
			taxPeriod = taxPeriod.replace("-","");
		}
		resultInvoice.put("taxPeriod", taxPeriod);
		// 勾选时间转换日期格式
		String rzrq = invoice.getString("deductible_date");
		// deductible_date is normalised by DateUtils for selectAuthenticateTime, while the check
		// and scan times below copy it unconverted.
		String selectAuthenticateTime = DateUtils.getStandardDate(rzrq);
		resultInvoice.put("selectAuthenticateTime", selectAuthenticateTime);
		resultInvoice.put("manageStatus", invoice.get("manage_state"));
		// deductionPurpose is derived from certification_type through the shared conversion
		// helper.
		String deductionPurpose = AisinoConvertUtil.deductionPurposeConvert(invoice.getString("certification_type"));
		resultInvoice.put("deductionPurpose", deductionPurpose);
		// 认证标识
		String checkAuthenticateFlag = invoice.getString("inv_dedu_result");
		// authenticateFlag defaults to 0 and is raised only on the paths below.
		String authenticateFlag = "0";
		// Without inv_dedu_result the flag comes from certification_way and deductible: way 0 with
		// deductible 1 gives 2 plus the check fields, and way 1 with deductible 1 gives 3 plus the
		// scan fields. For example, way 1 with deductible 0 sets scanAuthenticateFlag 0 and leaves
		// authenticateFlag 0; any other way sets neither check nor scan fields.
		if(StringUtils.isEmpty(checkAuthenticateFlag)){
			String certificationWay = invoice.getString("certification_way");
			// 0：手工认证，1：批量认证 ,2-防伪税控预勾选,3-电子勾选
			String deductible = invoice.getString("deductible");
			if ("0".equals(certificationWay)) {
				resultInvoice.put("checkAuthenticateFlag", "0");
				if ("1".equals(deductible)) {
					authenticateFlag = "2";
					resultInvoice.put("checkAuthenticateFlag", "1");
					// 勾选时间yyyyMM
					resultInvoice.put("checkAuthenticateTime", invoice.getString("deductible_date"));
				}
			} else if ("1".equals(certificationWay)){
				resultInvoice.put("scanAuthenticateFlag", "0");
				if("1".equals(deductible)){
					authenticateFlag = "3";
					resultInvoice.put("scanAuthenticateFlag", "1");
					resultInvoice.put("scanAuthenticateTime", invoice.getString("deductible_date"));
				}
			}
		}else {
			// When inv_dedu_result is present, only its value 1 counts, giving 2; the check and
			// scan fields are not written on this path.
			if("1".equals(checkAuthenticateFlag)){
				authenticateFlag = "2";
			}
		}
		resultInvoice.put("authenticateFlag",authenticateFlag);
		return resultInvoice;
	}

	/**
	 * 退税勾选统计，百望暂不支持
	 */
	@Override
	public JSONObject getDrawbackStatisticTable(JSONObject paramJson) {
		// Answers 0002 at once without any remote call, as drawbackStatisticConfirm does.
		return ResultContant.createJSONObject("0002", ResManager.loadKDString("百望暂不支持该功能", "BwDeductService_24", "imc-rim-common"));
	}

	/**
	 * 退税勾选确认统计，百望暂不支持
	 */
	@Override
	public JSONObject drawbackStatisticConfirm(JSONObject paramJson) {
		return ResultContant.createJSONObject("0002", ResManager.loadKDString("百望暂不支持该功能", "BwDeductService_24", "imc-rim-common"));
	}

	/**
	 * Central remote call: a new BwService is obtained per request, the payload is logged, and the
	 * JSON returned by postAppJson is handed back.
	 */
	private JSONObject postBwRequest(String methodCode, String paramStr) {
		try {
			BwService bwService = BwService.newInstance();
			LOGGER.info("BwDeductService post paramStr:{}",paramStr);
			return bwService.postAppJson(methodCode, paramStr);
		} catch (Exception e) {
			// Any exception is logged and swallowed, so callers see only null and report it as
			// 0206 without the cause.
			LOGGER.info("BwDeductService post Exception:{}",e);
		}
		return null;
	}
}
