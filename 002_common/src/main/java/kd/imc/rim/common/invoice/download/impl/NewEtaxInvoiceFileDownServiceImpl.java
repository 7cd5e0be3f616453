/*
 * Downloads the invoice files of one download log from the new e-tax platform, page by page.
 * invoiceDown checks the off switch and takes a lock per log id. It then fetches page 1 through
 * downLoadInvoices, writes the rows with insertInputOutDataToTmp and lets downSurplusInvoice fetch
 * the remaining pages with the same param object. The log's gov_status and download_errcode record
 * progress, and the log is saved at the end. On any exception the earlier gov_status is restored
 * and an error result is returned.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.LockUtils;

public class NewEtaxInvoiceFileDownServiceImpl extends InvoiceDownService {
    private static Log LOGGER = LogFactory.getLog(NewEtaxInvoiceFileDownServiceImpl.class);

    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("开始下载发票文件{}-{}", taxNo, downLog.get("batch_no"));
        // An orgId of 0 means the organisation is taken from the request context.
        if (orgId.longValue() == 0) {
            orgId = requestContext.getOrgId();
        }
        //校验下载关闭开关
        boolean checkOffFlag = checkOffFlag();
        if (checkOffFlag) {
            //下载按钮开启关闭标识 true 表示关闭
            return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(), ResManager.loadKDString("下载已配置关闭,请重新配置", "NewEtaxInvoiceFileDownServiceImpl_0", "imc-rim-common"));
        }
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("batchNo", downLog.getString("taskno"));
        //初始化当前页
        int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(500, "all_e_inout_down_pagesize");
        param.put("currentPage", 1);
        param.put("pageSize", pageSize);
        String inout = downLog.getString("inout");
        JSONObject resultJson = null;
        String preGovStatus = downLog.getString("gov_status");
        // The lock key comes from the log id, so one batch cannot be downloaded twice at once. A
        // second caller gets the "already downloading" failure result instead.
        String key = getLockKey(downLog.get("id"));
        try (DLock lock = LockUtils.createDLockByMd5(key, "下载新平台发票文件")) {
            if (lock.tryLock()) {
                try {
                    resultJson = downLoadInvoices(param, orgId);
                    if (resultJson != null && ResultContant.isSuccess(resultJson)) {
                        // total_num is reset and page 1 is inserted with offset 0.
                        // downSurplusInvoice then reads total_num back as the starting count for
                        // each later page.
                        downLog.set("total_num", 0);
                        int totalPage = resultJson.getIntValue("totalPage");
                        // While files are being downloaded the status is "8" with error code "3".
                        // An empty first page goes straight to "9" and "4" and skips the remaining
                        // pages.
                        downLog.set("gov_status", "8");
                        // 下载文件中
                        downLog.set("download_errcode", "3");
                        if (CollectionUtils.isEmpty(resultJson.getJSONArray("data"))) {
                            downLog.set("gov_status", "9");
                            // 下载成功
                            downLog.set("download_errcode", "4");
                        } else {
                            insertInputOutDataToTmp(downLog, resultJson, inout, 0, "7", "4");
                            downSurplusInvoice(downLog, param, totalPage, orgId, inout);
                        }
                        setDescription(downLog, "");
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                    } else if (resultJson != null) {
                        setDescription(downLog, resultJson);
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                    }
                } catch (Exception e) {
                    LOGGER.error(downLog.get("batch_no") + "下载失败", e);
                    // Error codes from MsgException and KDException are passed through. Any other
                    // exception, including the page failure thrown by downSurplusInvoice, becomes
                    // a generic FAIL result.
                    if (e instanceof MsgException) {
                        resultJson = ResultContant.createJSONObject(((MsgException) e).getErrorCode(), ((MsgException) e).getErrorMsg());
                    } else if (e instanceof KDException) {
                        KDException kdException = (KDException) e;
                        resultJson = ResultContant.createJSONObject(kdException.getErrorCode().getCode(), kdException.getErrorCode().getMessage());
                    } else {
                        resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载失败", "NewEtaxInvoiceFileDownServiceImpl_1", "imc-rim-common"));
                    }
                    setDescription(downLog, e.getMessage());
                    // gov_status goes back to the value read before the lock was taken, undoing
                    // the "8" or "9" set above.
                    downLog.set("gov_status", preGovStatus);
                    SaveServiceHelper.save(new DynamicObject[]{downLog});
                }
            } else {
                resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("该批次正在在下载中,请稍后再试", "NewEtaxInvoiceFileDownServiceImpl_2", "imc-rim-common"));
            }
        }
        return resultJson;
    }

    /**
     * Fetches pages 2 to totalPage. A page that fails or returns null ends the download with an
     * exception, without a retry.
     */
    private void downSurplusInvoice(DynamicObject downLog, JSONObject param, int totalPage, Long orgId, String inout) {
        if (totalPage <= 1) {
            return;
        }
        JSONObject resultJson = null;
        for (int currentPage = 2; currentPage <= totalPage; currentPage++) {
            param.put("currentPage", currentPage);
            resultJson = downLoadInvoices(param, orgId);
            if (resultJson != null && ResultContant.isSuccess(resultJson)) {
                // The running total stored on the log is used as the offset, so later pages
                // continue the count from earlier pages.
                int totalNum = downLog.getInt("total_num");
                insertInputOutDataToTmp(downLog, resultJson, inout, totalNum, "7", "4");
            } else {
                throw new RuntimeException(downLog.get("batch_no") + "下载第" + currentPage + "页失败");
            }
        }
    }

    @Override
    public boolean checkOffFlag() {
        return checkOffFlag("4");
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // A new deduction service bound to orgId is created for each page request.
        DeductService deductService = new NewEtaxDeductService(orgId);
        return deductService.downInvoiceFile(bodyParam);
    }
}
