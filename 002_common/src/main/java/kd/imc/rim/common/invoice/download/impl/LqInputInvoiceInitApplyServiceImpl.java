/*
 * Applies to the Lq deduction service for an initial download of a tax number's unchecked input
 * invoices. divideObject takes a per-tax-number lock and runs applyCurrentData twice, once for all
 * invoice types (empty type) and once for customs payment documents. applyCurrentData looks for a
 * rim_down_log whose invoice_enddate falls in the current month. It applies only when there is
 * none, or when the latest one has gov_status "7". applyInputOutDownInvoice sends the request,
 * then hands the returned batch number to the inherited convertApplyResult and dealResult.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.LockUtils;

import org.apache.commons.lang.StringUtils;

public class LqInputInvoiceInitApplyServiceImpl extends InputOutInvoiceApplyService {

    private static final Log LOGGER = LogFactory.getLog(LqInputInvoiceInitApplyServiceImpl.class);

    /**
     * 输入发票初始化申请
     *
     * @param initDynamicObject 初始化申请动态对象
     * @param orgId             组织Id
     * @param taxNo             税号
     * @param initDateList      申请起止时间
     */
    @Override
    public void divideObject(DynamicObject initDynamicObject, Long orgId, String taxNo, List<Map<String, Date>> initDateList) {
        String lockKey = "InvoiceDownInitApplyLock-" + taxNo;
        try (DLock lock = LockUtils.createDLockByMd5(lockKey, "InvoiceDownInitApplyLock锁")) {
            // tryLock does not wait. If another application for this tax number holds the lock,
            // both applications are skipped without a result.
            if (lock.tryLock()) {
                LOGGER.info("开始申请未勾选发票初始化数据:{}", taxNo);
                // 全量
                applyCurrentData(initDynamicObject, "", "6", orgId, taxNo);
                // 海关缴款书
                applyCurrentData(initDynamicObject, InputInvoiceTypeEnum.HGJKS.getAwsType(), "6", orgId, taxNo);
            }
        }
    }

    /**
     * 当月初始化
     *
     * @param initDynamicObject
     * @param invoiceType
     * @param dataType
     * @param orgId
     * @param taxNo
     */
    @Override
    public void applyCurrentData(DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo) {

        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType));
        QFilter dataTypeFilter = new QFilter("inout", "=", dataType);
        QFilter taxNoFilter = new QFilter("tax_no", "=", taxNo);

        Date endDate = new Date();
        // The number of months to go back comes from configuration, with 2 as the default and as
        // the value used when the setting is negative. For example, with month 2 on any day in
        // May, startDate becomes 1 March and endDate is now.
        int month = InvoiceDownloadConstant.getPageSizeFromConfig(2, "input_init_current");
        if (month < 0) {
            month = 2;
        }
        Date startDate = DateUtils.getFirstDateOfMonth(DateUtils.addMonth(endDate, -month));

        // The existing-log check looks only at the current calendar month, not at the startDate
        // range.
        QFilter startFilter = new QFilter("invoice_enddate", ">=", DateUtils.getFirstDateOfMonth(endDate));
        QFilter endFilter = new QFilter("invoice_enddate", "<=", DateUtils.getLastDateOfMonth(endDate));

        DynamicObjectCollection collection = QueryServiceHelper.query("rim_down_log", "id,taskno,invoice_type,gov_status,invoice_enddate,download_errcode,apply_date", new QFilter[]{invoiceTypeFilter, dataTypeFilter, taxNoFilter, startFilter, endFilter}, "invoice_enddate desc");
        if (!CollectionUtils.isEmpty(collection)) {
            // Sorted by invoice_enddate descending, so only the latest log decides. Any status
            // other than "7" means no new application.
            DynamicObject dynamicObject1 = collection.get(0);
            String govStatus = dynamicObject1.getString("gov_status");
            if ("7".equals(govStatus)) {
                applyInputOutDownInvoice(dynamicObject1.getLong("id"), null, invoiceType, dataType, orgId, taxNo, startDate, endDate);
            }
        } else {
            // No log exists for this month, so logId is null, and dealResult receives null as the
            // log id.
            applyInputOutDownInvoice(null, null, invoiceType, dataType, orgId, taxNo, startDate, endDate);
        }
    }

    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date begin, Date end) {
        JSONObject param = new JSONObject();
        param.put("api_type", "WGXSJCSHQDXZSQDKGX");
        param.put("nsrsbh", taxNo);
        param.put("ywlx", "01");
        param.put("pzzl", "01");
        // pzzl is "03" for customs payment documents and "01" otherwise, while ywlx is always
        // "01".
        if (InputInvoiceTypeEnum.HGJKS.getAwsType().equals(invoiceType)) {
            param.put("pzzl", "03");
        }
        // Only the month of begin is sent to the service. end is used only in convertApplyResult.
        param.put("kpyf", DateUtils.format(begin, "yyyyMM"));

        JSONObject result = null;

        // A failed call becomes result code "0203", so isSuccess below is false and nothing is
        // recorded beyond the log line.
        try {
            String unitTestResult = CommonUtils.getUnitTestResult("Lq-", param.getString("api_type"));
            if (StringUtils.isNotEmpty(unitTestResult)) {
                result = JSONObject.parseObject(unitTestResult);
            } else {
                result = (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm", "DeductApiService", "send", new Object[]{param});
            }
        } catch (Exception e) {
            LOGGER.error("未勾选初始化申请失败" + taxNo, e);
            result = ResultContant.createJSONObject("0203", ResManager.loadKDString("未勾选初始化申请失败", "LqInputInvoiceInitApplyServiceImpl_0", "imc-rim-common"));
        }

        LOGGER.info("初始化申请返回{}-{}", taxNo, result);

        if (ResultContant.isSuccess(result)) {
            JSONObject data = result.getJSONObject("data");
            String pclsh = data.getString("pclsh");
            // 转换为申请结果格式
            result = this.convertApplyResult(pclsh, dataType, invoiceType, begin, end);

            this.dealResult(result, initDynamicObject, logId, orgId, taxNo);
        }
    }

}
