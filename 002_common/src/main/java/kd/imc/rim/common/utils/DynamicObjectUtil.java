package kd.imc.rim.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;

/**
 * Helpers between data rows (DynamicObject) and plain values: display text, ids and maps.
 */
public class DynamicObjectUtil {

    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    private static final String DEFAULT_DECIMAL_FORMAT = "#0.##";

    /**
     * A value as display text: null gives "", dates give yyyy-MM-dd, decimals give "#0.##" (3.10
     * gives "3.1"), anything else its toString().
     */
    public static String fieldToString(Object value) {
        return fieldToString(value, null);
    }

    /**
     * A value as display text, with a SimpleDateFormat pattern for dates or a DecimalFormat
     * pattern for decimals; an empty pattern takes the defaults of {@link #fieldToString(Object)}.
     */
    public static String fieldToString(Object value, String format) {
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return value.toString();
        } else if (value instanceof Date) {
            if (format == null || format.isEmpty()) {
                format = DEFAULT_DATE_FORMAT;
            }
            return DateUtils.format((Date) value, format);
        } else if (value instanceof BigDecimal) {
            if (format == null || format.isEmpty()) {
                format = DEFAULT_DECIMAL_FORMAT;
            }
            // At most two decimals and at least one integer digit: 0.5 gives "0.5". DecimalFormat
            // rounds half-even, so 2.345 gives "2.34". A new instance on each call, since
            // DecimalFormat is not safe to share between threads.
            return new DecimalFormat(format).format(value);
        } else {
            return value.toString();
        }
    }

    /**
     * The id of a reference row, or the value itself as a number; 0 (meaning "not set") for null,
     * blank text or a row without an id.
     */
    public static Long getDynamicObjectLongValue(Object value) {
        if (value == null) {
            return 0L;
        }
        // A reference row is replaced by its primary key. Any other value is used as it is.
        Object id = value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
        if (id == null) {
            return 0L;
        }
        if (id instanceof Number) {
            return ((Number) id).longValue();
        }
        String text = id.toString().trim();
        if (text.isEmpty()) {
            return 0L;
        }
        // Read through BigDecimal, so "12.0" and "1E3" are accepted and a fraction is cut off
        // ("12.7" gives 12). Text that is not a number throws NumberFormatException.
        return new BigDecimal(text).longValue();
    }

    /**
     * The value of the property, or null when the row is null or has no such property.
     */
    public static Object getValue(DynamicObject obj, String property) {
        if (obj == null || property == null) {
            return null;
        }
        // An unknown property gives null instead of being asked of the row.
        if (obj.getDynamicObjectType().getProperty(property) == null) {
            return null;
        }
        return obj.get(property);
    }

    /**
     * The row as a new, changeable map of property name to value: a reference becomes its id (and
     * is also given under "name_id"), an entry becomes a list of such maps. Null gives an empty
     * map.
     */
    public static Map<String, Object> dynamicObjectToMap(DynamicObject obj) {
        if (obj == null) {
            return new HashMap<>(0);
        }
        return toMap(obj, true);
    }

    /**
     * A snapshot of the row, the same as {@link #dynamicObjectToMap}, taken to compare the row
     * before and after a change; null gives null.
     */
    public static Map<String, Object> dynamicObject2Map(DynamicObject obj) {
        // Unlike dynamicObjectToMap, null gives null, so a missing row can be told apart from an
        // empty one.
        if (obj == null) {
            return null;
        }
        return toMap(obj, true);
    }

    /**
     * One map per row, as {@link #dynamicObjectToMap}; null gives an empty list.
     */
    public static List<Map<String, Object>> dynamicObjectColletction2ListMap(DynamicObjectCollection rows) {
        return toListMap(rows, true);
    }

    /**
     * One map per row. With {@code refAsId} a reference becomes its id, as in
     * {@link #dynamicObjectToMap}; without it the referenced row is kept. Null gives an empty list.
     */
    public static List<Map<String, Object>> dynamicObjects2ListMap(DynamicObject[] rows, boolean refAsId) {
        List<Map<String, Object>> result = new ArrayList<>(rows == null ? 0 : rows.length);
        if (rows != null) {
            for (DynamicObject row : rows) {
                if (row != null) {
                    result.add(toMap(row, refAsId));
                }
            }
        }
        return result;
    }

    private static List<Map<String, Object>> toListMap(Collection<DynamicObject> rows, boolean refAsId) {
        List<Map<String, Object>> result = new ArrayList<>(rows == null ? 0 : rows.size());
        if (rows != null) {
            for (DynamicObject row : rows) {
                if (row != null) {
                    result.add(toMap(row, refAsId));
                }
            }
        }
        return result;
    }

    private static Map<String, Object> toMap(DynamicObject obj, boolean refAsId) {
        Map<String, Object> map = new HashMap<>(32);
        for (IDataEntityProperty property : obj.getDataEntityType().getProperties()) {
            String name = property.getName();
            Object value = obj.get(name);
            if (value instanceof DynamicObjectCollection) {
                // Entry rows are converted the same way, with the same refAsId.
                map.put(name, toListMap((DynamicObjectCollection) value, refAsId));
            } else if (value instanceof DynamicObject) {
                Object id = ((DynamicObject) value).getPkValue();
                map.put(name, refAsId ? id : value);
                // putIfAbsent lets a real property named "x_id" win whether it comes before or
                // after x. The id is null when the referenced row has none.
                map.putIfAbsent(name + "_id", id);
            } else {
                map.put(name, value);
            }
        }
        return map;
    }

    /**
     * Copies the JSON keys into the like-named properties of the target and returns it: a JSON
     * array fills the entry of that name with one row per object, a number or text becomes a date
     * for a date property, a decimal for a decimal property, and the id of a reference.
     */
    public static DynamicObject jsonToDynamicObject(JSONObject json, DynamicObject target) {
        if (json == null || target == null) {
            return target;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            Object property = target.getDynamicObjectType().getProperty(name);
            // Existing entry rows are cleared, so a JSON array replaces the entry rather than
            // merging into it. An entry given a value that is not a list is left empty.
            if (value instanceof List || property instanceof EntryProp) {
                DynamicObjectCollection rows = target.getDynamicObjectCollection(name);
                rows.clear();
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        if (item instanceof Map) {
                            // Items that are not objects are skipped. Each object fills a new row
                            // through the same rules.
                            jsonToDynamicObject(new JSONObject(castMap(item)), rows.addNew());
                        }
                    }
                }
            } else if (value == null) {
                target.set(name, null);
            } else if (property instanceof DateTimeProp && !(value instanceof Date)) {
                // A number is read as epoch milliseconds. Text goes through
                // DateUtils.stringToDate, so blank text sets null and unreadable text throws
                // IllegalArgumentException.
                target.set(name, value instanceof Number ? new Date(((Number) value).longValue())
                        : DateUtils.stringToDate(value.toString()));
            } else if (property instanceof DecimalProp) {
                target.set(name, BigDecimalUtil.transDecimal(value));
            } else if (property instanceof BasedataProp && !(value instanceof DynamicObject)) {
                // A plain value for a reference is taken as its id and written to "name_id".
                target.set(name + "_id", value);
            } else {
                target.set(name, value);
            }
        }
        return target;
    }

    /**
     * The caller has already checked that the value is a Map; its keys are taken to be strings.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    /**
     * The text of the value with the HTML special characters escaped, for grid cells; null gives
     * "".
     */
    public static String htmlEncode(Object value) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        // Escaping goes character by character, so text such as "&lt;" becomes "&amp;lt;" and the
        // order of the cases does not matter.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
