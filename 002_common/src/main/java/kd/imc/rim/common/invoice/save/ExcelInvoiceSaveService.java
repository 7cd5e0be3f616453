package kd.imc.rim.common.invoice.save;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DynamicObjectUtil;

/**
 * 导入发票保存（Excel引入、API导入全票池）
 *
 * Takes one imported record keyed by the entity field names (invoice_code, invoice_no,
 * total_amount, check_status, ...), turns it into the invoice JSON the save services read and
 * saves it with the save service of the invoice type: a record whose check status counts as
 * passed ("1", or "4" imported without check) or whose type is not checked goes to the invoice
 * tables, any other to the unchecked invoices.
 *
 * Item lines come either as an "items" array (replacing the stored lines) or, in an Excel sheet,
 * as the line fields of the row itself: the first row of an invoice in an import carries
 * needClear and replaces the stored lines, every further row of the same invoice adds its line.
 */
public class ExcelInvoiceSaveService {

    private static final Log LOGGER = LogFactory.getLog(ExcelInvoiceSaveService.class);

    /**
     * Line fields an Excel row may carry for the types with item lines.
     */
    private static final List<String> ROW_ITEM_FIELDS = Arrays.asList("goods_name", "goods_code", "spec_model", "unit",
            "num", "unit_price", "detail_amount", "tax_rate", "tax_amount", "veh_plate", "start_date", "end_date");

    /**
     * Line fields that name the line; a row without any of them carries no line.
     */
    private static final List<String> ROW_ITEM_KEYS = Arrays.asList("goods_name", "goods_code", "num", "unit_price",
            "detail_amount", "tax_amount");

    private final Long invoiceType;

    public ExcelInvoiceSaveService(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    /**
     * Saves one imported record.
     *
     * @param record the record, keyed by entity field names
     * @return the record with serialNo and serial_no (the invoice's serial number), mainId (the
     *         rim_invoice id), invoiceId and, for an unchecked invoice, unCheckId
     * @throws MsgException when the type has no save service or the same invoice is being saved
     *             at the same time
     */
    public JSONObject save(JSONObject record) {
        // Only picks the service. From here on the type used is the service's own getInvoiceType.
        InvoiceSaveService saveService = InvoiceSaveService.newInstance(String.valueOf(invoiceType));
        if (saveService == null) {
            throw new MsgException(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("不支持的发票类型，无法保存", "ExcelInvoiceSaveService_0", "imc-rim-common"));
        }
        Long type = saveService.getInvoiceType();
        // Built before the items, because setItems looks up the stored lines through this
        // converted JSON.
        JSONObject invoiceJson = toInvoiceJson(record, type);
        setItems(record, invoiceJson, type, saveService);

        String checkStatus = invoiceJson.getString("checkStatus");
        LOGGER.info("导入发票保存：{}-{}-{}，查验状态：{}", type, invoiceJson.getString("invoiceCode"),
                invoiceJson.getString("invoiceNo"), checkStatus);
        InvoiceSaveResult saveResult;
        // A passed check status, or a type that is never checked, goes to the invoice tables.
        // Everything else is kept as unchecked. The status is compared as a string.
        if (Arrays.asList(CheckContant.getSuccessStatus()).contains(checkStatus) || !InputInvoiceTypeEnum.needCheck(type)) {
            saveResult = saveService.save(invoiceJson);
        } else {
            saveResult = saveService.saveUncheckInvoice(invoiceJson, invoiceJson.getString("resource"));
        }
        if (saveResult == null) {
            // another save of the same invoice holds the lock
            throw new MsgException(ErrorType.FAIL.getCode(),
                    ResManager.loadKDString("同一张发票正在保存，请稍后再试", "ExcelInvoiceSaveService_1", "imc-rim-common"));
        }
        JSONObject result = new JSONObject();
        // The result starts as a copy of the record, so callers get back every imported field with
        // the ids added. The serial number is filled under both spellings.
        result.putAll(record);
        result.put("serialNo", saveResult.getSerialNo());
        result.put("serial_no", saveResult.getSerialNo());
        result.put("mainId", saveResult.getMainId());
        result.put("invoiceId", saveResult.getInvoiceId());
        // Set only on the unchecked path; otherwise the key is absent, not null.
        if (saveResult.getUnCheckId() != null) {
            result.put("unCheckId", saveResult.getUnCheckId());
        }
        return result;
    }

    /**
     * The invoice JSON: the record's keys plus their camel-case names (invoice_code gives
     * invoiceCode), the type, the org under org_id, the expense status under expendStatus, the
     * collect type, and the deduction fields allowed to be taken over.
     */
    private JSONObject toInvoiceJson(JSONObject record, Long type) {
        JSONObject invoiceJson = new JSONObject();
        // The snake-case keys stay; camel-case names are added alongside them.
        invoiceJson.putAll(record);
        for (Map.Entry<String, Object> entry : record.entrySet()) {
            String key = entry.getKey();
            // indexOf > 0 skips keys without an underscore and keys that start with one. items is
            // left to setItems.
            if (key.indexOf('_') > 0 && !"items".equals(key)) {
                String camelKey = lineToHump(key);
                // A camel key the record already has wins. With both invoice_no and invoiceNo
                // given, the invoiceNo value is kept.
                if (!invoiceJson.containsKey(camelKey)) {
                    invoiceJson.put(camelKey, entry.getValue());
                }
            }
        }
        // Removed so that setItems alone decides the lines. Without lines the key stays absent.
        invoiceJson.remove("items");
        invoiceJson.put("invoiceType", type);
        // An org_id in the record wins; org only fills it when empty.
        if (StringUtils.isEmpty(invoiceJson.getString("org_id")) && StringUtils.isNotEmpty(record.getString("org"))) {
            invoiceJson.put("org_id", record.getString("org"));
        }
        if (StringUtils.isNotEmpty(record.getString("expense_status"))) {
            invoiceJson.put("expendStatus", record.getString("expense_status"));
        }
        if (StringUtils.isEmpty(invoiceJson.getString("collect_type"))) {
            // resoureseAPI "1" counts as an API import, anything else as Excel. An explicit
            // collect_type is never overridden.
            String collectType = "1".equals(record.getString("resoureseAPI")) ? CollectTypeEnum.MSG_SERVICE.getCode()
                    : CollectTypeEnum.PC_EXCEL.getCode();
            invoiceJson.put("collect_type", collectType);
        }
        // the imported deduction and selection fields are taken over as given
        invoiceJson.put("allowDeduction", "1");
        return invoiceJson;
    }

    /**
     * Puts the item lines the record brings: its items array, or the line of an Excel row (alone
     * when the row carries needClear, else after the lines already stored). A record without lines
     * leaves the stored lines as they are.
     */
    private void setItems(JSONObject record, JSONObject invoiceJson, Long type, InvoiceSaveService saveService) {
        JSONArray recordItems = record.getJSONArray("items");
        // A non-empty items array replaces all stored lines, and the row's own line fields are
        // then ignored.
        if (recordItems != null && !recordItems.isEmpty()) {
            JSONArray items = new JSONArray(recordItems.size());
            for (int i = 0; i < recordItems.size(); i++) {
                items.add(toCamelKeys(recordItems.getJSONObject(i)));
            }
            invoiceJson.put("items", items);
            return;
        }
        // Types without item lines, or a row with none of the key fields, add no line.
        if (!InputInvoiceTypeEnum.needItems(type) || !hasRowItem(record)) {
            return;
        }
        JSONObject rowItem = new JSONObject();
        for (String field : ROW_ITEM_FIELDS) {
            // Only fields present go in, so a missing column leaves that key out of the line.
            if (record.get(field) != null) {
                rowItem.put(lineToHump(field), record.get(field));
            }
        }
        JSONArray items = new JSONArray();
        // needClear must be Boolean true. When it is missing or false, the row's line is added
        // after the stored ones.
        if (!Boolean.TRUE.equals(record.getBoolean("needClear"))) {
            items.addAll(getStoredItems(invoiceJson, saveService));
        }
        // The row's line goes last. For example, the third row of an invoice yields the two stored
        // lines plus its own.
        items.add(rowItem);
        invoiceJson.put("items", items);
    }

    private static boolean hasRowItem(JSONObject record) {
        for (String field : ROW_ITEM_KEYS) {
            if (StringUtils.isNotEmpty(record.getString(field))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lines stored for this invoice, as item JSON; none when the invoice is not stored yet.
     */
    private static JSONArray getStoredItems(JSONObject invoiceJson, InvoiceSaveService saveService) {
        JSONArray items = new JSONArray();
        DynamicObject invoiceObject = saveService.getInvoiceDynamicObject(invoiceJson);
        // An invoice not stored yet, or an object without an id, gives no lines, so the row's line
        // becomes the first.
        if (invoiceObject == null || saveService.checkIdIsNull(invoiceObject.getPkValue())) {
            return items;
        }
        DynamicObjectCollection rows = invoiceObject.getDynamicObjectCollection("items");
        for (Map<String, Object> row : DynamicObjectUtil.dynamicObjectColletction2ListMap(rows)) {
            row.remove("id");
            row.remove("seq");
            JSONObject item = toCamelKeys(new JSONObject(row));
            // the zero-rate flag column is zerotaxrate_flag, the item key zeroTaxRateFlag
            Object zeroTaxRateFlag = item.remove("zerotaxrateFlag");
            if (zeroTaxRateFlag != null) {
                item.put("zeroTaxRateFlag", zeroTaxRateFlag);
            }
            items.add(item);
        }
        return items;
    }

    /**
     * A null source gives an empty object.
     */
    private static JSONObject toCamelKeys(JSONObject source) {
        JSONObject target = new JSONObject();
        if (source != null) {
            for (Map.Entry<String, Object> entry : source.entrySet()) {
                target.put(lineToHump(entry.getKey()), entry.getValue());
            }
        }
        return target;
    }

    /**
     * invoice_code gives invoiceCode; a key without underscores is kept.
     */
    private static String lineToHump(String key) {
        // Underscores are dropped and the next character is upper-cased. A leading underscore does
        // not upper-case, because upper only turns on once something is written. For example,
        // _invoice_code gives invoiceCode, goods__name gives goodsName, and zerotaxrate_flag gives
        // zerotaxrateFlag.
        StringBuilder sb = new StringBuilder(key.length());
        boolean upper = false;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_') {
                upper = sb.length() > 0;
            } else if (upper) {
                sb.append(Character.toUpperCase(c));
                upper = false;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
