/*
 * Answers asynchronous deduction queries from rim_select_log records. queryAsyncResult validates
 * taxNo and taskNo, takes a distributed lock for that pair, loads the log and passes it to query.
 * query either replays the cached result_json_tag or calls the subclass's getResult. Subclasses
 * report outcomes through handleAsyncRequest or handleNotAsyncRequest, which write the status and
 * result JSON back to the log, so finished tasks are later answered from that cache; status "1"
 * marks success, "2" a final error and "3" a pending retry.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DeductionUtils;

public abstract class AsyncDeductQueryService {

    private static Log LOGGER = LogFactory.getLog(AsyncDeductQueryService.class);

    /**
     * These are the columns loaded for a select log. They include handle_num and result_json_tag,
     * which the retry logic and the cache check read.
     */
    protected static final String SELECT_FILEDS =
            "batch_no,tax_period,org,tax_no,total_num,success_num,fail_num,handle_status,"
                    + "create_time,update_time,bill_type,task_no,async_flag,result_json,result_json_tag,operate_type,description,handle_num";

    protected static final String LOCK_KEY = "rim.AsyncDeductQueryService-";

    public JSONObject queryAsyncResult(JSONObject param) {
        checkParam(param);
        String taxNo = param.getString("taxNo");
        String taskNo = param.getString("taskNo");

        // The key joins the tax number and task number with no separator. A second request for the
        // same pair is turned away while the first holds the lock, and different tasks do not
        // block each other.
        String lockKey = LOCK_KEY + taxNo + taskNo;
        DLock lock = DLock.create(lockKey, ResManager
                .loadKDString("异步数据查询", "AsyncDeductQueryService_0", "imc-rim-common"));

        try (DLock _ignored = lock) {
            // tryLock does not wait. If another request holds the key, the caller gets the
            // STATUS_HANDLING "too frequent" answer instead of a second concurrent query.
            if (lock.tryLock()) {
                QFilter qFilter = new QFilter("task_no", "=", taskNo).and("tax_no", "=", taxNo);
                DynamicObject selectLog =
                        BusinessDataServiceHelper.loadSingle("rim_select_log", SELECT_FILEDS, qFilter.toArray());
                // An unknown taxNo/taskNo pair is answered with the TAX_NO_NULL code rather than
                // an exception.
                if (ObjectUtils.isEmpty(selectLog)) {
                    return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                            ResManager.loadKDString("未查询到相关任务，请确认请求税号或任务号是否正确",
                                    "AsyncDeductQueryService_1", "imc-rim-common"));
                }
                return query(selectLog);
            }
            LOGGER.info("{}任务号请求频繁", taskNo);
            return getHandlingResult(
                    ResManager.loadKDString("任务号请求频繁，请稍后再试",
                            "AsyncDeductQueryService_2", "imc-rim-common"));
        }
    }

    /**
     * This can be called directly with an already loaded record, and it takes no lock.
     */
    public JSONObject query(DynamicObject selectLog) {
        if (ObjectUtils.isEmpty(selectLog)) {
            return ResultContant.createJSONObject(ErrorType.TAX_NO_NULL.getCode(),
                    ResManager.loadKDString("未查询到相关任务，请确认请求税号或任务号是否正确",
                            "AsyncDeductQueryService_1", "imc-rim-common"));
        }
        // 勾选/统计操作类型检查
        String operateType = selectLog.getString("operate_type");
        checkOperateType(operateType);

        String handleStatus = selectLog.getString("handle_status");
        String resultJsonTag = selectLog.getString("result_json_tag");
        // 勾选/统计状态如果是成功或者异常的且大字段缓存内容不为空，则使用缓存内容返回，不再从税局接口查询
        if (!"1".equals(handleStatus)
                && !"2".equals(handleStatus) || StringUtils.isEmpty(resultJsonTag)) {
            // Because && binds tighter than ||, the cache is used only when handle_status is "1"
            // or "2" and result_json_tag is non-empty. For example, status "3" with a stored tag,
            // or status "1" with an empty tag, both go to getResult.
            return getResult(selectLog);
        }
        return JSON.parseObject(resultJsonTag);
    }


    /**
     * Throws MsgException with PARAM_ERROR for a null or empty param, or for an empty taxNo or
     * taskNo.
     */
    public void checkParam(JSONObject param) {
        if (ObjectUtils.isEmpty(param)) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("参数为空",
                            "AsyncDeductQueryService_3", "imc-rim-common"));
        }
        if (StringUtils.isEmpty(param.getString("taxNo"))) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("税号不能为空",
                            "AsyncDeductQueryService_4", "imc-rim-common"));
        }
        if (StringUtils.isEmpty(param.getString("taskNo"))) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("任务号不能为空",
                            "AsyncDeductQueryService_5", "imc-rim-common"));
        }
    }

    /**
     * Rejects a missing pageNo, a value fastjson cannot convert to int, and any value below 1; for
     * example, "0" fails the last check.
     */
    public void checkPageNo(JSONObject param) {
        if (ObjectUtils.isEmpty(param.get("pageNo"))) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("当前页码不能为空",
                            "AsyncDeductQueryService_6", "imc-rim-common"));
        }
        int pageNo;
        try {
            pageNo = param.getIntValue("pageNo");
        } catch (Exception e) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("当前页码不是整数",
                            "AsyncDeductQueryService_7", "imc-rim-common"));
        }
        if (pageNo <= 0) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("当前页码不能小于1",
                            "AsyncDeductQueryService_8", "imc-rim-common"));
        }
    }

    /**
     * Fills in a missing pageSize from the async_query_pagesize setting, passing 100, and rejects
     * values below 1 or above the async_query_max_pagesize limit, passing 1000. The resolved size
     * is written back into param. Example: if the settings yield 100 and 1000, an absent pageSize
     * becomes 100 and 1500 is rejected.
     */
    public void checkPageSize(JSONObject param) {
        Integer pageSize = param.getInteger("pageSize");
        if (ObjectUtils.isEmpty(pageSize)) {
            pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(100, "async_query_pagesize");
        }
        if (pageSize <= 0) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("分页数量不能小于1",
                            "AsyncDeductQueryService_9", "imc-rim-common"));
        }
        final int pageSizeMax =
                InvoiceDownloadConstant.getPageSizeFromConfig(1000, "async_query_max_pagesize");
        if (pageSize > pageSizeMax) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    String.format(ResManager.loadKDString("分页数量不能大于%s",
                            "AsyncDeductQueryService_10", "imc-rim-common"), pageSizeMax));
        }

        param.put("pageSize", pageSize);
    }

    /**
     * This hook performs no checks here. Subclasses may override it to reject operate types, since
     * query calls it before any status check.
     */
    public void checkOperateType(String operateType) {
        // 处理异常勾选/统计表类型
        return;
    }

    public abstract JSONObject getResult(DynamicObject selectLog);

    /**
     * Does nothing when either argument is empty. The description is cut to its first 100
     * characters, and the full result JSON goes to result_json_tag, which query replays for
     * statuses "1" and "2".
     */
    protected void updateSelectLogStatus(DynamicObject selectLog, JSONObject resultJson, String handleStatus) {
        if (ObjectUtils.isEmpty(selectLog) || ObjectUtils.isEmpty(resultJson)) {
            return;
        }
        String description = resultJson.getString("description");
        if (StringUtils.isNotEmpty(description) && description.length() > 100) {
            description = description.substring(0, 100);
        }
        selectLog.set("description", description);
        selectLog.set("handle_status", handleStatus);
        selectLog.set("result_json_tag", resultJson.toJSONString());
        selectLog.set("update_time", new Date());
        SaveServiceHelper.save(new DynamicObject[] {selectLog});
    }

    /**
     * A successful result whose data.isFinish is the string "false" returns STATUS_HANDLING
     * without touching the log, so the task stays pending. A finished success is stored as "1" and
     * refreshes deduction statistics for the tax number, and a failure is stored as "2"; in both
     * stored cases the result argument is returned.
     */
    protected JSONObject handleAsyncRequest(DynamicObject selectLog, JSONObject result, String authenticateFlag) {
        if (ResultContant.isSuccess(result)) {
            JSONObject data = result.getJSONObject("data");
            if ("false".equals(data.getString("isFinish"))) {
                return ResultContant.createJSONObject(ErrorType.STATUS_HANDLING);
            }
            updateSelectLogStatus(selectLog, result, "1");
            DeductStatisticsService.updateDeduction(selectLog.getString("tax_no"), authenticateFlag);
        } else {
            // 异步查询失败
            updateSelectLogStatus(selectLog, result, "2");
        }
        return result;
    }

    /**
     * Counts this attempt in handle_num before deciding. The new count reaches the database only
     * through updateSelectLogStatus.
     */
    protected JSONObject handleNotAsyncRequest(DynamicObject selectLog, JSONObject result, String authenticateFlag) {
        // 非异步查询，默认重试次数为5次
        int handleNum = selectLog.getInt("handle_num");
        // +1
        handleNum += 1;
        selectLog.set("handle_num", handleNum);
        if (ResultContant.isSuccess(result)) {
            // 查询成功，更新本地勾选日志完成
            updateSelectLogStatus(selectLog, result, "1");
            DeductStatisticsService.updateDeduction(selectLog.getString("tax_no"), authenticateFlag);
            return result;
        }

        // 执行错误，判断是否需要重试，在重试错误码之列且在重试次数之内，需要再次查询
        final Set<String> etaxRetryErrcodes = DeductionUtils.getEtaxRetryErrcodes();
        // A null result or an errcode in the configured retry set is retryable, and any other
        // error is final. With a limit of 5, attempts 1 to 5 store "3" and return a handling
        // answer; the sixth makes handleNum 6 > 5 and stores "2".
        if ((result == null || etaxRetryErrcodes.contains(result.getString("errcode")))) {
            int num = InvoiceDownloadConstant.getPageSizeFromConfig(5, "async_handle_num");
            if (handleNum > num) {
                // 到达重试次数，更新勾选日志状态为异常
                updateSelectLogStatus(selectLog, result, "2");
                // 直接返回错误
                return result;
            }
            // 需要等待重试，更新勾选日志状态为处理中
            updateSelectLogStatus(selectLog, result, "3");
            // Carries the error's description into the STATUS_HANDLING answer, so the caller sees
            // why the task is still pending.
            return getHandlingResult(result);
        }
        // 不需要重试的错误，直接返回异常
        updateSelectLogStatus(selectLog, result, "2");
        return result;
    }

    protected JSONObject getHandlingResult(JSONObject result) {
        String description = result != null ? result.getString("description") : "";
        return getHandlingResult(description);
    }

    /**
     * Formats the STATUS_HANDLING name followed by the description in square brackets, or gives
     * the bare name when the description is empty.
     */
    protected JSONObject getHandlingResult(String description) {
        if (StringUtils.isNotEmpty(description)) {
            description = String.format("%s[%s]", ErrorType.STATUS_HANDLING.getName(), description);
        } else {
            description = ErrorType.STATUS_HANDLING.getName();
        }
        return ResultContant.createJSONObject(ErrorType.STATUS_HANDLING.getCode(), description);
    }

}
