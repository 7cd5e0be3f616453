package kd.imc.rim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.io.IOUtils;

import kd.bos.standin.HostExample;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.utils.CacheHelper;

/** The tests' data files (src/test/resources): copied into a test's folder, read back, looked into. */
public final class TestDataFiles {

    private TestDataFiles() {
    }

    /**
     * The data file (a class-path resource such as {@code /download/down-headers.json}) copied into the
     * folder under its own name, its servers on free ports (@PORT@, @PORT2@, @PORT3@) and @RECENT@
     * set to yesterday.
     */
    public static Path copy(Path dir, String resource) throws Exception {
        // These are the three default port placeholders; @RECENT@ is always set.
        return copy(dir, resource, "@PORT@", "@PORT2@", "@PORT3@");
    }

    /** The data file copied into the folder under its own name, each of the given placeholders set to a free port. */
    public static Path copy(Path dir, String resource, String... portPlaceholders) throws Exception {
        String text;
        try (InputStream in = TestDataFiles.class.getResourceAsStream(resource)) {
            text = IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        for (String placeholder : portPlaceholders) {
            // Each placeholder asks for its own free port, and every place where it appears gets
            // that same port.
            if (text.contains(placeholder)) {
                text = text.replace(placeholder, String.valueOf(freePort()));
            }
        }
        // Yesterday is now minus 86400000 ms (24 hours), written in local time.
        String recent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        text = text.replace("@RECENT@", recent);
        // The file takes the part after the last '/': /download/down-headers.json becomes
        // down-headers.json.
        Path file = dir.resolve(resource.substring(resource.lastIndexOf('/') + 1));
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The data file with its server url configs at free ports (see {@link #atFreePorts}), copied into the folder under its own name. */
    public static Path copyAtFreePorts(Path dir, String resource) throws Exception {
        return write(dir.resolve(resource.substring(resource.lastIndexOf('/') + 1)), atFreePorts(json(resource)));
    }

    /** A data file of the class path, parsed. */
    public static JSONObject json(String resource) throws Exception {
        try (InputStream in = TestDataFiles.class.getResourceAsStream(resource)) {
            return JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    /**
     * Points the url configs at free ports, where the host example starts the server stand-ins: the
     * invoice cloud's (url) at a free port, the tax platform's (aisino_url) and bw's (bw_url) at a
     * second one.
     */
    public static JSONObject atFreePorts(JSONObject data) throws Exception {
        int port;
        int other;
        // Both sockets are open at the same time, so the two ports differ; they are closed again
        // before the servers bind them.
        try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
            port = first.getLocalPort();
            other = second.getLocalPort();
        }
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        for (int i = 0; i < config.size(); i++) {
            JSONObject row = config.getJSONObject(i);
            // Rows with other config keys are left as they are.
            if ("url".equals(row.getString("config_key"))) {
                row.put("config_value", "http://127.0.0.1:" + port);
            } else if ("aisino_url".equals(row.getString("config_key"))) {
                row.put("config_value", "http://127.0.0.1:" + other);
            } else if ("bw_url".equals(row.getString("config_key"))) {
                // Only bw_url gets a trailing '/'.
                row.put("config_value", "http://127.0.0.1:" + other + "/");
            }
        }
        return data;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Writes the data into the file. */
    public static Path write(Path file, JSONObject data) throws Exception {
        Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Forgets the invoice-cloud tokens of the orgs in the data files (each test's server is new),
     * and the download queues.
     */
    public static void forgetCaches() {
        // Each token key is the prefix plus the org as text, with "null" and "0" included.
        for (String org : new String[] {"null", "0", "200001", "200002", "200003", "200005", "200006"}) {
            CacheHelper.remove("rim_aws_fpy_token:" + org);
        }
        CacheHelper.remove("rim_aisino_token:demo_aisino");
        CacheHelper.remove("invoice_full_down_cache");
        CacheHelper.remove("invoice_full_down_rpa_cache");
    }

    /**
     * Forgets what a deduction run of org 200001 cached (each test starts its own servers, which know
     * neither an earlier token nor period): its cloud token and tax info, the taxpayers' periods and
     * the tax platform's token.
     */
    public static void forgetDeductionCaches(String... taxNos) {
        CacheHelper.remove("rim_aws_fpy_token:200001");
        for (String taxNo : taxNos) {
            CacheHelper.remove("rim_skssq" + taxNo);
        }
        CacheHelper.remove("cache_org_taxinfo200001");
        CacheHelper.remove("rim_aisino_token:demo_aisino");
    }

    /**
     * The selection request: one invoice of org 200001 (code 4400231130, type 4) selected for the
     * taxpayer in the mode (1 deduct, 4 not deduct); a caller adds what else its request carries.
     */
    public static JSONObject selectRequest(String taxNo, String mode, String serialNo, String invoiceNo, String date) {
        // new JSONObject(true) keeps insertion order, so the request's fields come out in the
        // order put.
        JSONObject invoice = new JSONObject(true).fluentPut("serialNo", serialNo).fluentPut("invoiceCode", "4400231130")
                .fluentPut("invoiceNo", invoiceNo).fluentPut("invoiceDate", date).fluentPut("invoiceType", "4");
        return new JSONObject(true).fluentPut("taxNo", taxNo).fluentPut("orgId", 200001).fluentPut("deductibleMode", mode)
                .fluentPut("invoices", new JSONArray().fluentAdd(invoice));
    }

    /**
     * Invoices selected for deduction through the host example: the select service's
     * batchSelectInvoices with the request.
     */
    public static void selectInvoices(Path file, Class<?> service, JSONObject request) throws Exception {
        // The host example must exit with 0.
        assertEquals(0, HostExample.start(file.toString(), "call", service.getName(), "batchSelectInvoices",
                request.toJSONString()));
    }

    /** The tasks one after the other, each run by the host example on its own (as the schedule starts them). */
    public static void runTasks(Path file, Class<?>... tasks) throws Exception {
        for (Class<?> task : tasks) {
            // Each task is a separate host run in the given order, and the first non-zero exit
            // fails the test.
            assertEquals(0, HostExample.start(file.toString(), "task", task.getName()));
        }
    }

    /**
     * What DownInvoiceLoginOperateService, downloading the logs selected in the download-log list,
     * does after a download, through the host example: InvoiceDownHelper.dealInvoice hands the
     * staged batches on.
     */
    public static void handOn(Path file, String... batchNos) throws Exception {
        assertEquals(0, HostExample.start(file.toString(), "call", "kd.imc.rim.common.invoice.download.InvoiceDownHelper",
                "dealInvoice", JSON.toJSONString(batchNos)));
    }

    /** The whole data file written back (entities and servers). */
    public static JSONObject read(Path file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The entity rows written back into the data file. */
    public static JSONObject entities(Path file) throws Exception {
        return read(file).getJSONObject("entities");
    }

    /** The rows of an entity (empty when there are none). */
    public static JSONArray rows(JSONObject entities, String entity) {
        JSONArray rows = entities.getJSONArray(entity);
        return rows == null ? new JSONArray() : rows;
    }

    /**
     * The row of an entity with the id; an AssertionError when there is none.
     */
    public static JSONObject row(JSONObject entities, String entity, long id) {
        JSONArray rows = rows(entities, entity);
        for (int i = 0; i < rows.size(); i++) {
            // getLongValue gives 0 for a row without an id.
            if (rows.getJSONObject(i).getLongValue("id") == id) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError(entity + " " + id + " not found");
    }

    /** The row of an entity whose field has the value. */
    public static JSONObject row(JSONObject entities, String entity, String field, String value) {
        JSONArray rows = rows(entities, entity);
        for (int i = 0; i < rows.size(); i++) {
            // A row without the field never matches.
            if (value.equals(rows.getJSONObject(i).getString(field))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no " + entity + " with " + field + " " + value);
    }

    /** The ids of an entity's rows, in their order. */
    public static List<Long> ids(JSONObject entities, String entity) {
        List<Long> list = new ArrayList<>();
        JSONArray rows = rows(entities, entity);
        for (int i = 0; i < rows.size(); i++) {
            list.add(rows.getJSONObject(i).getLong("id"));
        }
        return list;
    }

    /**
     * The ids as a list that can be changed.
     */
    public static List<Long> ids(Long... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** The sorted invoice numbers of the pool (rim_invoice), each invoice asserted to be of the org. */
    public static List<String> poolNumbers(JSONObject entities, long org) {
        JSONArray pool = rows(entities, "rim_invoice");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < pool.size(); i++) {
            JSONObject invoice = pool.getJSONObject(i);
            // The first invoice of another org fails the assertion.
            assertEquals(org, invoice.getLongValue("org"));
            numbers.add(invoice.getString("invoice_no"));
        }
        // Natural String order: "10" sorts before "9".
        numbers.sort(null);
        return numbers;
    }

    /** The sorted invoice numbers staged for the download batch (rim_down_account), each row's field asserted to have the value. */
    public static List<String> staged(JSONObject entities, String batchNo, String field, String value) {
        JSONArray accounts = rows(entities, "rim_down_account");
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            // Rows of other batches are skipped and not checked.
            if (batchNo.equals(account.getString("batch_no"))) {
                // A failed assertion shows the whole row.
                assertEquals(value, account.getString(field), account.toJSONString());
                numbers.add(account.getString("invoice_no"));
            }
        }
        numbers.sort(null);
        return numbers;
    }

    /** What the host example prints as it runs the command on the data file, its exit code asserted to be 0. */
    public static String printed(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The stream auto-flushes and writes UTF-8, matching how the buffer is decoded below.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        int code;
        try {
            code = HostExample.start(args);
        } finally {
            System.setOut(out);
        }
        String printed = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        // A non-zero exit shows what was printed.
        assertEquals(0, code, printed);
        return printed;
    }

    /** Whether a line of the view log ends with the text. */
    public static boolean logged(String text) {
        // Only the end of a line is matched.
        return ViewLog.entries().stream().anyMatch(line -> line.endsWith(text));
    }
}
