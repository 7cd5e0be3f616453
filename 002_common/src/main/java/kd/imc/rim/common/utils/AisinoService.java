/*
 * Sends encrypted, signed requests to the Aisino invoice interface and decodes the replies.
 * newInstance reads the endpoint, proxy and timeouts from the rim_deduction configuration.
 * postAppJson(interfaceCode, ...) loads the credentials, gets a login token cached per username,
 * 3DES-encrypts the JSON body, signs the envelope fields with HMAC-SHA256, posts the request and
 * passes the reply to convertResult to decrypt content into data. Failures come back as a JSON
 * object with errcode and description instead of as exceptions. msgType is written on each
 * high-level call and read when posting, so calls sharing one instance see the last code set.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.message.exception.MsgException;

/**
 * @Description 航信接口服务
 */
public class AisinoService {
    private static Log LOGGER = LogFactory.getLog(AisinoService.class);

    /**
     * Root that LOGIN_PATH and INVOICE_PATH are appended to; the proxy is passed straight to
     * HttpUtil.doPostJson.
     */
    private String baseUrl;
    private String proxy;

    /**
     * 是否纳入单元测试库
     */
    private boolean unitTest = false;

    /**
     * Interface code of the current call; getUnitTestResult uses it to build its cache key.
     */
    private String msgType;
    // 连接超时时间
    private int connectTimeout = 20000; //毫秒为单位
    // 读取数据超时时间
    private int socketTimeout = 60000; //毫秒为单位

    private static final String LOGIN_PATH = "/login";
    private static final String INVOICE_PATH = "/invoice/";

    /**
     * 定义缓存key
     */
    private static final String TOKEN_CACHE = "rim_aisino_token:";
    /**
     * Lifetime passed to CacheHelper.put for each access token stored under TOKEN_CACHE plus the
     * username.
     */
    private static final int CACHE_TIME_OUT = 82800;
    private static final String SIGN_TYPE = "HMacSHA256";

    /**
     * Both codes are sent as zipCode and encryptCode and are also part of the signed message, so
     * they must match the values in the envelope.
     */
    private static final String ZIP_CODE = "0";
    private static final String ENCRYPT_CODE = "1";

    /**
     * Takes timeouts in seconds and stores milliseconds, so 20 becomes 20000 and replaces the
     * field defaults.
     */
    private AisinoService(String url, String proxy, int connectTimeoutSecond, int socketTimeoutSecond) {
        this.baseUrl = url;
        this.proxy = proxy;

        this.connectTimeout = connectTimeoutSecond * 1000;
        this.socketTimeout = socketTimeoutSecond * 1000;

        this.unitTest = RimConfigUtils.isUnitTest();
    }

    /**
     * A connect or socket setting below 1, such as 0, falls back to 20 and 60 seconds.
     */
    public static AisinoService newInstance() {

        // 获取航信接口的配置
        Map<String, String> map = ImcConfigUtil.getValue("rim_deduction");
        String url = map.get("aisino_url");
        String proxy = map.get("aisino_proxy");
        int conSec = BigDecimalUtil.transDecimal(map.get("connect")).intValue();
        if (conSec < 1) {
            conSec = 20;
        }
        int socketSec = BigDecimalUtil.transDecimal(map.get("socket")).intValue();
        if (socketSec < 1) {
            socketSec = 60;
        }
        return new AisinoService(url, proxy, conSec, socketSec);
    }

    public JSONObject postAppJson(String interfaceCode, Long orgId, String taxNo, Map<String, Object> body) {
        String url = null;
        msgType = interfaceCode;
        JSONObject result = new JSONObject();
        try {
            long startTime = System.currentTimeMillis();
            // Credentials come from the rim_deduction configuration; a null result ends the call
            // with code "0001" before any network request.
            JSONObject configResult = getAisinoConfig(orgId);
            LOGGER.info("获取航信参数配置耗时：{}", System.currentTimeMillis()-startTime);
            if (configResult == null) {
                LOGGER.error("当前组织未配置航信接口参数，请先配置航信接口参数");
                return ResultContant.createJSONObject("0001", ResManager.loadKDString("当前组织未配置航信接口参数，请先配置航信接口参数", "AisinoService_0", "imc-rim-common"));
            }
            String username = configResult.getString("username");
            String secret = configResult.getString("secret");
            String des_key = configResult.getString("des_key");
            String encrypt_key = configResult.getString("encrypt_key");

            // May throw MsgException when login fails; the catch below turns that into the reply.
            String token = getAccessToken(username, secret);
            url = baseUrl+INVOICE_PATH+interfaceCode;

            // Request serial number, derived from taxNo; it is sent as qqlsh and included in the
            // signature.
            String qqlsh = UUID.getBatchNoForAisino(taxNo);
            String checkStr = JSONObject.toJSONString(body);
            // The body is serialized to JSON, encrypted in ECB mode with the UTF-8 bytes of
            // des_key, then Base64-encoded. convertResult decrypts the reply with the same key.
            byte[] encodeByte = DES3Util.des3EncodeECB(des_key.getBytes(StandardCharsets.UTF_8), checkStr.getBytes(StandardCharsets.UTF_8));
            String content = Base64.getEncoder().encodeToString(encodeByte);

            // The order of concatenation is interfaceCode, zip code, encrypt code, username,
            // token, taxNo, sign type, qqlsh, content. For interfaceCode "X" it starts "X01"
            // followed by the username.
            String message = interfaceCode + ZIP_CODE + ENCRYPT_CODE + username + token + taxNo + SIGN_TYPE + qqlsh + content;

            String signature = getSignature(message, encrypt_key);

            JSONObject param = new JSONObject();
            param.put("interfaceCode", interfaceCode);
            param.put("zipCode", ZIP_CODE);
            param.put("encryptCode", ENCRYPT_CODE);
            param.put("userName", username);
            param.put("access_token", token);
            param.put("taxpayerId", taxNo);
            param.put("signtype", SIGN_TYPE);
            param.put("signature", signature);
            param.put("qqlsh", qqlsh);
            param.put("content", content);
            LOGGER.info("请求航信原始参数:{} body:{}", url, body);
            JSONObject aisinoResult = postAppJson(url, JSONObject.toJSONString(param));

            // Passes a null on to the caller when the response could not be parsed.
            aisinoResult = convertResult(aisinoResult, des_key);

            return aisinoResult;
        } catch (MsgException e) {
            result.put("errcode", e.getErrorCode());
            result.put("description", String.format(ResManager.loadKDString("查验接口失败-%1$s", "AisinoService_1", "imc-rim-common"), e.getErrorMsg()));
            return result;
        } catch (Exception e) {
            LOGGER.error("请求航信error:" + url, e);
            result.put("errcode", "1132");
            result.put("description", ResManager.loadKDString("调用查验接口服务错误，请稍后再试", "AisinoService_2", "imc-rim-common"));
            return result;
        }
    }

    /**
     * In unit-test mode, a non-empty cached reply is parsed and returned without any HTTP request.
     * A response that is not valid JSON is logged and gives null.
     */
    public JSONObject postAppJson(String url, String body) throws IOException {
        String testResult = getUnitTestResult();
        if(!StringUtils.isEmpty(testResult)){
            return JSONObject.parseObject(testResult);
        }
        String str = HttpUtil.doPostJson(url, proxy, null, body, connectTimeout, socketTimeout);
        try {
            return JSONObject.parseObject(str);
        } catch (Exception e) {
            LOGGER.error("postAppJson-Exception:" + str, e);
            return null;
        }
    }

    /**
     * 认证 登录获取access_token
     */
    public String getAccessToken(String username, String secret) throws IOException {
        // One token per username, shared by every instance through CacheHelper; a cached non-empty
        // value skips the login.
        String key = TOKEN_CACHE + username;
        long startTime = System.currentTimeMillis();
        String token = CacheHelper.get(key);
        LOGGER.info("获取缓存的航信token耗时：{}", System.currentTimeMillis()-startTime);
        if (StringUtils.isNotEmpty(token)) {
            return token;
        }
        JSONObject param = new JSONObject();
        String url = baseUrl+LOGIN_PATH;
        String timestamp = DateUtils.format(new Date(), "yyyyMMddHHmmss");
        // 签名
        String sign = getSignature(username + timestamp + SIGN_TYPE, secret);
        param.put("username", username);
        param.put("timestamp", timestamp);
        param.put("signtype", SIGN_TYPE);
        param.put("signature", sign);
        LOGGER.info("请求航信token:" + url + " param:" + param.toJSONString());

        startTime = System.currentTimeMillis();
        JSONObject resultObj = postAppJson(url, param.toJSONString());
        LOGGER.info("获取接口的航信token返回码：{},耗时：{}", resultObj == null ? null : resultObj.get("code"), System.currentTimeMillis()-startTime);
        // Only code "0000" is accepted, and only then is the token cached for CACHE_TIME_OUT.
        if ("0000".equals(resultObj.get("code"))) {
            token = resultObj.getString("access_token");
            CacheHelper.put(key, token, CACHE_TIME_OUT);
            return token;
        }
        LOGGER.info("请求航信token失败:" + resultObj);
        // Every other code is thrown as MsgException with the interface's code and msg.
        throw new MsgException(resultObj.getString("code"), resultObj.getString("msg"));
    }

    /**
     * 转换航信接口返回结果
     */
    private JSONObject convertResult(JSONObject result, String desKey) throws Exception {
        // A null reply stays null, which postAppJson(interfaceCode, ...) returns unchanged.
        if (result == null) {
            return null;
        }
        JSONObject resultJson = new JSONObject();
        resultJson.put("errcode", result.getString("code"));
        resultJson.put("description", result.getString("msg"));
        resultJson.put("interfaceCode", result.getString("interfaceCode"));
        resultJson.put("qqlsh", result.getString("qqlsh"));
        resultJson.put("taxpayerId", result.getString("taxpayerId"));
        String zipCode = result.getString("zipCode");
        resultJson.put("zipCode", zipCode);
        String content = result.getString("content");
        JSONObject data = null;
        if (StringUtils.isNotEmpty(content)) {
            String encoded = "";
            // zipCode "1" selects the decoder that also decompresses; any other value uses the
            // plain 3DES decode with the same key used for the request.
            if ("1".equals(zipCode)) {
                encoded = DES3Util.ees3DecodeECBzip(desKey, content);
            } else {
                encoded = DES3Util.ees3DecodeECB(desKey, content);
            }
            // data stays null when content is empty, for example on error replies.
            data = JSONObject.parseObject(encoded);
        }

        resultJson.put("data", data);

        // 部分错误码说明处理
        if ("3502".equals(resultJson.getString("errcode"))) {
            resultJson.put("description", String.format(ResManager.loadKDString("税号:%s未获得航信授权", "AisinoService_3", "imc-rim-common"), result.getString("taxpayerId")));
        }
        LOGGER.info("请求航信返回结果(转换后):" + resultJson);
        return resultJson;
    }

    /**
     * 获取航信配置参数
     */
    public JSONObject getAisinoConfig(Long orgId) {
        Map<String, String> configMap = ImcConfigUtil.getValue("rim_deduction");
        if (configMap != null) {
            String username = configMap.get("aisino_username");
            String secret = configMap.get("aisino_secret");
            String encrypt_key = configMap.get("aisino_encrypt_key");
            String des_key = configMap.get("aisino_3des_key");
            String tax_no = configMap.get("aisino_tax_no");
            // Configuration counts as present only when username and secret are both non-empty.
            // The keys are copied even when null, and a null des_key makes getBytes throw at
            // encryption, which is reported as "1132".
            if (StringUtils.isNotEmpty(username) && StringUtils.isNotEmpty(secret)) {
                JSONObject result = new JSONObject();
                result.put("username", username);
                result.put("secret", secret);
                result.put("encrypt_key", encrypt_key);
                result.put("des_key", des_key);
                result.put("tax_no", tax_no);
                return result;
            }
        }
        return null;
    }

    public String getProxy() {
        return proxy;
    }
    /**
     * HMAC-SHA256 of the message keyed by secret, upper-cased; used for both the login and the
     * request signatures.
     */
    private String getSignature(String message, String secret) {
        return Sha256HMACUtil.sha256HMAC(message, secret).toUpperCase();
    }

    /**
     * Looks up a canned reply under "Aision-" plus msgType, but only when unitTest is on and
     * msgType is non-empty.
     */
    private String getUnitTestResult(){
        if(unitTest && !StringUtils.isEmpty(msgType)){
            return CacheHelper.get("Aision-" + msgType);
        }else{
            return null;
        }
    }
}
