/*
 * Each test loads the history resource, points its cloud url config at a free port, writes it to a
 * temp file and runs InvoiceHisImageSyncService.syncAttachAndCover through HostExample.start with
 * an images JSON and bill id 9001. The test then reads the entities back from the file and checks
 * that each stored url resolves to a non-empty file. FileStore's root is set to a folder under the
 * temp dir before each test and cleared after it, so downloads land in that folder.
 */
package kd.imc.rim.common.invoice.collector;

import static kd.imc.rim.common.TestDataFiles.entities;
import static kd.imc.rim.common.TestDataFiles.freePort;
import static kd.imc.rim.common.TestDataFiles.load;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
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

/**
 * History images: a bill's attachments and cover from the cloud account replace the stored ones and
 * are downloaded into the file service, through the host example (the files come from the invoice
 * cloud stand-in it starts).
 */
class InvoiceHisImageSyncServiceTest {

    private static final String SERVICE = InvoiceHisImageSyncService.class.getName();

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
        // Downloaded files go under the temp dir, where FileStore.resolve finds them for the size
        // checks.
        System.setProperty(FileStore.ROOT_PROPERTY, dir.resolve("files").toString());
    }

    @AfterEach
    void clearFiles() {
        // Cleared so later tests in the same JVM get FileStore's default root back.
        System.clearProperty(FileStore.ROOT_PROPERTY);
    }

    @Test
    void replacesTheBillsAttachmentsAndCoverWithTheDownloadedFiles() throws Exception {
        JSONObject data = resource();
        JSONObject entities = data.getJSONObject("entities");
        // An older attachment already linked to bill 9001; after the sync only ATT001 may be left,
        // which shows that the old one was replaced and not kept beside it.
        entities.put("rim_attach", JSON.parseArray("[{\"id\":670002,\"attach_no\":\"OLD001\",\"attach_name\":\"old.png\"}]"));
        entities.put("rim_attach_relation", JSON.parseArray("[{\"id\":670001,\"expense_id\":\"9001\",\"attach_id\":\"670002\"}]"));
        // port writes the config into data, so it must run before data is written to the file.
        int port = port(data);
        Path file = write(dir, data.toJSONString());
        String url = "http://127.0.0.1:" + port + "/files/";
        // The true flag gives fastjson an ordered map, so attachment is serialised before cover.
        JSONObject images = new JSONObject(true);
        // localUrl and snapshotUrl are the same server path; the attachment downloads FPHIS0001's
        // pdf and the cover downloads FPHIS0002's.
        images.put("attachment", JSON.parseArray("[{\"serialNo\":\"ATT001\",\"localUrl\":\"" + url + "FPHIS0001/pdf\",\"snapshotUrl\":\""
                + url + "FPHIS0001/pdf\",\"attachmentName\":\"receipt.pdf\",\"attachmentType\":\"pdf\"}]"));
        images.put("cover", JSON.parseArray("[{\"coverNo\":\"COV001\",\"localUrl\":\"" + url + "FPHIS0002/pdf\",\"snapshotUrl\":\""
                + url + "FPHIS0002/pdf\"}]"));

        // The arguments are the images JSON and the bill id; the expected exit status is 0.
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "syncAttachAndCover", images.toJSONString(), "9001"));

        JSONObject after = entities(file);
        JSONArray attaches = after.getJSONArray("rim_attach");
        assertEquals(1, attaches.size());
        JSONObject attach = attaches.getJSONObject(0);
        assertEquals("ATT001", attach.getString("attach_no"));
        assertEquals("receipt.pdf", attach.getString("attach_name"));
        assertTrue(Files.size(FileStore.resolve(attach.getString("attach_url"))) > 0);
        JSONObject relation = after.getJSONArray("rim_attach_relation").getJSONObject(0);
        // The relation row must point at the new attachment's id, not at the old 670002.
        assertEquals(attach.getString("id"), relation.getString("attach_id"));
        assertEquals("9001", relation.getString("expense_id"));
        JSONObject cover = after.getJSONArray("rim_cover").getJSONObject(0);
        assertEquals("COV001", cover.getString("cover_no"));
        assertTrue(Files.size(FileStore.resolve(cover.getString("cover_url"))) > 0);
        assertEquals("9001", after.getJSONArray("rim_cover_relation").getJSONObject(0).getString("expense_id"));

        // a second sync of the bill replaces the cover again
        Store.reset();
        // Only a cover this time, COV002, so the attachment part is left as it is.
        JSONObject again = JSON.parseObject("{\"cover\":[{\"coverNo\":\"COV002\",\"localUrl\":\"" + url
                + "FPHIS0001/pdf\",\"snapshotUrl\":\"" + url + "FPHIS0001/pdf\"}]}");
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "syncAttachAndCover", again.toJSONString(), "9001"));
        after = entities(file);
        // One cover and one relation after two syncs: COV001 and its relation were replaced, not
        // added to.
        assertEquals(1, after.getJSONArray("rim_cover").size());
        assertEquals("COV002", after.getJSONArray("rim_cover").getJSONObject(0).getString("cover_no"));
        assertEquals(1, after.getJSONArray("rim_cover_relation").size());
    }

    /** A missing or empty list leaves the stored files of that kind as they are. */
    @Test
    void emptyListsKeepWhatIsStored() throws Exception {
        JSONObject data = resource();
        data.getJSONObject("entities").put("rim_attach_relation",
                JSON.parseArray("[{\"id\":670001,\"expense_id\":\"9001\",\"attach_id\":\"670002\"}]"));
        // The returned port is not needed here, but the config must still point at a free port.
        port(data);
        Path file = write(dir, data.toJSONString());

        // An empty attachment list and no cover key at all.
        assertEquals(0, HostExample.start(file.toString(), "call", SERVICE, "syncAttachAndCover", "{\"attachment\":[]}", "9001"));

        JSONObject after = entities(file);
        // The relation seeded above is still the only one, so nothing was deleted.
        assertEquals(1, after.getJSONArray("rim_attach_relation").size());
        // The run adds no rows to this entity.
        assertNull(after.getJSONArray("rim_invoice_file_aws"));
    }

    private static JSONObject resource() throws Exception {
        return load("/sync/history.json");
    }

    /** Points the cloud url config at a free port (the host example starts the stand-in there). */
    private static int port(JSONObject data) throws Exception {
        int port = freePort();
        // The first row of invsm_param_configuration is taken to be the cloud url setting.
        data.getJSONObject("entities").getJSONArray("invsm_param_configuration").getJSONObject(0)
                .put("config_value", "http://127.0.0.1:" + port);
        return port;
    }
}
