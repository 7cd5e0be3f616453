package kd.imc.rim.common.utils.extract;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * XML to JSON: the children of the root element become the keys of the result, an element with
 * child elements becomes an object, a leaf element its trimmed text, and elements of the same name
 * under one parent an array. Attributes and namespace prefixes are left out.
 * <p>
 * For example {@code <Inv><Header><EIid>1</EIid></Header><Item>a</Item><Item>b</Item></Inv>} gives
 * {@code {"Header":{"EIid":"1"},"Item":["a","b"]}}.
 */
public class XmlUtil {

    private static final Log LOGGER = LogFactory.getLog(XmlUtil.class);

    /**
     * The JSON of the XML text; null when the text is not XML.
     */
    public static JSONObject xml2Json(String xml) {
        try {
            // Any failure, including null text, is logged and gives null.
            return getInvoiceJSON(xml);
        } catch (DocumentException | RuntimeException e) {
            LOGGER.error("xml parse failed", e);
            return null;
        }
    }

    /**
     * The JSON of the XML file; null when the bytes are not XML.
     */
    public static JSONObject readXml(byte[] bytes) {
        // Null or empty input gives null without logging.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            // From bytes the parser takes the encoding from the XML declaration; getInvoiceJSON
            // gets text that is already decoded.
            Document document = newReader().read(new ByteArrayInputStream(bytes));
            return toJson(document.getRootElement());
        } catch (DocumentException | RuntimeException e) {
            LOGGER.error("xml parse failed", e);
            return null;
        }
    }

    /**
     * The JSON of the XML text; a DocumentException when the text is not XML.
     */
    public static JSONObject getInvoiceJSON(String xmlMessage) throws DocumentException {
        if (xmlMessage == null) {
            throw new DocumentException("No xml");
        }
        Document document = newReader().read(new StringReader(xmlMessage));
        return toJson(document.getRootElement());
    }

    private static SAXReader newReader() throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // A parser that does not support one of these features throws SAXException, passed on
            // as DocumentException; xml2Json and readXml then return null.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        return reader;
    }

    private static JSONObject toJson(Element element) {
        // Ordered, so keys follow document order.
        JSONObject json = new JSONObject(true);
        List<Element> children = element.elements();
        for (Element child : children) {
            // Text of an element that also has child elements is dropped; an element with only
            // attributes gives "".
            Object value = child.elements().isEmpty() ? child.getTextTrim() : toJson(child);
            // The local name, so a:Item and b:Item under one parent end up in the same key.
            String name = child.getName();
            Object existing = json.get(name);
            if (existing == null) {
                json.put(name, value);
            } else if (existing instanceof JSONArray) {
                ((JSONArray) existing).add(value);
            } else {
                // The second same-named element turns the value into an array; later ones are
                // added to it.
                JSONArray array = new JSONArray();
                array.add(existing);
                array.add(value);
                json.put(name, array);
            }
        }
        return json;
    }
}
