/*
 * Downloads invoice header statistics for the current tax period, using a deduct service obtained
 * from the factory with code "2". The period comes from syncGetTaxperiod, with
 * DeductionConstant.getSkssq as the fallback. It is then parsed as yyyyMM and queried as yyyy-MM.
 * A successful result gets taskNo set to the period and is recorded in the header sync log under
 * type "4".
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.utils.DateUtils;

public class TaxperiodInvoiceDownServiceImpl extends HeaderInvoiceDownServiceImpl {

    private static Log logger = LogFactory.getLog(TaxperiodInvoiceDownServiceImpl.class);

    @Override
    protected JSONObject down(String taxNo, Long orgId, Date startDate, RequestContext requestContext) {
        // Unboxes orgId, so a null orgId throws NullPointerException outside the try block.
        if (orgId == 0L) {
            orgId = requestContext.getOrgId();
        }

        JSONObject resultJson = null;
        String batchNo = getDownBatchNo();
        // Created outside the try block, so an exception from the factory reaches the caller
        // instead of becoming a failure result.
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct("2", orgId);
        try {
            String taxperiod = deductService.syncGetTaxperiod(taxNo);

            if (StringUtils.isEmpty(taxperiod)) {
                taxperiod = DeductionConstant.getSkssq(taxNo);
            }

            if (StringUtils.isNotEmpty(taxperiod)) {
                Date taxperiodDate = DateUtils.stringToDate(taxperiod, "yyyyMM");
                resultJson = deductService.queryHistoryStatistics(taxNo, DateUtils.format(taxperiodDate, "yyyy-MM"));
                // The null check comes first so isSuccess is only given a result object.
                if (resultJson != null && ResultContant.isSuccess(resultJson)) {
                    resultJson.put("taskNo", taxperiod);
                    insertHeaderSyncLog(orgId, taxNo, startDate, batchNo, "4", resultJson);
                }
            } else {
                // Failure result when no period can be determined from either source.
                resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("获取当前税期失败", "TaxperiodInvoiceDownServiceImpl_0", "imc-rim-common", new Object[0]));
            }
        } catch (Exception e) {
            logger.error("下载税期发票失败" + taxNo, e);
            // Any exception during the lookup, query or log insert is replaced by a generic
            // failure result.
            resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载税期发票失败", "TaxperiodInvoiceDownServiceImpl_1", "imc-rim-common", new Object[0]));
        }
        return resultJson;
    }

}
