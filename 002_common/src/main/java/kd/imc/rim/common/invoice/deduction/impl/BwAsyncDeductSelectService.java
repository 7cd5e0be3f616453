/*
 * Polls the provider for the outcome of an asynchronous invoice-selection batch and writes it back
 * to the selection log and its account rows. querySelectResult holds a distributed lock per batch
 * number and loads the batch's account rows keyed by invoice code and number. It sends one query
 * and splits the reply into success, fail and handling arrays. Matched success rows are updated in
 * place and, if they have serial numbers, passed on in one batch call. Fail rows go through
 * getStatusMap, which also builds the serial-number-to-flag map; save then writes main status, log
 * and accounts in one transaction.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 百望异步勾选结果服务
 *
 */
public class BwAsyncDeductSelectService extends AsyncDeductSelectService {

    private static Log LOGGER = LogFactory.getLog(BwAsyncDeductSelectService.class);


    /**
     * Reads batch number, tax number, bill type and operate type from the log row. Any exception
     * inside the locked block is logged and swallowed, so the caller never sees a failure, and the
     * finally block releases the lock on every path that acquired it.
     */
    @Override
    public void querySelectResult(DynamicObject selectLog) {
        String batchNo = selectLog.getString("batch_no");
        LOGGER.info("开始查询异步勾选结果-百望:{}", batchNo);

        // Six-digit year-month string, reused unchanged for every success entry forwarded below.
        String taxPeriod = DateUtils.format(selectLog.getDate("tax_period"), "yyyyMM");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));
        DeductService deductService = new BwDeductService(orgId);

        JSONObject param = new JSONObject();
        param.put("batchNo", batchNo);
        param.put("taxNo", selectLog.getString("tax_no"));
        param.put("billType", selectLog.getString("bill_type"));
        param.put("operateType", selectLog.getString("operate_type"));

        // 同一个批次号只能一个节点执行，不允许多节点操作
        String key = "rim.bwasyncdeduct-" + batchNo;
        // When tryLock returns false the method ends without querying the provider or changing the
        // log; try-with-resources closes the lock object either way.
        try (DLock lock = DLock.create(key, "百望异步勾选结果")) {
            if (lock.tryLock()) {
                try {
                    Map<String, DynamicObject> selectAccountMap = getSelectAccount(batchNo);
                    // With no account rows for the batch, only the log is saved, carrying an
                    // explanatory description, and the provider is never called.
                    if (CollectionUtils.isEmpty(selectAccountMap)) {
                        LOGGER.info("没有查询到勾选台账数据:{}-{}", selectLog.getString("tax_no"), batchNo);
                        selectLog.set("description", "没有查询到勾选台账数据");
                        SaveServiceHelper.save(new DynamicObject[] {selectLog});
                        return;
                    }

                    // The query needs one invoice code and number. They come from whichever
                    // account the map iterator yields first, while the reply arrays are matched
                    // against every account in the map.
                    DynamicObject object = selectAccountMap.get(selectAccountMap.keySet().iterator().next());
                    String invoice_code = object.getString("invoice_code");
                    String invoice_no = object.getString("invoice_no");
                    param.put("invoiceCode", invoice_code);
                    param.put("invoiceNo", invoice_no);
                    param.put("electronicNo", object.getString("electronic_no"));
                    JSONObject queryResult = deductService.gxInvoicesQuery(param);

                    List<DynamicObject> updateAccountList = new ArrayList<>(8);
                    // 返回值为空或异常的不继续处理
                    if (queryResult != null && "0000".equals(queryResult.getString("errcode"))) {
                        JSONObject data = queryResult.getJSONObject("data");
                        if (data == null) {
                            LOGGER.info("没有返回data数据:{}-{}", selectLog.getString("tax_no"), batchNo);
                            selectLog.set("description", ResManager.loadKDString("没有返回data数据", "BwAsyncDeductSelectService_0", "imc-rim-common"));
                            SaveServiceHelper.save(new DynamicObject[] {selectLog});
                            return;
                        }
                        // 成功勾选的发票明细
                        JSONArray successArray = data.getJSONArray("success");
                        // 勾选失败的发票明细
                        JSONArray failArray = data.getJSONArray("fail");
                        // 处理中发票明细
                        JSONArray handlingArray = data.getJSONArray("handling");

                        // Counts come from the reply array sizes, not from matched accounts, so
                        // entries that match no account still count.
                        selectLog.set("success_num", successArray.size());
                        selectLog.set("fail_num", failArray.size());

                        // Only an empty or missing handling array marks the log finished with
                        // description 成功; otherwise handle_status is left as loaded.
                        if (CollectionUtils.isEmpty(handlingArray)) {
                            selectLog.set("handle_status", "1");
                            selectLog.set("description", "成功");
                        }

                        // With neither successes nor failures the method returns without calling
                        // save, so the counts and status set above exist only on the in-memory log
                        // object.
                        if (CollectionUtils.isEmpty(successArray) && CollectionUtils.isEmpty(failArray)) {
                            return;
                        }

                        JSONArray updateSelectInvoiceArray = new JSONArray();
                        JSONObject success = null;
                        JSONObject example = null;
                        // Holds the purpose of the last matched success account. If two accounts
                        // carry purposes A then B, the batch update below receives B for both.
                        String deductionPurpose = "";
                        if (!CollectionUtils.isEmpty(successArray)) {
                            for (int i = 0; i < successArray.size(); i++) {
                                success = successArray.getJSONObject(i);
                                String invoiceCode = success.getString("invoiceCode");
                                if (invoiceCode == null) {
                                    invoiceCode = "";
                                }
                                // Key is trimmed code, a hyphen, then number; a null code gives an
                                // empty prefix, so code null and number 12345678 becomes
                                // -12345678.
                                String mapKey = invoiceCode.trim() + "-" + success.getString("invoiceNo");

                                DynamicObject updateAccount = selectAccountMap.get(mapKey);

                                // Success entries with no account under that key are skipped
                                // without any log line.
                                if (updateAccount != null) {
                                    deductionPurpose = updateAccount.getString("deduction_purpose");
                                    Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductionPurpose);
                                    updateAccount.set("handle_status", "1");
                                    updateAccount.set("select_result", success.getString("selectResult"));
                                    updateAccount.set("description", "成功");
                                    updateAccount.set("update_time", new Date());
                                    updateAccount.set("select_time", success.getDate("selectDate"));
                                    updateAccountList.add(updateAccount);

                                    // Accounts without a serial number are still saved but are not
                                    // forwarded to the selected-invoice update.
                                    if (StringUtils.isNotEmpty(updateAccount.getString("serial_no"))) {
                                        example = new JSONObject();
                                        example.put("serial_no", updateAccount.getString("serial_no"));
                                        example.put("invoice_type", DynamicObjectUtil.getDynamicObjectLongValue(updateAccount.get("invoice_type")));
                                        example.put("deduction_purpose", deductionPurposeMap.getRight());
                                        example.put("tax_period", taxPeriod);
                                        example.put("authenticate_flag", deductionPurposeMap.getLeft());
                                        example.put("select_time", success.getString("selectDate"));
                                        example.put("not_deductible_type", updateAccount.getString("not_deductible_type"));
                                        updateSelectInvoiceArray.add(example);
                                    }
                                }
                            }
                            DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
                            // Called once per reply, even when no entry matched, in which case the
                            // array is empty.
                            deductInvoiceOperateService.updateBatchSelectedInvoice(updateSelectInvoiceArray, deductionPurpose);
                        }

                        // 台账处理-失败的发票,处理结果、状态和主表主状态
                        Map<String, String> serialNoStatusMap = getStatusMap(failArray, selectAccountMap, updateAccountList);

                        // 保存勾选日志及台账
                        selectLog.set("description", null);
                        // Description was just cleared, replacing the 成功 text set when handling
                        // was empty; save writes the log together with success and fail rows.
                        save(serialNoStatusMap, selectLog, updateAccountList);
                    } else if (queryResult != null && !"6910".equals(queryResult.getString("errcode"))) {
                        // Error reply other than 6910: getStatusMap gets no fail array and an
                        // empty list, so every account in the batch is marked failed and all count
                        // as failures. A null reply or errcode 6910 saves nothing.
                        Map<String, String> serialNoStatusMap = getStatusMap(null, selectAccountMap, updateAccountList);
                        selectLog.set("success_num", 0);
                        selectLog.set("fail_num", selectAccountMap.size());
                        selectLog.set("description", queryResult.getString("description"));
                        selectLog.set("handle_status", "2");
                        // 保存勾选日志及台账
                        save(serialNoStatusMap, selectLog, updateAccountList);
                    }
                } catch (Exception e) {
                    LOGGER.error("百望异步查询勾选结果失败:" + batchNo, e);
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Writes main invoice status first, then the log, then the account rows, all inside
     * TX.required so they commit or roll back together.
     */
    private void save(Map<String, String> serialNoStatusMap, DynamicObject selectLog, List<DynamicObject> updateAccountList) {
        try (TXHandle handle = TX.required()) {
            try {
                // 更新MAIN发票状态
                recoverMainInvoiceStatus(serialNoStatusMap);

                // 保存勾选日志
                SaveServiceHelper.save(new DynamicObject[] {selectLog});

                // 更新台账和台账行及结果
                SaveServiceHelper.save(updateAccountList.toArray(new DynamicObject[updateAccountList.size()]));

            } catch (Throwable e) {
                LOGGER.error("勾选日志/台账失败", e);
                // Rollback is marked before rethrowing so none of the three writes commits; the
                // rethrown error reaches querySelectResult's catch and is logged there.
                handle.markRollback();
                throw e;
            }
        }
    }

    /**
     * 获取更新发票状态关联key
     */
    private Map<String, String> getStatusMap(JSONArray failArray, Map<String, DynamicObject> selectAccountMap, List<DynamicObject> updateAccountList) {
        // Fills updateAccountList with failed rows and returns serial number to previous flag,
        // used by recoverMainInvoiceStatus in save.
        Map<String, String> serialNoStatusMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(failArray)) {
            JSONObject fail;
            for (int i = 0; i < failArray.size(); i++) {
                fail = failArray.getJSONObject(i);
                String invoiceCode = fail.getString("invoiceCode");
                if (invoiceCode == null) {
                    invoiceCode = "";
                }
                // Same code-number key as the success loop, so both loops match accounts by the
                // same rule.
                DynamicObject updateAccount = selectAccountMap.get(invoiceCode.trim() + "-" + fail.getString("invoiceNo"));
                if (updateAccount == null) {
                    continue;
                }
                // Failed rows get the same handle_status as successes; the provider's selectResult
                // carries the failure and description is blanked.
                updateAccount.set("handle_status", "1");
                updateAccount.set("select_result", fail.getString("selectResult"));
                updateAccount.set("description", "");
                updateAccount.set("update_time", new Date());
                updateAccountList.add(updateAccount);

                // 获取失败发票状态关联key
                if (StringUtils.isNotEmpty(updateAccount.getString("serial_no"))) {
                    String preAuthenticateFlag = updateAccount.getString("pre_authenticate_flag");
                    if (StringUtils.isEmpty(preAuthenticateFlag)) {
                        // Fallback when no previous flag is stored: select_status 1 gives 0, any
                        // other value, empty included, gives 1.
                        preAuthenticateFlag = "1".equals(updateAccount.getString("select_status")) ? "0" : "1";
                    }
                    serialNoStatusMap.put(updateAccount.getString("serial_no"), preAuthenticateFlag);
                }
            }
        } else if (updateAccountList.isEmpty()) { // 失败数组无发票明细且成功发票为空时，所有勾选失败
            // Runs only with no fail details and nothing added yet, which happens in the error
            // branch or when no success entry matched an account; every account in the batch is
            // then marked with result 31.
            for (Map.Entry<String, DynamicObject> entry : selectAccountMap.entrySet()) {
                DynamicObject failAccount = entry.getValue();
                // 台账实体处理结果及状态
                failAccount.set("handle_status", "1");
                // 勾选结果标识
                failAccount.set("select_result", "31");
                failAccount.set("description", "");
                failAccount.set("update_time", new Date());
                updateAccountList.add(failAccount);

                // 获取失败发票状态关联key
                if (StringUtils.isNotEmpty(failAccount.getString("serial_no"))) {
                    String preAuthenticateFlag = failAccount.getString("pre_authenticate_flag");
                    if (StringUtils.isEmpty(preAuthenticateFlag)) {
                        preAuthenticateFlag = "1".equals(failAccount.getString("select_status")) ? "0" : "1";
                    }
                    serialNoStatusMap.put(failAccount.getString("serial_no"), preAuthenticateFlag);
                }
            }
        }
        return serialNoStatusMap;
    }
}
