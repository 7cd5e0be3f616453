/*
 * Decides whether a receiving-invoice form may open for the current tenant and organization,
 * cancelling the open event with a localized message when no license is found. It first marks the
 * form with isIgnoreLicense, then returns early for several exemptions: two named tenants, a
 * tenant-derived hash matching a configured value, ticket pool queries, and some rim_mobile_index
 * or rim_fpzs_main opens. Otherwise it resolves the organization's tax number and requires an
 * active permission record for it.
 */
package kd.imc.rim.common.license;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.PreOpenFormEventArgs;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.StringUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.TenantUtils;

public class LicenseService {

    private static Log LOGGER = LogFactory.getLog(LicenseService.class);

    public static void preOpenForm(PreOpenFormEventArgs e){

        // Set before any check, so the flag is present even when the open is later cancelled.
        e.getFormShowParameter().setCustomParam("isIgnoreLicense",Boolean.TRUE);

        RequestContext request = RequestContext.get();
        String tenantId = request.getTenantId();
        if("baseline_smoke".equals(request.getTenantId()) || "tenant_patchscm_smoke".equals(request.getTenantId())){
            return;
        }
        // The hash of the tenant id plus a fixed suffix must equal the auth_type11 value in the
        // bdm_invoice_permission configuration to skip the check.
        String key = MD5.md5Hex(tenantId+"20180808");
        Map<String, String> configMap = ImcConfigUtil.getValue("bdm_invoice_permission");
        if(configMap != null && key.equals(configMap.get("auth_type11"))){
            return;
        }

        FormShowParameter parameter = e.getFormShowParameter();
        String formaId = parameter.getFormId();
        // List views report the list form id, so the bill form id is used to match the invoice
        // forms.
        if (parameter instanceof ListShowParameter) {
            formaId = ((ListShowParameter) parameter).getBillFormId();
        }
        if("rim_invoice".equals(formaId) || "rim_invoice_query_main".equals(formaId)){
            String querytype = (String) parameter.getCustomParam("querytype");
            if("ticket_pool".equals(querytype)){
                // 收票池查询不做许可控制
                return;
            }
        }


        Long orgId = request.getOrgId();
        if("rim_mobile_index".equals(formaId) || "rim_fpzs_main".equals(formaId)){
            Map<String, Object> customParams = parameter.getCustomParams();
            String fpzsPageId = (String)customParams.get("fpzsPageId");
            if(fpzsPageId != null){
                return;
            }
            // A positive orgId custom parameter replaces the request's organization for the tax
            // number lookup.
            Long org = BigDecimalUtil.transDecimal(customParams.get("orgId")).longValue();
            if(org > 0){
                orgId = org;
            }
            String billId = (String)customParams.get("billId");
            // Without a billId these pages open without the tax number check.
            if(billId == null){
                return;
            }
        }

        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        if(StringUtils.isEmpty(taxNo)){
            LOGGER.info("许可控制当前组织{}税号为空",orgId);

            e.setCancel(true);
            e.setCancelMessage(ResManager.loadKDString("当前组织没有发票云收票特性分组许可，请联系管理员","LicenseService_0","imc-rim-common"));
            return;
        }

        QFilter taxFilter = new QFilter("epinfo.number","=",taxNo);
        QFilter groupFilter = new QFilter("servergroup","=","1");
        QFilter stateFilter = new QFilter("authstate","=","1");
        // Needs at least one record for this tax number with servergroup and authstate both "1".
        DynamicObjectCollection collect = QueryServiceHelper.query("bdm_invoice_permission", "id,orginfo.id as org_id,authstate", new QFilter[]{taxFilter,groupFilter,stateFilter});
        if(collect == null || collect.isEmpty()){
            LOGGER.info("许可控制当前组织{}税号{}未授权",orgId,taxNo);
            e.setCancel(true);
            e.setCancelMessage(ResManager.loadKDString("当前组织没有发票云收票特性分组许可，请联系管理员","LicenseService_0","imc-rim-common"));
            return;
        }
    }
}
