/*
 * Builds and sends invoice download applications for one tax number. divideObject holds a
 * distributed lock per tax number, then runs three passes for each data type: pending historical
 * ranges, the current month up to yesterday, and the previous one or two months once a configured
 * day of the month is reached. Each pass filters invoice types through checkDownCustom, builds
 * request JSON with newApplyParam and groups requests that share start and end dates. Each group
 * goes to batchApply, which numbers the requests and gives them one serial number.
 * applyInputOutDownInvoiceNew then sends each request and passes the response to dealResult.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dlock.DLock;
import kd.bos.entity.earlywarn.kit.StringUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.lang3.tuple.Pair;

public class NewEtaxInputOutInvoiceApplyServiceImpl extends InputOutInvoiceApplyService {

    private static final Log LOGGER = LogFactory.getLog(NewEtaxInputOutInvoiceApplyServiceImpl.class);

    /**
     * 申请批量处理
     *
     * @param initDynamicObject 请求参数
     * @param orgId             组织ID
     * @param taxNo             税号
     * @param initDateList      历史申请日期区间
     */
    @Override
    public void divideObject(DynamicObject initDynamicObject, Long orgId, String taxNo, List<Map<String, Date>> initDateList) {
        // The key contains the tax number, so two runs for the same tax number exclude each other
        // while different tax numbers can run in parallel.
        String lockKey = "InvoiceDownApplyLock-" + taxNo;
        try (DLock lock = LockUtils.createDLockByMd5(lockKey, "NewEtaxInputOutInvoiceApply-lock")) {
            // When tryLock fails, the whole run is skipped with only a log line, and nothing is
            // queued for later.
            if (lock.tryLock()) {
                LOGGER.info("进销项申请:{}", taxNo);
                //按月申请
                Date initEnd = initDynamicObject.getDate("end");
                // dealMonth gets the begin date and the same initDateList that
                // batchApplyInitHistoryData iterates below, so it must run before the loop.
                if (initEnd == null) {
                    dealMonth(initDynamicObject.getDate("begin"), initDateList);
                }
                //下载类型
                List<String> dataTypes = CommonUtils.getMultiValues(initDynamicObject.getString("output_download"));
                //发票类型
                List<String> invoiceTypes = CommonUtils.getMultiValues(initDynamicObject.getString("invoice_type"));
                // For every data type the passes run in a fixed order: history ranges, the current
                // month, then earlier months. Each pass sends its own batches.
                for (String dataType : dataTypes) {
                    // 初始化未申请的历史申请
                    batchApplyInitHistoryData(initDynamicObject, invoiceTypes, dataType, orgId, taxNo, initDateList);
                    // 初始化当月申请
                    batchApplyCurrentData(initDynamicObject, invoiceTypes, dataType, orgId, taxNo);
                    // 前两月申请
                    batchApplyBeforeHistoryData(initDynamicObject, invoiceTypes, dataType, orgId, taxNo);
                }
            } else {
                LOGGER.info("InvoiceDownApplyLock-tryLock");
            }
        }
    }


    /**
     * Output ("2") and input ("1") each re-apply the whole previous month once today's day reaches
     * their configured day. Every data type applies the month two back once the day reaches
     * before2_month_apply_date. Example with thresholds 2, 2 and 12: on 15 March an output run
     * requests 1 February to the last day of February and 1 to 31 January. Because dataType is
     * fixed per call, at most two date ranges occur, so at most two batches are sent.
     */
    private void batchApplyBeforeHistoryData(DynamicObject initDynamicObject, List<String> invoiceTypes, String dataType, Long orgId, String taxNo) {
        Calendar cal = Calendar.getInstance();
        Date dateNow = new Date();
        cal.setTime(dateNow);
        // The month arithmetic below starts from the first day of the current month, not from
        // today.
        Date firstDay = DateUtils.getFirstDateOfMonth(dateNow);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Date startDate;
        Date endDate;
        // 输出发票每月几号进行申请
        int outputApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(2, "new_output_apply_date");
        // 进项发票每月几号进行申请
        int inputApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(2, "new_input_apply_date");
        // 前两月的数据每月几号进行申请
        int before2MonthApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(12, "before2_month_apply_date");
        List<JSONObject> applyList = new ArrayList<>(invoiceTypes.size());
        for (String invoiceType : invoiceTypes) {
            if (!checkDownCustom(dataType, invoiceType, taxNo)) {
                continue;
            }
            // 输出的前一个月的数据进行申请
            if (day >= outputApplyDate && "2".equals(dataType)) {
                Date behindMonth = DateUtils.addMonth(firstDay, -1);
                startDate = DateUtils.getFirstDateOfMonth(behindMonth);
                endDate = DateUtils.getLastDateOfMonthZero(behindMonth);
                // 判断是否需要申请，如果需要申请就添加到申请队列
                Pair<Boolean, Long> applyHistoryPair = isApplyHistory(initDynamicObject, invoiceType, dataType, taxNo, startDate, endDate);
                // The right value is stored as logId, which applyInputOutDownInvoiceNew later
                // hands to dealResult.
                if (applyHistoryPair.getLeft()) {
                    JSONObject applyJson = newApplyParam(dataType, invoiceType, startDate, endDate);
                    applyJson.put("logId", applyHistoryPair.getRight());
                    applyList.add(applyJson);
                }
            }
            // 进项的前一个月的数据进行申请
            if (day >= inputApplyDate && "1".equals(dataType)) {
                Date behindMonth = DateUtils.addMonth(firstDay, -1);
                startDate = DateUtils.getFirstDateOfMonth(behindMonth);
                endDate = DateUtils.getLastDateOfMonthZero(behindMonth);
                // 判断是否需要申请，如果需要申请就添加到申请队列
                Pair<Boolean, Long> applyHistoryPair = isApplyHistory(initDynamicObject, invoiceType, dataType, taxNo, startDate, endDate);
                if (applyHistoryPair.getLeft()) {
                    JSONObject applyJson = newApplyParam(dataType, invoiceType, startDate, endDate);
                    applyJson.put("logId", applyHistoryPair.getRight());
                    applyList.add(applyJson);
                }
            }
            // 前两个月所有数据的申请
            if (day >= before2MonthApplyDate) {
                Date behind2Month = DateUtils.addMonth(firstDay, -2);
                startDate = DateUtils.getFirstDateOfMonth(behind2Month);
                endDate = DateUtils.getLastDateOfMonthZero(behind2Month);
                // 判断是否需要申请，如果需要申请就添加到申请队列
                Pair<Boolean, Long> applyHistoryPair = isApplyHistory(initDynamicObject, invoiceType, dataType, taxNo, startDate, endDate);
                if (applyHistoryPair.getLeft()) {
                    JSONObject applyJson = newApplyParam(dataType, invoiceType, startDate, endDate);
                    applyJson.put("logId", applyHistoryPair.getRight());
                    applyList.add(applyJson);
                }
            }
        }
        if (CollectionUtils.isEmpty(applyList)) {
            return;
        }
        // 按照开始和结束日期分组
        Map<String, List<JSONObject>> groupMap = applyList.stream().collect(Collectors.groupingBy(s -> s.getString("startTime") + s.getString("endTime")));
        for (Map.Entry<String, List<JSONObject>> entry : groupMap.entrySet()) {
            batchApply(entry.getValue(), initDynamicObject, orgId, taxNo);
        }
    }

    /**
     * 批量申请历史抬头数据
     *
     * @param initDynamicObject 初始化参数
     * @param invoiceTypes      发票类型
     * @param dataType          查询类型
     * @param orgId             组织ID
     * @param taxNo             税号
     */
    private void batchApplyInitHistoryData(DynamicObject initDynamicObject, List<String> invoiceTypes, String dataType, Long orgId, String taxNo, List<Map<String, Date>> initDateList) {
        // A null or empty range list means there is nothing historical to apply.
        if (CollectionUtils.isEmpty(initDateList)) {
            return;
        }
        // Each range gets its own batch. All requests in one batch cover the same begin and end,
        // so no grouping is needed here.
        for (Map<String, Date> stringDateMap : initDateList) {
            Date begin = stringDateMap.get("begin");
            Date end = stringDateMap.get("end");
            // 批量申请的申请参数
            List<JSONObject> applyList = new ArrayList<>(invoiceTypes.size());
            for (String invoiceType : invoiceTypes) {
                if (!checkDownCustom(dataType, invoiceType, taxNo)) {
                    continue;
                }
                LOGGER.info("开始申请历史发票,{};invoiceType:{};downType:{};{}-{}", taxNo, invoiceType, dataType, DateUtils.format(begin), DateUtils.format(end));
                // 判断是否需要申请，如果需要申请就添加到申请队列
                Pair<Boolean, Long> applyHistoryPair = isApplyHistory(initDynamicObject, invoiceType, dataType, taxNo, begin, end);
                if (applyHistoryPair.getLeft()) {
                    JSONObject applyJson = newApplyParam(dataType, invoiceType, begin, end);
                    applyJson.put("logId", applyHistoryPair.getRight());
                    // 进行了申请的放入申请队列中
                    applyList.add(applyJson);
                }
            }
            // An empty list is fine here, because batchApply returns at once without sending
            // anything.
            batchApply(applyList, initDynamicObject, orgId, taxNo);
        }
    }

    /**
     * 申请当月数据
     *
     * @param initDynamicObject 初始化参数
     * @param invoiceTypes      发票类型
     * @param dataType          查询类型
     * @param orgId             组织ID
     * @param taxNo             税号
     */
    public void batchApplyCurrentData(DynamicObject initDynamicObject, List<String> invoiceTypes, String dataType, Long orgId, String taxNo) {
        List<JSONObject> applyList = new ArrayList<>(invoiceTypes.size());
        // 当月申请间隔天数
        int days = InvoiceDownloadConstant.getPageSizeFromConfig(3, "newetax_inputout_days");
        if (days < 1) {
            days = 3;
        }
        Calendar cal = Calendar.getInstance();
        Date dateNow = new Date();
        // A non-empty down_date config replaces today's date, so the schedule and the end date are
        // computed for that date instead.
        String downDate = RimConfigUtils.getConfig("down_date");
        if (StringUtil.isNotEmpty(downDate)) {
            dateNow = DateUtils.stringToDate(downDate);
        }
        cal.setTime(dateNow);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // 每隔days天申请一次，每月1号也申请
        if (days > 1 && day % days != 0 && day != 1) {
            return;
        }
        // With more than 31 days no day of the month is divisible, but the 1st would still pass
        // the check above, so this return stops that case too.
        if (days > 31) {
            return;
        }
        // The range ends yesterday and starts on the first of yesterday's month. On 1 April this
        // gives 1 to 31 March, so the run on the 1st closes out the previous month.
        Date endDate = DateUtils.trunc(dateNow);
        endDate = DateUtils.addDay(endDate, -1);
        Date firstMonthDate = DateUtils.getFirstDateOfMonth(endDate);
        for (String invoiceType : invoiceTypes) {
            if (!checkDownCustom(dataType, invoiceType, taxNo)) {
                continue;
            }
            // With no matching log the whole month-to-date range is applied. Otherwise only the
            // days after the logged end date are applied. Example: the log ends on 10 March and
            // today is 13 March, so the request covers 11 to 12 March.
            Pair<DynamicObject, Integer> logDynamicObjectPair = getLogDynamicObject(taxNo, invoiceType, dataType, "2", firstMonthDate, endDate);
            DynamicObject logDynamicObject = logDynamicObjectPair.getLeft();
            if (logDynamicObject == null) {
                // 没有找到申请数据
                JSONObject applyJson = newApplyParam(dataType, invoiceType, firstMonthDate, endDate);
                applyList.add(applyJson);
            } else {
                Date lastEndDate = logDynamicObject.getDate("invoice_enddate");
                // A log ending yesterday or later produces no request. Requests built in this
                // method carry no logId.
                if (lastEndDate.before(endDate)) {
                    Date startDay = DateUtils.addDay(lastEndDate, 1);
                    JSONObject applyJson = newApplyParam(dataType, invoiceType, startDay, endDate);
                    applyList.add(applyJson);
                }
            }
        }
        if (CollectionUtils.isEmpty(applyList)) {
            return;
        }
        // 按照开始和结束日期分组
        Map<String, List<JSONObject>> groupMap = applyList.stream().collect(Collectors.groupingBy(s -> s.getString("startTime") + s.getString("endTime")));
        for (Map.Entry<String, List<JSONObject>> entry : groupMap.entrySet()) {
            batchApply(entry.getValue(), initDynamicObject, orgId, taxNo);
        }
    }

    /**
     * 批量申请,增加批次号等信息
     *
     * @param batchParams
     * @param initDynamicObject
     * @param orgId
     * @param taxNo
     */
    public void batchApply(List<JSONObject> batchParams, DynamicObject initDynamicObject, Long orgId, String taxNo) {
        // Each request gets currentNo counting from 1, totalNum set to the batch size, and one
        // UUID as serialNo, replacing the "1" placeholders set by newApplyParam. The requests are
        // sent one after another in list order.
        if (CollectionUtils.isEmpty(batchParams)) {
            return;
        }
        int totalNum = batchParams.size();
        int currentNo = 1;
        String requuid = UUID.randomUUID();
        for (JSONObject applyJson : batchParams) {
            applyJson.put("currentNo", currentNo++);
            applyJson.put("totalNum", totalNum);
            // 表示都是同一次批量申请的内容
            applyJson.put("serialNo", requuid);
            applyInputOutDownInvoiceNew(initDynamicObject, orgId, taxNo, applyJson);
        }
    }

    /**
     * 新建申请参数申请
     *
     * @param dataType    输入/输出
     * @param invoiceType 发票类型
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @return
     */
    public JSONObject newApplyParam(String dataType, String invoiceType, Date startTime, Date endTime) {
        // currentNo and totalNum default to the string "1" so that a request that never passes
        // through batchApply still reads as a batch of one. Dates are stored as DateUtils.format
        // strings, and the grouping keys are built from these strings.
        JSONObject applyJson = new JSONObject();
        applyJson.put("account", "");
        applyJson.put("currentNo", "1");
        applyJson.put("totalNum", "1");
        applyJson.put("dataType", dataType);
        applyJson.put("invoiceType", invoiceType);
        applyJson.put("startTime", DateUtils.format(startTime));
        applyJson.put("endTime", DateUtils.format(endTime));
        return applyJson;
    }

    /**
     * 新申请
     * 单次申请
     *
     * @param initDynamicObject
     * @param orgId
     * @param taxNo
     * @param param
     */
    protected void applyInputOutDownInvoiceNew(DynamicObject initDynamicObject, Long orgId, String taxNo, JSONObject param) {
        // startTime and endTime are read back from their formatted strings. logId is absent for
        // current-month requests, so getLong yields null for them.
        param.put("taxNo", taxNo);
        String rwh = UUID.getBatchNoByTaxNo(taxNo);
        JSONObject resultJson = convertApplyResult(rwh, param.getString("dataType"), param.getString("invoiceType"), param.getDate("startTime"), param.getDate("endTime"), param.getString("serialNo"));
        dealResult(resultJson, initDynamicObject, param.getLong("logId"), orgId, taxNo);
    }

    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date begin, Date end) {
        // This is the single-request path. It uses the five-argument convertApplyResult, so there
        // is no serial number.
        String rwh = UUID.getBatchNoByTaxNo(taxNo);
        JSONObject resultJson = convertApplyResult(rwh, dataType, invoiceType, begin, end);
        dealResult(resultJson, initDynamicObject, logId, orgId, taxNo);
    }

    /**
     * 检查自定义的参数
     *
     * @param inout
     * @param invoiceType
     * @param taxNo
     * @return
     */
    @Override
    public boolean checkDownCustom(String inout, String invoiceType, String taxNo) {
        // Returns true only when the data type is "1" or "2" and the invoice type is not 21, 85 or
        // 86. Type 13 is also rejected for output. Example: ("1","13") passes, while ("2","13")
        // and ("3","01") do not.
        if (StringUtils.isEmpty(inout) || StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        if (!"1".equals(inout) && !"2".equals(inout)) {
            return false;
        }
        if ("21".equals(invoiceType) || "85".equals(invoiceType) || "86".equals(invoiceType)) {
            return false;
        }
        if ("2".equals(inout) && "13".equals(invoiceType)) {
            // 输出不下载13类型发票
            return false;
        }
        return true;
    }


}
