/*
 * Schedules invoice-download applications for one tax number and records each one in the
 * rim_down_log table. divideObject takes a per-tax-number distributed lock. For every data-type
 * and invoice-type pair that checkDownCustom admits, it then requests the outstanding
 * initialization months, the current month's slice and the previous one or two months. Each range
 * is checked against existing log rows (isApplyHistory, getLogDynamicObject) before the subclass's
 * applyInputOutDownInvoice sends the request. dealResult turns a success response into a saved log
 * row and moves the init record's end date forward; convertApplyResult builds a response of that
 * same shape.
 */
package kd.imc.rim.common.invoice.download;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.earlywarn.kit.StringUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.tuple.Pair;

/**
 * 进销项申请逻辑
 *
 */
public abstract class InputOutInvoiceApplyService {

    private static final Log LOGGER = LogFactory.getLog(InputOutInvoiceApplyService.class);

    /**
     * initDateList belongs to the caller and is changed here: when initialization is unfinished,
     * dealMonth appends month ranges to it, and the same list is then reused for every data-type
     * and invoice-type pair. A run that cannot get the lock only logs and returns; it does not
     * wait.
     */
    public void divideObject(DynamicObject initDynamicObject, Long orgId, String taxNo, List<Map<String, Date>> initDateList) {

        // The lock key includes the tax number, so runs for different tax numbers do not block
        // each other; try-with-resources closes the lock when the block exits.
        try (DLock lock = LockUtils.createDLockByMd5("InvoiceDownApplyLock-" + taxNo,
                ResManager.loadKDString("InvoiceDownApplyLock锁", "InputOutInvoiceApplyService_0", "imc-rim-common", new Object[0]))) {
            if (lock.tryLock()) { // 获取锁成功
                LOGGER.info("进销项申请:{}", taxNo);
                // 初始化历史发票
                Date initEnd = initDynamicObject.getDate("end");
                // A null end date marks an unfinished initialization; dealMonth then adds one
                // whole-month range per month, from begin's month up to but excluding the current
                // month.
                if (initEnd == null) {// 初始化没完成
                    // 0,先申请未完成的历史发票
                    dealMonth(initDynamicObject.getDate("begin"), initDateList);
                }

                // Both fields are multi-value strings split by CommonUtils.getMultiValues; every
                // combination of output_download value and invoice type goes through the three
                // steps below, each with its own duplicate check.
                List<String> outputDownloads = CommonUtils.getMultiValues(initDynamicObject.getString("output_download"));
                List<String> invoiceTypes = CommonUtils.getMultiValues(initDynamicObject.getString("invoice_type"));
                for (String outputDownload : outputDownloads) {
                    inoutloop: for (String invoiceType : invoiceTypes) {
                        boolean checkDownCustom = checkDownCustom(outputDownload, invoiceType, taxNo);
                        if (!checkDownCustom) {// 不需要申请的类型跳过
                            continue inoutloop;
                        }

                        // 1申请初始化的历史数据
                        applyInitHistoryData(initDynamicObject, invoiceType, outputDownload, orgId, taxNo, initDateList);

                        // 2,申请当前月的数据
                        applyCurrentData(initDynamicObject, invoiceType, outputDownload, orgId, taxNo);

                        // 3,申请以前的历史数据
                        applyBeforeHistoryData(initDynamicObject, invoiceType, outputDownload, orgId, taxNo);
                    }
                }
            } else {
                LOGGER.info("InvoiceDownApplyLock-tryLock");
            }
        }
    }

    /**
     * Works from the real current date, not the down_date setting that applyCurrentData honours.
     * Example: on day 15, a type "2" call requests last month once output_apply_date is 15 or
     * lower, and both data types request the month before that once before2_month_apply_date is 15
     * or lower. Every range passes through applyHistoryData, so running again on later days is
     * filtered by the log check.
     */
    public void applyBeforeHistoryData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo) {
        Calendar cal = Calendar.getInstance();
        Date dateNow = new Date();
        cal.setTime(dateNow);
        // 当前月份的第一天
        Date firstDay = DateUtils.getFirstDateOfMonth(dateNow);

        int day = cal.get(Calendar.DAY_OF_MONTH);
        Date startDate = null;
        Date endDate = null;
        int outputApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(2, "output_apply_date");
        // Starting from this month's first day before subtracting a month keeps the shift free of
        // day-of-month clamping; the range runs from that month's first day to the value of
        // getLastDateOfMonthZero.
        if (day >= outputApplyDate && "2".equals(dataType)) {// 进项，到达配置日后申请上月数据
            Date behindMonth = DateUtils.addMonth(firstDay, -1);
            // 上月的第一天
            startDate = DateUtils.getFirstDateOfMonth(behindMonth);
            // 上月的最后一天
            endDate = DateUtils.getLastDateOfMonthZero(behindMonth);
            applyHistoryData(initDynamicObject, invoiceType, dataType, orgId, taxNo, startDate, endDate);
        }

        int inputApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(6, "input_apply_date");
        if (day >= inputApplyDate && "1".equals(dataType)) {// 销项，到达配置日后申请上月数据
            Date behindMonth = DateUtils.addMonth(firstDay, -1);
            // 上月的第一天
            startDate = DateUtils.getFirstDateOfMonth(behindMonth);
            // 上月的最后一天
            endDate = DateUtils.getLastDateOfMonthZero(behindMonth);
            applyHistoryData(initDynamicObject, invoiceType, dataType, orgId, taxNo, startDate, endDate);
        }

        int before2MonthApplyDate = InvoiceDownloadConstant.getPageSizeFromConfig(12, "before2_month_apply_date");
        // No data-type check here, so both "1" and "2" request the month two back once this
        // threshold day is reached.
        if (day >= before2MonthApplyDate) {// 上上月申请
            Date behind2Month = DateUtils.addMonth(firstDay, -2);
            // 上上月的第一天
            startDate = DateUtils.getFirstDateOfMonth(behind2Month);
            // 上上月的最后一天
            endDate = DateUtils.getLastDateOfMonthZero(behind2Month);
            applyHistoryData(initDynamicObject, invoiceType, dataType, orgId, taxNo, startDate, endDate);
        }
    }

    /**
     * 申请初始化的历史数据
     *
     * @param initDynamicObject
     * @param invoiceType
     * @param dataType
     * @param orgId
     * @param taxNo
     * @param initDateList
     */
    public void applyInitHistoryData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo,
        List<Map<String, Date>> initDateList) {
        // A null or empty list does nothing. With init_down_async set to "1", all ranges are
        // handed to InvoiceApplyLogService as one apply-log save and nothing is requested now;
        // otherwise each range is requested one after another through applyHistoryData.
        if (!CollectionUtils.isEmpty(initDateList)) {
            // 配置为1时只保存申请日志，异步申请
            String asyncFlag = RimConfigUtils.getConfig("rim_deduction", "init_down_async");
            if ("1".equals(asyncFlag)) {
                InvoiceApplyLogService service = new InvoiceApplyLogService();
                service.saveInitApplyLog(orgId, taxNo, dataType, invoiceType, initDateList);
                return;
            }
            for (Map<String, Date> stringDateMap : initDateList) {
                applyHistoryData(initDynamicObject, invoiceType, dataType, orgId, taxNo, stringDateMap.get("begin"), stringDateMap.get("end"));
            }
        }
    }

    /**
     * 处理 是否还有跨月数据
     *
     * @param begin    开始日期
     * @param dateList
     */
    public void dealMonth(Date begin, List<Map<String, Date>> dateList) {
        // Compares the yyyyMM form of begin with that of now. While they differ, it appends
        // begin's whole month and recurses from the first day of the next month. Example: begin
        // two months ago adds two entries, one for each earlier month, and the current month is
        // never added. The recursion depth equals the number of months between begin and now.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        String data = format.format(begin);
        String current = format.format(currentDate);
        calendar.setTime(begin);
        if (!data.equals(current)) {
            // Setting the calendar to day 1 before adding a month makes every later recursive call
            // start on a month's first day, whatever day begin had.
            Map<String, Date> dealDate = new HashMap<>(2);
            dealDate.put("begin", DateUtils.getFirstDateOfMonth(begin));
            dealDate.put("end", DateUtils.getLastDateOfMonthZero(begin));
            // 设置为当月第一天
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // 设置为下一个月
            calendar.add(Calendar.MONTH, 1);
            dateList.add(dealDate);
            // 继续处理下一个月，直到当前月
            dealMonth(calendar.getTime(), dateList);
        }
    }

    /**
     * 1，判断是否申请过，查申请日志表 2，是否申请过，重新申请
     *
     * @param initDynamicObject
     * @param invoiceType
     * @param dataType
     * @param orgId
     * @param taxNo
     * @param firstDay
     * @param endDate
     */
    public void applyHistoryData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date firstDay,
        Date endDate) {
        LOGGER.info("开始申请历史发票,{};invoiceType:{};downType:{};{}-{}", taxNo, invoiceType, dataType, DateUtils.format(firstDay),
            DateUtils.format(endDate));
        // The right side of the pair is an existing log id when a range is re-applied; dealResult
        // then loads and updates that row instead of creating a new one.
        Pair<Boolean, Long> applyHistoryPair = isApplyHistory(initDynamicObject, invoiceType, dataType, taxNo, firstDay, endDate);
        Boolean isApply = applyHistoryPair.getLeft();
        if (isApply) {
            applyInputOutDownInvoice(applyHistoryPair.getRight(), initDynamicObject, invoiceType, dataType, orgId, taxNo, firstDay, endDate);
        }
    }

    /**
     * 1，判断是否申请过，查申请日志表
     *
     * @param initDynamicObject
     * @param invoiceType
     * @param dataType
     * @param taxNo
     * @param firstDay
     * @param endDate
     */
    public Pair<Boolean, Long> isApplyHistory(DynamicObject initDynamicObject, String invoiceType, String dataType, String taxNo, Date firstDay,
        Date endDate) {
        // 1,判断是否申请过，查申请日志表
        if (initDynamicObject != null) {
            // 前置判断，申请的时间不能小于初始化的时间【申请的时间要大等于开始的时间】
            Date beginDownDate = initDynamicObject.getDate("begin");
            // 获取当前年月第一天日期
            beginDownDate = DateUtils.getFirstDateOfMonth(beginDownDate);

            // 如果申请的时间 在配置中的时间之前，不再申请，直接跳过
            if (firstDay.before(beginDownDate)) {
                // Ranges that start before the month of the init record's begin date are never
                // requested. A null init record skips this lower bound.
                return Pair.of(false, null);
            }
        }
        // Sync type "3" makes the lookup match exactly this start date and end date.
        Pair<DynamicObject, Integer> logDynamicObjectPair = getLogDynamicObject(taxNo, invoiceType, dataType, "3", firstDay, endDate);
        DynamicObject logDynamicObject = logDynamicObjectPair.getLeft();
        // In effect, a re-apply happens only when the matching log has gov_status "7" and an
        // apply_date before this month's first day. The download_errcode "7" alternative does not
        // change the outcome, because the apply_date test is repeated. Any other existing log
        // blocks the range.
        if (logDynamicObject != null) {
            // 申请的数据，排除本月申请的数据
            boolean isTimeBefore =
                logDynamicObject.getDate("apply_date").before(DateUtils.getFirstDateOfMonth(new Date())) || "7".equals(logDynamicObject.getString("download_errcode"));
            if (isTimeBefore && "7".equals(logDynamicObject.getString("gov_status"))
                && logDynamicObject.getDate("apply_date").before(DateUtils.getFirstDateOfMonth(new Date()))) {
                // 确保当前月的下载数据不会再申请一次
                return Pair.of(true, logDynamicObject.getLong("id"));// 重新申请
            } else {
                return Pair.of(false, null);
            }
        } else {// 没有申请过
            // No log for this exact range: apply with a null log id, so dealResult creates a new
            // row.
            return Pair.of(true, null);
        }
    }

    /**
     * Rebuilds a request from a stored log row. If aws_invoice_type is blank, the type comes from
     * mapping the invoice_type id through InputInvoiceTypeEnum. Passing a null init record means
     * dealResult will not touch any init end date. Exceptions are logged and not rethrown.
     */
    public void againApply(Long logId) {
        try {
            QFilter qFilter = new QFilter("id", "=", logId);
            DynamicObject logObj = QueryServiceHelper.queryOne("rim_down_log",
                "id,invoice_type.id AS invoice_type,inout,invoice_startdate,invoice_enddate,org.id AS org,tax_no,apply_date,batch_no,aws_invoice_type", qFilter.toArray());
            String invoiceType = logObj.getString("aws_invoice_type");
            if (StringUtils.isEmpty(invoiceType)) {
                invoiceType = InputInvoiceTypeEnum.getAwsType(logObj.get("invoice_type"));
            }
            applyInputOutDownInvoice(logId, null, invoiceType, logObj.getString("inout"), logObj.getLong("org"), logObj.getString("tax_no"),
                logObj.getDate("invoice_startdate"), logObj.getDate("invoice_enddate"));
        } catch (Exception e) {
            LOGGER.error("重新申请失败", e);
        }
    }


    /**
     * 对当前月份发票申请
     *
     * @param initDynamicObject
     * @param invoiceType
     * @param dataType
     * @param orgId
     * @param taxNo
     */
    public void applyCurrentData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo) {

        Calendar cal = Calendar.getInstance();
        // 取现在日期
        Date dateNow = new Date();
        // 配置了下载日期时使用配置的日期
        String downDate = RimConfigUtils.getConfig("down_date");
        // A non-empty down_date setting replaces today for every calculation below, including the
        // day of month and the year comparisons.
        if (StringUtil.isNotEmpty(downDate)) {
            dateNow = DateUtils.stringToDate(downDate);
        }
        // 当前月份的最后一天，如果相等，则当天不进行申请
        Date lastDate = DateUtils.getLastDateOfMonth(dateNow);
        // On the month's last day nothing is requested; the check compares the DateUtils.format
        // strings of the two dates.
        if (Objects.equals(DateUtils.format(dateNow), DateUtils.format(lastDate))) {
            return;
        }
        cal.setTime(dateNow);
        // 当前月份的第一天
        Date firstDay = DateUtils.getFirstDateOfMonth(dateNow);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Date endDate = null;
        // Default thresholds, used when neither the init record nor the configuration supplies a
        // frequency.
        String[] downFrequencyArray = "5;10;15;20;26".split(";");
        //先取初始化的
        String downFrequency = initDynamicObject.getString("down_frequency");
        //取配置的
        String downFrequencyConfig = RimConfigUtils.getConfig("rim_deduction", "down_frequency");
        //配置中含有;时使用配置的
        if (StringUtils.isNotEmpty(downFrequencyConfig) &&  downFrequencyConfig.contains(";")) {
            // The global setting wins over the init record's own value only when it contains ";".
            downFrequency = downFrequencyConfig;
        }
        // 配置的下载频率
        if (StringUtils.isNotEmpty(downFrequency)) {
            //含有,时用,分割，否则用;分割处理。
            if(StringUtils.contains(downFrequency, ",")){
                // A value containing "," is split on commas; anything else is split on semicolons.
                downFrequencyArray = downFrequency.split(",");
            }else {
                downFrequencyArray = downFrequency.split(";");
            }
        }
        // 下载频率集合 可以处理，3;5;8; 或 -1这种情况
        List<Integer> frequencyList = Lists.newArrayList();
        for (String frequency : downFrequencyArray) {
            // "-1" stands for the day before the month's last day, for example 29 in a 30-day
            // month. Any other token that does not parse as an integer is dropped silently.
            if ("-1".equals(frequency)) {
                //当前月的最后一天
                Date date1 = DateUtils.getLastDateOfMonth(dateNow);
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(date1);
                frequencyList.add(cal1.get(Calendar.DAY_OF_MONTH) - 1);
            } else {
                try {
                    int dateNum = Integer.parseInt(frequency);
                    frequencyList.add(dateNum);
                } catch (NumberFormatException e) {
                    //转类型异常不进行操作。
                }
            }
        }
        // At least five thresholds are needed and only the first five are read; they must ascend
        // for the interval tests to match. Fewer than five only logs.
        if (frequencyList.size() >= 5) {
            // Before the first threshold day there is nothing to request yet this month.
            if (day < frequencyList.get(0)) {
                return;
            }
            // index is the number of the interval that today falls in, from 1 to 5. endDate is
            // firstDay advanced by that interval's threshold minus one day through
            // DateUtils.addDay. Example with the defaults: day 12 lies in [10,15), so index is 2
            // and endDate is firstDay plus 9 days.
            int index = 0;
            // 按当前日期所在的频率区间确定序号，结束时间为该区间起始日的前一天
            if (day >= frequencyList.get(0) && day < frequencyList.get(1)) {
                index = 1;
                // 结束时间
                endDate = DateUtils.addDay(firstDay, frequencyList.get(0) - 1);
            } else if (day >= frequencyList.get(1) && day < frequencyList.get(2)) {
                index = 2;
                // 结束时间
                endDate = DateUtils.addDay(firstDay, frequencyList.get(1) - 1);
            } else if (day >= frequencyList.get(2) && day < frequencyList.get(3)) {
                index = 3;
                // 结束时间
                endDate = DateUtils.addDay(firstDay, frequencyList.get(2) - 1);
            } else if (day >= frequencyList.get(3) && day < frequencyList.get(4)) {
                index = 4;
                // 结束时间
                endDate = DateUtils.addDay(firstDay, frequencyList.get(3) - 1);
            } else if (day >= frequencyList.get(4)) {
                index = 5;
                // 结束时间
                endDate = DateUtils.addDay(firstDay, frequencyList.get(4) - 1);
            }
            if (endDate != null) {
                // 查本月申请日志
                Pair<DynamicObject, Integer> logDynamicObjectPair = getLogDynamicObject(taxNo, invoiceType, dataType, "2", firstDay, endDate);
                DynamicObject logDynamicObject = logDynamicObjectPair.getLeft();
                Integer count = logDynamicObjectPair.getRight();
                // 本月申请次数已达到当前区间序号，不再申请
                if (index <= count) {
                    return;
                }
                // The row returned is the one with the latest invoice_enddate. A new request goes
                // out only if that end is before the new endDate and the last apply was in an
                // earlier year or more than one day-of-year back. Example: last applied on day
                // 100, today is 101 (skip) or 102 (apply).
                if (logDynamicObject != null) {
                    Date downEndDate = logDynamicObject.getDate("invoice_enddate");
                    Date applyDate = logDynamicObject.getDate("apply_date");
                    Calendar applyDateCal = Calendar.getInstance();
                    applyDateCal.setTime(applyDate);
                    int applyDays = applyDateCal.get(Calendar.DAY_OF_YEAR);
                    int nowDays = cal.get(Calendar.DAY_OF_YEAR);
                    int applyYear = applyDateCal.get(Calendar.YEAR);
                    int nowYear = cal.get(Calendar.YEAR);
                    if (downEndDate.before(endDate) && (nowYear > applyYear || nowDays - applyDays > 1)) {
                        applyInputOutDownInvoice(null, initDynamicObject, invoiceType, dataType, orgId, taxNo, firstDay, endDate);
                    }
                } else {
                    // No log exists this month yet, so the first slice is requested straight away.
                    applyInputOutDownInvoice(null, initDynamicObject, invoiceType, dataType, orgId, taxNo, firstDay, endDate);
                }
            }
        } else {
            LOGGER.info("下载频率配置错误:{},{}", taxNo, downFrequency);
        }
    }

    /**
     * 获取申请的日志信息
     */
    public Pair<DynamicObject, Integer> getLogDynamicObject(String taxNo, String invoiceType, String dataType, String syncType, Date startDate,
        Date endDate) {
        // Maps the aws type code to the invoice-type id stored on log rows. Only for "85" and "86"
        // is aws_invoice_type also required to match, which keeps those two types apart.
        Long invoiceTypeLong = InvoiceDownloadConstant.getInvoiceTypeByAwsType(invoiceType);
        QFilter awsTypeFilter = null;
        // 仅85、86类型才按awsType过滤
        if ("85".equals(invoiceType) || "86".equals(invoiceType)) {
            awsTypeFilter = new QFilter("aws_invoice_type", "=", invoiceType);
        }
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceTypeLong);
        QFilter dataTypeFilter = new QFilter("inout", "=", dataType);
        QFilter taxNoFilter = new QFilter("tax_no", "=", taxNo);
        QFilter startFilter = null;
        QFilter endFilter = null;
        // Sync type "2" searches this month's range; any other value requires an exact match on
        // the start date and the end date.
        if ("2".equals(syncType)) {
            startFilter = new QFilter("invoice_startdate", ">=", startDate);
            endFilter = new QFilter("invoice_enddate", "<=", DateUtils.getLastDateOfMonth(endDate));
        } else {
            startFilter = new QFilter("invoice_startdate", "=", startDate);
            endFilter = new QFilter("invoice_enddate", "=", endDate);
        }
        // Sorted by invoice_enddate descending, so the first element carries the latest end date.
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_down_log", "id,taskno,invoice_type,gov_status,invoice_enddate,download_errcode,apply_date",
            new QFilter[] {invoiceTypeFilter, dataTypeFilter, taxNoFilter, startFilter, endFilter, awsTypeFilter}, "invoice_enddate desc");
        if (!CollectionUtils.isEmpty(collection)) {
            // Several rows sharing one taskno count once, so the count reflects distinct
            // applications.
            Set<String> tasknoSet = collection.stream().map(s -> s.getString("taskno")).collect(Collectors.toSet());
            return Pair.of(collection.get(0), tasknoSet.size());
        }
        // No rows gives a null log and a count of 0, which callers read as "never applied".
        return Pair.of(null, 0);
    }

    /**
     * 申请
     *
     * @param logId             申请日志id
     * @param initDynamicObject 初始化信息
     * @param invoiceType       发票类型
     * @param dataType          进销项 1销项，2进项
     * @param orgId             组织
     * @param taxNo             税号
     * @param firstDay          开始日期
     * @param endDate           结束日期
     */
    public abstract void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date firstDay,
        Date endDate);

    public void dealResult(JSONObject resultJson, DynamicObject initDynamicObject, Long logId,
        Long orgId, String taxNo) {
        // Same as the six-argument form with no override for the stored aws invoice type.
        dealResult(resultJson, initDynamicObject, logId, orgId, taxNo, null);
    }

    /**
     * 处理结果
     *
     * @param resultJson        结果
     * @param initDynamicObject 初始化信息
     * @param orgId             组织
     * @param taxNo             税号
     * @param applyInvoiceType 申请的进项类型
     */
    public void dealResult(JSONObject resultJson, DynamicObject initDynamicObject, Long logId,
        Long orgId, String taxNo, String applyInvoiceType) {
        // A result that is not a success saves nothing and changes no init record.
        if (ResultContant.isSuccess(resultJson)) {
            JSONArray data = resultJson.getJSONArray("data");
            // Only the first element of data is read; any further elements are ignored.
            JSONObject datum = data.getJSONObject(0);
            String batchNo = UUID.getBatchNo("DOWN");
            DynamicObject applyData = null;
            // A given logId updates that existing row, which is the re-apply path. Otherwise a new
            // row is created with a creation time.
            if (logId != null) {
                applyData = BusinessDataServiceHelper.loadSingle(logId, "rim_down_log");
            } else {
                applyData = BusinessDataServiceHelper.newDynamicObject("rim_down_log");
                applyData.set("createtime", new Date());
            }
            // The aws type comes from the invoiceType field when it is present, otherwise from
            // mapping fplx through HolytaxInvoiceTypeEnum.
            String awsType = "";
            if(StringUtils.isNotEmpty(datum.getString("invoiceType"))){
                awsType = datum.getString("invoiceType");
            }else{
                awsType= HolytaxInvoiceTypeEnum.getAwsTypeByHolytaxType(datum.getString("fplx"));
            }
            Long invoiceType = InvoiceDownloadConstant.getInvoiceTypeByAwsType(awsType);
            applyData.set("invoice_type", invoiceType);
            // A supplied applyInvoiceType is stored instead of the response's type;
            // getLogDynamicObject compares against this column for "85" and "86".
            if(StringUtils.isNotEmpty(applyInvoiceType)){
                applyData.set("aws_invoice_type",applyInvoiceType);
            }else{
                applyData.set("aws_invoice_type",awsType);
            }
            applyData.set("taskno", datum.get("rwh"));
            applyData.set("apply_date", DateUtils.stringToDate(datum.getString("sqrq")));
            // A new or re-applied row starts with gov_status "6", step 1 and an empty error code;
            // isApplyHistory re-applies only status "7", so such a row blocks a repeat request for
            // the same range.
            applyData.set("gov_status", "6");
            applyData.set("apply_step", 1);
            applyData.set("inout", datum.get("sjlx"));
            applyData.set("requestid", datum.get("requuid"));
            Date startDate = DateUtils.stringToDate(datum.getString("kprqq"));
            Date endDate = DateUtils.stringToDate(datum.getString("kprqz"));
            applyData.set("invoice_startdate", startDate);
            applyData.set("invoice_enddate", endDate);
            // An existing batch number is kept on re-apply, so the freshly generated one is used
            // only for rows that have none.
            if (StringUtils.isEmpty(applyData.getString("batch_no"))) {
                applyData.set("batch_no", batchNo);
            }
            applyData.set("tax_no", taxNo);
            applyData.set("org", orgId);
            applyData.set("download_errcode", "");

            // Sync type 2 is used when the start date falls in the current month and 3 otherwise;
            // these are the same codes the log lookups use.
            if (DateUtils.format(new Date(), "yyyyMM").equals(DateUtils.format(startDate, "yyyyMM"))) {// 本月同步数据
                applyData.set("sync_type", 2);
            } else {// 历史数据
                applyData.set("sync_type", 3);
            }

            applyData.set("modifytime", new Date());

            // The init end date only moves forward. Once it is set, divideObject no longer calls
            // dealMonth for this record.
            if (initDynamicObject != null && (null == initDynamicObject.getDate("end") || initDynamicObject.getDate("end").compareTo(endDate) < 0)) {
                // 更新初始化的结束日期
                initDynamicObject.set("end", endDate);
                SaveServiceHelper.save(new DynamicObject[] {initDynamicObject});
            }

            SaveServiceHelper.save(new DynamicObject[] {applyData});
        }
    }

    /**
     * 定制化 下载的 进销类型
     */
    public boolean checkDownCustom(String inout, String invoiceType, String taxNo) {
        // Empty values and any data type other than "1" or "2" are never requested.
        if (StringUtils.isEmpty(inout) || StringUtils.isEmpty(invoiceType)) {
            return false;
        }
        // 只处理销项1和进项2
        if (!"1".equals(inout) && !"2".equals(inout)) {
            return false;
        }
        // 电子发票按配置决定是否申请
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getAwsType().equals(invoiceType)
            || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getAwsType().equals(invoiceType)) {
            // Electronic ordinary and special types are requested for either data type unless
            // rim_hl_e_invoice is "0" for this tax number.
            String config = ImcConfigUtil.getValue("rim_hl_e_invoice", taxNo);
            return !StringUtils.equals("0", config);
        }
        if ("2".equals(inout)) {// 进项
            // 进项的21、13类型按配置决定是否申请
            if ("21".equals(invoiceType) || "13".equals(invoiceType)) {
                // For data type "2", types "21" and "13" are requested only when down_output_hgjks
                // is "1".
                String downHGJKSFlag = RimConfigUtils.getConfig("down_output_hgjks");
                if (!"1".equals(downHGJKSFlag)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    protected JSONObject convertApplyResult(String rwh, String dataType, String invoiceType, Date begin, Date end) {
        return convertApplyResult(rwh, dataType, invoiceType, begin, end, null);
    }

    /**
     * Wraps a single entry in a success result that uses the keys dealResult reads: rwh, requuid,
     * kprqq, kprqz, sjlx, invoiceType, plus sqrq set to now. fplx is not set, so dealResult takes
     * the aws type from the invoiceType given here.
     */
    protected JSONObject convertApplyResult(String rwh, String dataType, String invoiceType, Date begin, Date end, String requuid) {
        JSONArray data = new JSONArray();
        JSONObject applyData = new JSONObject();
        applyData.put("rwh", rwh);
        applyData.put("requuid", requuid);
        applyData.put("kprqq", DateUtils.format(begin));
        applyData.put("sjlx", dataType);
        applyData.put("invoiceType", invoiceType);
        applyData.put("sqrq", DateUtils.format(new Date()));
        applyData.put("kprqz", DateUtils.format(end));
        data.add(applyData);
        return ResultContant.createSuccessJSONObject(data);
    }
}
