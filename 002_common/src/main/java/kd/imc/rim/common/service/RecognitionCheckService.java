/*
 * Recognizes the invoices in an uploaded image, PDF or OFD file, optionally verifies them, saves
 * them and reports the outcome page by page to an optional listener. recognitionCheckInvoice
 * prepares the business parameters and passes control to extracted_new. extracted_new loads the
 * file, starts background upload and sign tasks for each page, runs recognition and then
 * verification through RecognitionCheckHelper, merges the upload results into each invoice, splits
 * off sales-list attachments and saves the rest. The page tasks sit in a map keyed by page number,
 * plus one reserved key for an original-file check, and putFileInfo reads them back. Failures
 * inside extracted_new notify the listener with a base-error result and return an error JSON
 * instead of throwing.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceUploadErrorType;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.invoice.recognition.listener.RecognitionListenerResult;
import kd.imc.rim.common.invoice.recognitionnew.task.FileUploadAndSignTask;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.FormFileEntity;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;

/**
 * 发票文件内容识别和查验
 *
 */

public class RecognitionCheckService {

    /**
     * Private, so instances come only from getInstance.
     */
    private RecognitionCheckService() {
    }

    private static RecognitionCheckService instance = null;

    /**
     * Creates the single shared instance on first use; the lock on the class object makes
     * concurrent first calls create only one, so the helper and collect-service fields below are
     * shared by every caller.
     */
    public static RecognitionCheckService getInstance() {
        synchronized (RecognitionCheckService.class) {
            if (instance == null) {
                instance = new RecognitionCheckService();
            }
        }
        return instance;
    }


    private static Log logger = LogFactory.getLog(RecognitionCheckService.class);
    /**
     * Does file loading, recognition, verification and attachment binding for every call through
     * the shared instance.
     */
    private RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
    /**
     * Persists each recognized invoice inside saveInvoice.
     */
    private InvoiceCollectService invoiceCollectService = new InvoiceCollectService();

    /**
     * 原件校验结果在 subFileFutureMap 中的键
     */
    private static Integer recheckorginPage = 999123413;
    /**
     *      文件上传处理线程池
     */
    private static ThreadPool uploadThreadPool = ThreadPools.newFixedThreadPool("recognitionUploadThread_2", Runtime.getRuntime().availableProcessors() + 1);

    /**
     * 发票识别和查验
     *      支持多种格式发票
     *      1.图片
     *      2.PDF
     *      3.ofd
     * @param fileUrl 文件地址
     * @param fileName 文件名
     * @param recognitionListener 发票识别结果保存入库
     * @param businessParam 业务参数 【sourceBusParam】
     * @return
     */
    public JSONObject recognitionCheckInvoice(String fileUrl, String fileName, IRecognitionListener recognitionListener, JSONObject businessParam) {
        logger.info("识别查验fileName:{},businessParam:{}", fileName, businessParam);
        // The name is passed through FileUtils.truncateFileName with a limit of 50 before anything
        // else uses it, so listener results, stored invoices and the attachment record all see the
        // shortened name.
        fileName = FileUtils.truncateFileName(fileName, 50);
        JSONObject result = null;
        // Must run before extracted_new, because saveInvoice copies every business parameter,
        // including any "delete" flag set here, into each invoice with putAll.
        markDeleteByVerifySave(businessParam);

        // When verification is turned off, getCheckFlag also writes errcode 4999 and its
        // description into businessParam; saveInvoice later turns that code into checkStatus "3"
        // for VAT invoice types.
        boolean isCheck = getCheckFlag(businessParam);
        // 识别查验，上传、签章保全、存储、识别查验、拆分
        result = extracted_new(fileUrl, fileName, recognitionListener, businessParam, isCheck);

        return result;
    }

    // 用于标记识别查验是否需要删除文件
    private void markDeleteByVerifySave(JSONObject businessParam) {
        // With no business parameters there is nowhere to put the flag, so nothing is marked.
        if (businessParam != null) {
            String verifySaveFlag = RimConfigUtils.getConfig("verify_save");
            // When the verify_save config is "0", each invoice saved from this upload carries
            // delete "2" through the merged parameters.
            if ("0".equals(verifySaveFlag)) {
                businessParam.put("delete", "2");
            }
        }
    }

    /**
     * Runs the whole pipeline and builds the response JSON: load and split, start page uploads,
     * recognize, optionally verify, attach file data, separate attachments, save and notify. Each
     * early return sends the same prepared listener result before returning an error JSON; a save
     * failure is only logged, and the response is still built from the results.
     */
    private JSONObject extracted_new(String fileUrl, String fileName, IRecognitionListener recognitionListener, JSONObject businessParam, boolean isCheck) {
        long startTime = System.currentTimeMillis();
        JSONObject result = null;
        // Failure notice sent on every error path: page 0 of 0, an empty invoice list and the base
        // error description.
        RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, 0, 0, new JSONArray());
        listener.setErrDescription(InvoiceUploadErrorType.getBaseErrorResult().getString("description"));
        JSONArray finalResult;
        JSONArray attachResult;
        try {
            long fileStartTime = System.currentTimeMillis();
            FormFileEntity fileEntity = recognitionCheckHelper.getFormFileEntity(fileUrl, fileName);
            // A file that could not be loaded or split ends here with the split-error result.
            if (!fileEntity.getSuccess()) {
                handle(recognitionListener, listener);
                return InvoiceUploadErrorType.getSplitErrorResult();
            }
            // Without sub-files the whole file counts as one page; otherwise each sub-file is a
            // page, so a PDF split into 3 sub-files gives totalPage 3.
            int totalPage = CollectionUtils.isEmpty(fileEntity.getSubFileList()) ? 1 : fileEntity.getSubFileList().size();
            Map<String, Object> extMap = recognitionCheckHelper.getRecognitionCheckExtMap(businessParam);
            String originalStateDefault = fileEntity.getOriginalStateDefault();
            // Only the value "1" is forwarded to recognition through extMap; any other value
            // leaves the map unchanged.
            if ("1".equals(originalStateDefault)) {
                extMap.put("originalStateDefault", originalStateDefault);
            }
            String fileType = fileEntity.getFileType();
            // Uploads are started before recognition so they run while recognition and
            // verification proceed; their results are only waited for later in putFileInfo.
            Map<Integer, Object> subFileFutureMap = this.syncUploadSubFile(fileEntity);
            List<JSONObject> recognitionResultList;

            logger.info("RecognitionCheckService 文件解析耗时：{}", (System.currentTimeMillis() - fileStartTime));
            try {
                long recognitionStartTime = System.currentTimeMillis();
                recognitionResultList = recognitionCheckHelper.recognitionInvoiceFile(fileEntity, extMap);
                logger.info("RecognitionCheckService 识别总耗时：{}", (System.currentTimeMillis() - recognitionStartTime));
                // checkOriginal needs the recognition list and may add a signature-only task under
                // the reserved key, so it must follow recognition and precede putFileInfo.
                checkOriginal(fileEntity, subFileFutureMap, recognitionResultList);

                // The JSON string round trip makes finalResult a separate array of JSON objects,
                // while the original list is still what verification receives below.
                finalResult = JSONObject.parseArray(JSONObject.toJSONString(recognitionResultList));
            } catch (Throwable t) {
                handle(recognitionListener, listener);
                if (t instanceof MsgException) {
                    // For a MsgException the exception's string form is parsed as JSON and
                    // returned as the response.
                    return JSON.parseObject(t.toString());
                }
                logger.info("识别程序错误：", t);
                return InvoiceUploadErrorType.getRecognitionErrorResult();
            }

            // Verification runs only when it is enabled and recognition found something; its
            // output replaces finalResult entirely.
            if (isCheck && recognitionResultList.size() > 0) {

                try {
                    long checkStartTime = System.currentTimeMillis();
                    List<JSONObject> checkResultList = recognitionCheckHelper.checkInvoiceByRecognitionInfo(recognitionResultList, extMap);
                    logger.info("RecognitionCheckService 查验总耗时：{}", (System.currentTimeMillis() - checkStartTime));
                    finalResult = JSONObject.parseArray(JSONObject.toJSONString(checkResultList));
                } catch (Throwable t) {
                    handle(recognitionListener, listener);
                    logger.info("查验程序错误：", t);
                    return InvoiceUploadErrorType.getCheckErrorResult();
                }
            }

            // Collects the per-file values that putFileInfo copies into each invoice and
            // saveInvoice reads; putFileInfo may also add totalPage.
            Map<String, Object> fileBaseInfo = Maps.newHashMap();
            fileBaseInfo.put("fileType", fileType);
            fileBaseInfo.put("fileUrl", fileUrl);
            fileBaseInfo.put("fileName", fileName);
            fileBaseInfo.put("size", fileEntity.getFileSize());
            fileBaseInfo.put("fileHash", fileEntity.getFileHash());
            // May shrink the result to the first invoice alone when the reserved original-file
            // task reports the file as original.
            finalResult = putFileInfo(fileBaseInfo, finalResult, subFileFutureMap, originalStateDefault);

            //清单票据绑定
            attachResult = dealSaleList(finalResult, businessParam);
            // Attachments are notified here only when no invoices remain; otherwise
            // finallyHandleResult sends them with the invoice pages. For example, a file holding
            // only two sales-list pages leaves finalResult empty and attachResult with 2 rows, so
            // they are notified now.
            boolean isHandleAttach = attachResult.size() > 0 && finalResult.size() == 0;
            logger.info("isHandleAttach:{}", isHandleAttach);
            if (isHandleAttach) {
                this.handleAttach(attachResult, recognitionListener, fileUrl, fileName, totalPage);
            }

            //叠票识别发票入库处理
            try {
                // Keeps the totalPage of 1 that putFileInfo writes when it returns only the first
                // invoice; otherwise the real page count is used.
                if (fileBaseInfo.get("totalPage") == null) {
                    fileBaseInfo.put("totalPage", totalPage);
                }
                saveInvoice(finalResult, attachResult, isHandleAttach, fileBaseInfo, businessParam, recognitionListener);
                // The attachment record is written after the invoices; a failure in either is
                // logged by the catch below and does not change the response built afterwards.
                FileUploadUtils.saveBasAttachment(fileUrl, fileName, "rim_invoice", "", fileEntity.getFileSize());
            } catch (Throwable t) {
                handle(recognitionListener, listener);
                logger.info("发票保存错误：", t);
            }
        } catch (IOException t) {
            // Read errors from loading the file are reported as a split error.
            logger.info("RecognitionCheckService IOException :{}", t);
            handle(recognitionListener, listener);
            return InvoiceUploadErrorType.getSplitErrorResult();
        } catch (MsgException t) {
            // A MsgException raised outside the recognition block becomes a response carrying its
            // error code and message.
            logger.info("RecognitionCheckService MsgException :{}", t);
            handle(recognitionListener, listener);
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("errcode", t.getErrorCode());
            errorInfo.put("description", t.getMessage());
            return errorInfo;
        } catch (Throwable t) {
            logger.info("RecognitionCheckService BaseErrorResult Throwable:{}", t);
            handle(recognitionListener, listener);
            return InvoiceUploadErrorType.getBaseErrorResult();
        }

        // Success needs at least one invoice or one attachment; when both are empty the listener
        // gets the failure notice and the fail result is returned.
        boolean resultFlag = !(finalResult.size() == 0 && attachResult.size() == 0);
        logger.info("RecognitionCheckService 识别查验入库总耗时：{}", System.currentTimeMillis() - startTime);
        if (resultFlag) {
            result = InvoiceUploadErrorType.getSuccessResult(finalResult, attachResult);
        } else {
            handle(recognitionListener, listener);
            result = InvoiceUploadErrorType.getFailResult();
        }

        return result;
    }

    /**
     * Decides whether the file is the original of its first invoice and, if so, queues a
     * signature-only task for the whole file. It runs only when second-page text exists and
     * recognition returned something.
     */
    private void checkOriginal(FormFileEntity fileEntity, Map<Integer, Object> subFileFutureMap, List<JSONObject> recognitionResultList) {
        if (!StringUtils.isBlank(fileEntity.getSecondPageText()) && !CollectionUtils.isEmpty(recognitionResultList)) {
            boolean checkOriginal = true;
            JSONObject firstInvoice = recognitionResultList.get(0);
            Long invoiceType = firstInvoice.getLong("invoiceType");
            String invoiceNo = firstInvoice.getString("invoiceNo");
            String invoiceCode = firstInvoice.getString("invoiceCode");
            // 需校验原件的发票，第二页文本中找不到发票代码或号码时不校验
            if (InputInvoiceTypeEnum.isCheckOriginalFile(invoiceType) && StringUtils.isNotEmpty(invoiceCode) && StringUtils.isNotEmpty(invoiceNo)) {
                int codeindx = fileEntity.getSecondPageText().indexOf(invoiceCode);
                int noidx = fileEntity.getSecondPageText().indexOf(invoiceNo);
                // If either the code or the number is absent from the second-page text, indexOf
                // gives -1 and nothing is queued.
                if (codeindx < 0 || noidx < 0) {
                    return;
                }
            }
            // 后续页存在非清单的其他发票时不校验原件
            for (int i = 1; i < recognitionResultList.size(); i++) {
                JSONObject invoice = recognitionResultList.get(i);
                Long invoiceType1 = invoice.getLong("invoiceType");
                if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType1)) {
                    String title = invoice.getString("title");
                    // A later other-type page counts as a sales list only when its title contains
                    // 清单 at an index above 0; the first page that does not cancels the check.
                    boolean saleTitle = !StringUtils.isEmpty(title) && title.indexOf("清单") > 0;

                    if (!saleTitle) {
                        checkOriginal = false;
                        break;
                    }
                }
            }
            if (checkOriginal == true) {
                // The task receives no bytes, the whole file's URL, name and hash, the type "pdf",
                // the flag true and the caller's request context.
                FileUploadAndSignTask task = new FileUploadAndSignTask(fileEntity.getFileUrl(),
                        null, fileEntity.getFileName(), "pdf", fileEntity.getFileHash(), true, RequestContext.get());
                task.setSignOnly(true);
                Future<JSONObject> subUploadFuture = uploadThreadPool.submit(task);
                // Stored under the reserved key, away from page entries that start at 1, so
                // putFileInfo can read it together with the page results.
                subFileFutureMap.put(recheckorginPage, subUploadFuture);

            }
        }
    }

    /**
     * Groups attachment rows by pageNo and sends one listener result per page with the file's
     * total page count; without rows or a listener nothing is sent. Collectors.groupingBy gives no
     * guaranteed page order.
     */
    private void handleAttach(JSONArray attachResult, IRecognitionListener recognitionListener, String fileUrl, String fileName, int totalPage) {
        if (attachResult == null || attachResult.size() == 0) {
            return;
        }
        if (recognitionListener != null) {
            Map<Integer, List<Object>> handleMap = attachResult
                    .stream()
                    .collect(Collectors.groupingBy(v ->
                            (((JSONObject) v).getInteger("pageNo"))));
            logger.info("handleAttach handleMap:{}", handleMap);
            for (Map.Entry<Integer, List<Object>> entry : handleMap.entrySet()) {
                int pageNo = entry.getKey();
                logger.info("附件通知前端pageNo：{}", pageNo);
                JSONArray invoiceArray = JSONArray.parseArray(JSON.toJSONString(entry.getValue()));
                RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, pageNo, totalPage, invoiceArray);
                recognitionListener.handle(listener);
            }
        }


    }

    /**
     * Moves the rows the helper selects out of finalResult, changing the caller's array in place,
     * and returns them bound as attachments. When is_dealsalelist is "0" the removed rows are
     * dropped and an empty array is returned, so they appear neither as invoices nor as
     * attachments.
     */
    private JSONArray dealSaleList(JSONArray finalResult, JSONObject businessParam) {
        if (finalResult.size() == 0) {
            return new JSONArray();
        }
        //移除识别的附件，和销项发票
        JSONArray targetArray = recognitionCheckHelper.getTargetArray(finalResult);
        // removeAll matches the rows by JSONObject equality, which compares their contents.
        finalResult.removeAll(targetArray);

        //处理销货清单附件
        Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
        String isDealSaleList = configMap.get("is_dealsalelist");
        if ("0".equals(isDealSaleList)) {
            return new JSONArray();
        }


        JSONArray attachArray = recognitionCheckHelper.bindAttachInvoice(targetArray, businessParam);
        // 同一发票的清单页数只统计一次
        List<String> finishList = Lists.newArrayList();
        if (attachArray.size() > 0) {
            for (int i = 0; i < attachArray.size(); i++) {
                JSONObject attachInfo = attachArray.getJSONObject(i);
                String invoiceCode = attachInfo.getString("invoiceCode");
                String invoiceNo = attachInfo.getString("invoiceNo");
                String isVat = attachInfo.getString("isVat");
                // Only rows marked as VAT invoices get sales-list counts.
                if ("1".equals(isVat)) {
                    StringBuilder attachNo = new StringBuilder();
                    attachNo.append(invoiceCode).append('_').append(invoiceNo);
                    if (!finishList.contains(attachNo.toString())) {
                        JSONObject numObject = recognitionCheckHelper.calcSaleListComplete(invoiceCode, invoiceNo, attachNo.toString());
                        int salelistSum = numObject.getInteger("salelistSum");
                        // When the helper reports 0 sales-list pages, the row's own page_sum is
                        // used, so salelistSum 0 with page_sum 3 stores 3.
                        if (salelistSum == 0) {
                            salelistSum = attachInfo.getInteger("page_sum");
                        }
                        attachInfo.put("salelistSum", salelistSum);
                        attachInfo.put("bindNum", numObject.getInteger("bindNum"));
                        finishList.add(attachNo.toString());
                    }
                }
            }

        }
        return attachArray;
    }

    /**
     * Sends the given result to the listener when there is one; every failure path notifies
     * through here.
     */
    public void handle(IRecognitionListener recognitionListener, RecognitionListenerResult listener) {
        if (recognitionListener != null) {
            recognitionListener.handle(listener);
        }
    }

    /**
     * Sets uploadSeq from the upload index, page and position. When businessParam lacks
     * uploadIndex, the current milliseconds value is stored back so later invoices of the same
     * upload share it; with null parameters each call uses its own time value.
     */
    public static void setInvoiceSeq(JSONObject invoiceInfo, JSONObject businessParam, int pageNo, int invoiceIndex) {
        if (invoiceInfo == null) {
            return;
        }
        String uploadIndex;
        if (businessParam == null) {
            uploadIndex = String.valueOf(System.currentTimeMillis());
        } else {
            uploadIndex = businessParam.getString("uploadIndex");
            if (StringUtils.isEmpty(uploadIndex)) {
                uploadIndex = String.valueOf(System.currentTimeMillis());
                businessParam.put("uploadIndex", uploadIndex);
            }
        }
        invoiceInfo.put("uploadSeq", getInvoiceSeq(uploadIndex, pageNo, invoiceIndex));
    }

    /**
     * Appends the page and index, each padded to at least three digits, and parses the result as a
     * long: uploadIndex "1700", page 2, index 1 gives "1700002001", that is 1700002001. A 13-digit
     * millisecond index plus six digits is 19 digits, which still fits in a long; a non-numeric
     * index throws NumberFormatException.
     */
    public static Long getInvoiceSeq(String uploadIndex, int pageNo, int invoiceIndex) {
        DecimalFormat decimalFormat = new DecimalFormat("000");
        return Long.valueOf(uploadIndex + decimalFormat.format(pageNo) + decimalFormat.format(invoiceIndex));
    }

    /**
     * For each invoice it copies the file name and hash, waits for its page's upload result and
     * copies URLs, original state and a file type code. The reserved original-file result is read
     * only with the first invoice; if it reports isOriginal "true", a new array holding just that
     * invoice is returned.
     */
    private JSONArray putFileInfo(Map<String, Object> fileBaseInfo, JSONArray finalResult, Map<Integer, Object> subFileFutureMap, String originalStateDefault) throws ExecutionException, InterruptedException {
        String updateFileType = String.valueOf(fileBaseInfo.get("fileType"));
        String updateFileUrl = String.valueOf(fileBaseInfo.get("fileUrl"));

        int size = finalResult.size();
        //多张pdf文件
        boolean pdfSplit = false;
        // Several invoices from one PDF make every invoice point its pdfUrl at the whole uploaded
        // file below.
        if (size > 1 && "pdf".equals(updateFileType)) {
            pdfSplit = true;
        }
        Object refeature = subFileFutureMap.get(recheckorginPage);
        boolean returnFirst = false;
        for (int i = 0; i < finalResult.size(); i++) {
            JSONObject invoiceInfo = (JSONObject) finalResult.get(i);
            invoiceInfo.put("fileName", fileBaseInfo.get("fileName"));
            invoiceInfo.put("fileHash", fileBaseInfo.get("fileHash"));
            // pageNo must be stored as an Integer in the row, or this cast fails.
            int pageNo = (int) invoiceInfo.get("pageNo");
            Object feature = subFileFutureMap.get(pageNo);
            if (feature != null) {
                long start = System.currentTimeMillis();
                JSONObject fileReuslt = getUploadResult(feature);

                // The reserved result is consulted only for the first invoice and only when that
                // invoice's page has an entry in the map.
                if (refeature != null && i == 0) {
                    JSONObject fileReuslt2 = getUploadResult(refeature);
                    if (fileReuslt2 != null) {
                        returnFirst = "true".equals(fileReuslt2.getString("isOriginal"));
                    }
                }
                if (fileReuslt != null) {
                    String isOriginal = fileReuslt.getString("isOriginal");
                    // An originalState already "1", for example from recognition with
                    // originalStateDefault, is never lowered by the upload result.
                    if (!"1".equals(invoiceInfo.getString("originalState"))) {
                        if ("true".equals(isOriginal)) {
                            invoiceInfo.put("originalState", "1");
                        } else {
                            invoiceInfo.put("originalState", "0");
                        }
                    }
                    invoiceInfo.put("snapshotUrl", fileReuslt.getString("snapshotUrl"));
                    invoiceInfo.put("imageUrl", fileReuslt.getString("imageUrl"));
                    invoiceInfo.put("ofdUrl", fileReuslt.getString("ofdUrl"));
                    invoiceInfo.put("pdfUrl", fileReuslt.getString("pdfUrl"));
                    if (pdfSplit) {
                        invoiceInfo.put("pdfUrl", updateFileUrl);
                    }
                    invoiceInfo.put("localUrl", "");
                    invoiceInfo.put("kdcloudUrl", "");
                    // Type codes come from the file name's extension: pdf gives "1", ofd gives
                    // "4", anything else "2".
                    if ("pdf".equals(FileUtils.getFileType((String) fileBaseInfo.get("fileName")))) {
                        invoiceInfo.put("fileType", "1");
                    } else if ("ofd".equals(FileUtils.getFileType((String) fileBaseInfo.get("fileName")))) {
                        invoiceInfo.put("fileType", "4");
                    } else {
                        invoiceInfo.put("fileType", "2");
                    }
                    invoiceInfo.put("synConvert", fileReuslt.getString("synConvert"));
                } else {
                    // When the page task failed or timed out, only synConvert true is set and no
                    // URLs are copied.
                    invoiceInfo.put("synConvert", Boolean.valueOf(true));
                }
                logger.info("获取文件处理结果等待时长{},{}", (System.currentTimeMillis() - start), fileReuslt);

                // returnFirst can only become true when i is 0, so this return happens on the
                // first pass with the first invoice alone and totalPage 1.
                if (returnFirst) {
                    JSONArray finalResult2 = new JSONArray();
                    invoiceInfo.put("originalState", "1");
                    finalResult2.add(invoiceInfo);
                    fileBaseInfo.put("totalPage", 1);
                    return finalResult2;
                }

            } else {
                logger.info("获取文件处理结果第{}页结果为空", pageNo);
            }
        }

        return finalResult;
    }

    /**
     * Waits up to 10 seconds for a Future; interruption, task failure or timeout is logged and
     * gives null, and the timed-out task is not cancelled. A ready JSONObject, as used for image
     * pages, is returned as is; anything else, including null, gives null.
     */
    private JSONObject getUploadResult(Object feature) {
        long timeOut = 10;
        if (feature instanceof Future) {
            try {
                return ((Future<JSONObject>) feature).get(timeOut, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                logger.info("获取文件处理结果等待超时-{} InterruptedException", timeOut);
            } catch (ExecutionException e) {
                logger.info("获取文件处理结果等待超时-{} ExecutionException", timeOut);
            } catch (TimeoutException e) {
                logger.info("获取文件处理结果等待超时-{} TimeoutException", timeOut);
            }
            return null;
        }
        if (feature instanceof JSONObject) {
            return (JSONObject) feature;
        }
        return null;
    }

    /**
     * Maps pages 1 to n, in sub-file order, to either a pending Future or a ready JSONObject; a
     * file without sub-files is stored as page 1.
     */
    private Map<Integer, Object> syncUploadSubFile(FormFileEntity fileFile) {
        if (fileFile == null || !fileFile.getSuccess()) {
            return null;
        }
        Map<Integer, Object> result = Maps.newHashMap();
        int pageNo = 0;
        if (CollectionUtils.isEmpty(fileFile.getSubFileList())) {
            // A single file is uploaded with 1 as its total page count.
            result.put(1, syncUploadOneFile(fileFile, 1));
        } else {
            int totalPage = fileFile.getSubFileList().size();
            for (FormFileEntity subFile : fileFile.getSubFileList()) {
                pageNo++;
                result.put(pageNo, syncUploadOneFile(subFile, totalPage));
            }
        }
        return result;
    }


    /**
     * For PDF and OFD it reads the whole file into memory and submits an upload and sign task
     * carrying the bytes and the request context captured on the calling thread. A read failure is
     * logged and returns null, which putFileInfo treats as no result for that page. Other types
     * get an immediate result that is not original, with type "2" and the file URL as image and
     * snapshot URL.
     */
    private Object syncUploadOneFile(FormFileEntity fileFile, int totalPage) {
        Future<JSONObject> subUploadFuture = null;
        RequestContext context = RequestContext.get();
        if ("ofd".equalsIgnoreCase(fileFile.getFileType()) || "pdf".equalsIgnoreCase(fileFile.getFileType())) {
            try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(fileFile.getFileUrl()));
            ) {
                byte[] streamByte = FileUtils.getByte(fileInputStream);
                // 文件未带哈希时按内容计算
                if (StringUtils.isEmpty(fileFile.getFileHash())) {
                    // Setting the computed SHA-256 on the entity lets later readers of getFileHash
                    // see it as well.
                    fileFile.setFileHash(FileConvertUtils.getSHA256(streamByte));
                }
                subUploadFuture = uploadThreadPool.submit(new FileUploadAndSignTask(fileFile.getFileUrl(),
                        streamByte, fileFile.getFileName(), fileFile.getFileType(), fileFile.getFileHash(), fileFile.getSignatureFlag(), context));
            } catch (IOException e) {
                logger.error("文件处理失败:" + fileFile.getFileUrl(), e);
            }


        } else {
            JSONObject result = new JSONObject();
            result.put("isOriginal", false);
            result.put("fileType", "2");
            result.put("imageUrl", fileFile.getFileUrl());
            result.put("snapshotUrl", fileFile.getFileUrl());
            return result;
        }
        return subUploadFuture;
    }


    /**
     * For each invoice it sets the sequence, type and original state, merges the business
     * parameters, re-uploads the snapshot, standardizes fields, saves it and links sales lists,
     * then notifies the listener. A failure on one invoice is logged and the loop moves to the
     * next.
     */
    private void saveInvoice(JSONArray finalResult, JSONArray attachResult, boolean isHandleAttach, Map<String, Object> fileBaseInfo, JSONObject businessParam, IRecognitionListener recognitionListener) {
        String fileUrl = (String) fileBaseInfo.get("fileUrl");
        String fileName = (String) fileBaseInfo.get("fileName");
        // The caller always puts totalPage before calling, so this unboxing has a value.
        int totalPage = (int) fileBaseInfo.get("totalPage");
        JSONArray handleResult = new JSONArray();
        JSONArray mayErrorResult = new JSONArray();


        for (int i = 0; i < finalResult.size(); i++) {
            try {
                JSONObject invoiceInfo = finalResult.getJSONObject(i);
                int pageNo = (int) invoiceInfo.get("pageNo");
                // Positions start at 1, so the first invoice gets index 001.
                setInvoiceSeq(invoiceInfo, businessParam, pageNo, i + 1);
                Set<String> serialNosSet = new HashSet<>(8);
                String snapshotUrl = null;
                String awsInvoiceType = invoiceInfo.getString("invoiceType");
                Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsInvoiceType);
                // 电子发票（普通发票）、电子发票（专用发票）按自动签章配置设置原件状态
                if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                        || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                ) {
                    // An empty or "0" einvoice_auto_sign config gives "0", anything else "1",
                    // replacing the state set from the upload result.
                    String originalConfig = RimConfigUtils.getConfig("rim_config", "einvoice_auto_sign");
                    if (StringUtils.isEmpty(originalConfig) || "0".equals(originalConfig)) {
                        invoiceInfo.put("originalState", "0");
                    } else {
                        invoiceInfo.put("originalState", "1");
                    }
                }
                invoiceInfo.put("invoiceType", invoiceType);

                //识别结果赋值  传递业务参数
                Long tax_org = null;
                String resourcePlugin = "";
                if (null != businessParam) {
                    // putAll overwrites recognized fields of the same name, such as errcode,
                    // description or delete, with the business values.
                    invoiceInfo.putAll(businessParam);
                    tax_org = businessParam.getLong("tax_org");
                    resourcePlugin = businessParam.getString("resourcePlugin");
                }
                //补充使用组织
                if (!ObjectUtils.isEmpty(tax_org)) {
                    invoiceInfo.put("tax_org", tax_org);
                }
                // 快照地址不为空，转存图片
                if (StringUtils.isNotEmpty(invoiceInfo.getString("snapshotUrl"))) {
                    snapshotUrl = FileUtils.downLoadAndUpload(invoiceInfo.getString("snapshotUrl"));
                }
                // If the re-upload gives an empty URL, the original snapshot URL is kept.
                if (StringUtils.isNotEmpty(snapshotUrl)) {
                    invoiceInfo.put("snapshotUrl", snapshotUrl);
                }
                logger.info("发票识别查验返回数据：" + invoiceInfo);
                ConvertFieldUtil.getStandardInvoice(invoiceInfo);
                if (StringUtils.isEmpty(invoiceInfo.getString("serialNo")) || serialNosSet.add(invoiceInfo.getString("serialNo"))) {
                    if ("sign_by_expense".equals(resourcePlugin)) {
                        InvoiceSaveService invoiceSaveService = InvoiceSaveService.newInstance(invoiceInfo.getString("invoiceType"));
                        if (invoiceSaveService != null) {
                            // For the sign_by_expense plugin the delete field is replaced by the
                            // value setInvoiceFiled returns.
                            invoiceInfo.put("delete", invoiceSaveService.setInvoiceFiled(invoiceInfo));
                        }
                    }

                    String fileHash = invoiceInfo.getString("fileHash");
                    invoiceInfo.getString("resourceSys");
                    String errcode = invoiceInfo.getString("errcode");
                    // 未查验的增值税发票标记查验状态
                    if ("4999".equals(errcode) && InvoiceConvertUtils.isVatInvoiceType(invoiceInfo.getLong("invoiceType"))) {
                        invoiceInfo.put("checkStatus", "3");
                    }
                    try {
                        Object invoiceDate = invoiceInfo.get("invoiceDate");
                        // A millisecond date is turned into a yyyy-MM-dd string in the server's
                        // default time zone before saving.
                        if (invoiceDate instanceof Long) {
                            Date date = new Date((Long) invoiceDate);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String dateString = formatter.format(date);
                            invoiceInfo.put("invoiceDate", dateString);
                        }


                        invoiceCollectService.saveInvoice(invoiceInfo, fileUrl, fileHash);
                    } catch (Exception e) {
                        //发票保存成功后异常时，已保存的发票仍需清单附件通知
                        String errorMsg = ResManager.loadKDString("发票数据保存异常，请联系管理员", "RecognitionCheckService_0", "imc-rim-common", new Object[0]);
                        // A MsgException's own message replaces the generic text; the invoice is
                        // still notified with errorMsg set.
                        if (e instanceof MsgException) {
                            errorMsg = ((MsgException) e).getErrorMsg();
                        }
                        invoiceInfo.put("errorMsg", errorMsg);
                        mayErrorResult.add(invoiceInfo);
                    }

                    String isSaleListInvoice = invoiceInfo.getString("isSaleListInvoice");
                    Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
                    String isDealSaleList = configMap.get("is_dealsalelist");
                    // Sales-list relations are processed even when saving failed, unless
                    // is_dealsalelist is "0".
                    if ("1".equals(isSaleListInvoice) && !"0".equals(isDealSaleList)) {
                        recognitionCheckHelper.dealInvoiceAttachRelation(invoiceInfo);
                    }
                    logger.info("发票助手本地上传保存发票后的数据：" + invoiceInfo);
                }

                //兼容发票保存成功后异常抛出，清单通知前端时，发票已入库的数据
                handleResult.add(invoiceInfo);
            } catch (Throwable t) {
                // On an unexpected failure, invoices from mayErrorResult that are not yet in
                // handleResult are added to it one by one.
                for (Object errorInvoice : mayErrorResult) {
                    if (!handleResult.contains(errorInvoice)) {
                        handleResult.add(errorInvoice);
                    }
                }
                // The invoice that failed here is left out of the notice unless it was already
                // recorded in mayErrorResult.
                logger.info("发票入库失败：", t);
            }
        }
        // Without a listener the invoices are saved but nobody is notified.
        if (recognitionListener != null) {
            finallyHandleResult(handleResult, isHandleAttach, attachResult, fileUrl, fileName, totalPage, recognitionListener);
        }
    }

    /**
     * 识别查验返回数据兼容
     * @param handleResult      发票数据
     * @param isHandleAttach    清单附件已单独通知时为 true
     * @param attachResult      附件数据
     * @param fileUrl           文件地址
     * @param fileName          文件名称
     * @param totalPage         总页码数
     * @param recognitionListener 识别查验结果监听
     */
    private void finallyHandleResult(JSONArray handleResult, boolean isHandleAttach, JSONArray attachResult, String fileUrl, String fileName, int totalPage, IRecognitionListener recognitionListener) {
        // Groups the handled invoices by pageNo so each page gets one notice.
        Map<Integer, List<Object>> handleMap = handleResult
                .stream()
                .collect(Collectors.groupingBy(v ->
                        (((JSONObject) v).getInteger("pageNo"))));

        // 清单附件未单独通知时，按页码分组随发票一起通知
        Map<Integer, List<Object>> handleAttachMap = Maps.newLinkedHashMap();
        // When handleAttach already sent the attachments, the map stays empty and only invoices
        // are notified.
        if (!isHandleAttach) {
            handleAttachMap = attachResult
                    .stream()
                    .collect(Collectors.groupingBy(v ->
                            (((JSONObject) v).getInteger("pageNo"))));
        }
        // 与发票页码不同的附件另外通知
        JSONArray handleAttachArray = new JSONArray();
        for (Map.Entry<Integer, List<Object>> entry : handleMap.entrySet()) {
            int pageNo = entry.getKey();
            JSONArray invoiceArray = JSONArray.parseArray(JSON.toJSONString(entry.getValue()));
            logger.info("handleAttachMap:{}", handleAttachMap);
            // Attachments on the same page as the invoices are appended to that page's notice;
            // those on other pages are collected for separate notices.
            if (!handleAttachMap.isEmpty()) {
                logger.info("添加清单到发票结果集通知前端：{}", pageNo);
                for (Map.Entry<Integer, List<Object>> attachEntry : handleAttachMap.entrySet()) {
                    int attachPageNo = attachEntry.getKey();
                    if (pageNo == attachPageNo) {
                        invoiceArray.addAll(JSONArray.parseArray(JSON.toJSONString(attachEntry.getValue())));
                    } else {
                        handleAttachArray.addAll(JSONArray.parseArray(JSON.toJSONString(attachEntry.getValue())));
                    }
                }
            }
            RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, pageNo, totalPage, invoiceArray);
            recognitionListener.handle(listener);
        }
        // Remaining attachments are regrouped by pageNo and sent one notice per page after all
        // invoice pages.
        if (!handleAttachArray.isEmpty()) {
            Map<Integer, List<Object>> handleAttach = handleAttachArray
                    .stream()
                    .collect(Collectors.groupingBy(v ->
                            (((JSONObject) v).getInteger("pageNo"))));
            for (Map.Entry<Integer, List<Object>> entry : handleAttach.entrySet()) {
                int pageNo = entry.getKey();
                JSONArray attachArray = JSONArray.parseArray(JSON.toJSONString(entry.getValue()));
                RecognitionListenerResult listener = new RecognitionListenerResult(fileUrl, fileName, pageNo, totalPage, attachArray);
                recognitionListener.handle(listener);
            }
        }
    }

    /**
     * Verification stays on unless notCheck is "1". When it is off, errcode 4999 and its
     * description are written into businessParam; null parameters always give true, so the writes
     * never happen on null.
     */
    private boolean getCheckFlag(JSONObject businessParam) {
        boolean isCheck = true;
        if (businessParam != null) {
            isCheck = !("1".equals(businessParam.getString("notCheck")));
        }
        if (!isCheck) {
            businessParam.put("errcode", "4999");
            businessParam.put("description", CheckContant.getCheckResultDesc("4999"));
        }
        return isCheck;
    }

}
