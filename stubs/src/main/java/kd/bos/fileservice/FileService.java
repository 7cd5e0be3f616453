// Stand-in for the host platform (kd.bos): the attachment file service, keeping files in a local folder.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.standin.FileStore;

/** Paths are service paths such as {@code /tenant/account/202401/rim/5/inv/x.pdf}, or {@code file:} URLs. */
public class FileService {

    private final FileServiceExt ext = new FileServiceExt();

    /** Stores the file at its path and returns that path. */
    public String upload(FileItem item) {
        String path = FileStore.normalize(item.getPath());
        FileStore.write(path, item.getInputStream());
        return path;
    }

    public boolean exists(String path) {
        return path != null && Files.isRegularFile(FileStore.resolve(path));
    }

    public void delete(String path) {
        try {
            Files.deleteIfExists(FileStore.resolve(path));
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("file.delete", "cannot delete " + path));
        }
    }

    /**
     * The content of a stored file; a missing or unreadable file is an I/O error: the
     * {@link IOException} itself, which the callers catch as such (it is not declared here).
     */
    public InputStream getInputStream(String path) {
        try {
            return Files.newInputStream(FileStore.resolve(path));
        } catch (IOException e) {
            throw FileService.<RuntimeException>asUnchecked(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T asUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    public FileServiceExt getFileServiceExt() {
        return ext;
    }
}
