/*
 * Sends JSON requests to a remote HTTP API and returns its replies as parsed JSON. The constructor
 * reads the base URL, proxy and default client credentials from an ImcConfigUtil config type. Each
 * request method then gets an access token, either per organisation through getAccessToken(Long)
 * or per tax number through getTenantAccessToken. It builds the URL with getUrl or by hand, may
 * AES-encrypt the body with the key cached under that token, and posts through postAppJson(String,
 * String). Tokens and their encryption keys are cached together when a token is fetched, so
 * encryptByToken only works after one of the token methods has run for that token. The high-level
 * methods turn exceptions into an errcode/description object instead of throwing.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.AwsFpyConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.checknew.model.CheckParam;
import kd.imc.rim.common.message.exception.MsgException;

import org.apache.commons.codec.binary.Base64;

/**
 * @Description: 请求发票云工具类
 */
public class AwsFpyService {

	private static Log LOGGER = LogFactory.getLog(AwsFpyService.class);

	private String baseUrl;
	private String proxy;
	/**
	 * Read once in the constructor from RimConfigUtils; when true, postAppJson(String, String)
	 * returns a cached stub instead of calling the network.
	 */
	private boolean unitTest = false;
	/**
	 * Set by the request methods and by getUrl, and read by getUnitTestResult, so the low-level
	 * post picks its stub from the last message type this instance handled.
	 */
	private String msgType;
	
	/**
	 * Cache key prefixes; the full key appends an org id, tax number or token, e.g. an org id of
	 * 123 gives rim_aws_fpy_token:123.
	 */
	private static String TOKEN_CACHE = "rim_aws_fpy_token:";
	private static String TENANT_TOKEN_CACHE = "rim_aws_fpy_tenant_token:";
	private static String ACCOUNT_CACHE = "rim_aws_fpy_account:";
	private static String ENCRYPT_KEY_CACHE = "rim_encrypt_key:";
	/**
	 * Shared lifetime passed to every CacheHelper.put here, so a token and the encryption key
	 * stored alongside it expire together.
	 */
	private static int CACHE_TIME_OUT = 10*60;//10分钟
	/**
	 * Default config type, used when none is given or the given type has no URL.
	 */
	private static String config_type = "dim_imc_config_fpy";
	/**
	 * Trimmed client_id, client_secret and encrypt_key plus type, baseUrl and proxy; getAwsConfig
	 * returns it when type is "1" or no enabled org row is found.
	 */
	private JSONObject globalConfig;
	
	/**
	 * Each setting is read under its plain key first, then under the type-prefixed key, e.g. for
	 * the default type the URL comes from "url", else "dim_imc_config_fpy_url".
	 */
	private AwsFpyService(String configType){
		if(StringUtils.isEmpty(configType)){
			configType = config_type;
		}
		
		Map<String, String> map = ImcConfigUtil.getValue(configType);
		// If the requested type has no entries or no URL, every later setting is read from the
		// default type's map; for the default type itself nothing is switched.
		if(map.isEmpty() || StringUtils.isEmpty(getValue(map,"url",configType+"_url"))){
			if(config_type.equals(configType)){//如果已经是默认值，则不再取自己，下面取默认值
			} else {//如果不是默认值，则使用默认值
				map = ImcConfigUtil.getValue(config_type);
				configType = config_type;
			}
		}
		//取类型配置的接口地址
		String url = getValue(map,"url",configType+"_url");
		if(StringUtils.isEmpty(url)){
			url = "https://api-dev.invoicecloud.example/test";//没有时取默认的测试地址
		}
		String proxy = getValue(map, "proxy",configType+"_proxy");
		
		this.baseUrl = url;
		this.proxy = proxy;
		
		String clientId = getValue(map, "clientid",configType+"_clientid");
		String clientSecret = getValue(map,"clientsecret",configType+"_clientsecret");
		String encryptKey = getValue(map, "encryptkey",configType+"_encryptkey");
		String type = getValue(map, "type",configType+"_type");
		
		// Credentials are trimmed but type is stored as read, and getAwsConfig compares it exactly
		// with "1".
		JSONObject result = new JSONObject();
		result.put("client_id",StringUtils.trim(clientId));
		result.put("client_secret", StringUtils.trim(clientSecret));
		result.put("encrypt_key",StringUtils.trim(encryptKey));
		result.put("type", type);
		result.put("baseUrl",url);
		result.put("proxy", proxy);
		this.globalConfig = result;
		this.unitTest = RimConfigUtils.isUnitTest();
	}
	
	/**
	 * A null or empty type falls back to the default config type inside the constructor.
	 */
	public static AwsFpyService newInstance(String type){
		return new AwsFpyService(type);
	}
	
	public static AwsFpyService newInstance(){
		return new AwsFpyService(config_type);
	}

	public JSONObject postAppJson(String msgType, Long orgId, Map<String,Object> body, Map<String,Object> params) {
		if(body!=null){
			// Adds traceId to the caller's own map before serializing it; a null body is
			// serialized without a traceId.
			body.put("traceId", RequestContext.get().getTraceId());
		}
		return postAppJson(msgType, orgId, JSONObject.toJSONString(body), params);
	}
	
	/**
	 * Steps run in a fixed order: test stub check, token, URL, extra query parameters, then the
	 * POST.
	 */
	public JSONObject postAppJson(String msgType, Long orgId, String body, Map<String,Object> params) {
		this.msgType = msgType;
		String url = null;
		try {
			//单元测试数据
			String testResult = CommonUtils.getUnitTestResult("Aws-",msgType);
			if(!StringUtils.isEmpty(testResult)){
				return JSONObject.parseObject(testResult);
			}

			String token = getAccessToken(orgId);
			url = getUrl(msgType, token);
			
			// getUrl always ends with a query string, so each parameter is appended with '&', e.g.
			// {page=1} gives ...?access_token=T&page=1; keys and values are added as their
			// toString with no encoding.
			if(!CollectionUtils.isEmpty(params)){
				StringBuilder builder = new StringBuilder(url);
				for(Entry<String, Object> entry : params.entrySet()){
					builder.append('&').append(entry.getKey()).append('=').append(entry.getValue());
				}
				url = builder.toString();
			}
			
			LOGGER.info("请求发票云:" + url + " param:" + body);
			// Returns null when the response body is not valid JSON; callers must handle both null
			// and an error object.
			return postAppJson(url, body);
		} catch (Exception e) {
			LOGGER.error("请求发票云error:" + url, e);
			JSONObject result = new JSONObject();
			result.put("errcode", "1132");
			result.put("description",ResManager.loadKDString("调用接口服务错误，请稍后再试","AwsFpyService_0","imc-rim-common", new Object[0]));
			if(e instanceof MsgException){
				result.put("errcode", ((MsgException)e).getErrorCode());
				result.put("description", ((MsgException)e).getErrorMsg());
			}
			return result;
		}
	}
	
	public JSONObject postAppJson(String msgType, Long orgId, Map<String,Object> body) {
		return  postAppJson(msgType, orgId, body, null);
	}
	
	/**
	 * 根据token加密信息
	 * @param msgType
	 * @param orgId
	 * @param body
	 * @return
	 */
	public JSONObject postEncryptAppJson(String msgType, Long orgId, Map<String,Object> body) {
		// Unlike postAppJson, body must be non-null because traceId is put into it
		// unconditionally.
		this.msgType = msgType;
		String url = null;
		try {
			//单元测试数据
			String testResult = CommonUtils.getUnitTestResult("Aws-",msgType);
			if(!StringUtils.isEmpty(testResult)){
				return JSONObject.parseObject(testResult);
			}
			
			String token = getAccessToken(orgId);
			url = getUrl(msgType, token);
			
			body.put("traceId", RequestContext.get().getTraceId());
			LOGGER.info("请求发票云(加密前):" + url + " param:" + body);
			// Must run after getAccessToken, which cached the encryption key under this token; if
			// no valid 16-character key is found, encryptByToken returns "" and that empty string
			// is what gets posted.
			String conent = encryptByToken(JSONObject.toJSONString(body), token);
			return postAppJson(url, conent);
		} catch (Exception e) {
			LOGGER.error("请求发票云error:" + url, e);
			JSONObject result = new JSONObject();
			result.put("errcode", "1132");
			result.put("description",ResManager.loadKDString("调用接口服务错误，请稍后再试","AwsFpyService_0","imc-rim-common", new Object[0]));
			if(e instanceof MsgException){
				result.put("errcode", ((MsgException)e).getErrorCode());
				result.put("description", ((MsgException)e).getErrorMsg());
			}
			return result;
		}
	}
	
	public JSONObject postCheckInvoice(String msgType, CheckParam checkParam) {
		String url = null;
		// The org id comes from the check parameter's ext map rather than an argument.
		Map<String,Object> extMap = checkParam.getExtMap();
		try {
			// A missing orgId becomes the text "null", Long.parseLong throws, and the catch below
			// reports code 1132.
			String token = getAccessToken(Long.parseLong(extMap.get("orgId")+""));
			url = getUrl(msgType, token);
			
			LOGGER.info("请求发票云:{}param:{}", url, checkParam);
			// Relies on CheckParam.toString producing a JSON object; anything else fails to parse
			// and ends in the catch.
			JSONObject checkParamJson = JSONObject.parseObject(checkParam.toString());
			checkParamJson.put("traceId", RequestContext.get().getTraceId());
			return postAppJson(url, checkParamJson.toJSONString());
		} catch (Exception e) {
			LOGGER.error("请求发票云error:" + url, e);
			JSONObject result = new JSONObject();
			result.put("errcode", "1132");
			result.put("description",ResManager.loadKDString("调用接口服务错误，请稍后再试","AwsFpyService_0","imc-rim-common", new Object[0]));
			if(e instanceof MsgException){
				result.put("errcode", ((MsgException)e).getErrorCode());
				result.put("description", ((MsgException)e).getErrorMsg());
			}
			return result;
		}
	}
	
	/**
	 * Tenant variants resolve the token from the tax number through getTenantAccessToken instead
	 * of from an org configuration.
	 */
	public JSONObject postAppJsonByTenant(String msgType, Long orgId, Map<String,Object> body,String taxNo) {
		return  postAppJsonByTenant(msgType, orgId, body, null, taxNo);
	}
	
	public JSONObject postAppJsonByTenant(String msgType, Long orgId, Map<String,Object> body, Map<String,Object> params,String taxNo) {
		if(body!=null){
			body.put("traceId", RequestContext.get().getTraceId());
		}
		return postAppJsonByTenant(msgType, orgId, JSONObject.toJSONString(body), params,taxNo);
	}
	
	public JSONObject postAppJsonByTenant(String msgType, Long orgId, String body, Map<String,Object> params,String taxNo) {
		this.msgType = msgType;
		String url = null;
		try {
			//单元测试数据
			String testResult = CommonUtils.getUnitTestResult("Aws-",msgType);
			if(!StringUtils.isEmpty(testResult)){
				return JSONObject.parseObject(testResult);
			}

			String token = getTenantAccessToken(taxNo);
			url = getUrl(msgType, token);
			
			if(!CollectionUtils.isEmpty(params)){
				StringBuilder builder = new StringBuilder(url);
				for(Entry<String, Object> entry : params.entrySet()){
					builder.append('&').append(entry.getKey()).append('=').append(entry.getValue());
				}
				url = builder.toString();
			}
			
			LOGGER.info("请求发票云:" + url + " param:" + body);
			return postAppJson(url, body);
		} catch (Exception e) {
			LOGGER.error("请求发票云error:" + url, e);
			JSONObject result = new JSONObject();
			result.put("errcode", "1132");
			result.put("description",ResManager.loadKDString("调用接口服务错误，请稍后再试","AwsFpyService_0","imc-rim-common", new Object[0]));
			if(e instanceof MsgException){
				result.put("errcode", ((MsgException)e).getErrorCode());
				result.put("description", ((MsgException)e).getErrorMsg());
			}else if(e instanceof KDException){
				result.put("errcode", ((KDException)e).getErrorCode().getCode());
				result.put("description", ((KDException)e).getErrorCode().getMessage());
			}
			return result;
		}
	}
	
	/**
	 * 全电请求统一入口
	 * @param orgId
	 * @param taxNo
	 * @param body
	 * @return
	 */
	public JSONObject allEPostAppJson(Long orgId,String taxNo,JSONObject body) {
		// Builds its own URL instead of calling getUrl, so the unit-test stub is keyed by
		// body.request_path rather than a message type.
		String url = null;
		try {
			//单元测试数据
			String testResult = CommonUtils.getUnitTestResult("Aws-",body.getString("request_path"));
			if(!StringUtils.isEmpty(testResult)){
				return JSONObject.parseObject(testResult);
			}
			String token = getTenantAccessToken(taxNo);
			
			//组装请求地址
			StringBuilder urlBuilder = new StringBuilder();
			// Fixed query parameters plus a fresh reqid from UUID.getReqid on every call.
			urlBuilder.append(baseUrl).append("/bill-websocket/v2/invoicewebsocket/push")
			          .append('?').append("access_token=").append(token)
			          .append("&fpdk_type=4")
			          .append('&').append("operationType=").append("2") 
					  .append('&').append("reqid=") .append(UUID.getReqid())
					  .append('&').append("taxNo=") .append(taxNo);
			
			//增加配置参数
			String nameConfig = ImcConfigUtil.getValue("websocket_config_name",taxNo);
			if(StringUtils.isNotEmpty(nameConfig)){
				urlBuilder.append('&').append("name=").append(nameConfig);
			}
			
			body.put("traceId", RequestContext.get().getTraceId());
			url = urlBuilder.toString();
			
			//请求参数加全电账号
			String allEaccount = getAllEaccount(taxNo);
			if(StringUtils.isEmpty(allEaccount)){
				return ResultContant.createJSONObject(ErrorType.NEED_LOGIN.getCode(), String.format(ResManager.loadKDString("税号:[%s]未查询到账号信息，请前往基础资料-企业管理-数电配置进行相关配置", "AwsFpyService_1", "imc-rim-common"),taxNo));
			}
			body.put("account", allEaccount);
			
			//请求示例{"requestId": "","data": {"request_path": "","data": {},"qingqiuliuShuiHao": ""},"signer": ""}
			JSONObject param = new JSONObject();
			param.put("requestId", body.getString("requestId"));
			param.put("data", body);
			
			LOGGER.info("请求发票云-全电:" + url + " param:" + param);
			// The encrypted body already contains traceId and account, and the key comes from the
			// entry cached while fetching this tenant token.
			String encryptData = encryptByToken(body.toJSONString(), token);
			param.put("data", encryptData);
			return postAppJson(url, JSONObject.toJSONString(param));
		} catch (Exception e) {
			LOGGER.error("请求发票云-全电error:" + url, e);
			JSONObject result = new JSONObject();
			result.put("errcode", "1132");
			result.put("description",ResManager.loadKDString("调用接口服务错误，请稍后再试","AwsFpyService_0","imc-rim-common", new Object[0]));
			if(e instanceof MsgException){
				result.put("errcode", ((MsgException)e).getErrorCode());
				result.put("description", ((MsgException)e).getErrorMsg());
			}else if(e instanceof KDException){
				result.put("errcode", ((KDException)e).getErrorCode().getCode());
				result.put("description", ((KDException)e).getErrorCode().getMessage());
			}
			return result;
		}
	}
	
	/**
	 * 获取全电电子发票账号
	 * @return
	 */
	public String getAllEaccount(String taxNo) {
		// A cache hit is returned at once; otherwise the account is fetched from the bdm service.
		String cacheKey = ACCOUNT_CACHE+taxNo;
		String account = CacheHelper.get(cacheKey);
		if(StringUtils.isNotEmpty(account)){
			return account;
		}
		JSONObject param = new JSONObject();
		param.put("taxNo", taxNo);
		try {
			account = (String) DispatchServiceHelper.invokeBizService("imc","bdm","AllEInvoiceInputHelper", "getInputEleAccount",new Object[] { param });
		} catch (Exception e) {
			LOGGER.error("获取全电账号失败",e);
		}
		
		LOGGER.info("获取全电账号结果:{},{}", taxNo, account);
		
		return account;
	}

	/**
	 * Lowest-level POST used by every request method; IOException from HttpUtil propagates to the
	 * caller.
	 */
	public JSONObject postAppJson(String url, String body) throws IOException {
		//单元测试数据
		String testResult = getUnitTestResult();
		// Stub check uses this.msgType, which the calling method or getUrl has just set.
		if(!StringUtils.isEmpty(testResult)){
			return JSONObject.parseObject(testResult);
		}
		
		String response = HttpUtil.doPostJson(url, proxy, null, body);
		try {
			return JSONObject.parseObject(response);
		} catch (Exception e) {
			LOGGER.error("postAppJson-Exception:"+response,e);
			return null;
		}
	}
	
	/**
	 * GET counterpart with no unit-test stub check; it logs the full response and returns null on
	 * unparsable JSON.
	 */
	public JSONObject getAppJson(String url) throws IOException {
		String response = HttpUtil.doGet(url, proxy);
		LOGGER.info("getAppJson-result："+response);
		try {
			return JSONObject.parseObject(response);
		} catch (Exception e) {
			LOGGER.error("getAppJson-Exception:"+response,e);
			return null;
		}
	}

	/**
	 * 获取对应组织发票云请求所带的token
	 *
	 * @return 请求所带token
	 * @throws IOException
	 */
	public String getAccessToken(Long orgId) throws IOException {
		String key = TOKEN_CACHE+orgId;
		// Cached per org id; a null org id forms the key suffix "null".
		String token = CacheHelper.get(key);
		if(StringUtils.isNotEmpty(token)){
			return token;
		}
		
		JSONObject configResult = getAwsConfig(orgId);

		if (configResult == null) {
			LOGGER.error("当前组织未配置发票云接口参数，请先配置发票云接口参数");
			throw new MsgException("0001", ResManager.loadKDString("当前组织未配置发票云接口参数，请先配置发票云接口参数","AwsFpyService_2","imc-rim-common", new Object[0]));
		}

		String clientId = configResult.getString("client_id");
		String clientSecret = configResult.getString("client_secret");
		String encrypt_key = configResult.getString("encrypt_key");

		// Throws MsgException carrying the server's errcode when the token request does not
		// succeed.
		String access_token = getAccessToken(clientId, clientSecret);
		if(StringUtils.isNotEmpty(access_token)){
			CacheHelper.put(key, access_token, CACHE_TIME_OUT);
			// The encryption key is stored under the token itself, so encryptByToken can find it
			// from the token alone.
			CacheHelper.put(ENCRYPT_KEY_CACHE+access_token, encrypt_key, CACHE_TIME_OUT);//加密key
		}
		return access_token;
	}

	/**
	 * 获取对应租户发票云请求所带的token
	 *
	 * @return 请求所带token
	 * @throws IOException
	 */
	public String getTenantAccessToken(String taxNo) throws IOException {
		// Tenant tokens are cached per tax number, separate from the org token cache.
		String token = CacheHelper.get(TENANT_TOKEN_CACHE+taxNo);
		if(StringUtils.isNotEmpty(token)){
			return token;
		}
		
		JSONObject param = new JSONObject();
		param.put("taxNo", taxNo);
		// The tenant credentials come back as a JSON string from the bdm service; an empty string,
		// unparsable JSON or an unsuccessful reply all raise NEED_LOGIN.
		String config = (String)DispatchServiceHelper.invokeBizService("imc","bdm","AllEInvoiceInputHelper", "getAwsTenantConfig",new Object[] { param });
		if(StringUtils.isEmpty(config)){
			throw new MsgException(ErrorType.NEED_LOGIN.getCode(), String.format(ResManager.loadKDString("未查询到税号%s的aws租户信息，请前往发票云》基础资料》企业管理》数电配置列表，进行升级数电发票", "AwsFpyService_3", "imc-rim-common"),taxNo));
		}
		
		JSONObject configJson = JSONObject.parseObject(config);
		if(configJson == null){
			throw new MsgException(ErrorType.NEED_LOGIN.getCode(), String.format(ResManager.loadKDString("未查询到税号%s的aws租户信息，请前往发票云》基础资料》企业管理》数电配置列表，进行升级数电发票", "AwsFpyService_3", "imc-rim-common"),taxNo));
		}
		if(ResultContant.isSuccess(configJson) && configJson.get("data")!=null){
			JSONObject data = configJson.getJSONObject("data");
			// Tenant config uses camelCase keys (clientId, clientSecret, encryptKey), unlike the
			// snake_case keys of getAwsConfig.
			String clientId = data.getString("clientId");
			LOGGER.info("获取税号租户clientId:{}-{}", taxNo, clientId);
			String clientSecret = data.getString("clientSecret");
			String encrypt_key =  data.getString("encryptKey");
			String access_token = getAccessToken(clientId, clientSecret);
			if(StringUtils.isNotEmpty(access_token)){
				CacheHelper.put(TENANT_TOKEN_CACHE+taxNo, access_token, CACHE_TIME_OUT);
				CacheHelper.put(ENCRYPT_KEY_CACHE+access_token, encrypt_key, CACHE_TIME_OUT);
			}
			return access_token;
		}else{
			throw new MsgException(ErrorType.NEED_LOGIN.getCode(), String.format(ResManager.loadKDString("未查询到税号%s的aws租户信息，请前往发票云》基础资料》企业管理》数电配置列表，进行升级数电发票", "AwsFpyService_3", "imc-rim-common"),taxNo));
		}
	}

	/**
	 * 返回对应发票云请求所携带的token
	 *
	 * @param key    appid
	 * @param secret 密码
	 * @return
	 * @throws IOException
	 */
	public String getAccessToken(String key, String secret) throws IOException {
		// The secret itself is not sent; the request carries client_id, a millisecond timestamp
		// and sign = MD5 hex of clientId + secret + timestamp, e.g. key "a", secret "b", timestamp
		// 1000 signs the text "ab1000".
		JSONObject param = new JSONObject();
		// token url
		String timestamp = String.valueOf(System.currentTimeMillis());
		String sign = MD5.md5Hex(key + secret + timestamp);
		String url = baseUrl + "/base/oauth/token";
		param.put("client_id", key);
		param.put("sign", sign);
		param.put("timestamp", timestamp);
		LOGGER.info("请求发票云token:" + url + " param:" + param.toJSONString());
		JSONObject resultObj = postAppJson(url, param.toJSONString());

		// Success only when errcode is exactly the string "0000"; the token is then read from
		// access_token.
		if ("0000".equals(resultObj.get("errcode"))) {
			return resultObj.getString("access_token");
		}
		
		LOGGER.info("请求发票云token失败:" + resultObj);
		throw new MsgException(resultObj.getString("errcode"), resultObj.getString("description"));
	}

	/**
	 * 获取发票云clientid等入参配置
	 *
	 * @param
	 * @return JSONObject ， client_id, client_secret
	 */
	public JSONObject getAwsConfig(Long orgId) {
		//全局配置类型为1时，直接返回全局配置
		JSONObject globalConfig = getGlobalConfig();
		// Type "1" means one global credential set for all organisations, so no org lookup is
		// done.
		if (globalConfig != null && "1".equals(globalConfig.get("type"))) {
			return globalConfig;
		}

		QFilter filter = null;
		// Without an org id only the enable condition is built, so any enabled configuration row
		// can match.
		if(orgId!=null){
			filter = new QFilter("org", "=", orgId);
		}
		QFilter enableQFilter = new QFilter("enable", "=", true);
		DynamicObject configResult = QueryServiceHelper.queryOne("er_bd_kdinvoicecloudcfg",
				"taxregnum,firmname,client_id,client_secret,encrypt_key", new QFilter[] { filter,enableQFilter});
		
		if (null != configResult) {
			JSONObject result = new JSONObject();
			result.put("client_id", StringUtils.trim(configResult.getString("client_id")));
			result.put("client_secret", StringUtils.trim(configResult.getString("client_secret")));
			result.put("encrypt_key", StringUtils.trim(configResult.getString("encrypt_key")));
			return result;
		}

		// Falls back to the constructor's global credentials when no enabled row matches.
		return globalConfig;
	}
	
	public JSONObject getGlobalConfig() {
		return globalConfig;
	}
	
	/**
	 * Records the message type for stub lookup, then picks the URL: types with an event type share
	 * one image-handling path with eventType in the query; others use their mapped path.
	 */
	public String getUrl(String type,String token) {
		this.msgType = type;
		String eventType = AwsFpyConstant.getEventType(type);
		if(StringUtils.isNotEmpty(eventType)){
			return baseUrl + "/m3/bill/firmament/img/handle" + "?access_token=" + token + "&eventType=" + eventType;
		}
		String path = AwsFpyConstant.getUrl(type);
		// Chooses the token separator by whether the path already has a query, e.g. "/a?x=1" gives
		// baseUrl/a?x=1&access_token=T.
		if(StringUtils.contains(path, "?")){
			return baseUrl + path + "&access_token=" + token;
		}
		
		return baseUrl + path + "?access_token=" + token;
	}
	
	/**
	 * Variant without a token, returning the base URL plus the mapped path only.
	 */
	public String getUrl(String type) {
		return  baseUrl + AwsFpyConstant.getUrl(type);
	}
	
	/**
	 * aes根据token取加密用的key初始化
	 * @param content
	 * @param token
	 * @return
	 */
	public String encryptByToken(String content, String token) {
		// Concatenating "" turns a missing cache entry into the text "null", whose length of 4
		// fails the check below, so "" is returned instead of throwing.
		String encryptkey = CacheHelper.get(ENCRYPT_KEY_CACHE+token)+"";
		// The key must be exactly 16 characters; with ASCII characters that gives the 16 raw bytes
		// used as an AES key.
		if(encryptkey.length()!=16){
			LOGGER.error("发票云请求参数加密错误，密钥长度："+encryptkey.length());
			return "";
		}
        try {
            byte[] raw = encryptkey.getBytes(StandardCharsets.UTF_8.name());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // The transformation string is assembled from these characters and appended to "AES/".
            char[] modePadding = {'E', 'C', 'B', '/', 'P', 'K', 'C', 'S', '5', 'P', 'a', 'd', 'd', 'i', 'n', 'g'};
            Cipher cipher = Cipher.getInstance("AES/"+String.valueOf(modePadding));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));
            // Ciphertext is returned Base64-encoded so it can sit in a JSON string field.
            return new Base64().encodeToString(encrypted);
        } catch (Exception e) {
        	LOGGER.error("请求发票云参数加密失败", e);
        	throw new MsgException(e, ResManager.loadKDString("请求发票云参数加密失败", "AwsFpyService_4", "imc-rim-common"));
        }
    }
	
	/**
	 * aes加密key初始化
	 * @param content
	 * @param encryptkey
	 * @return
	 */
	public String encrypt(String content, String encryptkey) {
		// Same encryption as encryptByToken but with a caller-supplied key, so no prior token
		// fetch is needed.
		if(encryptkey.length()!=16){
			LOGGER.error("发票云请求参数加密错误，密钥长度："+encryptkey.length());
			return "";
		}
        try {
            byte[] raw = encryptkey.getBytes(StandardCharsets.UTF_8.name());
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            char[] modePadding = {'E', 'C', 'B', '/', 'P', 'K', 'C', 'S', '5', 'P', 'a', 'd', 'd', 'i', 'n', 'g'};
            Cipher cipher = Cipher.getInstance("AES/"+String.valueOf(modePadding));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8.name()));
            return new Base64().encodeToString(encrypted);
        } catch (Exception e) {
        	LOGGER.error("请求发票云参数加密失败", e);
        	throw new MsgException(e, ResManager.loadKDString("请求发票云参数加密失败", "AwsFpyService_4", "imc-rim-common"));
        }
    }

	public String getProxy() {
		return proxy;
	}

	/**
	 * Returns the first key whose value is non-null, so an empty string still counts as found and
	 * stops the search; null if no key matches.
	 */
	public static String getValue(Map<String, String> map,String...keys) {
		for(String key : keys){
			String value = map.get(key);
			if(value!=null) return value;
		}
		return null;
	}
	
	private String getUnitTestResult(){
		// A stub is returned only in unit-test mode and only when a message type has been
		// recorded; otherwise null lets the real request proceed.
		if(unitTest && !StringUtils.isEmpty(msgType)){
			return CacheHelper.get("Aws-"+msgType);
		}
		return null;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

}
