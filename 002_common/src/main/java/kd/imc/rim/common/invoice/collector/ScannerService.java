/*
 * Server-side helpers for a custom scan and upload control. Most methods build a JSON command with
 * an operate or init key and push it to the page through setData. They use URLs derived from the
 * client context path and settings from the rim_fpzs config. Other methods interpret error and
 * finish events coming back from the control, derive upload ids, and submit recognition-and-check
 * tasks to one fixed pool created when the class loads. All members are static, so the pool is
 * shared by every caller.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionCheckTask;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.RimConfigUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 影像扫描接口
 *
 */
public class ScannerService {

	private final static int threadNum = 5;
	/**
	 * Holds threadNum worker threads, shared by all recognitionInvoice calls in this JVM.
	 */
	private static ThreadPool checkThreadPool = ThreadPools.newFixedThreadPool("scanner_check_pool", threadNum);
	private static final Log LOGGER = LogFactory.getLog(ScannerService.class);

	public static final String operate_invoice = "invoice";
	public static final String operate_attach = "attach";

	/**
	 * 启动websocket连接
	 *
	 * @param control
	 * @param linkKey
	 */
	public static void startWebScoket(CustomControl control, String linkKey) {
		RequestContext request = RequestContext.get();
		String socketUrl = request.getClientFullContextPath() + "msgwatch/?identifytype=" + linkKey + "&tenantsessionkey=KERPSESSIONID" + request.getTenantId();
		// https is tested first because it also starts with "http". substring(5) drops "https" and
		// substring(4) drops "http", so the rest of the URL is kept unchanged after "wss" or "ws".
		if (socketUrl.startsWith("https")) {
			socketUrl = "wss" + socketUrl.substring(5);
		} else if (socketUrl.startsWith("http")) {
			socketUrl = "ws" + socketUrl.substring(4);
		}
		JSONObject map = new JSONObject();
		map.put("operate", "open");
		map.put("qrcodeType", "cloudhub");// cloudhub 使用云枢，默认webocket
		map.put("socketUrl", socketUrl);
		map.put("linkKey", linkKey);
		map.put("enableWebSocket", "1");
		// Only an explicit "0" in the config turns the socket off; a missing value or any other
		// value leaves "1".
		if ("0".equals(RimConfigUtils.getConfig("rim_fpzs", "enablesocket"))) {
			map.put("enableWebSocket", "0");
		}
		map.put("time", System.currentTimeMillis());
		LOGGER.info("startWebScoket:" + JSONObject.toJSONString(map));
		control.setData(map);
	}

	/**
	 * 定时读取服务器缓存文件，
	 *
	 * @param control
	 */
	public static void startInterval(CustomControl control) {
		JSONObject json = new JSONObject();
		json.put("time", 1000);
		json.put("millisec", 1000);
		json.put("request", System.currentTimeMillis());
		control.setData(json);
	}

	public static void removeUpload(CustomControl control) {
		JSONObject params = new JSONObject();
		params.put("operate", "remove");
		params.put("fid", control.getView().getEntityId());
		control.setData(params);
	}

	/**
	 * 初始化上传按钮，多文件上传
	 *
	 * @param control
	 * @param canImportExcels 是否可导入excel
	 */
	public static void initUpload(CustomControl control, boolean canImportExcels, String title) {
		JSONObject params = new JSONObject();
		RequestContext request = RequestContext.get();
		params.put("operate", "init");
		params.put("pageId", control.getView().getPageId());
		params.put("uploadUrl", request.getClientFullContextPath() + "attachment/upload.do");
		params.put("fileLimitSize", "3");// 2 1.5 1.0 0.98
		params.put("title", title);
		params.put("fileQuality", "0.98");// 压缩级别 0.6 0.8 1
		// Any configured value that truncates below 1 falls back to 10. For example, 0.5 becomes 0
		// through intValue and so becomes 10.
		int maxfilesize = BigDecimalUtil.transDecimal(RimConfigUtils.getConfig("rim_fpzs", "maxfilesize")).intValue();
		if (maxfilesize < 1) {
			maxfilesize = 10;
		}
		params.put("fileLimitPixel", "1500");// 480 720 1080 1500 1920 2560 3840
		params.put("maxFileSize", maxfilesize);// 所有文件总大小
		params.put("fid", control.getView().getEntityId());
		params.put("loadMsg", ResManager.loadKDString("上传中..", "ScannerService_0", "imc-rim-common"));
		params.put("canImportExcels", canImportExcels);// 扫描影像和导入excel要单独测试一下，回导会造成扫描点
												// 选择后会提交两个js，影像扫描是第一次，直接清空，回导是第二次不能清空，excel
												// 数据需要在info中保存
		control.setData(params);

	}

	public static void upload(CustomControl control) {
		JSONObject params = new JSONObject();
		params.put("operate", "upload");
		params.put("time", System.currentTimeMillis());
		control.setData(params);
	}

	public static void init(CustomControl control, String pageId) {
		RequestContext request = RequestContext.get();
		JSONObject params = new JSONObject();
		params.put("pageId", pageId);
		params.put("init", "init");
		// savePath is the invoice directory for operate_invoice with the page id appended
		// directly, with no separator added here.
		params.put("savePath", FileUploadUtils.getInvoiceDir(operate_invoice) + pageId + "");
		params.put("uploadUrl", request.getClientFullContextPath() + "attachment/upload.do");
		params.put("time", System.currentTimeMillis());
		params.put("fid", control.getView().getEntityId());
		setScannerParam(params);
		params.put("downloadUrl", getJsScanner());
		control.setData(params);
	}

	public static void scanner(CustomControl control, String pageId, String operate) {
		RequestContext request = RequestContext.get();
		JSONObject params = new JSONObject();
		params.put("pageId", pageId);
		params.put("operate", operate);
		params.put("savePath", FileUploadUtils.getInvoiceDir(operate_invoice) + pageId + "");
		String contextPath = request.getClientFullContextPath();
		// One trailing slash is trimmed so that "/attachment/upload.do" joins with exactly one
		// slash. init, by contrast, appends "attachment/upload.do" with no leading slash.
		if (contextPath.endsWith("/")) {
			contextPath = contextPath.substring(0, contextPath.length() - 1);
		}
		params.put("contextPath", contextPath);
		params.put("uploadUrl", contextPath + "/attachment/upload.do");
		params.put("time", System.currentTimeMillis());
		params.put("fid", control.getView().getEntityId());
		setScannerParam(params);
		params.put("downloadUrl", getJsScanner());
		control.setData(params);
	}

	private static void setScannerParam(JSONObject param) {
		// Blank or missing settings fall back to scanner type "rq", resolution "100" and pixel
		// limit "2000". A productKey is added only for scanner type "dm".
		Map<String, String> map = ImcConfigUtil.getValue("rim_fpzs");
		String resolution = null;
		String scannerType = null;
		String limitpixel = null;
		if (map != null) {
			resolution = StringUtils.trimToEmpty(map.get("resolution"));
			scannerType = StringUtils.trimToEmpty(map.get("scanner_type"));
			limitpixel = StringUtils.trimToEmpty(map.get("limitpixel"));
		}
		if (StringUtils.isEmpty(scannerType)) {
			scannerType = "rq";
		}
		if (map != null && "dm".equals(scannerType)) {
			param.put("productKey", map.get("productkey"));
		}
		if (StringUtils.isEmpty(resolution)) {
			resolution = "100";
		}
		if (StringUtils.isEmpty(limitpixel)) {
			limitpixel = "2000";
		}//第三方参数名称是resolution  分辨率
		param.put("scannerType", scannerType);
		param.put("resolution", resolution);
		param.put("fileLimitPixel", limitpixel);
		param.put("loadMsg", ResManager.loadKDString("扫描上传中..", "ScannerService_1", "imc-rim-common"));
	}

	public static boolean scannerFail(AbstractFormPlugin plugin, String eventArgs) {
		if (eventArgs != null) {
			// indexOf > 0 counts a marker only when it appears after the first character of
			// eventArgs.
			if (eventArgs.indexOf("JsScanner.msi") > 0) {
				plugin.getView().showConfirm(ResManager.loadKDString("扫描仪需要安装JsScanner，是否安装？", "ScannerService_2", "imc-rim-common"), MessageBoxOptions.YesNo,
						ConfirmTypes.Default, new ConfirmCallBackListener("downJsScanner", plugin));
				return false;
			} else if (eventArgs.indexOf("websocket connect error") > 0) {
				plugin.getView().showTipNotification(ResManager.loadKDString("请确认已经连接并打开扫描仪！", "ScannerService_3", "imc-rim-common"), 3000);
				return false;
			} else if (eventArgs.indexOf("No data source found in this environment") > 0) {
				plugin.getView().showTipNotification(ResManager.loadKDString("请检查是否正确安装扫描仪驱动！", "ScannerService_4", "imc-rim-common"), 3000);
				return false;
			} else {
				// Text that is not JSON falls through to the error notification; true is returned
				// only when a description is shown.
				JSONObject js = null;
				try {
					js = JSONObject.parseObject(eventArgs);
				} catch (JSONException e) {
					LOGGER.info("scannerFail: " + eventArgs);
				}
				if (js != null) {
					String description = js.getString("description");
					if (!StringUtils.isEmpty(description)) {
						plugin.getView().showTipNotification(description, 3000);
						return true;
					}
				}
			}
		}
		// Reached when eventArgs is null, when it is not JSON, and when the JSON has no
		// description. The raw text is then shown as an error.
		plugin.getView().showErrorNotification(eventArgs);
		return false;
	}


	public static boolean uploadFinish(String eventArgs) {
		// Returns true for the cancel-source, confirm-download and cancel-download events, using
		// the same indexOf > 0 rule.
		if (eventArgs != null && (eventArgs.indexOf("cancelSelectSource") > 0 || eventArgs.indexOf("confirmDownload") > 0 || eventArgs.indexOf("cancelDownload") > 0)) {
			return true;
		} else {
			return false;
		}
	}

	public static String getJsScanner() {
		RequestContext request = RequestContext.get();
		return request.getClientFullContextPath() + "kingdee/imc/scanner/rq-scanner/lib/JsScanner.msi";
	}

	public static void downJsScanner(AbstractFormPlugin plugin) {
		RequestContext request = RequestContext.get();
		plugin.getView().openUrl(request.getClientFullContextPath() + "kingdee/imc/scanner/rq-scanner/lib/JsScanner.msi");
	}

	/**
	 * 提交识别查验任务
	 *
	 * @param source
	 * @param url
	 */
	public static void recognitionInvoice(String source, String pageId, String url, String fileName, JSONObject businessParam, Map<String, Object> customParam) {
		LOGGER.info("Scanner recognitionInvoice...");
		// The caller's current RequestContext is passed into the task, which then runs on one of
		// the pool threads.
		RecognitionCheckTask task = new RecognitionCheckTask(RequestContext.get(), source, pageId, businessParam, customParam, url, fileName);
		checkThreadPool.submit(task);
	}

	/**
	 * 解析上传文件的ID
	 *
	 * @param uploadResult
	 * @return
	 */
	public static Long getUploadIndex(JSONObject uploadResult) {
		// The id is the upload timestamp plus the file index. For example, timestamp 1000 with
		// index 3 gives 1003. If uploadTimeStamp is missing, the current time is used in its
		// place.
		Long index = BigDecimalUtil.transDecimal(uploadResult.get("index")).longValue();
		Long timeStamp = uploadResult.getLong("uploadTimeStamp");
		if (timeStamp == null) {
			timeStamp = System.currentTimeMillis();
		}
		return timeStamp + index;
	}
}
