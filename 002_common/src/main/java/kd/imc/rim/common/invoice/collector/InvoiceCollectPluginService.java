/*
 * Collects the invoices shown on an invoice collection page, keeps them in per-page JSON caches
 * and renders them as one grid per invoice type. cacheInvoiceList merges verification results and
 * newly recognized uploads into a map keyed by serial number, orders the map by an upload sequence
 * kept through CacheHelper, optionally folds sale-list pages into one row per invoice code and
 * number, and writes the result back while holding a distributed lock. updateInvoiceGrid then
 * takes such a map, picks a column list by numeric type code and fills each cell through
 * updateColumn. Shared state is the PageCache entries keyed by page ID, the CacheHelper sequence
 * entry and the static imgMap. Sale-list pages are marked by storing typeofsalerlist as their
 * invoiceType, and every grouping or collapsing step tests for that value.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.MulComboProp;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.cache.PageCache;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.imc.rim.common.constant.AttachConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.VerifyConstant;
import kd.imc.rim.common.datagrid.Column;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.fpzs.ExpenseRelationService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.verify.VerifyService;
import kd.imc.rim.common.invoice.verify.VerifyStatisticsService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.invoice.verify.dto.VerifyResultDto;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceConfigUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.compress.utils.Lists;

/**
 * @Description 采集签收表单业务处理类
 * @ClassName InvoiceCollectPluginService
 */
public class InvoiceCollectPluginService {

    /**
     * Static logger shared by all instances. It is used here only at info level, to trace loaded
     * invoices and sale-list state.
     */
    private static Log logger = LogFactory.getLog(InvoiceCollectPluginService.class);
    /**
     * Form plugin held by an instance through getPlugin and setPlugin. The static methods cannot
     * read it and take the plugin or page ID as a parameter instead.
     */
    private AbstractFormPlugin plugin;
    /**
     * Filled lazily by getImageKey from the invoice_info combo items of rim_invoice, mapping each
     * combo value to its item. Being static, one map serves every page. It stays null when
     * getImgMap finds no such property, so getImageKey tries the load again on its next call.
     */
    private static Map<String, ValueMapItem> imgMap = null;
    /**
     * PageCache key for the ordered JSON map of collected invoices, from serial number to invoice
     * JSON. It is read by getInvoiceDataCache and written by setInvoiceDataCache.
     */
    private static String CACHE_INVOICE_DATA = "collect_invoice_cache";
    /**
     * PageCache key for the sale-list grouping, which maps invoiceCode_invoiceNo to the serial
     * numbers of the sale-list pages seen for that invoice. When the grouping is empty the key is
     * removed rather than storing an empty object.
     */
    private static String CACHE_SALER_LIST = "salerlist_cache";
    /**
     * Pattern passed to BigDecimalUtil.format for the amount cells. In java.text.DecimalFormat
     * terms it groups thousands and keeps two decimals, so 1234.5 becomes 1,234.50.
     */
    private static final String format = "###,##0.00";
    /**
     * PageCache key touched only through getInvoiceSeqCache and setInvoiceSeqCache.
     */
    private static String CACHE_INV_SIGN_SEQ_DATA = "collect_inv_sign_seq_cache";
    private static String CACHE_EXPENSE_MAX_SEQ_DATA = "collect_expense_max_seq_cache";
    /**
     * PageCache key behind getInvoiceVerifyCache and setInvoiceVerifyCache.
     */
    private static String CACHE_INVOICE_VERIFY_DATA = "collect_invoice_verify_cache";
    /**
     * Key passed to CacheHelper, not PageCache, for the map from serial number to upload sequence.
     * The key is not combined with a page ID in this code, and every write passes 600 as the
     * expiry argument.
     */
    private static String CACHE_INVOICE_SEQ_DATA = "collect_invoice_seq_cache";
    /**
     * Attachment category ID that doubles as the invoiceType of sale-list entries, so they fall
     * into their own grid and column list. Entries are tested with
     * typeofsalerlist.equals(getLong("invoiceType")), so the comparison is by Long value.
     */
    public static final Long typeofsalerlist = AttachConstant.ATTACH_LIST_CATEGORY_ID;

    /**
     * 缓存发票信息
     *
     * @param pageId       页面ID
     * @param invoiceIds   需查验的发票ID
     * @param invoiceArray 上传发票识别结果
     * @param saleListNumFlag  true：合并销货清单并计算本次上传份数后再缓存
     */
    static public JSONObject cacheInvoiceList(String pageId, Map<String, Object> customParam,
                                              List<Long> invoiceIds,
                                              List<Long> uncheckInvoiceIds,
                                              JSONArray invoiceArray, Boolean verifyInsertFlag, Boolean saleListNumFlag) {
        // Rebuilds the page's invoice list under a lock whose name includes the page ID, so two
        // refreshes of one page cannot interleave their cache reads and writes. The method returns
        // the ordered map of all cached invoices with uploadSeq set, or null when the lock is not
        // obtained. The copy written to the cache may also have its sale lists collapsed.
        // saleListNumFlag is unboxed in an if, so callers must not pass null.
        DLock lock = DLock.create("showSelectInvoice" + pageId, ResManager.loadKDString("采集列表刷新", "InvoiceCollectPluginService_0", "imc-rim-common"));
        // The try-with-resources block closes the DLock on every exit, including the early null
        // return in the retry loop, in addition to the unlock in the inner finally.
        try (DLock dLock = lock) {
            int times = 0;
            // Makes at most 30 tryLock(500) attempts. times reaches 30 only after the thirtieth
            // failed attempt, and the next pass returns null without the lock ever being held.
            do {
                if (times >= 30) {
                    return null;
                }
                times++;
            } while (!lock.tryLock(500));
            try {
                // The existing cache is parsed with field order kept, so earlier invoices keep
                // their positions. A missing or empty cache gives an empty object, whose size 0 is
                // what gets logged.
                JSONObject dataJson = getInvoiceDataCache(pageId);
                logger.info("采集签收加载发票：{}已经存在{}个", pageId, dataJson.size());
                // 保留缓存中发票的上传顺序
                cacheInvoiceSeqRelation(new JSONArray(new ArrayList<>(dataJson.values())));
                // Verification runs only when some main IDs were passed. Checked and unchecked IDs
                // go to verifyByMainIds together, with true as the last argument. Each returned
                // invoice replaces any cached entry that has the same serialNo, so a re-verified
                // invoice updates in place instead of being duplicated.
                if (!CollectionUtils.isEmpty(invoiceIds) || !CollectionUtils.isEmpty(uncheckInvoiceIds)) {
                    JSONArray list = VerifyUtil.verifyByMainIds(customParam, invoiceIds, uncheckInvoiceIds, true);
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject invoice = list.getJSONObject(i);
                        logger.info("第{}张发票识别返回结果：{}", i, invoice);
                        String serialNo = invoice.getString("serialNo");
                        // The returned invoiceType text is converted with getInvoiceTypeByAwsType
                        // before storing. Later steps read invoiceType with getLong and compare it
                        // with numeric type codes.
                        invoice.put("invoiceType", InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoice.getString("invoiceType")));
                        // 根据流水号查询关联的业务单据
                        String resourcePlugin = MapUtils.getString(customParam, "resourcePlugin");
                        // Linked expense numbers are looked up for each invoice unless
                        // resourcePlugin equals sign_by_expense. When any are found they are
                        // stored comma-joined, for example E1,E2, which the expenseNum cell later
                        // shows as E1... with the full list as its title.
                        if (!"sign_by_expense".equals(resourcePlugin)) {
                            List<String> expenseNums = findExpenseNums(invoice);
                            if (!CollectionUtils.isEmpty(expenseNums)) {
                                invoice.put("expenseNum", String.join(",", expenseNums));
                            }
                        }
                        dataJson.put(serialNo, invoice);
                    }
                    // Statistics for the whole verified batch are handed off once, after all
                    // entries are merged. saveVerifyResult returns at once for an empty list.
                    saveVerifyResult(list, customParam);
                }

                // The sale-list grouping is rebuilt before the new uploads are added. That way the
                // groups from earlier refreshes, held in the page cache, and the sale lists
                // already in the data both count toward each invoice's total.
                Map<String, List<String>> existsSaleList = getExistsSaleList(dataJson, pageId);

                if (null != invoiceArray && invoiceArray.size() > 0) {
                    int arraySize = invoiceArray.size();
                    for (int invoiceIndex = 0; invoiceIndex < arraySize; invoiceIndex++) {
                        JSONObject invoiceJson = invoiceArray.getJSONObject(invoiceIndex);
                        // A non-empty attach_url marks the upload as a sale-list page rather than
                        // an invoice. The page is retyped to typeofsalerlist and its serialNo is
                        // added under invoiceCode_invoiceNo unless already listed, so sending the
                        // same page again does not raise the count.
                        String attachUrl = invoiceJson.getString("attach_url");
                        if (StringUtils.isNotEmpty(attachUrl)) {
                            invoiceJson.put("invoiceType", typeofsalerlist);
                            // Key example: invoiceCode 044001 and invoiceNo 12345678 give
                            // 044001_12345678. A missing field is concatenated as the text null,
                            // for example null_12345678, so pages lacking both fields share the
                            // key null_null.
                            String no = invoiceJson.getString("invoiceCode")
                                    + "_" + invoiceJson.getString("invoiceNo");
                            List<String> saleList = existsSaleList.get(no);
                            String serialNo = invoiceJson.getString("serialNo");
                            if (saleList == null) {
                                saleList = new ArrayList<>(8);
                                saleList.add(serialNo);
                            } else if (!saleList.contains(serialNo)) {
                                saleList.add(serialNo);
                            }
                            existsSaleList.put(no, saleList);
                        } else {
                            // Uploads reaching this branch are recognized invoices, and each one
                            // is given errorLevel 0. That level shows the fail icon in the status
                            // column and keeps the invoice out of the batch status update further
                            // down.
                            invoiceJson.put("errorLevel", "0");
                            // A verification message is built only when none came with the upload:
                            // one VerifyResultDto with config 0. Its name and message are the
                            // default text asking the user to complete missing fields, or the
                            // recognition errorMsg when one is present. The errorMsg is also
                            // html-encoded into the forbid-style HTML.
                            if (StringUtils.isBlank(invoiceJson.getString("validateMessage_html"))) {
                                invoiceJson.put("validateMessage_html", VerifyConstant.getForbidHtml());
                                List<VerifyResultDto> resultList = new ArrayList<>(2);
                                VerifyResultDto dto = new VerifyResultDto();
                                String msg = ResManager.loadKDString("发票必要字段缺失，请编辑补全", "InvoiceCollectPluginService_3", "imc-rim-common");
                                if (StringUtils.isNotBlank(invoiceJson.getString("errorMsg"))) {
                                    msg = invoiceJson.getString("errorMsg");
                                    invoiceJson.put("validateMessage_html", VerifyConstant.getForbidHtml(String.valueOf(DynamicObjectUtil.htmlEncode(msg))));
                                }
                                dto.setName(msg);
                                dto.setConfig("0");
                                dto.setMsg(msg);
                                resultList.add(dto);
                                invoiceJson.put("validateMessage", VerifyService.getResultMsg(resultList));
                                invoiceJson.put("verifyResult", resultList);
                            }
                            // invoice_info is built as comma-terminated tags. The first is ty_
                            // plus the getAwsType result when there is one, followed by ch_3 for
                            // VAT invoice types. It is stored as a StringBuilder and later split
                            // on commas by getImageKey, where the trailing comma produces no empty
                            // item.
                            String awsType = InputInvoiceTypeEnum.getAwsType(invoiceJson.getLong("invoiceType"));
                            StringBuilder invoice_info = new StringBuilder();
                            if (StringUtils.isNotEmpty(awsType)) {
                                invoice_info.append("ty_").append(awsType).append(',');
                            }
                            if (InvoiceConvertUtils.isVatInvoiceType(invoiceJson.getLong("invoiceType"))) {
                                invoice_info.append("ch_3").append(',');
                            }
                            // A serial number is generated when recognition gave none. This
                            // happens before the entry is stored and before
                            // cacheInvoiceSeqRelation runs, so the data key and the sequence key
                            // are the same value.
                            if (StringUtils.isEmpty(invoiceJson.getString("serialNo"))) {
                                invoiceJson.put("serialNo", UUID.randomUUIDZero());
                            }
                            invoiceJson.put("invoice_info", invoice_info);
                        }
                        // Every upload, sale-list pages included, is flagged isStorage 0 and
                        // stored by serialNo, overwriting any earlier entry with that serial.
                        invoiceJson.put("isStorage", "0");
                        dataJson.put(invoiceJson.getString("serialNo"), invoiceJson);
                    }
                    // Sequences are recorded once for the whole batch, so entries without
                    // uploadSeq get positions that rise with their index in invoiceArray.
                    cacheInvoiceSeqRelation(invoiceArray);
                }
                // The output is rebuilt in ascending sequence order. Only serial numbers present
                // in dataJson are kept, and each kept invoice gets its sequence copied into
                // uploadSeq. Example: sequences s2=5 and s1=9, plus s9=3 with no invoice, give the
                // order s2, s1.
                List<Map<String, Object>> orderedSerialNo = getOrderedInvoiceSeqRelation();
                // new JSONObject(true) is fastjson's insertion-ordered variant, so the order built
                // here is the order written to the cache.
                JSONObject orderedDataJson = new JSONObject(true);
                if (!CollectionUtils.isEmpty(orderedSerialNo)) {
                    for (Map<String, Object> seqMap : orderedSerialNo) {
                        if (CollectionUtils.isEmpty(seqMap)) {
                            continue;
                        }
                        String serialNo = String.valueOf(seqMap.get("serialNo"));
                        // Sequence entries with no invoice in dataJson are skipped. An invoice
                        // that had no sequence entry would be left out of the output entirely,
                        // which is why both the cached invoices and the new uploads are registered
                        // before this loop.
                        if (StringUtils.isEmpty(serialNo) || ObjectUtils.isEmpty(dataJson.get(serialNo))) {
                            continue;
                        }
                        JSONObject orderedInvoice = (JSONObject) dataJson.get(serialNo);
                        // uploadSeq is written onto the invoice object that dataJson also holds,
                        // so the value travels with the invoice into the cached copy.
                        orderedInvoice.put("uploadSeq", seqMap.get("seq"));
                        orderedDataJson.put(serialNo, orderedInvoice);
                    }
                }
                logger.info("采集签收加载发票：{},{},{}", pageId, orderedDataJson.size(), orderedDataJson.keySet());
                Iterator<String> it = orderedDataJson.keySet().iterator();
                // When the verify_save config equals 0, invoices whose errorLevel is not 0 are
                // gathered per invoiceType into comma-joined serial strings for a single
                // updateBatchDataStatus call. Any other setting skips the update. Example: s1 and
                // s2 of type 1 and s3 of type 3 give {1: s1,s2, 3: s3}.
                String verifySaveFlag = RimConfigUtils.getConfig("verify_save");
                boolean checkFlag = "0".equals(verifySaveFlag);
                Map<String, StringBuilder> verifyMap = Maps.newHashMap();
                while (it.hasNext()) {
                    String serialNo = it.next();
                    JSONObject invoice = orderedDataJson.getJSONObject(serialNo);
                    String errorLevel = invoice.getString("errorLevel");
                    String invoiceType = invoice.getString("invoiceType");
                    if (!checkFlag || "0".equals(errorLevel)) {
                        continue;
                    }
                    StringBuilder sbSerial = new StringBuilder(serialNo);
                    StringBuilder savedValue = verifyMap.get(invoiceType);
                    if (savedValue != null) {
                        verifyMap.put(invoiceType, savedValue.append(',').append(serialNo));
                    } else {
                        verifyMap.put(invoiceType, sbSerial);
                    }
                }
                if (!verifyMap.isEmpty()) {
                    VerifyUtil.updateBatchDataStatus(verifyMap);
                }
                // The collapsed map is only what goes into the page cache, while the caller still
                // receives orderedDataJson. Both hold the same invoice objects, so num,
                // salelistSum and bindNum written while collapsing also appear in the returned
                // map.
                JSONObject finalResult = orderedDataJson;
                if (saleListNumFlag) {
                    finalResult = getFinalResult(orderedDataJson, existsSaleList);
                }
                // The merged grouping is saved even when saleListNumFlag is false, so later
                // refreshes keep counting sale-list pages from earlier ones.
                setCacheSaleList(pageId, existsSaleList);
                // Both maps were built as ordered JSONObjects, so the next getInvoiceDataCache
                // reads the invoices back in this same order.
                setInvoiceDataCache(pageId, SerializationUtils.toJsonString(finalResult));
                return orderedDataJson;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * 获取已存在的销货清单，按发票代码_发票号码分组
     *
     * @param dataJson 发票信息
     */
    private static Map<String, List<String>> getExistsSaleList(JSONObject dataJson,
                                                               String pageId) {
        // Starts from the grouping cached for the page and adds every sale-list entry of dataJson
        // under its invoiceCode_invoiceNo key, skipping serials already listed. With a null
        // dataJson the cache is not read and an empty map results. An empty result also removes
        // the cached key, so no stale grouping is left behind.
        PageCache page = new PageCache(pageId);
        Map<String, List<String>> attachMap = new HashMap<>(8);
        if (dataJson != null) {
            String cache = page.get(CACHE_SALER_LIST);
            if (!StringUtils.isEmpty(cache)) {
                // The target class passed to SerializationUtils is taken from attachMap, which is
                // a HashMap. The lists hold the serial strings written earlier by
                // setCacheSaleList.
                attachMap = (Map<String, List<String>>) SerializationUtils
                        .fromJsonString(cache, attachMap.getClass());
            }
            for (Map.Entry<String, Object> entry : dataJson.entrySet()) {
                String serialNo = entry.getKey();
                JSONObject valueObj = dataJson.getJSONObject(serialNo);
                // Only entries whose invoiceType equals typeofsalerlist are grouped. Example:
                // cached C_N -> [p1] and sale-list entries p1 and p2 of invoice C_N in dataJson
                // give C_N -> [p1, p2].
                if (typeofsalerlist.equals(valueObj.getLong("invoiceType"))) {
                    String no = valueObj.getString("invoiceCode")
                            + "_" + valueObj.getString("invoiceNo");
                    List<String> list = attachMap.get(no);
                    if (list == null) {
                        list = new ArrayList<>(8);
                        list.add(serialNo);
                    } else if (!list.contains(serialNo)) {
                        list.add(serialNo);
                    }
                    attachMap.put(no, list);
                }
            }
        }
        if (CollectionUtils.isEmpty(attachMap)) {
            page.remove(CACHE_SALER_LIST);
        }
        return attachMap;
    }

    /**
     * Stores the grouping for later refreshes. A null or empty map removes the key instead, which
     * matches the clean-up in getExistsSaleList.
     */
    public static void setCacheSaleList(String pageId, Map<String, List<String>> attachMap) {
        if (CollectionUtils.isEmpty(attachMap)) {
            new PageCache(pageId).remove(CACHE_SALER_LIST);
            return;
        }
        new PageCache(pageId).put(CACHE_SALER_LIST, SerializationUtils.toJsonString(attachMap));
    }

    /**
     * Returns the grouping cached for the page, or a new empty HashMap when nothing is cached.
     * Changes made to the returned map reach the cache only through setCacheSaleList.
     */
    public static Map<String, List<String>> getCacheSaleList(String pageId) {
        PageCache page = new PageCache(pageId);
        Map<String, List<String>> attachMap = new HashMap<>(8);
        String cache = page.get(CACHE_SALER_LIST);
        if (!StringUtils.isEmpty(cache)) {
            return (Map<String, List<String>>) SerializationUtils.fromJsonString(cache, attachMap.getClass());
        }
        return attachMap;
    }

    /**
     * 每组销货清单只保留绑定数量最大的一条
     */
    private static JSONObject getFinalResult(JSONObject orderedDataJson,
                                             Map<String, List<String>> existsSaleList) {
        // Returns a new ordered map holding every non-sale-list entry in its original order,
        // followed by one sale-list entry for each invoiceCode_invoiceNo group: the one with the
        // largest bindNum. That entry's num becomes the size of the group's serial list in
        // existsSaleList, or 1 when that list is missing or empty. fixSaleListNumInfo then
        // refreshes page totals and bind counts on the result.
        JSONObject result = new JSONObject(true);

        // The salelistposturl setting of rim_recog_check matters only in getBindNumByAttachNos.
        // There it decides whether attachment rows with page_no 0 are left out of the bind count.
        String url = RimConfigUtils.getConfig("rim_recog_check", "salelistposturl");
        // groupingBy collects into a HashMap, so the collapsed sale-list groups land in the result
        // in hash order, not upload order. Within a group the entries keep upload order.
        Map<String, List<Map.Entry<String, Object>>> collect = orderedDataJson.entrySet()
                .stream().filter(f -> {
                    JSONObject valueObj = (JSONObject) f.getValue();
                    if (typeofsalerlist.equals(valueObj.getLong("invoiceType"))) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.groupingBy(item -> {
                    JSONObject valueObj = (JSONObject) item.getValue();
                    return valueObj.getString("invoiceCode")
                            + "_" + valueObj.getString("invoiceNo");
                }));
        // Non-sale-list entries are copied first, keeping the order of orderedDataJson.
        orderedDataJson.entrySet()
                .stream().forEach(f -> {
                    JSONObject valueObj = (JSONObject) f.getValue();
                    if (!typeofsalerlist.equals(valueObj.getLong("invoiceType"))) {
                        result.put(f.getKey(), valueObj);
                    }
                });

        for (Map.Entry<String, List<Map.Entry<String, Object>>> entry : collect.entrySet()) {
            List<Map.Entry<String, Object>> valueList = entry.getValue();
            // Stream.max keeps the first of equal elements, so bindNum values 2, 5, 5 pick the
            // earlier 5. bindNum goes through BigDecimalUtil.transDecimal and intValue(). get()
            // cannot fail here, because groupingBy never creates an empty group.
            Map.Entry<String, Object> attachEntry = valueList.stream()
                    .max((i, j) -> {
                        JSONObject valueObj = (JSONObject) i.getValue();
                        JSONObject valueObj2 = (JSONObject) j.getValue();

                        Integer bindNum =  BigDecimalUtil.transDecimal(valueObj.get("bindNum")).intValue();
                        return Integer.compare(bindNum, BigDecimalUtil.transDecimal(valueObj2.get("bindNum")).intValue());
                    }).get();
            JSONObject maxValue = (JSONObject) attachEntry.getValue();
            String no = maxValue.getString("invoiceCode")
                    + "_" + maxValue.getString("invoiceNo");
            // Example: existsSaleList C_N -> [p1, p2, p3] sets num 3 on the chosen entry even when
            // only one page came in this batch, because the grouping also holds pages from earlier
            // refreshes.
            List<String> list = existsSaleList.get(no);
            logger.info("existsSaleList:{},{}", existsSaleList);
            if (list != null && list.size() > 0) {
                maxValue.put("num", list.size());
            } else {
                maxValue.put("num", 1);
            }
            // Stored under the chosen entry's own serialNo, so the group's other pages are absent
            // from the cached map.
            result.put(maxValue.getString("serialNo"), maxValue);
        }
        // This runs after the collapse, so salelistSum and bindNum are written only onto the
        // sale-list entries that remain.
        fixSaleListNumInfo(result, url);

        return result;
    }

    /**
     * Hands the verified batch to VerifyStatisticsService for asynchronous saving. orgId is
     * converted through BigDecimalUtil.transDecimal. userId is cast directly, so it must be a
     * String or null.
     */
    private static void saveVerifyResult(JSONArray invoices, Map<String, Object> param) {
        if (CollectionUtils.isEmpty(invoices)) {
            return;
        }
        VerifyStatisticsService.asyncSaveVerifyStatistics(invoices, BigDecimalUtil.transDecimal(param.get("orgId")).longValue(), (String) param.get("userId"));
    }

    /**
     * 修正销货清单的总页数和绑定数量
     */
    private static void fixSaleListNumInfo(JSONObject result, String url) {
        // Handles each non-sale-list invoice whose type can carry a sale list and that has a
        // salelistSum. For each, it finds the total page count and the number of bound
        // attachments, then writes both onto every result entry whose attach_no equals that
        // invoice's invoiceCode_invoiceNo. Entries are changed in place and result gains no keys.
        // An empty result returns before any query.
        if (result.isEmpty()) {
            return;
        }
        List<Map.Entry<String, Object>> normalInvoiceList = result.entrySet()
                .stream().filter(f -> {
                    JSONObject valueObj = (JSONObject) f.getValue();
                    // isSaleListInvoiceType picks the invoice types that can own a sale list, and
                    // the typeofsalerlist entries themselves are excluded.
                    if (!typeofsalerlist.equals(valueObj.getLong("invoiceType")) && InvoiceConvertUtils.isSaleListInvoiceType(valueObj.getLong("invoiceType"))) {
                        return true;
                    }
                    return false;

                }).collect(Collectors.toList());

        List<String> attachNoList = Lists.newArrayList();
        normalInvoiceList.forEach(f -> attachNoList.add(((JSONObject) f.getValue()).getString("invoiceCode")
                + "_" + ((JSONObject) f.getValue()).getString("invoiceNo")));
        QFilter attachNoFilter = new QFilter("attach_no", "in", attachNoList);
        // page_sum from rim_attach takes precedence over the recognized salelistSum. When several
        // rows share an attach_no, only the first row loaded sets it.
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach", "id, attach_no, page_sum, page_no", new QFilter[]{attachNoFilter});
        Map<String, Integer> attachPageSumMap = Maps.newHashMap();
        for (DynamicObject obj : attachCollect) {
            if (attachPageSumMap.get(obj.getString("attach_no")) == null) {
                attachPageSumMap.put(obj.getString("attach_no"), obj.getInt("page_sum"));
            }
        }

        // Bind counts for all candidate invoices come from one call rather than one query per
        // invoice.
        Map<String, Integer> bindNumRelation = getBindNumByAttachNos(attachNoList, url);

        for (Map.Entry<String, Object> normalEntry : normalInvoiceList) {
            JSONObject normalEntryValue = (JSONObject) normalEntry.getValue();
            String salelistSum = normalEntryValue.getString("salelistSum");
            // Invoices without a recognized salelistSum are skipped, so their sale-list entries
            // keep whatever salelistSum and bindNum they already had.
            if (StringUtils.isEmpty(salelistSum)) {
                continue;
            }
            String attachNo = normalEntryValue.getString("invoiceCode") + "_" + normalEntryValue.getString("invoiceNo");
            // Example: a recognized salelistSum of 3 and a page_sum of 5 give 5. A page_sum of 0,
            // or no attachment row, keeps 3.
            Integer pageSum = attachPageSumMap.get(attachNo) == null ? 0 : attachPageSumMap.get(attachNo);
            if (pageSum != 0 && !String.valueOf(pageSum).equals(salelistSum)) {
                salelistSum = String.valueOf(pageSum);
            }
            for (Map.Entry<String, Object> entry : result.entrySet()) {
                JSONObject entryValue = (JSONObject) entry.getValue();
                // Matching uses the entry's attach_no field, not its invoiceCode and invoiceNo, so
                // entries without attach_no are never updated. A missing bind count is written as
                // 0.
                if (StringUtils.isNotEmpty(entryValue.getString("attach_no")) && attachNo.equals(entryValue.getString("attach_no"))) {
                    entryValue.put("salelistSum", salelistSum);
                    if (bindNumRelation.get(attachNo) == null) {
                        entryValue.put("bindNum", 0);
                        continue;
                    }
                    entryValue.put("bindNum", bindNumRelation.get(attachNo));
                }
            }
        }
    }

    /**
     * Loads every field of the rim_attach rows for the given attach numbers and passes their IDs
     * to RecognitionCheckHelper.filterBindAttach. fixSaleListNumInfo reads the returned map by
     * attach number. With a configured url, rows whose page_no is 0 are left out; without one,
     * every row is passed. An empty list returns an empty map before the query, and no rows
     * returns one without calling the helper.
     */
    private static Map<String, Integer> getBindNumByAttachNos(List<String> attachNoList, String url) {
        if (attachNoList.size() == 0) {
            return Maps.newHashMap();
        }
        QFilter attachNoFilter = new QFilter("attach_no", "in", attachNoList);
        String attachFields = MetadataUtil.getFields("rim_attach");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach", attachFields, new QFilter[]{attachNoFilter});
        RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
        if (attachCollect != null && attachCollect.length > 0) {
            if (StringUtils.isNotEmpty(url)) {
                Set<DynamicObject> collect = Arrays.stream(attachCollect).filter(f -> {
                    if (f.getInt("page_no") == 0) {
                        return false;
                    }
                    return true;
                }).collect(Collectors.toSet());

                List<String> attachIds = collect.stream().map(m -> {
                    return m.getString("id");
                }).collect(Collectors.toList());
                return recognitionCheckHelper.filterBindAttach(attachIds);
            } else {
                List<String> attachIds = Arrays.stream(attachCollect).map(m -> {
                    return m.getString("id");
                }).collect(Collectors.toList());
                return recognitionCheckHelper.filterBindAttach(attachIds);
            }
        }
        return Maps.newHashMap();
    }

    /**
     * Counts the bound attachments of one attach number and returns the count as text. With a url
     * configured, it counts distinct nonzero page_no values among bound rows, so bound rows for
     * pages 1, 1 and 2 give 2. Without one, it counts each bound row, giving 3 for the same rows.
     * No rows gives 0.
     */
    private static String getBindNumByAttachNo(String attachNo, String url) {
        QFilter attachNoFilter = new QFilter("attach_no", "=", attachNo);
        String attachFields = MetadataUtil.getFields("rim_attach");
        DynamicObject[] attachCollect = BusinessDataServiceHelper.load("rim_attach", attachFields, new QFilter[]{attachNoFilter});
        int bindNum = 0;
        RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
        if (attachCollect != null && attachCollect.length > 0) {
            if (StringUtils.isNotEmpty(url)) {

                Set<Integer> numSet = Arrays.stream(attachCollect).filter(f -> {
                    if (f.getInt("page_no") == 0) {
                        return false;
                    }
                    Long attachId1 = f.getLong("id");
                    boolean isBind1 = recognitionCheckHelper.checkBind(attachId1);
                    if (!isBind1) {
                        return false;
                    }
                    return true;
                }).map(m -> {
                    return m.getInt("page_no");
                }).collect(Collectors.toSet());
                bindNum = numSet.size();
            } else {
                for (DynamicObject attachObject : attachCollect) {
                    Long attachId = attachObject.getLong("id");
                    boolean isBind = recognitionCheckHelper.checkBind(attachId);
                    if (isBind) {
                        bindNum++;
                    }
                }
            }
        }
        return String.valueOf(bindNum);
    }

    /**
     * Records a first-seen upload sequence for each invoice, keyed by serialNo or, when that is
     * empty, by mainId. A key that already has a positive sequence keeps it, so caching the same
     * invoices again never reorders them. A new key takes the invoice's uploadSeq when present.
     * Otherwise getInvoiceSeq builds one from this call's timestamp and the index i. Null or empty
     * input returns without touching the cache.
     */
    public static void cacheInvoiceSeqRelation(JSONArray invoiceArray) {
        if (invoiceArray == null || invoiceArray.size() == 0) {
            return;
        }
        String seqDataStr = CacheHelper.get(CACHE_INVOICE_SEQ_DATA);
        // A missing entry parses to null, which is replaced by an empty map on the next line.
        JSONObject seqData = JSONObject.parseObject(seqDataStr);
        if (seqData == null) {
            seqData = new JSONObject();
        }
        // One timestamp is taken per call, before the loop, so within a batch only the index i
        // differs between generated sequences.
        String uploadIndex = String.valueOf(System.currentTimeMillis());
        for (int i = 0; i < invoiceArray.size(); i++) {
            JSONObject invoice = invoiceArray.getJSONObject(i);
            String mainId = invoice.getString("mainId");
            Long uploadSeq = invoice.getLong("uploadSeq");
            String seqMapKey = invoice.getString("serialNo");
            if (org.apache.commons.lang3.StringUtils.isEmpty(seqMapKey)) {
                seqMapKey = mainId;
            }
            Long oldSeq = seqData.getLong(seqMapKey);
            if (oldSeq == null || oldSeq <= 0) {
                if (uploadSeq == null) {
                    seqData.put(seqMapKey, RecognitionCheckService.getInvoiceSeq(uploadIndex, 0, i));
                } else {
                    seqData.put(seqMapKey, uploadSeq);
                }
            }
        }
        // The whole map, older keys included, is written back in one put with 600 as the expiry
        // argument.
        CacheHelper.put(CACHE_INVOICE_SEQ_DATA, seqData.toJSONString(), 600);
    }

    /**
     * Turns the sequence map into a list of {serialNo, seq} maps sorted ascending by seq. Values
     * are compared through BigDecimalUtil.transDecimal(...).longValue(), so numbers and numeric
     * strings compare by value: 3, "20" and 100 sort as 3, 20, 100. A missing entry gives an empty
     * list. Equal sequences keep the parsed map's iteration order, since the sort is stable.
     */
    public static List<Map<String, Object>> getOrderedInvoiceSeqRelation() {
        String seqDataStr = CacheHelper.get(CACHE_INVOICE_SEQ_DATA);
        JSONObject invoiceSeq = JSONObject.parseObject(seqDataStr);
        List<Map<String, Object>> invoiceArray = new ArrayList<>(16);
        if (invoiceSeq != null) {
            for (Map.Entry<String, Object> obj : invoiceSeq.entrySet()) {
                Map<String, Object> invoiceSeqMap = new HashMap<>(2);
                invoiceSeqMap.put("serialNo", obj.getKey());
                invoiceSeqMap.put("seq", obj.getValue());
                invoiceArray.add(invoiceSeqMap);
            }
        }
        if (invoiceArray.size() > 0) {
            Collections.sort(invoiceArray, (first, second) -> {
                Long uploadSeq1 = BigDecimalUtil.transDecimal(first.get("seq")).longValue();
                Long uploadSeq2 = BigDecimalUtil.transDecimal(second.get("seq")).longValue();
                return uploadSeq1.compareTo(uploadSeq2);
            });
        }
        return invoiceArray;
    }

    /**
     * Looks up expense relations by the invoice's serialNo, asking only for expense_num, and
     * returns those numbers in the order ExpenseRelationService gives them. The caller treats an
     * empty list as no link.
     */
    private static List<String> findExpenseNums(JSONObject invoiceJson) {
        QFilter qFilters = new QFilter("serial_no", "=", invoiceJson.getString("serialNo"));
        ExpenseRelationService expenseRelationService = new ExpenseRelationService();
        DynamicObjectCollection relCollection = expenseRelationService.findByFilter("expense_num", qFilters);
        List<String> expenseNums =
                relCollection.stream().map(c -> c.getString("expense_num")).collect(Collectors.toList());
        return expenseNums;
    }


    /**
     * 更新卡片数据
     *
     * @param plugin       表单插件
     * @param invoiceArray 发票信息
     * @param type         发票类型
     */
    static public void updateInvoiceGrid(AbstractFormPlugin plugin, JSONObject invoiceArray, Long type) {
        // Renders the rows of one invoice type into the custom_invoice control. Only entries whose
        // invoiceType equals type become rows, in the map's order. Each row starts with a rowkey
        // column holding serialNo, followed by one cell per column from
        // getColumnListByInvoiceType. Every entry must carry invoiceType, since equals is called
        // on it.
        logger.info(invoiceArray.size() + "采集签收预览发票：" + invoiceArray);
        //数据
        List<List<Column>> invoiceList = new ArrayList<>(16);
        // i counts matching rows only, starting from 1, and updateColumn uses it to choose the
        // tooltip class.
        int i = 0;
        boolean firstFlag = true;
        List<Column> columnList = getColumnListByInvoiceType(type);
        // Table width is summed once, over the columns of the first matching row. Example: the
        // electronic ordinary list gives 70 + 50 + 230 + 11 × 70 = 1120 px. With no matching rows
        // the width stays 0.
        int width = 0;
        for (Map.Entry<String, Object> entry : invoiceArray.entrySet()) {
            JSONObject obj = (JSONObject) entry.getValue();
            Long invoiceType = obj.getLong("invoiceType");
            if (!invoiceType.equals(type)) {
                continue;
            }
            i++;
            List<Column> data = new ArrayList<>(8);
            data.add(new Column("rowkey", "rowkey", null, obj.getString("serialNo")));
            for (Column column : columnList) {
                updateColumn(column, data, obj, i);
                if (firstFlag) {
                    width += getWidth(column.getStyle());
                }
            }
            firstFlag = false;
            invoiceList.add(data);
        }
        // The payload keys, including the spelling clomuns, go to the control exactly as written
        // here. tableId combines page ID and type, so each type's table on the page has its own
        // ID. time changes on every call, so reloading identical data still produces a different
        // payload.
        String pageId = plugin.getView().getPageId();
        CustomControl customInvoiceControl = (CustomControl) plugin.getControl("custom_invoice");
        JSONObject customInvoiceMap = new JSONObject();
        customInvoiceMap.put("clomuns", columnList);
        customInvoiceMap.put("data", invoiceList);
        customInvoiceMap.put("tableStyle", "width:" + width + "px;margin-left:0;");
        customInvoiceMap.put("tableId", pageId + "_customInvoice_" + type);
        customInvoiceMap.put("operate", "loadData");
        customInvoiceMap.put("time", System.currentTimeMillis());
        customInvoiceControl.setData(customInvoiceMap);
    }

    /**
     * Returns the number between width: and the next px in a column style, so
     * text-align:left;width:230px; gives 230. The result is 100 unless indexOf finds width: above
     * position 0 and finds px after it.
     */
    private static int getWidth(String style) {
        if (StringUtils.isNotEmpty(style)) {
            int widthIndex = style.indexOf("width:");
            if (widthIndex > 0) {
                int pxIndex = style.indexOf("px", widthIndex);
                if (pxIndex > 0) {
                    String whidthStr = style.substring(widthIndex + 6, pxIndex);
                    return BigDecimalUtil.transDecimal(whidthStr).intValue();
                }
            }
        }
        return 100;
    }

    /**
     * Column set for the ORDINARY_ELECTRON type code. Unlike most lists here, it adds invoice_info
     * without the showInvoiceInfo check. Each call builds a new list with labels loaded through
     * ResManager by resource key, so callers may change what they get. The width in each style is
     * what updateInvoiceGrid sums through getWidth.
     */
    private static List<Column> ORDINARY_ELECTRON_COLUMN_LIST() {
        // 普票电子
        List<Column> ORDINARY_ELECTRON_COLUMN_LIST = new ArrayList<>(16);
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"), "operate", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status", "text-align:left;width:50px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"), "invoice_info", "text-align:left;width:230px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"), "invoiceCode", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"), "invoiceNo", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"), "totalAmount", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"), "invoiceDate", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"), "invoiceAmount", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"), "totalTaxAmount", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"), "salerName", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"), "salerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"), "buyerName", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"), "buyerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_ELECTRON_COLUMN_LIST.add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"), "expenseNum", "text-align:left;width:70px;"));
        return ORDINARY_ELECTRON_COLUMN_LIST;
    }

    /**
     * Same fourteen columns, in the same order, as the electronic ordinary list, with invoice_info
     * likewise always present. The two lists can therefore be changed independently without
     * affecting each other.
     */
    private static final List<Column> SPECIAL_ELECTRON_COLUMN_LIST() {
        // 专票电子
        List<Column> SPECIAL_ELECTRON_COLUMN_LIST = new ArrayList<>(16);
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
        "invoice_info", "text-align:left;width:230px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        SPECIAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return SPECIAL_ELECTRON_COLUMN_LIST;
    }

    /**
     * Same fields as the electronic VAT lists, except that invoice_info is added only when
     * InvoiceConfigUtils.showInvoiceInfo() returns true. With it off the table is 230 px narrower,
     * 890 instead of 1120.
     */
    private static final List<Column> ORDINARY_PAPER_COLUMN_LIST() {
        // 普票纸质
        List<Column> ORDINARY_PAPER_COLUMN_LIST = new ArrayList<>(16);
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            ORDINARY_PAPER_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return ORDINARY_PAPER_COLUMN_LIST;
    }

    /**
     * Matches the ordinary paper list column for column, including the conditional invoice_info.
     * showInvoiceInfo() is called each time the list is built, not once.
     */
    private static final List<Column> SPECIAL_PAPER_COLUMN_LIST() {
        // 专票纸质
        List<Column> SPECIAL_PAPER_COLUMN_LIST = new ArrayList<>(16);
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            SPECIAL_PAPER_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        SPECIAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return SPECIAL_PAPER_COLUMN_LIST;
    }

    /**
     * Same columns and the same conditional invoice_info as the paper VAT lists, used for the
     * ORDINARY_ROLL type code.
     */
    private static final List<Column> ORDINARY_ROLL_COLUMN_LIST() {
        // 卷式发票
        List<Column> ORDINARY_ROLL_COLUMN_LIST = new ArrayList<>(16);
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            ORDINARY_ROLL_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        ORDINARY_ROLL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return ORDINARY_ROLL_COLUMN_LIST;
    }

    /**
     * Has no invoiceAmount or totalTaxAmount column; after invoiceDate it goes straight to the
     * seller and buyer fields. With invoice_info shown the width is 70 + 50 + 230 + 9 × 70 = 980
     * px.
     */
    private static final List<Column> GENERAL_PAPER_COLUMN_LIST() {
        // 通用机打
        List<Column> GENERAL_PAPER_COLUMN_LIST = new ArrayList<>(16);
        GENERAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            GENERAL_PAPER_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        GENERAL_PAPER_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return GENERAL_PAPER_COLUMN_LIST;
    }

    /**
     * Matches the general paper list column for column, so both general types render the same
     * table.
     */
    private static final List<Column> GENERAL_ELECTRON_COLUMN_LIST() {
        // 通用电子版
        List<Column> GENERAL_ELECTRON_COLUMN_LIST = new ArrayList<>(16);
        GENERAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            GENERAL_ELECTRON_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        // 通用电子没有不含税金额，税额
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        GENERAL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return GENERAL_ELECTRON_COLUMN_LIST;
    }

    /**
     * Trip fields follow the fixed leading columns: totalAmount, invoiceDate, timeGetOn,
     * timeGetOff, mileage and place. Of these, only totalAmount is amount-formatted in
     * updateColumn.
     */
    private static final List<Column> TAXI_INVOICE_COLUMN_LIST() {
        // 出租车发票
        List<Column> TAXI_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TAXI_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("乘车日期", "InvoiceCollectPluginService_20", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("上车时间", "InvoiceCollectPluginService_21", "imc-rim-common"),
        "timeGetOn", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("下车时间", "InvoiceCollectPluginService_22", "imc-rim-common"),
        "timeGetOff", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("打车里程", "InvoiceCollectPluginService_23", "imc-rim-common"),
        "mileage", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票所在地", "InvoiceCollectPluginService_24", "imc-rim-common"),
        "place", "text-align:left;width:70px;"));
        TAXI_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TAXI_INVOICE_COLUMN_LIST;
    }

    /**
     * Identifies the ticket by printingSequenceNo and trainNum instead of code and number, and
     * uses travelDate for the date. customerIdentityNum is built with the extra true argument, and
     * updateColumn passes a column through InvoiceConvertService.encrypt when its isEncrypt() is
     * true, html-encoding it otherwise.
     */
    private static final List<Column> TRAIN_INVOICE_COLUMN_LIST() {
        // 火车票发票
        List<Column> TRAIN_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TRAIN_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("票号", "InvoiceCollectPluginService_25", "imc-rim-common"),
        "printingSequenceNo", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("车次", "InvoiceCollectPluginService_26", "imc-rim-common"),
        "trainNum", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("乘车日期", "InvoiceCollectPluginService_20", "imc-rim-common"),
        "travelDate", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("出发点", "InvoiceCollectPluginService_27", "imc-rim-common"),
        "stationGetOn", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("目的地", "InvoiceCollectPluginService_28", "imc-rim-common"),
        "stationGetOff", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("姓名", "InvoiceCollectPluginService_29", "imc-rim-common"),
        "passengerName", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST.add(new Column(
        ResManager.loadKDString("身份证号", "InvoiceCollectPluginService_30", "imc-rim-common"),
        "customerIdentityNum", "text-align:left;width:70px;", true));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("座位等级", "InvoiceCollectPluginService_31", "imc-rim-common"),
        "seat", "text-align:left;width:70px;"));
        TRAIN_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TRAIN_INVOICE_COLUMN_LIST;
    }

    /**
     * Wider ticket columns: electronicTicketNum at 170 px, printNum and totalAmount at 100 px.
     * airportConstructionFee and fuelSurcharge are among the four fields updateColumn formats as
     * amounts, while invoiceAmount, the fare, is shown as read.
     */
    private static final List<Column> AIR_INVOICE_COLUMN_LIST() {
        // 飞机行程单
        List<Column> AIR_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            AIR_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("电子票号", "InvoiceCollectPluginService_32", "imc-rim-common"),
        "electronicTicketNum", "text-align:left;width:170px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("印刷序号", "InvoiceCollectPluginService_33", "imc-rim-common"),
        "printNum", "text-align:left;width:100px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:100px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("乘机日期", "InvoiceCollectPluginService_34", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("出发点", "InvoiceCollectPluginService_27", "imc-rim-common"),
        "placeOfDeparture", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("目的地", "InvoiceCollectPluginService_28", "imc-rim-common"),
        "destination", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("姓名", "InvoiceCollectPluginService_29", "imc-rim-common"),
        "customerName", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST.add(new Column(
        ResManager.loadKDString("身份证号", "InvoiceCollectPluginService_30", "imc-rim-common"), "customerIdentityNum",
        "text-align:left;width:70px;", true));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("座位等级", "InvoiceCollectPluginService_31", "imc-rim-common"),
        "seatGrade", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("票价", "InvoiceCollectPluginService_35", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("机场建设费", "InvoiceCollectPluginService_36", "imc-rim-common"),
        "airportConstructionFee", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("燃油附加费", "InvoiceCollectPluginService_37", "imc-rim-common"),
        "fuelSurcharge", "text-align:left;width:70px;"));
        AIR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return AIR_INVOICE_COLUMN_LIST;
    }

    /**
     * The smallest invoice set, with only totalAmount, remark and expenseNum after the fixed
     * leading columns. Its width is 350 + 3 × 70 = 560 px when invoice_info is shown.
     */
    private static final List<Column> OTHER_INVOICE_COLUMN_LIST() {
        // 其他发票
        List<Column> OTHER_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        OTHER_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));

        OTHER_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            OTHER_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        OTHER_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        OTHER_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("备注", "InvoiceCollectPluginService_38", "imc-rim-common"),
        "remark", "text-align:left;width:70px;"));
        OTHER_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return OTHER_INVOICE_COLUMN_LIST;
    }

    /**
     * Same fields as the paper VAT lists, with the invoiceDate column under the invoicing-time
     * label.
     */
    private static final List<Column> MOTOR_INVOICE_COLUMN_LIST() {
        // 机动车发票
        List<Column> MOTOR_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));

        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            MOTOR_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票时间", "InvoiceCollectPluginService_39", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        MOTOR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return MOTOR_INVOICE_COLUMN_LIST;
    }

    /**
     * The party ID columns name comma-separated field lists. updateColumn reads each listed key
     * and keeps the last non-empty one, so with both buyerIdNo and buyerTaxNo set the tax number
     * is shown. Both ID columns are built with the extra true argument.
     */
    private static final List<Column> USEDCAR_INVOICE_COLUMN_LIST() {
        // 二手车发票
        List<Column> USEDCAR_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));

        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            USEDCAR_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票时间", "InvoiceCollectPluginService_39", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("购买方名称", "InvoiceCollectPluginService_40", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购买方证件号", "InvoiceCollectPluginService_41", "imc-rim-common"),
        "buyerIdNo,buyerTaxNo", "text-align:left;width:70px;", true));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("销售方名称", "InvoiceCollectPluginService_42", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        USEDCAR_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销售方证件号", "InvoiceCollectPluginService_43", "imc-rim-common"),
        "salerIdNo,salerIdNO,salerTaxNo", "text-align:left;width:70px;", true));
        USEDCAR_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return USEDCAR_INVOICE_COLUMN_LIST;
    }

    /**
     * Code, number, totalAmount and place only, with no date or party columns.
     */
    private static final List<Column> QUOTA_INVOICE_COLUMN_LIST() {
        // 定额发票
        List<Column> QUOTA_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        QUOTA_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            QUOTA_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票所在地", "InvoiceCollectPluginService_24", "imc-rim-common"),
        "place", "text-align:left;width:70px;"));
        QUOTA_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return QUOTA_INVOICE_COLUMN_LIST;
    }

    /**
     * The amount and tax columns read invoiceAmount,amount and totalTaxAmount,taxAmount. A
     * non-empty amount or taxAmount therefore overrides the first key of its pair.
     */
    private static final List<Column> TOLL_ELECTRON_COLUMN_LIST() {
        // 通行费电子发票
        List<Column> TOLL_ELECTRON_COLUMN_LIST = new ArrayList<>(16);
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TOLL_ELECTRON_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票时间", "InvoiceCollectPluginService_39", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount,amount", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount,taxAmount", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        TOLL_ELECTRON_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TOLL_ELECTRON_COLUMN_LIST;
    }

    /**
     * Passenger-trip set using stationGetOn, stationGetOff and passengerName, the same field names
     * as the ship list.
     */
    private static final List<Column> TRANSPORT_INVOICE_COLUMN_LIST() {
        // 客运发票
        List<Column> TRANSPORT_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TRANSPORT_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("乘车日期", "InvoiceCollectPluginService_20", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("出发点", "InvoiceCollectPluginService_27", "imc-rim-common"),
        "stationGetOn", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("目的地", "InvoiceCollectPluginService_28", "imc-rim-common"),
        "stationGetOff", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("姓名", "InvoiceCollectPluginService_29", "imc-rim-common"),
        "passengerName", "text-align:left;width:70px;"));
        TRANSPORT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TRANSPORT_INVOICE_COLUMN_LIST;
    }

    /**
     * Adds entrance, exit and a time column that reads ftime,time. A non-empty time wins over
     * ftime because the last non-empty key is kept.
     */
    private static final List<Column> ROAD_BRIDGE_COLUMN_LIST() {
        // 路桥发票
        List<Column> ROAD_BRIDGE_COLUMN_LIST = new ArrayList<>(16);
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            ROAD_BRIDGE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("入口", "InvoiceCollectPluginService_44", "imc-rim-common"), "entrance",
        "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("出口", "InvoiceCollectPluginService_45", "imc-rim-common"), "exit",
        "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("时间", "InvoiceCollectPluginService_46", "imc-rim-common"), "ftime,time",
        "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("发票所在地", "InvoiceCollectPluginService_24", "imc-rim-common"), "place",
        "text-align:left;width:70px;"));
        ROAD_BRIDGE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return ROAD_BRIDGE_COLUMN_LIST;
    }

    /**
     * Has no code or number column; buyerTaxNo and taxPaidProofNo identify the document, and
     * invoiceDate carries the fill-in date label.
     */
    private static final List<Column> TAX_PROOF_COLUMN_LIST() {
        // 完税证明
        List<Column> TAX_PROOF_COLUMN_LIST = new ArrayList<>(16);
        TAX_PROOF_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TAX_PROOF_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TAX_PROOF_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TAX_PROOF_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("纳税识别号", "InvoiceCollectPluginService_47", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        TAX_PROOF_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("完税证明号码", "InvoiceCollectPluginService_48", "imc-rim-common"),
        "taxPaidProofNo", "text-align:left;width:70px;"));
        TAX_PROOF_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TAX_PROOF_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("填发日期", "InvoiceCollectPluginService_49", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        TAX_PROOF_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TAX_PROOF_COLUMN_LIST;
    }

    /**
     * Same shape as the passenger transport list, with invoiceDate under the boarding-date label.
     */
    private static final List<Column> BOAT_INVOICE_COLUMN_LIST() {
        // 船票
        List<Column> BOAT_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            BOAT_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("乘船日期", "InvoiceCollectPluginService_50", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("出发点", "InvoiceCollectPluginService_27", "imc-rim-common"),
        "stationGetOn", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("目的地", "InvoiceCollectPluginService_28", "imc-rim-common"),
        "stationGetOff", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("姓名", "InvoiceCollectPluginService_29", "imc-rim-common"),
        "passengerName", "text-align:left;width:70px;"));
        BOAT_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return BOAT_INVOICE_COLUMN_LIST;
    }

    /**
     * Column set for the HGJKS type code: customDeclarationNo, invoiceDate, totalAmount, and the
     * two payer unit names deptName and secondDeptName.
     */
    private static final List<Column> HGJKS_INVOICE_COLUMN_LIST() {
        // 海关缴款书
        List<Column> HGJKS_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        HGJKS_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"), "status",
        "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            HGJKS_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        HGJKS_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("缴款书号码", "InvoiceCollectPluginService_51", "imc-rim-common"),
        "customDeclarationNo", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("填发日期", "InvoiceCollectPluginService_49", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("合计金额", "InvoiceCollectPluginService_52", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("缴款单位一名称", "InvoiceCollectPluginService_53", "imc-rim-common"),
        "deptName", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("缴款单位二名称", "InvoiceCollectPluginService_54", "imc-rim-common"),
        "secondDeptName", "text-align:left;width:70px;"));
        HGJKS_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return HGJKS_INVOICE_COLUMN_LIST;
    }

    /**
     * Only the receipt number, read from the field named number, and totalAmount follow the fixed
     * columns.
     */
    private static final List<Column> TRAIN_REFUND_COLUMN_LIST() {

        // 火车票退票凭证
        List<Column> TRAIN_REFUND_COLUMN_LIST = new ArrayList<>(16);
        TRAIN_REFUND_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        TRAIN_REFUND_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TRAIN_REFUND_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        TRAIN_REFUND_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("收据号码", "InvoiceCollectPluginService_55", "imc-rim-common"), "number",
        "text-align:left;width:70px;"));
        TRAIN_REFUND_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        TRAIN_REFUND_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return TRAIN_REFUND_COLUMN_LIST;
    }

    /**
     * Uses invoicing-party and payer-party code and name fields in place of the seller and buyer
     * tax fields.
     */
    private static final List<Column> FINANCIAL_INVOICE_COLUMN_LIST() {

        // 财政票据
        List<Column> FINANCIAL_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            FINANCIAL_INVOICE_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        FINANCIAL_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("票据代码", "InvoiceCollectPluginService_56", "imc-rim-common"),
        "invoiceCode", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("票据号码", "InvoiceCollectPluginService_57", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票时间", "InvoiceCollectPluginService_39", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("总金额", "InvoiceCollectPluginService_58", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票单位代码", "InvoiceCollectPluginService_59", "imc-rim-common"),
        "invoicingPartyCode", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("开票单位名称", "InvoiceCollectPluginService_60", "imc-rim-common"),
        "invoicingPartyName", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("交款人代码", "InvoiceCollectPluginService_61", "imc-rim-common"),
        "payerPartyCode", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("交款人名称", "InvoiceCollectPluginService_62", "imc-rim-common"),
        "payerPartyName", "text-align:left;width:70px;"));
        FINANCIAL_INVOICE_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return FINANCIAL_INVOICE_COLUMN_LIST;
    }

    /**
     * Has no invoiceCode column, only invoiceNo. The amount and tax cells read
     * invoiceAmount,amount and totalTaxAmount,taxAmount, like the toll list.
     */
    private static final List<Column> ELECTRIC_ORDINARY_COLUMN_LIST() {

        // 数电-普通发票
        List<Column> ELECTRIC_ORDINARY_COLUMN_LIST = new ArrayList<>(16);
        ELECTRIC_ORDINARY_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            ELECTRIC_ORDINARY_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("票据号码", "InvoiceCollectPluginService_57", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount,amount", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount,taxAmount", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        ELECTRIC_ORDINARY_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return ELECTRIC_ORDINARY_COLUMN_LIST;
    }

    /**
     * Matches the ELECTRIC_ORDINARY list column for column.
     */
    private static final List<Column> ELECTRIC_SPECIAL_COLUMN_LIST() {

        // 数电-专用发票
        List<Column> ELECTRIC_SPECIAL_COLUMN_LIST = new ArrayList<>(16);
        ELECTRIC_SPECIAL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
        "operate", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            ELECTRIC_SPECIAL_COLUMN_LIST.add(
            new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
            "invoice_info", "text-align:left;width:230px;"));
        }
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("票据号码", "InvoiceCollectPluginService_57", "imc-rim-common"),
        "invoiceNo", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("价税合计", "InvoiceCollectPluginService_10", "imc-rim-common"),
        "totalAmount", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
        "invoiceDate", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("不含税金额", "InvoiceCollectPluginService_12", "imc-rim-common"),
        "invoiceAmount,amount", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
        "totalTaxAmount,taxAmount", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方名称", "InvoiceCollectPluginService_14", "imc-rim-common"),
        "salerName", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("销方纳税识别号", "InvoiceCollectPluginService_15", "imc-rim-common"),
        "salerTaxNo", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方名称", "InvoiceCollectPluginService_16", "imc-rim-common"),
        "buyerName", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST.add(
        new Column(ResManager.loadKDString("购方纳税识别号", "InvoiceCollectPluginService_17", "imc-rim-common"),
        "buyerTaxNo", "text-align:left;width:70px;"));
        ELECTRIC_SPECIAL_COLUMN_LIST
        .add(new Column(ResManager.loadKDString("业务单据", "InvoiceCollectPluginService_18", "imc-rim-common"),
        "expenseNum", "text-align:left;width:70px;"));
        return ELECTRIC_SPECIAL_COLUMN_LIST;
    }

    /**
     * 销货清单
     */
    private static final List<Column> SALERLIST_COLUMN_LIST() {
        // Used for entries typed typeofsalerlist and has no status or invoice_info column. bindNum
        // and salelistSum are the values fixSaleListNumInfo writes, and num is the group size set
        // in getFinalResult. These cells are therefore filled only for data that went through that
        // collapsing step.
        List<Column> SALERLIST_COLUMN_LIST = new ArrayList<>(16);
        SALERLIST_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
                        "operate", "text-align:left;width:70px;"));
        SALERLIST_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("发票代码", "InvoiceCollectPluginService_8", "imc-rim-common"),
                        "invoiceCode", "text-align:left;width:70px;"));
        SALERLIST_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("发票号码", "InvoiceCollectPluginService_9", "imc-rim-common"),
                        "invoiceNo", "text-align:left;width:70px;"));
        SALERLIST_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("当前清单数量", "InvoiceCollectPluginService_63", "imc-rim-common"),
                        "bindNum", "text-align:left;width:70px;"));
        SALERLIST_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("清单总页码数", "InvoiceCollectPluginService_64", "imc-rim-common"),
                        "salelistSum", "text-align:left;width:70px;"));
        SALERLIST_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("本次上传份数", "InvoiceCollectPluginService_65", "imc-rim-common"),
                        "num", "text-align:left;width:70px;"));

        return SALERLIST_COLUMN_LIST;
    }

    /**
     * Column set for AIR_ELE_INVOICE, the longest list here. It adds taxRate, taxAmount,
     * otherTotalTaxAmount, insurancePremium and issueDate. Its customerIdentityNum column uses the
     * three-argument constructor. airportConstructionFee, fuelSurcharge and totalAmount get amount
     * formatting in updateColumn.
     */
    private static final List<Column> AIR_ELE_INVOICE_COLUMN_LIST() {
        // 飞机行程单电子
        List<Column> AIR_ELE_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        AIR_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
                        "operate", "text-align:left;width:70px;"));
        AIR_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
                        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            AIR_ELE_INVOICE_COLUMN_LIST.add(
                    new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
                            "invoice_info", "text-align:left;width:230px;"));
        }
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("票据号码", "InvoiceCollectPluginService_57", "imc-rim-common"),
                        "invoiceNo", "text-align:left;width:70px;"));
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("GP单号", "InvoiceCollectPluginService_66", "imc-rim-common"),
                        "gpOrderNo", "text-align:left;width:70px;"));
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("旅客姓名", "InvoiceCollectPluginService_67", "imc-rim-common"),
                        "customerName", "text-align:left;width:70px;"));
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("有效身份证件号码", "InvoiceCollectPluginService_68", "imc-rim-common"),
                        "customerIdentityNum", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("始发站", "InvoiceCollectPluginService_69", "imc-rim-common"),
                        "placeOfDeparture", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("目的站", "InvoiceCollectPluginService_70", "imc-rim-common"),
                        "destination", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("航班号", "InvoiceCollectPluginService_71", "imc-rim-common"),
                        "flightNum", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("座位等级", "InvoiceCollectPluginService_31", "imc-rim-common"),
                        "seatGrade", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("承运日期", "InvoiceCollectPluginService_72", "imc-rim-common"),
                        "carrierDate", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("票价", "InvoiceCollectPluginService_35", "imc-rim-common"),
                        "invoiceAmount", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("燃油附加费", "InvoiceCollectPluginService_37", "imc-rim-common"),
                        "fuelSurcharge", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("增值税税率", "InvoiceCollectPluginService_73", "imc-rim-common"),
                        "taxRate", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("增值税税额", "InvoiceCollectPluginService_74", "imc-rim-common"),
                        "taxAmount", "text-align:left;width:70px;")
        );

        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("民航发展基金", "InvoiceCollectPluginService_75", "imc-rim-common"),
                        "airportConstructionFee", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("其他税费", "InvoiceCollectPluginService_76", "imc-rim-common"),
                        "otherTotalTaxAmount", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(

                new Column(ResManager.loadKDString("金额合计", "InvoiceCollectPluginService_77", "imc-rim-common"),
                        "totalAmount", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("电子客票号码", "InvoiceCollectPluginService_78", "imc-rim-common"),
                        "electronicTicketNum", "text-align:left;width:70px;")
        );

        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("保险费", "InvoiceCollectPluginService_79", "imc-rim-common"),
                        "insurancePremium", "text-align:left;width:70px;")
        );
        AIR_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("填开日期", "InvoiceCollectPluginService_80", "imc-rim-common"),
                        "issueDate", "text-align:left;width:70px;")
        );

        return AIR_ELE_INVOICE_COLUMN_LIST;
    }


    /**
     * Has no code column. Station, seat, time and ID use their own field names (departureStation,
     * destinationStation, seatLevel, trainTime, idNumber), and totalAmount carries the fare label.
     */
    private static final List<Column> TRAIN_ELE_INVOICE_COLUMN_LIST() {
        // 火车票电子
        List<Column> TRAIN_ELE_INVOICE_COLUMN_LIST = new ArrayList<>(16);
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("操作列", "InvoiceCollectPluginService_5", "imc-rim-common"),
                        "operate", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("提示", "InvoiceCollectPluginService_6", "imc-rim-common"),
                        "status", "text-align:left;width:50px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                    new Column(ResManager.loadKDString("发票信息", "InvoiceCollectPluginService_7", "imc-rim-common"),
                            "invoice_info", "text-align:left;width:230px;"));
        }
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("票据号码", "InvoiceCollectPluginService_57", "imc-rim-common"),
                        "invoiceNo", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("开票日期", "InvoiceCollectPluginService_11", "imc-rim-common"),
                        "invoiceDate", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("出发站", "InvoiceCollectPluginService_81", "imc-rim-common"),
                        "departureStation", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("到达站", "InvoiceCollectPluginService_82", "imc-rim-common"),
                        "destinationStation", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("车次", "InvoiceCollectPluginService_26", "imc-rim-common"),
                        "trainNum", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("乘车日期", "InvoiceCollectPluginService_20", "imc-rim-common"),
                        "trainTime", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("席别", "InvoiceCollectPluginService_83", "imc-rim-common"),
                        "seatLevel", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("票价", "InvoiceCollectPluginService_35", "imc-rim-common"),
                        "totalAmount", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("电子客票号", "InvoiceCollectPluginService_84", "imc-rim-common"),
                        "eleTicketNumber", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("证件号", "InvoiceCollectPluginService_85", "imc-rim-common"),
                        "idNumber", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("姓名", "InvoiceCollectPluginService_29", "imc-rim-common"),
                        "passengerName", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("金额", "InvoiceCollectPluginService_19", "imc-rim-common"),
                        "detailAmount", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("税率", "InvoiceCollectPluginService_86", "imc-rim-common"),
                        "taxRate", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST
                .add(new Column(ResManager.loadKDString("税额", "InvoiceCollectPluginService_13", "imc-rim-common"),
                        "taxAmount", "text-align:left;width:70px;"));
        TRAIN_ELE_INVOICE_COLUMN_LIST.add(
                new Column(ResManager.loadKDString("原发票号码", "InvoiceCollectPluginService_87", "imc-rim-common"),
                        "originalInvoiceNo", "text-align:left;width:70px;"));
        return TRAIN_ELE_INVOICE_COLUMN_LIST;
    }


    /**
     * Compares a numeric type code with each InputInvoiceTypeEnum code in turn, and the first
     * match wins. typeofsalerlist is tested before the two electronic ticket types. equals is
     * called on the constant side, so a null code is accepted and, like any code matching nothing,
     * returns null.
     */
    private static List<Column> getColumnListByInvoiceType(Long invoiceType) {
        if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
            return ORDINARY_ELECTRON_COLUMN_LIST();
        } else if (InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)) {
            return SPECIAL_ELECTRON_COLUMN_LIST();
        } else if (InputInvoiceTypeEnum.ORDINARY_PAPER.getCode().equals(invoiceType)) {
            return ORDINARY_PAPER_COLUMN_LIST();
        } else if (InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)) {
            return SPECIAL_PAPER_COLUMN_LIST();
        } else if (InputInvoiceTypeEnum.ORDINARY_ROLL.getCode().equals(invoiceType)) {
            return ORDINARY_ROLL_COLUMN_LIST();
        } else
            if (InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType))
        {
            return GENERAL_PAPER_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType))
        {
            return GENERAL_ELECTRON_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType))
        {
            return TAXI_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType))
        {
            return TRAIN_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType))
        {
            return AIR_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.OTHER_INVOICE.getCode().equals(invoiceType))
        {
            return OTHER_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType))
        {
            return MOTOR_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType))
        {
            return USEDCAR_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType))
        {
            return QUOTA_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType))
        {
            return TOLL_ELECTRON_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType))
        {
            return TRANSPORT_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType))
        {
            return ROAD_BRIDGE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType))
        {
            return TAX_PROOF_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType))
        {
            return BOAT_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType))
        {
            return HGJKS_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.TRAIN_REFUND.getCode().equals(invoiceType))
        {
            return TRAIN_REFUND_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType))
        {
            return FINANCIAL_INVOICE_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType))
        {
            return ELECTRIC_ORDINARY_COLUMN_LIST();
        } else
        if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType))
        {
            return ELECTRIC_SPECIAL_COLUMN_LIST();
        } else
        if (typeofsalerlist.equals(invoiceType))
        {
            return SALERLIST_COLUMN_LIST();
        }
        else if (InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)) {
            return AIR_ELE_INVOICE_COLUMN_LIST();
        }
        else if (InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)) {
            return TRAIN_ELE_INVOICE_COLUMN_LIST();
        }
        return null;
    }


    /**
     * 更新列
     *
     * @param column 单列
     * @param data   该行数据集合
     * @param obj    发票信息
     * @param i      第几行
     */
    static private void updateColumn(Column column, List<Column> data, JSONObject obj, int i) {
        // Renders one cell of column from invoice obj and appends a clone of the column carrying
        // that text to data. Every branch appends exactly one cell, possibly empty. operate,
        // status, invoice_info and expenseNum have their own rendering. Every other field is read
        // directly or through a comma-separated key list.
        String level = (String) obj.get("errorLevel");
        // Icon and image paths are prefixed with the client context path.
        String contextPath = RequestContext.get().getClientFullContextPath();
        StringBuilder text = new StringBuilder();
        if ("operate".equals(column.getField())) {

            // Sale-list rows get a preview action keyed viewAttach. Other rows get the edit action
            // when canEdit passes and the preview action otherwise, both keyed viewInvoice. The
            // HTML is the default text of a ResManager resource, so a resource entry can replace
            // it.
            if (typeofsalerlist.equals(obj.getLong("invoiceType")))
            {
                text.append(ResManager.loadKDString(
               "</span><span class=\"_2fitdDwA unukSyOk kdfont kdfont-yanjing kd-hover-color click_class\" clickkey=\"viewAttach\" title=\"预览\"></span>",
               "InvoiceCollectPluginService_88", "imc-rim-common"));
            } else
            if (canEdit(obj))
            {
                text.append(ResManager.loadKDString(
               "</span><span class=\"_2fitdDwA unukSyOk kdfont kdfont-bianji kd-hover-color click_class\" clickkey=\"viewInvoice\" title=\"编辑\"></span>",
               "InvoiceCollectPluginService_89", "imc-rim-common"));
            } else
            {
                text.append(ResManager.loadKDString(
               "</span><span class=\"_2fitdDwA unukSyOk kdfont kdfont-yanjing kd-hover-color click_class\" clickkey=\"viewInvoice\" title=\"预览\"></span>",
               "InvoiceCollectPluginService_90", "imc-rim-common"));
            }
        } else if ("status".equals(column.getField())) {
            String icons = null;
            // errorLevel 0 or 1 shows the fail icon and 2 the reminder icon. Any other value,
            // including a missing level, leaves the cell empty.
            if ("0".equals(level) || "1".equals(level)) {
                icons = "icons/pc/state/fail_28_28.png";
            } else if ("2".equals(level)) {
                icons = "icons/pc/state/remind_28_28.png";
            }
            if (icons != null) {
                // Rows after the fourth get the topTip class, and rows 1 to 4 get bottomTip.
                if (i > 4) {
                    text.append("<a class=\"outTipsText topTip\"><img class=\"tipIcon\" src=\"");
                } else {
                    text.append("<a class=\"outTipsText bottomTip\"><img class=\"tipIcon\" src=\"");
                }
                text.append(contextPath);
                text.append(icons).append("\"/><div class=\"tipsText\" style=\"display:none;\">");
                // validateMessage_html is inserted unchanged as markup; for uploads without their
                // own message it was built by VerifyConstant in cacheInvoiceList.
                text.append(obj.getString("validateMessage_html"));
                text.append("</div></a>&nbsp;");
            } else {
                text.append("");
            }
        } else if ("invoice_info".equals(column.getField())) {
            text.append(getImageKey(contextPath, obj.getString(column.getField())));
        } else if ("expenseNum".equals(column.getField())) {
            // A missing expenseNum becomes an empty string, and only the exact value , skips the
            // link. Example: E1,E2 shows E1... with title E1,E2, and a single number shows as it
            // is. An empty value still yields a link span with no text.
            Object value = Optional.ofNullable(obj.get(column.getField())).orElse("");
            String valueStr = value.toString();
            if (!",".equals(valueStr)) {
                String[] valueKeys = valueStr.split(",");
                String valueName = valueKeys[0];
                if (valueKeys.length > 1) {
                    valueName = valueName + "...";
                }
                text.append("</span><span class=\"f3ijJpks _3mxww4IO link-color  grid-hyper-link click_class\" clickkey=\"openInvoice\"");
                text.append("title=\"").append(DynamicObjectUtil.htmlEncode(valueStr)).append("\">")
                        .append(DynamicObjectUtil.htmlEncode(valueName));
                text.append("</span>");
            }
        } else {
            Object value = null;
            // A comma-separated field reads each key and keeps the last one with a non-empty
            // value, so for ftime,time a present time wins. Empty strings count as missing.
            if (column.getField().contains(",")) {
                String[] valueKeys = column.getField().split(",");
                for (String valueKey : valueKeys) {
                    if (obj.get(valueKey) != null && StringUtils.isNotEmpty(obj.get(valueKey).toString())) {
                        value = obj.get(valueKey);
                    }
                }
            } else {
                value = obj.get(column.getField());
            }
            if (value == null) {
                text.append("");
            } else if ("totalTaxAmount".equals(column.getField()) || "totalAmount".equals(column.getField())
                    || "airportConstructionFee".equals(column.getField()) || "fuelSurcharge".equals(column.getField())) {
                // Only the four exact field names above are amount-formatted with format, because
                // the comparison is on the whole field string.
                text.append(BigDecimalUtil.format(BigDecimalUtil.transDecimal(value), format));
            } else {
                // Any other value goes through InvoiceConvertService.encrypt when the column's
                // isEncrypt() is true, and is html-encoded otherwise.
                if (column.isEncrypt()) {
                    text.append(InvoiceConvertService.encrypt(value));
                } else {
                    text.append(DynamicObjectUtil.htmlEncode(value));
                }
            }
        }
        // Each cell is added as column.clone(text), one per column, in the order of the column
        // list.
        data.add(column.clone(text.toString()));
    }


    /**
     * Turns a comma-separated invoice_info string into a run of img tags, one for each value that
     * has a combo item with an image key; unknown values add nothing. The image key's first
     * character is dropped before the context path is put in front. Null input gives an empty
     * string without loading the map.
     */
    static private String getImageKey(String contextPath, String invoiceInfo) {

        if (invoiceInfo == null)
            return "";
        // MapUtils.isEmpty treats null as empty, so an empty or failed load is tried again on
        // later calls. Once filled, the static map is reused across pages.
        if (MapUtils.isEmpty(imgMap))
            imgMap = getImgMap();
        String[] items = invoiceInfo.split(",");
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (imgMap != null) {
                ValueMapItem img = imgMap.get(item);
                if (img != null && img.getImageKey() != null) {
                    sb.append("<img src=\"").append(contextPath).append(img.getImageKey().substring(1));
                    sb.append("\" title=\"").append(img.getName()).append("\"/>&nbsp;");
                }
            }
        }

        return sb.toString();
    }

    static private Map<String, ValueMapItem> getImgMap() {

        // Reads the rim_invoice entity metadata, finds the property named invoice_info, and maps
        // each of its combo values to its ValueMapItem. The property is cast to MulComboProp, so
        // it must be that kind of combo. Returns null when rim_invoice has no invoice_info
        // property.
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_invoice");
        DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
        Map<String, ValueMapItem> map = new HashMap<>(16);
        List<ValueMapItem> items;
        for (IDataEntityProperty property : mainPros) {
            if (!property.getName().equals("invoice_info"))
                continue;
            MulComboProp prop = (MulComboProp) property;
            items = prop.getComboItems();
            for (ValueMapItem item : items) {
                map.put(item.getValue(), item);
            }
            return map;
        }
        return null;
    }

    /**
     * 报销状态为空或为1时可编辑，需查验且查验状态为1的发票除外
     *
     * @param invoiceJson 发票信息
     * @return 是否可以编辑
     */
    public static Boolean canEdit(JSONObject invoiceJson) {
        // invoiceType is read as text and converted with getInvoiceTypeByAwsType before needCheck.
        // Example: an empty expenseStatus with a type that needs checking gives true for
        // checkStatus 0 and false for checkStatus 1, and an expenseStatus of 2 gives false
        // whatever the check state.
        String expenseStatus = invoiceJson.getString("expenseStatus");
        if (StringUtils.isNotEmpty(expenseStatus) && !"1".equals(expenseStatus)) {
            return Boolean.FALSE;
        }
        String invoiceType = invoiceJson.getString("invoiceType");
        String checkStatus = invoiceJson.getString("checkStatus");
        Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        if (InputInvoiceTypeEnum.needCheck(type) && "1".equals(checkStatus)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }


    /**
     * 报销状态为空或为1时可编辑，需查验、查验状态为1且发票信息含ch_1的发票除外
     *
     * @param invoiceJson 发票信息
     * @return 是否可以编辑
     */
    public static Boolean canEditInvoice(JSONObject invoiceJson) {
        // The first test is the same as in canEdit. A checked invoice of a type that needs
        // checking is blocked only when invoice_info contains ch_1. invoice_info must be non-null
        // whenever the first two parts of that test hold, because indexOf is then called on it.
        String expenseStatus = invoiceJson.getString("expenseStatus");
        if (StringUtils.isNotEmpty(expenseStatus) && !"1".equals(expenseStatus)) {
            return Boolean.FALSE;
        }
        String invoiceType = invoiceJson.getString("invoiceType");
        String checkStatus = invoiceJson.getString("checkStatus");
        String invoiceInfo = invoiceJson.getString("invoice_info");
        Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        if (InputInvoiceTypeEnum.needCheck(type) && "1".equals(checkStatus) && invoiceInfo.indexOf("ch_1") != -1) {
            return Boolean.FALSE;
        }
        return true;
    }

    /**
     * Parsed with Feature.OrderedField so the cached invoice order survives the round trip;
     * cacheInvoiceList builds on that order, and grid rows follow it. A missing cache gives a new
     * empty object, never null.
     */
    public static JSONObject getInvoiceDataCache(String pageId) {
        String cache = new PageCache(pageId).get(CACHE_INVOICE_DATA);
        if (StringUtils.isNotEmpty(cache)) {
            return JSON.parseObject(cache, Feature.OrderedField);
        }
        return new JSONObject();
    }
    /**
     * Stores the text as given, so callers pass already serialized JSON, as cacheInvoiceList does
     * with SerializationUtils.
     */
    public static void setInvoiceDataCache(String pageId, String data) {
        new PageCache(pageId).put(CACHE_INVOICE_DATA, data);
    }
    /**
     * Parsed without OrderedField, so key order is not preserved. A missing cache gives an empty
     * object.
     */
    public static JSONObject getInvoiceSeqCache(String pageId) {
        String cache = new PageCache(pageId).get(CACHE_INV_SIGN_SEQ_DATA);
        if (StringUtils.isNotEmpty(cache)) {
            return JSON.parseObject(cache);
        }
        return new JSONObject();
    }
    public static void setInvoiceSeqCache(String pageId, String data) {
        new PageCache(pageId).put(CACHE_INV_SIGN_SEQ_DATA, data);
    }
    /**
     * Same pattern as the sequence cache: an unordered parse, and an empty object when nothing is
     * cached.
     */
    public static JSONObject getInvoiceVerifyCache(String pageId) {
        String cache = new PageCache(pageId).get(CACHE_INVOICE_VERIFY_DATA);
        if (StringUtils.isNotEmpty(cache)) {
            return JSON.parseObject(cache);
        }
        return new JSONObject();
    }
    public static void setInvoiceVerifyCache(String pageId, String data) {
        new PageCache(pageId).put(CACHE_INVOICE_VERIFY_DATA, data);
    }
    /**
     * The getter and setter for the plugin only serve callers that hold an instance; the static
     * methods take the plugin as a parameter instead.
     */
    public AbstractFormPlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(AbstractFormPlugin plugin) {
        this.plugin = plugin;
    }
}
