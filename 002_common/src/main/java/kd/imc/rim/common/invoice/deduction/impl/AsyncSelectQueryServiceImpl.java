/*
 * Answers a poll for an asynchronous invoice selection task, identified by tax number and task
 * number. queryAsyncResult validates the parameters and takes a non-blocking distributed lock on
 * that pair. getSelectResult then loads the task's rim_select_log rows and checks the first row's
 * operate_type. If every row has handle status "1" or "2", convertSelectAccount splits one page of
 * matching rim_select_account rows into success and fail lists. Otherwise the unfinished rows go
 * to a background task that queries their results, and the caller gets an in-progress answer.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.impl.ORMUtil;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductQueryService;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.MetadataUtil;

/**
 * 异步参选接口结果查询
 */
public class AsyncSelectQueryServiceImpl extends AsyncDeductQueryService {

    private static Log LOGGER = LogFactory.getLog(AsyncSelectQueryServiceImpl.class);

    @Override
    public JSONObject queryAsyncResult(JSONObject param) {

        checkParam(param);
        checkPageNo(param);
        checkPageSize(param);
        String taxNo = param.getString("taxNo");
        String taskNo = param.getString("taskNo");
        // The key joins tax number and task number with no separator, so concurrent polls of one
        // task compete for a single lock.
        String lockKey = "rim.AsyncDeductQueryService-"+taxNo+taskNo;
        try ( DLock lock = DLock.create(lockKey, "异步数据查询")) {
            // tryLock does not wait: a poll that arrives while another still holds the lock gets
            // the "too frequent" in-progress answer at once, and try-with-resources closes the
            // lock on every path.
            if(lock.tryLock()){
                return getSelectResult(param, taxNo, taskNo);
            }else{
                LOGGER.info("{}任务号请求频繁" ,taskNo );
                return getHandlingResult(ResManager.loadKDString("任务号请求频繁，请稍后再试","AsyncSelectQueryServiceImpl_0","imc-rim-common"));
            }
        }
    }

    private JSONObject getSelectResult(JSONObject param, String taxNo, String taskNo) {
        QFilter qFilter = new QFilter("task_no", "=", taskNo).and("tax_no", "=", taxNo);
        // Ordering by create_time then id makes index 0 the earliest log, whose operate_type
        // stands for the whole task, and fixes which description is reported.
        DynamicObject[] selectLogs = BusinessDataServiceHelper.load("rim_select_log",
                "batch_no,tax_period,org,tax_no,total_num,success_num,fail_num,handle_status,create_time,update_time,bill_type,"
                        + "handle_num,description,task_no,async_flag,result_json,result_json_tag,operate_type,select_type",
                qFilter.toArray(), "create_time,id");
        if (ObjectUtils.isEmpty(selectLogs)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                    ResManager.loadKDString("未查询到相关任务，请确认请求税号或任务号是否正确","AsyncSelectQueryServiceImpl_1","imc-rim-common"));
        }

        String operateType = selectLogs[0].getString("operate_type");
        // Throws MsgException for an operate type this class does not accept, before any status is
        // read.
        checkOperateType(operateType);

        boolean isFinish = true;
        String description = null;
        List<DynamicObject> handling = new ArrayList<>(selectLogs.length);
        // One log outside statuses "1" and "2" marks the task unfinished; the description kept is
        // the first non-null one among unfinished logs in load order, and it may stay null.
        for (DynamicObject selectLog : selectLogs) {
            String handleStatus = selectLog.getString("handle_status");
            if (!"1".equals(handleStatus) && !"2".equals(handleStatus)) {
                isFinish = false;
                description = Optional.ofNullable(description).orElseGet(()->selectLog.getString("description"));
                handling.add(selectLog);
            }
        }
        if (isFinish) {
            return getSuccessResult(selectLogs, param.getIntValue("pageNo"), param.getIntValue("pageSize"));
        } else {
            handleSelect(handling,taxNo);
        }
        return getHandlingResult(description);
    }

    /**
     * The request does not wait for querySelectResult, so its effect shows only on a later poll;
     * with no service for the dk type, nothing is queried and polls keep returning in-progress.
     */
    private void handleSelect(List<DynamicObject> selectLogs,String taxNo){
        String dkType = DeductionConstant.getDkType(taxNo);
        AsyncDeductSelectService selectService = DeductServiceFactory.newInstanceForAsyncDeductSelect(dkType);
        if(selectService == null){
            LOGGER.info("{}税局接口配置错误",taxNo);
            return;
        }
        ThreadPools.executeOnceIncludeRequestContext("AsyncSelectResultHandleRun", () -> selectLogs.forEach(selectService::querySelectResult));
    }

    private JSONObject getSuccessResult(DynamicObject[] selectLogs, int pageNo, int pageSize) {
        JSONObject data = new JSONObject();
        data.put("pageNo", pageNo);
        data.put("pageSize", pageSize);
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();

        // Account rows are matched by the batch numbers of all the task's logs, not by task
        // number.
        Object[] batchNos = Arrays.stream(selectLogs).map(s -> s.get("batch_no")).toArray();
        QFilter batchNoFilter = new QFilter("batch_no", "in", batchNos);
        ORM orm = ORM.create();
        DataSet ds = null;
        try {
            // Turns the 1-based page into a row offset: pageNo 3 with pageSize 20 gives from 40,
            // so rows 41 to 60 ordered by id are read.
            int from = (pageNo - 1) * pageSize;
            ds = orm.queryDataSet("rim.common.AsyncSelectQueryServiceImpl", "rim_select_account", "",
                    new QFilter[]{batchNoFilter}, "id", from, pageSize);

            DynamicObjectCollection collection = ORMUtil.toDynamicObjectCollection(ds, "rim_select_account");
            if (collection != null) {
                convertSelectAccount(success, fail, collection);
            }
        } finally {
            if (ds != null) {
                ds.close();
            }

        }
        data.put("success", success);
        data.put("fail", fail);
        return ResultContant.createSuccessJSONObject(data);
    }

    private void convertSelectAccount(JSONArray success, JSONArray fail, DynamicObjectCollection selectAccounts) {
        if (!CollectionUtils.isEmpty(selectAccounts)) {
            for (DynamicObject selectAccount : selectAccounts) {
                JSONObject invoice = new JSONObject();
                invoice.put("invoiceCode", DynamicObjectUtil.fieldToString(selectAccount.get("invoice_code")));
                invoice.put("invoiceNo", DynamicObjectUtil.fieldToString(selectAccount.get("invoice_no")));
                String deductionPurpose = selectAccount.getString("deduction_purpose");
                // Maps the stored purpose code to the outgoing one: "1" stays "1", "4" becomes
                // "2", "2" becomes "3", and any other value becomes empty.
                switch (deductionPurpose){
                    case "1":deductionPurpose = "1";break;
                    case "4":deductionPurpose = "2";break;
                    case "2":deductionPurpose = "3";break;
                    default:deductionPurpose="";
                }
                invoice.put("invoiceDate", DynamicObjectUtil.fieldToString(selectAccount.get("invoice_date")));
                String selectResult = DynamicObjectUtil.fieldToString(selectAccount.get("select_result"));
                invoice.put("selectResult", selectResult);
                String description = DynamicObjectUtil.fieldToString(selectAccount.get("description"));
                // With no stored description, the display name of the select_result combo item is
                // used.
                if(StringUtils.isEmpty(description)){
                    description = MetadataUtil.getComboItemName("rim_select_account","select_result",selectResult);
                }
                invoice.put("description",description);

                // Only select_result "1" is a success and gains period (yyyyMM), select date,
                // effective tax amount and purpose; notDeductibleType is added only for mapped
                // purpose "2", which is stored "4". Every other result goes to fail.
                if ("1".equals(selectResult)) {
                    invoice.put("taxPeriod", DynamicObjectUtil.fieldToString(selectAccount.get("tax_period"), "yyyyMM"));
                    invoice.put("selectDate", DynamicObjectUtil.fieldToString(selectAccount.get("select_time")));
                    invoice.put("effectiveTaxAmount", DynamicObjectUtil.fieldToString(selectAccount.get("effective_tax_amount")));
                    invoice.put("deductionPurpose", deductionPurpose);
                    if("2".equals(deductionPurpose)){
                        invoice.put("notDeductibleType", DynamicObjectUtil.fieldToString(selectAccount.get("not_deductible_type")));
                    }
                    success.add(invoice);
                } else {
                    fail.add(invoice);
                }

            }
        }
    }

    /**
     * Accepts exactly "1", "-1", "4" and "-4"; anything else, null included, raises a PARAM_ERROR
     * MsgException.
     */
    @Override
    public void checkOperateType(String operateType) {
        boolean checkType = "1".equals(operateType) || "-1".equals(operateType) ||  "4".equals(operateType)  ||  "-4".equals(operateType);
        if (!checkType) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("未查询到发票勾选或者撤销勾选相关任务，请确认请求任务号或接口类型是否正确","AsyncSelectQueryServiceImpl_2","imc-rim-common"));
        }
    }

    /**
     * Returns null for every log; this class builds its response in queryAsyncResult.
     */
    @Override
    public JSONObject getResult(DynamicObject selectLog) {
        return null;
    }
}
