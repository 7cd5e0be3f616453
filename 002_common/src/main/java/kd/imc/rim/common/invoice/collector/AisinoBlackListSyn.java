/*
 * Checks tax numbers against three remote lookups on a worker thread and stores one row per number
 * in rim_black_list_data. searchBlacklist wraps one seller tax number in a new instance and
 * submits it to a thread pool, and run restores the captured request context before doTask. doTask
 * first purges old whitelist rows and skips numbers that already have a row. It then tries the
 * blacklist query, the abnormal-operation query and the illegal-tax query in that order, saving
 * type 1, 2 or 3 from the first one that returns errcode 0000 with at least one result, and type 4
 * otherwise.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.utils.AisinoService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 航信黑名单同步
 */
public class AisinoBlackListSyn implements Runnable {
    private static Log logger = LogFactory.getLog(AisinoBlackListSyn.class);
    private static final String BLACK_LIST_ENTITY="rim_black_list_data";
    /**
     * Request context captured when the task is built; run copies it onto the worker thread, and
     * its org id is sent with every remote call.
     */
    private RequestContext rc;
    /**
     * Tax numbers to check, in order; a null or empty list makes doTask return after logging.
     */
    private List<String> aimTaxNoList;

    public AisinoBlackListSyn(RequestContext rc, List<String> aimTaxNoList) {
        this.rc = rc;
        this.aimTaxNoList = aimTaxNoList;
    }

    /**
     * Builds a separate task from the current RequestContext and a one-element list, so this
     * instance's own fields are not used; the call returns at once and the lookup runs later on
     * the pool.
     */
    public  void searchBlacklist(String sellerTaxNo){
        if(StringUtils.isEmpty(sellerTaxNo)){
            return;
        }
        List<String> salerTaxList=new ArrayList<>(1);
        salerTaxList.add(sellerTaxNo);
        AisinoBlackListSyn aisinoBlackListSyn=new AisinoBlackListSyn(RequestContext.get(),salerTaxList);
        ThreadPools.executeOnceIncludeRequestContext("ExcelInvoiceSaveService_searchBlacklist", aisinoBlackListSyn);
    }

    @Override
    public void run() {
        // Pool threads do not carry the submitter's context, so it is copied in before any config,
        // query or remote call.
        RequestContext.copyAndSet(rc);
        doTask();
    }

    private void doTask() {
        logger.info("黑名单同步请求参数:{}",aimTaxNoList);
        if(aimTaxNoList==null||aimTaxNoList.size()==0){
            return;
        }
        // Caller tax number sent with each remote call: the configured value if set, else the tax
        // number of the context's org.
        String taxNo=ImcConfigUtil.getValue("rim_deduction", "aisino_tax_no");
        if(StringUtils.isEmpty(taxNo)){
            taxNo=TenantUtils.getTaxNoByOrgId(rc.getOrgId());
        }
        // Runs before the loop so expired whitelist rows are already gone and those numbers fall
        // through the existence check below and are queried again.
        clearWhite();
        for(int i=0; i<aimTaxNoList.size(); i++){
            String aimTaxNo=aimTaxNoList.get(i);
            QFilter blackListTypeFilter = new QFilter("tax_payer_no", "=", aimTaxNo);
            // Any existing row, whatever its type, makes the number skip all remote calls; a
            // number is rechecked only after its row is deleted.
            DynamicObject pkObject = QueryServiceHelper.queryOne(BLACK_LIST_ENTITY, "id", new QFilter[] {  blackListTypeFilter });
            if(pkObject!=null){
                continue;
            }
            Date now=new Date();
            DynamicObject dynamicObject = BusinessDataServiceHelper.newDynamicObject(BLACK_LIST_ENTITY);
            dynamicObject.set("create_date",now);
            dynamicObject.set("update_date",now);
            dynamicObject.set("tax_payer_no",aimTaxNo);
            Map<String, Object> corpParam = new HashMap<>(1);
            corpParam.put("aimId", aimTaxNo);
            JSONObject corpQuery = AisinoService.newInstance().postAppJson("jx.rz.corp.query", rc.getOrgId(), taxNo, corpParam);
            logger.info(aimTaxNo + "税收黑名单接口调用结果：" + corpQuery);
            // A success code with no results still sets type 1, but execution falls through and a
            // later step overwrites the type, so the saved type always comes from the step that
            // saved.
            if (corpQuery != null && "0000".equals(corpQuery.getString("errcode"))) {
                dynamicObject.set("black_list_type","1");
                JSONObject data = corpQuery.getJSONObject("data");
                JSONArray results = data.getJSONArray("result");
                if (results != null && results.size() > 0) {
                    // Only the first result entry is stored, even when the response lists several.
                    JSONObject blackListDetail = results.getJSONObject(0);
                    dynamicObject.set("province",blackListDetail.getString("dq"));
                    dynamicObject.set("count",blackListDetail.getInteger("count"));
                    dynamicObject.set("legal_name",blackListDetail.getString("cfFr"));
                    dynamicObject.set("company_name",blackListDetail.getString("cfXdrMc"));
                    dynamicObject.set("legal_card_no",blackListDetail.getString("cfXdrSfz"));
                    dynamicObject.set("org",blackListDetail.getString("cfXdrZdm"));
                    dynamicObject.set("register_date",blackListDetail.getDate("cfJzq"));
                    dynamicObject.set("public_date",blackListDetail.getDate("cfSxq"));
                    dynamicObject.set("case_type",blackListDetail.getString("cfAjmc"));
                    dynamicObject.set("case_detail",blackListDetail.getString("cfSy"));
                    dynamicObject.set("execute_no",blackListDetail.getString("cfWsh"));
                    dynamicObject.set("execute_result",blackListDetail.getString("cfJg"));
                    dynamicObject.set("execute_department",blackListDetail.getString("cfXzjg"));
                    // Saving and continuing here means the two later lookups are never called for
                    // this number.
                    SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
                    continue;
                }
            }
            Map<String,Object> corpAbnormalParam=new HashMap<>(3);
            corpAbnormalParam.put("nsrsbh",aimTaxNo);
            corpAbnormalParam.put("pageNum",1);
            JSONObject corpAbnormal = AisinoService.newInstance().postAppJson("jx.rz.corp.unnormal", rc.getOrgId(), taxNo, corpAbnormalParam);
            logger.info(aimTaxNo + "经营违法接口调用结果：" + corpAbnormal);
            if(corpAbnormal!=null && "0000".equals(corpAbnormal.getString("errcode"))){
                dynamicObject.set("black_list_type","2");
                JSONObject data = corpAbnormal.getJSONObject("data");
                JSONArray abnormalResults = data.getJSONArray("unnormalResult");
                if (abnormalResults != null && abnormalResults.size() > 0) {
                    JSONObject blackListDetail = abnormalResults.getJSONObject(0);
                    // The count comes from the response's top-level totalSize, not from the detail
                    // entry.
                    dynamicObject.set("count",corpAbnormal.get("totalSize"));
                    dynamicObject.set("public_date",blackListDetail.getDate("putDate"));
                    dynamicObject.set("case_detail",blackListDetail.get("putReason"));
                    dynamicObject.set("execute_department",blackListDetail.get("putDepartment"));
                    SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
                    continue;
                }
            }
            Map<String,Object> corpIllegalParam=new HashMap<>(2);
            corpIllegalParam.put("nsrsbh",aimTaxNo);
            corpIllegalParam.put("pageNum",1);
            JSONObject corpIllegal = AisinoService.newInstance().postAppJson("jx.rz.corp.illegal", rc.getOrgId(), taxNo, corpIllegalParam);
            logger.info(aimTaxNo + "税收违法接口调用结果：" + corpIllegal);
            if(corpIllegal != null &&  "0000".equals(corpIllegal.getString("errcode"))){
                dynamicObject.set("black_list_type","3");
                JSONObject data = corpIllegal.getJSONObject("data");
                JSONArray illegalResults = data.getJSONArray("illegalResult");
                if (illegalResults != null && illegalResults.size() > 0) {
                    JSONObject blackListDetail = illegalResults.getJSONObject(0);
                    dynamicObject.set("count",corpIllegal.getInteger("totalSize"));
                    dynamicObject.set("public_date",blackListDetail.getDate("publish_time"));
                    dynamicObject.set("case_nature",blackListDetail.getString("case_type"));
                    dynamicObject.set("execute_department",blackListDetail.getString("department"));
                    dynamicObject.set("company_name",blackListDetail.getString("taxpayer_name"));
                    SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
                    continue;
                }
            }
            // Reached only when no lookup returned a success code with results; the row is saved
            // as type 4, which clearWhite deletes once its create_date is more than 15 days old.
            logger.info(aimTaxNo+"保存为白名单");
            dynamicObject.set("tax_payer_no",aimTaxNo);
            if(!"4".equals(dynamicObject.get("black_list_type"))){
                dynamicObject.set("create_date",now);
            }
            dynamicObject.set("black_list_type","4");
            SaveServiceHelper.save(new DynamicObject[] { dynamicObject });
        }
    }

    /**
     * 清理15天前的白名单
     */
    private void clearWhite() {
        // The cache key gates the purge: while rim_clearWhite is present, later calls skip the
        // delete until the entry expires.
        String cache = CacheHelper.get("rim_clearWhite");
        if(StringUtils.isEmpty(cache)){
            logger.info("清理15天前的白名单");
            // Both filters must match, so only type 4 rows created before now minus 15 days go;
            // run on day 20, a row from day 3 is deleted and one from day 10 is kept.
            Date before15Date = DateUtils.addDay(new Date(),-15);
            QFilter whiteListFilter1 = new QFilter("black_list_type","=","4");
            QFilter whiteListFilter2 = new QFilter("create_date","<",before15Date);
            DeleteServiceHelper.delete(BLACK_LIST_ENTITY,new QFilter[] {  whiteListFilter1,whiteListFilter2});
            // The third argument is 12*60 = 720, in whatever unit CacheHelper uses for expiry.
            CacheHelper.put("rim_clearWhite", "1", 12*60);
        }
    }
}
