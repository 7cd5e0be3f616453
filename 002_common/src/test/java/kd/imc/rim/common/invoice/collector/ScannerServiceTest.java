package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.copy;
import static kd.imc.rim.common.TestDataFiles.printed;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.standin.FileStore;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.invoice.fpzs.FpzsMainService;
import kd.imc.rim.common.invoice.recognition.impl.RecognitionCheckTask;
import kd.imc.standin.InvoiceFiles;

/**
 * Files a page hands to the scanner service are recognised, checked and saved in the
 * background, and their status and results are kept for the page to read.
 */
class ScannerServiceTest {

    /**
     * The host example takes class names as strings, so these constants keep the calls in step
     * with renames of the service and the task.
     */
    private static final String SERVICE = ScannerService.class.getName();
    private static final String TASK = RecognitionCheckTask.class.getName();

    @TempDir
    Path dir;

    private Path file;

    /**
     * Store and ViewLog hold rows and log entries across tests. Each test clears them and works on
     * its own copy of pool.json in the temp dir, so no test sees another's data.
     */
    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        file = copy(dir, "/collect/pool.json");
    }

    /** Two files of one page: both invoices are saved, both files are marked success with their results. */
    @Test
    void theFilesOfAPageAreRecognisedSavedAndTheirResultsKeptForThePage() throws Exception {
        JSONArray kept = read(file).getJSONObject("servers").getJSONArray("invoices");
        // A fresh page name per test keeps this page's cached file statuses apart from those of
        // other tests.
        String page = "page-" + System.nanoTime();
        String png = "/collect/scanner/" + page + "/invoice.png";
        String pdf = "/collect/scanner/" + page + "/invoice.pdf";
        // The PNG carries a QR code made from kept invoice 0, and the PDF is built from invoice 1.
        // Each file therefore recognises to a different invoice that the servers section already
        // knows.
        FileStore.write(png, new ByteArrayInputStream(qrPng(kept.getJSONObject(0))));
        FileStore.write(pdf, new ByteArrayInputStream(InvoiceFiles.pdf(kept.getJSONObject(1))));

        // Each file is handed over in its own call. The first passes an empty last argument and
        // the second passes an orgId; both must still exit with 0 and be saved.
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "recognitionInvoice", "scanner", page, png,
                "invoice.png", "{\"org_id\":200001}", "{}"));
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "recognitionInvoice", "scanner", page, pdf,
                "invoice.pdf", "{\"org_id\":200001}", "{\"orgId\":200001}"));

        JSONObject entities = read(file).getJSONObject("entities");
        assertEquals(2, entities.getJSONArray("rim_invoice").size());
        assertEquals("Paper Co.", entities.getJSONArray("rim_inv_ordinary").getJSONObject(0).getString("saler_name"));
        // queryCacheFile maps each file url of the page to its status, and both urls must read
        // success.
        String status = run("queryCacheFile", page);
        assertTrue(status.contains("\"" + png + "\":\"success\"") && status.contains("\"" + pdf + "\":\"success\""), status);
        // Results are kept per file url, so each lookup finds only its own invoice number.
        assertTrue(run("queryCacheFileResult", png).contains("00012345"));
        assertTrue(run("queryCacheFileResult", pdf).contains("00054321"));
    }

    /** From the invoice assistant (source fpzs) the result goes into the assistant page's invoice list, with its compliance result. */
    @Test
    void fromTheAssistantTheInvoiceGoesIntoThePagesInvoiceList() throws Exception {
        JSONArray kept = read(file).getJSONObject("servers").getJSONArray("invoices");
        String page = "fpzs-" + System.nanoTime();
        String png = "/collect/scanner/" + page + "/invoice.png";
        FileStore.write(png, new ByteArrayInputStream(qrPng(kept.getJSONObject(0))));

        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "recognitionInvoice", "fpzs", page, png,
                "invoice.png", "{\"org_id\":200001}", "{}"));

        // With source fpzs, the result lands in the assistant cache keyed by the page.
        String list = JSON.toJSONString(FpzsMainService.getInvoiceDataCache(page));
        assertTrue(list.contains("\"invoiceNo\":\"00012345\""), list);
        assertTrue(list.contains("合规性校验通过"), list);
        // the assistant's list is the page's result: nothing is kept under the file's url
        assertEquals("[]", JSON.toJSONString(RecognitionCheckTask.queryCacheFileResult(png)));
    }

    /** The mistakes the task checks: an empty url is not handled; a PDF that cannot be opened fails with its cause. */
    @Test
    void anEmptyUrlIsNotHandledAndABrokenPdfFails() throws Exception {
        String page = "page-" + System.nanoTime();
        // The file exists but its bytes are not a PDF, so opening it fails rather than finding
        // nothing.
        String missing = "/collect/scanner/" + page + "/broken.pdf";
        FileStore.write(missing, new ByteArrayInputStream("not a pdf".getBytes(StandardCharsets.UTF_8)));
        // An empty url still exits with 0. It leaves no status or cause under the page.
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "recognitionInvoice", "scanner", page, "",
                "none.png", "{\"org_id\":200001}", "{}"));
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "recognitionInvoice", "scanner", page, missing,
                "broken.pdf", "{\"org_id\":200001}", "{}"));

        String status = run("queryCacheFile", page);
        // the empty url is never handled: the page sees only the broken file, failed
        assertEquals("==returned{\"" + missing + "\":\"fail\"}", status);
        String cause = run("queryCacheCause", page);
        assertTrue(cause.contains(missing) && cause.contains("文件切割失败"), cause);
    }

    /** What the host example prints as returned by a static method of the task. */
    private String run(String method, String arg) throws Exception {
        // The text between the two markers is kept and all whitespace is dropped, which is why the
        // expected value reads "==returned{...}". If either marker is missing, indexOf gives -1
        // and substring throws.
        String out = printed(file, "call", TASK, method, arg);
        return out.substring(out.indexOf("== returned"), out.indexOf("== rows added")).replaceAll("\\s", "");
    }
}
