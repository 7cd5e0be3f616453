package kd.imc.rim.common.invoice.save.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.rim.common.constant.InputEntityConstant;
import kd.imc.rim.common.utils.DateUtils;

/**
 * 发票修改历史
 *
 * Records how an invoice record changed while it was saved: take a snapshot with
 * {@link #dynamicObjectToMap} before the change, then {@link #createDynamicObject} gives one row of
 * rim_invoice_his for each field whose value differs in the current record. The caller saves the
 * rows.
 */
public class InvoiceHisSaveService {

    /**
     * Stamps that change on every save; they are not history.
     */
    private static final Set<String> IGNORED_FIELDS = new HashSet<>(Arrays.asList("modifytime", "update_time"));

    /**
     * A snapshot of the record's field values as text: a reference gives its id, a date
     * "yyyy-MM-dd HH:mm:ss", a decimal its plain value without trailing zeros, an empty value "".
     * Entries (sub-tables) are left out. Null gives an empty map.
     */
    public static Map<String, String> dynamicObjectToMap(DynamicObject dynamicObject) {
        Map<String, String> snapshot = new HashMap<>(64);
        if (dynamicObject == null) {
            return snapshot;
        }
        // Entries are skipped below because a collection has no single text value to compare.
        for (IDataEntityProperty property : dynamicObject.getDataEntityType().getProperties()) {
            String name = property.getName();
            Object value = dynamicObject.get(name);
            if (value instanceof DynamicObjectCollection) {
                continue;
            }
            if (value instanceof DynamicObject) {
                // A reference compares by its id only, so a change inside the referenced record
                // gives no history row.
                value = ((DynamicObject) value).getPkValue();
            }
            snapshot.put(name, valueToString(value));
        }
        return snapshot;
    }

    /**
     * History rows for the fields of {@code current} whose value differs from the snapshot
     * {@code oldMap}: modify_key (the field), before_value, after_value, with the record's id,
     * entity and serial number, the time and the user. No snapshot, or no change, gives an empty
     * list. The list can be added to.
     */
    public static List<DynamicObject> createDynamicObject(Map<String, String> oldMap, DynamicObject current) {
        List<DynamicObject> hisList = new ArrayList<>(8);
        if (oldMap == null || current == null) {
            return hisList;
        }
        Map<String, String> newMap = dynamicObjectToMap(current);
        // Union of both key sets, so a field present in only one map counts as changed from or to
        // "".
        Set<String> keys = new HashSet<>(oldMap.keySet());
        keys.addAll(newMap.keySet());
        String entityName = current.getDataEntityType().getName();
        // User and time are taken once, so all rows of one call share them. The request context
        // must be present even when nothing changed.
        String userId = RequestContext.get().getUserId();
        Date now = new Date();
        for (String key : keys) {
            if (IGNORED_FIELDS.contains(key)) {
                continue;
            }
            // Null and "" compare equal here, so emptying a field that was already null logs
            // nothing.
            String before = nullToEmpty(oldMap.get(key));
            String after = nullToEmpty(newMap.get(key));
            if (Objects.equals(before, after)) {
                continue;
            }
            DynamicObject his = BusinessDataServiceHelper.newDynamicObject(InputEntityConstant.INVOICE_HIS);
            // Taken from the current values, so a changed serial number files the row under the
            // new one.
            his.set("tenant_no", newMap.get("tenant_no"));
            his.set("serial_no", newMap.get("serial_no"));
            his.set("bill_id", current.getPkValue());
            his.set("entity_name", entityName);
            his.set("modify_key", key);
            his.set("before_value", before);
            his.set("after_value", after);
            his.set("modify_time", now);
            his.set("modifier", userId);
            hisList.add(his);
        }
        return hisList;
    }

    private static String valueToString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            // Seconds precision: two times within the same second compare equal.
            return DateUtils.format((Date) value, "yyyy-MM-dd HH:mm:ss");
        }
        if (value instanceof BigDecimal) {
            BigDecimal decimal = (BigDecimal) value;
            // Zero is handled apart so that every scale of zero gives "0". For others, scale is
            // ignored: 12.50 and 12.5 both give "12.5", so rescaling alone logs nothing.
            return decimal.signum() == 0 ? "0" : decimal.stripTrailingZeros().toPlainString();
        }
        return String.valueOf(value);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
