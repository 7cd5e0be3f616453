/*
 * Fetches the outcome of an asynchronous invoice selection batch from the tax service and writes
 * it back to the local records. querySelectResult builds a query from the log row's batch number
 * and tax number. It runs the query under a distributed lock keyed by batch number, so only one
 * caller works on a batch at a time. Successful entries update their account rows and, through
 * DeductInvoiceOperateService, the selected invoices. Failed entries update their account rows and
 * record, per serial number, the status the invoice goes back to. The log, the account rows and
 * that status map are passed together to the inherited save at the end.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.AsyncDeductSelectService;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 查询航信异步勾选结果
 */
public class AisinoAsyncDeductSelectService extends AsyncDeductSelectService {

    private static Log LOGGER = LogFactory.getLog(AisinoAsyncDeductSelectService.class);

    @Override
    public void querySelectResult(DynamicObject selectLog) {
        String batchNo = selectLog.getString("batch_no");

        LOGGER.info("开始查询异步勾选结果:{}",batchNo);
        // The period is reduced to year and month digits with no day, the form sent with every
        // invoice update below.
        String taxPeriod = DateUtils.format(selectLog.getDate("tax_period"),"yyyyMM");
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));
        // The deduct service is bound to the org of the log row, so the query goes out under that
        // org's settings.
        DeductService deductService = new AisinoDeductService(orgId);
        JSONObject param = new JSONObject();
        param.put("batchNo",batchNo);
        param.put("taxNo",selectLog.getString("tax_no"));
        // 查询任务号结果加锁处理
        String key = "rim.aisinoasyncdeduct-" + batchNo;
        // try-with-resources closes the lock. When tryLock fails, another caller holds this batch
        // and the method returns without querying or saving.
        try (DLock lock = DLock.create(key);) {
            if (lock.tryLock()) {
                try {
                    JSONObject queryResult = deductService.gxInvoicesQuery(param);
                    // A null or unsuccessful reply returns before anything is saved, so the log
                    // keeps its current state and can be queried again later.
                    if(queryResult == null || !ResultContant.isSuccess(queryResult)){
                        return;
                    }
                    JSONObject data = queryResult.getJSONObject("data");
                    if(data == null){
                        LOGGER.info("没有返回data数据:{}-{}",selectLog.getString("tax_no"),batchNo);
                        // Only the log is saved here, with the reason in description; no account
                        // rows are touched.
                        selectLog.set("description", ResManager.loadKDString("没有返回data数据","AisinoAsyncDeductSelectService_0","imc-rim-common"));
                        SaveServiceHelper.save(new DynamicObject[]{selectLog});
                        return;
                    }
                    JSONArray successArray = data.getJSONArray("success");
                    JSONArray failArray = data.getJSONArray("fail");
                    JSONArray handlingArray = data.getJSONArray("handling");
                    // The counts are overwritten from this reply rather than added to earlier
                    // values.
                    selectLog.set("success_num",successArray.size());
                    selectLog.set("fail_num",failArray.size());
                    selectLog.set("update_time",new Date());
                    // The log is marked handled only when the service lists no invoice as still
                    // being handled; otherwise handle_status keeps its old value.
                    if(CollectionUtils.isEmpty(handlingArray)){
                        selectLog.set("handle_status","1");
                    }
                    // Returning here skips the save at the end, so the counts and status just set
                    // on the log are not stored in this case.
                    if(CollectionUtils.isEmpty(successArray) && CollectionUtils.isEmpty(failArray)){
                        return;
                    }
                    Map<String, DynamicObject> selectAccountMap = getSelectAccount(batchNo);
                    List<DynamicObject> updateAccountList = new ArrayList<>(8);
                    // 成功更新
                    JSONArray updateSelectInvoiceArray = new JSONArray();
                    JSONObject success = null;
                    JSONObject example = null;
                    // Holds the purpose of the last matched success row, and that single value is
                    // passed for the whole array at the update call.
                    String deductionPurpose = "";
                    if(!CollectionUtils.isEmpty(successArray)){
                        //勾选成功的更新勾选记录及发票勾选信息
                        for(int i = 0;i < successArray.size();i++){
                            success = successArray.getJSONObject(i);
                            // Rows are matched by invoice code and invoice number joined with "-",
                            // for example "011001" and "123" give "011001-123". A returned invoice
                            // that has no local row is skipped.
                            DynamicObject updateAccount = selectAccountMap.get(success.getString("invoiceCode") + "-" + success.getString("invoiceNo"));
                            if (updateAccount == null) {
                                continue;
                            }
                            deductionPurpose = updateAccount.getString("deduction_purpose");
                            updateAccount.set("handle_status","1");
                            updateAccount.set("select_result", success.getString("selectResult"));
                            updateAccount.set("update_time" , new Date());
                            updateAccount.set("select_time" , success.getDate("selectDate"));
                            updateAccount.set("effective_tax_amount" , success.getBigDecimal("effectiveTaxAmount"));
                            updateAccount.set("invoice_date" , success.getDate("invoiceDate"));
                            // The tax period comes from the log row, not from the reply.
                            updateAccount.set("tax_period", selectLog.getDate("tax_period"));
                            updateAccountList.add(updateAccount);

                            // Only rows with a serial number produce an invoice update. Rows
                            // without one still get their account row updated.
                            if(StringUtils.isNotEmpty(updateAccount.getString("serial_no"))){
                                example = new JSONObject();
                                example.put("serial_no", updateAccount.getString("serial_no"));
                                example.put("invoice_type", DynamicObjectUtil.getDynamicObjectLongValue(updateAccount.get("invoice_type")));// 发票类型取本地记录
                                // Each invoice entry takes its purpose from the reply, while the
                                // batch-level argument below comes from the local row.
                                example.put("deduction_purpose", success.getString("deductionPurpose"));
                                example.put("effective_tax_amount", success.getBigDecimal("effectiveTaxAmount"));
                                example.put("tax_period", taxPeriod);
                                example.put("authenticate_flag", success.getString("authenticateFlag"));
                                example.put("select_time", success.getString("selectDate"));
                                example.put("not_deductible_type",success.getString("notDeductibleType"));
                                updateSelectInvoiceArray.add(example);
                            }
                        }
                        // 更新发票勾选
                        DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
                        // This runs whenever the reply had successes, even if none matched a local
                        // row and the array is empty.
                        deductInvoiceOperateService.updateBatchSelectedInvoice(updateSelectInvoiceArray,deductionPurpose);
                    }
                    // 失败更新
                    Map<String,String> serialNoStatusMap = new HashMap<>(8);
                    if(!CollectionUtils.isEmpty(failArray)){
                        //勾选失败的发票还原为勾选前的状态
                        for(int i = 0;i < failArray.size();i++){
                            success = failArray.getJSONObject(i);
                            DynamicObject updateAccount = selectAccountMap.get(success.getString("invoiceCode") + "-" + success.getString("invoiceNo"));
                            if (updateAccount == null) {
                                continue;
                            }
                            updateAccount.set("handle_status","1");
                            updateAccount.set("select_result", success.getString("selectResult"));
                            updateAccount.set("invoice_date" , success.getDate("invoiceDate"));
                            updateAccount.set("update_time" , new Date());
                            updateAccountList.add(updateAccount);

                            if(StringUtils.isNotEmpty(updateAccount.getString("serial_no"))){
                                // When no earlier flag was stored, it is derived from
                                // select_status: "1" gives "0", and any other value, empty
                                // included, gives "1".
                                String preAuthenticateFlag = updateAccount.getString("pre_authenticate_flag");
                                if(StringUtils.isEmpty(preAuthenticateFlag)){
                                    preAuthenticateFlag = "1".equals(updateAccount.getString("select_status")) ? "0":"1";
                                }
                                serialNoStatusMap.put(updateAccount.getString("serial_no"),preAuthenticateFlag);
                            }
                        }
                    }
                    // Log, account rows and restore map are written in one call, only after both
                    // loops have run.
                    save(selectLog,updateAccountList,serialNoStatusMap);
                } catch (Exception e) {
                    // Any exception is logged and swallowed, and the finally block still releases
                    // the lock.
                    LOGGER.error("航信异步查询勾选结果失败:"+ batchNo,e);
                } finally {
                    lock.unlock();
                }
            }
        }

    }

}
