// Stand-in for the host platform (kd.bos): the addresses at which stored attachments are downloaded and previewed.
package kd.bos.url;

import kd.bos.standin.FileStore;

/** An attachment is read back from the file service's local folder, so its address is the {@code file:} URL of the file. */
public class UrlService {

    public static String getAttachmentFullUrl(String path) {
        return FileStore.fullUrl(path);
    }

    public static String getAttachmentPreviewUrl(String path) {
        return FileStore.fullUrl(path);
    }
}
