/*
 * Collects the download logs selected in a list, grouped by tax number, and after each login
 * downloads invoices for that tax number's logs. The table config "batch_down_invoice_sync"
 * decides the mode. With "1" the download runs on a thread pool and the result is cached at once;
 * otherwise it runs inline and caches the real counts. In both modes the result object carries
 * message, successNum and failNum for setOperationResult2Cache. Batch numbers that downloaded
 * successfully are then passed to InvoiceDownHelper.dealInvoice.
 */
package kd.imc.rim.formplugin.query.operate.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.IListView;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InvoiceDownHelper;
import kd.imc.rim.common.invoice.download.InvoiceDownService;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceFactory;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.ViewUtil;
import kd.imc.rim.formplugin.query.operate.DeductionLoginOperateService;

/**
 * @description: 批量下载发票登入后操作
 */
public class DownInvoiceLoginOperateService extends DeductionLoginOperateService{

    public DownInvoiceLoginOperateService(String dkType, Long currentOrgId, AbstractFormPlugin plugin) {
        super(dkType, currentOrgId, plugin);
    }

    /**
     * Hands the download logs selected in the list on to the login loop: page cache
     * "deduct_tax_no" gets, per tax number, its org and the ids of its logs ({data:[{id}]}).
     */
    @Override
    public void operate() {
        Object[] ids = ((IListView) plugin.getView()).getSelectedRows().getPrimaryKeyValues();
        DynamicObjectCollection logs = QueryServiceHelper.query("rim_down_log", "id,tax_no,org",
                new QFilter("id", "in", ids).toArray());
        // The ordered JSONObject keeps tax numbers in the order the query returned them. Rows
        // sharing a tax number reuse one entry, so its org comes from the first such row.
        JSONObject taxNos = new JSONObject(true);
        for (DynamicObject log : logs) {
            JSONObject configObj = taxNos.getJSONObject(log.getString("tax_no"));
            if (configObj == null) {
                configObj = new JSONObject(true);
                configObj.put("taxpayer_org", log.getLong("org"));
                configObj.put("data", new JSONArray());
                taxNos.put(log.getString("tax_no"), configObj);
            }
            JSONObject logConfig = new JSONObject();
            logConfig.put("id", log.getLong("id"));
            configObj.getJSONArray("data").add(logConfig);
        }
        plugin.getPageCache().put("deduct_tax_no", taxNos.toJSONString());
        plugin.getPageCache().put("deduct_title", ResManager.loadKDString("下载发票", "DownInvoiceLoginOperateService_1", "imc-rim-formplugin"));
        super.operate();
    }

    @Override
    public void afterLoginDoOperation(String dkType, String taxNo, JSONObject configObj, String failMsg) {
        // Despite the name, the entries are {id} objects of download logs built in operate.
        JSONArray batchNoList = configObj.getJSONArray("data");
        JSONObject resultInfo = ResultContant.createSuccessJSONObject();
        StringBuilder message = new StringBuilder();
        //登录失败
        if(StringUtils.isNotEmpty(failMsg)){
            // When login fails, every log of this tax number counts as failed and nothing is
            // downloaded.
            message.append(taxNo).append('：').append(failMsg);
            resultInfo.put("message", message.toString());
            resultInfo.put("successNum", 0);
            resultInfo.put("failNum", batchNoList.size());
            // 直接写缓存
            setOperationResult2Cache(resultInfo);
            return;
        }
        // 1，走线程池；否则同步
        String async = RimConfigUtils.getConfig("rim_deduction", "batch_down_invoice_sync");
        if("1".equals(async)) {
            // The task carries the request context into the pool. The result below is cached
            // before any download runs, so it reports every log as a success.
            ThreadPools.executeOnceIncludeRequestContext("DownLogPlugin.downSync",
                    () -> {
                        downSync(taxNo, batchNoList, async);
                    });

            resultInfo.put("successNum", batchNoList.size());
            resultInfo.put("failNum", 0);
            resultInfo.put("message", message.toString());
            //登入成功，能下载的都放入缓存
            setOperationResult2Cache(resultInfo);
        }else{
            // In synchronous mode downSync writes the cache itself once the loop ends.
            downSync(taxNo, batchNoList, async);
        }
    }

    /**
     * 按下载日志逐条下载发票，同步时下载结束后写缓存
     */
    private void downSync(String taxNo, JSONArray batchNoList, String async) {
        // A null list returns before any result is cached.
        if(batchNoList == null){
            return;
        }
        // The service may be null; this is checked per log so each one is still counted as a
        // failure.
        InvoiceDownService downService = InvoiceDownServiceFactory
                .newInstanceForDown("in_output" , taxNo, true);
        List<Long> idList = new ArrayList<>(batchNoList.size());
        for (int i = 0; i < batchNoList.size(); i++) {
            JSONObject logConfig = batchNoList.getJSONObject(i);
            idList.add(logConfig.getLong("id"));
        }
        // 清除过程中缓存
        CacheHelper.remove("e_down_login_" + taxNo);
        DynamicObject[] downLogDynamicObject
                = BusinessDataServiceHelper.load(idList.toArray(), EntityMetadataCache.getDataEntityType("rim_down_log"));
        int successNum = 0;
        int failNum = 0;
        JSONObject resultInfo = ResultContant.createSuccessJSONObject();
        StringBuilder message = new StringBuilder();
        Set<String> succBatchNos = new HashSet<>(idList.size());
        for (DynamicObject dynamicObject : downLogDynamicObject) {
            String batchNo = dynamicObject.getString("batch_no");
            // Without a service, each log fails with a configuration message that names its batch
            // number.
            if(downService == null){
                message.append(batchNo).append('：').append(ResManager.loadKDString("税号配置错误", "DownInvoiceLoginOperateService_0", "imc-rim-formplugin")).append(ViewUtil.LINE_SEPARATOR);
                failNum++;
                continue;
            }
            JSONObject result = InvoiceDownHelper.downInvoice(dynamicObject, downService, RequestContext.get(), true);
            // A null download result counts that entry as a failure and the loop moves on.
            if(result == null){
                failNum++;
                continue;
            }
            // Successful batch numbers go into a set, so repeated numbers are handed to
            // dealInvoice once. Failures append the response "description" line by line.
            if (ResultContant.isSuccess(result)) {
                succBatchNos.add(batchNo);
                successNum++;
            } else {
                failNum++;
                message.append(batchNo).append('：').append(result.getString("description")).append(ViewUtil.LINE_SEPARATOR);
            }
        }

        resultInfo.put("message", message.toString());
        resultInfo.put("successNum", successNum);
        resultInfo.put("failNum", failNum);
        // In async mode this already runs on a pool thread, so dealInvoice runs inline and the
        // counts here are never cached.
        if ("1".equals(async)) {
            InvoiceDownHelper.dealInvoice(succBatchNos);
        } else {
            // 下载结束后写缓存
            setOperationResult2Cache(resultInfo);
            // In sync mode the cache is written first, then dealInvoice is queued on the pool only
            // if something succeeded.
            if (!CollectionUtils.isEmpty(succBatchNos)) {
                ThreadPools.executeOnceIncludeRequestContext("DownLogPlugin.dealInvice",
                        () -> {
                            InvoiceDownHelper.dealInvoice(succBatchNos);
                        });
            }
        }
    }
}
