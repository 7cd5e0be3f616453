package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.qrPng;
import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.returned;
import static kd.imc.rim.common.TestDataFiles.copy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.mvc.cache.PageCache;
import kd.bos.standin.FileStore;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.standin.InvoiceFiles;

/**
 * Collection in batch form: the files a page uploads at once are recognised, checked and saved one
 * after the other, with the progress and each file's pages kept in the page cache.
 */
class InvoiceCollectTaskTest {

    @TempDir
    Path dir;

    private Path file;

    /**
     * What the upload page does (the page is not in the tree): runs the task for its files and
     * reads back the progress it left in the page cache.
     */
    public static class UploadPage {
        /**
         * The task runs on the calling thread, so the progress is in the page cache by the time
         * run returns.
         */
        public static String collect(String pageId, List<Map<String, String>> files, JSONObject businessParam) {
            new InvoiceCollectTask(RequestContext.get(), pageId, files, businessParam).run();
            return new PageCache(pageId).get("progress");
        }
    }

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        file = copy(dir, "/collect/pool.json");
    }

    /** Two invoices and a broken PDF: both invoices saved, the progress at 100 with one error for the broken file. */
    @Test
    void theUploadedFilesAreHandledInTurnAndTheBrokenOneIsReported() throws Exception {
        // These are the invoices the server state knows. The first is drawn as a QR image and the
        // second as a PDF, so both ways of recognition are used.
        JSONArray kept = read(file)
                .getJSONObject("servers").getJSONArray("invoices");
        // The page id also names the upload folder, so each run writes to its own folder.
        String page = "upload-" + System.nanoTime();
        String folder = "/collect/upload/" + page;
        FileStore.write(folder + "/a.png", new ByteArrayInputStream(qrPng(kept.getJSONObject(0))));
        FileStore.write(folder + "/b.pdf", new ByteArrayInputStream(InvoiceFiles.pdf(kept.getJSONObject(1))));
        // These bytes are not a PDF, so splitting this file fails.
        FileStore.write(folder + "/c.pdf", new ByteArrayInputStream("not a pdf".getBytes(StandardCharsets.UTF_8)));
        // b.pdf has no name field. seq gives the order the files are handled in.
        String files = "[{\"url\":\"" + folder + "/a.png\",\"name\":\"a.png\",\"seq\":\"1\"},"
                + "{\"url\":\"" + folder + "/b.pdf\",\"seq\":\"2\"},{\"url\":\"" + folder + "/c.pdf\",\"name\":\"c.pdf\",\"seq\":\"3\"}]";

        String out = returned(file, "call", UploadPage.class.getName(), "collect", page, files, "{\"org_id\":200001}");

        // The returned value is the progress string encoded as JSON once more, so it is parsed
        // twice.
        JSONObject progress = JSON.parseObject(JSON.parseObject(out, String.class));
        // Progress reaches 100 and nothing is left unhandled, even though one file failed.
        assertEquals(100, progress.getIntValue("progress"));
        assertEquals(0, progress.getIntValue("unHandleSize"));
        JSONArray errors = progress.getJSONArray("recognitionProgressErrors");
        assertEquals(1, errors.size(), progress.toJSONString());
        assertEquals(folder + "/c.pdf", errors.getJSONObject(0).getString("url"));
        assertTrue(errors.getJSONObject(0).getString("description").contains("文件切割失败"), progress.toJSONString());
        JSONObject entities = entities(file);
        // Only the two readable files give invoices.
        assertEquals(2, entities.getJSONArray("rim_invoice").size());
        // the file without a name is named by its url
        assertEquals("b.pdf", entities.getJSONArray("rim_invoice_file").getJSONObject(1).getString("original_filename"));
    }
}
