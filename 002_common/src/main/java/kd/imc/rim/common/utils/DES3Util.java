package kd.imc.rim.common.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.io.IOUtils;

/**
 * Triple DES (DESede, ECB, PKCS5 padding) for the tax platform messages. A key shorter than 24
 * bytes is repeated to fill 24 bytes (so a 16-byte key K1K2 is used as K1K2K1); a longer key is cut
 * to 24 bytes.
 */
public class DES3Util {

    /**
     * The same key bytes serve encryption and decryption, so both sides must build the key the
     * same way in secretKey.
     */
    private static final String ALGORITHM = "DESede";

    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /**
     * Encrypts the data with the key.
     */
    public static byte[] des3EncodeECB(byte[] key, byte[] data) throws Exception {
        // A new Cipher on each call, since one Cipher instance is not safe to share between
        // threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        return cipher.doFinal(data);
    }

    /**
     * Decrypts Base64 cipher text into UTF-8 text.
     */
    public static String ees3DecodeECB(String key, String content) throws Exception {
        return new String(decode(key, content), StandardCharsets.UTF_8);
    }

    /**
     * Decrypts Base64 cipher text whose plain bytes are GZIP-compressed, into UTF-8 text.
     */
    public static String ees3DecodeECBzip(String key, String content) throws Exception {
        byte[] zipped = decode(key, content);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(IOUtils.toByteArray(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Thrown when the bytes lack a GZIP header or the stream is cut short; it is turned
            // into an unchecked exception for the caller.
            throw new IllegalArgumentException("The decrypted content is not GZIP data", e);
        }
    }

    private static byte[] decode(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key text is taken as UTF-8 bytes, so a non-ASCII character counts as two or more key
        // bytes.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key.getBytes(StandardCharsets.UTF_8)));
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped cipher text still decodes.
        return cipher.doFinal(Base64.getMimeDecoder().decode(content));
    }

    private static SecretKey secretKey(byte[] key) throws Exception {
        if (key == null || key.length == 0) {
            throw new IllegalArgumentException("The 3DES key is empty");
        }
        // DES_EDE_KEY_LEN is 24. The index wraps, so with a 16-byte key, positions 16 to 23 take
        // bytes 0 to 7 again. With a longer key, bytes from 24 on are never read.
        byte[] full = new byte[DESedeKeySpec.DES_EDE_KEY_LEN];
        for (int i = 0; i < full.length; i++) {
            full[i] = key[i % key.length];
        }
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(full));
    }
}
