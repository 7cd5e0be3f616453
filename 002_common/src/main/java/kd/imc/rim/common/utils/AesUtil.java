package kd.imc.rim.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key given as text (its UTF-8 bytes, 16, 24 or 32 of them), the
 * cipher text carried as Base64; and plain Base64 of UTF-8 text.
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * A null data or key throws a NullPointerException.
     */
    public static String encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's UTF-8 byte count, not its character count, must be 16, 24 or 32, or init
        // throws. Each non-ASCII character counts as several bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // The MIME decoder skips line breaks and other characters outside the alphabet, so wrapped
        // Base64 decodes. The encoder never wraps.
        byte[] decrypted = cipher.doFinal(Base64.getMimeDecoder().decode(data));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public static String base64Encode(String data) {
        return Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
    }

    public static String base64DecodeToString(String data) {
        return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
