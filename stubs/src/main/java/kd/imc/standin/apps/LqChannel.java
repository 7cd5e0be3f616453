// Stand-in for the outside bdm service: the channel-5 platform's shared pieces (its call envelope, its type codes, its invoice rows and the Base64-of-gzip data packages) used by DeductApiServiceStandIn and InvoiceCollectionServiceStandIn.
package kd.imc.standin.apps;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

import kd.imc.standin.InvoiceRecord;

/**
 * What the two channel-5 services share: {@code send(param)} for the taxpayer {@code nsrsbh},
 * dispatched on {@code api_type}, the answer envelope {errcode, description, data}, the
 * platform's invoice type codes (and the cloud type codes of the record they stand for), the rows
 * it sends for an invoice of the record, and its data packages: a page of rows as
 * Base64(gzip(JSON array)), {@link #PACKAGE_SIZE} rows a package.
 */
abstract class LqChannel {

    static final String OK = "0000";

    /** Rows in one data package or one result page. */
    static final int PACKAGE_SIZE = 100;

    /** Cloud type code of customs payment books. */
    static final String CUSTOMS = "21";

    /** Keys of the record that belong to the invoice cloud (its serial number, its change time), not sent by this platform. */
    private static final String[] CLOUD_KEYS = {"serialNo", "updateTime"};

    /** Platform type code to cloud type code. */
    private static final String[][] TYPES = {
        {"01", "4"}, {"03", "12"}, {"04", "3"}, {"08", "2"}, {"10", "1"}, {"11", "5"}, {"14", "15"},
        {"15", "13"}, {"51", "9"}, {"61", "10"}, {"81", "27"}, {"82", "26"}};

    final InvoiceRecord record;

    LqChannel(InvoiceRecord record) {
        this.record = record;
    }

    public JSONObject send(JSONObject param) {
        String taxNo = Apps.trim(param.getString("nsrsbh"));
        if (taxNo.isEmpty()) {
            return Apps.result("0201", "纳税人识别号不能为空");
        }
        String apiType = Apps.trim(param.getString("api_type"));
        JSONObject answer = answer(apiType, taxNo, param);
        return answer == null ? Apps.result("1404", "不支持的接口类型:" + apiType) : answer;
    }

    /** The service's answer to the api_type for the taxpayer; null when it has no such api_type. */
    abstract JSONObject answer(String apiType, String taxNo, JSONObject param);

    static JSONObject success(JSONObject data) {
        JSONObject result = Apps.result(OK, "处理成功");
        result.put("data", data);
        return result;
    }

    /** The cloud type code of a platform type code; null when the code is empty or unknown. */
    private static String cloudType(String lqType) {
        for (String[] pair : TYPES) {
            if (pair[0].equals(Apps.trim(lqType))) {
                return pair[1];
            }
        }
        return null;
    }

    /** The platform type code of a cloud type code; "" when it has none. */
    static String lqType(String cloudType) {
        for (String[] pair : TYPES) {
            if (pair[1].equals(cloudType)) {
                return pair[0];
            }
        }
        return "";
    }

    /**
     * Invoices of the given platform type (every type but customs bills when empty; none when
     * unknown), or customs bills only.
     */
    static Predicate<JSONObject> ofType(String lqType, boolean customs) {
        if (customs) {
            return invoice -> CUSTOMS.equals(invoice.getString("invoiceType"));
        }
        if (Apps.trim(lqType).isEmpty()) {
            return invoice -> !CUSTOMS.equals(invoice.getString("invoiceType"));
        }
        String type = cloudType(lqType);
        return invoice -> type != null && type.equals(invoice.getString("invoiceType"));
    }

    /** The taxpayer's side: data type "2" = its sales (seller), else its purchases (buyer). */
    static Predicate<JSONObject> side(String taxNo, String sjlx) {
        String key = "2".equals(Apps.trim(sjlx)) ? "salerTaxNo" : "buyerTaxNo";
        return invoice -> taxNo.equals(invoice.getString(key));
    }

    /** The red-letter lock flag the record keeps for an invoice ("Y"/"N", "N" when unset). */
    static String redLock(JSONObject invoice) {
        return "Y".equals(invoice.getString("hzsdbs")) ? "Y" : "N";
    }

    /** The abnormal-voucher state the record keeps ("01" normal, "02" abnormal, "03" doubtful; "01" when unset). */
    static String voucherState(JSONObject invoice) {
        String state = Apps.trim(invoice.getString("ycpzzt"));
        return state.isEmpty() ? "01" : state;
    }

    /**
     * The purpose code of an invoice's use: "1" deduct, "2" drawback, "4" not deduct (selected),
     * "6" not deduct (confirmed), "0" not used.
     */
    static String use(JSONObject invoice) {
        String flag = invoice.getString("authenticateFlag");
        if (!"1".equals(flag) && !"2".equals(flag)) {
            return "0";
        }
        String purpose = invoice.getString("deductionPurpose");
        if ("1".equals(purpose)) {
            return "1";
        }
        if ("3".equals(purpose)) {
            return "2";
        }
        if ("2".equals(purpose)) {
            return "2".equals(flag) ? "6" : "4";
        }
        return "0";
    }

    /**
     * The platform's row of an invoice: the record's invoice data (which the check keys accept;
     * without the cloud's serialNo and updateTime) plus the platform's own keys: fpdm, fphm
     * (zzfpDm/zzfphm: the paper code and number, the same), kprq, fplx, fpzt (the record's
     * status), hzsdbs, ycpzzt, yxdkse, gmfsbh, xsfsbh, je, se, jshj, jym, hwxx (the items);
     * customs bills also hgjkshm and tfrq.
     */
    static JSONObject row(JSONObject invoice, String lqType) {
        JSONObject row = new JSONObject(true);
        row.putAll(invoice);
        for (String cloudKey : CLOUD_KEYS) {
            row.remove(cloudKey);
        }
        String code = Apps.trim(invoice.getString("invoiceCode"));
        String number = invoice.getString("invoiceNo");
        String day = InvoiceRecord.day(invoice.get("invoiceDate"));
        row.put("fpdm", code);
        row.put("fphm", number);
        row.put("zzfpDm", code);
        row.put("zzfphm", number);
        row.put("kprq", day);
        row.put("fplx", lqType);
        row.put("fpzt", invoice.getString("invoiceStatus"));
        row.put("hzsdbs", redLock(invoice));
        row.put("ycpzzt", voucherState(invoice));
        if (invoice.get("effectiveTaxAmount") != null && !"".equals(invoice.get("effectiveTaxAmount"))) {
            row.put("yxdkse", invoice.get("effectiveTaxAmount"));
        }
        row.put("gmfsbh", invoice.getString("buyerTaxNo"));
        row.put("xsfsbh", invoice.getString("salerTaxNo"));
        row.put("je", invoice.get("invoiceAmount"));
        row.put("se", invoice.get("totalTaxAmount"));
        row.put("jshj", invoice.get("totalAmount"));
        row.put("jym", invoice.getString("checkCode"));
        row.put("hwxx", invoice.getJSONArray("items") == null ? new JSONArray() : invoice.getJSONArray("items"));
        if (CUSTOMS.equals(invoice.getString("invoiceType"))) {
            String customsNo = Apps.trim(invoice.getString("customDeclarationNo"));
            row.put("hgjkshm", customsNo.isEmpty() ? number : customsNo);
            row.put("tfrq", day);
        }
        return row;
    }

    /** The package number asked for (1 when empty). */
    static int packageNo(Object packageno) {
        String text = packageno == null ? "" : packageno.toString().trim();
        return text.isEmpty() ? 1 : Math.max(1, Integer.parseInt(text));
    }

    /** Number of packages (pages) for so many rows: 0 for none. */
    static int packages(int rows) {
        return (rows + PACKAGE_SIZE - 1) / PACKAGE_SIZE;
    }

    /** The rows of one package (1-based), as a JSON array. */
    static JSONArray page(List<JSONObject> rows, int packageNo) {
        JSONArray page = new JSONArray();
        for (int i = (packageNo - 1) * PACKAGE_SIZE; i < rows.size() && i < packageNo * PACKAGE_SIZE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /**
     * One data package answer: packagecount, cljg ("1" data ready, "2" no data), sjl (the
     * package's rows as Base64(gzip(JSON array)); "" when there are none).
     */
    static JSONObject packageData(List<JSONObject> rows, Object packageno) {
        JSONObject data = new JSONObject(true);
        data.put("packagecount", packages(rows.size()));
        data.put("cljg", rows.isEmpty() ? "2" : "1");
        data.put("sjl", rows.isEmpty() ? "" : pack(page(rows, packageNo(packageno))));
        return data;
    }

    /** Base64 of the gzip of the rows' JSON text (UTF-8). */
    private static String pack(JSONArray rows) {
        byte[] text = JSON.toJSONString(rows, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
