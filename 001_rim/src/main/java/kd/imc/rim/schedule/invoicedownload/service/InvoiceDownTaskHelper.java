package kd.imc.rim.schedule.invoicedownload.service;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.utils.CacheHelper;

/**
 * Pages the ids that InputDownCacheBatchNoTask leaves in a cache (a JSON array of ids) out to the
 * download tasks: each run takes one page and puts the rest back.
 */
public class InvoiceDownTaskHelper {

    private static final Log LOGGER = LogFactory.getLog(InvoiceDownTaskHelper.class);

    /**
     * @return the ids in the cache, empty when there are none
     */
    public static List<Long> getDownIds(String cacheKey) {
        String cache = CacheHelper.get(cacheKey);
        if (StringUtils.isEmpty(cache)) {
            return new ArrayList<>();
        }
        // A parse that yields null also gives an empty list.
        List<Long> ids = JSON.parseArray(cache, Long.class);
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Loads the first pageSize of the ids with all their fields and entries, and leaves the other
     * ids under cacheKey (kept for the hours of config "&lt;cacheKey&gt;_hours", 36 by default), or
     * removes the key when none are left.
     *
     * @return the loaded objects, empty when there are no ids
     */
    public static DynamicObject[] getDownDynamicObject(String entity, List<Long> ids, int pageSize, String cacheKey) {
        if (ids == null || ids.isEmpty()) {
            return new DynamicObject[0];
        }
        // The page size is clamped to at least 1 and at most the ids left: 250 ids with pageSize
        // 100 load 100 and put 150 back, and pageSize 0 still loads 1.
        int size = Math.max(1, Math.min(pageSize, ids.size()));
        // Both parts are copied, so the cache and the page do not share the caller's list.
        List<Long> page = new ArrayList<>(ids.subList(0, size));
        List<Long> rest = new ArrayList<>(ids.subList(size, ids.size()));
        // The rest is written back before the load, so the page's ids are out of the cache even if
        // loading them fails.
        if (rest.isEmpty()) {
            CacheHelper.remove(cacheKey);
        } else {
            int hours = InvoiceDownloadConstant.getPageSizeFromConfig(36, cacheKey + "_hours");
            // The hours become seconds: 36 hours is 129600 seconds.
            CacheHelper.put(cacheKey, JSON.toJSONString(rest), hours * 60 * 60);
        }
        LOGGER.info("{} 取{}条, 剩余{}条", cacheKey, page.size(), rest.size());
        return BusinessDataServiceHelper.load(page.toArray(), EntityMetadataCache.getDataEntityType(entity));
    }
}
