package kd.imc.rim.file.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.utils.FileUploadUtils;
import kd.imc.rim.common.utils.FileUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.file.model.FileConvertResult;
import kd.imc.rim.file.utils.ofd.OfdConvertUtil;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stores invoice files in the attachment store and makes their PDF copy and snapshot image.
 * Snapshots are the first page as JPEG.
 */
public class FileConvertUtils {

    private static final Log logger = LogFactory.getLog(FileConvertUtils.class);

    /** Resolution of snapshot images. */
    private static final float SNAPSHOT_DPI = 150f;

    /**
     * Stores a file and what is derived from it: a PDF gets its first page as snapshot, an OFD
     * its PDF copy and snapshot, an image is its own snapshot. Other types are not stored.
     * success is true when every derived path was stored.
     */
    public static FileConvertResult convert(byte[] bytes, String fileType) {
        // Empty bytes return before anything is stored or logged.
        FileConvertResult result = new FileConvertResult();
        // Lower-casing lets "PDF" match "pdf". A null type falls through to the unsupported
        // branch.
        String type = fileType == null ? "" : fileType.toLowerCase();
        if (bytes == null || bytes.length == 0) {
            return result;
        }
        try {
            // This holds the PDF the snapshot is rendered from. Only the pdf and ofd branches
            // reach the rendering below.
            byte[] pdf = null;
            if ("pdf".equals(type)) {
                pdf = bytes;
                result.setPdfUrl(upload(bytes, type));
            } else if ("ofd".equals(type)) {
                // The OFD is stored before conversion, so a failed conversion leaves it stored
                // while success becomes false.
                result.setOfdUrl(upload(bytes, type));
                pdf = OfdConvertUtil.convertToPdf(bytes);
                result.setPdfUrl(upload(pdf, "pdf"));
            } else if (FileUtils.isImage(type)) {
                String image = upload(bytes, type);
                result.setImageUrl(image);
                result.setSnapshotUrl(image);
                result.setSuccess(image != null);
                return result;
            } else {
                logger.info("FileConvertUtils.convert: type {} has no snapshot", type);
                return result;
            }
            String image = upload(pdf2imageByte(pdf, "jpg"), "jpg");
            result.setImageUrl(image);
            result.setSnapshotUrl(image);
            // upload returns null instead of throwing, so each path is checked. The OFD path
            // counts only for OFD input.
            result.setSuccess(result.getPdfUrl() != null && image != null
                    && (!"ofd".equals(type) || result.getOfdUrl() != null));
        } catch (IOException | RuntimeException e) {
            // Paths stored before the failure stay set in the returned result.
            logger.error("FileConvertUtils.convert failed: " + type, e);
            result.setSuccess(false);
        }
        return result;
    }

    /**
     * Stores the bytes under a new name with the given extension in today's invoice folder.
     *
     * @return the stored path, null when storing failed
     */
    public static String upload(byte[] bytes, String fileType) {
        // Every call gets a new name, so the same bytes stored twice end up at two paths.
        String fileName = UUID.randomUUIDZero() + '.' + fileType;
        return FileUploadUtils.uploadBytes(FileUploadUtils.getInvoiceDir("invoice") + fileName, fileName, bytes);
    }

    /**
     * Stores the bytes at exactly targetPath, replacing what was there.
     *
     * @param fileName shown name; null takes the last segment of targetPath
     * @return the stored path, null when storing failed
     */
    public static String upload(byte[] bytes, String fileName, String targetPath) {
        if (bytes == null || targetPath == null) {
            return null;
        }
        String name = fileName != null ? fileName : targetPath.substring(targetPath.lastIndexOf('/') + 1);
        // The old file is deleted first. If the new upload then fails, nothing remains at
        // targetPath.
        FileUploadUtils.delete(targetPath);
        return FileUploadUtils.uploadBytes(targetPath, name, bytes);
    }

    /**
     * Lower-case hex SHA-256, the same as FileUtils.getSHA256 of a stream.
     */
    public static String getSHA256(byte[] bytes) {
        return FileUtils.getSHA256(new ByteArrayInputStream(bytes));
    }

    /**
     * Renders the first PDF page to JPEG and stores it at targetPath.
     *
     * @return the stored path, null on failure
     */
    public static String pdf2imageAndUpload(byte[] pdf, String fileName, String targetPath) {
        try {
            return upload(pdf2imageByte(pdf, "jpg"), fileName, targetPath);
        } catch (IOException | RuntimeException e) {
            logger.error("pdf2imageAndUpload failed: " + targetPath, e);
            return null;
        }
    }

    /**
     * Renders OFD page pageIndex to JPEG and stores it at targetPath.
     *
     * @return the stored path, null on failure
     */
    public static String ofd2image(byte[] ofd, int pageIndex, String fileName, String targetPath) {
        try {
            // Dividing by 72 turns dpi into a scale: 150/72 is about 2.08.
            byte[] image = OfdConvertUtil.convertToImage(ofd, SNAPSHOT_DPI / 72f, ImageType.RGB.ordinal(), pageIndex);
            return upload(image, fileName, targetPath);
        } catch (IOException | RuntimeException e) {
            logger.error("ofd2image failed: " + targetPath, e);
            return null;
        }
    }

    /**
     * Converts an OFD to PDF and stores it at targetPath.
     *
     * @return the stored path, null on failure
     */
    public static String ofd2pdf(byte[] ofd, String fileName, String targetPath) {
        try {
            return upload(OfdConvertUtil.convertToPdf(ofd), fileName, targetPath);
        } catch (IOException | RuntimeException e) {
            logger.error("ofd2pdf failed: " + targetPath, e);
            return null;
        }
    }

    /**
     * @return the first PDF page as an image in the given format ("jpg", "png")
     */
    public static byte[] pdf2imageByte(byte[] pdf, String format) throws IOException {
        // A 595-point-wide page renders about 1240 pixels wide at 150 dpi.
        return render(pdf, SNAPSHOT_DPI / 72f, format);
    }

    /**
     * Renders the first page at scale (1 = 72 dpi) and stores the image under a new name.
     *
     * @return the stored path, null when storing failed
     */
    public static String pdf2image(byte[] pdf, String format, float scale) throws IOException {
        return upload(render(pdf, scale, format), format);
    }

    /**
     * As {@link #pdf2image(byte[], String, float)} for a Base64 encoded PDF.
     */
    public static String pdf2image(String base64Pdf, String format, float scale) throws IOException {
        // The MIME decoder accepts Base64 that contains line breaks.
        return pdf2image(Base64.getMimeDecoder().decode(base64Pdf), format, scale);
    }

    private static byte[] render(byte[] pdf, float scale, String format) throws IOException {
        try (PDDocument document = PDDocument.load(pdf);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // Page 0 is rendered unconditionally, so a document with no pages is rejected first
            // with a clear message.
            if (document.getNumberOfPages() == 0) {
                throw new IOException("PDF has no page");
            }
            // Rendering as RGB without alpha keeps the image writable as JPEG.
            BufferedImage image = new PDFRenderer(document).renderImage(0, scale, ImageType.RGB);
            // ImageIO returns false instead of throwing when it has no writer for the format name.
            if (!ImageIO.write(image, format, out)) {
                throw new IOException("no image writer for " + format);
            }
            return out.toByteArray();
        }
    }
}
