// Stand-in for the outside OFD library: draws the pages of an OFD file (text, paths, images, templates, stamp annotations) into a PDF with PDFBox.
package kd.imc.aws.ofd.util.ofd;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.util.Matrix;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * OFD to PDF. An OFD file is a zip: OFD.xml names the document (Doc_0/Document.xml), which lists
 * the pages, the templates and the resource files (fonts and images under Res/). Page content is
 * in millimetres with the origin at the top left; PDF pages are in points with the origin at the
 * bottom left.
 */
public class OfdUtil {

    private static final float MM = 72f / 25.4f;

    /** Font files with TrueType outlines that can show Chinese text, in order of preference. */
    private static final List<String> CJK_FONT_FILES = Arrays.asList("wqy-microhei.ttc", "wqy-zenhei.ttc",
            "uming.ttc", "ukai.ttc", "DroidSansFallbackFull.ttf", "DroidSansFallback.ttf", "simsun.ttc",
            "simhei.ttf", "msyh.ttc", "msyh.ttf");

    private static final List<String> FONT_DIRS = Arrays.asList("/usr/share/fonts", "/usr/local/share/fonts",
            System.getProperty("user.home") + "/.fonts", System.getProperty("user.home") + "/.local/share/fonts",
            "/Library/Fonts", "C:/Windows/Fonts");

    public static byte[] convertToPdfNew(byte[] ofd) throws IOException {
        Map<String, byte[]> parts = unzip(ofd);
        Element docBody = parse(parts.get("OFD.xml")).element("DocBody");
        String docPath = resolve("", docBody.elementTextTrim("DocRoot"));
        String docDir = dir(docPath);
        Element document = parse(parts.get(docPath));
        Element common = document.element("CommonData");
        float[] defaultBox = box(common.element("PageArea").elementTextTrim("PhysicalBox"));

        Map<String, String> fontFiles = new HashMap<>();
        Map<String, String> mediaFiles = new HashMap<>();
        for (Element resRef : common.elements()) {
            if ("PublicRes".equals(resRef.getName()) || "DocumentRes".equals(resRef.getName())) {
                readResources(parts, resolve(docDir, resRef.getTextTrim()), fontFiles, mediaFiles);
            }
        }
        Map<String, String> templates = new HashMap<>();
        for (Element template : common.elements("TemplatePage")) {
            templates.put(template.attributeValue("ID"), resolve(docDir, template.attributeValue("BaseLoc")));
        }
        Map<String, List<String>> annotations = readAnnotationIndex(parts, document, docDir);

        List<Closeable> open = new ArrayList<>();
        try (PDDocument pdf = new PDDocument()) {
            Fonts fonts = new Fonts(pdf, parts, fontFiles, open);
            for (Element pageRef : document.element("Pages").elements("Page")) {
                String pagePath = resolve(docDir, pageRef.attributeValue("BaseLoc"));
                Element page = parse(parts.get(pagePath));
                if (page == null) {
                    continue;
                }
                float[] pageBox = defaultBox;
                Element area = page.element("Area");
                if (area != null && area.elementTextTrim("PhysicalBox") != null) {
                    pageBox = box(area.elementTextTrim("PhysicalBox"));
                }
                PDPage pdPage = new PDPage(new PDRectangle(pageBox[2] * MM, pageBox[3] * MM));
                pdf.addPage(pdPage);
                try (PDPageContentStream stream = new PDPageContentStream(pdf, pdPage)) {
                    Painter painter = new Painter(pdf, stream, pageBox[3], fonts, parts, mediaFiles);
                    for (Element template : page.elements("Template")) {
                        Element templatePage = parse(parts.get(templates.get(template.attributeValue("TemplateID"))));
                        if (templatePage != null) {
                            painter.draw(templatePage.element("Content"), 0, 0);
                        }
                    }
                    painter.draw(page.element("Content"), 0, 0);
                    List<String> pageAnnotations = annotations.get(pageRef.attributeValue("ID"));
                    if (pageAnnotations != null) {
                        for (String annotationPath : pageAnnotations) {
                            painter.drawAnnotations(parse(parts.get(annotationPath)));
                        }
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        } finally {
            for (Closeable closeable : open) {
                closeable.close();
            }
        }
    }

    private static void readResources(Map<String, byte[]> parts, String resPath, Map<String, String> fontFiles,
            Map<String, String> mediaFiles) {
        Element res = parse(parts.get(resPath));
        if (res == null) {
            return;
        }
        String base = dir(resPath);
        if (res.attributeValue("BaseLoc") != null) {
            base = resolve(base, res.attributeValue("BaseLoc")) + "/";
        }
        Element fonts = res.element("Fonts");
        if (fonts != null) {
            for (Element font : fonts.elements("Font")) {
                String file = font.elementTextTrim("FontFile");
                fontFiles.put(font.attributeValue("ID"), file == null ? null : resolve(base, file));
            }
        }
        Element medias = res.element("MultiMedias");
        if (medias != null) {
            for (Element media : medias.elements("MultiMedia")) {
                String file = media.elementTextTrim("MediaFile");
                if (file != null) {
                    mediaFiles.put(media.attributeValue("ID"), resolve(base, file));
                }
            }
        }
    }

    /** Page ID to the annotation files of that page. */
    private static Map<String, List<String>> readAnnotationIndex(Map<String, byte[]> parts, Element document,
            String docDir) {
        Map<String, List<String>> index = new HashMap<>();
        String annotationsLoc = document.elementTextTrim("Annotations");
        if (annotationsLoc == null) {
            return index;
        }
        String annotationsPath = resolve(docDir, annotationsLoc);
        Element annotations = parse(parts.get(annotationsPath));
        if (annotations == null) {
            return index;
        }
        for (Element page : annotations.elements("Page")) {
            String file = page.elementTextTrim("FileLoc");
            if (file != null) {
                index.computeIfAbsent(page.attributeValue("PageID"), k -> new ArrayList<>())
                        .add(resolve(dir(annotationsPath), file));
            }
        }
        return index;
    }

    /** Draws page content in OFD coordinates onto one PDF page. */
    private static class Painter {
        private final PDDocument pdf;
        private final PDPageContentStream stream;
        private final float pageHeight;
        private final Fonts fonts;
        private final Map<String, byte[]> parts;
        private final Map<String, String> mediaFiles;

        Painter(PDDocument pdf, PDPageContentStream stream, float pageHeight, Fonts fonts, Map<String, byte[]> parts,
                Map<String, String> mediaFiles) {
            this.pdf = pdf;
            this.stream = stream;
            this.pageHeight = pageHeight;
            this.fonts = fonts;
            this.parts = parts;
            this.mediaFiles = mediaFiles;
        }

        void drawAnnotations(Element annotations) throws IOException {
            if (annotations == null) {
                return;
            }
            for (Element annot : annotations.elements("Annot")) {
                Element appearance = annot.element("Appearance");
                if (appearance == null || "false".equals(annot.attributeValue("Visible"))) {
                    continue;
                }
                float[] boundary = box(appearance.attributeValue("Boundary", "0 0 0 0"));
                draw(appearance, boundary[0], boundary[1]);
            }
        }

        /** Draws every object under the element; (ox, oy) shifts the objects' boundaries. */
        void draw(Element container, float ox, float oy) throws IOException {
            if (container == null) {
                return;
            }
            for (Element object : container.elements()) {
                switch (object.getName()) {
                    case "TextObject":
                        drawText(object, ox, oy);
                        break;
                    case "PathObject":
                        drawPath(object, ox, oy);
                        break;
                    case "ImageObject":
                        drawImage(object, ox, oy);
                        break;
                    default:
                        // Layer, PageBlock and the like only group objects.
                        draw(object, ox, oy);
                        break;
                }
            }
        }

        private void drawText(Element text, float ox, float oy) throws IOException {
            float[] boundary = box(text.attributeValue("Boundary"));
            float[] ctm = ctm(text.attributeValue("CTM"));
            float size = Float.parseFloat(text.attributeValue("Size", "3.5"));
            Color fill = color(text.element("FillColor"), Color.BLACK);
            List<PDFont> candidates = fonts.get(text.attributeValue("Font"));
            stream.setNonStrokingColor(fill);
            float x = 0;
            float y = 0;
            for (Element code : text.elements("TextCode")) {
                String content = code.getText();
                if (code.attributeValue("X") != null) {
                    x = Float.parseFloat(code.attributeValue("X"));
                }
                if (code.attributeValue("Y") != null) {
                    y = Float.parseFloat(code.attributeValue("Y"));
                }
                float[] dx = deltas(code.attributeValue("DeltaX"));
                float[] dy = deltas(code.attributeValue("DeltaY"));
                int index = 0;
                for (int offset = 0; offset < content.length(); ) {
                    int codePoint = content.codePointAt(offset);
                    String glyph = new String(Character.toChars(codePoint));
                    offset += Character.charCount(codePoint);
                    PDFont font = pick(candidates, glyph);
                    if (font != null && !Character.isWhitespace(codePoint)) {
                        float px = ctm[0] * x + ctm[2] * y + ctm[4] + boundary[0] + ox;
                        float py = ctm[1] * x + ctm[3] * y + ctm[5] + boundary[1] + oy;
                        stream.beginText();
                        stream.setFont(font, size * MM);
                        stream.setTextMatrix(new Matrix(ctm[0], -ctm[1], -ctm[2], ctm[3], px * MM, (pageHeight - py) * MM));
                        stream.showText(glyph);
                        stream.endText();
                    }
                    // With no DeltaX the advance is the glyph width of the font at this size.
                    if (index < dx.length) {
                        x += dx[index];
                    } else if (offset < content.length()) {
                        x += advance(font, glyph, size);
                    }
                    if (index < dy.length) {
                        y += dy[index];
                    }
                    index++;
                }
            }
        }

        private void drawPath(Element path, float ox, float oy) throws IOException {
            String data = path.elementTextTrim("AbbreviatedData");
            if (data == null || data.isEmpty()) {
                return;
            }
            float[] boundary = box(path.attributeValue("Boundary"));
            float[] ctm = ctm(path.attributeValue("CTM"));
            boolean stroke = !"false".equals(path.attributeValue("Stroke"));
            boolean fill = "true".equals(path.attributeValue("Fill"));
            if (!stroke && !fill) {
                return;
            }
            float lineWidth = Float.parseFloat(path.attributeValue("LineWidth", "0.353"));
            stream.setLineWidth(lineWidth * MM);
            stream.setStrokingColor(color(path.element("StrokeColor"), Color.BLACK));
            stream.setNonStrokingColor(color(path.element("FillColor"), Color.BLACK));
            Deque<String> tokens = new ArrayDeque<>(Arrays.asList(data.trim().split("\\s+")));
            float[] current = {0, 0};
            float[] start = {0, 0};
            float bx = boundary[0] + ox;
            float by = boundary[1] + oy;
            while (!tokens.isEmpty()) {
                String command = tokens.poll();
                switch (command) {
                    case "S":
                    case "M":
                        current = next(tokens);
                        start = current;
                        move(current, ctm, bx, by);
                        break;
                    case "L":
                        current = next(tokens);
                        line(current, ctm, bx, by);
                        break;
                    case "B": {
                        float[] c1 = next(tokens);
                        float[] c2 = next(tokens);
                        current = next(tokens);
                        curve(c1, c2, current, ctm, bx, by);
                        break;
                    }
                    case "Q": {
                        float[] q = next(tokens);
                        float[] end = next(tokens);
                        float[] c1 = {current[0] + 2f / 3 * (q[0] - current[0]), current[1] + 2f / 3 * (q[1] - current[1])};
                        float[] c2 = {end[0] + 2f / 3 * (q[0] - end[0]), end[1] + 2f / 3 * (q[1] - end[1])};
                        curve(c1, c2, end, ctm, bx, by);
                        current = end;
                        break;
                    }
                    case "A":
                        // Arcs are drawn as a straight line to their end point.
                        for (int i = 0; i < 5 && !tokens.isEmpty(); i++) {
                            tokens.poll();
                        }
                        current = next(tokens);
                        line(current, ctm, bx, by);
                        break;
                    case "C":
                        stream.closePath();
                        current = start;
                        break;
                    default:
                        break;
                }
            }
            if (stroke && fill) {
                stream.fillAndStroke();
            } else if (fill) {
                stream.fill();
            } else {
                stream.stroke();
            }
        }

        private void drawImage(Element image, float ox, float oy) {
            String file = mediaFiles.get(image.attributeValue("ResourceID"));
            byte[] bytes = file == null ? null : parts.get(file);
            if (bytes == null) {
                return;
            }
            float[] boundary = box(image.attributeValue("Boundary"));
            try {
                PDImageXObject xObject = PDImageXObject.createFromByteArray(pdf, bytes, file);
                float x = (boundary[0] + ox) * MM;
                float y = (pageHeight - boundary[1] - oy - boundary[3]) * MM;
                stream.drawImage(xObject, x, y, boundary[2] * MM, boundary[3] * MM);
            } catch (IOException | IllegalArgumentException e) {
                // Image formats PDFBox cannot read (JBIG2 and the like) are left out.
            }
        }

        private void move(float[] p, float[] ctm, float bx, float by) throws IOException {
            float[] t = transform(p, ctm, bx, by);
            stream.moveTo(t[0], t[1]);
        }

        private void line(float[] p, float[] ctm, float bx, float by) throws IOException {
            float[] t = transform(p, ctm, bx, by);
            stream.lineTo(t[0], t[1]);
        }

        private void curve(float[] c1, float[] c2, float[] end, float[] ctm, float bx, float by) throws IOException {
            float[] t1 = transform(c1, ctm, bx, by);
            float[] t2 = transform(c2, ctm, bx, by);
            float[] t3 = transform(end, ctm, bx, by);
            stream.curveTo(t1[0], t1[1], t2[0], t2[1], t3[0], t3[1]);
        }

        private float[] transform(float[] p, float[] ctm, float bx, float by) {
            float x = ctm[0] * p[0] + ctm[2] * p[1] + ctm[4] + bx;
            float y = ctm[1] * p[0] + ctm[3] * p[1] + ctm[5] + by;
            return new float[] {x * MM, (pageHeight - y) * MM};
        }
    }

    /**
     * Fonts of the document: for each OFD font its embedded TrueType file when PDFBox can load
     * it, then a system font that has Chinese glyphs, then Helvetica.
     */
    private static class Fonts {
        private final PDDocument pdf;
        private final Map<String, byte[]> parts;
        private final Map<String, String> fontFiles;
        private final List<Closeable> open;
        private final Map<String, List<PDFont>> loaded = new HashMap<>();
        private List<PDFont> fallback;

        Fonts(PDDocument pdf, Map<String, byte[]> parts, Map<String, String> fontFiles, List<Closeable> open) {
            this.pdf = pdf;
            this.parts = parts;
            this.fontFiles = fontFiles;
            this.open = open;
        }

        List<PDFont> get(String fontId) {
            return loaded.computeIfAbsent(fontId == null ? "" : fontId, id -> {
                List<PDFont> list = new ArrayList<>();
                String file = fontFiles.get(id);
                byte[] bytes = file == null ? null : parts.get(file);
                if (bytes != null) {
                    try (InputStream in = new ByteArrayInputStream(bytes)) {
                        list.add(PDType0Font.load(pdf, in, true));
                    } catch (IOException | RuntimeException e) {
                        // An embedded font PDFBox cannot use is replaced by the fallbacks.
                    }
                }
                list.addAll(fallback());
                return list;
            });
        }

        private List<PDFont> fallback() {
            if (fallback == null) {
                fallback = new ArrayList<>();
                File file = findCjkFont();
                if (file != null) {
                    try {
                        if (file.getName().toLowerCase().endsWith(".ttc")) {
                            TrueTypeCollection collection = new TrueTypeCollection(file);
                            open.add(collection);
                            TrueTypeFont[] first = new TrueTypeFont[1];
                            collection.processAllFonts(font -> {
                                if (first[0] == null) {
                                    first[0] = font;
                                }
                            });
                            if (first[0] != null) {
                                fallback.add(PDType0Font.load(pdf, first[0], true));
                            }
                        } else {
                            fallback.add(PDType0Font.load(pdf, file));
                        }
                    } catch (IOException | RuntimeException e) {
                        // Without a Chinese font only Latin text is drawn.
                    }
                }
                fallback.add(PDType1Font.HELVETICA);
            }
            return fallback;
        }
    }

    private static File findCjkFont() {
        for (String name : CJK_FONT_FILES) {
            for (String dir : FONT_DIRS) {
                File found = find(new File(dir), name, 0);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static File find(File dir, String name, int depth) {
        File[] files = dir.listFiles();
        if (files == null || depth > 4) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().equalsIgnoreCase(name)) {
                return file;
            }
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = find(file, name, depth + 1);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first font that has a glyph for the text, or null. */
    private static PDFont pick(List<PDFont> fonts, String glyph) {
        for (PDFont font : fonts) {
            try {
                font.encode(glyph);
                return font;
            } catch (IOException | IllegalArgumentException e) {
                // try the next font
            }
        }
        return null;
    }

    private static float advance(PDFont font, String glyph, float size) {
        if (font == null) {
            return size;
        }
        try {
            return font.getStringWidth(glyph) / 1000f * size;
        } catch (IOException | IllegalArgumentException e) {
            return size;
        }
    }

    /** DeltaX/DeltaY: numbers, where "g n d" stands for n times d. */
    private static float[] deltas(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new float[0];
        }
        List<Float> list = new ArrayList<>();
        String[] tokens = value.trim().split("\\s+");
        for (int i = 0; i < tokens.length; i++) {
            if ("g".equals(tokens[i]) && i + 2 < tokens.length) {
                int count = Integer.parseInt(tokens[i + 1]);
                float delta = Float.parseFloat(tokens[i + 2]);
                for (int n = 0; n < count; n++) {
                    list.add(delta);
                }
                i += 2;
            } else {
                list.add(Float.parseFloat(tokens[i]));
            }
        }
        float[] result = new float[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    private static float[] next(Deque<String> tokens) {
        float x = tokens.isEmpty() ? 0 : Float.parseFloat(tokens.poll());
        float y = tokens.isEmpty() ? 0 : Float.parseFloat(tokens.poll());
        return new float[] {x, y};
    }

    private static float[] box(String value) {
        float[] result = {0, 0, 210, 297};
        if (value != null) {
            String[] tokens = value.trim().split("\\s+");
            for (int i = 0; i < 4 && i < tokens.length; i++) {
                result[i] = Float.parseFloat(tokens[i]);
            }
        }
        return result;
    }

    private static float[] ctm(String value) {
        float[] result = {1, 0, 0, 1, 0, 0};
        if (value != null && !value.trim().isEmpty()) {
            String[] tokens = value.trim().split("\\s+");
            for (int i = 0; i < 6 && i < tokens.length; i++) {
                result[i] = Float.parseFloat(tokens[i]);
            }
        }
        return result;
    }

    /** Colour "r g b" in 0-255. */
    private static Color color(Element element, Color defaultColor) {
        if (element == null || element.attributeValue("Value") == null) {
            return defaultColor;
        }
        String[] tokens = element.attributeValue("Value").trim().split("\\s+");
        if (tokens.length < 3) {
            return defaultColor;
        }
        return new Color(clamp(tokens[0]), clamp(tokens[1]), clamp(tokens[2]));
    }

    private static int clamp(String value) {
        int v = (int) Float.parseFloat(value.startsWith("#") ? String.valueOf(Integer.parseInt(value.substring(1), 16)) : value);
        return Math.max(0, Math.min(255, v));
    }

    private static String dir(String path) {
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    /** A location inside the package: absolute ("/Doc_0/...") or relative to dir. */
    private static String resolve(String dir, String loc) {
        if (loc == null) {
            return null;
        }
        String path = loc.startsWith("/") ? loc.substring(1) : dir + loc;
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if ("..".equals(segment)) {
                if (!segments.isEmpty()) {
                    segments.remove(segments.size() - 1);
                }
            } else if (!segment.isEmpty() && !".".equals(segment)) {
                segments.add(segment);
            }
        }
        return String.join("/", segments);
    }

    private static Map<String, byte[]> unzip(byte[] content) throws IOException {
        Map<String, byte[]> parts = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(content), StandardCharsets.UTF_8)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int n;
                while ((n = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                parts.put(resolve("", entry.getName()), out.toByteArray());
            }
        }
        if (!parts.containsKey("OFD.xml")) {
            throw new IOException("not an OFD file: OFD.xml is missing");
        }
        return parts;
    }

    private static Element parse(byte[] xml) {
        if (xml == null) {
            return null;
        }
        try {
            SAXReader reader = new SAXReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml));
            return document.getRootElement();
        } catch (Exception e) {
            return null;
        }
    }
}
