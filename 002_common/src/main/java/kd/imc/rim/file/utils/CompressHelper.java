package kd.imc.rim.file.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Unpacks compressed text sent by the tax channels.
 */
public class CompressHelper {

    /**
     * Decodes Base64 text (MIME line breaks allowed), un-gzips it and returns the UTF-8 text; an
     * empty input gives "".
     */
    public static String decodeBase64AndGZip(String base64) throws IOException {
        if (base64 == null || base64.trim().isEmpty()) {
            return "";
        }
        // Text that is not gzip data fails in GZIPInputStream with an IOException. A bad Base64
        // character throws IllegalArgumentException.
        byte[] zipped = Base64.getMimeDecoder().decode(base64.trim());
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            // The whole stream is read before decoding, so a multi-byte character is never split.
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        }
    }
}
