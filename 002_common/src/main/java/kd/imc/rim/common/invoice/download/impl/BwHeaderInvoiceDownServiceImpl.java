package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.impl.BwDeductService;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BwService;
import kd.imc.rim.common.utils.UUID;

/**
 * Pulls header-level invoice data through the sync interface, converts each record, and saves it
 * all as one sync log. It returns the error result of a failed call, else a success result.
 */
public class BwHeaderInvoiceDownServiceImpl extends InvoiceDownService {

    private static Log LOGGER = LogFactory.getLog(BwHeaderInvoiceDownServiceImpl.class);

    @Override
    public JSONObject invoiceDown(DynamicObject dynamicObject, RequestContext requestContext, Long orgId, String taxNo) {
        LOGGER.info("开始下载增量发票{}", taxNo);
        Date beginDate = dynamicObject.getDate("begin");

        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);

        BwService bwService = BwService.newInstance();
        String batchNo = getDownBatchNo();
        JSONArray invoiceArray = new JSONArray();
        String taskNo = UUID.getBatchNoByTaxNo(taxNo);

        // A failed call ends the paging; the pages collected before it are still saved, and its
        // error result is what this method returns.
        JSONObject result = postFunction(bwService, invoiceArray, param);
        for (int i = 0; i < invoiceArray.size(); i++) {
            JSONObject jsonObject = invoiceArray.getJSONObject(i);
            JSONObject invoice = BwDeductService.convertInvoiceMainInfo(jsonObject);
            // The array is changed in place, so each raw record is replaced by its converted form.
            invoiceArray.set(i, invoice);
        }
        //保存下载日志
        if (!CollectionUtils.isEmpty(invoiceArray)) {
            DynamicObject syncLog = getDownLogDynamicObject(batchNo, taskNo, orgId, taxNo, 0, "1");
            this.saveAccount(syncLog, invoiceArray, beginDate);
        }
        return result;
    }

    /**
     * Collects invoice_list into invoiceArray, then confirms the task through the result
     * interface. A page of 1000 or more rows counts as full, and the method calls itself again
     * with the same param, which now carries task_no. It stops at the first short page or when the
     * confirmation returns null or fails (the platform would serve the same page again), giving a
     * success result, or at the first failed page, giving its
     * error result.
     */
    private JSONObject postFunction(BwService bwService, JSONArray invoiceArray, JSONObject param) {
        try {
            JSONObject result = bwService.postAppJson("InputInvoicedataSync", param.toJSONString());
            LOGGER.info("BwHeaderInvoiceDownServiceImpl INPUT_INVOICE_DATASYNC result :{}", result);
            if (result == null) {
                return ResultContant.createJSONObject(
                        "0206",
                        ResManager.loadKDString("接口调用出错", "BwHeaderInvoiceDownServiceImpl_0", "imc-rim-common", new Object[]{}));
            }
            // A reply with no success flag is read as an error carrying the message fields.
            if (result.get("success") == null) {
                return ResultContant.createJSONObject(
                        result.getJSONObject("message").getString("error_code"),
                        result.getJSONObject("message").getString("error_message"));
            }
            if (result.getBoolean("success")) {
                JSONObject model = result.getJSONObject("model");
                String taskNo = model.getString("task_no");
                // This throws if invoice_quantity is missing, and the catch below turns that into
                // an error result.
                int invoiceNum = model.getInteger("invoice_quantity");
                invoiceArray.addAll(model.getJSONArray("invoice_list"));
                param.put("task_no", taskNo);
                JSONObject feedback = bwService.postAppJson("InputInvoicedataSyncresult", param.toJSONString());
                LOGGER.info("BwHeaderInvoiceDownServiceImpl INPUT_INVOICE_DATASYNC_RESULT result :{}", feedback);
                if (feedback != null && feedback.getBooleanValue("success") && invoiceNum >= 1000) {
                    return postFunction(bwService, invoiceArray, param);
                }
                return ResultContant.createSuccessJSONObject();
            } else {
                return ResultContant.createJSONObject(
                        result.getJSONObject("message").getString("error_code"),
                        result.getJSONObject("message").getString("error_message"));
            }
        } catch (Exception e) {
            LOGGER.info("BwDeductService post Exception:{}", e);
            if (e instanceof MsgException) {
                return ResultContant.createJSONObject(((MsgException) e).getErrorCode(), ((MsgException) e).getErrorMsg());
            }
            return ResultContant.createJSONObject(
                    "0206",
                    ResManager.loadKDString("接口调用出错", "BwHeaderInvoiceDownServiceImpl_0", "imc-rim-common", new Object[]{}));
        }
    }

    //更新同步台账数据、下载日志
    private void saveAccount(DynamicObject syncLog, JSONArray dataArray, Date beginDate) {
        // The new rows are added to any count already on the log; for a log created with 0 this
        // equals dataArray's size.
        int totalNum = syncLog.getInt("total_num");
        totalNum += dataArray.size();
        //保存同步账台
        this.insertHeaderSyncAccount(syncLog, beginDate, dataArray);
        syncLog.set("total_num", totalNum);
        syncLog.set("modifytime", new Date());
        SaveServiceHelper.save(new DynamicObject[]{syncLog});
    }
}
