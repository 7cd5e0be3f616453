// Stand-in for the outside file platform (the ops platform and the file hosts the code downloads from): a loopback HTTP server with a plain app-token and login, and the files it keeps by path — an invoice's PDF made from the kept tax record, or a local file.
package kd.imc.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file platform that {@code FileHandleDownAndCreateImgService} signs in to and downloads from
 * ({@code invsm_param_configuration} rows of type {@code bdm_ismc_config}), and the file host that
 * {@code FileUtils} downloads other http file URLs from (rewritten to 127.0.0.1 by
 * {@code rim_config.url_replace}), on 127.0.0.1:
 * <ul>
 * <li>{@code POST <base>/api/getAppToken.do} {appId, appSecuret, accountId} →
 * {state "success", data {app_token}} or {state "fail", errorMsg};</li>
 * <li>{@code POST <base>/api/login.do} {user, usertype, apptoken, accountId} →
 * {state "success", data {access_token}};</li>
 * <li>{@code GET <base>/attachment/download.do?path=<path>&kdedcba=<urlenc(Base64(access_token~~ms))>}
 * → the file kept under that path;</li>
 * <li>{@code GET <base><any other path>} → the file kept under that path (with its query, else
 * without).</li>
 * </ul>
 * State (the data file's "servers" object): the tax record, and
 * <pre>
 * "filePlatform": {
 *   "apps":  {"&lt;appId&gt;": {"secret": "...", "accountId": "..."}},   (checked for a kept appId; others are served)
 *   "users": ["&lt;user name&gt;", ...],                                  (when given, only these may log in)
 *   "files": {"&lt;path&gt;": {"invoiceCode": "...", "invoiceNo": "..."}    (the invoice's PDF from the tax record)
 *            | {"file": "&lt;local file&gt;", "name": "&lt;file name&gt;"}}}   (a file on this machine)
 * </pre>
 * Tokens live as long as the server.
 */
public final class FilePlatformServer {

    private static final String DOWNLOAD = "/attachment/download.do";

    private final InvoiceRecord record;

    private final JSONObject state;

    private final String basePath;

    /** App token to app id, access token to user. */
    private final Map<String, String> appTokens = new ConcurrentHashMap<>();

    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();

    private LoopbackHttp http;

    private FilePlatformServer(JSONObject servers, String basePath) {
        this.record = InvoiceRecord.load(servers);
        this.state = record.section("filePlatform");
        this.basePath = basePath;
    }

    /**
     * Starts the server for a configured URL (http://127.0.0.1:port[/base path]: the
     * {@code bdm_ismc_config_url} value, or the {@code replaceTo} of {@code rim_config.url_replace})
     * on that port, answering from the state in {@code servers} (the data file's "servers" object).
     */
    public static FilePlatformServer startFromConfig(String url, JSONObject servers) throws IOException {
        FilePlatformServer server = new FilePlatformServer(servers, LoopbackHttp.basePathOf(url));
        server.http = LoopbackHttp.start(LoopbackHttp.portOf(url), "file-platform-stand-in", server::handle);
        return server;
    }

    public void stop() {
        http.stop();
    }

    private LoopbackHttp.Reply handle(LoopbackHttp.Request request) throws IOException {
        String path = request.path;
        if (!basePath.isEmpty() && path.startsWith(basePath + "/")) {
            path = path.substring(basePath.length());
        }
        if ("POST".equalsIgnoreCase(request.method) && "/api/getAppToken.do".equals(path)) {
            return LoopbackHttp.Reply.json(appToken(request.json()));
        }
        if ("POST".equalsIgnoreCase(request.method) && "/api/login.do".equals(path)) {
            return LoopbackHttp.Reply.json(login(request.json()));
        }
        if (!"GET".equalsIgnoreCase(request.method)) {
            return LoopbackHttp.Reply.text(404, "not found");
        }
        if (DOWNLOAD.equals(path)) {
            if (!signedIn(request.query.get("kdedcba"))) {
                return LoopbackHttp.Reply.text(401, "access token is invalid");
            }
            return file(request.query.get("path"));
        }
        if (request.rawQuery != null && files().containsKey(path + "?" + request.rawQuery)) {
            return file(path + "?" + request.rawQuery);
        }
        return file(path);
    }

    // ------------------------------------------------------------------ sign-in

    private JSONObject appToken(JSONObject body) {
        String appId = body.getString("appId");
        if (isEmpty(appId)) {
            return fail("appId is empty");
        }
        JSONObject app = apps().getJSONObject(appId);
        if (app != null && !String.valueOf(app.getString("secret")).equals(body.getString("appSecuret"))) {
            return fail("appSecuret is wrong");
        }
        if (app != null && !isEmpty(app.getString("accountId"))
                && !app.getString("accountId").equals(body.getString("accountId"))) {
            return fail("accountId is wrong");
        }
        return issue(appTokens, appId, "app_token");
    }

    private JSONObject login(JSONObject body) {
        if (!appTokens.containsKey(String.valueOf(body.getString("apptoken")))) {
            return fail("apptoken is invalid");
        }
        String user = body.getString("user");
        if (isEmpty(user)) {
            return fail("user is empty");
        }
        synchronized (state) {
            if (state.getJSONArray("users") != null && !state.getJSONArray("users").contains(user)) {
                return fail("user does not exist: " + user);
            }
        }
        return issue(accessTokens, user, "access_token");
    }

    /** A new token kept for its owner among the tokens, answered under the key. */
    private static JSONObject issue(Map<String, String> tokens, String owner, String key) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, owner);
        JSONObject data = new JSONObject(true);
        data.put(key, token);
        return success(data);
    }

    /** Whether kdedcba (Base64 of "access_token~~millis") carries a token this server issued. */
    private boolean signedIn(String kdedcba) {
        if (isEmpty(kdedcba)) {
            return false;
        }
        try {
            String value = new String(Base64.getDecoder().decode(kdedcba.trim()), StandardCharsets.UTF_8);
            int at = value.indexOf("~~");
            return at > 0 && accessTokens.containsKey(value.substring(0, at));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ files

    private LoopbackHttp.Reply file(String path) throws IOException {
        JSONObject entry = path == null ? null : files().getJSONObject(path);
        if (entry == null) {
            return LoopbackHttp.Reply.text(404, "file not exist.");
        }
        String local = entry.getString("file");
        if (!isEmpty(local)) {
            Path file = Paths.get(local);
            if (!Files.isRegularFile(file)) {
                return LoopbackHttp.Reply.text(404, "file not exist.");
            }
            String name = isEmpty(entry.getString("name")) ? file.getFileName().toString() : entry.getString("name");
            return new LoopbackHttp.Reply(200, contentType(name), Files.readAllBytes(file), name);
        }
        JSONObject invoice = record.find(entry.getString("invoiceCode"), entry.getString("invoiceNo"));
        if (invoice == null) {
            return LoopbackHttp.Reply.text(404, "file not exist.");
        }
        return new LoopbackHttp.Reply(200, "application/pdf", InvoiceFiles.pdf(invoice),
                invoice.getString("invoiceNo") + ".pdf");
    }

    /** The content type the code reads a file type from (octet-stream is taken as OFD). */
    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".zip")) {
            return "application/zip";
        }
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ helpers

    private JSONObject apps() {
        synchronized (state) {
            JSONObject apps = state.getJSONObject("apps");
            return apps == null ? new JSONObject() : apps;
        }
    }

    private JSONObject files() {
        synchronized (state) {
            JSONObject files = state.getJSONObject("files");
            return files == null ? new JSONObject() : files;
        }
    }

    private static JSONObject success(JSONObject data) {
        JSONObject result = new JSONObject(true);
        result.put("state", "success");
        result.put("data", data);
        return result;
    }

    private static JSONObject fail(String message) {
        JSONObject result = new JSONObject(true);
        result.put("state", "fail");
        result.put("errorMsg", message);
        return result;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
