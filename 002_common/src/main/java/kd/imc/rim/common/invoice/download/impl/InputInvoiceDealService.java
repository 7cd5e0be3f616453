/*
 * Processes one downloaded input-invoice record from rim_down_input while holding a distributed
 * lock, and picks a branch from its data_type. Types 2 and 3 save a complete invoice. Type 1
 * handles header-only data, which may be verified against the check service first. Type 4 attaches
 * original files (XML from a zip, snapshot, PDF, OFD) to an invoice already in rim_invoice. Each
 * branch writes fpy_serial_no and sync_status onto the record, and dealSingle then saves the
 * record and reports that status through updateDownAccount. call() restores a captured request
 * context, loads the record by id and runs dealSingle, so an instance can be submitted as a task.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.download.InvoiceDealService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.extract.ZipExtractUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Used both as the handler and as a Callable task; one instance handles exactly one download
 * record, identified by the constructor arguments.
 */
public class InputInvoiceDealService extends InvoiceDealService implements Callable<Boolean> {

    /**
     * Request context captured on the submitting thread and installed again in call() before any
     * data access.
     */
    private RequestContext rc;
    /**
     * Primary key of the rim_down_input record that call() loads.
     */
    private Object id;

    public InputInvoiceDealService(RequestContext rc, Object id) {
        this.rc = rc;
        this.id = id;
    }

    private static final Log LOGGER = LogFactory.getLog(InputInvoiceDealService.class);

    @Override
    public void dealSingle(RequestContext requestContext, DynamicObject data) {
        // Attempt counter for the record. The increment is stored only when the record is saved
        // later, which happens when the lock is taken or an exception is caught; a lock that is
        // busy leaves it unsaved.
        Integer handleNum = data.getInt("handle_num");
        data.set("handle_num", ++handleNum);
        String serialNo = data.getString("serial_no");
        // The lock is keyed by serial_no, so two workers never process the same download record at
        // once. tryLock does not wait, so a record that is already locked is skipped without any
        // save.
        String key = "rim.dealinputinvoice-"+serialNo;
        try (DLock lock = LockUtils.createDLockByMd5(key, ResManager.loadKDString(
                "处理进项发票","InputInvoiceDealService_0",
                "imc-rim-common"))) {
            if (lock.tryLock()) {
                String dataType = data.getString("data_type");
                String invoiceJsonStr = data.getString("invoice_json_tag");
                Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(data.get("invoice_type"));
                JSONObject invoiceJson = JSONObject.parseObject(invoiceJsonStr);
                // The invoice type stored on the record overrides any type in the JSON, and it
                // also chooses the InvoiceSaveService implementation.
                invoiceJson.put("invoiceType", invoiceType);
                String buyerTaxNo = invoiceJson.getString("buyerTaxNo");
                // Organisation precedence: the organisation configured for the buyer tax number,
                // then the record's org, then the context org. Example: configOrg null and org 0
                // gives requestContext.getOrgId().
                Long configOrg = getOrgIdByTaxNo(buyerTaxNo);
                DeductionUtils.setTaxDownCollectInfo(invoiceJson);
                InvoiceSaveService service = InvoiceSaveService.newInstance(invoiceType.toString());
                Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(data.get("org"));
                if (configOrg != null && configOrg > 0) {
                    orgId = configOrg;
                } else if (orgId <= 0) {
                    orgId = requestContext.getOrgId();
                }
                invoiceJson.put("org_id", orgId);
                invoiceJson.put("rim_user", requestContext.getUserId());
                // Data types 2 and 3 both carry a full invoice. Type 2 is additionally marked
                // allowDeduction "0", and later ends with sync_status "0" rather than "1".
                if ("3".equals(dataType) || "2".equals(dataType)) {
                    if ("2".equals(dataType)) {
                        invoiceJson.put("allowDeduction", "0");
                    }
                    handleCompleteInvoice(data, dataType, invoiceType, invoiceJson, service);
                } else if ("1".equals(dataType)) {
                    handleHeaderInvoice(requestContext, data, invoiceType, orgId, invoiceJson, service);
                } else if("4".equals(dataType)){
                    handleInvoiceFile(data, invoiceType, invoiceJson, service);
                } else {
                    // An unknown data type is not processed and is only marked "0".
                    data.set("sync_status", "0");
                }
                data.set("modifytime", new Date());
                // Retry cap for non-file records that did not reach "1": from the fourth attempt
                // (handleNum 4 or more) sync_status is written as "0". File records (type 4) are
                // capped only in the catch block.
                if (!"1".equals(data.getString("sync_status")) && !"4".equals(dataType)) {
                    if(handleNum > 3){
                        data.set("sync_status", "0");
                    }
                }
                SaveServiceHelper.save(new DynamicObject[]{data});
                String syncStatus = data.getString("sync_status");
                // Toll electronic and HGJKS invoices that are not file records are reported to the
                // download account as "1". This overrides only the reported value, because the
                // record has already been saved with its own status.
                if ((InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType))
                    && !"4".equals(dataType)) {
                    syncStatus = "1";
                }
                updateDownAccount(syncStatus, serialNo, data.getString("fpy_serial_no"),
                    data.getString("inout"), invoiceType);
            }
        } catch (Throwable e) {
            // Any failure, including one thrown back from the file transaction, still saves the
            // record with a new modifytime. The retry cap here applies to every data type, and the
            // error is logged with the serial number.
            data.set("modifytime", new Date());
            if (!"1".equals(data.getString("sync_status")) ) {
            	if(handleNum > 3){
            		data.set("sync_status", "0");
            	}
            }
            SaveServiceHelper.save(new DynamicObject[]{data});
            LOGGER.error("InputInvoiceDownDealTask-error:" + serialNo, e);
        }
    }

    /**
     * Attaches downloaded original files to the invoice matching the code and number. It sets
     * sync_status "1" only after the file record (and, when originals exist, the main invoice) is
     * saved in one transaction. Each download or upload failure sets "0" and returns before
     * anything is saved.
     */
    private void handleInvoiceFile(DynamicObject data, Long invoiceType, JSONObject invoiceJson, InvoiceSaveService service) {
        String invoiceCode = invoiceJson.getString("invoiceCode");
        String invoiceNo = invoiceJson.getString("invoiceNo");
        QFilter filter1 = new QFilter("invoice_type", "=", invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        QFilter filter2 = new QFilter("tenant_no", "=", tenantNo);
        QFilter filter3 = null;
        // For HGJKS and the electric special and ordinary types, matching uses the invoice number,
        // type and tenant only, with no invoice code condition.
        if(InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)){
            //handle nothing
        }else{
            filter3 = new QFilter("invoice_code", "=", invoiceCode);
        }
        QFilter filter4 = new QFilter("invoice_no", "=", invoiceNo);
        DynamicObject serialObject = BusinessDataServiceHelper.loadSingle("rim_invoice",
            "id,serial_no,original_state",
            new QFilter[] {filter3, filter4, filter1, filter2});
        // With no matching invoice the method returns without touching sync_status, so the record
        // keeps the status it was loaded with.
        if(serialObject == null){
            return ;
        }
        String serialNo = serialObject.getString("serial_no");
        // An invoice whose original_state is already "1" has its original on file, so the record
        // is linked and marked synced without downloading anything.
        if("1".equals(serialObject.getString("original_state"))){
            //已经反算了，不用再保存了
            data.set("fpy_serial_no", serialNo);
            data.set("sync_status", "1");
            return;
        }
        QFilter filter5 = new QFilter("serial_no", "=", serialNo);
        DynamicObject fileObject = QueryServiceHelper.queryOne("rim_invoice_file",
            "id", new QFilter[] {filter2, filter5});
        // The file record is keyed by tenant and serial number. A missing one is created with the
        // invoice number as its filename; an existing one is reloaded in full so it can be
        // updated.
        if(fileObject == null){
            fileObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
            fileObject.set("tenant_no", tenantNo);
            fileObject.set("serial_no", serialNo);
            fileObject.set("create_time", new Date());
            fileObject.set("original_filename", invoiceNo);
        }else{
            fileObject = BusinessDataServiceHelper.loadSingle(fileObject.get("id"), "rim_invoice_file");
        }
        fileObject.set("update_time", new Date());
        String ofdFile = invoiceJson.getString("ofdFile");
        String xmlFile = invoiceJson.getString("xmlFile");
        String pdfFile = invoiceJson.getString("pdfFile");
        String snapshotUrl = invoiceJson.getString("snapshotUrl");
        // Only an OFD or PDF counts as an original; XML or a snapshot alone leaves originalState
        // "0".
        String originalState = StringUtils.isNotEmpty(ofdFile) || StringUtils.isNotEmpty(pdfFile)? "1" : "0";
        //处理文件类型
        String fileType = "2";
        String fileName;
        if(StringUtils.isNotEmpty(xmlFile)){
            // The XML link points to a zip archive, which is downloaded as bytes and its XML
            // entries extracted as strings.
            Pair<String, byte[]> fileBytePair = FileUtils.downLoadFileToByte(xmlFile, serialNo+"_zip");
            if(fileBytePair == null || fileBytePair.getRight() == null){
                data.set("sync_status", "0");
                return ;
            }
            Map<String, String> zipFileMap = ZipExtractUtil.extractFileForXml(fileBytePair.getRight());
            if(CollectionUtils.isEmpty(zipFileMap)){
                LOGGER.info("{}-zip为空", xmlFile);
                data.set("sync_status", "0");
                return;
            }
            String xmlUrl = "";
            fileName = serialNo+"_xml"+'.'+"xml";
            // Only the first non-empty entry that uploads successfully is kept, because of the
            // break. An upload exception is logged and the next entry is tried, and if none
            // succeeds xmlUrl stays empty.
            for (Map.Entry<String, String> entry : zipFileMap.entrySet()) {
                String xmlStr = entry.getValue();
                if (StringUtils.isEmpty(xmlStr)) {
                    continue;
                }
                // Entries are uploaded as UTF-8 bytes under a fixed name derived from the serial
                // number, so repeated runs target the same path.
                try (InputStream is = new ByteArrayInputStream(xmlStr.getBytes("utf-8"))) {
                    xmlUrl = FileUploadUtils.upload(FileUploadUtils.getInvoiceDir("invoice") + fileName, fileName,
                            is);
                    break;
                } catch (Exception e) {
                    LOGGER.error("处理xml文件识别:"+ xmlFile, e);
                }
            }
            if (StringUtils.isEmpty(xmlUrl)) {
                data.set("sync_status", "0");
                return;
            }
            fileObject.set("xml_url", xmlUrl);
            fileType = "9";
        }
        if(StringUtils.isNotEmpty(snapshotUrl)){
            // The snapshot, PDF and OFD links are each downloaded and uploaded again, and the
            // stored URL is the new one. An empty result aborts the whole attachment.
            snapshotUrl = FileUtils.downLoadAndUpload(snapshotUrl, serialNo+"_snap");
            if(StringUtils.isEmpty(snapshotUrl)){
                data.set("sync_status", "0");
                return;
            }
            fileObject.set("snapshot_url", snapshotUrl);
        }
        if(StringUtils.isNotEmpty(pdfFile)){
            pdfFile = FileUtils.downLoadAndUpload(pdfFile, serialNo+"_ofd");
            if(StringUtils.isEmpty(pdfFile)){
                data.set("sync_status", "0");
                return ;
            }
            fileObject.set("pdf_url", pdfFile);
            fileType = "1";
        }if(StringUtils.isNotEmpty(ofdFile)){
            ofdFile = FileUtils.downLoadAndUpload(ofdFile, serialNo+"_ofd");
            if(StringUtils.isEmpty(ofdFile)){
                data.set("sync_status", "0");
                return ;
            }
            fileObject.set("ofd_url", ofdFile);
            fileType = "4";
        }
        fileObject.set("original_state", originalState);
        // When originals exist the original type is always overwritten. Otherwise it is filled
        // only if empty, so an XML-only or snapshot-only run does not replace a type set earlier.
        if("1".equals(originalState)){
            fileObject.set("original_type",  fileType);
        }else if(StringUtils.isEmpty(fileObject.getString("original_type"))){
            fileObject.set("original_type",  fileType);
        }
        // These three fields are cleared every time the file record is saved here.
        fileObject.set("rotation_angle", null);
        fileObject.set("region", null);
        fileObject.set("pixel", null);
        // The file record and the main invoice update share one transaction. On failure it is
        // marked for rollback and the error is rethrown to dealSingle, so fpy_serial_no and
        // sync_status "1" are set only after both saves succeed.
        try (TXHandle txHandle = TX.required()) {
            try {
                SaveServiceHelper.save(new DynamicObject[] {fileObject});
                if("1".equals(originalState)){
                    //发票已经反算了，更新发票原文信息
                    DynamicObject mainDynamicObject = BusinessDataServiceHelper.loadSingle(serialObject.get("id"), "rim_invoice");
                    // The main invoice's original_state is raised to "1" only when an OFD or PDF
                    // was attached.
                    mainDynamicObject.set("original_state", originalState);
                    mainDynamicObject.set("original_time", new Date());
                    mainDynamicObject.set("modifytime", new Date());
                    service.setMainInvoiceInfo(mainDynamicObject);
                    SaveServiceHelper.save(new DynamicObject[] {mainDynamicObject});
                }
                data.set("fpy_serial_no", serialNo);
                data.set("sync_status", "1");
            } catch (Throwable rese) {
                LOGGER.error("保存发票文件报错", rese);
                txHandle.markRollback();
                throw rese;
            }
        }
    }

    /**
     * Saves a complete invoice and records its serial number. handleTaxFullInvoice is tried first;
     * only when it returns no serial number is the invoice saved through the type-specific
     * service.
     */
    private void handleCompleteInvoice(DynamicObject data, String dataType, Long invoiceType,
            JSONObject invoiceJson, InvoiceSaveService service) {
        String checkStatus = invoiceJson.getString("checkStatus");
        // A missing check status defaults to "1".
        checkStatus = StringUtils.isEmpty(checkStatus) ? "1" : checkStatus;
        invoiceJson.put("checkStatus", checkStatus);
        DeductionUtils.deleteCheckCache(invoiceJson, invoiceType);
        if (InvoiceConvertUtils.isSaleListInvoiceType(invoiceType)) {
            RecognitionCheckHelper.markSaleListByCheckResult(invoiceJson);
        }
        DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
        String serialNo = deductInvoiceOperateService.handleTaxFullInvoice(service, invoiceJson);
        if (StringUtils.isEmpty(serialNo)) {
            InvoiceSaveResult saveResult = service.save(invoiceJson);
            serialNo = saveResult.getSerialNo();
        }
        // The serial number must be on the JSON before dealInvoiceAttachRelation runs for
        // sale-list invoices.
        invoiceJson.put("serialNo", serialNo);
        String isSaleListInvoice = invoiceJson.getString("isSaleListInvoice");
        if ("1".equals(isSaleListInvoice)) {
            RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
            recognitionCheckHelper.dealInvoiceAttachRelation(invoiceJson);
        }
        data.set("fpy_serial_no", serialNo);
        // Data type "3" ends synced ("1"); type "2" ends at "0", even though the invoice was
        // saved.
        if("3".equals(dataType)){
            data.set("sync_status", "1");
        }else{
            data.set("sync_status", "0");
        }
    }

    /**
     * Header-only data: isUpdateDownInvoice reports in its left value whether an existing invoice
     * was updated, and gives that invoice's serial number in its right value.
     */
    private void handleHeaderInvoice(RequestContext requestContext, DynamicObject data,
            Long invoiceType, Long orgId, JSONObject invoiceJson, InvoiceSaveService service) {
        DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
        Pair<Boolean, String> updatePair = operateService
                .isUpdateDownInvoice(service, invoiceType, invoiceJson);
        String downResource = invoiceJson.getString("downResource");
        // Data from the inputHeader or inputInit sources is never verified. It is marked synced,
        // and it is linked only if an existing invoice was updated.
        if("inputHeader".equals(downResource) || "inputInit".equals(downResource)){
            if (updatePair.getLeft()) {
                data.set("fpy_serial_no", updatePair.getRight());
            }
            data.set("sync_status", "1");
            return;
        }
        if (updatePair.getLeft()) {
            data.set("sync_status", "1");
            data.set("fpy_serial_no", updatePair.getRight());
        } else {
            // A header that matched no existing invoice goes through the verification policy.
            checkInvoice(requestContext, data, invoiceType, orgId, invoiceJson, service);
        }
    }

    /**
     * Applies the organisation's verification policy isCheck. "1" verifies and saves the verified
     * data; "2" verifies without saving a successful result and always ends synced; any other
     * value skips verification. The flag not_down_uncheck_save = "1" suppresses saving invoices
     * that are unverified or failed verification.
     */
    private void checkInvoice(RequestContext requestContext, DynamicObject data, Long invoiceType,
            Long orgId, JSONObject invoiceJson, InvoiceSaveService service) {
        // The policy is cached per organisation. If the cache is empty, cacheConfig supplies the
        // organisation value. Failing that, the rim_deduction setting is used, defaulting to "1",
        // and cached for the configured check_config_mins value times 60 (default 15 × 60 = 900).
        String cacheKey = "down_check_config_key" + orgId;
        String isCheck = CacheHelper.get(cacheKey);
        if (StringUtils.isEmpty(isCheck)){
            Pair<Long, String> configPair = cacheConfig(null, orgId);
            isCheck = configPair.getRight();
            if(StringUtils.isEmpty(isCheck)){
                String invoiceCheck = RimConfigUtils.getConfig("rim_deduction", "down_invoice_check");
                isCheck = Optional.ofNullable(invoiceCheck).filter(StringUtils::isNotEmpty).orElse("1");
                int hours = InvoiceDownloadConstant.getPageSizeFromConfig(15, "check_config_mins");
                CacheHelper.put(cacheKey, isCheck, hours*60);
            }
        }
        String isNotSave = RimConfigUtils.getConfig("rim_deduction", "not_down_uncheck_save");
        if ("1".equals(isCheck) || "2".equals(isCheck)) {
            String invoiceCode = invoiceJson.getString("invoiceCode");
            String invoiceNo = invoiceJson.getString("invoiceNo");
            // Toll electronic and HGJKS invoices are not sent for verification here. They are
            // either skipped or saved unverified (checkStatus "3"), and both paths leave
            // sync_status "0".
            if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
                if ("1".equals(isNotSave)) {
                    data.set("sync_status", "0");
                } else {
                    invoiceJson.put("checkStatus", "3");
                    InvoiceSaveResult saveTollResult = service.save(invoiceJson);
                    data.set("fpy_serial_no", saveTollResult.getSerialNo());
                    data.set("sync_status", "0");
                }
                return;
            }
            Date invoiceDate = invoiceJson.getDate("invoiceDate");
            BigDecimal invoiceAmount = invoiceJson.getBigDecimal("invoiceAmount");
            // For the electric types the check amount is the total amount rather than the pre-tax
            // invoice amount.
            if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
                invoiceAmount = invoiceJson.getBigDecimal("totalAmount");
            }
            String checkCode = invoiceJson.getString("checkCode");
            CheckParam checkParam = new CheckParam(invoiceCode, invoiceNo, invoiceType, invoiceDate,
                invoiceAmount, checkCode, null);
            Map<String, Object> extMap = Maps.newHashMap();
            extMap.put("orgId", orgId);
            String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
            extMap.put("taxNo", taxNo);
            extMap.put("eid", requestContext.getUserId());
            checkParam.setExtMap(extMap);
            CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
            // 接口查验通过反算
            if ("0000".equals(checkResult.getErrcode())) {
                Object invoiceEntity = checkResult.getData();
                String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
                JSONObject invoiceData = JSON.parseObject(invoiceCheckStr);
                String checkStatus = invoiceData.getString("checkStatus");
                if (kd.bos.dataentity.utils.StringUtils.isEmpty(checkStatus)) {
                    invoiceData.put("checkStatus", "1");
                }
                ConvertFieldUtil.getStandardInvoice(invoiceData);
                InvoiceDownService downService = new InOutputInvoiceDownServiceImpl();
                downService.updateNewDeductData(invoiceData, invoiceJson);
                if (service != null) {
                    invoiceData.put("org_id", orgId);
                    invoiceData.put("rim_user", requestContext.getUserId());
                    DeductionUtils.setTaxDownCollectInfo(invoiceData);
                    // Only policy "1" saves the verified invoice and links it. Under policy "2" a
                    // success marks the record synced without saving the invoice.
                    if("1".equals(isCheck)){
                        InvoiceSaveResult saveResult = service.save(invoiceData);
                        invoiceData.put("serialNo", saveResult.getSerialNo());
                        String isSaleListInvoice = invoiceData.getString("isSaleListInvoice");
                        if ("1".equals(isSaleListInvoice)) {
                            RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
                            recognitionCheckHelper.dealInvoiceAttachRelation(invoiceData);
                        }
                        data.set("fpy_serial_no", saveResult.getSerialNo());
                    }
                }
                data.set("sync_status", "1");
            } else {
                // A failed verification saves the downloaded header with checkStatus "2" unless
                // saving is suppressed. sync_status is not set here, so it stays as loaded unless
                // policy "2" sets it below.
                if (!"1".equals(isNotSave)) {
                    invoiceJson.put("checkStatus", "2");
                    InvoiceSaveResult failSaveResult = service.save(invoiceJson);
                    data.set("fpy_serial_no", failSaveResult.getSerialNo());
                }
            }
            if("2".equals(isCheck)){
                data.set("sync_status", "1");
            }
        } else {
            // Without verification the record always ends synced, and the header is saved with
            // checkStatus "3" unless saving is suppressed.
            if ("1".equals(isNotSave)) {
                data.set("sync_status", "1");
            } else {
                //不查验先入库 检查状态标识未检查
                invoiceJson.put("checkStatus", "3");
                InvoiceSaveResult uncheckSaveResult = service.save(invoiceJson);
                invoiceJson.put("serialNo", uncheckSaveResult.getSerialNo());
                String isSaleListInvoice = invoiceJson.getString("isSaleListInvoice");
                if ("1".equals(isSaleListInvoice)) {
                    RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
                    recognitionCheckHelper.dealInvoiceAttachRelation(invoiceJson);
                }
                data.set("fpy_serial_no", uncheckSaveResult.getSerialNo());
                data.set("sync_status", "1");
            }
        }
    }

    @Override
    public Boolean call() throws Exception {
        // The captured context must be installed before loading the record, so that metadata and
        // ORM calls on the worker thread use the submitter's tenant and user.
        RequestContext.copyAndSet(this.rc);
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_down_input");
        DynamicObject data = BusinessDataServiceHelper.loadSingle(this.id, mainEntityType);
        dealSingle(this.rc, data);
        // Always returns TRUE, because dealSingle catches and logs its own failures.
        return Boolean.TRUE;
    }
}
