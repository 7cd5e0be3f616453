/*
 * Resolves an asynchronous confirm-statistic-table task whose operate type must be "8". It
 * rebuilds the request from the stored log and calls the DeductService chosen by the tax number's
 * dk type and the log's org.
 */
package kd.imc.rim.common.invoice.deduction.impl;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.invoice.deduction.AsyncDeductQueryService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DynamicObjectUtil;

public class AsyncStatisticConfirmQueryServiceImpl extends AsyncDeductQueryService {

    @Override
    public void checkOperateType(String operateType) {
        // Any operate type other than "8", null included, is rejected with a PARAM_ERROR
        // MsgException.
        if (!"8".equals(operateType)) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),
                    ResManager.loadKDString("未查询到确认统计表相关任务，请确认请求任务号或接口类型是否正确","AsyncStatisticConfirmQueryServiceImpl_0","imc-rim-common"));
        }
    }

    @Override
    public JSONObject getResult(DynamicObject selectLog) {
        String taxNo = selectLog.getString("tax_no");
        String batchNo = selectLog.getString("batch_no");
        // The dk type decides which DeductService is created and, below, whether the batch query
        // or the direct confirm call is made.
        String dkType = DeductionConstant.getDkType(taxNo);
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        // The value stored in the log's result_json is sent as the password parameter.
        param.put("password",selectLog.getString("result_json"));
        // For asynchronous interfaces the batch result is queried and applied to the log;
        // the confirm call below runs only for the other types.
        if(DeductionConstant.isAsyncRequest(dkType)) {
            param.put("batchNo", batchNo);
            JSONObject result = deductService.queryConfirmStatisticTable(param);
            return handleAsyncRequest(selectLog,result,"2");
        }
        JSONObject result =deductService.confirmStatisticTable(param);
        // Both branches pass flag "2" to their result handler.
        return handleNotAsyncRequest(selectLog,result,"2");
    }
}
