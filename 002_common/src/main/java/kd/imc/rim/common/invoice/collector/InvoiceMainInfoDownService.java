/*
 * Builds an invoice query for a date range and sends it to a DeductService that each subclass
 * supplies per organization. downInvoice reads the filters from param. It puts the org's tax
 * number, sync type "04" and the comma-joined date range in the top-level request, and puts the
 * per-invoice filters in a nested searchOpt. It returns the service's reply, or a "0002" error
 * result when no service is available. orgId must be set before downInvoice is called, because it
 * drives both the tax number lookup and the service lookup.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Optional;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.TenantUtils;

public abstract class InvoiceMainInfoDownService {
    protected AbstractFormPlugin plugin;
    /**
     * Read by downInvoice for the tax number and for getDeductServiceImpl; it must be set before
     * that call.
     */
    protected Long orgId;

    public JSONObject downInvoice(JSONObject param) {
        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        String invoiceType = param.getString("invoiceType");
        String manageStatus = param.getString("manageStatus");
        String invoiceStatus = param.getString("invoiceStatus");
        String deductFlag = param.getString("deductFlag");
        Date startDate = param.getDate("startDate");
        Date endDate = param.getDate("endDate");
        String invoiceCode = param.getString("invoiceCode");
        String invoiceNo = param.getString("invoiceNo");
        String startDateStr = DateUtils.format(startDate);
        String endDateStr = DateUtils.format(endDate);
        JSONObject paramJson = new JSONObject();
        paramJson.put("taxNo", taxNo);
        if ("21".equals(invoiceType)) {
            paramJson.put("jksbz", "1");
        } else {
            paramJson.put("jksbz", 0);
        }
        paramJson.put("synctype", "04");//消息同步类型
        paramJson.put("versionNo", "");
        // The two formatted dates are joined with a comma, start first, into one condition string.
        paramJson.put("synccondition", startDateStr + "," + endDateStr);//消息同步条件
        paramJson.put("currentOrgId", 0);//当前页面所属账套的id
        //查询条件
        JSONObject searchOpt = new JSONObject();
        searchOpt.put("startTime", startDateStr);
        searchOpt.put("endTime", endDateStr);
        // A null invoice number or code is sent as "", so both keys are always present in
        // searchOpt.
        searchOpt.put("invoiceNo", Optional.ofNullable(invoiceNo).orElse(""));
        searchOpt.put("invoiceCode", Optional.ofNullable(invoiceCode).orElse(""));
        // 认证标志，逗号分隔
        searchOpt.put("authenticateFlags", "");
        searchOpt.put("deductFlag", deductFlag);
        // "-1" means no filter. For invoiceType the key is still sent, as an empty string. For
        // invoiceStatus and manageStatus below, the key is left out entirely.
        if (!"-1".equals(invoiceType)) {
            paramJson.put("jksbz", "1");
            searchOpt.put("invoiceType", invoiceType);
        } else {
            searchOpt.put("invoiceType", "");
            paramJson.put("jksbz", "1");
        }
        if (!"-1".equals(invoiceStatus)) {
            searchOpt.put("invoiceStatus", invoiceStatus);
        }
        if (!"-1".equals(manageStatus)) {
            searchOpt.put("manageStatus", manageStatus);
        }
        paramJson.put("searchOpt", searchOpt);
        DeductService deductService = getDeductServiceImpl(orgId);
        if (deductService == null) {
            return ResultContant.createJSONObject("0002", ResManager.loadKDString("税局接口配置错误", "InvoiceMainInfoDownService_0", "imc-rim-common"));
        } else {
            return deductService.queryInvoices(paramJson);
        }
    }

    /**
     * A null return makes downInvoice answer with the "0002" configuration error instead of
     * calling a service.
     */
    public abstract DeductService getDeductServiceImpl(Long orgId);
}
