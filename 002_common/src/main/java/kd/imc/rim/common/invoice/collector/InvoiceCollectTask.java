/*
 * Recognises uploaded files one at a time on a worker thread and publishes progress as JSON under
 * the key "progress" in the page cache of pageId. The constructor seeds progress with every url,
 * progress 1 and the full unhandled count. doTask routes each file by extension through the
 * voucher service, the zip/xml e-invoice service, then Excel import or generic recognition, and
 * collects failures in the progress error list. Those services receive this object as
 * IRecognitionListener and call handle, which writes per-file and per-page results into the same
 * cache under task_ keys. Progress is set to 100 only after the loop ends.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.cache.PageCache;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionProgress;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionProgressError;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.invoice.recognition.listener.RecognitionListenerResult;
import kd.imc.rim.common.service.EInvoiceZipXmlDealService;
import kd.imc.rim.common.service.ElectAccVoucherService;
import kd.imc.rim.common.service.ExcelInvoiceUploadService;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.FileUtils;

/**
 * 选择版式文件上传，发票识别
 */
public class InvoiceCollectTask implements Runnable, IRecognitionListener {
    private static Log logger = LogFactory.getLog(InvoiceCollectTask.class);

    private RequestContext rc;
    /**
     * Identifies the PageCache that both doTask and handle write to.
     */
    private String pageId;
    // 文件url、版式文件名称
    private List<Map<String, String>> fileUrls;
    // 识别进度信息
    private RecognitionProgress recognitionProgress;

    /**
     * Shared by all files; doTask writes pageId and uploadIndex into it before each file, so
     * services see the current file's values.
     */
    private JSONObject businessParam;

    /**
     * fileUrls must be non-null; each map's "url" is copied in list order into the progress url
     * array, and the unhandled count starts at the file count.
     */
    public InvoiceCollectTask(RequestContext rc, String pageId, List<Map<String, String>> fileUrls,
                              JSONObject businessParam) {
        this.rc = rc;
        this.pageId = pageId;
        this.fileUrls = fileUrls;
        this.businessParam = businessParam;
        this.recognitionProgress = new RecognitionProgress();
        Object[] urls = new Object[fileUrls.size()];
        int i = 0;
        for (Map<String, String> map:fileUrls) {
            urls[i] = map.get("url");
            i++;
        }
        this.recognitionProgress.setUrls(urls);
        recognitionProgress.setProgress(1);
        recognitionProgress.setUnHandleSize(fileUrls.size());
    }

    @Override
    public void run() {
        RequestContext.copyAndSet(rc);
        doTask();
    }

    private void doTask() {
        PageCache pageCache = new PageCache(pageId);
        //总耗时统计
        long taskStart = System.currentTimeMillis();
        int size = fileUrls.size();
        //串行处理文件
        for (int i = 0; i < size; i++) {
            Map<String, String> map = fileUrls.get(i);
            //文件开始处理时间
            long start = System.currentTimeMillis();
            String url = map.get("url");
            String fileName = map.get("name");
            String seqStr = map.get("seq");
            try {
                //如果没有名称直接取最后一个/
                if (StringUtils.isEmpty(fileName)) {
                    // The file name's extension drives all routing below; "a/b/inv.pdf" gives
                    // "inv.pdf", and a url with no '/' is used whole.
                    fileName = url.substring(url.lastIndexOf('/') + 1);
                }
                recognitionProgress.setHandleUrl(url);
                // The current url is published before the slow recognition work, so the page can
                // show which file is in progress.
                pageCache.put("progress", JSONObject.toJSONString(recognitionProgress));
                long recognitionStart = System.currentTimeMillis();
                businessParam.put("pageId", pageId);
                // Start time in milliseconds plus the loop index; for start 5000 and i 2 it is
                // 5002, and the index keeps files started in the same millisecond apart.
                businessParam.put("uploadIndex", start+i);
                Long orgId;
                // An orgId stored in businessParam wins over the context's org and must be a Long
                // for the cast.
                if (businessParam.get("orgId") == null) {
                    orgId = RequestContext.get().getOrgId();
                } else {
                    orgId = (Long) businessParam.get("orgId");
                }
                //调用发票服务接口，同步等待
                JSONObject invoiceResult = new JSONObject();
                // 电子凭证类识别
                boolean isNeedDeal = FileUtils.checkFileType(fileName, "zip", "ofd", "pdf");
                if (isNeedDeal){
                    ElectAccVoucherService electAccVoucherService = new ElectAccVoucherService();
                    invoiceResult = electAccVoucherService.dealVoucher(url, fileName, orgId, businessParam, this);
                }
                //zip或xml类电子发票解析与查验
                boolean isZipXmlEI = FileUtils.checkFileType(fileName, "zip", "xml");
                // A zip that the voucher step already handled with 0000 skips this step; pdf and
                // ofd files never reach it.
                if (isZipXmlEI && !"0000".equals(invoiceResult.getString("errcode"))) {
                    invoiceResult = EInvoiceZipXmlDealService.analysisAndCheckSave(url, fileName, orgId, businessParam, this);
                }
                String xbrlErrCode = invoiceResult.getString("errcode");
                // True when no step has succeeded yet: errcode missing or anything other than
                // 0000.
                boolean dealResult = StringUtils.isEmpty(xbrlErrCode) || !xbrlErrCode.equals("0000");
                boolean isZip = FileUtils.checkFileType(fileName, "zip");
                //前面未处理成功的非压缩文件：Excel和普通发票处理
                if (dealResult && !isZip) {
                    if (FileUtils.isExcel(fileName)) {
                        invoiceResult = ExcelInvoiceUploadService.getInstance().uploadExcelInvoice(url, fileName, this, businessParam);
                    } else {
                        invoiceResult = RecognitionCheckService.getInstance().recognitionCheckInvoice(url, fileName, this, businessParam);
                    }
                }
                logger.info(url + "RecognitionCheckService识别结果：" + invoiceResult);
                logger.info(String.format("文件%s中发票识别与查验完毕 共耗时%s", fileName, (System.currentTimeMillis() - recognitionStart)));
                if (null == recognitionProgress.getRecognitionProgressErrors()) {
                    recognitionProgress.setRecognitionProgressErrors(new ArrayList<>());
                }
                // A failed file adds one error carrying the result's description, or the localized
                // default when that is empty.
                if (!"0000".equals(invoiceResult.getString("errcode"))) {
                    String errdescription = ResManager.loadKDString("识别异常，请重试", "InvoiceCollectTask_0", "imc-rim-common");
                    if (StringUtils.isNotEmpty(invoiceResult.getString("description"))) {
                        errdescription = invoiceResult.getString("description");
                    }
                    //处理错误
                    recognitionProgress.getRecognitionProgressErrors().add(new RecognitionProgressError(url, errdescription));
                } else {
                    JSONArray recognitionData = invoiceResult.getJSONArray("data");
                    if (recognitionData != null) {
                        for (int k = 0; k < recognitionData.size(); k++) {
                            JSONObject invoiceInfo = recognitionData.getJSONObject(k);
                            if (invoiceInfo != null) {
                                // Any non-null isFalse value, whatever it is, adds a page error
                                // built from the file name and pageIndex, pointing at that page's
                                // snapshot url.
                                Object isFalse = invoiceInfo.get("isFalse");
                                if (isFalse != null) {
                                    String snapshotUrl = invoiceInfo.getString("pageUrl");
                                    String pageIndex = invoiceInfo.getString("pageIndex");
                                    StringBuilder description = new StringBuilder();
                                    description.append(fileName).append('第').append(pageIndex).append(ResManager.loadKDString("页识别失败，请重试", "InvoiceCollectTask_1", "imc-rim-common"));
                                    recognitionProgress.getRecognitionProgressErrors().add(new RecognitionProgressError(snapshotUrl, description.toString()));
                                }
                            }
                        }
                    }
                    JSONObject tips = invoiceResult.getJSONObject("tips");
                    // Tips are reported only for Excel files, as an error entry that carries just
                    // the url and a tip description.
                    if (!ObjectUtils.isEmpty(tips)&& FileUtils.isExcel(fileName)) {
                        RecognitionProgressError recognitionProgressError = new RecognitionProgressError();
                        recognitionProgressError.setUrl(url);
                        recognitionProgressError.setTipDescription(tips.getString("tipDescription"));
                        recognitionProgress.getRecognitionProgressErrors().add(recognitionProgressError);
                    }
                }
                BigDecimal done = new BigDecimal(i + 1);
                BigDecimal total = new BigDecimal(size);
                // Fraction done is rounded to two places, then scaled: 1 of 3 gives 0.33, so 33; 3
                // of 3 gives 100, and 199 of 200 rounds to 1.00, also 100.
                int progress = done.divide(total, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).intValue();
                // A value of 100 is not stored here, so the page sees 100 only from the write
                // after the loop.
                if (progress != 100) {
                    recognitionProgress.setProgress(progress);
                }
            } catch (Throwable e) {
                // Exceptions from any file type are added to the error list so the page shows the
                // failure.
                logger.error(url + "识别异常", e);
                // The error list may still be null if the exception came before the lazy creation
                // above.
                if (null == recognitionProgress.getRecognitionProgressErrors()) {
                    recognitionProgress.setRecognitionProgressErrors(new ArrayList<>());
                }
                recognitionProgress.getRecognitionProgressErrors().add(new RecognitionProgressError(url, e.getMessage()));
            } finally {
                // Runs after success or failure: with 3 files, after i = 0 it leaves 2 unhandled,
                // and the progress is republished.
                recognitionProgress.setUnHandleSize(size - i-1);
                pageCache.put("progress", JSONObject.toJSONString(recognitionProgress));
                logger.info(String.format("文件%s第%s页，InvoiceCollectTask统计信息-共%s个，耗时%s", fileName, (i + 1), size, (System.currentTimeMillis() - start)));
            }
        }
        //全部文件处理完毕后设为100
        recognitionProgress.setProgress(100);
        pageCache = new PageCache(pageId);
        pageCache.put("progress", JSONObject.toJSONString(recognitionProgress));
        logger.info(String.format("%s任务统计信息总耗时%s", rc.getTraceId(), (System.currentTimeMillis() - taskStart)));
    }


    @Override
    public void handle(RecognitionListenerResult recognitionListenerResult) {
        // Called by the recognition services while a file is processed; the keys include the file
        // url, so the same url uploaded twice overwrites earlier entries.
        PageCache pageCache = new PageCache(pageId);
        String fileUrl = recognitionListenerResult.getFileUrl();
        recognitionProgress.setHandleUrl(fileUrl);
        if (StringUtils.isNotEmpty(recognitionListenerResult.getErrDescription())) {
            logger.info(fileUrl + "识别失败/中断，" + recognitionListenerResult.getErrDescription());
            recognitionProgress.setHandleUrlIndex(recognitionListenerResult.getRecognitionIndex());
            recognitionProgress.setHandleUrlErrorDescription(recognitionListenerResult.getErrDescription());
            pageCache.put("progress", JSONObject.toJSONString(recognitionProgress));
            // On error the file's page count is published as "0" and the failure text goes into
            // the progress.
            pageCache.put("task_"+fileUrl, "0");
        } else {
            int index = recognitionListenerResult.getRecognitionIndex();
            logger.info(fileUrl + "第"+index+"页识别完成:" + recognitionListenerResult.getRecognitionInvoice().toJSONString());
            recognitionProgress.setHandleUrlIndex(index);
            recognitionProgress.setHandleUrlSize(recognitionListenerResult.getRecognitionSize());
            pageCache.put("progress", JSONObject.toJSONString(recognitionProgress));
            // On success task_<url> holds the page count, task_<url>_<index> the page's invoice
            // JSON, and failed_task_<url>_<index> any import failures for that page.
            pageCache.put("task_" + fileUrl, recognitionListenerResult.getRecognitionSize()+"");
            pageCache.put("task_" + fileUrl + "_" + index, recognitionListenerResult.getRecognitionInvoice().toJSONString());
            if(!CollectionUtils.isEmpty(recognitionListenerResult.getImportFailInvoice())){
                pageCache.put("failed_task_" + fileUrl + "_" + index, recognitionListenerResult.getImportFailInvoice().toJSONString());
            }
        }
    }

}
