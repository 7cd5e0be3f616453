/*
 * Saves automatic-download settings on the rim_down_init form through HostExample.start and checks
 * what the save queued in the data file: apply logs with their months, download logs and the saved
 * rows. One test opens an existing setting, the others build a new one row by row with set and
 * addrow commands, and one shows a save refused when only status updates are chosen. Caches are
 * cleared both before and after each test.
 */
package kd.imc.rim.formplugin.deduction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.HostExample;
import kd.bos.standin.ViewLog;
import kd.imc.rim.TestDataFiles;

/** Saving an automatic-download setting queues and applies for its history months. */
class DownInitBillPluginTest {

    private static final String FORM = "rim_down_init";

    @TempDir
    Path dir;

    /**
     * Cleared on both sides so a test neither inherits nor leaves cached data for the next.
     */
    @BeforeEach
    @AfterEach
    void forgetCaches() {
        TestDataFiles.forgetCaches();
    }

    @Test
    void anEarlierBeginQueuesAndAppliesOneBatchAMonth() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-apply.json");
        // Opens the stored setting 600001, moves its begin earlier and saves.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, DownInitBillPlugin.class.getName(),
                "pkId=600001", "show", "set:begin=2026-09-01", "op:save"));
        JSONObject entities = TestDataFiles.entities(file);
        JSONArray applies = TestDataFiles.rows(entities, "rim_down_apply_log");
        List<String> months = new ArrayList<>();
        for (int i = 0; i < applies.size(); i++) {
            JSONObject apply = applies.getJSONObject(i);
            assertEquals("1", apply.getString("status"));
            // The first seven characters of the start date give the year-month.
            months.add(apply.getString("invoice_startdate").substring(0, 7));
        }
        // One apply per month from the new begin, three months in all.
        assertTrue(months.contains("2026-09") && months.contains("2026-10") && months.contains("2026-11"), months.toString());
        JSONArray logs = TestDataFiles.rows(entities, "rim_down_log");
        // Each apply has a matching download log, each with gov_status 6.
        assertEquals(applies.size(), logs.size());
        for (int i = 0; i < logs.size(); i++) {
            assertEquals("6", logs.getJSONObject(i).getString("gov_status"));
        }
    }

    @Test
    void statusUpdatesWithoutTheCheckChoiceAreNotSaved() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-apply.json");
        // The output_download value is a comma-wrapped list; this choice lacks the check option,
        // so the save is cancelled.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, DownInitBillPlugin.class.getName(),
                "pkId=600001", "show", "set:begin=2026-09-01", "set:output_download=,1,3,", "op:save"));
        assertTrue(ViewLog.entries().stream().anyMatch(line -> line.contains("operation cancelled: save")));
        JSONObject entities = TestDataFiles.entities(file);
        // A cancelled save queues nothing.
        assertEquals(0, TestDataFiles.rows(entities, "rim_down_apply_log").size());
        // The stored begin keeps its earlier value.
        assertTrue(TestDataFiles.row(entities, "rim_down_init", 600001).getString("begin").startsWith("2026-10-01"));
    }

    /** A new setting with two org rows, each filled from its org, is saved and queues the history download for both. */
    @Test
    void aNewSettingWithTwoOrgRowsQueuesBoth() throws Exception {
        Path file = TestDataFiles.copy(dir, "/download/down-apply.json");
        // Each addrow adds a row and the next set fills it; set:taxpayer_org[0] then overrides the
        // first row's org by index.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, DownInitBillPlugin.class.getName(), "show",
                "addrow:userorg", "set:taxpayer_org=200002", "addrow:userorg", "set:taxpayer_org=200005",
                "set:taxpayer_org[0]=200001", "set:usestate=true", "set:output_download=,1,", "set:invoice_type=,4,",
                "set:begin=2026-11-01", "op:save"));
        JSONObject entities = TestDataFiles.entities(file);
        List<String> taxNos = new ArrayList<>();
        for (Object log : TestDataFiles.rows(entities, "rim_down_log")) {
            taxNos.add(((JSONObject) log).getString("tax_no"));
        }
        // Sorted so the check does not depend on the order logs were written.
        taxNos.sort(null);
        assertEquals("[91440300DEMO00001X, 91440300DEMO00005Q]", taxNos.toString());
        // The new setting appears as the fourth rim_down_init row, which the next test also reads
        // at index 3.
        assertEquals(4, TestDataFiles.rows(entities, "rim_down_init").size());
    }

    /** An org row whose org has no tax number of its own is filled from its parent org. */
    @Test
    void anOrgWithoutItsOwnTaxNumberIsFilledFromItsParent() throws Exception {
        JSONObject data = TestDataFiles.json("/download/down-apply.json");
        // A branch org with no tax number whose longnumber places it under org 200001.
        data.getJSONObject("entities").getJSONArray("bdm_org").add(JSONObject.parseObject(
                "{\"id\":200009,\"number\":\"branch\",\"name\":\"Branch\",\"longnumber\":\"200001.200009\"}"));
        Path file = TestDataFiles.write(dir.resolve("data.json"), TestDataFiles.atFreePorts(data));
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, DownInitBillPlugin.class.getName(), "show",
                "addrow:userorg", "set:taxpayer_org=200009", "set:usestate=true", "set:output_download=,1,",
                "set:invoice_type=,4,", "set:begin=2026-11-01", "op:save"));
        JSONObject saved = TestDataFiles.rows(TestDataFiles.entities(file), "rim_down_init").getJSONObject(3);
        // The row's tax number comes from the parent org.
        assertEquals("91440300DEMO00001X", saved.getJSONArray("userorg").getJSONObject(0).getString("taxpayer_tax_no"));
    }
}
