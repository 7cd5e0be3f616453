package kd.imc.rim.common.invoice.query;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.utils.MetadataUtil;

/**
 * 发票查询服务
 *
 * Loads invoices (the rim_invoice head or the entity of an invoice type) by serial number. The
 * tenant filter applies only when a tenant number is given: a blank one (" ") loads across
 * tenants.
 */
public class InvoiceQueryService {

    /**
     * Shared zero-length array. It holds nothing, so returning it to every caller is harmless.
     */
    private static final DynamicObject[] EMPTY = new DynamicObject[0];

    /**
     * Loads the full objects (entries included) of entity with the given serial numbers.
     *
     * @return the objects, empty when none matches
     */
    public static DynamicObject[] loadBySerialNo(String entity, String tenantNo, String[] serialNos) {
        if (serialNos == null || serialNos.length == 0) {
            return EMPTY;
        }
        return loadBySerialNo(entity, tenantNo, Arrays.asList(serialNos));
    }

    /**
     * Loads the full objects (entries included) of entity with the given serial numbers.
     *
     * @return the objects, empty when none matches
     */
    public static DynamicObject[] loadBySerialNo(String entity, String tenantNo, List<String> serialNos) {
        if (StringUtils.isEmpty(entity) || serialNos == null || serialNos.isEmpty()) {
            return EMPTY;
        }
        // Ids are found by filter first, then loaded by id, since loading by ids brings the
        // entries along.
        DynamicObjectCollection rows = QueryServiceHelper.query(entity, "id", getFilters(tenantNo, serialNos));
        if (rows == null || rows.isEmpty()) {
            return EMPTY;
        }
        // Repeated ids are dropped before the load.
        Set<Object> ids = new LinkedHashSet<>(rows.size());
        for (DynamicObject row : rows) {
            ids.add(row.get("id"));
        }
        DynamicObject[] result = BusinessDataServiceHelper.load(ids.toArray(),
                EntityMetadataCache.getDataEntityType(entity));
        return result == null ? EMPTY : result;
    }

    /**
     * Loads the full objects (entries included) of entity with the given serial numbers, for
     * updating them; the same as {@link #loadBySerialNo(String, String, List)}.
     */
    public static DynamicObject[] loadAllBySerialNo(String entity, String tenantNo, List<String> serialNos) {
        return loadBySerialNo(entity, tenantNo, serialNos);
    }

    /**
     * Loads the head fields only (no entries) of entity with the given serial numbers; the objects
     * can be changed and saved.
     *
     * @return the objects, never null
     */
    public static DynamicObject[] queryInvoiceHead(String entity, String tenantNo, List<String> serialNos) {
        if (StringUtils.isEmpty(entity) || serialNos == null || serialNos.isEmpty()) {
            return EMPTY;
        }
        DynamicObject[] result = BusinessDataServiceHelper.load(entity, MetadataUtil.getFields(entity),
                getFilters(tenantNo, serialNos));
        return result == null ? EMPTY : result;
    }

    /**
     * The serial numbers of the invoices linked to an expense bill.
     *
     * @param condition expenseId (required) and entityId (the bill's entity, optional)
     * @return the serial numbers in link order, without repeats; empty when the bill has none
     */
    public static List<String> querySerialByCondition(JSONObject condition) {
        List<String> serialList = new ArrayList<>(8);
        // A missing condition or expenseId gives an empty list without querying.
        if (condition == null || StringUtils.isEmpty(condition.getString("expenseId"))) {
            return serialList;
        }
        QFilter expenseFilter = new QFilter("expense_id", "=", condition.getString("expenseId"));
        String entityId = condition.getString("entityId");
        if (StringUtils.isNotEmpty(entityId)) {
            // With entityId, only links made from that bill entity count.
            expenseFilter = expenseFilter.and(new QFilter("entityid", "=", entityId));
        }
        DynamicObjectCollection rows = QueryServiceHelper.query("rim_expense_relation", "serial_no,create_time",
                new QFilter[]{expenseFilter}, "create_time");
        Set<String> serials = new LinkedHashSet<>(rows.size());
        for (DynamicObject row : rows) {
            String serialNo = row.getString("serial_no");
            if (StringUtils.isNotEmpty(serialNo)) {
                serials.add(serialNo);
            }
        }
        serialList.addAll(serials);
        return serialList;
    }

    private static QFilter[] getFilters(String tenantNo, List<String> serialNos) {
        QFilter serialFilter = new QFilter("serial_no", "in", serialNos);
        // isBlank, so null, "" and " " all drop the tenant filter.
        if (StringUtils.isBlank(tenantNo)) {
            // Without a tenant number, serial numbers alone select rows, across tenants.
            return new QFilter[]{serialFilter};
        }
        return new QFilter[]{serialFilter, new QFilter("tenant_no", "=", tenantNo)};
    }
}
