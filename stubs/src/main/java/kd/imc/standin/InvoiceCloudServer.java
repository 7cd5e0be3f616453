// Stand-in for the outside invoice cloud: a loopback HTTP server answering the token, event-type, deduction push, file, xbrl and expense calls from the kept tax record — its recognition reads only the invoice's QR code and fills the rest from the kept record.
package kd.imc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static kd.imc.standin.InvoiceRecord.buyer;
import static kd.imc.standin.InvoiceRecord.dated;
import static kd.imc.standin.InvoiceRecord.same;

import kd.imc.standin.LoopbackHttp.Reply;
import kd.imc.standin.LoopbackHttp.Request;

/**
 * The invoice cloud behind {@code AwsFpyService}, on 127.0.0.1, answering only what the code
 * calls, from an {@link InvoiceRecord}:
 * <ul>
 * <li>{@code /base/oauth/token}: a plain token endpoint (the sign is checked when the client's
 * secret is kept);</li>
 * <li>{@code /m3/bill/firmament/img/handle?eventType=N}: 1 tax period, 2 invoice query (tax
 * period, date range, incremental 06 and its receipt 07), 3-6 statistics get/create/cancel/confirm,
 * 7 select, 8/9 download apply/query, 11 check, 13 blacklist, 17 history query, 35 recognition;</li>
 * <li>{@code /bill-websocket/v2/invoicewebsocket/push} (digital-invoice channel, body AES-encrypted
 * with the tenant key) and {@code /bill-websocket/invoicewebsocket/push} (tax-disk channel, plain),
 * both dispatching on {@code request_path};</li>
 * <li>the digital-invoice file download apply/query and the file URLs handed out
 * ({@code /files/<serialNo>/pdf|ofd|xml});</li>
 * <li>xbrl extraction, the expense status update and the expense query;</li>
 * <li>{@code /m6/bill/sync/invoices/drawback/query|confirm}: the drawback table (body AES-encrypted
 * with the client key).</li>
 * </ul>
 * Recognition reads only the QR code on the page (a PDF's first page is rendered first) and fills
 * the rest of the invoice from the kept record; a page without a readable code is answered as not
 * recognised. Every answer is JSON with a string {@code errcode} ("0000" = success) and a
 * Content-Length, as the code's HTTP/1.0 client needs.
 */
public final class InvoiceCloudServer {

    private static final String OK = "0000";

    private static final int QUERY_PAGE_SIZE = 500;

    private final InvoiceRecord record;

    private final String basePath;

    /**
     * Access token to client id; tokens live as long as the process, as the host's token cache
     * does, so a server started again for the next run still knows them.
     */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private final SecureRandom random = new SecureRandom();

    private LoopbackHttp http;

    private InvoiceCloudServer(InvoiceRecord record, String basePath) {
        this.record = record;
        this.basePath = basePath;
    }

    /**
     * Starts the server for the config's {@code url} (http://127.0.0.1:port[/base path]) on that
     * port, answering from the record over {@code state} (the data file's "servers" object).
     */
    public static InvoiceCloudServer startFromConfig(String url, JSONObject state) throws IOException {
        InvoiceCloudServer server = new InvoiceCloudServer(InvoiceRecord.load(state), LoopbackHttp.basePathOf(url));
        server.http = LoopbackHttp.start(LoopbackHttp.portOf(url), "invoice-cloud-stand-in", server::handle);
        return server;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    private synchronized int port() {
        return http == null ? -1 : http.port();
    }

    /** The record the server answers from. */
    public InvoiceRecord record() {
        return record;
    }

    // ------------------------------------------------------------------ transport

    /** The answer to one request, its path taken without the configured base path; a failure is the cloud's 9999. */
    private Reply handle(Request request) {
        if (!basePath.isEmpty() && request.path.startsWith(basePath)) {
            request.path = request.path.substring(basePath.length());
        }
        try {
            return route(request);
        } catch (Exception e) {
            return Reply.json(result("9999", "处理失败:" + e));
        }
    }

    private Reply route(Request request) throws IOException {
        String path = request.path;
        if (path.startsWith("/files/") && "GET".equalsIgnoreCase(request.method)) {
            return file(path.substring("/files/".length()));
        }
        if ("/base/oauth/token".equals(path)) {
            return Reply.json(token(request.json()));
        }
        String clientId = tokens.get(String.valueOf(request.query.get("access_token")));
        if (clientId == null) {
            return Reply.json(result("1300", "token已经失效"));
        }
        switch (path) {
            case "/m3/bill/firmament/img/handle":
                return event(request, clientId);
            case "/bill-websocket/v2/invoicewebsocket/push":
                return Reply.json(digitalPush(request, clientId));
            case "/bill-websocket/invoicewebsocket/push":
                JSONObject body = request.json();
                if (!allowed(clientId, body.getString("taxNo"))) {
                    return Reply.json(result("0003", "税号未授权给当前client"));
                }
                return Reply.json(push(body.getString("request_path"), body.getString("taxNo"), body, false));
            case "/bill-websocket/digitalInvoice/input/download/apply":
                return Reply.json(fileApply(request.query.get("taxNo"), JSON.parseArray(request.text())));
            case "/bill-websocket/digitalInvoice/input/download/query":
                return Reply.json(fileQuery(request.json()));
            case "/m3/bill/unencrypted/xbrl/extract-check":
                return xbrl(request);
            case "/m4/bill/fpzs/expense/status/update":
                return Reply.json(expenseUpdate(request.json(), clientId));
            case "/m4/bill/expense/message/query/expenseId/thirdparty":
                return Reply.json(expenseQuery(request.json()));
            case "/polling/fpzs/invoice/data/v2":
                return poll(request.query.get("key"));
            case "/polling/fpzs/portal/receipt":
                return Reply.json(receipt(request.query.get("key")));
            case "/m6/bill/sync/invoices/drawback/query":
            case "/m6/bill/sync/invoices/drawback/confirm":
                return Reply.json(drawback(request, clientId));
            default:
                return new Reply(404, "application/json;charset=UTF-8",
                        result("1404", "不支持的接口:" + path).toJSONString().getBytes(StandardCharsets.UTF_8), null);
        }
    }

    // ------------------------------------------------------------------ token

    private JSONObject token(JSONObject body) {
        String clientId = body.getString("client_id");
        if (isEmpty(clientId)) {
            return result("1001", "client_id不能为空");
        }
        JSONObject client = record.client(clientId);
        if (client != null && !isEmpty(client.getString("secret"))) {
            String sign = md5(clientId + client.getString("secret") + body.getString("timestamp"));
            if (!sign.equalsIgnoreCase(String.valueOf(body.getString("sign")))) {
                return result("1002", "签名错误");
            }
        }
        String token = randomToken();
        tokens.put(token, clientId);
        JSONObject result = result(OK, "获取token成功");
        result.put("access_token", token);
        result.put("expires_in", 7200);
        return result;
    }

    private String randomToken() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(chars.charAt(random.nextInt(chars.length())));
        }
        return token.toString();
    }

    /** Whether the client may act for the tax number (a kept client with tax numbers is limited to them). */
    private boolean allowed(String clientId, String taxNo) {
        JSONObject client = record.client(clientId);
        JSONArray taxNos = client == null ? null : client.getJSONArray("taxNos");
        return taxNos == null || taxNos.isEmpty() || taxNos.contains(taxNo);
    }

    // ------------------------------------------------------------------ event types

    private Reply event(Request request, String clientId) throws IOException {
        String eventType = String.valueOf(request.query.get("eventType"));
        if ("35".equals(eventType)) {
            return Reply.json(recognize(request.parts()));
        }
        if ("17".equals(eventType)) {
            return Reply.json(history(historyParam(request, clientId), clientId));
        }
        JSONObject body = request.json();
        if ("11".equals(eventType)) {
            return Reply.json(record.check(body));
        }
        if ("13".equals(eventType)) {
            return Reply.json(blacklist(body));
        }
        String taxNo = body.getString("taxNo");
        if (isEmpty(taxNo)) {
            return Reply.json(result("0201", "税号不能为空"));
        }
        if (!allowed(clientId, taxNo)) {
            return Reply.json(result("0003", "税号未授权给当前client"));
        }
        switch (eventType) {
            case "1":
                return Reply.json(taxPeriod(taxNo));
            case "2":
                return Reply.json(holytaxQuery(taxNo, body));
            case "3":
                return Reply.json(statistics(taxNo, null));
            case "4":
                return Reply.json(createStatistics(taxNo));
            case "5":
                return Reply.json(cancelStatistics(taxNo));
            case "6":
                return Reply.json(confirmStatistics(taxNo, body));
            case "7":
                return Reply.json(select(taxNo, body, null));
            case "8":
                return Reply.json(downloadApply(taxNo, body));
            case "9":
                return Reply.json(downloadQuery(taxNo, body));
            default:
                return Reply.json(result("1404", "不支持的事件类型:" + eventType));
        }
    }

    private JSONObject taxPeriod(String taxNo) {
        JSONObject data = new JSONObject(true);
        data.put("skssq", record.currentPeriod(taxNo));
        return success(data);
    }

    /** The digital channel's change of the current period (Bghskssq), answered with the new period. */
    private JSONObject changeTaxPeriod(String taxNo, String period) {
        String refused = record.changePeriod(taxNo, trim(period));
        return refused != null ? result("9999", refused) : taxPeriod(taxNo);
    }

    private JSONObject statistics(String taxNo, String period) {
        return success(record.statistics(taxNo, period));
    }

    private JSONObject createStatistics(String taxNo) {
        String refused = record.createStatistics(taxNo);
        return refused != null ? result("9999", refused) : statistics(taxNo, null);
    }

    private JSONObject cancelStatistics(String taxNo) {
        String refused = record.cancelStatistics(taxNo);
        return refused != null ? result("9999", refused) : statistics(taxNo, null);
    }

    private JSONObject confirmStatistics(String taxNo, JSONObject body) {
        String refused = record.confirmStatistics(taxNo, body.getString("password"));
        return refused != null ? result("9999", refused) : statistics(taxNo, null);
    }

    /**
     * Select or cancel (the channel's request_path gives the purpose when not null; else the
     * deductibleMode: 1 deduct, 4 not deduct, 2 drawback, negative or deductibleStep -1 = cancel).
     */
    private JSONObject select(String taxNo, JSONObject body, String pathPurpose) {
        String mode = trim(body.getString("deductibleMode"));
        if ("-1".equals(body.getString("deductibleStep")) && !mode.startsWith("-")) {
            mode = "-" + mode;
        }
        boolean select = !mode.startsWith("-");
        String purpose;
        if (pathPurpose != null) {
            purpose = pathPurpose;
            if (body.get("authenticateFlag") != null) {
                select = body.getIntValue("authenticateFlag") == 1;
            }
        } else {
            String unsigned = mode.replace("-", "");
            purpose = "4".equals(unsigned) ? "2" : "2".equals(unsigned) ? "3" : "1";
        }
        JSONArray invoices = body.getJSONArray("invoices");
        if (invoices == null || invoices.isEmpty()) {
            return result("0201", "勾选发票不能为空");
        }
        JSONArray success = new JSONArray();
        JSONArray fail = new JSONArray();
        for (int i = 0; i < invoices.size(); i++) {
            JSONObject entry = record.select(taxNo, invoices.getJSONObject(i), select, purpose);
            ("1".equals(entry.getString("selectResult")) ? success : fail).add(entry);
        }
        JSONObject data = new JSONObject(true);
        data.put("taxPeriod", record.currentPeriod(taxNo));
        data.put("success", success);
        data.put("fail", fail);
        return success(data);
    }

    /** Holytax invoice query: synctype 03 tax period, 04 invoice dates, 06 incremental, 07 its receipt. */
    private JSONObject holytaxQuery(String taxNo, JSONObject body) {
        String syncType = trim(body.getString("synctype"));
        String condition = trim(body.getString("synccondition"));
        JSONObject searchOpt = body.getJSONObject("searchOpt");
        if ("06".equals(syncType)) {
            JSONObject page = record.headerPage(taxNo, QUERY_PAGE_SIZE);
            JSONObject result = success(page.getJSONArray("data"));
            result.put("taskNo", page.getString("taskNo"));
            result.put("continueFlag", page.getString("continueFlag"));
            return result;
        }
        if ("07".equals(syncType)) {
            return record.headerReceipt(taxNo, condition) ? success(new JSONArray())
                    : result("19999", "回执失败，请检查任务号是否正确");
        }
        Predicate<JSONObject> filter = buyer(taxNo).and(search(searchOpt, false));
        if ("03".equals(syncType)) {
            filter = filter.and(selectedIn(condition.replace("-", "")));
        } else if (condition.contains(",")) {
            String[] range = condition.split(",", -1);
            filter = filter.and(dated(range[0], range[1]));
        }
        List<JSONObject> found = record.invoices(filter);
        int pageNo = body.getIntValue("pageNo");
        int pageSize = body.getIntValue("pageSize");
        if (pageNo > 0 && pageSize > 0) {
            JSONObject result = success(page(found, (pageNo - 1) * pageSize, pageSize));
            result.put("continueFlag", String.valueOf(pageNo * pageSize < found.size()));
            return result;
        }
        return success(new JSONArray(new ArrayList<Object>(found)));
    }

    /** Holytax download application: kept as a task (rwh) over the invoices in or out in the date range. */
    private JSONObject downloadApply(String taxNo, JSONObject body) {
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "inout");
        batch.put("taxNo", taxNo);
        batch.put("fplx", trim(body.getString("fplxs")));
        batch.put("sjlx", isEmpty(body.getString("sjlxs")) ? "1" : body.getString("sjlxs"));
        batch.put("kprqq", InvoiceRecord.day(body.get("kprqq")));
        batch.put("kprqz", InvoiceRecord.day(body.get("kprqz")));
        batch.put("requuid", InvoiceRecord.newId("R"));
        batch.put("sqrq", InvoiceRecord.today());
        String rwh = record.putBatch("RW", batch);
        JSONObject apply = new JSONObject(true);
        apply.put("rwh", rwh);
        apply.put("sqrq", batch.get("sqrq"));
        apply.put("sjlx", batch.get("sjlx"));
        apply.put("kprqq", batch.get("kprqq"));
        apply.put("kprqz", batch.get("kprqz"));
        apply.put("requuid", batch.get("requuid"));
        apply.put("invoiceType", batch.get("fplx"));
        JSONArray data = new JSONArray();
        data.add(apply);
        return success(data);
    }

    /** Holytax download of an applied task, step by step (fpsl invoices a step; applyStatus 3 ready, 4 none). */
    private JSONObject downloadQuery(String taxNo, JSONObject body) {
        String rwh = body.getString("rwh");
        JSONObject batch = record.batch(rwh, "inout", taxNo);
        if (batch == null) {
            return result("19999", "未查询到下载任务，请检查任务号是否正确");
        }
        Predicate<JSONObject> filter = "2".equals(batch.getString("sjlx")) ? saler(taxNo) : buyer(taxNo);
        filter = filter.and(typeIn(batch.getString("fplx"))).and(dated(batch.getString("kprqq"), batch.getString("kprqz")));
        List<JSONObject> found = record.invoices(filter);
        int step = Math.max(1, body.getIntValue("step"));
        int size = body.getIntValue("fpsl") > 0 ? body.getIntValue("fpsl") : QUERY_PAGE_SIZE;
        JSONObject applyData = new JSONObject(true);
        applyData.put("applyStatus", found.isEmpty() ? "4" : "3");
        applyData.put("continueFlag", step * size < found.size() ? "Y" : "N");
        applyData.put("pch", rwh + "-" + (step + 1));
        JSONObject result = success(page(found, (step - 1) * size, size));
        result.put("applyData", applyData);
        result.put("unFinishData", new JSONArray());
        return result;
    }

    private JSONObject blacklist(JSONObject body) {
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : QUERY_PAGE_SIZE;
        int pageNum = Math.max(1, body.getIntValue("pageNum"));
        JSONArray all = record.blacklist();
        JSONArray data = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < all.size() && i < pageNum * pageSize; i++) {
            data.add(all.get(i));
        }
        return success(data);
    }

    // ------------------------------------------------------------------ drawback statistics (/m6)

    /**
     * The drawback table of the current period (query) or its confirmation (confirm); the body is
     * Base64(AES(client key, JSON)).
     */
    private JSONObject drawback(Request request, String clientId) {
        String plain = decrypt(request.text(), clientId);
        if (plain == null) {
            return result("1004", "请求内容解密失败");
        }
        String taxNo = JSON.parseObject(plain).getString("taxNo");
        if (isEmpty(taxNo)) {
            return result("0201", "税号不能为空");
        }
        if (!allowed(clientId, taxNo)) {
            return result("0003", "税号未授权给当前client");
        }
        return drawbackTable(taxNo, request.path.endsWith("/confirm"));
    }

    /** The taxpayer's drawback table, after confirming it when asked. */
    private JSONObject drawbackTable(String taxNo, boolean confirm) {
        String refused = confirm ? record.confirmDrawback(taxNo) : null;
        return refused != null ? result("9999", refused) : success(record.drawbackStatistics(taxNo));
    }

    // ------------------------------------------------------------------ history query (17)

    /** The body as JSON; a body that is not JSON is Base64(AES(client key, JSON)). */
    private JSONObject historyParam(Request request, String clientId) {
        String text = request.text();
        if (text.startsWith("{")) {
            return JSON.parseObject(text);
        }
        String plain = decrypt(text, clientId);
        if (plain == null) {
            return null;
        }
        return JSON.parseObject(plain);
    }

    /**
     * Invoices of the client's tax numbers (all when it has none), by serial numbers or a page of
     * those changed in [updateTimeStart|startTime, updateTimeEnd], oldest change first, each with
     * its expense links.
     */
    private JSONObject history(JSONObject param, String clientId) {
        if (param == null) {
            return result("1004", "请求内容解密失败");
        }
        JSONObject client = record.client(clientId);
        JSONArray taxNos = client == null ? null : client.getJSONArray("taxNos");
        Predicate<JSONObject> filter = invoice -> taxNos == null || taxNos.isEmpty()
                || taxNos.contains(invoice.getString("buyerTaxNo"));
        JSONArray serials = param.getJSONArray("serialNo");
        List<JSONObject> found;
        if (serials != null) {
            found = record.invoices(filter.and(invoice -> serials.contains(invoice.getString("serialNo"))));
        } else {
            String start = trim(param.getString("updateTimeStart"));
            if (start.isEmpty()) {
                start = trim(param.getString("startTime"));
            }
            String end = trim(param.getString("updateTimeEnd"));
            String from = start;
            found = record.invoices(filter.and(invoice -> {
                String time = trim(invoice.getString("updateTime"));
                return (from.isEmpty() || time.compareTo(from) >= 0)
                        && (end.isEmpty() || time.substring(0, Math.min(time.length(), end.length())).compareTo(end) <= 0);
            }));
            found.sort((a, b) -> trim(a.getString("updateTime")).compareTo(trim(b.getString("updateTime"))));
            int pageSize = param.getIntValue("pageSize") > 0 ? param.getIntValue("pageSize") : 300;
            int pageNo = Math.max(1, param.getIntValue("pageNo"));
            found = found.subList(Math.min(found.size(), (pageNo - 1) * pageSize), Math.min(found.size(), pageNo * pageSize));
        }
        JSONArray data = new JSONArray();
        for (JSONObject invoice : found) {
            if ("1".equals(param.getString("expenseInfo"))) {
                invoice.put("expenseArray", record.expensesOf(invoice.getString("serialNo")));
                invoice.put("vouchArray", new JSONArray());
            }
            data.add(invoice);
        }
        return success(data);
    }

    // ------------------------------------------------------------------ recognition (35)

    /**
     * Reads the QR code of the page in part "file"; the invoice with that code and number in the
     * record gives the rest. Without a readable code the page is answered as not recognised (no
     * invoice).
     */
    private JSONObject recognize(Map<String, byte[]> parts) {
        JSONObject fields = QrCodes.fields(QrCodes.read(parts.get("file")));
        JSONArray recognised = new JSONArray();
        JSONObject result;
        if (fields == null) {
            result = result(OK, "未识别到发票");
        } else {
            JSONObject kept = record.find(fields.getString("invoiceCode"), fields.getString("invoiceNo"));
            JSONObject invoice = kept == null ? fields : facts(kept);
            invoice.put("defaultOther", "0");
            recognised.add(invoice);
            result = result(OK, "识别成功");
        }
        JSONObject data = new JSONObject(true);
        data.put("recoginitionData", recognised);
        result.put("data", data);
        return result;
    }

    /** The invoice without the cloud's deduction and sync keys (what a page or a check shows). */
    private static JSONObject facts(JSONObject invoice) {
        for (String key : new String[] {"serialNo", "authenticateFlag", "checkFlag", "checkAuthenticateFlag",
            "deductionPurpose", "notDeductibleType", "selectTime", "selectAuthenticateTime", "taxPeriod",
            "updateTime"}) {
            invoice.remove(key);
        }
        return invoice;
    }

    // ------------------------------------------------------------------ mobile push long-poll

    /** How long a poll waits for a message before it is answered empty. */
    private static final long POLL_WAIT_MILLIS = 1000;

    /**
     * The first message pushed from a mobile channel for the page link {@code key} and not yet
     * acknowledged ({@code "polling": {"<key>": [message, ...]}}), as {data: {data: text}}; when
     * there is none within the wait, an empty body, after which the page polls again.
     */
    private Reply poll(String key) throws IOException {
        long end = System.currentTimeMillis() + POLL_WAIT_MILLIS;
        while (true) {
            Object message;
            synchronized (record) {
                JSONArray queue = record.section("polling").getJSONArray(String.valueOf(key));
                message = queue == null || queue.isEmpty() ? null : queue.get(0);
            }
            if (message != null) {
                JSONObject data = new JSONObject(true);
                data.put("data", message instanceof String ? message : JSON.toJSONString(message));
                JSONObject result = result(OK, "成功");
                result.put("data", data);
                return Reply.json(result);
            }
            if (System.currentTimeMillis() >= end) {
                return new Reply(200, "application/json;charset=UTF-8", new byte[0], null);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
    }

    /** The page got the first message for {@code key}: it leaves the queue for {@code "polled": {"<key>": [...]}}. */
    private JSONObject receipt(String key) {
        synchronized (record) {
            JSONArray queue = record.section("polling").getJSONArray(String.valueOf(key));
            if (queue == null || queue.isEmpty()) {
                return result("0404", "没有待确认的消息");
            }
            InvoiceRecord.array(record.section("polled"), key).add(queue.remove(0));
            return result(OK, "成功");
        }
    }

    // ------------------------------------------------------------------ deduction push channels

    /** The digital-invoice channel: {requestId, data: Base64(AES(tenant key, JSON))}. */
    private JSONObject digitalPush(Request request, String clientId) {
        JSONObject envelope = request.json();
        String plain = decrypt(envelope.getString("data"), clientId);
        if (plain == null) {
            return result("1004", "请求内容解密失败");
        }
        JSONObject body = JSON.parseObject(plain);
        String taxNo = isEmpty(body.getString("taxNo")) ? request.query.get("taxNo") : body.getString("taxNo");
        if (isEmpty(taxNo)) {
            return result("0201", "税号不能为空");
        }
        if (!allowed(clientId, taxNo)) {
            return result("0003", "税号未授权给当前client");
        }
        String account = record.taxpayer(taxNo).getString("account");
        if (!isEmpty(account) && !account.equals(body.getString("account"))) {
            return result("99711", "数电账号不一致，请重新登录");
        }
        return push(body.getString("request_path"), taxNo, body, true);
    }

    /** Dispatch on request_path, for both channels (login state only on the digital one). */
    private JSONObject push(String requestPath, String taxNo, JSONObject body, boolean digital) {
        if (isEmpty(taxNo)) {
            return result("0201", "税号不能为空");
        }
        String path = trim(requestPath);
        if (digital && "/fpdk/etax/login/status".equals(path)) {
            JSONObject data = new JSONObject(true);
            data.put("loginType", record.loggedIn(taxNo) ? "1" : "0");
            String accountType = record.taxpayer(taxNo).getString("etaxAccountType");
            data.put("etaxAccountType", isEmpty(accountType) ? "1" : accountType);
            return success(data);
        }
        if (digital && !record.loggedIn(taxNo)) {
            return result("99711", "电子税务局未登录，请先登录");
        }
        switch (path) {
            case "/fpdk/getSkssq":
                return taxPeriod(taxNo);
            case "/fpdk/taxPeriod":
                return changeTaxPeriod(taxNo, body.getString("Bghskssq"));
            case "/fpdk/queryInvoice":
                return pushQuery(taxNo, body, false, false, false);
            case "/fpdk/customBill/query":
                return pushQuery(taxNo, body, true, false, false);
            case "/fpdk/query/ygxInvoices":
                return pushQuery(taxNo, body, false, true, false);
            case "/fpdk/query/ygxCustomBill":
                return pushQuery(taxNo, body, true, true, false);
            case "/fpdk/tsgx/queryInvoices":
                return pushQuery(taxNo, body, false, false, true);
            case "/fpdk/tsyt/ygxInvoices":
                return pushQuery(taxNo, body, false, true, true);
            case "/fpdk/dkgx/dqtjcx":
                return statistics(taxNo, null);
            case "/fpdk/dkgx/wqtjcx":
                return statistics(taxNo, body.getString("taxPeriod"));
            case "/fpdk/dkgx/scdktjbb":
                return createStatistics(taxNo);
            case "/fpdk/dkgx/qxdktjbb":
                return cancelStatistics(taxNo);
            case "/fpdk/dkgx/gxConfirm": {
                // confirmed on the logged-in session, without a confirm password, as channel 5 does
                String refused = record.confirmStatisticsAuthorised(taxNo);
                return refused != null ? result("9999", refused) : statistics(taxNo, null);
            }
            case "/fpdk/dkgx/gxInvoices":
            case "/fpdk/customBill/dkgx":
                return select(taxNo, body, "1");
            case "/fpdk/bdkgx/gxInvoices":
            case "/fpdk/customBill/bdkgx":
                return select(taxNo, body, "2");
            case "/fpdk/tsgx/gxInvoices":
                return select(taxNo, body, "3");
            case "/fpdk/tsgx/querytsytb":
                return drawbackTable(taxNo, false);
            case "/fpdk/tsgx/tsytComfirm":
                return drawbackTable(taxNo, true);
            case "/fpdk/queryFullInvoices":
                return fullQuery(taxNo, body);
            default:
                return result("1404", "不支持的请求路径:" + path);
        }
    }

    /**
     * The channels' invoice queries: customs bills (type 21) or the other types; selected in the
     * searchOpt's taxPeriod, or by invoice date; drawback (purpose 3) or not. Pages of 500 with
     * endFlag/serialNo/nextDataFromIndex.
     */
    private JSONObject pushQuery(String taxNo, JSONObject body, boolean customs, boolean selected, boolean drawback) {
        JSONObject searchOpt = body.getJSONObject("searchOpt");
        Predicate<JSONObject> filter = buyer(taxNo).and(search(searchOpt, true))
                .and(invoice -> customs == "21".equals(invoice.getString("invoiceType")))
                .and(invoice -> drawback == "3".equals(invoice.getString("deductionPurpose")));
        if (selected) {
            String period = searchOpt == null ? "" : trim(searchOpt.getString("taxPeriod"));
            filter = filter.and(selectedIn(period.isEmpty() ? trim(body.getString("synccondition")).replace("-", "") : period));
        }
        List<JSONObject> found = record.invoices(filter);
        for (JSONObject invoice : found) {
            if (customs && isEmpty(invoice.getString("customDeclarationNo"))) {
                invoice.put("customDeclarationNo", invoice.getString("invoiceNo"));
            }
        }
        int from = Math.max(0, body.getIntValue("dataFromIndex"));
        JSONObject result = success(page(found, from, QUERY_PAGE_SIZE));
        boolean more = from + QUERY_PAGE_SIZE < found.size();
        result.put("endFlag", String.valueOf(!more));
        result.put("serialNo", isEmpty(body.getString("serialNo")) ? InvoiceRecord.newId("Q") : body.getString("serialNo"));
        result.put("nextDataFromIndex", from + QUERY_PAGE_SIZE);
        result.put("nextDataIndex", from + QUERY_PAGE_SIZE);
        return result;
    }

    /** Full invoices in (dataType 1, buyer) or out (2, seller), paged by searchOpt pageNo/pageSize, with totalElement. */
    private JSONObject fullQuery(String taxNo, JSONObject body) {
        JSONObject searchOpt = body.getJSONObject("searchOpt");
        if (searchOpt == null) {
            return result("0201", "查询参数不能为空");
        }
        Predicate<JSONObject> filter = "2".equals(searchOpt.getString("dataType")) ? saler(taxNo) : buyer(taxNo);
        filter = filter.and(typeIn(searchOpt.getString("invoiceType")))
                .and(same("invoiceCode", searchOpt.getString("invoiceCode")))
                .and(same("invoiceNo", searchOpt.getString("invoiceNo")))
                .and(same("invoiceStatus", searchOpt.getString("invoiceStatus")))
                .and(dated(searchOpt.getString("startTime"), searchOpt.getString("endTime")));
        List<JSONObject> found = record.invoices(filter);
        int pageSize = searchOpt.getIntValue("pageSize") > 0 ? searchOpt.getIntValue("pageSize") : QUERY_PAGE_SIZE;
        int pageNo = Math.max(1, searchOpt.getIntValue("pageNo"));
        JSONObject result = success(page(found, (pageNo - 1) * pageSize, pageSize));
        result.put("totalElement", found.size());
        return result;
    }

    // ------------------------------------------------------------------ digital-invoice files

    /** File application: [{invoiceNo, fileType, invoiceDate}] kept as a batch. */
    private JSONObject fileApply(String taxNo, JSONArray invoices) {
        if (isEmpty(taxNo) || invoices == null || invoices.isEmpty()) {
            return result("0201", "参数错误");
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "file");
        batch.put("taxNo", taxNo);
        batch.put("invoices", invoices);
        JSONObject data = new JSONObject(true);
        data.put("batchNo", record.putBatch("WJ", batch));
        return success(data);
    }

    /** The applied files, a page at a time: URLs of the PDF, the zipped XML and a kept OFD. */
    private JSONObject fileQuery(JSONObject body) {
        String taxNo = body.getString("taxNo");
        JSONObject batch = record.batch(body.getString("batchNo"), "file", taxNo);
        if (batch == null) {
            return result("0009", "批次号不存在");
        }
        JSONArray applied = batch.getJSONArray("invoices");
        List<JSONObject> files = new ArrayList<>();
        for (int i = 0; i < applied.size(); i++) {
            String invoiceNo = applied.getJSONObject(i).getString("invoiceNo");
            List<JSONObject> found = record.invoices(invoice -> invoiceNo != null && invoiceNo.equals(invoice.getString("invoiceNo"))
                    && (taxNo.equals(invoice.getString("buyerTaxNo")) || taxNo.equals(invoice.getString("salerTaxNo"))));
            for (JSONObject invoice : found) {
                String serialNo = invoice.getString("serialNo");
                JSONObject file = new JSONObject(true);
                file.put("invoiceCode", invoice.getString("invoiceCode"));
                file.put("invoiceNo", invoiceNo);
                file.put("invoiceDate", invoice.get("invoiceDate"));
                file.put("pdfFile", fileUrl(serialNo, "pdf"));
                file.put("xmlFile", fileUrl(serialNo, "xml"));
                file.put("ofdFile", record.filePath(serialNo, "ofd") == null ? "" : fileUrl(serialNo, "ofd"));
                file.put("snapshotUrl", "");
                files.add(file);
            }
        }
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : QUERY_PAGE_SIZE;
        int currentPage = Math.max(1, body.getIntValue("currentPage"));
        JSONObject result = success(page(files, (currentPage - 1) * pageSize, pageSize));
        result.put("totalPage", (files.size() + pageSize - 1) / pageSize);
        return result;
    }

    private String fileUrl(String serialNo, String kind) {
        return "http://127.0.0.1:" + port() + basePath + "/files/" + serialNo + "/" + kind;
    }

    /** GET /files/<serialNo>/<pdf|ofd|xml>: a kept file, else one made from the invoice (no OFD is made). */
    private Reply file(String rest) throws IOException {
        String[] parts = rest.split("/");
        JSONObject invoice = parts.length == 2 ? record.findBySerial(parts[0]) : null;
        if (invoice == null) {
            return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        }
        String kind = parts[1];
        String name = invoice.getString("invoiceNo");
        String kept = record.filePath(parts[0], kind);
        if (kept != null && Files.isRegularFile(Paths.get(kept))) {
            Path path = Paths.get(kept);
            String type = "pdf".equals(kind) ? "application/pdf" : "application/octet-stream";
            return new Reply(200, type, Files.readAllBytes(path), name + "." + kind);
        }
        if ("pdf".equals(kind)) {
            return new Reply(200, "application/pdf", InvoiceFiles.pdf(invoice), name + ".pdf");
        }
        if ("xml".equals(kind)) {
            return new Reply(200, "application/zip", InvoiceFiles.xmlZip(invoice), name + ".zip");
        }
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
    }

    // ------------------------------------------------------------------ xbrl, expenses

    /** The XBRL the uploaded voucher carries (an .xbrl or XBRL .xml entry of the zip or OFD, nested ones too). */
    private Reply xbrl(Request request) throws IOException {
        String xbrl = findXbrl(request.parts().get("file"), 0);
        if (xbrl == null) {
            return new Reply(400, "application/json;charset=UTF-8",
                    result("1005", "文件中没有xbrl").toJSONString().getBytes(StandardCharsets.UTF_8), null);
        }
        return new Reply(200, "text/xml;charset=UTF-8", xbrl.getBytes(StandardCharsets.UTF_8), null);
    }

    private static String findXbrl(byte[] file, int depth) throws IOException {
        if (file == null || depth > 2) {
            return null;
        }
        String head = new String(file, 0, Math.min(file.length, 2048), StandardCharsets.UTF_8);
        if (head.trim().startsWith("<") && head.toLowerCase().contains("xbrl")) {
            return new String(file, StandardCharsets.UTF_8);
        }
        if (file.length < 4 || file[0] != 'P' || file[1] != 'K') {
            return null;
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                String name = entry.getName().toLowerCase();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.endsWith(".xbrl") || name.endsWith(".xml") || name.endsWith(".zip") || name.endsWith(".ofd")) {
                    String found = findXbrl(LoopbackHttp.readAll(zip), depth + 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** Links the expense bill (bxd_key) to the invoices' serial numbers with its status. */
    private JSONObject expenseUpdate(JSONObject body, String clientId) {
        String expenseId = body.getString("bxd_key");
        if (isEmpty(expenseId)) {
            return result("0201", "报销单id不能为空");
        }
        List<String> serials = new ArrayList<>();
        JSONArray invoiceData = body.getJSONArray("invoiceData");
        for (int i = 0; invoiceData != null && i < invoiceData.size(); i++) {
            serials.add(invoiceData.getJSONObject(i).getString("serialNo"));
        }
        JSONObject expense = new JSONObject(true);
        expense.put("billNumber", body.getString("billNumber"));
        expense.put("status", body.getString("invoiceStatus"));
        expense.put("creatorId", body.getString("creatorId"));
        expense.put("creatorName", body.getString("creatorName"));
        expense.put("resource", body.getString("resource"));
        expense.put("clientId", clientId);
        record.linkExpense(expenseId, expense, serials);
        return result(OK, "更新成功");
    }

    private JSONObject expenseQuery(JSONObject body) {
        List<String> serials = record.expenseSerials(body.getString("expenseId"));
        JSONArray invoices = new JSONArray();
        for (String serialNo : serials == null ? new ArrayList<String>() : serials) {
            JSONObject invoice = new JSONObject(true);
            invoice.put("serialNo", serialNo);
            invoices.add(invoice);
        }
        JSONObject data = new JSONObject(true);
        data.put("expenseId", body.getString("expenseId"));
        data.put("invoice", invoices);
        return success(data);
    }

    // ------------------------------------------------------------------ filters

    private static Predicate<JSONObject> saler(String taxNo) {
        return invoice -> taxNo.equals(invoice.getString("salerTaxNo"));
    }

    /** Selected or confirmed in the period (yyyyMM). */
    private static Predicate<JSONObject> selectedIn(String period) {
        return invoice -> period.equals(invoice.getString("taxPeriod"))
                && ("1".equals(invoice.getString("authenticateFlag")) || "2".equals(invoice.getString("authenticateFlag")));
    }

    /** Type in the comma-separated list of cloud type codes (any when empty). */
    private static Predicate<JSONObject> typeIn(String types) {
        List<String> list = split(types);
        return invoice -> list.isEmpty() || list.contains(invoice.getString("invoiceType"));
    }

    /**
     * The searchOpt filters: invoiceType, invoiceCode, invoiceNo, salerTaxNo, invoiceStatus,
     * manageStatus, authenticateFlags (lists comma-separated), customDeclarationNo, the
     * startTime/endTime dates and, outside the period queries, taxPeriod.
     */
    private static Predicate<JSONObject> search(JSONObject searchOpt, boolean periodSeparately) {
        if (searchOpt == null) {
            return invoice -> true;
        }
        List<String> flags = split(searchOpt.getString("authenticateFlags"));
        List<String> statuses = split(searchOpt.getString("invoiceStatus"));
        String taxPeriod = trim(searchOpt.getString("taxPeriod")).replace("-", "");
        Predicate<JSONObject> filter = typeIn(searchOpt.getString("invoiceType"))
                .and(same("invoiceCode", searchOpt.getString("invoiceCode")))
                .and(same("invoiceNo", searchOpt.getString("invoiceNo")))
                .and(same("salerTaxNo", searchOpt.getString("salerTaxNo")))
                .and(same("manageStatus", searchOpt.getString("manageStatus")))
                .and(same("customDeclarationNo", searchOpt.getString("customDeclarationNo")))
                .and(invoice -> flags.isEmpty() || flags.contains(invoice.getString("authenticateFlag")))
                .and(invoice -> statuses.isEmpty() || statuses.contains(invoice.getString("invoiceStatus")))
                .and(dated(searchOpt.getString("startTime"), searchOpt.getString("endTime")));
        if (!periodSeparately && !taxPeriod.isEmpty()) {
            filter = filter.and(invoice -> taxPeriod.equals(invoice.getString("taxPeriod")));
        }
        return filter;
    }

    private static List<String> split(String list) {
        List<String> values = new ArrayList<>();
        if (list != null) {
            for (String value : list.split(",")) {
                if (!value.trim().isEmpty()) {
                    values.add(value.trim());
                }
            }
        }
        return values;
    }

    private static JSONArray page(List<JSONObject> list, int from, int size) {
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, from); i < list.size() && i < from + size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject result(String errcode, String description) {
        JSONObject result = new JSONObject(true);
        result.put("errcode", errcode);
        result.put("description", description);
        return result;
    }

    private static JSONObject success(Object data) {
        JSONObject result = result(OK, "操作成功");
        result.put("data", data);
        return result;
    }

    /** AES/ECB/PKCS5Padding with the client's 16-character key, from Base64 text; null when it cannot be read. */
    private String decrypt(String base64, String clientId) {
        JSONObject client = record.client(clientId);
        String key = client == null ? null : client.getString("encryptKey");
        if (base64 == null || key == null || key.length() != 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
