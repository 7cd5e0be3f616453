/*
 * Runs a background Excel invoice import. Each sheet was already parsed elsewhere into a future;
 * every row is validated, then either verified remotely through InvoiceCollectService and saved
 * from the verified data, or saved from the row itself through ExcelInvoiceSaveService, after
 * which expense and voucher links are recorded. Each row's outcome is written into a new column of
 * the same workbook, and after each sheet the workbook is exported to the temp file cache.
 * Progress (resolve_status and the export url) is cached under a random id that is appended to a
 * per-user list, and getExcelImportStatus reads that list. The validators may rewrite fields of
 * the row object, so they run before the save that stores it. doTask closes the workbook when it
 * finishes, so one instance handles its workbook once.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.expense.service.VoucherService;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.save.ExcelInvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * excel导入的异步任务
 * 
 */
public class InvoiceExcelImportTask implements Runnable {

    /**
     * Static logger shared by all instances; setLogger replaces it for every instance at once.
     */
    private static Log logger = LogFactory.getLog(InvoiceExcelImportTask.class);

    /**
     * Prefix of the per-user cache key: joined with the user id, it names a JSON array of import
     * ids; each task run appends one, and getExcelImportStatus reads the last.
     */
    public static final String excelFileIdCacheKey = "excel_file_id";

    /**
     * Context captured on the submitting thread; run installs a copy of it on the worker thread,
     * and cacheImportResult reads its user id.
     */
    private RequestContext rc;

    private String fileUrl;

    /**
     * Upload name, stored in the status entry as excel_name, passed to verified invoices as
     * fileName, and appended to the exported result file name.
     */
    private String fileName;
    /**
     * excel解析结果集
     */
    private List<Future<JSONObject>> futureList;

    /**
     * Results are written into this workbook in place, it is serialized after each sheet, and
     * doTask closes it at the end, so it belongs to this task.
     */
    private Workbook workbook;

    /**
     * Maps each sheetId returned by a future to a sheet index in workbook; it must contain every
     * such sheetId, because the looked-up value is unboxed to an int.
     */
    private Map<String, Integer> sheetIndexMap;

    /**
     * 
     * @Description : 获取excel异步导入的处理结果
     * @return
     */
    public static String getExcelImportStatus() {
        // Reads the current user's list of import ids, takes the most recent id and returns that
        // entry's resolve_status. "0" comes back when the list is empty, or when the entry or its
        // status is blank. With two ids in the list, only the second one's status is reported.
        String userId = RequestContext.get().getUserId();
        JSONArray keys = JSONArray.parseArray(CacheHelper.get(excelFileIdCacheKey + userId));
        if (CollectionUtils.isEmpty(keys)) {
            return "0";
        }
        // The last element is the newest, because doTask appends each new id to the end of the
        // list.
        String resultId = keys.getString(keys.size() - 1);
        String resultStr = CacheHelper.get(resultId);
        if (StringUtils.isBlank(resultStr)) {
            return "0";
        }
        JSONObject resultJson = JSONObject.parseObject(resultStr);
        String excelStatus = resultJson.getString("resolve_status");

        if (StringUtils.isBlank(excelStatus)) {
            return "0";
        }
        return excelStatus;
    }

    /**
     * Stores references only; nothing runs until run. The futures, workbook and sheetIndexMap must
     * describe the same upload, because doTask maps each future's sheetId to a sheet of this
     * workbook.
     */
    public InvoiceExcelImportTask(RequestContext rc, List<Future<JSONObject>> futureList, String fileName, String fileUrl, Workbook workbook, Map<String, Integer> sheetIndexMap) {
        this.rc = rc;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.futureList = futureList;
        this.workbook = workbook;
        this.sheetIndexMap = sheetIndexMap;
    }

    @Override
    public void run() {
        // RequestContext.get() is bound to the current thread. Installing a copy of rc first makes
        // the user id read in doTask that of the submitting user, so the cache key matches the one
        // getExcelImportStatus builds for that user.
        RequestContext.copyAndSet(rc);
        doTask();
    }

    /**
     * The status entry is cached with resolve_status "1" before any future is awaited, so a poller
     * sees it from the start. It becomes "2" or "3" only after all sheets are done, or "3" when an
     * exception reaches the outer catch (awaiting a future, locating a sheet, exporting).
     */
    private void doTask() {
        // 先置为异步处理中
        // 预占导入id
        String excelImportStatus = "1";
        JSONObject excelImportResult = new JSONObject();
        // A fresh random id per run names this import's status entry; the same value is appended
        // to the user's id list.
        String fileId = UUID.randomUUID();
        excelImportResult.put("file_num", fileId);
        excelImportResult.put("resolve_status", excelImportStatus);
        // cacheImportResult only adds the name, upload time and user to the JSON; the cache write
        // happens below, under fileId.
        cacheImportResult(excelImportResult);
        String fileKey = excelFileIdCacheKey + RequestContext.get().getUserId();
        String cache = CacheHelper.get(fileKey);
        JSONArray fileIds;
        if (cache == null) {
            fileIds = new JSONArray();
        } else {
            fileIds = JSONArray.parseArray(cache);
        }
        // The id goes at the end of the list so that getExcelImportStatus, which reads the last
        // element, sees this run; the contains check keeps the id in the list once.
        if (!fileIds.contains(fileId)) {
            fileIds.add(fileId);
            CacheHelper.put(fileKey, fileIds.toJSONString(), 864000);
        }
        // Initial status under the id itself; every later update overwrites this key with the same
        // expiry argument 864000.
        CacheHelper.put(fileId, excelImportResult.toJSONString(), 864000);

        JSONArray checkParamList = new JSONArray();
        // Declared outside the sheet loop, so a value set for one sheet stays until a later sheet
        // or row reassigns it.
        Long invoiceType = null;
        JSONObject checkParamMap = new JSONObject();
        // Stays TRUE unless some sheet has a non-empty data array; it decides between final status
        // "3" and "2".
        Boolean isEmptySheet = Boolean.TRUE;
        ByteArrayOutputStream os = null;
        InputStream fin = null;
        try {
            // 遍历每个sheet的解析结果
            for (Future<JSONObject> future : futureList) {
                // Empty entries in the future list are skipped without touching any sheet.
                if (ObjectUtils.isEmpty(future)) {
                    continue;
                }
                // get blocks until that sheet's parse finishes. A failed parse is thrown here and
                // goes to the outer catch, which ends the whole import with status "3".
                JSONObject obj = future.get();
                String tableName = obj.getString("table");
                obj.getString("sheetName");
                String sheetId = obj.getString("sheetId");

                // 遍历每个sheet
                Sheet currentSheet = workbook.getSheetAt(sheetIndexMap.get(sheetId));
                // Row 2 of the template is the field row. Its count of physical cells gives the
                // first free column: when cells fill columns 0 to 11, the count 12 is the column
                // that receives the results.
                Row paramRow = currentSheet.getRow(2);
                int writeCellNum = paramRow.getPhysicalNumberOfCells();
                // Row 3 is the header row; the result column gets its title here, before any data
                // row is handled.
                Row resultRow = currentSheet.getRow(3);
                resultRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("导入结果", "InvoiceExcelImportTask_0", "imc-rim-common"));
                // "general" and "special" carry no type code. Any other sheetId is parsed as the
                // numeric invoice type, so a non-numeric id throws and ends the import through the
                // outer catch.
                if (!"general".equals(sheetId) && !"special".equals(sheetId)) {
                    invoiceType = Long.parseLong(sheetId);
                }
                JSONArray tableArray = obj.getJSONArray("data");
                // An empty data array skips the rest of the sheet, so that sheet is neither
                // annotated further nor exported, and isEmptySheet keeps its value.
                if (CollectionUtils.isEmpty(tableArray)) {
                    continue;
                } else {
                    isEmptySheet = Boolean.FALSE;
                }
                // 遍历每行数据
                List<Map<String, Object>> rowList = new ArrayList<Map<String, Object>>(tableArray.size());
                // rowList, excelResult and the two sets below are created per sheet, so duplicate
                // detection by serial number or by invoice key never reaches across sheets.
                JSONObject excelResult = new JSONObject();
                // 已保存的发票序列号集合，用于清单发票已保存发票去重
                Set<String> savedSerialNos = new HashSet<String>(tableArray.size());
                // need_check from rim_config turns remote verification off only when its value is
                // "0"; blank or any other value keeps it on.
                String checkConfig = ImcConfigUtil.getValue("rim_config", "need_check");
                Boolean needCheck = Boolean.TRUE;
                if (!StringUtils.isBlank(checkConfig) && "0".equals(checkConfig)) {
                    needCheck = Boolean.FALSE;
                }
                //不查验，累计发票的所有共同发票代码号码集合
                Set<String> invoiceKeys = new HashSet<String>(tableArray.size());
                // Set by any failing row of this sheet; after the loop it adds a note in row 1.
                Boolean existFailed = Boolean.FALSE;
                // Data element i is written to sheet row i + 4, below the field row (2) and the
                // header row (3). For example, element 0 goes to row index 4.
                for (int i = 0; i < tableArray.size(); i++) {
                    // Measured per row and used only in the verification timing log.
                    long start = System.currentTimeMillis(); // 获取开始时间
                    try {
                        Object tableObject = tableArray.get(i);
                        // An empty row gets its own message. continue skips the shared result
                        // write at the end of the loop body and skips rowList.
                        if (ObjectUtils.isEmpty(tableObject)) {
                            Row resultDataRow = currentSheet.getRow(i + 4);
                            resultDataRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("数据为空，请按格式要求正确填入数据", "InvoiceExcelImportTask_1", "imc-rim-common"));
                            continue;
                        }
                        // Round-trips through JSON text, which turns the element into a new
                        // JSONObject that the validators can modify.
                        JSONObject fieldObject = JSONObject.parseObject(JSONObject.toJSONString(tableObject));
                        // 每个sheet支持3000行数据，超过3000行的sheet不处理，需要用户修改后重新导入
                        if (tableArray.size() > 3000) {
                            // The size test runs inside the loop. Leading empty rows are still
                            // marked, then the first non-empty row of a sheet with more than 3000
                            // elements gets this message and the loop stops, so no row of that
                            // sheet is saved. For example, with 3001 elements and element 0
                            // filled, only row index 4 gets the message.
                            Row resultDataRow = currentSheet.getRow(i + 4);
                            resultDataRow.createCell(writeCellNum)
                                    .setCellValue(ResManager.loadKDString("超过3000行的sheet不处理，每个sheet的行数目前不允许超过3000，请修改excel", "InvoiceExcelImportTask_2", "imc-rim-common"));
                            break;
                        }

                        // Parse errors already reported by the sheet parser are shown as given,
                        // and the row is not validated further.
                        if (fieldObject.getBoolean("isResolveError") != null && fieldObject.getBoolean("isResolveError")) {
                            Row resultDataRow = currentSheet.getRow(i + 4);
                            resultDataRow.createCell(writeCellNum).setCellValue(fieldObject.getString("resolveErrorMsg"));
                            existFailed = Boolean.TRUE;
                            continue;
                        }

                        //共通校验
                        String commonRuleCheckResult = checkCommonRule(fieldObject);
                        // checkCommonRule returns null when the row passes; any returned text is
                        // the failure shown in the result column.
                        if (StringUtils.isNotBlank(commonRuleCheckResult)) {
                            Row resultDataRow = currentSheet.getRow(i + 4);
                            resultDataRow.createCell(writeCellNum).setCellValue(commonRuleCheckResult);
                            existFailed = Boolean.TRUE;
                            continue;
                        }

                        // From here excelResult is a copy of the row. Only its "result" key is
                        // added later, and this object is what goes into rowList.
                        excelResult = JSONObject.parseObject(fieldObject.toJSONString());
                        JSONObject saveResult = new JSONObject();

                        String tag = fieldObject.getString("tag");
                        String tagTips = "";
                        // Tags over 50 characters keep their first 50 before save. A 60-character
                        // tag is cut to 50, and the row's result later shows the truncation tip
                        // ahead of any other tip.
                        if (StringUtils.isNotBlank(tag) && tag.length() > 50) {
                            tag = tag.substring(0, 50);
                            fieldObject.put("tag", tag);
                            tagTips = ResManager.loadKDString("发票标注长度超过50，已截取;", "InvoiceExcelImportTask_3", "imc-rim-common");
                        }
                        // The VAT path covers the two named sheets plus the two electric types.
                        // All other numeric sheets go to the direct save in the final else.
                        if ("general".equals(sheetId) || "special".equals(sheetId) || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().toString().equals(sheetId)
                                || InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().toString().equals(sheetId)) {

                            //增值税发票每行是否查验的判断
                            String vatRuleCheckResult = checkVatStandardRule(fieldObject, needCheck);
                            // checkVatStandardRule runs before needCheck is tested, but its tax
                            // rate, quantity and amount checks apply only when needCheck is false.
                            // It can also rewrite tax_rate and num in the row.
                            if (StringUtils.isNotBlank(vatRuleCheckResult)) {
                                Row resultDataRow = currentSheet.getRow(i + 4);
                                resultDataRow.createCell(writeCellNum).setCellValue(vatRuleCheckResult);
                                existFailed = Boolean.TRUE;
                                continue;
                            }
                            //需要查验
                            if (needCheck) {
                                InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
                                String invoiceCode = fieldObject.getString("invoice_code");
                                String invoiceNo = fieldObject.getString("invoice_no");
                                String invoice_amount = fieldObject.getString("invoice_amount");
                                // The amount sent for verification is invoice_amount by default.
                                // It is replaced by total_amount when the invoice number has 20
                                // characters and total_amount is present; for example,
                                // total_amount "113.00" then sends 113.00.
                                BigDecimal invoiceAmount = BigDecimal.ZERO;
                                if (StringUtils.isNotEmpty(invoice_amount)) {
                                    invoiceAmount = new BigDecimal(invoice_amount);
                                }
                                if (StringUtils.isNotEmpty(invoiceNo) && invoiceNo.length() == 20) {
                                    String totalAmount = fieldObject.getString("total_amount");
                                    if (StringUtils.isNotEmpty(totalAmount)) {
                                        invoiceAmount = new BigDecimal(totalAmount);
                                    }
                                }
                                // invoiceType is passed as it stands: on this verification path it
                                // is not re-derived per row, so it holds the parsed sheetId or
                                // whatever an earlier assignment left.
                                JSONObject checkResultJson = invoiceCollectService.checkInvoice(invoiceCode, invoiceNo, invoiceType, fieldObject.getString("invoice_date"), invoiceAmount,
                                        fieldObject.getString("check_code"));

                                logger.info(tableName + "第" + (i + 1) + "行查验结果：" + checkResultJson);

                                if (checkResultJson != null) {
                                    logger.info(tableName + "第" + (i + 1) + "行api查验耗时统计信息:" + (System.currentTimeMillis() - start) + "===" + checkResultJson.getString("costTime"));
                                }
                                // Only errcode "0000" counts as verified. The returned data
                                // object, not the Excel row, is saved, with the user-entered
                                // deduction fields copied in by setVATProperties.
                                if (checkResultJson != null && "0000".equals(checkResultJson.getString("errcode"))) {
                                    JSONObject invoice = checkResultJson.getJSONObject("data");
                                    setVATProperties(fieldObject, invoice);
                                    invoice.put("fileName", fileName);
                                    invoice.put("fileIndex", i + 1);
                                    invoice.put("originalState", fieldObject.get("original_state"));
                                    saveResult = invoiceCollectService.saveInvoice(invoice, null, null);
                                    // These business fields ride on saveResult because saveExpense
                                    // and saveVouch read them from it after the save.
                                    saveResult.put("serial_no", invoice.get("serialNo"));
                                    saveResult.put("expense_num", fieldObject.get("expense_num")); // 业务单据号码
                                    saveResult.put("resource", fieldObject.get("resource")); // 来源
                                    saveResult.put("expense_status", fieldObject.get("expense_status")); // 报销状态
                                    saveResult.put("account_date", fieldObject.get("account_date")); // 会计期间
                                    saveResult.put("vouch_no", fieldObject.get("vouch_no")); // 凭证号
                                    saveResult.put("original_state", fieldObject.get("original_state")); // 签收状态
                                    logger.info("当前发票的签收状态：" + fieldObject.get("original_state") + "当前的发票号:" + fieldObject.getString("invoice_no") + "发票代码："
                                            + fieldObject.getString("invoice_code") + "序列号1：" + invoice.get("serialNo") + "序列号2:" + fieldObject.get("serialNo") + "序列号3：" + saveResult.get("serialNo"));
                                } else if (checkResultJson != null) {
                                    // A non-success reply, and below an absent reply, both become
                                    // checkFail, which the outcome block turns into the row's
                                    // message.
                                    saveResult.put("checkFail", String.format(ResManager.loadKDString("导入失败:增值税发票查验失败，错误编码:%1$s,查验状态:%2$s,错误描述：%3$s", "InvoiceExcelImportTask_4", "imc-rim-common"),
                                            checkResultJson.getString("errcode"), checkResultJson.getString("checkStatus"), checkResultJson.getString("description")));
                                    existFailed = Boolean.TRUE;
                                } else {
                                    saveResult.put("checkFail", ResManager.loadKDString("导入失败:增值税发票查验失败", "InvoiceExcelImportTask_5", "imc-rim-common"));
                                    existFailed = Boolean.TRUE;
                                }
                            } else {
                                // 发票保存
                                String invoiceNo = fieldObject.getString("invoice_no");
                                // Without verification the Excel row itself is saved.
                                String invoiceCode = fieldObject.getString("invoice_code");
                                String invoiceKey = null;
                                if (StringUtils.isNotEmpty(invoiceCode)) {
                                    // The key is the code joined with the number, or the number
                                    // alone when the code is empty; code "C1" with number "N1"
                                    // gives "C1N1". Only the first row with a given key in this
                                    // sheet gets needClear.
                                    invoiceKey = invoiceCode.concat(invoiceNo);
                                } else {
                                    invoiceKey = invoiceNo;
                                }
                                // 本次导入中首次出现的发票打上清理标记
                                if (CollectionUtils.isEmpty(invoiceKeys) || !invoiceKeys.contains(invoiceKey)) {
                                    fieldObject.put("needClear", Boolean.TRUE);
                                }
                                // invoiceType is only re-derived on the "general"/"special"
                                // sheets. There it comes from the
                                // invoice code and number pattern. A null result is reported below
                                // as an unrecognised invoice.
                                if ("general".equals(sheetId) || "special".equals(sheetId)) {
                                    // 非数电发票根据发票代码和号码判断发票类型
                                    String invoiceTypeAws = InvoiceConvertUtils.checkInvoiceType(fieldObject.getString("invoice_code"), fieldObject.getString("invoice_no"));
                                    invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceTypeAws);
                                }

                                // An empty check_status is set to "4" before the save.
                                String checkStatus = fieldObject.getString("check_status");
                                if (StringUtils.isEmpty(checkStatus)) {
                                    fieldObject.put("check_status", "4");
                                }
                                if (invoiceType == null) {
                                    saveResult.put("checkFail", ResManager.loadKDString("导入失败:无法识别的增值税发票，无法获取发票类型", "InvoiceExcelImportTask_6", "imc-rim-common"));
                                    existFailed = Boolean.TRUE;
                                } else {
                                    fieldObject.put("invoiceType", invoiceType);
                                    // Besides returning the flag, checkRequiredParam may overwrite
                                    // invoice_date (train) or total_amount (HGJKS) in the row
                                    // before save.
                                    Boolean checkFlag = checkRequiredParam(fieldObject, invoiceType);
                                    if (checkFlag) {
                                        ExcelInvoiceSaveService excelInvoiceSaveService = new ExcelInvoiceSaveService(invoiceType);
                                        // Runs before the save because checkDeductionFlag inside
                                        // it can clear the row's deduction fields. Its text is
                                        // only a tip and never blocks the save.
                                        String detailTips = checkDetailRule(fieldObject);
                                        // Every row saved on this path carries salelist_complete
                                        // "1".
                                        fieldObject.put("salelist_complete", "1");
                                        saveResult = excelInvoiceSaveService.save(fieldObject);
                                        // For list-type invoices the saved record is read back by
                                        // serial number to count its items. When nothing is found,
                                        // or the count is 8 or fewer, salelist_sum stays as saved.
                                        if (InvoiceConvertUtils.isSaleListInvoiceType(invoiceType)) {
                                            // 明细行数大于8时，按每页最多25行重新计算salelist_sum
                                            String serialNo = saveResult.getString("serialNo");
                                            //获取该发票的主表数据
                                            String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
                                            String fields = MetadataUtil.getFields(entity);
                                            // queryOne on the type-specific entity; loadSingle
                                            // then loads the full record so that its items
                                            // collection is available.
                                            DynamicObject dynamicObject = QueryServiceHelper.queryOne(entity, fields, new QFilter[]{new QFilter("serial_no", "=", serialNo)});
                                            if (dynamicObject != null) {
                                                //获取该发票的明细表的数量
                                                DynamicObject invoiceDynamicObject = BusinessDataServiceHelper.loadSingle(dynamicObject.get("id"), entity);
                                                DynamicObjectCollection collection = (DynamicObjectCollection) invoiceDynamicObject.get("items");
                                                int size = collection.size();
                                                if (size > 8) {
                                                    double itemsNum = collection.size();
                                                    // Pages of at most 25 items: 30 items give ceil(1.2)
                                                    // = 2 and 25 items give 1. The double division
                                                    // avoids integer truncation, which would give 1 for
                                                    // 30.
                                                    double sum = Math.ceil(itemsNum / 25);
                                                    String mainFields = MetadataUtil.getFields("rim_invoice");
                                                    DynamicObject mainObject = BusinessDataServiceHelper.loadSingle("rim_invoice", mainFields, new QFilter[]{new QFilter("serial_no", "=", serialNo)});
                                                    // The page count is stored on the rim_invoice
                                                    // record, not the type-specific one, and attachment
                                                    // relations are then processed again from
                                                    // saveResult.
                                                    mainObject.set("salelist_sum", (int) sum);
                                                    SaveServiceHelper.save(new DynamicObject[]{mainObject});

                                                    RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
                                                    recognitionCheckHelper.dealInvoiceAttachRelation(saveResult);
                                                }
                                            }
                                        }
                                        if (StringUtils.isNotBlank(detailTips)) {
                                            saveResult.put("detailTips", detailTips);
                                        }
                                    } else {
                                        saveResult.put("checkFail", ResManager.loadKDString("导入失败:必填参数为空，请检查标红的必填字段是否为空，或当前模板是否为最新模板", "InvoiceExcelImportTask_7", "imc-rim-common"));
                                        existFailed = Boolean.TRUE;
                                    }
                                }
                                // Added after the row is handled, whether it failed or not, so the
                                // next row with this key in the sheet is not marked needClear.
                                invoiceKeys.add(invoiceKey);
                            }
                        } else {
                            // For the remaining sheets the parsed sheetId is the type: required
                            // fields are checked, the deduction flag is reconciled, then the row
                            // is saved directly.
                            fieldObject.put("invoiceType", invoiceType);
                            Boolean checkFlag = checkRequiredParam(fieldObject, invoiceType);
                            if (checkFlag) {
                                // Called before the save because it can clear the row's deduction
                                // fields; its message becomes a tip, not a failure.
                                String detailTips = checkDeductionFlag(fieldObject);
                                ExcelInvoiceSaveService excelInvoiceSaveService = new ExcelInvoiceSaveService(invoiceType);
                                saveResult = excelInvoiceSaveService.save(fieldObject);
                                if (StringUtils.isNotBlank(detailTips)) {
                                    saveResult.put("detailTips", detailTips);
                                }
                            } else {
                                saveResult.put("checkFail", ResManager.loadKDString("导入失败:必填参数为空", "InvoiceExcelImportTask_8", "imc-rim-common"));
                                existFailed = Boolean.TRUE;
                            }
                        }

                        // The tag tip goes in front of any existing tip, joined into one
                        // detailTips string.
                        if (saveResult != null && StringUtils.isNotBlank(tagTips)) {
                            String detailTips = saveResult.getString("detailTips");
                            if (StringUtils.isNotBlank(detailTips)) {
                                detailTips = tagTips + detailTips;
                            } else {
                                detailTips = tagTips;
                            }
                            saveResult.put("detailTips", detailTips);
                        }
                        // Outcomes in order: a null result, a checkFail text, and a blank mainId
                        // each count as failures. Only a mainId with no checkFail is a success,
                        // with tips appended when present.
                        if (saveResult == null) {
                            // 认为是导入失败
                            excelResult.put("result", ResManager.loadKDString("导入失败", "InvoiceExcelImportTask_9", "imc-rim-common"));
                            existFailed = Boolean.TRUE;
                        } else if (!StringUtils.isBlank((Object) saveResult.get("checkFail"))) {
                            excelResult.put("result", saveResult.get("checkFail"));
                            existFailed = Boolean.TRUE;
                        } else if (StringUtils.isBlank((Object) saveResult.get("mainId"))) {
                            excelResult.put("result", ResManager.loadKDString("导入失败", "InvoiceExcelImportTask_9", "imc-rim-common"));
                            existFailed = Boolean.TRUE;
                        } else {
                            if (StringUtils.isEmpty(saveResult.getString("detailTips"))) {
                                excelResult.put("result", ResManager.loadKDString("导入成功", "InvoiceExcelImportTask_10", "imc-rim-common"));
                            } else {
                                excelResult.put("result", String.format(ResManager.loadKDString("导入成功,温馨提示:%1$s", "InvoiceExcelImportTask_11", "imc-rim-common"), saveResult.getString("detailTips")));
                            }
                            String serialNo = saveResult.getString("serial_no");
                            // 一张发票只会添加一次凭证和费用信息
                            if (savedSerialNos.add(serialNo)) {
                                // Set.add returns false for a serial already handled in this
                                // sheet, so expense and voucher relations are written once per
                                // invoice per sheet. Both methods also return early when their key
                                // fields are blank.
                                saveExpense(saveResult);
                                // 保存凭证关联关系
                                String accountDateStr = null;
                                // account_date arrives as a yyyyMM string and is turned into a
                                // Date here, because saveVouch reads it with getDate and returns
                                // early when it is empty.
                                if (!StringUtils.isBlank(saveResult.getString("account_date"))) {
                                    accountDateStr = saveResult.getString("account_date");
                                }
                                if (accountDateStr != null) {
                                    saveResult.put("account_date", DateUtils.stringToDate(accountDateStr, "yyyyMM"));
                                }
                                saveVouch(saveResult);
                            }
                        }

                    } catch (Exception e) {
                        // A row exception is logged and its message becomes that row's result; the
                        // loop continues with the next row.
                        logger.error("导入失败,失败原因：", e);
                        excelResult.put("result", String.format(ResManager.loadKDString("导入失败:%1$s", "InvoiceExcelImportTask_12", "imc-rim-common"), e.getMessage()));
                        existFailed = Boolean.TRUE;
                    }
                    // Reached by rows that did not end with continue or break; those rows wrote
                    // their own cell already.
                    rowList.add(excelResult);
                    Row resultDataRow = currentSheet.getRow(i + 4);
                    resultDataRow.createCell(writeCellNum).setCellValue(excelResult.getString("result"));
                }
                // One note goes in row 1, column 0 when any row of this sheet failed.
                if (existFailed) {
                    Row tipsDataRow = currentSheet.getRow(1);
                    tipsDataRow.createCell(0).setCellValue(ResManager.loadKDString("存在引入失败的发票，请向右拉动表格查看失败原因", "InvoiceExcelImportTask_13", "imc-rim-common"));
                }
                // Row results are grouped per sheetId.
                checkParamMap.put(sheetId, rowList);
                byte[] bytes = null;
                // The whole workbook, including results of earlier sheets, is serialized after
                // each non-empty sheet, so each upload replaces the cached url with a fuller
                // export.
                os = new ByteArrayOutputStream();
                workbook.write(os);
                bytes = os.toByteArray();
                // 回写文件名
                String exportFileName = DateUtils.format(new Date(), "yyyyMMddHHmmss") + "_导入结果_" + fileName;
                // The export name is the current time as yyyyMMddHHmmss, then "_导入结果_", then the
                // uploaded file name.
                fin = new ByteArrayInputStream(bytes);
                // saveAsUrl stores the bytes in the platform temp file cache with expiry argument
                // 864000 and returns the url that is placed in the status entry.
                String url = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(exportFileName, fin, 864000);
                // The status stays "1" between sheets; only url and export_file_name change in the
                // cached entry.
                excelImportStatus = "1";
                excelImportResult.put("resolve_status", excelImportStatus);
                excelImportResult.put("url", url);
                excelImportResult.put("export_file_name", url);
                CacheHelper.put(fileId, excelImportResult.toJSONString(), 864000);
                bytes = null;
            }
            // Final status once all sheets are done: "3" when no sheet had data rows, otherwise
            // "2".
            if (isEmptySheet) {
                excelImportStatus = "3";
            } else {
                excelImportStatus = "2";
            }
            excelImportResult.put("resolve_status", excelImportStatus);
            CacheHelper.put(fileId, excelImportResult.toJSONString(), 864000);

        } catch (Exception e) {
            // The entry is set to "3" before rethrowing, so a poller stops seeing "1" after a
            // failure.
            excelImportStatus = "3";
            excelImportResult.put("resolve_status", excelImportStatus);
            CacheHelper.put(fileId, excelImportResult.toJSONString(), 864000);
            logger.error("获取excel异步处理结果出错：", e);
            throw new MsgException(e, ResManager.loadKDString("获取excel异步处理结果出错，执行失败", "InvoiceExcelImportTask_14", "imc-rim-common"));
        } finally {
            // Closing the workbook here is why an instance cannot process it a second time.
            IOUtils.closeQuietly(fin);
            IOUtils.closeQuietly(os);
            IOUtils.closeQuietly(workbook);
        }
        checkParamList.add(checkParamMap);
    }

    /**
     * @Description : 检查发票共有规则
     * @param invoice
     * @return
     */
    private String checkCommonRule(JSONObject invoice) {
        // Rules are tested in order and the first broken one's message is returned; null means the
        // row passes. Expense status "30" or "60" needs an expense number, and an expense number
        // needs a status.
        String expenseStatus = invoice.getString("expense_status");
        String expenseNum = invoice.getString("expense_num");
        if (StringUtils.isNotEmpty(expenseStatus) && ("30".equals(expenseStatus) || "60".equals(expenseStatus)) && StringUtils.isEmpty(expenseNum)) { // 30是审核中，60已报销
            // 发票业务状态为审核中时，业务单据号码不能为空
            return ResManager.loadKDString("导入失败:发票业务状态为'审核中','已报销'状态时业务单据号码不允许为空", "InvoiceExcelImportTask_15", "imc-rim-common");
        } else if (StringUtils.isNotEmpty(expenseNum) && StringUtils.isEmpty(expenseStatus)) {
            // 业务单据号码不为空时，报销状态为必填项
            return ResManager.loadKDString("导入失败:业务单据号码不为空时，报销状态不允许为空", "InvoiceExcelImportTask_16", "imc-rim-common");
        }
        // 报销状态为已入账时，会计期间和凭证号不为空
        Object accountDate = invoice.get("account_date");
        Object vouchNo = invoice.get("vouch_no");
        // Status "65" needs both account date and voucher number; otherwise only a half-filled
        // pair fails. For example, "65" with only account_date set hits this branch, while "30"
        // with an expense number and only vouch_no set hits the both-or-neither message.
        if (StringUtils.isNotEmpty(expenseStatus) && "65".equals(expenseStatus) && (ObjectUtils.isEmpty(accountDate) || ObjectUtils.isEmpty(vouchNo))) {
            return ResManager.loadKDString("导入失败:发票业务状态为'已入账'状态时会计属期和凭证号均不允许为空", "InvoiceExcelImportTask_17", "imc-rim-common");
        } else if ((ObjectUtils.isEmpty(accountDate) && !ObjectUtils.isEmpty(vouchNo)) || (!ObjectUtils.isEmpty(accountDate) && ObjectUtils.isEmpty(vouchNo))) {
            // 两者都得填或者都不填
            return ResManager.loadKDString("导入失败:会计属期和凭证号要么都填,要么都不填", "InvoiceExcelImportTask_18", "imc-rim-common");
        }
        return null;
    }

    /**
     * @param invoice
     * @param needCheck
     * @return
     */
    private String checkVatStandardRule(JSONObject invoice, Boolean needCheck) {
        // Checks deduction consistency, then, only when verification is off, tax rate, quantity
        // and amount arithmetic, and finally checkDeduction; the first failure's message is
        // returned. A null row fails at once.
        if (invoice == null) {
            return ResManager.loadKDString("导入失败:发票数据为空，请在excel中正确填入发票信息", "InvoiceExcelImportTask_19", "imc-rim-common");
        }
        String invoiceStatus = invoice.getString("invoice_status");
        String deductionFlag = invoice.getString("deduction_flag");
        String deductionPurpose = invoice.getString("deduction_purpose");
        String authenticateFlag = invoice.getString("authenticate_flag");
        Object selectTime = invoice.get("select_time");
        Object authenticateTime = invoice.get("authenticate_time");
        Object taxPeriod = invoice.get("tax_period");
        invoice.getString("transport_deduction");
        String notDeductibleType = invoice.getString("not_deductible_type");
        // 发票状态为非正常时，标绿字段不允许填入值
        if (!"0".equals(invoiceStatus) && InputInvoiceTypeEnum.canDeduction(invoice.getLong("invoiceType")) && (!StringUtils.isEmpty(deductionFlag) || !StringUtils.isEmpty(deductionPurpose)
                || !StringUtils.isEmpty(authenticateFlag) || !ObjectUtils.isEmpty(selectTime) || !ObjectUtils.isEmpty(authenticateTime) || !ObjectUtils.isEmpty(taxPeriod))) {
            // Any invoice_status other than "0", on a type that canDeduction accepts, fails when
            // any of the six green fields holds a value.
            return ResManager.loadKDString("导入失败:发票状态为非'正常'状态时，标绿字段不允许填入任何值", "InvoiceExcelImportTask_20", "imc-rim-common");
        }
        // Deduction flag "0" with a deduction purpose fails.
        if (StringUtils.isNotEmpty(deductionPurpose) && "0".equals(deductionFlag)) {
            return ResManager.loadKDString("导入失败:抵扣状态为'不可抵扣'状态'时,没有抵扣用途", "InvoiceExcelImportTask_21", "imc-rim-common");
        }
        if (StringUtils.isNotEmpty(deductionPurpose)
                && (StringUtils.isEmpty(authenticateFlag) || "0".equals(authenticateFlag) || ResManager.loadKDString("未勾选", "InvoiceExcelImportTask_22", "imc-rim-common").equals(authenticateFlag))) {
            // A deduction purpose needs an authenticate flag that is neither empty, "0", nor the
            // localized "未勾选" text; both the code and the text are compared.
            return ResManager.loadKDString("导入失败:抵扣用途不为空时，勾选状态不能为空且不能为‘未勾选’状态", "InvoiceExcelImportTask_23", "imc-rim-common");
        }
        // Purpose "1", or the localized "抵扣" text, rules out a non-deductible reason.
        if (("1".equals(deductionPurpose) || ResManager.loadKDString("抵扣", "InvoiceExcelImportTask_24", "imc-rim-common").equals(deductionPurpose)) && StringUtils.isNotEmpty(notDeductibleType)) {
            return ResManager.loadKDString("导入失败:抵扣用途为'抵扣'时，不抵扣原因必须为空", "InvoiceExcelImportTask_25", "imc-rim-common");
        }

        // Percent text is converted and written back: "9%" becomes 0.09. "0.09" is accepted
        // unchanged, "13" parses to 13 and fails the 0..1 range, and "abc" throws and returns the
        // format message.
        String taxRate = invoice.getString("tax_rate");
        Double taxRateDouble = 0.0;
        if (StringUtils.isNotEmpty(taxRate) && !needCheck) {
            try {
                if (taxRate.endsWith("%")) {
                    taxRate = taxRate.substring(0, taxRate.lastIndexOf('%'));
                    taxRateDouble = Double.parseDouble(taxRate);
                    taxRateDouble = taxRateDouble / 100;
                    invoice.put("tax_rate", taxRateDouble);
                } else {
                    taxRateDouble = Double.parseDouble(taxRate);
                }
                if (taxRateDouble > 1 || taxRateDouble < 0) {
                    return ResManager.loadKDString("导入失败:税率格式有误,税率的值只能在0%到100%之间", "InvoiceExcelImportTask_26", "imc-rim-common");
                }
            } catch (Exception e) {
                return ResManager.loadKDString("导入失败:税率格式有误,税率的格式形如:9%", "InvoiceExcelImportTask_27", "imc-rim-common");
            }
        }
        String numObj = invoice.getString("num");
        if (!ObjectUtils.isEmpty(numObj) && !needCheck) {
            try {
                // A valid quantity is written back as a BigDecimal; a conversion failure returns
                // the quantity message.
                BigDecimal num = BigDecimalUtil.transDecimal(numObj);
                invoice.put("num", num);
            } catch (Exception e) {
                return ResManager.loadKDString("导入失败:明细数量的格式校验失败", "InvoiceExcelImportTask_28", "imc-rim-common");
            }
        }
        // getBigDecimal throws on non-numeric text, which lands in the catch below.
        try {
            BigDecimal effectiveTaxAmount = invoice.getBigDecimal("effective_tax_amount");
            BigDecimal totalTaxAmount = invoice.getBigDecimal("total_tax_amount");
            if (!ObjectUtils.isEmpty(effectiveTaxAmount) && !ObjectUtils.isEmpty(totalTaxAmount) && !needCheck) {
                // Effective tax above total tax fails; equal values pass.
                if (totalTaxAmount.compareTo(effectiveTaxAmount) < 0) {
                    return ResManager.loadKDString("导入失败:有效税额只能小于等于税额", "InvoiceExcelImportTask_29", "imc-rim-common");
                }
            }

            BigDecimal invoiceAmount = invoice.getBigDecimal("invoice_amount");
            BigDecimal totalAmount = invoice.getBigDecimal("total_amount");
            if (!ObjectUtils.isEmpty(invoiceAmount) && !ObjectUtils.isEmpty(totalTaxAmount) && !ObjectUtils.isEmpty(totalAmount) && !needCheck) {
                // compareTo ignores scale: invoice_amount 100.00 plus total_tax_amount 13.00
                // matches a total_amount of "113", while 113.01 fails. The check runs only when
                // all three values are present.
                if (totalAmount.compareTo(invoiceAmount.add(totalTaxAmount)) != 0) {
                    return ResManager.loadKDString("导入失败:价税合计 = 税额 + 不含税金额", "InvoiceExcelImportTask_30", "imc-rim-common");
                }
            }
        } catch (Exception e) {
            return ResManager.loadKDString("导入失败:有效税额，税额，不含税金额或价税合计格式不正确", "InvoiceExcelImportTask_31", "imc-rim-common");
        }

        // Reached only when all the checks above pass.
        return checkDeduction(invoice);
    }

    /**
     * @Description :检查发票明细的规则
     * @param invoice
     * @return
     */
    private String checkDetailRule(JSONObject invoice) {
        // Collects every problem as semicolon-terminated text instead of stopping at the first,
        // and the result is used only as a tip. A null row gives null and a clean row gives "". An
        // exception appends the format message with its text and returns what was gathered so far.
        if (invoice == null) {
            return null;
        }
        String detailMsg = "";
        // A missing total amount is noted, but the checks continue.
        if (ObjectUtils.isEmpty(invoice.get("total_amount"))) {
            detailMsg = ResManager.loadKDString("价税合计为空;", "InvoiceExcelImportTask_32", "imc-rim-common");
        }
        try {
            BigDecimal num = null, unitPrice = null, detailAmount = null, taxAmount = null, taxRate = null;
            String goodsCode = null;
            // Each parse is wrapped on its own, so the message shown later names the field that
            // failed.
            try {
                num = invoice.getBigDecimal("num");
            } catch (Exception we) {
                throw new KDBizException(ResManager.loadKDString("获取明细数量出错，数量必须是数字", "InvoiceExcelImportTask_33", "imc-rim-common"));
            }
            try {
                unitPrice = invoice.getBigDecimal("unit_price");
            } catch (Exception we) {
                throw new KDBizException(ResManager.loadKDString("获取明细单价出错，单价必须是数字", "InvoiceExcelImportTask_34", "imc-rim-common"));
            }

            try {
                detailAmount = invoice.getBigDecimal("detail_amount");
            } catch (Exception w) {
                throw new KDBizException(ResManager.loadKDString("获取明细金额出错，明细金额必须是数字", "InvoiceExcelImportTask_35", "imc-rim-common"));
            }
            try {
                taxAmount = invoice.getBigDecimal("tax_amount");
            } catch (Exception w) {
                throw new KDBizException(ResManager.loadKDString("获取明细税额出错，明细税额必须是数字", "InvoiceExcelImportTask_36", "imc-rim-common"));
            }
            try {
                taxRate = invoice.getBigDecimal("tax_rate");
            } catch (Exception w) {
                throw new KDBizException(ResManager.loadKDString("获取明细税率出错，税率必须是数字", "InvoiceExcelImportTask_37", "imc-rim-common"));
            }
            try {
                goodsCode = invoice.getString("goods_code");
            } catch (Exception we) {
                throw new KDBizException(ResManager.loadKDString("获取税收分类编码出错，税收分类编码为字符串", "InvoiceExcelImportTask_38", "imc-rim-common"));
            }

            // Can clear the row's deduction fields as a side effect; see checkDeductionFlag.
            String deductionFlagResult = checkDeductionFlag(invoice);
            if (StringUtils.isNotEmpty(deductionFlagResult)) {
                detailMsg = detailMsg.concat(deductionFlagResult).concat(";");
            }

            if ((num == null && unitPrice != null) || (num != null && unitPrice == null)) {
                detailMsg = detailMsg.concat(ResManager.loadKDString("数量和单价需同时必填或者同时不填;", "InvoiceExcelImportTask_39", "imc-rim-common"));
            }

            // For example, num 3 and unit price 1.005 give 3.015, rounded HALF_UP to 3.02: a
            // detail_amount of 3.02 matches, while 3.01 is noted.
            if (num != null && unitPrice != null) {
                BigDecimal multiply = unitPrice.multiply(num).setScale(2, RoundingMode.HALF_UP);
                if (detailAmount.compareTo(multiply) != 0) {
                    detailMsg = detailMsg.concat(ResManager.loadKDString("数量与单价的的乘积不等于金额;", "InvoiceExcelImportTask_40", "imc-rim-common"));
                }
            }

            if (num != null && unitPrice != null && taxAmount != null && taxRate != null) {
                // The expected tax is unit price × quantity × rate at 2 places: 50.00 × 2 × 0.13 =
                // 13.00, so an entered 13.05 is within 0.06 and 13.10 is noted.
                BigDecimal offsetPrice = taxAmount.subtract(unitPrice.multiply(num).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP));
                // 判断差值是否小于等于0.06
                if (offsetPrice.abs().compareTo(BigDecimal.valueOf(0.06)) > 0) {
                    detailMsg = detailMsg.concat(ResManager.loadKDString("计算的税额与实际填入的税额的偏差值超过0.06;", "InvoiceExcelImportTask_41", "imc-rim-common"));
                }
            }
            // Length and existence are checked separately, so a wrong-length code can produce two
            // notes.
            if (StringUtils.isNotBlank(goodsCode)) {
                // 判断长度
                if (goodsCode.length() != 19) {
                    detailMsg = detailMsg.concat(ResManager.loadKDString("税收分类编码应该为19位长度;", "InvoiceExcelImportTask_42", "imc-rim-common"));
                }
                QFilter goodsCodeFilter = new QFilter("number", "=", goodsCode);
                // Looks the code up in bdm_taxrate_code by number; when found, the entered rate
                // must equal its taxrate by compareTo, so 0.13 and 0.130 agree.
                DynamicObject taxRateCodeObj = QueryServiceHelper.queryOne("bdm_taxrate_code", "id, simplecodename, name, taxrate", new QFilter[] {goodsCodeFilter});
                if (ObjectUtils.isEmpty(taxRateCodeObj)) {
                    detailMsg = detailMsg.concat(ResManager.loadKDString("数据库中找不到该税收分类编码", "InvoiceExcelImportTask_43", "imc-rim-common"));
                } else if (taxRate != null && taxRate.compareTo(taxRateCodeObj.getBigDecimal("taxrate")) != 0) {
                    detailMsg = detailMsg.concat(ResManager.loadKDString("录入的税率与数据库中该税收分类编码的下的税率不一致;", "InvoiceExcelImportTask_44", "imc-rim-common"));
                }
            }
            return detailMsg;
        } catch (Exception e) {
            detailMsg = detailMsg.concat(String.format(ResManager.loadKDString("数量，单价，金额，税率，税收分类编码或税额的格式不正确;错误明细：%1$s", "InvoiceExcelImportTask_45", "imc-rim-common"), e.getMessage()));
            return detailMsg;
        }

    }

    /**
     * 
     * @Description : 判断抵扣状态是否可以
     * @param invoice
     * @return
     */
    private String checkDeductionFlag(JSONObject invoice) {

        // Only deductible types are examined. When the user enters "1" but
        // DeductionConstant.canBeDeductionForTaxInvoice returns "0", the green fields are cleared
        // in the row and a tip is returned; any other combination returns null and leaves the row
        // unchanged.
        Long invoiceType = invoice.getLong("invoiceType");
        if (InputInvoiceTypeEnum.canDeduction(invoiceType)) {
            String userDeductionFlag = invoice.getString("deduction_flag");
            JSONObject invoiceParam = new JSONObject();
            invoiceParam.put("invoiceStatus", invoice.getString("invoice_status"));
            // The invoice date is passed as yyyy-MM-dd text, and only when present.
            if (!ObjectUtils.isEmpty(invoice.getDate("invoice_date"))) {
                invoiceParam.put("invoiceDate", DateUtils.format(invoice.getDate("invoice_date"), "yyyy-MM-dd"));
            }
            invoiceParam.put("totalTaxAmount", invoice.get("total_tax_amount"));
            invoiceParam.put("taxAmount", invoice.get("tax_amount"));
            invoiceParam.put("invoiceType", invoiceType);
            String sysDeductionFlag = DeductionConstant.canBeDeductionForTaxInvoice(invoiceParam);
            if ("1".equals(userDeductionFlag) && "0".equals(sysDeductionFlag)) {
                // The fields are cleared in the same object that is saved afterwards;
                // deduction_flag itself keeps the user's "1".
                invoice.put("deduction_purpose", "");
                invoice.put("not_deductible_type", "");
                invoice.put("authenticate_flag", "");
                invoice.put("select_time", null);
                invoice.put("authenticate_time", null);
                invoice.put("tax_period", "");
                return ResManager.loadKDString("系统判断该发票不可抵扣，与填入的值不符，保存该发票时已自动清除标绿字段的内容", "InvoiceExcelImportTask_46",
                        "imc-rim-common");
            }
        }

        return null;
    }

    /**
     * 检查抵扣状态，用途，勾选状态的必输字段
     * 
     * @param invoice
     * @return
     */
    private String checkDeduction(JSONObject invoice) {
        // Authenticate flag "4" needs tax period and purpose; "1" also needs select time; "2" or
        // "3" also need authenticate time. The transport-deduction rule ("1" or "2" needs a tax
        // period) is checked only when none of the earlier conditions holds.
        if ("4".equals(invoice.getString("authenticate_flag"))
                && (ObjectUtils.isEmpty(invoice.getString("tax_period")) || ObjectUtils.isEmpty(invoice.getString("deduction_purpose")))) {
            return ResManager.loadKDString("导入失败:预勾选状态,抵扣用途和税期均不允许为空", "InvoiceExcelImportTask_47", "imc-rim-common");
        } else if ("1".equals(invoice.getString("authenticate_flag")) && (ObjectUtils.isEmpty(invoice.getDate("select_time")) || ObjectUtils.isEmpty(invoice.getString("tax_period"))
                || ObjectUtils.isEmpty(invoice.getString("deduction_purpose")))) {
            return ResManager.loadKDString("导入失败:已勾选状态,抵扣用途，勾选时间和税期均不允许为空", "InvoiceExcelImportTask_48", "imc-rim-common");
        } else if (("2".equals(invoice.getString("authenticate_flag")) || "3".equals(invoice.getString("authenticate_flag"))) && (ObjectUtils.isEmpty(invoice.getDate("select_time"))
                || ObjectUtils.isEmpty(invoice.getString("tax_period")) || ObjectUtils.isEmpty(invoice.getString("deduction_purpose")) || ObjectUtils.isEmpty(invoice.getDate("authenticate_time")))) {
            return ResManager.loadKDString("导入失败:认证状态,抵扣用途，勾选时间，税期和认证时间均不允许为空", "InvoiceExcelImportTask_49", "imc-rim-common");
        } else if (("1".equals(invoice.getString("transport_deduction")) || "2".equals(invoice.getString("transport_deduction")))
                && ObjectUtils.isEmpty(invoice.getString("tax_period"))) {
            return ResManager.loadKDString("导入失败:旅客运输抵扣为预抵扣或已抵扣时，抵扣税期不能为空", "InvoiceExcelImportTask_50", "imc-rim-common");
        }
        return null;
    }

    /**
     * Only adds the name, upload time and user from rc to the given JSON; doTask writes it to the
     * cache.
     */
    private void cacheImportResult(JSONObject fileImportResult) {
        fileImportResult.put("excel_name", fileName);
        fileImportResult.put("upload_time", new Date());
        fileImportResult.put("operate_user", rc.getUserId());
    }

    /**
     * 
     * @Description : 根据invoiceType，校验导入的发票必要字段是否缺少
     * @param fieldObject
     * @param invoiceType
     * @return
     */
    private Boolean checkRequiredParam(JSONObject fieldObject, Long invoiceType) {
        // Starts TRUE, and each type block can only set it FALSE, so types with no block,
        // including null, pass. Blocks are independent ifs, so the flag reflects every block that
        // matches.
        Boolean checkFlag = Boolean.TRUE;
        if ((InputInvoiceTypeEnum.GENERAL_PAPER.getCode().equals(invoiceType) || InputInvoiceTypeEnum.GENERAL_ELECTRON.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TRANSPORT_INVOICE.getCode().equals(invoiceType)) || InputInvoiceTypeEnum.BOAT_INVOICE.getCode().equals(invoiceType)
                || InputInvoiceTypeEnum.TAXI_INVOICE.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ROAD_BRIDGE.getCode().equals(invoiceType)) {
            // 发票代码、发票号码、开票日期、金额
            if (StringUtils.isBlank(fieldObject.getString("invoice_code")) || StringUtils.isBlank(fieldObject.getString("invoice_no"))
                    || StringUtils.isBlank(fieldObject.getString("invoice_date")) || StringUtils.isBlank(fieldObject.getString("total_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }
        if (InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode().equals(invoiceType)) {
            if (StringUtils.isBlank(fieldObject.getString("invoice_code")) || StringUtils.isBlank(fieldObject.getString("invoice_no"))
                    || StringUtils.isBlank(fieldObject.getString("invoice_date")) || StringUtils.isBlank(fieldObject.getString("total_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }

        if (InputInvoiceTypeEnum.TRAIN_INVOICE.getCode().equals(invoiceType)) {
            // 车次号、序列号、行程日期、金额、乘客姓名必填
            if (StringUtils.isBlank(fieldObject.getString("train_num")) || StringUtils.isBlank(fieldObject.getString("sequence_no")) || StringUtils.isBlank(fieldObject.getString("travel_date"))
                    || StringUtils.isBlank(fieldObject.getString("total_amount")) || StringUtils.isBlank(fieldObject.getString("passenger_name"))) {
                checkFlag = Boolean.FALSE;
            }
            // invoice_date is overwritten with travel_date only after the train fields pass.
            if (checkFlag) {
                fieldObject.put("invoice_date", fieldObject.getString("travel_date")); // 开票日期为行程日期
            }
        }
        if (InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)) {
            // 电子客票号、印刷序号、客票日期、票价必填
            if (StringUtils.isBlank(fieldObject.getString("eticket_no")) || StringUtils.isBlank(fieldObject.getString("print_num"))
                    || StringUtils.isBlank(fieldObject.getString("invoice_date")) || StringUtils.isBlank(fieldObject.getString("total_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }

        if (InputInvoiceTypeEnum.QUOTA_INVOICE.getCode().equals(invoiceType)) {
            // 发票代码、发票号码、金额
            if (StringUtils.isBlank(fieldObject.getString("invoice_code")) || StringUtils.isBlank(fieldObject.getString("invoice_no"))
                    || StringUtils.isBlank(fieldObject.getString("total_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }
        if (InputInvoiceTypeEnum.TAX_PROOF.getCode().equals(invoiceType)) {
            if (StringUtils.isBlank(fieldObject.getString("tax_paid_proof_no")) || StringUtils.isBlank(fieldObject.getString("invoice_date"))
                    || StringUtils.isBlank(fieldObject.getString("total_amount")) || StringUtils.isBlank(fieldObject.getString("buyer_tax_no"))) {
                checkFlag = Boolean.FALSE;
            }
        }

        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
            if (StringUtils.isBlank(fieldObject.getString("custom_declaration_no")) || StringUtils.isBlank(fieldObject.getString("invoice_date"))
                    || StringUtils.isBlank(fieldObject.getString("total_tax_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }

        if (InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType) || InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)) {
            if (StringUtils.isBlank(fieldObject.getString("invoice_no")) || StringUtils.isBlank(fieldObject.getString("invoice_date")) || StringUtils.isBlank(fieldObject.getString("total_amount"))) {
                checkFlag = Boolean.FALSE;
            }
        }

        // Runs after all blocks, so it sees the final flag; for HGJKS the tax total then also
        // serves as total_amount.
        if (checkFlag && InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType) && !ObjectUtils.isEmpty(fieldObject.get("total_tax_amount"))) {
            fieldObject.put("total_amount", fieldObject.get("total_tax_amount"));
        }
        return checkFlag;
    }

    /**
     * @Description : 保存费用信息
     * @param invoice
     */
    private void saveExpense(JSONObject invoice) {
        // Needs serial number, expense number and status, and returns silently when any is blank.
        // Deleting by serial and resource before inserting keeps one relation per pair across
        // re-imports; ExpenseService then updates the main invoice for that serial.
        String serialNo = invoice.getString("serial_no");
        String resource = invoice.getString("resource");
        String expenseNum = invoice.getString("expense_num");
        String expenseStatus = invoice.getString("expense_status");
        if (StringUtils.isBlank(serialNo) || StringUtils.isBlank(expenseNum) || StringUtils.isBlank(expenseStatus)) {
            return;
        }
        QFilter serialFilet = new QFilter("serial_no", "=", serialNo);
        QFilter resourceFilet = new QFilter("resource", "=", resource);
        DeleteServiceHelper.delete("rim_expense_relation", new QFilter[] {serialFilet, resourceFilet});

        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("rim_expense_relation");
        obj.set("serial_no", serialNo);
        obj.set("resource", resource);
        obj.set("expense_num", expenseNum);
        obj.set("status", expenseStatus);
        SaveServiceHelper.save(new DynamicObject[] {obj});
        // 费用单据回写
        ExpenseService expenseService = new ExpenseService();
        List<String> serialList = new ArrayList<String>(1);
        serialList.add(serialNo);
        expenseService.updateInvoiceMain(serialList, null);
    }

    /**
     * @Description : 保存凭证信息
     * @param invoice
     */
    private static void saveVouch(JSONObject invoice) {
        // Uses the same replace pattern on rim_vouch_relation, with bill_type "2" in both the
        // delete filter and the new record. account_date must already be a Date; doTask converts
        // the yyyyMM string before calling.
        String serialNo = invoice.getString("serial_no");
        String resource = invoice.getString("resource");
        String vouchNo = invoice.getString("vouch_no");
        Date accountDate = invoice.getDate("account_date");
        if (StringUtils.isBlank(serialNo) || StringUtils.isBlank(vouchNo) || ObjectUtils.isEmpty(accountDate)) {
            return;
        }
        QFilter serialFilet1 = new QFilter("billid", "=", serialNo);
        QFilter serialFilet2 = new QFilter("bill_type", "=", "2");
        QFilter resourceFilet = new QFilter("resource", "=", resource);
        DeleteServiceHelper.delete("rim_vouch_relation", new QFilter[] {serialFilet1, serialFilet2, resourceFilet});

        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject("rim_vouch_relation");
        obj.set("billid", serialNo);
        obj.set("bill_type", "2");
        obj.set("resource", resource);
        obj.set("vouch_no", vouchNo);
        obj.set("account_date", accountDate);
        SaveServiceHelper.save(new DynamicObject[] {obj});
        // 凭证单据回写
        VoucherService voucherService = new VoucherService();
        JSONArray serialList = new JSONArray();
        serialList.add(serialNo);
        voucherService.updateInvoiceMain(serialList);
    }

    /**
     * 
     * @Description : 特殊字段的单独处理
     * @param fieldObject
     * @param invoice
     */
    private void setVATProperties(JSONObject fieldObject, JSONObject invoice) {
        // Maps the Excel snake_case fields onto the keys of the verified invoice before
        // saveInvoice; org goes to org_id. Purpose and transport deduction are copied only when
        // the verified data has none, so verified values win there, while the other keys are
        // overwritten. allowDeduction is set to "1" in every case.
        invoice.put("deductionFlag", fieldObject.get("deduction_flag"));
        invoice.put("selectTime", fieldObject.get("select_time"));
        invoice.put("authenticateFlag", fieldObject.get("authenticate_flag"));
        invoice.put("authenticateTime", fieldObject.get("authenticate_time"));
        invoice.put("taxPeriod", fieldObject.get("tax_period"));
        invoice.put("resource", fieldObject.get("resource"));
        invoice.put("org_id", fieldObject.get("org"));
        invoice.put("tax_org", fieldObject.get("tax_org"));
        invoice.put("effectiveTaxAmount", fieldObject.getBigDecimal("effective_tax_amount"));
        if (StringUtils.isNotBlank(fieldObject.getString("deduction_purpose")) && StringUtils.isBlank((Object) invoice.get("deductionPurpose"))) {
            invoice.put("deductionPurpose", fieldObject.getString("deduction_purpose"));
        }
        if (StringUtils.isNotBlank(fieldObject.getString("transport_deduction")) && StringUtils.isBlank((Object) invoice.get("transportDeduction"))) {
            invoice.put("transportDeduction", fieldObject.getString("transport_deduction"));
        }
        invoice.put("allowDeduction", "1");
    }

    /**
     * @return the logger
     */
    public static Log getLogger() {
        // Returns the static logger shared by all instances.
        return logger;
    }

    /**
     * @param logger the logger to set
     */
    public static void setLogger(Log logger) {
        // Replaces the logger for every instance, including tasks already running.
        InvoiceExcelImportTask.logger = logger;
    }

    /**
     * @return the rc
     */
    public RequestContext getRc() {
        // Returns the context captured at construction, or the one set later.
        return rc;
    }

    /**
     * @param rc the rc to set
     */
    public void setRc(RequestContext rc) {
        // Takes effect only when called before run, since run copies rc at its start.
        this.rc = rc;
    }

    /**
     * @return the fileUrl
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * @param fileUrl the fileUrl to set
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        // Returns the upload name used for the status entry and the export name.
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        // Must be set before run, because the name is read when the status entry is built and when
        // the export is named.
        this.fileName = fileName;
    }
}
