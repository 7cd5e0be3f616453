/*
 * Builds and exports deduction statistics for a tax period and keeps local invoice records in step
 * with the deduction service. Export takes statistics rows and an invoice list and writes a
 * two-sheet XLSX workbook. The workbook is saved to the temp file cache and its URL is returned.
 * getLqStatisticsInfo reads the period status, pushes each invoice's deduction fields into
 * rim_invoice and its type's detail entity, then rebuilds the statistics from the stored invoices.
 * The inserSelectLog overloads fill in defaults and hand a SelectLog to SelectAccountService,
 * either on a thread pool or on the caller's thread.
 */
package kd.imc.rim.common.invoice.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.DeductInvoiceTypeEnum;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.StatisticsStatusEnum;
import kd.imc.rim.common.invoice.deduction.impl.LqDeductService;
import kd.imc.rim.common.invoice.model.SelectLog;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DeductionUtils;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class DeductStatisticsService {
	private static Log LOGGER = LogFactory.getLog(DeductStatisticsService.class);
	/**
	 * Columns read from rim_invoice by queryTableInvoices; each row is then turned into JSON by
	 * InvoiceConvertService.convertInviceMainInfo, so a field that converter needs must be listed
	 * here.
	 */
	private static final String SELECT_FILED = "" + "serial_no," + "invoice_code," + "invoice_no," + "invoice_date,"
			+ "invoice_amount," + "effective_tax_amount," + "total_tax_amount," + "saler_name," + "buyer_tax_no,"
			+ "buyer_name," + "invoice_type," + "invoice_status," + "manage_status," + "deduction_purpose,"
			+ "tax_period," + "authenticate_time," + "authenticate_flag," + "select_time," + "not_deductible_type";

	/**
	 * Returns the 13 localized headers of the invoice sheet, in the exact order of cells 0 to 12
	 * that createInvoicesSheet writes for each invoice row; adding or moving a header means moving
	 * the matching cell index there too.
	 */
	private static List<String> getITEMS_HEADERS() {
		List<String> list = new ArrayList<String>(16);
		list.add(ResManager.loadKDString("序号", "DeductStatisticsService_0", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("发票类型", "DeductStatisticsService_1", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("发票代码", "DeductStatisticsService_2", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("发票号码", "DeductStatisticsService_3", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("开票日期", "DeductStatisticsService_4", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("不含税金额", "DeductStatisticsService_5", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("可抵扣税额", "DeductStatisticsService_6", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("发票状态", "DeductStatisticsService_7", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("是否勾选", "DeductStatisticsService_8", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("勾选时间", "DeductStatisticsService_9", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("抵扣用途", "DeductStatisticsService_10", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("不抵扣原因", "DeductStatisticsService_11", "imc-rim-common", new Object[0]));
		list.add(ResManager.loadKDString("管理状态", "DeductStatisticsService_12", "imc-rim-common", new Object[0]));
		return list;
	}

	/**
	 * Looks up the company by tax organization first and falls back to the organization only when
	 * the first lookup is empty. When neither id is positive it returns null.
	 */
	public static Map<String, String> getCompanyNameAndTaxNo(Long orgId, Long taxOrgId) {
		Map<String, String> nameAndTaxNoResult = null;
		if (taxOrgId != null && taxOrgId.longValue() > 0L) {
			nameAndTaxNoResult = TenantUtils.getCompanyNameAndTaxNoByTaxOrgId(taxOrgId);
		}
		if (CollectionUtils.isEmpty(nameAndTaxNoResult) && orgId != null && orgId.longValue() > 0L) {
			nameAndTaxNoResult = TenantUtils.getCompanyNameAndTaxNoByOrgId(orgId);
		}
		return nameAndTaxNoResult;
	}

	/**
	 * Picks the tax organization id when it is positive, otherwise the organization id as given,
	 * even if null, zero or negative.
	 */
	private static Long getCacheKey(Long orgId, Long taxOrgId) {
		if (taxOrgId != null && taxOrgId.longValue() > 0L) {
			return taxOrgId;
		}
		return orgId;
	}

	/**
	 * Writes the statistics sheet and then the invoice sheet into one workbook, serializes it to
	 * bytes and stores the file in the temp file cache. On success the cache URL is in "data". An
	 * IOException while writing, or bytes left null, yields a result with code "1002" instead of
	 * throwing.
	 */
	public static JSONObject exportData(DynamicObjectCollection statisticsEntity, JSONObject invoiceJson, Long orgId,
										String taxNo, String companyName, Date updateTime, String caption, String taxperiod) {
		JSONObject result = ResultContant.createSuccessJSONObject();
		try {
			XSSFWorkbook wb = new XSSFWorkbook();
			// Holds the first failure inside the workbook block so that the finally clause can
			// attach a failing close() to it as a suppressed exception instead of replacing it.
			Throwable e=null;
			try {
				JSONArray statisticsArray = convertStatisticsArray(statisticsEntity);

				createStatisticsSheet(wb,ResManager.loadKDString("抵扣统计表", "DeductStatisticsService_13", "imc-rim-common", new Object[0]), updateTime, companyName, taxNo,taxperiod, statisticsArray);
				// createInvoicesSheet may save the invoices first, unless invoiceJson carries
				// saveFlag "0", so an export can write to the database as a side effect.
				createInvoicesSheet(wb, ResManager.loadKDString("属期发票清单", "DeductStatisticsService_14", "imc-rim-common", new Object[0]), invoiceJson, orgId, taxNo);

				// Remains null when writing fails, and the check below turns that into the "1002"
				// result.
				byte[] bytes = null;
				try {
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					Throwable e1=null;
					try {
						wb.write(os);
						bytes = os.toByteArray();
					} catch (Throwable e2) {
						e1=e2;
						throw e2;
					} finally {
						// Same close pattern as the workbook: a close failure after an earlier
						// error is suppressed onto that error, otherwise it propagates.
						if(os!=null) {
							if(e1!=null) {
								try {
									os.close();
								} catch (Throwable e2) {
									e1.addSuppressed(e2);
								}
							}else {
								os.close();
							}
						}
					}
				} catch (IOException e2) {
					result = ResultContant.createJSONObject("1002", ResManager.loadKDString("导出Excel失败", "DeductStatisticsService_15", "imc-rim-common", new Object[0]));
					LOGGER.error("导出Excel失败", e2);
				}
				if (bytes != null) {
					InputStream in = new ByteArrayInputStream(bytes);
					Throwable e2=null;
					try {
						// Name pattern is caption_taxNo_taxperiod_yyyy-MM-dd.xlsx, using the
						// export day; for caption "A", taxNo "T" and period "P" it starts "A_T_P_"
						// and ends with that day's date and ".xlsx".
						String fileName = caption + "_" + taxNo + "_" + taxperiod + "_" + DateUtils.format(new Date(), "yyyy-MM-dd") + ".xlsx";
						String urls = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(fileName, in, 5000);
						result.put("data", urls);
					} catch (Throwable e3) {
						e2=e3;
						throw e3;
					} finally {
						if(in!=null) {
							if(e2!=null) {
								try {
									in.close();
								} catch (Throwable e3) {
									e2.addSuppressed(e3);
								}
							}else {
								in.close();
							}
						}
					}
				} else {
					result = ResultContant.createJSONObject("1002", ResManager.loadKDString("导出Excel失败", "DeductStatisticsService_15", "imc-rim-common", new Object[0]));
				}
			} catch (Throwable e1) {
				e=e1;
				throw e1;
			} finally {
				if(wb!=null) {
					if(e!=null) {
						try {
							wb.close();
						} catch (Throwable e1) {
							e.addSuppressed(e1);
						}
					}else {
						wb.close();
					}
				}
			}
		} catch (IOException e) {
			LOGGER.error(e);
			result = ResultContant.createJSONObject("1002", ResManager.loadKDString("导出Excel失败", "DeductStatisticsService_15", "imc-rim-common", new Object[0]));
		}
		return result;
	}

	/**
	 * Maps each statistics entity row to the JSON keys that createStatisticsSheet reads: counts as
	 * Integer, and amounts passed through BigDecimalUtil.transDecimal from their string form.
	 */
	private static JSONArray convertStatisticsArray(DynamicObjectCollection statisticsEntity) {
		JSONArray statisticsArr = new JSONArray();

		for (DynamicObject dynamicObject : statisticsEntity) {
			JSONObject json = new JSONObject();
			String invoiceType = dynamicObject.getString("c_deduct_invoice_type");
			json.put("invoiceType", invoiceType);
			json.put("deductibleNum", Integer.valueOf(dynamicObject.getInt("c_deduct_num")));
			String itemDeductibleAmount = dynamicObject.getString("c_deduct_invoice_amount");
			json.put("deductibleAmount", BigDecimalUtil.transDecimal(itemDeductibleAmount));
			String itemDeductibleTax = dynamicObject.getString("c_deducteffectiveamount");
			json.put("deductibleTax", BigDecimalUtil.transDecimal(itemDeductibleTax));
			json.put("unDeductibleNum", Integer.valueOf(dynamicObject.getInt("c_undeduct_num")));
			String itemUnDeductibleAmount = dynamicObject.getString("c_undeduct_invoice_amount");
			json.put("unDeductibleAmount", BigDecimalUtil.transDecimal(itemUnDeductibleAmount));
			String itemUnDeductibleTax =dynamicObject.getString("c_undeducteffectiveamount");
			json.put("unDeductibleTax", BigDecimalUtil.transDecimal(itemUnDeductibleTax));
			statisticsArr.add(json);
		}
		return statisticsArr;
	}


	/**
	 * Lays out a fixed header block in rows 0 to 4 and column 0 to 6. Rows 0 and 1 hold the title
	 * and the update time merged across all seven columns. Row 2 holds taxpayer name, tax number,
	 * period and unit. Rows 3 and 4 form a two-level header with deductible counts and amounts in
	 * columns 1 to 3 and non-deductible ones in columns 4 to 6. Data starts at row 5, followed by
	 * one totals row. The returned JSON carries only the two summed counts.
	 */
	public static JSONObject createStatisticsSheet(XSSFWorkbook wb, String sheetName, Date updateTime, String companyName, String taxNo,String taxperiod, JSONArray statisticsArr) {
		XSSFSheet statisticSheet = wb.createSheet(sheetName);
		// 创建标题行
		XSSFRow titleRow = statisticSheet.createRow(0);
		// Merges columns 0 to 6 of row 0, so the centered title spans the seven data columns.
		statisticSheet.addMergedRegion(new CellRangeAddress(0, 0, 0, 6));
		XSSFCell titleCell = titleRow.createCell(0);
		XSSFRichTextString titleText = new XSSFRichTextString(ResManager.loadKDString("抵扣发票统计表", "DeductStatisticsService_16", "imc-rim-common", new Object[0]));
		titleCell.setCellValue(titleText);
		XSSFCellStyle styleTitle = wb.createCellStyle();
		styleTitle.setAlignment(HorizontalAlignment.CENTER);
		styleTitle.setVerticalAlignment(VerticalAlignment.CENTER);
		titleCell.setCellStyle(styleTitle);

		// 创建更新时间行
		XSSFRow updateTimeRow = statisticSheet.createRow(1);
		statisticSheet.addMergedRegion(new CellRangeAddress(1, 1, 0, 6));
		updateTimeRow.createCell(0).setCellValue(new XSSFRichTextString(String.format(ResManager.loadKDString("（报表更新时间：%s）", "DeductStatisticsService_17", "imc-rim-common", new Object[0]), DateUtils.format(updateTime, "yyyy-MM-dd HH:mm:ss"))));
		updateTimeRow.getCell(0).setCellStyle(styleTitle);

		XSSFRow baseInfoRow = statisticSheet.createRow(2);
		statisticSheet.addMergedRegion(new CellRangeAddress(2, 2, 0, 1));
		statisticSheet.addMergedRegion(new CellRangeAddress(2, 2, 2, 3));
		statisticSheet.addMergedRegion(new CellRangeAddress(2, 2, 4, 5));
		baseInfoRow.createCell(0).setCellValue(new XSSFRichTextString(String.format("纳税人名称:\r\n%s", companyName)));
		baseInfoRow.createCell(2).setCellValue(new XSSFRichTextString(String.format("纳税人识别号:\r\n%s", taxNo)));
		baseInfoRow.createCell(4).setCellValue(new XSSFRichTextString(String.format("所属月份:\r\n%s",taxperiod)));
		baseInfoRow.createCell(6).setCellValue("单位:\r\n（份、元）");

		XSSFRow titleRow1 = statisticSheet.createRow(3);
		statisticSheet.addMergedRegion(new CellRangeAddress(3, 3, 1, 3));
		statisticSheet.addMergedRegion(new CellRangeAddress(3, 3, 4, 6));

		XSSFRow titleRow2 = statisticSheet.createRow(4);
		// Merges rows 3 and 4 of column 0, so the type label sits beside both header levels.
		statisticSheet.addMergedRegion(new CellRangeAddress(3, 4, 0, 0));

		titleRow1.createCell(0).setCellValue(new XSSFRichTextString("发票类型"));
		// Width in 1/256 character units from the byte length in the platform charset; under UTF-8
		// the nine-character label is 27 bytes, giving 27 * 256 = 6912.
		statisticSheet.setColumnWidth(0, "增值税电子专用发票".getBytes().length * 256);
		titleRow1.createCell(1).setCellValue(new XSSFRichTextString("抵扣"));
		titleRow1.getCell(1).setCellStyle(styleTitle);
		titleRow1.createCell(4).setCellValue(new XSSFRichTextString("不抵扣"));
		titleRow1.getCell(4).setCellStyle(styleTitle);

		titleRow2.createCell(1).setCellValue("份数");
		titleRow2.createCell(2).setCellValue("金额");
		titleRow2.createCell(3).setCellValue("可抵扣税额");
		statisticSheet.setColumnWidth(3, "可抵扣税额".getBytes().length * 256);
		titleRow2.createCell(4).setCellValue("份数");
		titleRow2.createCell(5).setCellValue("金额");
		titleRow2.createCell(6).setCellValue("可抵扣税额");
		statisticSheet.setColumnWidth(6, "可抵扣税额".getBytes().length * 256);

		// Data rows start right below the two header rows; rowId ends one past the last data row,
		// where the totals row goes.
		int rowId = 5;
		int deductNum = 0;
		int unDeductNum = 0;
		BigDecimal deductInvoiceAmount = BigDecimal.ZERO;
		BigDecimal unDeductInvoiceAmount = BigDecimal.ZERO;
		BigDecimal deducteffectiveamount = BigDecimal.ZERO;
		BigDecimal unDeducteffectiveamount = BigDecimal.ZERO;
		if (!CollectionUtils.isEmpty(statisticsArr)) {

			for (int i = 0; i < statisticsArr.size(); i++) {
				JSONObject statistics = statisticsArr.getJSONObject(i);
				String invoiceType = statistics.getString("invoiceType");
				// Entries of type "99" get no row and add nothing to the totals; with entries of
				// types A, "99" and B, rows 5 and 6 hold A and B and the totals land on row 7.
				if ("99".equals(invoiceType)) {
					continue;
				}
				XSSFRow row = statisticSheet.createRow(rowId);
				String invoiceTypeName = DeductInvoiceTypeEnum.getNameByType(invoiceType);
				// Falls back to the raw type code when the enum has no name for it.
				row.createCell(0).setCellValue(StringUtils.isNotBlank(invoiceTypeName) ? invoiceTypeName : invoiceType);

				String itemDeductNum = statistics.getString("deductibleNum");
				// Counts come back as strings and are parsed; a non-numeric value throws
				// NumberFormatException and stops the sheet.
				deductNum += Integer.parseInt(itemDeductNum);
				row.createCell(1).setCellValue(itemDeductNum);

				String itemDeductInvoiceAmount =statistics.getString("deductibleAmount");
				// Cells show the item strings as received, while the totals add their BigDecimal
				// conversions, so the totals row may format differently from the rows above.
				deductInvoiceAmount = deductInvoiceAmount.add(BigDecimalUtil.transDecimal(itemDeductInvoiceAmount));
				row.createCell(2).setCellValue(itemDeductInvoiceAmount);

				String  itemDeducteffectiveAmount=statistics.getString("deductibleTax");
				deducteffectiveamount = deducteffectiveamount.add(BigDecimalUtil.transDecimal(itemDeducteffectiveAmount));
				row.createCell(3).setCellValue(itemDeducteffectiveAmount);

				String itemUndeductNum = statistics.getString("unDeductibleNum");
				unDeductNum += Integer.parseInt(itemUndeductNum);
				row.createCell(4).setCellValue(itemUndeductNum);

				String itemUndeductInvoiceAmount = statistics.getString("unDeductibleAmount");
				unDeductInvoiceAmount = unDeductInvoiceAmount.add(BigDecimalUtil.transDecimal(itemUndeductInvoiceAmount));
				row.createCell(5).setCellValue(itemUndeductInvoiceAmount);

				String itemUndeducteffectiveAmount = statistics.getString("unDeductibleTax");
				unDeducteffectiveamount = unDeducteffectiveamount.add(BigDecimalUtil.transDecimal(itemUndeducteffectiveAmount));
				row.createCell(6).setCellValue(itemUndeducteffectiveAmount);

				rowId++;
			}
		}
		// Written even when the array is empty, in which case it lands on row 5 with zero totals.
		XSSFRow allRow = statisticSheet.createRow(rowId);
		allRow.createCell(0).setCellValue(ResManager.loadKDString("合计", "DeductStatisticsService_18", "imc-rim-common", new Object[0]));
		allRow.createCell(1).setCellValue(String.valueOf(deductNum));
		allRow.createCell(2).setCellValue(String.valueOf(deductInvoiceAmount));
		allRow.createCell(3).setCellValue(String.valueOf(deducteffectiveamount));
		allRow.createCell(4).setCellValue(String.valueOf(unDeductNum));
		allRow.createCell(5).setCellValue(String.valueOf(unDeductInvoiceAmount));
		allRow.createCell(6).setCellValue(String.valueOf(unDeducteffectiveamount));
		JSONObject result = new JSONObject();
		result.put("deductNum", Integer.valueOf(deductNum));
		result.put("unDeductNum", Integer.valueOf(unDeductNum));
		return result;
	}

	/**
	 * Writes one row per invoice below a header row and counts deduction purposes. Invoices in
	 * invoiceJson "data" are first saved through DeductInvoiceOperateService unless saveFlag is
	 * "0". Since queryTableInvoices always sets "0", invoices read from the local table are not
	 * saved again. The returned counts put purpose "1" under deductNum and every other value,
	 * including a missing one, under unDeductNum.
	 */
	public static JSONObject createInvoicesSheet(XSSFWorkbook wb, String sheetName, JSONObject invoiceJson, Long orgId, String taxNo) {
		XSSFSheet itemsSheet = wb.createSheet(sheetName);
		XSSFRow itemsRow = itemsSheet.createRow(0);
		List<String> heads = getITEMS_HEADERS();
		// 写表头
		for (int i = 0; i < heads.size(); i++) {
			XSSFCell cell = itemsRow.createCell(i);
			XSSFRichTextString text = new XSSFRichTextString(heads.get(i));
			cell.setCellValue(text);
			// Sizes each column from its header's byte length, so data longer than the header is
			// not accounted for.
			itemsSheet.setColumnWidth(i, heads.get(i).getBytes().length * 256);
		}
		int itemRowId = 1;
		JSONArray invoices = invoiceJson.getJSONArray("data");
		if (orgId == null) {
			// Without an explicit organization, the one from the current request context is used
			// for the save.
			orgId = RequestContext.get().getOrgId();
		}

		// A missing saveFlag counts as not "0" and triggers the save.
		if (!"0".equals(invoiceJson.getString("saveFlag"))) {
			DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
			deductInvoiceOperateService.saveDownInvoice(invoices.toJavaList(JSONObject.class), orgId, RequestContext.get().getUserId(), taxNo);
		}
		// 写数据
		int deductNum = 0;
		int unDeductNum = 0;
		for (int i = 0; i < invoices.size(); i++) {
			JSONObject invoice = invoices.getJSONObject(i);
			InputInvoiceTypeEnum invoiceType = InputInvoiceTypeEnum.getInvoiceType(invoice.getString("invoiceType"));
			XSSFRow row = itemsSheet.createRow(itemRowId);
			// Column 0 is a 1-based sequence number, independent of any serial number in the data.
			row.createCell(0).setCellValue(i + 1);
			row.createCell(1).setCellValue(invoiceType.getName());
			row.createCell(2).setCellValue(invoice.getString("invoiceCode"));
			row.createCell(3).setCellValue(invoice.getString("invoiceNo"));
			row.createCell(4).setCellValue(invoice.getString("invoiceDate"));
			row.createCell(5).setCellValue(invoice.getString("invoiceAmount"));
			row.createCell(6).setCellValue(invoice.getString("effectiveTaxAmount"));
			// Status, purpose, reason and manage status codes are shown as the display names of
			// the rim_invoice combo items.
			String invoiceStatus = MetadataUtil.getComboItemName("rim_invoice", "invoice_status", invoice.getString("invoiceStatus"));
			row.createCell(7).setCellValue(invoiceStatus);
			String selectTime = invoice.getString("selectTime");
			// The selected column is derived from whether a select time is present, not from a
			// separate flag.
			row.createCell(8).setCellValue(StringUtils.isNotEmpty(selectTime) ? "是" : "否");
			row.createCell(9).setCellValue(selectTime);

			String deductionPurpose = invoice.getString("deductionPurpose");
			if ("1".equals(deductionPurpose)) {
				deductNum++;
			} else {
				unDeductNum++;
			}
			String deductionPurposeName = MetadataUtil.getComboItemName("rim_invoice", "deduction_purpose", deductionPurpose);
			row.createCell(10).setCellValue(deductionPurposeName);
			String notDeductibleType = MetadataUtil.getComboItemName("rim_invoice", "not_deductible_type", invoice.getString("notDeductibleType"));
			row.createCell(11).setCellValue(notDeductibleType);
			String manageStatus = MetadataUtil.getComboItemName("rim_invoice", "manage_status", invoice.getString("manageStatus"));
			row.createCell(12).setCellValue(manageStatus);
			itemRowId++;
		}
		JSONObject result = new JSONObject();
		result.put("deductNum", Integer.valueOf(deductNum));
		result.put("unDeductNum", Integer.valueOf(unDeductNum));
		return result;
	}

	/**
	 * 各事务操作日志
	 */

	public static void inserSelectLog(String taskNo, String batchNo, String taxNo, Long orgId, String operateType, String skssq) {
		// Shortcut with handleStatus "1", asyncFlag "0", no result JSON and selectOperaType "1";
		// the log is written asynchronously.
		inserSelectLog(taskNo, batchNo, taxNo, orgId, operateType, skssq, "1", "0", null, "1");
	}

	/**
	 * 各事务操作日志
	 */

	public static void inserSelectLog(String batchNo, String taxNo, Long orgId, String operateType, String skssq) {
		// Generates a fresh task number, so every call creates a separate log task.
		DeductStatisticsService.inserSelectLog(UUID.randomUUID(), batchNo, taxNo, orgId, operateType, skssq);
	}

	public static void inserSelectLog(String taskNo, String batchNo, String taxNo, Long orgId, String operateType, String skssq, String handleStatus, String asyncFlag, JSONObject resultJson, String selectOperaType) {
		inserSelectLog(taskNo, batchNo, taxNo, orgId, operateType, skssq, handleStatus, asyncFlag, resultJson, selectOperaType, null);
	}

	public static void inserSelectLog(String taskNo, String batchNo, String taxNo, Long orgId, String operateType, String skssq, String handleStatus, String asyncFlag, JSONObject resultJson, String selectOperaType, String text) {
		// Runs the insert on a thread pool with the caller's request context carried over, so this
		// returns before the log is stored and insert failures do not reach the caller.
		ThreadPools.executeOnceIncludeRequestContext("StatisticsService.inserSelectLog", () -> inserSelectLogSync(taskNo, batchNo, taxNo, orgId, operateType, skssq, handleStatus, asyncFlag, resultJson, selectOperaType, text));
	}

	/**
	 * Synchronous variant without a text payload.
	 */
	public static void inserSelectLogSync(String taskNo, String batchNo, String taxNo, Long orgId, String operateType, String skssq, String handleStatus, String asyncFlag, JSONObject resultJson, String selectOperaType) {
		inserSelectLogSync(taskNo, batchNo, taxNo, orgId, operateType, skssq, handleStatus, asyncFlag, resultJson, selectOperaType, null);
	}

	/**
	 * Builds the SelectLog with select type "6" and inserts it on the calling thread. The tax
	 * period is set only when skssq is non-empty, parsed as yyyyMM. An empty skssq leaves it
	 * unset.
	 */
	public static void inserSelectLogSync(String taskNo, String batchNo, String taxNo, Long orgId, String operateType, String skssq, String handleStatus, String asyncFlag, JSONObject resultJson, String selectOperaType, String text) {
		SelectLog selectLog = new SelectLog();
		selectLog.setTaskNo(taskNo);
		selectLog.setBatchNo(batchNo);
		selectLog.setSelectType("6");
		selectLog.setOperateType(operateType);
		selectLog.setSelectOperaType(selectOperaType);
		selectLog.setOrgId(orgId);
		selectLog.setTaxNo(taxNo);
		selectLog.setAsyncFlag(asyncFlag);
		selectLog.setResultJsonText(text);
		selectLog.setHandleStatus(handleStatus);
		selectLog.setSelectType("6");
		Date taxPeriod = null;
		if (StringUtils.isNotEmpty(skssq)) {
			taxPeriod = DateUtils.stringToDate(skssq, "yyyyMM");
			selectLog.setTaxPeriod(taxPeriod);
		}
		selectLog.setResultJson(resultJson);
		SelectAccountService.insertSelectLog(selectLog);
	}

	/**
	 * Reads the current period and its status "zt" from LqDeductService. It sets the UI flags and
	 * a StatisticsStatusEnum code on the returned data. For status "1" or "2" it then syncs the
	 * period's current deduction invoices into local records and attaches statistics rebuilt from
	 * the stored invoices as "tjxx". Status "0" returns before any invoice work. Any other status
	 * returns code "0202".
	 */
	public static JSONObject getLqStatisticsInfo(String taxNo, Long orgId) {
		LqDeductService deductService = new LqDeductService(orgId);
		JSONObject result = deductService.queryTaxperiod(taxNo);
		if (!ResultContant.isSuccess(result)) {
			return result;
		}
		JSONObject data = result.getJSONObject("data");
		String taxPeriod = data.getString("skssq");
		data.put("taxPeriod", taxPeriod);
		String status = data.getString("zt");
		Date taxPeriodDate = DateUtils.stringToDate(taxPeriod, "yyyyMM");
		// updateTime is always returned empty here.
		data.put("updateTime", "");
		if ("0".equals(status)) {
			data.put("tjInfo", "");
			data.put("isAllowQxTj", Boolean.valueOf(false));
			data.put("isAllowQrtj", Boolean.valueOf(false));
			data.put("isAllowGxInvoice", Boolean.valueOf(true));
			data.put("createTjbbStatus", StatisticsStatusEnum.UN_CREATE.getCode());
			return result;
		}
		if ("1".equals(status)) {
			data.put("createTjbbStatus", StatisticsStatusEnum.CREATED_CONFIRM.getCode());
			data.put("isAllowQxTj", Boolean.valueOf(true));
			data.put("isAllowQrtj", Boolean.valueOf(true));
			data.put("isAllowGxInvoice", Boolean.valueOf(false));
			// If the last day of the period month is today or later, the period is still open. The
			// status then becomes PRE_CREATED and confirmation is disallowed; otherwise it stays
			// CREATED_CONFIRM with confirmation allowed.
			if (DateUtils.getLastDateOfMonth(taxPeriodDate).compareTo(new Date()) >= 0) {
				data.put("createTjbbStatus", StatisticsStatusEnum.PRE_CREATED.getCode());
				data.put("isAllowQrtj", Boolean.valueOf(false));
			}
		} else {
			// Status "2" keeps the isAllowQxTj and isAllowGxInvoice values that the query result
			// already had and only sets the confirm flag and CONFIRMED.
			if (!"2".equals(status)) {
				return ResultContant.createJSONObject("0202", ResManager.loadKDString("查询当前属期统计表状态异常，请稍后再试", "DeductStatisticsService_19", "imc-rim-common", new Object[0]));
			}
			data.put("isAllowQrtj", Boolean.valueOf(false));
			data.put("createTjbbStatus", StatisticsStatusEnum.CONFIRMED.getCode());
		}
		JSONObject queryInvoice = deductService.quereyCurrDeductInvoices(taxNo);
		if (!ResultContant.isSuccess(queryInvoice)) {
			return queryInvoice;
		}

		JSONArray invoices = queryInvoice.getJSONArray("data");
		// Local records must be updated before createStatistics, because that method reads the
		// stored invoices rather than the downloaded list.
		updateInvoiceStatus(invoices, status);
		JSONArray tjxx = createStatistics(taxPeriod, taxNo);
		data.put("tjxx", tjxx);
		return result;
	}

	/**
	 * Starts from StatisticService's initial map and lets each stored invoice of the period add
	 * into its type entry. If the query fails or finds nothing, the initial entries are returned
	 * unchanged.
	 */
	private static JSONArray createStatistics(String taxPeriod, String taxNo) {
		JSONArray result = new JSONArray();
		Map<String, JSONObject> statisticMap = StatisticService.initStatisticMap();
		JSONObject taxPeriodInvoices = queryTaxPeriodInvoices(taxNo, taxPeriod);
		if (ResultContant.isSuccess(taxPeriodInvoices)) {
			JSONArray invoices = taxPeriodInvoices.getJSONArray("data");
			if (!CollectionUtils.isEmpty(invoices)) {
				for (int i = 0; i < invoices.size(); i++) {
					JSONObject item = invoices.getJSONObject(i);
					String invoiceType = item.getString("invoiceType");
					StatisticService.getStatictMapData(statisticMap, item, invoiceType);
				}
			}
		}
		result.addAll(statisticMap.values());
		return result;
	}

	private static void updateInvoiceStatus(JSONArray invoices, String status) {
		if (!CollectionUtils.isEmpty(invoices)) {
			for (int i = 0; i < invoices.size(); i++) {
				JSONObject invoice = invoices.getJSONObject(i);
				updateInvoiceStatus(invoice, status);
			}
		}
	}

	/**
	 * Copies one downloaded invoice's deduction data onto its stored main record and, when
	 * present, its detail record, then saves both in one transaction. Under status "2",
	 * authenticateFlag "1" is raised to "2" before saving. Only the first of up to 100 matching
	 * ids is used. An invoice with no match is skipped silently.
	 */
	private static void updateInvoiceStatus(JSONObject invoice, String status) {
		DeductionUtils.setTaxDownCollectInfo(invoice);

		String authenticateFlag = invoice.getString("authenticateFlag");
		if ("1".equals(authenticateFlag) && "2".equals(status)) {
			invoice.put("authenticateFlag", "2");
		}
		String invoiceCode = invoice.getString("invoiceCode");
		String invoiceNo = invoice.getString("invoiceNo");
		QFilter codeFilter = null;
		// The code filter is added only when a code is present, so invoices without a code are
		// matched by number alone.
		if (StringUtils.isNotEmpty(invoiceCode)) {
			codeFilter = new QFilter("invoice_code", "=", invoiceCode);
		}
		QFilter noFilter = new QFilter("invoice_no", "=", invoiceNo);
		List<Object> idList = QueryServiceHelper.queryPrimaryKeys("rim_invoice", new QFilter[]{codeFilter, noFilter}, null, 100);
		if (!CollectionUtils.isEmpty(idList)) {
			DynamicObject mainObject = BusinessDataServiceHelper.loadSingle(idList.get(0),
					EntityMetadataCache.getDataEntityType("rim_invoice"));
			Long invoiceType = mainObject.getLong("invoice_type.id");
			InvoiceSaveService saveService = InvoiceSaveService.newInstance(invoiceType + "");
			mainObject.set("modifytime", new Date());
			// Overrides the downloaded effective tax with the stored total tax before
			// setDeductionFieldValue runs, so the saved value comes from the existing record.
			invoice.put("effectiveTaxAmount", mainObject.getBigDecimal("total_tax_amount"));
			saveService.setDeductionFieldValue(invoiceType, mainObject, invoice);
			if(StringUtils.isNotEmpty(invoice.getString("invoiceStatus"))) {
				mainObject.set("invoice_status", invoice.getString("invoiceStatus"));
			}
			
			saveService.setMainInvoiceInfo(mainObject);
			String serialNo = mainObject.getString("serial_no");
			List<String> serialNos = new ArrayList<>(8);
			serialNos.add(serialNo);
			String entity = InputInvoiceTypeEnum.getEntity(invoiceType);
			// The detail entity is chosen by invoice type and looked up by the main record's
			// serial number within the current tenant.
			DynamicObject[] dynamicObjects = InvoiceQueryService.loadAllBySerialNo(entity, TenantUtils.getTenantNo(), serialNos);
			DynamicObject bodyObject = null;
			if (!ObjectUtils.isEmpty(dynamicObjects)) {
				bodyObject = dynamicObjects[0];
				bodyObject.set("modifytime", new Date());
				saveService.setDeductionFieldValue(invoiceType, bodyObject, invoice);
				// HGJKS detail records get the deduction fields but never the invoice_status copy.
				if (!InputInvoiceTypeEnum.HGJKS.getCode().equals(invoiceType)) {
					if(StringUtils.isNotEmpty(invoice.getString("invoiceStatus"))) {
						bodyObject.set("invoice_status", invoice.getString("invoiceStatus"));
					}
				}
			}
			// Joins or opens a required transaction so the main and detail saves commit or roll
			// back together.
			TXHandle txHandle = TX.required();
			Throwable e=null;
			try {
				try {
					SaveServiceHelper.save(new DynamicObject[]{mainObject});
					if (bodyObject != null) {
						SaveServiceHelper.save(new DynamicObject[]{bodyObject});
					}
				} catch (Throwable e1) {
					// 保存失败时回滚事务
					txHandle.markRollback();
					throw e1;
				}
			} catch (Throwable e1) {
				e=e1;
				throw e1;
			} finally {
				if(txHandle!=null) {
					if(e!=null) {
						try {
							txHandle.close();
						} catch (Throwable e1) {
							e.addSuppressed(e1);
						}
					}else {
						txHandle.close();
					}
				}
			}
		}

	}

	/**
	 * Selects stored invoices of deduction types with authenticate_flag "1", "2" or "3" for one
	 * buyer tax number and period. Hyphens are stripped first, so yyyy-MM and yyyyMM periods both
	 * parse as yyyyMM.
	 */
	public static JSONObject queryTaxPeriodInvoices(String taxNo, String taxPeriod) {
		QFilter invoiceTypeFilter = new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getDeductionTypes());
		Date taxperiod = DateUtils.stringToDate(taxPeriod.replaceAll("-", ""), "yyyyMM");
		QFilter taxPeriodFilter = new QFilter("tax_period", "=", taxperiod);
		QFilter buyerTaxNoFilter = new QFilter("buyer_tax_no", "=", taxNo);
		QFilter authenticateFlagFilter = new QFilter("authenticate_flag", "in", new String[]{"1", "2", "3"});
		return queryTableInvoices(new QFilter[]{invoiceTypeFilter, authenticateFlagFilter, buyerTaxNoFilter, taxPeriodFilter});
	}

	/**
	 * Returns success even when nothing matches, in which case "data" is absent rather than empty.
	 * saveFlag "0" stops createInvoicesSheet from saving these already stored invoices again.
	 */
	private static JSONObject queryTableInvoices(QFilter[] qFilters) {
		DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice", SELECT_FILED, qFilters);
		JSONObject result = ResultContant.createSuccessJSONObject();
		if (!CollectionUtils.isEmpty(collection)) {
			JSONArray invoices = new JSONArray();
			for (DynamicObject dynamicObject : collection) {
				invoices.add(InvoiceConvertService.convertInviceMainInfo(dynamicObject));
			}
			result.put("data", invoices);
		}
		result.put("saveFlag", "0");
		return result;
	}

	/**
	 * Same conversion as above for an explicit list of serial numbers.
	 */
	public static JSONObject queryTableInvoices(List<String> serialNos) {
		QFilter serialNoFilter = new QFilter("serial_no", "in", serialNos);
		return queryTableInvoices(new QFilter[]{serialNoFilter});
	}

	/**
	 * Does nothing when the flag or tax number is empty or no current period is known for the tax
	 * number. Otherwise it updates authenticate flags for that period, passing the codes "1" and
	 * "2" on to updateAuthenticateFlag.
	 */
	public static void updateDeduction(String taxNo, String authenticateFlag) {
		if (StringUtils.isEmpty(authenticateFlag) || StringUtils.isEmpty(taxNo)) {
			return;
		}
		String skssq = DeductionConstant.getSkssq(taxNo);
		if (StringUtils.isEmpty(skssq)) {
			return;
		}
		DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
		deductInvoiceOperateService.updateAuthenticateFlag(authenticateFlag, taxNo, DateUtils.stringToDate(skssq, "yyyyMM"), new String[]{"1", "2"});
	}
}
