// Stand-in for the host platform (kd.bos): the temporary file cache, kept in the file service's local folder.
package kd.bos.cache;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.standin.FileStore;

/**
 * A saved file lives at {@code /tempfile/<id>/<name>} in the local folder until its timeout
 * (seconds) runs out. {@link #saveAsUrl} hands back that path, which the attachment file service
 * reads too; {@link #saveAsFullUrl} hands back its {@code file:} URL.
 */
public class TempFileCache {

    /** Expiry time (millis) per saved file, for the files saved by this process. */
    private final Map<Path, Long> expiries = new ConcurrentHashMap<>();

    public String saveAsUrl(String name, InputStream in, int timeoutSeconds) {
        String path = "/tempfile/" + UUID.randomUUID().toString().replace("-", "") + "/" + name;
        FileStore.write(path, in);
        expiries.put(FileStore.resolve(path), System.currentTimeMillis() + timeoutSeconds * 1000L);
        return path;
    }

    public String saveAsFullUrl(String name, InputStream in, int timeoutSeconds) {
        return FileStore.fullUrl(saveAsUrl(name, in, timeoutSeconds));
    }

    public boolean exists(String url) {
        if (url == null) {
            return false;
        }
        Path file = FileStore.resolve(url);
        Long expiry = expiries.get(file);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            expiries.remove(file);
            try {
                Files.deleteIfExists(file);
            } catch (IOException ignored) {
                // a file that cannot be removed stays on disk; it is expired all the same
            }
            return false;
        }
        return Files.isRegularFile(file);
    }

    public InputStream getInputStream(String url) {
        if (!exists(url)) {
            throw new KDException(new ErrorCode("tempfile.notfound", "temporary file not found or expired: " + url));
        }
        try {
            return Files.newInputStream(FileStore.resolve(url));
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("tempfile.notfound", "temporary file not readable: " + url));
        }
    }
}
