/*
 * Downloads one input/output invoice batch described by a rim_down_log record, step by step, from
 * the Holytax deduction service. invoiceDown rejects records whose gov_status is "1", "8" or "9",
 * or when downloading is switched off. It builds the request from the record and takes a
 * distributed lock named from the record id. Inside the lock a loop calls downLoadInvoices, turns
 * applyStatus into gov_status and a description, and writes the sync log. While continueFlag is
 * "Y" it moves on to the rim_down_log record for the next step, reusing one or building a new one.
 * Failure paths save the record's description and return an error result.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;

public class InOutputInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log logger = LogFactory.getLog(InOutputInvoiceDownServiceImpl.class);

    @Override
    public JSONObject invoiceDown(DynamicObject downLog, RequestContext requestContext, Long orgId, String taxNo) {
        logger.info("开始下载进销项发票{}-{}", taxNo, downLog.get("batch_no"));
        String govStatus = downLog.getString("gov_status");
        // This method sets "8" and "9" itself after a successful step, so those records cannot be
        // started again here.
        if ("1".equals(govStatus) || "8".equals(govStatus) || "9".equals(govStatus)) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("请选择可下载的批次", "InOutputInvoiceDownServiceImpl_0", "imc-rim-common"));
        }
        if (checkOffFlag("2")) {
            return ResultContant.createJSONObject(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("下载已配置关闭,请重新配置", "InOutputInvoiceDownServiceImpl_1", "imc-rim-common"));
        }
        String taskNo = downLog.getString("taskno");
        // A stored step of 0 is sent as step 1.
        Integer step = downLog.getInt("apply_step");
        if (null == step || step == 0)
            step = 1;
        JSONObject requestMap = new JSONObject();
        requestMap.put("step", step);
        requestMap.put("taxNo", taxNo);
        requestMap.put("rwh", taskNo);
        // Invoices per request, read from the config key hl_inout_down_pagesize with 500 given as
        // the default argument.
        int fpsl = InvoiceDownloadConstant.getPageSizeFromConfig(500, "hl_inout_down_pagesize");
        requestMap.put("fpsl", fpsl);
        requestMap.put("pch", downLog.getString("tax_batch_no"));
        if (orgId == 0L) {
            orgId = requestContext.getOrgId();
        }
        String inout = downLog.getString("inout");
        // dkxx is sent only when inout is "1"; for other values the key is left out.
        if ("1".equals(inout)) {
            requestMap.put("dkxx", "1");
        }
        // These fields are read once from the starting record so they can be copied into new
        // records created for later steps.
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(downLog.get("invoice_type"));
        Object applyDate = downLog.get("apply_date");
        Object requestid = downLog.get("requestid");
        Object invoiceStartdate = downLog.get("invoice_startdate");
        Object invoiceEnddate = downLog.get("invoice_enddate");
        Object syncType = downLog.get("sync_type");
        requestMap.put("requuid", requestid);
        // The lock is closed by try-with-resources; if tryLock fails, nothing is downloaded and
        // the "in progress" result below is returned.
        String key = getLockKey(downLog.get("id"));
        JSONObject resultJson = ResultContant.createSuccessJSONObject();
        try ( DLock lock = LockUtils.createDLockByMd5(key, "下载发票")) {
            if (lock.tryLock()) {
                while (true) {
                    // Each pass checks the current record, so a record reused for a later step
                    // with an empty taskno also stops the loop; the record is saved with status
                    // "7".
                    if (StringUtils.isEmpty(downLog.getString("taskno"))) {
                        //set状态，不再下载
                        downLog.set("gov_status", "7");
                        downLog.set("modifytime", new Date());
                        resultJson = ResultContant.createJSONObject("0202", ResManager.loadKDString("任务号为空", "InOutputInvoiceDownServiceImpl_2", "imc-rim-common"));
                        setDescription(downLog, resultJson);
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                        return resultJson;
                    }
                    try {
                        resultJson = downLoadInvoices(requestMap, orgId);
                        // A null or unsuccessful response goes to the else branch further down,
                        // which sets a failure status, saves the record and returns.
                        if (null != resultJson && ResultContant.isSuccess(resultJson)) {
                            JSONObject applyData = resultJson.getJSONObject("applyData");
                            logger.info("进销项下载结果:税号{},任务号{},结果{}", taxNo, taskNo, applyData);
                            if (ObjectUtils.isEmpty(applyData)) {
                                resultJson = ResultContant.createJSONObject("0211", ResManager.loadKDString("applyData为空", "InOutputInvoiceDownServiceImpl_4", "imc-rim-common"));
                                setDescription(downLog, resultJson);
                                SaveServiceHelper.save(new DynamicObject[]{downLog});
                                return resultJson;
                            }
                            String description = resultJson.getString("description");
                            String applyStatus = applyData.getString("applyStatus");
                            //台账表中记录差异点返回的code
                            downLog.set("download_errcode", applyStatus);
                            boolean success = false;
                            // Statuses not handled here (for example "2" or "5") leave gov_status
                            // as it was and keep the response's own description, with success
                            // false.
                            if ("1".equals(applyStatus) || "6".equals(applyStatus) || "8".equals(applyStatus) || "9".equals(applyStatus)) {
                                //数据尚未生成完毕
                                downLog.set("gov_status", "7");
                            } else if ("3".equals(applyStatus)) {
                                //申请状态正常，代表单次下载成功
                                JSONArray fullDataArray = resultJson.getJSONArray("data");
                                JSONArray unFinishDataArray = resultJson.getJSONArray("unFinishData");
                                // A "3" response with neither data nor unFinishData is treated as
                                // a failure: gov_status stays unchanged and the description says
                                // parsing found no invoices.
                                if (CollectionUtils.isEmpty(fullDataArray) && CollectionUtils.isEmpty(unFinishDataArray)) {
                                    description = ResManager.loadKDString("解析数据失败，返回发票数据为空", "InOutputInvoiceDownServiceImpl_3", "imc-rim-common");
                                } else {
                                    downLog.set("gov_status", "8");
                                    description = "";
                                    success = true;
                                }
                            } else if ("4".equals(applyStatus)) {
                                //申请状态下发票代码重复，申请的时候是归档的
                                downLog.set("gov_status", "9");
                                description = "";
                                success = true;
                            }else if("7".equals(applyStatus)){
                                //申请了不能再申请，一定要下载
                                Date applyDate1 = downLog.getDate("apply_date");
                                // Days to wait after apply_date, read from the config key
                                // hl_inout_down_again_day with 3 given as the default argument.
                                int addDay = InvoiceDownloadConstant.getPageSizeFromConfig(3, "hl_inout_down_again_day");
                                applyDate1 = DateUtils.addDay(applyDate1 , addDay);
                                // Example: applied on the 1st with addDay 3 gives the 4th; only
                                // once that moment has passed does gov_status become "7",
                                // otherwise it stays unchanged.
                                if(applyDate1.compareTo(new Date()) < 0){
                                    downLog.set("gov_status", "7");
                                }
                            }
                            setDescription(downLog, description);
                            // On failure the response is replaced by a "0202" result carrying the
                            // description, so the sync log call and any later return see that
                            // error object, not the downloaded data.
                            if (!success) {
                                resultJson = ResultContant.createJSONObject("0202", description);
                            }
                            //入同步台账和同步记录
                            insertInputOutDataSyncLog(downLog, resultJson, inout);
                            // continueFlag is read from applyData, not the top-level result, and
                            // the next step runs whether or not this step counted as a success.
                            if ("Y".equals(applyData.getString("continueFlag"))) {
                                //step加1，拼装总单参数，继续下载
                                step++;
                                // The next request uses the batch number returned in applyData and
                                // the incremented step, with the same taskNo and requuid.
                                requestMap.put("pch", applyData.getString("pch"));
                                requestMap.put("step", step);
                                QFilter tasknoFilter = new QFilter("taskno", "=", taskNo);
                                QFilter inoutFilter = new QFilter("inout", "=", inout);
                                QFilter stepFilter = new QFilter("apply_step", "=", step);
                                // Looks for a record with the same task number, inout and new
                                // step; at most 10 keys are fetched and the first one is used.
                                List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_down_log", new QFilter[]{tasknoFilter, stepFilter, inoutFilter}, null, 10);
                                if (!CollectionUtils.isEmpty(idList)) {
                                    downLog = BusinessDataServiceHelper.loadSingle(idList.get(0), "rim_down_log");
                                } else {
                                    // With no record for this step, a new one is built from the
                                    // values captured before the loop, with the pch returned for
                                    // this step and a fresh batch number.
                                    downLog = BusinessDataServiceHelper.newDynamicObject("rim_down_log");
                                    downLog.set("org", orgId);
                                    downLog.set("tax_batch_no", applyData.getString("pch"));
                                    downLog.set("batch_no", getDownBatchNo());
                                    downLog.set("apply_step", step);
                                    downLog.set("inout", inout);
                                    downLog.set("sync_type", syncType);
                                    downLog.set("invoice_type", invoiceType);
                                    downLog.set("apply_date", applyDate);
                                    downLog.set("requestid", requestid);
                                    downLog.set("taskno", taskNo);
                                    downLog.set("invoice_startdate", invoiceStartdate);
                                    downLog.set("invoice_enddate", invoiceEnddate);
                                    downLog.set("tax_no", taxNo);
                                    downLog.set("createtime", new Date());
                                }

                                // Both a reused and a new record are marked "6" before the loop
                                // repeats with it as the current record.
                                downLog.set("gov_status", "6");
                            } else {
                                return resultJson;
                            }
                        } else {
                            if(null == resultJson){
                                resultJson = ResultContant.createJSONObject("0202",
                                        ResManager.loadKDString("进销项下载失败", "InOutputInvoiceDownServiceImpl_5", "imc-rim-common"));
                            }
                            // Error "1110" whose description contains the localized phrase under
                            // key _6 maps to status "7" with download_errcode "13".
                            if (null != resultJson && "1110".equals(resultJson.getString("errcode"))
                                    && StringUtils.contains(resultJson.getString("description"),
                                    ResManager.loadKDString("全电", "InOutputInvoiceDownServiceImpl_6", "imc-rim-common"))) {
                                downLog.set("gov_status", "7");
                                downLog.set("download_errcode", "13");
                            } else if (null != resultJson && "19999".equals(resultJson.getString("errcode"))
                                    && StringUtils.contains(resultJson.getString("description"),
                                    ResManager.loadKDString("任务号是否正确", "InOutputInvoiceDownServiceImpl_7", "imc-rim-common"))) {
                                downLog.set("gov_status", "7");
                                downLog.set("download_errcode", "14");
                            }

                            setDescription(downLog, resultJson);
                            SaveServiceHelper.save(new DynamicObject[]{downLog});
                            logger.info("进销项下载结果:税号{},任务号{},结果{}", taxNo, taskNo, resultJson);
                            return resultJson;
                        }
                    } catch (MsgException e) {
                        // Service errors keep their own code and message, which are also written
                        // to the record before it is saved.
                        resultJson = ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
                        setDescription(downLog, resultJson);
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                        logger.info("进销项下载失败:{},{}", taskNo, resultJson);
                        return resultJson;
                    } catch (Exception e) {
                        setDescription(downLog, e.getMessage());
                        // The record is saved before returning, so the current step's description
                        // persists even though the caller only sees the generic message.
                        SaveServiceHelper.save(new DynamicObject[]{downLog});
                        logger.error("进销项下载失败,rwh:" + taskNo, e);
                        // Returns a failure result. The exception message goes only into the
                        // record's description.
                        resultJson = ResultContant.createJSONObject("0202",
                                ResManager.loadKDString("进销项下载失败", "InOutputInvoiceDownServiceImpl_5", "imc-rim-common"));
                        return resultJson;
                    }
                }
            } else {
                resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("该批次正在在下载中，请稍后再试。", "InOutputInvoiceDownServiceImpl_8", "imc-rim-common-common"));
            }
        }
        return resultJson;
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        // A new service bound to orgId is built for each step; bodyParam is passed on unchanged.
        DeductService service = new HolytaxDeductService(orgId);
        return service.downFullInvoice(bodyParam);
    }
}
