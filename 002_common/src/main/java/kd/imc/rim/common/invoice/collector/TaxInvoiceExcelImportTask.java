/*
 * Imports invoices parsed from a tax-bureau Excel export on a worker thread. Each invoice JSON is
 * normalized, validated and saved, and a per-row result is written into a new column of the
 * workbook's first sheet. Progress lives in a cache: doTask stores a status JSON under a fresh
 * file id ("1" running, "2" done with a download URL, "3" failed) and appends that id to a
 * per-user list, which getExcelImportStatus reads back for the latest id. run must execute on the
 * thread that processes the import, because it installs the caller's request context before doTask
 * reads the user id.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.entity.earlywarn.kit.StringUtil;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.helper.RecognitionCheckHelper;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.download.excel.TaxInvoiceConvertUtil;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.InvoiceCheckUtils;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.IOUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Receives all its state through the constructor; the workbook is closed in doTask's finally
 * block, so an instance yields one result file.
 */
public class TaxInvoiceExcelImportTask implements Runnable {

    private static Log logger = LogFactory.getLog(TaxInvoiceExcelImportTask.class);


    /**
     * Prefix joined with the user id; the cached value is a JSON array of that user's import file
     * ids in the order they were added, so the last entry is the newest import.
     */
    public static final String excelFileIdCacheKey = "excel_file_id";

    private RequestContext rc;

    private String fileUrl;

    private String fileName;

    /**
     * Each element is mutated in place during normalization and must carry an integer "row" naming
     * the sheet row its result is written to.
     */
    private JSONObject[] invoiceArray;

    /**
     * Keyed the same way getUniqueKey builds keys from an invoice, so item lookups only hit when
     * the importer used that method on the same fields.
     */
    private Map<String, JSONArray> itemMap;

    private Workbook workbook;

    /**
     * Returns "0" when the user has no id list, the newest id has no cached result, or that result
     * has no status; otherwise returns the newest import's resolve_status. Uses the calling
     * thread's request context for the user id.
     */
    public static String getExcelImportStatus() {
        String userId = RequestContext.get().getUserId();
        JSONArray keys = JSONArray.parseArray(CacheHelper.get(excelFileIdCacheKey + userId));
        if (CollectionUtils.isEmpty(keys)) {
            return "0";
        }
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

    public TaxInvoiceExcelImportTask(RequestContext rc, JSONObject[] invoiceArray,
                                     String fileName, String fileUrl, Workbook workbook, Map<String, JSONArray> itemMap) {
        this.rc = rc;
        this.fileUrl = fileUrl;
        this.fileName = fileName;
        this.invoiceArray = invoiceArray;
        this.workbook = workbook;
        this.itemMap = itemMap;
    }

    @Override
    public void run() {
        // RequestContext is per thread, so the captured context is copied onto this worker thread
        // before doTask calls RequestContext.get().
        RequestContext.copyAndSet(rc);
        doTask();
    }

    /**
     * Registers the import in the cache, processes every invoice, then writes the workbook to a
     * temporary file and records its URL. Per-invoice failures only mark that row; any other
     * exception marks the whole import as "3" and is rethrown as MsgException.
     */
    private void doTask() {
        JSONObject excelImportResult = new JSONObject();
        String fileId = UUID.randomUUID();
        excelImportResult.put("file_num", fileId);
        excelImportResult.put("resolve_status", "1");
        excelImportResult.put("excel_name", fileName);
        excelImportResult.put("upload_time", new Date());
        excelImportResult.put("operate_user", RequestContext.get().getUserId());

        // The id list and every status entry use a TTL of 86400 * 10 seconds, i.e. ten days,
        // renewed on each put.
        String fileKey = excelFileIdCacheKey + RequestContext.get().getUserId();
        String cache = CacheHelper.get(fileKey);
        JSONArray fileIds;
        if (cache == null) {
            fileIds = new JSONArray();
        } else {
            fileIds = JSONArray.parseArray(cache);
        }
        if (!fileIds.contains(fileId)) {
            fileIds.add(fileId);
            CacheHelper.put(fileKey, fileIds.toJSONString(), 86400 * 10);
        }
        // The "1" status is stored before any row is touched, so a poller sees the import as in
        // progress from the start.
        CacheHelper.put(fileId, excelImportResult.toJSONString(), 86400 * 10);

        ByteArrayOutputStream os = null;
        InputStream fin = null;
        try {
            // 第一个sheet 做写入操作
            final Sheet firstSheet = workbook.getSheetAt(0);
            Row paramRow = firstSheet.getRow(0);
            // The result column goes right after the header's physical cells; a header with 20
            // filled cells gets results at index 20. Blank header cells would shift this left of
            // the last column.
            int writeCellNum = paramRow.getPhysicalNumberOfCells();
            paramRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("导入结果", "TaxInvoiceExcelImportTask_0", "imc-rim-common"));
            DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
            for (JSONObject invoice : invoiceArray) {
                String invoiceCode = invoice.getString("invoiceCode");
                String invoiceNo = invoice.getString("invoiceNo");
                String eleInvoiceNo = invoice.getString("eleInvoiceNo");
                // Missing values become "" so the replace calls cannot throw, and hyphens are
                // stripped, e.g. "0440-1234" becomes "04401234".
                invoiceCode = Optional.ofNullable(invoiceCode).orElse("");
                invoiceNo = Optional.ofNullable(invoiceNo).orElse("");
                eleInvoiceNo = Optional.ofNullable(eleInvoiceNo).orElse("");
                invoiceCode = invoiceCode.replace("-", "");
                invoiceNo = invoiceNo.replace("-", "");
                eleInvoiceNo = eleInvoiceNo.replace("-", "");

                // Type is resolved from the raw Excel text before that text is overwritten below.
                String invoiceType = getInvoiceType(invoice.getString("invoiceType"), invoiceCode, invoiceNo);

                // Types "26" and "27" identify invoices only by the electronic number, so the code
                // is cleared and the number replaced; the local invoiceNo is also updated, so the
                // error log later shows the electronic number.
                if ("26".equals(invoiceType) || "27".equals(invoiceType)) {
                    invoice.put("invoiceCode", "");
                    invoice.put("invoiceNo", invoiceNo = eleInvoiceNo);
                }

                // Paper-form digital invoices keep their electronic number in a separate field;
                // this check also reads the raw type text, which is still in the JSON at this
                // point.
                String qdzpLx = isQdzp(invoice.getString("invoiceType"));
                if (StringUtils.isNotEmpty(qdzpLx)) {
                    invoice.put("etaxInvoiceNo", eleInvoiceNo);
                }

                invoice.put("invoiceType", invoiceType);

                String invoiceStatus = getInvoiceStatus(invoice.getString("invoiceStatus"));
                invoice.put("invoiceStatus", invoiceStatus);

                // The total is amount plus tax, e.g. 100 + 13 gives 113, while -100 + -13 gives
                // -113, which makes the invoice red ("1") below.
                BigDecimal totalAmount = BigDecimal.ZERO;
                BigDecimal invoiceAmount = BigDecimalUtil.transDecimal(invoice.get("invoiceAmount"));
                BigDecimal totalTaxAmount = BigDecimalUtil.transDecimal(invoice.get("totalTaxAmount"));
                totalAmount = invoiceAmount.add(totalTaxAmount);
                invoice.put("totalAmount", totalAmount);
                String invoiceDate = invoice.getString("invoiceDate");
                // Keeps only the first ten characters, the yyyy-MM-dd part of a longer timestamp.
                if (StringUtils.isNotEmpty(invoiceDate) && invoiceDate.length() > 10) {
                    invoice.put("invoiceDate", invoiceDate.substring(0, 10));
                }

                // 蓝字负数发票 type字段可以改为红字
                String type = "0";
                if (totalAmount != null && totalAmount.compareTo(BigDecimal.ZERO) < 0) {
                    type = "1";
                }
                invoice.put("type", type);
                // Computed after the rewrites above; for "26"/"27" the electronic number is still
                // present in the JSON, so it stays the key.
                String uniqueKey = getUniqueKey(invoice);

                JSONArray items = itemMap.get(uniqueKey);
                // Formats with up to three decimals and no trailing zeros: 0.13 gives "0.13" and
                // zero gives "0".
                DecimalFormat decimalFormat = new DecimalFormat("#0.###");
                if (!CollectionUtils.isEmpty(items)) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        // For type "15" the Excel columns named specModel, unit, num and unitPrice
                        // actually hold plate, spec model, start date and end date. specModel is
                        // copied out before it is overwritten, so the order of these puts must
                        // stay as is.
                        if ("15".equals(invoiceType)) {
                            // specModel 原数据在这
                            item.put("vehPlate", item.get("specModel"));
                            // unit 原数据在这
                            item.put("specModel", item.get("unit"));
                            // num 原数据在这
                            item.put("startDate", item.get("num"));
                            // unitPrice 原数据在这
                            item.put("endDate", item.get("unitPrice"));
                            item.remove("unit");
                            item.remove("num");
                            item.remove("unitPrice");
                        }
                        // "13%" becomes 13 / 100 = 0.13 and is stored as "0.13". Tax-exempt text
                        // sets zeroTaxRateFlag 1 and non-taxable text sets 2; both, and any other
                        // text without "%", leave the rate at "0".
                        BigDecimal taxRateBd = BigDecimal.ZERO;
                        String taxRate = item.getString("taxRate");
                        if (StringUtils.isNotEmpty(taxRate)) {
                            taxRate = taxRate.trim();
                            if (taxRate.contains("%")) {
                                taxRate = taxRate.replace("%", "");
                                taxRateBd = new BigDecimal(taxRate).divide(new BigDecimal("100"));
                            } else if (taxRate.contains("免税")) {
                                item.put("zeroTaxRateFlag", 1);
                            } else if (taxRate.contains("不征税")) {
                                item.put("zeroTaxRateFlag", 2);
                            }
                        }
                        item.put("taxRate", decimalFormat.format(taxRateBd));
                    }
                    //判断折扣金额
                    ConvertFieldUtil.setDisCountType(items, type);
                    invoice.put("items", items);
                }
                //代开标识、代开付款方有可能在备注里
                String remark = invoice.getString("remark");
                // A proxy-issued invoice is only recognized when the seller name contains the tax
                // bureau and the remark mentions proxy issuing.
                if (StringUtils.contains(invoice.getString("salerName"), "税务局") && StringUtils.contains(remark, "代开")) {
                    invoice.put("proxyMark", "1");
                }
                ConvertFieldUtil.setProxySalerInfoByRemark(invoice);
                //获取红字原发票
                if ("1".equals(type)) {
                    JSONObject originInfo = TaxInvoiceConvertUtil.getOriginDmHm(remark);
                    if (null != originInfo) {
                        invoice.put("originalInvoiceCode", originInfo.getString("originalInvoiceCode"));
                        invoice.put("originalInvoiceNo", originInfo.getString("originalInvoiceNo"));
                    }
                }

                Row resultRow = firstSheet.getRow(invoice.getInteger("row"));
                // A non-null result means a required field failed; its message becomes the row's
                // result and the invoice is skipped.
                ApiResult apiResult = InvoiceCheckUtils.checkMust(invoice, false, false);
                if (apiResult != null) {
                    resultRow.createCell(writeCellNum).setCellValue(apiResult.getMessage());
                    continue;
                }
                // Looks up by the possibly rewritten code and number; only an existing record
                // whose check_status is "1" blocks the import.
                DynamicObject mainObj = getMainObj(invoice.getString("invoiceCode"), invoice.getString("invoiceNo"));
                if (mainObj != null && "1".equals(mainObj.getString("check_status"))) {
                    //已存在已验的发票
                    resultRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("已存在已验发票", "TaxInvoiceExcelImportTask_1", "imc-rim-common"));
                    continue;
                }
                invoice.put("checkStatus", "4");
                invoice.put("resource", CollectTypeEnum.PC_TAX_IMPORT.getName());
                invoice.put("collect_type", CollectTypeEnum.PC_TAX_IMPORT.getCode());
                // From here invoiceType holds the Long type id rather than the string code, so
                // everything below that reads it expects the numeric form.
                Long invoiceTypeLong = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
                invoice.put("invoiceType", invoiceTypeLong);
                //是否有明细 根据发票类型校验
                boolean needItems = InputInvoiceTypeEnum.needItems(invoiceTypeLong);
                // Item-bearing types without items are rejected here, not in the save service.
                if (needItems && CollectionUtils.isEmpty(items)) {
                    resultRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("缺少发票明细", "TaxInvoiceExcelImportTask_2", "imc-rim-common"));
                    continue;
                }
                //正常业务保存
                try {
                    // The save service is chosen by the numeric type id as a string.
                    InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceTypeLong + "");
                    if (saveService != null) {
                        if (InvoiceConvertUtils.isSaleListInvoiceType(invoiceTypeLong)) {
                            RecognitionCheckHelper.markSaleListByCheckResult(invoice);
                        }
                        // The deduction service may handle the invoice itself and return a serial
                        // number; only an empty result falls back to a normal save.
                        String serialNo = deductInvoiceOperateService.handleTaxFullInvoice(saveService, invoice);
                        if (StringUtils.isEmpty(serialNo)) {
                            InvoiceSaveResult save = saveService.save(invoice);
                            serialNo = save.getSerialNo();
                        }
                        invoice.put("serialNo", serialNo);
                        // The flag read here can be set by markSaleListByCheckResult above, so
                        // that call must stay before the save.
                        String isSaleListInvoice = invoice.getString("isSaleListInvoice");
                        if ("1".equals(isSaleListInvoice)) {
                            RecognitionCheckHelper recognitionCheckHelper = new RecognitionCheckHelper();
                            recognitionCheckHelper.dealInvoiceAttachRelation(invoice);
                        }
                    }
                    resultRow.createCell(writeCellNum).setCellValue(ResManager.loadKDString("导入成功", "TaxInvoiceExcelImportTask_3", "imc-rim-common"));
                } catch (Exception e) {
                    resultRow.createCell(writeCellNum).setCellValue(String.format(ResManager.loadKDString("保存失败%1$s", "TaxInvoiceExcelImportTask_4", "imc-rim-common"), e.getMessage()));
                    logger.error("保存失败" + invoiceCode + invoiceNo, e);
                }

            }
            byte[] bytes = null;

            os = new ByteArrayOutputStream();
            // The whole workbook, including the new result column, is serialized into memory
            // before it is uploaded.
            workbook.write(os);
            bytes = os.toByteArray();
            // The name is a yyyyMMddHHmmss timestamp, an import-result marker and the uploaded
            // file name, so repeated imports of one file get distinct names.
            String exportFileName = DateUtils.format(new Date(), "yyyyMMddHHmmss") + "_导入结果" + "_" + fileName;
            fin = new ByteArrayInputStream(bytes);
            // The temporary file lives for the same ten days as the status entries.
            String url = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(exportFileName, fin, 86400 * 10);
            // 缓存结果
            excelImportResult.put("resolve_status", "2");
            excelImportResult.put("url", url);
            excelImportResult.put("export_file_name", url);
            CacheHelper.put(fileId, excelImportResult.toJSONString(), 86400 * 10);

        } catch (IOException e) {
            logger.error("解析excel异常：", e);
            excelImportResult.put("resolve_status", "3");
            CacheHelper.put(fileId, excelImportResult.toJSONString(), 86400 * 10);
            throw new MsgException(e, String.format(ResManager.loadKDString("导入的数据格式有误，请使用税局下载的excel导入：%1$s", "TaxInvoiceExcelImportTask_5", "imc-rim-common"), e.getMessage()));
        } catch (Exception e) {
            logger.error("解析excel异常：", e);
            excelImportResult.put("resolve_status", "3");
            CacheHelper.put(fileId, excelImportResult.toJSONString(), 86400 * 10);

            throw new MsgException(e, String.format(ResManager.loadKDString("导入的数据格式有误，请使用税局下载的excel导入：%1$s", "TaxInvoiceExcelImportTask_5", "imc-rim-common"), e.getMessage()));
        } finally {
            IOUtils.closeQuietly(fin);
            IOUtils.closeQuietly(os);
            IOUtils.closeQuietly(workbook);
        }

    }

    /**
     * Null-safe and hyphen-free like doTask's cleanup. A non-empty electronic number wins;
     * otherwise code and number are joined, e.g. code "0440" and number "1234" give "04401234".
     */
    public static String getUniqueKey(JSONObject invoiceJson) {
        String invoiceCode = invoiceJson.getString("invoiceCode");
        String invoiceNo = invoiceJson.getString("invoiceNo");
        String eleInvoiceNo = invoiceJson.getString("eleInvoiceNo");
        invoiceCode = Optional.ofNullable(invoiceCode).orElse("");
        invoiceNo = Optional.ofNullable(invoiceNo).orElse("");
        eleInvoiceNo = Optional.ofNullable(eleInvoiceNo).orElse("");
        invoiceCode = invoiceCode.replace("-", "");
        invoiceNo = invoiceNo.replace("-", "");
        eleInvoiceNo = eleInvoiceNo.replace("-", "");
        return StringUtil.isNotEmpty(eleInvoiceNo) ? eleInvoiceNo : (invoiceCode + invoiceNo);
    }

    /**
     * Defaults to "0". The checks run in order, so text containing both void and red-flush marks
     * yields "2". A red-flush mark alone gives "3", or "7" when it also says partial.
     */
    private static String getInvoiceStatus(String status) {
        String invoiceStatus = "0";
        if (StringUtils.isNotEmpty(status)) {
            if (StringUtils.contains(status, "作废")) {
                invoiceStatus = "2";
            } else if (StringUtils.contains(status, "异常")) {
                invoiceStatus = "4";
            } else if (StringUtils.contains(status, "红冲")) {
                invoiceStatus = "3";
                if (StringUtils.contains(status, "部分")) {
                    invoiceStatus = "7";
                }
            }
        }
        return invoiceStatus;
    }


    /**
     * The branches are checked in order, so "电子普通" matches before the broader "电子发票" plus "普通"
     * case. A paper-form digital match from isQdzp then overrides the result. Codes "1" and "3"
     * are re-decided from the code and number. Empty text gives "".
     */
    private static String getInvoiceType(String invoiceType, String invoiceCode, String invoiceNo) {
        String awsType = "";
        if (StringUtils.isNotEmpty(invoiceType)) {
            if (StringUtils.contains(invoiceType, "电子普通")) {
                awsType = "1";
            } else if (StringUtils.contains(invoiceType, "电子专用")) {
                awsType = "2";
            } else if (StringUtils.contains(invoiceType, "电子发票") && StringUtils.contains(invoiceType, "普通")) {
                awsType = "26";
            } else if (StringUtils.contains(invoiceType, "电子发票") && StringUtils.contains(invoiceType, "专用")) {
                awsType = "27";
            } else if (StringUtils.contains(invoiceType, "数电票") && StringUtils.contains(invoiceType, "普通")) {
                awsType = "26";
            } else if (StringUtils.contains(invoiceType, "数电票") && StringUtils.contains(invoiceType, "专用")) {
                awsType = "27";
            } else if (StringUtils.contains(invoiceType, "增值税普通发票")) {//纸票
                awsType = "3";
            } else if (StringUtils.contains(invoiceType, "增值税专用发票")) {//纸票
                awsType = "4";
            } else if (StringUtils.contains(invoiceType, "机动车")) {
                awsType = "12";
            } else if (StringUtils.contains(invoiceType, "二手车")) {
                awsType = "13";
            }

            String qdzp = isQdzp(invoiceType);
            if (StringUtils.isNotEmpty(qdzp)) {
                awsType = qdzp;
            } else if ("1".equals(awsType) || "3".equals(awsType)) {
                //电票需要用发票号码做判断
                awsType = InvoiceConvertUtils.checkInvoiceType(invoiceCode, invoiceNo);
            }
        }


        return awsType;
    }

    /**
     * Returns "3" for ordinary and "4" for special paper-form digital invoices, otherwise "". Text
     * containing "数电纸质发票" also contains "纸质发票", so the first and third branches give the same
     * result as the second and fourth.
     */
    private static String isQdzp(String invoiceType) {
        String awsType = "";
        if (StringUtils.contains(invoiceType, "数电纸质发票") && StringUtils.contains(invoiceType, "普通")) {
            awsType = "3";
        } else if (StringUtils.contains(invoiceType, "纸质发票") && StringUtils.contains(invoiceType, "普通")) {
            awsType = "3";
        } else if (StringUtils.contains(invoiceType, "数电纸质发票") && StringUtils.contains(invoiceType, "专用")) {
            awsType = "4";
        } else if (StringUtils.contains(invoiceType, "纸质发票") && StringUtils.contains(invoiceType, "专用")) {
            awsType = "4";
        }
        return awsType;
    }

    /**
     * Reads only check_status of one rim_invoice record matching both code and number; the caller
     * treats null as no existing record.
     */
    private static DynamicObject getMainObj(String invoiceCode, String invoiceNo) {
        QFilter qFilter = new QFilter("invoice_code", "=", invoiceCode).and("invoice_no", "=", invoiceNo);
        DynamicObject mainObj = QueryServiceHelper.queryOne("rim_invoice", "check_status", qFilter.toArray());
        return mainObj;
    }

    public static Log getLogger() {
        return logger;
    }

    /**
     * Replaces the static logger, so it affects every instance and the static methods at once.
     */
    public static void setLogger(Log logger) {
        TaxInvoiceExcelImportTask.logger = logger;
    }

    public RequestContext getRc() {
        return rc;
    }

    public void setRc(RequestContext rc) {
        this.rc = rc;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
