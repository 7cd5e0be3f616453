/*
 * Serves paged results of an asynchronous invoice header download task, looked up by tax number
 * and task number. queryAsyncResult validates the request, locks on tax and task number, and reads
 * the matching rim_down_log row. A failed task returns its error. Statuses 1, 3 and 9 return data,
 * except that status 3 with saveFlag "1" first starts a background save. Any other status starts a
 * background download and returns a handling reply. Background jobs lock on the log's id, so only
 * one job works on a log at a time, apart from the request-level lock.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductQueryService;
import kd.imc.rim.common.invoice.deduction.DeductStatisticsService;
import kd.imc.rim.common.invoice.download.InvoiceDownHelper;
import kd.imc.rim.common.invoice.download.impl.InvoiceTableDownServiceImpl;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.ListUtils;

public class AsyncInvoiceDownQueryServiceImpl extends AsyncDeductQueryService {

    private static Log LOGGER = LogFactory.getLog(AsyncInvoiceDownQueryServiceImpl.class);
    /**
     * Statuses whose data can be returned directly; a log in any other non-failed status gets a
     * new download started.
     */
    private static final Set<String> ALLOW_DOWN_STATUS = new HashSet<String>(4) {
        private static final long serialVersionUID = -2012333430055776732L;

        {
            add("1");
            add("3");
            add("9");
        }
    };
    private static final String LOCK_KEY = "rim.AsyncInvoiceDownQueryServiceImpl-";

    @Override
    public JSONObject getResult(DynamicObject selectLog) {
        return null;
    }

    @Override
    public JSONObject queryAsyncResult(JSONObject param) {
        checkParam(param);
        checkPageNo(param);
        checkPageSize(param);
        String taxNo = param.getString("taxNo");
        String taskNo = param.getString("taskNo");
        // Tax number and task number are joined with no separator, so each pair gets its own
        // request lock.
        String lockKey = LOCK_KEY + taxNo + taskNo;
        try (DLock lock = DLock.create(lockKey,
                ResManager.loadKDString("异步数据查询", "AsyncInvoiceDownQueryServiceImpl_0", "imc-rim-common"))) {
            // A second caller with the same key gets a handling reply at once instead of waiting.
            if (lock.tryLock()) {
                return getDownResult(param, taxNo, taskNo);
            } else {
                LOGGER.info("{}任务号请求频繁", taskNo);
                return getHandlingResult(ResManager.loadKDString("任务号请求频繁，请稍后再试", "AsyncInvoiceDownQueryServiceImpl_1", "imc-rim-common"));
            }
        }
    }

    private JSONObject getDownResult(JSONObject param, String taxNo, String taskNo) {
        QFilter qFilter = new QFilter("batch_no", QCP.equals, taskNo)
                .and("tax_no", QCP.equals, taxNo).and("sync_type", QCP.equals, "1");
        // Only task logs with sync_type "1" match. At most 10 keys are fetched, and only the first
        // is loaded.
        List<Object> primaryKeys = QueryServiceHelper.queryPrimaryKeys("rim_down_log",
                qFilter.toArray(), null, 10);
        if (ObjectUtils.isEmpty(primaryKeys)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(), ResManager.loadKDString("未查询到相关任务，请确认请求税号或任务号是否正确", "AsyncInvoiceDownQueryServiceImpl_2", "imc-rim-common"));
        }
        DynamicObject downLog = BusinessDataServiceHelper.loadSingle(primaryKeys.get(0), EntityMetadataCache.getDataEntityType("rim_down_log"));
        String govStatus = downLog.getString("gov_status");
        if ("5".equals(govStatus)) {
            String description = downLog.getString("description");
            String errcode = downLog.getString("download_errcode");
            // An empty error code, or one shorter than four characters, is replaced with "5001".
            // For example, "12" becomes "5001", while "6003" is kept.
            if (StringUtils.isEmpty(errcode) || errcode.length() < 4) {
                errcode = "5001";
            }

            return ResultContant.createJSONObject(errcode, StringUtils.isEmpty(description) ?
                    ResManager.loadKDString("表头下载失败", "AsyncInvoiceDownQueryServiceImpl_3", "imc-rim-common") : description);
        }
        if (ALLOW_DOWN_STATUS.contains(govStatus)) {
            // Only a downloaded log ("3") with saveFlag "1" takes the save path; statuses 1 and 9,
            // or no saveFlag, go straight to the paged data.
            boolean getSaveInvoice = "1".equals(param.getString("saveFlag")) && "3".equals(govStatus);
            if(getSaveInvoice){
                //获取状态为已下载，进行进项发票表头的保存
                ThreadPools.executeOnceIncludeRequestContext("AsyncInvoiceDownQueryServiceImpl.invoiceDeal",
                        () -> {
                            // The job locks on the log id, not the request key, because the
                            // request lock is released as soon as queryAsyncResult returns.
                            String lockKey = LOCK_KEY + downLog.get("id");
                            try (DLock lock = DLock.create(lockKey, "进项表头查询")) {
                                if (lock.tryLock()) {
                                    dealInvoice(downLog);
                                } else {
                                    LOGGER.info("当前批次正在处理中[{}]", downLog.get("batch_no"));
                                }
                            }
                        });
                // The caller gets a handling reply and has to query again for the data.
                return getHandlingResult(downLog.getString("description"));
            }
            return getSuccessData(taskNo, DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("org")),
                    param.getIntValue("pageNo"), param.getIntValue("pageSize"), govStatus);
        } else {
            return getHandleData(downLog);
        }
    }

    private JSONObject getHandleData(DynamicObject downLog) {
        // Runs on a pool thread that carries the request context, which RequestContext.get() below
        // reads.
        ThreadPools.executeOnceIncludeRequestContext("AsyncInvoiceDownQueryServiceImpl.invoiceDown",
                () -> {
                    String lockKey = LOCK_KEY + downLog.get("id");
                    try (DLock lock = DLock.create(lockKey, "进项表头查询")) {
                        if (lock.tryLock()) {
                            new InvoiceTableDownServiceImpl(false).invoiceDown(downLog, RequestContext.get());
                            // The status is read again after the download, so headers are saved in
                            // the same job only if that download reached "3".
                            if ("3".equals(downLog.getString("gov_status"))) {
                                dealInvoice(downLog);
                            }
                        } else {
                            LOGGER.info("当前批次正在处理中[{}]", downLog.get("batch_no"));
                        }
                    }
                });
        // Returns at once with the log's current description while the download continues in the
        // background.
        return getHandlingResult(downLog.getString("description"));
    }

    private void dealInvoice(DynamicObject downLog) {
        // 发票处理
        Set<String> succBatchNos = new HashSet<>(1);
        // dealInvoice works on a set of batch numbers; here the set holds just this log's batch
        // before its status is updated.
        succBatchNos.add(downLog.getString("batch_no"));
        InvoiceDownHelper.dealInvoice(succBatchNos);
        InvoiceDownHelper.updateSuccessStatus(new DynamicObject[]{downLog});
    }

    private JSONObject getSuccessData(String batchNo, Long orgId, int pageNo, int pageSize, String govStatus) {
        JSONArray invoicesData = new JSONArray();
        JSONObject data = new JSONObject();
        // Totals start at zero and stay so when no account rows match.
        data.put("totalPage", 0);
        data.put("totalElement", 0);
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        // 状态为9时返回空的发票数据
        if ("9".equals(govStatus)) {
            data.put("invoicesData", invoicesData);
            return ResultContant.createSuccessJSONObject(data);
        }
        // The account rows carry no tax number, so the log's org keeps out the rows of another tax
        // number whose task has the same number.
        QFilter qFilter = new QFilter("batch_no", QCP.equals, batchNo).and("org", QCP.equals, orgId)
                .and("data_type_tb", QCP.equals, "1");
        DynamicObjectCollection serialNoColl = QueryServiceHelper.query("rim_down_account", "serial_no,fpy_serial_no", qFilter.toArray());
        if (!CollectionUtils.isEmpty(serialNoColl)) {
            data.put("totalElement", serialNoColl.size());
            // Rows are cut into pages of pageSize. For example, 1050 rows with pageSize 500 give 3
            // pages, and page 3 holds 50.
            List<List<DynamicObject>> lists = ListUtils.splitList(serialNoColl, pageSize);
            Optional.ofNullable(lists).ifPresent(s -> data.put("totalPage", lists.size()));
            // pageNo counts from 1. A pageNo beyond the last page returns the totals with an empty
            // invoicesData.
            if (!CollectionUtils.isEmpty(lists) && pageNo <= lists.size()) {
                List<DynamicObject> dynamicObjectList = lists.get(pageNo - 1);
                List<String> fpySerialNos = new ArrayList<>(8);
                List<String> notSaveSerialNos = new ArrayList<>(8);
                for (DynamicObject dynamicObject : dynamicObjectList) {
                    // Rows with an fpy_serial_no are read from the invoice tables; the rest are
                    // read from the raw JSON stored in rim_down_input.
                    if(StringUtils.isNotEmpty(dynamicObject.getString("fpy_serial_no"))){
                        fpySerialNos.add(dynamicObject.getString("fpy_serial_no"));
                    }else {
                        notSaveSerialNos.add(dynamicObject.getString("serial_no"));
                    }
                }
                if(!CollectionUtils.isEmpty(fpySerialNos)){
                    JSONObject queryObject = DeductStatisticsService.queryTableInvoices(fpySerialNos);
                    // When this query fails, those invoices are left out of the page with no error
                    // reported.
                    if(ResultContant.isSuccess(queryObject)){
                        JSONArray invoices = queryObject.getJSONArray("data");
                        if(!CollectionUtils.isEmpty(invoices)){
                            invoicesData.addAll(invoices);
                        }
                    }
                }
                if(!CollectionUtils.isEmpty(notSaveSerialNos)){
                    QFilter serialNoFilter = new QFilter("serial_no", QCP.in, notSaveSerialNos);
                    DynamicObjectCollection collection = QueryServiceHelper.query("rim_down_input", "invoice_json_tag", serialNoFilter.toArray());
                    for (DynamicObject downInput : collection) {
                        // Unsaved invoices are appended after the saved ones, so the page is not
                        // in account-row order.
                        JSONObject invoiceJson = JSONObject.parseObject(downInput.getString("invoice_json_tag"));
                        invoicesData.add(invoiceJson);
                    }
                }
            }
        }

        data.put("invoicesData", invoicesData);
        return ResultContant.createSuccessJSONObject(data);
    }
}
