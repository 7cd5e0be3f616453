/*
 * Base class for processing downloaded invoice rows, plus shared lookups. deal loads
 * rim_down_input rows by id and passes each one to the subclass's dealSingle, one at a time.
 * updateDownAccount marks matching rim_down_account rows as status "1" and stamps them with the
 * given fpy serial number. getOrgIdByTaxNo resolves an org id through a cache. On a miss it calls
 * cacheConfig, which reads rim_down_init and refills both the org-by-tax-number entry and the
 * check-flag entry.
 */
package kd.imc.rim.common.invoice.download;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InvoiceDownloadConstant;
import kd.imc.rim.common.utils.CacheHelper;

import org.apache.commons.lang3.tuple.Pair;

public abstract class InvoiceDealService {

    private static final Log LOGGER = LogFactory.getLog(InvoiceDealService.class);

    /**
     * Default used when config "check_config_mins" is not set. The value is multiplied by 60
     * before being passed as the cache lifetime.
     */
    protected static final int CONFIG_MINS = 15;

    /**
     * The rows are processed in load order with no catch, so an exception from one dealSingle
     * stops the rest of the list. A null or empty list only logs.
     */
    public void deal(RequestContext requestContext, List<Object> idList) {
        // 查询需要处理的数据
        if (!CollectionUtils.isEmpty(idList)) {
            MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_down_input");
            DynamicObject[] datalist = BusinessDataServiceHelper.load(idList.toArray(), mainEntityType);
            for (DynamicObject data : datalist) {
                dealSingle(requestContext, data);
            }
        } else {
            LOGGER.info("InputInvoiceDownDealTask-没有需要处理的数据");
        }
    }

    /**
     * Subclasses handle one loaded rim_down_input row, using the request context passed through
     * from deal.
     */
    public abstract void dealSingle(RequestContext requestContext, DynamicObject data);



    /**
     * Does nothing unless syncStatus is "1". Rows are matched on serial number, data type and
     * invoice type together, and rows already at status "1" are left alone. For example, three
     * matches with statuses "0", "1" and "3" update two rows.
     */
    public void updateDownAccount(String syncStatus, String serialNo, String fpySerialNo, String dataType, Long invoiceType) {
        if ("1".equals(syncStatus)) {
            QFilter serialNoFilter = new QFilter("serial_no", "=", serialNo);
            QFilter dataTypeFilter = new QFilter("data_type_tb", "=", dataType);
            QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_down_account", "id,status"
                    , new QFilter[]{serialNoFilter, dataTypeFilter, invoiceTypeFilter});
            if (!CollectionUtils.isEmpty(collection)) {
                // Filters on the queried id/status snapshot in memory. Only the remaining ids are
                // reloaded as full objects for saving.
                Object[] idList = collection.stream().filter(s -> {
                    return !"1".equals(s.getString("status"));
                }).map(s -> {
                    return s.get("id");
                }).toArray();
                if (!ObjectUtils.isEmpty(idList)) {
                    QFilter idFilter = new QFilter("id", "in", idList);
                    // Loads only the fields that are set below, and they are saved together in one
                    // call.
                    DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("rim_down_account", "id,status,fpy_serial_no,modifytime", idFilter.toArray());
                    for (DynamicObject object : dynamicObjects) {
                        object.set("status", "1");
                        object.set("fpy_serial_no", fpySerialNo);
                        object.set("modifytime", new Date());
                    }
                    SaveServiceHelper.save(dynamicObjects);
                }
            }
        }
    }

    /**
     * Returns null for an empty tax number. A cached value must parse as a long, otherwise
     * Long.parseLong throws. On a miss the value comes from cacheConfig, which returns null when
     * no config row matches.
     */
    protected Long getOrgIdByTaxNo(String taxNo) {
        if (StringUtils.isEmpty(taxNo)) {
            return null;
        }
        String cache = CacheHelper.get("down_org_taxno_key" + taxNo);
        if (!StringUtils.isEmpty(cache)) {
            return Long.parseLong(cache);
        }
        Pair<Long, String> config = cacheConfig(taxNo, null);
        return config.getLeft();
    }

    /**
     * Looks up by tax number when one is given, otherwise by org id. With no matching row it
     * caches nothing and returns (null, "").
     */
    protected Pair<Long, String> cacheConfig(String taxNo, Long orgId) {
        QFilter qFilter;
        if(StringUtils.isNotEmpty(taxNo)){
            qFilter = new QFilter("userorg.taxpayer_tax_no", "=", taxNo);
        }else{
            qFilter = new QFilter("userorg.taxpayer_org", "=", orgId);
        }
        DynamicObject downInitObj = QueryServiceHelper.queryOne("rim_down_init", "is_check,userorg.taxpayer_tax_no,userorg.taxpayer_org.id", qFilter.toArray());
        String isCheck = "";
        Long configOrgId = null;
        if (downInitObj != null) {
            // A null or empty is_check falls back to "1".
            isCheck = Optional.ofNullable(downInitObj.getString("is_check"))
                    .filter(StringUtils::isNotEmpty).orElse("1");
            configOrgId = downInitObj.getLong("userorg.taxpayer_org.id");
            String configTaxNo = downInitObj.getString("userorg.taxpayer_tax_no");
            // Both cache entries share one lifetime. For example, the default 15 gives 15 * 60 =
            // 900.
            int hours = InvoiceDownloadConstant.getPageSizeFromConfig(CONFIG_MINS, "check_config_mins");
            CacheHelper.put("down_check_config_key" + configOrgId, isCheck, hours * 60);
            // Keyed by the config row's tax number, so the next getOrgIdByTaxNo for that tax
            // number is served from the cache.
            CacheHelper.put("down_org_taxno_key" + configTaxNo, String.valueOf(configOrgId), hours * 60);
        }
        return Pair.of(configOrgId, isCheck);
    }

}
