package kd.imc.rim;

import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.apache.commons.io.IOUtils;

import kd.imc.rim.common.utils.CacheHelper;

/** The download tests' data files (src/test/resources/download): copied, read back, looked into. */
public final class DownloadDataFiles {

    private DownloadDataFiles() {
    }

    /** The data file copied into the folder, its servers on free ports (@PORT@, @PORT2@, @PORT3@) and @RECENT@ set to yesterday. */
    public static Path copy(Path dir, String name) throws Exception {
        String text;
        try (InputStream in = DownloadDataFiles.class.getResourceAsStream("/download/" + name)) {
            text = IOUtils.toString(in, StandardCharsets.UTF_8);
        }
        for (String placeholder : new String[] {"@PORT@", "@PORT2@", "@PORT3@"}) {
            if (text.contains(placeholder)) {
                try (ServerSocket socket = new ServerSocket(0)) {
                    text = text.replace(placeholder, String.valueOf(socket.getLocalPort()));
                }
            }
        }
        String recent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        text = text.replace("@RECENT@", recent);
        Path file = dir.resolve(name);
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Forgets the invoice-cloud tokens of the orgs in the data files (each test's server is new),
     * and the download queues.
     */
    public static void forgetCaches() {
        for (String org : new String[] {"null", "0", "200001", "200002", "200003", "200005", "200006"}) {
            CacheHelper.remove("rim_aws_fpy_token:" + org);
        }
        CacheHelper.remove("rim_aisino_token:demo_aisino");
        CacheHelper.remove("invoice_full_down_cache");
        CacheHelper.remove("invoice_full_down_rpa_cache");
    }

    /** The entity rows written back into the data file. */
    public static JSONObject entities(Path file) throws Exception {
        return JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getJSONObject("entities");
    }

    /** The rows of an entity (empty when there are none). */
    public static JSONArray rows(JSONObject entities, String entity) {
        JSONArray rows = entities.getJSONArray(entity);
        return rows == null ? new JSONArray() : rows;
    }

    public static JSONObject row(JSONObject entities, String entity, long id) {
        JSONArray rows = rows(entities, entity);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getLongValue("id") == id) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError(entity + " " + id + " not found");
    }
}
