/*
 * Checks one pending invoice record against the verification service and stores the outcome. A
 * successful check saves the returned invoice data, enriched with fields copied from the record,
 * through a type-specific save service. The pending record is then deleted or marked as checked. A
 * failed check records the error on the pending record and increases its retry count. The database
 * writes share one transaction: any throwable inside it marks a rollback and returns code "0002",
 * and a null record returns "0001" without any work.
 */
package kd.imc.rim.common.invoice.check;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.TenantUtils;

public class UnCheckListCheckTask implements Callable<JSONObject> {

    private static final Log LOGGER = LogFactory.getLog(UnCheckListCheckTask.class);

    private RequestContext ctx;

    private DynamicObject unCheckObject;

    public UnCheckListCheckTask(RequestContext ctx, DynamicObject unCheckObject){
        this.ctx = ctx;
        this.unCheckObject = unCheckObject;
    }

    @Override
    public JSONObject call() throws Exception {
        if (null == unCheckObject) {
            return ResultContant.createJSONObject("0001", ResManager.loadKDString("数据为空", "UnCheckListCheckTask_0", "imc-rim-common"));
        }
        JSONObject result = new JSONObject();
        String invoiceCode = unCheckObject.getString("invoice_code");
        String invoiceNo = unCheckObject.getString("invoice_no");
        unCheckObject.getString("serial_no");
        Date invoiceDate = unCheckObject.getDate("invoice_date");
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(unCheckObject.get("invoice_type"));
        BigDecimal invoiceAmount = unCheckObject.getBigDecimal("invoice_amount");
        BigDecimal totalAmount = unCheckObject.getBigDecimal("total_amount");
        String checkCode = unCheckObject.getString("check_code");
        String collectType = unCheckObject.getString("collect_type");
        // The user comes from the current request context. An org id of 0 means the record has no
        // org, and the context org is used instead.
        String userId = RequestContext.get().getUserId();
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(unCheckObject.get("org"));
        if (orgId == 0) {
            orgId = RequestContext.get().getOrgId();
        }

        LOGGER.info("发票号码：{} 发票代码：{} 调用查验接口.....", invoiceNo, invoiceCode);
        // For the two electric types, the amount sent for checking is total_amount rather than
        // invoice_amount.
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            invoiceAmount = totalAmount;
        }
        CheckParam checkParam = new CheckParam(invoiceCode, invoiceNo, invoiceType, invoiceDate, invoiceAmount, checkCode, null);
        Map<String, Object> extMap = Maps.newHashMap();
        extMap.put("orgId", orgId);
        // The tax number is looked up from the context org. The ext map sends orgId, taxNo, and
        // the user id under "eid".
        String taxNo = TenantUtils.getTaxNoByOrgId(RequestContext.get().getOrgId());
        extMap.put("taxNo", taxNo);
        extMap.put("eid", RequestContext.get().getUserId());
        checkParam.setExtMap(extMap);
        CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
        LOGGER.info("发票号码：{} 发票代码：{} 查验结果 :{}", invoiceNo, invoiceCode, checkResult);
        // When the check returns null, errorCode stays empty and the failure branch runs.
        // check_result then becomes "[]", and the result JSON has no errcode.
        String errorCode = "";
        String description = "";
        if (checkResult != null) {
            errorCode = checkResult.getErrcode();
            description = checkResult.getDescription();
            result.put("errcode", errorCode);
            result.put("description", description);
        }
        Object pk = unCheckObject.getPkValue();
        // try-with-resources closes the handle. markRollback in the catch undoes any save or
        // delete made before the throwable.
        try (TXHandle h = TX.required()) {
            try {
                // Only "0000" counts as success; every other code, including an empty one, is
                // stored as a failure.
                if ("0000".equals(errorCode)) {
                    // Serialising and re-parsing gives a mutable JSONObject whatever class the
                    // check data has.
                    Object invoiceEntity = checkResult.getData();
                    String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
                    JSONObject invoiceJson = JSON.parseObject(invoiceCheckStr);
                    String checkStatus = invoiceJson.getString("checkStatus");
                    // A missing check status defaults to "1".
                    if (StringUtils.isEmpty(checkStatus)) {
                        invoiceJson.put("checkStatus", "1");
                    }
                    // The record's own fields are put after this call runs.
                    ConvertFieldUtil.getStandardInvoice(invoiceJson);
                    invoiceJson.put("authenticateFlag", unCheckObject.get("authenticate_flag"));
                    invoiceJson.put("authenticateTime", unCheckObject.get("authenticate_time"));
                    invoiceJson.put("selectTime", unCheckObject.get("select_time"));
                    String taxPeriod = null;
                    // The tax period is sent as six digits, year then month, or as null when the
                    // record has none.
                    if (null != unCheckObject.getDate("tax_period")) {
                        taxPeriod = DateUtils.format(unCheckObject.getDate("tax_period"), "yyyyMM");
                    }
                    invoiceJson.put("taxPeriod", taxPeriod);
                    invoiceJson.put("deductionPurpose", unCheckObject.get("deduction_purpose"));
                    invoiceJson.put("notDeductibleType", unCheckObject.get("not_deductible_type"));
                    invoiceJson.put("effectiveTaxAmount", unCheckObject.get("effective_tax_amount"));
                    invoiceJson.put("manageStatus", unCheckObject.get("manage_status"));
                    invoiceJson.put("companySeal", unCheckObject.get("company_seal"));
                    invoiceJson.put("resource", unCheckObject.get("resource"));
                    invoiceJson.put("collect_type", collectType);
                    // 税盘采集需设置发票使用人为当前操作人
                    if (CollectTypeEnum.PC_SHUIPAN.getCode().equals(collectType)) {
                        invoiceJson.put("rim_user", getRimUser(userId));
                    }
                    invoiceJson.put("allowDeduction", "1");
                    // 3.保存发票信息
                    InvoiceSaveService service = InvoiceSaveService.newInstance(invoiceJson.getString("invoiceType"));
                    if (service != null) {
                        invoiceJson.put("override", "0");
                        invoiceJson.put("org_id", orgId);
                        // The detail tag is JSON with "file" and "detail" objects. originalState
                        // is copied only when it equals "1". When "file" is absent, reading its
                        // URLs throws, which rolls back and returns "0002".
                        String invoice_detail_tag = unCheckObject.getString("invoice_detail_tag");
                        if (org.apache.commons.lang3.StringUtils.isNotEmpty(invoice_detail_tag)) {
                            JSONObject detailFile = JSONObject.parseObject(invoice_detail_tag);
                            JSONObject fileObjectJson = detailFile.getJSONObject("file");
                            JSONObject invoiceDetail = detailFile.getJSONObject("detail");
                            if (invoiceDetail != null) {
                                String originalState = invoiceDetail.getString("original_state");
                                if ("1".equals(originalState)) {
                                    invoiceJson.put("originalState", originalState);
                                }
                            }
                            invoiceJson.put("snapshotUrl", fileObjectJson.getString("snapshot_url"));
                            invoiceJson.put("imageUrl", fileObjectJson.getString("image_url"));
                            invoiceJson.put("pdfUrl", fileObjectJson.getString("pdf_url"));
                            invoiceJson.put("ofdUrl", fileObjectJson.getString("ofd_url"));
                        }

                        service.save(invoiceJson);
                        // Sale-list invoices also get their attachment relations handled after the
                        // save.
                        String isSaleListInvoice = invoiceJson.getString("isSaleListInvoice");
                        if ("1".equals(isSaleListInvoice)) {
                            RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
                            recognitionCheckHelper.dealInvoiceAttachRelation(invoiceJson);
                        }
                    }
                    // 3.1查验返回的结果
                    result.put("data", invoiceJson);
                    // 4.非单据删除缓存对应记录 单据更新数据
                    String expense_status = unCheckObject.getString("expense_status");
                    // A record with a key and an empty or "1" expense status is deleted. Any other
                    // record is kept and marked checked with check_result "0000".
                    if (pk != null && (org.apache.commons.lang3.StringUtils.isEmpty(expense_status) || "1".equals(expense_status))) {
                        DeleteServiceHelper.delete(EntityMetadataCache.getDataEntityType("rim_invoice_uncheck"), new Object[]{pk});
                    } else {
                        unCheckObject.set("check_status", "1");
                        unCheckObject.set("check_time", new Date());
                        unCheckObject.set("check_result", result.getString("errcode"));
                        unCheckObject.set("update_time", new Date());
                        SaveServiceHelper.save(new DynamicObject[]{unCheckObject});
                        LOGGER.info(invoiceCode + "_" + invoiceNo + "发票查验成功更新未查验表状态..");
                    }
                } else {
                    // The failure path leaves check_status unchanged and adds one to check_times,
                    // so 2 becomes 3.
                    unCheckObject.set("check_time", new Date());
                    unCheckObject.set("check_result", String.format("[%s]%s", errorCode, description));
                    unCheckObject.set("update_time", new Date());
                    unCheckObject.set("check_times", unCheckObject.getInt("check_times") + 1);
                    SaveServiceHelper.save(new DynamicObject[]{unCheckObject});
                    LOGGER.info(invoiceCode + "_" + invoiceNo + "发票查验不成功更新未查验表状态..");
                }
            } catch (Throwable e) {
                h.markRollback();
                LOGGER.info("发票查验失败：{}-{},{}", invoiceCode, invoiceNo, e.getMessage());
                return ResultContant.createJSONObject("0002", String.format(ResManager.loadKDString("查验失败：%1$s", "UnCheckListCheckTask_1", "imc-rim-common"), e.getMessage()));
            }
        }
        return result;
    }

    /**
     * An empty id gives 0. A non-numeric id throws NumberFormatException, which the surrounding
     * catch turns into a rollback and "0002".
     */
    private Long getRimUser(String userId) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(userId)) {
            return 0L;
        }
        return Long.parseLong(userId);
    }

}
