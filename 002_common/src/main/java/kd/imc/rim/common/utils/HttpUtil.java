/*
 * Sends HTTP GET, JSON and multipart POST requests through Apache HttpClient and rewrites file
 * URLs using a configured replacement table. Each request method builds its own client through
 * getConnection, optionally routed through a "host:port" proxy, and closes the response, the
 * request and the client in its finally block, so no connection outlives a call. The POST methods
 * copy the tenant and trace ids of the current RequestContext into headers. They turn connect and
 * read timeouts into MsgException code "1022" and other failures into code "1021". doGet instead
 * logs the error and returns null.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.message.exception.MsgException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    private static Log logger = LogFactory.getLog(HttpUtil.class);

    /**
     * Default connect timeout in milliseconds (20 s), used by every overload that takes no
     * explicit timeouts.
     */
    private static int connectTimeout = 20 * 1000;

    /**
     * Default read (socket) timeout in milliseconds (60 s).
     */
    private static int socketTimeout = 60 * 1000;

    public static CloseableHttpClient getConnection(String proxy, boolean redirectsEnabled) {
        return getConnection(proxy, redirectsEnabled, connectTimeout, socketTimeout);
    }

    public static CloseableHttpClient getConnection(String proxy) {
        return getConnection(proxy, true, connectTimeout, socketTimeout);
    }

    /**
     * Builds a new client on each call, so the caller owns it and must close it. The proxy must
     * look like "host:port", e.g. "proxyhost:8080" gives host proxyhost and port 8080. A value
     * with no colon throws KDBizException, parts after the second are ignored, and a non-numeric
     * port throws NumberFormatException. An empty or null proxy means a direct connection.
     */
    public static CloseableHttpClient getConnection(String proxy, boolean redirectsEnabled, int connectTime,
                                                    int readTime) {
        // Time to wait for a pooled connection: 1200000 ms, which is 20 minutes.
        int connectionRequestTimeout = 1200000;
        RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(connectionRequestTimeout)
                                                   .setConnectTimeout(connectTime).setSocketTimeout(readTime).setRedirectsEnabled(
                        redirectsEnabled).build();
        HttpClientBuilder httpClientBuilder = HttpClients.custom().setDefaultRequestConfig(requestConfig);
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(proxy)) {
            String[] values = proxy.trim().split(":");
            if (values.length < 2) {
                throw new KDBizException(ResManager.loadKDString("代理配置格式错误", "HttpUtil_0", "imc-rim-common"));
            }
            HttpHost httpHost = new HttpHost(values[0], Integer.parseInt(values[1]));
            httpClientBuilder.setProxy(httpHost);
        }
        CloseableHttpClient httpClient = httpClientBuilder.build();
        return httpClient;
    }

    /**
     * Returns the body only for status 200. Any other status is logged, and an IOException is
     * logged rather than thrown; in both cases the result is null. A malformed URL still throws
     * MsgException from getHttpGet before any connection is built.
     */
    public static String doGet(String url, String proxy) {
        HttpGet httpGet = getHttpGet(url);
        CloseableHttpClient httpclient = getConnection(proxy);
        CloseableHttpResponse response = null;
        try {
            response = httpclient.execute(httpGet);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity resEntity = response.getEntity();
                String result = EntityUtils.toString(resEntity);
                EntityUtils.consume(resEntity);
                return result;
            } else {
                logger.info("doGet:{},{}", url, statusCode);
            }
        } catch (IOException e) {
            logger.error("Failed to post get.", e);
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                logger.error("", e);
            }
            // Aborting after the response is closed ensures the connection is not returned for
            // reuse before the client itself is closed.
            try {
                httpGet.abort();
                httpGet.releaseConnection();
            } catch (Exception e) {
                logger.error("", e);
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                logger.error("", e);
            }
        }
        return null;
    }

    /**
     * Returns the response body whatever the status code, or "" when the response has no entity.
     * The body is read line by line as UTF-8, and the platform line separator is appended after
     * every line. So a body "a\nb" comes back as "a" + NL + "b" + NL.
     */
    public static String doPost(String url, final String proxy, Map<String, String> headers, HttpEntity httpEntity, int connectTime, int readTime)
            throws IOException {
        long start = System.currentTimeMillis();

        CloseableHttpClient client = getConnection(proxy, true, connectTime, readTime);
        HttpPost post = new HttpPost(url);
        // Sends the request as HTTP/1.0.
        post.setProtocolVersion(HttpVersion.HTTP_1_0);
        CloseableHttpResponse response = null;
        String rs = "";
        BufferedReader in = null;
        try {
            // "Connection: close" is added only when no header map is given. A caller-supplied map
            // must carry that header itself if it is wanted.
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    post.setHeader(k, v);
                }
            } else {
                post.setHeader("Connection", "close");
            }
            RequestContext request = RequestContext.get();
            // RequestContext.get() can be null outside a request, and then no tenant or trace
            // header is sent.
            if (request != null) {
                post.setHeader("tenantId", request.getTenantId());
                post.setHeader("traceId", request.getTraceId());
            }
            post.setEntity(httpEntity);
            response = client.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                in = new BufferedReader(new InputStreamReader(entity.getContent(), StandardCharsets.UTF_8.name()));
                StringBuilder sb = new StringBuilder();
                String line = "";
                String NL = System.getProperty("line.separator");
                while ((line = in.readLine()) != null) {
                    sb.append(line).append(NL);
                }
                rs = sb.toString();
                EntityUtils.consume(entity);
            }
        } catch (ConnectTimeoutException e) {
            logger.info("请求超时，ConnectTimeout:{}ms-{}", connectTime, url);
            throw new MsgException("1022", ResManager.loadKDString("请求连接超时,请稍后再试", "HttpUtil_1", "imc-rim-common"));
        } catch (SocketTimeoutException e) {
            logger.info("请求超时，SocketTimeout:{}ms-{}", readTime, url);
            throw new MsgException("1022", ResManager.loadKDString("请求处理超时,请稍后再试", "HttpUtil_2", "imc-rim-common"));
        } catch (Exception e) {
            logger.error("doPost-Exception", e);
            throw new MsgException("1021", ResManager.loadKDString("连接被拒绝", "HttpUtil_3", "imc-rim-common"));
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                logger.error("", e);
            }
            // Closing the reader here is not guarded, so an IOException from it escapes the method
            // as the declared IOException.
            if (in != null) {
                in.close();
            }
            try {
                post.abort();
                post.releaseConnection();
            } catch (Exception e) {
                logger.error("", e);
            }
            try {
                client.close();
            } catch (IOException e) {
                logger.error("", e);
            }
        }
        // The full response body is written to the info log together with the elapsed
        // milliseconds.
        logger.info("HttpUtil-doPost:" + url + " proxy:" + proxy + " 耗时：" + (System.currentTimeMillis() - start) + "，结果：" + rs);
        return rs;
    }

    public static String doPost(String url, final String proxy, Map<String, String> headers, HttpEntity httpEntity)
            throws IOException {
        return doPost(url, proxy, headers, httpEntity, connectTimeout, socketTimeout);
    }


    /**
     * Puts JSON Content-Type and Accept into the given header map, which changes the caller's map
     * and overwrites any existing values for those keys. When headers is null a new map is
     * created. Because doPost then receives a non-null map, no "Connection: close" header is added
     * in either case. The body is sent UTF-8 encoded.
     */
    public static String doPostJson(String url, String proxy, Map<String, String> headers, String body, int connectTime, int readTime)
            throws IOException {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("Content-Type", ContentType.APPLICATION_JSON.getMimeType());
        headers.put("Accept", ContentType.APPLICATION_JSON.getMimeType());
        return doPost(url, proxy, headers, new StringEntity(body, StandardCharsets.UTF_8.name()), connectTime, readTime);
    }


    public static String doPostJson(String url, String proxy, Map<String, String> headers, String body)
            throws IOException {
        return doPostJson(url, proxy, headers, body, connectTimeout, socketTimeout);
    }


    /**
     * Sends a multipart request. The stream, if given, becomes part "file" with the given file
     * name, and the method closes that stream in its finally block even on failure. The result is
     * the body for status 200 and null for any other status.
     */
    public static String postFormData(String url, final String proxy, Map<String, String> headers, InputStream inputStream,
                                      String fileName, Map<String, Object> bodyMap, int connectionTimeout, int readTimeout)
            throws Exception {
        long start = System.currentTimeMillis();
        logger.info("postFormData:{}:{},proxy:{}", start, url, proxy);
        Boolean redirectsEnabled = Boolean.TRUE;
        CloseableHttpClient httpclient = getConnection(proxy, redirectsEnabled, connectionTimeout, readTimeout);
        HttpPost httppost = new HttpPost(url);
        CloseableHttpResponse response = null;
        try {

            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httppost.setHeader(entry.getKey(), entry.getValue());
                }
            }
            RequestContext request = RequestContext.get();
            if (request != null) {
                httppost.setHeader("tenantId", request.getTenantId());
                httppost.setHeader("traceId", request.getTraceId());
            }
            try {
                MultipartEntityBuilder builder = MultipartEntityBuilder.create();
                if (inputStream != null) {
                    builder.addBinaryBody("file", inputStream, ContentType.MULTIPART_FORM_DATA, fileName);
                }
                if (bodyMap != null) {
                    // Null values are skipped, and byte[] values become binary parts that reuse
                    // fileName. Every other value is cast to String, so any other type fails the
                    // cast and ends as MsgException "1021".
                    for (Map.Entry<String, Object> entry : bodyMap.entrySet()) {
                        if (entry.getValue() == null) {
                            continue;
                        }
                        if (entry.getValue() instanceof byte[]) {
                            builder.addBinaryBody(entry.getKey(), (byte[])entry.getValue(), ContentType.MULTIPART_FORM_DATA,
                                    fileName);
                        } else {
                            builder.addTextBody(entry.getKey(), (String)entry.getValue());
                        }
                    }
                }
                HttpEntity entity = builder.build();
                httppost.setEntity(entity);
                response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                logger.info("postFormData:{},{},{}ms,statusCode:{},proxy:{}", start, url, System.currentTimeMillis() - start,
                        statusCode, proxy);
                if (statusCode != HttpStatus.SC_OK) {
                    return null;
                }
                HttpEntity resEntity = response.getEntity();
                String result = EntityUtils.toString(resEntity);
                EntityUtils.consume(resEntity);
                return result;
            } catch (ConnectTimeoutException e) {
                logger.info("请求超时，ConnectTimeout:{}ms-{}", connectionTimeout, url);
                throw new MsgException("1022", ResManager.loadKDString("请求连接超时,请稍后再试", "HttpUtil_1", "imc-rim-common"));
            } catch (SocketTimeoutException e) {
                logger.info("请求超时，SocketTimeout:{}ms-{}", readTimeout, url);
                throw new MsgException("1022", ResManager.loadKDString("请求处理超时,请稍后再试", "HttpUtil_2", "imc-rim-common"));
            }
        } catch (MsgException e) {
            throw e;
        } catch (Exception e) {
            logger.info("postFormData:{} exception:{}-" + e, start, url);
            throw new MsgException("1021", ResManager.loadKDString("连接被拒绝", "HttpUtil_3", "imc-rim-common"));
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                logger.error("", e);
            }
            try {
                httppost.abort();
                httppost.releaseConnection();
            } catch (Exception e) {
                logger.error("", e);
            }
            try {
                httpclient.close();
            } catch (IOException e) {
                logger.error("", e);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Parses the URL through URIBuilder, so a malformed URL fails here as MsgException "0009"
     * carrying the URL text, before any request is sent.
     */
    public static HttpGet getHttpGet(String url) {
        URIBuilder bulider = null;
        HttpGet httpGet = null;
        try {
            bulider = new URIBuilder(url);
            httpGet = new HttpGet(bulider.build());
            return httpGet;
        } catch (URISyntaxException e) {
            throw new MsgException(e, "0009",
                    String.format(ResManager.loadKDString("url错误:%1$s", "HttpUtil_4", "imc-rim-common"), url));
        }
    }

    /**
     * The "url_replace" setting may hold a JSON array of rule objects or a single rule object.
     * Array rules are applied in order, each one working on the output of the previous one. An
     * empty setting returns the URL unchanged. A parse error is logged and leaves the URL as far
     * as it had been rewritten.
     */
    public static String replaceUrl(String fileUrl) {
        String urlReplace = RimConfigUtils.getConfig("url_replace");
        if (kd.bos.dataentity.utils.StringUtils.isNotEmpty(urlReplace)) {
            try {
                Object obj = JSONObject.parse(urlReplace);
                if (obj instanceof List<?>) {
                    JSONArray array = JSONArray.parseArray(urlReplace);
                    for (int i = 0; i < array.size(); i++) {
                        fileUrl = replaceUrl(fileUrl, array.getJSONObject(i));
                    }
                } else {
                    fileUrl = replaceUrl(fileUrl, JSONObject.parseObject(urlReplace));
                }
            } catch (Exception e) {
                logger.error("替换url错误{}:{}", urlReplace, fileUrl);
            }
        }
        return fileUrl;
    }

    /**
     * Replaces every literal occurrence of each "beReplaced" entry, a single value or an array,
     * with "replaceTo". For example, beReplaced ["a1","a2"] with replaceTo "b" turns "x/a1/a2"
     * into "x/b/b". A missing beReplaced leaves the URL unchanged. Any exception is logged and
     * returns the URL as rewritten up to that point.
     */
    private static String replaceUrl(String fileUrl, JSONObject config) {
        try {
            String replaceTo = config.getString("replaceTo");
            Object beReplaced = config.get("beReplaced");
            if (beReplaced instanceof List<?>) {
                JSONArray array = config.getJSONArray("beReplaced");
                for (int i = 0; i < array.size(); i++) {
                    fileUrl = fileUrl.replace(array.getString(i), replaceTo);
                }
            } else if (beReplaced != null) {
                fileUrl = fileUrl.replace(beReplaced.toString(), replaceTo);
            }
        } catch (Exception e) {
            logger.error("替换url错误{}:{}", config, fileUrl);
        }
        return fileUrl;
    }
}
