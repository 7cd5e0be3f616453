/*
 * Fetches files by URL, works out their type, and either puts them in the temporary file cache,
 * uploads them under the invoice directory, or returns their bytes, with helpers for hashing,
 * stream buffering, Base64 and file-name checks. The upload path first looks up a record in
 * rim_download_file keyed by the MD5 of the URL; it downloads only on a miss and records the new
 * location only after a successful upload. Each download builds its own client from HttpUtil, with
 * or without the AwsFpyService proxy, and follows at most one 302 by hand. The type is taken from
 * the URL extension, the Content-Disposition file name, or the Content-Type header, in an order
 * that differs per method. Every download path closes its responses, aborts the request and closes
 * the client in a finally block that swallows errors.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.util.Date;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.fileservice.FileService;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class FileUtils {
    private static Log logger = LogFactory.getLog(HttpUtil.class);

    public static final String FILE_TYPE_PDF = "pdf";
    public static final String FILE_TYPE_OFD = "ofd";
    public static final String FILE_TYPE_JPG = "jpg";
    public static final String FILE_TYPE_XML = "xml";

    private static final String USER_DIR = "user.dir";
    private static final String FILE_TEMP = "fileTemp";
    /**
     * Computed once at class load from the JVM working directory; for a working directory of /app
     * it is "/app/fileTemp/" on a Unix-like system.
     */
    public static final String BASE_UPLOAD_ABS_PATH = System.getProperty(USER_DIR) + File.separator + FILE_TEMP + File.separator;

    /**
     * Case-insensitive match against a bare extension without the dot; null or "gif" give false,
     * because equalsIgnoreCase(null) is false and gif is not in the list.
     */
    public static boolean isImage(String fileType) {
        return "png".equalsIgnoreCase(fileType)
            || "bmp".equalsIgnoreCase(fileType)
            || "jpg".equalsIgnoreCase(fileType)
            || "jpeg".equalsIgnoreCase(fileType)
            || "webp".equalsIgnoreCase(fileType);

    }

    /**
     * Reads the stream in 8 KB blocks into a SHA-256 digest and returns it as 64 lowercase hex
     * characters; any failure returns null, and the stream is closed in every case, so the caller
     * cannot read it again.
     */
    public static String getSHA256(InputStream file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int length;

            while ((length = file.read(buffer)) != -1) {
                digest.update(buffer, 0, length);
            }

            // Hex.encodeHex turns the 32 digest bytes into 64 hex characters.
            return new String(Hex.encodeHex(digest.digest()));
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (file != null) {
                    file.close();
                }
            } catch (IOException ignored) {

            }
        }
    }

    /**
     * Same as the two-argument form with no name: proxy on, plain path returned.
     */
    public static String downLoadAndUpload(String fileUrl) {
        return downLoadAndUpload(fileUrl, null);
    }

    public static InputStream getInputStreamByGet(String url) throws ClientProtocolException, IOException {
        // Both the connect and socket timeouts are set to 60000 ms, that is one minute each.
        return getInputStreamByGet(url, 60000, 60000);
    }

    /**
     * A fresh default client is made per call and neither it nor the response is closed here; the
     * returned stream reads the body straight from the live connection.
     */
    private static InputStream getInputStreamByGet(String url, int connectionTimeout, int readTimeout)
        throws ClientProtocolException, IOException {
        CloseableHttpClient httpclient = HttpClients.createDefault();
        HttpGet httpGet = HttpUtil.getHttpGet(url);
        // Connect timeout limits opening the connection; socket timeout limits each wait for data
        // while the body is read.
        RequestConfig requestConfig = RequestConfig.custom()
            .setConnectTimeout(connectionTimeout)
            .setSocketTimeout(readTimeout)
            .build();
        httpGet.setConfig(requestConfig);
        CloseableHttpResponse response = httpclient.execute(httpGet);
        return response.getEntity().getContent();
    }

    /**
     * Only URLs beginning with "http" are fetched, which also covers "https"; any other value,
     * empty included, is returned unchanged. Unlike the other download methods it does not consult
     * or write rim_download_file, and it returns the temp cache URL, or "" when the status is
     * neither 200 nor 302 or an IOException occurs.
     */
    public static String downLoadAndUploadTemp(String fileUrl, String fileName) {
        String tempSavePath = "";
        if (!StringUtils.isEmpty(fileUrl) &&
            fileUrl.indexOf("http") == 0) {
            AwsFpyService service = AwsFpyService.newInstance();
            HttpClient client = HttpUtil.getConnection(service.getProxy(), false);
            HttpGet get = HttpUtil.getHttpGet(HttpUtil.replaceUrl(fileUrl));
            CloseableHttpResponse response = null;
            try {
                long start = System.currentTimeMillis();
                response = (CloseableHttpResponse) client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    String fileType = "";
                    // Content-Disposition is preferred; Content-Type is consulted only when no
                    // extension came from the disposition header.
                    fileType = getSuffixFromDisposition(response);
                    if (StringUtils.isEmpty(fileType)) {
                        fileType = getSuffixFromContentType(response);
                    }
                    HttpEntity entity = response.getEntity();
                    // A caller name that already contains a dot is kept as is; one without a dot
                    // gets the type appended, so "inv" with pdf becomes "inv.pdf".
                    if (StringUtils.isEmpty(fileName)) {
                        fileName = UUID.randomUUIDZero() + '.' + fileType;
                    } else if (fileName.indexOf('.') < 0) {
                        fileName = fileName + '.' + fileType;
                    }
                    tempSavePath = CacheFactory.getCommonCacheFactory().getTempFileCache()
                        .saveAsUrl(fileName, entity.getContent(), 5000);
                } else if (302 == statusCode) {
                    Header header = response.getFirstHeader("location");
                    String newUrl = header.getValue();
                    logger.info("重定向:" + newUrl);
                    // The recursive call runs before this method's finally block, so the first
                    // response is still open during it; its result is an uploaded, cache-recorded
                    // path from the persistent flow, not a temp cache URL.
                    return downLoadAndUpload(newUrl, fileName);
                } else {
                    logger.error(String.format("下载文件失败[%s]%s", statusCode, fileUrl));
                }
                // Logged for both 200 and failed statuses, as elapsed milliseconds.
                logger.info(String.format("下载文件耗时[%s]%s", System.currentTimeMillis() - start, fileUrl));
            } catch (IOException e) {
                logger.error("下载文件失败" + fileUrl, e);
            } finally {
                // Cleanup runs in order response, request, client; each step ignores its own
                // errors so cleanup never throws out of the method.
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    get.abort();
                    get.releaseConnection();
                } catch (Exception ignored) {
                }
                HttpClientUtils.closeQuietly(client);
            }
            return tempSavePath;
        }
        return fileUrl;
    }

    public static String downLoadAndUpload(String fileUrl, String fileName) {
        // Defaults to the proxy and to the plain-string result, so the cast matches what the
        // four-argument method returns when needFileType is false.
        return (String) downLoadAndUpload(fileUrl, fileName, true, false);
    }

    public static JSONObject downLoadAndUploadWithFileType(String fileUrl, String fileName) {
        // With needFileType true the four-argument method always returns a JSONObject with
        // file_url and, after a download attempt, file_type.
        return (JSONObject) downLoadAndUpload(fileUrl, fileName, true, true);
    }

    public static String downLoadAndUpload(String fileUrl, String fileName, boolean proxy) {
        return (String) downLoadAndUpload(fileUrl, fileName, proxy, false);
    }

    /**
     * Returns a String path when needFileType is false and a JSONObject otherwise, so callers must
     * cast to match the flag. A URL already recorded in rim_download_file returns straight from
     * that record with no network call; otherwise it downloads, follows one redirect, uploads
     * through dealResponse and records the new path.
     */
    public static Object downLoadAndUpload(String fileUrl, String fileName, boolean proxy, boolean needFileType) {
        logger.info("downLoadAndUpload fileUrl:{}, fileName:{}", fileUrl, fileName);
        String tempSavePath = "";
        String urlFileType = "";
        if (!StringUtils.isEmpty(fileUrl) &&
            fileUrl.indexOf("http") == 0) {
            // The cache key is the MD5 hex of the full URL, so two URLs differing only in their
            // query string get separate records.
            String fileId = MD5.md5Hex(fileUrl);
            if (needFileType) {
                // A cached hit returns the stored type, which saveFilePath has already normalised
                // to pdf, ofd, xml or jpg.
                JSONObject pathAndType = queryFilePathAndType(fileId);
                if (pathAndType != null) {
                    return pathAndType;
                }
            }else {
                // An empty stored path counts as a miss and leads to a new download.
                String path = queryFilePath(fileId);
                if (!StringUtils.isEmpty(path)) {
                    return path;
                }
            }
            HttpClient client = null;
            AwsFpyService service = AwsFpyService.newInstance();
            if(proxy) {
                client = HttpUtil.getConnection(service.getProxy(), false);
            }else {
                client = HttpUtil.getConnection(null, false);
            }
            HttpGet get = HttpUtil.getHttpGet(HttpUtil.replaceUrl(fileUrl));
            CloseableHttpResponse response = null;
            CloseableHttpResponse redirectResponse = null;
            try {
                urlFileType = getFileType(fileUrl);
                if (!StringUtils.isEmpty(urlFileType) && !"do".equals(urlFileType)) {
                    fileName = UUID.randomUUIDZero() + '.' + urlFileType;
                }
                long start = System.currentTimeMillis();
                response = (CloseableHttpResponse) client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    // Left is the uploaded URL, or null when dealResponse cancels the upload; a
                    // non-empty right side overrides the type taken from the URL.
                    Pair<String, String> pair = dealResponse(response, fileName, fileUrl);
                    tempSavePath = pair.getLeft();
                    if (StringUtils.isNotEmpty(pair.getRight())) {
                        urlFileType = pair.getRight();
                    }
                } else if (302 == statusCode) {
                    Header header = response.getFirstHeader("location");
                    String newUrl = header.getValue();
                    logger.info("重定向:" + newUrl);
                    // The redirect URL supplies the name and type only when no name exists yet,
                    // that is, the caller gave none and the first URL had no extension.
                    if (StringUtils.isEmpty(fileName)) {
                        urlFileType = getFileType(newUrl);
                        if (!StringUtils.isEmpty(urlFileType)) {
                            fileName = UUID.randomUUIDZero() + '.' + urlFileType;
                        }
                    }
                    // Only one hop is followed; a second 302 from the redirect target falls into
                    // the failure log below.
                    HttpGet redirectGet = HttpUtil.getHttpGet(HttpUtil.replaceUrl(newUrl));
                    redirectResponse = (CloseableHttpResponse) client.execute(redirectGet);
                    statusCode = redirectResponse.getStatusLine().getStatusCode();
                    if (200 == statusCode) {
                        Pair<String, String> pair = dealResponse(redirectResponse, fileName, newUrl);
                        tempSavePath = pair.getLeft();
                        if (StringUtils.isNotEmpty(pair.getRight())) {
                            urlFileType = pair.getRight();
                        }
                    } else {
                        // The response object is serialised to JSON only so that its state appears
                        // in the log.
                        logger.error("下载文件失败302[{}]{}:{}", statusCode, newUrl, JSON.toJSONString(redirectResponse));
                    }
                } else {
                    logger.error("下载文件失败[{}]{}:{}", statusCode, fileUrl, JSON.toJSONString(response));
                }
                logger.info("下载文件耗时[{}]{}", System.currentTimeMillis() - start, fileUrl);
            } catch (IOException e) {
                logger.error("下载文件失败" + fileUrl, e);
            } finally {
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException ignored) {
                    }
                }
                if (redirectResponse != null) {
                    try {
                        redirectResponse.close();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    get.abort();
                    get.releaseConnection();
                } catch (Exception ignored) {
                }
                HttpClientUtils.closeQuietly(client);
            }
            // Only a non-empty upload path is recorded, so a failed download leaves no record and
            // the next call tries again.
            if (!StringUtils.isEmpty(tempSavePath)) {
                // The type is normalised on save: "png" or "gif" are stored as "jpg", while "pdf",
                // "ofd" and "xml" are kept.
                saveFilePath(fileUrl, tempSavePath, fileId, urlFileType);
            }
            if (needFileType) {
                // After a failed download file_url is "" and file_type is whatever the URL or
                // response supplied, possibly "".
                JSONObject result = new JSONObject();
                result.put("file_url", tempSavePath);
                result.put("file_type", urlFileType);
                return result;
            }else {
                return tempSavePath;
            }
        }
        // Non-HTTP input is passed through untouched; the JSON form carries only file_url, with no
        // file_type key.
        if (needFileType){
            JSONObject result = new JSONObject();
            result.put("file_url", fileUrl);
            return result;
        }
        return fileUrl;
    }

    /**
     * Defaults to using the proxy.
     */
    public static Pair<String, byte[]> downLoadFileToByte(String fileUrl, String fileName) {
        return downLoadFileToByte(fileUrl, fileName, true);
    }

    /**
     * Downloads into memory without touching rim_download_file or uploading anything. The result
     * pairs the type with the bytes, where the bytes stay null on any failure; non-HTTP or empty
     * input returns null instead of a pair.
     */
    public static Pair<String, byte[]> downLoadFileToByte(String fileUrl, String fileName, boolean proxy) {
        logger.info("downLoadFileToByte,fileUrl:{}, fileName:{}", fileUrl, fileName);
        if (!StringUtils.isEmpty(fileUrl) &&
            fileUrl.indexOf("http") == 0) {
            byte[] fileByte = null;
            String urlFileType = "";
            HttpClient client = null;
            AwsFpyService service = AwsFpyService.newInstance();
            if (proxy) {
                client = HttpUtil.getConnection(service.getProxy(), false);
            } else {
                client = HttpUtil.getConnection(null, false);
            }
            HttpGet get = HttpUtil.getHttpGet(HttpUtil.replaceUrl(fileUrl));
            CloseableHttpResponse response = null;
            CloseableHttpResponse redirectResponse = null;
            try {
                // The URL extension is the primary type here; Content-Disposition is read only
                // when the URL has none, and Content-Type is never consulted.
                urlFileType = getFileType(fileUrl);
                if (!StringUtils.isEmpty(urlFileType) && !"do".equals(urlFileType)) {
                    fileName = UUID.randomUUIDZero() + '.' + urlFileType;
                }
                long start = System.currentTimeMillis();
                response = (CloseableHttpResponse) client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    HttpEntity entity = response.getEntity();
                    fileByte = getByte(entity.getContent());
                    if (StringUtils.isEmpty(urlFileType)) {
                        urlFileType = getSuffixFromDisposition(response);
                    }
                } else if (302 == statusCode) {
                    Header header = response.getFirstHeader("location");
                    String newUrl = header.getValue();
                    logger.info("重定向:" + newUrl);

                    // A redirect URL supplies the type only when no name was set from the caller
                    // or the first URL.
                    if (StringUtils.isEmpty(fileName)) {
                        urlFileType = getFileType(newUrl);
                    }
                    HttpGet redirectGet = HttpUtil.getHttpGet(HttpUtil.replaceUrl(newUrl));
                    redirectResponse = (CloseableHttpResponse) client.execute(redirectGet);
                    statusCode = redirectResponse.getStatusLine().getStatusCode();
                    if (200 == statusCode) {
                        HttpEntity entity = redirectResponse.getEntity();
                        fileByte = getByte(entity.getContent());
                        if (StringUtils.isEmpty(urlFileType)) {
                            urlFileType = getSuffixFromDisposition(redirectResponse);
                        }
                    } else {
                        logger.error("下载文件失败302[{}]{}:{}", statusCode, newUrl, JSON.toJSONString(redirectResponse));
                    }
                } else {
                    logger.error("下载文件失败[{}]{}:{}", statusCode, fileUrl, JSON.toJSONString(response));
                }
                logger.info("下载文件耗时[{}]{}", System.currentTimeMillis() - start, fileUrl);
            } catch (IOException e) {
                logger.error("下载文件失败" + fileUrl, e);
            } finally {
                if (response != null) {
                    try {
                        response.close();
                    } catch (IOException ignored) {
                    }
                }
                if (redirectResponse != null) {
                    try {
                        redirectResponse.close();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    get.abort();
                    get.releaseConnection();
                } catch (Exception ignored) {
                }
                HttpClientUtils.closeQuietly(client);
            }

            // Type may be "" or null and bytes null, so callers must check both halves of the
            // pair.
            return Pair.of(urlFileType,fileByte);
        }
        return null;
    }

    /**
     * Resolves the type, fixes the file name and uploads the buffered body, returning the upload
     * URL and the type. When Content-Type gives "ofd" (any octet-stream), the extension of the
     * file name wins: octet-stream with name "x.pdf" yields "pdf". The caller's name is changed
     * only inside this method.
     */
    private static Pair<String, String> dealResponse(CloseableHttpResponse response, String fileName, String fileUrl)
        throws UnsupportedOperationException, IOException {
        String fileType = getSuffixFromDisposition(response);
        if (StringUtils.isEmpty(fileType)) {
            fileType = getSuffixFromContentType(response);
            if (FILE_TYPE_OFD.equals(fileType)) {
                String fileTypeFromName = getFileType(fileName);
                if (!StringUtils.isEmpty(fileTypeFromName)) {
                    fileType = fileTypeFromName;
                }
            }
        }

        HttpEntity entity = response.getEntity();
        // The upload is skipped only when both the type is unknown and the name has no extension;
        // a name such as "a.pdf" still uploads with a null type.
        if (StringUtils.isEmpty(fileType) && (StringUtils.isEmpty(fileName) || fileName.indexOf('.') < 0)) {
            logger.error("文件类型错误取消上传:" + fileUrl);
            return Pair.of(null,fileType);
        }

        if (StringUtils.isEmpty(fileName)) {
            // Same naming rule as the temp download: an empty name gets a random one, a name
            // without a dot gets the type appended.
            fileName = UUID.randomUUIDZero() + '.' + fileType;
        } else if (fileName.indexOf('.') < 0) {
            fileName = fileName + '.' + fileType;
        }

        // The whole body is held in memory before the upload starts.
        byte[] fileByte = getByte(entity.getContent());
        // FileUploadUtils stores the bytes under the invoice directory, and try-with-resources
        // closes the in-memory stream once the upload returns.
        try(ByteArrayInputStream bs = new ByteArrayInputStream(fileByte)){
            String url = FileUploadUtils.upload(FileUploadUtils.getInvoiceDir("invoice") + fileName, fileName,
                    bs);
            return Pair.of(url,fileType);
        }
    }

    /**
     * @param fileUrl
     * @param attachPath 临时路径
     * @param fileId 文件id
     * @param urlFileType 文件类型
     */
    public static void saveFilePath(String fileUrl, String attachPath, String fileId, String urlFileType) {
        // Any exception while saving is swallowed, so a failed record write never changes the
        // download result; the only effect is that the next call for the same URL downloads again.
        try {
            DynamicObject downResult = BusinessDataServiceHelper.newDynamicObject("rim_download_file");
            downResult.set("fileid", fileId);
            downResult.set("http_url", fileUrl);
            downResult.set("file_url", attachPath);
            downResult.set("create_time", new Date());
            // Stored through convertFileType, so only pdf, ofd, xml or jpg can reach the file_type
            // field.
            downResult.set("file_type", convertFileType(urlFileType));
            SaveServiceHelper.save(new DynamicObject[] {downResult});
        } catch (Exception be) {
        }
    }

    /**
     * @param fileType
     * @return
     * @description 状态转化 1pdf，4ofd，9xml 2jpg
     */
    public static String convertFileType(String fileType) {
        // Accepts either the numeric code or the lowercase name: "1"/"pdf" give pdf, "4"/"ofd"
        // give ofd, "9"/"xml" give xml; every other value, including null and "PDF" (the match is
        // case-sensitive), gives "jpg".
        logger.info("下载文件类型{}", fileType);
        if ("1".equals(fileType) || "pdf".equals(fileType)) {
            return "pdf";
        } else if ("4".equals(fileType) || "ofd".equals(fileType)) {
            return "ofd";
        } else if ("9".equals(fileType) || "xml".equals(fileType)) {
            return "xml";
        } else {
            return "jpg";
        }
    }

    /**
     * @param fileType
     * @return
     * @description 状态转化 1pdf，4ofd，9xml 2jpg
     */
    public static String convertFileTypeNum(String fileType) {
        // Inverse of convertFileType: "pdf" or "1" give "1", "ofd" or "4" give "4", "xml" or "9"
        // give "9", and anything else, such as "png" or null, gives "2".
        if ("1".equals(fileType) || "pdf".equals(fileType)) {
            return "1";
        } else if ("4".equals(fileType) || "ofd".equals(fileType)) {
            return "4";
        } else if ("9".equals(fileType) || "xml".equals(fileType)) {
            return "9";
        } else {
            return "2";
        }
    }

    public static String queryFilePath(String fileId) {
        // Empty id, no matching record, or a record with an empty file_url all give null, which
        // callers treat as a cache miss.
        if (!StringUtils.isEmpty(fileId)) {
            QFilter filter = new QFilter("fileid", "=", fileId);
            DynamicObject obj = QueryServiceHelper.queryOne("rim_download_file", "id,file_url", new QFilter[] {filter});
            if (obj != null && !StringUtils.isEmpty(obj.getString("file_url"))) {
                return obj.getString("file_url");
            }
        }
        return null;
    }

    public static JSONObject queryFilePathAndType(String fileId) {
        // Returns null rather than an empty object on a miss, so the caller can tell a hit by a
        // non-null result alone.
        if (!StringUtils.isEmpty(fileId)) {
            JSONObject result = new JSONObject();
            QFilter filter = new QFilter("fileid", "=", fileId);
            DynamicObject obj = QueryServiceHelper.queryOne("rim_download_file", "id,file_url,file_type", new QFilter[] {filter});
            if (obj != null && !StringUtils.isEmpty(obj.getString("file_url"))) {
                result.put("file_url", obj.getString("file_url"));
                result.put("file_type", obj.getString("file_type"));
                return result;
            }
        }
        return null;
    }

    /**
     * Returns the extension after the last dot of the file name in any Content-Disposition header,
     * or null when none has one. The value is matched exactly as "filename" and the name is read
     * from ten characters after it, so a header whose value begins with "filename" is skipped.
     */
    private static String getSuffixFromDisposition(CloseableHttpResponse response) {
        Header[] headers = response.getHeaders("Content-Disposition");
        if (headers == null) {
            headers = response.getHeaders("content-disposition");
        }
        if (headers != null) {
            for (Header header : headers) {
                // Quotes are stripped first: 'attachment; filename="inv.pdf"' becomes "attachment;
                // filename=inv.pdf"; "filename" starts at 12, so reading from 22 gives "nv.pdf"
                // and the result is "pdf".
                String value = header.getValue().replace("\"", "");
                logger.info("getSuffixFromDisposition headervalue:{}", value);
                int nameIndex = value.indexOf("filename");
                if (nameIndex > 0 && value.length() > (10)) {
                    String fileName = value.substring(nameIndex + 10, value.length());
                    // Removing semicolons keeps trailing parameters separators out of the
                    // extension.
                    fileName = fileName.replace(";", "");
                    // A dot at position 0 or no dot at all yields nothing for this header and the
                    // loop moves on.
                    if (fileName.lastIndexOf('.') > 0) {
                        return fileName.substring(fileName.lastIndexOf('.') + 1);
                    }

                }
            }

        }
        return null;
    }

    /**
     * Maps the first matching Content-Type header to a type, checked in order: "application/pdf"
     * gives pdf, any octet-stream gives ofd, "image/png" gives png, "image/gif" gives gif, any
     * other image such as "image/jpeg" gives jpg; "text/html" gives null.
     */
    private static String getSuffixFromContentType(CloseableHttpResponse response) {
        Header[] headers = response.getHeaders("Content-Type");
        if (headers != null) {
            for (Header header : headers) {
                // The pdf and octet checks need the word after position 0, which holds for
                // "application/..." values.
                if (header.getValue().indexOf("pdf") > 0) {
                    return "pdf";
                } else if (header.getValue().indexOf("octet") > 0) {
                    return "ofd";
                } else if (header.getValue().indexOf("image/png") >= 0) {
                    return "png";
                } else if (header.getValue().indexOf("image/gif") >= 0) {
                    return "gif";
                } else if (header.getValue().indexOf("image") >= 0) {
                    return "jpg";
                }
            }
        }
        return null;
    }

    /**
     * Copies the rest of the stream into memory so the caller can rebuild fresh streams from
     * toByteArray; the input is left open and an IOException returns null.
     */
    public static ByteArrayOutputStream cloneInputStream(InputStream input) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end or a count of at least 0, so "> -1" ends the loop exactly
            // at end of stream.
            while ((len = input.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            return baos;
        } catch (IOException e) {
            logger.error("获取开票人异常:" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * True for names ending in .xls or .xlsx in any letter case, including URLs whose path ends
     * that way.
     */
    public static boolean isExcel(String fileName) {
        return checkFileType(fileName, "xls", "xlsx");
    }

    /**
     * False for a null name, no types, or a name without an extension; otherwise a
     * case-insensitive match against each given type.
     */
    public static boolean checkFileType(String fileName, String... types) {
        if (fileName == null || types == null || types.length < 1) {
            return false;
        }
        String fileType = getFileType(fileName);

        if ("".equals(fileType)) {
            return false;
        }
        for (String str : types) {
            if (fileType.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    public static String getFileType(String fileName) {
        try {
            URL url = new URL(fileName);
            return FilenameUtils.getExtension(url.getPath());
        } catch (MalformedURLException e) {
            return FilenameUtils.getExtension(fileName);
        }
    }

    /**
     * Looks up the stored path for an attachment id in t_bas_filepathmapping on the base route. An
     * empty id, no row or a query error all give "", and errors are only logged at info level.
     */
    public static String getRealPath(String fileId) {
        if (StringUtils.isEmpty(fileId)) {
            return "";
        }
        String path = "";
        try {

            String sql = "select fpath from t_bas_filepathmapping where FFILEID = ? ";
            path =
                DB.query(DBRoute.base, sql, new String[] {fileId}, new ResultSetHandler<String>() {
                    @Override
                    public String handle(ResultSet rs) throws Exception {
                        String path = "";
                        // With several rows the last one read wins.
                        while (rs.next()) {
                            path = rs.getString("fpath");
                        }
                        return path;
                    }
                });
        } catch (Exception e) {
            logger.info("查询真实地址失败：" + e);
        }

        return path;
    }

    public static Pair<String, byte[]> getFileContent(String fileUrl) {
        // Defaults to using the proxy.
        return getFileContent(fileUrl, Boolean.TRUE);
    }

    /**
     * 根据url获取文件内容
     *
     * @param fileUrl https或附件路径
     */
    public static Pair<String, byte[]> getFileContent(String fileUrl, Boolean proxy) {
        // Values not beginning with "http" are treated as paths in the attachment file service; a
        // path without an extension takes its type from the stored real path found by getRealPath.
        if (StringUtils.isEmpty(fileUrl)) {
            return null;
        }
        if (fileUrl.indexOf("http") != 0) {
            // 说明是附件
            FileService service = FileServiceFactory.getAttachmentFileService();
            if (service.exists(fileUrl)) {
                String fileType = getFileType(fileUrl);
                if(StringUtils.isEmpty(fileType)){
                    String path = getRealPath(fileUrl);
                    fileType = getFileType(path);
                }
                // The attachment is read fully into memory before returning.
                return Pair.of(fileType, getByte(service.getInputStream(fileUrl)));
            } else {
                logger.info("文件不存在:" + fileUrl);
                return null;
            }
        }

        AwsFpyService service = AwsFpyService.newInstance();
        // A null proxy gives a direct connection.
        HttpClient client = HttpUtil.getConnection(proxy ? service.getProxy() : null, false);

        HttpGet get = HttpUtil.getHttpGet(HttpUtil.replaceUrl(fileUrl));
        CloseableHttpResponse response = null;
        CloseableHttpResponse redirectResponse = null;
        try {
            long start = System.currentTimeMillis();
            response = (CloseableHttpResponse) client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            if (200 == statusCode) {
                // getContentFromResonse reads the whole body before the finally block closes the
                // response, so the returned bytes stay valid.
                return getContentFromResonse(fileUrl, response);
            } else if (302 == statusCode) {
                Header header = response.getFirstHeader("location");
                String newUrl = header.getValue();
                logger.info("重定向:" + newUrl);
                HttpGet redirectGet = HttpUtil.getHttpGet(HttpUtil.replaceUrl(newUrl));
                redirectResponse = (CloseableHttpResponse) client.execute(redirectGet);
                int redirectStatusCode = redirectResponse.getStatusLine().getStatusCode();
                if (200 == redirectStatusCode) {
                    // The type is resolved against the first URL, not the redirect target.
                    return getContentFromResonse(fileUrl, redirectResponse);
                } else {
                    logger.error(String.format("下载文件失败302[%s]%s:%s", statusCode, newUrl, JSON
                        .toJSONString(redirectResponse)));
                }
            }

            // Reached only when no content was returned, so the logged status is always a failure
            // one.
            logger.info("下载文件耗时[{}]{},{}", System.currentTimeMillis() - start, statusCode, fileUrl);
        } catch (IOException e) {
            logger.error("下载文件失败" + fileUrl, e);
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException ignored) {
                }
            }

            if (redirectResponse != null) {
                try {
                    redirectResponse.close();
                } catch (IOException ignored) {
                }
            }
            try {
                get.abort();
                get.releaseConnection();
            } catch (Exception ignored) {
            }
            HttpClientUtils.closeQuietly(client);
        }
        return null;
    }

    /**
     * Same type order as dealResponse, but an octet-stream response falls back to the URL
     * extension and then to ofd: ".../a.pdf" gives pdf, while ".../download" gives "" and so ofd.
     */
    private static Pair<String, byte[]> getContentFromResonse(String fileUrl, CloseableHttpResponse response)
        throws IOException {
        String fileType = getSuffixFromDisposition(response);
        if (StringUtils.isEmpty(fileType)) {
            fileType = getSuffixFromContentType(response);
            if (FILE_TYPE_OFD.equals(fileType)) {
                // 默认是ofd但是实际返回的是文件的时候，优先按url的文件类型解析
                fileType = getFileType(fileUrl);
                if (StringUtils.isEmpty(fileType)) {
                    fileType = FILE_TYPE_OFD;
                }
            }
        }
        HttpEntity entity = response.getEntity();
        return Pair.of(fileType, getByte(entity.getContent()));
    }

    /**
     * try-with-resources closes the attachment stream; an IOException returns null.
     */
    public static byte[] getAttachmentByte(String savePath) {
        FileService service = FileServiceFactory.getAttachmentFileService();
        try (InputStream bos = service.getInputStream(savePath)) {
            return getByte(bos);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Drains the stream into a byte array: an empty stream gives an empty array, and an
     * IOException gives null. The input stream itself is not closed here.
     */
    public static byte[] getByte(InputStream inputStream) {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null input returns null; otherwise the whole stream is buffered and Base64-encoded, read
     * errors propagate to the caller, and the stream is left open.
     */
    public static String encodeBase64File(InputStream inputFile) throws Exception {
        if (inputFile == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = inputFile.read(buffer))) {
            output.write(buffer, 0, n);
        }
        String retStr = Base64.encodeBase64String(output.toByteArray());
        return retStr;
    }

    /**
     * 文件名截位
     * 
     * @param fileName
     * @param maxLength
     * @return
     */
    public static String truncateFileName(String fileName, int maxLength) {
        // Empty names and names already within maxLength come back unchanged; longer names keep
        // the extension from the last dot and shorten only the base.
        if (StringUtils.isEmpty(fileName)) {
            return fileName;
        }
        if (fileName.length() <= maxLength) {
            return fileName;
        }
        // 尝试找到文件扩展名
        int dotIndex = fileName.lastIndexOf('.');
        String nameWithoutExtension;
        String extension = "";
        if (dotIndex != -1) {
            nameWithoutExtension = fileName.substring(0, dotIndex);
            extension = fileName.substring(dotIndex);
        } else {
            nameWithoutExtension = fileName;
        }
        // 计算可用的文件名长度
        int availableLength = maxLength - extension.length();
        // When the extension alone fills the limit the result is "": "abcdefgh.pdf" with maxLength
        // 8 gives 4 base characters and "abcd.pdf", while maxLength 4 leaves 0 and returns "".
        if (availableLength <= 0) {
            return "";
        } else {
            // 截取文件名，保证不会出现负数索引
            return nameWithoutExtension.substring(0, Math.min(availableLength, nameWithoutExtension.length()))
                + extension;
        }
    }
}
