/*
 * Records download-application rows, one per date range, and later works through the pending rows
 * under distributed locks. saveInitApplyLog writes each "begin"/"end" range to rim_down_apply_log
 * with status "2". executeApply runs directly, or through asyncExecuteApply on a pool thread that
 * carries the request context. It takes a global lock and loads up to a configured page of status
 * "2" rows. For each row it takes a per-tax-number lock, then asks the apply service to check the
 * range and submit it. A row becomes "1" once submission returns, or "0" when the check fails or
 * an exception is thrown. Rows whose tax-number lock is held elsewhere stay at "2" for a later
 * run.
 */
package kd.imc.rim.common.invoice.download;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

import org.apache.commons.collections.CollectionUtils;

/**
 * 日志服务
 *
 */
public class InvoiceApplyLogService {

    /**
     * Each map should carry "begin" and "end" keys, and a missing key stores a null date. A null
     * or empty list writes nothing. Each range is saved on its own, so a failure midway leaves the
     * earlier ranges saved. For example, two maps give two rows and two save calls.
     */
    public void saveInitApplyLog(Long orgId, String taxNo, String outputDownload, String invoiceType, List<Map<String, Date>> initDateListt) {
        if (!CollectionUtils.isEmpty(initDateListt)) {
            for (Map<String, Date> stringDateMap : initDateListt) {
                // The mapping depends only on invoiceType, so every row written by one call gets
                // the same value.
                Long invoiceTypeLong = InvoiceDownloadConstant.getInvoiceTypeByAwsType(invoiceType);
                DynamicObject object = BusinessDataServiceHelper.newDynamicObject("rim_down_apply_log");
                object.set("org", orgId);
                object.set("tax_no", taxNo);
                object.set("org", orgId);
                object.set("invoice_type", invoiceTypeLong);
                object.set("aws_invoice_type", invoiceType);
                object.set("inout", outputDownload);
                //增加状态
                object.set("status", "2");
                object.set("invoice_startdate", stringDateMap.get("begin"));
                object.set("invoice_enddate", stringDateMap.get("end"));
                SaveServiceHelper.save(new DynamicObject[]{object});
            }
        }
    }

    /**
     * 异步执行申请
     */
    public void asyncExecuteApply() {
        // Returns at once and reports no result. The work runs once on a pool thread that keeps
        // the caller's request context.
        ThreadPools.executeOnceIncludeRequestContext("InvoiceApplyLogService.asyncExecuteApply", this::executeApply);

    }

    /**
     * 同步执行申请
     */
    public void executeApply() {
        // tryLock does not wait, so a second concurrent run finds the lock taken and does nothing.
        // try-with-resources releases the lock when the block exits.
        try (DLock lock = DLock.create("rim.executeApply", "executeApply")) {
            if (lock.tryLock()) {
                // Page size comes from config "execute_apply_size" and defaults to 1000. Pending
                // rows beyond one page wait for a later run.
                int pageSize = InvoiceDownloadConstant.getPageSizeFromConfig(1000, "execute_apply_size");
                QFilter filter = new QFilter("status", "=", "2");
                // Only primary keys are queried here. The full rows are loaded by id just below.
                List<Object> logList = QueryServiceHelper.queryPrimaryKeys("rim_down_apply_log", new QFilter[]{filter}, null, pageSize);
                if (!CollectionUtils.isEmpty(logList)) {
                    MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_down_apply_log");
                    DynamicObject[] applyLogs = BusinessDataServiceHelper.load(logList.toArray(), mainEntityType);
                    for (DynamicObject applyLog : applyLogs) {
                        String taxNo = applyLog.getString("tax_no");
                        String lockKey = "InvoiceDownApplyLock-" + taxNo;
                        // Serializes applications per tax number. If another holder owns the lock,
                        // the row is skipped untouched and keeps status "2".
                        try (DLock dLock = LockUtils.createDLockByMd5(lockKey, "rim.execute.apply.init")) {
                            if (dLock.tryLock()) {
                                Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(applyLog.get("org"));
                                // This runs before the inner try, so an exception from here or
                                // from reading org is not handled by the catch below and leaves
                                // executeApply.
                                InputOutInvoiceApplyService applyService = InvoiceDownServiceFactory.newInstanceForApply(taxNo);
                                try {
                                    String inout = applyLog.getString("inout");
                                    String invoiceType = applyLog.getString("aws_invoice_type");
                                    // Only rows that pass checkDownCustom for their direction,
                                    // invoice type and tax number are submitted.
                                    if (applyService.checkDownCustom(inout, invoiceType, taxNo)) {
                                        // Submits the stored date range with a null first
                                        // argument. Status "1" is set only after this call returns
                                        // normally.
                                        applyService.applyHistoryData(null, invoiceType, inout, orgId, taxNo, applyLog.getDate("invoice_startdate"), applyLog.getDate("invoice_enddate"));
                                        applyLog.set("status", "1");
                                        SaveServiceHelper.save(new DynamicObject[]{applyLog});
                                        // Skips the failure marking below for a submitted row.
                                        continue;
                                    }
                                    //没通过的默认申请失败
                                    applyLog.set("status", "0");
                                    SaveServiceHelper.save(new DynamicObject[]{applyLog});
                                } catch (Exception e) {
                                    // Any exception, including one from saving status "1", marks
                                    // the row "0". The exception itself is not logged.
                                    applyLog.set("status", "0");
                                    SaveServiceHelper.save(new DynamicObject[]{applyLog});
                                }
                            }
                        }
                    }
                }
            }

        }
    }


}
