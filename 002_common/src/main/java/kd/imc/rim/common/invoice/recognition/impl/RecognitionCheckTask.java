/*
 * Runs recognition of one uploaded file as a Callable task and records that file's progress in a
 * cache shared per page id. The constructor marks the file as waiting. call() then chooses
 * handlers by file extension: the voucher service for zip/ofd/pdf, XML e-invoice handling for
 * zip/xml, and the Excel or generic recognition service for non-zip files that still lack the
 * success code "0000". It then classifies successful invoices and writes the status, results and
 * failure cause to the cache. The status and cause maps are read, modified and written back under
 * a distributed lock, so tasks on the same page merge their entries.
 */
package kd.imc.rim.common.invoice.recognition.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.rim.common.service.EInvoiceZipXmlDealService;
import kd.imc.rim.common.service.ElectAccVoucherService;
import kd.imc.rim.common.service.ExcelInvoiceUploadService;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.MD5;

import org.apache.commons.lang3.tuple.Pair;

public class RecognitionCheckTask implements Callable<JSONObject> {
    /**
     * 全局logger对象
     */
    private static Log logger = LogFactory.getLog(RecognitionCheckTask.class);

    /**
     * 缓存时间
     */
    private static int cache_time_out = 30 * 60;
    private JSONObject businessParam;
    private Map<String, Object> customParam;

    private String url;
    private String fileName;
    private String pageId;
    private String source;

    private RequestContext ctx;

    /**
     * These are the per-url values stored in the page status map. cacheFile treats "query" and
     * "remove" as operations, so neither word can be stored as a status.
     */
    public static final String waiting = "waiting";
    public static final String success = "success";
    public static final String fail = "fail";

    /**
     * 电信物品名称关键字
     */

    protected static final List<String> telGoodNames = new ArrayList<String>(12) {
        private static final long serialVersionUID = 2608083843312492007L;

        {
            // Matching in telType is by substring, so this entry already matches names that
            // contain longer keywords such as 基础电信服务 or 增值电信服务.
            add("电信服务");
            add("基础电信服务");
            add("语音通话服务");
            add("出租或出售网络元素");
            add("增值电信服务");
            add("短信和彩信服务");
            add("电子数据和信息的传输及应用服务");
            add("互联网接入服务");
            add("广播电视信号传输服务");
            add("卫星电视信号落地转接服务");
            add("其他增值电信服务");
        }
    };

    public RecognitionCheckTask(RequestContext ctx, String source, String pageId, JSONObject businessParam, Map<String, Object> customParam, String url, String fileName) {
        // The waiting status is written before any field is set, so a page that queries right
        // after creating the task already sees this url as waiting. Nothing is written when pageId
        // is empty.
        saveCacheFile(pageId, url, waiting);
        this.ctx = ctx;
        this.pageId = pageId;
        this.businessParam = businessParam;
        this.url = url;
        this.source = source;
        this.fileName = fileName;
        this.customParam = customParam;
    }

    @Override
    public JSONObject call() throws Exception {
        logger.info("begin RecognitionCheckTask :{},{}", url, fileName);
        try {
            // Installs the context captured at construction on the executing thread, so the
            // RequestContext.get() calls below read the org and user of that context.
            RequestContext.copyAndSet(ctx);
            // An empty url returns null without a status write, so the waiting status from the
            // constructor stays in place.
            if (StringUtils.isEmpty(url)) {
                return null;
            }
            JSONObject invoiceResult = new JSONObject();
            Long orgId = RequestContext.get().getOrgId();

            // The context org is replaced only when customParam's orgId converts to a positive
            // number. For example, "0", a missing value or a conversion exception all keep the
            // context org, and the exception is swallowed.
            if (customParam != null) {
                try {
                    long org = BigDecimalUtil.transDecimal(customParam.get("orgId")).longValue();
                    if (org > 0) {
                        orgId = org;
                    }
                } catch (Exception e) {
                }
            }

            // A rim_user below 1 is replaced by the current user id. businessParam is changed in
            // place, so the caller's object sees the new value.
            if (businessParam != null) {
                long rim_user = BigDecimalUtil.transDecimal(businessParam.get("rim_user")).longValue();
                if (rim_user < 1) {
                    businessParam.put("rim_user", RequestContext.get().getCurrUserId());
                }
            }


            // 先处理三种类型：财政票据：zip、ofd、pdf
            boolean isNeedDeal = FileUtils.checkFileType(fileName, "zip", "ofd", "pdf");

            // For any other extension, invoiceResult stays an empty object whose errcode is null,
            // and that null counts as not successful in the checks below.
            if (isNeedDeal) {
                ElectAccVoucherService electAccVoucherService = new ElectAccVoucherService();
                invoiceResult = electAccVoucherService.dealVoucher(url, fileName, orgId, businessParam, null);
            }
            // 处理zip中含有xml税务电子发票或者直接为xml税务电子发票
            boolean isZipXmlEI = FileUtils.checkFileType(fileName, "zip", "xml");
            // The XML step runs only when the voucher step did not return "0000". A zip that the
            // voucher service accepted therefore skips XML parsing.
            if (isZipXmlEI && !"0000".equals(invoiceResult.getString("errcode"))) {
                invoiceResult = EInvoiceZipXmlDealService.analysisAndCheckSave(url, fileName, orgId, businessParam, null);
            }
            String xbrlErrCode = invoiceResult.getString("errcode");
            // dealResult is true when no step has succeeded yet, including when errcode is
            // missing.
            boolean dealResult = StringUtils.isEmpty(xbrlErrCode) || !xbrlErrCode.equals("0000");

            // zip 文件不再走到第三方识别
            boolean isZip = FileUtils.checkFileType(fileName, "zip");
            // A zip that neither handler accepted keeps its last result and is not sent on to the
            // Excel or recognition services.
            if (dealResult && !isZip) {
                if (FileUtils.isExcel(fileName)) {
                    invoiceResult = ExcelInvoiceUploadService.getInstance().uploadExcelInvoice(url, fileName, null, businessParam);
                } else {
                    logger.info("RecognitionCheckTask识别url:{}{}", fileName,url);
                    invoiceResult = RecognitionCheckService.getInstance().recognitionCheckInvoice(url, fileName, null, businessParam);
                }
            }
            logger.info("发票助手本地上传最终数据返回：" + invoiceResult);
            if (ResultContant.isSuccess(invoiceResult)) {
                JSONArray invoiceArray = invoiceResult.getJSONArray("data");
                // Classification writes categories into the stored rim_invoice rows, looked up by
                // each entry's mainId. It does not change the JSON returned here.
                classOfInvoice(invoiceArray);
                JSONArray failInvoiceArray = invoiceResult.getJSONArray("failData");
                JSONArray attachArray = invoiceResult.getJSONArray("attach");
                // Failed entries inside an otherwise successful result are cached separately under
                // pageId + "failResult".
                if (!CollectionUtils.isEmpty(failInvoiceArray)) {
                    CacheHelper.put(pageId + "failResult",
                        failInvoiceArray.toJSONString(), cache_time_out);
                }
                // A success result with neither data nor attach is marked as failed, and no cause
                // is written for it.
                if (invoiceArray == null && attachArray == null) {
                    saveCacheFile(pageId, url, fail);
                } else {
                    // Sets the page's refresh flag to "1" whenever invoices or attachments were
                    // returned.
                    CacheHelper.put(pageId + "refresh", "1", cache_time_out);

                    if ("fpzs".equals(source)) {
                        Pair<JSONObject, Boolean> cachePair =
                                FpzsMainService.cacheInvoiceList(pageId, customParam, invoiceArray, attachArray);
                        // scannerProcessRepeat is written only when the right side of the pair is
                        // true, so that key either holds "true" or is absent.
                        if (cachePair.getRight()) {
                            CacheHelper.put(pageId + "scannerProcessRepeat", cachePair.getRight() + "", cache_time_out);
                        }
                    } else {
                        // Outside the "fpzs" source, results are cached under the url's MD5 hex,
                        // where queryCacheFileResult reads them.
                        saveCacheFileResult(url, invoiceArray);
                    }
                    // The success status is written after the results are cached, so a reader who
                    // sees success can already fetch the results.
                    saveCacheFile(pageId, url, success);
                }
            } else {
                saveCacheFile(pageId, url, fail);
                // The cause shown for the url is the handler's description, which may be null. In
                // that case cacheCause stores nothing.
                saveCacheCause(pageId, url, fail, invoiceResult.getString("description"));
            }
            return invoiceResult;
        } catch (Throwable t) {
            // Catching Throwable means any error, including an Error, marks the file failed with a
            // localized generic cause. It returns an empty object rather than the null used for an
            // empty url.
            logger.info("RecognitionCheckTask throwable:{}", t);
            saveCacheFile(pageId, url, fail);
            saveCacheCause(pageId, url, fail, ResManager.loadKDString("程序错误", "RecognitionCheckTask_0", "imc-rim-common", new Object[0]));
            return new JSONObject();
        }

    }

    /**
     * 根据电信服务及幼儿园保教费对发票分类
     */
    public static void classOfInvoice(JSONArray invoiceArray) {
        if (invoiceArray == null) {
            return;
        }
        // For each invoice whose type needClassOfInvoice accepts, telecom content maps to class
        // "9" and kindergarten content to "11". An invoice with both gets "11" and then "9". A
        // null array is ignored.
        for (int i = 0; i < invoiceArray.size(); i++) {
            JSONObject invoice = invoiceArray.getJSONObject(i);
            Long invoiceType = invoice.getLong("invoiceType");
            if (InputInvoiceTypeEnum.needClassOfInvoice(invoiceType)) {
                boolean telFlag = telType(invoice);
                boolean childFlag = childType(invoice);
                if (telFlag && childFlag) {
                    setInvoiceClass(invoice,"11", "9");
                } else if (telFlag) {
                    setInvoiceClass(invoice,"9");
                } else if (childFlag) {
                    setInvoiceClass(invoice,"11");
                }
            }

        }
    }

    /**
     * 判断是否为幼儿园发票（开票方为幼儿园或含保教费）
     */
    private static boolean childType(JSONObject invoice) {
        // Financial invoices match on an issuer name containing 幼儿园. The four ordinary types match
        // when any item's goodsName contains 保教费. Any other type, or a null item list, gives
        // false. The item scan stops at the first match.
        boolean flag = false;
        Long invoiceType = invoice.getLong("invoiceType");
        if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
            String invoicingPartyName = invoice.getString("invoicingPartyName");
            if (StringUtils.isNotEmpty(invoicingPartyName) && invoicingPartyName.contains("幼儿园")) {
                flag = true;
            }

        } else if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            JSONArray items = invoice.getJSONArray("items");
            if (items == null) {
                return false;
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String goodName = item.getString("goodsName");
                if (StringUtils.isNotEmpty(goodName) && goodName.contains("保教费")) {
                    flag = true;
                    return flag;
                }
            }
        }
        return flag;
    }

    /**
     * 判断发票中是否有电信服务内容
     */
    private static boolean telType(JSONObject invoice) {
        // Only the eight listed types are checked. The result is true when any item's goodsName
        // contains any keyword, and the scan stops at the first matching item. A null item list
        // gives false.
        Long invoiceType = invoice.getLong("invoiceType");
        boolean telFlag = false;
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)) {
            JSONArray items = invoice.getJSONArray("items");
            if (items == null) {
                return false;
            }
            boolean flag = false;
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String goodName = item.getString("goodsName");
                for (String s : telGoodNames) {
                    if (StringUtils.isNotEmpty(goodName) && goodName.contains(s)) {
                        telFlag = true;
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    return telFlag;
                }
            }
        }
        return telFlag;
    }

    /**
     * Loads only id and mul_class of the rim_invoice row with the given mainId, and does nothing
     * if no row exists. Classes are added only while mul_class is empty, so an invoice that
     * already has classes keeps them. The save runs once per added class, so two classes mean two
     * saves.
     */
    private static void setInvoiceClass(JSONObject invoice,String ... classType) {
        Long mainId = invoice.getLong("mainId");
        DynamicObject invoices = BusinessDataServiceHelper.loadSingle("rim_invoice",
                "id, mul_class",
                new QFilter[]{new QFilter("id", "=", mainId)});
        if (invoices != null) {
            DynamicObjectCollection mul_class = invoices.getDynamicObjectCollection("mul_class");
            if (CollectionUtils.isEmpty(mul_class)) {
                for (String typeStr : classType) {
                    DynamicObject classInfo = mul_class.addNew();
                    classInfo.set("fbasedataid_id", typeStr);
                    SaveServiceHelper.save(new DynamicObject[]{invoices});
                }
            }
        }
    }

    public JSONObject getBusinessParam() {
        return businessParam;
    }

    public void setBusinessParam(JSONObject businessParam) {
        this.businessParam = businessParam;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The key depends only on the url, not on the page. A null result removes the key.
     */
    public static void saveCacheFileResult(String url, JSONArray result) {
        if (result != null) {
            CacheHelper.put(MD5.md5Hex(url), result.toJSONString(), cache_time_out);
        } else {
            CacheHelper.remove(MD5.md5Hex(url));
        }
    }

    /**
     * A missing or expired entry yields an empty array, never null.
     */
    public static JSONArray queryCacheFileResult(String url) {
        String result = CacheHelper.get(MD5.md5Hex(url));
        if (result != null) {
            return JSONArray.parseArray(result);
        }
        return new JSONArray();
    }

    public static void saveCacheFile(String pageId, String url, String operate) {
        cacheFile(pageId, url, operate);
    }

    public static void saveCacheCause(String pageId, String url, String operate, String cause) {
        cacheCause(pageId, url, operate, cause);
    }

    public static JSONObject queryCacheFile(String pageId) {
        // Returns the whole url-to-status map for the page. It is empty when nothing is cached,
        // and null when pageId is empty or the lock was not acquired.
        return cacheFile(pageId, null, "query");
    }

    public static JSONObject queryCacheCause(String pageId) {
        return cacheCause(pageId, null, "query", null);
    }

    public static void clearCacheFile(String pageId) {
        cacheFile(pageId, null, "remove");
    }

    /**
     * 失败原因缓存
     */
    private static JSONObject cacheCause(String pageId, String url, String operate, String cause) {
        logger.info(pageId + url + operate + cause);
        // An empty pageId returns null, and no lock is taken.
        if (StringUtils.isEmpty(pageId)) {
            return null;
        }
        // Holds a url-to-cause map for the page, kept apart from the status map under "scaner_" +
        // pageId.
        String cacheKey = "scaner_cause_" + pageId;
        try (DLock lock = DLock.create("lock_" + cacheKey, ResManager.loadKDString("刷新卡片锁", "RecognitionCheckTask_1", "imc-rim-common", new Object[0]))) {
            // Makes up to 10 attempts of tryLock(100). If every attempt fails, the method falls
            // through and returns null, and the write is lost without an error.
            for (int i = 0; i < 10; i++) {
                if (lock.tryLock(100)) {
                    try {
                        if ("remove".equals(operate)) {
                            CacheHelper.remove(cacheKey);
                            return null;
                        }
                        String cache = CacheHelper.get(cacheKey);
                        JSONObject obj = null;
                        if (StringUtils.isEmpty(cache)) {
                            obj = new JSONObject();
                        } else {
                            obj = JSON.parseObject(cache);
                        }
                        if ("query".equals(operate)) {
                            return obj;
                        }
                        // A cause is stored only when url, operate and cause are all non-empty.
                        // For example, url "u1" with cause 程序错误 adds {"u1":"程序错误"}, and a later
                        // cause for "u1" overwrites it. Each put rewrites the whole map and
                        // restarts its lifetime.
                        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(operate)
                            && StringUtils.isNotEmpty(cause)) {
                            obj.put(url, cause);
                            CacheHelper.put(cacheKey, obj.toJSONString(),cache_time_out);
                        }
                        return obj;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 文件状态缓存
     */
    private static JSONObject cacheFile(String pageId, String url, String operate) {
        logger.info(pageId + url + operate);
        if (StringUtils.isEmpty(pageId)) {
            return null;
        }
        // The same lock-and-merge pattern as cacheCause, applied to statuses. For example,
        // {"u1":"waiting","u2":"success"} becomes {"u1":"fail","u2":"success"} when the u1 task
        // fails, and other urls on the page are left as they were.
        String cacheKey = "scaner_" + pageId;
        try (DLock lock = DLock.create("lock_" + cacheKey, ResManager.loadKDString("刷新卡片锁", "RecognitionCheckTask_1", "imc-rim-common", new Object[0]))) {
            for (int i = 0; i < 10; i++) {
                if (lock.tryLock(100)) {
                    try {
                        // "remove" drops the whole map for the page. It is the path used by
                        // clearCacheFile.
                        if ("remove".equals(operate)) {
                            CacheHelper.remove(cacheKey);
                            return null;
                        }
                        String cache = CacheHelper.get(cacheKey);
                        JSONObject obj = null;
                        if (StringUtils.isEmpty(cache)) {
                            obj = new JSONObject();
                        } else {
                            obj = JSON.parseObject(cache);
                        }
                        // "query" returns the parsed map without writing. An empty map is returned
                        // when nothing is cached.
                        if ("query".equals(operate)) {
                            return obj;
                        }
                        if (StringUtils.isNotEmpty(url) && StringUtils.isNotEmpty(operate)) {
                            obj.put(url, operate);
                            CacheHelper.put(cacheKey, obj.toJSONString(), cache_time_out);
                        }
                        return obj;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
        return null;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Map<String, Object> getCustomParam() {
        return customParam;
    }

    public void setCustomParam(Map<String, Object> customParam) {
        this.customParam = customParam;
    }
}
