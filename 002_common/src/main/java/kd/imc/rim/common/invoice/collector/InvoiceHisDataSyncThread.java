/*
 * Runs in the background and retries history sync log records that have status "2". It works under
 * a distributed lock, reads up to 1000 records, asks InvoiceHisDataSyncService for each record's
 * data on that record's single data date, and saves all updated records in one batch. The request
 * context given to the constructor is installed on this thread before any lookup. When another
 * holder already has the lock, run returns without doing anything.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 历史数据同步补偿
 */
public class InvoiceHisDataSyncThread extends Thread {

    /**
     * Captured on the creating thread and installed in run, so that queries and saves on this
     * thread see the caller's context.
     */
    private RequestContext rc;

    public InvoiceHisDataSyncThread(RequestContext rc) {
        this.rc = rc;
    }

    @Override
    public void run() {
        // Must come first, because the lock and all service calls below run under the current
        // context.
        RequestContext.copyAndSet(rc);
        DLock lock = DLock.create("InvoiceHisDataSyncThread", "InvoiceHisDataSyncThread");
        // tryLock does not wait: if the lock is held elsewhere, this run is skipped rather than
        // queued.
        if (lock.tryLock()) {
            try {
                QFilter filter = new QFilter("status", "=", "2");
                // At most 1000 ids are read per run; any further matching records are left for a
                // later run.
                List<Object> collection = QueryServiceHelper.queryPrimaryKeys("rim_his_sync_log",
                        new QFilter[]{filter, filter}, "id", 1000);
                if (!CollectionUtils.isEmpty(collection)) {
                    MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_his_sync_log");
                    DynamicObject[] logList = BusinessDataServiceHelper.load(collection.toArray(), mainEntityType);
                    for (DynamicObject logObj : logList) {
                        String dataDateString = logObj.getString("data_date");
                        Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(logObj.get("org"));
                        String clientId = logObj.getString("clientid");
                        Map<String, Object> config = InvoiceHisDataSyncService.getConfig(orgId, clientId);
                        // A missing config does not stop the batch: the record gets status "0" and
                        // a message, and it is still saved below.
                        if (config != null) {
                            JSONObject getDataResult = InvoiceHisDataSyncService.getData(orgId, clientId,
                                    (String) config.get("client_secret"), dataDateString, dataDateString);
                            InvoiceHisDataSyncService.setLogObject(getDataResult, logObj);
                        } else {
                            logObj.set("status", "0");
                            logObj.set("msg", ResManager.loadKDString("配置错误", "InvoiceHisDataSyncThread_0", "imc-rim-common"));
                        }
                    }
                    // One save covers every record, and only after the loop ends; an exception
                    // inside the loop skips this line, so none of the batch is saved.
                    SaveServiceHelper.save(logList);
                }

            } finally {
                // Released in finally, so a failing lookup or save cannot leave the lock held.
                lock.unlock();
            }
        }
    }
}
