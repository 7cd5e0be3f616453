package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.recognitionnew.task.SnapshotService;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * 发票采集服务
 *
 * Saves collected invoices (recognised, checked, parsed from files), checks invoices by their key
 * fields, signs for originals and keeps the table of invoices that could not be checked yet
 * (rim_invoice_uncheck).
 */
public class InvoiceCollectService {

    private static final Log LOGGER = LogFactory.getLog(InvoiceCollectService.class);

    /**
     * Saves one invoice. A checked invoice (checkStatus "1" or "4") or one of a type that is not
     * checked goes to the invoice tables; any other goes to the table of unchecked invoices until it
     * is checked. The invoice JSON is completed in place with serialNo, mainId and invoiceId (or
     * unCheckId) and returned.
     *
     * @param invoice the invoice (invoiceType as the internal or the short type code)
     * @param fileUrl the file the invoice was collected from, if any
     * @param fileHash the SHA-256 of that file, if any; the file's snapshot is linked to the
     *            invoice
     * @throws MsgException when the invoice cannot be saved
     */
    public JSONObject saveInvoice(JSONObject invoice, String fileUrl, String fileHash) {
        if (invoice == null) {
            throw new MsgException(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
        }
        // The service is chosen by the type as given; null means the type is not supported.
        InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoice.getString("invoiceType"));
        if (saveService == null) {
            throw new MsgException(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("不支持的发票类型，无法保存", "InvoiceCollectService_0", "imc-rim-common"));
        }
        Long invoiceType = saveService.getInvoiceType();
        // The type is rewritten to the internal code on the caller's object.
        invoice.put("invoiceType", invoiceType);
        // A fileHash already on the invoice wins over the parameter.
        if (StringUtils.isNotEmpty(fileHash) && StringUtils.isEmpty(invoice.getString("fileHash"))) {
            invoice.put("fileHash", fileHash);
        }
        String checkStatus = invoice.getString("checkStatus");
        boolean checked = CheckContant.CHECK_STATUS_SUCCESS.equals(checkStatus)
                || CheckContant.CHECK_STATUS_NOT_CHECK.equals(checkStatus);
        LOGGER.info("发票采集保存：{}-{}-{}，查验状态：{}，文件：{}", invoiceType, invoice.getString("invoiceCode"),
                invoice.getString("invoiceNo"), checkStatus, fileUrl);

        InvoiceSaveResult saveResult;
        // A type that needs no check goes to the invoice tables whatever its status.
        if (checked || !InputInvoiceTypeEnum.needCheck(invoiceType)) {
            saveResult = saveService.save(invoice);
        } else {
            saveResult = saveService.saveUncheckInvoice(invoice, invoice.getString("resource"));
        }
        if (saveResult == null) {
            // another save of the same invoice holds the lock
            throw new MsgException(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("同一张发票正在保存，请稍后再试", "InvoiceCollectService_1", "imc-rim-common"));
        }
        // These fields are written into the caller's object; unCheckId appears only for an
        // unchecked save.
        invoice.put("serialNo", saveResult.getSerialNo());
        invoice.put("mainId", saveResult.getMainId());
        invoice.put("invoiceId", saveResult.getInvoiceId());
        if (saveResult.getUnCheckId() != null) {
            invoice.put("unCheckId", saveResult.getUnCheckId());
        }
        // the snapshot made from the source file belongs to this invoice
        String invoiceFileHash = invoice.getString("fileHash");
        // A snapshot is linked only when there is both a hash, from the parameter or the invoice,
        // and a serial number.
        if (StringUtils.isNotEmpty(invoiceFileHash) && StringUtils.isNotEmpty(saveResult.getSerialNo())) {
            new SnapshotService().updateInvoiceFile(invoiceFileHash, saveResult.getSerialNo());
        }
        return invoice;
    }

    /**
     * Checks an invoice with the configured check service.
     *
     * @param invoiceDate "yyyyMMdd" or "yyyy-MM-dd"
     * @param invoiceAmount the amount checked (pre-tax, or the total for the types checked on it)
     * @return errcode ("0000" passed), description, checkStatus ("1" passed, "2" failed), data (the
     *         checked invoice, when passed) and costTime (ms)
     */
    public JSONObject checkInvoice(String invoiceCode, String invoiceNo, Long invoiceType, String invoiceDate,
            BigDecimal invoiceAmount, String checkCode) {
        // costTime covers the whole call, including the tax number lookup.
        long start = System.currentTimeMillis();
        Long orgId = RequestContext.get().getOrgId();
        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        // No total amount is passed, so invoiceAmount is the only amount checked.
        CheckParam checkParam = new CheckParam(invoiceCode, invoiceNo, invoiceType, invoiceDate, invoiceAmount,
                checkCode, null);
        Map<String, Object> extMap = new HashMap<>(4);
        extMap.put("orgId", orgId);
        extMap.put("taxNo", taxNo);
        extMap.put("eid", RequestContext.get().getUserId());
        checkParam.setExtMap(extMap);

        JSONObject result = new JSONObject();
        // null means no answer at all and is reported as a failed check.
        CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
        if (checkResult == null) {
            result.put("errcode", ErrorType.FAIL.getCode());
            result.put("description", ResManager.loadKDString("查验失败", "InvoiceCollectService_2", "imc-rim-common"));
            result.put("checkStatus", CheckContant.CHECK_STATUS_FAIL);
        } else if ("0000".equals(checkResult.getErrcode()) && checkResult.getData() != null) {
            // The JSON round trip turns the model object into a separate JSONObject, so changes
            // below do not touch checkResult's data.
            JSONObject data = JSON.parseObject(JSONObject.toJSONString(checkResult.getData()));
            // A status set by the check service is kept; a missing one means passed.
            if (StringUtils.isEmpty(data.getString("checkStatus"))) {
                data.put("checkStatus", CheckContant.CHECK_STATUS_SUCCESS);
            }
            ConvertFieldUtil.getStandardInvoice(data);
            result.put("errcode", checkResult.getErrcode());
            result.put("description", checkResult.getDescription());
            result.put("checkStatus", CheckContant.CHECK_STATUS_SUCCESS);
            result.put("data", data);
        } else {
            // a success without data counts as a failure
            String errcode = "0000".equals(checkResult.getErrcode()) ? ErrorType.FAIL.getCode()
                    : checkResult.getErrcode();
            result.put("errcode", errcode);
            result.put("description", checkResult.getDescription());
            result.put("checkStatus", CheckContant.CHECK_STATUS_FAIL);
        }
        // errcode, description, checkStatus and costTime are always present; data only when the
        // check passed.
        result.put("costTime", System.currentTimeMillis() - start);
        return result;
    }

    /**
     * Checks an invoice taken from the WeChat card package and, when it passes, saves it with the
     * card's file (pdfUrl, imageUrl, snapshotUrl of checkInfo) and the business parameters (org,
     * resource, collect type, user).
     *
     * @return as {@link #checkInvoice}; data is the saved invoice
     */
    public JSONObject checkInvoiceOfWx(String invoiceCode, String invoiceNo, Long invoiceType, String invoiceDate,
            BigDecimal invoiceAmount, String checkCode, JSONObject checkInfo, JSONObject businessParam) {
        JSONObject result = checkInvoice(invoiceCode, invoiceNo, invoiceType, invoiceDate, invoiceAmount, checkCode);
        if (!"0000".equals(result.getString("errcode"))) {
            return result;
        }
        JSONObject invoice = result.getJSONObject("data");
        if (businessParam != null) {
            // Business parameters overwrite checked fields of the same name.
            invoice.putAll(businessParam);
        }
        // The file fields are set only when pdfUrl is present; imageUrl and snapshotUrl may then
        // still be null.
        if (checkInfo != null && StringUtils.isNotEmpty(checkInfo.getString("pdfUrl"))) {
            invoice.put("pdfUrl", checkInfo.getString("pdfUrl"));
            invoice.put("imageUrl", checkInfo.getString("imageUrl"));
            invoice.put("snapshotUrl", checkInfo.getString("snapshotUrl"));
            invoice.put("fileType", "1");
        }
        try {
            result.put("data", saveInvoice(invoice, invoice.getString("pdfUrl"), null));
        } catch (MsgException e) {
            LOGGER.info("微信卡包发票保存失败：{}", e.getErrorMsg());
            result.put("errcode", e.getErrorCode());
            result.put("description", e.getErrorMsg());
        }
        return result;
    }

    /**
     * Marks the invoices as received in the original ("1") or not ("0"): original state, time
     * received and receiver on the invoice, original state on its type record.
     *
     * @return false when none of the invoices exists or the change failed
     */
    public boolean signInvoice(List<String> serialNos, String status) {
        // An empty list signs nothing and gives false.
        if (serialNos == null || serialNos.isEmpty()) {
            return false;
        }
        String tenantNo = TenantUtils.getTenantNo();
        DynamicObject[] mains = InvoiceQueryService.loadAllBySerialNo("rim_invoice", tenantNo, serialNos);
        if (mains == null || mains.length == 0) {
            LOGGER.info("签收的发票不存在：{}", serialNos);
            return false;
        }
        // Any status other than "1" takes the signature back.
        boolean signed = "1".equals(status);
        Date now = new Date();
        Long userId = Long.valueOf(RequestContext.get().getUserId());
        InvoiceSaveService saveService = new InvoiceSaveService();
        Map<String, List<String>> entitySerials = new HashMap<>(4);
        for (DynamicObject main : mains) {
            main.set("original_state", signed ? "1" : "0");
            // Unsigning clears the time and sets receiver to 0.
            main.set("original_time", signed ? now : null);
            main.set("receiver", signed ? userId : 0L);
            main.set("modifytime", now);
            saveService.setMainInvoiceInfo(main);
            Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(main.get("invoice_type"));
            String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
            // An invoice whose type has no entity has only its main record changed.
            if (StringUtils.isNotEmpty(entity)) {
                entitySerials.computeIfAbsent(entity, k -> new ArrayList<>(4)).add(main.getString("serial_no"));
            }
        }
        // Type records and main records are saved in one transaction, mains last. Any failure
        // rolls back all of them.
        try (TXHandle h = TX.required()) {
            try {
                for (Map.Entry<String, List<String>> entry : entitySerials.entrySet()) {
                    DynamicObject[] details = InvoiceQueryService.loadAllBySerialNo(entry.getKey(), tenantNo,
                            entry.getValue());
                    for (DynamicObject detail : details) {
                        detail.set("original_state", signed ? "1" : "0");
                        detail.set("modifytime", now);
                    }
                    if (details.length > 0) {
                        SaveServiceHelper.save(details);
                    }
                }
                SaveServiceHelper.save(mains);
            } catch (Throwable e) {
                h.markRollback();
                LOGGER.error("发票签收失败", e);
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the unchecked record of an invoice once the invoice itself is saved.
     */
    public void deleteUncheckInvoice(String invoiceCode, String invoiceNo) {
        // Without a number nothing is deleted.
        if (StringUtils.isEmpty(invoiceNo)) {
            return;
        }
        // Only records of the current tenant are deleted.
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo());
        QFilter noFilter = new QFilter("invoice_no", "=", invoiceNo);
        // fully electronic invoices have no code
        QFilter codeFilter = StringUtils.isBlank(invoiceCode) ? null : new QFilter("invoice_code", "=", invoiceCode);
        DeleteServiceHelper.delete("rim_invoice_uncheck", new QFilter[]{tenantFilter, noFilter, codeFilter});
    }

    /**
     * Brings a recognised invoice other than a VAT invoice to the field names the invoice tables
     * use: train tickets get printingSequenceNo, seat and customerIdentityNum, air itineraries
     * electronicTicketNum, customerIdentityNum and otherTotalTaxAmount, from the recognised
     * sequenceNo, seatGrade, customerIdNo, eticketNo and otherAmount.
     *
     * @param overwrite true: a value already under the target name is replaced; false: it is kept
     */
    public void convertUnVatInvoice(JSONObject recognitionInfo, boolean overwrite) {
        if (recognitionInfo == null) {
            return;
        }
        // Types other than train and air are left unchanged.
        Long invoiceType = recognitionInfo.getLong("invoiceType");
        if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
            copy(recognitionInfo, "sequenceNo", "printingSequenceNo", overwrite);
            copy(recognitionInfo, "seatGrade", "seat", overwrite);
            copy(recognitionInfo, "customerIdNo", "customerIdentityNum", overwrite);
        } else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            copy(recognitionInfo, "eticketNo", "electronicTicketNum", overwrite);
            copy(recognitionInfo, "customerIdNo", "customerIdentityNum", overwrite);
            copy(recognitionInfo, "otherAmount", "otherTotalTaxAmount", overwrite);
        }
    }

    /**
     * The source field stays in place. A null source does nothing. A target counts as empty when
     * null or "", so with overwrite false an empty seat still gets seatGrade.
     */
    private static void copy(JSONObject json, String from, String to, boolean overwrite) {
        Object value = json.get(from);
        if (value == null) {
            return;
        }
        Object old = json.get(to);
        if (overwrite || old == null || StringUtils.isEmpty(old.toString())) {
            json.put(to, value);
        }
    }
}
