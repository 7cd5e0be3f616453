// Stand-in for the outside tax platform (channel 3): a loopback HTTP server for /login and /invoice/<interfaceCode> that checks the HMAC signatures, decodes and encodes the 3DES content and answers the period, invoice list, statistics, confirm, select, full download, check and company-blacklist codes from the shared tax record.
package kd.imc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import static kd.imc.standin.InvoiceRecord.buyer;
import static kd.imc.standin.InvoiceRecord.dated;
import static kd.imc.standin.InvoiceRecord.same;

/**
 * The tax platform behind {@code AisinoService}, on 127.0.0.1, answering from an
 * {@link InvoiceRecord}.
 * <ul>
 * <li>{@code POST /login} {@code {username, timestamp, signtype, signature}}: the signature is the
 * upper-case hex HMAC-SHA256 of username + timestamp + signtype under the user's secret; answers
 * {@code {code:"0000", access_token}}. Tokens live as long as the server.</li>
 * <li>{@code POST /invoice/<interfaceCode>} {@code {interfaceCode, zipCode, encryptCode, userName,
 * access_token, taxpayerId, signtype, signature, qqlsh, content}}: the signature is the HMAC of the
 * fields joined, under the user's encrypt key; {@code content} is Base64 of the JSON body under
 * 3DES (DESede/ECB/PKCS5, the key's UTF-8 bytes repeated to 24). The answer is
 * {@code {code, msg, interfaceCode, qqlsh, taxpayerId, zipCode:"0", content}} with the answer data
 * encoded the same way.</li>
 * </ul>
 * The users are kept in the record's section "aisino":
 * {@code {"users": {"<username>": {"secret", "encryptKey", "desKey", "taxNos": [...]}}}}, the same
 * values as the config rows {@code rim_deduction.aisino_username / aisino_secret /
 * aisino_encrypt_key / aisino_3des_key}; a user with "taxNos" may act only for those tax numbers.
 * The section's "batches" keep the statistics, confirm and select requests by the caller's
 * batch number, with their outcome.
 */
public final class AisinoServer extends PlatformServer {

    private static final String SECTION = "aisino";

    private static final String SIGN_TYPE = "HMacSHA256";

    private static final String OK = "0000";

    /** Cloud type code → the platform's type code (fplx). */
    private static final String[][] TYPES = {
        {"1", "10"}, {"26", "10xdp"}, {"2", "08"}, {"27", "08xdp"}, {"3", "04"}, {"4", "01"},
        {"5", "11"}, {"12", "03"}, {"13", "15"}, {"21", "17"}, {"15", "14"}};

    /** The record's keys of the buyer's deduction state, which a check answer leaves out. */
    private static final String[] STATE_KEYS = {"authenticateFlag", "checkFlag", "checkAuthenticateFlag",
        "scanAuthenticateFlag", "deductionPurpose", "notDeductibleType", "effectiveTaxAmount", "selectTime",
        "selectAuthenticateTime", "taxPeriod", "manageStatus"};

    /** Access token → user name. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private AisinoServer(JSONObject servers, String url) {
        super(servers, url);
    }

    /**
     * Starts the platform for the config's {@code aisino_url} (http://127.0.0.1:port[/path]) on
     * that port, answering from the record over {@code servers} (the data file's "servers" object).
     */
    public static AisinoServer startFromConfig(String url, JSONObject servers) throws IOException {
        return listen(new AisinoServer(servers, url), url, "aisino-stand-in");
    }

    @Override
    JSONObject answer(String path, Headers headers, JSONObject request) {
        if ("/login".equals(path)) {
            return login(request);
        }
        if (path.startsWith("/invoice/")) {
            return invoice(path.substring("/invoice/".length()), request);
        }
        return failure("0404", "不支持的接口:" + path);
    }

    @Override
    JSONObject failure(String code, String message) {
        JSONObject result = new JSONObject(true);
        result.put("code", code);
        result.put("msg", message);
        return result;
    }

    // ------------------------------------------------------------------ login and envelope

    private JSONObject login(JSONObject request) {
        String username = request.getString("username");
        JSONObject user = user(SECTION, username);
        if (user == null) {
            return failure("1001", "用户不存在");
        }
        if (!SIGN_TYPE.equals(request.getString("signtype"))) {
            return failure("1002", "不支持的签名方式");
        }
        String expected = sign(username + request.getString("timestamp") + SIGN_TYPE, user.getString("secret"));
        if (!expected.equals(request.getString("signature"))) {
            return failure("1003", "签名验证失败");
        }
        String token = newToken();
        tokens.put(token, username);
        JSONObject result = failure(OK, "登录成功");
        result.put("access_token", token);
        return result;
    }

    private JSONObject invoice(String interfaceCode, JSONObject request) {
        String userName = request.getString("userName");
        String token = request.getString("access_token");
        String taxNo = request.getString("taxpayerId");
        String qqlsh = request.getString("qqlsh");
        String content = request.getString("content");
        JSONObject result;
        JSONObject user = user(SECTION, userName);
        if (!interfaceCode.equals(request.getString("interfaceCode"))) {
            result = failure("0001", "接口编码与请求地址不一致");
        } else if (user == null || token == null || !userName.equals(tokens.get(token))) {
            result = failure("1004", "access_token无效，请重新登录");
        } else if (!sign(interfaceCode + request.getString("zipCode") + request.getString("encryptCode") + userName
                + token + taxNo + request.getString("signtype") + qqlsh + content, user.getString("encryptKey"))
                .equals(request.getString("signature"))) {
            result = failure("1003", "签名验证失败");
        } else if (!allowed(user, taxNo)) {
            result = failure("3502", "税号未授权");
        } else {
            String plain = content;
            if ("1".equals(request.getString("encryptCode"))) {
                plain = des3(Cipher.DECRYPT_MODE, user.getString("desKey"), content);
            }
            if (plain == null) {
                result = failure("0002", "报文解密失败");
            } else {
                JSONObject body = isEmpty(plain) ? new JSONObject() : JSON.parseObject(plain);
                result = dispatch(interfaceCode, taxNo, body);
            }
        }
        JSONObject data = (JSONObject) result.remove("data");
        result.put("interfaceCode", interfaceCode);
        result.put("qqlsh", qqlsh);
        result.put("taxpayerId", taxNo);
        result.put("zipCode", "0");
        if (data != null && user != null) {
            result.put("content", des3(Cipher.ENCRYPT_MODE, user.getString("desKey"),
                    JSON.toJSONString(data, SerializerFeature.DisableCircularReferenceDetect)));
        }
        return result;
    }

    private JSONObject dispatch(String interfaceCode, String taxNo, JSONObject body) {
        switch (interfaceCode) {
            case "jx.rz.info.timeQuery":
                return timeQuery(taxNo);
            case "jx.rz.invoices.mainQuery.new":
                return mainQuery(taxNo, body);
            case "jx.rz.info.stateQuery":
                return stateQuery(taxNo);
            case "jx.rz.cert.statRequest":
                return statRequest(taxNo, body);
            case "jx.rz.cert.statQuery":
                return queryBatch(taxNo, body, "stat", batch -> statQuery(taxNo, batch));
            case "jx.rz.cert.certRequest":
                return certRequest(taxNo, body);
            case "jx.rz.cert.certQuery":
                return queryBatch(taxNo, body, "cert", AisinoServer::certQuery);
            case "jx.rz.select.request":
                return selectRequest(taxNo, body);
            case "jx.rz.select.query":
                return queryBatch(taxNo, body, "select", AisinoServer::selectQuery);
            case "jx.rz.invoicesQuery":
                return invoicesQuery(taxNo, body);
            case "jx.rz.invoicesStateQuery":
                return invoicesStateQuery(taxNo, body);
            case "jx.invoiceCheck":
                return check(body);
            case "jx.rz.corp.query":
            case "jx.rz.corp.unnormal":
            case "jx.rz.corp.illegal":
                return corp(interfaceCode, body);
            default:
                return failure("0404", "不支持的接口编码:" + interfaceCode);
        }
    }

    private JSONObject success(JSONObject data) {
        JSONObject result = failure(OK, "成功");
        result.put("data", data);
        return result;
    }

    // ------------------------------------------------------------------ period and invoice lists

    /** The current period (dqssq), the first day of selecting (gxkssj) and the period's last day (ssqjssj). */
    private JSONObject timeQuery(String taxNo) {
        String period = record.currentPeriod(taxNo);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Integer.parseInt(period.substring(0, 4)), Integer.parseInt(period.substring(4, 6)) - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        JSONObject data = new JSONObject(true);
        data.put("dqssq", period);
        data.put("gxkssj", period + "01");
        data.put("ssqjssj", new SimpleDateFormat("yyyyMMdd").format(calendar.getTime()));
        return success(data);
    }

    /**
     * The buyer's invoices by type (fplx, "00" all), invoice date (kprqq..kprqz), selected state
     * (gxzt "0"/"1", else any) and code/number (fpdm, fphm, jkshm), a page (pageNum) at a time.
     */
    private JSONObject mainQuery(String taxNo, JSONObject body) {
        String gxzt = trim(body.getString("gxzt"));
        Predicate<JSONObject> filter = buyer(taxNo).and(typeIn(body.getString("fplx")))
                .and(dated(body.getString("kprqq"), body.getString("kprqz")))
                .and(invoice -> !"0".equals(gxzt) || !selected(invoice))
                .and(invoice -> !"1".equals(gxzt) || selected(invoice))
                .and(same("invoiceCode", body.getString("fpdm")))
                .and(same("invoiceNo", body.getString("fphm")))
                .and(customsNo(body.getString("jkshm")));
        return invoicePage(record.invoices(filter), body.getIntValue("pageNum"), false);
    }

    /** The buyer's invoices of a type (fplx) issued in startDate..endDate, as full records. */
    private JSONObject invoicesQuery(String taxNo, JSONObject body) {
        Predicate<JSONObject> filter = buyer(taxNo).and(typeIn(body.getString("fplx")))
                .and(dated(body.getString("startDate"), body.getString("endDate")));
        return invoicePage(record.invoices(filter), body.getIntValue("pageNum"), true);
    }

    /** The buyer's invoices of a type (fplx) whose state changed in startDate..endDate, as header records. */
    private JSONObject invoicesStateQuery(String taxNo, JSONObject body) {
        String start = trim(body.getString("startDate"));
        String end = trim(body.getString("endDate"));
        Predicate<JSONObject> filter = buyer(taxNo).and(typeIn(body.getString("fplx"))).and(invoice -> {
            String time = trim(invoice.getString("updateTime"));
            return (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0);
        });
        return invoicePage(record.invoices(filter), body.getIntValue("pageNum"), false);
    }

    private JSONObject invoicePage(List<JSONObject> found, int pageNum, boolean full) {
        JSONArray rows = new JSONArray();
        for (JSONObject invoice : page(found, pageNum, PAGE_SIZE)) {
            rows.add(full ? fullRecord(invoice) : header(invoice));
        }
        JSONObject data = new JSONObject(true);
        data.put("totalPages", pages(found, PAGE_SIZE));
        data.put("totalSize", found.size());
        data.put("invoicesData", rows);
        return success(data);
    }

    /** An invoice as the platform's header record. */
    private static JSONObject header(JSONObject invoice) {
        String type = invoice.getString("invoiceType");
        boolean customs = "21".equals(type);
        String purpose = trim(invoice.getString("deductionPurpose"));
        JSONObject row = new JSONObject(true);
        row.put("fpdm", customs ? "" : trim(invoice.getString("invoiceCode")));
        row.put("fphm", customs ? "" : invoice.getString("invoiceNo"));
        row.put("jkshm", customs ? customsNo(invoice) : "");
        row.put("fplx", platformType(TYPES, type));
        row.put("kprq", InvoiceRecord.day(invoice.get("invoiceDate")));
        row.put("nsrsbh", invoice.getString("buyerTaxNo"));
        row.put("buyerName", invoice.getString("buyerName"));
        row.put("xfsbh", invoice.getString("salerTaxNo"));
        row.put("xfnsrmc", invoice.getString("salerName"));
        row.put("fpje", invoice.get("invoiceAmount"));
        row.put("fpse", invoice.get("totalTaxAmount"));
        row.put("yxse", invoice.get("effectiveTaxAmount"));
        row.put("fpzt", invoice.getString("invoiceStatus"));
        row.put("gxsj", trim(invoice.getString("selectTime")));
        row.put("ssq", trim(invoice.getString("taxPeriod")));
        row.put("rzrq", trim(invoice.getString("selectAuthenticateTime")));
        row.put("glzt", invoice.getString("manageStatus"));
        row.put("rzlx", purposeCode(purpose));
        row.put("yt", purpose);
        row.put("bdkyy", trim(invoice.getString("notDeductibleType")));
        row.put("gxzt", selected(invoice) ? "1" : "0");
        row.put("rzzt", "2".equals(invoice.getString("authenticateFlag")) ? "1" : "0");
        return row;
    }

    /** An invoice as the platform's full record: its check data with the buyer's deduction state. */
    private static JSONObject fullRecord(JSONObject invoice) {
        JSONObject row = checkRecord(invoice, true);
        JSONObject header = header(invoice);
        row.put("fplxs", header.getString("fplx"));
        row.put("jkshm", header.getString("jkshm"));
        for (String key : new String[] {"rzlx", "gxzt", "rzzt", "yt", "bdkyy", "gxsj", "rzrq"}) {
            row.put(key, header.get(key));
        }
        return row;
    }

    /**
     * An invoice as the check data the platform sends: platform type, cancellation mark,
     * detailList; without the record's own keys and, unless asked for, the buyer's deduction state.
     */
    private static JSONObject checkRecord(JSONObject invoice, boolean withState) {
        JSONObject row = (JSONObject) JSON.parse(invoice.toJSONString());
        row.remove("serialNo");
        row.remove("updateTime");
        if (!withState) {
            for (String key : STATE_KEYS) {
                row.remove(key);
            }
        }
        row.put("invoiceType", platformType(TYPES, invoice.getString("invoiceType")));
        String status = trim(invoice.getString("invoiceStatus"));
        row.put("cancellationMark", "2".equals(status) ? "Y" : status.isEmpty() || "0".equals(status) ? "N" : status);
        JSONArray items = invoice.getJSONArray("items");
        row.put("detailList", items == null ? new JSONArray() : items);
        row.remove("items");
        if (row.get("totalAmount") == null) {
            row.put("totalAmount", InvoiceRecord.decimal(invoice.get("invoiceAmount"))
                    .add(InvoiceRecord.decimal(invoice.get("totalTaxAmount"))));
        }
        return row;
    }

    // ------------------------------------------------------------------ statistics and confirm

    /**
     * The current period's statistics: tjbz "00" none / "04" made, qmbz "00" not signed, "01"
     * signed (confirmed), "02" a pre-statistics table; tjjg the figures per type.
     */
    private JSONObject stateQuery(String taxNo) {
        JSONObject statistics = record.statistics(taxNo, null);
        String status = statistics.getString("createTjbbStatus");
        String time = trim(statistics.getString("updateTime"));
        JSONObject data = new JSONObject(true);
        data.put("dqssq", statistics.getString("taxPeriod"));
        data.put("tjbz", "01".equals(status) ? "00" : "04");
        data.put("qmbz", "05".equals(status) ? "01" : "03".equals(status) ? "02" : "00");
        data.put("tjjg", figures(statistics));
        data.put("sqtjsj", time);
        data.put("tjwcsj", time);
        data.put("qrqmsj", "05".equals(status) ? time : "");
        data.put("failReason", "");
        return success(data);
    }

    /** Makes (tjbz "1") or withdraws (tjbz "0") the period's statistics; the outcome is kept under the batch number. */
    private JSONObject statRequest(String taxNo, JSONObject body) {
        String batchNo = body.getString("batchNo");
        if (isEmpty(batchNo)) {
            return failure("0001", "批次号不能为空");
        }
        String tjssq = trim(body.getString("tjssq"));
        boolean cancel = "0".equals(body.getString("tjbz"));
        synchronized (record) {
            String failReason;
            if (!record.currentPeriod(taxNo).equals(tjssq)) {
                failReason = "06";
            } else if (cancel) {
                failReason = record.cancelStatistics(taxNo) == null ? "01" : "04";
            } else {
                failReason = record.createStatistics(taxNo) == null ? "01" : "02";
            }
            return keepBatch(batchNo, "stat", taxNo, new JSONObject(true).fluentPut("tjbz", cancel ? "0" : "1")
                    .fluentPut("ssq", tjssq).fluentPut("failReason", failReason));
        }
    }

    /** The outcome of a statistics request: tjzt "1" when the period has a table, failReason "01" done. */
    private JSONObject statQuery(String taxNo, JSONObject batch) {
        JSONObject statistics = record.statistics(taxNo, batch.getString("ssq"));
        String status = statistics.getString("createTjbbStatus");
        JSONObject data = new JSONObject(true);
        data.put("ssq", batch.getString("ssq"));
        data.put("tjjg", figures(statistics));
        data.put("tjsj", batch.getString("time"));
        data.put("tjzt", "01".equals(status) ? "0" : "1");
        data.put("failReason", batch.getString("failReason"));
        return data;
    }

    /**
     * Confirms the period's statistics with the confirm password (qrmm): failReason "01" done,
     * "02" already confirmed, "05" no table, "06" other period, "07" the period has not ended,
     * "08" wrong password.
     */
    private JSONObject certRequest(String taxNo, JSONObject body) {
        String batchNo = body.getString("batchNo");
        if (isEmpty(batchNo)) {
            return failure("0001", "批次号不能为空");
        }
        String rzssq = trim(body.getString("rzssq"));
        synchronized (record) {
            String status = record.statistics(taxNo, null).getString("createTjbbStatus");
            String failReason;
            if (!record.currentPeriod(taxNo).equals(rzssq)) {
                failReason = "06";
            } else if ("05".equals(status)) {
                failReason = "02";
            } else if ("01".equals(status)) {
                failReason = "05";
            } else if ("03".equals(status)) {
                failReason = "07";
            } else {
                failReason = record.confirmStatistics(taxNo, body.getString("qrmm")) == null ? "01" : "08";
            }
            return keepBatch(batchNo, "cert", taxNo, new JSONObject(true).fluentPut("rzssq", rzssq)
                    .fluentPut("failReason", failReason));
        }
    }

    private static JSONObject certQuery(JSONObject batch) {
        JSONObject data = new JSONObject(true);
        data.put("rzssq", batch.getString("rzssq"));
        data.put("qrsj", batch.getString("time"));
        data.put("failReason", batch.getString("failReason"));
        return data;
    }

    /** "holytax type=num=amount=tax=num=amount=tax" per row (99 the total), joined by ";". */
    private static String figures(JSONObject statistics) {
        StringBuilder text = new StringBuilder();
        JSONArray rows = statistics.getJSONArray("tjxx");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String type = row.getString("invoiceType");
            if (text.length() > 0) {
                text.append(';');
            }
            text.append("99".equals(type) ? "99" : platformType(TYPES, type));
            for (String key : new String[] {"deductibleNum", "deductibleAmount", "deductibleTax", "unDeductibleNum",
                "unDeductibleAmount", "unDeductibleTax"}) {
                text.append('=').append(row.get(key));
            }
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ select

    /**
     * Selects (gxzt "1") or cancels (gxzt "0") each invoice of data for its purpose (yt) at once;
     * the per-invoice outcome is kept under the batch number for the select query.
     */
    private JSONObject selectRequest(String taxNo, JSONObject body) {
        String batchNo = body.getString("batchNo");
        JSONArray items = body.getJSONArray("data");
        if (isEmpty(batchNo) || items == null || items.isEmpty()) {
            return failure("0001", "批次号或勾选数据不能为空");
        }
        if (body.getIntValue("contentRows") != items.size()) {
            return failure("0001", "contentRows与勾选数据条数不一致");
        }
        boolean customs = "3".equals(body.getString("rzlx"));
        JSONArray results = new JSONArray();
        synchronized (record) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                boolean select = !"0".equals(item.getString("gxzt"));
                String purpose = isEmpty(item.getString("yt")) ? "1" : item.getString("yt");
                JSONObject request = new JSONObject(true);
                request.put("invoiceCode", customs ? "" : trim(item.getString("fpdm")));
                request.put("invoiceNo", customs ? item.getString("jkshm") : item.getString("fphm"));
                request.put("invoiceDate", item.get("kprq"));
                request.put("effectiveTaxAmount", item.get("yxse"));
                request.put("notDeductibleType", item.getString("bdkyy"));
                JSONObject entry = record.select(taxNo, request, select, purpose);
                JSONObject row = new JSONObject(true);
                if (customs) {
                    row.put("jkshm", item.getString("jkshm"));
                } else {
                    row.put("fpdm", trim(item.getString("fpdm")));
                    row.put("fphm", item.getString("fphm"));
                }
                row.put("kprq", item.get("kprq"));
                row.put("yxse", entry.get("effectiveTaxAmount") == null ? item.get("yxse") : entry.get("effectiveTaxAmount"));
                row.put("wcsj", InvoiceRecord.now());
                row.put("yt", purpose);
                row.put("gxzt", select ? "1" : "0");
                row.put("bdkyy", trim(item.getString("bdkyy")));
                row.put("failReason", selectFailReason(entry.getString("selectResult")));
                row.put("failMsg", entry.getString("description"));
                results.add(row);
            }
            return keepBatch(batchNo, "select", taxNo, new JSONObject(true).fluentPut("invoicesData", results));
        }
    }

    private static JSONObject selectQuery(JSONObject batch) {
        JSONObject data = new JSONObject(true);
        data.put("invoicesData", batch.getJSONArray("invoicesData"));
        return data;
    }

    /** The record's select result as the platform's failReason: 01 done, 02 not in the record, 13 state, 99 refused. */
    private static String selectFailReason(String selectResult) {
        switch (trim(selectResult)) {
            case "1":
                return "01";
            case "2":
                return "02";
            case "8":
                return "13";
            default:
                return "99";
        }
    }

    // ------------------------------------------------------------------ check

    /** Checks one invoice (fpdm, fphm, kprq, je, jym) against the record. */
    private JSONObject check(JSONObject body) {
        JSONObject param = new JSONObject(true);
        param.put("invoiceCode", trim(body.getString("fpdm")));
        param.put("invoiceNo", body.getString("fphm"));
        param.put("invoiceDate", body.getString("kprq"));
        param.put("invoiceMoney", body.getBigDecimal("je"));
        param.put("checkCode", body.getString("jym"));
        JSONObject checked = record.check(param);
        if (!OK.equals(checked.getString("errcode"))) {
            return failure(checked.getString("errcode"), checked.getString("description"));
        }
        JSONObject info = new JSONObject(true);
        info.put("invoiceInfo", checkRecord(checked.getJSONObject("data"), false));
        JSONArray invoiceList = new JSONArray();
        invoiceList.add(info);
        JSONObject data = new JSONObject(true);
        data.put("invoiceList", invoiceList);
        JSONObject result = success(data);
        result.put("msg", checked.getString("description"));
        return result;
    }

    // ------------------------------------------------------------------ company blacklist

    /**
     * The record's blacklist entries of the company (aimId / nsrsbh): type "1" tax blacklist
     * (corp.query), "2" abnormal operation (corp.unnormal), "3" tax violation (corp.illegal).
     */
    private JSONObject corp(String interfaceCode, JSONObject body) {
        boolean blacklist = "jx.rz.corp.query".equals(interfaceCode);
        String taxNo = blacklist ? body.getString("aimId") : body.getString("nsrsbh");
        if (isEmpty(taxNo)) {
            return failure("0001", "查询税号不能为空");
        }
        String type = blacklist ? "1" : "jx.rz.corp.unnormal".equals(interfaceCode) ? "2" : "3";
        List<JSONObject> entries = new ArrayList<>();
        JSONArray all = record.blacklist();
        for (int i = 0; i < all.size(); i++) {
            JSONObject entry = all.getJSONObject(i);
            if (taxNo.equals(entry.getString("nsrsbh")) && type.equals(trim(entry.getString("type")))) {
                entries.add(entry);
            }
        }
        JSONArray rows = new JSONArray();
        for (JSONObject entry : page(entries, body.getIntValue("pageNum"), PAGE_SIZE)) {
            JSONObject row = new JSONObject(true);
            if ("1".equals(type)) {
                row.put("dq", entry.getString("province"));
                row.put("count", entry.get("count") == null ? entries.size() : entry.get("count"));
                row.put("cfFr", entry.getString("legalName"));
                row.put("cfXdrMc", entry.getString("qymc"));
                row.put("cfXdrSfz", entry.getString("legalCardNo"));
                row.put("cfXdrZdm", entry.getString("orgDm"));
                row.put("cfJzq", entry.getString("registerDate"));
                row.put("cfSxq", entry.getString("publishDate"));
                row.put("cfAjmc", entry.getString("caseNature"));
                row.put("cfSy", entry.getString("caseDetail"));
                row.put("cfWsh", entry.getString("executeNo"));
                row.put("cfJg", entry.getString("executeResult"));
                row.put("cfXzjg", entry.getString("executeDepartment"));
            } else if ("2".equals(type)) {
                row.put("putDate", entry.getString("publishDate"));
                row.put("putReason", entry.getString("caseDetail"));
                row.put("putDepartment", entry.getString("executeDepartment"));
            } else {
                row.put("publish_time", entry.getString("publishDate"));
                row.put("case_type", entry.getString("caseNature"));
                row.put("department", entry.getString("executeDepartment"));
                row.put("taxpayer_name", entry.getString("qymc"));
            }
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put(blacklist ? "result" : "2".equals(type) ? "unnormalResult" : "illegalResult", rows);
        data.put("totalSize", entries.size());
        return success(data);
    }

    // ------------------------------------------------------------------ batches

    /**
     * Keeps the outcome of a request of the kind under the caller's batch number, with the tax
     * number and the time (call with the record's lock), and answers the batch number.
     */
    private JSONObject keepBatch(String batchNo, String kind, String taxNo, JSONObject outcome) {
        JSONObject batch = new JSONObject(true);
        batch.put("kind", kind);
        batch.put("taxNo", taxNo);
        batch.putAll(outcome);
        batch.put("time", InvoiceRecord.now());
        JSONObject section = record.section(SECTION);
        JSONObject batches = section.getJSONObject("batches");
        if (batches == null) {
            batches = new JSONObject(true);
            section.put("batches", batches);
        }
        batches.put(batchNo, batch);
        JSONObject data = new JSONObject(true);
        data.put("batchNo", batchNo);
        return success(data);
    }

    /**
     * The answer to the query of a batch: the data made from (a copy of) the tax number's batch of
     * the kind, or 0003 when there is none.
     */
    private JSONObject queryBatch(String taxNo, JSONObject body, String kind, Function<JSONObject, JSONObject> data) {
        String batchNo = body.getString("batchNo");
        JSONObject batch = null;
        synchronized (record) {
            JSONObject batches = record.section(SECTION).getJSONObject("batches");
            JSONObject kept = batches == null || isEmpty(batchNo) ? null : batches.getJSONObject(batchNo);
            if (kept != null && kind.equals(kept.getString("kind")) && taxNo.equals(kept.getString("taxNo"))) {
                batch = (JSONObject) JSON.parse(kept.toJSONString());
            }
        }
        return batch == null ? failure("0003", "批次号不存在") : success(data.apply(batch));
    }

    // ------------------------------------------------------------------ filters and codes

    /** Platform type codes: "00" or empty any; "08" and "10" take the digital ones too. */
    private static Predicate<JSONObject> typeIn(String fplx) {
        String code = trim(fplx);
        if (code.isEmpty() || "00".equals(code)) {
            return invoice -> true;
        }
        return invoice -> {
            String own = platformType(TYPES, invoice.getString("invoiceType"));
            return code.equals(own) || own.equals(code + "xdp");
        };
    }

    private static Predicate<JSONObject> customsNo(String jkshm) {
        return invoice -> isEmpty(jkshm) || jkshm.trim().equals(customsNo(invoice));
    }

    private static String customsNo(JSONObject invoice) {
        String no = invoice.getString("customDeclarationNo");
        return isEmpty(no) ? trim(invoice.getString("invoiceNo")) : no.trim();
    }

    /** Upper-case hex HMAC-SHA256 (the platform's signature). */
    private static String sign(String text, String key) {
        if (key == null) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : hmacSha256(text, key)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * 3DES (DESede/ECB/PKCS5) with the key's UTF-8 bytes repeated to 24: encrypts text to Base64,
     * or decrypts Base64 to text; null when it cannot.
     */
    private static String des3(int mode, String key, String text) {
        if (isEmpty(key) || text == null) {
            return null;
        }
        try {
            byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
            byte[] full = new byte[DESedeKeySpec.DES_EDE_KEY_LEN];
            for (int i = 0; i < full.length; i++) {
                full[i] = bytes[i % bytes.length];
            }
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(full)));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
