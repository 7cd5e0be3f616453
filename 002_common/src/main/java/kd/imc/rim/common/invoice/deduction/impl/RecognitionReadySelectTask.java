/*
 * Recognises the invoices in one scanned image and pre-selects each recognised invoice for
 * deduction, as a Callable meant to run on another thread. The constructor marks the url as
 * waiting in the cache. call then sends the image to RecognitionCheckService and passes each
 * invoice without an error code to ReadyDeductSelectSerive. It builds one result entry per
 * invoice, tagged with the org, tax org and yyyy-MM period. The collected array is cached under
 * the url, and the url status is set to success or fail.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.ReadyDeductSelectSerive;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionCheckTask;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;

public class RecognitionReadySelectTask implements Callable<JSONObject> {
	private static Log logger = LogFactory.getLog(RecognitionReadySelectTask.class);
	private RequestContext rc;
	private String url;
	private String name;
	private String pageId;
	private Long orgId;
	private Long taxOrgId;
	private Date taxPeriod;

	/**
	 * These are the status values stored per url through RecognitionCheckTask.saveCacheFile.
	 */
	public static final String waiting = "waiting";// 执行中
	public static final String success = "success";// 成功
	public static final String fail = "fail";// 失败


	public RecognitionReadySelectTask(RequestContext requestContext,String url, String name,String pageId,Long orgId,Long taxOrgId,Date taxPeriod) {
		// The waiting status is written when the task is constructed, so the url already reads as
		// waiting before call runs.
		RecognitionCheckTask.saveCacheFile(pageId,url,waiting);
		this.rc = requestContext;
		this.url = url;
		this.name = name;
		this.pageId = pageId;
		this.orgId = orgId;
		this.taxOrgId = taxOrgId;
		this.taxPeriod = taxPeriod;
	}

	@Override
	public JSONObject call(){
		// call can run on a worker thread, so the creator's RequestContext is installed first.
		RequestContext.copyAndSet(rc);
		JSONArray resultArray;
		// An empty url returns null and writes no result and no final status, so the url is left
		// in the waiting state.
		if (StringUtils.isEmpty(url)) {
			return null;
		} else {
			JSONObject result=new JSONObject();
			//批量识别图片
			resultArray = new JSONArray();

			JSONObject businessParam = new JSONObject();
			businessParam.put("resource", ResManager.loadKDString("扫描仪预勾选","RecognitionReadySelectTask_0","imc-rim-common", new Object[0]));
			businessParam.put("org_id",orgId);
			businessParam.put("tax_org", taxOrgId);

			ReadyDeductSelectSerive selectSerive = new ReadyDeductSelectSerive();
			JSONObject returnResultJson = RecognitionCheckService.getInstance().recognitionCheckInvoice(url, name, null,businessParam);
			logger.info("扫描仪预勾选识别的发票信息： "+returnResultJson);
			// A failed recognition, or a successful one with no data array, produces a single 0010
			// error entry, and the url is marked fail.
			if(ResultContant.isSuccess(returnResultJson)){
				JSONArray returnObjs =returnResultJson.getJSONArray("data");
				if(returnObjs==null){
					JSONObject errorResult = new JSONObject();
					errorResult.put("errcode", "0010");
					errorResult.put("desc", ResManager.loadKDString("该发票识别失败", "RecognitionReadySelectTask_2", "imc-rim-common", new Object[0]));
					errorResult.put("org_id", orgId);
					errorResult.put("taxorg_id", taxOrgId);
					errorResult.put("tax_period", DateUtils.format(taxPeriod, "yyyy-MM"));
					resultArray.add(errorResult);

					RecognitionCheckTask.saveCacheFileResult(url, resultArray);
					RecognitionCheckTask.saveCacheFile(pageId,url,fail);

				}else{
					// 缓存页面刷新标记
					CacheHelper.put(pageId + "refresh","1",90);
					JSONObject returnObj;
					try {
						for (int i = 0; i < returnObjs.size(); i++) {
							returnObj = returnObjs.getJSONObject(i);
							// An empty errcode or "0000" counts as recognised and goes on to
							// selection. Any other code becomes a 0011 entry that carries the
							// recognition description and the raw invoice.
							if(StringUtils.isEmpty(returnObj.getString("errcode")) || "0000".equals(returnObj.getString("errcode"))){
								result = selectSerive.selectInvoiceArray(returnObj,orgId,taxOrgId,taxPeriod);
								result.put("org_id", orgId);
								result.put("taxorg_id", taxOrgId);
								result.put("tax_period", DateUtils.format(taxPeriod, "yyyy-MM"));
								result.put("invoice_info", returnObj);
								resultArray.add(result);
							}else{
								result = new JSONObject();
								result.put("errcode", "0011");
								result.put("desc", returnObj.getString("description"));
								result.put("org_id", orgId);
								result.put("taxorg_id", taxOrgId);
								result.put("tax_period", DateUtils.format(taxPeriod, "yyyy-MM"));
								result.put("invoice_info", returnObj);
								resultArray.add(result);
							}
						}

						RecognitionCheckTask.saveCacheFileResult(url, resultArray);
						logger.info("扫描仪预勾选缓存信息_pageId:" + pageId + " url:" + url);
						RecognitionCheckTask.saveCacheFile(pageId,url,success);
					} catch (Exception e) {
						logger.error("扫描仪预勾选异常：" + pageId, e);
						JSONObject errorResult = new JSONObject();
						errorResult.put("errcode", "0010");
						errorResult.put("desc", ResManager.loadKDString("程序异常", "RecognitionReadySelectTask_1", "imc-rim-common", new Object[0]));
						errorResult.put("org_id", orgId);
						errorResult.put("taxorg_id", taxOrgId);
						errorResult.put("tax_period", DateUtils.format(taxPeriod, "yyyy-MM"));
						resultArray.add(errorResult);

						RecognitionCheckTask.saveCacheFileResult(url, resultArray);
						RecognitionCheckTask.saveCacheFile(pageId,url,fail);
					}
				}
			}else{
				JSONObject errorResult = new JSONObject();
				errorResult.put("errcode", "0010");
				errorResult.put("desc", ResManager.loadKDString("该发票识别失败", "RecognitionReadySelectTask_2", "imc-rim-common", new Object[0]));
				errorResult.put("org_id", orgId);
				errorResult.put("taxorg_id", taxOrgId);
				errorResult.put("tax_period", DateUtils.format(taxPeriod, "yyyy-MM"));
				resultArray.add(errorResult);

				RecognitionCheckTask.saveCacheFileResult(url, resultArray);
				RecognitionCheckTask.saveCacheFile(pageId,url,fail);
			}
			// Only the object last assigned to result is returned: normally the entry for the
			// final invoice, or the empty object created at the start when no invoice was
			// processed. The full per-invoice list is available only through the cache.
			return result;
		}
	}
}
