/*
 * Checks an invoice through the remote service reached via AisinoService and maps its reply into a
 * CheckResult. It first resolves a tax number, taking the configured value before the caller's,
 * and builds the request map. A stored earlier reply is tried before the remote call, and the
 * error code is adjusted for invoices dated today. The first invoice in the reply is validated
 * when it came from storage and saved when fresh. Its tax rate, status, serial number, date and
 * type are then normalized before conversion into an entity.
 */
package kd.imc.rim.common.invoice.checknew.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.checknew.CheckService;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.invoice.checknew.model.CheckResult;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.utils.AisinoService;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.UUID;

/**
 * 
 * @Description 航信实现查验服务
 *
 */
public class HangxinCheckService implements CheckService {
	private static Log logger = LogFactory.getLog(HangxinCheckService.class);
	
	@Override
	public CheckResult checkInvoice(CheckParam checkParam) {
		CheckResult checkResult = new CheckResult();
		//查验需要税号参数
		Map<String, Object> extMap = checkParam.getExtMap();
		// extMap is dereferenced directly, so it must be non-null. orgId and taxNo are cast, so
		// when present they must hold a Long and a String.
		Long orgId = (Long)extMap.get("orgId");
		//航信查验，税号优先使用配置的，没有再使用传入的taxNo，都没有则报错
		String taxNo = (String)extMap.get("taxNo");
		// A configured value under rim_deduction/aisino_tax_no overrides the caller's taxNo. If
		// both are empty, the check stops with errcode 3301 before any lookup or call.
		String check_tax_no=ImcConfigUtil.getValue("rim_deduction", "aisino_tax_no");
		if(StringUtils.isEmpty(check_tax_no)){
			check_tax_no=taxNo;
		}
		if(StringUtils.isEmpty(check_tax_no)){
			checkResult.setErrcode("3301");
			checkResult.setDescription(ResManager.loadKDString("当前用户所在的组织未配置税号,请在发票云-基础资料-企业管理中配置",
					"HangxinCheckService_0", "imc-rim-common", new Object[0]));
			return checkResult;
		}
		// A missing invoice code becomes an empty string, so fpdm is sent as an empty value rather
		// than null.
		if(StringUtils.isEmpty(checkParam.getInvoiceCode())){
			checkParam.setInvoiceCode("");
		}
		Long invoiceType = checkParam.getInvoiceType();
		String invoiceNo=checkParam.getInvoiceNo();
		String invoiceCode=checkParam.getInvoiceCode();
		// No code plus a 20-character number marks a fully electronic invoice. This flag forces
		// fplx to 08, lets je fall back to the total amount, and remaps the electronic types in
		// the reply.
		boolean allElectricFlag =  StringUtils.isBlank(invoiceCode) && !StringUtils.isEmpty(invoiceNo) && invoiceNo.length()==20;
		//调用服务
		AisinoService aisinoService = AisinoService.newInstance();
		Map<String, Object> postMap = Maps.newLinkedHashMap();
		postMap.put("fpdm", invoiceCode);
		postMap.put("fphm", invoiceNo);
		String holytaxType = HolytaxInvoiceTypeEnum.getHolytaxType(invoiceType);
		//是否是全电发票
		if(allElectricFlag){
			holytaxType="08";
		}
		postMap.put("fplx", holytaxType);
		postMap.put("kprq", checkParam.getInvoiceDate());
		BigDecimal invoiceMoney=checkParam.getInvoiceMoney();
		if(invoiceMoney!=null){
			// setScale(2) without a rounding mode throws ArithmeticException when rounding is
			// needed. For example, 10.5 becomes 10.50, but 10.555 throws.
			postMap.put("je", invoiceMoney.setScale(2));
		}else{
			// Without an invoice money, je is sent only for fully electronic invoices that have a
			// total amount. Otherwise the field is left out.
			if(allElectricFlag&&checkParam.getTotalAmount()!=null){
				postMap.put("je", checkParam.getTotalAmount().setScale(2));
			}
		}
		String checkCode=checkParam.getCheckCode();
		// The code is cut to its last six characters locally; unlike the AWS service, the
		// CheckParam itself is left unchanged.
		if(StringUtils.isNotEmpty(checkCode) && checkCode.length() > 6) {
			checkCode = checkCode.substring(checkCode.length()-6);
		}
		postMap.put("jym", checkCode);
		logger.info("调用航信查验接口参数："+postMap);
		//调用接口
		long startTime = System.currentTimeMillis();
		//查找缓存
		boolean cache = true;
		// The lookup runs after the request map is built, so a stored hit skips the remote call
		// but the prepared parameters are still logged.
		JSONObject result = getReultFormDb(checkParam, "HangxinCheckService");
		if(result==null){
			cache = false;
			//调用接口
			result = aisinoService.postAppJson("jx.invoiceCheck", orgId, check_tax_no, postMap);
		}
		logger.info("苍穹航信查验耗时：{}，缓存:{},返回结果：{}" , (System.currentTimeMillis()-startTime),cache, result);

		// A null reply returns the empty CheckResult, with no errcode or description set.
		if(result==null){
			return checkResult;
		}
		//处理错误码
		String invoiceDate=checkParam.getInvoiceDate();
		String errcode=getFinalErrcode(invoiceDate,result.getString("errcode"));
		checkResult.setErrcode(errcode);
		checkResult.setDescription(result.getString("description"));
		//处理返回结果
		JSONObject checkInvoiceInfo=result.getJSONObject("data");
		if(checkInvoiceInfo!=null) {
			JSONArray invoiceList=checkInvoiceInfo.getJSONArray("invoiceList");
			// Only the first entry of invoiceList is used, so the list must be present and
			// non-empty whenever data is.
			JSONObject invoiceInfo = invoiceList.getJSONObject(0).getJSONObject("invoiceInfo");

			// A stored reply that disagrees with the request yields errcode 1005. A fresh reply is
			// saved whenever it carries data, whatever its errcode.
			if(cache && !checkCache(checkParam, invoiceInfo)) {
				checkResult.setErrcode("1005");
				checkResult.setDescription(ResManager.loadKDString("发票不规范，请检查必填字段是否正确",
						"HangxinCheckService_1", "imc-rim-common", new Object[0]));
				return checkResult;
			}
			if(!cache){
				saveReultToDb(checkParam,result,"HangxinCheckService");
			}
			//处理发票税率
			String taxRate=invoiceInfo.getString("taxRate");
			// Percent strings become fractions, so 13% turns into 0.13. Values without a percent
			// sign are left unchanged.
			if(StringUtils.isNotEmpty(taxRate) && taxRate.contains("%")){
				taxRate=taxRate.replace("%","");
				invoiceInfo.put("taxRate", new BigDecimal(taxRate).divide(new BigDecimal("100")));
			}
			//处理作废标志
			String cancellationMark = invoiceInfo.getString("cancellationMark");
			// invoiceStatus defaults to 0. A cancellationMark of Y maps to 2, N or empty keeps 0,
			// and any other value is copied through as the status.
			invoiceInfo.put("invoiceStatus","0");
			if("Y".equals(cancellationMark)){
				invoiceInfo.put("invoiceStatus","2");
			}
			else if(StringUtils.isNotEmpty(cancellationMark) && !"N".equals(cancellationMark) ){
				invoiceInfo.put("invoiceStatus",cancellationMark);
			}
			//生成流水号
			invoiceInfo.put("serialNo", UUID.randomUUID());
			//处理发票日期
			String invoiceDate2=invoiceInfo.getString("invoiceDate");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				// Removing dashes lets both dashed and plain eight-digit dates parse with
				// yyyyMMdd. The date is then reformatted and stored as a java.sql.Date. An
				// unparsable date is only logged, and the original string stays in place.
				Date dt =sdf.parse(invoiceDate2.replaceAll("-",""));
				sdf = new SimpleDateFormat("yyyy-MM-dd");
				String format = sdf.format(dt);
				invoiceInfo.put("invoiceDate", java.sql.Date.valueOf(format));
			} catch (ParseException e) {
				logger.info("航信查验中日期转换错误：",e.getMessage());
			}
			//处理发票类型
			String holytaxInvoiceType=invoiceInfo.getString("invoiceType");
			// The remote type code is mapped to the internal type. For fully electronic invoices,
			// the two electronic types are promoted to their ELECTRIC_ counterparts before
			// conversion, which reads items from detailList.
			Long invoiceTypeNum=HolytaxInvoiceTypeEnum.getInvoiceTypeByHolytaxType(holytaxInvoiceType);
			if(allElectricFlag){
				if(InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode().equals(invoiceTypeNum)){
					invoiceTypeNum=InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode();
				}
				if(InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode().equals(invoiceTypeNum)){
					invoiceTypeNum=InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode();
				}
			}
			invoiceInfo.put("invoiceType", invoiceTypeNum);

			//转换发票
			String itemsKey = "detailList";	
			Object entity = ConvertFieldUtil.convertCheckEntityByInvoiceType(invoiceTypeNum, invoiceInfo, itemsKey);
			checkResult.setData(entity);
		}
		
		return checkResult;
	}

	
	/**
	 * Turns errcode 0009 into 1014 only when the requested date, parsed as yyyy-MM-dd, equals
	 * today. Any other code or date, and an unparsable date, returns errcode unchanged.
	 */
	private String getFinalErrcode(String invoiceDate,String errcode) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date parseDay = simpleDateFormat.parse(invoiceDate);
			Date today = new Date();
			// Formatting and reparsing today drops the time of day, so compareTo checks the
			// calendar day only.
			String todayStr = simpleDateFormat.format(today);
			Date nowDay = simpleDateFormat.parse(todayStr);
			if("0009".equals(errcode)&&parseDay.compareTo(nowDay)==0) {
				return "1014";
			}
		}catch(ParseException e) {
			return errcode;
		}
		return errcode;
	}
	/**
	 * Builds a CheckParam from the stored invoiceInfo and compares it with the request through
	 * compareParam. Only used-car, ELECTRIC_ORDINARY and ELECTRIC_SPECIAL use totalAmount, falling
	 * back to carPrice when it is missing. All other types use invoiceAmount, and the date always
	 * comes from invoiceDate.
	 */
	private boolean checkCache(CheckParam checkParam, JSONObject invoiceInfo){
		// 校验缓存结果与查验参数是否一致
		String checkCode = invoiceInfo.getString("checkCode");
		Date invoiceDate = invoiceInfo.getDate("invoiceDate");
		BigDecimal amount = BigDecimal.ZERO;
		boolean isUsedCar = InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode().equals(checkParam.getInvoiceType());
		boolean isElectric = InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode().equals(checkParam.getInvoiceType())
				|| InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode().equals(checkParam.getInvoiceType());
		if (isUsedCar || isElectric) {
			amount = invoiceInfo.getBigDecimal("totalAmount");
			if(amount==null){
				amount=invoiceInfo.getBigDecimal("carPrice");
			}
		}else{
			amount = invoiceInfo.getBigDecimal("invoiceAmount");
		}
		CheckParam cacheParam=new CheckParam(checkParam.getInvoiceCode(),checkParam.getInvoiceNo(),
				checkParam.getInvoiceType(),invoiceDate,amount,checkCode,null);
		return compareParam(checkParam, cacheParam);
	}
}
