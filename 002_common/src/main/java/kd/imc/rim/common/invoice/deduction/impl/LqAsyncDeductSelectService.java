/*
 * Fetches the outcome of an asynchronous invoice selection batch through gxInvoicesQuery and
 * applies it to the batch's ledger objects and select log. querySelectResult locks on the batch
 * number, queries the remote service and then loads the ledger map. For a successful response,
 * matched success rows are marked and those with a serial_no are forwarded to
 * DeductInvoiceOperateService, while getStatusMap marks fail rows and builds a
 * serial-number-to-flag map. A non-null failed response other than errcode 6910 fails the whole
 * batch through the same getStatusMap. The private save writes the flag map, the log and the
 * ledgers in one transaction.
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
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 乐企-查询异步勾选结果并更新勾选日志和台账
 */
public class LqAsyncDeductSelectService extends AsyncDeductSelectService {

    private static Log LOGGER = LogFactory.getLog(LqAsyncDeductSelectService.class);

    /**
     * The lock key is the batch number, so different batches of one taxpayer can be processed at
     * the same time. A call that misses the lock does nothing and logs nothing.
     */
    @Override
    public void querySelectResult(DynamicObject selectLog) {
        String batchNo = selectLog.getString("batch_no");
        LOGGER.info("开始查询异步勾选结果-乐企:{}",batchNo);
        // The log's tax period, formatted as yyyyMM, is used for every forwarded invoice; response
        // rows do not change it.
        String taxPeriod = DateUtils.format(selectLog.getDate("tax_period"), "yyyyMM");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));
        DeductService deductService = new LqDeductService(orgId);

        JSONObject param = new JSONObject();
        param.put("batchNo", batchNo);
        param.put("taxNo", selectLog.getString("tax_no"));
        // bill_type is sent as stored, with no default.
        param.put("billType", selectLog.getString("bill_type"));

        String key = "rim.lqasyncdeduct-" + batchNo;
        try (DLock lock = DLock.create(key, "乐企异步勾选结果")) {
            if (lock.tryLock()) {
                try {
                    // The remote query runs before the ledger map is loaded, so it is made even
                    // when the batch has no ledger rows.
                    JSONObject queryResult = deductService.gxInvoicesQuery(param);

                    Map<String, DynamicObject> selectAccountMap = getSelectAccount(batchNo);
                    // In this branch only the description changes; handle_status stays as it was.
                    if (CollectionUtils.isEmpty(selectAccountMap)) {
                        LOGGER.info("没有查询到勾选台账数据:{}-{}", selectLog.getString("tax_no"),batchNo);
                        selectLog.set("description",ResManager.loadKDString("没有查询到勾选台账数据", "LqAsyncDeductSelectService_0", "imc-rim-common"));
                        SaveServiceHelper.save(new DynamicObject[]{selectLog});
                        return;
                    }
                    List<DynamicObject> updateAccountList = new ArrayList<>(8);
                    // Three outcomes follow. A success result is applied row by row, and a
                    // non-null failure other than errcode 6910 fails the whole batch. A null
                    // result or errcode 6910 saves nothing.
                    if (queryResult != null && ResultContant.isSuccess(queryResult)) {
                        JSONObject data = queryResult.getJSONObject("data");
                        if (data == null) {
                            LOGGER.info("没有返回data数据:{}-{}", selectLog.getString("tax_no"), batchNo);
                            selectLog.set("description", ResManager.loadKDString("没有返回data数据", "LqAsyncDeductSelectService_1", "imc-rim-common"));
                            SaveServiceHelper.save(new DynamicObject[]{selectLog});
                            return;
                        }
                        JSONArray successArray = data.getJSONArray("success");
                        JSONArray failArray = data.getJSONArray("fail");
                        JSONArray handlingArray = data.getJSONArray("handling");
                        selectLog.set("success_num", successArray.size());
                        selectLog.set("fail_num", failArray.size());
                        // While the handling array has entries, handle_status is left unchanged,
                        // but the counts are still updated.
                        if(CollectionUtils.isEmpty(handlingArray)){
                            selectLog.set("handle_status", "1");
                        }

                        // When both arrays are empty the method returns before any save call,
                        // including when only handling rows came back.
                        if (CollectionUtils.isEmpty(successArray) && CollectionUtils.isEmpty(failArray)) {
                            return;
                        }
                        JSONArray updateSelectInvoiceArray = new JSONArray();
                        JSONObject success = null;
                        JSONObject example = null;
                        String deductionPurpose = "";
                        if (!CollectionUtils.isEmpty(successArray)) {
                            for (int i = 0; i < successArray.size(); i++) {
                                success = successArray.getJSONObject(i);
                                String invoiceCode = success.getString("invoiceCode");
                                if (invoiceCode == null) {
                                    invoiceCode = "";
                                }
                                // A null invoiceCode becomes an empty string and the code is
                                // trimmed. A row with no code and invoiceNo 123 therefore looks up
                                // the key "-123".
                                String accountKey = invoiceCode.trim() + '-' + success.getString("invoiceNo");
                                DynamicObject updateAccount = selectAccountMap.get(accountKey);
                                // Returned invoices missing from the ledger are skipped here,
                                // as are the fail rows in getStatusMap.
                                if (updateAccount != null) {
                                    // The purpose pair is derived per ledger, so invoices in one
                                    // batch can carry different deduction_purpose and
                                    // authenticate_flag values.
                                    deductionPurpose = updateAccount.getString("deduction_purpose");
                                    Pair<String, String> deductionPurposeMap = DeductionConstant.getDeductionPurpose(deductionPurpose);
                                    updateAccount.set("handle_status", "1");
                                    updateAccount.set("select_result", success.getString("selectResult"));
                                    updateAccount.set("update_time", new Date());
                                    updateAccount.set("select_time", success.getDate("selectDate"));
                                    updateAccountList.add(updateAccount);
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
                            // deductionPurpose holds the value of the last matched ledger, or the
                            // empty string if none matched. That single value is passed for the
                            // whole array.
                            deductInvoiceOperateService.updateBatchSelectedInvoice(updateSelectInvoiceArray, deductionPurpose);
                        }

                        // Called even when failArray is empty. If no success row matched a ledger,
                        // getStatusMap then marks every ledger with result 31.
                        Map<String,String> serialNoStatusMap = getStatusMap(failArray,selectAccountMap,updateAccountList);
                        selectLog.set("description", null);
                        save(serialNoStatusMap,selectLog,updateAccountList);
                    } else if (queryResult != null && !"6910".equals(queryResult.getString("errcode"))){
                        // With a null fail array and an empty list, getStatusMap marks every
                        // ledger with result 31 and handle_status 1. The log gets status 2, zero
                        // successes and a fail count equal to the ledger count.
                        Map<String,String> serialNoStatusMap = getStatusMap(null,selectAccountMap,updateAccountList);
                        selectLog.set("success_num", 0);
                        selectLog.set("fail_num", selectAccountMap.size());
                        selectLog.set("description", queryResult.getString("description"));
                        selectLog.set("handle_status", "2");
                        save(serialNoStatusMap,selectLog,updateAccountList);
                    }
                } catch (Exception e) {
                    LOGGER.error("乐企异步查询勾选结果失败:" + batchNo, e);
                } finally {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * recoverMainInvoiceStatus, the log save and the ledger save run inside one required
     * transaction. Any Throwable marks it for rollback and is rethrown to querySelectResult, which
     * logs it.
     */
    private void save(Map<String, String> serialNoStatusMap, DynamicObject selectLog, List<DynamicObject> updateAccountList) {
        try (TXHandle h = TX.required()) {
            try {
                this.recoverMainInvoiceStatus(serialNoStatusMap);
                SaveServiceHelper.save(new DynamicObject[]{selectLog});
                SaveServiceHelper.save(updateAccountList.toArray(new DynamicObject[updateAccountList.size()]));
            } catch (Throwable e) {
                LOGGER.error("勾选日志/台账失败", e);
                // Rolling back undoes the flag restoration together with both saves, so the log
                // and the ledgers are not left out of step.
                h.markRollback();
                throw e;
            }
        }
    }

    /**
     * Fills updateAccountList as a side effect. Fail rows are looked up like success rows, and an
     * unmatched row is skipped.
     */
    private Map<String,String> getStatusMap(JSONArray failArray,Map<String, DynamicObject> selectAccountMap,List<DynamicObject> updateAccountList) {
        Map<String,String> serialNoStatusMap = Maps.newHashMap();
        if (!CollectionUtils.isEmpty(failArray)){
            for (int i = 0; i < failArray.size(); i++) {
                JSONObject fail = failArray.getJSONObject(i);
                String failInvoiceCode = fail.getString("invoiceCode");
                if (failInvoiceCode == null) {
                    failInvoiceCode = "";
                }
                DynamicObject updateAccount = selectAccountMap.get(failInvoiceCode.trim() + '-' + fail.getString("invoiceNo"));
                if (updateAccount == null) {
                    continue;
                }
                updateAccount.set("handle_status", "1");
                updateAccount.set("select_result", fail.getString("selectResult"));
                updateAccount.set("update_time", new Date());
                updateAccountList.add(updateAccount);
                if (StringUtils.isNotEmpty(updateAccount.getString("serial_no"))) {
                    // Without a stored flag, select_status "1" gives "0" and anything else gives
                    // "1".
                    String preAuthenticateFlag = updateAccount.getString("pre_authenticate_flag");
                    if(StringUtils.isEmpty(preAuthenticateFlag)){
                        preAuthenticateFlag = "1".equals(updateAccount.getString("select_status")) ? "0" : "1";
                    }
                    serialNoStatusMap.put(updateAccount.getString("serial_no"),preAuthenticateFlag);
                }
            }
        }else if(updateAccountList.isEmpty()){
            for(Map.Entry<String, DynamicObject> entry :  selectAccountMap.entrySet()){
                DynamicObject failAccount = entry.getValue();
                failAccount.set("handle_status", "1");
                failAccount.set("select_result", "31");
                failAccount.set("update_time", new Date());
                updateAccountList.add(failAccount);
                if (StringUtils.isNotEmpty(failAccount.getString("serial_no"))) {
                    String preAuthenticateFlag = failAccount.getString("pre_authenticate_flag");
                    if(StringUtils.isEmpty(preAuthenticateFlag)){
                        preAuthenticateFlag = "1".equals(failAccount.getString("select_status")) ? "0" : "1";
                    }
                    serialNoStatusMap.put(failAccount.getString("serial_no"),preAuthenticateFlag);
                }
            }
        }
        return serialNoStatusMap;
    }
}
