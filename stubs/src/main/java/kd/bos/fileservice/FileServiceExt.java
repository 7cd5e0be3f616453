// Stand-in for the host platform (kd.bos): more of the file service (real paths of stored files).
package kd.bos.fileservice;

public class FileServiceExt {

    /**
     * The real path of a file the code holds a reference to. Stored paths are not encoded in the
     * stand-in, so this is the path itself without any query string.
     */
    public String getRealPath(String path) {
        if (path == null) {
            return null;
        }
        int q = path.indexOf('?');
        return q >= 0 ? path.substring(0, q) : path;
    }
}
