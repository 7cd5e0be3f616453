// Stand-in for the host platform (kd.bos): plain HTTP calls.
package kd.bos.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public final class HttpClientUtils {

    private HttpClientUtils() {
    }

    /** POSTs the JSON text with the given headers (may be null) and returns the response body. */
    public static String postjson(String url, Map<String, String> header, String json) throws IOException {
        HttpPost post = new HttpPost(url);
        if (header != null) {
            for (Map.Entry<String, String> h : header.entrySet()) {
                post.setHeader(h.getKey(), h.getValue());
            }
        }
        post.setEntity(new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault();
                CloseableHttpResponse response = client.execute(post)) {
            return response.getEntity() == null ? null
                    : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
    }
}
