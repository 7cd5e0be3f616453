/*
 * Queries the result of an asynchronous invoice selection batch recorded in a select log, then
 * writes each invoice's outcome back onto the batch's ledger objects and onto the log.
 * querySelectResult takes a distributed lock per tax number and counts the attempt in handle_num.
 * It loads the batch's ledger map through the inherited getSelectAccount, builds one request
 * holding every ledger invoice and sends it through doSelect. Success rows update ledger fields
 * and, when the ledger has a serial_no, are forwarded to DeductInvoiceOperateService. Fail rows
 * fill a serial-number-to-flag map that goes to the inherited save together with the log and the
 * ledgers. A missing response or an exception goes through saveFailResult, which uses the attempt
 * count to choose status 3 or 2.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 合力-查询异步勾选结果并更新勾选日志和台账
 */
public class HolytaxAsyncDeductSelectService extends AsyncDeductSelectService {

    private static Log LOGGER = LogFactory.getLog(HolytaxAsyncDeductSelectService.class);


    /**
     * Each call that gets the lock counts one more attempt in handle_num, which saveFailResult
     * later compares with its limit. A call that misses the lock changes nothing on the log and
     * only writes an info line.
     */
    @Override
    public void querySelectResult(DynamicObject selectLog) {

        String taxNo = selectLog.getString("tax_no");
        String batchNo = selectLog.getString("batch_no");
        LOGGER.info("开始查询异步勾选结果:{}-{}",taxNo,batchNo);

        // Starts as the log's own period and is replaced by the latest non-empty taxPeriod among
        // the success rows. The final value is written to each matched ledger and to the log.
        Date taxPeriod = selectLog.getDate("tax_period");

        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));

        JSONObject param = new JSONObject();
        param.put("batchNo", batchNo);
        param.put("taxNo", taxNo);

        int handleNum = selectLog.getInt("handle_num");
        String billType = selectLog.getString("bill_type");
        // A null or empty bill_type is sent as "0".
        param.put("billType", Optional.ofNullable(billType).filter(StringUtils::isNotEmpty).orElse("0"));

        // The lock key holds only the tax number. While one batch of a taxpayer is being
        // processed, a call for another batch of the same taxpayer gets false from tryLock and is
        // skipped.
        String key = "rim.holytaxasyncdeduct-" + taxNo;
        try (DLock lock = DLock.create(key, "合力异步勾选结果")) {
            if (lock.tryLock()) {
                // Incremented only after the lock is held, so skipped runs do not count toward the
                // retry limit in saveFailResult.
                handleNum ++;
                selectLog.set("handle_num", handleNum);
                Map<String, DynamicObject> selectAccountMap = getSelectAccount(batchNo);
                // With no ledger rows there is nothing to send. The log is closed with status 2
                // and saved on its own, and the remote service is not called.
                if (CollectionUtils.isEmpty(selectAccountMap)) {
                    LOGGER.info("没有查询到勾选台账数据:{}-{}", taxNo,batchNo);
                    selectLog.set("description",ResManager.loadKDString("没有查询到勾选台账数据",
                            "HolytaxAsyncDeductSelectService_0","imc-rim-common"));
                    selectLog.set("update_time", new Date());
                    selectLog.set("handle_status","2");
                    SaveServiceHelper.save(new DynamicObject[]{selectLog});
                    return ;
                }
                String deductibleMode = null;
                Pair<String, String> deductionPurposePair = null;
                try {
                    JSONArray invoices = new JSONArray();
                    for (DynamicObject account : selectAccountMap.values()) {
                        // deductibleMode keeps the first non-null deduction_purpose in iteration
                        // order. The pair is derived once, from whatever deductibleMode holds at
                        // the first account, and its right part is applied to every invoice JSON
                        // in the request.
                        deductibleMode = Optional.ofNullable(deductibleMode).orElseGet(() -> account.getString("deduction_purpose"));
                        if(deductionPurposePair == null){
                            deductionPurposePair = DeductionConstant.getDeductionPurpose(deductibleMode);
                        }
                        invoices.add(DeductionConstant.createSelectJson(account, deductionPurposePair.getRight()));
                    }

                    // Falls back to ("1","1") when no pair was derived, so the later getLeft and
                    // getRight calls have a value.
                    if (deductionPurposePair == null){
                        deductionPurposePair = Pair.of("1","1");
                    }

                    param.put("invoices", invoices);
                    param.put("deductibleMode", deductibleMode);
                    // A null result is reported with the "request timeout" text. A result without
                    // data passes its own description into saveFailResult; both cases return
                    // without reading rows.
                    JSONObject queryResult = doSelect(orgId, param);
                    if(queryResult == null || queryResult.get("data") == null){
                        saveFailResult(handleNum, selectLog, selectAccountMap, queryResult != null ? queryResult.getString("description")
                                :ResManager.loadKDString("请求超时", "HolytaxAsyncDeductSelectService_2", "imc-rim-common"));
                        return;
                    }

                    JSONObject data = queryResult.getJSONObject("data");
                    JSONArray successArray = data.getJSONArray("success");
                    JSONArray failArray = data.getJSONArray("fail");

                    // The counts are the raw array sizes, so they include rows whose invoice is
                    // not in the ledger map.
                    selectLog.set("success_num", successArray.size());
                    selectLog.set("fail_num", failArray.size());
                    selectLog.set("handle_status", "1");
                    selectLog.set("update_time", new Date());
                    selectLog.set("description", null);
                    // When both arrays are empty the method returns before any save call.
                    if (CollectionUtils.isEmpty(successArray) && CollectionUtils.isEmpty(failArray)){
                        return;
                    }

                    List<DynamicObject> updateAccountList = new ArrayList<>(8);
                    JSONArray updateSelectInvoiceArray = new JSONArray();
                    JSONObject success = null;
                    JSONObject example = null;
                    if (!CollectionUtils.isEmpty(successArray)){
                        for (int i = 0; i < successArray.size(); i++) {
                            success = successArray.getJSONObject(i);
                            // A row whose taxPeriod is a non-empty yyyyMM string moves taxPeriod
                            // forward. Rows without one reuse the value from an earlier row or, if
                            // none, the log's period.
                            if(StringUtils.isNotEmpty(success.getString("taxPeriod"))){
                                taxPeriod = DateUtils.stringToDate(success.getString("taxPeriod"),"yyyyMM");
                            }
                            // A returned invoice absent from the ledger map is skipped.
                            DynamicObject updateAccount = selectAccountMap.get(success.getString("invoiceCode") + '-' + success.getString("invoiceNo"));
                            if (updateAccount == null) {
                                continue;
                            }
                            updateAccount.set("handle_status", "1");
                            updateAccount.set("select_result", success.getString("selectResult"));
                            updateAccount.set("select_time", success.getDate("selectDate"));
                            updateAccount.set("effective_tax_amount", success.getBigDecimal("effectiveTaxAmount"));
                            updateAccount.set("invoice_date", success.getDate("invoiceDate"));
                            updateAccount.set("description", ResManager.loadKDString("成功", "HolytaxAsyncDeductSelectService_1", "imc-rim-common"));
                            String notDeductibleType= success.getString("notDeductibleType");
                            if (StringUtils.isNotEmpty(notDeductibleType)) {
                                updateAccount.set("not_deductible_type",notDeductibleType);
                            }
                            // taxAmount takes precedence and totalTaxAmount is used only when
                            // taxAmount is empty. With both empty, total_tax_amount keeps its
                            // previous value.
                            if(StringUtils.isNotEmpty(success.getString("taxAmount"))){
                                updateAccount.set("total_tax_amount", success.getBigDecimal("taxAmount"));
                            }else if(StringUtils.isNotEmpty(success.getString("totalTaxAmount"))){
                                updateAccount.set("total_tax_amount", success.getBigDecimal("totalTaxAmount"));
                            }
                            updateAccount.set("tax_period", taxPeriod);
                            updateAccount.set("update_time", new Date());
                            updateAccountList.add(updateAccount);
                            // Only ledgers with a serial_no are forwarded to the selected-invoice
                            // update. The others are changed on the ledger only.
                            if (StringUtils.isNotEmpty(updateAccount.getString("serial_no"))) {
                                example = new JSONObject();
                                example.put("serial_no", updateAccount.getString("serial_no"));
                                example.put("invoice_type", DynamicObjectUtil.getDynamicObjectLongValue(updateAccount.get("invoice_type")));
                                // The row's own deductionPurpose wins over the batch pair's right
                                // part. Likewise, not_deductible_type below falls back to the
                                // ledger value, which was just set from the same row when present.
                                if (StringUtils.isNotEmpty(success.getString("deductionPurpose"))) {
                                    example.put("deduction_purpose", success.getString("deductionPurpose"));
                                } else {
                                    example.put("deduction_purpose", deductionPurposePair.getRight());
                                }
                                example.put("effective_tax_amount", success.getBigDecimal("effectiveTaxAmount"));
                                example.put("tax_period", DateUtils.format(taxPeriod,"yyyyMM"));
                                example.put("select_time", success.getString("selectDate"));
                                // authenticate_flag always comes from the batch pair, never from
                                // the row.
                                example.put("authenticate_flag",deductionPurposePair.getLeft());
                                if (StringUtils.isNotEmpty(success.getString("notDeductibleType"))) {
                                    example.put("not_deductible_type", success.getString("notDeductibleType"));
                                } else {
                                    example.put("not_deductible_type", updateAccount.getString("not_deductible_type"));
                                }
                                updateSelectInvoiceArray.add(example);
                            }
                        }

                        // Runs once after the loop, even when no ledger had a serial_no and the
                        // array is empty. It runs before the ledgers and the log are saved.
                        DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
                        deductInvoiceOperateService.updateBatchSelectedInvoice(updateSelectInvoiceArray, deductibleMode);
                    }

                    Map<String,String> serialNoStatusMap = new HashMap<>(8);
                    if (!CollectionUtils.isEmpty(failArray)){
                        for (int i = 0; i < failArray.size(); i++) {
                            // The success variable is reused here to hold each fail row.
                            success = failArray.getJSONObject(i);
                            DynamicObject updateAccount = selectAccountMap.get(success.getString("invoiceCode") + '-' + success.getString("invoiceNo"));
                            if (updateAccount == null) {
                                continue;
                            }
                            updateAccount.set("handle_status", "1");
                            String selectResult = success.getString("selectResult");
                            // Any result beginning with "8-" is stored as plain "8"; other values
                            // are stored unchanged.
                            if(StringUtils.isNotEmpty(selectResult) && selectResult.startsWith("8-")){
                                selectResult = "8";
                            }
                            updateAccount.set("select_result", selectResult);
                            updateAccount.set("update_time", new Date());
                            updateAccount.set("invoice_date", success.getDate("invoiceDate"));
                            updateAccount.set("description", success.getString("description"));
                            updateAccountList.add(updateAccount);
                            // Without a stored pre_authenticate_flag, the flag is derived from
                            // select_status: "1" gives "0" and anything else, null included, gives
                            // "1". The serial_no-to-flag map is handed to the inherited save.
                            String preAuthenticateFlag = updateAccount.getString("pre_authenticate_flag");
                            if(StringUtils.isEmpty(preAuthenticateFlag)){
                                preAuthenticateFlag = "1".equals(updateAccount.getString("select_status")) ? "0" : "1";
                            }
                            if (StringUtils.isNotEmpty(updateAccount.getString("serial_no"))) {
                                serialNoStatusMap.put(updateAccount.getString("serial_no"),preAuthenticateFlag);
                            }
                        }
                    }

                    // Copies the latest response period back onto the log; a null period leaves
                    // the log field as it is.
                    if (taxPeriod != null ){
                        selectLog.set("tax_period", taxPeriod);
                    }

                    save(selectLog,updateAccountList,serialNoStatusMap);
                } catch (Exception e) {
                    LOGGER.error("合力勾选失败:" + batchNo, e);
                    this.saveFailResult(handleNum, selectLog, selectAccountMap, e.getMessage());
                } finally {
                    lock.unlock();
                }
            }else{
                LOGGER.info("查询异步勾选结果:{}-{},未获取到taxNo锁,等待下一次执行",
                        taxNo,batchNo);
            }
        }
    }

    /**
     * Marks the whole batch as failed. If the limit is 5, handleNum 5 writes status 3 and leaves
     * each ledger's handle_status untouched. handleNum 6 is greater than 5, so it writes status 2
     * on the log and every ledger and also builds the serial-number flag map. Every ledger gets
     * select_result 34 and the same description either way.
     */
    protected void saveFailResult(int handleNum, DynamicObject selectLog,
                                  Map<String, DynamicObject> selectAccountMap, String description) {
        // The limit is what getPageSizeFromConfig returns for the async_handle_num key when called
        // with 5.
        int num = InvoiceDownloadConstant.getPageSizeFromConfig(5, "async_handle_num");
        String handleStatus = "3";
        if (handleNum > num) {
            handleStatus = "2";
        }
        // Only descriptions longer than 100 characters are cut, keeping the first 100, so a long
        // exception message is stored shortened.
        if(StringUtils.isNotEmpty(description) && description.length() > 100){
            description = description.substring(0,100);
        }
        selectLog.set("handle_status", handleStatus);
        selectLog.set("description",description);

        List<DynamicObject> updateAccountList = new ArrayList<>(selectAccountMap.size());
        Map<String,String> serialNoStatusMap = new HashMap<>(8);
        for (DynamicObject account : selectAccountMap.values()) {
            account.set("select_result", "34");
            account.set("update_time",new Date());
            account.set("description", description);
            // Only with status 2 is each ledger's handle_status set to 2 and its flag collected.
            // With status 3 the map stays empty.
            if ("2".equals(handleStatus)) {
                account.set("handle_status", "2");
                String preAuthenticateFlag = account.getString("pre_authenticate_flag");
                if(StringUtils.isEmpty(preAuthenticateFlag)){
                    preAuthenticateFlag = "1".equals(account.getString("select_status")) ? "0" : "1";
                }
                if (StringUtils.isNotEmpty(account.getString("serial_no"))) {
                    serialNoStatusMap.put(account.getString("serial_no"),preAuthenticateFlag);
                }
            }
            updateAccountList.add(account);
        }

        save(selectLog,updateAccountList,serialNoStatusMap);
    }

    /**
     * Protected so a subclass can replace the remote call; builds a new HolytaxDeductService for
     * the organisation on every call.
     */
    protected JSONObject doSelect(Long orgId, JSONObject param) {
        DeductService deductService = new HolytaxDeductService(orgId);
        return deductService.gxInvoices(param);
    }
}
