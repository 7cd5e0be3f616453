/*
 * Builds real files for the retry form: a PNG of a QR code made from the first invoice under
 * servers, and a PDF made from the second, both written into FileStore under a folder unique to
 * the run. Each test passes retryArray rows (file URL, name, old cause) and a businessParam with
 * org 200001 to HostExample. It then selects rows of retry_list and triggers the retry button or
 * the retry_recognition operation. Finally it checks the saved invoice entities and the logged
 * notices. A URL with no file written behind it plays the part of a file that cannot be
 * recognised.
 */
package kd.imc.rim.formplugin.collector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.read;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.FormView;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.standin.InvoiceFiles;
import kd.imc.standin.QrCodes;

/**
 * Files that failed recognition are recognised again (invoice cloud stand-in), checked and
 * saved, and the successes go back to the parent; and a failed file is previewed.
 */
class InvoiceRecognitionRetryPluginTest {

    private static final String FORM = "rim_recognition_retry";
    private static final String PLUGIN = InvoiceRecognitionRetryPlugin.class.getName();
    /**
     * Business parameter with org_id 200001, passed unchanged to every run.
     */
    private static final String BUSINESS = "businessParam={\"org_id\":200001}";

    @TempDir
    Path dir;

    private Path file;

    private String png;

    private String pdf;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        file = copy(dir, "/collect/pool.json", "PORT");
        // The two invoices under servers in the data file are the source of both test files, so
        // recognising them yields data that matches those records.
        JSONArray kept = read(file).getJSONObject("servers").getJSONArray("invoices");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The QR text of invoice 0 is drawn as a 400-pixel image and encoded as PNG bytes in
        // memory.
        ImageIO.write(QrCodes.draw(QrCodes.text(kept.getJSONObject(0)), 400), "png", image);
        // FileStore is not cleared in this reset, so System.nanoTime gives each test its own
        // folder and no earlier test's files are reused.
        String folder = "/collect/retry/" + System.nanoTime();
        png = folder + "/invoice.png";
        pdf = folder + "/invoice.pdf";
        FileStore.write(png, new ByteArrayInputStream(image.toByteArray()));
        // The PDF is built from invoice 1, so each file yields a different invoice.
        FileStore.write(pdf, new ByteArrayInputStream(InvoiceFiles.pdf(kept.getJSONObject(1))));
    }

    /** Two selected rows are recognised, checked and saved; their rows go; the parent gets both invoices. */
    @Test
    void retriesTheSelectedFilesSavesTheInvoicesAndReturnsThemToTheParent() throws Exception {
        // The third row points at a file that was never written; it is left unselected, so only
        // rows 0 and 1 are retried.
        String rows = rows(row(png, "invoice.png"), row(pdf, "invoice.pdf"), row("/collect/retry/none.png", "none.png"));
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, rows, BUSINESS, "show",
                "select:retry_list=0,1", "item:retry", "close"));

        JSONObject entities = read(file).getJSONObject("entities");
        // Two invoices are saved, one in the special table and one in the ordinary table, each
        // told apart by its seller name.
        assertEquals(2, entities.getJSONArray("rim_invoice").size());
        assertEquals("Seller Co.", entities.getJSONArray("rim_inv_special").getJSONObject(0).getString("saler_name"));
        assertEquals("Paper Co.", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));
        List<String> log = ViewLog.entries();
        // One success notice per recognised file, so exactly two.
        assertEquals(2, log.stream().filter(e -> e.equals("[" + FORM + "] success: 识别成功")).count(), log.toString());
        String returned = log.stream().filter(e -> e.contains("returned to parent")).findFirst().orElse("");
        // The reply to the parent must hold the invoice numbers of both recognised files.
        assertTrue(returned.contains("00012345") && returned.contains("00054321"), returned);
    }

    /** A file that cannot be read keeps its row with the new cause, and nothing goes back to the parent. */
    @Test
    void aFailedRetryKeepsTheRowWithTheNewCause() throws Exception {
        String rows = rows(row("/collect/retry/none.png", "none.png"));
        // This run uses the retry_recognition operation rather than the toolbar item.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, rows, BUSINESS, "show",
                "select:retry_list=0", "op:retry_recognition", "close"));

        // A missing rim_invoice array means the failed retry saved nothing at all.
        assertEquals(null, read(file).getJSONObject("entities").getJSONArray("rim_invoice"));
        List<String> log = ViewLog.entries();
        assertTrue(log.stream().anyMatch(e -> e.startsWith("[" + FORM + "] value: retry_list[0].fail_description = 识别程序错误")),
                log.toString());
        assertTrue(log.stream().anyMatch(e -> e.startsWith("[" + FORM + "] error: 识别程序错误")), log.toString());
        assertTrue(log.stream().noneMatch(e -> e.contains("returned to parent")), log.toString());
    }

    /**
     * The mistakes the plug-in checks: retry with no row, the operation with two rows, a preview of
     * a spreadsheet; and the preview of a picture.
     */
    @Test
    void checksTheSelectionAndPreviewsOnlyFilesThatCanBeShown() throws Exception {
        String rows = rows(row(png, "invoice.png"), row("/collect/retry/list.xlsx", "list.xlsx"));
        // Steps in order: retry with nothing selected, the operation with two rows selected, a
        // link on row 1 (the spreadsheet), then a link on row 0 (the PNG); only the last may open
        // the preview.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, rows, BUSINESS, "show",
                "item:retry", "select:retry_list=0,1", "op:retry_recognition", "link:file_name=1", "link:file_name=0"));

        assertEquals(null, read(file).getJSONObject("entities").getJSONArray("rim_invoice"));
        List<String> log = ViewLog.entries();
        assertTrue(log.contains("[" + FORM + "] tip: 请选择数据!"), log.toString());
        assertTrue(log.contains("[" + FORM + "] tip: 请选择一条数据!"), log.toString());
        assertTrue(log.contains("[" + FORM + "] tip: excel文件不支持预览"), log.toString());
        // Exactly one preview form opens, because the spreadsheet link is refused.
        assertEquals(1, log.stream().filter(e -> e.contains("form shown: rim_inv_file_preview")).count(), log.toString());
        assertTrue(log.contains("[" + FORM + "] form shown: rim_inv_file_preview showType=Modal caption=文件预览 params={\"fileUrl\":\""
                + png + "\"}"), log.toString());
    }

    /**
     * new JSONObject(true) keeps insertion order, so the text always lists fileUrl, fileName,
     * failDescription; every row starts with the same old cause.
     */
    private static String row(String url, String name) {
        JSONObject row = new JSONObject(true);
        row.put("fileUrl", url);
        row.put("fileName", name);
        row.put("failDescription", "识别超时");
        return row.toJSONString();
    }

    /**
     * Joins the row texts into one parameter: two rows become retryArray=[{...},{...}].
     */
    private static String rows(String... rows) {
        return "retryArray=[" + String.join(",", rows) + "]";
    }
}
