package kd.imc.rim.common.helper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.collector.InvoiceExcelImportTask;
import kd.imc.rim.common.invoice.collector.TaxInvoiceExcelImportTask;
import kd.imc.rim.common.invoice.download.excel.DownExcelUtils;
import kd.imc.rim.common.invoice.recognition.listener.IRecognitionListener;
import kd.imc.rim.common.invoice.recognition.listener.RecognitionListenerResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Invoices uploaded in an Excel file. Two layouts are read:
 * <ul>
 * <li>the tax bureau's invoice export (first sheet invoices, second sheet lines, titles in the
 * first row), imported in the background by TaxInvoiceExcelImportTask;</li>
 * <li>the import template: in every sheet cell A1 holds "title#sheet id" (the sheet id is
 * "general", "special" or an invoice type id), row 3 the field names, row 4 the column titles and
 * the data starts on row 5. Imported in the background by InvoiceExcelImportTask for receipt
 * management, or checked and saved at once for the invoice assistant.</li>
 * </ul>
 * Each method returns {successData: [...], failData: [...]}.
 */
public class ExcelInvoiceUploadHelper {

    private static final Log LOGGER = LogFactory.getLog(ExcelInvoiceUploadHelper.class);

    /** Row of the field names in the import template. */
    private static final int FIELD_ROW = 2;

    /** First data row in the import template. */
    private static final int FIRST_DATA_ROW = 4;

    /**
     * The pool is shared by every upload, so at most two sheets are read at the same time.
     */
    private static final ThreadPool SHEET_POOL = ThreadPools.newFixedThreadPool("rim_excel_sheet_resolve", 2);

    /**
     * Reads a tax-bureau invoice export and starts its import in the background; tips gets
     * "tipDescription" with the number of invoices handed over.
     */
    public static JSONObject getResolveTaxExcelResult(InputStream in, JSONObject fileParam,
            IRecognitionListener listener, JSONObject tips) throws IOException {
        Workbook workbook = WorkbookFactory.create(in);
        Map<String, JSONObject> invoices = DownExcelUtils.analyzeWorkbook(workbook);
        if (invoices.isEmpty()) {
            // The workbook is closed only when no invoice was found. Otherwise it goes to the
            // import task and must stay open here.
            workbook.close();
            throw new MsgException("0001", ResManager.loadKDString("导入的数据为空，请使用税局下载的excel导入",
                    "ExcelInvoiceUploadHelper_0", "imc-rim-common"));
        }
        Map<String, JSONArray> itemMap = new HashMap<>(invoices.size());
        // The array is sized to the map and filled in the map's iteration order.
        JSONObject[] invoiceArray = new JSONObject[invoices.size()];
        int i = 0;
        for (Map.Entry<String, JSONObject> entry : invoices.entrySet()) {
            JSONObject invoice = entry.getValue();
            // The lines are taken off each invoice and kept by the invoice's key, so the task gets
            // invoice headers and lines apart. An invoice whose items are not a JSONArray gets no
            // entry.
            Object items = invoice.remove("items");
            if (items instanceof JSONArray) {
                itemMap.put(entry.getKey(), (JSONArray) items);
            }
            invoiceArray[i++] = invoice;
        }
        TaxInvoiceExcelImportTask task = new TaxInvoiceExcelImportTask(RequestContext.get(), invoiceArray,
                fileParam.getString("fileName"), fileParam.getString("fileUrl"), workbook, itemMap);
        // The import runs once in the background with this request's context. The method returns
        // before any invoice is saved, so successData and failData come back empty.
        ThreadPools.executeOnceIncludeRequestContext("ExcelInvoiceUploadHelper.taxExcelImport", task);
        // The tip counts invoices handed over, not invoices saved.
        putTip(tips, invoiceArray.length);
        return newResult();
    }

    /**
     * Reads an import-template file (receipt management): every sheet is read on a worker thread
     * and the import runs in the background; tips gets "tipDescription" with the number of sheets
     * handed over.
     */
    public static JSONObject getResolveResult(InputStream in, JSONObject fileParam,
            IRecognitionListener listener, JSONObject tips) throws IOException {
        Workbook workbook = WorkbookFactory.create(in);
        List<Future<JSONObject>> futureList = new ArrayList<>();
        // The map is keyed by sheet id. Two sheets with the same id are both read, but only the
        // later index is kept.
        Map<String, Integer> sheetIndexMap = new HashMap<>(8);
        for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
            Sheet sheet = workbook.getSheetAt(i);
            String[] title = getTemplateTitle(sheet);
            if (title == null) {
                continue;
            }
            sheetIndexMap.put(title[1], i);
            // Each submitted task captures its own sheet and title. The loop does not wait for the
            // reads; the import task takes the futures.
            futureList.add(SHEET_POOL.submit(() -> readTemplateSheet(sheet, title[0], title[1])));
        }
        // No sheet carries a valid A1 title, so the file is not the template.
        if (futureList.isEmpty()) {
            workbook.close();
            throw templateError();
        }
        // The workbook is not closed here: the task gets it together with the futures.
        InvoiceExcelImportTask task = new InvoiceExcelImportTask(RequestContext.get(), futureList,
                fileParam.getString("fileName"), fileParam.getString("fileUrl"), workbook, sheetIndexMap);
        ThreadPools.executeOnceIncludeRequestContext("ExcelInvoiceUploadHelper.excelImport", task);
        putTip(tips, futureList.size());
        return newResult();
    }

    /**
     * Checks and saves, one row after the other, the invoices of an import-template file (invoice
     * assistant), reading the file from fileParam "fileUrl". A saved invoice goes to successData,
     * a row that fails to {invoiceCode, invoiceNo, description} in failData; the listener hears of
     * each row.
     */
    public static JSONObject recognitionFpzsExcel(JSONObject fileParam, IRecognitionListener listener)
            throws Exception {
        String fileUrl = fileParam.getString("fileUrl");
        String fileName = fileParam.getString("fileName");
        Pair<String, byte[]> content = FileUtils.getFileContent(fileUrl, Boolean.FALSE);
        if (content == null || content.getRight() == null) {
            throw new MsgException("0001", String.format(ResManager.loadKDString("文件不存在:%1$s",
                    "ExcelInvoiceUploadHelper_1", "imc-rim-common"), fileName));
        }
        JSONArray rows = new JSONArray();
        // Every sheet is read and the workbook closed before the first check starts.
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(content.getRight()))) {
            for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
                Sheet sheet = workbook.getSheetAt(i);
                String[] title = getTemplateTitle(sheet);
                if (title == null) {
                    continue;
                }
                JSONArray data = readTemplateSheet(sheet, title[0], title[1]).getJSONArray("data");
                for (int r = 0; r < data.size(); r++) {
                    JSONObject row = data.getJSONObject(r);
                    // Empty rows and rows that could not be read are dropped here. They appear in
                    // neither successData nor failData.
                    if (row != null && !row.isEmpty() && !row.getBooleanValue("isResolveError")) {
                        // checkAndSave takes the invoice type from the sheet id.
                        row.put("sheetId", title[1]);
                        rows.add(row);
                    }
                }
            }
        }
        JSONObject result = newResult();
        JSONArray successData = result.getJSONArray("successData");
        JSONArray failData = result.getJSONArray("failData");
        InvoiceCollectService collectService = new InvoiceCollectService();
        // Rows are checked in sheet order. A failing row is recorded and the loop goes on; only an
        // Error stops it.
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONArray pageInvoices = new JSONArray();
            String description = null;
            try {
                JSONObject invoice = checkAndSave(collectService, row, fileParam);
                // Only a saved invoice has a serialNo. A failed check comes back as {description}
                // alone.
                if (invoice.getString("serialNo") != null) {
                    successData.add(invoice);
                    pageInvoices.add(invoice);
                } else {
                    description = invoice.getString("description");
                }
            } catch (MsgException e) {
                description = e.getErrorMsg();
            } catch (RuntimeException e) {
                LOGGER.error("excel invoice not saved", e);
                description = StringUtils.defaultIfEmpty(e.getMessage(), e.toString());
            }
            if (description != null) {
                JSONObject fail = new JSONObject();
                fail.put("invoiceCode", row.getString("invoice_code"));
                fail.put("invoiceNo", row.getString("invoice_no"));
                fail.put("description", description);
                failData.add(fail);
            }
            if (listener != null) {
                // Progress is 1-based: row i + 1 of rows.size(). pageInvoices holds the saved
                // invoice, or nothing when the row failed.
                RecognitionListenerResult listenerResult = new RecognitionListenerResult(fileUrl, fileName, i + 1,
                        rows.size(), pageInvoices);
                if (description != null) {
                    JSONArray failed = new JSONArray();
                    // The last entry of failData is the one just added for this row.
                    failed.add(failData.getJSONObject(failData.size() - 1));
                    listenerResult.setImportFailInvoice(failed);
                }
                listener.handle(listenerResult);
            }
        }
        return result;
    }

    /**
     * Checks the invoice of a template row and saves it when the check passes: the saved invoice
     * (with serialNo), or {description} of the failed check.
     */
    private static JSONObject checkAndSave(InvoiceCollectService collectService, JSONObject row,
            JSONObject fileParam) {
        String invoiceCode = StringUtils.trimToEmpty(row.getString("invoice_code"));
        String invoiceNo = StringUtils.trimToEmpty(row.getString("invoice_no"));
        String sheetId = row.getString("sheetId");
        // A numeric sheet id is taken as the type itself; one too long for a Long throws and fails
        // only this row. For "general", "special" and other ids the type comes from the code and
        // number.
        Long invoiceType = StringUtils.isNumeric(sheetId) ? Long.valueOf(sheetId)
                : InputInvoiceTypeEnum.getInvoiceTypeByAwsType(InvoiceConvertUtils.checkInvoiceType(invoiceCode, invoiceNo));
        // A fully digital invoice (20-digit number) is checked on its total, the others on the
        // amount before tax.
        BigDecimal amount = BigDecimalUtil.transDecimal(invoiceNo.length() == 20
                && StringUtils.isNotBlank(row.getString("total_amount")) ? row.get("total_amount") : row.get("invoice_amount"));
        JSONObject checkResult = collectService.checkInvoice(invoiceCode, invoiceNo, invoiceType,
                row.getString("invoice_date"), amount, row.getString("check_code"));
        // Any errcode but "0000" is a failed check; only its description is passed on.
        if (!"0000".equals(checkResult.getString("errcode"))) {
            JSONObject fail = new JSONObject();
            fail.put("description", checkResult.getString("description"));
            return fail;
        }
        JSONObject invoice = checkResult.getJSONObject("data");
        invoice.put("fileName", fileParam.getString("fileName"));
        // A resource already in the checked data is kept when fileParam has none.
        if (StringUtils.isNotEmpty(fileParam.getString("resource"))) {
            invoice.put("resource", fileParam.getString("resource"));
        }
        // No file url or hash is given, so a snapshot is linked only if the checked data carries
        // its own fileHash.
        return collectService.saveInvoice(invoice, null, null);
    }

    /**
     * The title and sheet id of an import-template sheet (cell A1 "title#sheet id"); null when
     * the sheet is not one.
     */
    private static String[] getTemplateTitle(Sheet sheet) {
        Row first = sheet.getRow(0);
        if (first == null) {
            return null;
        }
        // split drops trailing empty parts. "title#" gives one part and is rejected, "a#b#c" gives
        // three and is rejected, but "#general" is accepted with an empty title.
        String[] title = ExcelHelper.getStringValueFromCell(first.getCell(0)).split("#");
        if (title.length != 2 || StringUtils.isBlank(title[1])) {
            return null;
        }
        return new String[] {title[0].trim(), title[1].trim()};
    }

    /**
     * {table, sheetName, sheetId, data}: data holds one entry per sheet row from the first data row
     * to the last non-empty one (so entry i is sheet row i + 4): the row's values by field name, null for an empty row, or
     * {isResolveError, resolveErrorMsg} for a row that cannot be read.
     */
    private static JSONObject readTemplateSheet(Sheet sheet, String table, String sheetId) {
        JSONObject result = new JSONObject();
        result.put("table", table);
        result.put("sheetName", sheet.getSheetName());
        result.put("sheetId", sheetId);
        JSONArray data = new JSONArray();
        result.put("data", data);
        // Without a field-name row the sheet yields no data.
        Row fieldRow = sheet.getRow(FIELD_ROW);
        if (fieldRow == null) {
            return result;
        }
        List<String> fields = new ArrayList<>();
        // getLastCellNum is one past the last cell, or -1 for a row without cells, in which case
        // no field is added.
        for (int c = 0; c < fieldRow.getLastCellNum(); c++) {
            fields.add(ExcelHelper.getStringValueFromCell(fieldRow.getCell(c)).trim());
        }
        for (int r = FIRST_DATA_ROW; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            try {
                // An ordered object keeps the values in column order.
                JSONObject values = new JSONObject(true);
                boolean empty = true;
                for (int c = 0; c < fields.size(); c++) {
                    // A column without a field name is never read.
                    if (fields.get(c).isEmpty()) {
                        continue;
                    }
                    // A missing row counts as empty, so data positions stay in step with sheet
                    // rows. When two columns share a field name, the later non-empty value wins.
                    String value = row == null ? "" : ExcelHelper.getStringValueFromCell(row.getCell(c)).trim();
                    if (!value.isEmpty()) {
                        values.put(fields.get(c), value);
                        empty = false;
                    }
                }
                data.add(empty ? null : values);
            } catch (RuntimeException e) {
                JSONObject error = new JSONObject();
                error.put("isResolveError", Boolean.TRUE);
                error.put("resolveErrorMsg", String.format(ResManager.loadKDString("数据解析失败:%1$s",
                        "ExcelInvoiceUploadHelper_2", "imc-rim-common"), e.getMessage()));
                data.add(error);
            }
        }
        // rows left empty at the end of the sheet are not data
        while (!data.isEmpty() && data.get(data.size() - 1) == null) {
            // Only trailing empty rows go. Empty rows between data rows stay as null so positions
            // still match the sheet.
            data.remove(data.size() - 1);
        }
        return result;
    }

    /**
     * Without a tips object nothing is reported.
     */
    private static void putTip(JSONObject tips, int count) {
        if (tips != null) {
            tips.put("tipDescription", String.format(ResManager.loadKDString("已提交%1$s项数据在后台导入，请稍后查看导入结果",
                    "ExcelInvoiceUploadHelper_3", "imc-rim-common"), count));
        }
    }

    /**
     * The exception is returned, not thrown, so callers write throw templateError().
     */
    private static MsgException templateError() {
        return new MsgException("0001", ResManager.loadKDString("模板格式有误，请按照下载的excel模板填写",
                "ExcelInvoiceUploadHelper_4", "imc-rim-common"));
    }

    /**
     * Both arrays are always present, so callers add to them without null checks.
     */
    private static JSONObject newResult() {
        JSONObject result = new JSONObject();
        result.put("successData", new JSONArray());
        result.put("failData", new JSONArray());
        return result;
    }
}
