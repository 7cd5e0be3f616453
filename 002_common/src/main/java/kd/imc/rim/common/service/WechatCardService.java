/*
 * Drives invoice import from the WeChat card wallet: it embeds a hidden page, sends it signed SDK
 * parameters, then turns the card list the page returns into structured invoices and verifies each
 * one. The access token and wallet ticket come from WeChat over HTTP and are cached under fixed
 * keys, so later calls reuse them until the cache drops them. getInvoiceJSON is the main entry. It
 * builds the batch request, fetches invoice details, downloads and uploads any PDF on a shared
 * thread pool, and passes each invoice to the collect service for checking. Calls follow this
 * order: loadJs to embed the page, postMsg to send the signature, then getInvoiceJSON with the
 * page's callback data.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.IFrameMessage;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.control.Html;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.rim.common.invoice.recognitionnew.task.FileByteUploadTask;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.SHA1Util;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.file.model.FileConvertResult;

import org.apache.commons.lang.StringUtils;

/**
 * @description 微信卡包获取发票服务
 */
public class WechatCardService {
    private static Log logger = LogFactory.getLog(WechatCardService.class);
    /**
     * The first placeholder takes APPID and the second takes SECRET; getWechatAccessToken logs
     * this URL only with the secret masked.
     */
    private static final String WECHAT_TOKEN_URL = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=%s&secret=%s";
    /**
     * getWechatAccessToken reads and writes this cache key, and getInvoiceJSON removes it to force
     * a fresh token on retry.
     */
    private static final String WECHAT_TOKEN_CACHE = "wx_token";

    private static final String WECHAT_TICKET_URL = "https://api.weixin.qq.com/cgi-bin/ticket/getticket?access_token=%s&type=wx_card";
    /**
     * The ticket is cached separately from the token, so removing the token key leaves a cached
     * ticket in use.
     */
    private static final String WECHAT_TICKET_CACHE = "wx_ticket";

    private static final String WECHAT_GETINVOICE_URL = "https://api.weixin.qq.com/card/invoice/reimburse/getinvoicebatch?access_token=%s";

    /**
     * Held by the single shared instance, so every caller goes through the same collect service
     * object.
     */
    private InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
    
    /**
     * Static pool of 10 threads, shared by all callers, that runs the PDF byte uploads started in
     * convertCheckInfo.
     */
    private static ThreadPool wxUploadThreadPool = ThreadPools.newFixedThreadPool("wxUploadThread", 10);

    /**
     * Relative path; postMsg prefixes it with the client context path, while loadJs uses it as is
     * for the iframe src.
     */
    private static final String WXCARD_HTML_URL = "kingdee/imc/wxcard/wxcard.html";
    private static final String APPID = "YOUR_APP_ID";
    private static final String SECRET = "YOUR_APP_SECRET";
    /**
     * Sent to the page as cardType and also concatenated into the SHA1 signature input, so both
     * must stay the same value.
     */
    private static final String CARD_TYPE = "INVOICE";
    
    
    /**
     * Eagerly created singleton returned by getInstance.
     */
    private static WechatCardService wcs = new WechatCardService();
    
    public static WechatCardService getInstance() {
        return wcs;
    }

    /**
     * Does nothing when htmlap is null; otherwise replaces the control content with a hidden
     * iframe carrying pageId as a query parameter.
     */
    public void loadJs(Html htmlap, String pageId) {
        if (htmlap != null) {
            String url = WXCARD_HTML_URL + "?pageId=" + pageId;
            String htmlContent = "<iframe id='wxcard' name='wxcard' style='display:none' src='" + url + "' ></iframe>";
            htmlap.setConent(htmlContent);
        }
    }
    
    /**
     * Builds a fresh signature on every call, which may trigger token and ticket HTTP requests
     * when the cache is empty. The message is sent to the control keyed "htmlap" whatever key the
     * passed Html has.
     */
    public void postMsg(Html htmlap, String pageId) {
        if (htmlap != null) {
            String url = WXCARD_HTML_URL + "?pageId=" + pageId;
            JSONObject param = new JSONObject();
            param.put("param", getWechatParam());
            param.put("pageId", pageId);
            String postUrl = RequestContext.get().getClientFullContextPath () + url;
            IFormView view = htmlap.getView();
            IClientViewProxy proxy = (IClientViewProxy) view.getService (IClientViewProxy.class);
            IFrameMessage msg = new IFrameMessage("openWXCard",postUrl,param.toJSONString());
            proxy.invokeControlMethod("htmlap", "postMessage", new Object[] { msg });
        }
    }

    /**
     * backData is the JSON the page sends back and must hold a cardAry array. The result always
     * has success and fail arrays.
     */
    public JSONObject getInvoiceJSON(String backData, String mainPageId) {
        JSONObject batchParam = convertParam(backData);
        JSONArray item_list = getInvoiceBatch(batchParam);
        // A null or empty batch result removes the cached token so the single retry requests a new
        // one; a second empty result yields empty success and fail arrays.
        if (item_list == null || item_list.isEmpty()) {
            CacheHelper.remove(WECHAT_TOKEN_CACHE);
            item_list = getInvoiceBatch(batchParam);
        }
        
        JSONObject checkResult = convertCheckInfoBatch(item_list, mainPageId);
        
        return checkResult;
    }

    /**
     * Returns true when cardAry is missing or has no elements, without checking whether any
     * element carries usable keys.
     */
    public boolean isEmpty(String backData) {
        JSONObject back = JSONObject.parseObject(backData);
        JSONArray items = back.getJSONArray("cardAry");
        if (items != null && !items.isEmpty()) {
            return false;
        } 
        return true;
    }

    /**
     * A missing cardAry throws, but an empty one yields an empty item_list and no error.
     */
    private JSONObject convertParam(String backData) {
        // 请求参数组装
        JSONObject param = new JSONObject();
        JSONObject back = JSONObject.parseObject(backData);
        JSONArray items = back.getJSONArray("cardAry");
        if (items == null ) {
            throw new KDBizException(ResManager.loadKDString("未获取到微信卡包发票数据", "WechatCardService_0", "imc-rim-common"));
        }

        JSONArray item_list = new JSONArray();
        param.put("item_list", item_list);
        for (int i = 0 ; i< items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String encryptCode = item.getString("encryptCode");
            String cardId = item.getString("cardId");
            
            // Camel-case keys are read first. When encryptCode is blank, both values are taken
            // from the snake_case keys, overwriting any camel-case cardId.
            if (StringUtils.isBlank(encryptCode)) {
                cardId = item.getString("card_id");
                encryptCode = item.getString("encrypt_code");
            }
            // Elements lacking either value are dropped silently, so item_list can be shorter than
            // cardAry.
            if (!StringUtils.isBlank(encryptCode) && !StringUtils.isBlank(cardId)) {
                JSONObject itemJson = new JSONObject();
                itemJson.put("card_id", cardId);
                itemJson.put("encrypt_code", encryptCode);
                item_list.add(itemJson);
            }
            
        }
        
        return param;
    }

    /**
     * The nonce and millisecond timestamp are generated per call, and the page receives them
     * together with the signature they produced.
     */
    private JSONObject getWechatParam() {
        String aceessToken = getWechatAccessToken();
        if (StringUtils.isBlank(aceessToken)) {
            throw new KDBizException(ResManager.loadKDString("获取aceessToken错误，请联系管理员处理。", "WechatCardService_1", "imc-rim-common"));
        }
        String ticket = getWechatTicket(aceessToken);
        if (StringUtils.isBlank(ticket)) {
            throw new KDBizException(ResManager.loadKDString("获取ticket错误，请联系管理员处理。", "WechatCardService_2", "imc-rim-common"));
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonceStr = kd.imc.rim.common.utils.UUID.randomUUID();
        // The signature input is the plain concatenation of ticket, APPID, timestamp, nonceStr and
        // CARD_TYPE in exactly this order. Reordering it or changing any sent value would make the
        // signature no longer match.
        String signStr = ticket + APPID + timestamp + nonceStr + CARD_TYPE;
        String sign = SHA1Util.getSha1(signStr);

        JSONObject param = new JSONObject();
        param.put("type", "3");
        JSONObject sdkNeedParams = new JSONObject();
        param.put("sdkNeedParams", sdkNeedParams);
        sdkNeedParams.put("cardSign", sign);
        sdkNeedParams.put("signType", "SHA1");
        sdkNeedParams.put("timeStamp", timestamp);
        sdkNeedParams.put("nonceStr", nonceStr);
        sdkNeedParams.put("cardType", CARD_TYPE);
        sdkNeedParams.put("canMultiSelect", "1");
        logger.info("【微信卡包】获取微信accessToken，sdkNeedParams：{}", sdkNeedParams.toJSONString());
        return param;
    }

    /**
     * Any cached non-blank value is returned without a request. On a miss, a response without
     * access_token throws, and the result is cached with lifetime 3600.
     */
    private String getWechatAccessToken() {
        String accessToken = CacheHelper.get(WECHAT_TOKEN_CACHE);
        if (StringUtils.isNotBlank(accessToken)) {
            return accessToken;
        }
		String url = String.format(WECHAT_TOKEN_URL, APPID, SECRET);
        logger.info("【微信卡包】获取微信accessToken，url：{}", String.format(WECHAT_TOKEN_URL, APPID, "***"));
		try {
            // The KDBizException thrown inside this try is caught by the catch below and wrapped
            // again, so its message ends up nested inside the outer one.
            String resultStr = HttpUtil.doGet(url, AwsFpyService.newInstance().getProxy());
            logger.info("【微信卡包】获取微信accessToken，resultStr：{}", resultStr);
			JSONObject result = JSONObject.parseObject(resultStr);
			accessToken = result.getString("access_token");
			if (StringUtils.isBlank(accessToken)) {
				throw new KDBizException(String.format(ResManager.loadKDString("获取微信accessToken失败，原因：%1$s", "WechatCardService_3", "imc-rim-common"), result.getString("errmsg")));
			}
		} catch (Exception e) {
            logger.error("【微信卡包】获取微信accessToken失败，原因：", e);
			throw new KDBizException(String.format(ResManager.loadKDString("获取微信accessToken失败，原因：%1$s", "WechatCardService_3", "imc-rim-common"), e.getMessage()));
        }
        CacheHelper.put(WECHAT_TOKEN_CACHE, accessToken, 3600);
		return accessToken;
    }
    
    /**
     * Logs the URL and token unmasked. A response passes only when errcode is exactly "0"; a
     * missing errcode counts as failure.
     */
    private String getWechatTicket(String aceessToken) {
        String ticket = CacheHelper.get(WECHAT_TICKET_CACHE);
        if (StringUtils.isNotBlank(ticket)) {
            return ticket;
        }
        String url = String.format(WECHAT_TICKET_URL, aceessToken);
        logger.info("【微信卡包】获取微信getWechatTicket，url：{}，aceessToken：{}", url, aceessToken);
        try {
            String resultStr = HttpUtil.doGet(url, AwsFpyService.newInstance().getProxy());
            JSONObject result = JSONObject.parseObject(resultStr);
            logger.info("【微信卡包】获取微信getWechatTicket，resultStr：{}", resultStr);
			String errcode = result.getString("errcode");
			if (StringUtils.isBlank(errcode) || !StringUtils.equals(errcode, "0")) {
				throw new KDBizException(String.format(ResManager.loadKDString("获取微信ticket失败，原因：%1$s", "WechatCardService_4", "imc-rim-common"), result.getString("errmsg")));
			}
			ticket = result.getString("ticket");
		} catch (Exception e) {
            logger.error("【微信卡包】获取微信ticket失败，原因：", e);
			throw new KDBizException(String.format(ResManager.loadKDString("获取微信ticket失败，原因：%1$s", "WechatCardService_4", "imc-rim-common"), e.getMessage()));
        }
        // Only reached after a successful response, so a failed request never overwrites the
        // cache.
        CacheHelper.put(WECHAT_TICKET_CACHE, ticket, 3600);
		return ticket;
    }
    
    
    /**
     * 批量获取发票信息，param中item_list为发票卡券（card_id、encrypt_code）
     */
    private JSONArray getInvoiceBatch(JSONObject param) {
        JSONArray invoiceList = new JSONArray();
		// Uses the cached token if present, which is why getInvoiceJSON clears the cache before
		// retrying.
		String url = String.format(WECHAT_GETINVOICE_URL, getWechatAccessToken());
		logger.info("【微信卡包】批量获取发票信息，url：{}，param：{}", url, param);
        try {
            String result = HttpUtil.doPostJson(url, AwsFpyService.newInstance().getProxy(), null, param.toJSONString());
            logger.info("【微信卡包】批量获取发票信息，url：{}，result：{}", url, result);
            JSONObject resultJson = JSONObject.parseObject(result);
            String errcode = resultJson.getString("errcode");
            if (!StringUtils.equals("0", errcode)) {
                new KDBizException(String.format(ResManager.loadKDString("批量获取发票信息失败，原因：%1$s", "WechatCardService_5", "imc-rim-common"), resultJson.getString("errmsg")));
            }
            // May be null when the response has no item_list; getInvoiceJSON treats that the same
            // as an empty list.
            invoiceList = resultJson.getJSONArray("item_list");
            return invoiceList;
		} catch (Exception e) {
            logger.error("【微信卡包】批量获取发票信息失败，原因：", e);
			throw new KDBizException(String.format(ResManager.loadKDString("批量获取发票信息失败，原因：%1$s", "WechatCardService_5", "imc-rim-common"), e.getMessage()));
        }
    }

    /**
     * Every invoice is converted first, including its PDF handling, and only then checked one by
     * one in the same order.
     */
    private JSONObject convertCheckInfoBatch(JSONArray item_list, String indexPageId) {
        // 查验返回结果
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();
        JSONObject result = new JSONObject();
        result.put("success", success);
        result.put("fail", fail);
        if (item_list == null || item_list.isEmpty()) {
            return result;
        }

        // 转换参数
        List<JSONObject> list = Lists.newArrayListWithExpectedSize(item_list.size());
        for (int i = 0; i < item_list.size(); i++) {
            JSONObject item = item_list.getJSONObject(i);
            logger.info("【微信卡包】微信卡包返回的发票信息，user_info：{}", item);
            JSONObject convertParam = convertCheckInfo(item);
            list.add(convertParam);
        }

        // 批量查验
        for (JSONObject convertParam : list) {
            JSONObject checkResultJson = check(convertParam, indexPageId);
            if (!"0000".equals(checkResultJson.getString("errcode"))) {
                convertParam.put("errcode", checkResultJson.getString("errcode"));
                convertParam.put("description", checkResultJson.getString("description"));
                fail.add(convertParam);
            } else {
                success.add(checkResultJson);
            }
        }
        return result;
    }

    /**
     * Money fields arrive as integer cents and become two-decimal amounts. Field names are mapped:
     * billing_no goes to invoice_code, billing_code to invoice_no, title to buyer_name, and payee,
     * read from item rather than user_info, to saler_name.
     */
    private JSONObject convertCheckInfo(JSONObject item) {
        JSONObject user_info = item.getJSONObject("user_info");
        JSONObject checkInfo = new JSONObject();
        Future<JSONObject> uploadFuture = null;
        String pdf_url = user_info.getString("pdf_url");
		if (StringUtils.isNotBlank(pdf_url)) {
            // 下载pdf文件
            String fileName = UUID.randomUUID() + ".pdf";
            // The download and reading the stored file into bytes run synchronously on the calling
            // thread; only the byte upload goes to the pool.
            String fileId = FileUtils.downLoadAndUpload(pdf_url, fileName);
            // 转byte
            InputStream fileInputStream = FileServiceFactory.getAttachmentFileService().getInputStream(fileId);
            byte[] streamByte = FileUtils.getByte(fileInputStream);
            // 多线程上传文件
            uploadFuture = wxUploadThreadPool.submit(new FileByteUploadTask(RequestContext.get(), streamByte, "pdf"));

		}
		String fee = user_info.getString("fee");
		if (StringUtils.isNotBlank(fee)) {
            // Example: fee "12345" becomes 123.45, and "5" becomes 0.05 with scale 2 and HALF_UP
            // rounding.
            BigDecimal total_amount = new BigDecimal(fee).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            checkInfo.put("total_amount", total_amount);
		}
		String billing_time = user_info.getString("billing_time");
		if (StringUtils.isNotBlank(billing_time)) {
            //发票开票日期
            Long time = Long.parseLong(billing_time);
            // Values shorter than 12 digits are taken as seconds and scaled to milliseconds; a
            // 10-digit value is multiplied by 1000. The date is then formatted as yyyyMMdd in the
            // JVM default time zone.
            if (billing_time.length() < 12) {
                time = time * 1000;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            checkInfo.put("invoice_date", format.format(time));
		}
		String billing_no = user_info.getString("billing_no");
		if (StringUtils.isNotBlank(billing_no)) {
			checkInfo.put("invoice_code", billing_no);
		}
		checkInfo.put("invoice_no", user_info.getString("billing_code"));
		String tax = user_info.getString("tax");
		if (StringUtils.isNotBlank(tax)) {
            BigDecimal total_tax_amount = new BigDecimal(tax).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			checkInfo.put("total_tax_amount", total_tax_amount);
		}
		String fee_without_tax = user_info.getString("fee_without_tax");
		if (StringUtils.isNotBlank(fee_without_tax)) {
            BigDecimal invoice_amount = new BigDecimal(fee_without_tax).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
			checkInfo.put("invoice_amount", invoice_amount);
		}
		String check_code = user_info.getString("check_code");
		if (StringUtils.isNotBlank(check_code)) {
            checkInfo.put("check_code", check_code);
        }
        String title = user_info.getString("title");
        if (StringUtils.isNotBlank(title)) {
            checkInfo.put("buyer_name", title);
        }
		String payee = item.getString("payee");
		if (StringUtils.isNotBlank(payee)) {
            checkInfo.put("saler_name", payee);
		}

		// The type is derived only from the code and number, so invoice_type is absent when the
		// helper returns blank.
		String invoiceType = InvoiceConvertUtils.checkInvoiceType(checkInfo.getString("invoice_code"), checkInfo.getString("invoice_no"));
		if (StringUtils.isNotBlank(invoiceType)) {
			checkInfo.put("invoice_type", invoiceType);
		}
        try {
			if (null != uploadFuture) {
                // Blocks up to 15 seconds per invoice. On timeout or failure, the invoice goes on
                // without the pdfUrl, imageUrl and snapshotUrl fields, and the task is not
                // cancelled.
                JSONObject uploadResult = uploadFuture.get(15, TimeUnit.SECONDS);
                if (uploadResult != null && "0000".equals(uploadResult.getString("errcode"))) {
                    FileConvertResult fileConvertResult = (FileConvertResult)uploadResult.get("data");
                    checkInfo.put("pdfUrl", fileConvertResult.getPdfUrl());
                    checkInfo.put("imageUrl", fileConvertResult.getImageUrl());
                    checkInfo.put("snapshotUrl", fileConvertResult.getSnapshotUrl());
				}
			}
		} catch (TimeoutException | InterruptedException | ExecutionException e1) {
			logger.info("pdf文件原件上传信息超时.");
		}
		logger.info("【微信卡包】查验结构化参数信息：{}", checkInfo);
		return checkInfo;
    }
    
    /**
     * Returns an empty object when invoice_no is missing or the derived type matches no branch;
     * convertCheckInfoBatch then records the invoice as failed with a null errcode.
     */
    private JSONObject check(JSONObject checkInfo, String indexPageId) {
        JSONObject checkResultJson = new JSONObject();
        JSONObject businessParam = FpzsMainService.getBusinessParam(indexPageId, CollectTypeEnum.H5_HANDWORK.getCode());
        businessParam.put("resource", "移动端微信卡包添加");
        // 获取所有新增的发票的数据
        String invoice_code = checkInfo.getString("invoice_code");
        String invoice_no = checkInfo.getString("invoice_no");
        // 以下为查验参数
        String invoice_date = checkInfo.getString("invoice_date");
        BigDecimal total_amount = checkInfo.getBigDecimal("total_amount");
		BigDecimal invoice_amount  = checkInfo.getBigDecimal("invoice_amount");
        String check_code = checkInfo.getString("check_code");

        if (invoice_no == null) {
            return checkResultJson;
        }
        // 20位发票号码为全电发票
		if (invoice_no.length() == 20) {
			checkResultJson = invoiceCollectService.checkInvoiceOfWx("", invoice_no, null, invoice_date, total_amount,
                    "", checkInfo, businessParam);
        } else {
			String invoiceType = InvoiceConvertUtils.checkInvoiceType(invoice_code, invoice_no);
            Long invoice_type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
			// For these types, blockchain numbers (either helper returning true) are checked with
			// the amount without tax and the last 6 check-code characters. All others are checked
			// with no amount and the last 7 characters.
			if ("1".equals(invoiceType) || "3".equals(invoiceType) || "5".equals(invoiceType) || "15".equals(invoiceType)) {
                // 区块链发票取校验码后6位
				if (InvoiceConvertUtils.isBlockChainType(invoice_code, invoice_no) || InvoiceConvertUtils.isYunNanBlockchain(invoice_code, invoice_no)) {
					// Example: check_code "12345678901234567890" becomes "567890" here, and
					// "4567890" in the branch below; shorter codes are passed unchanged.
					if (check_code.length() > 5) {
						check_code = check_code.substring(check_code.length() - 6);
                    }
                    checkResultJson = invoiceCollectService.checkInvoiceOfWx(invoice_code, invoice_no, invoice_type, invoice_date, invoice_amount, check_code, checkInfo, businessParam);
                // 其他电子发票，校验码超过6位时取后7位
				} else {
					if (check_code.length() > 6) {
						check_code = check_code.substring(check_code.length() - 7);
					}
					checkResultJson = invoiceCollectService.checkInvoiceOfWx(invoice_code, invoice_no, invoice_type, invoice_date, null, check_code, checkInfo, businessParam);
				}
            // 使用不含税金额
            } else if ("2".equals(invoiceType) || "4".equals(invoiceType)) {
                checkResultJson = invoiceCollectService.checkInvoiceOfWx(invoice_code, invoice_no, invoice_type, invoice_date, invoice_amount, null, checkInfo, businessParam);
            } else if ("12".equals(invoiceType)) {
				checkResultJson = invoiceCollectService.checkInvoiceOfWx(invoice_code, invoice_no, invoice_type, invoice_date, total_amount, null, checkInfo, businessParam);
            } else if ("13".equals(invoiceType)) {
				checkResultJson = invoiceCollectService.checkInvoiceOfWx(invoice_code, invoice_no, invoice_type, invoice_date, total_amount, null, checkInfo, businessParam);
			}
        }
        logger.info("【微信卡包】微信卡包查验结果：" + checkResultJson);
		return checkResultJson;
    }

}
