/*
 * Submits a full input/output invoice apply request to the Holytax deduction service for one tax
 * number, invoice types, data types and invoicing date range. The outcome goes to dealResult
 * together with the log id and init record. Both catch blocks turn an exception into a result
 * object instead of rethrowing, so dealResult also runs after a failed request.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.HolytaxDeductService;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DateUtils;

public class HolytaxInputOutInvoiceApplyServiceImpl extends InputOutInvoiceApplyService {

    private static final Log LOGGER = LogFactory.getLog(HolytaxInputOutInvoiceApplyServiceImpl.class);

    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType,
                                         Long orgId, String taxNo, Date begin, Date end) {
        JSONObject requestMap = new JSONObject();
        requestMap.put("taxNo", taxNo);
        requestMap.put("fplxs", invoiceType);
        requestMap.put("sjlxs", dataType);
        // Both range ends are sent as text formatted by DateUtils.format: kprqq holds the start
        // and kprqz the end.
        requestMap.put("kprqq", DateUtils.format(begin));
        requestMap.put("kprqz", DateUtils.format(end));
        // A new service instance bound to orgId is built on each call.
        DeductService deductService = new HolytaxDeductService(orgId);
        JSONObject resultJson = null;
        try {
            resultJson = deductService.applyFullInvoice(requestMap);
        } catch (MsgException e) {
            resultJson = ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
            LOGGER.info("进销项申请失败:{},{}", taxNo, resultJson);
        } catch (Exception e) {
            // Exceptions other than MsgException map to code "0202"; the stack trace goes only to
            // the log.
            resultJson = ResultContant.createJSONObject("0202", ResManager.loadKDString("进销项申请失败","HolytaxInputOutInvoiceApplyServiceImpl_0","imc-rim-common"));
            LOGGER.error("进销项申请失败:" + taxNo, e);
        }
        dealResult(resultJson, initDynamicObject, logId, orgId, taxNo, invoiceType);
    }
}
