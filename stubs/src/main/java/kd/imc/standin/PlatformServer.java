// Stand-in for the outside tax platforms (channels 3 and 6): the loopback HTTP plumbing both platform stand-ins share — one JSON body in, one JSON answer out, always with a Content-Length.
package kd.imc.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A tax platform on 127.0.0.1 that answers POSTed JSON from the shared {@link InvoiceRecord}. The
 * code's client sends every POST as HTTP/1.0, so every answer carries a Content-Length and the
 * connection is closed after it.
 */
abstract class PlatformServer {

    /** Answers are paged by this many invoices where the platform pages. */
    static final int PAGE_SIZE = 100;

    final InvoiceRecord record;

    /** The path of the configured URL (no trailing "/"), taken off every request path. */
    private final String basePath;

    private final SecureRandom random = new SecureRandom();

    private LoopbackHttp http;

    /** A platform for the configured URL (http://127.0.0.1:port[/path]) over the record of {@code servers} (the data file's "servers" object). */
    PlatformServer(JSONObject servers, String url) {
        this.record = InvoiceRecord.load(servers);
        this.basePath = LoopbackHttp.basePathOf(url);
    }

    /**
     * The answer to one POST: the request path (without the configured base path), its headers
     * and its JSON body (empty when there is none).
     */
    abstract JSONObject answer(String path, Headers headers, JSONObject request);

    /** Starts the server listening on 127.0.0.1 at the configured URL's port; returns it. */
    static <T extends PlatformServer> T listen(T server, String url, String threadName) throws IOException {
        PlatformServer platform = server;
        synchronized (platform) {
            platform.http = LoopbackHttp.start(LoopbackHttp.portOf(url), threadName, platform::handle);
        }
        return server;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    private LoopbackHttp.Reply handle(LoopbackHttp.Request request) {
        int status = 200;
        JSONObject answer;
        try {
            String path = request.path;
            if (!basePath.isEmpty() && path.startsWith(basePath)) {
                path = path.substring(basePath.length());
            }
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            if (!"POST".equalsIgnoreCase(request.method)) {
                status = 405;
                answer = failure("0405", "只支持POST请求");
            } else {
                answer = answer(path, request.headers, request.json());
            }
        } catch (Exception e) {
            answer = failure("9999", "处理失败:" + e);
        }
        return LoopbackHttp.Reply.json(status, answer);
    }

    /** The platform's answer to a request it cannot take (malformed or failed). */
    abstract JSONObject failure(String code, String message);

    // ------------------------------------------------------------------ shared helpers

    /** The platform's user (its keys and tax numbers) from the record section, or null. */
    JSONObject user(String section, String name) {
        if (isEmpty(name)) {
            return null;
        }
        synchronized (record) {
            JSONObject users = record.section(section).getJSONObject("users");
            return users == null ? null : users.getJSONObject(name);
        }
    }

    /** Whether the user may act for the tax number (a user with a "taxNos" list is limited to it). */
    static boolean allowed(JSONObject user, String taxNo) {
        JSONArray taxNos = user.getJSONArray("taxNos");
        return !isEmpty(taxNo) && (taxNos == null || taxNos.isEmpty() || taxNos.contains(taxNo));
    }

    /** A random token of 32 hexadecimal characters. */
    String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    /** HMAC-SHA256 of the UTF-8 text under the UTF-8 key. */
    static byte[] hmacSha256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The part of the list on the page (1-based) of the size. */
    static <T> List<T> page(List<T> list, int pageNo, int size) {
        int from = Math.max(0, (Math.max(1, pageNo) - 1) * size);
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
    }

    /** How many pages of the size the list fills. */
    static int pages(List<?> list, int size) {
        return (list.size() + size - 1) / size;
    }

    /** The platform's type code of a cloud type code from its pairs {cloud, platform} ("" when it has none). */
    static String platformType(String[][] types, String cloudType) {
        for (String[] pair : types) {
            if (pair[0].equals(cloudType)) {
                return pair[1];
            }
        }
        return "";
    }

    /** The platforms' code (rzlx, certification_type) of a deduction purpose: 1 deduct → 1, 3 drawback → 2, 2 not deduct → 4. */
    static String purposeCode(String purpose) {
        if ("1".equals(purpose)) {
            return "1";
        }
        if ("3".equals(purpose)) {
            return "2";
        }
        if ("2".equals(purpose)) {
            return "4";
        }
        return "";
    }

    /** Whether the invoice is selected or confirmed (authenticateFlag 1 or 2). */
    static boolean selected(JSONObject invoice) {
        String flag = invoice.getString("authenticateFlag");
        return "1".equals(flag) || "2".equals(flag);
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
