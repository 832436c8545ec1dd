/*
 * Parses an XML string into nested LinkedHashMaps keyed by element name, in document order. The
 * root element is the single top-level key.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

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
 * 将从银行返回的xml串转换为map，结构与JsonToMapUtil.json2map一致：
 * 子节点为Map，重复节点为List，叶子节点为文本；保留根节点，以便与json的路径一致
 */
@SuppressWarnings("unchecked")
public class XmlToMapUtil {

    /**
     * @param xml  xml字符串
     * @param flag 唯一的调用方传false；结果总是保留根节点
     */
    public static Map<String, Object> xml2map(String xml, boolean flag) throws DocumentException, SAXException {
        // 禁止加载外部实体和文档类型声明
        SAXReader reader = SAXReader.createDefault();
        // With this feature on, any input that contains a DOCTYPE fails in read with a
        // DocumentException instead of being parsed.
        reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = reader.read(new StringReader(xml));
        Element root = document.getRootElement();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(root.getName(), toValue(root));
        return result;
    }

    /**
     * Recursively maps one element. An element with no child elements yields its text; otherwise
     * it yields a map of its children. Attributes are not copied, and text that sits beside child
     * elements is dropped.
     */
    private static Object toValue(Element element) {
        List<Element> children = element.elements();
        if (children.isEmpty()) {
            return element.getText();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Element child : children) {
            Object value = toValue(child);
            Object old = map.get(child.getName());
            // A name's first occurrence is stored as is, the second turns the entry into a list,
            // and later ones append to it; e.g. a holding b=1, b=2, c=3 maps to {b=[1, 2], c=3}.
            if (old == null) {
                map.put(child.getName(), value);
            } else if (old instanceof List) {
                ((List<Object>) old).add(value);
            } else {
                List<Object> list = new ArrayList<>();
                list.add(old);
                list.add(value);
                map.put(child.getName(), list);
            }
        }
        return map;
    }
}
