/*
 * Pre-selects stored invoices for tax deduction and records each selection. queryInvoice builds
 * one shared set of filters and runs five category queries through DeductInvoiceOperateService,
 * grouping the rows by a type key. readyDeductSelect and readyDeductTransport re-read the current
 * status of the requested serial numbers, drop the ones that are not eligible and then update the
 * rest. The Excel path goes from recognitionExcel through selectSubmit, which looks each row up
 * and calls vatSelect, trainSelect or elecTrainSelect by sheet name; every one of these runs
 * checkValid first and writes its outcome into the row. The scanner path hands its work to a
 * two-thread pool and goes through selectInvoiceArray and readySelectByTypeAndSerialNo to the same
 * three select methods.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.helper.ExcelHelper;
import kd.imc.rim.common.invoice.deduction.impl.RecognitionReadySelectTask;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.Lists;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ReadyDeductSelectSerive {

    /**
     * These four messages are loaded through ResManager once, when the class is initialised, so
     * they stay in the language that was active at that moment.
     */
    public static final String SELECT_SUCCESS = getMsg("SELECT_SUCCESS");
    public static final String SELECT_FAIL = getMsg("SELECT_FAIL");
    public static final String SELECT_NOTFOUND = getMsg("SELECT_NOTFOUND");
    public static final String SELECT_ILLEGAL = getMsg("SELECT_ILLEGAL");

    /**
     * Maps one of the four constant keys to its localized text. Any other key falls through to an
     * empty string.
     */
    private static String getMsg(String type) {
        if ("SELECT_SUCCESS".equals(type)) {
            return ResManager.loadKDString("预勾选成功", "ReadyDeductSelectSerive_0", "imc-rim-common", new Object[0]);
        } else if ("SELECT_FAIL".equals(type)) {
            return ResManager.loadKDString("预勾选失败", "ReadyDeductSelectSerive_1", "imc-rim-common", new Object[0]);
        } else if ("SELECT_NOTFOUND".equals(type)) {
            return ResManager.loadKDString("系统中不存在该发票，请检查发票代码号码是否正确。", "ReadyDeductSelectSerive_2", "imc-rim-common", new Object[0]);
        } else if ("SELECT_ILLEGAL".equals(type)) {
            return ResManager.loadKDString("不符合预勾选条件", "ReadyDeductSelectSerive_3", "imc-rim-common", new Object[0]);
        }
        return "";
    }

    private static Log logger = LogFactory.getLog(ReadyDeductSelectSerive.class);

    /**
     * The pool is static, so every instance shares it. It is created with size 2 and is used only
     * by recognitionReadySelect.
     */
    private static ThreadPool recognitionThreadPool = ThreadPools.newFixedThreadPool("scanner_recognitionSelect_pool", 2);


    /**
     * Passes null for both creation-time bounds, so only the invoice-date ceiling and the fixed
     * status filters apply.
     */
    public Map<String, List<Map<String, Object>>> queryInvoice(Date maxInvoiceDate,
                                                               Long orgId, String taxNo, Long taxOrgId, String mainFields) {
        return queryInvoice(maxInvoiceDate, null, null, orgId, taxNo, taxOrgId, mainFields);
    }

    /**
     * Returns the rows of five separate queries merged into one map keyed by
     * InputInvoiceTypeEnum.getAwsType. The org, tax-org and check filters stay null when their
     * input or config is absent, and the arrays are passed to the query service with those null
     * slots in place.
     */
    public Map<String, List<Map<String, Object>>> queryInvoice(Date maxInvoiceDate, Date startCreateDate, Date endCreateDate,
                                                               Long orgId, String taxNo, Long taxOrgId, String mainFields) {
        /**
         * 用发票类型去拆分发票，得到多个发票集合
         * 通过map来承载
         */
        Map<String, List<Map<String, Object>>> typeInvoiceMap = new HashMap<>();
        // The optional creation-time bounds are chained onto this same filter object with and(),
        // and the return value of and() is not kept. All five queries below reuse this one object.
        QFilter invoiceDateFilter = new QFilter("invoice_date", "<=", maxInvoiceDate);
        if (startCreateDate != null) {
            // The start bound is truncated to its day, so the whole start day is included.
            invoiceDateFilter.and(new QFilter("createtime", ">=", DateUtils.trunc(startCreateDate)));
        }
        if (endCreateDate != null) {
            // Adding one day before truncating makes the bound exclusive at the start of the
            // following day. With an end date of the 15th at 14:30, the bound becomes 16th 00:00,
            // so anything created on the 15th still passes.
            invoiceDateFilter.and(new QFilter("createtime", "<", DateUtils.trunc(DateUtils.addDay(endCreateDate, 1))));
        }
        // Zero-tax and negative-tax invoices are never listed.
        QFilter taxAmountFilter = new QFilter("total_tax_amount", ">", BigDecimal.ZERO);
        QFilter orgFilter = null;
        if (orgId != null) {
            orgFilter = new QFilter("org", "=", orgId);
        }
        QFilter taxOrgFilter = null;
        if (taxOrgId != null) {
            taxOrgFilter = new QFilter("tax_org", "=", taxOrgId);
        }
        // Only invoices flagged deductible are listed; checkValid demands the same "1" value
        // before it selects one.
        QFilter deductionFlagFilter = new QFilter("deduction_flag", "=", "1");

        // These four codes make up the first query. SELECT_ILLEGAL-style rejections later depend
        // on InputInvoiceTypeEnum.canDeduction, not on this list.
        QFilter invoiceTypeFilter = new QFilter("invoice_type", "in", new Long[]{
                InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode(),
                InputInvoiceTypeEnum.SPECIAL_PAPER.getCode(),
                InputInvoiceTypeEnum.MOTOR_INVOICE.getCode(),
                InputInvoiceTypeEnum.TOLL_ELECTRON.getCode()});

        QFilter checkFilter = null;
        // A blank or "0" value of show_uncheck hides invoices whose check_status is not a success
        // status. Any other value shows them as well.
        String showUncheckConfig = RimConfigUtils.getConfig("show_uncheck");
        Boolean needShow = Boolean.TRUE;
        if (StringUtils.isBlank(showUncheckConfig)
                || "0".equals(showUncheckConfig)) {
            needShow = Boolean.FALSE;
        }

        if (!needShow) {
            // checkFilter is placed only in the first two query arrays. The passenger-transport,
            // customs and electric-special queries ignore this config.
            checkFilter = new QFilter("check_status", "in", CheckContant.getSuccessStatus());
        }

        // "4" is the value vatSelect writes as pre-selected. The VAT-style queries therefore list
        // both unselected and already pre-selected invoices.
        QFilter authenticateFlagFilter = new QFilter("authenticate_flag", "in", new String[]{"0", "4"});

        QFilter invoiceStatusFilter = new QFilter("invoice_status", "in", new String[]{"0", "7"});
        // Rows are kept only where delete equals "1". This holds for all five queries.
        QFilter deleteFilter = new QFilter("delete", "=", "1");
        //勾选
        DeductInvoiceOperateService invoiceOperateService = new DeductInvoiceOperateService();
        // This is the only array that combines the authenticate flag, the invoice status and the
        // check filter.
        QFilter[] qFilters = new QFilter[]{invoiceDateFilter, orgFilter, deductionFlagFilter, authenticateFlagFilter, invoiceTypeFilter,
                invoiceStatusFilter, deleteFilter, taxOrgFilter, taxAmountFilter, checkFilter};

        //增值税专票
        List<Map<String, Object>> vatDeductCollection = invoiceOperateService.queryVatDeductInvoiceData(qFilters, mainFields);
        // Each putTypeInvoiceMap call appends to the shared map, so a type key returned by more
        // than one query gathers rows from all of them.
        putTypeInvoiceMap(vatDeductCollection, typeInvoiceMap);

        //增值税普通非传统发票
        invoiceTypeFilter = new QFilter("invoice_type", "in", new Long[]{
                InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode(),
                InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode()});
        // "2" is the transport_deduction value trainSelect passes when it selects. Unselected
        // ("0") and selected ("2") invoices both qualify, and the passenger-transport query reuses
        // this filter.
        QFilter transportDeductionFilter = new QFilter("transport_deduction", "in", new String[]{"0", "2"});
        // The ordinary electronic invoices are filtered on transport_deduction instead of
        // authenticate_flag.
        qFilters = new QFilter[]{invoiceDateFilter, orgFilter, deductionFlagFilter, invoiceTypeFilter,
                invoiceStatusFilter, transportDeductionFilter, deleteFilter, taxOrgFilter, taxAmountFilter, checkFilter};
        List<Map<String, Object>> ordinaryInvoices = invoiceOperateService.queryVatDeductInvoiceData(qFilters, mainFields);
        putTypeInvoiceMap(ordinaryInvoices, typeInvoiceMap);

        //旅客运输票据
        invoiceTypeFilter = new QFilter("invoice_type", "in", new Long[]{
                InputInvoiceTypeEnum.TRAIN_INVOICE.getCode(),
                InputInvoiceTypeEnum.AIR_INVOICE.getCode(),
                InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode(),
                InputInvoiceTypeEnum.BOAT_INVOICE.getCode()});
        // Passenger tickets are not filtered by invoice status or check status, and they go
        // through the non-VAT query method.
        qFilters = new QFilter[]{invoiceDateFilter, orgFilter, deductionFlagFilter, invoiceTypeFilter, transportDeductionFilter, deleteFilter,
                taxOrgFilter, taxAmountFilter};
        List<Map<String, Object>> noVatInvoices = invoiceOperateService.queryNoVatDedectInvoiceData(qFilters, mainFields);
        putTypeInvoiceMap(noVatInvoices, typeInvoiceMap);

        //海关缴款书
        invoiceTypeFilter = new QFilter("invoice_type", "=", InputInvoiceTypeEnum.HGJKS.getCode());
        // Customs payment documents are filtered by authenticate flag but not by invoice status,
        // transport state or check status.
        qFilters = new QFilter[]{invoiceDateFilter, orgFilter, deductionFlagFilter, authenticateFlagFilter, invoiceTypeFilter,
                deleteFilter, taxOrgFilter, taxAmountFilter};
        List<Map<String, Object>> customInvoices = invoiceOperateService.queryVatDeductInvoiceData(qFilters, mainFields);
        putTypeInvoiceMap(customInvoices, typeInvoiceMap);

        //电子专票
        invoiceTypeFilter = new QFilter("invoice_type", "=", InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode());
        // The electric special invoice has the same filter shape as the customs query.
        qFilters = new QFilter[]{invoiceDateFilter, orgFilter, deductionFlagFilter, authenticateFlagFilter, invoiceTypeFilter,
                deleteFilter, taxOrgFilter, taxAmountFilter};
        List<Map<String, Object>> electricInvoices = invoiceOperateService.queryVatDeductInvoiceData(qFilters, mainFields);
        putTypeInvoiceMap(electricInvoices, typeInvoiceMap);
        return typeInvoiceMap;
    }

    /**
     * 按发票类型，将对象分类
     * 并将数据置入map对象中
     *
     * @param deductCollection
     * @param typeInvoiceMap
     */
    private void putTypeInvoiceMap(List<Map<String, Object>> deductCollection,
                                   Map<String, List<Map<String, Object>>> typeInvoiceMap) {
        // Rows go into buckets keyed by getAwsType. getOrDefault creates the list for a new key,
        // and put stores it. For a key already present, put writes the same list back.
        if (!CollectionUtils.isEmpty(deductCollection)) {
            for (Map<String, Object> map : deductCollection) {
                String invoiceType = InputInvoiceTypeEnum.getAwsType(map.get("invoice_type"));
                List<Map<String, Object>> invoiceList = typeInvoiceMap.getOrDefault(invoiceType, new ArrayList<>());
                invoiceList.add(map);
                typeInvoiceMap.put(invoiceType, invoiceList);
            }
        }
    }

    /**
     * Keeps only the rows of taxDeductInvoiceArray whose current authenticate_flag allows
     * selection, updates them and saves selection records. It returns how many it kept. The
     * caller's array is changed in place. Example: rows with flags 0, 4 and 1 and
     * transportDeduction "4" leave two rows and return 2; any other transportDeduction leaves only
     * the "4" row and returns 1.
     */
    public int readyDeductSelect(JSONArray taxDeductInvoiceArray, String transportDeduction,
                                 Date taxPeriod, String batchNo) {
        int selectCount = 0;
        // The mode becomes "5" only when transportDeduction is "4". Otherwise the update and the
        // records both carry "-5".
        String deductibleMode = "-5";//此处给一个默认的勾选类型，为了下面判断。
        if (!CollectionUtils.isEmpty(taxDeductInvoiceArray)) {
            // The capacity of 4 is only an initial size; the list grows to one entry per input
            // row.
            List<String> readySelectSerialNos = new ArrayList<>(4);
            // 先检查勾选状态是否允许勾选，如果允许就勾选，否则不勾选
            for (int i = 0; i < taxDeductInvoiceArray.size(); i++) {
                readySelectSerialNos.add(taxDeductInvoiceArray.getJSONObject(i).getString("serial_no"));
            }
            QFilter filter1 = new QFilter("serial_no", "in", readySelectSerialNos);
            // Only the serial number and flag are read back. A serial number that is not in
            // rim_invoice produces no row, so its input element is removed below.
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "serial_no,authenticate_flag",
                    new QFilter[]{filter1});
            List<String> serialNos = null;
            if ("4".equals(transportDeduction)) {
                deductibleMode = "5";
                // In the "4" mode both unselected ("0") and pre-selected ("4") invoices pass.
                serialNos = collection.stream().filter(s -> "0".equals(s.getString("authenticate_flag"))
                        || "4".equals(s.getString("authenticate_flag")))
                        .map(s -> s.getString("serial_no")).collect(Collectors.toList());
            } else {
                // In every other mode, only invoices already at "4" pass.
                serialNos = collection.stream().filter(s -> "4".equals(s.getString("authenticate_flag")))
                        .map(s -> s.getString("serial_no")).collect(Collectors.toList());
            }
            // taxDeductInvoiceArray移除不可勾选的发票
            Iterator<Object> iterator = taxDeductInvoiceArray.iterator();
            while (iterator.hasNext()) {
                // Each element goes through a JSON string into a JSONObject, so any element type
                // fastjson can serialise can be read by key here. contains is a linear scan, so
                // the work grows with rows times matches.
                JSONObject invoice = JSONObject.parseObject(JSONObject.toJSONString(iterator.next()));
                if (!serialNos.contains(invoice.getString("serial_no"))) {
                    iterator.remove();
                }
            }
            // After filtering, the array may be empty. In that case nothing is updated and no
            // record is saved, and the count stays 0.
            if (!CollectionUtils.isEmpty(taxDeductInvoiceArray)) {
                DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
                selectCount += taxDeductInvoiceArray.size();
                // The invoices are updated before the records are saved. The four-argument
                // saveSelectAccount stamps the records with operation type "1".
                operateService.updateBatchSelectedInvoice(taxDeductInvoiceArray, deductibleMode);
                //保存预勾选记录
                saveSelectAccount(batchNo, taxDeductInvoiceArray, deductibleMode, taxPeriod);
            }
        }
        return selectCount;
    }

    /**
     * Works like readyDeductSelect, but over transport_deduction and plain serial numbers.
     * Non-matching numbers are removed from the caller's list with Iterator.remove, so the list
     * must support removal; a fixed-size or unmodifiable list throws
     * UnsupportedOperationException. Unlike readyDeductSelect, it saves no selection records.
     */
    public int readyDeductTransport(List<String> transportDeductSerialNos, String transportDeduction,
                                    Date taxPeriod, String batchNo) {
        int selectCount = 0;
        if (!CollectionUtils.isEmpty(transportDeductSerialNos)) {
            // 先检查预勾选状态是否允许勾选，如果允许就勾选，否则不勾选
            QFilter filter2 = new QFilter("serial_no", "in", transportDeductSerialNos);
            DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", "serial_no,transport_deduction",
                    new QFilter[]{filter2});
            List<String> serialNos = null;
            // With "2", unselected ("0") and selected ("2") invoices pass. With any other value,
            // only those already at "2" pass.
            if ("2".equals(transportDeduction)) {
                serialNos = collection.stream().filter(s -> "0".equals(s.getString("transport_deduction"))
                        || "2".equals(s.getString("transport_deduction")))
                        .map(s -> s.getString("serial_no")).collect(Collectors.toList());
            } else {
                serialNos = collection.stream().filter(s -> "2".equals(s.getString("transport_deduction")))
                        .map(s -> s.getString("serial_no")).collect(Collectors.toList());
            }
            // transportDeductSerialNos中只保留serialNos中的数据
            Iterator<String> iterator = transportDeductSerialNos.iterator();
            while (iterator.hasNext()) {
                String serialno = iterator.next();
                if (!serialNos.contains(serialno)) {
                    iterator.remove();
                }
            }

            // The remaining serial numbers are all updated in one call, and the returned count
            // equals how many remain.
            if (!CollectionUtils.isEmpty(transportDeductSerialNos)) {
                DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
                selectCount += transportDeductSerialNos.size();
                // The mode follows the same rule as the filter above: "5" for transportDeduction
                // "2", otherwise "-5". The final "1" is the same operation type that trainSelect
                // uses for page-initiated selection.
                String deductibleMode = "-5";//不可抵扣
                if ("2".equals(transportDeduction)) {
                    deductibleMode = "5";//可抵扣
                }
                operateService.transportDeductBySerialNo(transportDeductSerialNos, transportDeduction,
                        taxPeriod, deductibleMode, "1");
            }
        }
        return selectCount;
    }

    /**
     * Reads the uploaded workbook and processes every sheet through selectSubmit, which writes a
     * result into each data row. It then saves the annotated workbook to the temp-file cache and
     * returns its URL under downloadPath. If the file is neither xls nor xlsx, or if any step
     * throws, the returned object has no downloadPath.
     */
    public JSONObject recognitionExcel(String url, String fileName, Long orgId, Long taxOrgId, Date taxPeriod) {
        JSONObject result = new JSONObject();
        // The download keeps the uploaded name with a fixed prefix.
        String exportFileName = "导入结果_" + fileName;
        FileService service = FileServiceFactory.getAttachmentFileService();
        InputStream fileInputStream = service.getInputStream(url);
        Workbook workbook = null;
        try {
            if (FileUtils.checkFileType(fileName, "xlsx")) {
                workbook = new XSSFWorkbook(fileInputStream);
            } else if (FileUtils.checkFileType(fileName, "xls")) {
                // The xls stream is buffered once into two independent copies. If HSSF finds the
                // bytes are really OOXML and throws OfficeXmlFileException, XSSF can retry from an
                // unread stream.
                ByteArrayOutputStream baos = FileUtils.cloneInputStream(fileInputStream);
                InputStream copyInputStream1 = new ByteArrayInputStream(baos.toByteArray());
                InputStream copyInputStream2 = new ByteArrayInputStream(baos.toByteArray());
                try {
                    workbook = new HSSFWorkbook(copyInputStream1);
                } catch (OfficeXmlFileException oxfe) {
                    workbook = new XSSFWorkbook(copyInputStream2);
                }
            }
            if (workbook != null) {
                int sheetCounts = workbook.getNumberOfSheets();
                for (int i = 0; i < sheetCounts; i++) {
                    Sheet sheetAt = workbook.getSheetAt(i);
                    // The first cell of the sheet holds a marker. Split on '#', it must yield
                    // exactly two parts, and the second part, trimmed, is the entity to query.
                    // Example: "title#rim_inv_custom" gives rim_inv_custom.
                    String tableParamStr = sheetAt.getRow(0).getCell(0).getStringCellValue();
                    String[] tableParams = tableParamStr.split("#");
                    //表格模板格式有误，则不再往下操作。
                    if (tableParams.length != 2) {
                        // This exception is caught by the outer catch below, so one malformed
                        // sheet stops all processing and no download link is returned.
                        throw new MsgException("0001", ResManager.loadKDString("模板格式有误，请按照下载的excel模板填写", "ReadyDeductSelectSerive_4", "imc-rim-common", new Object[0]));
                    }
                    String entityName = tableParams[1].trim();
                    // 字段名所在行
                    Row filedNameRow = sheetAt.getRow(2);
                    // getLastCellNum is one past the last cell index, so a header whose last cell
                    // is at index 4 gives 5 columns. Blank header cells are kept in the list, so
                    // positions match the data cells.
                    int lastCellNum = filedNameRow.getLastCellNum();
                    List<String> fieldNameList = new ArrayList<String>(lastCellNum);
                    for (int j = 0; j < lastCellNum; j++) {
                        String fieldName = ExcelHelper.getStringValueFromCell(filedNameRow.getCell(j));
                        fieldNameList.add(fieldName);
                    }

                    //增加一列”导入结果“
                    Row validrow = sheetAt.getRow(2);
                    // The result column is placed after the physical header cells. When the header
                    // has no gaps, this equals the lastCellNum that selectSubmit uses for each
                    // row's result cell.
                    int writeCellNum = validrow.getPhysicalNumberOfCells();
                    Row descRow = sheetAt.getRow(3);
                    // The fourth row (index 3) takes the result heading, which is why data rows
                    // start at index 4.
                    descRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("导入结果", "ReadyDeductSelectSerive_5", "imc-rim-common", new Object[0]));
                    // The map returned by selectSubmit is not used here; each row's outcome is
                    // already written into the sheet.
                    selectSubmit(entityName, sheetAt, fieldNameList, orgId, taxOrgId, taxPeriod);
                }

                byte[] bytes = null;
                try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                    // The workbook is written only after every sheet is processed, so all result
                    // cells are included.
                    workbook.write(os);
                    bytes = os.toByteArray();
                } catch (IOException e) {
                    logger.error("导出Excel失败", e);
                }
                if (bytes != null) {
                    try (InputStream in = new ByteArrayInputStream(bytes)) {
                        String urls = CacheFactory.getCommonCacheFactory().getTempFileCache()
                                .saveAsUrl(exportFileName, in, 5000);
                        result.put("downloadPath", urls);
                    }
                }
            }
        } catch (Exception e) {
            // Failures from template checks, date parsing and the queries all end here and are
            // only logged.
            logger.error("导出Excel失败", e);
        } finally {
            // Both resources are closed on every path. The close helpers swallow IOException so
            // that cleanup cannot replace the result.
            if (workbook != null) {
                safeCloseWorkBook(workbook);
            }
            if (fileInputStream != null) {
                safeCloseFileInputStream(fileInputStream);
            }
        }
        return result;
    }

    /**
     * Closes the stream and ignores an IOException, so a failed close does not propagate out of
     * the finally block.
     */
    private void safeCloseFileInputStream(InputStream fileInputStream) {
        try {
            fileInputStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Closes the workbook and ignores an IOException, for the same reason as the stream helper.
     */
    private void safeCloseWorkBook(Workbook workbook) {
        try {
            workbook.close();
        } catch (IOException e) {
        }
    }

    /**
     * 勾选增值税发票
     *
     * @param isExcel
     * @param rowInfo
     * @param mainInfo
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     * @param batchNo
     * @return
     */
    public JSONObject vatSelect(Boolean isExcel, Map<String, Object> rowInfo, DynamicObject mainInfo, Long orgId,
                                Long taxOrgId, Date taxPeriod, String batchNo) {
        // Validates the invoice with checkValid as a VAT invoice. If it passes, one row is written
        // with authenticate flag "4" and mode "5", and a selection record is saved. Either way it
        // returns errcode "0000" or "0001" with a message. Any checkValid failure code is reported
        // as "0001". When isExcel is true, rowInfo must hold "row" and "lastCellNum", because the
        // outcome is written into that row.
        JSONObject vatSelectResult = new JSONObject();
        JSONArray taxDeductInvoiceArray = new JSONArray();
        StringBuilder stringBuffer = new StringBuilder();
        String serial_no = mainInfo.getString("serial_no");
        JSONObject object = checkValid(mainInfo, taxPeriod, orgId, taxOrgId, true);
        if ("0000".equals(object.get("errcode"))) {
            JSONObject submitObject = new JSONObject();
            submitObject.put("serial_no", serial_no);
            submitObject.put("invoice_type", mainInfo.getString("invoice_type"));
            submitObject.put("deduction_purpose", mainInfo.getString("deduction_purpose"));
            submitObject.put("not_deductible_type", mainInfo.getString("not_deductible_type"));
            submitObject.put("invoice_code", mainInfo.getString("invoice_code"));
            submitObject.put("invoice_no", mainInfo.getString("invoice_no"));
            //有效税额为0时取发票税额
            String effective_tax_amount = mainInfo.getString("effective_tax_amount");
            // compareTo ignores scale, so "0.00" counts as zero and is replaced by the total tax.
            // Example: effective 0.00 and total 13.00 submits 13.00; effective 5.00 is kept.
            BigDecimal eta = new BigDecimal(effective_tax_amount);
            if (eta.compareTo(BigDecimal.ZERO) == 0) {
                effective_tax_amount = mainInfo.getString("total_tax_amount");
            }
            submitObject.put("effective_tax_amount", effective_tax_amount);
            // The period is sent as six digits, year then month.
            submitObject.put("tax_period", DateUtils.format(taxPeriod, "yyyyMM"));
            submitObject.put("authenticate_flag", "4");//预勾认证
            taxDeductInvoiceArray.add(submitObject);

            //保存发票数据
            DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
            // Only this one invoice is updated, as deductible ("5").
            operateService.updateBatchSelectedInvoice(taxDeductInvoiceArray, "5");//可抵扣

            String selectOperaType = "1";//通过预勾选标签页发起的预勾选
            // Excel imports are recorded with operation type "4", and page or scanner calls with
            // "1". The result cell goes in the same column as the sheet's result heading.
            if (isExcel) {
                selectOperaType = "4";//通过Excel表格导入导入预勾选
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue(SELECT_SUCCESS);
            }

            //保存预勾选记录
            this.saveSelectAccount(batchNo, taxDeductInvoiceArray, "5", taxPeriod, selectOperaType);//可抵扣
            vatSelectResult.put("errcode", "0000");
            vatSelectResult.put("desc", SELECT_SUCCESS);

        } else {
            // Only checkValid's message is carried; the row gets the same text.
            stringBuffer.append(object.get("desc"));
            if (isExcel) {
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue((String) object.get("desc"));
            }
            vatSelectResult.put("errcode", "0001");
            vatSelectResult.put("desc", stringBuffer.toString());
        }
        return vatSelectResult;
    }

    /**
     * 预勾选扫描仪旅客运输发票
     *
     * @param isExcel   是否是Excel表格导入输入预勾选，否则就是页面预勾选
     * @param rowInfo   传递此行信息，是因为为了将导入结果导入Excel中
     * @param mainInfo  预勾选发票的主体信息
     * @param orgId     核算组织id
     * @param taxOrgId  税务组织id
     * @param taxPeriod 税控期间
     * @param batchNo   预勾选统一批次号
     * @return
     */
    public JSONObject trainSelect(Boolean isExcel, Map<String, Object> rowInfo, DynamicObject mainInfo, Long orgId,
                                  Long taxOrgId, Date taxPeriod, String batchNo) {

        // Validates the invoice as a passenger-transport invoice (isVat false) and, if it passes,
        // sets its transport deduction to "2" with mode "5". The operation type is "4" for Excel
        // and "1" otherwise. It returns "0000" or "0001", and in Excel mode writes the outcome
        // into the row. No selection record is written here.
        JSONObject trainSelectResult = new JSONObject();
        StringBuilder stringBuffer = new StringBuilder();
        List<String> serialNos = Lists.newArrayList();
        String serial_no = mainInfo.getString("serial_no");
        JSONObject object = checkValid(mainInfo, taxPeriod, orgId, taxOrgId, false);
        if ("0000".equals(object.get("errcode"))) {
            serialNos.add(serial_no);
            logger.info("本次扫描仪旅客运输预勾选的序列号：" + serialNos);
            DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
            // The single-element list reuses the batch transport update that readyDeductTransport
            // also calls.
            operateService.transportDeductBySerialNo(serialNos, "2", taxPeriod, "5", isExcel ? "4" : "1");//可抵扣
            if (isExcel) {
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue(SELECT_SUCCESS);
            }
            trainSelectResult.put("errcode", "0000");
            trainSelectResult.put("desc", SELECT_SUCCESS);
        } else {
            stringBuffer.append(object.get("desc"));
            if (isExcel) {
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue((String) object.get("desc"));
            }
            trainSelectResult.put("errcode", "0001");
            trainSelectResult.put("desc", stringBuffer.toString());
        }
        return trainSelectResult;
    }

    /**
     * 预勾选扫描仪电子普通发票
     *
     * @param isExcel   是否是Excel表格导入输入预勾选，否则就是页面预勾选
     * @param rowInfo   传递此行信息，是因为为了将导入结果导入Excel中
     * @param mainInfo  预勾选发票的主体信息
     * @param orgId     核算组织id
     * @param taxOrgId  税务组织id
     * @param taxPeriod 税控期间
     * @param batchNo   预勾选统一批次号
     * @return
     */
    public JSONObject elecTrainSelect(Boolean isExcel, Map<String, Object> rowInfo, DynamicObject mainInfo, Long orgId,
                                      Long taxOrgId, Date taxPeriod, String batchNo) {

        // Follows the same steps as trainSelect: passenger-transport validation, transport
        // deduction "2" with mode "5", and the result written to the row in Excel mode. Only the
        // log text differs.
        JSONObject elecSelectResult = new JSONObject();
        StringBuilder stringBuffer = new StringBuilder();
        List<String> serialNos = Lists.newArrayList();
        String serial_no = mainInfo.getString("serial_no");
        JSONObject object = checkValid(mainInfo, taxPeriod, orgId, taxOrgId, false);
        if ("0000".equals(object.get("errcode"))) {
            serialNos.add(serial_no);
            logger.info("本次扫描仪旅客运输电子票预勾选序列号：" + serialNos);
            DeductInvoiceOperateService operateService = new DeductInvoiceOperateService();
            operateService.transportDeductBySerialNo(serialNos, "2", taxPeriod, "5", isExcel ? "4" : "1");//可抵扣
            if (isExcel) {
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue(SELECT_SUCCESS);
            }
            elecSelectResult.put("errcode", "0000");
            elecSelectResult.put("desc", SELECT_SUCCESS);
        } else {
            stringBuffer.append(object.get("desc"));
            if (isExcel) {
                Row row = (Row) rowInfo.get("row");
                int lastCellNum = (int) rowInfo.get("lastCellNum");
                row.createCell(lastCellNum).setCellValue((String) object.get("desc"));
            }
            elecSelectResult.put("errcode", "0001");
            elecSelectResult.put("desc", stringBuffer.toString());
        }
        return elecSelectResult;
    }

    /**
     * 解析转换完成后的发票数据，去rim_invoice查询是否存在
     *
     * @param invoice
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     * @return
     */
    public JSONObject selectInvoiceArray(JSONObject invoice, Long orgId, Long taxOrgId, Date taxPeriod) {
        // Returns null for an empty input. Otherwise it finds the stored invoice that matches the
        // scanned fields for its type and selects it. The result carries "0001" when the type is
        // not supported and "0002" when no invoice matches.
        if (ObjectUtils.isEmpty(invoice)) {
            return null;
        }
        JSONObject result = new JSONObject();
        Long invoiceType = invoice.getLong("invoiceType");
        // Each type has its own entity, and the lookup below runs against that entity, not
        // rim_invoice.
        String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
        // The third slot is filled only for train tickets; for every other type it stays null in
        // the array.
        QFilter[] qFilters = new QFilter[3];
        if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)) {
            // These types match on code and number.
            qFilters[0] = new QFilter("invoice_code", "=", invoice.getString("invoiceCode"));
            qFilters[1] = new QFilter("invoice_no", "=", invoice.getString("invoiceNo"));
        } else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            // Air itineraries match on e-ticket number and passenger ID.
            qFilters[0] = new QFilter("eticket_no", "=", invoice.getString("electronicTicketNum"));
            qFilters[1] = new QFilter("customer_id_no", "=", invoice.getString("customerIdentityNum"));
        } else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
            // Train tickets match on sequence number, train number and invoice date.
            qFilters[0] = new QFilter("sequence_no", "=", invoice.getString("printingSequenceNo"));
            qFilters[1] = new QFilter("train_num", "=", invoice.getString("trainNum"));
            qFilters[2] = new QFilter("invoice_date", "=", (invoice.getDate("invoiceDate")));
        } else {
            result.put("errcode", "0001");
            result.put("desc",
                    ResManager.loadKDString("该发票类型不支持预勾选", "ReadyDeductSelectSerive_6", "imc-rim-common", new Object[0]));
            return result;
        }
        // The last date of the tax period's month is passed downstream as the period that
        // checkValid and the update use.
        Date endDate = DateUtils.getLastDateOfMonth(taxPeriod);
        DynamicObject invoiceMain = QueryServiceHelper.queryOne(entity, "id, serial_no", qFilters);
        if (!ObjectUtils.isEmpty(invoiceMain)) {
            String serial_no = invoiceMain.getString("serial_no");
            logger.info("扫描仪预勾选子表发票序列号：" + serial_no);
            // The type-specific entity only supplies the serial number; the selection then works
            // from rim_invoice through readySelectByTypeAndSerialNo.
            result = readySelectByTypeAndSerialNo(invoiceType, serial_no, orgId, taxOrgId, endDate);
        } else {
            result.put("errcode", "0002");
            result.put("desc",
                    ResManager.loadKDString("该发票查验失败或不存在系统中", "ReadyDeductSelectSerive_7", "imc-rim-common", new Object[0]));
        }
        return result;
    }

    /**
     * 根据发票类型去相应的预勾选操作
     *
     * @param invoiceType
     * @param orgId
     * @param taxOrgId
     * @param endDate
     */
    public JSONObject readySelectByTypeAndSerialNo(Long invoiceType, String serialNo, Long orgId, Long taxOrgId, Date endDate) {
        // Loads the invoice from rim_invoice by serial number and sends it to the select method
        // for its type with isExcel false. It returns an empty object, with no errcode, when the
        // serial number is empty, when no row is found, or when the type belongs to none of the
        // three groups.
        if (StringUtils.isEmpty(serialNo)) {
            return new JSONObject();
        }
        JSONObject result = new JSONObject();
        QFilter serialNoFilter = new QFilter("serial_no", "=", serialNo);
        DynamicObject mainInfo = QueryServiceHelper.queryOne("rim_invoice",
                "id, org, tax_org, serial_no, invoice_type, deduction_purpose, deduction_flag, not_deductible_type, buyer_tax_no, invoice_date, total_tax_amount, transport_deduction, invoice_code, invoice_no, effective_tax_amount, tax_period, authenticate_flag",
                new QFilter[]{serialNoFilter});
        logger.info("扫描仪预勾选主表数据By序列号：" + mainInfo);
        // Each call gets a new batch number, so every scanned invoice is recorded under its own
        // batch.
        String batchNo = this.getBatchNo();
        if (!ObjectUtils.isEmpty(mainInfo)) {
            // The service keeps no instance state, so this new instance behaves the same as
            // calling on this.
            ReadyDeductSelectSerive readyDeductSelectSerive = new ReadyDeductSelectSerive();
            if (InputInvoiceTypeEnum.TOLL_ELECTRON.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.MOTOR_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.SPECIAL_PAPER.getCode().equals(invoiceType)) { //通行费，机动车统一销售，增值税专票
                result = readyDeductSelectSerive.vatSelect(Boolean.FALSE, null, mainInfo, orgId, taxOrgId, endDate, batchNo);
            } else if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)) { //机票、火车票、汽车票、船票
                result = readyDeductSelectSerive.trainSelect(Boolean.FALSE, null, mainInfo, orgId, taxOrgId, endDate, batchNo);
            } else if (InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceType)
                    || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {//电子普票
                result = readyDeductSelectSerive.elecTrainSelect(Boolean.FALSE, null, mainInfo, orgId, taxOrgId, endDate, batchNo);
            }
        }
        return result;
    }

    /**
     * 读取excel数据后根据excel模板规则，去查询并更新状态
     *
     * @param entityName
     * @param sheetAt
     * @param fieldNameList
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     * @throws ParseException
     */
    private Map<String, List<String>> selectSubmit(String entityName, Sheet sheetAt, List<String> fieldNameList,
                                                   Long orgId, Long taxOrgId, Date taxPeriod) throws ParseException {
        // Reads data rows from index 4 and builds equality filters from the named columns. It then
        // looks each row up in entityName, loads the rim_invoice row and selects it by sheet name.
        // Each outcome goes into column lastCellNum of the row. It returns the serial numbers
        // found, including ones later rejected, and a dash-joined key for each row that was not
        // found.
        Map<String, List<String>> result = Maps.newHashMap();
        // getLastRowNum is zero-based, so adding 1 gives the loop bound. Missing rows are skipped
        // by the null check below.
        int sheetRows = sheetAt.getLastRowNum() + 1;
        Row filedNameRow = sheetAt.getRow(2);
        int lastCellNum = filedNameRow.getLastCellNum();

        List<String> serialNos = new ArrayList<>();
        //非法发票信息列表
        List<String> illegalInvoiceInfo = new ArrayList<>();
        // A single batch number covers every row of this sheet.
        String batchNo = this.getBatchNo();
        // 从第五行读字段值
        for (int rowIndex = 4; rowIndex < sheetRows; rowIndex++) {
            Row filedValueRow = sheetAt.getRow(rowIndex);
            if (!ObjectUtils.isEmpty(filedValueRow)) {
                // There is one slot per column, but only some columns fill a slot. filterNum
                // advances only for columns with a non-blank header, and slots left empty stay
                // null.
                QFilter[] qFilters = new QFilter[lastCellNum];
                int filterNum = 0;
                StringBuilder sb = new StringBuilder();
                // When the sheet has no deduction_purpose column, every row defaults to deductible
                // ("1").
                String deduction_purpose = "1";
                String not_deductible_type = "";
                String validDesc = "";
                for (int j = 0; j < lastCellNum; j++) {
                    String filedName = fieldNameList.get(j);
                    if (!StringUtils.isBlank(filedName)) {
                        String fieldValue = ExcelHelper.getStringValueFromCell(filedValueRow.getCell(j));
                        // The raw cell text of each named column is joined with '-'. When the row
                        // is not found, the trailing dash is cut off before the text is recorded.
                        // Example: "A" and "B" build "A-B-" and store "A-B".
                        sb.append(fieldValue).append('-');
                        if (StringUtils.isNotBlank(fieldValue)) {
                            fieldValue = fieldValue.trim();
                        }
                        if ("deduction_purpose".equals(filedName.trim())) {
                            // The two labels map to "1" and "2". Any other text is kept as
                            // entered, such as a value already given as a code.
                            switch (fieldValue) {
                                case "抵扣":
                                    fieldValue = "1";
                                    break;
                                case "不抵扣":
                                    fieldValue = "2";
                                    break;
                                default:
                                    break;
                            }
                            deduction_purpose = fieldValue;
                        } else if ("not_deductible_type".equals(filedName.trim())) {//校验不抵扣原因
                            // This check reads deduction_purpose as set by an earlier column. If
                            // the template puts not_deductible_type first, the default "1" is used
                            // instead.
                            if ("2".equals(deduction_purpose) && StringUtils.isEmpty(fieldValue)) {//不抵扣原因为空
                                validDesc = ResManager.loadKDString("抵扣用途为不抵扣，请填写不抵扣原因", "ReadyDeductSelectSerive_8", "imc-rim-common", new Object[0]);
                            } else if (("1".equals(deduction_purpose) || StringUtils.isEmpty(deduction_purpose)) && !StringUtils.isEmpty(fieldValue)) { //抵扣用途为抵扣，不抵扣原因不为空
                                validDesc = ResManager.loadKDString("抵扣用途为抵扣，无需填写不抵扣原因", "ReadyDeductSelectSerive_9", "imc-rim-common", new Object[0]);
                            } else {
                                // The five reason labels map to "1" through "5", and other text is
                                // kept. The value is stored only when neither validation message
                                // applies.
                                switch (fieldValue) {
                                    case "用于非应税项目":
                                        fieldValue = "1";
                                        break;
                                    case "用于免税项目":
                                        fieldValue = "2";
                                        break;
                                    case "用于集体福利或者个人消费":
                                        fieldValue = "3";
                                        break;
                                    case "遭受非正常损失":
                                        fieldValue = "4";
                                        break;
                                    case "其他":
                                        fieldValue = "5";
                                        break;
                                    default:
                                        break;
                                }
                                not_deductible_type = fieldValue;
                            }
                        } else if ("invoice_date".equals(filedName.trim())) {
                            if (!StringUtils.isEmpty(fieldValue)) {
                                SimpleDateFormat simpleDateFormat = null;
                                // A value containing '-' is parsed as yyyy-MM-dd, and any other
                                // value as yyyyMMdd. A ParseException leaves this method and ends
                                // the whole import in recognitionExcel's catch.
                                if (fieldValue.contains("-")) {
                                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                } else { //无分隔符时按yyyyMMdd解析
                                    simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                                }
                                java.util.Date date = simpleDateFormat.parse(fieldValue);
                                // The date filter takes the slot of its own column, wherever that
                                // column sits.
                                qFilters[filterNum] = new QFilter(filedName, "=", date);
                            } else {
                                // validDesc holds only one message, so a later column's problem
                                // replaces an earlier one.
                                validDesc = ResManager.loadKDString("开票日期不能为空,请检查模板", "ReadyDeductSelectSerive_10", "imc-rim-common", new Object[0]);
                            }
                        }
                        // For the customs entity, the invoice_code column is searched as the
                        // declaration number.
                        if ("rim_inv_custom".equals(entityName) && "invoice_code".equals(filedName)) {
                            if (StringUtils.isEmpty(fieldValue)) {
                                validDesc = ResManager.loadKDString("请检查模板中的必填字段", "ReadyDeductSelectSerive_11", "imc-rim-common", new Object[0]);
                            }
                            qFilters[filterNum] = new QFilter("custom_declaration_no", "=", fieldValue);
                        }
                        // For the electric entity, only the invoice_no column forms the number
                        // filter.
                        if ("rim_inv_electric".equals(entityName) && "invoice_no".equals(filedName)) {
                            if (StringUtils.isEmpty(fieldValue)) {
                                validDesc = ResManager.loadKDString("请检查模板中的必填字段", "ReadyDeductSelectSerive_11", "imc-rim-common", new Object[0]);
                            }
                            qFilters[filterNum] = new QFilter("invoice_no", "=", fieldValue);
                        }
                        // For all other entities, the first two named columns become required
                        // equality filters. Example: header [invoice_code, invoice_no,
                        // invoice_date, ...] fills slot 0 with the code, slot 1 with the number
                        // and slot 2 with the date; the remaining slots stay null.
                        if (filterNum < 2 && !"rim_inv_custom".equals(entityName) && !"rim_inv_electric".equals(entityName)) {
                            if (StringUtils.isEmpty(fieldValue)) {
                                validDesc = ResManager.loadKDString("请检查模板中的必填字段", "ReadyDeductSelectSerive_11", "imc-rim-common", new Object[0]);
                            }
                            qFilters[filterNum] = new QFilter(filedName, "=", fieldValue);
                        }
                        filterNum++;
                    }
                }
                String sheetName = sheetAt.getSheetName();
                Row row = sheetAt.getRow(rowIndex);
                Map<String, Object> rowInfo = Maps.newHashMap();
                rowInfo.put("row", row);
                rowInfo.put("lastCellNum", lastCellNum);
                rowInfo.put("validDesc", validDesc);
                // A row that fails validation gets its message and is never queried.
                if (!StringUtils.isEmpty(validDesc)) {
                    row.createCell(lastCellNum).setCellValue(validDesc);
                } else {
                    DynamicObject object = QueryServiceHelper.queryOne(entityName, "id, serial_no", qFilters);
                    if (!ObjectUtils.isEmpty(object)) {
                        String serailNo = (String) object.get("serial_no");
                        serialNos.add(serailNo);
                        QFilter serialNoFilter = new QFilter("serial_no", "=", serailNo);
                        // org and tax_org are read as ids through aliases, so checkValid compares
                        // them as numbers against orgId and taxOrgId.
                        DynamicObject mainInfo = QueryServiceHelper.queryOne("rim_invoice",
                                "id, org.id as org, tax_org.id as tax_org, serial_no, invoice_type, deduction_purpose, not_deductible_type, deduction_flag, buyer_tax_no, invoice_date, total_tax_amount, transport_deduction, invoice_code, invoice_no, effective_tax_amount, tax_period, authenticate_flag",
                                new QFilter[]{serialNoFilter});

                        if (ObjectUtils.isEmpty(mainInfo)) {
                            // 查不到数据，发票不存在
                            sheetAt.getRow(rowIndex).createCell(lastCellNum).setCellValue(SELECT_NOTFOUND);
                        } else {
                            // 查到了数据
                            mainInfo.set("deduction_purpose", deduction_purpose);
                            // Purpose and reason from the sheet override the stored values only in
                            // this loaded object, and vatSelect copies them into the submitted
                            // row.
                            mainInfo.set("not_deductible_type", not_deductible_type);
                            //有效税额默认带发票税额
                            mainInfo.set("effective_tax_amount", mainInfo.get("total_tax_amount"));
                            // 按sheet名称选择勾选方式，其他模板不做勾选
                            if (ResManager.loadKDString("增值税专用发票", "ReadyDeductSelectSerive_12", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("增值税通行费发票", "ReadyDeductSelectSerive_13", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("机动车统一销售发票", "ReadyDeductSelectSerive_14", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("海关缴款书", "ReadyDeductSelectSerive_15", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("全电发票", "ReadyDeductSelectSerive_16", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("数电发票", "ReadyDeductSelectSerive_17", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("数电票(增值税专用发票)", "ReadyDeductSelectSerive_18", "imc-rim-common", new Object[0]).equals(sheetName)) {
                                // Sheet names are matched against their localized texts. A found
                                // invoice on a sheet whose name matches none of the three groups
                                // gets no result cell.
                                vatSelect(true, rowInfo, mainInfo, orgId, taxOrgId, taxPeriod, batchNo);
                            } else if (ResManager.loadKDString("飞机行程单", "ReadyDeductSelectSerive_19", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("火车票", "ReadyDeductSelectSerive_20", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("轮船票", "ReadyDeductSelectSerive_21", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("公路汽车票", "ReadyDeductSelectSerive_22", "imc-rim-common", new Object[0]).equals(sheetName)) {
                                trainSelect(true, rowInfo, mainInfo, orgId, taxOrgId, taxPeriod, batchNo);
                            } else if (ResManager.loadKDString("旅客运输电子发票", "ReadyDeductSelectSerive_23", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("旅客运输电子普通发票", "ReadyDeductSelectSerive_24", "imc-rim-common", new Object[0]).equals(sheetName)
                                    || ResManager.loadKDString("旅客运输数电票(普通发票)", "ReadyDeductSelectSerive_25", "imc-rim-common", new Object[0]).equals(sheetName)) {
                                elecTrainSelect(true, rowInfo, mainInfo, orgId, taxOrgId, taxPeriod, batchNo);
                            }
                        }
                    } else {
                        //存储非法发票的发票代码号码信息
                        illegalInvoiceInfo.add(sb.substring(0, sb.length() - 1));
                        sheetAt.getRow(rowIndex).createCell(lastCellNum).setCellValue(SELECT_NOTFOUND);
                    }
                }
            }
        }
        result.put("serialNos", serialNos);
        result.put("illegalInvoiceInfo", illegalInvoiceInfo);
        return result;
    }

    /**
     * 判断发票是否可预勾选
     *
     * @param mainInfo
     * @param taxPeriod
     * @param orgId
     * @param taxOrgId
     * @param isVat
     * @return
     */
    private JSONObject checkValid(DynamicObject mainInfo, Date taxPeriod,
                                  Long orgId, Long taxOrgId, boolean isVat) {
        // Returns errcode "0000" with no desc when every rule passes. Otherwise it returns the
        // first failing rule's code and message: "0001" for org or tax-org mismatch, "0008" for a
        // wrong type group, then "0002" to "0007" for state, amount and date. The isVat flag
        // chooses which type check applies.
        JSONObject object = new JSONObject();
        object.put("errcode", "0000");
        String authenticate_flag = mainInfo.getString("authenticate_flag");
        String deduction_flag = mainInfo.getString("deduction_flag");
        BigDecimal total_tax_amount = mainInfo.getBigDecimal("total_tax_amount");
        BigDecimal effective_tax_amount = mainInfo.getBigDecimal("effective_tax_amount");
        java.util.Date invoice_date = mainInfo.getDate("invoice_date");
        Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(mainInfo.get("invoice_type"));
        String transport_deduction = mainInfo.getString("transport_deduction");
        logger.info("预勾选合法性校验-发票代码：" + mainInfo.getString("invoice_no")
                + "发票序列号：" + mainInfo.getString("serial_no")
                + "旅客运输抵扣：" + transport_deduction
                + "抵扣标识:" + deduction_flag
                + "勾选状态:" + authenticate_flag);
        // org and tax_org are taken as long values. Comparing them with the Long parameters
        // unboxes those parameters, so ids are compared by value. A null orgId or taxOrgId skips
        // its check.
        long org = DynamicObjectUtil.getDynamicObjectLongValue(mainInfo.get("org"));
        long taxorg = DynamicObjectUtil.getDynamicObjectLongValue(mainInfo.get("tax_org"));
        if (orgId != null && orgId != org) {
            object.put("errcode", "0001");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票不属于当前页面所选核算组织", "ReadyDeductSelectSerive_26", "imc-rim-common", new Object[0]));
            return object;
        }

        if (taxOrgId != null && taxorg != taxOrgId) {
            object.put("errcode", "0001");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票不属于当前页面所选税务组织", "ReadyDeductSelectSerive_27", "imc-rim-common", new Object[0]));
            return object;
        }

        // VAT callers need a type that passes canDeduction; transport callers need one that passes
        // canTransportDeduction.
        if (isVat && !InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            object.put("errcode", "0008");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票不属于税局抵扣发票类型", "ReadyDeductSelectSerive_28", "imc-rim-common", new Object[0]));
            return object;
        }

        if (!isVat && !InputInvoiceTypeEnum.canTransportDeduction(invoiceType)) {
            object.put("errcode", "0008");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票不属于旅客运输抵扣发票类型", "ReadyDeductSelectSerive_29", "imc-rim-common", new Object[0]));
            return object;
        }

        // The invoice must be unselected on both flags: authenticate_flag and transport_deduction
        // must each be empty or "0". Pre-selected "4" or "2" is rejected, even though queryInvoice
        // lists such rows.
        if (!StringUtils.isEmpty(authenticate_flag) && !"0".equals(authenticate_flag)) {
            object.put("errcode", "0002");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票勾选状态不是未勾选状态", "ReadyDeductSelectSerive_30", "imc-rim-common", new Object[0]));
        } else if (!StringUtils.isEmpty(transport_deduction) && !"0".equals(transport_deduction)) {
            object.put("errcode", "0003");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票旅客运输抵扣不是未抵扣状态", "ReadyDeductSelectSerive_31", "imc-rim-common", new Object[0]));
        } else if (!("1").equals(deduction_flag)) {
            object.put("errcode", "0004");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票抵扣标识不是可抵扣状态", "ReadyDeductSelectSerive_32", "imc-rim-common", new Object[0]));
        } else if (total_tax_amount.compareTo(BigDecimal.ZERO) < 0) {
            object.put("errcode", "0005");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票税额不得小于0", "ReadyDeductSelectSerive_33", "imc-rim-common", new Object[0]));
        } else if (effective_tax_amount.compareTo(total_tax_amount) > 0) {
            object.put("errcode", "0006");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票有效税额不得大于发票的税额", "ReadyDeductSelectSerive_34", "imc-rim-common", new Object[0]));
        } else if (!invoice_date.before(DateUtils.getLastDateOfMonth(taxPeriod))) {
            object.put("errcode", "0007");
            object.put("desc",
                    ResManager.loadKDString("预勾选失败，该发票的开票日期不得大于税控所属期", "ReadyDeductSelectSerive_35", "imc-rim-common", new Object[0]));
        }
        return object;
    }

    /**
     * 扫描仪预勾选
     *
     * @param requestContext
     * @param url
     * @param name
     * @param pageId
     * @param orgId
     * @param taxOrgId
     * @param taxPeriod
     */
    public void recognitionReadySelect(RequestContext requestContext,
                                       String url, String name, String pageId, Long orgId, Long taxOrgId, Date taxPeriod) {
        // Builds a task from the caller's request context and scan details and submits it to the
        // shared two-thread pool. This method only submits the task; the pool runs it.
        logger.info("扫描仪预勾选-url:{}, name:{}", url, name);
        RecognitionReadySelectTask recognitionReadySelectTask = new RecognitionReadySelectTask(
                requestContext, url, name, pageId, orgId, taxOrgId, taxPeriod);
        recognitionThreadPool.submit(recognitionReadySelectTask);
    }

    /**
     * 获取转换须要的入参信息
     *
     * @param invoiceType
     * @param invoice
     * @return
     */
    public JSONObject getConvertInfo(Long invoiceType, JSONObject invoice) {
        // Returns an empty object for a null type or an empty invoice. Otherwise it maps the
        // scanned fields onto invoice_code and invoice_no for the type. Air itineraries use the
        // e-ticket number as code and the print number as number, plus the passenger ID. Train
        // tickets use the train number as code and the sequence number as number. Every other type
        // copies code and number directly.
        JSONObject jsonObject = new JSONObject();
        if (invoiceType == null || ObjectUtils.isEmpty(invoice)) {
            return jsonObject;
        }
        if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) { //行程单
            jsonObject.put("invoice_code", invoice.getString("electronicTicketNum"));
            jsonObject.put("invoice_no", invoice.getString("printNum"));
            jsonObject.put("customer_id_no", invoice.getString("customerIdentityNum"));
        } else if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) { //火车票
            jsonObject.put("invoice_code", invoice.getString("trainNum"));
            jsonObject.put("invoice_no", invoice.getString("printingSequenceNo"));
        } else {
            jsonObject.put("invoice_code", invoice.getString("invoiceCode"));
            jsonObject.put("invoice_no", invoice.getString("invoiceNo"));
        }
        return jsonObject;
    }

    /**
     * Without an explicit operation type, records are stamped "1", the page-initiated type.
     */
    private void saveSelectAccount(String batchNo, JSONArray taxDeductInvoiceArray, String deductibleMode, Date taxPeriod) {
        saveSelectAccount(batchNo, taxDeductInvoiceArray, deductibleMode, taxPeriod, "1");
    }

    /**
     * Builds one record per row and hands the list to SelectAccountService for asynchronous
     * saving. An empty array still passes an empty list. deduction_purpose in each record is the
     * deductibleMode argument, not the row's own purpose, and every record is marked pre-selected
     * and successful.
     */
    private void saveSelectAccount(String batchNo, JSONArray taxDeductInvoiceArray, String deductibleMode, Date taxPeriod, String selectOperaType) {
        SelectAccountService selectAccountService = new SelectAccountService();
        JSONArray selectAccountList = new JSONArray();//要入库得发票集合
        for (int j = 0; j < taxDeductInvoiceArray.size(); j++) {
            JSONObject object = taxDeductInvoiceArray.getJSONObject(j);

            JSONObject account = new JSONObject();
            account.put("batch_no", batchNo);
            account.put("serial_no", object.getString("serial_no"));
            account.put("deduction_purpose", deductibleMode);
            account.put("select_status", "0");//已预勾选
            // The recorded amount is the row's effective tax, which vatSelect has already replaced
            // with the total tax when it was zero.
            account.put("effective_tax_amount", object.getBigDecimal("effective_tax_amount"));//勾选金额
            account.put("select_result", "1");//导入结果：成功
            account.put("handle_status", "1");//成功
            account.put("select_opera_type", selectOperaType);
            selectAccountList.add(account);
        }
        //入库
        selectAccountService.asyncSaveSelectAccount(selectAccountList, taxPeriod);
    }

    /**
     * 批次号
     *
     * @return
     */
    private String getBatchNo() {
        // Batch numbers carry the "READY" prefix. selectSubmit takes one per sheet, and
        // readySelectByTypeAndSerialNo takes one per scanned invoice.
        return UUID.getBatchNo("READY");
    }
}
