/*
 * Loads invoices into an H5 card list on a form plugin's view and sets coloured status tags on
 * each card row. queryData reads the main invoice rows and groups their serial numbers by each
 * invoice type's detail entity. It then fetches the detail rows and attachment links and merges
 * everything into one map per invoice, held in invoiceData. fillEntryEntity clears the card entry,
 * writes one row per map through getFieldMap, and calls setTag for rows on the shown page. setTag
 * hides every tag, hides fields by invoice type, then shows each tag that gets a style.
 * arrayToListMap builds the same kind of maps from a JSON array.
 */
package kd.imc.rim.common.h5;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Label;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.fpzs.InvoiceClassService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.TenantUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 名称：H5InvoiceListService
 * 描述：H5发票卡片列表的加载与标签展示
 */

public class H5InvoiceListService {
    private static Log LOGGER = LogFactory.getLog(H5InvoiceListService.class);

    //主键id
    public static final String ID = "id";
    //流水号
    public static final String SERIAL_NO = "serial_no";
    //列表标签字段
    public static final String TAG_INVOICE_TYPE = "invoice_type_tag";
    public static final String TAG_INVOICE_STATUS = "invoice_status_tag";
    public static final String TAG_EXPENSE_STATUS = "expense_status_tag";
    public static final String TAG_CHECK_STATUS = "check_status_tag";
    public static final String TAG_ORIGINAL_STATUS = "original_status_tag";
    public static final String TAG_AUTHENTICATE_STATUS = "authenticate_status_tag";
    public static final String TAG_MODIFY_STATUS = "modify_status_tag";
    //附件数量标签
    public static final String TAG_ATTACH = "inv_attach_label";
    /**
     * Used both as a control key prefix for the count label and, through getFieldMap, as the card
     * field filled from the attach_count value that queryData puts on each map.
     */
    public static final String TAG_ATTACH_COUNT = "inv_attach_cnt";

    //数据实体字段
    public static final String TAG_TYPE_INVOICE_TYPE = "invoice_type";
    /**
     * Each of these invoice-map keys pairs with a TAG_ control key in setTag; for example the
     * original_state value decides what original_status_tag shows.
     */
    public static final String TAG_TYPE_INVOICE_STATUS = "invoice_status";
    public static final String TAG_TYPE_EXPENSE_STATUS = "expense_status";
    public static final String TAG_TYPE_CHECK_STATUS = "check_status";
    public static final String TAG_TYPE_ORIGINAL_STATUS = "original_state";
    public static final String TAG_TYPE_AUTHENTICATE_FLAG = "authenticate_flag";
    public static final String TAG_TYPE_IS_REVISE = "is_revise";

    //设置标签样式
    public static final String STYLE_TEXT = "text";
    /**
     * Keys of the four-entry style map built by the private createTagStyle and read back in
     * createTag.
     */
    public static final String STYLE_FORE_COLOR = "foreColor";
    public static final String STYLE_BACK_COLOR = "backColor";
    public static final String STYLE_BORDER_COLOR = "borderColor";

    //列表常用字段
    public static final String ENTITY_TOTAL_AMOUNT = "total_amount";
    /**
     * Each name is an invoice-map key and, with fieldSuffix appended, the key of the matching card
     * entry field in getFieldMap.
     */
    public static final String ENTITY_PAYER_PARTY_NAME = "payer_party_name";
    public static final String ENTITY_BUYER_NAME = "buyer_name";
    public static final String ENTITY_SALER_NAME = "saler_name";
    public static final String ENTITY_STATION_GET_ON = "station_get_on";
    public static final String ENTITY_STATION_GET_OFF = "station_get_off";
    public static final String ENTITY_PLACE = "place";
    public static final String ENTITY_EXIT = "exit";
    public static final String ENTITY_REMARK = "remark";
    public static final String ENTITY_TAX_AUTHORITY_NAME = "tax_authority_name";
    public static final String ENTITY_INVOICE_DATE = "invoice_date";

    /**
     * Shared list of invoice maps. queryData, orderListByFields or setInvoiceData fills it,
     * fillEntryEntity reads it, and setting it does not touch the view.
     */
    private List<Map<String, Object>> invoiceData;
    /**
     * Appended to every card entry field and tag key; with suffix "_a", total_amount is written to
     * total_amount_a. It stays empty when the constructor gets null.
     */
    private String fieldSuffix = "";
    /**
     * Key of the card entry control; fillEntryEntity, setTag and setCardEntryChildVisible all
     * address the card entry through it.
     */
    private String entityName;
    protected AbstractFormPlugin plugin;

    /**
     * Only this constructor sets entityName, so the card entry methods need an instance built
     * here.
     */
    public H5InvoiceListService(AbstractFormPlugin plugin, String entityName, String fieldSuffix) {
        this.plugin = plugin;
        this.entityName = entityName;
        if (fieldSuffix != null) {
            this.fieldSuffix = fieldSuffix;
        }
    }

    /**
     * Leaves entityName null and fieldSuffix empty. Instances built here can use the query,
     * ordering and array conversion methods, but not the card entry methods.
     */
    public H5InvoiceListService(AbstractFormPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Order matters: fillEntryEntity reads invoiceData, which queryData has just replaced, so the
     * card shows exactly the returned list.
     */
    public List<Map<String, Object>> loadList(List<QFilter> filterList, String sortField) {

        List<Map<String, Object>> invoices = queryData(filterList, sortField);
        //填充卡片分录
        fillEntryEntity();
        return invoices;
    }

    public List<Map<String, Object>> queryData(List<QFilter> filterList, String orderBys) {

        // The main query takes the caller's filters and sort string unchanged and passes 500 as
        // its row count argument.
        final String fields = MetadataUtil.getFields("rim_invoice");
        DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_invoice", fields,
                filterList.toArray(new QFilter[0]), orderBys, 500);
        // Groups serial numbers by the detail entity of each invoice type, so each detail entity
        // is queried once and not once per invoice.
        Map<String, List<String>> typeSerialMap = new HashMap<>(8);
        List<String> allSerialList = new ArrayList<>(mainCollection.size());
        for (DynamicObject obj : mainCollection) {
            Long invoiceType = obj.getLong(TAG_TYPE_INVOICE_TYPE);
            String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
            // Gets or creates the list for this entity; putting it back every time is harmless
            // because the same list object is stored again.
            List<String> list = typeSerialMap.get(entity);
            if (list == null) {
                list = new ArrayList<>(8);
            }
            list.add(obj.getString(SERIAL_NO));
            allSerialList.add(obj.getString(SERIAL_NO));
            typeSerialMap.put(entity, list);
        }
        // Detail rows are narrowed to the current tenant as well as to the collected serial
        // numbers.
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        Map<String, DynamicObject> bodyMap = new HashMap<>(16);
        // One query per distinct detail entity; three invoices of two types give two queries, each
        // with an "in" filter on its own serials.
        for (Map.Entry<String, List<String>> entry : typeSerialMap.entrySet()) {
            String bodyFields = MetadataUtil.getFields(entry.getKey());
            QFilter serialFilter = new QFilter(SERIAL_NO, "in", entry.getValue());
            DynamicObjectCollection bodyCollection = QueryServiceHelper.query(entry.getKey(), bodyFields,
                    new QFilter[]{serialFilter, tenantFilter});
            if (bodyCollection != null) {
                for (DynamicObject obj : bodyCollection) {
                    // Keyed by serial number alone, so if two detail rows share a serial the later
                    // one in the loop wins.
                    bodyMap.put(obj.getString(SERIAL_NO), obj);
                }
            }
        }

        //查询附件
        Map<String, List<String>> invoiceAttach = queryAttach(allSerialList);

        // Replaced on every call, so results from an earlier query or ordering are dropped.
        invoiceData = new ArrayList<>(mainCollection.size());
        for (DynamicObject mainObj : mainCollection) {
            Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObj);
            String serial_no = mainObj.getString(SERIAL_NO);
            Object mainId = mainMap.get(ID);
            Map<String, Object> body = DynamicObjectUtil.dynamicObjectToMap(bodyMap.get(serial_no));
            // Detail fields are layered onto the main map. With main id 100 and a detail row whose
            // id is 7, the line below puts 100 back under ID.
            InvoiceConvertService.putAll(mainMap, body);
            //合并明细数据后恢复主表id
            mainMap.put(ID, mainId);
            List<String> attachList = invoiceAttach.get(serial_no);
            // Two attachment ids a1 and a2 give attach_ids "a1,a2" and attach_count 2; with no
            // attachments only attach_count 0 is set.
            if (attachList != null && !attachList.isEmpty()) {
                String attachIds = StringUtils.join(attachList, ",");
                mainMap.put("attach_ids", attachIds);
                mainMap.put("attach_count", attachList.size());
            } else {
                mainMap.put("attach_count", 0);
            }
            invoiceData.add(mainMap);
        }

        // Runs over the full merged list, the same object stored in invoiceData, so the caller and
        // fillEntryEntity see the same maps.
        InvoiceClassService.getInstance().initInvoiceClass(invoiceData);
        return invoiceData;
    }

    /**
     * Returns serial number to attachment ids, built from relation rows whose relation_id holds
     * the invoice serial number.
     */
    private Map<String, List<String>> queryAttach(List<String> allSerialList){

        Map<String, List<String>> invoiceAttach = new HashMap<>(allSerialList.size());
        // An empty serial list skips the query and yields an empty map, so an "in" filter is never
        // built with no values.
        if (!allSerialList.isEmpty()) {
            QFilter qFilters = new QFilter("relation_id", "in", allSerialList);
            qFilters.and(new QFilter("relation_type", "=", "3"));//发票与附件关联关系
            DynamicObjectCollection attach = QueryServiceHelper.query("rim_attach_relation",
                    "relation_id,attach_id", new QFilter[]{qFilters});
            attach.stream().forEach(c -> {
                String attId = c.getString("attach_id");
                String serial = c.getString("relation_id");
                // Collects every attachment id for a serial in query order; a serial with no
                // relation row gets no entry, and queryData treats that as zero attachments.
                List<String> list = invoiceAttach.get(serial);
                if (list == null) {
                    list = new ArrayList<>(8);
                }
                list.add(attId);
                invoiceAttach.put(serial, list);
            });
        }
        return invoiceAttach;
    }

    /**
     * Reorders invoiceData to follow orderedFieldList, matching on the string value of
     * orderFieldName in each map. An empty data list or empty order list leaves it as it is.
     */
    public void orderListByFields(List<String> orderedFieldList, String orderFieldName) {
        if (CollectionUtils.isEmpty(invoiceData) || CollectionUtils.isEmpty(orderedFieldList)) {
            return;
        }
        Map<String, Map<String, Object>> map = new HashMap<>(invoiceData.size());
        // Indexed by the key field's string value; if two invoices share that value, the later one
        // replaces the earlier.
        invoiceData.forEach(invocie -> map.put(invocie.get(orderFieldName).toString(), invocie));
        List<Map<String, Object>> list = new ArrayList<>(orderedFieldList.size());
        // With invoices keyed A, B and C and an order list [C, A, X], the result is [C, A]. B is
        // dropped because it is not listed, and X because no invoice matches it.
        for (Object field : orderedFieldList) {
            Map<String, Object> invoice = map.get(field);
            if (invoice != null) {
                list.add(invoice);
            }
        }
        this.invoiceData = list;
    }

    /**
     * Needs invoiceData to be set first. It rebuilds the whole card entry from it, one row per
     * map, in list order.
     */
    public void fillEntryEntity() {
        Map<String, String> map = getFieldMap();
        // Deletes existing rows first so repeated loads replace rows rather than append to them.
        clearListData(entityName);
        // Values are set between beginInit and endInit, and only after endInit does updateView
        // refresh the card entry, so the view gets the finished rows.
        this.plugin.getView().getModel().beginInit();
        for (Map<String, Object> invoice : invoiceData) {
            Long invoiceType = MapUtils.getLong(invoice, TAG_TYPE_INVOICE_TYPE);
            // Changes the invoice map itself, so the air ticket's values sit under the station
            // keys that getFieldMap reads a few lines below.
            if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
                //机票的出发地、目的地按上车站、下车站展示
            	invoice.put(ENTITY_STATION_GET_ON, invoice.get("place_of_departure"));
            	invoice.put(ENTITY_STATION_GET_OFF, invoice.get("destination"));
            }
            // The new row's index is used for every setValue below and for the page check and tag
            // calls.
            int row = this.plugin.getView().getModel().createNewEntryRow(entityName);
            // Copies each mapped invoice value into the row's card field; a key missing from the
            // map sets null.
            map.entrySet().stream().forEach(
                    modelEntry -> this.plugin.getView().getModel().setValue(modelEntry.getKey(), invoice.get(modelEntry.getValue()),
                            row));
            JSONObject invoiceInfo = new JSONObject();
            invoiceInfo.put(TAG_TYPE_INVOICE_TYPE, invoiceType);
            invoiceInfo.put(TAG_TYPE_INVOICE_STATUS, invoice.get(TAG_TYPE_INVOICE_STATUS));
            invoiceInfo.put(TAG_TYPE_AUTHENTICATE_FLAG, invoice.get(TAG_TYPE_AUTHENTICATE_FLAG));
            invoiceInfo.put(TAG_TYPE_CHECK_STATUS, invoice.get(TAG_TYPE_CHECK_STATUS));
            invoiceInfo.put(TAG_TYPE_EXPENSE_STATUS, invoice.get(TAG_TYPE_EXPENSE_STATUS));
            invoiceInfo.put(TAG_TYPE_ORIGINAL_STATUS, invoice.get(TAG_TYPE_ORIGINAL_STATUS));
            invoiceInfo.put(TAG_TYPE_IS_REVISE, invoice.get(TAG_TYPE_IS_REVISE));
            invoiceInfo.put(TAG_ATTACH_COUNT, invoice.get("attach_count"));
            // The whole invoice map, not only the selected status fields, is stored as JSON in the
            // row's invoice_info field.
            String invoiceStr = JSONObject.toJSONString(invoice);
            this.plugin.getView().getModel().setValue("invoice_info" + fieldSuffix, invoiceStr, row);
            CardEntry cardEntry = (CardEntry) this.plugin.getView().getControl(entityName);
            //如果不是当前页展示，则跳过设置标签
            if (row < cardEntry.getPageRow()) {
                setTag(invoice, row);
            }
        }
        // Closes the init block opened before the loop; the view refresh comes only after this.
        this.plugin.getView().getModel().endInit();
        this.plugin.getView().updateView(entityName);
    }

    /**
     * 处理各种标签
     */
    public void setTag(Map<String, Object> invoice, int row) {
        // Hides every tag first so that only tags whose createTagStyle result is not null end up
        // visible.
        this.setCardEntryChildVisible(false, row, TAG_INVOICE_TYPE + fieldSuffix, TAG_INVOICE_STATUS + fieldSuffix,
                TAG_EXPENSE_STATUS + fieldSuffix, TAG_ORIGINAL_STATUS + fieldSuffix, TAG_AUTHENTICATE_STATUS + fieldSuffix,
                TAG_CHECK_STATUS + fieldSuffix, TAG_MODIFY_STATUS + fieldSuffix, TAG_ATTACH + fieldSuffix);
        // Field visibility comes from the invoice type alone, before any tag is styled.
        setCellVisible(row, MapUtils.getLong(invoice, TAG_TYPE_INVOICE_TYPE));
        // Each call pairs a card tag key with the invoice-map key that decides its text and
        // colours.
        createTag(invoice, row, TAG_INVOICE_TYPE, TAG_TYPE_INVOICE_TYPE);
        createTag(invoice, row, TAG_INVOICE_STATUS, TAG_TYPE_INVOICE_STATUS);
        createTag(invoice, row, TAG_EXPENSE_STATUS, TAG_TYPE_EXPENSE_STATUS);
        createTag(invoice, row, TAG_ORIGINAL_STATUS, TAG_TYPE_ORIGINAL_STATUS);
        createTag(invoice, row, TAG_AUTHENTICATE_STATUS, TAG_TYPE_AUTHENTICATE_FLAG);
        createTag(invoice, row, TAG_CHECK_STATUS, TAG_TYPE_CHECK_STATUS);
        createTag(invoice, row, TAG_MODIFY_STATUS, TAG_TYPE_IS_REVISE);
        //附件数
        int attachCount = MapUtils.getIntValue(invoice, "attach_count");
        // The attachment label and count stay hidden unless the count is above zero; a missing
        // count reads as 0.
        if (attachCount > 0) {
            this.setCardEntryChildVisible(true, row, TAG_ATTACH + fieldSuffix);
            this.setCardEntryChildVisible(true, row, TAG_ATTACH_COUNT + fieldSuffix);
        }
    }

    /**
     * Looks up a style for the given map key and applies it to the tag control for this row. A
     * null style leaves the tag as setTag hid it.
     */
    public void createTag(Map<String, Object> invoice, int row, String tagKey, String tagType) {
        Map<String, String> style = createTagStyle(invoice, tagType);
        // Null means no tag applies, for example a normal invoice status or an unknown expense
        // status.
        if (style != null) {
            setTagStyle(tagKey + fieldSuffix, row,
                    style.get(STYLE_TEXT), style.get(STYLE_BACK_COLOR),
                    style.get(STYLE_FORE_COLOR), style.get(STYLE_BORDER_COLOR));
        }
    }

    /**
     * 卡片分录字段与发票数据字段的对应关系
     */
    public Map<String, String> getFieldMap() {
        // Maps card field key (with suffix) to invoice-map key. Insertion order sets the order in
        // which fillEntryEntity calls setValue.
        Map<String, String> map = new LinkedHashMap<>(12);
        map.put(ENTITY_TOTAL_AMOUNT + fieldSuffix, ENTITY_TOTAL_AMOUNT);
        map.put(ENTITY_PAYER_PARTY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME);
        map.put(ENTITY_BUYER_NAME + fieldSuffix, ENTITY_BUYER_NAME);
        map.put(ENTITY_SALER_NAME + fieldSuffix, ENTITY_SALER_NAME);
        map.put(ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_ON);
        map.put(ENTITY_STATION_GET_OFF + fieldSuffix, ENTITY_STATION_GET_OFF);
        map.put(ENTITY_PLACE + fieldSuffix, ENTITY_PLACE);
        map.put(ENTITY_EXIT + fieldSuffix, ENTITY_EXIT);
        map.put(ENTITY_REMARK + fieldSuffix, ENTITY_REMARK);
        map.put(ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_TAX_AUTHORITY_NAME);
        map.put(ENTITY_INVOICE_DATE + fieldSuffix, ENTITY_INVOICE_DATE);
        // Card keys and map keys differ here: the count and ids come from the attach_count and
        // attach_ids values set in queryData.
        map.put(TAG_ATTACH_COUNT + fieldSuffix, "attach_count");
        map.put("attach_ids" + fieldSuffix, "attach_ids");
        map.put(ID + fieldSuffix, ID);
        map.put(SERIAL_NO + fieldSuffix, SERIAL_NO);
        // Both class fields read invoiceClassName entries that queryData and this class's own code
        // never put on the map.
        map.put("invoice_class" + fieldSuffix, "invoiceClassName");
        map.put("invoice_class_show" + fieldSuffix, "invoiceClassName_show");
        return map;
    }

    /**
     * Chooses a style builder by map key and casts the stored value; invoice_type must hold a Long
     * and the status keys must hold Strings.
     */
    public Map<String, String> createTagStyle(Map<String, Object> invoice, String tagType) {
        if (TAG_TYPE_INVOICE_TYPE.equals(tagType)) {
            //发票类型标签
            return createInvoiceTypeTag((Long) invoice.get(TAG_TYPE_INVOICE_TYPE));
        } else if (TAG_TYPE_EXPENSE_STATUS.equals(tagType)) {
            //费控报销状态
            return createExpenseStatusTag((String) invoice.get(TAG_TYPE_EXPENSE_STATUS));
        } else if (TAG_TYPE_CHECK_STATUS.equals(tagType)
                && InputInvoiceTypeEnum.needCheck((Long) invoice.get(TAG_TYPE_INVOICE_TYPE))) {
            //查验状态 ,查验状态仅部分发票类型需要展示
            return createCheckStatusTag((String) invoice.get(TAG_TYPE_CHECK_STATUS));
        } else if (TAG_TYPE_INVOICE_STATUS.equals(tagType)) {
            //发票状态标签
            return createInvoiceStatusTag((String) invoice.get(TAG_TYPE_INVOICE_STATUS));
        } else if (TAG_TYPE_ORIGINAL_STATUS.equals(tagType)) {
            //发票原件标签
            return createOriginalStatusTag((String) invoice.get(TAG_TYPE_ORIGINAL_STATUS));
        } else if (TAG_TYPE_AUTHENTICATE_FLAG.equals(tagType)) {
            //勾选认证标签
            return createAuthenticateStatusTag((String) invoice.get(TAG_TYPE_AUTHENTICATE_FLAG));
        } else if (TAG_TYPE_IS_REVISE.equals(tagType)) {
            //修改状态标签
            return createModifyStatusTag((String) invoice.get(TAG_TYPE_IS_REVISE));
        } else {
            // Reached for any other key, and for check_status when needCheck rejects the invoice
            // type, since no later branch matches check_status.
            return null;
        }
    }

    /**
     * Matches the type code against each enum code in turn and returns text with back, fore and
     * border colours. A code with no branch yields null and no type tag.
     */
    private Map<String, String> createInvoiceTypeTag(Long invoiceType) {
        if (invoiceType.equals(InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode())
                || invoiceType.equals(InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode())) {
            return createTagStyle(ResManager.loadKDString("电票", "H5InvoiceListService_0", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.ORDINARY_PAPER.getCode())) {
            return createTagStyle(ResManager.loadKDString("纸票", "H5InvoiceListService_1", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.SPECIAL_PAPER.getCode())) {
            return createTagStyle(ResManager.loadKDString("专票", "H5InvoiceListService_2", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.ORDINARY_ROLL.getCode())) {
            return createTagStyle(ResManager.loadKDString("卷票", "H5InvoiceListService_3", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.GENERAL_PAPER.getCode())) {
            return createTagStyle(ResManager.loadKDString("机打", "H5InvoiceListService_4", "imc-rim-common"),
                    "#5797ff", "#FFFFFF", "#5797ff");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.TAXI_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("的士", "H5InvoiceListService_5", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.TRAIN_INVOICE.getCode())
                || invoiceType.equals(InputInvoiceTypeEnum.TRAIN_REFUND.getCode())) {
            return createTagStyle(ResManager.loadKDString("火车", "H5InvoiceListService_6", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.AIR_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("飞机", "H5InvoiceListService_7", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.OTHER_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("其他", "H5InvoiceListService_8", "imc-rim-common"),
                    "#ff5257", "#FFFFFF", "#ff5257");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.MOTOR_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("机动", "H5InvoiceListService_9", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("二手", "H5InvoiceListService_10", "imc-rim-common"),
                    "#5797ff", "#FFFFFF", "#5797ff");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.QUOTA_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("定额", "H5InvoiceListService_11", "imc-rim-common"),
                    "#FF991C", "#FFFFFF", "#FF991C");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.TOLL_ELECTRON.getCode())) {
            return createTagStyle(ResManager.loadKDString("通行", "H5InvoiceListService_12", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("客运", "H5InvoiceListService_13", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.ROAD_BRIDGE.getCode())) {
            return createTagStyle(ResManager.loadKDString("过路", "H5InvoiceListService_14", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.BOAT_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("轮船", "H5InvoiceListService_15", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.HGJKS.getCode())) {
            return createTagStyle(ResManager.loadKDString("海关", "H5InvoiceListService_16", "imc-rim-common"),
                    "#5797ff", "#FFFFFF", "#5797ff");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode())) {
            // Uses the same resource key and text as GENERAL_PAPER, but with different colours.
            return createTagStyle(ResManager.loadKDString("机打", "H5InvoiceListService_4", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode())) {
            return createTagStyle(ResManager.loadKDString("财政", "H5InvoiceListService_17", "imc-rim-common"),
                    "#5797ff", "#FFFFFF", "#5797ff");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.TAX_PROOF.getCode())) {
            return createTagStyle(ResManager.loadKDString("完税", "H5InvoiceListService_18", "imc-rim-common"),
                    "#FF991C", "#FFFFFF", "#FF991C");
        } else if (invoiceType.equals(InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode())
                || invoiceType.equals(InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode())) {
            return createTagStyle(ResManager.loadKDString("数电票", "H5InvoiceListService_19", "imc-rim-common"),
                    "#276ff5", "#FFFFFF", "#276ff5");
        }
        return null;
    }

    /**
     * Only expense statuses 1, 30, 60 and 65 get a tag; any other value, null included, gives
     * none.
     */
    private Map<String, String> createExpenseStatusTag(String expenseStatus) {
        if ("1".equals(expenseStatus)) {
            return createTagStyle(ResManager.loadKDString("未用", "H5InvoiceListService_20", "imc-rim-common"),
                    "#666666", "#FFFFFF", "#666666");
        } else if ("30".equals(expenseStatus)) {
            return createTagStyle(ResManager.loadKDString("在用", "H5InvoiceListService_21", "imc-rim-common"),
                    "#3987ed", "#FFFFFF", "#3987ed");
        } else if ("60".equals(expenseStatus)) {
            return createTagStyle(ResManager.loadKDString("已用", "H5InvoiceListService_22", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        } else if ("65".equals(expenseStatus)) {
            return createTagStyle(ResManager.loadKDString("已入账", "H5InvoiceListService_23", "imc-rim-common"),
                    "#16b8b1", "#FFFFFF", "#16b8b1");
        }
        return null;
    }

    /**
     * Status 1 gets the H5InvoiceListService_24 label.
     */
    private Map<String, String> createCheckStatusTag(String checkStatus) {
        if ("1".equals(checkStatus)) {
            return createTagStyle(ResManager.loadKDString("已验", "H5InvoiceListService_24", "imc-rim-common"),
                    "#3987ed", "#FFFFFF", "#3987ed");
        } else if (!StringUtils.isEmpty(checkStatus)) {
            // Any other non-empty status gets the H5InvoiceListService_25 label, while null or an
            // empty string shows no check tag.
            return createTagStyle(ResManager.loadKDString("未验", "H5InvoiceListService_25", "imc-rim-common"),
                    "#666666", "#FFFFFF", "#666666");
        }
        return null;
    }

    /**
     * Statuses 3, 7 and 8 share one label and colour set.
     */
    private Map<String, String> createInvoiceStatusTag(String invoiceStatus) {
        //发票状态 正常不展示
        if ("2".equals(invoiceStatus)) {
            return createTagStyle(ResManager.loadKDString("作废", "H5InvoiceListService_26", "imc-rim-common"),
                    "#666666", "#FFFFFF", "#666666");
        } else if ("3".equals(invoiceStatus) || "7".equals(invoiceStatus) ||  "8".equals(invoiceStatus)) {
            return createTagStyle(ResManager.loadKDString("红冲", "H5InvoiceListService_27", "imc-rim-common"),
                    "#fb2323","#FFFFFF","#fb2323");
        }
        return null;
    }

    /**
     * Always returns a style, so the original-state tag shows on every paged row; any value other
     * than 1, null included, gets the H5InvoiceListService_29 label.
     */
    private Map<String, String> createOriginalStatusTag(String originalStatus) {
        if ("1".equals(originalStatus)) {
            return createTagStyle(ResManager.loadKDString("已签收", "H5InvoiceListService_28", "imc-rim-common"),
                    "#40bd6e", "#FFFFFF", "#40bd6e");
        } else {
            return createTagStyle(ResManager.loadKDString("未签收", "H5InvoiceListService_29", "imc-rim-common"),
                    "#FF991C", "#FFFFFF", "#FF991C");
        }
    }

    /**
     * Only value 1 produces a tag; otherwise the modify tag stays hidden.
     */
    private Map<String, String> createModifyStatusTag(String modifyStatus) {
        if ("1".equals(modifyStatus)) {
            return createTagStyle(ResManager.loadKDString("已改", "H5InvoiceListService_30", "imc-rim-common"),
                    "#40bd6e", "#FFFFFF", "#40bd6e");
        }
        return null;
    }

    /**
     * Statuses 2 and 3 share one label; values outside 0 to 4, null included, give no tag.
     */
    private Map<String, String> createAuthenticateStatusTag(String authenticateStatus) {
        if ("0".equals(authenticateStatus)) {
            return createTagStyle(ResManager.loadKDString("未勾选", "H5InvoiceListService_31", "imc-rim-common"),"#666666", "#FFFFFF", "#666666");
        } else if ("1".equals(authenticateStatus)){
            return createTagStyle(ResManager.loadKDString("已勾选", "H5InvoiceListService_32", "imc-rim-common"),"#40bd6e", "#FFFFFF", "#40bd6e");
        } else if ("2".equals(authenticateStatus) || "3".equals(authenticateStatus)){
            return createTagStyle(ResManager.loadKDString("已抵扣", "H5InvoiceListService_33", "imc-rim-common"),"#40bd6e", "#FFFFFF", "#40bd6e");
        } else if ("4".equals(authenticateStatus)){
            return createTagStyle(ResManager.loadKDString("预勾选", "H5InvoiceListService_34", "imc-rim-common"),"#40bd6e", "#FFFFFF", "#40bd6e");
        }
        return null;
    }

    /**
     * Builds a fresh four-entry map under the STYLE keys; the argument order is back colour before
     * fore colour.
     */
    private Map<String, String> createTagStyle(String text, String backColor, String foreColor, String borderColor) {
        Map<String, String> map = new HashMap<>(4);
        map.put(STYLE_TEXT, text);
        map.put(STYLE_BACK_COLOR, backColor);
        map.put(STYLE_FORE_COLOR, foreColor);
        map.put(STYLE_BORDER_COLOR, borderColor);
        return map;
    }

    /**
     * Returns the list held by this instance, not a copy, so changes made by the caller are what
     * fillEntryEntity later renders.
     */
    public List<Map<String, Object>> getInvoiceData() {
        return invoiceData;
    }

    /**
     * Lets a caller supply maps, such as those from arrayToListMap, before calling fillEntryEntity
     * or orderListByFields.
     */
    public void setInvoiceData(List<Map<String, Object>> invoiceData) {
        this.invoiceData = invoiceData;
    }

    /**
     * Only hides fields, never shows them. Each branch hides the card fields that do not fit one
     * group of invoice types.
     */
    public void setCellVisible(int row, Long invoiceType) {
        //按发票类型隐藏卡片中不需要展示的字段
        if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            // Train, passenger transport, boat and air invoices keep the station fields visible
            // and hide the party, place, exit, remark and tax authority fields.
            this.setCardEntryChildVisible(false, row,
                    ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                    ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix,
                    ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
        } else {
            // Train refunds hide the same fields as train tickets plus both station fields.
            if (InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(invoiceType)) {
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix,
                        ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            } else if (Arrays.asList(InputInvoiceTypeEnum.TAXI_INVOICE.getCode(), InputInvoiceTypeEnum.QUOTA_INVOICE.getCode())
                    .contains(invoiceType)) {
                // Taxi and quota invoices keep place visible among the fields listed here.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix,
                        ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            } else if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
                // Road and bridge invoices keep exit visible, unlike taxi and quota.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_REMARK + fieldSuffix,
                        ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            } else if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType)) {
                // Other invoices keep the remark visible.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix,
                        ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            } else if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType)) {
                // Tax proofs keep the tax authority name visible.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix
                        , ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            } else if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
                // Financial invoices keep the payer party name visible.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_BUYER_NAME + fieldSuffix, ENTITY_SALER_NAME + fieldSuffix,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix,
                        ENTITY_TAX_AUTHORITY_NAME + fieldSuffix);
            } else {
                // Every remaining type keeps buyer and seller names and hides the travel, place,
                // exit, remark, tax authority and payer fields.
                this.setCardEntryChildVisible(false, row,
                        ENTITY_STATION_GET_ON + fieldSuffix, ENTITY_STATION_GET_OFF + fieldSuffix,
                        ENTITY_PLACE + fieldSuffix, ENTITY_EXIT + fieldSuffix, ENTITY_REMARK + fieldSuffix
                        , ENTITY_TAX_AUTHORITY_NAME + fieldSuffix, ENTITY_PAYER_PARTY_NAME + fieldSuffix);
            }
        }
    }

    /**
     * Makes the tag visible in this card row and sends its text and colours to the client control.
     * The border colour is taken but not sent.
     */
    private void setTagStyle(String key, int rowIndex,
                             String text, String backColor, String foreColor, String borderColor) {
        CardEntry cardEntry = (CardEntry) this.plugin.getView().getControl(entityName);
        // Shown here, after setTag has hidden all tags, so only styled tags appear.
        cardEntry.setChildVisible(true, rowIndex, key);
        Map<String, Object> activeItem = new HashMap<>(1);
        Map<String, Object> propertiesMap = new HashMap<>(4);
        // The property map is keyed by the tag key and sent with the row index, so only that child
        // in that row changes; s goes as an empty map.
        propertiesMap.put("followTheme", Boolean.TRUE);
        propertiesMap.put("text", text);
        propertiesMap.put("bc", backColor);
        propertiesMap.put("fc", foreColor);
        Map<String, Object> style = new HashMap<>(1);
        propertiesMap.put("s", style);
        activeItem.put(key, propertiesMap);
        IClientViewProxy iClientViewProxy = this.plugin.getView().getService(IClientViewProxy.class);
        // Calls setCustomProperties on the card entry control on the client, passing the row index
        // and the tag properties.
        iClientViewProxy.invokeControlMethod(entityName, "setCustomProperties", new Object[]{rowIndex, activeItem});
    }


    /**
     * Form-level variant with no row: it shows the control with this key and sets its text,
     * assuming the control is a Label. The colour arguments are not applied.
     */
    public void setTagStyle(String key,
                            String text, String backColor, String foreColor, String borderColor) {
        this.plugin.getView().setVisible(Boolean.TRUE, key);
        Label invToastLabelap = this.plugin.getControl(key);
        invToastLabelap.setText(text);
    }

    /**
     * Applies one visibility value to every given child key in a single card row; no keys means no
     * change.
     */
    public void setCardEntryChildVisible(boolean value, int rowIndex, String... fileds) {
        CardEntry cardEntry = (CardEntry) this.plugin.getView().getControl(entityName);
        Arrays.stream(fileds).forEach(c -> cardEntry.setChildVisible(value, rowIndex, c));
    }

    /**
     * Turns a JSON invoice array into the same list-of-maps shape queryData produces. When
     * needConvert is set, it first copies camelCase fields to the snake_case keys used elsewhere
     * in this class.
     */
    public List<Map<String, Object>> arrayToListMap(JSONArray invoiceArray, Boolean needConvert) {
        // 遍历发票结果
        if (CollectionUtils.isEmpty(invoiceArray)) {
            // Returns an empty list, not null, for a null or empty array.
            return new ArrayList<>(1);
        }
        List<Map<String, Object>> invoiceList = new ArrayList<>(invoiceArray.size());
        for (int i = 0; i < invoiceArray.size(); i++) {
            JSONObject invoiceInfo = invoiceArray.getJSONObject(i);
            // Empty entries are skipped, so the result can be shorter than the array.
            if (ObjectUtils.isEmpty(invoiceInfo)) {
                continue;
            }
            // 原始json的字段需要转换为实体字段
            if (needConvert) {
                // Runs before the map is taken so the converted keys are present in the added map.
                convertField(invoiceInfo);
            }
            Map<String, Object> invoiceMap = invoiceInfo.getInnerMap();
            invoiceList.add(invoiceMap);
        }
        // Called on the finished list, just as in queryData, so maps from either source go through
        // the same step.
        InvoiceClassService.getInstance().initInvoiceClass(invoiceList);
        return invoiceList;
    }

    /**
     * Adds entity-style keys beside the original camelCase ones without removing them; a missing
     * source key puts null under the target key.
     */
    public void convertField(JSONObject invoiceInfo) {
        // The invoice type code comes from getInvoiceTypeByAwsType applied to the string
        // invoiceType value.
        invoiceInfo.put("invoice_type", InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceInfo.getString("invoiceType")));
        // Status fields are read with getString, so the tag builders, which cast these values to
        // String, get Strings.
        invoiceInfo.put("check_status", invoiceInfo.getString("checkStatus"));
        invoiceInfo.put("is_revise", invoiceInfo.getString("isRevise"));
        invoiceInfo.put("original_state", invoiceInfo.getString("originalState"));
        invoiceInfo.put("expense_status", invoiceInfo.getString("expenseStatus"));
        invoiceInfo.put("authenticate_flag", invoiceInfo.getString("authenticateFlag"));
        invoiceInfo.put("invoice_status", invoiceInfo.getString("invoiceStatus"));
        invoiceInfo.put("buyer_name", invoiceInfo.get("buyerName"));
        invoiceInfo.put("invoice_date", invoiceInfo.get("invoiceDate"));
        invoiceInfo.put("payer_party_name", invoiceInfo.get("payerPartyName"));
        invoiceInfo.put("saler_name", invoiceInfo.get("salerName"));
        invoiceInfo.put("exit", invoiceInfo.get("exit"));
        invoiceInfo.put("station_get_off", invoiceInfo.get("stationGetOff"));
        invoiceInfo.put("station_get_on", invoiceInfo.get("stationGetOn"));
        invoiceInfo.put("tax_authority_name", invoiceInfo.get("taxAuthorityName"));
        invoiceInfo.put("total_amount", invoiceInfo.get("totalAmount"));
        invoiceInfo.put("place_of_departure", invoiceInfo.get("placeOfDeparture"));
        // Sets the serial_no key that getFieldMap and orderListByFields can read.
        invoiceInfo.put(SERIAL_NO, invoiceInfo.get("serialNo"));
    }

    /**
     * Removes every row of the given card entry from the model.
     */
    private void clearListData(String entity) {
        plugin.getView().getModel().deleteEntryData(entity);
    }
}
