/*
 * Downloads full-scope invoice data for one download-log record, page by page, converts each
 * invoice and writes it to the sync ledger. invoiceDown holds a distributed lock keyed on the log
 * id and fetches page 1 through downLoadInvoices. It records status on the log and then has
 * downSurplusInvoice fetch the remaining pages. Every page goes through insertInputOutDataSyncLog,
 * which converts rows with convertInvoiceList and convertInvoice and adds to the log's total_num.
 * The log is saved once when the locked work finishes, or in the catch block when a page fails.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.utils.AisinoConvertUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

public class AisinoInOutInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log LOGGER = LogFactory.getLog(AisinoInOutInvoiceDownServiceImpl.class);

    /**
     * Never throws: any exception is caught, recorded on the log, and turned into a failure
     * result. If the lock is busy, the log is not saved.
     */
    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("开始下载进销项发票{}-{}", taxNo, downLog.get("batch_no"));
        String taskNo = downLog.getString("taskno");
        Long invoice_type = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        int pageNum = 1;
        String status = "1";
        // orgId is unboxed here, so it must not be null. Zero means the request context's org is
        // used instead.
        if (orgId == 0L) {
            orgId = requestContext.getOrgId();
        }
        // Returns a failure before the log is touched or locked when checkOffFlag reports "3".
        if (checkOffFlag("3")) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载已配置关闭,请重新配置", "AisinoInOutInvoiceDownServiceImpl_0", "imc-rim-common", new Object[]{}));
        }
        Date startDate = downLog.getDate("invoice_startdate");
        Date endDate = downLog.getDate("invoice_enddate");
        // Widens the range to whole days: a start at 14:30 becomes 00:00:00 of that day, and the
        // end becomes the last moment of its day.
        startDate = DateUtils.getDayStart(startDate);
        endDate = DateUtils.getDayEndTime(endDate);
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("batchNo", taskNo);
        param.put("fplx", HolytaxInvoiceTypeEnum.getHolytaxType(invoice_type));
        // downSurplusInvoice reuses this same param object and overwrites pageNum for each later
        // page.
        param.put("pageNum", pageNum);
        param.put("status", status);
        param.put("startDate", DateUtils.format(startDate, "yyyy-MM-dd HH:mm:ss"));
        param.put("endDate", DateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss"));

        JSONObject resultJson;
        // One lock per log id, so two runs for the same log cannot download at once.
        String key = "rim.aisinoinoutCollectinvoicedata-" + downLog.get("id");
        resultJson = ResultContant.createSuccessJSONObject();
        // Kept so the catch block can undo the 8 or 9 status written below when a later page
        // fails.
        String preGovStatus = downLog.getString("gov_status");
        try {
            try (DLock dLock = LockUtils.createDLockByMd5(key, "下载航信发票")) {
                // tryLock does not wait. A held lock gives the "batch is downloading" failure.
                if (dLock.tryLock()) {
                    resultJson = downLoadInvoices(param, orgId);
                    String inout = downLog.getString("inout");
                    // A null or failed first page sets errcode 5 and is saved below. The result,
                    // even a null one, is returned as it came.
                    if (null == resultJson || !ResultContant.isSuccess(resultJson)) {
                        downLog.set("download_errcode", "5");
                        setDescription(downLog, resultJson);
                    } else {
                        // Reset before page 1 because insertInputOutDataSyncLog adds to whatever
                        // total_num already holds.
                        downLog.set("total_num", 0);
                        JSONObject data = resultJson.getJSONObject("data");
                        // Empty data saves only the description; gov_status and download_errcode
                        // keep their earlier values.
                        if (ObjectUtils.isEmpty(data)) {
                            resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载全量数据data为空", "AisinoInOutInvoiceDownServiceImpl_1", "imc-rim-common", new Object[]{}));
                            setDescription(downLog, resultJson);
                            SaveServiceHelper.save(new DynamicObject[]{downLog});
                            return resultJson;
                        }
                        // getIntValue gives 0 when totalPages is missing, and downSurplusInvoice
                        // then fetches nothing more.
                        int totalPages = data.getIntValue("totalPages");

                        // Only page 1 decides the status: 8/3 if it has invoices, 9/4 if its
                        // invoicesData is empty.
                        downLog.set("gov_status", "8");
                        downLog.set("download_errcode", "3");
                        if (CollectionUtils.isEmpty(data.getJSONArray("invoicesData"))) {
                            downLog.set("gov_status", "9");
                            downLog.set("download_errcode", "4");
                        }

                        insertInputOutDataSyncLog(downLog, data, inout);
                        // A failing later page throws here. Control jumps to the catch, so the
                        // description and modifytime lines are skipped.
                        downSurplusInvoice(downLog, param, totalPages, orgId, inout);
                        downLog.set("modifytime", new Date());
                        setDescription(downLog, "");
                    }
                    SaveServiceHelper.save(new DynamicObject[]{downLog});
                } else {
                    resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("该批次正在在下载中，请稍后再试。", "AisinoInOutInvoiceDownServiceImpl_2", "imc-rim-common", new Object[]{}));
                }
            }
        } catch (Exception e) {
            LOGGER.error("下载全量发票失败" + taxNo, e);
            downLog.set("gov_status", preGovStatus);
            downLog.set("download_errcode", "5");
            setDescription(downLog, e.getMessage());
            SaveServiceHelper.save(new DynamicObject[]{downLog});
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载全量发票失败", "AisinoInOutInvoiceDownServiceImpl_3", "imc-rim-common", new Object[]{}));
        }
        return resultJson;
    }

    /**
     * Fetches pages 2 through page and stores each one. A page that fails stops the download with
     * an exception. A page whose reply has empty data stops every later page.
     */
    private void downSurplusInvoice(DynamicObject downLog, JSONObject paramJson, int page, Long orgId, String inout) {
        // A totalPages of 0 or 1 means page 1 was all there is.
        if (page <= 1) {
            return;
        }

        JSONObject result = null;
        // For page = 3 this fetches pages 2 and 3.
        for (int currentPage = 2; currentPage <= page; currentPage++) {
            paramJson.put("pageNum", currentPage);
            result = downLoadInvoices(paramJson, orgId);

            if (null != result && ResultContant.isSuccess(result)) {
                JSONObject data = result.getJSONObject("data");
                if (ObjectUtils.isEmpty(data)) {
                    LOGGER.info("{}-data返回为空", downLog.getString("tax_no"));
                    return;
                }
                insertInputOutDataSyncLog(downLog, data, inout);
            } else {
                // The message carries the page number and the raw result, which prints as null
                // when the call returned none.
                throw new RuntimeException("下载全量发票失败,页码:" + currentPage + "," + result);
            }
        }
    }

    /**
     * Adds the raw row count of this page to the log's total_num and writes the converted rows
     * under the log's batch_no and org. An empty page leaves the total unchanged.
     */
    @Override
    public void insertInputOutDataSyncLog(DynamicObject downLog, JSONObject dataJson, String downDataType) {
        if (ObjectUtils.isEmpty(dataJson)) {
            return;
        }
        JSONArray fullDataArray = dataJson.getJSONArray("invoicesData");
        String batchNo = downLog.getString("batch_no");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org"));

        int totalNum = downLog.getInt("total_num");
        if (!(CollectionUtils.isEmpty(fullDataArray))) {
            totalNum += fullDataArray.size();
            fullDataArray = convertInvoiceList(fullDataArray);
            insertSyncInputOutDataAccount(fullDataArray, batchNo, "5", "3", orgId, downDataType);
        }

        downLog.set("total_num", totalNum);
    }

    /**
     * Returns a new array in the same order. convertInvoice also edits each source object in
     * place.
     */
    private JSONArray convertInvoiceList(JSONArray aisinoInvoiceList) {
        JSONArray invoiceList = new JSONArray();
        JSONObject aisinoInvoice = null;
        for (int i = 0; i < aisinoInvoiceList.size(); i++) {
            aisinoInvoice = aisinoInvoiceList.getJSONObject(i);
            invoiceList.add(convertInvoice(aisinoInvoice));
        }
        return invoiceList;
    }

    /**
     * Maps one platform record to the check-entity fields, then rebuilds it as a JSONObject with
     * string dates and the derived flags.
     */
    private JSONObject convertInvoice(JSONObject aisinoInvoice) {
        LOGGER.info("航信下载发票信息：" + aisinoInvoice);
        String holytaxInvoiceType = aisinoInvoice.getString("fplxs");
        Long invoiceType = HolytaxInvoiceTypeEnum.getInvoiceTypeByHolytaxType(holytaxInvoiceType);
        // The type from fplxs may be adjusted by the invoice number.
        invoiceType = AisinoConvertUtil.getAlleleInvoiceType(aisinoInvoice.getString("invoiceNo"), invoiceType);
        aisinoInvoice.put("invoiceType", invoiceType);
        // Electronic ordinary and special invoices carry an empty invoice code.
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
            aisinoInvoice.put("invoiceCode", "");
        }
        // 有缴款书号码时以其作为发票号码
        if (StringUtils.isNotEmpty(aisinoInvoice.getString("jkshm"))) {
            aisinoInvoice.put("invoiceNo", aisinoInvoice.getString("jkshm"));
        }

        // Set from rzlx here. Customs payment documents (HGJKS) replace it with yt further down.
        aisinoInvoice.put("deductionPurpose", AisinoConvertUtil.deductionPurposeConvert(aisinoInvoice.getString("rzlx")));

        String checkFlag = aisinoInvoice.getString("gxzt");
        String checkAuthenticateFlag = aisinoInvoice.getString("rzzt");
        String authenticateFlag = "0";

        // rzzt "1" wins and gives "2". Otherwise gxzt "1" gives "1", else "0". For example, gxzt=1
        // with rzzt=0 gives "1".
        if ("1".equals(checkAuthenticateFlag)) {
            authenticateFlag = "2";
        } else if ("1".equals(checkFlag)) {
            authenticateFlag = "1";
        }

        aisinoInvoice.put("checkFlag", checkFlag);
        aisinoInvoice.put("checkAuthenticateFlag", checkAuthenticateFlag);
        aisinoInvoice.put("authenticateFlag", authenticateFlag);

        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            aisinoInvoice.put("deductionPurpose", aisinoInvoice.getString("yt"));
        }

        String cancellationMark = aisinoInvoice.getString("cancellationMark");
        // Y maps to 2, 3 to 3, 7 and 8 are copied as they are, and anything else, null included,
        // stays 0.
        aisinoInvoice.put("invoiceStatus", "0");
        if ("Y".equals(cancellationMark)) {
            aisinoInvoice.put("invoiceStatus", "2");
        } else if ("3".equals(cancellationMark)) {
            aisinoInvoice.put("invoiceStatus", "3");
        } else if ("7".equals(cancellationMark) || "8".equals(cancellationMark)) {
            aisinoInvoice.put("invoiceStatus", cancellationMark);
        }

        //0正数发票
        BigDecimal totalAmount = aisinoInvoice.getBigDecimal("totalAmount");
        aisinoInvoice.put("type", "0");
        // Only a negative total marks a negative invoice; a null or zero total stays "0".
        if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 0) {
            aisinoInvoice.put("type", "1");//负数发票
        }
        String itemsKey = "detailList";
        // Normalised before the entity conversion reads them.
        aisinoInvoice.put("gxsj", DateUtils.getStandardDate(aisinoInvoice.getString("gxsj")));
        aisinoInvoice.put("rzrq", DateUtils.getStandardDate(aisinoInvoice.getString("rzrq")));
        Object entity = ConvertFieldUtil.convertCheckEntityByInvoiceType(invoiceType, aisinoInvoice, itemsKey);
        // The serialize-and-parse round trip turns the typed entity into a plain JSONObject.
        JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(entity));
        // The internal type code is replaced with its getAwsType code.
        invoice.put("invoiceType", InputInvoiceTypeEnum.getAwsType(invoice.getLong("invoiceType")));
        invoice.put("notDeductibleType", aisinoInvoice.getString("bdkyy"));

        // A missing date leaves an empty string rather than null.
        String invoiceDate = "";
        String selectAuthenticateTime = "";
        String selectTime = "";
        if (invoice.getDate("invoiceDate") != null) {
            invoiceDate = DateUtils.format(invoice.getDate("invoiceDate"));
        }
        if (invoice.getDate("selectTime") != null) {
            selectTime = DateUtils.format(invoice.getDate("selectTime"));
        }
        if (invoice.getDate("authenticateTime") != null) {
            selectAuthenticateTime = DateUtils.format(invoice.getDate("authenticateTime"));
        }

        // Writes the flags computed above, replacing whatever the entity conversion produced.
        invoice.put("checkFlag", checkFlag);
        invoice.put("checkAuthenticateFlag", checkAuthenticateFlag);
        invoice.put("authenticateFlag", authenticateFlag);
        invoice.put("invoiceDate", invoiceDate);
        invoice.put("selectTime", selectTime);
        invoice.put("selectAuthenticateTime", selectAuthenticateTime);
        return invoice;
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // A new deduction service bound to orgId is built on every page call.
        DeductService deductService = new AisinoDeductService(orgId);
        return deductService.downFullInvoice(bodyParam);
    }
}
