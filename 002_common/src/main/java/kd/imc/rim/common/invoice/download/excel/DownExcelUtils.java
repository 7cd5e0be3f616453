package kd.imc.rim.common.invoice.download.excel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.helper.ExcelHelper;
import kd.imc.rim.common.invoice.collector.TaxExcelResolverConstant;
import kd.imc.rim.common.invoice.collector.TaxInvoiceExcelImportTask;
import kd.imc.rim.common.utils.FileUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reading the invoice Excel files exported from the tax bureau: the first sheet lists the
 * invoices, one a row, the second (when there is one) their lines; the first row of each sheet
 * holds the column titles (see TaxExcelResolverConstant). Cells are read as text.
 */
public class DownExcelUtils {

    /**
     * Reads the Excel file at the url (an attachment path or http address). See
     * {@link #analyzeWorkbook(Workbook)}.
     */
    public static Map<String, JSONObject> analyzeExcel(String url, String fileName) throws IOException {
        Pair<String, byte[]> content = FileUtils.getFileContent(url, Boolean.FALSE);
        // A missing file and missing content both end in an IOException that names the file, not
        // the url.
        if (content == null || content.getRight() == null) {
            throw new IOException(String.format(ResManager.loadKDString("文件不存在:%s", "DownExcelUtils_0", "imc-rim-common"), fileName));
        }
        // The workbook is closed after reading; the map built from it holds only text, so it stays
        // usable.
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(content.getRight()))) {
            return analyzeWorkbook(workbook);
        }
    }

    /**
     * The invoices of the workbook by their key (the digital invoice number, else code and number;
     * see TaxInvoiceExcelImportTask.getUniqueKey), in sheet order. Each invoice holds the fields of
     * its row under the names of the column titles, "row" (its row index in the first sheet) and,
     * when the second sheet has lines for it, "items". Rows without an invoice number are skipped.
     */
    public static Map<String, JSONObject> analyzeWorkbook(Workbook workbook) {
        Map<String, JSONObject> invoices = new LinkedHashMap<>();
        // An empty workbook gives an empty map instead of failing on getSheetAt(0).
        if (workbook.getNumberOfSheets() < 1) {
            return invoices;
        }
        Sheet invoiceSheet = workbook.getSheetAt(0);
        for (JSONObject invoice : readRows(invoiceSheet, TaxExcelResolverConstant.getInvoiceResolver())) {
            // A later row with the same key replaces the earlier one but keeps the earlier row's
            // position in the map.
            invoices.put(TaxInvoiceExcelImportTask.getUniqueKey(invoice), invoice);
        }
        if (workbook.getNumberOfSheets() > 1) {
            Sheet itemSheet = workbook.getSheetAt(1);
            for (JSONObject item : readRows(itemSheet, TaxExcelResolverConstant.getInvoiceResolverItem())) {
                JSONObject invoice = invoices.get(TaxInvoiceExcelImportTask.getUniqueKey(item));
                // Lines whose invoice is not in the first sheet are dropped.
                if (invoice == null) {
                    continue;
                }
                JSONArray items = invoice.getJSONArray("items");
                if (items == null) {
                    items = new JSONArray();
                    invoice.put("items", items);
                }
                // Only the invoice keeps its "row"; the line's own index is not carried into
                // "items".
                item.remove("row");
                items.add(item);
            }
        }
        return invoices;
    }

    private static List<JSONObject> readRows(Sheet sheet, Map<String, String> titleToField) {
        List<JSONObject> rows = new ArrayList<>();
        Row titleRow = sheet.getRow(0);
        if (titleRow == null) {
            return rows;
        }
        Map<Integer, String> fields = new LinkedHashMap<>();
        // getLastCellNum is one past the last cell, and -1 on an empty row, when the loop does not
        // run. Titles are trimmed; unknown titles are ignored. If two titles map to one field, the
        // later column wins.
        for (int i = 0; i < titleRow.getLastCellNum(); i++) {
            String field = titleToField.get(ExcelHelper.getStringValueFromCell(titleRow.getCell(i)).trim());
            if (field != null) {
                fields.put(i, field);
            }
        }
        // getLastRowNum is the last index, so it is included; row 0 holds the titles.
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            // Rows never written are absent from the sheet and come back null.
            if (row == null) {
                continue;
            }
            JSONObject json = new JSONObject(true);
            for (Map.Entry<Integer, String> field : fields.entrySet()) {
                json.put(field.getValue(), ExcelHelper.getStringValueFromCell(row.getCell(field.getKey())).trim());
            }
            // Either the paper or the digital number is enough to keep a row; a missing column
            // counts as empty.
            if (StringUtils.isEmpty(json.getString("invoiceNo")) && StringUtils.isEmpty(json.getString("eleInvoiceNo"))) {
                continue;
            }
            // 0-based sheet index, so the first data row is 1.
            json.put("row", r);
            rows.add(json);
        }
        return rows;
    }
}
