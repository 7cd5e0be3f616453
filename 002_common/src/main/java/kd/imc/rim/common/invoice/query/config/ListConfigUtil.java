/*
 * Builds the grid columns and common filters of an invoice list view from one of two sources.
 * getListConfig first tries the current user's saved export settings in rim_export_config, and
 * only for file names containing "_export". Otherwise it parses the XML resource
 * invoice_list/<fileName>.xml, which is cached after the first read, and passes the parsed
 * ListConfig to the ek service before returning it. getListColumn then turns each ColumnConfig
 * into a platform list column through createListColumn, skipping any keys in the hide list.
 */
package kd.imc.rim.common.invoice.query.config;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.filter.CommonDateFilterColumn;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.form.field.ComboItem;
import kd.bos.list.AbstractListColumn;
import kd.bos.list.ComboListColumn;
import kd.bos.list.DateListColumn;
import kd.bos.list.DecimalListColumn;
import kd.bos.list.DynamicTextListColumn;
import kd.bos.list.IListColumn;
import kd.bos.list.ListColumn;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.ek.EkServiceFactory;
import kd.imc.rim.common.ek.service.InvoiceQueryEkService;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ListConfigUtil {

    private static Log LOGGER = LogFactory.getLog(ListConfigUtil.class);

    /**
     * Random prefix made once when the class loads. getListDefConfig and loadFile must both build
     * the cache key as uuid + fileName, or cached content would never be found.
     */
    private static String uuid = UUID.randomUUIDZero();

    /**
     * Resolves the config for the user of the current request, so saved export settings take
     * priority over the XML defaults.
     */
    public static List<IListColumn> getListColumn(String fileName, String listMetaId) {
        ListConfig config = getListConfig(fileName, listMetaId);
        return getListColumn(config);
    }

    /**
     * Returns null rather than an empty list when there is no config or it has no columns. A null
     * hideList shows every column, and the output keeps the order of the config's column list.
     */
    public static List<IListColumn> getListColumn(ListConfig config, List<String> hideList) {
        if (config == null || CollectionUtils.isEmpty(config.getListColumn())) {
            return null;
        }
        List<ColumnConfig> listColumn = config.getListColumn();
        List<IListColumn> list = new ArrayList<>(16);
        IListColumn listColumnObj;
        for (ColumnConfig column : listColumn) {
            //hideList为空则表示全部显示，不为空就判断字段是否是隐藏字段，隐藏字段不显示
            if (null != hideList && hideList.contains(column.getFieldKey())) {
                continue;
            }
            listColumnObj = createListColumn(column);
            list.add(listColumnObj);
        }
        return list;
    }

    public static List<IListColumn> getListColumn(ListConfig config) {
        return ListConfigUtil.getListColumn(config, null);
    }

    /**
     * A saved export config wins whenever it has at least one usable row; in every other case the
     * XML definition is used.
     */
    public static ListConfig getListConfig(String fileName, String listMetaId, Long userId) {
        ListConfig config = getExportConfigFromDb(fileName, listMetaId, userId);
        if (config != null) {
            return config;
        }
        return getListDefConfig(fileName, listMetaId);
    }

    public static ListConfig getListConfig(String fileName, String listMetaId) {
        // The request user id is a string, so a non-numeric value makes Long.valueOf throw
        // NumberFormatException.
        String userId = RequestContext.get().getUserId();
        return getListConfig(fileName, listMetaId, Long.valueOf(userId));
    }

    /**
     * Returns null when the XML has no ListMeta with the given id, and also when parsing or
     * loading any item throws, because the catch only logs. The ek service is bypassed in both
     * cases; it only sees the parsed config, or null when no resource exists.
     */
    public static ListConfig getListDefConfig(String fileName, String listMetaId) {
        String key = uuid + fileName;
        String content = CacheHelper.get(key);
        // On a cache miss the file is read from the classpath, and loadFile also stores it in the
        // cache for later calls.
        if (content == null) {
            content = loadFile(fileName);
        }
        InvoiceQueryEkService ekService = EkServiceFactory.getInvoiceQueryEkService();
        if (content == null) {
            return ekService.getListConfig(fileName, listMetaId, null);
        }

        try (ByteArrayInputStream in = new ByteArrayInputStream(content.getBytes("utf-8"))) {
            SAXReader sax = new SAXReader();
            // 禁止解析外部实体
            sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = sax.read(in);
            Element root = document.getRootElement();
            List<Element> listMeta = root.elements("ListMeta");
            // Follows a single level of the "ref" attribute, so one ListMeta can reuse another's
            // items and filters.
            Element element1 = getElement(listMetaId, listMeta);
            if (element1 == null) {
                return null;
            }
            ListConfig listConfig = new ListConfig();
            // Items must be loaded first so that column seq numbers start at 1. A ListMeta without
            // an Items child throws inside loadItems and ends in the catch below.
            loadItems(element1, listConfig, fileName, listMetaId);
            loadCommonFilters(element1, listConfig, fileName, listMetaId);
            return ekService.getListConfig(fileName, listMetaId, listConfig);
        } catch (Exception e) {
            LOGGER.error(String.format("解析文件[%s]失败", fileName), e);
        }
        return null;
    }

    /**
     * Indexes every ListMeta by id while scanning. If the matching element has no ref, it is
     * returned at once. If its ref was already seen, that element is returned; otherwise the ref
     * is looked up after the full scan. For example, with ids b (ref="a") then a, and listMetaId
     * "b", the scan finds no "a" yet, and the post-loop lookup returns a. A ref naming no existing
     * id falls back to the matching element itself. When no id matches, the result is null.
     */
    private static Element getElement(String listMetaId, List<Element> listMeta) {
        Map<String, Element> map = new HashMap<>(listMeta.size());
        Element e;
        String id;
        String ref = null;
        Element element1 = null;
        for (Element element : listMeta) {
            id = element.attributeValue("id");
            map.put(id, element);
            if (listMetaId.equals(id)) {
                element1 = element;
                ref = element.attributeValue("ref");
                if (StringUtils.isEmpty(ref)) {
                    return element;
                }
                e = map.get(ref);
                if (null != e) {
                    return e;
                }
            }
        }
        if (!StringUtils.isEmpty(ref)) {
            e = map.get(ref);
            if (null != e) {
                return e;
            }
        }
        return element1;
    }

    /**
     * Reads the CommonFilters children in order. The element name decides the filter kind:
     * CommonFilter becomes a multi-select combo filter, CommonDate becomes a custom date filter,
     * and any other name builds its items but adds nothing. Localized captions come from the name
     * map under "fname-" + key for the filter and "fval-" + key + value for each item.
     */
    private static void loadCommonFilters(Element element, ListConfig listConfig, String fileName, String listMetaId) {
        Element commonFilters = element.element("CommonFilters");
        if (commonFilters != null) {
            List<Element> itemList = commonFilters.elements();
            String type;
            String name;
            String fieldId;
            List<Element> items;
            CommonFilterColumn filterColumn;
            String itemVal;
            String localValKey;
            Boolean multi;
            Boolean custom;
            CommonDateFilterColumn filterColumnDate;
            //国际化
            ListFieldNameSevice service = new ListFieldNameSevice();
            Map<String, String> map = service.getFileNameMap(fileName, listMetaId);

            String localNameKey;
            for (Element filters : itemList) {
                type = filters.getName();
                name = filters.attributeValue("name");
                fieldId = filters.attributeValue("key");

                localNameKey = "fname-" + fieldId;
                if (map != null && map.get(localNameKey) != null) {
                    name = map.get(localNameKey);
                }
                // The localized name is looked up before this check, but a filter excluded for
                // this invoice type is still skipped entirely.
                if (!canUse(filters, listMetaId)) {
                    continue;
                }
                items = filters.elements("item");
                ComboItem comboItem;
                List<ComboItem> comboItems = new ArrayList<>(16);
                List<Object> defaultValues = new ArrayList<Object>();
                for (Element item : items) {
                    itemVal = item.attributeValue("value");
                    comboItem = new ComboItem();
                    comboItem.setValue(itemVal);
                    // Key and value are joined with no separator, e.g. key "status" and value "1"
                    // give "fval-status1".
                    localValKey = "fval-" + fieldId + itemVal;
                    if (map != null && map.get(localValKey) != null) {
                        comboItem.setCaption(new LocaleString(map.get(localValKey)));
                    } else {
                        comboItem.setCaption(new LocaleString(item.attributeValue("name")));
                    }

                    // Only the exact text "true" marks an item as a default; several items may do
                    // so.
                    if ("true".equals(item.attributeValue("default"))) {
                        defaultValues.add(item.attributeValue("value"));
                    }
                    comboItems.add(comboItem);
                }
                if ("CommonFilter".equals(type)) {
                    multi = Boolean.TRUE;
                    filterColumn = new CommonFilterColumn();
                    filterColumn.setFieldName(fieldId);
                    filterColumn.setCaption(new LocaleString(name));
                    filterColumn.setComboItems(comboItems);
                    filterColumn.setMulti(multi);
                    if (!CollectionUtils.isEmpty(defaultValues)) {
                        filterColumn.setDefaultValues(defaultValues);
                    }
                    listConfig.addFilterColumn(filterColumn);
                }
                if ("CommonDate".equals(type)) {
                    custom = Boolean.TRUE;
                    filterColumnDate = new CommonDateFilterColumn();
                    filterColumnDate.setFieldName(fieldId);
                    filterColumnDate.setCaption(new LocaleString(name));
                    filterColumnDate.setComboItems(comboItems);
                    filterColumnDate.setCustom(custom);
                    if (!CollectionUtils.isEmpty(defaultValues)) {
                        // A date filter takes a single default, so only the first item marked
                        // default is used.
                        filterColumnDate.setDefaultValue(defaultValues.get(0).toString());
                    }
                    listConfig.addFilterColumn(filterColumnDate);
                }
            }
        }
    }

    /**
     * Turns each child of Items into a ColumnConfig in document order. Here the localization map
     * is keyed by the plain field key, unlike the "fname-" prefix used for filters. seq starts at
     * 1 and grows only for kept items, so skipped items leave no gaps.
     */
    private static void loadItems(Element element, ListConfig listConfig, String fileName, String listMeta) {

        ColumnConfig config;
        Element items = element.element("Items");
        List<Element> itemList = items.elements();
        String type;
        String name;
        String fieldId;

        int seq = 1;

        //国际化
        ListFieldNameSevice service = new ListFieldNameSevice();
        Map<String, String> map = service.getFileNameMap(fileName, listMeta);
        for (Element item : itemList) {
            type = item.getName();
            name = item.attributeValue("name");
            fieldId = item.attributeValue("key");
            if (map != null && map.get(fieldId) != null) {
                name = map.get(fieldId);
            }
            if (!canUse(item, listMeta)) {
                continue;
            }
            // The audit_result column is kept only when metadata irew_audit_result exists in the
            // running system.
            if ("audit_result".equals(fieldId)) {
                if (!MetadataUtil.exists("irew_audit_result")) {
                    continue;
                }
            }

            String format = item.attributeValue("format");
            String hyper = item.attributeValue("hyperlink");
            String visible = item.attributeValue("visible");
            String width = item.attributeValue("width");
            String parentId = item.attributeValue("parentId");
            String textAlign = item.attributeValue("textAlign");
            String encrypt = item.attributeValue("encrypt");
            String refField = item.attributeValue("refField");
            String showStyle = item.attributeValue("showStyle");
            String columnOrderAndFilter = item.attributeValue("columnOrderAndFilter");

            config = new ColumnConfig();

            config.setColumnType(type);
            config.setName(name);
            config.setFieldKey(fieldId);
            config.setHyperlink("true".equals(hyper));
            config.setWidth(width);
            // Visibility is 11 unless the attribute is exactly "false", which gives 0; an absent
            // attribute or any other text keeps 11.
            config.setVisible(11);
            config.setEncrypt("true".equals(encrypt));
            // Ordering and filtering stay enabled unless the attribute is exactly "false".
            config.setColumnOrderAndFilter(true);
            if ("false".equals(columnOrderAndFilter)) {
                config.setColumnOrderAndFilter(false);
            }
            if ("false".equals(visible)) {
                config.setVisible(0);
            }


            //日期格式
            if ("DateListColumn".equals(type)) {
                //非空校验
                if (StringUtils.isEmpty(format)) {
                    // Date columns without a format get yyyy-MM-dd; other column types keep a null
                    // format, which createListColumn then ignores.
                    format="yyyy-MM-dd";
                }
            }
            config.setDisplayFormatString(format);

            //父组
            config.setParentId(parentId);
            config.setTextAlign(textAlign);
            config.setSeq(seq++);

            config.setRefField(refField);
            // showStyle defaults to 1. A non-numeric attribute makes parseInt throw, which
            // discards the whole ListMeta through the caller's catch.
            config.setShowStyle(1);
            if (StringUtils.isNotEmpty(showStyle)) {
                config.setShowStyle(Integer.parseInt(showStyle));
            }
            listConfig.addListColumn(config);
            if (StringUtils.isNotEmpty(refField)) {
                // Records which field a column takes its value from, only when refField is set.
                listConfig.addRef(fieldId, refField);
            }
            //需要加密的字段
            if (config.isEncrypt()) {
                // The field key is registered so the caller can tell which columns need
                // encrypting.
                listConfig.addEncryptField(config.getFieldKey());
            }
        }
    }

    /**
     * Picks the column class from the column type string; null or unknown types fall back to a
     * plain ListColumn. Decimal columns always show zeros and get summary 1, and combo columns
     * carry the configured showStyle. Defaults for empty values are left alignment, parent view
     * "gridview" and width "100px".
     */
    public static IListColumn createListColumn(ColumnConfig config) {
        IListColumn column = null;
        AbstractListColumn listColumn = null;
        if ("DynamicTextListColumn".equals(config.getColumnType())) {
            listColumn = new DynamicTextListColumn();
        } else if ("DecimalListColumn".equals(config.getColumnType())) {
            DecimalListColumn decimalListColumn = new DecimalListColumn();
            Boolean showZero = Boolean.TRUE;
            decimalListColumn.setZeroShow(showZero);
            if (StringUtils.isNotEmpty(config.getDisplayFormatString())) {
                decimalListColumn.setDisplayFormatString(config.getDisplayFormatString());
            }
            decimalListColumn.setSummary(1);
            listColumn = decimalListColumn;
        } else if ("DateListColumn".equals(config.getColumnType())) {
            DateListColumn dateColumn = new DateListColumn();

            if (StringUtils.isNotEmpty(config.getDisplayFormatString())) {
                dateColumn.setDisplayFormatString(config.getDisplayFormatString());
            }
            listColumn = dateColumn;

        } else if ("ComboListColumn".equals(config.getColumnType())) {
            ComboListColumn dateColumn = new ComboListColumn();
            dateColumn.setShowStyle(config.getShowStyle());
            listColumn = dateColumn;
        } else {
            listColumn = new ListColumn();
        }


        // 列标题
        listColumn.setCaption(new LocaleString(config.getName()));
        //列Class
        listColumn.setClassName("className");
        // 字段名
        listColumn.setFieldName(config.getFieldKey());
        // 是否支持超链接
        listColumn.setHyperlink(false);
        // 列标识
        listColumn.setKey(config.getFieldKey());
        // 对齐方式
        if (StringUtils.isNotEmpty(config.getTextAlign())) {
            listColumn.setTextAlign(config.getTextAlign());
        } else {
            listColumn.setTextAlign("left");
        }


        //父组
        if (StringUtils.isNotEmpty(config.getParentId())) {
            listColumn.setParentViewKey(config.getParentId());
        } else {
            listColumn.setParentViewKey("gridview");
        }
        //序号
        if ("fseq".equals(config.getFieldKey())) {
            // A column keyed fseq becomes the entity sequence-number column.
            listColumn.setSeqColumnType("EntitySeq");
        }
        listColumn.setListFieldKey(config.getFieldKey());
        listColumn.setSeq(config.getSeq());
        listColumn.setFieldName(config.getName());
        if (StringUtils.isNotEmpty(config.getWidth())) {
            listColumn.setWidth(new LocaleString(config.getWidth()));
        } else {
            listColumn.setWidth(new LocaleString("100px"));
        }
        listColumn.setHyperlink(config.isHyperlink());
        listColumn.setVisible(config.getVisible());
        listColumn.setColumnOrderAndFilter(config.isColumnOrderAndFilter());
        column = listColumn;

        return column;
    }

    /**
     * Synchronized, so concurrent cache misses read the resource one at a time. Returns null when
     * the resource does not exist or reading fails, and in both cases nothing is cached. The
     * content is stored with a lifetime argument of 24*60*60 = 86400.
     */
    private synchronized static String loadFile(String template) {
        try (InputStream inStream = ListConfigUtil.class.getClassLoader().getResourceAsStream("invoice_list/" + template + ".xml")) {
            if (null == inStream) {
                return null;
            }
            String content;
            content = IOUtils.toString(inStream, "utf-8");
            CacheHelper.put(uuid + template, content, 24 * 60 * 60);
            return content;
        } catch (IOException e) {
            LOGGER.error("加载invoice_list/{}.xml失败", template, e);
        }
        return null;
    }

    /**
     * Requires "_export" at index 2 or later, so "ab_export" gives query type "ab" while
     * "a_export" gives null. A null or non-positive user also gives null. Rows are matched by
     * query type, invoice type (the list meta id) and creator.
     */
    private static ListConfig getExportConfigFromDb(String fileName, String listMetaId, Long userId) {
        int index = fileName.indexOf("_export");
        if (index <= 1 || userId == null || userId <= 0) {
            return null;
        }
        String queryType = fileName.substring(0, index);
        QFilter filter1 = new QFilter("query_type", "=", queryType);
        QFilter filter2 = new QFilter("invoice_type", "=", listMetaId);
        QFilter filter3 = new QFilter("creater", "=", userId);

        DynamicObjectCollection collect = QueryServiceHelper.query("rim_export_config",
                "item.entity_key,item.field_key,item.field_name,item.colwidth,item.exportpropkey", new QFilter[]{filter1, filter2, filter3});
        if (CollectionUtils.isEmpty(collect)) {
            return null;
        }

        // Caches entity metadata per entity key within this call, so rows sharing an entity look
        // it up once.
        Map<String, MainEntityType> entityTypeMap = new HashMap<>(2);
        ListConfig listConfig = new ListConfig();
        ColumnConfig config;
        String fieldKey, fieldName, entity_key;
        List<ColumnConfig> baseConfigs;
        MainEntityType entityType;
        String field;
        // Counts rows whose entity exists. If none do, null is returned even when rows were found,
        // so the caller falls back to the XML defaults.
        int count = 0;
        for (DynamicObject configObject : collect) {
            entity_key = configObject.getString("item.entity_key");
            if (StringUtils.isEmpty(entity_key)) {
                continue;
            }
            entityType = entityTypeMap.get(entity_key);
            if (entityType == null) {
                entityType = EntityMetadataCache.getDataEntityType(entity_key);
                entityTypeMap.put(entity_key, entityType);
            }
            if (entityType == null) {
                continue;
            }
            count++;
            // A non-empty exportpropkey replaces the plain column with one column per JSON entry.
            // Malformed JSON throws out of this method, as nothing here catches it.
            baseConfigs = createBaseDataColumn(configObject);
            //如果有衍生字段则使用衍生字段
            if (!baseConfigs.isEmpty()) {
                listConfig.getListColumn().addAll(baseConfigs);
                continue;
            }
            config = new ColumnConfig();
            fieldKey = null;
            field = configObject.getString("item.field_key");
            // Fields of other entities are shown through dynamic text columns, e.g. field "abc"
            // becomes key "dynamictext_abc" with refField "abc". Combo values are still copied so
            // the text can be mapped.
            if (!"rim_invoice".equals(entity_key)) {
                config.setColumnType("DynamicTextListColumn");
                fieldKey = "dynamictext_" + field;
                config.setRefField(field);  //主属性
                DynamicProperty dynamicProperty = entityType.getProperty(field);
                setValueMap(dynamicProperty, config);
            } else {
                // Fields of rim_invoice keep their own key, and the property class picks the
                // column type: combo, date or plain.
                DynamicProperty dynamicProperty = entityType.getProperty(field);
                if (dynamicProperty instanceof ComboProp) {
                    config.setColumnType("ComboListColumn");
                    setValueMap(dynamicProperty, config);
                } else if (dynamicProperty instanceof DateTimeProp) {
                    config.setColumnType("DateListColumn");
                } else {
                    config.setColumnType("ListColumn");
                }
                fieldKey = configObject.getString("item.field_key");
            }
            fieldName = configObject.getString("item.field_name");
            config.setName(fieldName);
            config.setFieldKey(fieldKey);
            config.setHyperlink(false);
            // The width is the stored integer as plain text, e.g. 120 gives "120", with no unit
            // added.
            config.setWidth("" + configObject.getInt("item.colwidth"));
            config.setVisible(11);
            listConfig.addListColumn(config);
        }
        if(count > 0) {
            return listConfig;
        }
        return null;
    }

    /**
     * Builds one column for each entry of the exportpropkey JSON object. The key is field_key +
     * "." + entry key, and the caption is the entry value. For example, field "org" with
     * {"name":"Org name"} gives key "org.name" and caption "Org name". Returns an empty list when
     * exportpropkey is empty.
     */
    private static List<ColumnConfig> createBaseDataColumn(DynamicObject configObject) {
        List<ColumnConfig> list = new ArrayList<>(4);
        String exportpropkey = configObject.getString("item.exportpropkey");
        if (StringUtils.isEmpty(exportpropkey)) {
            return list;
        }
        JSONObject json = JSONObject.parseObject(exportpropkey);
        ColumnConfig config;
        String entity_key;
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            config = new ColumnConfig();
            entity_key = configObject.getString("item.entity_key");
            if (!"rim_invoice".equals(entity_key)) {
                config.setColumnType("DynamicTextListColumn");
            } else {
                config.setColumnType("ListColumn");
            }
            String fname = configObject.getString("item.field_name");
            String fieldKey = configObject.getString("item.field_key");
            String fkey = fieldKey + '.' + entry.getKey();
            // The caption comes only from the JSON value, so the field_name read above is
            // overwritten; a null value becomes the text "null".
            fname = "" + entry.getValue();
            config.setName(fname);
            config.setFieldKey(fkey);
            config.setHyperlink(false);
            config.setWidth("" + configObject.getInt("item.colwidth"));
            config.setVisible(11);
            list.add(config);
        }
        return list;
    }

    /**
     * Only combo properties produce a value map. It maps each item value to its localized name,
     * and the LinkedHashMap keeps the order in which the property defines its items.
     */
    private static void setValueMap(DynamicProperty dynamicProperty, ColumnConfig config) {
        if (dynamicProperty instanceof ComboProp) {
            List<ValueMapItem> comboItems = ((ComboProp) dynamicProperty).getComboItems();
            if (comboItems != null) {
                Map<String, String> items = new LinkedHashMap<>(8);
                for (ValueMapItem item : comboItems) {
                    items.put(item.getValue(), item.getName().getLocaleValue());
                }
                config.setValueMap(items);
            }
        }
    }

    /**
     * An element with no invoiceType attribute is usable for every list. Otherwise the comma list
     * must contain listMetaId exactly. Commas are wrapped around both sides to stop partial
     * matches: "1,12" becomes ",1,12,", which does not contain ",2,", so listMetaId "2" is
     * rejected.
     */
    private static boolean canUse(Element item, String listMetaId) {
        String invoiceType = item.attributeValue("invoiceType");
        if (StringUtils.isNotEmpty(invoiceType)) {
            invoiceType = ',' + invoiceType + ',';
            if (invoiceType.indexOf(',' + listMetaId + ',') < 0) {
                return false;
            }
        }
        return true;
    }
}
