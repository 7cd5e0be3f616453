/*
 * Loads invoices and produces verification results for them, and marks stored invoices as deleted.
 * Each loader returns one map per invoice. The map has a "main" row and, when they can be found, a
 * "detail" row and a "file" row, keyed by serial number. verify flattens each map into one field
 * map and adds derived flags: person buyer and seller blacklist info. It then runs the configured
 * verify items from VerifyService and keeps the most severe error level. The other entry points
 * reuse the same loaders for conversion without verification, or update the delete flag across the
 * type entity, rim_invoice and rim_invoice_uncheck.
 */
package kd.imc.rim.common.invoice.verify;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.verify.dto.VerifyItem;
import kd.imc.rim.common.invoice.verify.dto.VerifyResultDto;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * Stateless static helpers; the patterns below are shared, immutable and used only by
 * isPersonInvoice.
 */
public class VerifyUtil {

    private static Log logger = LogFactory.getLog(VerifyUtil.class);

    /**
     * Matches a buyer name that contains any of the organisation keywords anywhere in it. Such a
     * name marks the buyer as an organisation rather than a person.
     */
    public static final Pattern ANY_POSITION = Pattern
            .compile(".*(公司|中心|地质局|事务所|协会|有限合伙|医院|公安局|集团|超市|厂（|厂\\(|企业（|企业\\(|（有限|\\(有限).*");
    /**
     * Matches a buyer name that ends with one of the listed place or institution suffixes,
     * whatever the name's length.
     */
    public static final Pattern END_WITH = Pattern
            .compile(".*(海鲜城|宾馆|机场|经销处|支队|小学|中学|大学|代理|组织|机关|幼儿园|办事处|学校|办公室|家具城|养殖场|商场|西饼屋|药房|工作室|球馆|公园|军事代表室|部队|海关|餐厅|面馆|包子铺|试验室|报社)$");
    // 名称字数大于5时才按以下结尾判断
    public static final Pattern END_WITH_LESS_5 = Pattern.compile(".*(厂|店|部|局|会|所|院|行|站|社)$");
    /**
     * Accepts 11 digits: a leading 1, a second and third digit from the listed sets, then eight
     * more digits.
     */
    private static final Pattern PHONE_PATTERN = Pattern
            .compile("^1([358][0-9]|4[579]|66|7[0135678]|9[89])[0-9]{8}$");
    /**
     * Accepts two layouts. The first is 18 characters: six digits not starting with 0, a year
     * starting 18, 19, 2 or 3, month, day, three digits and a final digit or X. The second is a
     * 15-character form with a two-digit year and no check position beyond the last digit or X.
     */
    private static final Pattern IDENTITY_NO_PATTERN = Pattern
            .compile("(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)");

    /**
     * 根据发票主表ID 验证
     *
     * @param convertFlag 是否需要生成转换结果 true-生成转换结果 false-不生成转换结果
     */
    public static JSONArray verifyByMainIds(Map<String, Object> param, List<Long> idList,
                                            List<Long> uncheckIdList, boolean convertFlag) {
        // Checked invoices from idList come first in dataList, then unchecked ones from
        // uncheckIdList. verify returns an empty array when both loaders yield nothing.
        List<Map<String, DynamicObject>> dataList = queryInvoiceDynamicObjectByMainIds(idList, uncheckIdList);
        return verify(param, dataList, convertFlag);
    }

    /**
     * 根据发票主表ID 验证
     *
     * @param convertFlag 是否需要生成转换结果 true-生成转换结果 false-不生成转换结果
     */
    public static JSONArray verifyByMainIds(Map<String, Object> param, List<Long> idList,
                                            boolean convertFlag) {
        // Same as the three-argument overload but loads only from rim_invoice.
        List<Map<String, DynamicObject>> dataList = queryInvoiceDynamicObjectByMainIds(idList);
        return verify(param, dataList, convertFlag);
    }

    /**
     * 根据流水号 验证
     *
     * @param convertFlag true-生成转换结果 false-不生成转换结果
     */
    public static JSONArray verifyBySerialNos(Map<String, Object> param, List<String> serialList,
                                              boolean convertFlag) {
        // The per-invoice results are passed to VerifyService.verifySequenceNo as a last step.
        // Whatever that call returns is the method's result.
        List<Map<String, DynamicObject>> dataList = queryInvoiceDynamicObjectBySerialNos(serialList);
        JSONArray result = verify(param, dataList, convertFlag);
        return VerifyService.verifySequenceNo(param, result);
    }


    /**
     * Builds one JSONObject per invoice map, in dataList order. A null or empty dataList gives an
     * empty array, and the config and resource are not read in that case.
     */
    private static JSONArray verify(Map<String, Object> param,
                                    List<Map<String, DynamicObject>> dataList, boolean convertFlag) {
        JSONArray resultArray = new JSONArray();
        if (dataList == null || dataList.isEmpty()) {
            return resultArray;
        }
        Long invoiceType;
        JSONObject result;
        // The config and resource are read once and shared by every invoice in the loop.
        JSONObject config = VerifyService.getVerfifyConfig(param);
        String resource = String.valueOf(param.get("resource"));
        for (Map<String, DynamicObject> map : dataList) {
            DynamicObject mainObj = map.get("main");
            // invoice_type is normally a reference object. When reading it as one throws, the
            // field holds the raw id and is read as a long instead.
            try {
                DynamicObject invoiceTypeObj = mainObj.getDynamicObject("invoice_type");
                invoiceType = invoiceTypeObj.getLong("id");
            } catch (Exception e) {
                // invoice_type 不是关联对象时直接取其id值
                invoiceType = mainObj.getLong("invoice_type");
            }
            // File and detail fields are merged into the main map so every later step sees one
            // flat map of invoice fields.
            Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObj);
            Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(map.get("file"));
            Map<String, Object> bodyMap = DynamicObjectUtil.dynamicObjectToMap(map.get("detail"));
            InvoiceConvertService.putAll(mainMap, fileMap);
            InvoiceConvertService.putAll(mainMap, bodyMap);

            // Air-invoice amounts are adjusted before the verify items are built, so comparisons
            // use the adjusted values.
            InvoiceConvertService.updateAirInvocieAmount(invoiceType, mainMap, bodyMap);
            // Both derived values go into mainMap before getVerifyItem and compare run. Verify
            // items can then test personFlag and the tax_blacklist message like any stored field.
            mainMap.put("personFlag", isPersonInvoice(mainMap));
            mainMap.put("tax_blacklist", isTaxBlackListInvoice(mainMap));
            // Overwrites any id taken from the merged maps with the main row's id.
            mainMap.put("id", mainObj.getLong("id"));
            List<VerifyItem> list = VerifyService.getVerifyItem(config, param, mainMap);
            // With convertFlag the result is the converter's output plus mainId. Without it the
            // result is a copy of the raw merged field map.
            if (convertFlag) {
                InvoiceConvertService convertService = InvoiceConvertService
                        .newInstance(invoiceType, resource);
                result = convertService.convert(mainMap);
                result.put("mainId", mainObj.getLong("id"));
            } else {
                result = new JSONObject();
                result.putAll(mainMap);
            }

            List<VerifyResultDto> resultList = new ArrayList<>(8);
            // Error levels are numeric strings and the smallest value wins. It starts at "3",
            // meaning nothing failed. Example: items returning configs "2" then "1" leave level
            // "1". Any non-numeric config throws NumberFormatException.
            String level = "3";
            for (VerifyItem item : list) {
                VerifyResultDto dto = VerifyService.compare(item, param, mainMap);
                if (dto != null) {
                    resultList.add(dto);
                    if (Integer.parseInt(dto.getConfig()) < Integer.parseInt(level)) {
                        level = dto.getConfig();
                    }
                }
            }
            // The message, HTML message and item list all come from the same resultList, so they
            // always describe the same failures.
            result.put("errorLevel", level);
            result.put("validateMessage", VerifyService.getResultMsg(resultList));
            result.put("verifyResult", resultList);
            result.put("validateMessage_html", VerifyService.getResultMsgHtml(resultList));
            result.put("invoice_info", mainMap.get("invoice_info"));
            resultArray.add(result);
        }
        return resultArray;
    }

    /**
     * 根据发票流水号查询发票信息
     */
    public static List<Map<String, DynamicObject>> queryInvoiceDynamicObjectBySerialNos(
            List<String> idList) {
        // Serial numbers with no rim_invoice row are simply absent from the result; the order
        // follows the loaded rows.
        QFilter serialFilter = new QFilter("serial_no", "in", idList);
        String mainFields = MetadataUtil.getFields("rim_invoice");
        DynamicObject[] mainCollection = BusinessDataServiceHelper.load("rim_invoice", mainFields,
                new QFilter[]{serialFilter});

        List<Map<String, DynamicObject>> invoiceList = queryDetail(idList, serialFilter,
                mainCollection);
        return invoiceList;
    }

    /**
     * 免验
     *
     * @param resource    来源
     * @param mainIdList  ID
     * @param uncheckIdList 未查验ID
     */
    public static Map<String, Object> noVerify(List<Long> mainIdList, List<Long> uncheckIdList, String resource) {
        // Loads checked and unchecked invoices like verifyByMainIds, but runs no verify items and
        // only converts each merged map.
        List<Map<String, DynamicObject>> list = queryInvoiceDynamicObjectByMainIds(mainIdList, uncheckIdList);
        logger.info("openservice noVerify list:{}", list);
        JSONArray data = new JSONArray();
        Long invoiceType;
        for (Map<String, DynamicObject> map : list) {
            DynamicObject mainObj = map.get("main");
            try {
                DynamicObject invoiceTypeObj = mainObj.getDynamicObject("invoice_type");
                invoiceType = invoiceTypeObj.getLong("id");
            } catch (Exception e) {
                invoiceType = mainObj.getLong("invoice_type");
            }
            // The resource is set on the converter after creation, not passed to newInstance as
            // verify does.
            InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType);
            convertService.setResource(resource);
            Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObj);
            Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(map.get("file"));
            Map<String, Object> bodyMap = DynamicObjectUtil.dynamicObjectToMap(map.get("detail"));
            InvoiceConvertService.putAll(mainMap, fileMap);
            InvoiceConvertService.putAll(mainMap, bodyMap);
            JSONObject json = convertService.convert(mainMap);
            data.add(json);
        }
        // Every converted invoice is returned under "data" in a success envelope, in load order.
        Map<String, Object> result = ResultContant.createSuccessJSONObject();
        result.put("data", data);
        return result;
    }


    /**
     * 根据发票流水号查询发票信息
     */
    public static Map<String, DynamicObject> queryInvoiceDynamicObjectBySerialNo(String serialNo) {
        // Single-invoice variant. It uses queryOne, so invoice_type comes back as a plain id and
        // is read with getLong directly.
        QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
        String mainFields = MetadataUtil.getFields("rim_invoice");
        DynamicObject mainInvoice = QueryServiceHelper.queryOne("rim_invoice", mainFields,
                new QFilter[]{serialFilter});
        Map<String, DynamicObject> mainDetailMap = new HashMap<>(2);
        // No main invoice gives an empty map with none of the "main", "detail" or "file" keys.
        if (mainInvoice == null){
            return mainDetailMap;
        }
        Long invoiceType = mainInvoice.getLong("invoice_type");
        String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
        String tenantNo = TenantUtils.getTenantNo();
        // Only the first detail row is used. "detail" is put even when none is found, so the key
        // exists with a null value.
        DynamicObject[] detail = InvoiceQueryService.loadBySerialNo(entity, tenantNo,
                new String[]{serialNo});
        DynamicObject detailInvoice = null;
        if (detail != null && detail.length > 0) {
            detailInvoice = detail[0];
        }
        mainDetailMap.put("main", mainInvoice);
        mainDetailMap.put("detail", detailInvoice);
        // The file row is added only if one exists, so "file" may be missing from the map
        // entirely.
        DynamicObjectCollection fileCollection = QueryServiceHelper.query("rim_invoice_file",
                "serial_no,file_hash,original_type,original_filename,"
                        + "pdf_url,ofd_url,image_url,snapshot_url,icon_url,"
                        + "rotation_angle,region,pixel",
                new QFilter[]{serialFilter});
        if (!CollectionUtils.isEmpty(fileCollection)) {
            mainDetailMap.put("file", fileCollection.get(0));
        }
        return mainDetailMap;
    }

    /**
     * 根据发票主表ID及未查验发票ID获取 发票信息
     */
    public static List<Map<String, DynamicObject>> queryInvoiceDynamicObjectByMainIds(
            List<Long> idList, List<Long> uncheckIdList) {
        // Returns null when idList and uncheckIdList are both empty. When only unchecked ids are
        // given, it returns just the unchecked list.
        List<Map<String, DynamicObject>> invoiceList = null;
        if (!CollectionUtils.isEmpty(idList)){
            QFilter idFilter = new QFilter("id", "in", idList);
            String mainFields = MetadataUtil.getFields("rim_invoice");
            DynamicObject[] mainCollection = BusinessDataServiceHelper.load("rim_invoice",
                    mainFields,
                    new QFilter[]{idFilter});
            // Serial numbers from the loaded main rows, not the ids, drive the detail and file
            // lookups.
            List<String> serialNoList = Arrays.asList(mainCollection).stream()
                    .map(s -> s.getString("serial_no")).collect(Collectors.toList());
            QFilter serialFilter = new QFilter("serial_no", "in", serialNoList);
            invoiceList =  queryDetail(serialNoList, serialFilter, mainCollection);
        }

        // Unchecked invoices are appended after checked ones. Their detail and file come from the
        // JSON stored on each uncheck row, not from other tables.
        if (!CollectionUtils.isEmpty(uncheckIdList)) {
            // 获取未查验发票
            QFilter idFilter = new QFilter("id", "in", uncheckIdList);
            String uncheckMainFields = MetadataUtil.getFields("rim_invoice_uncheck");
            DynamicObject[] mainCollection = BusinessDataServiceHelper.load("rim_invoice_uncheck",
                    uncheckMainFields, new QFilter[]{idFilter});
            List<Map<String, DynamicObject>> uncheckinvoiceList = queryUncheckDetail(mainCollection);
            if (invoiceList == null) {
                return uncheckinvoiceList;
            }
            invoiceList.addAll(uncheckinvoiceList);
        }

        return invoiceList;
    }

    /**
     * Builds one map per uncheck row in array order through getUncheckDetail.
     */
    private static List<Map<String, DynamicObject>> queryUncheckDetail(
            DynamicObject[] mainCollection) {
        List<Map<String, DynamicObject>> invoiceList = new ArrayList<>(mainCollection.length);
        for (DynamicObject object : mainCollection) {
            getUncheckDetail(object);
            invoiceList.add(getUncheckDetail(object));
        }
        return invoiceList;
    }

    /**
     * Always returns a map with "main". "detail" and "file" are added only when invoice_detail_tag
     * holds JSON.
     */
    public static Map<String, DynamicObject> getUncheckDetail(DynamicObject object) {
        Map<String, DynamicObject> map = new HashMap<>(4);
        map.put("main", object);
        // Any parse or build failure is logged and swallowed. The caller then gets a map with
        // "main" only, and no exception.
        try {
            String detalJson = object.getString("invoice_detail_tag");
            Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(object.get("invoice_type"));

            // The tag JSON must have "detail" and "file" objects. These fill fresh, unsaved
            // objects of the type's entity and of rim_invoice_file.
            if (StringUtils.isNotEmpty(detalJson)) {
                String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
                JSONObject detailFile = JSONObject.parseObject(detalJson);
                JSONObject invoiceDetailJson = detailFile.getJSONObject("detail");
                JSONObject fileObjectJson = detailFile.getJSONObject("file");
                DynamicObject invoiceObject = BusinessDataServiceHelper.newDynamicObject(entity);
                DynamicObject fileObject = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
                map.put("detail",DynamicObjectUtil.jsonToDynamicObject(invoiceDetailJson, invoiceObject));
                map.put("file", DynamicObjectUtil.jsonToDynamicObject(fileObjectJson, fileObject));
            }
        }catch (Exception e){
            logger.info("未查验发票明细处理失败" + e);
        }
        return map;
    }

    public static List<Map<String, DynamicObject>> queryInvoiceDynamicObjectByMainIds(
            List<Long> idList) {
        // Like the two-list variant without unchecked ids. An empty idList still runs the query
        // and yields an empty list.
        QFilter idFilter = new QFilter("id", "in", idList);
        String mainFields = MetadataUtil.getFields("rim_invoice");
        DynamicObject[] mainCollection = BusinessDataServiceHelper.load("rim_invoice", mainFields,
                new QFilter[]{idFilter});
        List<String> serialNoList = Arrays.asList(mainCollection).stream()
                .map(s -> s.getString("serial_no")).collect(Collectors.toList());
        QFilter serialFilter = new QFilter("serial_no", "in", serialNoList);
        List<Map<String, DynamicObject>> invoiceList = queryDetail(serialNoList, serialFilter,
                mainCollection);
        return invoiceList;
    }

    /**
     * Pairs each main row with its rim_invoice_file row by serial number. It sets no "detail" key,
     * and a missing file row gives a null "file".
     */
    private static List<Map<String, DynamicObject>> queryUncheckDetail(QFilter serialFilter,
                                                                       DynamicObject[] mainCollection) {
        List<Map<String, DynamicObject>> invoiceList = new ArrayList<>(mainCollection.length);
        DynamicObjectCollection fileCollection = QueryServiceHelper.query("rim_invoice_file",
                "serial_no,file_hash,original_type,original_filename,"
                        + "pdf_url,ofd_url,image_url,snapshot_url,icon_url,"
                        + "rotation_angle,region,pixel",
                new QFilter[]{serialFilter});
        Map<String, DynamicObject> fileMap = new HashMap<>(fileCollection.size());
        for (DynamicObject object : fileCollection) {
            String serialNo = object.getString("serial_no");
            fileMap.put(serialNo, object);
        }

        for (DynamicObject object : mainCollection) {
            String serialNo = object.getString("serial_no");
            Map<String, DynamicObject> map = new HashMap<>(4);
            map.put("main", object);
            map.put("file", fileMap.get(serialNo));
            invoiceList.add(map);
        }
        return invoiceList;
    }


    /**
     * Assembles main, detail and file rows per invoice using serial numbers as the join key.
     * Duplicate serial numbers keep the last loaded detail or file row.
     */
    private static List<Map<String, DynamicObject>> queryDetail(List<String> serialNoList,
                                                                QFilter serialFilter, DynamicObject[] mainCollection) {
        List<Map<String, DynamicObject>> invoiceList = new ArrayList<>(mainCollection.length);
        // Serials are grouped by detail entity, so each invoice type is loaded with one query.
        Map<String, List<String>> typeSerialMap = Maps.newHashMapWithExpectedSize(mainCollection.length);
        List<String> unchekNoList = new ArrayList<>(8);
        for (DynamicObject obj : mainCollection) {
            DynamicObject invoiceTypeObj = obj.getDynamicObject("invoice_type");
            // Requires invoice_type to be a reference object here; a main row without it fails
            // with an exception.
            String entity = InputInvoiceTypeEnum.getEntity(invoiceTypeObj.getLong("id"));
            List<String> list = typeSerialMap.get(entity);
            if (list == null) {
                list = new ArrayList<>(8);
            }
            String checkStatus = obj.getString("check_status");
            String serialNo = obj.getString("serial_no");

            // Invoices whose type needs checking and whose check_status is not "1" are also looked
            // up in rim_invoice_uncheck.
            if (InputInvoiceTypeEnum.needCheck(invoiceTypeObj.getLong("id"))
                       &&!"1".equals(checkStatus)) {
                unchekNoList.add(serialNo);
            }
            // The list is put back on every pass, which also stores a newly created list the first
            // time an entity is seen.
            list.add(obj.getString("serial_no"));
            typeSerialMap.put(entity, list);
        }

        String tenantNo = TenantUtils.getTenantNo();
        Map<String, DynamicObject> bodyMap = new HashMap<>(16);
        for (Map.Entry<String, List<String>> entry : typeSerialMap.entrySet()) {
            // Detail rows are read with the current tenant number and indexed by serial number.
            DynamicObject[] dynamics = InvoiceQueryService.loadBySerialNo(entry.getKey(),
                    tenantNo, entry.getValue().toArray(new String[entry.getValue().size()]));
            if (dynamics != null) {
                for (DynamicObject obj : dynamics) {
                    bodyMap.put(obj.getString("serial_no"), obj);
                }
            }
        }

        // The uncheck rows are loaded after the typed detail rows. For any serial found in both,
        // the uncheck row replaces the typed row as "detail".
        if (!unchekNoList.isEmpty()) {
            QFilter filter = new QFilter("serial_no", "in", unchekNoList);
            String uncheckFields = MetadataUtil.getFields("rim_invoice_uncheck");
            DynamicObject[] uncheckCollection = BusinessDataServiceHelper.load("rim_invoice_uncheck", uncheckFields,
                    new QFilter[]{filter});
            if (uncheckCollection != null) {
                for (DynamicObject obj : uncheckCollection) {
                    bodyMap.put(obj.getString("serial_no"), obj);
                }
            }
        }



        // Unlike the other file queries, this field list includes xml_url.
        DynamicObjectCollection fileCollection = QueryServiceHelper.query("rim_invoice_file",
                "serial_no,file_hash,original_type,original_filename,"
                        + "pdf_url,ofd_url,image_url,snapshot_url,xml_url,icon_url,"
                        + "rotation_angle,region,pixel",
                new QFilter[]{serialFilter});
        Map<String, DynamicObject> fileMap = new HashMap<>(fileCollection.size());

        // 缓存中的文件信息优先于库中的文件记录
        if (serialNoList != null) {
            // A cached entry under "FileCache:" plus the serial number wins over the database row.
            // The cache value must be JSON; its fields are copied onto a new unsaved
            // rim_invoice_file object.
            for (String serialNo : serialNoList) {
                String str = CacheHelper.get("FileCache:" + serialNo);
                if(StringUtils.isNotEmpty(str)) {
                    JSONObject json = JSONObject.parseObject(str);
                    DynamicObject fileObj = BusinessDataServiceHelper.newDynamicObject("rim_invoice_file");
                    fileObj.set("serial_no", serialNo);
                    fileObj.set("original_type", json.getString("original_type"));
                    fileObj.set("original_filename", json.getString("original_filename"));
                    fileObj.set("pdf_url", json.getString("pdf_url"));
                    fileObj.set("ofd_url", json.getString("ofd_url"));
                    fileObj.set("image_url", json.getString("image_url"));
                    fileObj.set("snapshot_url", json.getString("snapshot_url"));
                    fileObj.set("xml_url", json.getString("xml_url"));
                    fileObj.set("icon_url", json.getString("icon_url"));
                    fileObj.set("rotation_angle", json.getString("rotation_angle"));
                    fileObj.set("region", json.getString("region"));
                    fileObj.set("pixel", json.getString("pixel"));

                    fileMap.put(serialNo, fileObj);
                }
            }
         }
        // Database file rows fill only the serials that had no cached entry.
        for (DynamicObject object : fileCollection) {
            String serialNo = object.getString("serial_no");
            if (!fileMap.containsKey(serialNo)) {
                fileMap.put(serialNo, object);
            }
        }

        // Output order follows mainCollection. Invoices with no detail or file get null values
        // under those keys.
        for (DynamicObject object : mainCollection) {
            String serialNo = object.getString("serial_no");
            Map<String, DynamicObject> map = new HashMap<>(4);
            map.put("main", object);
            map.put("detail", bodyMap.get(serialNo));
            map.put("file", fileMap.get(serialNo));
            invoiceList.add(map);
        }
        return invoiceList;
    }

    /**
     * Returns false for types that need no check and for used-car, air and train electronic types.
     * invoice_type must be a Long in the map.
     */
    public static boolean isPersonInvoice(Map<String, Object> invoiceMap) {
        Long invoiceType = (Long) invoiceMap.get("invoice_type");
        boolean result0 = false;
        boolean result1 = true;
        if (!InputInvoiceTypeEnum.needCheck(invoiceType)
                || InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)) {
            return result0;
        }
        // A non-blank buyer tax number that matches neither the identity-number nor the phone
        // pattern means an organisation. A blank number, or one matching either pattern, falls
        // through to the name tests.
        String buyerTaxNo = (String) invoiceMap.get("buyer_tax_no");
        String buyerName = (String) invoiceMap.get("buyer_name");
        // 根据税号判断
        if (StringUtils.isNotBlank(buyerTaxNo)
                && !(IDENTITY_NO_PATTERN.matcher(buyerTaxNo).matches()
                || PHONE_PATTERN.matcher(buyerTaxNo).matches())) {
            // Name test: ANY_POSITION or END_WITH always applies, but the single-character endings
            // count only for names longer than five characters. Example: a six-character name
            // ending in one of those endings returns false, while a three-character one with the
            // same ending passes through.
            return result0;
        }
        // 根据名称字数判断
        if (StringUtils.isNotBlank(buyerName) && (ANY_POSITION.matcher(buyerName).matches()
                || END_WITH.matcher(buyerName).matches() || (buyerName.length() > 5 && END_WITH_LESS_5
                .matcher(buyerName).matches()))) {
            return result0;
        }
        // Reaching here means no organisation signal was found, so the buyer is treated as a
        // person.
        return result1;
    }

    /**
     * Returns a formatted blacklist message for the seller, or null when no seller number is
     * present or no matching blacklist row exists.
     */
    public static String isTaxBlackListInvoice(Map<String, Object> invoiceMap) {
        String salerTaxNo = (String) invoiceMap.get("saler_tax_no");
        // The seller identity number is used only when the seller tax number is empty.
        if (StringUtils.isEmpty(salerTaxNo)) {
            salerTaxNo = (String) invoiceMap.get("saler_id_no");
            if (StringUtils.isEmpty(salerTaxNo)) {
                return null;
            }
        }
        QFilter blackListFilter = new QFilter("tax_payer_no", "=", salerTaxNo);
        // Rows with black_list_type "4" are excluded from the match.
        QFilter blacklistTypeFilter = new QFilter("black_list_type", "!=", "4");
        DynamicObject blackListData = QueryServiceHelper
                .queryOne("rim_black_list_data", "case_detail, case_nature",
                        new QFilter[]{blackListFilter, blacklistTypeFilter});

        // queryOne yields a single row, so only one blacklist entry is reported even if several
        // match.
        if (!ObjectUtils.isEmpty(blackListData)) {
            return getFormatInfo(blackListData);
        }
        return null;
    }

    /**
     * Builds the message from case_nature when present. Otherwise it cuts a title and content out
     * of case_detail using two localized marker strings.
     */
    private static String getFormatInfo(DynamicObject blackListData) {
        String caseDetail = blackListData.getString("case_detail");
        String caseNature = blackListData.getString("case_nature");
        StringBuilder sb = new StringBuilder();
        // With a nature, the template is filled with the nature and the trimmed full case_detail.
        if (StringUtils.isNotBlank(caseNature)) {
            String msg = String.format(ResManager.loadKDString("销方为税局公示的涉[%1$s]违法失信纳税人:%2$s",
                    "VerifyUtil_0", "imc-rim-common", new Object[0]),
                    caseNature, StringUtils.trimToEmpty(caseDetail));
            sb.append(msg);
            return sb.toString();
        }
        // The title is the text before the first marker and the content is the text after the last
        // marker.
        String title = StringUtils.substringBefore(caseDetail,
                ResManager.loadKDString("经国家", "VerifyUtil_1", "imc-rim-common", new Object[0]));
        String content = StringUtils.substringAfterLast(caseDetail,
                ResManager.loadKDString("主要存在以下问题:", "VerifyUtil_2",
                        "imc-rim-common", new Object[0]));

        // Same template as the nature branch, with the cut title in place of the nature.
        if (StringUtils.isNotBlank(title)) {
            String msg = String.format(ResManager.loadKDString("销方为税局公示的涉[%1$s]违法失信纳税人:%2$s",
                    "VerifyUtil_0", "imc-rim-common", new Object[0]),
                    title, content);
            sb.append(msg);
        } else {
            sb.append(ResManager.loadKDString("销方为税局公示的涉违法失信纳税人", "VerifyUtil_3",
                    "imc-rim-common", new Object[0]));
            // Without a title, a generic message is used, and a full-width colon plus the content
            // is appended only if content is non-blank.
            if (StringUtils.isNotBlank(content)) {
                sb.append('：').append(content);
            }
        }
        return sb.toString();
    }

    /**
     * 更新发票删除状态
     * verify_save 配置为0且错误等级为0时不做更新 否则将删除状态设置为1
     *
     * @param errorLevel : 校验错误等级
     * @param serialNo   ：流水号
     * @param invoiceType: 发票类型
     */
    public static void updateDataStatus(String errorLevel, String serialNo, Long invoiceType, Boolean flag) {
        logger.info("updateDataStatus serialNo:{}, boolean flag:{}", serialNo, flag);
        // Does nothing without a serial number or invoice type, or when flag is false.
        if (StringUtils.isEmpty(serialNo) || invoiceType == null || !flag) {
            return;
        }
        String verifySaveFlag = RimConfigUtils.getConfig("verify_save");
        // Only verify_save "0" combined with error level "0" skips the update. Example:
        // verify_save "0" with level "1", or verify_save "1" with level "0", both mark the
        // invoice.
        boolean checkFlag = "0".equals(verifySaveFlag) && "0".equals(errorLevel);
        if (checkFlag) {
            return;
        }

        // The same serial is marked in the type's detail entity, in rim_invoice and in
        // rim_invoice_uncheck. Each call skips an entity where the serial is absent.
        updateInvoiceDelStatus(serialNo, InputInvoiceTypeEnum.getEntity(invoiceType));
        updateInvoiceDelStatus(serialNo, "rim_invoice");
        updateInvoiceDelStatus(serialNo, "rim_invoice_uncheck");
    }

    /**
     * Sets delete to "1" on the first row with this serial and saves it. A row whose delete is
     * already "3" is left unchanged, and no row means no save.
     */
    public static void updateInvoiceDelStatus(String serialNo, String entityName) {
        QFilter filter = new QFilter("serial_no", "=", serialNo);
        String fields = MetadataUtil.getFields(entityName);
        DynamicObject[] invoiceCollection = BusinessDataServiceHelper.load(entityName, fields,
                new QFilter[]{filter});
        if (invoiceCollection != null && invoiceCollection.length > 0) {
            DynamicObject detailObj = invoiceCollection[0];
            String delete = detailObj.getString("delete");
            if ("3".equals(delete)) {
                return;
            }
            detailObj.set("delete", "1");
            SaveServiceHelper.save(new DynamicObject[]{detailObj});
        }
    }

    /**
     * Keys are type codes converted by getInvoiceTypeByAwsType. Values hold comma-separated
     * serials, for example "A,B" becomes ["A","B"].
     */
    public static void updateBatchDataStatus(Map<String, StringBuilder> verifyMap) {
        if (verifyMap == null) {
            return;
        }
        for (Map.Entry<String, StringBuilder> entry : verifyMap.entrySet()) {
            String invoiceType = entry.getKey();
            Long invoiceTypeByAwsType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
            StringBuilder serialBuilder = entry.getValue();
            // An empty builder splits into a single empty string, so the query filters on one
            // blank serial.
            List<String> serialList = Arrays.asList(serialBuilder.toString().split(","));
            updateBatchInvoiceDelStatus(serialList, InputInvoiceTypeEnum.getEntity(invoiceTypeByAwsType));
            updateBatchInvoiceDelStatus(serialList, "rim_invoice");
            updateBatchInvoiceDelStatus(serialList, "rim_invoice_uncheck");
        }
    }

    /**
     * Batch form of updateInvoiceDelStatus: every matched row, not just the first, gets delete "1"
     * unless it holds "3".
     */
    private static void updateBatchInvoiceDelStatus(List<String> serialList, String entity) {
        QFilter filter = new QFilter("serial_no", "in", serialList);
        String fields = MetadataUtil.getFields(entity);
        DynamicObject[] invoiceCollection = BusinessDataServiceHelper.load(entity, fields,
                new QFilter[]{filter});
        if (invoiceCollection != null && invoiceCollection.length > 0) {
            for (DynamicObject obj : invoiceCollection) {
                String delete = obj.getString("delete");
                if ("3".equals(delete)){
                    continue;
                }
                obj.set("delete", "1");
                // Each row is saved on its own. Rows saved before a failure stay saved.
                SaveServiceHelper.save(new DynamicObject[]{obj});
            }
        }
    }
}
