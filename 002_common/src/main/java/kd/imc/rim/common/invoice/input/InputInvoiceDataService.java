/*
 * Records query-type/date pairs as rows of rim_idb_task_param, reads them back without duplicates,
 * deletes them by date range, and soft-deletes invoices. Callers add pairs through createParam or
 * init into the in-memory paramSet. saveParam then writes them in one save and empties the set, so
 * the createParam calls must come before saveParam on the same instance. deleteInvoice first
 * checks each loaded invoice against the blocked combo values from getDeleteCondition. It then
 * resets ownership fields on the invoice and on its per-type extension rows, logs the serial
 * numbers and saves everything inside one new transaction, queuing task params for the affected
 * dates on a separate instance.
 */
package kd.imc.rim.common.invoice.input;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.ComboProp;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.utils.DBUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.lang3.StringUtils;

public class InputInvoiceDataService {

    /**
     * Only used to note a failure while reading the delete condition config.
     */
    private static Log LOGGER = LogFactory.getLog(InputInvoiceDataService.class);

    /**
     * Query-type key for creation-date parameters; the same name is the column filtered on in
     * init.
     */
    public static final String CREATE_TIME = "fcreatetime";

    /**
     * Query-type key for invoice-date parameters, matching the column read in init.
     */
    public static final String INVOICE_DATE = "finvoice_date";

    /**
     * Query-type key for authentication-time parameters, which only init queues.
     */
    public static final String AUTH_TIME = "fauthenticate_time";


    /**
     * Pending keys of the form type|formatted date|0, created lazily by createParam and emptied by
     * saveParam after the save call returns; identical keys collapse, so many invoices with the
     * same type and formatted date yield one row.
     */
    private Set<String> paramSet;

    /**
     * Returns one JSON object per distinct query type and formatted date among rows with id above
     * 1, skipping rows whose type or formatted date is empty.
     */
    public List<JSONObject> queryTaskParam() {
        QFilter filter1 = new QFilter("id", ">", 1L);
        DynamicObjectCollection collect = QueryServiceHelper.query("rim_idb_task_param", "query_type,data_date,org_id", new QFilter[]{filter1});
        List<JSONObject> list = new ArrayList<>(collect.size());
        Set<String> keySet = new HashSet<>(16);
        for (DynamicObject obj : collect) {
            String queryType = obj.getString("query_type");
            Date dataDate = obj.getDate("data_date");
            String datestr = DateUtils.format(dataDate);
            Long org_id = obj.getLong("org_id");
            if (StringUtils.isEmpty(queryType) || StringUtils.isEmpty(datestr)) {
                continue;
            }
            // add returns false for a key already seen, so a repeated type plus date is dropped;
            // orgId is not part of the key, so if two rows differ only in org, only the first row
            // read keeps its orgId.
            if (keySet.add(queryType + datestr)) {
                JSONObject map = new JSONObject();
                map.put("queryType", queryType);
                map.put("dataDate", datestr);
                map.put("orgId", org_id);
                list.add(map);
            }
        }
        return list;
    }

    /**
     * Deletes task params of one query type with data_date in the half-open range [dayStart,
     * dayEnd); nothing happens when either bound is null.
     */
    public void deleteTaskParam(String queryType, Date dayStart, Date dayEnd, Long org) {
        if (dayStart == null || dayEnd == null) {
            return;
        }
        QFilter filter1 = new QFilter("query_type", "=", queryType);
        QFilter filter2 = new QFilter("data_date", ">=", dayStart);
        QFilter filter4 = new QFilter("data_date", "<", dayEnd);
        QFilter filter3 = null;
        // The org condition is added only for a positive org id.
        if (org > 0) {
            filter3 = new QFilter("org", "=", org);
        }
        DeleteServiceHelper.delete("rim_idb_task_param", new QFilter[]{filter1, filter2, filter3, filter4});
    }

    /**
     * Queues one key for the given type and date; a null date queues nothing, but the set is still
     * created.
     */
    public void createParam(String queryType, Date createDate) {
        if (paramSet == null) {
            paramSet = new HashSet<>(16);
        }
        if (createDate != null) {
            // The trailing 0 is the part that saveParam turns into org_id.
            paramSet.add(queryType + '|' + DateUtils.format(createDate) + "|" + "0");
        }
    }

    /**
     * Queues the creation date under CREATE_TIME and the invoice date under INVOICE_DATE for one
     * invoice row; a null invoice does nothing and a null date is skipped.
     */
    public void createParam(DynamicObject obj) {
        if (obj == null) {
            return;
        }
        if (paramSet == null) {
            paramSet = new HashSet<>(16);
        }
        Date createDate = obj.getDate("createtime");
        Date invoiceDate = obj.getDate("invoice_date");
        if (createDate != null) {
            paramSet.add(CREATE_TIME + '|' + DateUtils.format(createDate) + "|" + "0");
        }
        if (invoiceDate != null) {
            paramSet.add(INVOICE_DATE + '|' + DateUtils.format(invoiceDate) + "|" + "0");
        }
    }

    /**
     * Turns each queued key into a new rim_idb_task_param row, saved in one call: the three parts
     * become query_type, data_date and org_id. Example: a key fcreatetime|<date>|0 yields a row
     * with query_type fcreatetime. The set is cleared only after the save returns, so if the save
     * throws, the keys stay queued; with nothing queued no save is made.
     */
    public void saveParam() {
        if (paramSet == null) {
            return;
        }
        Iterator<String> it = paramSet.iterator();
        List<DynamicObject> list = new ArrayList<>(paramSet.size());
        while (it.hasNext()) {
            String str = it.next();
            // The pipe is escaped because split takes a regular expression, where a bare | would
            // match the empty string.
            String[] ss = str.split("\\|");
            DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("rim_idb_task_param");
            obj.set("query_type", ss[0]);
            obj.set("data_date", DateUtils.stringToDate(ss[1]));
            obj.set("org_id", DynamicObjectUtil.getDynamicObjectLongValue(ss[2]));
            list.add(obj);
        }
        if (!list.isEmpty()) {
            SaveServiceHelper.save(list.toArray(new DynamicObject[0]));
            paramSet.clear();
        }
    }

    /**
     * Queues startDate under CREATE_TIME. It also queues every distinct invoice date and
     * authentication time among t_rim_invoice rows with fdelete '1' created in [startDate,
     * endDate), then saves them.
     */
    public void init(Date startDate, Date endDate) {
        createParam(CREATE_TIME, startDate);
        String sql = "select distinct finvoice_date ,fauthenticate_time  " +
                "from t_rim_invoice where fdelete ='1' and fcreatetime >=? and fcreatetime <?";
        Object[] authParam = new Object[]{startDate, endDate};
        JSONArray timeArray = DBUtils.queryJSONArray(sql, authParam);
        for (int i = 0; i < timeArray.size(); i++) {
            JSONObject obj = timeArray.getJSONObject(i);
            // The result keys are read in upper case; a null date in either column is skipped.
            if (obj.getDate("FINVOICE_DATE") != null) {
                createParam(INVOICE_DATE, obj.getDate("FINVOICE_DATE"));
            }
            if (obj.getDate("FAUTHENTICATE_TIME") != null) {
                createParam(AUTH_TIME, obj.getDate("FAUTHENTICATE_TIME"));
            }
        }
        saveParam();
    }

    /**
     * Soft-deletes the invoices with the given primary keys; a null or empty array does nothing.
     * Any invoice holding a blocked value throws KDException before anything is saved, so one
     * blocked invoice stops the whole batch.
     */
    public void deleteInvoice(Object[] pks) {
        if (pks == null || pks.length <= 0) {
            return;
        }
        try (TXHandle h = TX.requiresNew()) {
            String userId = RequestContext.get().getUserId();
            MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_invoice");
            // Built once and reused for every invoice; an empty list blocks nothing.
            JSONArray condition = getDeleteCondition(mainEntityType);
            DynamicObject[] objectList = BusinessDataServiceHelper.load(pks, mainEntityType);
            Map<String, List<String>> typeSerialMap = new HashMap<>(8);
            // A fresh instance collects the task params, so this call neither uses nor clears this
            // object's own paramSet.
            InputInvoiceDataService inputInvoiceDataService = new InputInvoiceDataService();
            for (DynamicObject obj : objectList) {
                for (int i = 0; i < condition.size(); i++) {
                    JSONObject field = condition.getJSONObject(i);
                    Object value = obj.get(field.getString("fieldId"));
                    if (value != null) {
                        JSONObject valueMap = field.getJSONObject("value");
                        // valueMap is used as a set, with the field value's string looked up as a
                        // key. Example: with configured values ["1","2"], an invoice whose field
                        // value is 1 gets a hit, and the message names the field and the combo
                        // items for 1 and 2.
                        if (valueMap.getString(value.toString()) != null) {
                            throw new KDException(new ErrorCode("0011",
                                    String.format(ResManager.loadKDString("删除失败:%1$s为%2$s不能删除",
                                            "InputInvoiceDataService_0", "imc-rim-common", new Object[0]),
                                            field.getString("fieldName"), field.getString("valueMsg"))));
                        }
                    }
                }
                // Dates are queued from the invoice before its fields are reset below.
                inputInvoiceDataService.createParam(obj);
                obj.set("delete", "3");
                obj.set("modifier", userId);
                obj.set("tax_org", 0L);
                obj.set("org", 0L);
                obj.set("modifytime", new Date());
                obj.set("modifier", userId);
                obj.set("resource", "");
                obj.set("original_state", "0");
                obj.set("original_time", null);
                obj.set("receiver", 0);
                obj.set("is_revise", "0");
                DynamicObjectCollection userEntry = obj.getDynamicObjectCollection("collect_user_entry");
                if (userEntry != null) {
                    userEntry.clear();
                }
                DynamicObjectCollection orgEntry = obj.getDynamicObjectCollection("collect_org_entry");
                if (orgEntry != null) {
                    orgEntry.clear();
                }

                // Serial numbers are grouped by the entity that InputInvoiceTypeEnum maps the
                // invoice type to, so each extension entity is loaded once.
                Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(obj.get("invoice_type"));
                String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
                List<String> list = typeSerialMap.get(entity);
                if (list == null) {
                    list = new ArrayList<>(8);
                }
                list.add(obj.getString("serial_no"));
                typeSerialMap.put(entity, list);
            }
            // Saves run in this order: extension rows, then the log, then the main invoices and
            // finally the task params; any Throwable here marks the transaction for rollback and
            // is rethrown.
            try {
                String tenantNo = TenantUtils.getTenantNo();
                List<String> serialList = new ArrayList<>(pks.length);
                for (Map.Entry<String, List<String>> entry : typeSerialMap.entrySet()) {
                    // Fewer fields are reset on extension rows than on the main invoice. A null or
                    // empty result skips the save, but its serials are still added to the log
                    // list.
                    DynamicObject[] objList = InvoiceQueryService.loadBySerialNo(entry.getKey(), tenantNo, entry.getValue());
                    if (objList != null && objList.length > 0) {
                        for (DynamicObject obj : objList) {
                            obj.set("delete", "3");
                            obj.set("tax_org", 0L);
                            obj.set("org", 0L);
                            obj.set("modifytime", new Date());
                            obj.set("modifier", userId);
                            obj.set("resource", "");
                            obj.set("original_state", "0");
                        }
                        // 保存扩展表
                        SaveServiceHelper.save(objList);
                    }
                    serialList.addAll(entry.getValue());
                }
                InvoiceLog.insert("delete", serialList, "发票删除");
                // 保存前端操作的发票信息
                SaveServiceHelper.save(objectList);
                inputInvoiceDataService.saveParam();
            } catch (Throwable e) {
                h.markRollback();
                throw e;
            }
        }
    }


    /**
     * Builds the deletion-block list from the JSON config deletefilter, whose keys are entity
     * field names and whose values are arrays of blocked values. Keys that are not fields, or not
     * combo fields, are skipped. Each entry holds fieldId, a fieldName (the localized display
     * name, else the property name), value (each blocked value mapped to itself) and valueMsg
     * (getItemByName of each value joined with '|'). Any exception, such as a missing or malformed
     * config, is logged and the entries built so far are returned.
     */
    private JSONArray getDeleteCondition(MainEntityType mainEntityType) {
        JSONArray returnArray = new JSONArray();
        try {
            String deletefilter = RimConfigUtils.getConfig("deletefilter");
            JSONObject json = JSONObject.parseObject(deletefilter);
            Map<String, IDataEntityProperty> fieldMap = mainEntityType.getFields();
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                JSONObject result = new JSONObject();
                IDataEntityProperty property = fieldMap.get(entry.getKey());
                if (property == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                JSONArray array = json.getJSONArray(entry.getKey());
                JSONObject valueMap = new JSONObject();
                if (property instanceof ComboProp) {
                    ComboProp combo = (ComboProp) property;
                    for (int i = 0; i < array.size(); i++) {
                        if (sb.length() > 0) {
                            sb.append('|');
                        }
                        valueMap.put(array.getString(i), array.getString(i));
                        sb.append(combo.getItemByName(array.getString(i)));
                    }
                    result.put("fieldId", property.getName());
                    LocaleString localeString = property.getDisplayName();
                    if (localeString != null) {
                        result.put("fieldName", localeString.getLocaleValue());
                    } else {
                        result.put("fieldName", property.getName());
                    }

                    result.put("value", valueMap);
                    result.put("valueMsg", sb.toString());
                    returnArray.add(result);
                }
            }

        } catch (Exception e) {
            LOGGER.info("获取删除条件配置错误");
        }

        return returnArray;
    }
}
