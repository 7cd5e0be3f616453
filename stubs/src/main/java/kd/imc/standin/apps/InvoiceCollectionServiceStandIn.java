// Stand-in for the outside bdm service InvoiceCollectionService: the channel-5 platform's invoice collection (download applications and their data packages, incremental packages by collection date, an invoice's current state, risk invoices), answering from the shared invoice record.
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import kd.imc.standin.InvoiceRecord;

/**
 * {@code send(param)} dispatches on {@code api_type} and answers {errcode, description, data}
 * ("0000" = accepted). Rows are the record's invoices in the platform's form (see
 * {@link LqChannel#row}); data packages hold {@link LqChannel#PACKAGE_SIZE} rows as
 * Base64(gzip(JSON array)). Data type (sjlx) "1" is the taxpayer's purchases (it is the buyer),
 * "2" its sales (it is the seller); customs bills are always purchases.
 */
public class InvoiceCollectionServiceStandIn extends LqChannel {

    public InvoiceCollectionServiceStandIn(InvoiceRecord record) {
        super(record);
    }

    @Override
    JSONObject answer(String apiType, String taxNo, JSONObject param) {
        switch (apiType) {
            case "PLFPXZSQ":
                return apply(taxNo, param, false);
            case "PLHGJKSXZSQ":
                return apply(taxNo, param, true);
            case "PLFPXZSQFK":
                return applied(taxNo, param.getString("lsh"), param.get("packageno"));
            case "PLHGJKSXZSQFK":
                return applied(taxNo, param.getString("pclsh"), param.get("packageno"));
            case "CXZLXZFPXX":
                return increment(taxNo, param, false);
            case "CXZLXZHGJKSXX":
                return increment(taxNo, param, true);
            case "FPZTXXCX":
                return state(taxNo, param);
            case "FPTSTXXXCX":
                return risks(taxNo, param);
            default:
                return null;
        }
    }

    /**
     * A download application: invoices of the type (fplx; all but customs bills when empty) and
     * data type issued in [kprqq, kprqz], or customs bills filled in within [tfrqq, tfrqz]. The
     * number is lsh (customs: pclsh).
     */
    private JSONObject apply(String taxNo, JSONObject param, boolean customs) {
        Object from = param.get(customs ? "tfrqq" : "kprqq");
        Object to = param.get(customs ? "tfrqz" : "kprqz");
        if (InvoiceRecord.day(from).isEmpty() || InvoiceRecord.day(to).isEmpty()) {
            return Apps.result("2001", "起止日期不能为空");
        }
        JSONObject batch = new JSONObject(true);
        batch.put("kind", "lqDownload");
        batch.put("taxNo", taxNo);
        batch.put("customs", customs);
        batch.put("fplx", customs ? "" : Apps.trim(param.getString("fplx")));
        batch.put("sjlx", customs ? "1" : Apps.trim(param.getString("sjlx")));
        batch.put("from", InvoiceRecord.day(from));
        batch.put("to", InvoiceRecord.day(to));
        JSONObject data = new JSONObject(true);
        data.put(customs ? "pclsh" : "lsh", record.putBatch("XZ", batch));
        return LqChannel.success(data);
    }

    /** A package of an applied download (packagecount, cljg 1 ready / 2 none, sjl). */
    private JSONObject applied(String taxNo, String number, Object packageno) {
        JSONObject batch = record.batch(number, "lqDownload", taxNo);
        if (batch == null) {
            return Apps.result("0009", "申请流水号不存在");
        }
        boolean customs = batch.getBooleanValue("customs");
        Predicate<JSONObject> filter = LqChannel.side(taxNo, batch.getString("sjlx"))
                .and(LqChannel.ofType(batch.getString("fplx"), customs))
                .and(InvoiceRecord.dated(batch.getString("from"), batch.getString("to")));
        return LqChannel.success(LqChannel.packageData(rows(filter), packageno));
    }

    /**
     * Incremental package: the invoices of the type and data type (customs bills: purchases) that
     * came into or changed in the record on the collection date gjrq (their updateTime's day).
     */
    private JSONObject increment(String taxNo, JSONObject param, boolean customs) {
        String day = InvoiceRecord.day(param.get("gjrq"));
        if (day.isEmpty()) {
            return Apps.result("2001", "归集日期不能为空");
        }
        Predicate<JSONObject> filter = LqChannel.side(taxNo, customs ? "1" : param.getString("sjlx"))
                .and(LqChannel.ofType(param.getString("fplx"), customs))
                .and(invoice -> day.equals(InvoiceRecord.day(invoice.getString("updateTime"))));
        return LqChannel.success(LqChannel.packageData(rows(filter), param.get("packageno")));
    }

    /**
     * The current state of one invoice of the taxpayer (as buyer or seller): fpzt (the record's
     * status), hzsdbs (red-letter lock), ycpzzt (abnormal voucher state) and fpyt (its use:
     * 1 deduct, 2 drawback, 4/6 not deduct, 0 none).
     */
    private JSONObject state(String taxNo, JSONObject param) {
        String code = Apps.trim(param.getString("fpdm"));
        String number = Apps.trim(param.getString("fphm"));
        if (number.isEmpty()) {
            return Apps.result("2001", "发票号码不能为空");
        }
        List<JSONObject> found = record.invoices(invoice -> number.equals(invoice.getString("invoiceNo"))
                && (code.isEmpty() || code.equals(Apps.trim(invoice.getString("invoiceCode"))))
                && (taxNo.equals(invoice.getString("buyerTaxNo")) || taxNo.equals(invoice.getString("salerTaxNo"))));
        if (found.isEmpty()) {
            return Apps.result("0009", "未查询到该发票");
        }
        JSONObject invoice = found.get(0);
        JSONObject data = new JSONObject(true);
        data.put("fpzt", invoice.getString("invoiceStatus"));
        data.put("hzsdbs", LqChannel.redLock(invoice));
        data.put("ycpzzt", LqChannel.voucherState(invoice));
        data.put("fpyt", LqChannel.use(invoice));
        return LqChannel.success(data);
    }

    /**
     * Risk invoices of the buyer: of the type, issued in [qsrq, zzrq], whose status is not normal,
     * red-letter locked, or an abnormal or doubtful voucher. A page (currpage, pagesize) with the
     * total count; the rows go under both keys the code reads (fpfxxxmx and fptxxxmx), each with
     * fpzt, hzsdbs/hzsdbz and ycpzzt.
     */
    private JSONObject risks(String taxNo, JSONObject param) {
        Predicate<JSONObject> filter = LqChannel.side(taxNo, "1")
                .and(LqChannel.ofType(param.getString("fplx"), false))
                .and(InvoiceRecord.dated(param.get("qsrq"), param.get("zzrq")))
                .and(invoice -> !"0".equals(invoice.getString("invoiceStatus")) || "Y".equals(LqChannel.redLock(invoice))
                        || !"01".equals(LqChannel.voucherState(invoice)));
        List<JSONObject> rows = rows(filter);
        for (JSONObject row : rows) {
            row.put("hzsdbz", row.getString("hzsdbs"));
        }
        int pageSize = param.getIntValue("pagesize") > 0 ? param.getIntValue("pagesize") : LqChannel.PACKAGE_SIZE;
        int page = LqChannel.packageNo(param.get("currpage"));
        List<JSONObject> pageRows = rows.subList(Math.min(rows.size(), (page - 1) * pageSize),
                Math.min(rows.size(), page * pageSize));
        JSONObject data = new JSONObject(true);
        data.put("count", rows.size());
        JSONArray rowsOut = new JSONArray(new ArrayList<Object>(pageRows));
        data.put("fpfxxxmx", rowsOut);
        data.put("fptxxxmx", JSON.parseArray(rowsOut.toJSONString()));
        return LqChannel.success(data);
    }

    private List<JSONObject> rows(Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject invoice : record.invoices(filter)) {
            rows.add(LqChannel.row(invoice, LqChannel.lqType(invoice.getString("invoiceType"))));
        }
        return rows;
    }
}
