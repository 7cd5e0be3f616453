/*
 * Decides whether a PDF or OFD invoice carries a signature and, at stricter levels, whether that
 * signature is whole. PDF files are loaded with PDFBox and their signature dictionaries are
 * checked. OFD files are unzipped into a map from entry path to bytes. Each entry ending in
 * Signatures.xml is parsed, and each signature it lists is followed through its BaseLoc and
 * SignedValue to the stored seal data. XML that fails to parse is treated as absent rather than as
 * an error.
 */
package kd.imc.rim.file.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * Tells whether an electronic invoice file is an original: one that carries the issuer's
 * electronic signature (seal).
 */
public class SignatureUtils {

    /**
     * @param content the file
     * @param fileType "pdf" or "ofd" (any case)
     * @param originType 1: a signature is present; 2 or more: the signature must also be whole
     *            (for PDF the signed byte range covers the entire file, that is nothing was
     *            appended after signing; for OFD every signature has its signed value stored)
     */
    public static boolean isOriginal(byte[] content, String fileType, int originType) throws IOException {
        // Empty content counts as not original, as does any type other than pdf or ofd.
        if (content == null || content.length == 0) {
            return false;
        }
        if ("pdf".equalsIgnoreCase(fileType)) {
            return isOriginalPdf(content, originType);
        }
        if ("ofd".equalsIgnoreCase(fileType)) {
            return isOriginalOfd(content, originType);
        }
        return false;
    }

    private static boolean isOriginalPdf(byte[] content, int originType) throws IOException {
        try (PDDocument document = PDDocument.load(content)) {
            List<PDSignature> signatures = document.getSignatureDictionaries();
            if (signatures.isEmpty()) {
                return false;
            }
            // Level 1 or below needs only one signature dictionary.
            if (originType <= 1) {
                return true;
            }
            for (PDSignature signature : signatures) {
                int[] range = signature.getByteRange();
                // A byte range is start1, length1, start2, length2, so range[2] + range[3] is
                // where the signed bytes end. For example, with a 10000-byte file and range 0,
                // 400, 600, 9400, the end is 10000, which passes. Bytes appended after signing
                // would make the file longer and fail the check. The long cast keeps the sum from
                // overflowing, and one passing signature is enough.
                if (range != null && range.length == 4 && (long) range[2] + range[3] >= content.length) {
                    return true;
                }
            }
            return false;
        }
    }

    private static boolean isOriginalOfd(byte[] content, int originType) throws IOException {
        Map<String, byte[]> parts = unzip(content);
        // Stays false unless some Signature element is found, so an OFD with no signatures is not
        // original.
        boolean found = false;
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!part.getKey().endsWith("Signatures.xml")) {
                continue;
            }
            Element root = parse(part.getValue());
            if (root == null) {
                continue;
            }
            // The directory keeps its trailing slash, for example "Doc_0/Signs/". A name without a
            // slash gives an empty string, because lastIndexOf returns -1.
            String dir = part.getKey().substring(0, part.getKey().lastIndexOf('/') + 1);
            for (Element signature : root.elements("Signature")) {
                found = true;
                // In strict mode, a single signature without its value fails the whole file.
                if (originType > 1 && !hasSignedValue(parts, dir, signature.attributeValue("BaseLoc"))) {
                    return false;
                }
            }
        }
        return found;
    }

    /**
     * A signature's BaseLoc names its Signature.xml; that file's SignedValue names the stored seal
     * data, which must be present and not empty.
     */
    private static boolean hasSignedValue(Map<String, byte[]> parts, String dir, String baseLoc) {
        if (baseLoc == null) {
            return false;
        }
        String signaturePath = resolve(dir, baseLoc);
        Element signature = parse(parts.get(signaturePath));
        if (signature == null) {
            return false;
        }
        Element signedValue = signature.element("SignedValue");
        if (signedValue == null) {
            return false;
        }
        // The SignedValue path is resolved against the folder of Signature.xml, not the folder of
        // Signatures.xml.
        String valuePath = resolve(signaturePath.substring(0, signaturePath.lastIndexOf('/') + 1), signedValue.getTextTrim());
        byte[] value = parts.get(valuePath);
        return value != null && value.length > 0;
    }

    private static String resolve(String dir, String loc) {
        // A leading slash means the zip root, which matches unzip removing a leading slash from
        // entry names.
        String path = loc.startsWith("/") ? loc.substring(1) : dir + loc;
        // "a/b/../c" -> "a/c"
        while (path.contains("/../")) {
            int i = path.indexOf("/../");
            // For "a/b/../c", i is 3 and start is 1, giving "a/c". For "b/../c", start is -1,
            // giving "c".
            int start = path.lastIndexOf('/', i - 1);
            path = path.substring(0, start + 1) + path.substring(i + 4);
        }
        return path.replace("./", "");
    }

    private static Map<String, byte[]> unzip(byte[] content) throws IOException {
        // The TreeMap walks entries in path order, and a repeated entry name keeps the later
        // bytes.
        Map<String, byte[]> parts = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    String name = entry.getName().startsWith("/") ? entry.getName().substring(1) : entry.getName();
                    // Reads only the current entry, up to its end.
                    parts.put(name, IOUtils.toByteArray(zip));
                }
            }
        }
        return parts;
    }

    private static Element parse(byte[] xml) {
        if (xml == null) {
            return null;
        }
        try {
            SAXReader reader = new SAXReader();
            // Rejects DOCTYPE, so such XML ends in the catch below and is treated as missing.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml));
            return document.getRootElement();
        } catch (DocumentException | org.xml.sax.SAXException e) {
            return null;
        }
    }
}
