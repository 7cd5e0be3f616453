/*
 * Downloads invoice header statistics for one tax period through the e-tax client and records a
 * header sync log for each successful result. down builds a parameter object holding only the tax
 * number and hands it to downByParam. downByParam runs downLoadInvoices up to twice on that same
 * object: first as given, then with synctype "09". downLoadInvoices logs in, resolves the tax
 * period and queries the history statistics. Because the parameter object is changed in place
 * between the two passes, the second pass sees the added synctype and possibly a taxPeriod.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.impl.NewEtaxDeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;

public class NewEtaxTaxperiodInvoiceDownServiceImpl extends HeaderInvoiceDownServiceImpl {

    private static Log logger = LogFactory.getLog(NewEtaxTaxperiodInvoiceDownServiceImpl.class);

    @Override
    public boolean checkOffFlag() {
        // Passes the fixed code "4" to the parent check; the same code is written as the log type
        // in both header sync log inserts below.
        return super.checkOffFlag("4");
    }

    @Override
    protected JSONObject down(String taxNo, Long orgId, Date startDate, RequestContext requestContext) {
        // A fresh object with no invoiceType, so downByParam always takes its empty-invoiceType
        // branch and runs the second pass for the current month.
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        return downByParam(taxNo, orgId, startDate, requestContext, param);
    }

    public JSONObject downByParam(String taxNo, Long orgId, Date startDate, RequestContext requestContext, JSONObject param) {
        // The comparison unboxes orgId, so a null orgId throws NullPointerException here, before
        // the try block can catch it.
        if (orgId == 0L) {
            orgId = requestContext.getOrgId();
        }
        JSONObject resultJson = null;
        // Each pass gets its own batch number: this one for the first log insert, a new one before
        // the second pass.
        String batchNo = getDownBatchNo();
        try {
            //先增值税
            logger.info("下载增值税表头{}", taxNo);
            resultJson = downLoadInvoices(param, orgId);
            if (ResultContant.isSuccess(resultJson)) {
                // taskNo is copied from the taxperiod that downLoadInvoices stamps onto a non-null
                // result.
                resultJson.put("taskNo", resultJson.getString("taxperiod"));
                insertHeaderSyncLog(orgId, taxNo, startDate, batchNo, "4", resultJson);
            }
            // Mutates the caller's param, so the object keeps synctype "09" (and a possible
            // taxPeriod) after this method returns.
            param.put("synctype", "09");
            // With no invoiceType, the second pass is pinned to the current month as yyyyMM; with
            // an invoiceType that allowDrawbackType rejects, the first pass's result is returned
            // and the second pass is skipped.
            if (StringUtils.isEmpty(param.getString("invoiceType"))) {
                param.put("taxPeriod", DateUtils.format(new Date(), "yyyyMM"));
            } else if (!InputInvoiceTypeEnum.allowDrawbackType(param.getString("invoiceType"))) {
                return resultJson;
            }
            //再退税
            logger.info("下载退税表头{}", taxNo);
            // The second pass runs even if the first failed, and its result replaces the first, so
            // only the last pass's outcome is returned.
            batchNo = getDownBatchNo();
            resultJson = downLoadInvoices(param, orgId);
            if (ResultContant.isSuccess(resultJson)) {
                resultJson.put("taskNo", resultJson.getString("taxperiod"));
                insertHeaderSyncLog(orgId, taxNo, startDate, batchNo, "4", resultJson);
            }
        } catch (Exception e) {
            // Any exception in either pass turns the whole result into a generic failure, even if
            // the first pass already wrote its sync log.
            logger.error("下载表头发票失败" + taxNo, e);
            resultJson = ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("下载表头发票失败", "NewEtaxTaxperiodInvoiceDownServiceImpl_0", "imc-rim-common", new Object[0]));
        }
        return resultJson;
    }

    @Override
    public JSONObject downLoadInvoices(JSONObject bodyParam, Long orgId) {
        String taxNo = bodyParam.getString("taxNo");
        //登录e-tax客户端
        JSONObject login = DeductionUtils.eTaxClientLogin(orgId, taxNo);
        if (!ResultContant.isSuccess(login)) {
            return login;
        }

        NewEtaxDeductService deductService = new NewEtaxDeductService(orgId);
        String taxperiod = bodyParam.getString("taxPeriod");

        String invoiceType = Optional.ofNullable(bodyParam.getString("invoiceType")).orElse("");
        // An explicit non-empty taxPeriod wins; only otherwise is syncGetTaxperiod called, since
        // orElseGet evaluates the lambda lazily.
        taxperiod = Optional.ofNullable(taxperiod).filter(StringUtils::isNotEmpty).orElseGet(() -> deductService.syncGetTaxperiod(taxNo));

        if (StringUtils.isEmpty(taxperiod)) {
            // Second fallback when the deduct service returns no period.
            taxperiod = DeductionConstant.getSkssq(taxNo);
        }
        String synctype = bodyParam.getString("synctype");
        // Without a synctype the query uses "03", which is what the first pass from down always
        // gets.
        synctype = Optional.ofNullable(synctype).filter(StringUtils::isNotEmpty).orElse("03");
        if (StringUtils.isNotEmpty(taxperiod)) {
            // The period is parsed as yyyyMM and reformatted to yyyy-MM for the statistics query.
            Date taxperiodDate = DateUtils.stringToDate(taxperiod, "yyyyMM");
            JSONObject result = deductService.queryHistoryStatistics(taxNo, DateUtils.format(taxperiodDate, "yyyy-MM"), invoiceType, synctype);
            // A null result is returned unchanged, without taxperiod or invoiceType attached.
            if (result != null) {
                result.put("taxperiod", taxperiod);
                result.put("invoiceType", invoiceType);
            }
            return result;
        } else {
            // Reached only when neither the parameter, the deduct service nor the constant lookup
            // yields a period.
            return ResultContant.createJSONObject("0002", ResManager.loadKDString("获取税期失败", "NewEtaxTaxperiodInvoiceDownServiceImpl_1", "imc-rim-common", new Object[0]));
        }
    }


}
