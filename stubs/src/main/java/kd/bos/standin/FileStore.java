// Stand-in for the host platform (kd.bos): the local folder behind the file service and the temp file cache.
package kd.bos.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Files are kept under one folder: the system property {@code kd.standin.files}, or
 * {@code <java.io.tmpdir>/kd-standin-files}. A stored file is named by its path in the service,
 * e.g. {@code /tenant/account/202401/rim/5/inv/abc.pdf}; its full URL is the {@code file:} URL of the
 * local file. Both forms, with or without a query string, resolve to the same file.
 */
public final class FileStore {

    public static final String ROOT_PROPERTY = "kd.standin.files";

    private FileStore() {
    }

    public static Path root() {
        String dir = System.getProperty(ROOT_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = System.getProperty("java.io.tmpdir") + File.separator + "kd-standin-files";
        }
        return Paths.get(dir).toAbsolutePath();
    }

    /** The local file for a service path or a {@code file:} URL. */
    public static Path resolve(String pathOrUrl) {
        String p = pathOrUrl.trim();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        if (p.startsWith("file:")) {
            return Paths.get(URI.create(p));
        }
        p = p.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return root().resolve(p).normalize();
    }

    /** The service path written with a leading slash, as the service hands it back. */
    public static String normalize(String path) {
        String p = path.replace('\\', '/');
        return p.startsWith("/") ? p : "/" + p;
    }

    /** Stores the stream at the service path, replacing what was there. */
    public static void write(String path, InputStream in) {
        Path target = resolve(path);
        try {
            Files.createDirectories(target.getParent());
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot store " + path + ": " + e.getMessage(), e);
        }
    }

    /** The {@code file:} URL of the local file for a service path. */
    public static String fullUrl(String path) {
        return resolve(path).toUri().toString();
    }
}
