/*
 * Runs under a cluster-wide lock and refills caches only while they read as empty. It queries
 * rim_down_log rows created within a configurable number of days whose gov_status is in the
 * allowed set, splits their ids by the dk type of each tax number, and stores each non-empty id
 * set as JSON with an hour-based expiry. It then does the same for enabled rim_down_init ids. A
 * cache that already holds a value is left as it is, so a list is replaced only once its key reads
 * as empty again.
 */
package kd.imc.rim.schedule.invoicedownload.task;

import com.google.common.collect.Sets;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;

import org.apache.commons.collections.CollectionUtils;

/**
 * Scheduled task that fills three caches: two with pending rim_down_log ids, one for RPA tax numbers
 * (dk type "4") and one for all others, which the download tasks read; and one with the enabled
 * rim_down_init ids, which SynchPermitTask pages through.
 */
public class InputDownCacheBatchNoTask extends AbstractTask {
    private static final Log LOGGER = LogFactory.getLog(InputDownCacheBatchNoTask.class);

    /**
     * Fallback passed with CONFIG_INPUT_DOWN_KEY to getPageSizeFromConfig; it sets how many days
     * back a rim_down_log row may have been created and still be cached.
     */
    private static final Integer MAX_INPUT_DOWN_DEAL_DATE = 60;
    private static final String CONFIG_INPUT_DOWN_KEY = "inoutput_down_dates";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        LOGGER.info("获取下载批次号定时任务执行开始... ");
        long start = System.currentTimeMillis();
        // tryLock does not wait: if another run holds the lock, this run only logs and ends.
        // Try-with-resources closes the lock whichever branch runs.
        try (DLock lock = DLock.create("InputDownCacheBatchNoTask", "InputDownCacheBatchNoTask锁")) {
            if (lock.tryLock()) {
                // The download-log caches are filled before the settings cache; the two steps
                // share no data, so either can run when the other writes nothing.
                putCacheHeadDownload();
                putCacheDownInit();
            } else {
                LOGGER.info("InputDownCacheBatchNoTask-Lock");
            }
        }

        long end = System.currentTimeMillis();
        LOGGER.info("获取下载批次号定时任务执行结束,耗时：" + (end - start));
    }

    /** Fills the cache of enabled download settings that SynchPermitTask pages through. */
    private void putCacheDownInit() {
        // Skips the query while the cache still holds a value. When no setting is enabled nothing
        // is stored, so the next run queries again.
        if (StringUtils.isEmpty(CacheHelper.get(InvoiceDownloadConstant.INVOICE_FULL_INIT_CACHE_KEY))) {
            Set<Long> initIds = Sets.newHashSet();
            for (DynamicObject row : QueryServiceHelper.query("rim_down_init", "id", new QFilter[]{new QFilter("usestate", "=", Boolean.TRUE)})) {
                initIds.add(row.getLong("id"));
            }
            if (CollectionUtils.isNotEmpty(initIds)) {
                int maxHours = InvoiceDownloadConstant.getPageSizeFromConfig(36, "invoice_down_init_cache_hours");
                // The expiry argument is hours times 3600; with the fallback of 36 it is 129600.
                CacheHelper.put(InvoiceDownloadConstant.INVOICE_FULL_INIT_CACHE_KEY, SerializationUtils.toJsonString(initIds), maxHours * 60 * 60);
            }
        }
    }

    private void putCacheHeadDownload() {
        String cacheCert = CacheHelper.get("invoice_full_down_cache");
        String cacheRpa = CacheHelper.get("invoice_full_down_rpa_cache");
        // Returns only when both caches are filled. If either is empty the query runs, and below
        // only the empty one is written.
        if (!StringUtils.isEmpty(cacheCert) && !StringUtils.isEmpty(cacheRpa)) {
            return;
        }
        int maxDownDates = InvoiceDownloadConstant.getPageSizeFromConfig(MAX_INPUT_DOWN_DEAL_DATE,
                CONFIG_INPUT_DOWN_KEY);
        // A negative day offset, then the start of that day: with 60 the window opens at midnight
        // 60 days before today, so it covers 60 full days plus today so far.
        Date maxDate = DateUtils.getDayStart(DateUtils.addDay(new Date(), 0 - maxDownDates));
        QFilter dateFilter = new QFilter("createtime", ">=", maxDate);
        QFilter govStatusFilter = new QFilter("gov_status", "in", InvoiceDownloadConstant.ALLOW_DOWN_STATUS);
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_down_log", "id,tax_no",
                new QFilter[]{govStatusFilter, dateFilter});

        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        Set<Long> certIdList = Sets.newHashSet();
        Set<Long> rpaIdList = Sets.newHashSet();
        // The sets drop duplicate ids. Each row goes to exactly one set: dk type "4" marks it RPA,
        // and any other value, null included, sends it to the cert set.
        for (DynamicObject dynamicObject : collection) {
            String taxNo = dynamicObject.getString("tax_no");
            String dkType = DeductionConstant.getDkType(taxNo);
            if ("4".equals(dkType)) {
                rpaIdList.add(dynamicObject.getLong("id"));
            } else {
                certIdList.add(dynamicObject.getLong("id"));
            }
        }
        // An empty set is not cached, so its key stays empty and the next run repeats the query.
        if (StringUtils.isEmpty(cacheCert) && CollectionUtils.isNotEmpty(certIdList)) {
            int maxHours = InvoiceDownloadConstant.getPageSizeFromConfig(36, "invoice_full_down_cache_hours");
            CacheHelper.put("invoice_full_down_cache", SerializationUtils.toJsonString(certIdList), maxHours * 60 * 60);
        }
        if (StringUtils.isEmpty(cacheRpa) && CollectionUtils.isNotEmpty(rpaIdList)) {
            int maxHours = InvoiceDownloadConstant.getPageSizeFromConfig(36, "invoice_full_down_rpa_cache_hours");
            CacheHelper.put("invoice_full_down_rpa_cache", SerializationUtils.toJsonString(rpaIdList), maxHours * 60 * 60);
        }
    }
}
