/*
 * Records invoice deduction actions and ingests invoices downloaded from the tax disk. Query
 * methods read the rim_invoice main table and can pair each row with its per-type detail entity.
 * The update methods for select, pre-select, authenticate, transport deduction and restore all
 * follow one pattern: load the main rows, group their serial numbers by invoice type, and map each
 * type to its detail entity with InputInvoiceTypeEnum.getEntity. They then apply the same field
 * changes to main and detail rows and save both inside one TX.required transaction, handing the
 * invoice log write to a background task. Downloaded invoices either update an existing checked
 * record in place, or are saved directly or queued on an unchecked list whose check tasks run on a
 * shared static six-thread pool.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ArrayUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.ek.EkServiceFactory;
import kd.imc.rim.common.ek.model.InvoiceSelect;
import kd.imc.rim.common.ek.service.InvoiceSelectService;
import kd.imc.rim.common.invoice.check.UnCheckListCheckTask;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.tuple.Pair;

public class DeductInvoiceOperateService {

    /**
     * Shared by every method here, including the static helpers and the background tasks.
     */
    private static Log LOGGER = LogFactory.getLog(DeductInvoiceOperateService.class);

    /**
     * Config key read from the rim_deduction group; when its value is "1", cancelling a selection
     * replaces the request's pre_authenticate_flag with the one from the latest successful
     * select-account record.
     */
    private static final String RESET_READYSELECT_KEY = "reset_readyselect";

    /**
     * 下载发票查验的任务连接池
     */
    private static ThreadPool checkThreadPool = ThreadPools.newFixedThreadPool("Down_invoice_check_thread", 6);

    /**
     * 增票（增值税发票）数据查询方法
     *
     * @param qFilters
     * @param mainFields
     * @return
     */
    public List<Map<String, Object>> queryVatDeductInvoiceData(QFilter[] qFilters, String mainFields) {
        // Each main row becomes one map in query order; an empty or absent result gives an empty
        // list, never null. Unlike the non-VAT path, no detail entity is read.
        List<Map<String, Object>> invoiceList = new ArrayList<>();
        //查询主信息
        DynamicObjectCollection mainCollection;
        // Only the main table is queried; the fields returned are exactly those named in
        // mainFields.
        mainCollection = queryDeductMainInvoiceData(qFilters, mainFields);
        if (!CollectionUtils.isEmpty(mainCollection)) {
            for (DynamicObject object : mainCollection) {
                Map<String, Object> map = DynamicObjectUtil.dynamicObjectToMap(object);
                invoiceList.add(map);
            }
        }
        return invoiceList;
    }

    /**
     * 查询抵扣主发票数据
     *
     * @param qFilters
     * @param mainFields
     * @return
     */
    public DynamicObjectCollection queryDeductMainInvoiceData(QFilter[] qFilters, String mainFields) {
        DynamicObjectCollection collection;
        // Thin pass-through: the caller's filters and field list go straight to the rim_invoice
        // query, so the caller controls tenant and status conditions.
        collection = QueryServiceHelper.query("rim_invoice", mainFields, qFilters);
        return collection;
    }

    /**
     * 非增票(交通费票)数据展示逻辑
     *
     * @param qFilters
     * @param mainFields
     * @return
     */
    public List<Map<String, Object>> queryNoVatDedectInvoiceData(QFilter[] qFilters, String mainFields) {
        // The output keeps main-table order, with detail fields merged into each main-row map.
        List<Map<String, Object>> invoiceList = new ArrayList<>();
        //查询主信息
        DynamicObjectCollection mainCollection;
        mainCollection = queryDeductMainInvoiceData(qFilters, mainFields);
        if (!CollectionUtils.isEmpty(mainCollection)) {
            // Each element holds the main row under "main" and the matching detail object under
            // "detail", matched by serial_no.
            List<Map<String, DynamicObject>> details = queryDetail(mainCollection);
            for (Map<String, DynamicObject> map : details) {
                // 主表号码
                DynamicObject mainObj = map.get("main");
                Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObj);
                // Detail fields are merged into the main map by InvoiceConvertService.putAll
                // before the type-specific amount step below.
                Map<String, Object> bodyMap = DynamicObjectUtil.dynamicObjectToMap(map.get("detail"));
                //转换为金额、金额、税额的key
                InvoiceConvertService.putAll(mainMap, bodyMap);
                //处理航空电子票 代理服务费
                Long invoiceType;
                // invoice_type can come back as a reference object or as a plain id, depending on
                // which fields the caller selected. The reference form is tried first, and any
                // exception falls back to reading the field as a long.
                try {
                    DynamicObject invoiceTypeObj = mainObj.getDynamicObject("invoice_type");
                    invoiceType = invoiceTypeObj.getLong("id");
                } catch (Exception e) {
                    invoiceType = mainObj.getLong("invoice_type");
                }

                // Receives the resolved type id together with both maps, so amount keys can be
                // adjusted per invoice type before the row is added.
                InvoiceConvertService.updateAirInvocieAmount(invoiceType, mainMap, bodyMap);
                invoiceList.add(mainMap);
            }
        }
        return invoiceList;
    }

    /**
     * Lists have one element per main row, in the same order. Serial numbers are first grouped by
     * detail entity so that each entity is loaded once. For example, five rows spread over two
     * invoice types cause two loads, not five.
     */
    private static List<Map<String, DynamicObject>> queryDetail(DynamicObjectCollection mainCollection) {
        List<Map<String, DynamicObject>> invoiceList = new ArrayList<>(mainCollection.size());
        Map<String, List<String>> typeSerialMap = new HashMap<>();
        for (DynamicObject obj : mainCollection) {
            // The type id chooses the detail entity; rows of different types that map to the same
            // entity share one batch.
            Long invoiceType = obj.getLong("invoice_type");
            String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
            // The getOrDefault-then-put pattern creates the list on the first serial of an entity
            // and reuses it afterwards.
            List<String> list = typeSerialMap.getOrDefault(entity, new ArrayList<>());
            list.add(obj.getString("serial_no"));
            typeSerialMap.put(entity, list);
        }
        // The tenant number limits every detail load to the current tenant.
        String tenantNo = TenantUtils.getTenantNo();
        // 用以存放查询的结果
        Map<String, DynamicObject> bodyMap = new HashMap<>(16);
        for (Map.Entry<String, List<String>> entry : typeSerialMap.entrySet()) {
            // One load per entity, with all of that entity's serial numbers passed as an array.
            DynamicObject[] dynamics = InvoiceQueryService.loadBySerialNo(entry.getKey(), tenantNo,
                    entry.getValue().toArray(new String[entry.getValue().size()]));
            if (dynamics != null) {
                for (DynamicObject obj : dynamics) {
                    // Indexed by serial_no; if two loaded rows share a serial, the one seen later
                    // replaces the earlier one.
                    bodyMap.put(obj.getString("serial_no"), obj);
                }
            }
        }
        // 将结果组装
        for (DynamicObject object : mainCollection) {
            // A main row with no loaded detail still gets an entry, with a null "detail" value.
            String serialNo = object.getString("serial_no");
            Map<String, DynamicObject> map = new HashMap<>(4);
            map.put("main", object);
            map.put("detail", bodyMap.get(serialNo));
            invoiceList.add(map);
        }
        return invoiceList;
    }

    /**
     * 勾选/预勾选更新抵扣用途，同时更新主表和明细表
     *
     * @param updateSelectInvoiceArray
     */
    public void updateBatchSelectedInvoice(JSONArray updateSelectInvoiceArray, String deductibleMode) {
        // Logs the full request array before any defaults are filled in.
        LOGGER.info("更新抵扣勾选/预抵扣参数:" + updateSelectInvoiceArray);

        // A null or empty array makes the whole method a no-op: nothing is loaded, saved, notified
        // or logged.
        if (!CollectionUtils.isEmpty(updateSelectInvoiceArray)) {
            Map<String, JSONObject> invoiceMap = new HashMap<>(8);
            List<String> serialNoList = new ArrayList<>(8);
            // The request JSON objects are changed in place. A blank deduction_purpose defaults to
            // 1 and a blank manage_status defaults to 0, so later steps can read them without
            // blank checks.
            for (int i = 0; i < updateSelectInvoiceArray.size(); i++) {
                JSONObject example = updateSelectInvoiceArray.getJSONObject(i);
                if (StringUtils.isBlank(example.get("deduction_purpose"))) {
                    example.put("deduction_purpose", 1);
                }
                if (StringUtils.isBlank(example.get("manage_status"))) {
                    example.put("manage_status", 0);
                }
                String serialNo = example.getString("serial_no");
                serialNoList.add(serialNo);
                // A serial sent twice appears twice in serialNoList, but the map keeps only the
                // later JSON object.
                invoiceMap.put(serialNo, example);
            }
            String tenantNo = TenantUtils.getTenantNo();
            // Main rows come from rim_invoice for the current tenant. Only serials that exist are
            // updated; unknown ones are silently ignored.
            DynamicObject[] mainDynamicObjects = InvoiceQueryService.loadAllBySerialNo("rim_invoice", tenantNo, serialNoList);
            // 统一更新创建时间和修改时间
            InvoiceSaveService service = new InvoiceSaveService();
            // Reassigned from each main row inside the loop below before it is passed to
            // setUpdateSelectValus.
            String presetDeductionPurpose = "";
            // Read once per call, not once per invoice.
            String resetReadyselect = RimConfigUtils.getConfig("rim_deduction", RESET_READYSELECT_KEY);
            // If no main row matches, nothing is saved, the extension hooks are not called and no
            // log is written.
            if (mainDynamicObjects != null && mainDynamicObjects.length > 0) {
                // Maps serial number to the log JSON text built by setUpdateSelectValus. The
                // detail pass writes the same keys again, and the map is written as one log batch
                // at the end.
                Map<String, String> invoiceInfo = Maps.newHashMap();
                // key:发票类型;value:发票流水号集合
                Map<Long, List<String>> typeMap = new HashMap<>(8);
                for (DynamicObject mainDynamicObject : mainDynamicObjects) {
                    String mainSerialNo = mainDynamicObject.getString("serial_no");
                    Long typeId = mainDynamicObject.getLong("invoice_type_id");
                    List<String> list = typeMap.getOrDefault(typeId, new ArrayList<>(8));
                    list.add(mainSerialNo);
                    typeMap.put(typeId, list);
                    // Request entry for this row, looked up by serial number; all field values
                    // written below come from it.
                    JSONObject mainExample = invoiceMap.get(mainSerialNo);
                    // 对于预勾选来说，选中的数据不能改预抵扣用途,选中的数据，其预抵扣用途为控件带出的预抵扣用途
                    presetDeductionPurpose = mainDynamicObject.getString("preset_deduction_purpose");
                    //取消勾选的则取消勾选的类型
                    if ("-1".equals(deductibleMode)
                            || "-4".equals(deductibleMode)
                            || "-2".equals(deductibleMode)) {
                        // Modes -1, -4 and -2 are cancellations. Only these copy
                        // cancel_select_type from the request onto the main row; the detail rows
                        // do not get it.
                        mainDynamicObject.set("cancel_select_type", mainExample.getString("cancel_select_type"));
                        //取消预勾选重置预认证结果
                        if (StringUtils.equals("1", resetReadyselect)) {
                            // Runs before setUpdateSelectValus, so the restored value is what that
                            // method sees. If the latest select-account record holds "4", the
                            // invoice takes the early pre-authentication branch there.
                            mainExample.put("pre_authenticate_flag", getPreAuthenticateFlag(mainSerialNo));
                        }
                    }
                    // Changes only the in-memory main row; nothing is saved until the transaction
                    // below.
                    setUpdateSelectValus(mainExample, mainDynamicObject, presetDeductionPurpose, invoiceInfo);
                    // 设置抵扣联信息
                    service.setMainInvoiceInfo(mainDynamicObject);

                }
                // 交易开启
                try (TXHandle h = TX.required()) {
                    // Any Throwable, including one from the extension hooks, marks the transaction
                    // for rollback and is rethrown. Detail saves, main saves and the notification
                    // therefore succeed or fail together.
                    try {
                        for (Map.Entry<Long, List<String>> entry : typeMap.entrySet()) {
                            // Guards against a null map entry, so a broken grouping entry is
                            // skipped rather than failing the batch.
                            if (ObjectUtils.isEmpty(entry)) {
                                continue;
                            }
                            // The invoice type id decides which detail entity holds the rows for
                            // this group.
                            String entity = InputInvoiceTypeEnum.getEntity(entry.getKey());
                            // Detail rows are reloaded inside the transaction rather than reused
                            // from the main load.
                            DynamicObject[] invoiceList = InvoiceQueryService.loadAllBySerialNo(entity, tenantNo, entry.getValue());
                            if (ArrayUtils.isEmpty(invoiceList)) {
                                continue;
                            }
                            for (DynamicObject bodyDynamicObject : invoiceList) {
                                String bodySerialNo = bodyDynamicObject.getString("serial_no");
                                JSONObject bodyExample = invoiceMap.get(bodySerialNo);
                                // The detail row gets the same request values as its main row, so
                                // both tables end with matching select fields.
                                setUpdateSelectValus(bodyExample, bodyDynamicObject, presetDeductionPurpose, invoiceInfo);
                            }
                            // Details are saved entity by entity, before the main rows.
                            SaveServiceHelper.save(invoiceList);
                        }
                        // Main rows are saved after all detail entities.
                        SaveServiceHelper.save(mainDynamicObjects);
                        // The hooks run inside the transaction, so an exception from an extension
                        // rolls back the saves above.
                        informEkService(serialNoList, deductibleMode);

                        // The log insert runs as a background task carrying the request context,
                        // so the caller does not wait for it.
                        ThreadPools.executeOnceIncludeRequestContext("DeductInvoiceOperateService.saveInvoiceLog3",
                                () -> InvoiceLog.insert("deduct_authenticate", invoiceInfo));
                    } catch (Throwable e) {
                        // Rollback is marked before rethrowing, so closing the handle undoes the
                        // work instead of committing it.
                        h.markRollback();
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * 获取预认证结果,取消预勾选的数据，将预认证结果更改为原来的选择账号预认证操作的预认证结果
     *
     * @param serialNo 发票唯一号
     * @return 预认证结果
     */
    private String getPreAuthenticateFlag(String serialNo) {
        // Returns an empty string when no matching select-account record exists.
        String preAuthenticateFlag = "";
        // Only records whose select_result and select_status are both "1" count as a previous
        // successful selection.
        QFilter selectAccountFilter = new QFilter("serial_no", "=", serialNo)
                .and("select_result", "=", "1")
                .and("select_status", "=", "1");
        // Sorted by update_time descending with a limit of 1, so the result is the most recent
        // matching record.
        DynamicObjectCollection querys = QueryServiceHelper.query("rim_select_account", "pre_authenticate_flag",
                selectAccountFilter.toArray(), "update_time desc", 1);
        if (!CollectionUtils.isEmpty(querys)) {
            preAuthenticateFlag = querys.get(0).getString("pre_authenticate_flag");
        }
        return preAuthenticateFlag;
    }

    /**
     * 更新勾选/预勾选属性
     *
     * @param example
     * @param dynamicObject
     * @param presetDeductionPurpose
     * @param invoiceInfo
     */
    private void setUpdateSelectValus(JSONObject example, DynamicObject dynamicObject, String presetDeductionPurpose, Map<String, String> invoiceInfo) {
        // Collects the log fields for one invoice; its text is stored in invoiceInfo under the
        // serial number on every path out of this method.
        JSONObject info = new JSONObject();
        String serialNo = example.getString("serial_no");
        // 更新修改时间
        dynamicObject.set("modifytime", new Date());
        // The request's authentication flag is logged on every path, including the
        // pre-authentication return.
        String authenticateFlag = example.getString("authenticate_flag");
        info.put("authenticateFlag", authenticateFlag);
        // The trace id lets each log entry be matched to the request that caused it.
        info.put("traceId", RequestContext.get().getTraceId());

        //预认证
        String preAuthenticateFlag = example.getString("pre_authenticate_flag");
        // Pre-authentication result "4" takes priority. authenticate_flag becomes "4", the method
        // returns early, and select time, tax period, purpose and effective tax stay unchanged.
        // For example, pre "4" with authenticate_flag "1" still ends with authenticate_flag "4".
        if (StringUtils.equals("4", preAuthenticateFlag)) {
            // 预认证结果
            dynamicObject.set("authenticate_flag", preAuthenticateFlag);
            invoiceInfo.put(serialNo, info.toJSONString());
            return;
        }

        // 1:勾选；4：预勾选，更新 勾选时间，抵扣用途
        // 其余情况，清空勾选时间，抵扣用途，抵扣月份
        // 認證結果
        dynamicObject.set("authenticate_flag", authenticateFlag);
        // Flags "1" and "4" both fill the selection fields. Every other value, such as "0", takes
        // the clearing branch.
        if ("1".equals(authenticateFlag) || "4".equals(authenticateFlag)) {
            // The selection time comes from the request; it is null if the request has none.
            dynamicObject.set("select_time", example.getDate("select_time"));
            // 勾选操作  将发票的管理状态赋值为接口传过来的管理状态
            dynamicObject.set("manage_status", example.getString("manage_status"));
            // 勾选成功，有效抵扣税额更新为前端传过来的值，若传过来的值为空，
            // 重置之前先判断以前有没有被赋值过，赋值了就维持原样；没赋值，原值为零的，设置为发票总税额
            if (StringUtils.isNotEmpty(example.getString("effective_tax_amount"))) {
                // A non-empty value sent by the caller always overwrites the stored effective tax
                // amount.
                dynamicObject.set("effective_tax_amount", example.getString("effective_tax_amount"));
            } else {
                // With no value sent, a stored non-zero amount is kept and zero is replaced by the
                // total tax. For example, stored 0 with total tax 130.00 becomes 130.00, while
                // stored 50.00 stays 50.00.
                BigDecimal effective_tax_amount = dynamicObject.getBigDecimal("effective_tax_amount");
                if (effective_tax_amount.compareTo(BigDecimal.ZERO) == 0) {
                    dynamicObject.set("effective_tax_amount", dynamicObject.get("total_tax_amount"));
                }
            }
            // The tax period is parsed from a six-digit year-month string in yyyyMM format.
            dynamicObject.set("tax_period", DateUtils.stringToDate(example.getString("tax_period"), "yyyyMM"));
            // At least "1", because blank purposes were defaulted when the request was read.
            String deductionPurpose = example.getString("deduction_purpose");
            info.put("deductionPurpose", deductionPurpose);
            // 抵扣用途
            dynamicObject.set("deduction_purpose", deductionPurpose);
            // 勾选为不可抵扣，才进行不可抵扣类型赋值，赋值类型可能为空
            String notDeductibleType = example.getString("not_deductible_type");
            // Purpose "2" with an empty type leaves any existing not_deductible_type untouched; it
            // neither clears nor writes it.
            if ("2".equals(deductionPurpose)) {
                if (StringUtils.isNotEmpty(notDeductibleType)) {
                    dynamicObject.set("not_deductible_type", notDeductibleType);
                    info.put("notDeductibleType", notDeductibleType);
                }
            } else {
                // 无论 notDeductibleType是否为空，都将本张发票的不可抵扣类型赋值为空
                dynamicObject.set("not_deductible_type", null);
            }
        } else {
            // 清空勾选时间，抵扣用途恢复为预抵扣用途
            dynamicObject.set("select_time", null);
            // 清空抵扣月份
            dynamicObject.set("tax_period", null);
            // 未勾选、失败的清空不可抵扣类型
            dynamicObject.set("not_deductible_type", null);
            // When unselected, the purpose falls back to the preset purpose passed in, or to an
            // empty string when that is empty.
            if (StringUtils.isNotEmpty(presetDeductionPurpose)) {
                dynamicObject.set("deduction_purpose", presetDeductionPurpose);
            } else {
                dynamicObject.set("deduction_purpose", "");
            }
        }
        // Written on the normal path; the early return above writes its own entry first.
        invoiceInfo.put(serialNo, info.toJSONString());
    }

    /**
     * 更新发票认证状态
     *
     * @param authenticateFlag  认证结果
     * @param taxNo             主体纳税人识别号
     * @param taxPeriod         税款所属期
     * @param deductionPurposes 抵扣用途
     */
    public void updateAuthenticateFlag(String authenticateFlag, String taxNo, Date taxPeriod,
                                       String[] deductionPurposes) {
        // 查询条件-的构建
        QFilter filter1 = new QFilter("buyer_tax_no", "=", taxNo);
        // Chosen below from the target flag, so the update only touches invoices in the opposite
        // state.
        QFilter filter2 = null;
        // Matches only invoices whose stored tax period equals the given date exactly.
        QFilter filter3 = new QFilter("tax_period", "=", taxPeriod);

        // 认证结果为2时查找认证结果为1的发票，否则查找认证结果为2的发票
        if ("2".equals(authenticateFlag)) {
            // Example: target "2" selects invoices now at "1"; any other target, such as "1",
            // selects invoices now at "2".
            filter2 = new QFilter("authenticate_flag", "=", "1");
        } else {
            filter2 = new QFilter("authenticate_flag", "=", "2");
        }
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        // Only invoices whose deduction purpose is in the given array are updated.
        QFilter purposeFilter = new QFilter("deduction_purpose", "in", deductionPurposes);
        // All five conditions must hold: tenant, buyer tax number, current flag, tax period and
        // purpose.
        QFilter[] filterArray = {tenantFilter, filter1, filter2, filter3, purposeFilter};
        InvoiceSaveService saveService = new InvoiceSaveService();
        // The query, the main saves, the detail saves and the log submission all sit in one
        // transaction, and any failure rolls it back.
        try (TXHandle h = TX.required()) {
            try {
                // Only id, type and serial are read here; the full objects are loaded afterwards
                // by id.
                DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "id,invoice_type,serial_no",
                        filterArray);
                // 存储需要更改的主表发票id
                List<String> serialNos = Lists.newArrayList();
                // The ids collected here feed the bulk load of full main objects below.
                List<Object> mainIdList = new ArrayList<>(8);
                // No matching invoice means nothing is loaded or saved and no log is written.
                if (!CollectionUtils.isEmpty(collection)) {
                    // key:发票类型;value:发票流水号集合
                    Map<Long, List<String>> typeMap = new HashMap<>(8);
                    for (DynamicObject dynamicObject : collection) {
                        // The id drives the main-table load, and the serial number drives both the
                        // detail lookup and the log.
                        mainIdList.add(dynamicObject.get("id"));

                        String itemSerialNo = dynamicObject.getString("serial_no");
                        serialNos.add(itemSerialNo);
                        // The query result exposes the type as invoice_type, whereas loaded
                        // objects elsewhere are read through invoice_type_id.
                        Long typeId = dynamicObject.getLong("invoice_type");
                        List<String> list = typeMap.getOrDefault(typeId, new ArrayList<>(8));
                        list.add(itemSerialNo);
                        typeMap.put(typeId, list);
                    }

                    // 将所有符合条件的发票都加载出来
                    DynamicObject[] mainDynamicObjects = BusinessDataServiceHelper.load(mainIdList.toArray(),
                            EntityMetadataCache.getDataEntityType("rim_invoice"));
                    // Each main row gets the new flag and time, then has its main-invoice info
                    // reset through InvoiceSaveService.
                    for (DynamicObject mainDynamicObject : mainDynamicObjects) {
                        setUpdateAuthenticateValus(authenticateFlag, mainDynamicObject);
                        saveService.setMainInvoiceInfo(mainDynamicObject);
                    }
                    // Here main rows are saved before the detail entities, the reverse of
                    // updateBatchSelectedInvoice; both run within the same transaction.
                    SaveServiceHelper.save(mainDynamicObjects);
                    // 按发票类型更新明细表
                    for (Map.Entry<Long, List<String>> entry : typeMap.entrySet()) {
                        if (ObjectUtils.isEmpty(entry)) {
                            continue;
                        }
                        String entity = InputInvoiceTypeEnum.getEntity(entry.getKey());
                        DynamicObject[] invoiceList = InvoiceQueryService.loadAllBySerialNo(entity, tenantNo,
                                entry.getValue());
                        if (ArrayUtils.isEmpty(invoiceList)) {
                            continue;
                        }
                        for (DynamicObject bodyDynamicObject : invoiceList) {
                            // Detail rows get the same flag and timestamps but not the
                            // main-invoice info step.
                            setUpdateAuthenticateValus(authenticateFlag, bodyDynamicObject);
                        }
                        SaveServiceHelper.save(invoiceList);
                    }
                    // One JSON text is shared by every serial in the batch, since each invoice
                    // gets the same flag.
                    JSONObject info = new JSONObject();
                    info.put("authenticateFlag", authenticateFlag);
                    info.put("traceId", RequestContext.get().getTraceId());
                    // The log covers all serials in one background insert.
                    ThreadPools.executeOnceIncludeRequestContext("DeductInvoiceOperateService.saveInvoiceLog1",
                            () -> InvoiceLog.insert("deduct_authenticate", serialNos, info.toJSONString()));
                }
            } catch (Throwable e) {
                // Rollback is marked before rethrowing, so no partial update is committed.
                h.markRollback();
                throw e;
            }
        }
    }

    /**
     * 更新 认证结果 认证时间
     *
     * @param authenticateFlag 认证结果
     * @param dynamicObject    需要更新的发票
     */
    private void setUpdateAuthenticateValus(String authenticateFlag, DynamicObject dynamicObject) {
        // Both the flag and the modification time are written whatever the target value.
        dynamicObject.set("authenticate_flag", authenticateFlag);
        dynamicObject.set("modifytime", new Date());
        // 认证结果为2时设置认证时间，否则清空
        if ("2".equals(authenticateFlag)) {
            // Only flag "2" gets the current time as its authentication time; every other flag
            // clears it to null.
            dynamicObject.set("authenticate_time", new Date());
        } else {
            dynamicObject.set("authenticate_time", null);
        }
    }

    /**
     * 下载实现方法
     *
     * @param invoiceList
     * @param orgId
     * @param userId
     */
    public void saveDownInvoice(List<JSONObject> invoiceList, Long orgId, String userId) {
        // Passes an empty tax number; the work still runs asynchronously through the four-argument
        // overload.
        saveDownInvoice(invoiceList, orgId, userId, "");
    }

    /**
     * 下载实现方法 异步
     *
     * @param invoiceList
     * @param orgId
     * @param userId
     */
    public void asyncSaveDownInvoice(List<JSONObject> invoiceList, Long orgId, String userId) {
        // Runs synchronously in the calling thread, with an empty tax number.
        asyncSaveDownInvoice(invoiceList, orgId, userId, "");
    }

    /**
     * 下载实现方法
     *
     * @param invoiceList
     * @param orgId
     * @param userId
     * @param taxNo       纳税人识别号
     */
    public void saveDownInvoice(List<JSONObject> invoiceList, Long orgId, String userId, String taxNo) {

        // A null or empty list does nothing. Otherwise the whole save runs as a background task,
        // so this method returns at once and errors from the save never reach the caller.
        if (!CollectionUtils.isEmpty(invoiceList)) {
            //保存的时候异步
            ThreadPools.executeOnceIncludeRequestContext("AsyncSaveInvoiceRun", () -> asyncSaveDownInvoice(invoiceList, orgId, userId, taxNo));
        }
    }

    /**
     * 下载实现方法 异步
     *
     * @param invoiceList
     * @param orgId
     * @param userId
     * @param taxNo
     */
    public void asyncSaveDownInvoice(List<JSONObject> invoiceList, Long orgId, String userId, String taxNo) {
        // Logs how many invoices arrived, before any are skipped.
        LOGGER.info("税盘下载发票数量：" + invoiceList.size());
        // 获取是否添加购方信息的配置
        String addFlag = RimConfigUtils.getConfig("rim_deduction", "add_buyer_info");
        // 根据纳税人识别号（统一社会信用代码）获取公司名称,开票信息用
        String companyName = TenantUtils.getCompanyNameByTaxNo(taxNo);
        // Start time for the elapsed-time log at the end of the method.
        long start = System.currentTimeMillis();
        // Collects the invoices that still need a check; they are handed to checkInvoice after the
        // loop.
        List<JSONObject> asyncInvoiceList = Lists.newArrayList();
        for (JSONObject invoice : invoiceList) {
            // The caller's invoice JSON objects are modified in place; org_id is later read by
            // saveLog.
            invoice.put("org_id", orgId);
            // 设置税盘下载类型的专用收票渠道和收票类型
            DeductionUtils.setTaxDownCollectInfo(invoice);
            // Maps the downloaded type code to the internal type id. The JSON still keeps the
            // downloaded code until a later step replaces it.
            Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
            InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceType + "");
            // Invoices with no save service for their type are logged and skipped, without being
            // checked or saved.
            if (saveService == null) {
                LOGGER.info("该发票类型:{} 没有找到保存实现类", invoice.getString("invoiceType"));
                continue;
            }
            // 对购方信息进行添加
            DeductionUtils.addBuyerInfo(invoice, taxNo, companyName, addFlag);

            String invoiceCode = invoice.getString("invoiceCode");
            String invoiceNo = invoice.getString("invoiceNo");

            // A missing total is derived from amount plus tax. For example, invoiceAmount 100.00
            // and totalTaxAmount 13.00 give totalAmount 113.00.
            if (ObjectUtils.isEmpty(invoice.get("totalAmount"))) {
                BigDecimal totalAmount = BigDecimalUtil.transDecimal(invoice.get("invoiceAmount"))
                        .add(BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount")));
                invoice.put("totalAmount", totalAmount);
            }

            // Returns true when an existing record was updated in place; only false lets the
            // invoice continue to a direct save or a check.
            if (!isUpdateDownInvoice(saveService, invoiceType, invoice).getLeft()) {
                // 下载发票查验配置：0不处理，3不查验直接入库，其余异步查验（通行费、海关缴款书直接入库）
                String invoiceCheck = RimConfigUtils.getConfig("rim_deduction", "down_invoice_check");
                // Config "0" drops invoices that did not update an existing record; they are
                // neither saved nor checked.
                if ("0".equals(invoiceCheck)) {
                    continue;
                }
                // Example: config "1" with an ordinary type goes to the check queue. Config "3",
                // or a toll or customs-payment type, is saved at once with checkStatus "3"
                // instead.
                if (!"3".equals(invoiceCheck) && !InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType) && !InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
                    asyncInvoiceList.add(invoice);
                } else {
                    LOGGER.info("发票:{} 为通行费/海关缴款书,或者配置直接入库,不查验直接入库", invoiceCode + '-' + invoiceNo);
                    // invoiceType is replaced by the internal id before a direct save.
                    invoice.put("invoiceType", invoiceType);
                    invoice.put("checkStatus", "3");
                    saveService.save(invoice);
                }
            }
        }

        LOGGER.info("需要待异步查验的发票数量：" + asyncInvoiceList.size());
        // Runs in the current thread and blocks until every submitted check has finished.
        if (!CollectionUtils.isEmpty(asyncInvoiceList)) {
            checkInvoice(asyncInvoiceList, orgId, userId);
        }
        // Elapsed time covers the direct saves and the waits on check results.
        LOGGER.info("税盘下载{}张发票保存耗时:{}", invoiceList.size(), System.currentTimeMillis() - start);
    }

    /**
     * 查询,是否需要更新发票
     *
     * @param invoiceType
     * @param invoice
     * @return
     */
    public Pair<Boolean, String> isUpdateDownInvoice(InvoiceSaveService saveService, Long invoiceType, JSONObject invoice) {
        //保存主表，根据流水号更新子表数据
        String invoiceCode = invoice.getString("invoiceCode");
        // Identifies the invoice together with its type and tenant when looking for an existing
        // record.
        String invoiceNo = invoice.getString("invoiceNo");
        // The type filter uses the internal id, not the downloaded type code.
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "=", invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        // Built only for other types. For customs payment forms and digital special invoices, the
        // filter array below receives null in its place.
        QFilter invoiceCodeFilter = null;
        //海关缴款书、数电专票不判断发票代码
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)) {
        } else {
            invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceCode);
        }
        QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);
        // The detail entity used for the in-place update below.
        String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
        // queryOne takes at most one matching main row; its check status and collect type decide
        // whether to update in place.
        DynamicObject serialObject = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no,check_status,collect_type",
                new QFilter[]{invoiceCodeFilter, invoiceNoFilter, invoiceTypeFilter, tenantFilter});
        // Called whether or not a matching invoice exists.
        DeductionUtils.deleteCheckCache(invoice, invoiceType);
        boolean updateDeductValue = !("inputHeader".equals(invoice.getString("downResource")));
        // Stays false when no record exists; the caller then treats the invoice as new.
        boolean updateFlag = false;
        String serialNo = "";
        JSONObject logInfo = new JSONObject();
        // 存在这条发票
        if (null != serialObject) {
            //之前这张票成功执行过查验 或者发票类型为海关缴款书 则会有重复，所以直接更新发票主表返回，不用再去入库
            //发票类型为海关缴款书 且收票类型为PC版税盘时可以直接更新
            updateFlag = ("1".equals(serialObject.getString("check_status"))) ||
                    (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) && CollectTypeEnum.PC_SHUIPAN.getCode().equals(serialObject.getString("collect_type"));
            // Because && binds tighter than ||, this reads as checked OR (customs form AND
            // collected by PC tax disk). For example, check_status "1" is enough for any type,
            // while an unchecked customs form qualifies only with PC tax-disk collection.
            if (updateFlag) {
                // The serial number is copied into the invoice JSON so that saveLog writes the log
                // under the existing record.
                serialNo = serialObject.getString("serial_no");
                invoice.put("serialNo", serialNo);
                LOGGER.info("发票:{}-{} 直接更新主表", invoiceCode, invoiceNo);
                // The full main object is loaded so that every field can be written and saved.
                DynamicObject mainDynamicObject = BusinessDataServiceHelper.loadSingle(serialObject.get("id"), "rim_invoice");
                // When the existing org reads as 0, setMainInvoiceValue and setInvoiceBodyValue
                // both take the organisation from the download.
                long orgId = DynamicObjectUtil.getDynamicObjectLongValue(mainDynamicObject.get("org"));
                // Runs before the body update, so the body's org copy sees the org already set
                // here.
                setMainInvoiceValue(mainDynamicObject, saveService, invoice, invoiceType, logInfo, orgId);
                // 交易开启
                try (TXHandle h = TX.required()) {
                    try {
                        SaveServiceHelper.save(new DynamicObject[]{mainDynamicObject});
                        // 子表应该存在
                        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
                        // Looks up the detail row by serial number within the tenant.
                        DynamicObject idObject = QueryServiceHelper.queryOne(entity, "id,serial_no", new QFilter[]{tenantFilter, serialFilter});
                        // With no detail row, the main update is still saved, but no log entry is
                        // written.
                        if (idObject != null) {
                            DynamicObject invoiceBody = BusinessDataServiceHelper.loadSingle(idObject.get("id"), entity);
                            setInvoiceBodyValue(invoiceBody, saveService, invoice, invoiceType, mainDynamicObject, orgId);
                            SaveServiceHelper.save(new DynamicObject[]{invoiceBody});

                            // The log insert runs inside the transaction, so a failure there rolls
                            // back both saves.
                            saveLog(invoice, logInfo);
                        }
                    } catch (Throwable e) {
                        // Logs the error, marks rollback and rethrows, so the caller's loop stops
                        // at this invoice.
                        LOGGER.error("税盘下载更新发票报错", e);
                        h.markRollback();
                        throw e;
                    }
                }
            }
        }
        // Left is whether an update in place happened; right is the existing serial number, or an
        // empty string when none was used.
        return Pair.of(updateFlag, serialNo);
    }

    private static void saveLog(JSONObject invoice, JSONObject logInfo) {
        // With a null invoice or null log object the method writes nothing.
        if (invoice == null || logInfo == null) {
            return;
        }
        // Log fields come from the downloaded invoice JSON; tagOrgId may already be present from
        // setMainInvoiceValue.
        logInfo.put("authenticateFlag", invoice.getString("authenticateFlag"));
        logInfo.put("invoiceStatus", invoice.getString("invoiceStatus"));
        logInfo.put("traceId", RequestContext.get().getTraceId());
        // 增加认证日志
        InvoiceLog.insert("deduct_authenticate", invoice.getString("serialNo"), logInfo.toJSONString(),
                invoice.getLong("org_id"), CollectTypeEnum.PC_SHUIPAN.getName(), CollectTypeEnum.PC_SHUIPAN.getCode());
    }

    /**
     * 设置从表的发票值
     *
     * @param invoiceBody         需要被设置的发票从表
     * @param saveService         发票保存实现类
     * @param invoice             下载的发票信息
     * @param invoiceType
     * @param mainDynamicObject
     * @param orgId
     */
    private static void setInvoiceBodyValue(DynamicObject invoiceBody,
                                            InvoiceSaveService saveService, JSONObject invoice, Long invoiceType, DynamicObject mainDynamicObject, long orgId) {
        // Any null argument makes this a silent no-op.
        if (invoice == null || invoiceBody == null || mainDynamicObject == null || saveService == null) {
            return;
        }
        // The modification time is stamped before any field copying.
        invoiceBody.set("modifytime", new Date());
        //来源为进项表头时不覆盖原发票的认证信息
        if (!("inputHeader".equals(invoice.getString("downResource")))) {
            // Skipped when downResource is "inputHeader", so a download from the input header
            // keeps the stored deduction fields.
            saveService.setDeductionFieldValue(invoiceType, invoiceBody, invoice);
            saveService.setDeductionFlag(invoice, invoiceBody);
        }

        //非海关缴款书更新发票状态
        if (!InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            // Customs payment forms keep their stored invoice status on the detail row, while the
            // main row is always updated.
            invoiceBody.set("invoice_status", invoice.getString("invoiceStatus"));
        }
        // Copies org and tax org from the main object, which has already been updated, so the
        // detail matches the main row.
        if (orgId == 0L) {
            invoiceBody.set("org", mainDynamicObject.get("org.id"));
            invoiceBody.set("tax_org", mainDynamicObject.get("tax_org.id"));
        }
        //下载更新重复发票时是否删除旧有数据
        String updateDelete = RimConfigUtils.getConfig("rim_deduction", "update_delete");
        // Any value other than "0", including a missing config, sets delete to "1".
        if (!"0".equals(updateDelete)) {
            invoiceBody.set("delete", "1");
        }
    }

    /**
     * 设置主表发票值
     *
     * @param mainDynamicObject 需要设置的主表发票
     * @param saveService       发票下载实现类
     * @param invoice           发票信息
     * @param invoiceType
     * @param logInfo
     */
    private void setMainInvoiceValue(DynamicObject mainDynamicObject, InvoiceSaveService saveService,
                                     JSONObject invoice, Long invoiceType, JSONObject logInfo, long orgId) {
        // Any null argument makes this a silent no-op.
        if (invoice == null || mainDynamicObject == null || logInfo == null || saveService == null) {
            return;
        }
        // The modification time is stamped on every update in place.
        mainDynamicObject.set("modifytime", new Date());
        //来源为进项表头时不覆盖原发票的认证信息
        if (!("inputHeader".equals(invoice.getString("downResource")))) {
            // Skipped for the "inputHeader" source, so authentication and deduction values from
            // that source never overwrite stored ones.
            saveService.setDeductionFieldValue(invoiceType, mainDynamicObject, invoice);
            saveService.setDeductionFlag(invoice, mainDynamicObject);
        }

        //更新发票状态
        String invoiceStatus = invoice.getString("invoiceStatus");
        // Set whatever the invoice type, unlike the detail row, which skips customs forms.
        mainDynamicObject.set("invoice_status", invoiceStatus);
        String etaxInvoiceNo = invoice.getString("etaxInvoiceNo");
        // electronic_no is only replaced when the download supplies a non-empty value; otherwise
        // the stored value stays.
        if (StringUtils.isNotEmpty(etaxInvoiceNo)) {
            mainDynamicObject.set("electronic_no", etaxInvoiceNo);
        }
        //下载更新重复发票时是否删除旧有数据
        String updateDelete = RimConfigUtils.getConfig("rim_deduction", "update_delete");
        // Same rule as the detail row: any value but "0" marks the record.
        if (!"0".equals(updateDelete)) {
            mainDynamicObject.set("delete", "1");
        }
        // 设置主表发票信息
        saveService.setMainInvoiceInfo(mainDynamicObject);
        // 设置来源和风险等级
        saveService.setSourceAndRiskLevel(invoice, mainDynamicObject);
        // 根据发票信息获取组织和税务组织
        Long invoiceOrgId = saveService.getOrgId(invoice);
        // The tax organisation is looked up from the buyer's tax number.
        Long invoiceTaxOrgId = TenantUtils.getTaxOrgId(null, invoice.getString("buyerTaxNo"));

        // The organisation is reassigned only when the existing record has none (0); an existing
        // organisation is never overwritten.
        if (orgId == 0L) {
            LOGGER.info("发票:{}-{},原组织id:{},更新后的组织id:{}", invoice.getString("invoiceCode"),
                    invoice.getString("invoiceNo"), orgId, invoiceOrgId);
            // Records the old organisation id, which is always 0 here, in the log fields.
            logInfo.put("tagOrgId", orgId);
            mainDynamicObject.set("org", invoiceOrgId);
            mainDynamicObject.set("tax_org", invoiceTaxOrgId);
        }
    }


    /**
     * 处理税盘下载完整发票(更新)
     *
     * @param service         发票保存服务类
     * @param invoiceJson     汇总的发票数据
     * @return 发票流水号
     */
    public String handleTaxFullInvoice(InvoiceSaveService service, JSONObject invoiceJson) {
        // A null service or JSON returns null without touching storage.
        if (service != null && null != invoiceJson) {
            // 根据下载的发票构建出发票数据的动态对象
            DynamicObject invoiceObject = service.getInvoiceDynamicObject(invoiceJson);
            // 如果发票对象为空，直接返回结果
            String serialNo = null;
            // Returns null when the built object is missing or has no id.
            if (invoiceObject == null || service.checkIdIsNull(invoiceObject.getPkValue())) {
                return serialNo;
            }
            // Tenant and serial come from the object built from the download, not from the current
            // request.
            String tenantNo = invoiceObject.getString("tenant_no");
            QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
            QFilter serialFilter = new QFilter("serial_no", "=", invoiceObject.getString("serial_no"));
            // 查询主表发票的id，用来加载对应的动态对象
            List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice",
                    new QFilter[]{tenantFilter, serialFilter}, null, 100);
            // No main row for that serial gives null, so the caller handles it as a new invoice.
            if (CollectionUtils.isEmpty(idList)) {
                return serialNo;
            }
            // 当前根据流水号查询一张发票
            DynamicObject mainDynamicObject = BusinessDataServiceHelper.loadSingle(idList.get(0),
                    "rim_invoice");
            // 如果发票状态为已验更新入库
            String checkStatusPre = mainDynamicObject.getString("check_status");
            // Only already-checked invoices ("1") are updated here; for any other status null is
            // returned and nothing is changed.
            if (!"1".equals(checkStatusPre)) {
                return serialNo;
            }
            //已验过的发票, 直接更新
            serialNo = invoiceObject.getString("serial_no");
            // Used only to build the identifier in the log line below.
            String invoiceCode = invoiceJson.getString("invoiceCode");
            // Takes the first of three possible keys that has a value, so forms that store the
            // number under another key are still found.
            String invoiceNo = CommonUtils.getJsonValue(invoiceJson, String.class,
                    new String[]{"invoiceNo", "jkshm", "customDeclarationNo"});
            // Combines code and number into one identifier for the log.
            String invoiceCodeNo = CommonUtils.getInvoiceCodeNoGroup(invoiceCode, invoiceNo);
            LOGGER.info("发票已验:{} 直接更新关键数据", invoiceCodeNo);
            // Gives saveLog the serial number to log under.
            invoiceJson.put("serialNo", serialNo);
            JSONObject logInfo = new JSONObject();

            // 设置组织
            long orgId = DynamicObjectUtil.getDynamicObjectLongValue(mainDynamicObject.get("org"));
            //设置发票字段值 主表
            Long invoiceType = service.getInvoiceType();
            //主表设置发票属性值
            setMainInvoiceValue(mainDynamicObject, service, invoiceJson, invoiceType, logInfo, orgId);
            //从表设置发票属性值
            setInvoiceBodyValue(invoiceObject, service, invoiceJson, invoiceType, mainDynamicObject, orgId);
            //设置发票明细
            service.setInvoiceItemsValue(invoiceJson, invoiceObject);
            // Main, then detail, then log inside one transaction; any failure rolls all of them
            // back and is rethrown.
            try (TXHandle h = TX.required()) {
                try {
                    SaveServiceHelper.save(new DynamicObject[]{mainDynamicObject});
                    SaveServiceHelper.save(new DynamicObject[]{invoiceObject});
                    // 保存日志
                    saveLog(invoiceJson, logInfo);
                } catch (Throwable e) {
                    LOGGER.error("税盘下载更新发票报错", e);
                    h.markRollback();
                    throw e;
                }
            }
            // 对象已经更新并入库了, 序号一定不应该为空
            return serialNo;
        }
        // Reached only when the service or the JSON is null.
        return null;
    }


    /**
     * 将发票保存到待查验列表，并提交到线程池进行查验
     *
     * @param asyncInvoiceList 异步（待查验）入库的发票集合
     * @param orgId            需要设置的业务组织
     * @param userId           操作人id
     */
    private void checkInvoice(List<JSONObject> asyncInvoiceList, Long orgId, String userId) {
        // Holds the futures not yet drained; it never holds more than six.
        List<Future<JSONObject>> futureList = new ArrayList<>(asyncInvoiceList.size());
        // 发票保存的发票总数
        int index = 0;
        for (JSONObject invoice : asyncInvoiceList) {
            // Code and number are joined into the lock key, so the same invoice cannot be saved
            // and checked twice at the same time.
            String lockKey = "rim.invoice.down.check-" + invoice.getString("invoiceCode") + invoice.getString("invoiceNo");
            // try-with-resources closes the lock at the end of every iteration, including after
            // continue or an exception.
            try (DLock lock = DLock.create(lockKey, ResManager.loadKDString("进项表头下载查验", "DeductInvoiceOperateService_0", "imc-rim-common", new Object[0]))) {
                // 拿不到锁则跳过该发票
                if (lock.tryLock()) {
                    // Converts the downloaded type code to the internal id for this invoice.
                    Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType"));
                    InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceType + "");
                    // Replaces the type code in the JSON with the internal id before the save, so
                    // the log line below prints the id.
                    invoice.put("invoiceType", invoiceType);
                    if (saveService == null) {
                        LOGGER.info("该发票类型:{} 没有找到保存实现类", invoice.getString("invoiceType"));
                        continue;
                    }
                    // Saves the invoice into the unchecked list first; the result may carry the id
                    // of that unchecked record.
                    InvoiceSaveResult saveResult = saveService.saveUncheckInvoice(invoice, "税盘");
                    // 将发票从待查验列表入库查验
                    Object unCheckId = null;
                    // A null save result leaves the id null, so getUncheckObject builds a new
                    // record.
                    if (saveResult != null) {
                        unCheckId = saveResult.getUnCheckId();
                    }
                    // Builds or reloads the unchecked record that the check task will work on.
                    DynamicObject unCheckObject = getUncheckObject(unCheckId, invoice, orgId, userId);

                    // The task carries the current request context into the pool thread.
                    UnCheckListCheckTask task = new UnCheckListCheckTask(RequestContext.get(), unCheckObject);
                    // Submitted to the shared pool of six threads.
                    Future<JSONObject> future = checkThreadPool.submit(task);
                    futureList.add(future);
                    // Counts submitted tasks only; skipped and failed invoices are not counted.
                    index++;
                    // 每保存6张发票检查一次，查询结果
                    if (!futureList.isEmpty() && (index % 6) == 0) {
                        // Every sixth submission waits for all pending tasks. For example, 14
                        // submissions wait after the 6th and the 12th, and the last two are
                        // drained after the loop, so at most six run at once.
                        for (Future<JSONObject> futureRtn : futureList) {
                            try {
                                // get blocks until that check finishes; an exception is logged and
                                // the waiting continues.
                                JSONObject object = futureRtn.get();
                                LOGGER.info("下载发票查验结果:[{}]{}", object.getString("errcode"), object.getString("description"));
                            } catch (Exception ex) {
                                // One failed check does not stop the other invoices in the batch.
                                LOGGER.error("下载发票查验失败", ex);
                            }
                        }
                        // Cleared so the next group of six starts empty.
                        futureList.clear();
                    }
                }
            } catch (Exception e) {
                // A failure in locking, saving or submitting is logged with the lock key, and the
                // loop moves on. An invoice whose lock cannot be acquired is skipped without a log
                // entry.
                LOGGER.error("下载发票查验失败" + lockKey, e);
            }
        }
        // 将最后一次的发票查验结果输出日志
        if (!futureList.isEmpty()) {
            // Drains the futures left when the count is not a multiple of six.
            for (Future<JSONObject> objectFuture : futureList) {
                try {
                    JSONObject object = objectFuture.get();
                    LOGGER.info("下载发票查验结果:[{}]{}", object.getString("errcode"), object.getString("description"));
                } catch (Exception e) {
                    LOGGER.error("下载发票查验失败", e);
                }
            }
        }
    }


    /**
     * 获取发票入库对象
     *
     * @param uncheckId 待查验发票的id
     * @param invoice   下载的发票信息
     * @param orgId     所属业务组织
     * @param userId    当前操作人
     * @return 待查验发票对象
     */
    private DynamicObject getUncheckObject(Object uncheckId, JSONObject invoice, Long orgId, String userId) {
        // Maps the downloaded invoice JSON onto a rim_invoice_uncheck record, which it builds or
        // reloads; the caller saves and checks it through the task.
        DynamicObject unCheckObject = null;
        String authenticateFlag = invoice.getString("authenticateFlag");
        Date authenticateTime = null;
        Date selectTime = null;
        // Flag "2" takes selectAuthenticateTime, flag "3" takes scanAuthenticateTime, and any
        // other flag leaves the authentication time null.
        if ("2".equals(authenticateFlag)) {
            authenticateTime = invoice.getDate("selectAuthenticateTime");
        } else if ("3".equals(authenticateFlag)) {
            authenticateTime = invoice.getDate("scanAuthenticateTime");
        }

        // The selection time is taken only when checkFlag is "1"; otherwise it stays null.
        String selectFlag = invoice.getString("checkFlag");
        // 勾选标志为1时带出勾选时间
        if ("1".equals(selectFlag)) {
            selectTime = invoice.getDate("selectTime");
        }
        Date taxPeriod = null;
        // A blank tax period stays null instead of being parsed.
        if (StringUtils.isNotEmpty(invoice.getString("taxPeriod"))) {
            taxPeriod = DateUtils.stringToDate(invoice.getString("taxPeriod"), "yyyyMM");
        }
        //入一张需要查验的发票到“待查验明细”
        if (uncheckId == null) {
            // No existing unchecked record: a new one is created with a random serial, creation
            // time, code, number and tenant.
            unCheckObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_uncheck");
            unCheckObject.set("serial_no", UUID.randomUUIDZero());
            unCheckObject.set("create_time", new Date());
            unCheckObject.set("invoice_code", invoice.getString("invoiceCode"));
            unCheckObject.set("invoice_no", invoice.getString("invoiceNo"));
            unCheckObject.set("tenant_no", TenantUtils.getTenantNo());
        } else {
            // An existing record is reloaded, keeping its serial and creation time.
            unCheckObject = BusinessDataServiceHelper.loadSingle(uncheckId, "rim_invoice_uncheck");
        }
        //对待查验发票赋值
        unCheckObject.set("update_time", new Date());
        unCheckObject.set("org", orgId);
        unCheckObject.set("creater", userId);
        unCheckObject.set("resource", "税盘");
        unCheckObject.set("collect_type", CollectTypeEnum.PC_SHUIPAN.getCode());
        unCheckObject.set("invoice_type", InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType")));
        unCheckObject.set("invoice_date", invoice.getDate("invoiceDate"));
        unCheckObject.set("saler_name", invoice.getString("salerName"));
        unCheckObject.set("saler_tax_no", invoice.getString("salerTaxNo"));
        unCheckObject.set("invoice_amount", invoice.getBigDecimal("invoiceAmount"));
        unCheckObject.set("total_tax_amount", invoice.getBigDecimal("totalTaxAmount"));
        unCheckObject.set("total_amount", invoice.getBigDecimal("totalAmount"));
        unCheckObject.set("authenticate_flag", invoice.getString("authenticateFlag"));
        unCheckObject.set("authenticate_time", authenticateTime);
        // check_status "3" is set on every record built here.
        unCheckObject.set("check_status", "3");
        unCheckObject.set("select_time", selectTime);
        unCheckObject.set("effective_tax_amount", invoice.getBigDecimal("effectiveTaxAmount"));
        unCheckObject.set("deduction_purpose", invoice.getString("deductionPurpose"));
        unCheckObject.set("not_deductible_type", invoice.getString("notDeductibleType"));
        unCheckObject.set("manage_status", invoice.getString("manageStatus"));
        unCheckObject.set("tax_period", taxPeriod);
        return unCheckObject;
    }


    /**
     * 根据传入的运输抵扣参数修改发票认证状态（通过流水号）
     *
     * @param serialNos
     * @param transportDeduction
     * @param taxPeriod          勾选时必填
     * @return
     */
    public JSONObject transportDeductBySerialNo(List<String> serialNos, String transportDeduction, Date taxPeriod, String deductibleMode, String selectOperaType) {
        // Generates a new batch number with the DEDUCT prefix for the select-account log.
        return transportDeductBySerialNo(serialNos, transportDeduction, taxPeriod, deductibleMode, UUID.getBatchNo("DEDUCT"), selectOperaType);
    }

    public JSONObject transportDeductBySerialNo(List<String> serialNos, String transportDeduction, Date taxPeriod, String deductibleMode, String batchNo, String selectOperaType) {
        // The tax period is moved to the first day of its month before any field is written.
        taxPeriod = DateUtils.getFirstDateOfMonth(taxPeriod);
        // Always returns the success object, even when no invoice was found; errors are thrown
        // instead.
        JSONObject result = ResultContant.createSuccessJSONObject();
        String entityName = "rim_invoice";
        String tenantNo = TenantUtils.getTenantNo();
        InvoiceSaveService saveService = new InvoiceSaveService();
        // Loads all main rows for the given serials within the current tenant.
        DynamicObject[] mainDynamicObjects = InvoiceQueryService.loadAllBySerialNo(entityName, tenantNo, serialNos);
        // If no rows are found, nothing is saved, no hook is called and no logs are written.
        if (!ObjectUtils.isEmpty(mainDynamicObjects)) {
            Map<Long, List<String>> typeMap = new HashMap<>(8);
            Map<String, BigDecimal> taxAmountMap = new HashMap<>(8);
            for (DynamicObject mainDynamicObject : mainDynamicObjects) {
                String serialNo = mainDynamicObject.getString("serial_no");
                Long typeId = mainDynamicObject.getLong("invoice_type_id");
                // Same grouping as getOrDefault in the other methods, written with an explicit
                // null check.
                List<String> list = typeMap.get(typeId);
                if (null == list) {
                    list = new ArrayList<>(8);
                }
                list.add(serialNo);
                typeMap.put(typeId, list);
                // The main row's total tax is kept by serial so that detail rows use the same
                // fallback amount.
                BigDecimal taxAmount = mainDynamicObject.getBigDecimal("total_tax_amount");

                taxAmountMap.put(serialNo, taxAmount);
                // 对抵扣信息进行更改
                setTransportDeductValue(mainDynamicObject, transportDeduction, taxPeriod, taxAmount);
                // Mode "2" skips the main-invoice info reset; "1" and every other value run it.
                if (!("2".equals(transportDeduction))) {
                    //运输抵扣不为2时写入主表发票信息
                    saveService.setMainInvoiceInfo(mainDynamicObject);
                }
                // Only mode -6 records the operation type as cancel_select_type.
                if ("-6".equals(deductibleMode)) {
                    mainDynamicObject.set("cancel_select_type", selectOperaType);
                }
            }
            // Saves, hooks and both logs run in one transaction, and any Throwable rolls it back.
            try (TXHandle h = TX.required()) {
                try {
                    // Main rows are saved before the detail entities.
                    SaveServiceHelper.save(mainDynamicObjects);
                    //同步更新明细表
                    for (Map.Entry<Long, List<String>> entry : typeMap.entrySet()) {
                        String entity = InputInvoiceTypeEnum.getEntity(entry.getKey());
                        // Detail rows are loaded here through loadBySerialNo, while the other
                        // update methods use loadAllBySerialNo.
                        DynamicObject[] invoiceList = InvoiceQueryService.loadBySerialNo(entity, tenantNo, entry.getValue());
                        if (ArrayUtils.isEmpty(invoiceList)) {
                            continue;
                        }
                        for (DynamicObject mainDynamicObject : invoiceList) {
                            String serialNo = mainDynamicObject.getString("serial_no");
                            // The detail row falls back to the main row's total tax when its own
                            // effective tax is zero.
                            setTransportDeductValue(mainDynamicObject, transportDeduction, taxPeriod, taxAmountMap.get(serialNo));
                        }
                        SaveServiceHelper.save(invoiceList);
                    }
                    // Extension hooks receive the full input serial list, including serials with
                    // no loaded row.
                    informEkService(serialNos, deductibleMode);
                    // The select-account records are queued inside the transaction, again for
                    // every input serial.
                    saveAccountLog(serialNos, taxPeriod, batchNo, deductibleMode, selectOperaType);
                    JSONObject info = new JSONObject();
                    info.put("transportDeduction", transportDeduction);
                    info.put("traceId", RequestContext.get().getTraceId());
                    // The log insert runs as a background task with the request context.
                    ThreadPools.executeOnceIncludeRequestContext("DeductInvoiceOperateService.saveInvoiceLog2",
                            () -> InvoiceLog.insert("transport_deduction", serialNos, info.toJSONString()));
                } catch (Throwable e) {
                    h.markRollback();
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * 保存选择账号日志
     *
     * @param serialNos
     * @param taxPeriod
     * @param batchNo
     * @param deductibleMode
     * @param selectOperaType
     */
    private void saveAccountLog(List<String> serialNos, Date taxPeriod, String batchNo, String deductibleMode, String selectOperaType) {
        // One record per serial. deduction_purpose carries the deductible mode; select_status is
        // "0", while select_result and handle_status are "1".
        JSONArray selectAccountList = new JSONArray();
        for (String serialNo : serialNos) {
            JSONObject account = new JSONObject();
            account.put("batch_no", batchNo);
            account.put("serial_no", serialNo);
            account.put("deduction_purpose", deductibleMode);
            account.put("select_status", "0");
            account.put("select_result", "1");
            account.put("select_opera_type", selectOperaType);
            account.put("handle_status", "1");
            selectAccountList.add(account);
        }

        SelectAccountService selectAccountService = new SelectAccountService();
        // Saved asynchronously with the normalised tax period.
        selectAccountService.asyncSaveSelectAccount(selectAccountList, taxPeriod);
    }

    /**
     * 设置运输抵扣
     *
     * @param dynamicObject      发票动态对象
     * @param transportDeduction 传入的运输抵扣参数
     */
    private void setTransportDeductValue(DynamicObject dynamicObject, String transportDeduction, Date taxPeriod, BigDecimal taxAmount) {
        // 运输抵扣为1或2时设置认证时间、所属期和有效税额，其余情况清空
        if ("1".equals(transportDeduction) || "2".equals(transportDeduction)) {
            // Example: transport deduction "1" with stored effective tax 0 and total tax 9.00
            // writes 9.00, while a stored 4.50 is kept.
            dynamicObject.set("transport_deduction", transportDeduction);
            dynamicObject.set("authenticate_time", new Date());
            dynamicObject.set("tax_period", taxPeriod);
            // transDecimal turns the stored value into a BigDecimal before the zero comparison.
            BigDecimal effective_tax_amount = BigDecimalUtil.transDecimal(dynamicObject.getBigDecimal("effective_tax_amount"));
            if (effective_tax_amount.compareTo(BigDecimal.ZERO) == 0) {
                effective_tax_amount = taxAmount;
            }
            dynamicObject.set("effective_tax_amount", effective_tax_amount);
            dynamicObject.set("modifytime", new Date());
        } else {
            // 不抵扣
            dynamicObject.set("transport_deduction", transportDeduction);
            // The clearing branch removes authentication time and tax period but leaves the
            // effective tax amount as stored.
            dynamicObject.set("authenticate_time", null);
            dynamicObject.set("tax_period", null);
            dynamicObject.set("modifytime", new Date());
        }
    }

    /**
     * 根据流水号 恢复主表发票选中的认证状态
     *
     * @param serialNoStatusMap 选中发票流水号集合
     */
    public void updateMainInvoiceSelecting(Map<String, String> serialNoStatusMap) {
        // Defaults to operation "1", which restores without limiting the current flag.
        updateMainInvoiceSelecting(serialNoStatusMap, "1");
    }


    /**
     * 根据流水号 恢复主表发票选中的认证状态
     *
     * @param serialNoStatusMap 选中发票流水号集合
     * @param operateType       恢复选中，还是取消勾选。 1：选中，0：取消勾选
     */
    public void updateMainInvoiceSelecting(Map<String, String> serialNoStatusMap, String operateType) {
        // A null or empty map does nothing.
        if (CollectionUtils.isEmpty(serialNoStatusMap)) {
            return;
        }
        String entityName = "rim_invoice";
        QFilter serialNoFilter = new QFilter("serial_no", "in", serialNoStatusMap.keySet());
        // Only operation "0" limits the update to invoices whose flag is now "5"; otherwise the
        // filter array receives null in its place.
        QFilter authenticateFilter = null;
        if ("0".equals(operateType)) {
            //取消勾选时只恢复认证结果为5的发票
            authenticateFilter = new QFilter("authenticate_flag", "=", "5");
        }
        String tenantNo = TenantUtils.getTenantNo();
        QFilter tenantFilter = new QFilter("tenant_no", "=", tenantNo);
        // Reads ids first, then loads the full objects by id.
        DynamicObjectCollection collection = QueryServiceHelper.query(entityName, "id",
                new QFilter[]{tenantFilter, serialNoFilter, authenticateFilter});
        DynamicObject[] mainDynamicObjects = null;

        if (!CollectionUtils.isEmpty(collection)) {
            // Collects the ids for the bulk load of full objects.
            Object[] idArray = collection.stream().map(s -> s.get("id")).toArray();
            mainDynamicObjects = BusinessDataServiceHelper.load(idArray, EntityMetadataCache.getDataEntityType(entityName));
        }
        // 统一更新创建时间和修改时间
        InvoiceSaveService service = new InvoiceSaveService();
        // When nothing matches, no rows are saved and no log is written.
        if (mainDynamicObjects != null && mainDynamicObjects.length > 0) {
            // key:发票类型;value:发票流水号集合
            Map<Long, List<String>> typeMap = new HashMap<>(8);
            for (DynamicObject mainDynamicObject : mainDynamicObjects) {
                String serialNo = mainDynamicObject.getString("serial_no");
                Long typeId = mainDynamicObject.getLong("invoice_type_id");
                List<String> list = typeMap.getOrDefault(typeId, new ArrayList<>(8));
                list.add(serialNo);
                typeMap.put(typeId, list);

                // Each row gets the flag stored under its serial in the map, or "0" when the
                // serial is absent.
                mainDynamicObject.set("authenticate_flag", serialNoStatusMap.getOrDefault(mainDynamicObject.getString("serial_no"), "0"));
                mainDynamicObject.set("modifytime", new Date());
                // 设置抵扣联信息
                service.setMainInvoiceInfo(mainDynamicObject);
            }

            // Detail saves, main saves and the log submission form one transaction.
            try (TXHandle h = TX.required()) {
                try {
                    for (Map.Entry<Long, List<String>> entry : typeMap.entrySet()) {
                        if (ObjectUtils.isEmpty(entry)) {
                            continue;
                        }
                        String entity = InputInvoiceTypeEnum.getEntity(entry.getKey());
                        DynamicObject[] invoiceList = InvoiceQueryService.loadAllBySerialNo(entity, tenantNo, entry.getValue());
                        if (ArrayUtils.isEmpty(invoiceList)) {
                            continue;
                        }
                        for (DynamicObject bodyDynamicObject : invoiceList) {
                            // Detail rows get the same flag lookup as their main rows.
                            bodyDynamicObject.set("authenticate_flag", serialNoStatusMap.getOrDefault(bodyDynamicObject.getString("serial_no"), "0"));
                            bodyDynamicObject.set("modifytime", new Date());
                        }
                        SaveServiceHelper.save(invoiceList);
                    }
                    // Main rows are saved after the detail entities, in the same order as
                    // updateBatchSelectedInvoice.
                    SaveServiceHelper.save(mainDynamicObjects);
                    // The log runs as a background task over the whole input map.
                    ThreadPools.executeOnceIncludeRequestContext("DeductInvoiceOperateService.saveInvoiceLog4",
                            () -> this.saveLog(serialNoStatusMap));
                } catch (Throwable e) {
                    h.markRollback();
                    throw e;
                }
            }
        }
    }

    /**
     * 增加选中日志
     *
     * @param serialNoStatusMap 需要增加日志的发票
     */
    private void saveLog(Map<String, String> serialNoStatusMap) {
        // Writes one log per map key, including serials whose invoice was filtered out and not
        // updated.
        if (!CollectionUtils.isEmpty(serialNoStatusMap)) {
            for (String serialNo : serialNoStatusMap.keySet()) {
                JSONObject info = new JSONObject();
                // The operation label is loaded as a localised resource string.
                info.put("opeateType", ResManager.loadKDString("恢复勾选中的认证状态", "DeductInvoiceOperateService_1", "imc-rim-common",
                        new Object[0]));
                info.put("authenticateFlag", serialNoStatusMap.getOrDefault(serialNo, "0"));
                info.put("traceId", RequestContext.get().getTraceId());
                InvoiceLog.insert("deduct_authenticate", serialNo, info.toJSONString());
            }
        }
    }

    /**
     * 通知二开接口
     *
     * @param serialNoList
     * @param deductibleMode
     */
    private void informEkService(List<String> serialNoList, String deductibleMode) {
        // Logs the readable name of the mode from the rim_select_account combo field.
        LOGGER.info("通知二开接口,操作:{},流水号:{}", MetadataUtil.getComboItemName("rim_select_account", "deduction_purpose", deductibleMode), serialNoList);
        // 二开接口
        InvoiceSelectService invoiceSelectService = EkServiceFactory.getInvoiceSelectService();
        InvoiceSelect invoiceSelect = new InvoiceSelect();
        invoiceSelect.setSerialList(serialNoList);
        // Modes 5 and -5 call afterPreSelected; 1, 4 and 2 or their negatives call afterSelected;
        // 6 and -6 call afterTransportSelected. Positive modes send status "1", negative modes
        // send "0", and any other mode calls no hook.
        if ("5".equals(deductibleMode)) {
            invoiceSelect.setStatus("1");
            invoiceSelectService.afterPreSelected(invoiceSelect);
        } else if ("-5".equals(deductibleMode)) {
            invoiceSelect.setStatus("0");
            invoiceSelectService.afterPreSelected(invoiceSelect);

        } else if ("1".equals(deductibleMode) || "4".equals(deductibleMode) ||
                "2".equals(deductibleMode)) {
            invoiceSelect.setStatus("1");
            invoiceSelectService.afterSelected(invoiceSelect);
        } else if ("-1".equals(deductibleMode) || "-4".equals(deductibleMode)
                || "-2".equals(deductibleMode)) {
            invoiceSelect.setStatus("0");
            invoiceSelectService.afterSelected(invoiceSelect);
        } else if ("6".equals(deductibleMode)) {
            //确认运输抵扣
            invoiceSelect.setStatus("1");
            invoiceSelectService.afterTransportSelected(invoiceSelect);
        } else if ("-6".equals(deductibleMode)) {
            invoiceSelect.setStatus("0");
            invoiceSelectService.afterTransportSelected(invoiceSelect);

        }
    }

}
