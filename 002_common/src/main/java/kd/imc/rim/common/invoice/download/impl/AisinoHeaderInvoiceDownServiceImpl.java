/*
 * Downloads invoice headers for one tax number from the Aisino service for a window that ends now
 * and starts a configurable number of days earlier. It pages through the results under a
 * distributed lock keyed by the tax number. invoiceDown fetches page 1, and downSurplusInvoice
 * fetches pages 2 to totalPages with the same parameter object. insertHeaderSyncLog converts each
 * page, moves type "15" invoices into a shared toll list and saves the others through saveAccount
 * against one log record. After the last page, the toll list is saved under a second log record
 * with a new batch number. downLoadInvoices delegates to AisinoDeductService.queryInvoiceStatus.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.AisinoDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.utils.AisinoConvertUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.UUID;

/**
 *  航天信息 发票表头下载
 */
public class AisinoHeaderInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log LOGGER = LogFactory.getLog(AisinoHeaderInvoiceDownServiceImpl.class);

    @Override
    public JSONObject invoiceDown(DynamicObject downInit, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("开始下载增量发票{}", taxNo);
        Date beginDate = downInit.getDate("begin");
        if (orgId == 0) {
            orgId = requestContext.getOrgId();
        }
        // 下载开关关闭则不执行下载
        if (checkOffFlag("3")) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                ResManager.loadKDString("下载已配置关闭,请重新配置", "AisinoHeaderInvoiceDownServiceImpl_0", "imc-rim-common"));
        }
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        String batchNo = getDownBatchNo();
        // taskNo is sent to the service as batchNo, while the local batchNo identifies the log
        // record.
        String taskNo = UUID.getBatchNoByTaxNo(taxNo);
        // 页数
        int pageNum = 1;
        // 发票状态
        String status = "1";
        Date endDate = new Date();
        // With a configured value of 3 days, the window starts at midnight three days before now
        // and ends at the current time.
        int days = InvoiceDownloadConstant.getPageSizeFromConfig(3, "aisino_header_days");
        Date startDate = DateUtils.addDay(endDate, -days);
        startDate = DateUtils.getDayStart(startDate);
        param.put("batchNo", taskNo);
        param.put("fplx", "00");
        param.put("startDate", DateUtils.format(startDate, "yyyy-MM-dd HH:mm:ss"));
        param.put("endDate", DateUtils.format(endDate, "yyyy-MM-dd HH:mm:ss"));
        param.put("pageNum", pageNum);
        param.put("status", status);
        JSONObject resultJson;
        String key = "rim.aisinoHeadercollectinvoicedata-" + taxNo;
        resultJson = ResultContant.createSuccessJSONObject();
        try (DLock lock = LockUtils.createDLockByMd5(key, "下载航信发票表头")) {
            if (lock.tryLock()) {
                resultJson = downLoadInvoices(param, orgId);
                if (null != resultJson && ResultContant.isSuccess(resultJson)) {
                    JSONObject data = resultJson.getJSONObject("data");
                    // 捞取数据
                    if (!ObjectUtils.isEmpty(data)) {
                        // 查询结束之后，检查总页数
                        int totalPages = data.getIntValue("totalPages");
                        JSONArray invoicesData = data.getJSONArray("invoicesData");
                        if (!CollectionUtils.isEmpty(invoicesData)) {
                            JSONArray tollInvoices = new JSONArray();
                            DynamicObject syncLog =
                                getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, 0, "1");
                            // tollInvoices keeps collecting across all pages and is saved only
                            // once, after the last page.
                            this.insertHeaderSyncLog(syncLog, taxNo, data, tollInvoices, beginDate);
                            downSurplusInvoice(syncLog, param, totalPages, orgId, tollInvoices, beginDate);
                            if (!CollectionUtils.isEmpty(tollInvoices)) {
                                batchNo = getDownBatchNo();
                                DynamicObject syncLoToll =
                                    getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, 0, "1");
                                this.saveAccount(syncLoToll, tollInvoices, beginDate);
                            }
                        }
                    } else {
                        LOGGER.info("{}-data返回为空", taxNo);
                        return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                            ResManager.loadKDString("下载表头数据data为空", "AisinoHeaderInvoiceDownServiceImpl_1",
                                "imc-rim-common"));
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("下载表头数据失败" + taxNo, e);
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                ResManager.loadKDString("下载表头数据失败", "AisinoHeaderInvoiceDownServiceImpl_2", "imc-rim-common"));
        }
        return resultJson;
    }

    /**
     * 查询剩余发票数据
     */
    private void downSurplusInvoice(DynamicObject syncLog, JSONObject paramJson, int page, Long orgId,
        JSONArray tollInvoices, Date beginDate) {
        // A page count of 0 or 1 means page 1 already held everything.
        if (page <= 1) {
            return;
        }
        // 重新查询页数数据
        JSONObject result = null;
        for (int i = 2; i <= page; i++) {
            // pageNum is written into the caller's parameter object, so that object keeps the last
            // page number.
            paramJson.put("pageNum", i);
            result = downLoadInvoices(paramJson, orgId);
            // A failed page stops the download with an exception; an empty data object stops the
            // loop.
            if (null != result && ResultContant.isSuccess(result)) {
                JSONObject data = result.getJSONObject("data");
                if (ObjectUtils.isEmpty(data)) {
                    LOGGER.info("{}-data返回为空", syncLog.getString("tax_no"));
                    return;
                }
                // 保存发票数据
                insertHeaderSyncLog(syncLog, syncLog.getString("tax_no"), data, tollInvoices, beginDate);
            } else {
                throw new RuntimeException("下载表头数据失败,页码:" + i + "," + result);
            }
        }
    }

    private void insertHeaderSyncLog(DynamicObject syncLog, String taxNo, JSONObject dataJson, JSONArray tollInvoices,
        Date beginDate) {
        if (ObjectUtils.isEmpty(dataJson)) {
            return;
        }
        JSONArray dataArray = dataJson.getJSONArray("invoicesData");
        if (CollectionUtils.isEmpty(dataArray)) {
            return;
        }
        LOGGER.info("表头下载入同步台账日志表:{},发票数量:{}", taxNo, dataArray.size());
        // 有数据返回
        JSONObject newInvoice = null;
        JSONArray newDataArray = new JSONArray();
        // Each raw invoice is converted, and its invoiceType decides whether it goes to the toll
        // list or to the current page's save list.
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject invoice = dataArray.getJSONObject(i);
            newInvoice = AisinoConvertUtil.convertInvoiceMainInfo(invoice);
            String invoiceType = newInvoice.getString("invoiceType");
            // 通行费单独处理
            if ("15".equals(invoiceType)) {
                tollInvoices.add(newInvoice);
            } else {
                newDataArray.add(newInvoice);
            }
        }
        // A page holding only toll invoices saves nothing here and leaves total_num unchanged.
        if (CollectionUtils.isEmpty(newDataArray)) {
            return;
        }
        saveAccount(syncLog, newDataArray, beginDate);
    }

    private void saveAccount(DynamicObject syncLog, JSONArray dataArray, Date beginDate) {
        // total_num accumulates on the same log record across calls. Pages with 100 and 40
        // non-toll invoices leave it at 140, and the record is saved after each page.
        int totalNum = syncLog.getInt("total_num");
        totalNum += dataArray.size();
        this.insertHeaderSyncAccount(syncLog, beginDate, dataArray);
        // 保存日志
        syncLog.set("total_num", totalNum);
        syncLog.set("modifytime", new Date());
        SaveServiceHelper.save(new DynamicObject[] {syncLog});
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // A new service is created for each request, bound to the given organization.
        DeductService deductService = new AisinoDeductService(orgId);
        return deductService.queryInvoiceStatus(bodyParam);
    }
}
