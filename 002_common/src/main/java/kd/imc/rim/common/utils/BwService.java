/*
 * Calls a remote HTTP JSON interface and authenticates each request with a freshly signed HS256
 * JWT. newInstance reads the "rim_deduction" configuration group, applies defaults for timeouts
 * and token lifetime, and requires a JWT user name and password. postAppJson appends a method code
 * to the base url and returns a cached canned reply in unit-test mode. Otherwise it builds a token
 * through createJwtToken, sends it in the apiToken header, and copies any status/msg error fields
 * into a nested message object. Instances hold only configuration, so one instance can serve any
 * number of calls.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;

import org.apache.commons.codec.binary.Base64;

public class BwService {

    private static Log LOGGER = LogFactory.getLog(BwService.class);

    private String url;

    private String proxy;

    /**
     * Connect and socket timeouts are in seconds; postAppJson multiplies them by 1000 before
     * passing them to HttpUtil.
     */
    private Integer conSec;

    private Integer socketSec;

    private String jwtApiUserName;

    private String jwtPassword;

    /**
     * Token lifetime in milliseconds. It is added to the current time to get exp and is also
     * passed to CacheHelper.put.
     */
    private int tokenExpiredTime;

    public BwService(String url, String proxy, int conSec, int socketSec, String jwtApiUserName,
        String jwtPassword,
        Integer tokenExpiredTime) {
        this.url = url;
        this.proxy = proxy;
        this.conSec = conSec;
        this.socketSec = socketSec;
        this.jwtApiUserName = jwtApiUserName;
        this.jwtPassword = jwtPassword;
        this.tokenExpiredTime = tokenExpiredTime;
    }

    public static BwService newInstance() {
        Map<String, String> map = ImcConfigUtil.getValue("rim_deduction");
        String url = map.get("bw_url");
        String proxy = map.get("bw_proxy");
        int conSec = BigDecimalUtil.transDecimal(map.get("bw_connect")).intValue();
        // A connect timeout below 1 falls back to 20 seconds; the socket timeout below falls back
        // to 60 in the same way.
        if (conSec < 1) {
            conSec = 20;
        }
        int socketSec = BigDecimalUtil.transDecimal(map.get("bw_socket")).intValue();
        if (socketSec < 1) {
            socketSec = 60;
        }
        String jwtApiUserName = map.get("jwt_apiusername");
        String jwtPassword = map.get("jwt_password");
        String tokenExpiredTime = map.get("token_expiredtime");

        // createJwtToken needs both values: the user name becomes the iss claim and the password
        // becomes the HMAC key.
        if (StringUtils.isEmpty(jwtApiUserName) || StringUtils.isEmpty(jwtPassword)) {
            throw new KDBizException(ResManager.loadKDString("百望JWT用户名或密码为空,请在rim_config进行配置",
                "BwService_0", "imc-rim-common"));
        }

        // The default lifetime is 600,000 ms. If the configured value does not parse as an
        // integer, it is ignored and this default stays.
        int time = 10 * 60 * 1000;// 默认10分钟
        if (!StringUtils.isEmpty(tokenExpiredTime)) {
            try {
                time = Integer.parseInt(tokenExpiredTime);
            } catch (Exception e) {
            }
        }

        return new BwService(url, proxy, conSec, socketSec, jwtApiUserName, jwtPassword, time);
    }

    /**
     * 调用接口，请求地址为配置的url拼接方法编码
     *
     * @param methodCode 方法编码
     * @param body 请求体
     * @return 接口返回结果，解析失败返回null
     * @throws Exception
     */
    public JSONObject postAppJson(String methodCode, String body) throws Exception {
        // The method code is appended directly, so any separator has to be part of the configured
        // url.
        String url = this.url + methodCode;
        // In unit-test mode, a cached string under "Bw-" plus the method code replaces the HTTP
        // call entirely, and no token is created.
        String testResult = CommonUtils.getUnitTestResult("Bw-", methodCode);
        if (!StringUtils.isEmpty(testResult)) {
            return JSONObject.parseObject(testResult);
        }
        Map<String, String> headers = Maps.newHashMap();
        // A new token is signed for every call; the token that createJwtToken writes to the cache
        // is not read here.
        String jwtToken = createJwtToken();
        // The token is logged masked by CommonUtils.encrypt, which keeps at most four characters
        // at each end.
        LOGGER.info("postAppJson jwtToken:{}", CommonUtils.encrypt(jwtToken));
        headers.put("apiToken", jwtToken);
        String response = HttpUtil.doPostJson(url, proxy, headers, body, conSec * 1000, socketSec * 1000);
        try {
            JSONObject result = JSONObject.parseObject(response);
            // A reply without a status field is returned as is. With one, status and msg are
            // copied into message.error_code and message.error_message, and the original fields
            // stay in place.
            if (result.get("status") == null) {
                return result;
            }
            JSONObject message = new JSONObject();
            message.put("error_code", result.get("status"));
            message.put("error_message", result.get("msg"));
            result.put("message", message);
            return result;
        } catch (Exception e) {
            LOGGER.error("postAppJson-Exception:" + response, e);
            return null;
        }

    }

    public String createJwtToken()
        throws NoSuchAlgorithmException, InvalidKeyException {
        // With timestamp 100,000 ms and tokenExpiredTime 600,000, iat is (100,000 - 50,000) / 1000
        // = 50 and exp is 700,000 / 1000 = 700, both in whole seconds. Backdating by 50 seconds
        // keeps iat from lying in the future for a receiver whose clock is slightly behind.
        final long timestamp = System.currentTimeMillis();
        final Map<String, Object> payloadClaims = Maps.newHashMap();
        final Map<String, Object> headerClaims = Maps.newHashMap();
        headerClaims.put("typ", "JWT");
        headerClaims.put("alg", "HS256");

        payloadClaims.put("iss", jwtApiUserName);
        // 设置签发时间为服务器时间减去50秒
        payloadClaims.put(
            "iat",
            ((timestamp - 50 * 1000) / 1000));
        // 设置过期时间为服务器时间加上tokenExpiredTime毫秒
        LOGGER.info("tokenExpiredTime:{}, timestamp:{}, iat:{}, exp:{}", tokenExpiredTime,
            timestamp, ((timestamp - 50 * 1000) / 1000), ((timestamp + tokenExpiredTime) / 1000));
        payloadClaims.put("exp", ((timestamp + tokenExpiredTime) / 1000));
        // 设置jwt唯一标识，这里直接把当前时间戳设置为唯一标识
        payloadClaims.put("jti", String.valueOf(timestamp));

        final String payload = JSONObject.toJSONString(payloadClaims);
        final String header = JSONObject.toJSONString(headerClaims);

        final String headerEnc;
        final String payloadEnc;
        // Header and payload use URL-safe Base64 without padding, as the JWT compact form expects;
        // the signed content is headerEnc.payloadEnc.
        headerEnc = Base64.encodeBase64URLSafeString(header.getBytes(StandardCharsets.UTF_8));
        payloadEnc = Base64.encodeBase64URLSafeString(payload.getBytes(StandardCharsets.UTF_8));

        final String content = String.format("%s.%s", headerEnc, payloadEnc);
        // The signature is HMAC-SHA256 over the UTF-8 bytes of that content, keyed by the UTF-8
        // bytes of jwtPassword. It is then URL-safe Base64 encoded to form the third segment.
        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(jwtPassword.getBytes(StandardCharsets.UTF_8),
            "HmacSHA256"));

        final byte[] signatureBytes = mac.doFinal(content
            .getBytes(StandardCharsets.UTF_8));

        final String signature = Base64
            .encodeBase64URLSafeString(signatureBytes);

        String token = String.format("%s.%s", content, signature);
        // The finished token is also stored under bw_jwt_token, with tokenExpiredTime passed as
        // the cache lifetime.
        CacheHelper.put("bw_jwt_token", token, tokenExpiredTime);

        return token;
    }
}
