// Stand-in for the outside invoice cloud: the tax record it answers from (invoices per buyer with check data and deduction state, periods, statistics, batches, blacklist, expense links), shared with the tax-platform stand-ins — recognition reads only the invoice's QR code and fills the rest from this record.
package kd.imc.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The "tax record" shared by the outside-server stand-ins (the invoice cloud, later the Aisino and
 * Bw tax platforms and the bdm channel-5 service): what the tax authority and the cloud know, kept
 * in one JSON object that the host example stores in its data file under "servers" and writes back.
 * <p>
 * Format of that object (every key optional):
 * <pre>
 * {
 *   "clients":   {"&lt;client_id&gt;": {"secret": "...", "encryptKey": "16 chars", "taxNos": ["&lt;taxNo&gt;", ...]}},
 *   "taxpayers": {"&lt;taxNo&gt;": {
 *       "name": "...",
 *       "clientId": "...", "clientSecret": "...", "encryptKey": "16 chars",   (digital-invoice tenant)
 *       "account": "...", "loginType": "1", "etaxAccountType": "1",           (e-tax login state)
 *       "skssq": "yyyyMM",                                                    (current period; default last month)
 *       "confirmPassword": "...",                                             (statistics confirm; any when unset)
 *       "statistics": {"period": "yyyyMM", "status": "01", "updateTime": "yyyy-MM-dd HH:mm:ss"},
 *       "confirmed": {"yyyyMM": "yyyy-MM-dd HH:mm:ss"},
 *       "drawbackConfirmed": {"yyyyMM": "yyyy-MM-dd HH:mm:ss"},                (drawback tables confirmed)
 *       "headerSeq": 0}},                                                     (incremental download cursor)
 *   "invoices":  [ {"invoiceType": "&lt;cloud type code&gt;", "invoiceCode", "invoiceNo", "invoiceDate": "yyyy-MM-dd",
 *                   "buyerTaxNo", "buyerName", "salerTaxNo", "salerName", "invoiceAmount", "totalTaxAmount",
 *                   "totalAmount", "checkCode", "invoiceStatus": "0", "items": [...], ...check data...,
 *                   "serialNo", "authenticateFlag": "0", "deductionPurpose", "notDeductibleType",
 *                   "effectiveTaxAmount", "selectTime", "taxPeriod", "selectAuthenticateTime",
 *                   "updateTime", "seq", "files": {"pdf": "&lt;path&gt;", "ofd": "&lt;path&gt;"}} ],
 *   "batches":   {"&lt;id&gt;": {...download application or file batch...}},
 *   "headerTasks": {"&lt;taskNo&gt;": {"taxNo", "seq"}},
 *   "blacklist": [ {"type": "1", "nsrsbh", "qymc", ...} ],                  (type 1 tax blacklist, 2 abnormal, 3 violation)
 *   "expenses":  {"&lt;expenseId&gt;": {"billNumber", "status", "serialNos": [...], "updateTime", ...}},
 *   "seq": 0,
 *   "aisino": {...}, "bw": {...}                                             (the tax platforms' own state, see section)
 * }
 * </pre>
 * Every method works on that object in place, under this record's lock. Recognition stand-ins read
 * only the invoice's QR code from a page and fill the rest of the invoice from this record.
 */
public final class InvoiceRecord {

    private static final Map<JSONObject, InvoiceRecord> LOADED = new IdentityHashMap<>();

    /** Keys kept for the record itself and never sent out with an invoice. */
    private static final String[] INTERNAL_KEYS = {"seq", "files"};

    /** Cloud type codes of the types that can be deducted (special VAT, motor, toll, customs, digital special). */
    private static final String[] DEDUCTIBLE_TYPES = {"2", "4", "12", "15", "21", "27"};

    private final JSONObject state;

    private InvoiceRecord(JSONObject state) {
        this.state = state;
    }

    /**
     * The record over the given state object; the same object always gives the same record, so
     * stand-ins started on one data file share it.
     */
    public static InvoiceRecord load(JSONObject state) {
        JSONObject json = state == null ? new JSONObject(true) : state;
        synchronized (LOADED) {
            InvoiceRecord record = LOADED.get(json);
            if (record == null) {
                record = new InvoiceRecord(json);
                record.prepare();
                LOADED.put(json, record);
            }
            return record;
        }
    }

    /** The state object itself (live), to be written back to the data file. */
    public synchronized JSONObject toJson() {
        return state;
    }

    private void prepare() {
        for (JSONObject invoice : invoiceList()) {
            if (isEmpty(invoice.getString("serialNo"))) {
                invoice.put("serialNo", newId("FP"));
            }
            if (isEmpty(invoice.getString("authenticateFlag"))) {
                invoice.put("authenticateFlag", "0");
            }
            if (isEmpty(invoice.getString("invoiceStatus"))) {
                invoice.put("invoiceStatus", "0");
            }
            if (invoice.get("seq") == null) {
                invoice.put("seq", nextSeq());
            }
            if (isEmpty(invoice.getString("updateTime"))) {
                invoice.put("updateTime", now());
            }
        }
    }

    // ------------------------------------------------------------------ clients and taxpayers

    /**
     * The credentials of a client: {secret, encryptKey} from "clients", or from the taxpayer
     * whose tenant clientId it is; null when unknown.
     */
    public synchronized JSONObject client(String clientId) {
        if (isEmpty(clientId)) {
            return null;
        }
        JSONObject client = obj(state, "clients").getJSONObject(clientId);
        if (client != null) {
            return client;
        }
        JSONObject taxpayers = obj(state, "taxpayers");
        for (String taxNo : taxpayers.keySet()) {
            JSONObject taxpayer = taxpayers.getJSONObject(taxNo);
            if (clientId.equals(taxpayer.getString("clientId"))) {
                JSONObject tenant = new JSONObject();
                tenant.put("secret", taxpayer.getString("clientSecret"));
                tenant.put("encryptKey", taxpayer.getString("encryptKey"));
                JSONArray taxNos = new JSONArray();
                taxNos.add(taxNo);
                tenant.put("taxNos", taxNos);
                return tenant;
            }
        }
        return null;
    }

    /** The state of one taxpayer (made empty on first use). */
    public synchronized JSONObject taxpayer(String taxNo) {
        JSONObject taxpayers = obj(state, "taxpayers");
        JSONObject taxpayer = taxpayers.getJSONObject(taxNo);
        if (taxpayer == null) {
            taxpayer = new JSONObject(true);
            taxpayers.put(taxNo, taxpayer);
        }
        return taxpayer;
    }

    /**
     * The live object a platform stand-in keeps its own state in (its users and keys, its
     * batches), under the key in this record's state (made empty on first use). Changes to it are
     * made while holding this record's lock ({@code synchronized (record)}).
     */
    public synchronized JSONObject section(String name) {
        return obj(state, name);
    }

    /** The taxpayer's current deduction period (yyyyMM): "skssq", else last month. */
    public synchronized String currentPeriod(String taxNo) {
        String period = taxpayer(taxNo).getString("skssq");
        if (isEmpty(period)) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            period = new SimpleDateFormat("yyyyMM").format(calendar.getTime());
        }
        return period;
    }

    /**
     * Changes the taxpayer's current deduction period to the given yyyyMM; gives the refusal text
     * (bad period, or the current period's statistics table already made or confirmed), else null.
     */
    public synchronized String changePeriod(String taxNo, String period) {
        if (isEmpty(period) || !period.matches("\\d{4}(0[1-9]|1[0-2])")) {
            return "变更后的所属期格式应为yyyyMM";
        }
        if (!"01".equals(statisticsState(taxNo, currentPeriod(taxNo)).getString("status"))) {
            return "当期统计表已生成或已确认，不能变更所属期";
        }
        taxpayer(taxNo).put("skssq", period);
        return null;
    }

    /** Whether the taxpayer is logged in to the e-tax bureau ("loginType" "1"; unset counts as logged in). */
    public synchronized boolean loggedIn(String taxNo) {
        String loginType = taxpayer(taxNo).getString("loginType");
        return isEmpty(loginType) || "1".equals(loginType);
    }

    // ------------------------------------------------------------------ invoices

    /** Copies (without the record's own keys) of the invoices the filter accepts, in record order. */
    public synchronized List<JSONObject> invoices(Predicate<JSONObject> filter) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject invoice : invoiceList()) {
            if (filter.test(invoice)) {
                result.add(view(invoice));
            }
        }
        return result;
    }

    /** Copy of the invoice with this code and number (code may be empty), or null. */
    public synchronized JSONObject find(String invoiceCode, String invoiceNo) {
        JSONObject invoice = locate(null, invoiceCode, invoiceNo);
        return invoice == null ? null : view(invoice);
    }

    /** The stored file path of the given kind ("pdf", "ofd") of the invoice with this serial number, or null. */
    public synchronized String filePath(String serialNo, String kind) {
        JSONObject invoice = bySerial(serialNo);
        if (invoice == null || invoice.getJSONObject("files") == null) {
            return null;
        }
        return invoice.getJSONObject("files").getString(kind);
    }

    /** Copy of the invoice with this serial number, or null. */
    public synchronized JSONObject findBySerial(String serialNo) {
        JSONObject invoice = bySerial(serialNo);
        return invoice == null ? null : view(invoice);
    }

    private JSONObject bySerial(String serialNo) {
        for (JSONObject invoice : invoiceList()) {
            if (serialNo != null && serialNo.equals(invoice.getString("serialNo"))) {
                return invoice;
            }
        }
        return null;
    }

    /**
     * The stored invoice matching code and number for the buyer (any buyer when null). The number
     * of a customs bill may be its customDeclarationNo; an empty code on either side matches.
     */
    private JSONObject locate(String buyerTaxNo, String invoiceCode, String invoiceNo) {
        if (isEmpty(invoiceNo)) {
            return null;
        }
        for (JSONObject invoice : invoiceList()) {
            if (buyerTaxNo != null && !buyerTaxNo.equals(invoice.getString("buyerTaxNo"))) {
                continue;
            }
            boolean sameNo = invoiceNo.equals(invoice.getString("invoiceNo"))
                    || invoiceNo.equals(invoice.getString("customDeclarationNo"));
            String code = trim(invoice.getString("invoiceCode"));
            boolean sameCode = isEmpty(invoiceCode) || code.isEmpty() || code.equals(invoiceCode.trim());
            if (sameNo && sameCode) {
                return invoice;
            }
        }
        return null;
    }

    /** The invoice as sent out: a copy without the record's own keys. */
    private static JSONObject view(JSONObject invoice) {
        JSONObject copy = (JSONObject) JSONObject.parse(invoice.toJSONString());
        for (String key : INTERNAL_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    /** Whether the cloud type code is a deductible type. */
    public static boolean deductibleType(String invoiceType) {
        for (String type : DEDUCTIBLE_TYPES) {
            if (type.equals(invoiceType)) {
                return true;
            }
        }
        return false;
    }

    private void touch(JSONObject invoice) {
        invoice.put("updateTime", now());
        invoice.put("seq", nextSeq());
    }

    // ------------------------------------------------------------------ selection

    /**
     * Selects (or cancels the selection of) one invoice of the buyer for a purpose ("1" deduct,
     * "2" not deduct, "3" drawback). The item carries invoiceCode, invoiceNo and optionally
     * effectiveTaxAmount and notDeductibleType. Returns the success entry (selectResult "1") or the
     * fail entry (selectResult "2" not in the record, "8" state does not allow it, "34" refused).
     */
    public synchronized JSONObject select(String taxNo, JSONObject item, boolean select, String purpose) {
        String invoiceCode = trim(item.getString("invoiceCode"));
        String invoiceNo = item.getString("invoiceNo");
        if (isEmpty(invoiceNo)) {
            invoiceNo = item.getString("customDeclarationNo");
        }
        JSONObject entry = new JSONObject(true);
        entry.put("invoiceCode", invoiceCode);
        entry.put("invoiceNo", invoiceNo);
        entry.put("invoiceDate", item.get("invoiceDate"));
        String period = currentPeriod(taxNo);
        String status = statisticsState(taxNo, period).getString("status");
        if (!"01".equals(status)) {
            return fail(entry, "34", "当期统计表已生成或已确认，不能勾选或撤销勾选");
        }
        JSONObject invoice = locate(taxNo, invoiceCode, invoiceNo);
        if (invoice == null) {
            return fail(entry, "2", "税局底账中没有该发票");
        }
        if ("21".equals(invoice.getString("invoiceType"))) {
            entry.put("customDeclarationNo", invoice.getString("customDeclarationNo"));
        }
        entry.put("invoiceDate", invoice.get("invoiceDate"));
        String flag = invoice.getString("authenticateFlag");
        if (select) {
            String invoiceStatus = invoice.getString("invoiceStatus");
            if (!"0".equals(invoiceStatus) && !"7".equals(invoiceStatus)) {
                return fail(entry, "34", "发票状态异常，不能勾选");
            }
            if (!"0".equals(flag)) {
                return fail(entry, "8", "发票已勾选或已确认");
            }
            if (!"3".equals(purpose) && !deductibleType(invoice.getString("invoiceType"))) {
                return fail(entry, "34", "该票种不能勾选抵扣");
            }
            BigDecimal effective = item.getBigDecimal("effectiveTaxAmount");
            if (effective == null || effective.signum() == 0) {
                effective = decimal(invoice.get("totalTaxAmount"));
            }
            invoice.put("authenticateFlag", "1");
            invoice.put("checkFlag", "1");
            invoice.put("deductionPurpose", purpose);
            invoice.put("notDeductibleType", "2".equals(purpose) ? item.getString("notDeductibleType") : "");
            invoice.put("effectiveTaxAmount", effective);
            invoice.put("selectTime", today());
            invoice.put("taxPeriod", period);
        } else {
            if (!"1".equals(flag)) {
                return fail(entry, "8", "0".equals(flag) ? "发票未勾选" : "发票已确认，不能撤销勾选");
            }
            invoice.put("authenticateFlag", "0");
            invoice.put("checkFlag", "0");
            invoice.put("deductionPurpose", "");
            invoice.put("notDeductibleType", "");
            invoice.put("selectTime", today());
            invoice.put("taxPeriod", "");
        }
        touch(invoice);
        entry.put("selectDate", today());
        entry.put("taxPeriod", period);
        entry.put("effectiveTaxAmount", invoice.get("effectiveTaxAmount"));
        entry.put("deductiblePurpose", invoice.getString("deductionPurpose"));
        entry.put("deductionPurpose", invoice.getString("deductionPurpose"));
        entry.put("notDeductibleType", invoice.getString("notDeductibleType"));
        entry.put("taxAmount", invoice.get("totalTaxAmount"));
        entry.put("totalTaxAmount", invoice.get("totalTaxAmount"));
        entry.put("selectResult", "1");
        return entry;
    }

    private static JSONObject fail(JSONObject entry, String selectResult, String description) {
        entry.put("selectResult", selectResult);
        entry.put("description", description);
        return entry;
    }

    // ------------------------------------------------------------------ statistics

    /**
     * The statistics of the taxpayer's period: status and times, what may be done next, and the
     * rows per invoice type (and "99" the total) counted from the invoices selected in that period.
     */
    public synchronized JSONObject statistics(String taxNo, String period) {
        String current = currentPeriod(taxNo);
        String thePeriod = isEmpty(period) ? current : period.replace("-", "");
        JSONObject table = statisticsState(taxNo, thePeriod);
        String status = table.getString("status");
        JSONObject data = new JSONObject(true);
        data.put("taxPeriod", thePeriod);
        data.put("skssq", current);
        data.put("updateTime", table.getString("updateTime"));
        data.put("createTjbbStatus", status);
        boolean isCurrent = thePeriod.equals(current);
        data.put("isAllowGxInvoice", String.valueOf(isCurrent && "01".equals(status)));
        data.put("isAllowQxTj", String.valueOf(isCurrent && ("02".equals(status) || "03".equals(status))));
        data.put("isAllowQrtj", String.valueOf(isCurrent && "02".equals(status)));
        data.put("isFinish", "true");
        JSONArray rows = statisticsRows(taxNo, thePeriod);
        data.put("tjxx", rows);
        data.put("tjInfoArr", JSONArray.parse(rows.toJSONString()));
        return data;
    }

    /** The status row of a period: the current period's table, "05" for a confirmed one, else "01". */
    private JSONObject statisticsState(String taxNo, String period) {
        JSONObject taxpayer = taxpayer(taxNo);
        String confirmedAt = obj(taxpayer, "confirmed").getString(period);
        JSONObject table = taxpayer.getJSONObject("statistics");
        if (table != null && period.equals(table.getString("period"))) {
            return table;
        }
        JSONObject fresh = new JSONObject(true);
        fresh.put("period", period);
        fresh.put("status", confirmedAt != null ? "05" : "01");
        fresh.put("updateTime", confirmedAt != null ? confirmedAt : "");
        if (period.equals(currentPeriod(taxNo))) {
            taxpayer.put("statistics", fresh);
        }
        return fresh;
    }

    private JSONArray statisticsRows(String taxNo, String period) {
        Map<String, BigDecimal[]> byType = new LinkedHashMap<>();
        BigDecimal[] total = new BigDecimal[6];
        java.util.Arrays.fill(total, BigDecimal.ZERO);
        for (JSONObject invoice : invoiceList()) {
            String flag = invoice.getString("authenticateFlag");
            if (!taxNo.equals(invoice.getString("buyerTaxNo")) || !period.equals(invoice.getString("taxPeriod"))
                    || !("1".equals(flag) || "2".equals(flag))) {
                continue;
            }
            String purpose = invoice.getString("deductionPurpose");
            int offset;
            BigDecimal tax;
            if ("1".equals(purpose)) {
                offset = 0;
                tax = decimal(invoice.get("effectiveTaxAmount"));
            } else if ("2".equals(purpose)) {
                offset = 3;
                tax = decimal(invoice.get("totalTaxAmount"));
            } else {
                continue;
            }
            BigDecimal[] sums = byType.get(invoice.getString("invoiceType"));
            if (sums == null) {
                sums = new BigDecimal[6];
                java.util.Arrays.fill(sums, BigDecimal.ZERO);
                byType.put(invoice.getString("invoiceType"), sums);
            }
            BigDecimal amount = decimal(invoice.get("invoiceAmount"));
            for (BigDecimal[] target : new BigDecimal[][] {sums, total}) {
                target[offset] = target[offset].add(BigDecimal.ONE);
                target[offset + 1] = target[offset + 1].add(amount);
                target[offset + 2] = target[offset + 2].add(tax);
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, BigDecimal[]> entry : byType.entrySet()) {
            rows.add(statisticsRow(entry.getKey(), entry.getValue()));
        }
        rows.add(statisticsRow("99", total));
        return rows;
    }

    private static JSONObject statisticsRow(String invoiceType, BigDecimal[] sums) {
        JSONObject row = new JSONObject(true);
        row.put("invoiceType", invoiceType);
        row.put("deductibleNum", sums[0].intValue());
        row.put("deductibleAmount", money(sums[1]));
        row.put("deductibleTax", money(sums[2]));
        row.put("unDeductibleNum", sums[3].intValue());
        row.put("unDeductibleAmount", money(sums[4]));
        row.put("unDeductibleTax", money(sums[5]));
        return row;
    }

    /**
     * Makes the current period's statistics table: "02" (can be confirmed) once the period has
     * ended, "03" (pre-statistics) while it runs. Returns null when done, else the reason.
     */
    public synchronized String createStatistics(String taxNo) {
        String period = currentPeriod(taxNo);
        JSONObject table = statisticsState(taxNo, period);
        if (!"01".equals(table.getString("status"))) {
            return "当期统计表已生成或已确认";
        }
        String thisMonth = new SimpleDateFormat("yyyyMM").format(new Date());
        table.put("status", period.compareTo(thisMonth) < 0 ? "02" : "03");
        table.put("updateTime", now());
        return null;
    }

    /** Withdraws the current period's (unconfirmed) statistics table. Returns null when done, else the reason. */
    public synchronized String cancelStatistics(String taxNo) {
        JSONObject table = statisticsState(taxNo, currentPeriod(taxNo));
        String status = table.getString("status");
        if (!"02".equals(status) && !"03".equals(status)) {
            return "05".equals(status) ? "统计表已确认，不能撤销" : "当期未生成统计表";
        }
        table.put("status", "01");
        table.put("updateTime", now());
        return null;
    }

    /**
     * Confirms the current period's statistics table with the taxpayer's confirm password (any
     * non-empty one when none is kept): status "05", and the period's selected invoices become
     * confirmed (authenticateFlag "2"). Returns null when done, else the reason.
     */
    public synchronized String confirmStatistics(String taxNo, String password) {
        String period = currentPeriod(taxNo);
        JSONObject taxpayer = taxpayer(taxNo);
        String kept = taxpayer.getString("confirmPassword");
        if (isEmpty(password) || (!isEmpty(kept) && !kept.equals(password))) {
            return "确认密码错误";
        }
        JSONObject table = statisticsState(taxNo, period);
        if (!"02".equals(table.getString("status"))) {
            return "当期统计表不是可确认状态";
        }
        String time = now();
        table.put("status", "05");
        table.put("updateTime", time);
        obj(taxpayer, "confirmed").put(period, time);
        for (JSONObject invoice : invoiceList()) {
            if (taxNo.equals(invoice.getString("buyerTaxNo")) && period.equals(invoice.getString("taxPeriod"))
                    && "1".equals(invoice.getString("authenticateFlag"))) {
                invoice.put("authenticateFlag", "2");
                invoice.put("checkAuthenticateFlag", "1");
                invoice.put("selectAuthenticateTime", time);
                touch(invoice);
            }
        }
        return null;
    }

    /**
     * Withdraws the confirmation of the current period's statistics table: status "02" again, and
     * the period's confirmed invoices go back to selected (authenticateFlag "1"). Returns null when
     * done, else the reason.
     */
    public synchronized String cancelConfirmation(String taxNo) {
        String period = currentPeriod(taxNo);
        JSONObject table = statisticsState(taxNo, period);
        if (!"05".equals(table.getString("status"))) {
            return "当期统计表未确认，不能撤销确认";
        }
        table.put("status", "02");
        table.put("updateTime", now());
        obj(taxpayer(taxNo), "confirmed").remove(period);
        for (JSONObject invoice : invoiceList()) {
            if (taxNo.equals(invoice.getString("buyerTaxNo")) && period.equals(invoice.getString("taxPeriod"))
                    && "2".equals(invoice.getString("authenticateFlag"))) {
                invoice.put("authenticateFlag", "1");
                invoice.put("checkAuthenticateFlag", "0");
                invoice.put("selectAuthenticateTime", "");
                touch(invoice);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ drawback statistics

    /**
     * The drawback (tax refund) table of the taxpayer's current period: the invoices selected for
     * drawback (purpose "3") per invoice type and "99" the total, and whether it is confirmed
     * ("drawbackConfirmed" per period) — status "05" confirmed, "02" confirmable, "01" nothing selected.
     */
    public synchronized JSONObject drawbackStatistics(String taxNo) {
        String period = currentPeriod(taxNo);
        String confirmedAt = obj(taxpayer(taxNo), "drawbackConfirmed").getString(period);
        Map<String, BigDecimal[]> byType = new LinkedHashMap<>();
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JSONObject invoice : drawbackInvoices(taxNo, period, null)) {
            BigDecimal[] sums = byType.computeIfAbsent(invoice.getString("invoiceType"),
                    type -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            for (BigDecimal[] target : new BigDecimal[][] {sums, total}) {
                target[0] = target[0].add(BigDecimal.ONE);
                target[1] = target[1].add(decimal(invoice.get("invoiceAmount")));
                target[2] = target[2].add(decimal(invoice.get("effectiveTaxAmount")));
            }
        }
        byType.put("99", total);
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, BigDecimal[]> entry : byType.entrySet()) {
            JSONObject row = new JSONObject(true);
            row.put("invoiceType", entry.getKey());
            row.put("drawbackNum", entry.getValue()[0].intValue());
            row.put("drawbackAmount", money(entry.getValue()[1]));
            row.put("drawbackTax", money(entry.getValue()[2]));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("taxPeriod", period);
        data.put("status", confirmedAt != null ? "05" : total[0].signum() > 0 ? "02" : "01");
        data.put("confirmTime", confirmedAt == null ? "" : confirmedAt);
        data.put("tjxx", rows);
        return data;
    }

    /**
     * Confirms the current period's drawback table: its selected drawback invoices become confirmed
     * (authenticateFlag "2"). Returns null when done, else the reason.
     */
    public synchronized String confirmDrawback(String taxNo) {
        String period = currentPeriod(taxNo);
        JSONObject confirmed = obj(taxpayer(taxNo), "drawbackConfirmed");
        if (confirmed.containsKey(period)) {
            return "当期退税统计表已确认";
        }
        List<JSONObject> selected = drawbackInvoices(taxNo, period, "1");
        if (selected.isEmpty()) {
            return "当期没有勾选退税的发票";
        }
        String time = now();
        for (JSONObject invoice : selected) {
            invoice.put("authenticateFlag", "2");
            invoice.put("checkAuthenticateFlag", "1");
            invoice.put("selectAuthenticateTime", time);
            touch(invoice);
        }
        confirmed.put(period, time);
        return null;
    }

    /** The taxpayer's invoices selected for drawback in the period (flag 1 or 2, or only the given flag). */
    private List<JSONObject> drawbackInvoices(String taxNo, String period, String flag) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject invoice : invoiceList()) {
            String f = invoice.getString("authenticateFlag");
            if (taxNo.equals(invoice.getString("buyerTaxNo")) && period.equals(invoice.getString("taxPeriod"))
                    && "3".equals(invoice.getString("deductionPurpose"))
                    && (flag == null ? "1".equals(f) || "2".equals(f) : flag.equals(f))) {
                found.add(invoice);
            }
        }
        return found;
    }

    // ------------------------------------------------------------------ check

    /**
     * Checks an invoice against the record: "0009" when it is not there, "0006" when date,
     * amount (pre-tax amount or total) or check code differ or the date, or both the amount and
     * the check code, are not given, else "0000" with the invoice, checked (checkStatus "1").
     */
    public synchronized JSONObject check(JSONObject param) {
        JSONObject result = new JSONObject(true);
        JSONObject invoice = locate(null, trim(param.getString("invoiceCode")), param.getString("invoiceNo"));
        if (invoice == null) {
            result.put("errcode", "0009");
            result.put("description", "查无此票");
            return result;
        }
        List<String> differences = new ArrayList<>();
        String date = param.getString("invoiceDate");
        if (isEmpty(date) || !day(date).equals(day(invoice.getString("invoiceDate")))) {
            differences.add("开票日期");
        }
        BigDecimal amount = param.getBigDecimal("invoiceMoney");
        for (String key : new String[] {"invoiceAmount", "amount", "totalAmount"}) {
            if (amount == null) {
                amount = param.getBigDecimal(key);
            }
        }
        if (amount != null && !sameAmount(amount, invoice.get("invoiceAmount"))
                && !sameAmount(amount, invoice.get("totalAmount"))) {
            differences.add("金额");
        }
        String checkCode = trim(param.getString("checkCode"));
        String keptCode = trim(invoice.getString("checkCode"));
        if (!checkCode.isEmpty() && !keptCode.isEmpty() && !keptCode.endsWith(checkCode)) {
            differences.add("校验码");
        }
        if (amount == null && checkCode.isEmpty()) {
            differences.add("金额、校验码");
        }
        if (!differences.isEmpty()) {
            result.put("errcode", "0006");
            result.put("description", "发票信息不一致：" + String.join("、", differences));
            return result;
        }
        result.put("errcode", "0000");
        result.put("description", "查验成功");
        result.put("data", view(invoice).fluentPut("checkStatus", "1"));
        return result;
    }

    private static boolean sameAmount(BigDecimal amount, Object kept) {
        return kept != null && !"".equals(kept) && amount.compareTo(decimal(kept)) == 0;
    }

    // ------------------------------------------------------------------ incremental download

    /**
     * The next page of the buyer's invoices changed since the last receipt, as a task:
     * {taskNo, data, continueFlag "Y" when more remain}; the task is kept until its receipt.
     */
    public synchronized JSONObject headerPage(String taxNo, int pageSize) {
        long from = taxpayer(taxNo).getLongValue("headerSeq");
        List<JSONObject> changed = new ArrayList<>();
        for (JSONObject invoice : invoiceList()) {
            if (taxNo.equals(invoice.getString("buyerTaxNo")) && invoice.getLongValue("seq") > from) {
                changed.add(invoice);
            }
        }
        changed.sort((a, b) -> Long.compare(a.getLongValue("seq"), b.getLongValue("seq")));
        JSONArray data = new JSONArray();
        long last = from;
        for (int i = 0; i < changed.size() && i < pageSize; i++) {
            data.add(view(changed.get(i)));
            last = changed.get(i).getLongValue("seq");
        }
        String taskNo = newId("T");
        if (!data.isEmpty()) {
            JSONObject task = new JSONObject(true);
            task.put("taxNo", taxNo);
            task.put("seq", last);
            obj(state, "headerTasks").put(taskNo, task);
        }
        JSONObject page = new JSONObject(true);
        page.put("taskNo", taskNo);
        page.put("data", data);
        page.put("continueFlag", changed.size() > pageSize ? "Y" : "N");
        return page;
    }

    /** Receipt of a task: its invoices count as delivered. False when the task is unknown. */
    public synchronized boolean headerReceipt(String taxNo, String taskNo) {
        JSONObject task = obj(state, "headerTasks").getJSONObject(taskNo);
        if (task == null || !taxNo.equals(task.getString("taxNo"))) {
            return false;
        }
        JSONObject taxpayer = taxpayer(taxNo);
        taxpayer.put("headerSeq", Math.max(taxpayer.getLongValue("headerSeq"), task.getLongValue("seq")));
        obj(state, "headerTasks").remove(taskNo);
        return true;
    }

    // ------------------------------------------------------------------ batches, blacklist, expenses

    /** Keeps a batch (download application, file batch) under a new id with the prefix; returns the id. */
    public synchronized String putBatch(String prefix, JSONObject batch) {
        String id = newId(prefix);
        batch.put("createTime", now());
        obj(state, "batches").put(id, batch);
        return id;
    }

    /** The batch with this id when it is of the kind and for the tax number, else null. */
    public synchronized JSONObject batch(String id, String kind, String taxNo) {
        JSONObject batch = id == null ? null : obj(state, "batches").getJSONObject(id);
        return batch != null && kind.equals(batch.getString("kind")) && taxNo != null
                && taxNo.equals(batch.getString("taxNo")) ? batch : null;
    }

    /** Copy of the blacklist. */
    public synchronized JSONArray blacklist() {
        JSONArray list = state.getJSONArray("blacklist");
        return list == null ? new JSONArray() : (JSONArray) JSONArray.parse(list.toJSONString());
    }

    /**
     * Links an expense bill to invoices (by serial number) with its status; the linked invoices
     * count as changed.
     */
    public synchronized void linkExpense(String expenseId, JSONObject expense, List<String> serialNos) {
        JSONObject kept = obj(state, "expenses").getJSONObject(expenseId);
        if (kept == null) {
            kept = new JSONObject(true);
            kept.put("createTime", now());
            obj(state, "expenses").put(expenseId, kept);
        }
        kept.putAll(expense);
        kept.put("serialNos", new JSONArray(new ArrayList<Object>(serialNos)));
        kept.put("updateTime", now());
        for (String serialNo : serialNos) {
            JSONObject invoice = bySerial(serialNo);
            if (invoice != null) {
                touch(invoice);
            }
        }
    }

    /** Serial numbers linked to the expense, or null when the expense is unknown. */
    public synchronized List<String> expenseSerials(String expenseId) {
        JSONObject expense = obj(state, "expenses").getJSONObject(expenseId);
        if (expense == null) {
            return null;
        }
        List<String> serials = new ArrayList<>();
        JSONArray list = expense.getJSONArray("serialNos");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                serials.add(list.getString(i));
            }
        }
        return serials;
    }

    /** The expenses linked to an invoice: [{expenseId, expenseNum, status, createTime, ...}]. */
    public synchronized JSONArray expensesOf(String serialNo) {
        JSONArray result = new JSONArray();
        JSONObject expenses = obj(state, "expenses");
        for (String expenseId : expenses.keySet()) {
            JSONObject expense = expenses.getJSONObject(expenseId);
            JSONArray serials = expense.getJSONArray("serialNos");
            if (serials != null && serials.contains(serialNo)) {
                JSONObject link = new JSONObject(true);
                link.put("expenseId", expenseId);
                link.put("expenseNum", expense.getString("billNumber"));
                link.put("status", expense.getString("status"));
                link.put("createTime", expense.getString("createTime"));
                link.put("clientId", expense.getString("clientId"));
                result.add(link);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers

    private List<JSONObject> invoiceList() {
        JSONArray array = array(state, "invoices");
        List<JSONObject> list = new ArrayList<>(array.size());
        for (Iterator<Object> it = array.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof JSONObject) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }

    private long nextSeq() {
        long seq = state.getLongValue("seq") + 1;
        state.put("seq", seq);
        return seq;
    }

    /** A new id with the prefix (unique within the process and across runs). */
    public static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 18).toUpperCase();
    }

    /** The array under the key of the object (made empty on first use). */
    public static JSONArray array(JSONObject parent, String key) {
        JSONArray array = parent.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            parent.put(key, array);
        }
        return array;
    }

    private static JSONObject obj(JSONObject parent, String key) {
        JSONObject child = parent.getJSONObject(key);
        if (child == null) {
            child = new JSONObject(true);
            parent.put(key, child);
        }
        return child;
    }

    /** A value as a decimal; empty or missing is zero. */
    public static BigDecimal decimal(Object value) {
        if (value == null || "".equals(value.toString().trim())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.toString().trim());
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    /** The invoices issued to the buyer tax number. */
    public static Predicate<JSONObject> buyer(String taxNo) {
        return invoice -> taxNo.equals(invoice.getString("buyerTaxNo"));
    }

    /** The invoices whose field has the value (all when the value is empty). */
    public static Predicate<JSONObject> same(String key, String value) {
        return invoice -> isEmpty(value) || value.trim().equals(trim(invoice.getString(key)));
    }

    /** The invoices dated within [from, to] (days; an empty end is open). */
    public static Predicate<JSONObject> dated(Object from, Object to) {
        String start = day(from);
        String end = day(to);
        return invoice -> {
            String day = day(invoice.get("invoiceDate"));
            return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
        };
    }

    /**
     * A date given as "yyyy-MM-dd[ HH:mm:ss]", "yyyyMMdd" or epoch milliseconds, as "yyyy-MM-dd";
     * "" for empty, the text itself when it is none of these.
     */
    public static String day(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        String text = value.toString().trim();
        if (text.matches("\\d{8}")) {
            return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6);
        }
        if (text.matches("\\d{11,}")) {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(text)));
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return text.substring(0, 10);
        }
        return text;
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    // ------------------------------------------------------------------ channels 4 and 5 (digital push, bdm stand-ins)

    /**
     * Confirms the current period's statistics table for a channel that acts on the taxpayer's
     * standing authorisation and asks no confirm password: {@link #confirmStatistics} with the kept
     * password (when none is kept, any non-empty one passes there). Returns null when done, else
     * the reason.
     */
    public synchronized String confirmStatisticsAuthorised(String taxNo) {
        String kept = taxpayer(taxNo).getString("confirmPassword");
        return confirmStatistics(taxNo, isEmpty(kept) ? "authorised" : kept);
    }
}
