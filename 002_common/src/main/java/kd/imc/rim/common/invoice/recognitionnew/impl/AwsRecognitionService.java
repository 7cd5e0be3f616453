/*
 * Recognizes an invoice file by first looking for a stored result for the request and, only when
 * none is usable, posting the file to the AWS pure_recognition endpoint. Both paths parse the same
 * JSON shape. Errcode and description go onto the RecognitionResult, and each entry of
 * data.recoginitionData is normalized by setResultValue and then turned into entities by
 * convertRecognition. A fresh AWS answer is passed to saveRecognition with the service type and
 * elapsed time, unless an invoice in it is flagged defaultOther.
 */
package kd.imc.rim.common.invoice.recognitionnew.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.query.convert.impl.AirConvertService;
import kd.imc.rim.common.invoice.recognitionnew.RecognitionService;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionParam;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.HttpUtil;

import org.apache.commons.compress.utils.Lists;

/****************************
 * aws识别
 ****************************/
public class AwsRecognitionService implements RecognitionService{

	private static Log logger = LogFactory.getLog(AwsRecognitionService.class);
	/**
	 * Connect and read timeouts handed to HttpUtil.postFormData for the AWS call.
	 */
	private static final int connectionTimeout = 3000;
	private static final int readTimeout = 60000;

	@Override
	public RecognitionResult recognitionInvoice(RecognitionParam recognitionParam){
		//1，数据库识别结果识别
		RecognitionResult recognitionResult = getResultFromDb(recognitionParam);
		// A null from the stored lookup means either no stored text or no data block in it, and
		// both cases fall through to a live AWS call.
		if(recognitionResult == null){
			//2，aws识别
			recognitionResult = getResultFromAws(recognitionParam);
		}
		return recognitionResult;
	}

	/**
	 *
	  * @Description 切换到aws识别
	 */
	private RecognitionResult getResultFromAws(RecognitionParam recognitionParam) {
		RecognitionResult recognitionResult = new RecognitionResult();
		// extMap must carry orgId, eid and taxNo. Values are concatenated with an empty string, so
		// a missing eid or taxNo is sent as the text null, while a missing orgId makes
		// Long.parseLong throw and the catch turns that into error 0001.
		Map<String, Object> extMap = recognitionParam.getExtMap();
		//统一用bodyMap传递送识参数
		Map<String, Object> bodyMap = Maps.newHashMap();
		bodyMap.put("eid",extMap.get("eid")+"");
		bodyMap.put("taxNo",extMap.get("taxNo")+"");
		bodyMap.put("recogType",recognitionParam.getRecogType());
		bodyMap.put("overseaAppCode",recognitionParam.getAppCode());
		try {
			String serviceType = getServiceType(recognitionParam);
			//获取token
			String token = AwsFpyService.newInstance().getAccessToken(Long.parseLong(extMap.get("orgId")+""));
			// Without a token no request is made, and the result carries an empty data list with
			// errcode and description left unset.
			if (StringUtils.isNotEmpty(token)) {
				boolean reTry = false;
				long start = System.currentTimeMillis();
				//获取识别接口URL
				String url = AwsFpyService.newInstance().getUrl("pure_recognition",token);
				//获取识别接口上传文件
				ByteArrayInputStream valueInputStream = recognitionParam.getFileByteArrayInputStream();
				String valueFileName = recognitionParam.getFileName();
				// With retryTimes at 1 the loop posts once; a retry is only triggered when a
				// defaultOther invoice appears on an attempt before the last one.
				int retryTimes = 1;
				//调用AWS纯识别接口
				for(int times = 1;times <= retryTimes;times++) {
					String result = HttpUtil.postFormData(url + "&t=" + start, AwsFpyService.newInstance().getProxy(), null, valueInputStream,
							valueFileName, bodyMap, connectionTimeout, readTimeout);
					logger.info("aws识别接口返回结果{}：{}", times, result);
					if (StringUtils.isNotEmpty(result)) {
						JSONArray recognitionArray = getRecoginitionData(recognitionResult,result);
						// A response without a data block ends the loop, leaving only errcode and
						// description on the result and no data.
						if (recognitionArray == null){
							break;
						}
						boolean saveFlag = true;
						for(int i = 0;i < recognitionArray.size();i++){
							JSONObject invoiceInfo = recognitionArray.getJSONObject(i);
							// An invoice flagged defaultOther stops the response from being saved,
							// but on the last attempt it is still normalized and returned.
							if("1".equals(invoiceInfo.getString("defaultOther"))){
								saveFlag = false;
								if(times < retryTimes){
									reTry = true;
									throw new MsgException("0002", ResManager.loadKDString(
											"aws识别异常", "AwsRecognitionService_0", "imc-rim-common", new Object[0]));
								}
							}
							//设置发票类型及字段
							setResultValue(invoiceInfo);
						}
						if(reTry){
							continue;
						}
						if(saveFlag) {
							// The raw response text is saved with the service type and the
							// milliseconds elapsed since start.
							saveRecognition(recognitionParam, serviceType, result, (System.currentTimeMillis() - start));
						}
						recognitionResult.setData(convertRecognition(recognitionArray));
						break;
					}
				}
			} else {
				List<Object> list = new ArrayList<Object>(1);
				recognitionResult.setData(list);
			}

		} catch (Throwable e) {
			// The catch takes Throwable, so every failure leaves as a MsgException: one already of
			// that type is rebuilt with its own code and message, and anything else becomes code
			// 0001 with the generic AWS failure text.
			logger.error("AwsRecognitionService exception:",e);
			if(e instanceof MsgException){
				throw new MsgException(((MsgException) e).getErrorCode(), ((MsgException) e).getErrorMsg());
			}
			throw new MsgException("0001",
					ResManager.loadKDString("aws识别异常", "AwsRecognitionService_0", "imc-rim-common", new Object[0]));
		}
		return recognitionResult;
	}
	/**
	 * 从数据库获取识别结果
	 * @return 有识别结果返回${recognitionResult},否则返回null
	 */
	private RecognitionResult getResultFromDb(RecognitionParam recognitionParam){
		RecognitionResult recognitionResult = new RecognitionResult();
		// Uses the same service-type key that the AWS path passes to saveRecognition, so stored
		// results are looked up per recognition type.
		String serviceType = getServiceType(recognitionParam);
		String resultStr = getRecognitionResultFromDb(recognitionParam,serviceType);
		if(StringUtils.isEmpty(resultStr)){
			return null;
		}
		JSONArray recognitionArray = getRecoginitionData(recognitionResult,resultStr);
		if (recognitionArray == null){
			return null;
		}
		for(int i = 0;i < recognitionArray.size();i++){
			JSONObject invoiceInfo = recognitionArray.getJSONObject(i);
			setResultValue(invoiceInfo);
		}
		recognitionResult.setData(convertRecognition(recognitionArray));
		return recognitionResult;
	}

	/**
	 * Fills errcode and description on the passed result as a side effect, even when it then
	 * returns null for a missing data block.
	 */
	private JSONArray getRecoginitionData(RecognitionResult recognitionResult,String resultStr) {
		if(StringUtils.isNotEmpty(resultStr)){
			JSONObject recognitionJson = JSONObject.parseObject(resultStr);
			recognitionResult.setErrcode(recognitionJson.getString("errcode"));
			recognitionResult.setDescription(recognitionJson.getString("description"));
			JSONObject data = recognitionJson.getJSONObject("data");
			if(data != null){
				JSONArray recognitionArray = data.getJSONArray("recoginitionData");
				return recognitionArray;
			}
		}
		return null;
	}

	/**
	 * 设置发票类型及字段
	 */
	private void setResultValue(JSONObject invoiceInfo) {
		// Link fields are blanked on every invoice, whether it came from storage or from AWS.
		invoiceInfo.put("snapshotUrl","");
		invoiceInfo.put("kdcloudUrl","");
		invoiceInfo.put("downloadUrl","");

		// The AWS type text is replaced in place by the internal Long type code.
		Long invoiceType = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceInfo.getString("invoiceType"));
		invoiceInfo.put("invoiceType", invoiceType);
		//设置航空航天字段（舱等、航班号、舱等名称）
		if(InputInvoiceTypeEnum.AIR_INVOICE.getCode().equals(invoiceType)){
			JSONArray items = invoiceInfo.getJSONArray("items");
			// For air invoices only the first item supplies seat grade, flight number and the seat
			// grade name derived from that grade.
			if(items != null && items.size() > 0){
				JSONObject firstOne = items.getJSONObject(0);
				invoiceInfo.put("seatGrade",firstOne.getString("seatGrade"));
				invoiceInfo.put("flightNum",firstOne.getString("flightNum"));
				invoiceInfo.put("seatGradeName", AirConvertService.convertSeatName(firstOne.getString("seatGrade")));
			}
		}
	}

	/**
	 *
	  * @Description 实体转换
	  * @return {@link List<Object>}
	 */
	private List<Object> convertRecognition(JSONArray recognitionArray){

		List<Object> entityList = Lists.newArrayList();
		// ConvertFieldUtil fills entityList from the JSON array, with items given as the key of
		// each invoice's nested array.
		ConvertFieldUtil.convertRecognitionEntity(entityList, recognitionArray, "items");
		return entityList;
	}

	/**
	  * @Description 获取AWS识别SERVICETYPE
	 */
	@Override
	public String getServiceType(RecognitionParam recognitionParam) {
		// Key shared by the stored lookup and the save; for example a recogType of 2 gives aws2.
		return "aws"+recognitionParam.getRecogType();
	}

}
