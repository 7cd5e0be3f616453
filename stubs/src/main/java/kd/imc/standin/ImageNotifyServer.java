// Stand-in for the outside image system: a loopback HTTP server that takes the scan notices of InvoiceImageNotifyService (sign checked for a kept client) and keeps a record of each one pushed.
package kd.imc.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * The image system behind {@code bas_imageconfig} (number FPY, enabled, field {@code imageurl}), on
 * 127.0.0.1: {@code POST <imageurl>/imgsys/outside/match/fpzs/inform} with {fexpenseId, fexpenseNum,
 * expense_type, fscanBillNo, fsource, fcreatorId, fcreatorName, fcreatorPhone, fcreatorEmail,
 * fclientId, sign = md5(clientId + clientSecret + timestamp), timestamp}. The answer
 * {errcode "0000", description} (the code stores it as it is) or, for a refused notice, another
 * errcode.
 * <p>
 * State (the data file's "servers" object):
 * <pre>
 * "imageSystem": {
 *   "clients": {"&lt;client id&gt;": "&lt;client secret&gt;"},   (the sign is checked for a kept client; others are served)
 *   "notices": [ {...the notice without its sign..., "receivedAt": "yyyy-MM-dd HH:mm:ss"} ]}   (what was pushed, in order)
 * </pre>
 */
public final class ImageNotifyServer {

    private static final String INFORM = "/imgsys/outside/match/fpzs/inform";

    private final JSONObject state;

    private final String basePath;

    private LoopbackHttp http;

    private ImageNotifyServer(JSONObject servers, String basePath) {
        this.state = InvoiceRecord.load(servers).section("imageSystem");
        this.basePath = basePath;
    }

    /**
     * Starts the server for the configured image URL (http://127.0.0.1:port[/base path], the
     * {@code imageurl} of the FPY row of {@code bas_imageconfig}) on that port, keeping its record in
     * {@code servers} (the data file's "servers" object).
     */
    public static ImageNotifyServer startFromConfig(String url, JSONObject servers) throws IOException {
        ImageNotifyServer server = new ImageNotifyServer(servers, LoopbackHttp.basePathOf(url));
        server.http = LoopbackHttp.start(LoopbackHttp.portOf(url), "image-system-stand-in", server::handle);
        return server;
    }

    public void stop() {
        http.stop();
    }

    private LoopbackHttp.Reply handle(LoopbackHttp.Request request) {
        if (!"POST".equalsIgnoreCase(request.method) || !(basePath + INFORM).equals(request.path)) {
            return LoopbackHttp.Reply.json(404, result("1404", "no such service: " + request.path));
        }
        return LoopbackHttp.Reply.json(inform(request.json()));
    }

    private JSONObject inform(JSONObject notice) {
        String clientId = notice.getString("fclientId");
        if (isEmpty(clientId)) {
            return result("1001", "fclientId is empty");
        }
        if (isEmpty(notice.getString("fexpenseId"))) {
            return result("1003", "fexpenseId is empty");
        }
        synchronized (state) {
            JSONObject clients = state.getJSONObject("clients");
            String secret = clients == null ? null : clients.getString(clientId);
            if (secret != null) {
                String sign = DigestUtils.md5Hex(clientId + secret + notice.getString("timestamp"));
                if (!sign.equalsIgnoreCase(String.valueOf(notice.getString("sign")))) {
                    return result("1002", "sign is wrong");
                }
            }
            JSONObject kept = new JSONObject(true);
            kept.putAll(notice);
            kept.remove("sign");
            kept.put("receivedAt", InvoiceRecord.now());
            InvoiceRecord.array(state, "notices").add(kept);
        }
        return result("0000", "received");
    }

    private static JSONObject result(String errcode, String description) {
        JSONObject result = new JSONObject(true);
        result.put("errcode", errcode);
        result.put("description", description);
        return result;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
