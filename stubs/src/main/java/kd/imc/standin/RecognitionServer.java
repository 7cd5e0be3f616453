// Stand-in for the outside recognition servers (Ruiqi invoice recognition and sale-list recognition): a loopback HTTP server that reads only the invoice's QR code on the page (or a sale-list PDF page's printed text) and fills the rest from the kept tax record; a page with nothing readable is answered as not recognised.
package kd.imc.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * The recognition servers that {@code RuiqiRecognitionService} ({@code rim_recog_check.rposturl})
 * and {@code SaleListRecognitionService} ({@code rim_recog_check.salelistposturl}) post to, on
 * 127.0.0.1. Both receive a multipart form of text fields {@code app_key}, {@code token} =
 * md5(app_key + "+" + timestamp + "+" + secret), {@code timestamp} and {@code image_data} (the page,
 * Base64), and get {@code {response: {data: {identify_results: [{type, details, qrcode}], extra}}}}
 * or, for a refused call, {@code {error, message}}.
 * <p>
 * Turning a picture into fields cannot be done here: the page's QR code is read (a PDF's first
 * page is rendered first), the invoice with that code and number in the {@link InvoiceRecord}
 * gives the rest (without it, only what the code carries: code, number, amount, date, check code),
 * and a page without a readable code is answered with no results. A sale-list page carries no
 * QR code: sent as a PDF, its printed text is read (the list's title, the invoice's code and number,
 * "共 N 页 第 M 页"); the invoice service names it an "other" page with that title, and the sale-list
 * service answers its code, number and page, so that the code binds the page to its invoice.
 * <p>
 * State (the data file's "servers" object): the tax record, and
 * {@code "recognition": {"apps": {"<app_key>": "<secret>"}}}; the token is checked for a kept app
 * key, any other key is served.
 */
public final class RecognitionServer {

    /** Config keys of rim_recog_check whose URL this server answers. */
    public static final String INVOICE_URL_KEY = "rposturl";

    public static final String SALE_LIST_URL_KEY = "salelistposturl";

    /**
     * Cloud type codes (as the record keeps them) and the Ruiqi type with its electronic and
     * transit marks. A digital invoice is sent as a roll invoice without code, which the code
     * itself turns into a digital one.
     */
    private static final String[][] TYPES = {
        {"1", "10102", "1", "0"}, {"2", "10100", "1", "0"}, {"3", "10101", "0", "0"}, {"4", "10100", "0", "0"},
        {"5", "10103", "0", "0"}, {"15", "10102", "1", "1"}, {"12", "10104", "0", "0"}, {"13", "10105", "0", "0"},
        {"26", "10103", "1", "0"}, {"27", "10103", "1", "0"}};

    /** Record keys and the Ruiqi detail keys. */
    private static final String[][] DETAIL_KEYS = {
        {"invoiceCode", "code"}, {"invoiceNo", "number"}, {"invoiceDate", "date"}, {"invoiceAmount", "pretax_amount"},
        {"totalAmount", "total"}, {"totalTaxAmount", "tax"}, {"checkCode", "check_code"}, {"buyerName", "buyer"},
        {"buyerTaxNo", "buyer_tax_id"}, {"buyerAddressPhone", "buyer_addr_tel"}, {"buyerAccount", "buyer_bank_account"},
        {"salerName", "seller"}, {"salerTaxNo", "seller_tax_id"}, {"salerAddressPhone", "seller_addr_tel"},
        {"salerAccount", "seller_bank_account"}, {"machineNo", "machine_code"}, {"drawer", "issuer"},
        {"reviewer", "reviewer"}, {"payee", "payee"}, {"remark", "remark"}};

    /** Record item keys and the Ruiqi item keys. */
    private static final String[][] ITEM_KEYS = {
        {"goodsName", "name"}, {"specModel", "specification"}, {"unit", "unit"}, {"num", "quantity"},
        {"unitPrice", "price"}, {"detailAmount", "total"}, {"taxRate", "tax_rate"}, {"taxAmount", "tax"}};

    /** Running servers by port, so that several configured URLs on one port share one server. */
    private static final Map<Integer, RecognitionServer> RUNNING = new HashMap<>();

    private final InvoiceRecord record;

    private final JSONObject state;

    /** Path to the config key it was started for. */
    private final Map<String, String> paths = new ConcurrentHashMap<>();

    private LoopbackHttp http;

    private RecognitionServer(JSONObject servers) {
        this.record = InvoiceRecord.load(servers);
        this.state = record.section("recognition");
    }

    /**
     * Serves the URL configured under {@code configKey} ({@link #INVOICE_URL_KEY} or
     * {@link #SALE_LIST_URL_KEY}; http://127.0.0.1:port/path) from the state in {@code servers} (the
     * data file's "servers" object): starts the server on that port, or adds the path to the one
     * already running there. Returns null for another key, which no answer of this server leads to.
     */
    public static RecognitionServer startFromConfig(String configKey, String url, JSONObject servers) throws IOException {
        if (!INVOICE_URL_KEY.equals(configKey) && !SALE_LIST_URL_KEY.equals(configKey)) {
            return null;
        }
        int port = LoopbackHttp.portOf(url);
        synchronized (RUNNING) {
            RecognitionServer server = RUNNING.get(port);
            if (server == null) {
                server = new RecognitionServer(servers);
                server.http = LoopbackHttp.start(port, "recognition-stand-in", server::handle);
                RUNNING.put(server.port(), server);
            }
            server.paths.put(path(URI.create(url.trim()).getPath()), configKey);
            return server;
        }
    }

    public void stop() {
        synchronized (RUNNING) {
            RUNNING.remove(port());
            http.stop();
        }
    }

    private int port() {
        return http.port();
    }

    private static String path(String path) {
        String p = path == null || path.isEmpty() ? "/" : path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private LoopbackHttp.Reply handle(LoopbackHttp.Request request) {
        String kind = paths.get(path(request.path));
        if (kind == null || !"POST".equalsIgnoreCase(request.method)) {
            return LoopbackHttp.Reply.json(404, error("404", "no such service: " + request.path));
        }
        Map<String, String> form = new HashMap<>();
        for (Map.Entry<String, byte[]> part : request.parts().entrySet()) {
            form.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8).trim());
        }
        String appKey = form.get("app_key");
        if (isEmpty(appKey)) {
            return LoopbackHttp.Reply.json(error("40001", "app_key is empty"));
        }
        String secret = apps().getString(appKey);
        if (secret != null) {
            String token = DigestUtils.md5Hex(appKey + "+" + form.get("timestamp") + "+" + secret);
            if (!token.equalsIgnoreCase(String.valueOf(form.get("token")))) {
                return LoopbackHttp.Reply.json(error("40002", "token is invalid"));
            }
        }
        String image = form.get("image_data");
        if (isEmpty(image)) {
            return LoopbackHttp.Reply.json(error("40003", "image_data is empty"));
        }
        byte[] page;
        try {
            page = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            return LoopbackHttp.Reply.json(error("40004", "image_data is not Base64"));
        }
        String qrText = QrCodes.read(page);
        JSONObject fields = QrCodes.fields(qrText);
        JSONArray results = new JSONArray();
        if (fields != null) {
            JSONObject kept = record.find(fields.getString("invoiceCode"), fields.getString("invoiceNo"));
            results.add(SALE_LIST_URL_KEY.equals(kind) ? saleListResult(fields, kept) : invoiceResult(fields, kept, qrText));
        } else {
            JSONObject saleList = saleListPage(page);
            if (saleList != null) {
                results.add(SALE_LIST_URL_KEY.equals(kind) ? saleList : listAsOther(saleList));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("identify_results", results);
        JSONObject extra = new JSONObject(true);
        extra.put("barcode", new JSONArray());
        data.put("extra", extra);
        JSONObject response = new JSONObject(true);
        response.put("data", data);
        JSONObject answer = new JSONObject(true);
        answer.put("response", response);
        return LoopbackHttp.Reply.json(answer);
    }

    /** The invoice as Ruiqi describes it: type, details with its keys, the QR text read. */
    private static JSONObject invoiceResult(JSONObject fields, JSONObject kept, String qrText) {
        JSONObject invoice = kept == null ? fields : kept;
        String cloudType = invoice.getString("invoiceType");
        String[] type = {cloudType, "10900", "0", "0"};
        for (String[] row : TYPES) {
            if (row[0].equals(cloudType)) {
                type = row;
            }
        }
        JSONObject details = new JSONObject(true);
        for (String[] key : DETAIL_KEYS) {
            Object value = invoice.get(key[0]);
            if (value != null) {
                details.put(key[1], "invoiceDate".equals(key[0]) ? InvoiceRecord.day(value) : value);
            }
        }
        if ("10103".equals(type[1]) && "1".equals(type[2])) {
            details.put("code", "");
        }
        details.put("electronic_mark", type[2]);
        details.put("transit_mark", type[3]);
        JSONArray items = invoice.getJSONArray("items");
        if (items != null) {
            JSONArray ruiqiItems = new JSONArray();
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject ruiqiItem = new JSONObject(true);
                for (String[] key : ITEM_KEYS) {
                    if (item.get(key[0]) != null) {
                        ruiqiItem.put(key[1], item.get(key[0]));
                    }
                }
                ruiqiItems.add(ruiqiItem);
            }
            details.put("items", ruiqiItems);
        }
        JSONObject result = new JSONObject(true);
        result.put("type", type[1]);
        result.put("details", details);
        JSONArray qrcode = new JSONArray();
        qrcode.add(qrText);
        result.put("qrcode", qrcode);
        return result;
    }

    /** A sale-list page: the code and number of the invoice it belongs to (no page number is read). */
    private static JSONObject saleListResult(JSONObject fields, JSONObject kept) {
        JSONObject invoice = kept == null ? fields : kept;
        JSONObject details = new JSONObject(true);
        details.put("code", invoice.getString("invoiceCode"));
        details.put("number", invoice.getString("invoiceNo"));
        return other(details);
    }

    private static final Pattern LIST_CODE = Pattern.compile("发票代码[:：]?\\s*(\\d{10,12})");
    private static final Pattern LIST_NUMBER = Pattern.compile("发票号码[:：]?\\s*(\\d{8,20})");
    private static final Pattern LIST_PAGE = Pattern.compile("共\\s*(\\d+)\\s*页\\s*第\\s*(\\d+)\\s*页");

    /**
     * A sale-list page sent as a PDF (it carries no QR code): its printed text names the list
     * ("...清单"), the invoice's code and number and the page ("共 N 页 第 M 页"); the sale-list
     * details {code, number, page}, or null when the page is no such list.
     */
    private static JSONObject saleListPage(byte[] page) {
        if (page.length < 5 || !new String(page, 0, 5, StandardCharsets.ISO_8859_1).startsWith("%PDF")) {
            return null;
        }
        String text;
        try (PDDocument document = PDDocument.load(page)) {
            PDFTextStripper stripper = new PDFTextStripper();
            stripper.setEndPage(1);
            text = stripper.getText(document);
        } catch (IOException e) {
            return null;
        }
        String title = null;
        for (String line : text.split("\\r?\\n")) {
            if (line.contains("清单")) {
                title = line.trim();
                break;
            }
        }
        Matcher code = LIST_CODE.matcher(text);
        Matcher number = LIST_NUMBER.matcher(text);
        Matcher pageNo = LIST_PAGE.matcher(text);
        if (title == null || !code.find() || !number.find() || !pageNo.find()) {
            return null;
        }
        JSONObject details = new JSONObject(true);
        details.put("code", code.group(1));
        details.put("number", number.group(1));
        details.put("page", "共" + pageNo.group(1) + "页第" + pageNo.group(2) + "页");
        details.put("title", title);
        return other(details);
    }

    /** A sale-list page as the invoice service names it: an "other" page with the list's title, code and number. */
    private static JSONObject listAsOther(JSONObject saleList) {
        JSONObject details = new JSONObject(true);
        JSONObject list = saleList.getJSONObject("details");
        details.put("code", list.getString("code"));
        details.put("number", list.getString("number"));
        details.put("title", list.getString("title"));
        return other(details);
    }

    /** A result of the other type (10900: a sale-list or other page) with its details. */
    private static JSONObject other(JSONObject details) {
        JSONObject result = new JSONObject(true);
        result.put("type", "10900");
        result.put("details", details);
        return result;
    }

    private JSONObject apps() {
        synchronized (state) {
            JSONObject apps = state.getJSONObject("apps");
            return apps == null ? new JSONObject() : apps;
        }
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("error", code);
        error.put("message", message);
        return error;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
