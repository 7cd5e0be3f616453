/*
 * Callable that makes sure an invoice, identified by serial number, has a file record in
 * rim_invoice_file, and returns that record's file URLs. call installs the submitting
 * RequestContext and loads or creates the record for the current tenant. It uses two cache keys
 * per serial number: FileCache holds a copy of the record, and FileType briefly holds the
 * invoice's originalState. When neither the invoice JSON nor the record has a snapshot URL,
 * generatePdf builds the file under a distributed lock, from stored invoice data or else from the
 * JSON; electronic special and ordinary types go through generateEInvoice. Only a call that
 * reaches the end saves the record and clears both cache keys.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.service.PdfHandleService;
import kd.imc.rim.file.service.einvoicepdf.FullDigitalEInvoicePdfService;
import kd.imc.rim.file.service.einvoicepdf.dto.FullDigitalEInvoice;
import kd.imc.rim.file.service.einvoicepdf.dto.FullDigitalEInvoiceItem;
import kd.imc.rim.file.utils.FileConvertUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 底账文件生成异步转化
 * 1、先查询临时文件表
 * 2、如果存在且本地文件存在，返回临时文件
 * 3、不存在且本地文件存在，则保存到临时文件表，并返回临时文件
 * 4、本地文件不存在则生成pdf和图片
 * 5、保存到临时文件表 rim_invoice_file
 *
 */
public class FileGenerateTask implements Callable<JSONObject> {
    private static final Log logger = LogFactory.getLog(FileGenerateTask.class);
    private String serialNo;
    private JSONObject invoiceJson;
    private RequestContext ctx;

    public FileGenerateTask(RequestContext ctx, String serialNo, JSONObject invoiceJson) {
        this.serialNo = serialNo;
        this.invoiceJson = invoiceJson;
        this.ctx = ctx;
    }

    @Override
    public JSONObject call() {
        // The submitter's context is installed first, so the tenant number and the data queries
        // below run under that request's context on this pool thread.
        RequestContext.copyAndSet(ctx);
        logger.info("FileGenerateTask coming:{}", serialNo);
        // This default success object is returned as is when the invoice already has a
        // snapshotUrl; only the generation path adds data to it.
        JSONObject result = ResultContant.createSuccessJSONObject();

        String tenantNo = TenantUtils.getTenantNo();

        // An empty serial number returns PARAM_NULL before any query or cache write.
        if (StringUtils.isEmpty(serialNo)) {
            logger.info("FileGenerateTask serialNo is empty:{}", serialNo);
            return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), "FileGenerateTask serialNo is empty");
        }

        // 1、先查询临时文件表，不存在则新建
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        // queryOne returns only the listed columns, so an existing row is reloaded in full with
        // loadSingle before it is changed and saved.
        DynamicObject fileIdDynamicObject = QueryServiceHelper.queryOne("rim_invoice_file",
                "id,original_state,pdf_url,image_url,snapshot_url", new QFilter[] { tenantFilter, serialFilter });
        String snapshotUrl = invoiceJson.getString("snapshotUrl");

        // 不存在则新生成
        if (fileIdDynamicObject == null) {
            // A new record is only built in memory here; it reaches the table only if the save at
            // the end runs.
            fileIdDynamicObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
            fileIdDynamicObject.set("tenant_no", tenantNo);
            fileIdDynamicObject.set("serial_no", serialNo);
            fileIdDynamicObject.set("create_time", new Date());
            fileIdDynamicObject.set("update_time", new Date());
        } else {
            fileIdDynamicObject = BusinessDataServiceHelper.loadSingle(fileIdDynamicObject.get("id"), "rim_invoice_file");
        }
        // A copy of the record is cached under FileCache plus the serial number with a timeout
        // argument of 300, and it is removed again after a successful save.
        CacheHelper.put("FileCache:" + serialNo, JSON.toJSONString(DynamicObjectUtil.dynamicObject2Map(fileIdDynamicObject)), 300);

        // 如果文件表已经有文件
        String cacheFileType = CacheHelper.get("FileType" + serialNo);

        String invoiceTypeStr = invoiceJson.getString("invoiceType");
        // The AWS-style type string is mapped to the internal invoice type, which picks the
        // convert service used by setFileField here and the generation path in generatePdf.
        Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceTypeStr);
        InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType, null);

        // 2、如果存在且本地文件存在，返回临时文件
        if ("1".equals(cacheFileType)) {
            JSONObject data = new JSONObject();
            Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(fileIdDynamicObject);
            convertService.setFileField(data, fileMap);
            return ResultContant.createJSONObject(ErrorType.SUCCESS.getCode(), ResManager.loadKDString("\u6587\u4ef6\u8868\u5df2\u7ecf\u662f\u6e90\u6587\u4ef6", "FileGenerateTask_0", "imc-rim-common", new Object[0]), data);
        }

        // 非源文件，先找临时文件，有则返回
        String fileOriginalState = StringUtils.isEmpty(invoiceJson.getString("originalState")) ? "0" : invoiceJson.getString("originalState");
        // 将查询状态暂存
        CacheHelper.put("FileType" + serialNo, fileOriginalState, 20);

        // 3、不存在且本地文件存在，则保存到临时文件表，并返回临时文件，图片文件本地地址
        String fileSnapshotUrl = fileIdDynamicObject.getString("snapshot_url");

        // Generation is attempted only when the invoice JSON has no snapshotUrl. With one present,
        // the record is saved as loaded (a new record holds just tenant, serial and times) and the
        // default success result is returned without data.
        if (StringUtils.isEmpty(snapshotUrl)) {

            // The record already has a snapshot, so its file fields are returned and nothing is
            // saved; the cache keys stay until they expire.
            if (!StringUtils.isEmpty(fileSnapshotUrl)) {
                // 文件存在直接返回
                Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(fileIdDynamicObject);
                JSONObject data = new JSONObject();
                convertService.setFileField(data, fileMap);
                return ResultContant.createJSONObject(ErrorType.SUCCESS.getCode(), ResManager.loadKDString("\u6587\u4ef6\u8868\u5df2\u7ecf\u5b58\u5728\u5feb\u7167", "FileGenerateTask_1", "imc-rim-common", new Object[0]), data);
            }

            // 4、源文件都不存在则生成底账文件
            try {
                // generatePdf returns null when the type cannot be generated, the lock is not
                // obtained, there is no usable invoice data, there are no items, or the e-invoice
                // build failed; all of these end here with PARAM_NULL.
                FileConvertResult fileConvertResult = this.generatePdf(tenantNo, serialNo, invoiceType);
                if (fileConvertResult == null) {
                    logger.info("FileGenerateTask fileConvertResult is null:{}", serialNo);
                    return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("\u751f\u6210\u5e95\u8d26\u6570\u636e\u4e3a\u7a7a", "FileGenerateTask_2", "imc-rim-common", new Object[0]));
                }

                logger.info("\u751f\u6210\u5e95\u8d26\u6570\u636e{},{},{}", serialNo, fileConvertResult.getPdfUrl(), fileConvertResult.getImageUrl());
                // The caller's invoiceJson is changed in place: the local, kdcloud and download
                // URLs all point at the generated PDF, and originalState becomes "2".
                invoiceJson.put("imageUrl", fileConvertResult.getImageUrl());
                invoiceJson.put("ofdUrl", fileConvertResult.getOfdUrl());
                invoiceJson.put("pdfUrl", fileConvertResult.getPdfUrl());
                invoiceJson.put("snapshotUrl", fileConvertResult.getSnapshotUrl());
                invoiceJson.put("localUrl", fileConvertResult.getPdfUrl());
                invoiceJson.put("kdcloudUrl", fileConvertResult.getPdfUrl());
                invoiceJson.put("downloadUrl", fileConvertResult.getPdfUrl());
                invoiceJson.put("originalState", "2");

                // The record gets the same URLs and state "2", with original_type "1"; these
                // values are persisted by the save below.
                fileIdDynamicObject.set("original_type", "1");
                fileIdDynamicObject.set("pdf_url", fileConvertResult.getPdfUrl());
                fileIdDynamicObject.set("image_url", fileConvertResult.getImageUrl());
                fileIdDynamicObject.set("snapshot_url", fileConvertResult.getSnapshotUrl());
                fileIdDynamicObject.set("original_state", "2");

                // The returned data repeats the PDF and snapshot URLs with fileType "1"; the image
                // and OFD URLs are written to invoiceJson but not to this data.
                JSONObject data = new JSONObject();
                data.put("snapshotUrl", fileConvertResult.getSnapshotUrl());
                data.put("localUrl", fileConvertResult.getPdfUrl());
                data.put("pdfUrl", fileConvertResult.getPdfUrl());
                data.put("kdcloudUrl", fileConvertResult.getPdfUrl());
                data.put("downloadUrl", fileConvertResult.getPdfUrl());
                data.put("fileType", "1");
                result.put("data", data);
            } catch (Exception e) {
                logger.error("\u751f\u6210\u5e95\u8d26\u6570\u636e\u5931\u8d25{}", serialNo, e);
                logger.info("FileGenerateTask fileConvertResult is fail:{}", serialNo);
                return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("\u751f\u6210\u5e95\u8d26\u6570\u636e\u5931\u8d25", "FileGenerateTask_3", "imc-rim-common", new Object[0]));
            }
        }

        // 5、保存到临时文件表
        logger.info("\u4fdd\u5b58\u5e95\u8d26\u56fe\u7247\uff1a{},{},{},{}", serialNo, fileIdDynamicObject.getString("snapshot_url"), fileIdDynamicObject.getString("image_url"), fileIdDynamicObject.getString("pdf_url"));
        // Saving and cache removal happen only on this path, whether the record was just filled by
        // generation or left as loaded because a snapshotUrl was given.
        SaveServiceHelper.save(new DynamicObject[] { fileIdDynamicObject });
        // 清除缓存
        CacheHelper.remove("FileCache:" + serialNo);
        CacheHelper.remove("FileType" + serialNo);
        return result;

    }

    /**
     * Builds a PDF only for types allowed by canGeneratePdf, then lets FileConvertUtils turn the
     * PDF bytes into the pdf, image and snapshot URLs that call stores.
     */
    private FileConvertResult generatePdf(String tenantId, String serialNo, Long invoiceType) {
        if (InputInvoiceTypeEnum.canGeneratePdf(invoiceType)) {
            // The lock name includes the serial number, so generation for one invoice is
            // serialised. When tryLock returns false this method returns null, and
            // try-with-resources closes the lock either way.
            try (DLock lock = DLock.create("generatePdfLock" + serialNo, "generatePdfLock")) {
                if (lock.tryLock()) {
                    String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
                    String tenantNo = TenantUtils.getTenantNo();
                    // Stored invoice data takes priority: the first loaded row is converted into
                    // the JSON shape the PDF builders read.
                    DynamicObject[] detail = InvoiceQueryService.loadBySerialNo(entity, tenantNo, new String[] { serialNo });
                    JSONObject result = null;
                    if (detail != null && detail.length > 0) {
                        Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(detail[0]);
                        InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType);
                        result = convertService.convert(mainMap);
                    } else {
                        logger.info("FileGenerateTask detail length is null or 0:{},{}", serialNo, detail);

                        // Without stored data, the incoming invoiceJson is used only when
                        // checkStatus is "1"; otherwise result stays null and no file is made.
                        String checkStatus = invoiceJson.getString("checkStatus");
                        if ("1".equals(checkStatus)) {
                            Object invoiceDate = invoiceJson.get("invoiceDate");
                            // A Long invoiceDate in milliseconds is rewritten in invoiceJson as a
                            // yyyy-MM-dd string; a value of any other type is left as it is.
                            if (invoiceDate instanceof Long) {
                                Date date = new Date((Long) invoiceDate);
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = formatter.format(date);
                                invoiceJson.put("invoiceDate", dateString);
                            }
                            result = invoiceJson;
                        }
                    }
                    if (result != null) {
                        PdfHandleService pdfService = new PdfHandleService();
                        JSONArray items = result.getJSONArray("items");
                        // Invoices without line items produce no file, and the null result shows
                        // up in call as PARAM_NULL.
                        if (items == null || items.size() == 0) {
                            logger.info("\u53d1\u7968\u6570\u636e\u65e0\u660e\u7ec6\uff0c\u4e0d\u751f\u6210\u5e95\u8d26\u6570\u636e:{},{}", serialNo);
                            return null;
                        }
                        // Electronic special and ordinary invoices use the full-digital layout;
                        // every other type that can be generated goes through PdfHandleService.
                        if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
                                || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
                            return generateEInvoice(result);
                        }
                        byte[] pdfByte = pdfService.generate(result);
                        FileConvertResult pdf = FileConvertUtils.convert(pdfByte, "pdf");
                        logger.info("FileGenerateTask generatePdf is coming:{},{}", invoiceType, pdf);
                        return pdf;
                    }
                }
            }
        }
        logger.info("FileGenerateTask generatePdf is null:{}", invoiceType);
        return null;
    }

    /**
     * 生成全电数据
     */
    private FileConvertResult generateEInvoice(JSONObject result) {
        FullDigitalEInvoice fullDigitalEInvoice = new FullDigitalEInvoice();
        fullDigitalEInvoice.setInput(true);
        // 发票号码
        fullDigitalEInvoice.setInvoiceNo(result.getString("invoiceNo"));
        // 开票日期
        fullDigitalEInvoice.setIssueTime(result.getDate("invoiceDate"));
        // 发票种类(发票类型)
        fullDigitalEInvoice.setInvoiceType(result.getString("invoiceType"));
        // 购买方名称
        fullDigitalEInvoice.setBuyerName(result.getString("buyerName"));
        // 购买方税号
        fullDigitalEInvoice.setBuyerTaxNo(result.getString("buyerTaxNo"));
        // 销售方名称
        fullDigitalEInvoice.setSalerName(result.getString("salerName"));
        // 销售方税号
        fullDigitalEInvoice.setSalerTaxNo(result.getString("salerTaxNo"));
        // Amounts arrive as strings and are converted with BigDecimalUtil.transDecimal before they
        // are set.
        fullDigitalEInvoice.setInvoiceAmount(BigDecimalUtil.transDecimal(result.getString("invoiceAmount")));
        fullDigitalEInvoice.setTotalAmount(BigDecimalUtil.transDecimal(result.getString("totalAmount")));
        fullDigitalEInvoice.setTotalTaxAmount(BigDecimalUtil.transDecimal(result.getString("totalTaxAmount")));
        // 开票人
        fullDigitalEInvoice.setDrawer(result.getString("drawer"));
        // 备注
        fullDigitalEInvoice.setRemark(result.getString("remark"));
        // 发票明细行
        JSONArray items = result.getJSONArray("items");
        if (items != null) {
            // Items are serialised back to JSON and parsed as FullDigitalEInvoiceItem, so they
            // carry over by matching key names.
            List<FullDigitalEInvoiceItem> fullDigitalEInvoiceItem = JSONObject.parseArray(JSON.toJSONString(items), FullDigitalEInvoiceItem.class);
            fullDigitalEInvoice.setItemList(fullDigitalEInvoiceItem);
        }

        FullDigitalEInvoicePdfService service = new FullDigitalEInvoicePdfService();
        try {
            byte[] pdfByte = service.createPdf(fullDigitalEInvoice);
            FileConvertResult pdf = FileConvertUtils.convert(pdfByte, "pdf");
            logger.info("FileGenerateTask generateEInvoice {}", pdf);
            return pdf;
        } catch (Exception e) {
            logger.info("FileGenerateTask error:{}", e);
            return null;
        }
    }

}
