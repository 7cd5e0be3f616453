package kd.imc.rim.common.service;

import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.imc.rim.common.invoice.checknew.CheckFactory;
import kd.imc.rim.common.invoice.checknew.CheckService;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * The way into the invoice check: the implementation named by the rim_recog_check setting "cimpl"
 * (the default one when empty) checks the invoice for an org and a tax number.
 */
public class SimplyCheckService {

    /**
     * Checks the invoice. The org id and tax number go to the implementation in the parameter's
     * extMap ("orgId", "taxNo"), unless the caller already put them there; a missing org id (null
     * or 0) is the org of the current request, a missing tax number is the one of that org.
     */
    public static CheckResult checkInvoice(CheckParam checkParam, Long orgId, String taxNo) {
        // The caller's extMap is changed in place, so the caller sees orgId and taxNo in it
        // afterwards.
        Map<String, Object> extMap = checkParam.getExtMap();
        if (extMap == null) {
            extMap = new HashMap<>(4);
            checkParam.setExtMap(extMap);
        }
        Long org = orgId;
        // For example, orgId null with a request org of 100 uses 100. Without a request context,
        // it uses 0.
        if (org == null || org == 0L) {
            RequestContext context = RequestContext.get();
            org = context == null ? 0L : context.getOrgId();
        }
        String tax = taxNo;
        // No tax number is looked up for org 0. A null tax number is then stored as "".
        if (StringUtils.isEmpty(tax) && org != 0L) {
            tax = TenantUtils.getTaxNoByOrgId(org);
        }
        // An orgId the caller already put in extMap is kept, even if it differs from org.
        if (extMap.get("orgId") == null) {
            extMap.put("orgId", org);
        }
        Object givenTaxNo = extMap.get("taxNo");
        // An empty taxNo in the map counts as missing and is replaced.
        if (givenTaxNo == null || givenTaxNo.toString().isEmpty()) {
            extMap.put("taxNo", tax == null ? "" : tax);
        }
        // The setting is read on every call, so a change takes effect on the next check.
        CheckService checkService = CheckFactory.getCheckService(RimConfigUtils.getConfig("rim_recog_check", "cimpl"));
        return checkService.checkInvoice(checkParam);
    }
}
