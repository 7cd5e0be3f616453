package kd.imc.rim.file.utils.ofd;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import kd.imc.aws.ofd.util.ofd.OfdUtil;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * OFD to PDF and to page images. The OFD pages are drawn by the OFD library into a PDF, which
 * PDFBox then renders.
 */
public class OfdConvertUtil {

    /**
     * @return the OFD drawn as a PDF, one PDF page per OFD page
     */
    public static byte[] convertToPdf(byte[] ofd) throws IOException {
        return OfdUtil.convertToPdfNew(ofd);
    }

    /**
     * Renders one OFD page to JPEG.
     *
     * @param scale 1 gives one pixel per PDF point (72 dpi)
     * @param imageType ordinal of PDFBox's ImageType (0 binary, 1 gray, 2 RGB)
     * @param pageIndex zero-based page
     * @return the JPEG bytes
     */
    public static byte[] convertToImage(byte[] ofd, float scale, int imageType, int pageIndex) throws IOException {
        // An ordinal outside the enum falls back to RGB instead of failing.
        ImageType type = imageType >= 0 && imageType < ImageType.values().length
                ? ImageType.values()[imageType] : ImageType.RGB;
        // The whole OFD is converted even when only one page is rendered.
        try (PDDocument document = PDDocument.load(convertToPdf(ofd));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The page is checked only after conversion, against the PDF's page count.
            if (pageIndex < 0 || pageIndex >= document.getNumberOfPages()) {
                throw new IOException("OFD has no page " + pageIndex);
            }
            // Pixel size is points times scale. A page 210 points wide renders 420 pixels wide at
            // scale 2.
            BufferedImage image = new PDFRenderer(document).renderImage(pageIndex, scale, type);
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        }
    }
}
