// Stand-in for the host platform (kd.bos): decodes stored file paths and contents.
package kd.bos.fileservice.path;

import java.io.InputStream;

/** The stand-in stores paths and contents as they are, so decoding gives them back unchanged. */
public class DecodeService {

    public String getDecodeFilePath(String path) {
        return path;
    }

    public InputStream getDecodeFileStream(InputStream in) {
        return in;
    }
}
