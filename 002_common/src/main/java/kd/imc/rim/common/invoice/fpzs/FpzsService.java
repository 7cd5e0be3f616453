/*
 * Serves as the entry layer that binds invoices, attachments and covers to expense bills, reads
 * and converts stored invoices, verifies invoices by code and number, copies issued sales invoices
 * into the receiving store, and handles signing, voucher write-back and recognition checks.
 * Several methods parse their input map by serializing it with SerializationUtils and reading it
 * back as a fastjson object, then delegate to domain services and wrap the outcome with
 * ResultContant, often turning MsgException into its code and message. save and delete both start
 * with getExpenseDTO, which builds the ExpenseDTO and writes an audit row in its own transaction,
 * and then push the change to the bds imaging service when the push_bds_image_sys setting is "1".
 * check, checkNew and queryInvoice all end in query, which loads the main, file and detail records
 * by serial number and converts them per invoice type.
 */
package kd.imc.rim.common.invoice.fpzs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.CheckContant;
import kd.imc.rim.common.constant.CollectTypeEnum;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.expense.domain.ExpenseCoverDTO;
import kd.imc.rim.common.expense.domain.ExpenseDTO;
import kd.imc.rim.common.expense.domain.ExpenseInvoiceDTO;
import kd.imc.rim.common.expense.service.ExpenseCallBackService;
import kd.imc.rim.common.expense.service.ExpenseService;
import kd.imc.rim.common.expense.service.VoucherService;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;
import kd.imc.rim.common.invoice.input.InputInvoiceDataService;
import kd.imc.rim.common.invoice.query.AttachQueryService;
import kd.imc.rim.common.invoice.query.InvoiceQueryService;
import kd.imc.rim.common.invoice.query.convert.InvoiceConvertService;
import kd.imc.rim.common.invoice.recognitionnew.task.handle.FileHandleService;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.invoice.save.InvoiceSaveService;
import kd.imc.rim.common.invoice.verify.VerifyUtil;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.service.InvoiceLog;
import kd.imc.rim.common.service.RecognitionCheckAPIService;
import kd.imc.rim.common.service.SimplyCheckService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.InvoiceConvertUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only the static logger; every method builds the services it needs on each call, so calls
 * share no state.
 */
public class FpzsService {

	private static final Log logger = LogFactory.getLog(FpzsService.class);

	/**
	 * 保存单据发票关系
	 */
	public Map<String, Object> save(Map<String, Object> param) {
		// Null and empty maps are rejected before any logging or database work, and callers get
		// the PARAM_NULL code and name rather than an exception.
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(),
					ErrorType.PARAM_NULL.getName());
		}

		// getExpenseDTO reads this tag as the log type of its audit row, so it must be put before
		// that call or the row is written with the text "null".
		param.put("rim_operate_method", "保存单据发票关系");
		// getExpenseDTO writes the audit row in its own new transaction, so the row stays even if
		// service.save fails below.
		ExpenseDTO dto = getExpenseDTO(param);
		// pushBdsBySave catches its own exceptions, so only service.save can fail here; a
		// MsgException becomes an error map and any other exception leaves this method.
		try {
			ExpenseService service = new ExpenseService();
			service.save(dto);
			// 推送到影像
			pushBdsBySave(dto);
		} catch (MsgException e) {
			return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
		}

		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * Sends the saved bill and its attachment list to the bds service's saveExpenseInfo only when
	 * the setting is "1" and the DTO carries a cover; getExpenseDTO creates covers only from a
	 * coverData object, so saves without one never reach the imaging system.
	 */
	private void pushBdsBySave(ExpenseDTO dto) {
        String expenseNum = dto.getExpenseNum();
        String pushBdsImageSys = RimConfigUtils.getConfig("push_bds_image_sys");
        if (!"1".equals(pushBdsImageSys)) {
            logger.info("未开启推送至影像配置:{}", expenseNum);
            return;
        }
        List<ExpenseCoverDTO> coverDTOList = dto.getCoverDTOList();

        if (CollectionUtils.isEmpty(coverDTOList)) {
            logger.info("无封面，不推送至影像:{}", expenseNum);
            return;
        }
        try {
            // 附件
            JSONObject map = JSONObject.parseObject(JSONObject.toJSONString(dto));
            String billId = (String) map.get("expenseId");
            String entityId = (String) map.get("entityId");
            AttachQueryService attachQueryService = new AttachQueryService();
            String timerTask = "4";
            // Attachments are queried with the fixed resource "4" and flag true, and the resulting
            // array is added to the payload under attachList.
            JSONArray invoiceAttachObj = attachQueryService.queryFpzsAttach(billId, entityId, timerTask,true);
            logger.info("pushBdsBySave 附件内容：{}", invoiceAttachObj);
            map.put("attachList", invoiceAttachObj);
            DispatchServiceHelper.invokeBizService("imc", "bds", "ReceiveRimService",
                    "saveExpenseInfo", new Object[]{map});
        } catch (Exception e) {
            // Any failure here, including the remote call, is only logged, so a push error never
            // undoes or fails the save that already succeeded.
            logger.info("beanToMap Exception:", e);
        }
    }


	/**
	 * 删除单据发票关系
	 */
	public Map<String, Object> delete(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(),
					ErrorType.PARAM_NULL.getName());
		}

		param.put("rim_operate_method", "删除单据发票关系");
		ExpenseDTO dto = getExpenseDTO(param);
		ExpenseService service = new ExpenseService();
		// The relation deletes and the imaging push share one fresh transaction; any Throwable
		// marks it for rollback and is rethrown, so both relation deletes commit together or not
		// at all.
		try (TXHandle h = TX.requiresNew()) {
			try {
				service.delete(dto);
				// 同时删除以 业务线ID_单据ID 形式保存的关系
				if (!StringUtils.isEmpty(dto.getEntityId()) && !StringUtils.isEmpty(dto.getExpenseId())) {
					// Example: entityId "E1" with billId "100" also deletes the "aws" relation
					// keyed "E1_100", while a billId that already starts with "E1" is used
					// unchanged, so the prefix is never doubled.
					ExpenseDTO dto1 = new ExpenseDTO();
					if (dto.getExpenseId().startsWith(dto.getEntityId())) {
						dto1.setExpenseId(dto.getExpenseId());
					} else {
						dto1.setExpenseId(dto.getEntityId()+'_'+dto.getExpenseId());
					}
					dto1.setResource("aws");
					service.delete(dto1);
				}
				// 删除推送到影像
				pushBdsByDelete(dto);
			} catch (Throwable e) {
				logger.error("删除报销单失败", e);
				h.markRollback();
				throw e;
			}
		}
		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * Follows pushBdsBySave for deletes with the same setting switch but without the cover check;
	 * it needs only a non-empty expense id, and because failures are logged and swallowed they
	 * never trigger the rollback in delete.
	 */
	private void pushBdsByDelete(ExpenseDTO dto) {
        String pushBdsImageSys = RimConfigUtils.getConfig("push_bds_image_sys");
        if (!"1".equals(pushBdsImageSys)) {
            logger.info("未开启推送至影像配置:{}", dto.getExpenseNum());
            return;
        }
        final String expenseId = dto.getExpenseId();
        if (StringUtils.isEmpty(expenseId)) {
            return;
        }

        try {
            JSONObject map = JSON.parseObject(JSONObject.toJSONString(dto));
            DispatchServiceHelper.invokeBizService("imc", "bds", "ReceiveRimService",
                    "deleteExpenseInfo", new Object[]{map});
        } catch (Exception e) {
            logger.info("beanToMap Exception:", e);
        }
	}

	/**
	 * 删除单据附件
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> deleteAttach(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(),
					ErrorType.PARAM_NULL.getName());
		}
		
		String json = SerializationUtils.toJsonString(param);
        logger.info("deleteAttach-param:" + json);
        JSONObject jsonObj = JSONObject.parseObject(json);
        
        // billId is the only required key; entityId and resource may be null and are passed
        // through as they are.
        String billId = jsonObj.getString("billId");  
        if (StringUtils.isEmpty(billId)) {
        	return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(),
    				ErrorType.PARAM_NULL.getName());
		}
		String entityId = jsonObj.getString("entityId");
		String resource = jsonObj.getString("resource");
		JSONArray attachNoArray = jsonObj.getJSONArray("attachIds");

		// attachIds stays empty when the request has no attachIds array, and each element is read
		// with getString, so numeric ids arrive as their text.
		List<String> attachIds = new ArrayList<String>(8);
		if (attachNoArray != null) {
			for (int i = 0; i < attachNoArray.size(); i++) {
				attachIds.add(attachNoArray.getString(i));
			}
		}

		// The delete runs in its own new transaction; on any Throwable it is rolled back and the
		// error reaches the caller instead of becoming an error map.
		try (TXHandle h = TX.requiresNew()) {
			try {
				AttachQueryService attachQueryService = new AttachQueryService();
				attachQueryService.deleteFpzsAttach(billId, entityId, resource, attachIds);
			} catch (Throwable e) {
				logger.error("删除附件失败", e);
				h.markRollback();
				throw e;
			}
		}
		JSONObject result = ResultContant.createSuccessJSONObject();
		return result;
	}

	/**
	 * 根据流水号删除发票
	 * 
	 * @param serialList 发票流水号
	 * @return
	 */
	public Map<String, Object> deleteInvoice(List<String> serialList) {
		if (serialList == null || serialList.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(),
					ErrorType.PARAM_NULL.getName());
		}

		// Serial numbers with no matching rim_invoice row are skipped, and only the ids actually
		// found are passed to InputInvoiceDataService.
		QFilter serialFilter = new QFilter("serial_no", "in", serialList);
		DynamicObjectCollection collect = QueryServiceHelper.query("rim_invoice",
				"id,serial_no,invoice_type", new QFilter[] { serialFilter });

		List<Object> pkList = new ArrayList<Object>(collect.size());
		for (DynamicObject obj : collect) {
			pkList.add(obj.get("id"));
		}

		InputInvoiceDataService service = new InputInvoiceDataService();
		service.deleteInvoice(pkList.toArray());

		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * 查询发票数据
	 * 
	 * @param param    发票流水号
	 * @param resource 接入来源
	 * @return
	 */
	public Map<String, Object> query(List<String> param, String resource) {
		// Delegates with orgType null, so every converter in query runs without an org type.
		return query(param, resource, null);
	}

	/**
	 * 查询发票数据
	 * 
	 * @param param    发票流水号
	 * @param resource 接入来源
	 * @param orgType
	 * @return
	 */
	public Map<String, Object> query(List<String> param, String resource, String orgType) {
		// Each returned map holds one invoice's records under the keys main, file and detail; the
		// invoice type is read from main to choose the converter.
		List<Map<String, DynamicObject>> list = VerifyUtil.queryInvoiceDynamicObjectBySerialNos(param);
		JSONArray data = new JSONArray();
		for (Map<String, DynamicObject> map : list) {
			DynamicObject mainObj = map.get("main");
			Long invoiceType = DynamicObjectUtil.getDynamicObjectLongValue(mainObj.get("invoice_type"));
			// The converter is picked per record, so a mixed list of serial numbers is converted
			// with each type's own rules, and resource and orgType are set on every converter
			// before convert.
			InvoiceConvertService convertService = InvoiceConvertService.newInstance(invoiceType);
			convertService.setResource(resource);
			convertService.setOrgType(orgType);
			Map<String, Object> mainMap = DynamicObjectUtil.dynamicObjectToMap(mainObj);
			Map<String, Object> fileMap = DynamicObjectUtil.dynamicObjectToMap(map.get("file"));
			Map<String, Object> bodyMap = DynamicObjectUtil.dynamicObjectToMap(map.get("detail"));
			// When the detail row carries invoice_detail_tag, its JSON detail object replaces the
			// detail map and its timestamp fields become date strings; if parsing throws, the
			// exception is ignored and the original detail map is kept.
			try {
				// 解析公式和识别结果存在这个字段里
				Object uncheckTag = bodyMap.get("invoice_detail_tag");
				if (uncheckTag != null) {
					JSONObject json = JSONObject.parseObject(uncheckTag + "");
					bodyMap = json.getJSONObject("detail");
					// 时间戳转换为日期字符串
					convertDateLong(bodyMap, "modifytime", "invoice_date", "createtime");
				}
			} catch (Exception e) {
				// ignor
			}
			// Main, file and detail data are merged into mainMap in that order, and
			// updateAirInvocieAmount receives the type with both maps before the merged map
			// becomes one converted entry of data.
			InvoiceConvertService.putAll(mainMap, fileMap);
			InvoiceConvertService.putAll(mainMap, bodyMap);
			InvoiceConvertService.updateAirInvocieAmount(invoiceType, mainMap, bodyMap);
			JSONObject json = convertService.convert(mainMap);
			data.add(json);
		}
		// data holds one converted entry per record returned by VerifyUtil, and it is an empty
		// array when no serial number matches.
		Map<String, Object> result = ResultContant.createSuccessJSONObject();
		result.put("data", data);

		return result;
	}

	/**
	 * 时间戳字段转日期字符串
	 * @param bodyMap
	 * @param timeKeys
	 */
	public void convertDateLong(Map<String, Object> bodyMap, String... timeKeys) {
		if (bodyMap == null) {
			return;
		}
		for (String timeKey : timeKeys) {
			String pattern = "yyyy-MM-dd HH:mm:ss";
			// invoice_date and invoiceDate get the day-only pattern yyyy-MM-dd; every other key
			// keeps yyyy-MM-dd HH:mm:ss.
			if ("invoice_date".equals(timeKey) || "invoiceDate".equals(timeKey)) {
				pattern = "yyyy-MM-dd";
			}
			// A missing key makes the unboxing of null throw, and a non-Long value fails the cast;
			// both are caught, so that key is left as it was and the loop moves on to the next
			// key.
			try {
				Long time = (Long)bodyMap.get(timeKey);
				Date date = new Date(time);
				SimpleDateFormat formatter = new SimpleDateFormat(pattern);
				String dateString = formatter.format(date);
				bodyMap.put(timeKey, dateString);
			} catch (Exception e) {
				// ignor
			}
		}
	}

	/**
	 * 查询发票数据
	 * 
	 * @param param 发票流水号
	 * @return
	 */
	public Map<String, Object> query(List<String> param) {
		// Shortest overload: resource and orgType are both null.
		return query(param, null);
	}

	/**
	 * 按流水号校验发票
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> queryVerify(Map<String, Object> param) {
		String json = SerializationUtils.toJsonString(param);
		logger.info("queryVerify-param:" + json);
		JSONObject jsonObj = JSONObject.parseObject(json);

		// Company entries are split into two lists at matching indexes, so the i-th buyer_tax_no
		// belongs to the i-th buyer_name; an entry lacking taxNo or name adds null at its index,
		// which keeps the lists aligned.
		JSONArray companyInfo = jsonObj.getJSONArray("companyInfo");
		if (companyInfo != null) {
			List<String> taxList = new ArrayList<String>(companyInfo.size());
			List<String> nameList = new ArrayList<String>(companyInfo.size());
			for (int i = 0; i < companyInfo.size(); i++) {
				JSONObject info = companyInfo.getJSONObject(i);
				taxList.add(info.getString("taxNo"));
				nameList.add(info.getString("name"));
			}
			jsonObj.put("buyer_tax_no", taxList);
			jsonObj.put("buyer_name", nameList);
		}

		Map<String, Object> result = ResultContant.createSuccessJSONObject();
		JSONArray serialNos = jsonObj.getJSONArray("serialNos");
		// No serial numbers means an immediate success with an empty data array, and VerifyUtil is
		// not called.
		if (serialNos == null || serialNos.isEmpty()) {
			result.put("data", new JSONArray());
			return result;
		}
		List<String> serialNoList = new ArrayList<>(serialNos.size());
		for (int i = 0; i < serialNos.size(); i++) {
			serialNoList.add(serialNos.getString(i));
		}
		// The whole parsed request, including the added buyer lists, goes to VerifyUtil as the
		// verification context together with the serial numbers and the flag true.
		JSONArray resultList = VerifyUtil.verifyBySerialNos(jsonObj, serialNoList, true);
		result.put("data", resultList);
		return result;
	}

	/**
	 * 发票查验
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> check(Map<String, Object> param) {
		// Resolves an invoice to a checked record in three steps: stored checked data by serial
		// number, stored checked data by code and number, and only then a live check through
		// SimplyCheckService whose result is saved and read back. Every successful path ends in
		// query with resource "4", so callers get the same converted shape as for stored invoices.
		String json = SerializationUtils.toJsonString(param);
		logger.info("check-param:" + json);
		JSONObject jsonObj = JSONObject.parseObject(json);

		String billId = jsonObj.getString("billId");
		String entityId = jsonObj.getString("entityId");
		String serialNo = jsonObj.getString("serialNo");

		String invoiceCode = jsonObj.getString("invoiceCode");
		String invoiceNo = jsonObj.getString("invoiceNo");
		String invoiceAmount = jsonObj.getString("invoiceAmount");
		String invoiceDate = jsonObj.getString("invoiceDate");
		String checkCode = jsonObj.getString("checkCode");

		// 先通过流水号查询
		if (StringUtils.isNotEmpty(serialNo)) {
			QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
			// 先去查询
			DynamicObject dynamicObject = QueryServiceHelper.queryOne("rim_invoice",
					"serial_no,check_status", new QFilter[] { serialFilter });
			if (dynamicObject != null) {
				String check_status = dynamicObject.getString("check_status");
				if ("1".equals(check_status)) {// 已查验
					List<String> serailList = new ArrayList<String>(8);
					serailList.add(dynamicObject.getString("serial_no"));
					// On this path the converted query result is nested under data of a fresh
					// success map, one level deeper than on the code-and-number path below, which
					// returns query's map directly.
					Map<String, Object> map = query(serailList, "4");
					Map<String, Object> result = ResultContant.createSuccessJSONObject();
					result.put("data", map);
					return result;
				}
			}

			// PT查询
			DynamicObject uncheckDynamicObject = QueryServiceHelper.queryOne("rim_invoice_uncheck",
					"serial_no,check_status,invoice_code,invoice_no,invoice_date,invoice_amount,check_code",
					new QFilter[] { serialFilter });
			// Values from rim_invoice_uncheck only fill fields the request left empty, so caller
			// input always wins; the stored date is formatted as yyyyMMdd.
			if (uncheckDynamicObject != null) {
				if (StringUtils.isEmpty(invoiceCode)) {
					invoiceCode = uncheckDynamicObject.getString("invoice_code");
				}
				if (StringUtils.isEmpty(invoiceNo)) {
					invoiceNo = uncheckDynamicObject.getString("invoice_no");
				}
				if (StringUtils.isEmpty(checkCode)) {
					checkCode = uncheckDynamicObject.getString("check_code");
				}
				if (StringUtils.isEmpty(invoiceDate)) {
					Date date = uncheckDynamicObject.getDate("invoice_date");
					if (date != null) {
						invoiceDate = DateUtils.format(date, "yyyyMMdd");
					}
				}
				if (StringUtils.isEmpty(invoiceAmount)) {
					invoiceAmount = BigDecimalUtil.transDecimal(uncheckDynamicObject.get("invoice_amount")).toString();
				}
			}
		}

		// 发票日期为必填项目
		if (StringUtils.isEmpty(invoiceDate)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票日期不能为空", "FpzsService_0", "imc-rim-common", new Object[0]));
		}
		// 发票代码为必填项目
		if (StringUtils.isEmpty(invoiceCode)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票代码不能为空", "FpzsService_1", "imc-rim-common", new Object[0]));
		}
		// 发票号码为必填项目
		if (StringUtils.isEmpty(invoiceNo)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票号码不能为空", "FpzsService_2", "imc-rim-common", new Object[0]));
		}
		// 发票金额和校验码不能同时为空
		if (StringUtils.isEmpty(checkCode) && StringUtils.isEmpty(invoiceAmount)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票金额和校验码不能同时为空", "FpzsService_3", "imc-rim-common", new Object[0]));
		}
		// Hyphens are stripped here, so both yyyy-MM-dd and yyyyMMdd input reach the checker as
		// yyyyMMdd.
		invoiceDate = invoiceDate.replace("-", "");

		QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceCode);
		QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);

		DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_invoice",
				"serial_no,check_status", new QFilter[] { invoiceCodeFilter, invoiceNoFilter });
		// When several rim_invoice rows share the code and number, only the first row's status
		// decides; an unchecked or missing row falls through to a live check.
		if (!CollectionUtils.isEmpty(mainCollection)) {
			DynamicObject dynamicObject = mainCollection.get(0);
			String check_status = dynamicObject.getString("check_status");
			if ("1".equals(check_status)) {// 已查验
				List<String> serailList = new ArrayList<String>(8);
				serailList.add(dynamicObject.getString("serial_no"));

				return query(serailList, "4");
			}
		}

		// 先判断票种
		String invoiceType = InvoiceConvertUtils.checkInvoiceType(invoiceCode, invoiceNo);
		Long invoice_type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);

		// The check runs for the org of the current request and that org's tax number, not for any
		// org given in the parameters.
		Long orgId = RequestContext.get().getOrgId();
		String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
		// An empty amount is passed as null so the check can rely on the check code; a non-numeric
		// amount makes the BigDecimal constructor throw NumberFormatException out of this method.
		CheckParam checkParam = new CheckParam(invoiceCode, invoiceNo, invoice_type, invoiceDate,
				StringUtils.isEmpty(invoiceAmount) ? null : new BigDecimal(invoiceAmount), checkCode, null);
		CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
		Map<String, Object> result = ResultContant.createSuccessJSONObject();
		// Only errcode "0000" counts as success: the returned data is normalized to JSON, saved by
		// the save service chosen by its invoiceType, and read back by the new serial number.
		if (checkResult != null && "0000".equals(checkResult.getErrcode())) {
			Object invoiceEntity = checkResult.getData();
			String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
			JSONObject invoiceJson = JSON.parseObject(invoiceCheckStr);
			// 1. 保存查验结果
			InvoiceSaveService invoiceSaveService = InvoiceSaveService
					.newInstance(invoiceJson.getString("invoiceType"));
			InvoiceSaveResult saveResult = invoiceSaveService.save(invoiceJson);

			// 查询返回
			List<String> serailList = new ArrayList<String>(8);
			serailList.add(saveResult.getSerialNo());

			return query(serailList, "4");
		} else if (checkResult != null) {
			String errorCode = checkResult.getErrcode();
			result.put("errcode", errorCode);
			result.put("description", CheckContant.getCheckResultDesc(errorCode));
			return result;
		}
		// A null check result yields errcode "0005".
		result.put("errcode", "0005");
		result.put("description",  CheckContant.getCheckResultDesc(
				ResManager.loadKDString("请求参数不合法", "FpzsService_4", "imc-rim-common", new Object[0])));
		return result;
	}

	/**
	 * 发票查验
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> checkNew(Map<String, Object> param) {
		// Runs the same three resolution steps as check; the only difference is that a checked
		// record found by serial number returns query's map directly instead of nesting it under
		// data, so all three success paths share one shape.
		String json = SerializationUtils.toJsonString(param);
		logger.info("check-param:" + json);
		JSONObject jsonObj = JSONObject.parseObject(json);

		String billId = jsonObj.getString("billId");
		String entityId = jsonObj.getString("entityId");
		String serialNo = jsonObj.getString("serialNo");

		String invoiceCode = jsonObj.getString("invoiceCode");
		String invoiceNo = jsonObj.getString("invoiceNo");
		String invoiceAmount = jsonObj.getString("invoiceAmount");
		String invoiceDate = jsonObj.getString("invoiceDate");
		String checkCode = jsonObj.getString("checkCode");

		// 先通过流水号查询
		if (StringUtils.isNotEmpty(serialNo)) {
			QFilter serialFilter = new QFilter("serial_no", "=", serialNo);
			// 先去查询
			DynamicObject dynamicObject = QueryServiceHelper.queryOne("rim_invoice",
					"serial_no,check_status", new QFilter[] { serialFilter });
			if (dynamicObject != null) {
				String check_status = dynamicObject.getString("check_status");
				if ("1".equals(check_status)) {// 已查验
					List<String> serailList = new ArrayList<String>(8);
					serailList.add(dynamicObject.getString("serial_no"));
					Map<String, Object> map = query(serailList, "4");
					return map;
				}
			}

			// PT查询
			DynamicObject uncheckDynamicObject = QueryServiceHelper.queryOne("rim_invoice_uncheck",
					"serial_no,check_status,invoice_code,invoice_no,invoice_date,invoice_amount,check_code",
					new QFilter[] { serialFilter });
			if (uncheckDynamicObject != null) {
				if (StringUtils.isEmpty(invoiceCode)) {
					invoiceCode = uncheckDynamicObject.getString("invoice_code");
				}
				if (StringUtils.isEmpty(invoiceNo)) {
					invoiceNo = uncheckDynamicObject.getString("invoice_no");
				}
				if (StringUtils.isEmpty(checkCode)) {
					checkCode = uncheckDynamicObject.getString("check_code");
				}
				if (StringUtils.isEmpty(invoiceDate)) {
					Date date = uncheckDynamicObject.getDate("invoice_date");
					if (date != null) {
						invoiceDate = DateUtils.format(date, "yyyyMMdd");
					}
				}
				if (StringUtils.isEmpty(invoiceAmount)) {
					invoiceAmount = BigDecimalUtil.transDecimal(uncheckDynamicObject.get("invoice_amount")).toString();
				}
			}
		}

		// 发票日期为必填项目
		if (StringUtils.isEmpty(invoiceDate)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票日期不能为空", "FpzsService_0", "imc-rim-common", new Object[0]));
		}
		// 发票代码为必填项目
		if (StringUtils.isEmpty(invoiceCode)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票代码不能为空", "FpzsService_1", "imc-rim-common", new Object[0]));
		}
		// 发票号码为必填项目
		if (StringUtils.isEmpty(invoiceNo)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票号码不能为空", "FpzsService_2", "imc-rim-common", new Object[0]));
		}
		// 发票金额和校验码不能同时为空
		if (StringUtils.isEmpty(checkCode) && StringUtils.isEmpty(invoiceAmount)) {
			return ResultContant.createJSONObject("0001", ResManager.loadKDString("发票金额和校验码不能同时为空", "FpzsService_3", "imc-rim-common", new Object[0]));
		}
		invoiceDate = invoiceDate.replace("-", "");

		QFilter invoiceCodeFilter = new QFilter("invoice_code", "=", invoiceCode);
		QFilter invoiceNoFilter = new QFilter("invoice_no", "=", invoiceNo);

		DynamicObjectCollection mainCollection = QueryServiceHelper.query("rim_invoice",
				"serial_no,check_status", new QFilter[] { invoiceCodeFilter, invoiceNoFilter });
		if (!CollectionUtils.isEmpty(mainCollection)) {
			DynamicObject dynamicObject = mainCollection.get(0);
			String check_status = dynamicObject.getString("check_status");
			if ("1".equals(check_status)) {// 已查验
				List<String> serailList = new ArrayList<String>(8);
				serailList.add(dynamicObject.getString("serial_no"));

				return query(serailList, "4");
			}
		}

		// 先判断票种
		String invoiceType = InvoiceConvertUtils.checkInvoiceType(invoiceCode, invoiceNo);
		Long invoice_type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);

		Long orgId = RequestContext.get().getOrgId();
		String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
		CheckParam checkParam = new CheckParam(invoiceCode, invoiceNo, invoice_type, invoiceDate,
				StringUtils.isEmpty(invoiceAmount) ? null : new BigDecimal(invoiceAmount), checkCode, null);
		CheckResult checkResult = SimplyCheckService.checkInvoice(checkParam, orgId, taxNo);
		Map<String, Object> result = ResultContant.createSuccessJSONObject();
		if (checkResult != null && "0000".equals(checkResult.getErrcode())) {
			Object invoiceEntity = checkResult.getData();
			String invoiceCheckStr = JSONObject.toJSONString(invoiceEntity);
			JSONObject invoiceJson = JSON.parseObject(invoiceCheckStr);
			// 1. 保存查验结果
			InvoiceSaveService invoiceSaveService = InvoiceSaveService
					.newInstance(invoiceJson.getString("invoiceType"));
			InvoiceSaveResult saveResult = invoiceSaveService.save(invoiceJson);

			// 查询返回
			List<String> serailList = new ArrayList<String>(8);
			serailList.add(saveResult.getSerialNo());

			return query(serailList, "4");
		} else if (checkResult != null) {
			String errorCode = checkResult.getErrcode();
			result.put("errcode", errorCode);
			result.put("description", CheckContant.getCheckResultDesc(errorCode));
			return result;
		}
		result.put("errcode", "0005");
		result.put("description",  CheckContant.getCheckResultDesc(
				ResManager.loadKDString("请求参数不合法", "FpzsService_4", "imc-rim-common", new Object[0])));
		return result;
	}

	/**
	 * @param param
	 * @return
	 */
	private ExpenseDTO getExpenseDTO(Map<String, Object> param) {
		// Builds the ExpenseDTO used by save, delete and the imaging pushes, and writes one audit
		// row per call through saveExpenseLog.
		String json = SerializationUtils.toJsonString(param);
		logger.info("getExpenseDTO-param:" + json);
		JSONObject jsonObj = JSONObject.parseObject(json);

		String billId = jsonObj.getString("billId");  // 单据id
		String billNo = jsonObj.getString("billNo"); // 单据号
		String billType = jsonObj.getString("billType"); // 单据类型
		String entityId = jsonObj.getString("entityId"); // 对接业务线id
		String viewPage = jsonObj.getString("viewPage"); // 所属页面url
		String resource = jsonObj.getString("resource"); // 来源
		String status = jsonObj.getString("status");  // 操作类型 save：保存 subBill：提交
		String billUser = jsonObj.getString("billUser"); // 提交用户id
		String batch = jsonObj.getString("batch"); // 批次号
		String updateInvoiceOrg = jsonObj.getString("updateInvoiceOrg"); // 是否需要更新发票组织
		// Without a billUser the current request user is recorded as the submitter.
		if (StringUtils.isEmpty(billUser)) {
			billUser = RequestContext.get().getUserId();
		}
		Long orgId = jsonObj.getLong("orgId"); // 单据所在组织

		ExpenseDTO dto = new ExpenseDTO();
		dto.setExpenseId(billId);
		dto.setExpenseNum(billNo);
		dto.setExpenseType(billType);
		dto.setResource(resource);
		dto.setEntityId(entityId);
		dto.setViewPage(viewPage);
		dto.setStatus(status);
		dto.setBillUser(billUser);
		dto.setOrgId(orgId);
		dto.setBatch(batch);
		
		if (StringUtils.equals(updateInvoiceOrg, "1")) {
			dto.setUpdateInvoiceOrg(true);
		}

		// A missing or negative orgId falls back to the request org, while zero is kept as given.
		if (dto.getOrgId() == null || dto.getOrgId() < 0) {
			dto.setOrgId(RequestContext.get().getOrgId());
		}

		// 发票信息
		JSONArray invoiceData = jsonObj.getJSONArray("invoiceData");
		if (invoiceData != null) {
			// One ExpenseInvoiceDTO is built per invoiceData element in request order, and the
			// BigDecimal and Long getters leave absent keys null.
			List<ExpenseInvoiceDTO> subList = new ArrayList<ExpenseInvoiceDTO>(invoiceData.size());
			for (int i = 0; i < invoiceData.size(); i++) {
				JSONObject invoice = invoiceData.getJSONObject(i);
				ExpenseInvoiceDTO invoiceDto = new ExpenseInvoiceDTO();
				invoiceDto.setExpenseAmount(invoice.getBigDecimal("amount"));
				invoiceDto.setSerialNo(invoice.getString("serialNo")); // 发票流水号
				String deductionFlag = invoice.getString("deductionFlag"); // 是否抵扣
				// "true" or "1" become "1", "false" or "0" become "0", and any other value, null
				// included, leaves the flag unset.
				if ("true".equals(deductionFlag) || "1".equals(deductionFlag)) {
					invoiceDto.setDeductionFlag("1");
				} else if ("false".equals(deductionFlag) || "0".equals(deductionFlag)) {
					invoiceDto.setDeductionFlag("0");
				}
				
				invoiceDto.setDeductionAmount(invoice.getBigDecimal("deductionTaxAmount"));
				invoiceDto.setEffectiveTaxAmount(invoice.getBigDecimal("effectiveTaxAmount"));
				invoiceDto.setOutputAmount(invoice.getBigDecimal("outputAmount"));
				invoiceDto.setRemark(invoice.getString("remark")); // 备注
				invoiceDto.setEntryId(invoice.getString("entryId")); // 明细Id
				invoiceDto.setOriginalState(invoice.getString("originalState")); // 是否关联原始数据
				invoiceDto.setOrgId(invoice.getLong("invoiceOrgId")); // 发票所属人组织id
				invoiceDto.setExtInfo(invoice.getJSONObject("extInfo")); // 扩展字段
				invoiceDto.setInvoiceResource(invoice.getString("invoiceResource")); // 发票来源
				subList.add(invoiceDto);
			}
			dto.setInvoiceList(subList);
		}
		// 附件信息
		dto.setAttachList(jsonObj);

		// 封面文件信息
		JSONObject coverData = jsonObj.getJSONObject("coverData");
		if (coverData != null) {
			// Only one cover is built per request, read from the keys coveNo, base64 and coveType.
			List<ExpenseCoverDTO> coverList = new ArrayList<ExpenseCoverDTO>(1);
			ExpenseCoverDTO expenseCoverDTO = new ExpenseCoverDTO();
			expenseCoverDTO.setCoverNo(coverData.getString("coveNo"));
			expenseCoverDTO.setBase64(coverData.getString("base64"));
			String type = coverData.getString("coveType");
			// A type of "pdf" in any letter case, or "1", gives file type 1; anything else,
			// including a missing type, gives 2.
			if(type != null && (type.equalsIgnoreCase("pdf")||"1".equals(type))) {
				expenseCoverDTO.setFileType(1);
			}else {
				expenseCoverDTO.setFileType(2);
			}
			coverList.add(expenseCoverDTO);
			dto.setCoverDTOList(coverList);
			// The base64 payload is dropped from the logged JSON and replaced by coverMsg, so one
			// cover whose base64 has 2048 characters logs "封面数量1,base64:2048" instead of the file
			// content.
			jsonObj.remove("coverData");
			jsonObj.put("coverMsg", "封面数量"+coverList.size()+",base64:"+StringUtils.length(expenseCoverDTO.getBase64()));
			saveExpenseLog(String.valueOf(param.get("rim_operate_method")), billId, billNo, jsonObj.toJSONString());
		} else {
			// Without a cover the serialized request is logged unchanged.
			saveExpenseLog(String.valueOf(param.get("rim_operate_method")), billId, billNo, json);
		}
		return dto;
	}

	/**
	 * 保存报销单信息
	 * 
	 * @param logType
	 * @param billId
	 * @param billNo
	 * @param content
	 */
	private void saveExpenseLog(String logType, String billId, String billNo, String content) {
		// 保存报销单信息到日志表
		try (TXHandle h = TX.requiresNew()) {
			try {
				InvoiceLog.insertExpenseLog(logType, billId, billNo, content);
			} catch (Throwable e) {
				h.markRollback();
			}
		}
	}

	/**
	 * 保存凭证信息
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> saveVoucher(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		// VoucherService receives the raw map; only a MsgException becomes an error map, and other
		// exceptions propagate.
		try {
			VoucherService service = new VoucherService();
			service.saveVoucher(param);
		} catch (MsgException e) {
			return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
		}
		return ResultContant.createSuccessJSONObject();
	}

	/**
	 * 获取发票数据和附件数据
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> queryInvoiceAndFile(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		String billId = String.valueOf(param.get("billId"));
		if (StringUtils.isEmpty(billId)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		// 发票数据
		Map<String, Object> invoice = queryInvoice(param);

		// 发票附件
		Map<String, Object> attach = queryAttach(param);

		// 发票封面
		Map<String, Object> cover = queryCover(param);

		// The three lookups run independently, and their data values are combined under
		// invoiceData, attachment and coverData.
		JSONObject result = ResultContant.createSuccessJSONObject();
		result.put("invoiceData", invoice.get("data"));
		result.put("attachment", attach.get("data"));
		result.put("coverData", cover.get("data"));
		return result;
	}

	/**
	 * 查询发票数据
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> queryInvoice(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		String billId = String.valueOf(param.get("billId"));
		if (StringUtils.isEmpty(billId)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		// Relations are looked up by expenseId and entityId, and the serial numbers found are
		// converted through query with no resource or org type.
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("expenseId", billId);
		jsonObj.put("entityId", param.get("entityId"));
		List<String> list = InvoiceQueryService.querySerialByCondition(jsonObj);
		return query(list);
	}
	
	/**
	 * 查询发票附件
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> queryAttach(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}
		String billId = String.valueOf(param.get("billId"));
		if (StringUtils.isEmpty(billId)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		JSONObject result = ResultContant.createSuccessJSONObject();
		String entityId = String.valueOf(param.get("entityId"));
		String resource = null;
		// resource stays null when the key is absent, so the attachment query gets null rather
		// than text.
		if (param.get("resource") != null) {
			resource = String.valueOf(param.get("resource"));
		}

		AttachQueryService attachQueryService = new AttachQueryService();
		// 获取所有附件数据返回
		JSONArray array = attachQueryService.queryFpzsAttach(billId, entityId, resource, true);
		// A non-blank attachNo_1 overwrites attachNo in each returned entry, so callers need only
		// read attachNo.
		for (int i = 0; i < array.size(); i++) {
			JSONObject attach = array.getJSONObject(i);
			String attachNo1 = attach.getString("attachNo_1");
			if (StringUtils.isNotBlank(attachNo1)) {
				attach.put("attachNo", attachNo1);
			}
		}
		result.put("data", array);
		return result;
	}
	
	/**
	 * 查询发票封面
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> queryCover(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}
		String billId = String.valueOf(param.get("billId"));
		if (StringUtils.isEmpty(billId)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		// Covers are read by bill id alone; entityId is not passed on.
		ExpenseRelationService relationService = new ExpenseRelationService();
		JSONArray cover = relationService.queryCover(billId);
		JSONObject result = ResultContant.createSuccessJSONObject();
		result.put("data", cover);
		return result;
	}

	/**
	 * 删除凭证信息
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> deleteVoucher(Map<String, Object> param) {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}

		try {
			VoucherService service = new VoucherService();
			service.deleteVoucher(param);
		} catch (MsgException e) {
			return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
		}
		return ResultContant.createSuccessJSONObject();
	}
	
	/**
	 * 同步销项发票
	 * 
	 * @param param
	 * @return
	 */
	public Map<String, Object> syncSimInvoice(Map<String, Object> param) {
		// Copies one issued sales invoice from sim_vatinvoice into the receiving store: header,
		// items and status are mapped into the save format, its file is queued for download, the
		// invoice is saved, optional vouchers are attached to the new serial number, and the
		// download run is started last. Any exception is logged and reported as FAIL.
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ErrorType.PARAM_NULL.getName());
		}
		try {
			String json = SerializationUtils.toJsonString(param);
			logger.info("syncSimInvoice-param:" + json);
			JSONObject jsonObj = JSONObject.parseObject(json);
			String orgId = jsonObj.getString("orgId");
			String buyerOrgId = jsonObj.getString("buyerOrgId");
			String serialNo = jsonObj.getString("serialNo");
			
			// The sales record is found by orderno equal to the given serialNo, and the same
			// serialNo becomes the received invoice's serial number.
			QFilter filter = new QFilter("orderno", "=", serialNo);
			DynamicObject idObject = QueryServiceHelper.queryOne("sim_vatinvoice", "id", new QFilter[]{filter});
			if (idObject == null) {
				logger.info("syncSimInvoice销项发票不存在{}", serialNo);
				return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("发票不存在", "FpzsService_6", "imc-rim-common", new Object[0]));
			}
			
			DynamicObject invoiceObject = BusinessDataServiceHelper.loadSingle(idObject.get("id"), "sim_vatinvoice");
			
			JSONObject invoiceObj = new JSONObject();
			invoiceObj.put("originalParam", jsonObj);
			invoiceObj.put("dataSource", "simInvoice");
			
			// An explicit orgId is used as given; otherwise, with a buyerOrgId, an existing
			// rim_invoice row for this serial keeps its org and only a new invoice takes
			// buyerOrgId. With neither set, org_id gets orgId as read, which is null or empty.
			if (StringUtils.isEmpty(orgId) && StringUtils.isNotEmpty(buyerOrgId)) {
				QFilter filter1 = new QFilter("serial_no", "=", serialNo);
				DynamicObject obj = QueryServiceHelper.queryOne("rim_invoice", "org_id as org", new QFilter[]{filter1});
				if (obj == null) {
					invoiceObj.put("org_id", buyerOrgId);
				} else {
					invoiceObj.put("org_id", obj.getLong("org"));
				}
			} else {
				invoiceObj.put("org_id",  orgId);
			}
			
			invoiceObj.put("serialNo", serialNo);
			String invoicetype = invoiceObject.getString("invoicetype");
			// Sales type codes are mapped to the receiving type codes that
			// InvoiceSaveService.newInstance expects; a code not listed leaves an empty string.
			String inputType = "";
			if ("026".equals(invoicetype)) {
				inputType = "1";
			} else if ("028".equals(invoicetype)) {
				inputType = "2";
			} else if ("007".equals(invoicetype)) {
				inputType = "3";
			} else if ("004".equals(invoicetype)) {
				inputType = "4";
			} else if ("08xdp".equals(invoicetype)) {
				inputType = "27";
			} else if ("10xdp".equals(invoicetype)) {
				inputType = "26";
			}
			invoiceObj.put("invoiceType", inputType);
			invoiceObj.put("invoiceAmount", invoiceObject.get("invoiceamount"));
			invoiceObj.put("type", invoiceObject.get("issuetype"));
			invoiceObj.put("payee", invoiceObject.get("payee"));
			invoiceObj.put("salerTaxNo", invoiceObject.get("salertaxno"));
			invoiceObj.put("machineNo", invoiceObject.get("jqbh"));
			invoiceObj.put("invoiceNo", invoiceObject.get("invoiceno"));
			invoiceObj.put("buyerTaxNo", invoiceObject.get("buyertaxno"));
			invoiceObj.put("originalInvoiceNo", invoiceObject.get("originalinvoiceno"));
			invoiceObj.put("invoiceCode", invoiceObject.get("invoicecode"));
			invoiceObj.put("serialNo", serialNo);
			invoiceObj.put("checkCode", invoiceObject.get("checkcode"));
			invoiceObj.put("totalAmount", invoiceObject.get("totalamount"));
			invoiceObj.put("salerAddressPhone", invoiceObject.get("saleraddr"));
			invoiceObj.put("totalTaxAmount", invoiceObject.get("totaltax"));
			invoiceObj.put("originalInvoiceCode", invoiceObject.get("originalinvoicecode"));
			invoiceObj.put("salerName", invoiceObject.get("salername"));
			invoiceObj.put("remark", invoiceObject.get("remark"));
			// The copied invoice is marked checked with checkStatus "1".
			invoiceObj.put("checkStatus", "1");
			invoiceObj.put("buyerAddressPhone", invoiceObject.get("buyeraddr"));
			invoiceObj.put("drawer", invoiceObject.get("drawer"));
			invoiceObj.put("reviewer", invoiceObject.get("reviewer"));
			invoiceObj.put("invoiceDate", invoiceObject.get("issuetime"));
			invoiceObj.put("buyerName", invoiceObject.get("buyername"));
			String issuesource = invoiceObject.getString("issuesource");
			invoiceObj.put("invalidDate", invoiceObject.get("invaliddate"));
			String pdfFileurl = (String) invoiceObject.get("fileurl");
			// fileurl is preferred, and pdffileurl is used only when fileurl is empty.
			if (StringUtils.isEmpty(pdfFileurl)) {  // 图片地址
				pdfFileurl = (String) invoiceObject.get("pdffileurl");
			}
			// 下载文件
			if (!StringUtils.isEmpty(pdfFileurl)) {
				invoiceObj.put("generatePdf", "0");
				FileHandleService service = FileHandleService.newInstance(FileHandleService.DOWN_TYPE_IMG2);
				JSONObject object = new JSONObject();
				object.put("fileUrl", pdfFileurl);
				object.put("invoiceType",  inputType);
				object.put("serialNo", serialNo);
				service.insert(serialNo, object);
			}
			
			String originalState = jsonObj.getString("originalState");
			if ("1".equals(originalState)) {
				invoiceObj.put("originalState", "1");
			}
			
			invoiceObj.put("buyerAccount", invoiceObject.get("buyerbank"));
			String invoicestatus = invoiceObject.getString("invoicestatus");
			// Issuing status "6" is stored as "2"; every other status is copied unchanged.
			if ("6".equals(invoicestatus)) {
				invoiceObj.put("invoiceStatus", "2");
			} else {
				invoiceObj.put("invoiceStatus", invoicestatus);
			}
					
			DynamicObjectCollection items = invoiceObject.getDynamicObjectCollection("items");
			JSONArray itemArray = new JSONArray();
			// One item object is built per sales line with field names renamed to the receiving
			// format, and discountType carries rowtype.
			for (DynamicObject item : items) {
				JSONObject itemObj = new JSONObject();
				itemObj.put("unitPrice", item.get("unitprice"));
				itemObj.put("num", item.get("num"));
				itemObj.put("preferentialPolicy", item.get("taxpremark"));
				itemObj.put("zeroTaxRateFlag", item.get("zerotaxmark"));
				itemObj.put("taxRate", item.get("taxrate"));
				itemObj.put("unit", item.get("unit"));
				itemObj.put("specModel", item.get("specification"));
				itemObj.put("detailAmount", item.get("amount"));
				itemObj.put("vatException", item.get("zzstsgl"));
				itemObj.put("goodsCode", item.get("goodscode"));
				itemObj.put("taxAmount", item.get("tax"));
				itemObj.put("goodsName", item.get("goodsname"));
				itemObj.put("discountType", item.get("rowtype"));
				itemArray.add(itemObj);
			}
			invoiceObj.put("items", itemArray);
			invoiceObj.put("resource", "开票管理");
			invoiceObj.put("collect_type", CollectTypeEnum.PC_SIM.getCode());
			// 不需要再去关联
			invoiceObj.put("needUserRelation", "0");
			// The save service is chosen by the mapped type, so a code not listed reaches
			// newInstance as an empty string.
			InvoiceSaveService saveService = InvoiceSaveService.newInstance(inputType);
			InvoiceSaveResult saveResult = saveService.save(invoiceObj);
			
			// 同步凭证数据
			Object voucher = jsonObj.get("voucherInfo");
			// voucherInfo may be an array or a single object; either way a voucher is saved only
			// when it has both vouchId and resource, and it is linked to the one serial number
			// just saved.
			if (voucher != null) {
				JSONObject voucherInfo = null;
				// 返回当前发票流水号
				JSONArray serialNoArray = new JSONArray();
				serialNoArray.add(saveResult.getSerialNo());
				
				// 多条凭证
				if (voucher instanceof List) {
					JSONArray voucherInfoArray = jsonObj.getJSONArray("voucherInfo");
					
					// One parameter map is reused for every voucher in the loop, and both keys are
					// overwritten on each pass before saveVoucher is called.
					Map<String, Object> voucherParam = new HashMap<String, Object>(8);
					VoucherService voucherService = new VoucherService();
					for (int i = 0; i < voucherInfoArray.size(); i++) {
						JSONObject vouch = voucherInfoArray.getJSONObject(i);
						String vouchId = vouch.getString("vouchId");
						String resource = vouch.getString("resource");
						if (StringUtils.isNotEmpty(vouchId) && StringUtils.isNotEmpty(resource)) {
							voucherParam.put("voucherInfo", vouch);
							voucherParam.put("serialNoArray", serialNoArray);
							voucherService.saveVoucher(voucherParam);
						}
					}
				} else {
					// 单条凭证
					 voucherInfo = jsonObj.getJSONObject("voucherInfo");
						
					Map<String, Object> voucherParam = new HashMap<String, Object>(8);
					String vouchId = voucherInfo.getString("vouchId");
					String resource = voucherInfo.getString("resource");
					if (StringUtils.isNotEmpty(vouchId) && StringUtils.isNotEmpty(resource)) {
						VoucherService voucherService = new VoucherService();
						voucherParam.put("voucherInfo", voucherInfo);
						voucherParam.put("serialNoArray", serialNoArray);
						voucherService.saveVoucher(voucherParam);
					}
				}
			}
			
			// Starts the queued download only after the invoice exists, passing "0".
			if (!StringUtils.isEmpty(pdfFileurl)) {
				FileHandleService.startDownAwsFile("0");
			}
		} catch (Exception e) {
			// Any failure, including voucher saving after the invoice was saved, returns FAIL with
			// a localized message; steps already done are not undone in this method.
			logger.error("syncSimInvoice-error:", e);
			return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("处理失败", "FpzsService_7", "imc-rim-common", new Object[0]));
		}
		return ResultContant.createSuccessJSONObject();
	}
	
	/**
	 * 文件是否存在
	 * @param url
	 * @return
	 */
	private boolean fileExists(String url) {
		// Existence is tested by opening the stored attachment stream through the file service;
		// try-with-resources closes it at once, and any exception counts as missing.
		try (InputStream fileInputStream = UrlServiceUtils.getAttachmentDecodedStream(FileServiceFactory.getAttachmentFileService().getInputStream(url))) {
			return true;
		} catch (Exception e) {  
			logger.info("syncSimInvoice-文件不存在{}", url); 
			return false;
		}
	}

	/**
	 * 根据发票流水查询附件信息
	 * 
	 * @param serialList
	 * @return
	 */
	public List<Map<String, String>> queryFile(List<String> serialList) {
		// Null or empty input returns null rather than an empty list.
		if (CollectionUtils.isEmpty(serialList)) {
			return null;
		}

		QFilter filter = new QFilter("serial_no", "in", serialList);
		DynamicObjectCollection collection = QueryServiceHelper.query("rim_invoice_file",
				"ofd_url,pdf_url,image_url,original_type,snapshot_url,pixel,region,rotation_angle", new QFilter[] { filter });

		List<Map<String, String>> list = new ArrayList<Map<String, String>>(serialList.size());
		if (!CollectionUtils.isEmpty(collection)) {
			Map<String, String> map = null;
			// One map is built per rim_invoice_file row, not per requested serial; the map carries
			// no serial number, and row order comes from the query.
			for (DynamicObject obj : collection) {
				map = new HashMap<String, String>(8);

				// 查询文件类型 1:pdf 2:图片 4:OFD
				String fileType = obj.getString("original_type");
				map.put("fileType", fileType);
				// downloadUrl follows the original file type: 1 uses pdf_url, 4 ofd_url, 2
				// image_url; any other type leaves downloadUrl out, while imageUrl is filled from
				// image_url for every row.
				if("1".equals(fileType)) {
					map.put("downloadUrl", obj.getString("pdf_url"));
				}else if("4".equals(fileType)) {
					map.put("downloadUrl", obj.getString("ofd_url"));
				}else if("2".equals(fileType)) {
					map.put("downloadUrl", obj.getString("image_url"));
				}
				map.put("imageUrl", obj.getString("image_url"));
				
				map.put("snapshotUrl", obj.getString("snapshot_url"));
				map.put("pixel", obj.getString("pixel")); // 分辨率
				map.put("region",obj.getString("region")); // 最小有效区域
				map.put("rotationAngle",obj.getString("rotation_angle")); // 矫正角度
				list.add(map);
			}
		}
		return list;
		
	}
	
	
	/**
	 * 根据组织id查询发票云许可授权
	 * @param orgId
	 * @return
	 */
	public Map<String, Object> queryPermissionByOrgId(Long orgId) {
		if (orgId == null) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		
		// An org without a configured tax number is answered with NO_ACCESS.
		String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
		if (StringUtils.isEmpty(taxNo)) {
			logger.info("许可控制当前组织{}税号为空", orgId); 
			return ResultContant.createJSONObject(ErrorType.NO_ACCESS);
		}
		
		// Authorization needs at least one permission row whose enterprise number equals the tax
		// number with servergroup "1" and authstate "1"; the row contents are not inspected
		// further.
		QFilter taxFilter = new QFilter("epinfo.number", "=", taxNo);
		QFilter groupFilter = new QFilter("servergroup", "=", "1"); // 访问服务分组
		QFilter stateFilter = new QFilter("authstate", "=", "1"); // 授权状态
		DynamicObjectCollection collect = QueryServiceHelper.query("bdm_invoice_permission",
				"id,orginfo.id as org_id,authstate", new QFilter[] { taxFilter, groupFilter, stateFilter });
		// 未查到返回无权限
		if (collect == null || collect.isEmpty()) {
			logger.info("许可控制当前组织{}税号{}未授权", orgId, taxNo); 
			return ResultContant.createJSONObject(ErrorType.NO_ACCESS);
		}
		Map<String, Object> returnResult = ResultContant.createSuccessJSONObject();
		return returnResult;
	}
	
	/**
	 * 发票签收 
	 * @param serialNos
	 * @return
	 */
	public Map<String, Object> signInvoice(List<String> serialNos) {
		logger.info("发票签收参数:" + serialNos);
		if (serialNos == null || serialNos.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		
		InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
		try {
			// "1" signs the invoices; a false result returns FAIL before the business-line
			// callback, so callbacks follow only a successful sign.
			boolean signResult = invoiceCollectService.signInvoice(serialNos, "1");
			if (!signResult) {
				return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("签收失败。", "FpzsService_8", "imc-rim-common", new Object[0]));
			}
			// 推送业务线消息
			ExpenseCallBackService.signInvoiceBatch(serialNos, "1");
			
		} catch (MsgException e) {
			return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
		} catch (Exception e) {
			// Exceptions other than MsgException are logged and rethrown to the caller.
			logger.error("发票签收失败", e);
			throw e;
		}
		return ResultContant.createSuccessJSONObject();
	}
	
	/**
	 * 反向签收 
	 * @param serialNos
	 * @return
	 */
	public Map<String, Object> unSignInvoice(List<String> serialNos) {
		if (serialNos == null || serialNos.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		
		InvoiceCollectService invoiceCollectService = new InvoiceCollectService();
		try {
			// Runs like signInvoice with "0", but only MsgException is caught, so other exceptions
			// propagate without being logged here.
			boolean signResult = invoiceCollectService.signInvoice(serialNos, "0");
			if (!signResult) {
				return ResultContant.createJSONObject(ErrorType.FAIL.getCode(), ResManager.loadKDString("反签收失败。", "FpzsService_9", "imc-rim-common", new Object[0]));
			}
			// 推送业务线消息
			ExpenseCallBackService.unSignInvoiceBatch(serialNos);
			
		} catch (MsgException e) {
			return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
		}
		return ResultContant.createSuccessJSONObject();
	}
	
	/**
	 * 凭证发票反写
	 * @param param
	 * @return
	 */
	public Map<String, Object> dapVoucherWriteBack(Map<String, Object> param) {
		if (CollectionUtils.isEmpty(param)) {
			logger.error("凭证反写发票云consumer执行,失败:参数不正确");
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		logger.info("同步凭证数据到收票管理参数：{}", JSON.toJSON(param));
		// 操作 2删除，其他保存
		String voucherOpValue = (String) param.get("voucherOpValue");
		// 单据主键映射
		@SuppressWarnings("unchecked")
		Map<Long, Long> billPkMap = (Map<Long, Long>) param.get("billPkMap");

		// An empty or missing billPkMap returns success without touching vouchers; otherwise each
		// voucher built from the map is saved or deleted in turn, and the first exception stops
		// the rest.
		if (!CollectionUtils.isEmpty(billPkMap)) {
			VoucherService service = new VoucherService();
			List<JSONObject> voucherInfoList = service.getVoucherInfoList(billPkMap);
			for (JSONObject paramObj : voucherInfoList) {
				if ("2".equals(voucherOpValue)) {
					service.deleteVoucher(paramObj);
				} else {
					service.saveVoucher(paramObj);
				}
			}
		}
		return ResultContant.createSuccessJSONObject();
	}
	
	/**
	 * 识别查验
	 *
	 */
	public Map<String, Object> recognitionCheck(Map<String, Object> param) throws InterruptedException {
		if (param == null || param.isEmpty()) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL);
		}
		String paramStr = SerializationUtils.toJsonString(param);
		logger.info("【发票助手微服务】recognitionCheck-param:" + paramStr);
		JSONObject paramJson = JSONObject.parseObject(paramStr);

		// Required in this order: fileDownUrl, fileType, billType when verifyFlag is "1", then a
		// non-zero orgId; each failure returns the PARAM_NULL code with its own message.
		String fileDownUrl = paramJson.getString("fileDownUrl");
		String fileType = paramJson.getString("fileType");
		if (StringUtils.isBlank(fileDownUrl)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("文件地址为空", "FpzsService_10", "imc-rim-common", new Object[0]));
		}
		if (StringUtils.isBlank(fileType)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("文件类型为空", "FpzsService_11", "imc-rim-common", new Object[0]));
		}
		String verifyFlag = paramJson.getString("verifyFlag");
		String billType = paramJson.getString("billType"); // 单据类型
		if (StringUtils.equals(verifyFlag, "1") && StringUtils.isBlank(billType)) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("合规性校验启用时，单据类型不能为空", "FpzsService_12", "imc-rim-common", new Object[0]));
		}

		Long orgId = paramJson.getLong("orgId");
		if (orgId == null || orgId.longValue() == 0) {
			return ResultContant.createJSONObject(ErrorType.PARAM_NULL.getCode(), ResManager.loadKDString("发票归属组织为空", "FpzsService_13", "imc-rim-common", new Object[0]));
		}

		// collect_type and resource are overwritten with the API upload values, so caller-supplied
		// values for these keys are ignored.
		paramJson.put("collect_type", CollectTypeEnum.API_UPLOAD.getCode());
		paramJson.put("resource", "发票助手");
		JSONObject result = ResultContant.createSuccessJSONObject();
		 try {
			// A MsgException keeps its own code and message, while any other exception becomes
			// code "9999" with the exception message formatted into the localized text.
			JSONArray recognitionCheckResult = RecognitionCheckAPIService.getInstance().execute(paramJson);
			
		    result.put("data", recognitionCheckResult);
		    return result;
        } catch (MsgException e) {
        	logger.info("【发票云API】识别查验：", e);
            return ResultContant.createJSONObject(e.getErrorCode(), e.getErrorMsg());
        } catch (Exception e) {
        	logger.info("【发票云API】识别查验：", e);
            return ResultContant.createJSONObject("9999",
            		String.format(ResManager.loadKDString("识别查验失败，内部程序出现错误：%1$s", "FpzsService_14", "imc-rim-common", new Object[0]), e.getMessage()));
        }	
	}

}
