/*
 * Signs text with a shared secret in one stateless static call; each call makes its own Mac, so
 * concurrent callers share nothing.
 */
package kd.imc.rim.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * HMAC-SHA256 of UTF-8 text with a text secret, as lower-case hex (64 characters).
 */
public class Sha256HMACUtil {

    private static final String ALGORITHM = "HmacSHA256";

    public static String sha256HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            return Hex.encodeHexString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            // Every Java platform must support HmacSHA256, so this unchecked wrap is not expected
            // to fire.
            throw new IllegalStateException(e);
        }
    }
}
