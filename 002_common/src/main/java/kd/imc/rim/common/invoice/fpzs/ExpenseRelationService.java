/*
 * Builds and maintains the links between expense documents and invoices kept in
 * rim_expense_relation, together with the covers and attachments shown beside them. On the read
 * side, queryExpenseMessage calls queryInvoice, which finds serial numbers from relation rows or
 * from the caller, maps them through rim_invoice_serial and verifies them with VerifyUtil. It then
 * sorts the invoices into electronic, paper and overseas groups and adds cover and attachment
 * entries; each entry carries a "type" code of "1" (cover), "2" (electronic), "3" (paper or
 * overseas) or "4" (attachment). On the write side, saveExpenseInfo and updateEnterExpense save an
 * ExpenseDTO through ExpenseService, first removing the old links when the expense changed.
 * syncAwsExpense then pushes the new status to a remote invoice pool service, logging any failure
 * instead of passing it on.
 */
package kd.imc.rim.common.invoice.fpzs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.expense.domain.ExpenseDTO;
import kd.imc.rim.common.expense.domain.ExpenseInvoiceDTO;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.invoice.collector.InvoiceHisDataSyncService;
import kd.imc.rim.common.invoice.query.AttachQueryService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;

/**
 * Holds no instance state, only static constants and a logger, so each call builds its own helpers
 * and instances can be created freely.
 */
public class ExpenseRelationService {
    private static Log LOGGER = LogFactory.getLog(ExpenseRelationService.class);

    /**
     * Columns returned by queryMainExpenseRelation, and so by queryExpenseRelationData.
     */
    private static final String mainFields = "expense_id, expense_num, create_time, status";
    /**
     * Used both as the column read by canEdit and as the field written by batchUpdateStatus.
     */
    private static final String statusField = "status";

    /**
     * Columns returned by queryByExpenseId.
     */
    private static final String Base_Columns = "id, expense_num, expense_id, status, serial_no, create_time, entry_id";

    /**
     * Every column here is copied into one key of a cover entry in queryCover.
     */
    private static final String cover_field = "id,cover_no,cover_type,resource,cover_url,snapshot_url,create_time";
    private static final String INVOICE_INFO_CACHE = "invoice_info_cache";

    /**
     * Returns errcode "0000" whenever no exception is thrown; invoiceCount equals the number of
     * verified invoices, and the sums cover every invoice that carries the amount fields. param
     * must be non-null and writable whenever serial numbers are found, because queryInvoice writes
     * expenseDate into it.
     */
    public JSONObject queryExpenseMessage(String expenseId, String resurce, String entityId,
                                          List<Object> serialList, Map<String, Object> param, String pageId) {
        JSONObject result = new JSONObject();
        result.put("errcode", "0000");
        result.put("description", ResManager.loadKDString("成功", "ExpenseRelationService_0", "imc-rim-common", new Object[0]));
        BigDecimal totalAmount = BigDecimal.ZERO;
        BigDecimal totalTaxAmount = BigDecimal.ZERO;
        int invoiceCount = 0;
        JSONArray cover = new JSONArray();
        JSONArray electronicInvoice = new JSONArray();
        JSONArray paperInvoice = new JSONArray();
        JSONArray overSeaInvoice = new JSONArray();
        JSONArray attachment = new JSONArray();
        // The JSON round trip turns each element into a String, so a numeric serial 123 becomes
        // "123" before it is compared with the stored serial_no values.
        List<String> serialNoList = JSON.parseArray(SerializationUtils.toJsonString(serialList), String.class);
        JSONArray invoices = this.queryInvoice(expenseId, resurce, entityId, serialNoList, param);
        if (!CollectionUtils.isEmpty(invoices)) {
            for (int i = 0; i < invoices.size(); i++) {
                invoiceCount++;
                JSONObject invoiceJson = invoices.getJSONObject(i);
                // viewIndex is the lower-cased serialNo, e.g. "AB12" becomes "ab12"; attachments
                // use their lower-cased attachNo and covers their random UUID for the same key.
                invoiceJson.put("viewIndex", StringUtils.lowerCase(invoiceJson.getString("serialNo")));
                // Amounts are added only when their text is non-empty, so an invoice without
                // totalAmount adds nothing instead of failing inside add.
                if (StringUtils.isNotEmpty(invoiceJson.getString("totalAmount"))) {
                    totalAmount = totalAmount.add(invoiceJson.getBigDecimal("totalAmount"));
                }
                // taxAmount wins; totalTaxAmount is used only when taxAmount is empty, so each
                // invoice adds at most one of them. For example, taxAmount "" and totalTaxAmount
                // "6.00" adds 6.00.
                if (StringUtils.isNotEmpty(invoiceJson.getString("taxAmount"))) {
                    totalTaxAmount = totalTaxAmount.add(invoiceJson.getBigDecimal("taxAmount"));
                } else if (StringUtils.isNotEmpty(invoiceJson.getString("totalTaxAmount"))) {
                    totalTaxAmount = totalTaxAmount.add(invoiceJson.getBigDecimal("totalTaxAmount"));
                }
                String invoiceType = invoiceJson.getString("invoiceType");
                // Converts the type code in the verify result to the local Long code and stores it
                // as invoice_type, so each entry carries both codes.
                Long invoice_type =  InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);

                invoiceJson.put("invoice_type", invoice_type);
                // The electronic check runs first, then the overseas one, and everything else
                // counts as paper; overseas and paper share type "3" but go to separate arrays,
                // and every invoice also stays in allInvoice.
                if (InputInvoiceTypeEnum.isElectricInvoice(invoice_type)) {
                    invoiceJson.put("type", "2");
                    electronicInvoice.add(invoiceJson);
                } else if (InputInvoiceTypeEnum.OVERSEA_INVOICE.getCode().equals(invoice_type)) {
                    invoiceJson.put("type", "3");
                    overSeaInvoice.add(invoiceJson);
                } else {
                    invoiceJson.put("type", "3");
                    paperInvoice.add(invoiceJson);
                }
            }
        }
        // Covers and attachments are fetched even when no invoice was found, and their counts are
        // just the array sizes.
        cover = this.queryCover(expenseId);
        // Receives the caller's original serialList, not the stringified copy built above.
        attachment = queryAttach(expenseId, entityId, resurce, serialList);
        result.put("totalAmount", totalAmount);
        result.put("totalTaxAmount", totalTaxAmount);
        result.put("invoiceCount", invoiceCount);
        result.put("attachmentCount", attachment.size());
        result.put("coverCount", cover.size());
        JSONObject data = new JSONObject();
        data.put("cover", cover);
        data.put("electronicInvoice", electronicInvoice);
        data.put("paperInvoice", paperInvoice);
        data.put("overSeaInvoice", overSeaInvoice);
        data.put("allInvoice", invoices);
        data.put("attachment", attachment);
        result.put("data", data);
        LOGGER.info("查询报销单返回:{}", result);
        return result;
    }

    /**
     * Two queries: rim_cover_relation gives the cover_id values linked to the expense, then
     * rim_cover gives those covers' details. An empty expenseId, or no linked rows, gives an empty
     * array.
     */
    public JSONArray queryCover(String expenseId) {
        JSONArray coverArray = new JSONArray();
        if (!StringUtils.isEmpty(expenseId)) {
            QFilter filter = new QFilter("expense_id", "=", expenseId);
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_cover_relation",
                    "cover_id", new QFilter[]{filter});
            LOGGER.info("查询封面，参数：{}，返回：{}", filter, collection);
            if (!CollectionUtils.isEmpty(collection)) {
                // The list holds the cover_id values from the relation rows, which select the
                // rim_cover rows by id.
                List<Long> serialNoList = collection.stream().map(s -> s.getLong("cover_id"))
                        .collect(Collectors.toList());
                filter = new QFilter("id", "in", serialNoList.toArray());
                collection = QueryServiceHelper.query("rim_cover", cover_field,
                        new QFilter[]{filter});
                LOGGER.info("查询封面，参数：{}，返回：{}", filter, collection);

                JSONObject json = null;
                for (DynamicObject dynamicObject : collection) {
                    json = new JSONObject();
                    // A fresh random value on every call, so a cover's serialNo and viewIndex
                    // differ between two calls for the same expense.
                    String serialNo = UUID.randomUUID();
                    json.put("serialNo", serialNo);
                    json.put("viewIndex", serialNo);
                    json.put("coverNo", fieldToString(dynamicObject.get("cover_no")));
                    json.put("fileType", fieldToString(dynamicObject.get("cover_type")));
                    json.put("resource", fieldToString(dynamicObject.get("resource")));
                    json.put("localUrl", fieldToString(dynamicObject.get("cover_url")));
                    json.put("snapshotUrl", fieldToString(dynamicObject.get("snapshot_url")));
                    // Only the date part of create_time is kept, e.g. "2023-05-04".
                    json.put("createTime", fieldToString(dynamicObject.get("create_time"), "yyyy-MM-dd"));
                    json.put("type", "1");
                    json.put("coverId", fieldToString(dynamicObject.get("id")));
                    coverArray.add(json);
                }
            }
        }
        return coverArray;
    }

    /**
     * The cover lookup falls back to the composite key entityId + "_" + expenseId only when the
     * plain key finds nothing; for example, expenseId "1001" and entityId "er" try "1001" and then
     * "er_1001". Attachments are always fetched under both keys and joined into one array.
     */
    public JSONObject queryCoverAndAttach(String expenseId, String entityId, String resurce, List<Object> serialList) {
        JSONObject info = new JSONObject();
        JSONArray cover = queryCover(expenseId);
        if (cover == null || cover.isEmpty()) {
            cover = queryCover(entityId + "_" + expenseId);
        }
        JSONArray attachment = queryAttach(expenseId, entityId, resurce, serialList);
        JSONArray attachment2 = queryAttach(entityId + "_" + expenseId, entityId, resurce, serialList);
        if (!attachment2.isEmpty()) {
            attachment.addAll(attachment2);
        }
        info.put("cover", cover);
        info.put("attachment", attachment);
        return info;
    }

    /**
     * Turns the records from AttachQueryService.queryFpzsAttach into view entries. An entry is
     * relationType 1 when it has no serialNo and relationType 2, with relationId set, when it is
     * tied to an invoice serial. An empty expenseId gives an empty array.
     */
    private JSONArray queryAttach(String expenseId, String entityId, String resurce, List<Object> serialList) {
        JSONArray attachArray = new JSONArray();
        if (!StringUtils.isEmpty(expenseId)) {
            AttachQueryService attachQueryService = new AttachQueryService();
            JSONArray attachs = attachQueryService.queryFpzsAttach(expenseId, entityId, resurce, true);
            if (!CollectionUtils.isEmpty(attachs)) {
                JSONObject attJson = null;
                for (int i = 0; i < attachs.size(); i++) {
                    JSONObject att = attachs.getJSONObject(i);
                    attJson = new JSONObject();
                    attJson.put("type", "4");
                    attJson.put("relationType", 1);
                    if (StringUtils.isNotEmpty(att.getString("serialNo"))) {
                        String relationId = att.getString("serialNo");
                        attJson.put("relationType", 2);
                        attJson.put("relationId", relationId);
                        // A tied attachment is dropped only when a serial filter is given and
                        // lacks its serial: with serialList ["S1"], attachments tied to "S2" are
                        // skipped, while untied ones always stay.
                        if (!CollectionUtils.isEmpty(serialList) && !serialList.contains(relationId)) {
                            continue;
                        }
                    }
                    attJson.put("serialNo", att.getString("attachNo"));
                    attJson.put("viewIndex", StringUtils.lowerCase(att.getString("attachNo")));
                    attJson.put("fileType", att.getString("attachType"));
                    attJson.put("attachName", fieldToString(att.getString("attachName")));
                    attJson.put("localUrl", fieldToString(att.getString("attachUrl")));
                    attJson.put("snapshotUrl", fieldToString(att.get("snapshotUrl")));
                    // fieldToString turns a missing snapshotUrl into "", so this check falls back
                    // to the icon both for a null value and for an empty one.
                    if (StringUtils.isEmpty(attJson.getString("snapshotUrl"))) {
                        attJson.put("snapshotUrl", fieldToString(att.get("attachIcon")));
                    }
                    attJson.put("attachIcon", fieldToString(att.get("attachIcon")));
                    Long attachCategory = DynamicObjectUtil.getDynamicObjectLongValue(att.get("attachCategory"));
                    attJson.put("attachCategory", attachCategory);
                    // Category name and number are looked up in bdm_attach_type with one query per
                    // attachment; when the row is missing or the lookup throws, the
                    // attachCategoryNo and attachCategoryName keys are left out.
                    if (attachCategory > 0) {
                        try {
                            QFilter filte = new QFilter("id", "=", attachCategory);
                            DynamicObject obj = QueryServiceHelper.queryOne("bdm_attach_type", "name,number",
                                    new QFilter[]{filte});
                            if (obj != null) {
                                attJson.put("attachCategoryNo", obj.getString("number"));
                                attJson.put("attachCategoryName", obj.getString("name"));
                            }
                        } catch (Exception e) {

                        }

                    }
                    attJson.put("remark", fieldToString(att.getString("remark")));
                    attJson.put("originalFileName", fieldToString(att.getString("originalFileName")));
                    attJson.put("fileExtension", fieldToString(att.getString("fileExtension")));
                    String createTime = att.getString("createTime");
                    // A missing createTime is replaced by the current time in DateUtils.format's
                    // default pattern.
                    if (StringUtils.isEmpty(createTime)) {
                        createTime = DateUtils.format(new Date());
                    }
                    attJson.put("createTime", createTime);
                    // Records the key actually queried, which is the composite key when called for
                    // it by queryCoverAndAttach.
                    attJson.put("expenseId", expenseId);
                    attachArray.add(attJson);
                }
            }
        }
        return attachArray;
    }

    /**
     * Finds the relation rows for the expense, first by the plain expense_id and, if that finds
     * nothing, by the composite key. Those rows give the expense date and, when the caller passed
     * no serials, the serial list. The serials are then mapped and verified, and the invoices come
     * back in serial order.
     */
    private JSONArray queryInvoice(String expenseId, String resource, String entityId,
                                   List<String> serialList, Map<String, Object> param) {
        DynamicObjectCollection serialCollection = null;
        // Kept as the expense date when no relation row has a create_time; otherwise the date of
        // the last such row read overwrites it.
        Date expenseDate = DateUtils.stringToDate("1970-01-01");
        if (StringUtils.isNotEmpty(expenseId)) {
            QFilter filter = new QFilter("expense_id", "=", expenseId);
            QFilter filter2 = null;
            QFilter resourceFilter = null;
            QFilter entityidFilter = null;
            // resourceFilter and entityidFilter stay null when their argument is empty, and the
            // query array is passed with those null slots.
            if (StringUtils.isNotEmpty(resource)) {
                resourceFilter = new QFilter("resource", "=", resource);
            }
            if (StringUtils.isNotEmpty(entityId)) {
                entityidFilter = new QFilter("entityid", "=", entityId);
                // The composite fallback is skipped when expenseId already starts with entityId:
                // "er_1001" with entityId "er" gets no fallback, while "1001" falls back to
                // "er_1001".
                if (!expenseId.startsWith(entityId)) {
                    filter2 = new QFilter("expense_id", "=", entityId + '_' + expenseId);
                }
            }
            serialCollection = QueryServiceHelper.query("rim_expense_relation", "serial_no,create_time",
                    new QFilter[]{filter, resourceFilter, entityidFilter});
            if (CollectionUtils.isEmpty(serialCollection) && filter2 != null) {
                serialCollection = QueryServiceHelper.query("rim_expense_relation", "serial_no,create_time",
                        new QFilter[]{filter2, resourceFilter, entityidFilter});
            }
            if (!CollectionUtils.isEmpty(serialCollection)) {
                // Relation rows fill the serial list only when the caller gave none;
                // caller-supplied serials are kept as they are, and the rows then only supply the
                // date.
                boolean fillSerials = CollectionUtils.isEmpty(serialList);
                for (DynamicObject obj : serialCollection) {
                    Date date = obj.getDate("create_time");
                    if (date != null) {
                        expenseDate = date;
                    }
                    if (fillSerials) {
                        if (serialList == null) {
                            serialList = new ArrayList<>(8);
                        }
                        serialList.add(obj.getString("serial_no"));
                    }
                }
            }
        }

        JSONArray invoiceArray = new JSONArray();
        if (!CollectionUtils.isEmpty(serialList)) {
            // Replaces known remote serials by local ones before verification; see
            // getInvoiceAwsSerial.
            serialList = getInvoiceAwsSerial(serialList);
            Map<String, JSONObject> serialMap = new HashMap<>(serialList.size());
            // param is changed in place, so it must be non-null here.
            param.put("expenseDate", expenseDate);
            // Results are indexed by their own serialNo. The output follows serialList order,
            // drops serials with no result and keeps only the first of any duplicates:
            // ["A","B","A"] with a result only for A gives [A].
            JSONArray verifyResult = VerifyUtil.verifyBySerialNos(param, serialList, true);
            for (int i = 0; i < verifyResult.size(); i++) {
                JSONObject invoice = verifyResult.getJSONObject(i);
                serialMap.put(invoice.getString("serialNo"), invoice);
            }
            Set<String> existsNoSet = new HashSet<>(serialList.size());
            for (String serial : serialList) {
                if (existsNoSet.add(serial)) {
                    JSONObject invoice = serialMap.get(serial);
                    if (invoice != null) {
                        invoiceArray.add(invoice);
                    }
                }
            }
        }
        return invoiceArray;
    }

    /**
     * Maps each entry found as aws_serial_no in rim_invoice_serial to its serial_no and passes the
     * rest through unchanged, keeping order and length. For example, ["X1","X2"] with only X1→S1
     * stored gives ["S1","X2"]. When no row matches, the input list object itself is returned.
     */
    private List<String> getInvoiceAwsSerial(List<String> serialList) {
        Map<String, String> serialMap = new HashMap<>(serialList.size());
        QFilter filter = new QFilter("aws_serial_no", "in", serialList);
        DynamicObjectCollection collect = QueryServiceHelper.query("rim_invoice_serial", "serial_no,aws_serial_no",
                new QFilter[]{filter});
        if (collect == null || collect.isEmpty()) {
            return serialList;
        }
        List<String> list = new ArrayList<>(serialList.size());
        for (DynamicObject obj : collect) {
            String awsSerialNo = obj.getString("aws_serial_no");
            String serialNo = obj.getString("serial_no");
            // Rows with an empty serial_no are skipped, so their remote serial passes through; if
            // several rows share one aws_serial_no, the last one read wins.
            if (!StringUtils.isEmpty(serialNo)) {
                serialMap.put(awsSerialNo, obj.getString("serial_no"));
            }
        }
        for (String awsSerialNo : serialList) {
            String serial_no = serialMap.get(awsSerialNo);
            if (!StringUtils.isEmpty(serial_no)) {
                list.add(serial_no);
            } else {
                list.add(awsSerialNo);
            }
        }
        return list;
    }

    /**
     * Returns an empty immutable list when both arguments are blank. A comma in expenseNum turns
     * it into an "in" filter with empty pieces dropped, so "E1,,E2" queries [E1, E2], and "E1,"
     * still takes the "in" branch with [E1].
     */
    public List<Map<String, Object>> queryExpenseRelationData(String expenseNum, String serialNo) {
        if (StringUtils.isBlank(expenseNum) && StringUtils.isBlank(serialNo)) {
            return Collections.emptyList();
        }
        List<QFilter> qFilters = Lists.newLinkedList();
        if (StringUtils.isNotBlank(serialNo)) {
            qFilters.add(new QFilter("serial_no", "=", serialNo));
        }
        if (StringUtils.isNotBlank(expenseNum)) {
            if (expenseNum.contains(",")) {
                List<String> expenseNums = Arrays.stream(expenseNum.split(",")).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
                qFilters.add(new QFilter("expense_num", "in", expenseNums));
            } else {
                qFilters.add(new QFilter("expense_num", "=", expenseNum));
            }
        }
        // Only the filters that were built are passed, one or two of them.
        DynamicObjectCollection mainCollection = this.queryMainExpenseRelation(qFilters.stream().toArray(QFilter[]::new));
        return DynamicObjectUtil.dynamicObjectColletction2ListMap(mainCollection);
    }

    public DynamicObjectCollection queryMainExpenseRelation(QFilter[] qFilters) {
        DynamicObjectCollection collection = QueryServiceHelper.query("rim_expense_relation", mainFields, qFilters);
        return collection;
    }

    public List<Map<String, Object>> querySerialNoByExpenseNum(String expenseNum) {
        QFilter expenseNumFilter = new QFilter("expense_num", "=", expenseNum);
        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query("rim_expense_relation", "serial_no", new QFilter[]{expenseNumFilter});
        return DynamicObjectUtil.dynamicObjectColletction2ListMap(dynamicObjectCollection);
    }

    public List<Map<String, Object>> querySerialNoByExpenseNums(List<String> expenseNums) {
        QFilter expenseNumFilter = new QFilter("expense_num", "in", expenseNums);
        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query("rim_expense_relation", "serial_no", new QFilter[]{expenseNumFilter});
        return DynamicObjectUtil.dynamicObjectColletction2ListMap(dynamicObjectCollection);
    }

    /**
     * Returns an empty array when both lists are empty; when only one is given, the other filter
     * slot stays null. The status column is returned under the key prev_status.
     */
    public JSONArray queryByExpenseNumAndSerialNo(List<String> expenseNums, List<String> serialNos) {
        JSONArray expenseRelationArray = new JSONArray();
        if (CollectionUtils.isEmpty(expenseNums) && CollectionUtils.isEmpty(serialNos)) {
            return expenseRelationArray;
        }
        QFilter expenseNumFilter = null, serialNoFilter = null;
        if (!CollectionUtils.isEmpty(expenseNums)) {
            expenseNumFilter = new QFilter("expense_num", "in", expenseNums);
        }
        if (!CollectionUtils.isEmpty(serialNos)) {
            serialNoFilter = new QFilter("serial_no", "in", serialNos);
        }

        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query("rim_expense_relation", "expense_id, expense_num, serial_no, status, entry_id", new QFilter[]{expenseNumFilter, serialNoFilter});
        JSONObject json = null;
        for (DynamicObject dynamicObject : dynamicObjectCollection) {
            json = new JSONObject();
            json.put("expense_id", dynamicObject.get("expense_id"));
            json.put("expense_num", dynamicObject.get("expense_num"));
            json.put("serial_no", dynamicObject.get("serial_no"));
            json.put("prev_status", dynamicObject.get("status"));
            json.put("entry_id", dynamicObject.get("entry_id"));
            expenseRelationArray.add(json);
        }
        return expenseRelationArray;
    }

    /**
     * A blank expenseId gives an empty immutable list without querying.
     */
    public List<Map<String, Object>> queryByExpenseId(String expenseId) {
        if (StringUtils.isBlank(expenseId)) {
            return Collections.emptyList();
        }
        QFilter expenseIdFilter = new QFilter("expense_id", "=", expenseId);
        DynamicObjectCollection dynamicObjectCollection = QueryServiceHelper.query("rim_expense_relation", Base_Columns, new QFilter[]{expenseIdFilter});
        return DynamicObjectUtil.dynamicObjectColletction2ListMap(dynamicObjectCollection);
    }

    /**
     * Reads the expense header table rim_expense, not the relation table, and returns "" for a
     * blank id or a missing row, never null.
     */
    public String queryExpenseNumByExpenseId(String expenseId){
        if (StringUtils.isBlank(expenseId)) {
            return "";
        }
        QFilter expenseIdFilter = new QFilter("expense_id", "=", expenseId);
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("rim_expense", "expense_num",expenseIdFilter.toArray());
        if(!ObjectUtils.isEmpty(dynamicObject)){
            return dynamicObject.getString("expense_num");
        }
        return "";
    }

    /**
     * The expense_id filter is narrowed by entityid and resource only when those are non-empty. It
     * returns null when no row matches; only the keys set below are copied, and createTime keeps
     * the seconds.
     */
    public JSONObject queryExpenseInfo(String expenseId, String entityId, String resurce) {
        QFilter expenseIdFilter = new QFilter("expense_id", "=", expenseId);
        if (StringUtils.isNotEmpty(entityId)) {
            expenseIdFilter = expenseIdFilter.and(new QFilter("entityid", "=", entityId));
        }
        if (StringUtils.isNotEmpty(resurce)) {
            expenseIdFilter = expenseIdFilter.and(new QFilter("resource", "=", resurce));
        }

        String fields = "expense_num,expense_id,status,expense_type,invoice_amount,expense_amount,approve_amount,creator_id,creator_name,creator_phone,creator_email,remark,create_time";
        DynamicObject dynamicObject = QueryServiceHelper.queryOne("rim_expense", fields, expenseIdFilter.toArray());
        if (dynamicObject != null) {
            JSONObject result = new JSONObject();
            result.put("expenseNum", dynamicObject.getString("expense_num"));
            result.put("expenseId", dynamicObject.getString("expense_id"));
            result.put("expenseType", dynamicObject.getString("expense_type"));
            result.put("creatorId", dynamicObject.getString("creator_id"));
            result.put("creatorName", dynamicObject.getString("creator_name"));
            result.put("creatorPhone", dynamicObject.getString("creator_phone"));
            result.put("creatorEmail", dynamicObject.getString("creator_email"));
            result.put("remark", dynamicObject.getString("remark"));
            result.put("createTime", DateUtils.format(dynamicObject.getDate("create_time"),"yyyy-MM-dd HH:mm:ss"));
            return result;
        } else {
            return null;
        }
    }

    /**
     * Selects relation rows that match both the serial set and expenseId, loads them as full
     * business objects, sets status on each and saves them together. When nothing matches, an
     * empty array is saved.
     */
    public void batchUpdateStatus(List<String> serialNos, Integer expenseStatus, String expenseId) {
        QFilter serialFilter = new QFilter("serial_no", "in", serialNos);
        QFilter expenseIdFilter = new QFilter("expense_id", "=", expenseId);
        DynamicObjectCollection billList = QueryServiceHelper.query("rim_expense_relation", "id", new QFilter[]{serialFilter, expenseIdFilter});
        List<Object> pkList = billList.stream().map(obj1 -> obj1.get("id")).collect(Collectors.toList());
        DynamicObject[] mainDynamicObjectsTemp = BusinessDataServiceHelper.load(pkList.toArray(), EntityMetadataCache.getDataEntityType("rim_expense_relation"));
        for (DynamicObject obj : mainDynamicObjectsTemp) {
            obj.set(statusField, expenseStatus);
        }
        SaveServiceHelper.save(mainDynamicObjectsTemp);

    }

    /**
     * Does nothing if either list is empty. Otherwise it deletes, by primary key, only the rows
     * whose serial and expense id are both in the given lists.
     */
    public void deleteBySerialNoAndExpenseId(List<String> serialList, List<String> expenseIdList) {
        if (CollectionUtils.isEmpty(serialList) || CollectionUtils.isEmpty(expenseIdList)) {
            return;
        }
        QFilter serialNoFlilter = new QFilter("serial_no", "in", serialList);
        QFilter expenseIdFlilter = new QFilter("expense_id", "in", expenseIdList);
        DynamicObjectCollection billList = QueryServiceHelper.query("rim_expense_relation", "id", new QFilter[]{serialNoFlilter, expenseIdFlilter});
        List<Object> pkList = billList.stream().map(obj -> obj.get("id")).collect(Collectors.toList());
        QFilter deleteFlilter = new QFilter("id", "in", pkList);
        DeleteServiceHelper.delete("rim_expense_relation", deleteFlilter.toArray());
    }

    private String fieldToString(Object value) {
        return fieldToString(value, null);
    }

    /**
     * null becomes "". A Date defaults to "yyyy-MM-dd", and a BigDecimal defaults to "#0.##",
     * which keeps at most two decimals and drops trailing zeros: 3.00 gives "3" and 5.10 gives
     * "5.1". Any other type uses toString, and format is ignored for strings.
     */
    private String fieldToString(Object value, String format) {
        if (value == null) {
            return "";
        } else if (value instanceof String) {
            return value.toString();
        } else if (value instanceof Date) {
            if (StringUtils.isEmpty(format)) {
                format = "yyyy-MM-dd";
            }
            return DateUtils.format((Date) value, format);
        } else if (value instanceof BigDecimal) {
            if (StringUtils.isEmpty(format)) {
                format = "#0.##";
            }
            DecimalFormat decimalFormat = new DecimalFormat(format);
            return decimalFormat.format(value);
        } else {
            return value.toString();
        }

    }

    /**
     * Returns query rows with the given columns from rim_expense_relation.
     */
    public DynamicObjectCollection findByFilter(String mainFields, QFilter qFilter) {
        return QueryServiceHelper.query("rim_expense_relation", mainFields, new QFilter[]{qFilter});
    }

    /**
     * Loads full rim_expense_relation business objects, the form batchUpdateStatus loads before
     * setting and saving fields.
     */
    public DynamicObject[] findByFilter2(String mainFields, QFilter qFilter) {
        return BusinessDataServiceHelper.load("rim_expense_relation", mainFields, new QFilter[]{qFilter});
    }

    /**
     * An empty number, or one with no relation rows, is editable. Only the first row's status is
     * checked: "2" or more blocks editing, "1" allows it, and a non-numeric status throws
     * NumberFormatException.
     */
    public Boolean canEdit(String expenseNum) {
        if (StringUtils.isEmpty(expenseNum)) {
            return Boolean.TRUE;
        }
        QFilter expenseRelationFilters = new QFilter("expense_num", "=", expenseNum);
        DynamicObjectCollection collection = this.findByFilter(statusField, expenseRelationFilters);
        if (!CollectionUtils.isEmpty(collection)) {
            String status = collection.get(0).getString("status");
            if (StringUtils.isNotEmpty(status) && Integer.parseInt(status) > 1) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Does nothing for a null param. Otherwise it builds a DTO with fixed resource "1", status
     * "60" and type "invoice_pool_enter" plus one invoice entry per serial, and writes the
     * InvoiceLog before saving.
     */
    public void saveExpenseInfo(Map<String, Object> param, String serials) {
        if (param != null) {
            ExpenseDTO dto = new ExpenseDTO();
            dto.setExpenseId((String) param.get("expense_id"));
            dto.setExpenseNum((String) param.get("expense_num"));
            dto.setRemark((String) param.get("remark"));
            dto.setCreatorName((String) param.get("creator_name"));
            dto.setExpenseTime((Date) param.get("create_time"));
            dto.setResource("1");
            dto.setStatus("60");
            dto.setExpenseType("invoice_pool_enter");
            List<String> serialList = CommonUtils.getMultiValues(serials);
            List<ExpenseInvoiceDTO> list = new ArrayList<>(serialList.size());
            for (String serialNo : serialList) {
                ExpenseInvoiceDTO invoiceDto = new ExpenseInvoiceDTO();
                invoiceDto.setSerialNo(serialNo);
                list.add(invoiceDto);
            }
            InvoiceLog.insert("expense", serialList, dto.getExpenseNum());
            dto.setInvoiceList(list);
            ExpenseService service = new ExpenseService();
            String oldExpenseId = (String) param.get("old_expense_id");
            // When old_expense_id is set and differs from expense_id, these serials' links to the
            // old expense are deleted before saving and repeats are allowed.
            if (StringUtils.isNotEmpty(oldExpenseId) && !oldExpenseId.equals(dto.getExpenseId())) {
                //更换了报销单，先删除旧的
                List<String> expenseIdList = new ArrayList<>(2);
                expenseIdList.add(oldExpenseId);
                deleteBySerialNoAndExpenseId(serialList, expenseIdList);
                dto.setAllowRepeat(true);
                service.save(dto);
            } else {
                // Without a changed expense, repeats are refused only when pool_not_allow_repeat
                // is exactly "0"; any other value, including a missing one, allows them.
                String flag = RimConfigUtils.getConfig("rim_fpzs", "pool_not_allow_repeat");
                dto.setAllowRepeat(!"0".equals(flag));
                service.save(dto);
            }
            // The old expense is synced with status "1" before the new one is synced with the DTO
            // status, and both syncs use the same serial list.
            if (StringUtils.isNotEmpty(oldExpenseId) && !oldExpenseId.equals(dto.getExpenseId())) {
                syncAwsExpense(oldExpenseId, (String) param.get("old_expense_num"), "1",
                        String.join(",", serialList));
            }
            syncAwsExpense(dto.getExpenseId(), dto.getExpenseNum(), dto.getStatus(), String.join(",", serialList));
        }
    }

    /**
     * A null map does nothing. When old_expense_id equals expense_id, only the rim_expense header
     * is updated (creator name, remark, expense time and update time) and the invoice links are
     * left alone; a missing header throws MsgException "0101". Every other case, including an
     * empty old id, goes through saveExpenseInfo.
     */
    public void updateEnterExpense(Map<String, Object> returnData, String serialNo) {
        if (returnData == null) {
            return;
        }
        String oldExpenseId = (String) returnData.get("old_expense_id");
        String expenseId = (String) returnData.get("expense_id");
        if (StringUtils.isNotEmpty(oldExpenseId) && oldExpenseId.equals(expenseId)) {
            QFilter filter = new QFilter("expense_id", "=", expenseId);
            DynamicObject expenseInfo = BusinessDataServiceHelper.loadSingle("rim_expense", "id,expense_id,expense_num,creator_name,expense_time,remark,update_time",
                    filter.toArray());
            if (expenseInfo != null) {
                expenseInfo.set("update_time", new Date());
                expenseInfo.set("creator_name", (String) returnData.get("creator_name"));
                expenseInfo.set("remark", (String) returnData.get("remark"));
                expenseInfo.set("expense_time", (Date) returnData.get("create_time"));
                SaveServiceHelper.save(new DynamicObject[]{expenseInfo});
            } else {
                throw new MsgException("0101", ResManager.loadKDString("报销单信息数据为空",
                        "ExpenseRelationService_1", "imc-rim-common-rim-common", new Object[0]));
            }
        } else {
            saveExpenseInfo(returnData, serialNo);
        }
    }

    /**
     * An empty expenseId skips the sync. Any exception from the remote update is logged and not
     * rethrown, so the save that called it still completes.
     */
    public void syncAwsExpense(String expenseId, String expenseNum, String status, String serials) {
        if (StringUtils.isEmpty(expenseId)) {
            return;
        }
        try {
            updateInvoiceToAWS(expenseId, expenseNum, status, serials);
        } catch (MsgException e) {
            LOGGER.info("全票池更新发票状态失败：{}", e);
        } catch (Exception e) {
            LOGGER.info("全票池更新发票状态失败：{}", e);
        }
    }

    /**
     * Returns at once unless InvoiceHisDataSyncService.needSync() allows it. It maps local serials
     * to aws_serial_no through rim_invoice, skipping blank ones, and posts them with the expense
     * number, id, status and the current user's details.
     */
    private void updateInvoiceToAWS(String expenseId, String expenseNum, String status, String serials) throws IOException, MsgException {
        if (!InvoiceHisDataSyncService.needSync()) {
            return;
        }
        LOGGER.info("全票池更新发票状态，expenseId：{}，expenseNum:{},status:{},serials:{}", expenseId, expenseNum, status, serials);
        List<String> serialnos = CommonUtils.getMultiValues(serials);
        QFilter serialFilter = new QFilter("serial_no", "in", serialnos);
        DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_invoice", "aws_serial_no", new QFilter[]{serialFilter});
        JSONArray invoiceDates = new JSONArray();
        mainCollection.forEach(v -> {
            String awsSerialNo = v.getString("aws_serial_no");
            if (StringUtils.isNotBlank(awsSerialNo)) {
                JSONObject invoiceDate = new JSONObject();
                invoiceDate.put("serialNo", awsSerialNo);
                invoiceDates.add(invoiceDate);
            }
        });

        // The request user id must parse as a long, or this throws and syncAwsExpense logs the
        // failure.
        Long userId = Long.parseLong(RequestContext.get().getUserId());
        Map<String, Object> userInfoByID = UserServiceHelper.getUserInfoByID(userId);
        JSONObject data = new JSONObject();
        data.put("billNumber", expenseNum);
        data.put("bxd_key", expenseId);
        data.put("creatorEmail", userInfoByID.get("email"));
        data.put("creatorId", userId.toString());
        data.put("creatorName", userInfoByID.get("name"));
        data.put("creatorPhone", userInfoByID.get("phone"));
        data.put("invoiceData", invoiceDates);
        data.put("resource", "4");
        data.put("ticketParam", "11111");
        data.put("invoiceStatus", status);
        this.post(JSONObject.toJSONString(data));
    }

    /**
     * The access token is fetched for the current request's org. With an empty token nothing is
     * sent and no error is raised; otherwise the reply is parsed and only logged.
     */
    private void post(String data) throws IOException, MsgException {
        long orgId = RequestContext.get().getOrgId();
        String token = AwsFpyService.newInstance().getAccessToken(Long.valueOf(orgId));
        if (StringUtils.isNotEmpty(token)) {
            String url = AwsFpyService.newInstance().getUrl("msg_status_update", token);
            String result = HttpUtil.doPostJson(url, AwsFpyService.newInstance().getProxy(), null, data);
            JSONObject resultJson = JSONObject.parseObject(result);
            LOGGER.info("全票池更新发票状态，URL：{}，json:{}，result：{}", url, data, resultJson);
        }
    }
}
