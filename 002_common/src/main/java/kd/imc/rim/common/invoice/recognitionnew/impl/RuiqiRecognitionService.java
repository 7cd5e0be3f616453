/*
 * Recognizes an invoice file through Ruiqi HTTP endpoints, which take the file as base64 text with
 * an MD5-signed app key and timestamp. The general endpoint's identify_results are walked one by
 * one. Entries that ConvertFieldUtil classifies as customs payment (21) or financial electronic
 * (25) documents trigger, at most once per file, a call to a dedicated endpoint, and when that
 * call succeeds its results stand in for those entries. Every kept invoice gets an internal type
 * code plus orientation, region and image size, and the collected array becomes the entity list on
 * the RecognitionResult.
 */
package kd.imc.rim.common.invoice.recognitionnew.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.recognitionnew.RecognitionService;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionParam;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.file.utils.Handle;

import org.apache.commons.compress.utils.Lists;

/****************************
 * 睿奇识别实现
 ****************************/
public class RuiqiRecognitionService implements RecognitionService{

	private static Log logger = LogFactory.getLog(RuiqiRecognitionService.class);
	/**
	 * Connect and read timeouts for every Ruiqi post; the retry after error 1022 uses a connect
	 * timeout of 5000 instead.
	 */
	private static final int connectionTimeout = 8000;
	private static final int readTimeout = 20000;

	/**
	 * 睿奇单张识别
	 * 
	 * @param recognitionParam 识别参数
	 * @return RecognitionResult  识别结果(errcode,description,data)
	 */
	@Override
	public RecognitionResult recognitionInvoice(RecognitionParam recognitionParam) throws Exception {
		RecognitionResult recognitionResult = new RecognitionResult();
		// configMap supplies rposturl and the URLs, keys and secrets used by the customs and
		// financial calls. The general call's key and secret come from RimConfigUtils instead.
		Map<String, String> configMap = recognitionParam.getRecogConfigMap();
		String postUrl = configMap.get("rposturl");
		List<Object> entityList = Lists.newArrayList();

		// 文件流转成base64字符串并包装成参数
		ByteArrayInputStream valueInputStream = recognitionParam.getFileByteArrayInputStream();
		// The stream is read fully into bytes and rewrapped, so the base64 text is built once and
		// reused for the general call and both dedicated calls.
		byte[] streamByte = FileUtils.getByte(valueInputStream);
		ByteArrayInputStream copyInputStream = new ByteArrayInputStream(streamByte);
		String fileBase64Str = FileUtils.encodeBase64File(copyInputStream);
		Map<String, Object> map = getPostMap(fileBase64Str);
		String valueFileName = recognitionParam.getFileName();
		String resultData = null;
		int reqTimes = 0;
		long startTime = System.currentTimeMillis();
		// Only a MsgException with code 1022 gets one more attempt; any other code, or a failure
		// of the second attempt, leaves this method.
		try {
			reqTimes++;
			resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName,
					map, connectionTimeout, readTimeout);
		}catch (MsgException e){
			if("1022".equals(e.getErrorCode())){
				reqTimes++;
				//重试
				resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName,
						map, 5000, readTimeout);
			}else{
				throw e;
			}
		}

		logger.info("苍穹睿奇识别耗时：{},请求次数{}",(System.currentTimeMillis()-startTime),reqTimes );
		logger.info("苍穹睿奇识别返回结果{}：{}",reqTimes,resultData);
		// The presence of a response object marks success whatever the data holds. Without one,
		// errcode and description come from the error and message fields.
		JSONObject recognitionJson = JSONObject.parseObject(resultData);
		JSONObject response = recognitionJson.getJSONObject("response");
		if(response != null){
			JSONObject recognitionData = response.getJSONObject("data");
			recognitionResult.setErrcode("0000");
			recognitionResult.setDescription(ResManager.loadKDString("操作成功", "RuiqiRecognitionService_0", "imc-rim-common", new Object[0]));
			// With no data block the method returns success with no data set.
			if(recognitionData == null){
				return recognitionResult;
			}
			JSONArray recognitionArray = recognitionData.getJSONArray("identify_results");
			// The barcode array from extra is attached to every normally converted invoice in the
			// file, while qrcode is taken per entry.
			JSONArray barcodeArray = new JSONArray();
			JSONObject extra = recognitionData.getJSONObject("extra");
			if(extra != null){
				barcodeArray = extra.getJSONArray("barcode");
			}
			JSONArray resultArray = new JSONArray();
			// 整个文件只按每种专用类型识别一次
			Boolean customSuccess = null;
			Boolean financialSuccess = null;
			for(int i = 0;i < recognitionArray.size();i++){
				String invoiceTypeStr = recognitionArray.getJSONObject(i).getString("type");
				JSONObject invoiceInfo = recognitionArray.getJSONObject(i).getJSONObject("details");
				JSONArray qrcodeArray = recognitionArray.getJSONObject(i).getJSONArray("qrcode");

				// 判断该票是否为海关缴款书(21)或财政电子票据(25)
				boolean isSuccess = false;
				int typeNum = ConvertFieldUtil.checkCustomOrFinancialByTitle(invoiceInfo);
				if (typeNum == 21) {
					if (customSuccess == null) {
						customSuccess = recognizeCustomInvoice(resultArray, valueFileName, fileBase64Str, configMap);
					}
					isSuccess = customSuccess;
				}else if(typeNum == 25){
					if (financialSuccess == null) {
						financialSuccess = recognizeFinancialElectronicInvoice(resultArray, valueFileName, fileBase64Str, configMap);
					}
					isSuccess = financialSuccess;
				}
				// 若没有识别成功则处理成正常发票格式
				if (typeNum == 0 || !isSuccess) {
					// 发票类型转换为代码平台统一的格式
					normalConvert(invoiceInfo, invoiceTypeStr);
					invoiceInfo.put("barcode", barcodeArray);
					invoiceInfo.put("qrcode", qrcodeArray);
					fixInvoiceInfo(invoiceInfo, recognitionArray.getJSONObject(i));
					resultArray.add(invoiceInfo);
				}
			}
			String itemsKey = "items";
			// Conversion runs even when resultArray is empty, leaving entityList empty.
			ConvertFieldUtil.convertRecognitionEntity(entityList, resultArray, itemsKey);
		}else{
			recognitionResult.setErrcode(recognitionJson.getString("error"));
			recognitionResult.setDescription(recognitionJson.getString("message"));
		}
		// On the error path data is set to an empty list.
		recognitionResult.setData(entityList);
		return recognitionResult;
	}


	/**
	 * 海关缴款书识别
	 * @param streamByte byte数组转化后的base64字符串
	 */
	private boolean recognizeCustomInvoice(JSONArray resultArray, String valueFileName, String streamByte, Map<String,String> configMap) {
		Map<String, Object> map = Maps.newLinkedHashMap();
		String postUrl = configMap.get("customposturl");
		String appKey = configMap.get("customappkey");
		String appSecret = configMap.get("customappsecret");
		// Seconds since the epoch, zero-padded to ten digits, so 123 gives 0000000123. The token
		// is the MD5 hex of key, timestamp and secret joined with literal plus signs.
		long  timeStampSec = System.currentTimeMillis()/1000;
		String timestamp = String.format("%010d", timeStampSec);  //时间戳的转化
		String token = MD5.md5Hex(appKey+"+"+timestamp+"+"+ appSecret);
		map.put("app_key", appKey);
		map.put("token", token);
		map.put("timestamp", timestamp);
		map.put("image_data", streamByte);
		String resultData = null;
		// Any transport failure is logged and reported as false, so the caller falls back to the
		// general result instead of failing the whole file.
		try {
			resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName,
					map, connectionTimeout, readTimeout);
			logger.info("睿奇海关缴款书识别结果："+resultData);
		} catch (Exception e) {
			logger.info("recognizeCustomInvoice exception:",e);
			return false;
		}
		JSONObject recognitionJson = JSONObject.parseObject(resultData);
		JSONArray recognitionArray = getRecognitionArray(recognitionJson);
		// An empty result, or one missing any level of the structure, also counts as failure, and
		// nothing is added to resultArray.
		if (recognitionArray == null || recognitionArray.size() == 0) {
			return false;
		}
		for (int i = 0; i < recognitionArray.size(); i++) {
			JSONObject invoiceInfo = recognitionArray.getJSONObject(i).getJSONObject("details");
			Long invoiceType = InputInvoiceTypeEnum.HGJKS.getCode();
			invoiceInfo.put("invoiceType", invoiceType);
			// The name is split on 公司, so X公司Y公司 becomes X公司 and Y公司 in company_name and
			// second_company_name. A single company, whose split yields one part, is kept whole
			// with an empty second name, and parts after the second are dropped.
			if(Handle.isNotEmpty(invoiceInfo.getString("company_name"))) {
				String[] splitStr = invoiceInfo.getString("company_name").split("公司");
				String deptName = "";
				String secondDeptName = "";
				if(splitStr.length > 1 ) {
					deptName = splitStr[0]+"公司";
					secondDeptName = splitStr[1]+"公司";
				}else {
					deptName = invoiceInfo.getString("company_name");
				}
				invoiceInfo.put("company_name",deptName);
				invoiceInfo.put("second_company_name",secondDeptName);
			}
			fixInvoiceInfo(invoiceInfo, recognitionArray.getJSONObject(i));
			// Results go straight into the caller's array, and true is returned only after all of
			// them are added.
			resultArray.add(invoiceInfo);
		}

		return true;
	}

	/**
	 * Same flow as recognizeCustomInvoice but with the financial URL, key and secret; it sets the
	 * financial invoice type and does not split the company name.
	 */
	private boolean recognizeFinancialElectronicInvoice(JSONArray resultArray, String valueFileName, String streamByte, Map<String,String> configMap) {
		Map<String, Object> map = Maps.newLinkedHashMap();
		String postUrl = configMap.get("financialposturl");
		String appKey = configMap.get("financialappkey");
		String appSecret = configMap.get("financialappsecret");
		long  timeStampSec = System.currentTimeMillis()/1000;
		String timestamp = String.format("%010d", timeStampSec);  //时间戳的转化
		String token = MD5.md5Hex(appKey+"+"+timestamp+"+"+ appSecret);
		map.put("app_key", appKey);
		map.put("token", token);
		map.put("timestamp", timestamp);
		map.put("image_data", streamByte);
		String resultData = null;
		try {
			resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName,
					map, connectionTimeout, readTimeout);
			logger.info("睿奇财政电子票据识别结果：" + resultData);
		} catch (Exception e) {
			logger.info("recognizeFinancialElectronicInvoice exception:",e);
			return false;
		}
		JSONObject recognitionJson = JSONObject.parseObject(resultData);
		JSONArray recognitionArray = getRecognitionArray(recognitionJson);
		if (recognitionArray == null || recognitionArray.size() == 0) {
			return false;
		}
		for (int i = 0; i < recognitionArray.size(); i++) {
			JSONObject invoiceInfo = recognitionArray.getJSONObject(i).getJSONObject("details");
			Long invoiceType = InputInvoiceTypeEnum.FINANCIAL_INVOICE.getCode();
			invoiceInfo.put("invoiceType", invoiceType);
			fixInvoiceInfo(invoiceInfo, recognitionArray.getJSONObject(i));
			resultArray.add(invoiceInfo);
		}

		return true;
	}

	/**
	 * Returns null at the first missing level of response, data or identify_results, and both
	 * dedicated calls treat that as failure.
	 */
	private JSONArray getRecognitionArray(JSONObject recognitionJson) {
		if (recognitionJson == null) {
			return null;
		}
		JSONObject response = recognitionJson.getJSONObject("response");
		if (response == null) {
			return null;
		}
		JSONObject data = response.getJSONObject("data");
		if (data == null) {
			return null;
		}
		JSONArray recognitionArray = data.getJSONArray("identify_results");
		return recognitionArray;
	}

	private void normalConvert(JSONObject invoiceInfo, String invoiceTypeStr) {
		String code = invoiceInfo.getString("code");
		String number = invoiceInfo.getString("number");
		String electronicMark = invoiceInfo.getString("electronic_mark");
		// A 10102 entry with no code or number but with electronic_mark 1 is looked up as 10900
		// instead.
		if("10102".equals(invoiceTypeStr) && StringUtils.isEmpty(code) && StringUtils.isEmpty(number) && "1".equals(electronicMark)){
			invoiceTypeStr = "10900";
		}
		String transitMark = invoiceInfo.getString("transit_mark");
		// The enum maps the Ruiqi type, together with the electronic and transit marks, to the
		// internal type code, which replaces the type text.
		Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByRuiqiType(invoiceTypeStr, electronicMark, transitMark);
		invoiceInfo.put("invoiceType",invoiceType );
		//设置航空航天字段（保险费、出发地点、承运人等）
		if(InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)){
			BigDecimal insuranceDecimal = BigDecimal.ZERO;
			String insurance = invoiceInfo.getString("insurance");
			// Missing or non-numeric insurance becomes zero.
			try{
				insuranceDecimal = new BigDecimal(insurance);					
			}catch(Exception e){
				//ignore
			}
			invoiceInfo.put("insurance",insuranceDecimal);
			JSONArray flights = invoiceInfo.getJSONArray("flights");
			// The first flight gives departure, carrier, flight number, seat and time, and the
			// last flight gives the destination. So A to B then B to C yields departure A and
			// destination C, and a single flight supplies both.
			if(flights != null && flights.size() > 0){
				JSONObject flight = flights.getJSONObject(0);
				invoiceInfo.put("placeOfDeparture",flight.getString("from"));
				invoiceInfo.put("carrier",flight.getString("carrier"));
				invoiceInfo.put("flightNum",flight.getString("flight_number"));
				invoiceInfo.put("seatGrade",flight.getString("seat"));
				invoiceInfo.put("airTime",flight.getString("time"));
				String date = flight.getString("date");
				// A date reading OPEN, in any letter case, is not copied, so the invoice keeps the
				// date it was recognized with.
				if(StringUtils.isNotEmpty(date) && !"OPEN".equalsIgnoreCase(date)){
					invoiceInfo.put("date", date);
				}
				JSONObject flightLast = flights.getJSONObject(flights.size() - 1);
				invoiceInfo.put("destination",flightLast.getString("to"));
			}
		}
	}

	/**构造请求的Map**/
	private Map<String,Object> getPostMap(String fileBase64Str){
		Map<String, Object> map = Maps.newLinkedHashMap();
		// The general call's credentials come from the rim_recog_check configuration rather than
		// from configMap.
		String appKey = RimConfigUtils.getConfig("rim_recog_check", "rappkey");
		String appSecret = RimConfigUtils.getConfig("rim_recog_check", "rappsecret");
		long  timeStampSec = System.currentTimeMillis()/1000;
		String timestamp = String.format("%010d", timeStampSec);  //时间戳的转化
		String token = MD5.md5Hex(appKey+"+"+timestamp+"+"+ appSecret);
		map.put("app_key", appKey);
		map.put("token", token);
		map.put("timestamp", timestamp);
		map.put("image_data", fileBase64Str);
		return map;
	}

	/**
	 * 修复旋转角度、位置信息、图片大小
	 */
	private static void fixInvoiceInfo(JSONObject invoice, JSONObject jsonObject) {
		// Values are read from the identify_results entry itself, not from its details, and
		// written onto the details object.
		String rotationAngle = jsonObject.getString("orientation");
		String region = jsonObject.getString("region");
		String pixel = jsonObject.getString("image_size");
		// 将旋转角度等字段添加到每类发票下
		invoice.put("rotationAngle", rotationAngle);
		invoice.put("region", region);
		if (StringUtils.isNotEmpty(pixel)) {
			// Brackets are stripped, so [800,600] becomes 800,600, and an empty image size leaves
			// pixel unset.
			pixel = pixel.replace("[", "").replace("]", "");
			invoice.put("pixel", pixel);
		}
	}

	@Override
	public String getServiceType(RecognitionParam recognitionParam) {
		// Constant key, independent of the parameters.
		return "ruiqi";
	}

}
