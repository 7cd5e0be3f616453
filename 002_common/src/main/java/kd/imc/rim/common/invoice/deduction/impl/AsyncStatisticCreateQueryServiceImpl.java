/*
 * Resolves an asynchronous create or cancel statistic table task from its log, where operate type
 * "7" leads to create and "-7" to cancel. getResult picks the DeductService from the tax number's
 * dk type and the log's org. It then either queries the batch or calls create or cancel directly.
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

/**
 * 查询生成统计表/撤销统计表异步请求查结果
 */
public class AsyncStatisticCreateQueryServiceImpl extends AsyncDeductQueryService {

    @Override
    public void checkOperateType(String operateType) {
        // Null or any code other than "7" and "-7" raises a PARAM_ERROR MsgException.
        if (!"7".equals(operateType) && !"-7".equals(operateType)) {
            throw new MsgException(ErrorType.PARAM_ERROR.getCode(),ResManager.loadKDString("未查询到生成统计表或者撤销统计表相关任务，请确认请求任务号或接口类型是否正确","AsyncStatisticCreateQueryServiceImpl_0","imc-rim-common"));
        }
    }

    @Override
    public JSONObject getResult(DynamicObject selectLog) {
        String operateType = selectLog.getString("operate_type");
        String taxNo = selectLog.getString("tax_no");
        String batchNo = selectLog.getString("batch_no");
        String dkType = DeductionConstant.getDkType(taxNo);
        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(selectLog.get("org"));
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        String authenticateFlag = null;
        String tjbz ;
        // Derives two values from the operate type: "7" gives tjbz "1" and leaves the authenticate
        // flag null, while any other type gives tjbz "0" and flag "1".
        if("7".equals(operateType)){
            tjbz = "1";
        }else{
            tjbz = "0";
            authenticateFlag = "1";
        }
        // Asynchronous interfaces query the batch with its tjbz and return that result; the
        // create or cancel call below runs only for synchronous interfaces.
        if(DeductionConstant.isAsyncRequest(dkType)) {
            param.put("batchNo", batchNo);
            param.put("tjbz", tjbz);
            JSONObject result = deductService.queryStatisticTable(param);
            return handleAsyncRequest(selectLog,result,authenticateFlag);
        }
        JSONObject result;
        // On this path "7" calls createStatisticTable and any other type calls
        // cancelStatisticTable; only the tax number is sent, and tjbz is not.
        if("7".equals(operateType)){
            result =deductService.createStatisticTable(param);
        }else{
            result = deductService.cancelStatisticTable(param);
        }
        // The authenticate flag chosen above, null for create, goes to the handler unchanged.
        return handleNotAsyncRequest(selectLog,result,authenticateFlag);
    }
}
