/*
 * Keeps the invoice assistant page's working set of invoices and attachments in a shared cache
 * keyed by page id, rebuilds it when invoices arrive, and renders it as HTML rows into two custom
 * grid controls. cacheInvoiceList merges the newly passed invoices with the cached ones: saved
 * invoices are re-verified and unsaved ones are marked. It then sorts them by upload sequence,
 * attaches related attachment records and writes the ordered map back under a per-page distributed
 * lock, and updateInvoiceGrid turns such a map into grid rows. cacheCustomParam builds the page's
 * parameter object, either from form parameters or from a body cached under an event code, and
 * stores it in the page cache, where getCustomParam and getBusinessParam read it, so it has to run
 * before them. showOperateFpzs combines stored operation configuration with permission checks to
 * fill the operation entry, and leaves a page-cache flag that the grid rendering reads.
 */
package kd.imc.rim.common.invoice.fpzs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.MulComboProp;
import kd.bos.exception.KDBizException;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mvc.cache.PageCache;
import kd.bos.mvc.form.ClientViewProxy;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.imc.rim.common.constant.FpzsConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.VerifyConstant;
import kd.imc.rim.common.datagrid.Column;
import kd.imc.rim.common.invoice.collector.ScannerService;
import kd.imc.rim.common.invoice.verify.VerifyService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.service.RecognitionCheckService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceConfigUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * 发票助手服务
 */
public class FpzsMainService {


    private static Log logger = LogFactory.getLog(FpzsMainService.class);

    /**
     * Read and written only by the constructor, getPlugin and setPlugin; every static method here
     * takes its form plugin as an argument instead of using this field.
     */
    private AbstractFormPlugin plugin;

    /**
     * Prefix of the shared cache key for one page's invoice map; the page id is appended, so each
     * page keeps its own entry, read by getInvoiceDataCache and written by setInvoiceDataCache.
     */
    private static String CACHE_INVOICE_DATA = "fpzsinvoicecache";

    /**
     * Prefix of the shared cache key for one page's attachment list, stored as a JSON array; the
     * page id is appended just as for the invoice cache.
     */
    private static String CACHE_ATTACH_DATA = "fpzsattachcache";

    /**
     * Filled lazily by getImageKey from the invoice_info combo items of rim_invoice; being static
     * it is shared by all callers in the JVM, and once non-null it is never reloaded.
     */
    private static Map<String, ValueMapItem> imgMap = null;

    /**
     * Page-cache key under which cacheCustomParam stores the JSON parameter object that
     * getCustomParam and getBusinessParam later read back.
     */
    public static final String CAHCE_CUSTOM_PARAM = "fpzs_param_cache";

    /**
     * Pattern in DecimalFormat syntax for the tax and total amount columns: thousands grouping and
     * exactly two decimals, so 1234.5 is shown as 1,234.50.
     */
    private static final String format = "###,##0.00";

    /**
     * Entry that holds one row per visible operation; showOperateFpzs and showOperateInfo append
     * "_attach" or "_contract" to reach the entries of those tabs.
     */
    private static final String OPERATE_ENTRY = "operate_entry";

    private static final String OPERATE_ENTRY1 = "operate_entry1";

    /**
     * Field of the operation entry that stores the operation name of a row; it takes the same
     * suffix as the entry.
     */
    private static final String OPERATE_TYPE = "operate_type";

    /**
     * Fallback sourceSys written by cacheCustomParam when neither the request nor the event body
     * supplies one.
     */
    public static final String FPZS_SOURCESYS = "发票助手";

    public static final String MOBILE_SOURCESYS = "移动端采集";

    public FpzsMainService(AbstractFormPlugin plugin) {
        this.plugin = plugin;
    }


    /**
     * 1.发票去重
     * 2.判断配置，获取发票信息
     * 3.缓存发票结果，下一步
     */
    public static Pair<JSONObject, Boolean> cacheInvoiceList(String pageId, Map<String, Object> customParam, JSONArray invoiceArray, JSONArray attachArray) {

        // Set to true when a re-verified invoice replaces one already cached under the same
        // serialNo; it is returned as the right side of the pair.
        boolean repeatFlag = false;
        // With nothing to add, the method returns (null, false) and neither takes the lock nor
        // touches the cache.
        if (CollectionUtils.isEmpty(invoiceArray) && CollectionUtils.isEmpty(attachArray)) {
            return Pair.of(null, repeatFlag);
        }
        // The lock name includes the page id, so only refreshes of the same page exclude each
        // other; this matters because the method reads, merges and rewrites the whole cached map,
        // and two overlapping calls would otherwise drop each other's invoices.
        try (DLock lock = DLock.create("showSelectInvoice" + pageId, ResManager.loadKDString("刷新卡片锁", "FpzsMainService_0", "imc-rim-common"))) {
            int times = 0;
            // At most 30 tryLock attempts with the argument 500L; a failed attempt only logs and
            // retries, and a successful one returns from inside the loop.
            while (times < 30) {
                times++;
                if (lock.tryLock(500L)) {
                    long starttime = System.currentTimeMillis();
                    try {

                        // invoiceIds gathers saved invoices identified by mainId,
                        // uncheckInvoiceIds those carrying an unCheckId, and showInvoiceArray
                        // everything that will appear in the result.
                        List<Long> invoiceIds = new ArrayList<>(8);
                        List<Long> uncheckInvoiceIds = new ArrayList<>(8);
                        List<Map<String, Object>> showInvoiceArray = new ArrayList<>(16);
                        // 保存原来的上传顺序
                        Map<String, Long> invoiceSeqMap = new HashMap<>(16);


                        // One timestamp string is shared by every invoice of this call;
                        // RecognitionCheckService.getInvoiceSeq combines it with the position
                        // index to give a sequence to invoices that arrive without uploadSeq.
                        String uploadIndex = String.valueOf(System.currentTimeMillis());
                        // 本次传入的发票
                        for (int index = 0; invoiceArray != null && index < invoiceArray.size(); index++) {
                            JSONObject invoice = invoiceArray.getJSONObject(index);

                            String mainId = invoice.getString("mainId");
                            String unCheckId = invoice.getString("unCheckId");
                            // An unCheckId takes precedence over a mainId. An invoice with neither
                            // is treated as not stored in the database: dealUnSaveInvoice marks it
                            // and it is shown without verification.
                            if (StringUtils.isNotEmpty(unCheckId)) {
                                uncheckInvoiceIds.add(Long.parseLong(unCheckId));
                            } else if (StringUtils.isNotEmpty(mainId)) {
                                invoiceIds.add(Long.parseLong(mainId));
                            } else {
                                dealUnSaveInvoice(invoice);
                                showInvoiceArray.add(invoice);
                            }
                            // 上传的顺序
                            Long uploadSeq = invoice.getLong("uploadSeq");
                            // The sequence is keyed by serialNo, or by mainId when serialNo is
                            // empty, which is why the lookup after verification tries serialNo
                            // first and then mainId.
                            String seqMapKey = invoice.getString("serialNo");
                            if (StringUtils.isEmpty(seqMapKey)) {
                                seqMapKey = mainId;
                            }
                            if (uploadSeq == null) {
                                invoiceSeqMap.put(seqMapKey, RecognitionCheckService.getInvoiceSeq(uploadIndex, 0, index));
                            } else {
                                invoiceSeqMap.put(seqMapKey, uploadSeq);
                            }
                        }
                        logger.info("cacheInvoiceList dealUnSaveInvoice or getInvoiceSeq 耗时：{}", System.currentTimeMillis() - starttime);
                        long starttime2 = System.currentTimeMillis();
                        // Map of serialNo to invoice map built by earlier calls for this page, in
                        // the order it was written; it is an empty object when nothing is cached.
                        JSONObject cacheJson = getInvoiceDataCache(pageId);
                        logger.info("已经存在的数据:{}-{}", cacheJson.size(), cacheJson);
                        // 保留缓存中发票的上传顺序
                        if (!cacheJson.isEmpty()) {
                            // Cached sequences are put after the incoming ones, so an invoice
                            // already on the page keeps its original position when it is uploaded
                            // again; for example a cached seq of 5 wins over a new seq of 12 for
                            // the same serialNo.
                            for (Map.Entry<String, Object> obj : cacheJson.entrySet()) {
                                Map<String, Object> invoice = (Map<String, Object>) obj.getValue();
                                Object uploadSeq = invoice.get("uploadSeq");
                                if (uploadSeq != null) {
                                    invoiceSeqMap.put(obj.getKey(), BigDecimalUtil.transDecimal(uploadSeq).longValue());
                                }
                            }
                        }
                        logger.info("cacheInvoiceList getInvoiceDataCache deal 耗时：{}", System.currentTimeMillis() - starttime2);
                        if (!CollectionUtils.isEmpty(invoiceIds) || !CollectionUtils.isEmpty(uncheckInvoiceIds)) {
                            // Saved invoices are verified again by their ids; each returned
                            // invoice that matches a cached serialNo removes the cached copy, so
                            // the fresh result replaces it instead of appearing twice.
                            JSONArray list = VerifyUtil.verifyByMainIds(customParam, invoiceIds, uncheckInvoiceIds, true);
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject invoice = list.getJSONObject(i);
                                String serialNo = invoice.getString("serialNo");
                                if (null != cacheJson.get(serialNo)) {
                                    repeatFlag = true;
                                    cacheJson.remove(serialNo);
                                }
                                Long seq = invoiceSeqMap.get(serialNo);
                                if (seq == null) {
                                    seq = invoiceSeqMap.get(invoice.getString("mainId"));
                                }
                                // mainId is dropped from the shown invoice after being used as the
                                // fallback sequence key.
                                invoice.remove("mainId");
                                invoice.put("uploadSeq", seq);
                                showInvoiceArray.add(invoice);
                            }
                        }
                        // 已经存在的
                        if (!cacheJson.isEmpty()) {
                            for (Map.Entry<String, Object> obj : cacheJson.entrySet()) {
                                showInvoiceArray.add((Map<String, Object>) obj.getValue());
                            }
                        }
                        long start3 = System.currentTimeMillis();
                        // 按照上传顺序排列
                        Collections.sort(showInvoiceArray, (o1, o2) -> {
                            Long uploadSeq1 = BigDecimalUtil.transDecimal(o1.get("uploadSeq")).longValue();
                            Long uploadSeq2 = BigDecimalUtil.transDecimal(o2.get("uploadSeq")).longValue();
                            return uploadSeq1.compareTo(uploadSeq2);
                        });
                        // Passing true makes the fastjson object ordered, so the sorted order
                        // survives in the map and in the cached JSON. If two invoices share a
                        // serialNo, the later one overwrites the value but the key keeps its first
                        // position.
                        JSONObject dataJson = new JSONObject(true);
                        List<String> serialList = Lists.newArrayList();
                        for (Map<String, Object> invoice : showInvoiceArray) {
                            String serialNo = String.valueOf(invoice.get("serialNo"));
                            serialList.add(serialNo);
                            dataJson.put(serialNo, invoice);
                        }
                        if (!serialList.isEmpty()) {
                            // A single query fetches the attachments for every shown serialNo;
                            // invoices without attachments get a null attachList. The invoice maps
                            // are the same objects held in dataJson, so the attachments also end
                            // up in the cached data.
                            Map<String, List<Map<String, Object>>> attachMap = queryAttachBySerialNos(serialList);
                            // 设置附件
                            if (attachMap != null) {
                                for (Map<String, Object> invoice : showInvoiceArray) {
                                    String serialNo = String.valueOf(invoice.get("serialNo"));
                                    invoice.put("attachList", attachMap.get(serialNo));
                                }
                            }
                        }
                        logger.info("排序后的发票数据结构:{}-{}", dataJson.size(), dataJson);
                        logger.info("cacheInvoiceList sort 重新排序耗时：{}", System.currentTimeMillis() - start3);
                        long start4 = System.currentTimeMillis();
                        // 检验一遍顺序号
                        VerifyService.verifySequenceNo(customParam, dataJson);
                        // Written while the lock is still held, replacing the whole previous entry
                        // for this page.
                        setInvoiceDataCache(pageId, SerializationUtils.toJsonString(dataJson));
                        if (!CollectionUtils.isEmpty(attachArray)) {
                            // Attachments are merged under this method's lock on
                            // "showSelectInvoice" plus page id, not under the "cacheAttach" lock
                            // that cacheAttachList takes.
                            cacheAttach(pageId, attachArray);
                        }
                        logger.info("cacheInvoiceList verifySequenceNo setInvoiceDataCache 耗时：{}", System.currentTimeMillis() - start4);
                        return Pair.of(dataJson, repeatFlag);
                    } finally {
                        // Released in finally so an exception from verification or caching does
                        // not leave the page locked for later calls.
                        lock.unlock();
                    }
                } else {
                    logger.info("cacheInvoiceList no get lock times : {}", times);
                }
            }
        }
        // Reached only after all 30 lock attempts have failed; the cache is left untouched and
        // repeatFlag is still false.
        return Pair.of(null, repeatFlag);
    }


    /**
     * 通过发票流水号查询发票关联的附件
     *
     * @param serialNo
     * @return
     */
    public static List<Map<String, Object>> queryAttachBySerialNo(String serialNo) {
        // An empty serial number short-circuits to null rather than an empty list, so callers must
        // check for null.
        if (StringUtils.isEmpty(serialNo)) {
            return null;
        }
        QFilter qFilters = new QFilter("relation_id", "=", serialNo);
        // Only relation rows with relation_type "3" are taken; their attach_id values are then
        // loaded as full rim_attach records and converted to maps.
        qFilters.and(new QFilter("relation_type", "=", "3"));
        DynamicObjectCollection attach = QueryServiceHelper.query("rim_attach_relation", "relation_id,attach_id", new QFilter[]{qFilters});

        List<Long> attIdList = Lists.newArrayList();
        attach.stream().forEach(c -> {
            Long attId = c.getLong("attach_id");
            attIdList.add(attId);
        });
        MainEntityType attachEntityType = EntityMetadataCache.getDataEntityType("rim_attach");
        DynamicObject[] attachList = BusinessDataServiceHelper.load(attIdList.toArray(), attachEntityType);
        List<Map<String, Object>> result = DynamicObjectUtil.dynamicObjects2ListMap(attachList, true);
        logger.info("发票serialNo:{}, 附件：{}", serialNo, result);
        return result;
    }

    /**
     * 通过发票流水号查询发票关联的附件
     *
     * @param serialNos
     * @return
     */
    public static Map<String, List<Map<String, Object>>> queryAttachBySerialNos(List<String> serialNos) {
        // An empty list returns null, which cacheInvoiceList checks for before assigning
        // attachments.
        if (serialNos.isEmpty()) {
            return null;
        }
        Map<String, List<Map<String, Object>>> result = Maps.newHashMap();

        QFilter qFilters = new QFilter("relation_id", "in", serialNos);
        qFilters.and(new QFilter("relation_type", "=", "3"));
        DynamicObjectCollection attach = QueryServiceHelper.query("rim_attach_relation", "relation_id,attach_id", new QFilter[]{qFilters});
        if (!CollectionUtils.isEmpty(attach)) {
            // Groups the attach ids of each relation_id into one comma-joined builder; relation
            // rows (A, 11) and (A, 12) give "11,12" under A, which is split and parsed back to
            // longs below.
            Map<String, StringBuilder> map = Maps.newHashMap();
            for (DynamicObject att : attach) {
                String relationId = att.getString("relation_id");
                StringBuilder attachId = new StringBuilder(att.getString("attach_id"));
                StringBuilder savedValue = map.get(relationId);
                if (savedValue != null) {
                    map.put(relationId, savedValue.append(',').append(attachId));
                } else {
                    map.put(relationId, attachId);
                }
            }
            for (Map.Entry<String, StringBuilder> entry : map.entrySet()) {
                String relationId = entry.getKey();
                // One load per serial number that has attachments; serial numbers without any
                // relation row are absent from the result, so a map lookup for them yields null.
                MainEntityType attachEntityType = EntityMetadataCache.getDataEntityType("rim_attach");
                String[] attachIds = entry.getValue().toString().split(",");
                DynamicObject[] attachList = BusinessDataServiceHelper.load(Arrays.stream(attachIds).map(s -> Long.parseLong(s.trim())).toArray(), attachEntityType);
                List<Map<String, Object>> attachs = DynamicObjectUtil.dynamicObjects2ListMap(attachList, true);
                result.put(relationId, attachs);
            }
        }

        return result;
    }

    /**
     * Marks an invoice that exists only in the request: errorLevel "0" sends it to the error grid
     * through isFilter, and the forbid HTML carries errorMsg when one is present. invoice_info
     * gets a "ty_" tag for its awsType and "ch_3" for VAT types, each followed by a comma; the
     * trailing comma is harmless because getImageKey splits on commas and split drops trailing
     * empty parts. A missing serialNo is generated so the invoice can still be keyed in the cached
     * map.
     */
    private static void dealUnSaveInvoice(JSONObject invoiceJson) {
        invoiceJson.put("errorLevel", "0");
        invoiceJson.put("validateMessage_html", VerifyConstant.getForbidHtml());
        if (StringUtils.isNotBlank(invoiceJson.getString("errorMsg"))) {
            invoiceJson.put("validateMessage_html", VerifyConstant.getForbidHtml(invoiceJson.getString("errorMsg")));
        }
        String awsType = InputInvoiceTypeEnum.getAwsType(invoiceJson.getLong("invoiceType"));
        StringBuilder invoice_info = new StringBuilder();
        if (StringUtils.isNotEmpty(awsType)) {
            invoice_info.append("ty_").append(awsType).append(',');
        }
        if (InvoiceConvertUtils.isVatInvoiceType(invoiceJson.getLong("invoiceType"))) {
            invoice_info.append("ch_3").append(',');
        }
        if (StringUtils.isEmpty(invoiceJson.getString("serialNo"))) {
            invoiceJson.put("serialNo", UUID.randomUUIDZero());
        }
        invoiceJson.put("invoice_info", invoice_info);
        invoiceJson.put("notInDB", "1");
    }

    /**
     * 刷新发票表格，显示过滤
     *
     * @param plugin
     */
    public static void updateInvoiceGrid(AbstractFormPlugin plugin, JSONObject invoiceArray) {
        // Renders with filtering on, so rows whose errorLevel is "0" go to the error grid instead
        // of the import grid.
        updateInvoiceGrid(plugin, invoiceArray, Boolean.TRUE);
    }

    /**
     * 刷新发票表格
     *
     * @param plugin
     * @param showFilter 显示过滤
     */
    public static void updateInvoiceGrid(AbstractFormPlugin plugin, JSONObject invoiceArray, Boolean showFilter) {
        logger.info("发票编辑修改结果：" + invoiceArray);
        // Seven columns by default, eight when the invoice_info column is enabled by
        // configuration; every row is built against this same list.
        List<Column> columnList = new ArrayList<Column>(8);
        //默认列
        columnList.add(new Column(ResManager.loadKDString("提示", "FpzsMainService_3", "imc-rim-common"), "status", "text-align:left;width:30px;", 0));
        columnList.add(new Column(ResManager.loadKDString("销方名称", "FpzsMainService_4", "imc-rim-common"), "salerName", "text-align:left;width:100px;overflow:hidden;", 1));
        columnList.add(new Column(ResManager.loadKDString("发票号码", "FpzsMainService_5", "imc-rim-common"), "invoiceNo", "text-align:left;width:100px;"));
        columnList.add(new Column(ResManager.loadKDString("开票日期", "FpzsMainService_6", "imc-rim-common"), "invoiceDate", "text-align:left;width:100px;"));
        columnList.add(new Column(ResManager.loadKDString("税额", "FpzsMainService_7", "imc-rim-common"), "totalTaxAmount", "text-align:left;width:70px;"));
        columnList.add(new Column(ResManager.loadKDString("价税合计", "FpzsMainService_8", "imc-rim-common"), "totalAmount", "text-align:left;width:70px;"));
        if (InvoiceConfigUtils.showInvoiceInfo()) {
            columnList.add(new Column(ResManager.loadKDString("发票信息", "FpzsMainService_9", "imc-rim-common"), "invoice_info", "text-align:left;width:230px;"));
        }
        columnList.add(new Column(ResManager.loadKDString("操作列", "FpzsMainService_10", "imc-rim-common"), "operate", "text-align:left;width:70px;"));
        // Prefix for the icon and image URLs written into the cells.
        String contextPath = RequestContext.get().getClientFullContextPath();

        List<List<Column>> dataImportList = new ArrayList<List<Column>>(16);
        List<List<Column>> dataErrorList = new ArrayList<List<Column>>(16);
        // Row counter starting at 1: the first four rows get the bottomTip tooltip class, and
        // later rows get topTip.
        int i = 0;
        if (!ObjectUtils.isEmpty(invoiceArray)) {
            for (Map.Entry<String, Object> entry : invoiceArray.entrySet()) {
                i++;
                JSONObject obj = (JSONObject) entry.getValue();
                String invoiceType = obj.getString("invoiceType");
                String level = (String) obj.get("errorLevel");

                String validateMessage = obj.getString("validateMessage_html");
                List<Column> data = new ArrayList<>(8);
                // A rowkey column holding the serialNo comes first, so each row has one more cell
                // than there are display columns.
                data.add(new Column("rowkey", "rowkey", null, obj.getString("serialNo")));
                for (Column column : columnList) {

                    //类型为11、14的发票清空开票日期列
                    if ("11".equals(invoiceType) || "14".equals(invoiceType)) {
                        if ("invoiceDate".equals(column.getField())) {
                            data.add(column.clone(""));
                            continue;
                        }
                    }
                    StringBuilder text = new StringBuilder();
                    if ("operate".equals(column.getField())) {

                        // showOperateFpzs sets this flag to "false" when the attachment-upload
                        // operation is denied; any other value, or no value, allows the upload
                        // icon.
                        String showAttachUpload = plugin.getPageCache().get("showAttachUpload");

                        // The upload icon is shown unless the flag is "false", the validation HTML
                        // contains the missing-required-fields text, or filtering is off.
                        if ((StringUtils.isEmpty(showAttachUpload) || !"false".equals(showAttachUpload))
                                && (StringUtils.isEmpty(validateMessage) || !validateMessage.contains(ResManager.loadKDString("发票必要字段缺失", "FpzsMainService_11", "imc-rim-common")))
                                && showFilter) {
                            //可以上传附件
                            text.append("<span class=\"_2fitdDwA unukSyOk kdfont kdfont-fujian3 kd-hover-color click_class\" clickkey=\"addAttach\" title=\"")
                                    .append(ResManager.loadKDString("上传附件", "FpzsMainService_12", "imc-rim-common")).append("\">&nbsp;</span>");
                        }
                        // Edit and preview both use clickkey viewInvoice and differ only in icon
                        // and title; outside filtered mode the preview icon is always shown.
                        if (canEdit(obj) && showFilter) {
                            //可以编辑
                            text.append("<span class=\"_2fitdDwA unukSyOk kdfont kdfont-bianji kd-hover-color click_class\" clickkey=\"viewInvoice\" title=\"")
                                    .append(ResManager.loadKDString("编辑", "FpzsMainService_13", "imc-rim-common")).append("\"></span>");
                        } else {
                            text.append("<span class=\"_2fitdDwA unukSyOk kdfont kdfont-yanjing kd-hover-color click_class\" clickkey=\"viewInvoice\" title=\"")
                                    .append(ResManager.loadKDString("预览", "FpzsMainService_14", "imc-rim-common")).append("\"></span>");
                        }
                    } else if ("status".equals(column.getField())) {
                        String icons = null;
                        // errorLevel "0" or "1" shows the failure icon, "2" the reminder icon, and
                        // any other value leaves the cell empty.
                        if ("0".equals(level) || "1".equals(level)) {
                            icons = "icons/pc/state/fail_28_28.png";
                        } else if ("2".equals(level)) {
                            icons = "icons/pc/state/remind_28_28.png";
                        }
                        if (icons != null) {
                            if (i > 4) {
                                text.append("<a class=\"outTipsText topTip\"><img class=\"tipIcon\" src=\"");
                            } else {
                                text.append("<a class=\"outTipsText bottomTip\"><img class=\"tipIcon\" src=\"");
                            }
                            text.append(contextPath);
                            text.append(icons).append("\"/><div class=\"tipsText\" style=\"display:block;\">");
                            text.append(obj.getString("validateMessage_html"));
                            text.append("</div></a>&nbsp;");
                        } else {
                            text.append("");
                        }
                    } else if ("invoice_info".equals(column.getField())) {
                        // The comma-separated invoice_info codes become image tags through
                        // getImageKey.
                        text.append(getImageKey(contextPath, obj.getString(column.getField())));
                    } else {
                        Object value = obj.get(column.getField());
                        if (value == null) {
                            text.append("");
                        } else {
                            // Amounts are formatted with the two-decimal pattern; all other fields
                            // are passed through htmlEncode before going into the cell.
                            if ("totalTaxAmount".equals(column.getField()) || "totalAmount".equals(column.getField())) {
                                text.append(BigDecimalUtil.format(BigDecimalUtil.transDecimal(value), format));
                            } else {
                                text.append(DynamicObjectUtil.htmlEncode(value));
                            }
                        }
                    }
                    data.add(column.clone(text.toString()));
                }
                // Rows with errorLevel "0" go to the error grid and the rest to the import grid.
                if (isFilter(obj)) {
                    dataErrorList.add(data);
                } else {
                    dataImportList.add(data);
                }
            }
        }
        String pageId = plugin.getView().getPageId();

        // Without filtering, all rows are shown in the import grid and the error grid control is
        // not updated at all.
        if (!showFilter) {
            dataImportList.addAll(dataErrorList);
            dataErrorList.clear();
        }
        CustomControl control = (CustomControl) plugin.getControl("customcontrol_import");
        JSONObject map = new JSONObject();
        map.put("clomuns", columnList);

        map.put("data", dataImportList);
        // The table id combines the page id with "import" or "error", keeping the two tables of
        // one page apart; "time" takes a new value on every call.
        map.put("tableId", pageId + "import");
        /**
         * 告诉前台动作，加载数据
         */
        map.put("operate", "loadData");
        map.put("time", System.currentTimeMillis());
        control.setData(map);

        if (showFilter) {
            CustomControl control2 = (CustomControl) plugin.getControl("customcontrol_error");
            map = new JSONObject();
            map.put("clomuns", columnList);

            map.put("data", dataErrorList);
            map.put("tableId", pageId + "error");
            /**
             * 告诉前台动作，加载数据
             */
            map.put("operate", "loadData");
            map.put("time", System.currentTimeMillis());
            control2.setData(map);
        }
    }


    /**
     * A null value gives an empty string. Each comma-separated code is looked up in the combo
     * items; codes that are unknown or have no image key are skipped, and the first character of
     * the image key is dropped before it is appended to the context path.
     */
    private static String getImageKey(String contextPath, String invoiceInfo) {
        if (invoiceInfo == null) {
            return "";
        }
        if (null == imgMap) {
            imgMap = getImgMap();
        }
        String[] items = invoiceInfo.split(",");
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (!MapUtils.isEmpty(imgMap)) {
                ValueMapItem img = imgMap.get(item);
                if (img == null || StringUtils.isEmpty(img.getImageKey())) {
                    continue;
                }
                sb.append("<img src=\"").append(contextPath).append(img.getImageKey().substring(1));
                sb.append("\" title=\"").append(img.getName()).append("\"/>&nbsp;");
            }
        }
        return sb.toString();
    }


    /**
     * Finds the invoice_info property of rim_invoice and maps each combo value to its item.
     * Without that property an empty map is returned, and since imgMap is then non-null it is
     * never reloaded, so every image cell stays empty.
     */
    private static Map<String, ValueMapItem> getImgMap() {
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_invoice");
        DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
        Map<String, ValueMapItem> map = new HashMap<>(mainPros.size());

        for (IDataEntityProperty property : mainPros) {
            if (property.getName().equals("invoice_info")) {
                MulComboProp prop = (MulComboProp) property;
                List<ValueMapItem> items = prop.getComboItems();
                for (ValueMapItem item : items) {
                    map.put(item.getValue(), item);
                }
                return map;
            }
        }
        return new HashMap<>(1);
    }

    /**
     * A null invoice counts as filtered; otherwise only errorLevel "0" does, so "1" and "2" rows
     * stay in the import grid.
     */
    public static Boolean isFilter(JSONObject obj) {
        if (obj == null) {
            return Boolean.TRUE;
        }

        String level = (String) obj.get("errorLevel");
        return "0".equals(level);
    }

    /**
     * Checks run in order and the first failing one decides. A non-empty expenseStatus other than
     * "1" blocks editing, as do the train and air electronic types. For types that need checking,
     * checkStatus "1" blocks editing too; for example, a type needing check with checkStatus "1"
     * and no expenseStatus returns false.
     */
    public static Boolean canEdit(JSONObject invoiceJson) {
        // 是否报销
        String expenseStatus = invoiceJson.getString("expenseStatus");
        if (StringUtils.isNotEmpty(expenseStatus) && !"1".equals(expenseStatus)) {
            return Boolean.FALSE;
        }
        // 火车、飞机电子发票不可编辑
        String invoiceType = invoiceJson.getString("invoiceType");
        if (InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getAwsType().equals(invoiceType) || InputInvoiceTypeEnum.AIR_ELE_INVOICE.getAwsType().equals(invoiceType)) {
            return Boolean.FALSE;
        }
        String checkStatus = invoiceJson.getString("checkStatus");
        Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        if (InputInvoiceTypeEnum.needCheck(type)) {
            if ("1".equals(checkStatus)) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }


    /**
     * Parsing into a LinkedHashMap keeps the order written by cacheInvoiceList. The returned
     * object is new on every call, so changes to it only persist through setInvoiceDataCache.
     */
    public static JSONObject getInvoiceDataCache(String pageId) {
        String cache = CacheHelper.get(CACHE_INVOICE_DATA + pageId);
        if (StringUtils.isNotEmpty(cache)) {
            return new JSONObject((Map<String, Object>) JSONObject.parseObject(cache, LinkedHashMap.class));
        }
        return new JSONObject();
    }


    /**
     * Stores a ready-made JSON string as is, replacing any object built by the other overloads.
     */
    public static void cacheCustomParam(AbstractFormPlugin plugin, String content) {
        plugin.getPageCache().put(CAHCE_CUSTOM_PARAM, content);
    }

    /**
     * Uses the custom parameters the current form was opened with.
     */
    public static JSONObject cacheCustomParam(AbstractFormPlugin plugin) {
        Map<String, Object> customParams = plugin.getView().getFormShowParameter().getCustomParams();
        return cacheCustomParam(plugin, customParams);
    }


    /**
     * The parameters are round-tripped through JSON so nested values can be read with fastjson
     * getters. With an eventCode, the body cached under "rim_event_code:" plus the code supplies
     * the values; without it, the form parameters do. Either path ends by writing the result to
     * the page cache and logging the entry.
     */
    public static JSONObject cacheCustomParam(AbstractFormPlugin plugin, Map<String, Object> customParams) {
        String jsonStr = SerializationUtils.toJsonString(customParams);
        logger.info("cacheCustomParam:" + jsonStr);
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        String eventCode = jsonObj.getString("eventCode");
        String resource;
        RequestContext requestContext = RequestContext.get();
        if (StringUtils.isNotEmpty(eventCode)) {
            JSONObject json = new JSONObject();
            String body = CacheHelper.get("rim_event_code:" + eventCode);
            // An expired or unknown event code shows an error and returns an empty object without
            // writing the page cache, so getCustomParam keeps returning whatever was stored
            // before.
            if (body == null) {
                plugin.getView().showErrorNotification(ResManager.loadKDString("eventCode已失效", "FpzsMainService_15", "imc-rim-common"));
                return json;
            }
            JSONObject bodyJson = JSON.parseObject(body);
            resource = bodyJson.getString("resource");
            json.put("resource", resource);
            String sourceSys = bodyJson.getString("sourceSys");
            // sourceSys falls back first to resource and then to the assistant's own name, so it
            // is never empty in this path.
            if (StringUtils.isEmpty(sourceSys)) {
                sourceSys = resource;
            }
            if (StringUtils.isEmpty(sourceSys)) {
                sourceSys = FPZS_SOURCESYS;
            }
            json.put("sourceSys", sourceSys);
            json.put("billType", bodyJson.getString("billType"));
            json.put("billNo", bodyJson.getString("billNo"));
            json.put("billId", bodyJson.getString("billId"));
            String pushType = bodyJson.getString("pushType");
            if (StringUtils.isEmpty(pushType)) {
                pushType = "socket";
            }
            json.put("pushType", pushType);
            json.put("linkKey", bodyJson.getString("linkKey"));
            // indexPageId is taken from linkKey in the event-code path; entityId and viewPage are
            // reset to empty strings.
            json.put("indexPageId", bodyJson.getString("linkKey"));
            json.put("entityId", "");
            json.put("viewPage", "");
            json.put("billTaxNo", bodyJson.getString("billTaxNo"));
            json.put("rim_user", bodyJson.get("rim_user"));
            json.put("openId", bodyJson.getString("openId"));
            Long orgId = BigDecimalUtil.transDecimal(bodyJson.get("orgId")).longValue();
            // Values below 1, including 0, fall back to the organisation of the current request;
            // the tax number is then derived from that organisation.
            if (orgId < 1L) {
                orgId = RequestContext.get().getOrgId();
            }
            json.put("taxNo", TenantUtils.getTaxNoByOrgId(orgId));
            json.put("orgId", orgId);

            JSONArray companyInfo = bodyJson.getJSONArray("companyInfo");
            json.put("companyInfo", companyInfo);
            // companyInfo is split into two parallel lists;
            // [{taxNo:T1,name:N1},{taxNo:T2,name:N2}] gives buyer_tax_no [T1,T2] and buyer_name
            // [N1,N2].
            if (companyInfo != null) {
                List<String> taxList = new ArrayList<>(companyInfo.size());
                List<String> nameList = new ArrayList<>(companyInfo.size());
                for (int i = 0; i < companyInfo.size(); i++) {
                    JSONObject info = companyInfo.getJSONObject(i);
                    taxList.add(info.getString("taxNo"));
                    nameList.add(info.getString("name"));
                }
                json.put("buyer_tax_no", taxList);
                json.put("buyer_name", nameList);
            }
            logger.info("cacheCustomParam:" + json);
            InvoiceLog.insertExpenseLog(ResManager.loadKDString("外部系统接入发票助手", "FpzsMainService_16", "imc-rim-common"), json.getString("billId"), json.getString("billNo"), json.toJSONString());
            plugin.getPageCache().put(CAHCE_CUSTOM_PARAM, json.toJSONString());
            return json;

        } else {
            JSONObject json = new JSONObject();
            resource = jsonObj.getString("resource");

            json.put("billType", jsonObj.getString("billType"));
            json.put("billNo", jsonObj.getString("billNo"));
            json.put("billId", jsonObj.getString("billId"));
            json.put("entityId", jsonObj.getString("entityId"));
            json.put("viewPage", jsonObj.getString("viewPage"));
            json.put("linkKey", jsonObj.getString("linkKey"));
            json.put("resource", resource);
            String userDelete = jsonObj.getString("delete");
            // delete is copied only when it is exactly "2"; getBusinessParam forwards it under the
            // same rule.
            if ("2".equals(userDelete)) {
                json.put("delete", "2");
            }
            String sourceSys = jsonObj.getString("sourceSys");
            if (StringUtils.isEmpty(sourceSys)) {
                json.put("sourceSys", FPZS_SOURCESYS);
            } else {
                json.put("sourceSys", jsonObj.getString("sourceSys"));
            }
            String invoiceBox = jsonObj.getString("invoiceBox");
            if (StringUtils.isEmpty(sourceSys)) {
                json.put("invoiceBox", invoiceBox);
            }
            Long orgId = BigDecimalUtil.transDecimal(jsonObj.get("orgId")).longValue();
            if (orgId < 1L) {
                orgId = RequestContext.get().getOrgId();
            }
            json.put("orgId", orgId);
            // The user fields come from the request only for the two expense resources; every
            // other resource gets rim_user 0, which getBusinessParam passes on.
            if ("expense_mobile".equals(resource) || "expense_pc".equals(resource)) {
                json.put("rim_user", jsonObj.get("rim_user"));
                json.put("bill_user", jsonObj.getString("bill_user"));
                json.put("reimburser", jsonObj.get("reimburser"));
                json.put("reimburserName", jsonObj.get("reimburserName"));

            } else {
                json.put("rim_user", 0L);
            }
            // openId is the MD5 hex of the tenant id and user id concatenated as strings, so it is
            // stable for one user within one tenant.
            json.put("openId", MD5.md5Hex(requestContext.getTenantId() + requestContext.getUserId()));
            JSONArray companyInfo = jsonObj.getJSONArray("companyInfo");
            json.put("companyInfo", companyInfo);
            // The organisation's tax number is used when present; otherwise the first companyInfo
            // entry supplies it, and later entries only fill the buyer lists.
            String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
            if (companyInfo != null) {
                List<String> taxList = new ArrayList<>(companyInfo.size());
                List<String> nameList = new ArrayList<>(companyInfo.size());
                for (int i = 0; i < companyInfo.size(); i++) {
                    JSONObject info = companyInfo.getJSONObject(i);
                    if (StringUtils.isEmpty(taxNo)) {
                        taxNo = info.getString("taxNo");
                    }
                    taxList.add(info.getString("taxNo"));
                    nameList.add(info.getString("name"));
                }
                json.put("buyer_tax_no", taxList);
                json.put("buyer_name", nameList);
            } else {
                // Without companyInfo, buyer lists come from the organisation's invoice
                // configuration, but only when the request sets isOperation; otherwise they are
                // left out.
                boolean isOperation = jsonObj.getBooleanValue("isOperation");
                if (isOperation) {
                    JSONObject invoiceCfg = InvoiceConfigUtils.getInvoiceConfig(orgId);
                    if (invoiceCfg != null) {
                        json.put("buyer_tax_no", invoiceCfg.get("buyer_tax_no"));
                        json.put("buyer_name", invoiceCfg.get("buyer_name"));
                    }

                }
            }
            json.put("taxNo", taxNo);
            // indexPageId is the caller's fpzsPageId when given, else the id of the current page.
            String fpzsPageId = jsonObj.getString("fpzsPageId");
            if (StringUtils.isEmpty(fpzsPageId)) {
                json.put("indexPageId", plugin.getView().getPageId());
            } else {
                json.put("indexPageId", fpzsPageId);
            }
            logger.info("cacheCustomParam:" + json);
            logger.info("移动端首页pageId：{}", plugin.getView().getPageId());
            InvoiceLog.insertExpenseLog(ResManager.loadKDString("进入发票助手", "FpzsMainService_17", "imc-rim-common"), json.getString("billId"), json.getString("billNo"), json.toJSONString());
            plugin.getPageCache().put(CAHCE_CUSTOM_PARAM, json.toJSONString());
            return json;
        }
    }


    public static Map<String, Object> getCustomParam(AbstractFormPlugin plugin) {
        return getCustomParam(plugin.getView().getPageId());
    }

    /**
     * Building a PageCache from an id lets any page read another page's parameters; when nothing
     * is stored, a new empty map is returned rather than null.
     */
    public static Map<String, Object> getCustomParam(String pageId) {
        IPageCache pageCache = new PageCache(pageId);
        String cache = pageCache.get(CAHCE_CUSTOM_PARAM);
        if (StringUtils.isNotEmpty(cache)) {

            return JSON.parseObject(cache);
        }
        return new HashMap<>(16);
    }

    /**
     * 获取发票助手调用rim接口的业务参数
     *
     * @param pageId      发票助手页面的pageId
     * @param collectType collect_type
     */
    public static JSONObject getBusinessParam(String pageId, String collectType) {

        // collect_type is always set; the remaining keys are added only when the page has a cached
        // parameter object.
        JSONObject businessParam = new JSONObject();
        logger.info("移动端首页pageId2：" + pageId);
        PageCache cache = new PageCache(pageId);
        String jsonStr = new PageCache(pageId).get(CAHCE_CUSTOM_PARAM);
        String tabSelect = cache.get("tabSelect");
        logger.info("发票助手业务参数：" + jsonStr);
        businessParam.put("collect_type", collectType);
        if (!StringUtils.isEmpty(jsonStr)) {
            JSONObject paramObj = JSON.parseObject(jsonStr);
            String sourceSys = paramObj.getString("sourceSys");
            businessParam.put("org_id", paramObj.get("orgId"));
            businessParam.put("tax_no", paramObj.get("taxNo"));
            // A missing rim_user becomes 0L so the business call always carries a user value.
            Object rim_user = paramObj.get("rim_user");
            if (rim_user != null) {
                businessParam.put("rim_user", rim_user);
            } else {
                businessParam.put("rim_user", 0L);
            }
            //删除发票
            String userDelete = paramObj.getString("delete");
            if ("2".equals(userDelete)) {
                businessParam.put("delete", "2");
            }
            // resource prefers sourceSys and uses the stored resource only when sourceSys is
            // empty.
            if (!StringUtils.isEmpty(sourceSys)) {
                businessParam.put("resource", sourceSys);
            } else {
                businessParam.put("resource", paramObj.getString("resource"));
            }
            // 境外发票页签使用识别类型2
            if ("tab_oversea".equals(tabSelect)) {
                businessParam.put("recogType", "2");
            }
        }
        return businessParam;
    }


    /**
     * An empty billType gives the all-"1" default, so every operation is shown without permission
     * checks. For an enabled configuration whose entry lists the bill type, the stored JSON of
     * configKey is used, and an empty stored value gives an empty object, which getShowType turns
     * into "2" for every key, meaning a permission check each time. When no configuration matches,
     * the defaults apply.
     */
    public static JSONObject getOperateConfigMap(String billType, String configKey) {
        JSONObject configMap = new JSONObject();
        if (StringUtils.isEmpty(billType)) {
            return defaultOperateConfig(configKey, "1");
        }
        QFilter fpzsConfigFilter = new QFilter("status", "=", "1").and("rim_fpzs_config_entry.bill_number", "=", billType);
        DynamicObject fpzsConfigObj = QueryServiceHelper.queryOne("rim_fpzs_config", configKey, fpzsConfigFilter.toArray());
        if (fpzsConfigObj != null) {
            String pcConfigStr = fpzsConfigObj.getString(configKey);
            if (StringUtils.isNotEmpty(pcConfigStr)) {
                configMap = JSONObject.parseObject(pcConfigStr);
            }
        } else {
            configMap = defaultOperateConfig(configKey, "1");
        }
        return configMap;
    }


    /**
     * 根据业务系统名字获取发票助手允许在pc端发票助手显示的操作有哪些
     *
     * @param formPlugin
     * @param billType   业务系统名字
     * @param tab        发票、附件、境外、合同Tab标签名称
     * @return Boolean
     */
    public static Boolean showOperateFpzs(AbstractFormPlugin formPlugin, String billType, String tab) {
        // The tab is matched by suffix: names ending in invoice, attach, oversea or contract. Any
        // other name leaves the operation list empty, so the method returns false.
        if (StringUtils.isEmpty(tab)) {
            throw new KDBizException(ResManager.loadKDString("FpzsMainService-showOperateFpzs不能传入空的tab页签名", "FpzsMainService_18", "imc-rim-common"));
        }
        JSONObject pcConfigMap = getOperateConfigMap(billType, "pc_config_tag");
        IFormView view = formPlugin.getView();
        IDataModel model = view.getModel();
        String operateSuffix = "";
        String[] defaultOperate = new String[0];
        Boolean showTab = Boolean.TRUE;
        String entityId = view.getEntityId();
        if (tab.endsWith("invoice")) {
            defaultOperate = FpzsConstant.default_operate;
            String invoiceShowType = (String) pcConfigMap.get("pc_invoice");
            // Tab visibility is checked only when a bill type is given; without one the default
            // configuration already marks every tab "1".
            if (StringUtils.isNotEmpty(billType)) {
                showTab = getPermissionResult(invoiceShowType, "2V028XVEL=BE", entityId);
            }

        } else if (tab.endsWith("attach")) {
            defaultOperate = FpzsConstant.default_attach_operate;
            operateSuffix = "_attach";
            String invoiceShowType = (String) pcConfigMap.get("pc_attach");
            if (StringUtils.isNotEmpty(billType)) {
                showTab = getPermissionResult(invoiceShowType, "2V02Q0K5CRVZ", entityId);
            }

        } else if (tab.endsWith("oversea")) {
            defaultOperate = FpzsConstant.default_oversea_operate;
            String invoiceShowType = (String) pcConfigMap.get("pc_oversea");
            if (StringUtils.isNotEmpty(billType)) {
                showTab = getPermissionResult(invoiceShowType, "2V023RWTG3GO", entityId);
            }
        } else if (tab.endsWith("contract")) {
            defaultOperate = FpzsConstant.default_contract_operate;
            operateSuffix = "_contract";
            String invoiceShowType = (String) pcConfigMap.get("pc_contract");
            // 合同页签不论是否传入billType都校验权限
            showTab = getPermissionResult(invoiceShowType, "2V02J5HYVQMX", entityId);
        }

        // A hidden tab returns before the operation entry is touched, leaving its old rows in
        // place.
        if (!showTab) {
            return showTab;
        }
        // The entry is cleared first so that repeated calls rebuild the rows instead of adding
        // duplicates.
        model.deleteEntryData(OPERATE_ENTRY + operateSuffix);
        int tabCount = 0;
        for (String name : defaultOperate) {
            // An operation missing from the configuration gets show type "2" and goes through the
            // permission check.
            String showType = getShowType(pcConfigMap, name);

            String permItem = (String) FpzsConstant.createPermMap().get(name);
            Boolean showCurrentItem = getPermissionResult(showType, permItem, entityId);
            if (!showCurrentItem) {
                // A denied attachment upload leaves "false" in the page cache for
                // updateInvoiceGrid; nothing here resets the flag when the upload is allowed
                // later.
                if ("operate_attach_upload".equals(name)) {
                    formPlugin.getPageCache().put("showAttachUpload", "false");
                }
                continue;
            }

            // Both upload operations configure the custom_upload control. Excel import is enabled
            // only for show type "1", and the template download is hidden only for "0", so show
            // type "2" does neither; only operate_upload gets a tooltip title.
            if ("operate_upload".equals(name) || "pc_oversea_file_upload".equals(name)) {
                CustomControl uploadControl = (CustomControl) formPlugin.getControl("custom_upload");
                String title = "";
                if ("operate_upload".equals(name)) {
                    title = FpzsConstant.getOperateTip(ResManager.loadKDString("从电脑本地选择发票（增值税电子/纸质发票、火车汽车飞机票、定额发票等）上传，支持文件格式PDF、OFD、图片、EXCEL", "FpzsMainService_19", "imc-rim-common"), "operate_upload");
                }
                String excelImportType = getShowType(pcConfigMap, "operate_excel_import");
                ScannerService.initUpload(uploadControl, "1".equals(excelImportType), title);
                if ("0".equals(excelImportType)) {
                    formPlugin.getView().setVisible(Boolean.FALSE, "excel_download");
                }
            }
            showOperateInfo(view, name, operateSuffix);
            tabCount++;
        }
        // A tab whose operations are all denied is reported as not shown, even if the tab itself
        // passed its check.
        if (tabCount == 0) {
            return Boolean.FALSE;
        }
        return showTab;
    }

    /**
     * 用于控制移动端和pc端的 tab页、列按钮、操作栏按钮的权限;
     * 权限资源统一配置在发票助手资源组下面
     *
     * @param configShowType 配置展示类型 0-不展示 1-展示 2-配置了权限组
     * @param permItem       权限项标识
     * @param formId         发票助手元数据标识
     * @return
     */
    public static Boolean getPermissionResult(String configShowType, String permItem, String formId) {
        // "1" returns true without any lookup. "2", or an empty value, checks the permission item
        // for the current user in the organisation chosen at login and returns true only for a
        // positive result. Any other value, such as "0", returns false.
        RequestContext request = RequestContext.get();
        if ("1".equals(configShowType)) {
            return Boolean.TRUE;
        } else if ("2".equals(configShowType) || StringUtils.isEmpty(configShowType)) {
            // 使用用户登录时选择的orgId校验权限
            int checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(request.getUserId()), request.getOrgId(), "rim", formId, permItem);
            if (checkPerm <= 0) {
                return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Appends one row to the suffixed entry and stores the operation type in it, then pushes the
     * icon, the name and the hover tip to the client for that row index. Operation types
     * containing "oversea" get no tip, and the property keys carry the same suffix as the entry.
     */
    private static void showOperateInfo(IFormView view, String operateType, String operateSuffix) {
        IDataModel model = view.getModel();
        ClientViewProxy client = (ClientViewProxy) view.getService(IClientViewProxy.class);
        int index = model.createNewEntryRow(OPERATE_ENTRY + operateSuffix);
        String opreateName = FpzsConstant.getOperateName(operateType);
        model.setValue(OPERATE_TYPE + operateSuffix, operateType, index);
        Map<String, Object> pmap = new HashMap<>(2);
        Map<String, String> iconMap = FpzsConstant.createIconMap();
        Map<String, Object> operateIconPropMap = new HashMap<>(2);
        operateIconPropMap.put("bgik", iconMap.get(operateType));
        Map<String, Object> operateHoverPropMap = new HashMap<>(4);
        if (!operateType.contains("oversea")) {
            String tip = FpzsConstant.getOperateTips(operateType);
            Map<String, Object> tips = new HashMap<>(2);
            tips.put("type", "text");
            tips.put("content", new LocaleString(tip));
            operateHoverPropMap.put("tips", tips);
        }
        operateHoverPropMap.put("text", opreateName);


        pmap.put("operate_icon" + operateSuffix, operateIconPropMap);
        pmap.put("operate_type_name" + operateSuffix, operateHoverPropMap);
        client.invokeControlMethod(OPERATE_ENTRY + operateSuffix, "setCustomProperties", new Object[]{index, pmap});
    }

    /**
     * An empty configKey, or one containing "pc", yields the PC defaults; any other key yields the
     * mobile defaults. Operations take the given showType, while the tab keys are always "1"
     * whatever showType is passed.
     */
    public static JSONObject defaultOperateConfig(String configKey, String showType) {
        if (StringUtils.isEmpty(configKey) || configKey.contains("pc")) {
            JSONObject pcConfig = new JSONObject();
            for (int i = 0; i < FpzsConstant.default_operate.length; i++) {
                pcConfig.put(FpzsConstant.default_operate[i], showType);
            }
            pcConfig.put("operate_excel_import", showType);
            for (int i = 0; i < FpzsConstant.default_attach_operate.length; i++) {
                pcConfig.put(FpzsConstant.default_attach_operate[i], showType);
            }
            pcConfig.put("pc_invoice", "1");
            pcConfig.put("pc_oversea", "1");
            pcConfig.put("pc_contract", "1");
            pcConfig.put("pc_attach", "1");
            return pcConfig;
        }
        // 移动端的
        JSONObject mobileConfig = new JSONObject();
        for (int i = 0; i < FpzsConstant.default_mob_invoice_operate.length; i++) {
            mobileConfig.put(FpzsConstant.default_mob_invoice_operate[i], showType);
        }
        for (int i = 0; i < FpzsConstant.default_mob_attach_operate.length; i++) {
            mobileConfig.put(FpzsConstant.default_mob_attach_operate[i], showType);
        }
        mobileConfig.put("mob_invoice_pocket", showType);
        mobileConfig.put("mob_attach_pocket", showType);
        mobileConfig.put("mobile_invoice", "1");
        mobileConfig.put("mobile_attach", "1");
        mobileConfig.put("mobile_oversea", "1");
        return mobileConfig;
    }

    /**
     * A missing map or an empty value gives "2", which getPermissionResult treats as "check the
     * permission item".
     */
    private static String getShowType(Map<String, Object> typeObject, String type) {
        if (typeObject == null) {
            return "2";
        }
        String show = (String) typeObject.get(type);
        if (StringUtils.isEmpty(show)) {
            return "2";
        }
        return show;
    }


    /**
     * Replaces the page's invoice map with an expiry argument of 3600.
     */
    public static void setInvoiceDataCache(String pageId, String data) {
        CacheHelper.put(CACHE_INVOICE_DATA + pageId, data, 3600);
    }


    /**
     * Replaces the page's attachment array with the same expiry argument as the invoice cache.
     */
    public static void setAttachDataCache(String pageId, String data) {
        CacheHelper.put(CACHE_ATTACH_DATA + pageId, data, 3600);
    }

    /**
     * Returns a new empty array when nothing is cached, so callers can iterate without a null
     * check.
     */
    public static JSONArray getAttachDataCache(String pageId) {
        String cache = CacheHelper.get(CACHE_ATTACH_DATA + pageId);
        if (StringUtils.isNotEmpty(cache)) {
            return JSONArray.parseArray(cache);
        }
        return new JSONArray();
    }

    public static void removeAttachDataCache(String pageId) {
        CacheHelper.remove(CACHE_ATTACH_DATA + pageId);
    }


    /**
     * 将附件合并到缓存中，按id去重
     *
     * @param pageId
     * @param attachArray
     */
    private static void cacheAttach(String pageId, JSONArray attachArray) {
        // Keeps the cached attachments and appends only incoming ones whose id is not already
        // cached. With cached ids [1,2] and incoming [2,3], the result is [1,2,3]. Two incoming
        // entries with the same new id are both appended, because the id list is built from the
        // cache only. With an empty cache, the incoming array is stored as it is.
        JSONArray result = new JSONArray();
        JSONArray attachDataCache = getAttachDataCache(pageId);
        List<Long> existIds = Lists.newArrayList();
        // 数据去重
        if(!attachDataCache.isEmpty()) {
            for (int k = 0; k < attachDataCache.size(); k++) {
                JSONObject attachCacheInfo = attachDataCache.getJSONObject(k);
                Long attachCacheId = attachCacheInfo.getLong("id");
                if (!existIds.contains(attachCacheId)) {
                    existIds.add(attachCacheId);
                }
            }
            for (int i = 0; i < attachArray.size(); i++) {
                JSONObject attachInfo = attachArray.getJSONObject(i);
                Long attachId = attachInfo.getLong("id");
                if (!existIds.contains(attachId)) {
                    result.add(attachInfo);
                }
            }
            attachDataCache.addAll(result);

            setAttachDataCache(pageId, attachDataCache.toJSONString());
        }else{
            setAttachDataCache(pageId, SerializationUtils.toJsonString(attachArray));
        }
    }


    /**
     * 加锁缓存附件信息并去重
     * @param pageId
     * @param attachArrayStr
     */
    public static void cacheAttachList(String pageId, String attachArrayStr){
        // Uses its own lock name, "cacheAttach" plus the page id, and makes up to 30 tryLock
        // attempts; the loop ends after the first successful merge. If every attempt fails,
        // nothing is cached and nothing is logged.
        try (DLock lock = DLock.create("cacheAttach" + pageId, ResManager.loadKDString("刷新卡片锁", "FpzsMainService_0", "imc-rim-common"))) {
            int times = 0;
            while (times < 30) {
                times++;
                if (lock.tryLock(500L)) {
                    try {
                        cacheAttach(pageId, JSON.parseArray(attachArrayStr));
                        logger.info("发票助手缓存附件信息:{}", attachArrayStr);
                        break;
                    } finally {
                        lock.unlock();
                    }
                }
            }
        }
    }


    public AbstractFormPlugin getPlugin() {
        return plugin;
    }

    public void setPlugin(AbstractFormPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * 查看发票的参数
     *
     * @param customParams
     * @return
     */
    public static JSONObject getViewCustomParam(Map<String, Object> customParams) {
        // Builds the parameters for viewing invoices. With an eventCode the values come from the
        // body cached under "rim_event_code:" plus the code; a missing body returns an empty
        // object without notifying the user. serialNos falls back to serialList in both paths.
        String jsonStr = SerializationUtils.toJsonString(customParams);
        JSONObject jsonObj = JSONObject.parseObject(jsonStr);
        String eventCode = jsonObj.getString("eventCode");
        JSONObject json = new JSONObject();
        if (StringUtils.isNotEmpty(eventCode)) {
            String body = CacheHelper.get("rim_event_code:" + eventCode);
            if (body == null) {
                return json;
            }
            JSONObject bodyJson = JSONObject.parseObject(body);
            json.put("resource", bodyJson.getString("resource"));
            json.put("billType", bodyJson.getString("billType"));
            json.put("billNo", bodyJson.getString("billNo"));
            json.put("billId", bodyJson.getString("billId"));
            json.put("pushType", bodyJson.getString("pushType"));
            json.put("linkKey", bodyJson.getString("linkKey"));
            json.put("entityId", bodyJson.getString("entityId"));
            json.put("viewPage", bodyJson.getString("viewPage"));
            json.put("billTaxNo", bodyJson.getString("billTaxNo"));

            JSONArray serialNos = bodyJson.getJSONArray("serialNos");
            if (serialNos == null) {
                serialNos = bodyJson.getJSONArray("serialList");
            }
            json.put("serialNos", serialNos);
            // relevanceExpenseId comes from the request in both paths. A string "1,2" becomes the
            // list [1,2], a JSON array is kept as is, and any other type is omitted.
            Object relevanceExpenseId = jsonObj.get("relevanceExpenseId");
            if (relevanceExpenseId instanceof String) {
                String[] relevanceExpenseIdArr = ((String) relevanceExpenseId).split(",");
                json.put("relevanceExpenseId", Arrays.stream(relevanceExpenseIdArr).collect(Collectors.toList()));
            } else if (relevanceExpenseId instanceof JSONArray) {
                json.put("relevanceExpenseId", relevanceExpenseId);
            }

            json.put("companyInfo", bodyJson.getJSONArray("companyInfo"));
            JSONArray companyInfo = jsonObj.getJSONArray("companyInfo");
            if (companyInfo != null) {
                List<String> taxList = new ArrayList<>(companyInfo.size());
                List<String> nameList = new ArrayList<>(companyInfo.size());
                for (int i = 0; i < companyInfo.size(); i++) {
                    JSONObject info = companyInfo.getJSONObject(i);
                    taxList.add(info.getString("taxNo"));
                    nameList.add(info.getString("name"));
                }
                json.put("buyer_tax_no", taxList);
                json.put("buyer_name", nameList);
            }
        } else {
            json.put("billType", jsonObj.getString("billType"));
            json.put("billNo", jsonObj.getString("billNo"));
            json.put("billId", jsonObj.getString("billId"));
            // billId为空时取expenseId
            if (StringUtils.isEmpty(jsonObj.getString("billId"))) {
                json.put("billId", jsonObj.getString("expenseId"));
            }
            json.put("entityId", jsonObj.getString("entityId"));
            json.put("viewPage", jsonObj.getString("viewPage"));
            json.put("orgId", jsonObj.getString("orgId"));
            JSONArray serialNos = jsonObj.getJSONArray("serialNos");
            if (serialNos == null) {
                serialNos = jsonObj.getJSONArray("serialList");
            }
            json.put("serialNos", serialNos);
            Object relevanceExpenseId = jsonObj.get("relevanceExpenseId");
            if (relevanceExpenseId instanceof String) {
                String[] relevanceExpenseIdArr = ((String) relevanceExpenseId).split(",");
                json.put("relevanceExpenseId", Arrays.stream(relevanceExpenseIdArr).collect(Collectors.toList()));
            } else if (relevanceExpenseId instanceof JSONArray) {
                json.put("relevanceExpenseId", relevanceExpenseId);
            }

            json.put("companyInfo", jsonObj.getJSONArray("companyInfo"));
            JSONArray companyInfo = jsonObj.getJSONArray("companyInfo");
            if (companyInfo != null) {
                List<String> taxList = new ArrayList<>(companyInfo.size());
                List<String> nameList = new ArrayList<>(companyInfo.size());
                for (int i = 0; i < companyInfo.size(); i++) {
                    JSONObject info = companyInfo.getJSONObject(i);
                    String taxNo = info.getString("taxNo");
                    // A taxNo containing "=" after its first character holds several tax numbers;
                    // they are paired by position with the names split on "=", and missing names
                    // become "". For example, taxNo "A=B" with name "X" gives tax numbers [A,B]
                    // and names [X,""].
                    if (taxNo != null && taxNo.indexOf('=') > 0) {
                        String[] nos = taxNo.split("=");
                        String[] names = null;
                        String name = info.getString("name");
                        if (name != null) {
                            names = name.split("=");
                        }

                        for (int j = 0; j < nos.length; j++) {
                            taxList.add(nos[j]);
                            if (names != null && names.length > j) {
                                nameList.add(names[j]);
                            } else {
                                nameList.add("");
                            }
                        }
                    } else {
                        taxList.add(info.getString("taxNo"));
                        nameList.add(info.getString("name"));
                    }
                }
                json.put("buyer_tax_no", taxList);
                json.put("buyer_name", nameList);
            }
        }
        logger.info("查看发票参数:{}", json);
        return json;
    }
}
