/*
 * Hashes text into a fixed-length fingerprint with one stateless static call; each call makes its
 * own MessageDigest, so concurrent callers share nothing.
 */
package kd.imc.rim.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

/**
 * SHA-1 digest of UTF-8 text, as lower-case hex (40 characters).
 */
public class SHA1Util {

    public static String getSha1(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            return Hex.encodeHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support SHA-1, so this unchecked wrap is not expected to
            // fire.
            throw new IllegalStateException(e);
        }
    }
}
