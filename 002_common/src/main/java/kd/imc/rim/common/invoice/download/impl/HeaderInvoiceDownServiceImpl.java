/*
 * Pulls incremental header invoice data for one tax number from the deduction service and writes
 * it into sync ledger batches. invoiceDown checks the download switch, then runs down under a lock
 * named from the tax number. down requests pages with sync type "06" until continueFlag is no
 * longer "Y" and passes each successful page to insertHeaderSyncLog. insertHeaderSyncLog puts
 * invoice type "15" records in a batch of their own and inserts the rest in slices of at most
 * 1000. For sync type "1" it then sends a "07" receipt carrying the page's taskNo.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.ListUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.UUID;

public class HeaderInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log logger = LogFactory.getLog(HeaderInvoiceDownServiceImpl.class);

    /**
     * down passes this value as the syncType of every page, and insertHeaderSyncLog sends the
     * receipt only for this value.
     */
    protected static final String SYNC_TYPE_HEAD = "1";

    protected static final String SYNC_TYPE_TAXPERIOD = "4";

    @Override
    public JSONObject invoiceDown(DynamicObject downInit, RequestContext requestContext, Long orgId, String taxNo) {
        logger.info("开始下载增量发票或者按属期下载发票{}", taxNo);
        Date startDate = downInit.getDate("begin");
        if (checkOffFlag()) {
            return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(),
                    ResManager.loadKDString("下载已配置关闭,请重新配置", "HeaderInvoiceDownServiceImpl_0", "imc-rim-common"));
        }
        String key = getLockKey(taxNo);
        // Lock wait time, read from the config key down_wait_seconds with 10 given as the default
        // argument.
        int waitSeconds = InvoiceDownloadConstant.getPageSizeFromConfig(10, "down_wait_seconds");
        // The first supplier runs down while the lock named by key is held; the second builds the
        // "0223" timeout result that is returned instead when the lock is not obtained.
        return LockUtils.lock(key, "下载发票", waitSeconds, () -> down(taxNo,orgId,startDate,requestContext),
                () -> ResultContant.createJSONObject("0223", ResManager.loadKDString("上锁超时", "HeaderInvoiceDownServiceImpl_1", "imc-rim-common")));
    }

    protected JSONObject down(String taxNo, Long orgId, Date startDate,RequestContext requestContext){
        // An org id of 0 falls back to the request context's org; a null orgId would fail here on
        // unboxing.
        if (orgId == 0L) {
            orgId = requestContext.getOrgId();
        }
        JSONObject postData = new JSONObject();
        postData.put("taxNo", taxNo);
        //先下载增量发票
        postData.put("synctype", "06");
        // Batch number for the first page; each later page gets a fresh one before the next
        // request.
        String batchNo = getDownBatchNo();
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct("2", orgId);
        JSONObject resultJson = null;
        try {
            while (true) {
                // Every page request gets a new requestId, while taxNo and synctype stay the same
                // across pages.
                postData.put("requestId", UUID.randomUUID());
                resultJson = deductService.queryInvoices(postData);
                // A failed page ends the loop at once, and pages already written by
                // insertHeaderSyncLog stay written.
                if(!ResultContant.isSuccess(resultJson)){
                    return resultJson;
                }
                insertHeaderSyncLog(orgId, taxNo, startDate, batchNo, SYNC_TYPE_HEAD, resultJson);
                if (!"Y".equals(resultJson.getString("continueFlag"))) {
                    break;
                }
                batchNo = getDownBatchNo();
            }
        } catch (MsgException e) {
            resultJson = ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
            logger.info("表头下载失败:{},{}", taxNo, resultJson);
        } catch (Exception e) {
            logger.error("表头下载失败:" + taxNo, e);
            resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("表头下载失败", "HeaderInvoiceDownServiceImpl_2", "imc-rim-common"));
        }
        return resultJson;
    }

    @Override
    public boolean checkOffFlag() {
         return super.checkOffFlag("2");
    }

    protected void insertHeaderSyncLog(Long orgId, String taxNo, Date startDate, String batchNo, String syncType, JSONObject dataJson) {
        JSONArray dataArray = dataJson.getJSONArray("data");
        // A page with no data writes nothing and sends no receipt.
        if (CollectionUtils.isEmpty(dataArray)) {
            return;
        }
        logger.info("表头下载入同步台账日志表:{},下载类型{},发票数量:{}", taxNo, syncType, dataArray.size());
        String taskNo = dataJson.getString("taskNo");
        //先将过路费数据单独入库
        JSONArray tollInvoices = new JSONArray();
        for (int i = 0; i < dataArray.size(); i++) {
            JSONObject invoice = dataArray.getJSONObject(i);
            String invoiceType = invoice.getString("invoiceType");
            // Records are collected by reference, so removeAll below drops exactly these objects
            // from dataArray.
            if ("15".equals(invoiceType)) {
                tollInvoices.add(invoice);
            }
        }
        if (!CollectionUtils.isEmpty(tollInvoices)) {
            // Type "15" records get their own batch number, separate from the batchNo passed in.
            String tollBatchNo = this.getDownBatchNo();
            DynamicObject syncLog = this.getDownLogDynamicObject(tollBatchNo, taskNo, orgId, taxNo, tollInvoices.size(), syncType);
            insertHeaderSyncAccount(syncLog,startDate, tollInvoices);
            //在dataArray中删掉过路费数据
            dataArray.removeAll(tollInvoices);
        }
        if (CollectionUtils.isEmpty(dataArray)) {
            // If every record was type "15", the receipt is still sent for sync type "1" before
            // returning.
            if (SYNC_TYPE_HEAD.equals(syncType)) {
                returnReceipt(taxNo, taskNo, orgId);
            }
            return;
        }

        //分页插入
        Integer pageSize = 1000;
        Integer totalDownNum = dataArray.size();
        if (totalDownNum > pageSize) {
            // Ceiling division: 2500 records give page 3, sliced as [0,1000), [1000,2000) and
            // [2000,2500); the last slice ends at totalDownNum.
            int page = totalDownNum % pageSize == 0 ? totalDownNum / pageSize : (totalDownNum / pageSize) + 1;
            JSONArray subDataArray = null;
            for (int i = 0; i < page; i++) {
                if (i != page - 1) {
                    subDataArray = ListUtils.subJSONArray(dataArray, i * pageSize, (i + 1) * pageSize);
                } else {
                    subDataArray = ListUtils.subJSONArray(dataArray, i * pageSize, totalDownNum);
                }
                // Each slice gets a new batch number; the batchNo passed in is used only when 1000
                // or fewer records remain.
                batchNo = this.getDownBatchNo();
                DynamicObject syncLog = this.getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, subDataArray.size(), syncType);
                insertHeaderSyncAccount(syncLog,startDate, subDataArray);
            }
        } else {
            //插入同步台账和同步记录表
            DynamicObject syncLog = this.getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, dataArray.size(), syncType);
            insertHeaderSyncAccount(syncLog,startDate, dataArray);
        }
        // The receipt is sent only after all slices have been inserted.
        if (SYNC_TYPE_HEAD.equals(syncType)) {
            returnReceipt(taxNo, taskNo, orgId);
        }
    }


    private void returnReceipt(String taxNo, String taskNo, Long orgId) {
        JSONObject postData = new JSONObject();
        postData.put("taxNo", taxNo);
        postData.put("synctype", "07");
        postData.put("synccondition", taskNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct("2", orgId);
        // The receipt response is only logged and never checked; an exception here propagates up
        // to down's catch blocks.
        JSONObject resultJson = deductService.queryInvoices(postData);
        logger.info("增量回执返回:{}", resultJson);
    }
}
