/*
 * Callable that downloads one client's invoice history. It pages through a remote invoice query
 * for the client's org and saves each returned invoice through a save service chosen by its
 * invoice type. It tracks count, page and status, then writes them under the client id into a
 * shared cache entry. It returns a result code: 0000 on success, 0002 if a page request fails, and
 * 0001 when no record was given.
 */
package kd.imc.rim.schedule.invoicehisdata.task;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;

/**
 *下载发票数据线程
 */
public class InvoiceHisDataTask implements Callable<JSONObject> {
	private static Log LOGGER = LogFactory.getLog(InvoiceHisDataTask.class);

	private RequestContext ctx;

	private DynamicObject loadObject;
	
	public InvoiceHisDataTask(RequestContext ctx, DynamicObject loadObject) {
		this.ctx = ctx;
		this.loadObject = loadObject;
	}

	@Override
	public JSONObject call() throws Exception {
		// A null record returns early, before the context is set and without touching the cache.
		if(loadObject==null) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("数据为空", "InvoiceHisDataTask_0",
					"imc-rim-formplugin", new Object[0]));
		}
		// call() runs on a worker thread, so the caller's request context is set here, before any
		// platform or remote calls below.
		RequestContext.copyAndSet(ctx);
		Boolean isSuccess = Boolean.TRUE;
		JSONObject cacheResult = new JSONObject();
		String clientid = loadObject.getString("client_id");
		DynamicObject org = (DynamicObject) loadObject.get("org");
		Long orgId = org.getLong("id");
		AwsFpyService service = AwsFpyService.newInstance();
		// The existing cache map is read and then written back, so entries for other clients are
		// kept and only this client's key is replaced.
		String cache = CacheHelper.get("rim_history_data");
		JSONObject cacheData = new JSONObject();
		if (cache != null) {
			cacheData = JSONObject.parseObject(cache);
		}
		
		int pageNo = 0;
		int total = 0;
		
		String token = service.getAccessToken(orgId);
		String url = service.getUrl("query_invoice", token);
		cacheResult.put("start_time", new Date());
		// Status 2 marks a run in progress. It becomes 3 only when an empty page ends the loop, so
		// a failed request leaves status 2 with an end_time.
		cacheResult.put("status", 2);
		String today = DateUtils.format(new Date(), "yyyy-MM-dd");
		
		while(true) {
			pageNo++;
			// Fixed page size of 300, starting at page 1.
			String content = "{"+ "\"pageSize\":"+300 + ","+"\"pageNo\":"+pageNo+","+"\"startTime\":\""+today+"\"}";
			LOGGER.info("下载历史发票"+clientid+content);
			content = service.encryptByToken(content, token);
			JSONObject result = service.postAppJson(url, content);
			
			if(!ResultContant.isSuccess(result)) {
				LOGGER.info("下载历史发票失败"+result);
				isSuccess = Boolean.FALSE;
				cacheResult.put("end_time", new Date());
				break;
			}
			JSONArray data = result.getJSONArray("data");
			// Paging stops only at the first missing or empty data array. A short page therefore
			// still triggers one more request.
			if(data==null || data.isEmpty()) {
				cacheResult.put("end_time", new Date());
				cacheResult.put("status", 3);
				break;
			}
			
			// The total includes invoices whose type has no save service, even though those are
			// only logged and not saved.
			total += data.size();
			for(int i=0;i<data.size();i++) {
				JSONObject invoice = data.getJSONObject(i);
				invoice.put("org_id", orgId);
				String invoiceType = invoice.getString("invoiceType");
				InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceType);
				if(saveService != null) {
					// override is set to "0" on every invoice before it is saved.
					invoice.put("override", "0");
					saveService.save(invoice);
				}else {
					LOGGER.info("下载历史发票类型错误"+	invoice);
				}
			}
			cacheResult.put("count", total);
			cacheResult.put("pageNo", pageNo);
			
		}
		//存在一次缓存信息
		cacheData.put(clientid, cacheResult);
		// The cache is written once, after the loop ends, so progress is not visible to readers
		// while pages are still being fetched.
		CacheHelper.put("rim_history_data", cacheData.toJSONString(),8640000);
		
		return isSuccess ? ResultContant.createJSONObject("0000", ResManager.loadKDString("下载发票数据成功", "InvoiceHisDataTask_1",
				"imc-rim-formplugin", new Object[0])) :
				ResultContant.createJSONObject("0002", ResManager.loadKDString("下载发票数据失败", "InvoiceHisDataTask_2",
				"imc-rim-formplugin", new Object[0]))
				;
	}

}
