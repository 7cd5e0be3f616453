/*
 * Reads entity metadata from EntityMetadataCache and turns its properties into field lookup maps,
 * format tags, select-field lists and display strings. getFieldMap walks the property collection
 * and recurses into entry properties, so child-row fields land in the same flat map keyed by
 * property name. getField, getFieldType, getDateFormat and getComboItemName each rebuild that map
 * on every call and then read one entry from it. getFeildFormatMap builds a nested JSON of format
 * tags instead, with one sub-object per entry. getRealValue converts a raw grid cell value to
 * display text by property kind, and walks the grid's controls for basedata fields.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.TimeProp;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.form.field.TextBasedataEdit;

import org.apache.commons.compress.utils.Lists;

/**
 * 元数据操作类
 */
public class MetadataUtil {

    /**
     * Keys of each per-field map built by setFiledMap: type holds the property's simple class
     * name, format holds a DateFormat or DecimalFormat, name holds the localized display name, and
     * items holds a combo value-to-name map.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_FORMAT = "format";
    public static final String KEY_NAME = "name";
    public static final String KEY_ITEMS = "items";
    public static final String KEY_SCALE = "scale";

    /**
     * Tags stored per field by getFeildFormatMap; an entry field gets a nested JSONObject instead
     * of a tag.
     */
    public static final String FORMAT_DECIMAL = "decimal";
    public static final String FORMAT_DATE = "date";
    public static final String FORMAT_STRING = "string";
    public static final String FORMAT_COMBO = "combo";

    /**
     * Returns null when the entity is unknown or has no property with that name, because
     * getFieldMap then yields an empty map or one without that key.
     */
    public static Map<String, Object> getField(String entityid, String fieldId) {
        return getFieldMap(entityid).get(fieldId);
    }

    /**
     * The type is the property's simple class name, for example "DecimalProp" or "ComboProp".
     */
    public static String getFieldType(String entityid, String fieldId) {
        Map<String, Object> filedMap = getFieldMap(entityid).get(fieldId);
        if (filedMap != null) {
            return (String) filedMap.get(KEY_TYPE);
        }
        return null;
    }

    /**
     * Only fields that went through the DateTimeProp or DecimalProp branch of setFiledMap carry a
     * format, so every other field gives null here; a decimal field gives a DecimalFormat.
     */
    public static Format getDateFormat(String entityid, String fieldId) {
        Map<String, Object> filedMap = getFieldMap(entityid).get(fieldId);
        if (filedMap != null) {
            return (Format) filedMap.get(KEY_FORMAT);
        }
        return null;
    }

    /**
     * Unlike the other getters, a missing field or missing items gives an empty string rather than
     * null, but a value not among the items still gives null from the map.
     */
    public static String getComboItemName(String entityid, String fieldId, String value) {
        Map<String, Object> filedMap = getFieldMap(entityid).get(fieldId);
        if (filedMap != null) {
            Map<String, String> valueMap = (Map<String, String>) filedMap.get(KEY_ITEMS);
            if (valueMap != null) {
                return valueMap.get(value);
            }
        }
        return "";
    }

    /**
     * 获取每个字段的格式
     *
     * @param entityId
     * @return
     */
    public static JSONObject getFeildFormatMap(String entityId) {
        // An unknown entity yields an empty JSONObject.
        JSONObject feildFormat = new JSONObject();
        // 获取实体的元数据对象类
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
        if (mainEntityType != null) {
            // 获取实体的所有属性的属性名和对应的属性
            DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
            setObject(mainPros, feildFormat);
        }
        return feildFormat;
    }

    /**
     * The map is built fresh on every call. Entry fields are merged in flat, so when a child field
     * and a header field share a name, whichever is written last wins.
     */
    public static Map<String, Map<String, Object>> getFieldMap(String entityid) {
        Map<String, Map<String, Object>> typeMap = new HashMap<>(16);
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);
        if (mainEntityType != null) {
            DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
            setFiledMap(mainPros, typeMap, mainEntityType);
        }
        return typeMap;
    }

    /**
     * Each property yields one entry keyed by its name. An entry property's own entry is put after
     * its child fields have been added by the recursive call.
     */
    private static void setFiledMap(DataEntityPropertyCollection pros, Map<String, Map<String, Object>> typeMap, MainEntityType mainEntityType) {
        for (IDataEntityProperty property : pros) {
            // 字段相关数据
            Map<String, Object> filedMap = new HashMap<>(8);
            if (property.getDisplayName() != null) {
                filedMap.put(KEY_NAME, property.getDisplayName().getLocaleValue());
            }
            filedMap.put(KEY_TYPE, property.getClass().getSimpleName());
            if (property instanceof DateTimeProp) {
                DateTimeProp pop = (DateTimeProp) property;
                pop.createFilterFields(mainEntityType);
                DateFormat format = ((DateTimeProp) property).getDateFormat();
                filedMap.put(KEY_FORMAT, format);
            } else if (property instanceof ComboProp) {
                List<ValueMapItem> comboItems = ((ComboProp) property).getComboItems();
                if (comboItems != null) {
                    // A LinkedHashMap keeps the combo items in their declared order; if two items
                    // share a value, the later name replaces the earlier one.
                    Map<String, String> items = new LinkedHashMap<>(8);
                    for (ValueMapItem item : comboItems) {
                        items.put(item.getValue(), item.getName().getLocaleValue());
                    }
                    filedMap.put(KEY_ITEMS, items);
                }
            } else if (property instanceof DecimalProp) {
                DecimalProp decProp = (DecimalProp) property;
                // Only two patterns exist: scale 0 gives "#####0", and scale 3 still gives
                // "#####0.00", so at most two decimals are shown.
                filedMap.put(KEY_FORMAT, new DecimalFormat(getFormatByScale(decProp.getScale())));
            } else if (property instanceof EntryProp) {
                EntryProp entryProp = (EntryProp) property;
                DynamicObjectType dynamicObjectType = entryProp.getDynamicCollectionItemPropertyType();
                // Entry rows are descended into only when the item type is present; otherwise only
                // the entry property itself is recorded.
                if (dynamicObjectType != null) {
                    DataEntityPropertyCollection properties = dynamicObjectType.getProperties();
                    setFiledMap(properties, typeMap, mainEntityType);
                }
            }
            typeMap.put(property.getName(), filedMap);
        }
    }

    /**
     * Any scale below 1, including negative values, gives an integer pattern. Scale 1 or more
     * gives two decimals, so scale 4 formats 12.3456 as 12.35.
     */
    public static String getFormatByScale(int scale) {
        if (scale < 1) {
            return "#####0";
        }
        return "#####0.00";
    }

    /**
     * 递归设置每个字段的格式
     *
     * @param mainPros
     * @param feildFormat
     */
    private static void setObject(DataEntityPropertyCollection mainPros, JSONObject feildFormat) {
        // Unlike setFiledMap, this nests entry fields under the entry's own name rather than
        // flattening them.
        for (IDataEntityProperty property : mainPros) {
            String feildName = property.getName();
            if (property instanceof DateTimeProp) {
                feildFormat.put(feildName, FORMAT_DATE);
            } else if (property instanceof ComboProp) {
                feildFormat.put(feildName, FORMAT_COMBO);
            } else if (property instanceof DecimalProp) {
                feildFormat.put(feildName, FORMAT_DECIMAL);
            } else if (property instanceof EntryProp) {
                DataEntityPropertyCollection sonProps = ((EntryProp) property).getDynamicCollectionItemPropertyType().getProperties();
                JSONObject sonFeildForm;
                // An existing non-empty sub-object stored under the same name is reused, so its
                // fields merge; otherwise a new one is started.
                if (ObjectUtils.isEmpty(feildFormat.getJSONObject(feildName))) {
                    // 分录
                    sonFeildForm = new JSONObject();
                } else {
                    sonFeildForm = feildFormat.getJSONObject(feildName);
                }
                feildFormat.put(property.getName(), sonFeildForm);
                setObject(sonProps, sonFeildForm);
            } else {
                // 文本，大文本属于string
                feildFormat.put(feildName, FORMAT_STRING);
            }
        }
    }

    /**
     * 判断实体是否存在  重新获取实体新元数据
     *
     * @param entityId
     * @return
     */
    public static Boolean exists(String entityId) {
        // An empty id returns false without a lookup, and any exception thrown by the metadata
        // lookup is also reported as false.
        if (StringUtils.isEmpty(entityId)) {
            return Boolean.FALSE;
        }
        try {
            MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
            return mainEntityType != null;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    /**
     * 获取系统字段
     *
     * @param entityId
     * @return
     */
    public static String getFields(String entityId) {
        // Builds a comma-separated select-field list for the entity's top-level properties, or
        // returns "*" when the entity is unknown.
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityId);
        if (mainEntityType != null) {
            StringBuilder sb = new StringBuilder();
            // 获取实体的所有属性的属性名和对应的属性
            DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
            // 收集无别名的基础资料字段
            List<String> noAliasBaseDataIds = Lists.newArrayList();
            // The first pass collects basedata properties without an alias, so the second pass can
            // drop the "_id" columns derived from them.
            for (IDataEntityProperty property : mainPros) {
                if (StringUtils.isEmpty(property.getAlias()) //　无别名
                        && property instanceof BasedataProp) {
                    noAliasBaseDataIds.add(property.getName());
                }
            }
            for (IDataEntityProperty property : mainPros) {
                // Properties without an alias are left out entirely, including the alias-less
                // basedata fields collected above.
                if (StringUtils.isEmpty(property.getAlias())) {
                    continue;
                }
                // 如果是基础资料字段，则不返回拆分后的_id字段
                String propertyName = property.getName();
                // The name is cut at its first "_id": "org_id" gives "org", and "org_id" is
                // skipped when "org" is an alias-less basedata field.
                if (propertyName.contains("_id")) {
                    String target = propertyName.split("_id")[0];
                    if (!StringUtils.isEmpty(target) && noAliasBaseDataIds.contains(target)) {
                        continue;
                    }
                }
                // 过滤子实体
                if (property instanceof EntryProp) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(',');
                }
                // A basedata field is selected by its id under its own name; for example, fields
                // billno and basedata org give "billno,org.id as org".
                if (property instanceof BasedataProp) {
                    sb.append(property.getName())
                            .append(".id as ")
                            .append(property.getName());
                } else {
                    sb.append(property.getName());
                }
            }
            return sb.toString();
        }
        return "*";
    }

    /**
     * 获取字段的显示值
     *
     * @param prop
     * @param val
     * @return
     */
    public static Object getRealValue(EntryGrid grid, IDataEntityProperty prop, Object val) {
        // A null value shows as an empty string. Each branch below handles one property kind, and
        // any other value is returned unchanged.
        if (null == val) {
            return "";
        }
        // 布尔型
        if (prop instanceof BooleanProp) {
            // Only Boolean.TRUE gets the localized yes label; any other non-null value, including
            // the string "true", gets the no label.
            return Boolean.TRUE.equals(val) ? ResManager.loadKDString("是", "MetadataUtil_0", "imc-rim-common") : ResManager.loadKDString("否", "MetadataUtil_1", "imc-rim-common");
        }
        // 下拉类型
        if (prop instanceof ComboProp) {
            return getExportComboValue((ComboProp) prop, val);

        }
        // 基础资料类型
        if (prop instanceof BasedataProp) {
            return getDisplayNameFromBasedata(grid, prop, val);
        }
        // 时间类型特殊处理
        if (prop instanceof TimeProp) {
            // The value is read as an Integer count of seconds and rendered as hh:mm:ss.
            return formatTimeStr((Integer) val);
        }
        // 日期类型特殊处理
        if (prop instanceof DateProp) {
            // 会计期间的字段 格式为yyyy-MM
            String name = prop.getName();
            DateFormat dateFormat = ((DateProp) prop).getDateFormat();
            // Any date field whose name contains account_date is shown as year and month only, in
            // place of the property's own format.
            if (StringUtils.contains(name, "account_date")) {
                dateFormat = new SimpleDateFormat("yyyy-MM");
            }
            return formatDateStr((Date) val, dateFormat);
        }
        //日期时间类型特殊处理
        if (prop instanceof DateTimeProp) {
            DateFormat dateFormat = ((DateTimeProp) prop).getDateFormat();
            return formatDateStr((Date) val, dateFormat);
        }
        return val;
    }

    /**
     * 格式化时间
     *
     * @param timeObj
     * @return
     */
    private static String formatTimeStr(Integer timeObj) {
        // Worked example: 3725 gives 5 seconds, then 62 minutes, which is 2 minutes and 1 hour, so
        // "01:02:05". Hours wrap at 24, so 90000 gives "01:00:00". Null and negative values give
        // an empty string.
        if (timeObj != null && timeObj >= 0) {
            int time = timeObj;
            int second = time % 60;
            time /= 60;
            int minute = time % 60;
            time /= 60;
            int hour = time % 24;
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return "";
    }

    /**
     * 格式化日期
     *
     * @param dateObj
     * @param dateFormat
     * @return
     */
    private static String formatDateStr(Date dateObj, DateFormat dateFormat) {
        // Null gives an empty string; the caller already returns early on null, so in practice the
        // given format always runs.
        if (dateObj != null) {
            return dateFormat.format(dateObj);
        }
        return "";
    }

    /**
     * 下拉数据导出
     * @param prop
     * @param param
     * @return
     */
    private static Object getExportComboValue(ComboProp prop, Object param) {
        // A multi-select value such as "A,B" is split on commas. The names of the matching items
        // are joined by a space in item order, not value order, and unmatched values are dropped.
        // If nothing matches, the result is an empty string. With no items at all, the raw value
        // is returned.
        List<String> values = Arrays.asList(param.toString().split(","));
        List<ValueMapItem> items = prop.getComboItems();
        if (items == null || items.isEmpty()) {
            return param;
        } else {
            List<String> vals = new ArrayList<>();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                ValueMapItem item = (ValueMapItem) itemIterator.next();
                if (values.contains(item.getValue())) {
                    vals.add(null == item.getName() ? "" : item.getName().toString());
                }
            }
            Object val = String.join(" ", vals);
            return val;
        }
    }

    /**
     * 获取基础资料中配置的显示值
     *
     * @param prop
     * @param val
     * @return
     */
    public static Object getDisplayNameFromBasedata(EntryGrid grid, IDataEntityProperty prop, Object val) {

        // The one-element array serves as an out parameter for the recursive control walk. It
        // starts with the raw value, so the value is kept when no control matches.
        Object[] result = new Object[]{val};
        replaceValAtBasedataProp(grid.getItems(), prop, val, result);

        val = result[0];
        // A display string from the walk, or an unmatched raw value of another type, is returned
        // as it is; only a DynamicObject is shown by its name.
        if (!(val instanceof DynamicObject)) {
            return val;
        }
        // A DynamicObject is shown by the localized value of its name property.
        DynamicObject base = (DynamicObject) result[0];
        return base.getLocaleString("name").getLocaleValue();
    }

    /**
     * 从基础资料字段列表中找出对应basedataproperty的字段，并返回其对应的显示的值
     *
     * @param items
     * @param prop
     */
    private static void replaceValAtBasedataProp(List<Control> items, IDataEntityProperty prop, Object valObj, Object[] result) {
        // Each call compiles literal patterns that replace every occurrence of "number" and "name"
        // in a display template.
        Pattern replaceNumber = Pattern.compile("number");
        Pattern replaceName = Pattern.compile("name");

        Control item;
        // The loop does not stop at the first match, so the last matching control in depth-first
        // order decides the result.
        for (Iterator<Control> controlIterator = items.iterator(); controlIterator.hasNext(); ) {
            item = controlIterator.next();

            // Containers are searched depth-first before the container itself is tested against
            // the edit types below.
            if (item instanceof Container) {
                replaceValAtBasedataProp(((Container) item).getItems(), prop, valObj, result);
            }

            // Matching TextBasedataEdit controls leave the result untouched; this test comes first
            // so such controls never reach the branches below.
            if (item instanceof TextBasedataEdit) {
                ;
            } else if (item instanceof MulBasedataEdit) {
                // Tested before plain BasedataEdit so that multi-select controls take this branch.
                if (prop.getName().equals(((MulBasedataEdit) item).getFieldKey())) {
                    String displayProp = ((BasedataEdit) item).getDisplayProp();
                    if (displayProp != null && !"".equals(displayProp)) {
                        // The value must be a List of arrays laid out as [number, name]. For
                        // example, template "number name" with ["001","Cash"] gives "001 Cash",
                        // and the entries are joined by ";". A value that is not a List leaves the
                        // result unchanged.
                        if (valObj instanceof List) {
                            List<String> valStrs = new ArrayList<>();
                            Iterator valIterator = ((List) valObj).iterator();

                            while (valIterator.hasNext()) {
                                Object val = valIterator.next();
                                // An entry that is not an array, or has fewer than two elements,
                                // is skipped.
                                if (val instanceof Object[] && val.getClass().isArray() && ((Object[]) (Object[]) val).length >= 2) {
                                    String resultTmp = replaceNumber.matcher(displayProp).replaceAll((((Object[]) (Object[]) val)[0]).toString());
                                    resultTmp = replaceName.matcher(resultTmp).replaceAll((((Object[]) (Object[]) val)[1]).toString());
                                    valStrs.add(resultTmp);
                                }
                            }

                            result[0] = String.join(";", valStrs);
                        }
                    } else {
                        // With no display template, the second element of the value array is used
                        // as the display value.
                        result[0] = ((Object[]) (Object[]) valObj)[1];
                    }
                }
            } else if (item instanceof BasedataEdit && prop.getName().equals(((BasedataEdit) item).getFieldKey())) {
                // A single-select control uses the same template substitution on one [number,
                // name] array.
                String displayProp = ((BasedataEdit) item).getDisplayProp();
                if (displayProp != null && !"".equals(displayProp)) {
                    // A value that is not an array of at least two elements leaves the result
                    // unchanged.
                    if (valObj instanceof Object[] && valObj.getClass().isArray() && ((Object[]) (Object[]) valObj).length >= 2) {
                        result[0] = displayProp;
                        result[0] = result[0].toString().replaceAll("number", (((Object[]) (Object[]) valObj)[0]).toString());
                        result[0] = result[0].toString().replaceAll("name", (((Object[]) (Object[]) valObj)[1]).toString());
                    }
                } else {
                    // With no display template, the second element of the value array is used.
                    result[0] = ((Object[]) (Object[]) valObj)[1];
                }
            }
        }

    }

}
