/*
 * Runs SnapshotService.start over a queue of three rim_invoice_snapshot rows. The checks cover the
 * snapshot rows and the two rim_invoice_file rows matched to them by serial number and file hash.
 * The PDF and OFD sources are written into FileStore first. The third source path is never
 * written, so its row can only fail. A data file built by copy from the files template holds the
 * rows, and entities reads the result back after the run.
 */
package kd.imc.rim.common.invoice.recognitionnew.task;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.ofd;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.filled;
import static kd.imc.rim.common.TestDataFiles.row;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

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
 * The snapshots waiting in rim_invoice_snapshot made in the background (a PDF's first
 * page as an image; an OFD turned into a PDF and an image) and handed to the invoice file with the
 * same file hash; a file that cannot be read fails for good on its fifth try.
 */
class SnapshotServiceTest {

    /**
     * Fresh directory per test for the data file written by copy.
     */
    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    @Test
    void waitingSnapshotsAreMadeAndGivenToTheirInvoiceFiles() throws Exception {
        String base = "/collect/test/" + System.nanoTime();
        JSONObject invoice = JSON.parseObject("{\"invoiceType\": \"4\", \"invoiceCode\": \"4403191130\", \"invoiceNo\": \"00012345\","
                + " \"invoiceDate\": \"2024-03-05\", \"totalAmount\": \"113.00\", \"items\": []}");
        FileStore.write(base + "/inv.pdf", new ByteArrayInputStream(InvoiceFiles.pdf(invoice)));
        // The OFD source is built from a single page holding one text object.
        FileStore.write(base + "/inv.ofd", new ByteArrayInputStream(ofd("<Page><Content><Layer><TextObject Boundary=\"10 10 150 10\""
                + " Size=\"5\"><TextCode X=\"0\" Y=\"5\">24442000000000000001</TextCode></TextObject></Layer></Content></Page>")));
        // S-GONE starts with deal_times 4 and has no matching invoice-file row, so one more failed
        // try takes it to 5.
        Path file = copy("\"rim_invoice_snapshot\": ["
                + snapshot(1, "S-PDF", "H-PDF", "pdf", base + "/inv.pdf", 0) + ","
                + snapshot(2, "S-OFD", "H-OFD", "ofd", base + "/inv.ofd", 0) + ","
                + snapshot(3, "S-GONE", "H-GONE", "pdf", base + "/gone.pdf", 4) + "],"
                + "\"rim_invoice_file\": [" + invoiceFile(11, "S-PDF", "H-PDF") + "," + invoiceFile(12, "S-OFD", "H-OFD") + "]");

        // A single start call is enough; every check below reads the rows it left behind.
        printed(file, "call", SnapshotService.class.getName(), "start");

        JSONObject entities = entities(file);
        JSONArray snapshots = entities.getJSONArray("rim_invoice_snapshot");
        JSONArray files = entities.getJSONArray("rim_invoice_file");
        JSONObject pdf = row(files, "serial_no", "S-PDF");
        assertEquals("1", row(snapshots, "serial_no", "S-PDF").getString("status"));
        assertEquals(base + "/inv.pdf", pdf.getString("pdf_url"));
        // A size above 1000 bytes shows a real image was written, not an empty file.
        assertTrue(Files.size(FileStore.resolve(pdf.getString("snapshot_url"))) > 1000, pdf.toJSONString());

        JSONObject ofd = row(files, "serial_no", "S-OFD");
        assertEquals(base + "/inv.ofd", ofd.getString("ofd_url"));
        // ISO_8859_1 maps each byte to one character, so the binary file can be read as text to
        // check its %PDF header.
        assertTrue(new String(Files.readAllBytes(FileStore.resolve(ofd.getString("pdf_url"))), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        assertTrue(Files.exists(FileStore.resolve(ofd.getString("image_url"))), ofd.toJSONString());

        JSONObject gone = row(snapshots, "serial_no", "S-GONE");
        // The fifth failed try sets status to "2" and leaves the row in the table.
        assertEquals("2", gone.getString("status"));
        assertEquals(5, gone.getIntValue("deal_times"));
    }

    private static String snapshot(long id, String serialNo, String hash, String type, String url, int dealTimes) {
        return "{\"id\": " + id + ", \"serial_no\": \"" + serialNo + "\", \"file_hash\": \"" + hash + "\", \"file_type\": \"" + type
                + "\", \"file_url\": \"" + url + "\", \"status\": \"0\", \"deal_times\": " + dealTimes + "}";
    }

    private static String invoiceFile(long id, String serialNo, String hash) {
        // snapshot_url starts empty, so a non-empty value after the run can only come from the
        // service.
        return "{\"id\": " + id + ", \"tenant_no\": \" \", \"serial_no\": \"" + serialNo + "\", \"file_hash\": \"" + hash
                + "\", \"snapshot_url\": \"\"}";
    }

    /** The data file with free ports and the entity rows given (JSON members). */
    private Path copy(String rows) throws Exception {
        JSONObject data = JSON.parseObject(filled("/collect/files.json"));
        // putAll replaces the whole template array for each entity name given in rows.
        data.getJSONObject("entities").putAll(JSON.parseObject("{" + rows + "}"));
        return write(dir, data.toJSONString());
    }
}
