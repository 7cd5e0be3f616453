/*
 * Drains the rim_invoice_file_aws queue by calling startDownAwsFile with a worker number. Each
 * test builds queue rows with row and writes them into a copy of the files template; copy also
 * fills in the ports. It then reads the entities back to see which rows were removed, retried or
 * dropped and what files and rows were written. The first test drains four rows of different
 * download types as worker 1 and checks the stored files and rows. The second runs worker 1 and
 * then worker 0, showing that img rows wait for worker 0 and that dropped rows stay dropped.
 */
package kd.imc.rim.common.invoice.recognitionnew.task.handle;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.standin.InvoiceFiles;

/**
 * The background invoice-file queue (rim_invoice_file_aws) drained by
 * startDownAwsFile: output-invoice files fetched from the file platform stand-in after signing in
 * (or from a file host), invoice PDFs, attachments and covers downloaded, snapshots made; failed
 * rows retried once, then dropped.
 */
class FileHandleServiceTest {

    private static final String SERVICE = FileHandleService.class.getName();

    @TempDir
    Path dir;

    /**
     * Port chosen per test and written in place of FPORT in the template, so download URLs built
     * with it point at the port that template entry uses.
     */
    private int filePort;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        filePort = freePort();
    }

    @Test
    void eachQueuedFileIsFetchedStoredAndTheRowRemoved() throws Exception {
        String host = "http://127.0.0.1:";
        // The four rows cover the download types img2, down, att and cov. For the att and cov
        // rows, ofd_url carries the expense id EXP-1 that the relation rows are checked against.
        Path file = copy("[" + row("S-IMG2", "img2", 0, "\"attachment_name\": \"4\", \"download_url\": \"/fpy/2024/00012345.pdf\"")
                + "," + row("S-DOWN", "down", 0, "\"file_type\": \"1\", \"download_url\": \"" + host + filePort + "/out/00054321.pdf\"")
                + "," + row("S-ATT", "att", 0, "\"download_url\": \"" + host + filePort + "/out/00054321.pdf\", \"ofd_url\": \"EXP-1\","
                        + " \"attachment_name\": \"receipt\", \"original_file_name\": \"receipt.pdf\", \"file_type\": \"1\"")
                + "," + row("S-COV", "cov", 0, "\"download_url\": \"" + host + filePort + "/out/00054321.pdf\", \"ofd_url\": \"EXP-1\","
                        + " \"original_file_name\": \"COVER-1\", \"file_type\": \"1\"") + "]");
        // Worker 1 handles every type used here, so one drain empties the queue.
        run(file, "1");

        JSONObject entities = entities(file);
        assertTrue(entities.getJSONArray("rim_invoice_file_aws").isEmpty(), "every row done");
        // the output invoice's file, signed in at the file platform: its PDF and a snapshot of it
        JSONObject output = row(entities.getJSONArray("rim_invoice_file"), "S-IMG2");
        assertEquals("1", output.getString("original_type"));
        assertTrue(Files.size(FileStore.resolve(output.getString("pdf_url"))) > 1000);
        // The snapshot of the fetched PDF must be a .jpg that exists in FileStore.
        assertTrue(output.getString("snapshot_url").endsWith(".jpg") && Files.exists(FileStore.resolve(output.getString("snapshot_url"))));
        assertTrue(Files.exists(FileStore.resolve(row(entities.getJSONArray("rim_invoice_file"), "S-DOWN").getString("pdf_url"))));
        JSONObject attach = entities.getJSONArray("rim_attach").getJSONObject(0);
        assertEquals("S-ATT", attach.getString("attach_no"));
        // The attach relation points at the id of the new rim_attach row.
        assertEquals(attach.getString("id"), entities.getJSONArray("rim_attach_relation").getJSONObject(0).getString("attach_id"));
        assertEquals("EXP-1", entities.getJSONArray("rim_cover_relation").getJSONObject(0).getString("expense_id"));
        assertEquals("COVER-1", entities.getJSONArray("rim_cover").getJSONObject(0).getString("cover_no"));
        // The cover number comes from original_file_name, and the cover type from file_type.
        assertEquals("1", entities.getJSONArray("rim_cover").getJSONObject(0).getString("cover_type"));
    }

    @Test
    void aFailingRowIsTriedTwiceThenDroppedAndSnapshotsAreLeftToWorkerZero() throws Exception {
        String pdf = "/collect/test/" + System.nanoTime() + "/inv.pdf";
        JSONObject invoice = JSON.parseObject("{\"invoiceType\": \"4\", \"invoiceCode\": \"4403191130\", \"invoiceNo\": \"00012345\","
                + " \"invoiceDate\": \"2024-03-05\", \"totalAmount\": \"113.00\", \"items\": []}");
        FileStore.write(pdf, new ByteArrayInputStream(InvoiceFiles.pdf(invoice)));
        String snapshot = pdf.replace("inv.pdf", "snap/inv.jpg");
        // S-BAD starts with deal_times 1, so one more failure is its second and drops it. S-MISS
        // starts at 0 and fails twice within the same drain.
        Path file = copy("[" + row("S-BAD", "img2", 1, "\"download_url\": \"http://127.0.0.1:" + filePort + "/none.pdf\"")
                + "," + row("S-MISS", "img2", 0, "\"download_url\": \"/fpy/missing.pdf\"")
                + "," + row("S-IMG", "img", 0, "\"file_type\": \"1\", \"download_url\": \"" + pdf + "\", \"snapshot_url\": \"" + snapshot + "\"")
                + "]");
        run(file, "1");
        JSONArray queue = entities(file).getJSONArray("rim_invoice_file_aws");
        // A dropped row stays in the queue with status "2"; only rows that succeed are removed.
        assertEquals("2", row(queue, "S-BAD").getString("status"), "its second failure drops the row");
        // a file the platform does not have: tried again in the same drain, then dropped
        assertEquals("2", row(queue, "S-MISS").getString("status"));
        assertEquals(2, row(queue, "S-MISS").getIntValue("deal_times"));
        // Worker 1 leaves img rows alone, so S-IMG is untouched and its snapshot file does not
        // exist yet.
        assertEquals(0, row(queue, "S-IMG").getIntValue("deal_times"), "snapshots are worker 0's");
        assertTrue(!Files.exists(FileStore.resolve(snapshot)));

        // Worker 0 now makes the S-IMG snapshot at the path given in its row and removes the row.
        // S-MISS, already dropped, is skipped.
        run(file, "0");
        queue = entities(file).getJSONArray("rim_invoice_file_aws");
        assertNull(find(queue, "S-IMG"));
        assertTrue(Files.size(FileStore.resolve(snapshot)) > 1000);
        assertEquals(2, row(queue, "S-MISS").getIntValue("deal_times"), "a dropped row is not tried again");
    }

    private static String row(String id, String type, int dealTimes, String fields) {
        // id and serial_no both take the given value, so rows can be looked up by serial number.
        // Every row starts with status "0".
        return "{\"id\": \"" + id + "\", \"serial_no\": \"" + id + "\", \"down_type\": \"" + type + "\", \"status\": \"0\", \"deal_times\": "
                + dealTimes + ", \"create_time\": \"2024-05-01 10:00:00\", " + fields + "}";
    }

    private static JSONObject row(JSONArray rows, String serialNo) {
        // Unlike find, this lookup fails the test at once and prints the whole array.
        JSONObject row = find(rows, serialNo);
        if (row == null) {
            throw new AssertionError("no row " + serialNo + " in " + rows);
        }
        return row;
    }

    private static JSONObject find(JSONArray rows, String serialNo) {
        // The null check lets find return null when the entity array is missing entirely, not just
        // when no row matches.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (serialNo.equals(rows.getJSONObject(i).getString("serial_no"))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** Drains the queue as the worker with the given number. */
    private static void run(Path file, String worker) throws Exception {
        // The worker number is passed as a string argument to startDownAwsFile.
        printed(file, "call", SERVICE, "startDownAwsFile", worker);
    }

    /** The data file with free ports and the queue rows given. */
    private Path copy(String queue) throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/collect/files.json")) {
            // The data file is always data.json in this test's directory.
            Path file = dir.resolve("data.json");
            // FPORT is replaced before PORT because replacing PORT first would also rewrite the
            // end of FPORT. A single freePort value fills every remaining PORT.
            String text = IOUtils.toString(in, StandardCharsets.UTF_8).replace("FPORT", String.valueOf(filePort))
                    .replace("PORT", String.valueOf(freePort()));
            JSONObject data = JSON.parseObject(text);
            // The template's queue is replaced as a whole by the rows given.
            data.getJSONObject("entities").put("rim_invoice_file_aws", JSON.parseArray(queue));
            Files.write(file, data.toJSONString().getBytes(StandardCharsets.UTF_8));
            return file;
        }
    }
}
