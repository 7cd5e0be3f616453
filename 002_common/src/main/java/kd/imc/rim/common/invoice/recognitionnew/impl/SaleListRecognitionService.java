/*
 * Sends a sale-list file to an external recognition endpoint and turns the reply into a
 * RecognitionResult. recognitionInvoice reads the endpoint from the param's config map and
 * base64-encodes the file bytes. It builds the form fields with getPostMap, which signs the
 * request from a configured key, a configured secret and the current timestamp. The request is
 * posted as form data with fixed connect and read timeouts and is retried once for a single error
 * code. The JSON reply is then split into a success path, whose details objects are mapped field
 * by field, and an error path that copies the remote error code and message.
 */
package kd.imc.rim.common.invoice.recognitionnew.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.invoice.model.ConvertFieldUtil;
import kd.imc.rim.common.invoice.model.type.SaleList;
import kd.imc.rim.common.invoice.recognitionnew.RecognitionService;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionParam;
import kd.imc.rim.common.invoice.recognitionnew.model.RecognitionResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.RimConfigUtils;

import org.apache.commons.compress.utils.Lists;

/**
 * 智能识别销货清单接入服务类
 */
public class SaleListRecognitionService implements RecognitionService {
    private static Log logger = LogFactory.getLog(SaleListRecognitionService.class);

    /**
     * 连接超时时间单位毫秒
     */
    private static final int connectionTimeout = 8000;
    /**
     * 响应超时时间单位毫秒
     */
    private static final int readTimeout = 20000;


    /**
     * 智能识别返回
     */
    @Override
    public RecognitionResult recognitionInvoice(RecognitionParam recognitionParam) throws Exception {

        // 识别结果
        RecognitionResult recognitionResult = new RecognitionResult();

        // 配置参数
        Map<String, String> configMap = recognitionParam.getRecogConfigMap();

        // 识别接口地址
        String postUrl = configMap.get("salelistposturl");
        // With no endpoint configured the method returns null instead of a result object, so a
        // caller gets null rather than an error code.
        if (StringUtils.isEmpty(postUrl)) {
            return null;
        }

        // 识别数据结果集合
        List<Object> entityList = Lists.newArrayList();

        // The param's stream is read into a byte array once, and a new stream over that array is
        // what gets base64-encoded.
        ByteArrayInputStream valueInputStream = recognitionParam.getFileByteArrayInputStream();
        byte[] streamByte = FileUtils.getByte(valueInputStream);
        ByteArrayInputStream copyInputStream = new ByteArrayInputStream(streamByte);

        // 文件base64内容
        String fileBase64Str = FileUtils.encodeBase64File(copyInputStream);
        // 请求消息体map
        Map<String, Object> map = getPostMap(fileBase64Str);

        // 获取请求文件名
        String valueFileName = recognitionParam.getFileName();

        // reqTimes counts attempts for the log lines below: 1 when the first post succeeds, 2 when
        // the retry ran.
        long startTime = System.currentTimeMillis();
        String resultData = null;
        int reqTimes = 0;
        try{
            reqTimes++;
            resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName, map, connectionTimeout, readTimeout);
        }catch (MsgException e){
            // 仅在错误码1022时以更短的连接超时重试一次
            if(!"1022".equals(e.getErrorCode())){
                throw e;
            }
            reqTimes++;
            // The retry keeps the 20000 ms read timeout but connects with 8000 - 3000 = 5000 ms;
            // any exception from this second call propagates to the caller.
            resultData = HttpUtil.postFormData(postUrl, null, null, null, valueFileName, map, connectionTimeout-3000, readTimeout);
        }
        logger.info("\u9500\u8d27\u6e05\u5355\u8bc6\u522b\u8017\u65f6\uff1a{},\u8bf7\u6c42\u6b21\u6570{}", System.currentTimeMillis() - startTime, reqTimes);
        logger.info("\u9500\u8d27\u6e05\u5355\u8bc6\u522b\u8fd4\u56de\u7ed3\u679c{}\uff1a{}", reqTimes, resultData);
        // 识别返回结果json
        JSONObject recognitionJson = JSONObject.parseObject(resultData);
        // A top-level response object is the only success signal; without it, the reply's error
        // and message fields become the result code and description.
        JSONObject response = recognitionJson.getJSONObject("response");
        // 存在返回成功，data
        if (response != null) {
            // data
            JSONObject recognitionData = response.getJSONObject("data");
            recognitionResult.setErrcode("0000");
            recognitionResult.setDescription(ResManager.loadKDString("\u64cd\u4f5c\u6210\u529f", "SaleListRecognitionService_0", "imc-rim-common", new Object[0]));
            // A success reply without data returns early, before setData is called, so the result
            // carries the success code but no entity list.
            if (recognitionData == null) {
                return recognitionResult;
            }
            JSONArray recognitionArray = recognitionData.getJSONArray("identify_results");
            // 循环数据转换
            for (int i = 0; i < recognitionArray.size(); i++) {
                // Each identify_results element contributes its details object, mapped onto the
                // SaleList field layout, and the list keeps the reply's order.
                JSONObject saleList = recognitionArray.getJSONObject(i).getJSONObject("details");
                // 字段映射转换
                JSONObject saleListConvert = ConvertFieldUtil.convert(SaleList.class, saleList, "1");
                entityList.add(saleListConvert);
            }

        } else {
            recognitionResult.setErrcode(recognitionJson.getString("error"));
            recognitionResult.setDescription(recognitionJson.getString("message"));
        }

        recognitionResult.setData(entityList);
        return recognitionResult;
    }

    /**
     * 获取请求参数map
     *
     * @param fileBase64Str base64文件
     * @return Map
     **/
    private Map<String, Object> getPostMap(String fileBase64Str) {
        // A linked map keeps the four fields in insertion order: app_key, token, timestamp,
        // image_data.
        Map<String, Object> map = Maps.newLinkedHashMap();

        // 授权参数
        String appKey = RimConfigUtils.getConfig("rim_recog_check", "salelistappkey");
        String appSecret = RimConfigUtils.getConfig("rim_recog_check", "salelistappsecret");
        // 时间戳
        long timeStampSec = System.currentTimeMillis() / 1000;
        // timestamp不足十位补零
        String timestamp = String.format("%010d", timeStampSec);
        // 授权码
        String token = MD5.md5Hex(appKey + "+" + timestamp + "+" + appSecret);
        map.put("app_key", appKey);
        map.put("token", token);
        map.put("timestamp", timestamp);
        map.put("image_data", fileBase64Str);

        return map;
    }

    /**
     * 获取智能识别单据类型
     *
     * @param recognitionParam 识别参数
     * @return 服务名
     */
    @Override
    public String getServiceType(RecognitionParam recognitionParam) {
        // The returned name is fixed and does not depend on the param.
        return "saleList";
    }
}
