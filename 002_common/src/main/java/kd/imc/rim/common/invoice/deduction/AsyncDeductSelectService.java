/*
 * Base for services that fetch the outcome of asynchronous invoice-select batches recorded in
 * rim_select_log. Callers pass batch numbers, directly or on a background thread, and only logs
 * still in handle_status "3" are handed to the subclass's querySelectResult. Subclasses read a
 * batch's rim_select_account rows through getSelectAccount. They store the updated log, account
 * rows and restored main-invoice states together through save, which runs them in one transaction.
 */
package kd.imc.rim.common.invoice.deduction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;

public abstract class AsyncDeductSelectService {
    private static Log LOGGER = LogFactory.getLog(AsyncDeductSelectService.class);

    /**
     * 勾选日志参数
     */
    public static final String SELECT_FILEDS =
            "batch_no,tax_period,org,tax_no,total_num,success_num,fail_num,handle_status,"
                    + "create_time,update_time,bill_type,handle_num,description,task_no,async_flag,result_json,result_json_tag,operate_type,select_type";

    /**
     * 勾选台账参数
     */
    private static final String SELECT_ACCOUNT_FILEDS =
            "serial_no,invoice_type,invoice_code,invoice_no,handle_status,select_result,"
                    + "update_time,deduction_purpose,pre_authenticate_flag,select_status,invoice_date,not_deductible_type,"
                    + "total_tax_amount,effective_tax_amount,select_time,tax_period,description,org,invoice_amount,electronic_no";

    /**
     * 异步查询勾选结果
     * 
     * @param batchNoList
     */
    public void queryAsyncSelectResultByBatchNo(List<String> batchNoList) {
        // Runs once on a pool thread that carries the current request context, so the caller
        // returns before any result is fetched.
        ThreadPools.executeOnceIncludeRequestContext("AsyncSelectResultByBatchNoRun", () -> {
            querySelectResultByBatchNo(batchNoList);
        });
    }

    public static DynamicObject[] getSelectLogObjects(QFilter[] qFilters) {
        // Null or empty filters return null without running a query.
        if (ObjectUtils.isEmpty(qFilters)) {
            return null;
        }
        return BusinessDataServiceHelper.load("rim_select_log", SELECT_FILEDS, qFilters);
    }

    /**
     * 查询勾选结果
     * 
     * @param batchNoList
     */
    public void querySelectResultByBatchNo(List<String> batchNoList) {
        QFilter batchNoFilter = new QFilter("batch_no", "in", batchNoList);
        // Status "3" limits the query to logs still pending, so batches already finished or failed
        // are not queried again.
        QFilter handleStatusFilter = new QFilter("handle_status", "=", "3");
        DynamicObject[] logs = getSelectLogObjects(new QFilter[] {batchNoFilter, handleStatusFilter});
        if (ObjectUtils.isEmpty(logs)) {
            return;
        }
        // Logs are handled one after another on the same thread, and an exception from one stops
        // the rest.
        for (DynamicObject log : logs) {
            querySelectResult(log);
        }
    }

    /**
     * 查询勾选结果
     * 
     * @param selectLog 勾选日志
     */
    public abstract void querySelectResult(DynamicObject selectLog);

    /**
     * 恢复主票勾选中状态
     * 
     * @param serialNoStatusMap
     */
    protected void recoverMainInvoiceStatus(Map<String, String> serialNoStatusMap) {
        // A null or empty map is skipped. Otherwise every listed main invoice is passed to
        // updateMainInvoiceSelecting with the flag "0".
        if (!CollectionUtils.isEmpty(serialNoStatusMap)) {
            LOGGER.info("恢复勾选中状态:{}", serialNoStatusMap);
            DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
            operateService.updateMainInvoiceSelecting(serialNoStatusMap, "0");
        }
    }

    /**
     * 根据批次号查询勾选台账
     * 
     * @param batchNo
     * @return
     */
    protected Map<String, DynamicObject> getSelectAccount(String batchNo) {
        QFilter batchNoFilter = new QFilter("batch_no", "=", batchNo);
        DynamicObject[] selectAccounts = BusinessDataServiceHelper.load("rim_select_account", SELECT_ACCOUNT_FILEDS,
                batchNoFilter.toArray());
        // Keys are invoice_code, a dash and invoice_no, e.g. code "A" and number "1" give "A-1". A
        // later account with the same pair replaces the earlier one.
        Map<String, DynamicObject> selectAccountMap = new HashMap<>(selectAccounts.length);
        for (DynamicObject selectAccount : selectAccounts) {
            selectAccountMap.put(
                    selectAccount.getString("invoice_code") + "-" + selectAccount.getString("invoice_no"), selectAccount);
        }
        return selectAccountMap;
    }

    /**
     * 保存勾选日志/台账
     * 
     * @param selectLog               勾选日志
     * @param updateAccountList       勾选台账列表
     * @param serialNoStatusMap       恢复的主票勾选中状态
     */
    protected void save(DynamicObject selectLog, List<DynamicObject> updateAccountList,
            Map<String, String> serialNoStatusMap) {
        // Joins an enclosing transaction or starts one. Any failure in the three steps marks it
        // for rollback and is rethrown, so the log, the accounts and the main-invoice states are
        // kept or dropped together.
        try (TXHandle h = TX.required()) {
            try {
                recoverMainInvoiceStatus(serialNoStatusMap);
                SaveServiceHelper.save(new DynamicObject[] {selectLog});
                SaveServiceHelper.save(updateAccountList.toArray(new DynamicObject[updateAccountList.size()]));
            } catch (Throwable e) {
                LOGGER.error("勾选日志/台账失败", e);
                h.markRollback();
                throw e;
            }
        }
    }
}
