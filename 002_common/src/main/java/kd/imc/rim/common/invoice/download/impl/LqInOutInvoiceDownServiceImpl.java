/*
 * Downloads one batch of input or output invoices from the Lq invoice service for a download-log
 * record, looked up by the record's task number, and writes the outcome back onto that record.
 * invoiceDown holds a distributed lock per record id and asks for package 1 through invokeService.
 * It decodes the Base64 and GZip payload, converts each invoice with convertInvoice and passes the
 * result to insertInputOutDataSyncLog. downSurplusInvoice then fetches packages 2 to packagecount
 * on the same request object. gov_status, download_errcode, total_num and the description are set
 * along the way and saved once at the end, or restored to the earlier gov_status when an exception
 * escapes.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.download.LqIncrementDownResultDealTask;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.LqConvertUtil;
import kd.imc.rim.file.utils.CompressHelper;

import org.apache.commons.lang.StringUtils;

public class LqInOutInvoiceDownServiceImpl extends InvoiceDownService {

	private static final Log LOGGER = LogFactory.getLog(LqInOutInvoiceDownServiceImpl.class);

	@Override
	public JSONObject invoiceDown(DynamicObject dynamicObject, RequestContext requestContext, Long orgId, String taxNo) {
		JSONObject result = null;
		LOGGER.info("乐企-发票下载开始：{}，{}", taxNo, dynamicObject.get("batch_no"));
		Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(dynamicObject.get("invoice_type"));

		// When download is switched off for type "5", a failure is returned before any lock is
		// taken, and the record is not saved.
		if (checkOffFlag("5")) {
			return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
					ResManager.loadKDString("下载已配置关闭,请重新配置", "LqInOutInvoiceDownServiceImpl_0", "imc-rim-common"));
		}

		String batchNo = dynamicObject.getString("taskno");
		JSONObject param = new JSONObject();
		// Without a task number there is nothing to query, so null is returned and the record is
		// not touched.
		if (StringUtils.isEmpty(batchNo)) {
			return null;
		}
		boolean isGetUse = true;
		// Customs payment documents use their own api_type and send the batch number as "pclsh".
		// isGetUse false also turns off the usage and risk supplements on every page.
		if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
			param.put("api_type", "PLHGJKSXZSQFK");
			param.put("pclsh", batchNo);
			isGetUse = false;
		} else {
			param.put("lsh", batchNo);
			param.put("api_type", "PLFPXZSQFK");
		}

		param.put("nsrsbh", taxNo);
		// The first call always asks for package 1. downSurplusInvoice later overwrites packageno
		// on this same object for each further page.
		param.put("packageno", "1");

		// The key is per record id, so the same log cannot be downloaded twice at once.
		// preGovStatus is kept so the catch block can restore it.
		String key = "rim.lqinoutCollectinvoicedata" + "-" + dynamicObject.get("id");
		String preGovStatus = dynamicObject.getString("gov_status");

		try (DLock lock = LockUtils.createDLockByMd5(key,
				ResManager.loadKDString("下载乐企发票", "LqInOutInvoiceDownServiceImpl_5", "imc-rim-common"))) {
			// tryLock does not wait. If another download of this record holds the lock, a failure
			// result is returned and the record is not saved.
			if (lock.tryLock()) {

				result = invokeService(param);

				LOGGER.info("乐企-发票下载返回结果：{}", result);
				String inout = dynamicObject.getString("inout");
				if (ResultContant.isSuccess(result)) {
					JSONObject data = result.getJSONObject("data");
					if (data == null) {
						// 封装返回结果
						result = ResultContant.createJSONObject("0201",
								ResManager.loadKDString("result data节点为空", "LqInOutInvoiceDownServiceImpl_2", "imc-rim-common"));
						setDescription(dynamicObject, result);
						return result;
					}

					// Stays 1 when packagecount is missing or malformed. A null Integer fails on
					// unboxing, that exception is swallowed, and no further pages are fetched.
					int totalPages = 1;
					try {
						totalPages = data.getInteger("packagecount");
					} catch (Exception e) {
						// NO_SONAR 获取分页总数异常, 使用默认最小值 1.
					}

					// The record is reset before cljg is read. These values remain when cljg is
					// not "1", "2" or "3", or when the payload decodes to nothing. total_num is
					// zeroed so the page counts start from 0.
					dynamicObject.set("gov_status", "8");
					dynamicObject.set("download_errcode", "3");
					dynamicObject.set("total_num", 0);
					this.setDescription(dynamicObject, "");

					String cljg = data.getString("cljg");
					// Only cljg "1" carries invoice data to import.
					if ("1".equals(cljg)) {
						String sjl = data.getString("sjl");
						String dataResult = "";
						// A decode failure is swallowed and leaves dataResult empty, so nothing is
						// imported and the status stays 8/3.
						try {
							dataResult = CompressHelper.decodeBase64AndGZip(sjl);
						} catch (Exception exe) {// NO_SONAR
						}
						LOGGER.info("解密数据流：{}", dataResult);
						if (StringUtils.isNotEmpty(dataResult)) {
							JSONArray invoiceArray = JSONArray.parseArray(dataResult);
							if (isGetUse) {
								LqIncrementDownResultDealTask dealTask = new LqIncrementDownResultDealTask();
								dealTask.supUseDataResult(invoiceArray, invoiceType, param.getString("nsrsbh"));
							}
							result = ResultContant.createSuccessJSONObject();
							// The converted invoices replace the service payload, and this result
							// is what the caller gets back.
							JSONArray downData = convertInvoice(invoiceType, invoiceArray);
							result.put("data", downData);
							insertInputOutDataSyncLog(dynamicObject, result, inout);
							// Later packages are fetched only after package 1 has decoded to a
							// non-empty payload.
							downSurplusInvoice(dynamicObject, param, totalPages, taxNo, inout, isGetUse, invoiceType);
						}
					} else if ("2".equals(cljg)) {
						// For cljg "2" the raw service response is returned unchanged.
						dynamicObject.set("gov_status", "9");
						dynamicObject.set("download_errcode", "4");
					} else if ("3".equals(cljg)) {
						// Status "7" is the value that
						// LqInputInvoiceInitApplyServiceImpl.applyCurrentData checks before it
						// applies again for the month.
						dynamicObject.set("gov_status", "7");
						dynamicObject.set("download_errcode", "6");
						result = ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
								ResManager.loadKDString("发票归集失败", "LqInOutInvoiceDownServiceImpl_6", "imc-rim-common"));
					}
				} else {
					// When the service call fails, only the description changes, and gov_status
					// keeps its loaded value.
					setDescription(dynamicObject, result);
				}
				// This single save also persists the total_num added up by
				// insertInputOutDataSyncLog across all pages.
				SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
			} else {
				result = ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
						ResManager.loadKDString("该批次正在在下载中，请稍后再试。", "LqInOutInvoiceDownServiceImpl_3", "imc-rim-common"));
			}
		} catch (Exception e) {
			// Also catches the RuntimeException that downSurplusInvoice throws for a failed page.
			// Pages synced before the failure stay inserted, and their count remains in total_num.
			LOGGER.error("下载全量发票失败" + taxNo, e);
			dynamicObject.set("gov_status", preGovStatus);
			dynamicObject.set("download_errcode", "5");
			setDescription(dynamicObject, e.getMessage());
			SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
			result = ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
					ResManager.loadKDString("下载全量发票失败", "LqInOutInvoiceDownServiceImpl_4", "imc-rim-common"));
		}

		return result;
	}

	private JSONObject invokeService(JSONObject param) {
		// A canned unit-test result keyed by "Lq-" and the api_type is used instead of the remote
		// call whenever one is present.
		String unitTestResult = CommonUtils.getUnitTestResult("Lq-", param.getString("api_type"));
		if (StringUtils.isNotEmpty(unitTestResult)) {
			return JSONObject.parseObject(unitTestResult);
		}
		return (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm", "InvoiceCollectionService", "send",
				new Object[] { param });
	}

	/**
	 * 插入同步输入输出表
	 *
	 * @param downLog
	 * @param dataJson
	 */
	@Override
	public void insertInputOutDataSyncLog(DynamicObject downLog, JSONObject dataJson, String downDataType) {
		// total_num grows by each page's size. For example, 0 plus 50 from page 1 plus 30 from
		// page 2 gives 80. An empty or null array leaves the count unchanged.
		JSONArray fullDataArray = dataJson.getJSONArray("data");
		String batchNo = downLog.getString("batch_no");
		Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org"));

		int totalNum = downLog.getInt("total_num");
		if (!CollectionUtils.isEmpty(fullDataArray)) {
			totalNum += fullDataArray.size();

			// 同步输入输出数据
			insertSyncInputOutDataAccount(fullDataArray, batchNo, "5", "3", orgId, downDataType);
		}
		downLog.set("total_num", totalNum);
	}

	/**
	 * 下载剩余页面数据
	 *
	 * @param dynamicObject
	 * @param paramJson
	 * @param page
	 * @param taxNo
	 * @param inout
	 * @param isGetRisk
	 * @param invoiceType
	 */
	private void downSurplusInvoice(DynamicObject dynamicObject, JSONObject paramJson, int page, String taxNo,
			String inout, boolean isGetRisk, Long invoiceType) {
		if (page <= 1) {
			return;
		}
		// 默认从第二页开始下载
		for (int currentPage = 2; currentPage <= page; currentPage++) {
			// Reuses the first request, so nsrsbh and lsh or pclsh carry over and only the package
			// number changes.
			paramJson.put("packageno", currentPage);
			JSONObject result = invokeService(paramJson);
			// A failed page stops the download with an exception; an empty page is skipped.
			if (!ResultContant.isSuccess(result)) {
				throw new RuntimeException("下载全量发票失败,页码:" + currentPage + "," + result);
			} else {
				JSONObject data = result.getJSONObject("data");
				// Empty data is skipped, and so is any cljg other than "1", with no effect on the
				// status.
				if (ObjectUtils.isEmpty(data)) {
					continue;
				}
				String cljg = data.getString("cljg");
				if ("1".equals(cljg)) {
					String sjl = data.getString("sjl");
					String dataResult = "";
					try {
						dataResult = CompressHelper.decodeBase64AndGZip(sjl);
					} catch (Exception exe) {// NO_SONAR
					}
					LOGGER.info("解密数据流：{}", dataResult);
					if (StringUtils.isNotEmpty(dataResult)) {
						JSONArray invoiceArray = JSONArray.parseArray(dataResult);
						// sendRiskApi runs once per page and always asks for currpage 1 with
						// pagesize 100, so each page is matched against the same risk rows.
						if (isGetRisk) {
							JSONArray riskArray = sendRiskApi(dynamicObject, taxNo, invoiceType);
							supDataResult(invoiceArray, riskArray);
						}
						JSONObject resultJson = ResultContant.createSuccessJSONObject();
						JSONArray downData = convertInvoice(invoiceType, invoiceArray);
						resultJson.put("data", downData);
						insertInputOutDataSyncLog(dynamicObject, resultJson, inout);
					}
				}
			}
		}
	}

	private JSONArray convertInvoice(Long invoiceType, JSONArray invoiceArray) {
		JSONArray downData = new JSONArray();
		LOGGER.info("LQ-convertInvoice :{}, {}", invoiceType, invoiceArray);
		invoiceArray.forEach(f -> {
			// "hwxx" is the item-list key handed to the converter. The JSON round trip turns the
			// entity into a JSONObject so the invoiceType can be added.
			Object entity = ConvertFieldUtil.convertCheckEntityByInvoiceType(invoiceType, (JSONObject) f, "hwxx");

			JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(entity));
			invoice.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoiceType));

			downData.add(invoice);
		});

		LOGGER.info("LQ-convertInvoice downData:{}", downData);
		return downData;
	}

	private void supDataResult(JSONArray invoiceArray, JSONArray riskArray) {

		if (riskArray != null) {
			for (int i = 0; i < invoiceArray.size(); i++) {
				JSONObject invoice = invoiceArray.getJSONObject(i);
				String fpdm = invoice.getString("fpdm");
				String fphm = invoice.getString("fphm");
				String zzfphm = invoice.getString("zzfphm");
				String zzfpdm = invoice.getString("zzfpDm");
				for (int k = 0; k < riskArray.size(); k++) {
					JSONObject risk = riskArray.getJSONObject(k);
					String riskfpdm = risk.getString("fpdm");
					String riskfphm = risk.getString("fphm");
					// An invoice matches either by fpdm and fphm, or by its zzfpDm and zzfphm
					// against the risk row's fpdm and fphm. When several rows match, the last one
					// wins.
					boolean sameCodeAndNo = fpdm != null && fphm != null && fpdm.equals(riskfpdm) && fphm.equals(riskfphm);
					boolean sameDigitalCodeAndNo = zzfphm != null && zzfpdm != null && zzfphm.equals(riskfphm) && zzfpdm.equals(riskfpdm);
					if (sameCodeAndNo || sameDigitalCodeAndNo) {
						invoice.put("fpzt", risk.getString("fpzt"));
						invoice.put("invoiceRiskLevel", LqConvertUtil.getRiskLevel(risk.getString("ycpzzt")));

					}
				}
			}
		}

	}

	private JSONArray sendRiskApi(DynamicObject dynamicObject, String taxNo, Long invoiceType) {
		// 风险、运行状态
		JSONObject param = new JSONObject();
		String lqInvoiceType = InputInvoiceTypeEnum.getLqInvoiceType(invoiceType);

		Date startDate = dynamicObject.getDate("invoice_startdate");
		Date endDate = dynamicObject.getDate("invoice_enddate");
		// The range is widened to whole days: the start of the first day and the end of the last
		// day.
		startDate = DateUtils.getDayStart(startDate);
		endDate = DateUtils.getDayEndTime(endDate);

		param.put("api_type", "FPTSTXXXCX");
		param.put("nsrsbh", taxNo);
		param.put("fplx", lqInvoiceType);
		param.put("qsrq", startDate);
		param.put("zzrq", endDate);
		param.put("pagesize", "100");
		param.put("currpage", "1");

		JSONObject riskResult = invokeService(param);
		// Any other errcode returns null, and supDataResult then leaves the invoices unchanged.
		if (ErrorType.SUCCESS.getCode().equals(riskResult.get("errcode"))) {
			JSONObject data = riskResult.getJSONObject("data");
			return mixFpzt(data.getJSONArray("fptxxxmx"));
		}
		return null;
	}

	private JSONArray mixFpzt(JSONArray fptxxxmx) {
		// hzsdbz 为 Y 时将 fpbz 置为 9
		fptxxxmx.forEach(f -> {
			String hzsdbz = ((JSONObject) f).getString("hzsdbz");
			if ("Y".equals(hzsdbz)) {
				((JSONObject) f).put("fpbz", "9");
			}

		});
		return fptxxxmx;
	}

}
