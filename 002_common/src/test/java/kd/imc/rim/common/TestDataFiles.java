package kd.imc.rim.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.commons.io.IOUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.deduction.impl.AsyncSelectQueryServiceImpl;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.standin.BwServer;
import kd.imc.standin.InvoiceCloudServer;
import kd.imc.standin.QrCodes;

/**
 * What the tests of this module share: the data file copied to a temp folder with its port
 * placeholders filled, the host example run with its print-out caught, the written-back data file
 * read and a row found in it.
 */
public final class TestDataFiles {

    private TestDataFiles() {
    }

    /** A port nothing listens on now. */
    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The text of a test data file with FPORT and PORT each set to a free port. */
    public static String filled(String resource) throws Exception {
        try (InputStream in = TestDataFiles.class.getResourceAsStream(resource)) {
            return IOUtils.toString(in, StandardCharsets.UTF_8).replace("FPORT", String.valueOf(freePort()))
                    .replace("PORT", String.valueOf(freePort()));
        }
    }

    /** Writes the text as data.json in the folder. */
    public static Path write(Path dir, String text) throws Exception {
        Path file = dir.resolve("data.json");
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The test data file copied as data.json into the folder, its ports filled. */
    public static Path copy(Path dir, String resource) throws Exception {
        return write(dir, filled(resource));
    }

    /**
     * The data file /collect/files.json copied as data.json into the folder, its ports filled; its
     * org a voucher-pilot org when asked.
     */
    public static Path filesData(Path dir, boolean voucherOrg) throws Exception {
        String text = filled("/collect/files.json");
        if (voucherOrg) {
            text = text.replace("\"isvoucher\": \"0\"", "\"isvoucher\": \"1\"");
        }
        return write(dir, text);
    }

    /** A test data file as it is. */
    public static JSONObject load(String resource) throws Exception {
        try (InputStream in = TestDataFiles.class.getResourceAsStream(resource)) {
            return JSON.parseObject(IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    /**
     * Points the first config row (the platform url) at a free port, where the host example starts
     * the stand-in, and writes the data as data.json in the folder.
     */
    public static Path dataFile(Path dir, JSONObject data) throws Exception {
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").getJSONObject(0)
                .put("config_value", "http://127.0.0.1:" + freePort());
        return write(dir, data.toJSONString());
    }

    /** The data file of the deduction channels with the taxpayer on the given channel (its authtype). */
    public static JSONObject channels(String dkType) throws Exception {
        JSONObject data = load("/deduction/channels.json");
        data.getJSONObject("entities").getJSONArray("bdm_enterprise_baseinfo").getJSONObject(0).put("authtype", dkType);
        return data;
    }

    /**
     * Points the cloud, aisino and bw url configs at free ports and writes the data as data.json in
     * the folder.
     */
    public static Path channelsFile(Path dir, JSONObject data) throws Exception {
        JSONArray config = data.getJSONObject("entities").getJSONArray("invsm_param_configuration");
        try (ServerSocket cloud = new ServerSocket(0); ServerSocket aisino = new ServerSocket(0);
                ServerSocket bw = new ServerSocket(0)) {
            for (int i = 0; i < config.size(); i++) {
                JSONObject row = config.getJSONObject(i);
                String key = row.getString("config_key");
                if ("url".equals(key)) {
                    row.put("config_value", "http://127.0.0.1:" + cloud.getLocalPort());
                } else if ("aisino_url".equals(key)) {
                    row.put("config_value", "http://127.0.0.1:" + aisino.getLocalPort());
                } else if ("bw_url".equals(key)) {
                    row.put("config_value", "http://127.0.0.1:" + bw.getLocalPort() + "/");
                }
            }
        }
        return write(dir, data.toJSONString());
    }

    /** The platform url of the first config row. */
    public static String cloudUrl(JSONObject data) {
        return data.getJSONObject("entities").getJSONArray("invsm_param_configuration").getJSONObject(0)
                .getString("config_value");
    }

    /**
     * Loads the data file through the host example (the channel's deduction service looked up) and
     * starts the invoice cloud over the file's server state; the caller stops it.
     */
    public static InvoiceCloudServer cloud(Path file, String dkType) throws Exception {
        printed(file, "call", DeductServiceFactory.class.getName(), "newInstanceForDeduct", "\"" + dkType + "\"", "200001");
        JSONObject data = read(file);
        return InvoiceCloudServer.startFromConfig(cloudUrl(data), data.getJSONObject("servers"));
    }

    /** As {@link #cloud}, for channel 6: its platform (BwServer) at the file's bw_url; the caller stops it. */
    public static BwServer bw(Path file) throws Exception {
        printed(file, "call", DeductServiceFactory.class.getName(), "newInstanceForDeduct", "\"6\"", "200001");
        JSONObject data = read(file);
        return BwServer.startFromConfig(row(data.getJSONObject("entities"), "invsm_param_configuration", "config_key",
                "bw_url").getString("config_value"), data.getJSONObject("servers"));
    }

    /** The data file as the host example wrote it back. */
    public static JSONObject read(Path file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** The entity rows of the written-back data file. */
    public static JSONObject entities(Path file) throws Exception {
        return read(file).getJSONObject("entities");
    }

    /** The rows of the entity by the value of their field (none when the entity has no rows). */
    public static Map<String, JSONObject> byKey(JSONObject entities, String entity, String field) {
        Map<String, JSONObject> rows = new TreeMap<>();
        JSONArray list = entities.getJSONArray(entity);
        for (int i = 0; list != null && i < list.size(); i++) {
            rows.put(list.getJSONObject(i).getString(field), list.getJSONObject(i));
        }
        return rows;
    }

    /** The row whose field has the value. */
    public static JSONObject row(JSONArray rows, String field, String value) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (value.equals(rows.getJSONObject(i).getString(field))) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("no row with " + field + "=" + value + " in " + rows);
    }

    /** The row of the entity whose field has the value. */
    public static JSONObject row(JSONObject entities, String entity, String field, String value) {
        return row(entities.getJSONArray(entity), field, value);
    }

    /** The row of the entity with the id. */
    public static JSONObject row(JSONObject entities, String entity, long id) {
        for (Object row : entities.getJSONArray(entity)) {
            if (((JSONObject) row).getLongValue("id") == id) {
                return (JSONObject) row;
            }
        }
        throw new AssertionError(entity + " " + id + " missing");
    }

    /** A request of the deduction selection (batchSelectInvoices) for the taxpayer and org 200001. */
    public static String selectRequest(String taxNo, String mode, JSONObject... invoices) {
        JSONObject request = new JSONObject(true);
        request.put("taxNo", taxNo);
        request.put("orgId", 200001L);
        request.put("deductibleMode", mode);
        JSONArray list = new JSONArray();
        for (JSONObject invoice : invoices) {
            list.add(invoice);
        }
        request.put("invoices", list);
        return request.toJSONString();
    }

    /**
     * Drops what the deduction platforms' logins left in the cache for the taxpayer (tokens,
     * accounts, the period): every test starts its own platforms, which know none of an earlier one.
     */
    public static void forgetLogins(String taxNo) {
        for (String key : new String[] {"rim_aws_fpy_token:200001", "rim_aws_fpy_tenant_token:" + taxNo,
            "rim_aws_fpy_account:" + taxNo, "rim_aisino_token:demo_aisino", "bw_jwt_token", "rim_skssq" + taxNo,
            "e_down_login_" + taxNo}) {
            CacheHelper.remove(key);
        }
    }

    /**
     * The task query of the person who selected, for the taxpayer's task: channels 3 and 5 ask for
     * the result at once, but the log is saved in the background and may not be there yet; then this
     * query finishes it.
     */
    public static void settle(Path file, String taxNo, String taskNo) throws Exception {
        // a new run starts the platform anew, which knows no token of the run before
        CacheHelper.remove("rim_aisino_token:demo_aisino");
        printed(file, "call", AsyncSelectQueryServiceImpl.class.getName(), "queryAsyncResult", new JSONObject()
                .fluentPut("taxNo", taxNo).fluentPut("taskNo", taskNo).fluentPut("pageNo", 1).fluentPut("pageSize", 20)
                .toJSONString());
    }

    /** The picture of the invoice's QR code, as PNG bytes. */
    public static byte[] qrPng(JSONObject invoice) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(QrCodes.draw(QrCodes.text(invoice), 400), "png", png);
        return png.toByteArray();
    }

    /** A zip of the entries given as name, text, name, text… */
    public static byte[] zip(String... entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** A one-page OFD with the page's content XML and the further entries (name, text…). */
    public static byte[] ofd(String page, String... more) throws Exception {
        List<String> entries = new ArrayList<>(Arrays.asList(
                "OFD.xml", "<OFD><DocBody><DocRoot>Doc_0/Document.xml</DocRoot></DocBody></OFD>",
                "Doc_0/Document.xml", "<Document><CommonData><PageArea><PhysicalBox>0 0 210 140</PhysicalBox></PageArea>"
                        + "</CommonData><Pages><Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/></Pages></Document>",
                "Doc_0/Pages/Page_0/Content.xml", page));
        entries.addAll(Arrays.asList(more));
        return zip(entries.toArray(new String[0]));
    }

    /** Puts the content into the file store under a new url and gives the url. */
    public static String store(String name, byte[] content) {
        String url = "/collect/test/" + System.nanoTime() + "/" + name;
        FileStore.write(url, new ByteArrayInputStream(content));
        return url;
    }

    /** Runs the host example on the data file; asserts it ended well and gives what it printed. */
    public static String printed(Path file, String... command) throws Exception {
        return printed(0, file, command);
    }

    /** Runs the host example on the data file; asserts its exit code and gives what it printed. */
    public static String printed(int exitCode, Path file, String... command) throws Exception {
        String[] args = new String[command.length + 1];
        args[0] = file.toString();
        System.arraycopy(command, 0, args, 1, command.length);
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        int code;
        try {
            code = HostExample.start(args);
        } finally {
            System.setOut(old);
        }
        String out = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        old.print(out);
        assertEquals(exitCode, code, out);
        return out;
    }

    /** What the command returned, from what the host example printed. */
    public static String returned(String printed) {
        return printed.substring(printed.indexOf("== returned") + 12, printed.indexOf("== rows added")).trim();
    }

    /** Runs the host example on the data file and gives what the command returned, as printed. */
    public static String returned(Path file, String... command) throws Exception {
        return returned(printed(file, command));
    }

    /** Runs {@code call <service> <method> <args…>} and gives what the method returned, as printed. */
    public static String call(Path file, String service, String method, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "call";
        command[1] = service;
        command[2] = method;
        System.arraycopy(args, 0, command, 3, args.length);
        return returned(file, command);
    }
}
