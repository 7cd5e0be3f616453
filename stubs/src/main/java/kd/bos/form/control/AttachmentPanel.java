// Stand-in for the host platform (kd.bos): the attachment panel of a bill: the files attached to it.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttachmentPanel extends Control {

    private final List<Map<String, Object>> attachments = new ArrayList<>();

    /** The attachments shown, one map per file (uid, name, url, size, type, ...). */
    public List<Map<String, Object>> getAttachmentData() {
        return new ArrayList<>(attachments);
    }

    public void upload(List<Map<String, Object>> attachmentData) {
        attachments.addAll(attachmentData);
        for (Map<String, Object> a : attachmentData) {
            log("attachment added", a.get("uid") + " " + a.get("name"));
        }
    }

    public void remove(Map<String, Object> attachmentData) {
        attachments.remove(attachmentData);
        log("attachment removed", attachmentData.get("uid") + " " + attachmentData.get("name"));
    }
}
