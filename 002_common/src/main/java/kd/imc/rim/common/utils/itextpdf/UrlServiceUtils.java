/*
 * Builds download and preview URLs for attachments and decodes attachment streams. Public methods
 * take a file id or a literal path: a path starting with "http" is passed through, and any other
 * path is resolved by the platform decode service and turned into a URL by UrlService. getCsPath
 * then appends a kd_cs_ticket parameter, whose value is the current session's kdCsrfToken
 * attribute. getPreviewType chooses between direct preview URLs and conversion URLs. For a
 * conversion URL, a Base64 session token is added, the URL is fetched, and the "url" field of the
 * JSON reply is used instead. Every path reads the current session through RequestContext.get().
 */
package kd.imc.rim.common.utils.itextpdf;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.path.DecodeFileFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;
import kd.bos.session.SessionDAO;
import kd.bos.session.SessionDAOFactory;
import kd.bos.url.UrlService;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.RimConfigUtils;

import org.apache.commons.lang3.tuple.Pair;

public class UrlServiceUtils extends UrlService {

    private static final Log logger = LogFactory.getLog(UrlServiceUtils.class);

	/**
	 * 获取附件的预览类型和链接
	 * @return Map{String:预览类型，String:预览链接}
	 */
	public static Map<String, String> getAttachmentPreviewUrlAndType(String path) {

		// Holds url and previewType, then contextPath, plus replaceurl when it is configured.
		Map<String,String> map = new HashMap<>(2);

		String previewType = getPreviewType();
		// getPreviewUrl never calls the conversion service; it gives the plain preview URL with
		// the ticket appended, whatever the preview type.
		String previewUrl = getPreviewUrl(path);
		map.put("url", previewUrl);
		map.put("previewType", previewType);

		//默认预览时，excel文件使用预览类型2
        if("0".equals(previewType) && isExcel(path)){
            map.put("previewType","2");
        }


		// Reads the map value after the Excel override, so an Excel file under type "0" also gets
		// replaceurl.
		if(!"0".equals(map.get("previewType"))) {
			String url = RimConfigUtils.getConfig("rim_fpzs", "preview_replaceurl");
			if(!StringUtils.isEmpty(url)) {
				map.put("replaceurl", url);
			}
		}
		map.put("contextPath",RequestContext.get().getClientFullContextPath());

		logger.info("附件预览地址{}",map);
		return map;
	}

    private static boolean isExcel(String path) {

		if (path == null) {
			return false;
		}

		// Only the ending is checked, so any path whose text ends in xls or xlsx counts as Excel.
		if(path.endsWith("xls") || path.endsWith("xlsx")){
			return true;
		}

		// A path with no dot is treated as a file id and resolved to its stored path to find the
		// extension; a dotted path with another ending is not Excel.
		if (!path.contains(".")) {
			path = FileUtils.getRealPath(path);

			return path.endsWith("xls") || path.endsWith("xlsx");
		}

		return false;
	}

	/**
	 * 获取下载地址
	 */
	public static String getDownloadUrl(String path) {
		// Null or empty input is returned unchanged.
		if(StringUtils.isNotEmpty(path)) {
			//http开头 不处理
			if(path.startsWith("http")) {
				return getCsPath(path);
			}
			String arfterDecodePath = DecodeFileFactory.getDecodeService().getDecodeFilePath(path);
			// The decoded value can itself be an absolute URL; then only the ticket is added.
			if(arfterDecodePath.startsWith("http")) {
				return getCsPath(arfterDecodePath);
			}
			// Uses the full attachment URL, where getPreviewUrl uses the preview URL.
			String previewUrl = UrlService.getAttachmentFullUrl(arfterDecodePath);
			return getCsPath(previewUrl);
		}
		return path;
	}

	/**
	 * 获取预览的url
	 * @param path 文件id或者字面量地址
	 */
	private static String getPreviewUrl(String path) {

		if(StringUtils.isNotEmpty(path)) {
			//http开头 不处理
			if(path.startsWith("http")) {
				return getCsPath(path);
			}

			String arfterDecodePath = DecodeFileFactory.getDecodeService().getDecodeFilePath(path);
			if(arfterDecodePath.startsWith("http")) {
				return getCsPath(arfterDecodePath);
			}

			String previewUrl = UrlService.getAttachmentPreviewUrl(arfterDecodePath);
			return getCsPath(previewUrl);
		}
		return path;
	}

    /**
     * 获取预览地址，先对地址解密，再按预览类型转换
     * @param path 文件id
     */
    public static String getAttachmentPreviewUrl(String path) {

    	logger.info("解密前的地址：" + path);

        if(StringUtils.isNotEmpty(path)) {
            //http开头 不处理
            if(path.startsWith("http")) {
            	return getCsPath(path);
            }

            String returnUrl = DecodeFileFactory.getDecodeService().getDecodeFilePath(path);
			logger.info("解密后的地址：" + returnUrl);

            if(returnUrl.startsWith("http")) {
                return getCsPath(returnUrl);
            }

            // Type "0" converts only Excel files; any other type sends every file through the
            // conversion fetch.
            String previewType = UrlServiceUtils.getPreviewType();
            if ("0".equals(previewType)) {
                // The raw path is passed along as well, because its lack of a dot decides whether
                // the real path must be looked up.
                return getPreviewUrlDefault(path, returnUrl);
            } else {
                return getPreviewUrlOther(path, returnUrl);
            }
        }

        return path;
    }

    /**
     * 默认预览模式
     *
     * @param path          前端传参
     * @param returnUrl     解密后地址
     */
    private static String getPreviewUrlDefault(String path, String returnUrl) {
        String previewUrl = UrlService.getAttachmentPreviewUrl(returnUrl);

        //无后缀时取附件的真实地址
        String realPath = previewUrl;
        // A file id has no extension, so its stored path is looked up; if that comes back empty,
        // the preview URL's own ending is checked instead.
        if (!path.contains(".")) {
            realPath = FileUtils.getRealPath(path);
            logger.info("附件的真实地址为：{}", realPath);
            if (StringUtils.isEmpty(realPath)) {
                realPath = previewUrl;
            }
        }

        if (realPath.endsWith("xls") || realPath.endsWith("xlsx")) {
            // The global session id serves as the access token that encryptAcessToken encodes.
            String token = RequestContext.get().getGlobalSessionId();

            try {
                // The ticket goes after the token, giving for example
                // ...?kdedcba=...&kd_cs_ticket=....
                String url = getCsPath(encryptAcessToken(previewUrl, token));

                logger.info("excel预览地址1:{}", previewUrl);
                Pair<String, byte[]> pair = FileUtils.getFileContent(url, Boolean.FALSE);
                assert pair != null;

                // The reply body is expected to be JSON with a "url" field; an empty body keeps
                // the unconverted preview URL.
                String returnUrlStr = new String(pair.getRight(), StandardCharsets.UTF_8);
                if (StringUtils.isNotEmpty(returnUrlStr)) {
                    logger.info("excel预览地址{}", returnUrlStr);
                    JSONObject returnUrlJson = JSONObject.parseObject(returnUrlStr);
                    previewUrl = returnUrlJson.getString("url");
                }
                // The converted Excel URL is returned without getCsPath, unlike the non-Excel
                // result below.
                return previewUrl;
            } catch (UnsupportedEncodingException e) {

                logger.info("excel获取转换地址失败", e);
                throw new KDBizException(ResManager.loadKDString(
                        "excel地址转换失败，无法预览，请检查域名是否准确", "UrlServiceUtils_0",
                        "imc-rim-common"));
            }
        }
        return getCsPath(previewUrl);
    }

    /**
     * Does the same conversion fetch as the Excel branch of getPreviewUrlDefault, for every file
     * type, and also returns the result without getCsPath.
     */
    private static String getPreviewUrlOther(String path, String returnUrl) {
        long start = System.currentTimeMillis();
        String previewUrl = UrlService.getAttachmentPreviewUrl(returnUrl);

        String token = RequestContext.get().getGlobalSessionId();

		try {
			String url = getCsPath(encryptAcessToken(previewUrl, token));
			
			logger.info("附件预览地址1:{}", previewUrl);
			Pair<String, byte[]> pair = FileUtils.getFileContent(url, Boolean.FALSE);
			assert pair != null;
			
			String returnUrlStr = new String(pair.getRight(), StandardCharsets.UTF_8);
			if (StringUtils.isNotEmpty(returnUrlStr)) {
				// Logs the elapsed milliseconds since start together with the raw reply.
				logger.info("附件预览地址{},{}", (System.currentTimeMillis() - start), returnUrlStr);
				JSONObject returnUrlJson = JSONObject.parseObject(returnUrlStr);
				previewUrl = returnUrlJson.getString("url");
			}
		} catch (UnsupportedEncodingException e) {

			logger.info("附件获取转换地址失败", e);
			throw new KDBizException(ResManager.loadKDString(
					"excel地址转换失败，无法预览，请检查域名是否准确", "UrlServiceUtils_0",
					"imc-rim-common"));

		}

		return previewUrl;
    }

    private static String encryptAcessToken(String url, String accessToken)
            throws UnsupportedEncodingException {

        // The token and the current millisecond time are joined by "~~" and Base64-encoded. The
        // result is URL-encoded because Base64 output can contain '+', '/' and '='.
        String value = accessToken + "~~" + System.currentTimeMillis();
        Base64.Encoder encoder = Base64.getEncoder();
        String encodeValue = encoder.encodeToString(value.getBytes("UTF-8"));

        String flag = "&";
        if (url != null && url.indexOf('?') == -1) {
            flag = "?";
        }
        return url + flag + "kdedcba=" + URLEncoder.encode(encodeValue, "UTF-8");
    }

    public static InputStream getAttachmentDecodedStream(InputStream fileInputStream) {
        try {
            // A null stream is returned as is.
            if (fileInputStream == null) {
                return fileInputStream;
            }
            logger.info("解密前的流文件：" + fileInputStream.available());
            InputStream decodedStream = null;
            decodedStream = DecodeFileFactory.getDecodeService().getDecodeFileStream(fileInputStream);
            logger.info("解密后的流文件：" + decodedStream.available());
            return decodedStream;
        } catch (IOException e) {
            // If available() or decoding throws an IOException, the exception is logged and the
            // original stream is returned.
            logger.error("获取流文件大小失败", e);
        }
        return fileInputStream;
    }

    public static String getCsPath(String path) {
        // Paths that already carry kd_cs_ticket are left alone, so calling this twice does not add
        // a second ticket. Empty paths are returned as they are.
        if(StringUtils.isNotEmpty(path) && !path.contains("kd_cs_ticket")) {
            String csTicketSuffix = getCsTicketSuffix();
            if(path.contains("?")) {
                path += ("&"+csTicketSuffix);
            } else {
                path += ("?"+csTicketSuffix);
            }
            return path;
        }
        return path;
    }

    public static String getCsTicketSuffix() {
        // With no session id, getCsrfToken returns "", so the suffix becomes "kd_cs_ticket=" with
        // no value.
        String kdCsTicket = getCsrfToken(RequestContext.get().getGlobalSessionId());
        String kdCsTicketSuffix = "kd_cs_ticket" + "=" + kdCsTicket;
        return kdCsTicketSuffix;
    }

    public static String getCsrfToken(String sessionId) {
        String key = "kdCsrfToken";
        String returnValue = "";

        if (StringUtils.isNotEmpty(sessionId)) {
            SessionDAO sessionDAO = SessionDAOFactory.getSessionDAO(sessionId);
            // Only the kdCsrfToken attribute is requested; a null or empty map leaves the result
            // as "".
            Map<String, String> sessionInfo = sessionDAO.getAttributesAsMap(new String[] { key });
            if (sessionInfo != null && sessionInfo.size() > 0) {
                returnValue = sessionInfo.get(key);
            }
        }
        return returnValue;
    }

    /**
     * @Description 获取预览类型
     *  先取发票配置中的预览类型，有值直接返回，没有值再取标准预览配置中的配置
     */
    public static String getPreviewType() {
        // "0" is the default for when no setting is found or loading fails.
        String previewtype = "0";
        try {
            // Any non-empty invoice-module setting wins and is returned unchecked, even outside
            // "0", "1" and "2".
            String type = RimConfigUtils.getConfig("rim_file_show", "previewtype");
            if(StringUtils.isNotEmpty(type)) {
                return type;
            }
            Object setStr = SystemParamServiceHelper.loadPublicParameterFromCache("previewconfig");
            // In the public previewconfig parameter only "1" and "2" are recognized; any other
            // value keeps "0".
            if (StringUtils.isNotBlank(setStr)) {
                Map setting = SerializationUtils.fromJsonString(setStr.toString(), Map.class);
                if ("1".equals(setting.get("previewtype"))) {
                    previewtype = "1";
                }
                if("2".equals(setting.get("previewtype"))) {
                    previewtype = "2";
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers fall back to type "0".
            logger.error("获取预览类型错误" + e.getMessage());
        }
        return previewtype;
    }

}
