package kd.imc.rim.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.utils.StringUtils;
import kd.imc.rim.common.utils.itextpdf.UrlServiceUtils;

public class UrlUtil {
		
	private static final String IMAGESERVER_URL = "attachment/download.do";
	
	private static final String PDF_IMAGESERVER_URL = "attachment/preview.do";
	
	
	/**
	 * fileType and type are ignored; only url is used.
	 */
	public static String getUrl(String url, String fileType, String type) {
		return UrlServiceUtils.getAttachmentPreviewUrl(url);
	}
	
	public static String getFullUrl(String url, String fileType) {
		if (StringUtils.isNotEmpty(url)) {
			// Relative paths become the URL-encoded path parameter of the preview endpoint, with the
			// client context path in front. Values starting with "http" are returned unchanged.
			if (!url.startsWith("http")) {
				try {
					url = PDF_IMAGESERVER_URL + "?path=" + URLEncoder.encode(url, StandardCharsets.UTF_8.name());
					url = RequestContext.get().getClientFullContextPath().concat(url);
				} catch (UnsupportedEncodingException e) {
				}
			}
		}
		return url;
	}
	
	
}
