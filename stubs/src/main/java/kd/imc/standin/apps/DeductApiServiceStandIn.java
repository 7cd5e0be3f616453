// Stand-in for the outside bdm service DeductApiService: the channel-5 deduction platform (tax period and statistics state, statistics and confirm requests, select batches, the period's selected invoices, the unselected-invoice initial download), answering from the shared invoice record.
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import kd.imc.standin.InvoiceRecord;

/**
 * {@code send(param)} dispatches on {@code api_type} and answers {errcode, description, data}
 * ("0000" = accepted). Requests that start work (statistics, confirm, select, initial download)
 * are done at once on the record and kept as a batch under the returned {@code pclsh}; the result
 * queries read that batch. Selections, statistics and confirmations are the record's own (see
 * {@link InvoiceRecord#select}, {@link InvoiceRecord#createStatistics}), so the other channels
 * see them.
 */
public class DeductApiServiceStandIn extends LqChannel {

    public DeductApiServiceStandIn(InvoiceRecord record) {
        super(record);
    }

    @Override
    JSONObject answer(String apiType, String taxNo, JSONObject param) {
        switch (apiType) {
            case "HQDQSKSSQYDQSKSSQTJZT":
                return periodState(taxNo);
            case "SQCXDKTJ":
                return applyStatistics(taxNo, param.getString("sqbz"));
            case "CXTJCLJG":
                return batchResult(taxNo, param.getString("pclsh"), "lqStatistics", batch -> statisticsResult(taxNo, batch));
            case "SQQRDKTJ":
                return applyConfirm(taxNo, param.getString("sqbz"));
            case "CXQRTJCLJG":
                return batchResult(taxNo, param.getString("pclsh"), "lqConfirm", DeductApiServiceStandIn::confirmResult);
            case "PLFPDKGX":
                return select(taxNo, param, false);
            case "PLHGJKSDKGX":
                return select(taxNo, param, true);
            case "CXFPDKGXCLJG":
                return batchResult(taxNo, param.getString("pclsh"), "lqSelect", batch -> selectResult(batch, false));
            case "CXHGJKSDKGXCLJG":
                return batchResult(taxNo, param.getString("pclsh"), "lqSelectCustoms", batch -> selectResult(batch, true));
            case "HQDQSKSSQFPDKGXCLJG":
                return periodSelections(taxNo, param.get("cxym"), false);
            case "HQDQSKSSQHGJKSDKGXCLJG":
                return periodSelections(taxNo, param.get("cxym"), true);
            case "WGXSJCSHQDXZSQDKGX":
                return applyInit(taxNo, param);
            case "WGXSJCSHQDXZSQFKDKGX":
                return batchResult(taxNo, param.getString("pclsh"), "lqInit", batch -> initPackage(taxNo, batch, param.get("packageno")));
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ period and statistics

    /** skssq and zt: "0" no statistics, "1" counted, "2" confirmed. */
    private JSONObject periodState(String taxNo) {
        JSONObject data = new JSONObject(true);
        data.put("skssq", record.currentPeriod(taxNo));
        data.put("zt", zt(status(taxNo)));
        return LqChannel.success(data);
    }

    private static String zt(String status) {
        if ("05".equals(status)) {
            return "2";
        }
        return "02".equals(status) || "03".equals(status) ? "1" : "0";
    }

    /** The record's status of the current period's statistics table (01, 02, 03 or 05). */
    private String status(String taxNo) {
        return record.statistics(taxNo, null).getString("createTjbbStatus");
    }

    /**
     * Statistics (sqbz "1") or its withdrawal ("2"), done at once; the batch keeps the code: 01
     * done, 02 already counted, 03 period confirmed, 05 nothing to withdraw, 10 confirmed (cannot
     * withdraw), 99 refused otherwise.
     */
    private JSONObject applyStatistics(String taxNo, String sqbz) {
        String status = status(taxNo);
        String code;
        if ("2".equals(sqbz)) {
            if ("01".equals(status)) {
                code = "05";
            } else if ("05".equals(status)) {
                code = "10";
            } else {
                code = record.cancelStatistics(taxNo) == null ? "01" : "99";
            }
        } else if ("1".equals(sqbz)) {
            if ("05".equals(status)) {
                code = "03";
            } else if (!"01".equals(status)) {
                code = "02";
            } else {
                code = record.createStatistics(taxNo) == null ? "01" : "99";
            }
        } else {
            return Apps.result("2002", "申请标志只能是1或2");
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "lqStatistics");
        batch.put("taxNo", taxNo);
        batch.put("sqbz", sqbz);
        batch.put("skssq", record.currentPeriod(taxNo));
        batch.put("code", code);
        batch.put("tjsj", InvoiceRecord.now());
        return pclsh(record.putBatch("TJ", batch));
    }

    /** code, skssq, tjsj and tjjg: per platform statistics type the count and effective tax of the period's deducted invoices. */
    private JSONObject statisticsResult(String taxNo, JSONObject batch) {
        JSONObject data = new JSONObject(true);
        data.put("code", batch.getString("code"));
        data.put("skssq", batch.getString("skssq"));
        data.put("tjsj", batch.getString("tjsj"));
        JSONArray tjjg = new JSONArray();
        if ("1".equals(batch.getString("sqbz")) && "01".equals(batch.getString("code"))) {
            tjjg = statisticsRows(taxNo, batch.getString("skssq"));
        }
        data.put("tjjg", tjjg);
        return data;
    }

    /**
     * The record's statistics rows grouped by the platform's statistics types: "0" special VAT
     * invoices (cloud types 2, 4, 27), "3" toll, "5" motor vehicle, "6" customs.
     */
    private JSONArray statisticsRows(String taxNo, String period) {
        Map<String, Object[]> groups = new LinkedHashMap<>();
        JSONArray rows = record.statistics(taxNo, period).getJSONArray("tjxx");
        for (int i = 0; rows != null && i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String fplx = statisticsType(row.getString("invoiceType"));
            if (fplx == null || row.getIntValue("deductibleNum") == 0) {
                continue;
            }
            Object[] sums = groups.computeIfAbsent(fplx, key -> new Object[] {0, BigDecimal.ZERO});
            sums[0] = (Integer) sums[0] + row.getIntValue("deductibleNum");
            sums[1] = ((BigDecimal) sums[1]).add(InvoiceRecord.decimal(row.get("deductibleTax")));
        }
        JSONArray tjjg = new JSONArray();
        for (Map.Entry<String, Object[]> group : groups.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("fplx", group.getKey());
            item.put("hjfs", group.getValue()[0]);
            item.put("hjyxdkse", group.getValue()[1]);
            tjjg.add(item);
        }
        return tjjg;
    }

    private static String statisticsType(String cloudType) {
        if ("2".equals(cloudType) || "4".equals(cloudType) || "27".equals(cloudType)) {
            return "0";
        }
        if ("15".equals(cloudType)) {
            return "3";
        }
        if ("12".equals(cloudType)) {
            return "5";
        }
        return LqChannel.CUSTOMS.equals(cloudType) ? "6" : null;
    }

    /**
     * Confirmation (sqbz "1"; no password, the platform acts on the taxpayer's authorisation) or
     * its withdrawal ("2"), done at once; the batch keeps jgzt: 01 done, 07 no statistics, 08
     * already confirmed, 09 the period has not ended, 99 refused otherwise.
     */
    private JSONObject applyConfirm(String taxNo, String sqbz) {
        String status = status(taxNo);
        String jgzt;
        if ("2".equals(sqbz)) {
            if ("05".equals(status)) {
                jgzt = record.cancelConfirmation(taxNo) == null ? "01" : "99";
            } else {
                jgzt = "01".equals(status) ? "07" : "99";
            }
        } else {
            if ("01".equals(status)) {
                jgzt = "07";
            } else if ("05".equals(status)) {
                jgzt = "08";
            } else if ("03".equals(status)) {
                jgzt = "09";
            } else {
                jgzt = record.confirmStatisticsAuthorised(taxNo) == null ? "01" : "99";
            }
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "lqConfirm");
        batch.put("taxNo", taxNo);
        batch.put("sqbz", sqbz);
        batch.put("jgzt", jgzt);
        return pclsh(record.putBatch("QR", batch));
    }

    private static JSONObject confirmResult(JSONObject batch) {
        JSONObject data = new JSONObject(true);
        data.put("jgzt", batch.getString("jgzt"));
        return data;
    }

    // ------------------------------------------------------------------ select

    /**
     * Selects or cancels the listed invoices (fpmx) or customs bills (hgjksmx) on the record:
     * gxlxDm 01/02 deduct select/cancel, 03/04 not-deduct select/cancel (bdklx = the not-deduct
     * type). The outcome per item (cljg 01 done, 04 refused) is kept under the batch.
     */
    private JSONObject select(String taxNo, JSONObject param, boolean customs) {
        String gxlxDm = Apps.trim(param.getString("gxlxDm"));
        boolean select = "01".equals(gxlxDm) || "03".equals(gxlxDm);
        String purpose = "01".equals(gxlxDm) || "02".equals(gxlxDm) ? "1" : "2";
        if (!select && !"02".equals(gxlxDm) && !"04".equals(gxlxDm)) {
            return Apps.result("2002", "勾选类型代码不正确");
        }
        JSONArray items = param.getJSONArray(customs ? "hgjksmx" : "fpmx");
        if (items == null || items.isEmpty()) {
            return Apps.result("2001", "勾选明细不能为空");
        }
        JSONArray rows = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject selectItem = new JSONObject(true);
            selectItem.put("invoiceCode", customs ? "" : Apps.trim(item.getString("fpdm")));
            selectItem.put("invoiceNo", item.getString(customs ? "jkshm" : "fphm"));
            selectItem.put("invoiceDate", item.get(customs ? "tfrq" : "kprq"));
            selectItem.put("notDeductibleType", item.getString("bdklx"));
            JSONObject entry = record.select(taxNo, selectItem, select, purpose);
            JSONObject row = new JSONObject(true);
            if (customs) {
                row.put("jkshm", item.getString("jkshm"));
                row.put("tfrq", item.get("tfrq"));
                row.put("kprq", item.get("tfrq"));
            } else {
                row.put("fpdm", Apps.trim(item.getString("fpdm")));
                row.put("fphm", item.getString("fphm"));
                row.put("kprq", item.get("kprq"));
            }
            row.put("gxsj", InvoiceRecord.now());
            row.put("cljg", "1".equals(entry.getString("selectResult")) ? "01" : "04");
            row.put("cljgms", entry.getString("description"));
            rows.add(row);
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", customs ? "lqSelectCustoms" : "lqSelect");
        batch.put("taxNo", taxNo);
        batch.put("rows", rows);
        return pclsh(record.putBatch("GX", batch));
    }

    private static JSONObject selectResult(JSONObject batch, boolean customs) {
        JSONObject data = new JSONObject(true);
        data.put(customs ? "hgjksmx" : "fpmx", batch.getJSONArray("rows"));
        return data;
    }

    /**
     * One page (cxym, {@link LqChannel#PACKAGE_SIZE} rows) of the invoices (or customs bills)
     * selected or confirmed in the current period: zys (pages, at least 1) and the rows under
     * "fpmx" (customs bills under "jkshm", the key the code reads) with kprq/tfrq, fpdm, fphm,
     * jkshm, skssq, gxsj, fpzt, sdzt and hxyt (1 deduct, 2 drawback, 4/6 not deduct selected/confirmed).
     */
    private JSONObject periodSelections(String taxNo, Object cxym, boolean customs) {
        String period = record.currentPeriod(taxNo);
        Predicate<JSONObject> filter = LqChannel.side(taxNo, "1").and(LqChannel.ofType("", customs))
                .and(invoice -> period.equals(invoice.getString("taxPeriod")))
                .and(invoice -> "1".equals(invoice.getString("authenticateFlag"))
                        || "2".equals(invoice.getString("authenticateFlag")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invoice : record.invoices(filter)) {
            JSONObject row = new JSONObject(true);
            String day = InvoiceRecord.day(invoice.get("invoiceDate"));
            if (customs) {
                String customsNo = Apps.trim(invoice.getString("customDeclarationNo"));
                row.put("jkshm", customsNo.isEmpty() ? invoice.getString("invoiceNo") : customsNo);
                row.put("tfrq", day);
            } else {
                row.put("fpdm", Apps.trim(invoice.getString("invoiceCode")));
                row.put("fphm", invoice.getString("invoiceNo"));
            }
            row.put("kprq", day);
            row.put("skssq", period);
            row.put("gxsj", invoice.getString("selectTime"));
            row.put("fpzt", invoice.getString("invoiceStatus"));
            row.put("sdzt", "Y".equals(LqChannel.redLock(invoice)) ? "02" : "01");
            row.put("hxyt", LqChannel.use(invoice));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("zys", Math.max(1, LqChannel.packages(rows.size())));
        data.put(customs ? "jkshm" : "fpmx", LqChannel.page(rows, LqChannel.packageNo(cxym)));
        return LqChannel.success(data);
    }

    // ------------------------------------------------------------------ initial download

    /** Application for the unselected invoices (pzzl "01") or customs bills ("03") issued since the month kpyf. */
    private JSONObject applyInit(String taxNo, JSONObject param) {
        String kpyf = Apps.trim(param.getString("kpyf"));
        if (!kpyf.matches("\\d{6}")) {
            return Apps.result("2002", "开票月份格式应为yyyyMM");
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "lqInit");
        batch.put("taxNo", taxNo);
        batch.put("customs", "03".equals(param.getString("pzzl")));
        batch.put("from", kpyf + "01");
        return pclsh(record.putBatch("CS", batch));
    }

    /**
     * A package of the applied initial data: the buyer's deductible invoices (or customs bills)
     * issued since the month, in a state that can still be selected (unselected, status 0 or 7).
     * Their fplx is the type code the initial download reads (digital invoices 08xdp/10xdp).
     */
    private JSONObject initPackage(String taxNo, JSONObject batch, Object packageno) {
        boolean customs = batch.getBooleanValue("customs");
        Predicate<JSONObject> filter = LqChannel.side(taxNo, "1").and(LqChannel.ofType("", customs))
                .and(InvoiceRecord.dated(batch.getString("from"), null))
                .and(invoice -> InvoiceRecord.deductibleType(invoice.getString("invoiceType")))
                .and(invoice -> "0".equals(invoice.getString("authenticateFlag")))
                .and(invoice -> "0".equals(invoice.getString("invoiceStatus")) || "7".equals(invoice.getString("invoiceStatus")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invoice : record.invoices(filter)) {
            rows.add(LqChannel.row(invoice, initType(invoice.getString("invoiceType"))));
        }
        return LqChannel.packageData(rows, packageno);
    }

    private static String initType(String cloudType) {
        if ("27".equals(cloudType)) {
            return "08xdp";
        }
        if ("26".equals(cloudType)) {
            return "10xdp";
        }
        return LqChannel.CUSTOMS.equals(cloudType) ? "17" : LqChannel.lqType(cloudType);
    }

    // ------------------------------------------------------------------ helpers

    /** The answer to a result query: the data made from the tax number's batch pclsh of the kind, or 0009 when there is none. */
    private JSONObject batchResult(String taxNo, String pclsh, String kind, Function<JSONObject, JSONObject> data) {
        JSONObject batch = record.batch(pclsh, kind, taxNo);
        return batch == null ? Apps.result("0009", "批次流水号不存在") : LqChannel.success(data.apply(batch));
    }

    private static JSONObject pclsh(String id) {
        JSONObject data = new JSONObject(true);
        data.put("pclsh", id);
        return LqChannel.success(data);
    }
}
