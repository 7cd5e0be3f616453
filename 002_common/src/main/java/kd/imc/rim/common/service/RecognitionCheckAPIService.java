/*
 * Takes an invoice recognition-and-check request as JSON, stores the submitted file, recognizes
 * the invoices in it and returns a JSON array of per-invoice results, or saved attachment records
 * when only attachments were found. execute drives the flow: checkParam validates the request,
 * fileName and upFile store the file, getBusinessParam builds the options handed to the
 * recognizers, and up to three recognizers are tried in turn until one answers errcode "0000".
 * Recognized invoices then pass through verify, which ends in addErrorCode, and mixFinalInfo
 * adjusts fields last. Every failure leaves execute as a MsgException.
 */
package kd.imc.rim.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.invoice.verify.VerifyStatisticsService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.message.constant.ErrorType;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Holds no per-request state, so the one instance returned by getInstance can serve concurrent
 * calls.
 */
public class RecognitionCheckAPIService {

    private static Log logger = LogFactory.getLog(RecognitionCheckAPIService.class);

    /**
     * Created lazily by getInstance under the class lock and never reset afterwards.
     */
    private static RecognitionCheckAPIService service;

    /**
     * The null check and the assignment both run while holding the class monitor, so two threads
     * making the first call together still end up with the same instance.
     */
    public static final RecognitionCheckAPIService getInstance() {
        synchronized (RecognitionCheckAPIService.class) {
            if (service == null) {
                service = new RecognitionCheckAPIService();
            }
        }
        return service;
    }

    /**
     * Runs the whole request and returns either the checked invoice results or the saved
     * attachment maps. A null body fails with EMPTY_PARAM; a recognition failure carries the
     * recognizer's own errcode; an unexpected exception becomes code "9999".
     */
    public JSONArray execute(JSONObject data) {
        try {
            long start = System.currentTimeMillis();
            if (data == null) {
                throw new MsgException(ErrorType.EMPTY_PARAM);
            }
            // Only the bean's fields (base64, fileDownUrl, fileType, verifyFlag, billType,
            // companyInfo) are mapped here; orgId, orgNumber, taxNo, collect_type, resource and
            // notCheck are read from the raw JSON by getBusinessParam.
            RecognitionCheckParam rcParam = data.toJavaObject(data, RecognitionCheckParam.class);
            checkParam(rcParam);
            // The name has to exist before upload, because upFile stores the file under the
            // invoice directory plus this name.
            String fileName = fileName(rcParam.getFileType());
            String fileUrl = upFile(rcParam, fileName);

            JSONObject businessParam = getBusinessParam(data);

            // Starts empty, so its errcode is null and never equals "0000"; this is what lets the
            // later recognizers run when the voucher step is skipped.
            JSONObject invoiceResult = new JSONObject();
            String fileType = rcParam.getFileType();

            // Only file types "10", "4" and "1" are first offered to the electronic accounting
            // voucher handler; fileName treats "4" as OFD and "1" as PDF.
            List<String> isNeedDealFileTypeList = Arrays.asList("10", "4", "1");
            boolean isNeedDeal = isNeedDealFileTypeList.contains(fileType);
            if (isNeedDeal) {
                //先判断是否是电子会计凭证
                ElectAccVoucherService electAccVoucherService = new ElectAccVoucherService();
                Long orgId = businessParam.getLong("org_id");
                invoiceResult = electAccVoucherService.dealVoucher(fileUrl, fileName, orgId, businessParam,null);
            }
            // Type "9" is not in the voucher list, so for it invoiceResult is still empty here and
            // the XML parse always runs.
            if (!"0000".equals(invoiceResult.getString("errcode")) && "9".equals(rcParam.getFileType())) {
                logger.info("【发票云API】识别查验(数电票XML文件解析)，文件处理耗时{}，文件{}", System.currentTimeMillis() - start, fileUrl);
                invoiceResult = EInvoiceZipXmlDealService.analysisAndCheckSave(fileUrl, fileName, businessParam.getLong("org_id"), businessParam, null);
                logger.info("【发票云API】识别查验(数电票XML文件解析)，文件处理耗时{}，结果{}", System.currentTimeMillis() - start, invoiceResult);
            }
            // General fallback for anything that has not yet produced "0000". For example, type
            // "2" goes straight here, and so does a "9" file whose XML parse failed.
            if (!"0000".equals(invoiceResult.getString("errcode"))) {
                logger.info("【发票云API】识别查验，文件处理耗时{}，文件{}", System.currentTimeMillis() - start, fileUrl);
                invoiceResult = RecognitionCheckService.getInstance().recognitionCheckInvoice(fileUrl, fileName, null, businessParam);
                logger.info("【发票云API】识别查验，识别查验耗时{},结果：{}", System.currentTimeMillis() - start, invoiceResult);
            }
            JSONArray recognitionResultData = new JSONArray();
            if (!ResultContant.isSuccess(invoiceResult)) {
                throw new MsgException(invoiceResult.getString("errcode"), invoiceResult.getString("description"));
            }
            // "data" holds recognized invoices and "attach" holds non-invoice pages. Invoices take
            // priority: if there is at least one, the attachments are never saved.
            JSONArray invoiceArray = invoiceResult.getJSONArray("data");
            if (invoiceArray != null) {
                recognitionResultData.addAll(invoiceArray);
            }
            JSONArray attachArray = invoiceResult.getJSONArray("attach");
            //如果有处理成功发票，就进行查验
            if (!CollectionUtils.isEmpty(recognitionResultData)) {
                logger.info("【发票云API】识别查验，识别查验耗时{}", System.currentTimeMillis() - start);
                JSONArray result = verify(rcParam, recognitionResultData);
                mixFinalInfo(result, recognitionResultData);
                return result;
            }
            //发票和附件都没有则识别失败
            if (CollectionUtils.isEmpty(attachArray)) {
                throw new MsgException("9999",
                        ResManager.loadKDString("识别查验失败", "RecognitionCheckAPIService_0", "imc-rim-common", new Object[0]));
            }
            JSONArray attachData = new JSONArray();
            // Each non-empty attachment is saved as invoice type "11" with a zero total, collect
            // type MSG_SERVICE and resource "第三方", and the same map that was saved is returned to
            // the caller.
            InvoiceSaveService saveService = InvoiceSaveService.newInstance("11");
            //附件按类型11保存
            for (int index = 0;index < attachArray.size();index++) {
                JSONObject attach = attachArray.getJSONObject(index);
                if (!CollectionUtils.isEmpty(attach)) {
                    JSONObject attachMap = new JSONObject();
                    // Renames the recognizer's snake_case keys to the camelCase keys the saver and
                    // the response use.
                    attachMap.put("snapshotUrl", attach.getString("snapshot_url"));
                    attachMap.put("downloadUrl", attach.getString("attach_url"));
                    attachMap.put("fileType", attach.getString("attach_type"));
                    attachMap.put("pageNo", attach.getString("page_no"));
                    attachMap.put("totalPage", attach.getString("page_sum"));
                    attachMap.put("serialNo", attach.getString("serialNo"));
                    attachMap.put("totalAmount", BigDecimal.ZERO);
                    attachMap.put("invoiceType", "11");
                    attachMap.put("saleList", "1");
                    attachMap.put("collect_type", CollectTypeEnum.MSG_SERVICE.getCode());
                    attachMap.put("resource", "第三方");
                    saveService.save(attachMap);

                    attachData.add(attachMap);
                }
            }
            logger.info("【发票云API】识别查验，识别查验耗时{}", System.currentTimeMillis() - start);
            return attachData;
        } catch (MsgException e) {
            logger.info("【发票云API】识别查验：", e);
            throw new MsgException(e.getErrorCode(), e.getErrorMsg());
        } catch (Exception e) {
            logger.info("【发票云API】识别查验：", e);
            throw new MsgException("9999",
                    String.format(ResManager.loadKDString("识别查验失败，内部程序出现错误：%1$s", "RecognitionCheckAPIService_10", "imc-rim-common", new Object[0]), e.getMessage()));
        }

    }

    /**
     * 特殊逻辑处理
     *
     * @param result
     * @param invoices
     */
    private void mixFinalInfo(JSONArray result,JSONArray invoices) {
        // Post-processes the verify results in place. Train refund tickets get an empty taxRate,
        // types that need no check lose checkStatus, and pageNo is copied from the first
        // recognized invoice that has the same serialNo. Results without a serialNo keep whatever
        // pageNo they already had.
        if (result != null) {
            for (int i = 0;i < result.size();i++) {
                JSONObject invoiceInfo = result.getJSONObject(i);
                String invoiceType = invoiceInfo.getString("invoiceType");
                //退款车票税率就不要提供了
                if (InputInvoiceTypeEnum.TRAIN_REFUND.getAwsType().equals(invoiceType)) {
                    invoiceInfo.put("taxRate", "");
                }
                //不需要查验的类型不返回查验状态
                if (!InputInvoiceTypeEnum.needCheckAws(invoiceType)) {
                    invoiceInfo.remove("checkStatus");
                }

                String serialNo = invoiceInfo.getString("serialNo");
                if (!StringUtils.isEmpty(serialNo)) {
                    for (int j = 0;j < invoices.size();j++) {
                        JSONObject invoice = invoices.getJSONObject(j);
                        String serialNo2 = invoice.getString("serialNo");
                        if (serialNo.equals(serialNo2)) {
                            invoiceInfo.put("pageNo", invoice.get("pageNo"));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The content key is the SHA-256 of fileType plus the base64 text. Resending the same content
     * with the same type returns the stored path without uploading again; a new upload is recorded
     * with an empty source URL.
     */
    private String upFileOfBase64(String base64, String fileType, String fileName) {
        String url = FileUploadUtils.getInvoiceDir("invoice") + fileName;

        // 取文件类型加base64的sha256作为fileid
        String fileId = MD5.SHA256Hex(fileType + base64);

        //判断是否存在
        String path = FileUtils.queryFilePath(fileId);
        if (StringUtils.isEmpty(path)) {
            path = FileUploadUtils.uploadBase64(url, fileName, base64);
            FileUtils.saveFilePath("", path, fileId, fileType);
        }
        logger.info("【发票云API】识别查验，原件上传服务器：fileName：" + fileName + ", url：" + url + ", fileId: " + fileId);
        return path;
    }

    /**
     * A value that does not start with "https:" or "http:" is returned unchanged as an existing
     * path. The check is case-sensitive.
     */
    private String upFileOfUrl(String url, String fileType, String fileName) {
        // 文件url不是http地址就是本地地址，不需要转存文件
        if (!(url.startsWith("https:") || url.startsWith("http:"))) {
            return url;
        }
        // 取文件类型加url的sha256作为fileid
        String fileId = MD5.SHA256Hex(fileType + url);
        String path = FileUtils.queryFilePath(fileId);

        if (StringUtils.isEmpty(path)) {
            Pair<String, byte[]> pair = FileUtils.getFileContent(url);
            // FileUtils.getFileContent yields a pair whose left side is only logged and whose
            // right side holds the bytes. A missing pair or missing bytes stops the request with
            // "9999".
            if (pair == null || pair.getRight() == null) {
                throw new MsgException("9999", ResManager.loadKDString("下载文件失败", "RecognitionCheckAPIService_2", "imc-rim-common", new Object[0]));
            } else {
                logger.info("【发票云API】识别查验，下载文件{}类型{}大小{}：", url, pair.getLeft(), pair.getRight().length);
            }
            String storePath = FileUploadUtils.getInvoiceDir("invoice") + fileName;
            path = FileUploadUtils.uploadBytes(storePath, fileName, pair.getRight());
            // Recording the source URL under fileId is what lets the next identical request hit
            // the queryFilePath lookup above.
            FileUtils.saveFilePath(url, path, fileId, fileType);
        }
        logger.info("【发票云API】识别查验，原件上传服务器：fileName：" + fileName + ", url：" + url + ", fileId: " + fileId);
        return path;
    }

    /**
     * When both are supplied, base64 wins over fileDownUrl; checkParam has already rejected
     * requests that have neither.
     */
    private String upFile(RecognitionCheckParam rcParam, String fileName) {
        if (!StringUtils.isEmpty(rcParam.getBase64())) {
            return upFileOfBase64(rcParam.getBase64(), rcParam.getFileType(), fileName);
        } else {
            return upFileOfUrl(rcParam.getFileDownUrl(), rcParam.getFileType(), fileName);
        }
    }

    /**
     * Sorts recognized invoices by how they can be checked. An invoice without serialNo is
     * returned as-is, with its type converted to the AWS code. Otherwise its unCheckId is queued,
     * or else its mainId. If it has neither, it is logged and returned as-is. The queued ids are
     * then checked, and the combined array goes to addErrorCode.
     */
    private JSONArray verify(RecognitionCheckParam rcParam, JSONArray recognitionCheckInvoice) {
        long start = System.currentTimeMillis();
        JSONArray result = new JSONArray();
        List<Long> mainIdList = Lists.newArrayListWithExpectedSize(recognitionCheckInvoice.size());
        List<Long> uncheckIdList = Lists.newArrayListWithExpectedSize(recognitionCheckInvoice.size());
        Map<String, String> fileMap = Maps.newHashMap();

        for (int index = 0;index < recognitionCheckInvoice.size();index++) {
            JSONObject invoice = recognitionCheckInvoice.getJSONObject(index);
            // Filled only from the first invoice, so every result later receives that first
            // invoice's file links and fileType.
            if (fileMap.isEmpty()) {
                fileMap.put("snapshotUrl", invoice.getString("snapshotUrl"));
                fileMap.put("imageUrl", invoice.getString("imageUrl"));
                fileMap.put("ofdUrl", invoice.getString("ofdUrl"));
                fileMap.put("pdfUrl", invoice.getString("pdfUrl"));
                fileMap.put("xmlUrl", invoice.getString("xmlUrl"));
                fileMap.put("fileType", invoice.getString("fileType"));
            }
            String serialNo = invoice.getString("serialNo");
            Long mainId = invoice.getLong("mainId");
            Long uncheckId = invoice.getLong("unCheckId");
            // Such entries are marked later by addErrorCode with code "3006" and placeholder
            // fields.
            if (StringUtils.isEmpty(serialNo)) {
                String invoiceType = invoice.getString("invoiceType");
                String enumType = InputInvoiceTypeEnum.getAwsType(invoiceType);
                invoice.put("invoiceType", enumType);
                result.add(recognitionCheckInvoice.get(index));
            } else {
                // unCheckId is preferred, so an invoice carrying both ids goes only into
                // uncheckIdList.
                if (uncheckId != null) {
                    uncheckIdList.add(uncheckId);
                } else if (mainId != null) {
                    mainIdList.add(mainId);
                } else {
                    logger.info("uncheckId:{} ----- mainId:{} ----- recognitionCheckInvoice:{}", uncheckId, mainId, recognitionCheckInvoice.get(index));
                    result.add(recognitionCheckInvoice.get(index));
                }
            }
        }

        logger.info("mainIdList:{} ----- uncheckIdList:{}", mainIdList, uncheckIdList);

        // 不需要合规性校验
        if (!StringUtils.equals(rcParam.getVerifyFlag(), "1")
                && (!CollectionUtils.isEmpty(mainIdList) || !CollectionUtils.isEmpty(uncheckIdList))) {
            // The invoices returned under "data" are appended after any entries already added in
            // the loop above.
            Map<String, Object> map = VerifyUtil.noVerify(mainIdList, uncheckIdList, null);
            result.addAll((JSONArray) map.get("data"));
            String verifySaveFlag = RimConfigUtils.getConfig("verify_save");
            // When config verify_save is "0", updateInvoiceDelStatus is called for each returned
            // serialNo on three entities: the type-specific entity resolved from the AWS type,
            // rim_invoice and rim_invoice_uncheck.
            if ("0".equals(verifySaveFlag)) {
                JSONArray data = (JSONArray) map.get("data");
                for (int i = 0;i < data.size();i++) {
                    JSONObject invoiceInfo = data.getJSONObject(i);
                    String serialNo = invoiceInfo.getString("serialNo");
                    String invoiceType = invoiceInfo.getString("invoiceType");
                    VerifyUtil.updateInvoiceDelStatus(serialNo,
                            InputInvoiceTypeEnum.getEntity(InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType)));
                    VerifyUtil.updateInvoiceDelStatus(serialNo, "rim_invoice");
                    VerifyUtil.updateInvoiceDelStatus(serialNo, "rim_invoice_uncheck");
                }
            }
        } else {
            List<String> taxList = Lists.newArrayList();
            List<String> nameList = Lists.newArrayList();
            // The tax numbers and names are collected in the same order as companyInfo, so index i
            // of both lists belongs to one buyer. With no companyInfo, both lists are empty.
            if (rcParam.getCompanyInfo() != null && !rcParam.getCompanyInfo().isEmpty()) {
                taxList = rcParam.getCompanyInfo().stream().map(CompanyInfo::getTaxNo).collect(Collectors.toList());
                nameList = rcParam.getCompanyInfo().stream().map(CompanyInfo::getName).collect(Collectors.toList());
            }
            Map<String, Object> param = Maps.newHashMapWithExpectedSize(2);
            param.put("buyer_tax_no", taxList);
            param.put("buyer_name", nameList);
            //合规性校验
            JSONArray verify = VerifyUtil.verifyByMainIds(param, mainIdList, uncheckIdList, true);
            for (int i = 0;i < verify.size();i++) {
                JSONObject invoiceInfo = verify.getJSONObject(i);
                String errorLevel = invoiceInfo.getString("errorLevel");
                String invoiceType = invoiceInfo.getString("invoiceType");
                String serialNo = invoiceInfo.getString("serialNo");
                VerifyUtil.updateDataStatus(errorLevel, serialNo, InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType), Boolean.TRUE);
            }
            VerifyStatisticsService.asyncSaveVerifyStatistics(verify, null, null);
            result.addAll(verify);
        }

        addErrorCode(result, fileMap);

        logger.info("【发票云API】识别查验，合规性校验耗时{}", System.currentTimeMillis() - start);
        return result;
    }

    /**
     * Adds errorCode, description, file links and an amount correction to every result. Stored
     * check messages come from rim_invoice_uncheck rows whose delete field is not "3", looked up
     * by serial_no.
     */
    private void addErrorCode(JSONArray result, Map<String, String> fileMap) {
        logger.info("openservice addErrorCode fileMap:{}", fileMap);
        // Results without a serialNo contribute null to this list.
        List<String> serialNos = result.toJavaList(JSONObject.class).stream().map(v -> v.getString("serialNo")).collect(Collectors.toList());
        QFilter qf = new QFilter("serial_no", "in", serialNos);
        QFilter deleteFilter = new QFilter("delete", "!=", "3");
        DynamicObject[] checkResultArr = BusinessDataServiceHelper.load("rim_invoice_uncheck", "check_result,serial_no", new QFilter[] {qf,deleteFilter});

        Map<String, String> serialNoMapChechResult = Maps.newHashMap();
        if (checkResultArr != null && checkResultArr.length > 0) {
            serialNoMapChechResult = Arrays.asList(checkResultArr).stream()
                    .collect(Collectors.toMap(v -> v.getString("serial_no"), v -> v.getString("check_result")));
        }

        for (int i = 0;i < result.size();i++) {
            JSONObject json = result.getJSONObject(i);
            String serialNo = json.getString("serialNo");
            String checkStatus = json.getString("checkStatus");
            String invoiceType = json.getString("invoiceType");
            // Only type codes longer than two characters are converted to AWS codes. For example,
            // "11" is kept as is, while a longer internal code goes through getAwsType.
            if (StringUtils.isNotEmpty(invoiceType) && invoiceType.length() > 2) {
                // 超过2位的发票类型转换为AWS类型
                invoiceType = InputInvoiceTypeEnum.getAwsType(invoiceType);
            }
            json.put("invoiceType", invoiceType);
            // Each result starts as "0000"/success, and the branches below may overwrite that.
            json.put("errorCode", "0000");
            json.put("description", ResManager.loadKDString("成功", "RecognitionCheckAPIService_3", "imc-rim-common", new Object[0]));
            // Results without a serialNo get code "3006" plus the empty or default fields that
            // putValidateInfo fills in.
            if (StringUtils.isEmpty(serialNo)) {
                json.put("errorCode", "3006");
                json.put("description", ResManager.loadKDString("发票必要字段缺失，请编辑补全", "RecognitionCheckAPIService_4", "imc-rim-common", new Object[0]));
                putValidateInfo(json);
            } else {
                String checkResult = serialNoMapChechResult.get(serialNo);
                // A stored check_result is used only when checkStatus is not "1", and it is split
                // as "[code]text". For example, "[1002]abc" gives errorCode "1002" and description
                // "abc".
                if (StringUtils.isNotBlank(checkResult) && !"1".equals(checkStatus)) {
                    int rightIndex = checkResult.indexOf(']');
                    int leftIndex = checkResult.indexOf('[');
                    String errorCode = "";
                    String description = "";
                    errorCode = checkResult.substring(leftIndex + 1, rightIndex);
                    description = checkResult.substring(rightIndex + 1);
                    json.put("errorCode", errorCode);
                    json.put("description", description);
                }
            }
            // 价税合计为0而税额大于0时，以税额作为价税合计
            BigDecimal totalTaxAmount = json.getBigDecimal("totalTaxAmount");
            BigDecimal taxAmount = json.getBigDecimal("taxAmount");
            boolean flag = totalTaxAmount != null && totalTaxAmount.compareTo(BigDecimal.ZERO) == 0;
            boolean flag2 = (taxAmount != null && taxAmount.compareTo(BigDecimal.ZERO) > 0);
            if (flag && flag2) {
                json.put("totalTaxAmount", taxAmount);
            }
            // downloadUrl defaults to imageUrl and is replaced by pdfUrl for fileType "1", ofdUrl
            // for "4" and xmlUrl for "9"; every other type keeps the image link.
            if (!fileMap.isEmpty()) {
                String fileType = fileMap.get("fileType");
                json.put("snapshotUrl", fileMap.get("snapshotUrl"));
                json.put("imageUrl", fileMap.get("imageUrl"));
                json.put("downloadUrl", fileMap.get("imageUrl"));
                json.put("fileType", fileType);
                if ("1".equals(fileType)) {
                    json.put("pdfUrl", fileMap.get("pdfUrl"));
                    json.put("downloadUrl", fileMap.get("pdfUrl"));
                } else if ("4".equals(fileType)) {
                    json.put("ofdUrl", fileMap.get("ofdUrl"));
                    json.put("downloadUrl", fileMap.get("ofdUrl"));
                } else if ("9".equals(fileType)) {
                    json.put("xmlUrl", fileMap.get("xmlUrl"));
                    json.put("downloadUrl", fileMap.get("xmlUrl"));
                }
                json.put("fileType", fileMap.get("fileType"));
            }
        }
    }

    /**
     * Called only for results missing a serialNo. totalAmount and totalTaxAmount are always
     * ensured, plus extra keys chosen by the AWS type; unmatched types get just those two.
     */
    private void putValidateInfo(JSONObject json) {
        // 根据不同的发票类型补全缺失字段
        String awsType = json.getString("invoiceType");

        checkValidate(json, "totalAmount", "totalTaxAmount");
        if (InputInvoiceTypeEnum.TAXI_INVOICE.getAwsType().equals(awsType)) {
            checkValidate(json, "price");
        } else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getAwsType().equals(awsType)) {
            checkValidate(json, "taxRate");
        } else if (InputInvoiceTypeEnum.GENERAL_PAPER.getAwsType().equals(awsType)
                || InputInvoiceTypeEnum.ROAD_BRIDGE.getAwsType().equals(awsType)) {
            checkValidate(json, "invoiceAmount");
        } else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getAwsType().equals(awsType)
                || InputInvoiceTypeEnum.TRAIN_REFUND.getAwsType().equals(awsType)
                || InputInvoiceTypeEnum.BOAT_INVOICE.getAwsType().equals(awsType)) {
            checkValidate(json, "taxRate");
        } else if (InputInvoiceTypeEnum.AIR_INVOICE.getAwsType().equals(awsType)) {
            checkValidate(json, "taxRate", "invoiceAmount");
        }
    }

    /**
     * For taxRate, unlike other keys, an existing value is overwritten: "0.09" for air and train
     * tickets, "0.03" for transport and boat tickets, and nothing for other types. Train refund
     * taxRate and all other keys only get "" when absent.
     */
    private void checkValidate(JSONObject json, String... validateKey) {

        for (String key : validateKey) {
            if ("taxRate".equals(key) && !(InputInvoiceTypeEnum.TRAIN_REFUND.getAwsType().equals(json.getString("invoiceType")))) {
                if (InputInvoiceTypeEnum.AIR_INVOICE.getAwsType().equals(json.getString("invoiceType"))
                        || InputInvoiceTypeEnum.TRAIN_INVOICE.getAwsType().equals(json.getString("invoiceType"))) {
                    json.put(key, "0.09");
                } else if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getAwsType().equals(json.getString("invoiceType"))
                        || InputInvoiceTypeEnum.BOAT_INVOICE.getAwsType().equals(json.getString("invoiceType"))) {
                    json.put(key, "0.03");
                }
            } else {
                json.putIfAbsent(key, "");
            }
        }
    }

    /**
     * The base name is a random UUID, so each request stores under a new name even when the
     * content repeats. Type "1" or "pdf" gives .pdf, "2" gives .png, "4" or "ofd" gives .ofd, "9"
     * or "xml" gives .xml, and FileUtils.isImage matches give .jpg. Anything else keeps the bare
     * UUID.
     */
    private String fileName(String fileType) {
        String fileName = String.valueOf(UUID.randomUUID());
        if (StringUtils.equals(fileType, "1")) {
            fileName = fileName + ".pdf";
        } else if (StringUtils.equals(fileType, "2")) {
            fileName = fileName + ".png";
        } else if (StringUtils.equals(fileType, "4")) {
            fileName = fileName + ".ofd";
        } else if (StringUtils.equalsIgnoreCase(fileType, "pdf")) {
            fileName = fileName + ".pdf";
        } else if (StringUtils.equalsIgnoreCase(fileType, "ofd")) {
            fileName = fileName + ".ofd";
        } else if (FileUtils.isImage(fileType)) {
            fileName = fileName + ".jpg";
        } else if (StringUtils.equals(fileType, "9")) {
            fileName = fileName + ".xml";
        } else if (StringUtils.equalsIgnoreCase(fileType, "xml")) {
            fileName = fileName + ".xml";
        }
        return fileName;
    }

    /**
     * Checks run in order: file content, then type, then the allowed-type list, then the bill type
     * when verifyFlag is "1". The first failure throws "0001".
     */
    private void checkParam(RecognitionCheckParam rcParam) {
        if (StringUtils.isBlank(rcParam.getBase64()) && StringUtils.isEmpty(rcParam.getFileDownUrl())) {
            throw new MsgException("0001", ResManager.loadKDString("文件信息为空", "RecognitionCheckAPIService_5", "imc-rim-common", new Object[0]));
        }
        if (StringUtils.isBlank(rcParam.getFileType())) {
            throw new MsgException("0001", ResManager.loadKDString("文件类型为空", "RecognitionCheckAPIService_6", "imc-rim-common", new Object[0]));
        }

        // Exact, case-sensitive match: "pdf" passes but "PDF" is rejected, even though fileName
        // would accept either.
        if (!Arrays.asList("1", "2","4", "9","10","pdf","ofd","png","bmp","jpg","jpeg","webp").contains(rcParam.getFileType())) {
            throw new MsgException("0001", ResManager.loadKDString("文件类型不在有效范围内", "RecognitionCheckAPIService_7", "imc-rim-common", new Object[0]));
        }

        if (StringUtils.equals(rcParam.getVerifyFlag(), "1")) {
            // 1 说明需要进行合规验证
            if (StringUtils.isBlank(rcParam.getBillType())) {
                throw new MsgException("0001", ResManager.loadKDString("如需返回合规性校验结果，请填写单据类型", "RecognitionCheckAPIService_8", "imc-rim-common", new Object[0]));
            }
            // With verifyFlag "1", billType must match the number of an existing rim_expense_type
            // record.
            DynamicObject expenseType = BusinessDataServiceHelper.loadSingle("rim_expense_type", "id", new QFilter[] {new QFilter("number", "=", rcParam.getBillType())});
            if (expenseType == null) {
                throw new MsgException("0001", ResManager.loadKDString("单据类型未录入", "RecognitionCheckAPIService_9", "imc-rim-common", new Object[0]));
            }
        }
    }

    /**
     * Builds the option map used by the recognizers. The org comes from "orgId"; when that is
     * missing or 0, it is resolved from orgNumber and taxNo. A positive id is used directly;
     * otherwise the current request's org is used and replaceorg is set to "1".
     */
    private JSONObject getBusinessParam(JSONObject param) {
        JSONObject businessParam = new JSONObject();
        Long orgId = param.getLong("orgId");
        if (orgId == null || orgId == 0) {
            orgId = TenantUtils.getOrgByNumberOrTaxNo(param.getString("orgNumber"), param.getString("taxNo"));

        }
        if (orgId > 0) {
            businessParam.put("org_id", orgId);
        } else {
            businessParam.put("org_id", RequestContext.get().getOrgId());
            businessParam.put("replaceorg", "1");
        }
        // collect_type and resource come from the request when not blank, else MSG_SERVICE and
        // "第三方".
        if (StringUtils.isNotBlank(param.getString("collect_type"))) {
            businessParam.put("collect_type", param.getString("collect_type"));
        } else {
            businessParam.put("collect_type", CollectTypeEnum.MSG_SERVICE.getCode());
        }
        if (StringUtils.isNotBlank(param.getString("resource"))) {
            businessParam.put("resource", param.getString("resource"));
        } else {
            businessParam.put("resource", "第三方");
        }
        businessParam.put("isAdmin", Boolean.TRUE);
        if ("1".equals(param.getString("notCheck"))) {
            businessParam.put("notCheck", "1");
        }
        // originalState is set only when config original_state is "1".
        String state = RimConfigUtils.getConfig("original_state");
        if ("1".equals(state)) {
            businessParam.put("originalState", "1");
        }
        // needSaveInvoice "0" and throwSaveError "1" are set on every request, whatever it
        // contains.
        businessParam.put("needSaveInvoice", "0");
        businessParam.put("throwSaveError", "1");
        logger.info("【发票云API】识别查验，识别查验业务标识：" + businessParam);
        return businessParam;
    }

    /**
     * Request bean filled by fastjson's toJavaObject in execute, which uses the getters and
     * setters below; see the field comments for allowed values.
     */
    public static class RecognitionCheckParam {

        /**
         * base64的文件内容
         */
        private String base64;
        /**
         * 文件url
         */
        private String fileDownUrl;
        /**
         * 原文件类型: 1, 2, 4, 9, 10, pdf, ofd, png, bmp, jpg, jpeg, webp
         */
        private String fileType;
        /**
         * 0  直接给发票OCR结果，1 给合规性校验结果
         */
        private String verifyFlag;
        /**
         * 单据类型编码
         */
        private String billType;
        /**
         * 发票抬头信息
         */
        private List<CompanyInfo> companyInfo;

        public String getBase64() {
            return base64;
        }

        public void setBase64(String base64) {
            this.base64 = base64;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getVerifyFlag() {
            return verifyFlag;
        }

        public void setVerifyFlag(String verifyFlag) {
            this.verifyFlag = verifyFlag;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public List<CompanyInfo> getCompanyInfo() {
            return companyInfo;
        }

        public void setCompanyInfo(List<CompanyInfo> companyInfo) {
            this.companyInfo = companyInfo;
        }

        public String getFileDownUrl() {
            return fileDownUrl;
        }

        public void setFileDownUrl(String fileDownUrl) {
            this.fileDownUrl = fileDownUrl;
        }
    }

    /**
     * One buyer entry from the request. verify splits these into parallel tax-number and name
     * lists for the compliance check.
     */
    public static class CompanyInfo {
        /**
         * 发票抬头税号
         */
        private String taxNo;
        /**
         * 发票抬头名称
         */
        private String name;

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
