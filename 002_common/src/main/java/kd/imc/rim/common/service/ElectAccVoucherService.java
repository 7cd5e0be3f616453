/*
 * Turns one uploaded electronic accounting voucher file into a saved voucher row plus an invoice,
 * reporting the outcome as a JSON result with an errcode rather than by throwing. The public entry
 * first checks the organisation's voucher switch. The private pipeline then reads the bytes,
 * validates zip packages and recognises the content by one of two helper paths chosen from
 * configuration. It converts the recognised XBRL text to invoice JSON, uploads the voucher file,
 * and saves voucher and invoice in one transaction. For non-zip files a conversion upload runs on
 * a shared pool alongside parsing, and its result is awaited only when the invoice JSON sets
 * isUploadOriginal to false.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.XbrlTypeConstant;
import kd.imc.rim.common.helper.ElectAccVoucherHelper;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.invoice.recognition.listener.RecognitionListenerResult;
import kd.imc.rim.common.invoice.recognitionnew.task.FileByteUploadTask;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.extract.ZipExtractUtil;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.utils.FileConvertUtils;

public class ElectAccVoucherService {
    private static Log logger = LogFactory.getLog(ElectAccVoucherService.class);
    /**
     * Class name compared with the configured "rimpl" value; a match, or an empty value, selects
     * the getByAwsAPI recognition path.
     */
    private static final String awsRecognitionImpl = "kd.imc.rim.common.invoice.recognitionnew.impl.AwsRecognitionService";
    /**
     * Static, so every instance shares these 10 threads, which caps concurrent background uploads
     * across all callers.
     */
    private static ThreadPool xbrlUploadThreadPool = ThreadPools.newFixedThreadPool("xbrlUploadThreadPool", 10);
    private ElectAccVoucherHelper electAccVoucherHelper = new ElectAccVoucherHelper();

    /**
     * The org check runs before the input check, so a disabled org gets "0004" even with an empty
     * URL. Empty URL or name returns an empty JSON with no errcode at all, so callers must treat a
     * missing errcode as a possible outcome.
     */
    public JSONObject dealVoucher(String fileUrl, String fileName, Object orgId, JSONObject businessParam,
                                  IRecognitionListener recognitionListener) {
        JSONObject result = new JSONObject();
        boolean isVoucherOrg = checkOrg(orgId);
        if (!isVoucherOrg) {
            result.put("errcode", "0004");
            result.put("description",
                    ResManager.loadKDString("非电子会计凭证试点企业", "ElectAccVoucherService_0", "imc-rim-common", new Object[0]));
            return result;
        }
        if (StringUtils.isEmpty(fileUrl) || StringUtils.isEmpty(fileName)) {
            return result;
        }
        logger.info("电子会计凭证解析开始：{}", fileName);
        result = extracted(fileUrl, fileName, orgId, businessParam, recognitionListener);
        return result;
    }

    private JSONObject extracted(String fileUrl, String fileName, Object orgId, JSONObject businessParam,
                                 IRecognitionListener recognitionListener) {
        JSONObject result = new JSONObject();
        Future<JSONObject> xbrlUploadSubmit;
        // Read on every call, so a change to rim_recog_check takes effect on the next voucher
        // without a restart.
        Map<String, String> configMap = ImcConfigUtil.getValue("rim_recog_check");
        String recognitionImplStr = configMap.get("rimpl");
        // Example: rimpl missing gives true (helper getByAwsAPI); rimpl naming any other class
        // gives false, which adds the signature check below.
        boolean isAwsRecognition =
                StringUtils.isEmpty(recognitionImplStr) || awsRecognitionImpl.equals(recognitionImplStr);
        // Every step below sits inside this try, so any Throwable, including one rethrown from the
        // save block, ends in the "0002" result at the bottom.
        try (InputStream fileInputStream = FileServiceFactory.getAttachmentFileService().getInputStream(fileUrl)) {
            byte[] fileByte = FileUtils.getByte(fileInputStream);
            String fileType = FileUtils.getFileType(fileName);
            //非zip文件异步上传
            xbrlUploadSubmit = null;
            // Submitted before the zip check and before parsing so the upload overlaps
            // recognition; its result is read only in uploadGet.
            if (!"zip".equalsIgnoreCase(fileType)) {
                xbrlUploadSubmit = xbrlUploadThreadPool.submit(new FileByteUploadTask(RequestContext.get(), fileByte, fileType));
            }
            // A non-null value is a finished error result ("0002" or "0003") and is returned
            // unchanged.
            JSONObject checkZipFileResult = checkZipFile(fileByte, fileType);
            if (Objects.nonNull(checkZipFileResult)) {
                return checkZipFileResult;
            }
            //解析
            long start = System.currentTimeMillis();
            if (isAwsRecognition) {
                result = electAccVoucherHelper.getByAwsAPI(orgId, fileByte, fileName);
            } else {
                //获取解析结果
                result = electAccVoucherHelper.getByAnalysis(fileType, fileByte);
                //获取签名结果
                boolean signPassFlag = result.getBoolean("signPassFlag");
                if (!signPassFlag) {
                    result.put("errcode", "0004");
                    result.put("description",
                            ResManager.loadKDString("电子会计凭证验签不通过", "ElectAccVoucherService_1", "imc-rim-common", new Object[0]));
                    return result;
                }
            }
            // Applies to both recognition paths: anything other than "0000" from the helper is
            // passed back to the caller as is.
            if (!"0000".equals(result.getString("errcode"))) {
                return result;
            }
            String xbrlInfo = result.getString("xbrlInfo");
            //解析结果转发票格式
            JSONObject resultInvoice = electAccVoucherHelper.toInvoiceJson(xbrlInfo, orgId);
            if (resultInvoice == null) {
                result.put("errcode", "0005");
                result.put("description",
                        ResManager.loadKDString("电子会计凭证转换失败", "ElectAccVoucherService_2", "imc-rim-common", new Object[0]));
                return result;
            }
            //获取原xml文件或zip包 保存在凭证
            String voucherFileUrl = getVoucherFileUrl(fileType, fileByte, xbrlInfo);
            // Only an explicit false waits on the background upload; the returned image, OFD, PDF
            // and snapshot URLs are then copied onto the invoice.
            if (resultInvoice.containsKey("isUploadOriginal") && !resultInvoice.getBoolean("isUploadOriginal")) {
                if (null != xbrlUploadSubmit) {
                    uploadGet(xbrlUploadSubmit, resultInvoice);
                }
            }
            //设置原文件还原状态
            if (resultInvoice.containsKey("isUploadOriginal") && resultInvoice.getBoolean("isUploadOriginal")) {
                resultInvoice.put("originalState", "1");
            } else {
                if (!"zip".equalsIgnoreCase(fileType)) {
                    resultInvoice.put("originalState", "1");
                    resultInvoice.put("originalTime", new Date());
                } else {
                    resultInvoice.put("originalState", "0");
                }
            }
            //生成序列编码
            String serialNo = resultInvoice.getString("serialNo");
            if (StringUtils.isEmpty(serialNo)) {
                serialNo = UUID.randomUUID();
                resultInvoice.put("serialNo", serialNo);
            }
            //zip文件标识
            if ("zip".equalsIgnoreCase(fileType)) {
                resultInvoice.put("isZipFile", Boolean.TRUE);
            }
            resultInvoice.put("fileType", FileUtils.convertFileTypeNum(fileType));
            //保存xml凭证和发票
            try (TXHandle txHandle = TX.required()) {
                try {
                    String xbrlType = resultInvoice.getString("xbrlType");
                    String invoiceDate = resultInvoice.getString("invoiceDate");
                    Long invoiceType = resultInvoice.getLong("invoiceType");
                    String xbrlName = getTargetName(serialNo, xbrlType, invoiceType, invoiceDate);
                    // getTargetName returns null for XBRL types it has no prefix for, so the
                    // uploaded file name is stored instead.
                    if(xbrlName == null){
                        xbrlName = fileName;
                    }
                    saveVoucher(serialNo, xbrlName, voucherFileUrl, xbrlType);
                    resultInvoice = saveInvoice(businessParam, resultInvoice, fileUrl, fileByte);
                } catch (Throwable e) {
                    logger.info("保存电子会计凭证出错：{}", e);
                    //数据回滚，错误信息回显
                    txHandle.markRollback();
                    String errorMsg = ResManager.loadKDString("电子会计凭证保存异常或者发票数据保存异常，请联系管理员", "ElectAccVoucherService_9", "imc-rim-common", new Object[0]);
                    if(e instanceof MsgException){
                        errorMsg = ((MsgException) e).getErrorMsg();
                    }
                    resultInvoice.put("errorMsg", errorMsg);
                    //数据导入异常向上抛出
                    if (null != businessParam && "1".equals(businessParam.getString("throwSaveError"))) {
                        throw e;
                    }
                }
            }
            // mainId is present only once the invoice save produced a record. The saved
            // rim_invoice is reloaded, the type-specific service fills main invoice info, and it
            // is saved again outside the transaction above.
            if (resultInvoice.get("mainId") != null) {
                DynamicObject invoiceObject = BusinessDataServiceHelper.loadSingle(resultInvoice.get("mainId"), "rim_invoice");
                String invoiceType = resultInvoice.getString("invoiceType");
                InvoiceSaveService service = InvoiceSaveService.newInstance(invoiceType);
                if (service != null) {
                    service.setMainInvoiceInfo(invoiceObject);
                    SaveServiceHelper.save(new DynamicObject[]{invoiceObject});
                }
            }
            //发票排序
            RecognitionCheckService.setInvoiceSeq(resultInvoice, businessParam, 0, 0);
            //赋值result 返回
            result.put("errcode", "0000");
            result.put("description", ResManager.loadKDString("操作成功", "ElectAccVoucherService_8", "imc-rim-common", new Object[0]));
            JSONArray resultArray = new JSONArray();
            // saveInvoice may hand back a different JSON object (collector output or cached copy),
            // so the numeric file type is set again. It is derived from fileName, giving the same
            // value as before.
            resultInvoice.put("fileType", FileUtils.convertFileTypeNum(FileUtils.getFileType(fileName)));
            resultArray.add(resultInvoice);
            result.put("data", resultArray);
            //通知识别监听
            RecognitionListenerResult listener =
                    new RecognitionListenerResult(fileUrl, fileName, 1, 1, resultArray);
            if (recognitionListener != null) {
                recognitionListener.handle(listener);
            }
            // Measured from just before recognition, so the download and the zip check are not
            // included.
            logger.info("电子会计凭证总耗时：{}", System.currentTimeMillis() - start);
        } catch (Throwable e) {
            logger.info("解析电子会计凭证出错：{}", e);
            result.put("errcode", "0002");
            result.put("description", ResManager.loadKDString("解析电子会计凭证出错", "ElectAccVoucherService_4", "imc-rim-common", new Object[0]));
        }
        return result;
    }

    /**
     * Builds prefix + date without hyphens + "_" + serial + ".xml". Example: AIR_ELE, date
     * "YYYY-MM-DD", serial "abc" gives "atr_issuer_YYYYMMDD_abc.xml". A null date is concatenated
     * as the text "null".
     */
    private String getTargetName(String serialNo, String xbrlType, Long invoiceType, String invoiceDate) {
        String prefix = "";
        if (StringUtils.isNotEmpty(invoiceDate)) {
            invoiceDate = invoiceDate.replaceAll("-", "");
        }
        if (XbrlTypeConstant.AIR_ELE.getCode().equals(xbrlType)) {
            prefix = "atr_issuer_";
        }else if(XbrlTypeConstant.BANK_RECEIPT.getCode().equals(xbrlType)){
            prefix = "bker_issuer_";
        }else if(XbrlTypeConstant.BANK_STATEMENT.getCode().equals(xbrlType)){
            prefix = "bkrs_issuer_";
        }else if(XbrlTypeConstant.FINANCIAL.getCode().equals(xbrlType)){
            prefix = "efi_issuer_";
        }else if (XbrlTypeConstant.TRAIN_ELE.getCode().equals(xbrlType)) {
            prefix = "rai_issuer_";
        }else if (XbrlTypeConstant.COVERINGWARRANT.getCode().equals(xbrlType)){
            prefix = "ntrev_gpm_issuer_";
        }else if (XbrlTypeConstant.E_VAT.getCode().equals(xbrlType)){
            // Any invoiceType that does not equal the ordinary-electronic code, including null,
            // gets the special prefix.
            if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
                prefix = "inv_ord_issuer_";
            }else {
                prefix = "inv_spcl_issuer_";
            }
        }
        if (StringUtils.isEmpty(prefix)) {
            return null;
        }
        return prefix + invoiceDate + '_' + serialNo + ".xml";
    }

    /**
     * Returns null for non-zip input or an acceptable zip. A zip must yield exactly two extracted
     * entries, each ending in xml or sign. Example: three entries give "0003" with the count 3 in
     * the message.
     */
    private JSONObject checkZipFile(byte[] fileByte, String fileType) {
        if ("zip".equalsIgnoreCase(fileType)) {
            //压缩包只保留 XML/.sign文件
            int fileLimit = 2;
            Map<String, String> zipFileMap = ZipExtractUtil.extractFileForXml(fileByte);
            // Checked before the size rule so that an empty package gets its own "0002" code
            // instead of "0003".
            if (zipFileMap.isEmpty()) {
                return ResultContant.createJSONObject("0002",
                        ResManager.loadKDString("解析zip压缩包为空", "ElectAccVoucherService_5", "imc-rim-common", new Object[0]));
            }
            if (zipFileMap.size() != fileLimit) {
                return ResultContant.createJSONObject("0003", String.format(
                        ResManager.loadKDString("解析zip压缩包只包含%1$s个文件", "ElectAccVoucherService_6", "imc-rim-common", new Object[0]),
                        zipFileMap.size()));
            }
            for (Map.Entry<String, String> entry : zipFileMap.entrySet()) {
                String key = entry.getKey();
                boolean checkFileType = FileUtils.checkFileType(key, "xml", "sign");
                if (!checkFileType) {
                    return ResultContant.createJSONObject("0003",
                            ResManager.loadKDString("解析zip压缩包只能包含xml/sign文件", "ElectAccVoucherService_7", "imc-rim-common", new Object[0]));
                }
            }
        }
        return null;
    }

    /**
     * Values in businessParam overwrite recognised values with the same key, because putAll runs
     * after recognition.
     */
    private JSONObject saveInvoice(JSONObject businessParam, JSONObject resultInvoice, String fileUrl, byte[] fileByte) {
        Long taxOrg = null;
        if (null != businessParam) {
            resultInvoice.putAll(businessParam);
            taxOrg = businessParam.getLong("tax_org");
        }
        if (!ObjectUtils.isEmpty(taxOrg)) {
            // Put again so the stored value is the Long read by getLong, whatever type putAll
            // copied in.
            resultInvoice.put("tax_org", taxOrg);
        }
        InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
        // SHA-256 of the uploaded bytes, handed to the collector together with the file URL.
        String fileHash = FileConvertUtils.getSHA256(fileByte);
        if (StringUtils.isEmpty(resultInvoice.getString("serialNo"))) {
            resultInvoice.put("serialNo", UUID.randomUUID());
        }
        //分布式锁
        try (DLock lock = DLock.create(resultInvoice.getString("invoiceNo") + "saveVoucher", "saveVoucherLock")) {
            if (lock.tryLock(10000)) {
                //判定是获得锁，保存发票
                if (!resultInvoice.containsKey("checkStatus")) {
                    resultInvoice.put("checkStatus", "1");
                }
                resultInvoice = invoiceCollectService.saveInvoice(resultInvoice, fileUrl, fileHash);
                CacheHelper.put(resultInvoice.getString("invoiceNo") + "saveVoucher",
                        resultInvoice.toJSONString(), 10000);
            } else {
                //把缓存中的值赋值给resultInvoice
                JSONObject cacheObject = JSON.parseObject(CacheHelper.get(resultInvoice.getString("invoiceNo")
                        + "saveVoucher"));
                // With no cached copy the unsaved JSON is returned; it has no mainId, so the
                // reload step in the caller is skipped.
                if (cacheObject != null) {
                    resultInvoice = cacheObject;
                    CacheHelper.remove(resultInvoice.getString("invoiceNo") + "saveVoucher");
                }
            }
        }
        return resultInvoice;
    }

    /**
     * True only when the org loads and its epinfo.isvoucher field equals the string "1". A null
     * orgId, a missing org or any exception during loading gives false.
     */
    public static boolean checkOrg(Object orgId) {
        boolean isVoucherOrg = false;
        try {
            if (orgId != null) {
                DynamicObject orgObject = BusinessDataServiceHelper.loadSingle(orgId, "bdm_org");
                if (orgObject != null && "1".equals(orgObject.get("epinfo.isvoucher"))) {
                    isVoucherOrg = true;
                }
            }
        } catch (Throwable t) {
            logger.info("获取企业电子会计凭证开关出错：{}", t);
            isVoucherOrg = false;
        }
        return isVoucherOrg;
    }

    /**
     * A zip is stored whole; any other type stores only the recognised XBRL text re-encoded as
     * UTF-8 XML, not the original bytes.
     */
    private static String getVoucherFileUrl(String fileType, byte[] fileByte, String xbrlInfo) throws IOException {
        String fileUploadUrl;
        if ("zip".equalsIgnoreCase(fileType)) {
            fileUploadUrl = FileConvertUtils.upload(fileByte, fileType);
        } else {
            try (ByteArrayInputStream xbrlStream =
                         new ByteArrayInputStream(xbrlInfo.getBytes(StandardCharsets.UTF_8))) {
                fileUploadUrl = FileConvertUtils.upload(FileUtils.getByte(xbrlStream), "xml");
            }
        }
        return fileUploadUrl;
    }

    /**
     * get() has no timeout, so this blocks until the pool task finishes. Failures are only logged
     * and the invoice keeps no file URLs.
     */
    private static void uploadGet(Future<JSONObject> xbrlUploadSubmit, JSONObject resultInvoice) {
        try {
            JSONObject result = xbrlUploadSubmit.get();
            if ("0000".equalsIgnoreCase(result.getString("errcode"))) {
                FileConvertResult fileConvertResult = result.getObject("data", FileConvertResult.class);
                if (fileConvertResult != null) {
                    resultInvoice.put("imageUrl", fileConvertResult.getImageUrl());
                    resultInvoice.put("ofdUrl", fileConvertResult.getOfdUrl());
                    resultInvoice.put("pdfUrl", fileConvertResult.getPdfUrl());
                    resultInvoice.put("snapshotUrl",
                            fileConvertResult.getSnapshotUrl());
                }
            }
        } catch (Exception e) {
            logger.info("电子会计凭证文件上传出错：{}", e);
        }
    }

    /**
     * Upsert keyed on serial_no. queryOne returns a read-only row, so an existing record is
     * reloaded through loadSingle before update. On update, the receive fields and create_time
     * keep their stored values. Called from extracted, it runs inside that method's transaction.
     */
    public static void saveVoucher(String serialNo, String xbrlName, String fileUploadUrl, String xbrlType) {
        DynamicObject voucherObject =
                QueryServiceHelper.queryOne("rim_invoice_voucher",
                        "id, serial_no, xbrl_name, xbrl_url, " + "xbrl_type, receive_xbrl_url, receive_xbrl_name, "
                                + "create_time, update_time",
                        new QFilter[]{new QFilter("serial_no", "=", serialNo)});
        if (voucherObject == null) {
            voucherObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_voucher");
            voucherObject.set("serial_no", serialNo);
            voucherObject.set("xbrl_name", xbrlName);
            voucherObject.set("xbrl_url", fileUploadUrl);
            voucherObject.set("xbrl_type", xbrlType);
            voucherObject.set("receive_xbrl_url", "");
            voucherObject.set("receive_xbrl_name", "");
            voucherObject.set("create_time", new Date());
            voucherObject.set("update_time", new Date());
        } else {
            voucherObject = BusinessDataServiceHelper.loadSingle(voucherObject.get("id"), "rim_invoice_voucher");
            voucherObject.set("xbrl_name", xbrlName);
            voucherObject.set("xbrl_url", fileUploadUrl);
            voucherObject.set("xbrl_type", xbrlType);
            voucherObject.set("update_time", new Date());
        }
        SaveServiceHelper.save(new DynamicObject[]{voucherObject});
    }

}
