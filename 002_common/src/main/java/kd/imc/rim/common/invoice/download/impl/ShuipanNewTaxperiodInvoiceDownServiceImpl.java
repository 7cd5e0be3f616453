/*
 * Tax-period header download that reuses the inherited two-pass downByParam but queries through
 * ShuipanNewDeductService, with no client login. The period is resolved in the same order as the
 * parent: the taxPeriod parameter, then syncGetTaxperiod, then DeductionConstant.getSkssq.
 * Statistics are then queried for that period formatted as yyyy-MM.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Optional;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.impl.ShuipanNewDeductService;
import kd.imc.rim.common.utils.DateUtils;

public class ShuipanNewTaxperiodInvoiceDownServiceImpl extends NewEtaxTaxperiodInvoiceDownServiceImpl {


    @Override
    public boolean checkOffFlag() {
        // Passes code "1" to the parent check.
        return super.checkOffFlag("1");
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        String taxNo = bodyParam.getString("taxNo");
        // Unlike the parent, no e-tax client login happens before the query.
        DeductService deductService = new ShuipanNewDeductService(orgId);
        String taxperiod = bodyParam.getString("taxPeriod");

        String invoiceType = Optional.ofNullable(bodyParam.getString("invoiceType")).orElse("");
        taxperiod = Optional.ofNullable(taxperiod).filter(StringUtils::isNotEmpty).orElseGet(() -> deductService.syncGetTaxperiod(taxNo));

        if (StringUtils.isEmpty(taxperiod)) {
            taxperiod = DeductionConstant.getSkssq(taxNo);
        }
        if (StringUtils.isNotEmpty(taxperiod)) {
            Date taxperiodDate = DateUtils.stringToDate(taxperiod, "yyyyMM");
            // The three-argument query does not take synctype, so the "09" that downByParam sets
            // for its second pass does not reach this call; only a changed taxPeriod or
            // invoiceType differs between passes.
            JSONObject result = deductService.queryHistoryStatistics(taxNo, DateUtils.format(taxperiodDate, "yyyy-MM"), invoiceType);
            if (result != null) {
                result.put("taxperiod", taxperiod);
                result.put("invoiceType", invoiceType);
            }
            return result;
        } else {
            // Returned only when every period source is empty.
            return ResultContant.createJSONObject("0002", ResManager.loadKDString("获取税期失败", "ShuipanNewTaxperiodInvoiceDownServiceImpl_0", "imc-rim-common", new Object[0]));
        }
    }


}
