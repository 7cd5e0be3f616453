/*
 * Checks an invoice through the AWS check endpoint and turns the reply into a CheckResult. The
 * check code is first cut to its last six characters. A stored earlier reply for the request is
 * tried before the remote call, and it is accepted only if its code, date and amount still match
 * the request. A fresh successful reply is stored. Successful data has its type mapped to the
 * internal numeric code and is converted into an invoice entity.
 */
package kd.imc.rim.common.invoice.checknew.impl;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.checknew.CheckService;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.utils.AwsFpyService;

/**
 * 
 * @Description aws实现查验服务
 *
 */
public class AwsCheckService implements CheckService{
	private static Log logger = LogFactory.getLog(AwsCheckService.class);

	@Override
	public CheckResult checkInvoice(CheckParam checkParam) {
		CheckResult finalResult = new CheckResult();
		String checkCode = checkParam.getCheckCode();
		// Keeps only the last six characters, so a 20-character code becomes its final six. This
		// changes the caller's CheckParam, so the lookup and the remote call both see the
		// shortened code.
		if(StringUtils.isNotEmpty(checkCode) && checkCode.length() > 6) {
			checkParam.setCheckCode(checkCode.substring(checkCode.length()-6));
		}
		//查找缓存
		boolean cache = true;
		// cache stays true only when a stored reply is found. It later decides whether the reply
		// must be validated against the request or saved.
		JSONObject result = getReultFormDb(checkParam, "AwsCheckService");
		if(result==null){
			cache = false;
			result = AwsFpyService.newInstance().postCheckInvoice("aws_check", checkParam);
		}
		logger.info("aws查验接口返回结果："+result);

		//描述信息
		StringBuilder description = new StringBuilder();
		// On failure the remote description is wrapped in a localized check-failed prefix; on
		// success it is passed through unchanged.
		if(!ResultContant.isSuccess(result)) {
			String msg = String.format(ResManager.loadKDString("查验失败%1$s","AwsCheckService_0",  "imc-rim-common", new Object[0]), result.getString("description"));
			description.append(msg);
		} else {
			description.append(result.getString("description"));
		}
		finalResult.setErrcode(result.getString("errcode"));
		finalResult.setDescription(description.toString());
		// Data is processed only for a successful reply that carries a data object. Otherwise only
		// errcode and description are returned.
		if (ResultContant.isSuccess(result) && null != result.get("data")) {
			JSONObject checkResult = result.getJSONObject("data");
			// A stored reply whose key fields disagree with the request is rejected with errcode
			// 1005, and its data is not returned.
			if(cache && !checkCache(checkParam, checkResult)){
				finalResult.setErrcode("1005");
				finalResult.setDescription(ResManager.loadKDString("发票不规范，请检查必填字段是否正确","AwsCheckService_1",  "imc-rim-common", new Object[0]));
				return finalResult;
			}
			// Only fresh remote replies are saved. Because this sits inside the success branch,
			// failed replies are not stored.
			if(!cache){
				saveReultToDb(checkParam,result,"AwsCheckService");
			}
			checkResult.put("snapshotUrl","");
			checkResult.put("kdcloudUrl","");
			checkResult.put("downloadUrl","");
			String awsInvoiceType = checkResult.getString("invoiceType");
			// The AWS type string is replaced in place by the internal numeric type. That type is
			// passed to the converter, which reads line items from the items key.
			Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsInvoiceType);
			checkResult.put("invoiceType", invoiceType);
			String itemsKey = "items";
			Object entity = ConvertFieldUtil.convertCheckEntityByInvoiceType(invoiceType, checkResult, itemsKey);
			
			finalResult.setData(entity);
		}
		return finalResult;
	}
	/**
	 * Builds a CheckParam from the stored data, reusing the request's code, number and type, and
	 * compares it with the request through compareParam.
	 */
	private boolean checkCache(CheckParam checkParam, JSONObject invoiceInfo){
		// 校验缓存结果与查验参数是否一致
		String checkCode = invoiceInfo.getString("checkCode");
		Date invoiceDate = invoiceInfo.getDate("invoiceDate");
		Long invoiceType = checkParam.getInvoiceType();
		boolean isUsedCar = InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(invoiceType);
		boolean isElectric = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(invoiceType)
				|| InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(invoiceType)
				|| InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
				|| InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType);
		BigDecimal amount;
		// Used-car and the four electric types, including air and train, are compared on
		// totalAmount; all other types are compared on amount.
		if (isUsedCar || isElectric) {
			amount = invoiceInfo.getBigDecimal("totalAmount");
		}else{
			amount = invoiceInfo.getBigDecimal("amount");
		}

		// Air and train electric invoices take their date from issueDate instead of invoiceDate.
		if(InputInvoiceTypeEnum.AIR_ELE_INVOICE.getCode().equals(invoiceType)
				|| InputInvoiceTypeEnum.TRAIN_ELE_INVOICE.getCode().equals(invoiceType)){
			invoiceDate = invoiceInfo.getDate("issueDate");
		}

		CheckParam cacheParam=new CheckParam(checkParam.getInvoiceCode(),checkParam.getInvoiceNo(),
				checkParam.getInvoiceType(),invoiceDate,amount,checkCode,null);

		return compareParam(checkParam, cacheParam);
	}
}
