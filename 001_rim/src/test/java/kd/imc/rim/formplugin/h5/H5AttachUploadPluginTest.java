/*
 * Drives the mobile attachment-upload form through HostExample with a scripted run of steps (show,
 * a camera event on the custom control, a link, clicks, child-form closings, submit), then checks
 * the rim_attach rows written to the data file and the lines the form wrote to ViewLog. reset
 * gives each test an empty Store and log, a fresh copy of the data file, and two small PNGs in
 * FileStore under a folder of their own. picture builds the upload entries that point at those
 * PNGs, so one stored image can be offered under any name.
 */
package kd.imc.rim.formplugin.h5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static kd.imc.rim.TestDataFiles.copy;
import static kd.imc.rim.TestDataFiles.entities;

import java.awt.image.BufferedImage;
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

/** Pictures taken on the mobile page become attachments; viewed, renamed, deleted, their ids handed back. */
class H5AttachUploadPluginTest {

    private static final String FORM = "rim_h5_attach_upload";
    private static final String PLUGIN = H5AttachUploadPlugin.class.getName();

    @TempDir
    Path dir;

    private Path file;
    private String folder;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        ViewLog.clear();
        FormView.closeAll();
        file = copy(dir, "/h5/attach.json");
        // System.nanoTime puts each test's pictures under their own path, so no test reads a file
        // that another test wrote.
        folder = "/h5/test/" + System.nanoTime() + "/";
        for (String name : new String[] {"a1.png", "a2.png"}) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The width is 8 plus the name's second character: '1' (49) gives 57 pixels and '2'
            // (50) gives 58, so the two PNGs are not byte-identical.
            ImageIO.write(new BufferedImage(8 + name.charAt(1), 8, BufferedImage.TYPE_INT_RGB), "png", png);
            FileStore.write(folder + name, new ByteArrayInputStream(png.toByteArray()));
        }
    }

    /**
     * One picture handed over by the opening page, one taken with the camera: both saved as
     * attachments of the collector; the second renamed, the first deleted from the page (its row
     * stays saved), and the id left is handed back.
     */
    @Test
    void capturedPicturesAreSavedEditedDeletedAndTheirIdsHandedBack() throws Exception {
        // Order matters: fileArray supplies row 0 when the form opens, the camera event adds row
        // 1, the link and "more" open the detail and operate forms for that row, and the two
        // closed steps return their results as if those forms had closed.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "rim_user=510001",
                "fileArray=[" + picture("a1.png", "receipt.png") + "]", "show",
                "custom:customcontrolap:cameraUpload={\"fileArray\":[" + picture("a2.png", "taxi.png") + "]}",
                "link:attachid=1", "click:more",
                "closed:rim_h5_attach_operate={\"type\":\"edit\",\"rowIndex\":1,\"attach_name\":\"Taxi ride\",\"remark\":\"airport\"}",
                "closed:rim_h5_attach_detail={\"type\":\"delete\",\"rowIndex\":0}",
                "click:submit_button"));

        // Row 0 is deleted from the page but both rows stay in rim_attach, so a delete removes
        // only the page row.
        JSONArray attaches = entities(file).getJSONArray("rim_attach");
        assertEquals(2, attaches.size());
        JSONObject taxi = attaches.getJSONObject(1);
        // The stored name is the uploaded name without its extension, not the "Taxi ride" set by
        // the edit, which reaches only the page entry.
        assertEquals("taxi", taxi.getString("attach_name"));
        assertEquals("png", taxi.getString("file_extension"));
        assertEquals(510001L, taxi.getLongValue("rim_user"));
        // Only the hash length is checked, not its value.
        assertEquals(64, taxi.getString("attach_hash_value").length());
        long taxiId = taxi.getLongValue("id");

        List<String> log = ViewLog.entries();
        // The first log line is what show sends to the upload control, and it has to carry the
        // upload URL.
        assertTrue(log.get(0).contains("\"uploadUrl\":\"http://127.0.0.1:8080/ierp/attachment/upload.do\""), log.get(0));
        assertTrue(log.contains("[" + FORM + "] form shown: rim_h5_attach_detail showType=Floating params={\"rowIndex\":1,\"id\":"
                + taxiId + "} callback=rim_h5_attach_detail"), log.toString());
        assertTrue(log.contains("[" + FORM + "] form shown: rim_h5_attach_operate showType=Modal params={\"attachId\":"
                + taxiId + ",\"rowIndex\":1} callback=rim_h5_attach_operate"), log.toString());
        assertTrue(log.contains("[" + FORM + "] value: attach_entity[1].attach_name = Taxi ride"));
        // The count label is set again after the delete and reflects the one row left.
        assertTrue(log.contains("[" + FORM + "] value: attach_num = 已拍摄1张附件"));
        // Only the taxi attachment's id goes back to the parent, because row 0 was deleted from
        // the page.
        assertTrue(log.contains("[" + FORM + "] returned to parent: [" + taxiId + "]"), log.toString());
        assertTrue(log.contains("[" + FORM + "] closed"));
    }

    /**
     * What the page refuses: a PDF, a name without an extension and a failed upload save nothing;
     * "more" with no picture says the id is empty, and submitting hands back an empty list.
     */
    @Test
    void nonPicturesAndFailedUploadsAreRefused() throws Exception {
        // All three camera entries are refused: the first two by file name, the third by its
        // "fail" status even though its url points at a real stored PNG.
        assertEquals(0, HostExample.start(file.toString(), "form", FORM, PLUGIN, "rim_user=510001", "show",
                "custom:customcontrolap:cameraUpload={\"fileArray\":[" + picture("a1.png", "scan.pdf") + ","
                        + picture("a1.png", "noextension") + ",{\"status\":\"fail\",\"url\":\"" + folder + "a2.png\",\"name\":\"x.png\"}]}",
                "click:more", "click:submit_button"));

        // getJSONArray gives null when the key is absent, so null means no rim_attach row was ever
        // written.
        assertNull(entities(file).getJSONArray("rim_attach"));
        List<String> log = ViewLog.entries();
        assertTrue(log.contains("[" + FORM + "] error: 目前只支持图片格式作为附件"), log.toString());
        assertTrue(log.contains("[" + FORM + "] error: 无法识别的文件类型"));
        assertTrue(log.contains("[" + FORM + "] error: 不支持的文件类型"));
        assertTrue(log.contains("[" + FORM + "] error: 点击附件的id为空"));
        // The entry is empty, so the empty-data panel is shown.
        assertTrue(log.contains("[" + FORM + "] shown: data_empty"));
        assertTrue(log.contains("[" + FORM + "] returned to parent: []"));
    }

    /**
     * The status is success, the url is the file stored under this test's folder, and the
     * displayed name may differ from the stored one, so a PNG can be offered as "scan.pdf".
     */
    private String picture(String stored, String name) {
        return "{\"status\":\"success\",\"url\":\"" + folder + stored + "\",\"name\":\"" + name + "\"}";
    }
}
