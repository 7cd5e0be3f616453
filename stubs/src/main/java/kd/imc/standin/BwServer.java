// Stand-in for the outside tax platform (channel 6): a loopback HTTP server for POST <bw_url><methodCode> that checks the HS256 JWT in the apiToken header and answers the period, statistics status, statistics create/cancel and confirm/cancel, select tasks and their results, deducted-invoice lists and the invoice data sync from the shared tax record.
package kd.imc.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.Function;

/**
 * The tax platform behind {@code BwService}, on 127.0.0.1, answering from an {@link InvoiceRecord}.
 * Every call is {@code POST <path><methodCode>} with a JSON body and the header {@code apiToken}:
 * a JWT (HS256) whose issuer is a kept user and whose signature is keyed by that user's password;
 * an expired or wrongly signed token is refused. Answers are
 * {@code {success: true, model: ...}} or {@code {success: false, message: {error_code,
 * error_message}}}.
 * <p>
 * The users are kept in the record's section "bw":
 * {@code {"users": {"<jwt_apiusername>": {"password": "<jwt_password>", "taxNos": [...]}}}}; a
 * user with "taxNos" may act only for those tax numbers. Statistics are confirmed with the
 * taxpayer's "confirmPassword" the platform keeps (none kept: result code 11). Select tasks and
 * list cursors are kept as the record's batches; the invoice data sync uses the record's
 * incremental cursor (a page of up to 1000, delivered by its receipt).
 */
public final class BwServer extends PlatformServer {

    private static final String SECTION = "bw";

    /** Invoices a data-sync page holds; a full page tells the caller to ask again. */
    private static final int SYNC_SIZE = 1000;

    /** Cloud type code → the platform's type code. */
    private static final String[][] TYPES = {
        {"4", "01"}, {"12", "03"}, {"2", "08"}, {"15", "14"}, {"21", "17"}, {"27", "31"},
        {"3", "04"}, {"1", "10"}, {"5", "11"}, {"13", "15"}, {"26", "32"}};

    private BwServer(JSONObject servers, String url) {
        super(servers, url);
    }

    /**
     * Starts the platform for the config's {@code bw_url} (http://127.0.0.1:port[/path]/) on that
     * port, answering from the record over {@code servers} (the data file's "servers" object).
     */
    public static BwServer startFromConfig(String url, JSONObject servers) throws IOException {
        return listen(new BwServer(servers, url), url, "bw-stand-in");
    }

    @Override
    JSONObject failure(String code, String message) {
        JSONObject error = new JSONObject(true);
        error.put("error_code", code);
        error.put("error_message", message);
        JSONObject result = new JSONObject(true);
        result.put("success", false);
        result.put("message", error);
        return result;
    }

    private static JSONObject success(Object model) {
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("model", model);
        return result;
    }

    @Override
    JSONObject answer(String path, Headers headers, JSONObject request) {
        String method = path.substring(path.lastIndexOf('/') + 1);
        JSONObject user = user(SECTION, issuer(headers.getFirst("apiToken")));
        if (user == null) {
            return failure("401", "apiToken无效或已过期");
        }
        switch (method) {
            case "InputTaxperiodQuery":
                return taxNo(user, request.getString("tax_no"), this::taxPeriod);
            case "InputDeductionGetstatistatus":
                return taxNo(user, request.getString("buyer_tax_no"), taxNo -> statStatus(taxNo, request));
            case "InputDeductionRstatcreateorcancel":
                return statistics(user, request, false);
            case "InputDeductionRstatconfirmorcancel":
                return statistics(user, request, true);
            case "InputDeductionApply":
                return taxNo(user, request.getString("tax_no"), taxNo -> apply(taxNo, request, true, false));
            case "InputDeductionCancel":
                return taxNo(user, request.getString("tax_no"), taxNo -> apply(taxNo, request, false, false));
            case "InputDeductionPoivapply":
                return taxNo(user, request.getString("tax_no"), taxNo -> apply(taxNo, request, true, true));
            case "InputDeductionPoivapplycancel":
                return taxNo(user, request.getString("tax_no"), taxNo -> apply(taxNo, request, false, true));
            case "InputDeductionApplyresult":
            case "InputDeductionCancelresult":
            case "InputDeductionPoivresult":
            case "InputDeductionPoivcancelresult":
            case "InputDeductionApplyorcancelnonresult":
                return taxNo(user, request.getString("tax_no"), taxNo -> taskResult(taxNo, method, request));
            case "InputInvoiceVatdeductionlist":
                return taxNo(user, request.getString("buyer_taxno"), taxNo -> deductedList(taxNo, request, false));
            case "InputInvoicePoivdeductionlist":
                return taxNo(user, request.getString("buyer_taxno"), taxNo -> deductedList(taxNo, request, true));
            case "InputInvoicedataSync":
                return taxNo(user, request.getString("taxNo"), this::dataSync);
            case "InputInvoicedataSyncresult":
                return taxNo(user, request.getString("taxNo"), taxNo -> dataSyncReceipt(taxNo, request));
            default:
                return failure("404", "不支持的方法:" + method);
        }
    }

    private JSONObject taxNo(JSONObject user, String taxNo, Function<String, JSONObject> call) {
        if (isEmpty(taxNo)) {
            return failure("1001", "税号不能为空");
        }
        if (!allowed(user, taxNo)) {
            return failure("1002", "税号未授权:" + taxNo);
        }
        return call.apply(taxNo);
    }

    /**
     * The issuer of a well-formed, correctly signed and unexpired HS256 token whose issuer is a
     * kept user; null otherwise.
     */
    private String issuer(String token) {
        if (isEmpty(token)) {
            return null;
        }
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            Base64.Decoder decoder = Base64.getUrlDecoder();
            JSONObject header = JSON.parseObject(new String(decoder.decode(parts[0]), StandardCharsets.UTF_8));
            JSONObject payload = JSON.parseObject(new String(decoder.decode(parts[1]), StandardCharsets.UTF_8));
            String issuer = payload.getString("iss");
            JSONObject user = user(SECTION, issuer);
            if (!"HS256".equals(header.getString("alg")) || user == null || isEmpty(user.getString("password"))) {
                return null;
            }
            String signature = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(hmacSha256(parts[0] + "." + parts[1], user.getString("password")));
            long now = System.currentTimeMillis() / 1000;
            if (!signature.equals(parts[2]) || payload.getLongValue("exp") < now) {
                return null;
            }
            return issuer;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ period and statistics

    private JSONObject taxPeriod(String taxNo) {
        String period = record.currentPeriod(taxNo);
        JSONObject model = new JSONObject(true);
        model.put("tax_no", taxNo);
        model.put("period_year", period.substring(0, 4));
        model.put("period_month", period.substring(4, 6));
        return success(model);
    }

    /**
     * The statistics of the period: statstatus 0 none, 2 made (awaiting confirmation), 5
     * confirmed; stat_list the figures per type.
     */
    private JSONObject statStatus(String taxNo, JSONObject request) {
        String period = trim(request.getString("period")).replace("-", "");
        JSONObject statistics = record.statistics(taxNo, period.isEmpty() ? null : period);
        String status = statistics.getString("createTjbbStatus");
        JSONArray statList = new JSONArray();
        JSONArray rows = statistics.getJSONArray("tjxx");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if ("99".equals(row.getString("invoiceType"))) {
                continue;
            }
            JSONObject stat = new JSONObject(true);
            stat.put("invoice_type", platformType(TYPES, row.getString("invoiceType")));
            stat.put("invoice_count", row.get("deductibleNum"));
            stat.put("invoice_account", row.get("deductibleAmount"));
            stat.put("invoice_tax_effective", row.get("deductibleTax"));
            stat.put("invoice_count_nondeductible", row.get("unDeductibleNum"));
            stat.put("invoice_account_nondeductible", row.get("unDeductibleAmount"));
            stat.put("invoice_tax_effective_nondeductible", row.get("unDeductibleTax"));
            statList.add(stat);
        }
        JSONObject model = new JSONObject(true);
        model.put("buyer_tax_no", taxNo);
        model.put("period", statistics.getString("taxPeriod"));
        model.put("statstatus", "01".equals(status) ? "0" : "05".equals(status) ? "5" : "2");
        model.put("stat_time", statistics.getString("updateTime"));
        model.put("stat_list", statList);
        return success(model);
    }

    /**
     * Statistics tasks for each {buyer_tax_no, period} of tax_no_infos: create (task_type 1) or
     * cancel (2) the table, or confirm (1) or withdraw the confirmation (2). The create endpoint
     * answers a model row per tax number; the confirm endpoint also puts the first row's
     * result_code at the top.
     */
    private JSONObject statistics(JSONObject user, JSONObject request, boolean confirm) {
        JSONArray infos = request.getJSONArray("tax_no_infos");
        if (infos == null || infos.isEmpty()) {
            return failure("1001", "tax_no_infos不能为空");
        }
        boolean cancel = "2".equals(request.getString("task_type"));
        JSONArray model = new JSONArray();
        for (int i = 0; i < infos.size(); i++) {
            JSONObject info = infos.getJSONObject(i);
            String taxNo = info.getString("buyer_tax_no");
            if (isEmpty(taxNo) || !allowed(user, taxNo)) {
                return failure("1002", "税号未授权:" + taxNo);
            }
            String period = trim(info.getString("period")).replace("-", "");
            String resultCode;
            synchronized (record) {
                resultCode = confirm ? confirmTask(taxNo, period, cancel) : statisticsTask(taxNo, period, cancel);
            }
            JSONObject row = new JSONObject(true);
            row.put("buyer_tax_no", taxNo);
            row.put("period", period);
            row.put("result_code", resultCode);
            model.add(row);
        }
        JSONObject result = success(model);
        if (confirm) {
            result.put("result_code", model.getJSONObject(0).getString("result_code"));
        }
        return result;
    }

    /** Create: 2 made, 5 other month, 6 a table exists. Cancel: 2 done, 7 none to cancel, 10 confirmed. */
    private String statisticsTask(String taxNo, String period, boolean cancel) {
        if (!record.currentPeriod(taxNo).equals(period)) {
            return "5";
        }
        String status = record.statistics(taxNo, null).getString("createTjbbStatus");
        if (cancel) {
            if ("01".equals(status)) {
                return "7";
            }
            return record.cancelStatistics(taxNo) == null ? "2" : "10";
        }
        return record.createStatistics(taxNo) == null ? "2" : "6";
    }

    /**
     * Confirm: 2 done, 3 already confirmed, 4 other month, 6 no table, 9 the period has not
     * ended, 11 no confirm password kept. Withdraw: 2 done, 10 not confirmed.
     */
    private String confirmTask(String taxNo, String period, boolean cancel) {
        if (!record.currentPeriod(taxNo).equals(period)) {
            return "4";
        }
        if (cancel) {
            return record.cancelConfirmation(taxNo) == null ? "2" : "10";
        }
        String status = record.statistics(taxNo, null).getString("createTjbbStatus");
        if ("05".equals(status)) {
            return "3";
        }
        if ("01".equals(status)) {
            return "6";
        }
        if ("03".equals(status)) {
            return "9";
        }
        String password = record.taxpayer(taxNo).getString("confirmPassword");
        if (isEmpty(password)) {
            return "11";
        }
        return record.confirmStatistics(taxNo, password) == null ? "2" : "11";
    }

    // ------------------------------------------------------------------ select tasks

    /**
     * Selects (or cancels) each invoice of invoice_list (customs: deduct_list by payment_certno)
     * for deduction at once; each gets a task whose result the result method of its kind gives.
     */
    private JSONObject apply(String taxNo, JSONObject request, boolean select, boolean customs) {
        JSONArray items = request.getJSONArray(customs ? "deduct_list" : "invoice_list");
        if (items == null || items.isEmpty()) {
            return failure("1001", "勾选发票不能为空");
        }
        String period = trim(request.getString("period")).replace("-", "");
        JSONArray taskList = new JSONArray();
        synchronized (record) {
            if (!period.isEmpty() && !record.currentPeriod(taxNo).equals(period)) {
                return failure("5", "申请月份与当前税款所属期不符");
            }
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                String invoiceCode = customs ? "" : trim(item.getString("invoice_code"));
                String invoiceNo = customs ? item.getString("payment_certno") : item.getString("invoice_number");
                JSONObject wanted = new JSONObject(true);
                wanted.put("invoiceCode", invoiceCode);
                wanted.put("invoiceNo", invoiceNo);
                JSONObject entry = record.select(taxNo, wanted, select, "1");
                JSONObject task = new JSONObject(true);
                task.put("kind", "bwselect");
                task.put("taxNo", taxNo);
                task.put("invoiceCode", invoiceCode);
                task.put("invoiceNo", invoiceNo);
                task.put("eInvoiceNo", trim(item.getString("e_invoice_number")));
                task.put("resultMethod", customs ? (select ? "InputDeductionPoivresult" : "InputDeductionPoivcancelresult")
                        : (select ? "InputDeductionApplyresult" : "InputDeductionCancelresult"));
                boolean done = "1".equals(entry.getString("selectResult"));
                task.put("resultCode", done ? "0" : "8");
                task.put("resultMessage", done ? "成功" : entry.getString("description"));
                task.put("deductibleDate", done ? entry.getString("selectDate") : "");
                JSONObject listed = new JSONObject(true);
                listed.put("task_no", record.putBatch("BW", task));
                listed.put("invoice_number", invoiceNo);
                taskList.add(listed);
            }
        }
        JSONObject model = new JSONObject(true);
        model.put("task_list", taskList);
        return success(model);
    }

    /** The result of one select task, asked by the result method of its kind: result_code 0 done, 8 failed. */
    private JSONObject taskResult(String taxNo, String method, JSONObject request) {
        JSONObject task = record.batch(request.getString("task_no"), "bwselect", taxNo);
        if (task == null || !method.equals(task.getString("resultMethod"))) {
            return failure("1003", "任务号不存在");
        }
        JSONObject model = new JSONObject(true);
        model.put("task_no", request.getString("task_no"));
        model.put("invoice_code", task.getString("invoiceCode"));
        model.put("invoice_number", task.getString("invoiceNo"));
        model.put("e_invoice_number", task.getString("eInvoiceNo"));
        model.put("deductible_date", task.getString("deductibleDate"));
        model.put("result_code", task.getString("resultCode"));
        model.put("result_message", task.getString("resultMessage"));
        return success(model);
    }

    // ------------------------------------------------------------------ invoice lists

    /**
     * The buyer's invoices selected or confirmed for the month (income_month): the other types
     * or (customs) the customs bills, PAGE_SIZE at a time; is_next with a task_no to ask for the
     * rest (a task_no of another list or month is refused).
     */
    private JSONObject deductedList(String taxNo, JSONObject request, boolean customs) {
        String month = trim(request.getString("income_month")).replace("-", "");
        if (month.isEmpty()) {
            return failure("1001", "income_month不能为空");
        }
        String kind = customs ? "bwlist-poiv" : "bwlist-vat";
        List<JSONObject> found = record.invoices(invoice -> taxNo.equals(invoice.getString("buyerTaxNo"))
                && customs == "21".equals(invoice.getString("invoiceType"))
                && month.equals(invoice.getString("taxPeriod")) && selected(invoice));
        int offset = 0;
        synchronized (record) {
            if (!isEmpty(request.getString("task_no"))) {
                JSONObject cursor = record.batch(request.getString("task_no"), kind, taxNo);
                if (cursor == null || !month.equals(cursor.getString("month"))) {
                    return failure("1003", "任务号不存在");
                }
                offset = cursor.getIntValue("offset");
            }
        }
        JSONArray list = new JSONArray();
        for (int i = offset; i < found.size() && i < offset + PAGE_SIZE; i++) {
            list.add(platformRecord(found.get(i)));
        }
        boolean next = offset + PAGE_SIZE < found.size();
        JSONObject model = new JSONObject(true);
        model.put("invoice_list", list);
        model.put("is_next", next);
        if (next) {
            JSONObject cursor = new JSONObject(true);
            cursor.put("kind", kind);
            cursor.put("taxNo", taxNo);
            cursor.put("month", month);
            cursor.put("offset", offset + PAGE_SIZE);
            model.put("task_no", record.putBatch("BWL", cursor));
        }
        return success(model);
    }

    /** The next page of the buyer's invoices changed since the last receipt (task_no, invoice_quantity, invoice_list). */
    private JSONObject dataSync(String taxNo) {
        JSONObject page = record.headerPage(taxNo, SYNC_SIZE);
        JSONArray list = new JSONArray();
        JSONArray data = page.getJSONArray("data");
        for (int i = 0; i < data.size(); i++) {
            list.add(platformRecord(data.getJSONObject(i)));
        }
        JSONObject model = new JSONObject(true);
        model.put("task_no", page.getString("taskNo"));
        model.put("invoice_quantity", list.size());
        model.put("invoice_list", list);
        return success(model);
    }

    /** Receipt of a sync task: its invoices count as delivered. */
    private JSONObject dataSyncReceipt(String taxNo, JSONObject request) {
        String taskNo = request.getString("task_no");
        if (isEmpty(taskNo)) {
            return failure("1001", "task_no不能为空");
        }
        if (!record.headerReceipt(taxNo, taskNo)) {
            return failure("1003", "任务号不存在或已回执");
        }
        JSONObject model = new JSONObject(true);
        model.put("task_no", taskNo);
        return success(model);
    }

    /** An invoice as the platform's record (customs bills by payment certificate). */
    private static JSONObject platformRecord(JSONObject invoice) {
        JSONObject row = new JSONObject(true);
        String type = invoice.getString("invoiceType");
        if ("21".equals(type)) {
            String certNo = invoice.getString("customDeclarationNo");
            row.put("payment_cert_no", isEmpty(certNo) ? invoice.getString("invoiceNo") : certNo);
            row.put("filling_date", InvoiceRecord.day(invoice.get("invoiceDate")));
            row.put("trade_code_one", invoice.getString("buyerTaxNo"));
            row.put("trade_name_one", invoice.getString("buyerName"));
        } else {
            row.put("invoice_code", trim(invoice.getString("invoiceCode")));
            row.put("invoice_number", invoice.getString("invoiceNo"));
            row.put("invoice_type", platformType(TYPES, type));
            row.put("billing_date", InvoiceRecord.day(invoice.get("invoiceDate")));
            row.put("buyer_tax_no", invoice.getString("buyerTaxNo"));
            row.put("buyer_name", invoice.getString("buyerName"));
            row.put("sales_tax_no", invoice.getString("salerTaxNo"));
            row.put("sales_tax_name", invoice.getString("salerName"));
            Object taxAmount = invoice.get("taxAmount");
            row.put("amount_tax", taxAmount == null ? invoice.get("totalTaxAmount") : taxAmount);
            row.put("total_tax", invoice.get("totalTaxAmount"));
            row.put("state", invoice.getString("invoiceStatus"));
        }
        row.put("total_amount", invoice.get("invoiceAmount"));
        row.put("effective_tax", invoice.get("effectiveTaxAmount"));
        row.put("taxPeriod", trim(invoice.getString("taxPeriod")));
        boolean confirmed = "2".equals(invoice.getString("authenticateFlag"));
        String selectTime = trim(invoice.getString("selectTime"));
        String confirmTime = trim(invoice.getString("selectAuthenticateTime"));
        row.put("deductible_date", confirmed && !confirmTime.isEmpty() ? confirmTime : selected(invoice) ? selectTime : "");
        row.put("manage_state", invoice.getString("manageStatus"));
        row.put("certification_type", selected(invoice) ? purposeCode(invoice.getString("deductionPurpose")) : "");
        row.put("certification_way", selected(invoice) ? "3" : "");
        row.put("deductible", selected(invoice) ? "1" : "0");
        row.put("inv_dedu_result", confirmed ? "1" : "0");
        return row;
    }
}
