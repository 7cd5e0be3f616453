/*
 * Unzips an OFD package into memory on each call and works on the name-to-bytes map that
 * readEntries builds, kept in zip order. getXbrlStr scans that map for XML whose text carries XBRL
 * or invoice data, and prefers entries under an Attachs folder. verifySign parses every
 * Signature.xml, finds each referenced file from the package root or the signature's folder, and
 * compares the decoded CheckValue with a digest from digest. The nested Sm3 class computes SM3,
 * which MessageDigest does not offer; the other algorithms come from MessageDigest.
 */
package kd.imc.rim.common.utils.extract;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.apache.commons.io.IOUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;

/**
 * Reading an OFD file (a zip package): the XBRL data it carries as an attachment, and the check
 * of its signatures.
 */
public class OfdExtractUtil {

    private static final Log LOGGER = LogFactory.getLog(OfdExtractUtil.class);

    /**
     * The text of the XBRL (or invoice data) XML carried in the package: the first XML entry whose
     * content is XBRL or electronic invoice data, attachments (".../Attachs/...") first; null when
     * there is none.
     */
    public static String getXbrlStr(byte[] ofd) throws IOException {
        // The whole package is held in memory, and the map keeps zip order, which decides which
        // match wins below.
        Map<String, byte[]> entries = readEntries(ofd);
        String found = null;
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            String name = entry.getKey();
            // Only the name's case is ignored here; the content test below is case-sensitive.
            if (!name.toLowerCase().endsWith(".xml")) {
                continue;
            }
            String text = new String(entry.getValue(), StandardCharsets.UTF_8);
            if (text.contains("xbrl") || text.contains("<EInvoiceData")) {
                // An attachment match returns at once even after an earlier non-attachment match:
                // with Doc_0/Data.xml then Doc_0/Attachs/a.xml, both matching, the second is
                // returned.
                if (name.contains("Attachs")) {
                    return text;
                }
                if (found == null) {
                    found = text;
                }
            }
        }
        return found;
    }

    /**
     * Whether the package is signed and unchanged since: it has at least one signature
     * (".../Signature.xml"), and in every signature each referenced file is present and its digest
     * (CheckMethod SM3, SHA-1, SHA-256 or MD5; SM3 when not given) equals the CheckValue. The
     * signature value itself (the signer's key) is not checked.
     */
    public static boolean verifySign(byte[] ofd) throws IOException, DocumentException {
        Map<String, byte[]> entries = readEntries(ofd);
        boolean signed = false;
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            String name = entry.getKey();
            // This is a case-sensitive suffix test. Every such entry is checked, and the first
            // failure in any of them returns false.
            if (!name.endsWith("Signature.xml")) {
                continue;
            }
            signed = true;
            // The file is parsed with newReader, so a DOCTYPE that names an external file is read
            // as empty text instead.
            Document document = newReader().read(new ByteArrayInputStream(entry.getValue()));
            Element signedInfo = document.getRootElement().element("SignedInfo");
            Element references = signedInfo == null ? null : signedInfo.element("References");
            // A signature without SignedInfo/References, or with no Reference in it, fails the
            // whole check rather than being skipped.
            if (references == null) {
                return false;
            }
            // CheckMethod is read once per References element and applies to all its references; a
            // missing attribute gives null, which digest treats as SM3.
            String checkMethod = references.attributeValue("CheckMethod");
            List<Element> referenceList = references.elements("Reference");
            if (referenceList.isEmpty()) {
                return false;
            }
            // This is the signature's folder with its trailing slash:
            // "Doc_0/Signs/Sign_0/Signature.xml" gives "Doc_0/Signs/Sign_0/". A name at the root
            // gives "", so findFile's folder lookup repeats the root lookup.
            String dir = name.contains("/") ? name.substring(0, name.lastIndexOf('/') + 1) : "";
            for (Element reference : referenceList) {
                byte[] file = findFile(entries, reference.attributeValue("FileRef"), dir);
                String checkValue = reference.elementTextTrim("CheckValue");
                if (file == null || checkValue == null) {
                    LOGGER.info("ofd signature reference missing: " + reference.attributeValue("FileRef"));
                    return false;
                }
                // The MIME decoder ignores line breaks and other characters outside the Base64
                // alphabet. Bad padding still throws an unchecked IllegalArgumentException out of
                // verifySign.
                byte[] expected = Base64.getMimeDecoder().decode(checkValue);
                // The raw digests are compared byte by byte. A length mismatch, such as a 16-byte
                // MD5 value against a 32-byte SM3 digest, also counts as changed.
                if (!Arrays.equals(expected, digest(checkMethod, file))) {
                    LOGGER.info("ofd signed file changed: " + reference.attributeValue("FileRef"));
                    return false;
                }
            }
        }
        // The result is false for a package with no Signature.xml entry at all.
        return signed;
    }

    private static SAXReader newReader() {
        SAXReader reader = new SAXReader();
        // Every external entity or DTD the XML names is handed to the parser as empty text, so the
        // referenced system id is not opened.
        reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return reader;
    }

    private static Map<String, byte[]> readEntries(byte[] ofd) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(ofd))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    // Each entry is read to its end before getNextEntry moves on. A repeated name
                    // overwrites the earlier bytes but keeps the earlier position in the map.
                    entries.put(entry.getName(), IOUtils.toByteArray(in));
                }
            }
        }
        return entries;
    }

    /**
     * A file of the package by its reference: from the package root when it starts with "/",
     * else tried from the package root and then from the signature's folder.
     */
    private static byte[] findFile(Map<String, byte[]> entries, String fileRef, String dir) {
        if (fileRef == null || fileRef.isEmpty()) {
            return null;
        }
        // Map keys carry no leading slash, so it is stripped: "/Doc_0/Document.xml" looks up
        // "Doc_0/Document.xml".
        if (fileRef.startsWith("/")) {
            return entries.get(fileRef.substring(1));
        }
        byte[] file = entries.get(fileRef);
        return file != null ? file : entries.get(dir + fileRef);
    }

    private static byte[] digest(String checkMethod, byte[] data) {
        // The name is trimmed and upper-cased, so "sha-256" and " SHA256 " both match. The dotted
        // strings are the algorithms' OIDs.
        String method = checkMethod == null ? "" : checkMethod.trim().toUpperCase();
        try {
            switch (method) {
                case "1.3.14.3.2.26":
                case "SHA1":
                case "SHA-1":
                    return MessageDigest.getInstance("SHA-1").digest(data);
                case "2.16.840.1.101.3.4.2.1":
                case "SHA256":
                case "SHA-256":
                    return MessageDigest.getInstance("SHA-256").digest(data);
                case "1.2.840.113549.2.5":
                case "MD5":
                    return MessageDigest.getInstance("MD5").digest(data);
                default:
                    // "", "SM3" or its OID 1.2.156.10197.1.401
                    return Sm3.digest(data);
            }
        } catch (NoSuchAlgorithmException e) {
            // SHA-1, SHA-256 and MD5 are required of every Java platform. The exception is wrapped
            // as unchecked so that digest declares nothing.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The SM3 hash (GB/T 32905-2016), 32 bytes.
     */
    static final class Sm3 {

        /**
         * This is the starting hash state. It is cloned into v on each call, so this shared array
         * is not written.
         */
        private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600, 0xa96f30bc, 0x163138aa,
            0xe38dee4d, 0xb0fb0e4e};

        private Sm3() {
        }

        static byte[] digest(byte[] data) {
            // The bit length is computed as a long so that inputs over 256 MB do not overflow int.
            long bitLength = (long) data.length * 8;
            // This is the smallest multiple of 64 bytes that holds the data, the 0x80 marker and
            // the 8-byte length: 55 bytes gives 64, 56 gives 128, and empty input gives 64.
            int padded = ((data.length + 8) / 64 + 1) * 64;
            // copyOf zero-fills the padding, so only the marker and the length need to be set.
            byte[] message = Arrays.copyOf(data, padded);
            message[data.length] = (byte) 0x80;
            for (int i = 0; i < 8; i++) {
                // The length goes big-endian into the last 8 bytes; i = 0 writes the lowest byte
                // at padded - 1.
                message[padded - 1 - i] = (byte) (bitLength >>> (8 * i));
            }
            int[] v = IV.clone();
            int[] w = new int[68];
            int[] w1 = new int[64];
            // Each pass compresses one 64-byte block, and v carries the chained state from block
            // to block.
            for (int offset = 0; offset < padded; offset += 64) {
                for (int j = 0; j < 16; j++) {
                    int p = offset + 4 * j;
                    w[j] = ((message[p] & 0xff) << 24) | ((message[p + 1] & 0xff) << 16)
                            | ((message[p + 2] & 0xff) << 8) | (message[p + 3] & 0xff);
                }
                // The block is expanded to 68 words; w1 needs w up to index 67, since w1[63] reads
                // w[67].
                for (int j = 16; j < 68; j++) {
                    w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                            ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
                }
                for (int j = 0; j < 64; j++) {
                    w1[j] = w[j] ^ w[j + 4];
                }
                int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
                for (int j = 0; j < 64; j++) {
                    // The constant and the ff/gg functions change at round 16, from XOR for rounds
                    // 0 to 15 to majority and choice afterwards.
                    int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
                    int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
                    int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
                    int ff = j < 16 ? a ^ b ^ c : (a & b) | (a & c) | (b & c);
                    int gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
                    int tt1 = ff + d + ss2 + w1[j];
                    int tt2 = gg + h + ss1 + w[j];
                    // Each register takes its neighbour's value from before this assignment, so
                    // the order must run from d down to a and from h down to e.
                    d = c;
                    c = Integer.rotateLeft(b, 9);
                    b = a;
                    a = tt1;
                    h = g;
                    g = Integer.rotateLeft(f, 19);
                    f = e;
                    e = p0(tt2);
                }
                // The block result is folded into the state with XOR, not addition.
                v[0] ^= a;
                v[1] ^= b;
                v[2] ^= c;
                v[3] ^= d;
                v[4] ^= e;
                v[5] ^= f;
                v[6] ^= g;
                v[7] ^= h;
            }
            byte[] out = new byte[32];
            // Each state word is written big-endian, giving the 32-byte digest.
            for (int i = 0; i < 8; i++) {
                out[4 * i] = (byte) (v[i] >>> 24);
                out[4 * i + 1] = (byte) (v[i] >>> 16);
                out[4 * i + 2] = (byte) (v[i] >>> 8);
                out[4 * i + 3] = (byte) v[i];
            }
            return out;
        }

        private static int p0(int x) {
            return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
        }

        private static int p1(int x) {
            return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
        }
    }
}
