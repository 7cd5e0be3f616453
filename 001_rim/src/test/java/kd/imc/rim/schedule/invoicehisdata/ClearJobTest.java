/*
 * Runs ClearJob through HostExample against a JSON data file, then checks which rows survive in
 * rim_recognition_result, rim_check_result and bdm_download_center, and which exported files are
 * left. Before each test, Store and ViewLog are reset and FileStore's root is pointed at the
 * temporary folder. The root property is cleared afterwards. Two of the tests replace the
 * fixture's rows with rows dated relative to now, so the outcome does not depend on when the test
 * runs.
 */
package kd.imc.rim.schedule.invoicehisdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.entities;
import static kd.imc.rim.TestDataFiles.ids;
import static kd.imc.rim.TestDataFiles.json;
import static kd.imc.rim.TestDataFiles.write;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** The clean-up task on a data file, through the host example. */
class ClearJobTest {

    /**
     * The host is given the job's class name, not an instance.
     */
    private static final String TASK = ClearJob.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // This must be set before any FileStore.resolve call in a test; otherwise paths resolve
        // under another root.
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
    }

    @AfterEach
    void clearFiles() {
        // Cleared so that later tests fall back to FileStore's usual root.
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    @Test
    void purgesExpiredRowsOfAllThreeTablesAndTheExpiredDownloadFile() throws Exception {
        // Both export files share one folder, so creating it once covers both writes.
        Files.createDirectories(FileStore.resolve("/demo_tenant/sync/old-export.xlsx").getParent());
        Files.write(FileStore.resolve("/demo_tenant/sync/old-export.xlsx"), new byte[] {1});
        Files.write(FileStore.resolve("/demo_tenant/sync/new-export.xlsx"), new byte[] {2});
        Path file = write(dir.resolve("data.json"), json("/sync/clear.json"));

        // A return value of 0 from the host means the job ran without failing.
        assertEquals(0, HostExample.start(file.toString(), "task", TASK));

        JSONObject entities = entities(file);
        // Only the listed id may remain, so a row that was kept wrongly or purged wrongly both
        // fail.
        assertEquals(ids(610002L), ids(entities, "rim_recognition_result"));
        assertEquals(ids(620002L), ids(entities, "rim_check_result"));
        assertEquals(ids(630002L), ids(entities, "bdm_download_center"));
        assertFalse(Files.exists(FileStore.resolve("/demo_tenant/sync/old-export.xlsx")));
        assertTrue(Files.exists(FileStore.resolve("/demo_tenant/sync/new-export.xlsx")));
    }

    /** checkdate 3 keeps ten days of check results; a negative cache_hour purges every earlier recognition. */
    @Test
    void checkDaysBelowTenAreRaisedAndNegativeCacheHoursClampToNow() throws Exception {
        JSONObject data = json("/sync/clear.json");
        JSONObject entities = data.getJSONObject("entities");
        entities.getJSONArray("invsm_param_configuration").getJSONObject(1).put("config_value", "-5");
        // hoursAgo(-1) is one hour ahead of now. With the cutoff clamped to now, the row from one
        // hour ago goes and the future row stays.
        entities.put("rim_recognition_result", rows("create_time", 610011L, hoursAgo(1), 610012L, hoursAgo(-1)));
        // Five days falls inside the ten-day floor and is kept; eleven days falls outside it and
        // is purged.
        entities.put("rim_check_result", rows("check_time", 620011L, hoursAgo(5 * 24), 620012L, hoursAgo(11 * 24)));
        Path file = write(dir.resolve("data.json"), data);

        assertEquals(0, HostExample.start(file.toString(), "task", TASK));

        JSONObject after = entities(file);
        assertEquals(ids(610012L), ids(after, "rim_recognition_result"));
        assertEquals(ids(620011L), ids(after, "rim_check_result"));
    }

    /** Without config rows the defaults apply: 24 hours of recognitions, 10 days of check results. */
    @Test
    void defaultsWithoutConfig() throws Exception {
        JSONObject data = json("/sync/clear.json");
        JSONObject entities = data.getJSONObject("entities");
        entities.remove("invsm_param_configuration");
        // 23 hours and 25 hours lie on either side of the 24-hour default.
        entities.put("rim_recognition_result", rows("create_time", 610021L, hoursAgo(23), 610022L, hoursAgo(25)));
        entities.put("rim_check_result", rows("check_time", 620021L, hoursAgo(9 * 24), 620022L, hoursAgo(11 * 24)));
        Path file = write(dir.resolve("data.json"), data);

        assertEquals(0, HostExample.start(file.toString(), "task", TASK));

        JSONObject after = entities(file);
        assertEquals(ids(610021L), ids(after, "rim_recognition_result"));
        assertEquals(ids(620021L), ids(after, "rim_check_result"));
    }

    /**
     * Reads the arguments as id, date pairs. An odd count throws ArrayIndexOutOfBoundsException
     * when the last id has no date.
     */
    private static JSONArray rows(String dateField, Object... idAndDate) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < idAndDate.length; i += 2) {
            JSONObject row = new JSONObject();
            row.put("id", idAndDate[i]);
            row.put(dateField, idAndDate[i + 1]);
            rows.add(row);
        }
        return rows;
    }

    private static String hoursAgo(int hours) {
        // The hours are multiplied as a long, for example hoursAgo(24) is now minus 86,400,000 ms.
        // The result is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hours * 3600_000L));
    }
}
