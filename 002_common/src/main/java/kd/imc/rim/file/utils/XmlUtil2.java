package kd.imc.rim.file.utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Turns an XML document into nested maps.
 */
public class XmlUtil2 {

    /**
     * Maps the children of the root element: a leaf becomes its trimmed text, an element with
     * children a LinkedHashMap of its own children, and siblings of the same name an ArrayList.
     * Attributes are left out.
     *
     * @param xml the XML text
     * @param qualified true keeps the namespace prefix in the keys ("rai:Amount"), false uses the
     *            local names ("Amount")
     */
    public static Map<String, Object> xmlToMap(String xml, boolean qualified) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // No DTDs or outside entities: the XML comes from uploaded files.
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // Wrapped so callers only have to handle DocumentException.
            throw new DocumentException(e.getMessage(), e);
        }
        Document document = reader.read(new StringReader(xml));
        // The root's own name is not a key. A root without child elements gives an empty map.
        return elementToMap(document.getRootElement(), qualified);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> elementToMap(Element parent, boolean qualified) {
        // Keeps keys in the document order of each name's first occurrence.
        Map<String, Object> map = new LinkedHashMap<>();
        for (Element child : parent.elements()) {
            String key = qualified ? child.getQualifiedName() : child.getName();
            // A child that has child elements loses its own text. An empty leaf gives "".
            Object value = child.elements().isEmpty() ? child.getTextTrim() : elementToMap(child, qualified);
            Object old = map.get(key);
            // First occurrence of this name.
            if (old == null && !map.containsKey(key)) {
                map.put(key, value);
            } else if (old instanceof ArrayList) {
                // Element values are only String or Map, so a list here is one made for an
                // earlier repeat of the same name.
                ((List<Object>) old).add(value);
            } else {
                // A second occurrence turns the single value into a list in document order:
                // <a>1</a><a>2</a><a>3</a> gives a = ["1", "2", "3"].
                List<Object> list = new ArrayList<>();
                list.add(old);
                list.add(value);
                map.put(key, list);
            }
        }
        return map;
    }
}
