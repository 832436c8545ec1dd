/*
 * Reads the text of one XML element by a dot-separated path; ParseUtil.getValue calls it for
 * interfaces whose content type is xml. The document is parsed with dom4j with DOCTYPE
 * declarations and external entities turned off. The walk then matches one element name per
 * segment, starting with the root element itself. Any missing segment throws.
 */
package kd.ebg.egf.common.codeless.ParserUtil;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class XMLParseUtil {
    private final static EBGLogger logger = EBGLogger.getInstance().getLogger(XMLParseUtil.class);

    /**
     * xml串中获取指定属性的值
     *
     * @param xml xml字符串
     * @param attrName 指定的属性名。 a.b.c
     * @return 属性对应的值，如果属性名path不存在，报错不存在||属性名存在但对应的value为空null
     */
    public static String getXmlAttrValue(String xml, String attrName) {
        // Null or empty arguments are rejected before parsing, with both echoed in the log and
        // exception text.
        if (null == xml || xml.equals("") || null == attrName || attrName.equals("")) {
            logger.error("parser error :" + xml + attrName);
            throw EBExceiptionUtil.serviceException("parser error :" + xml + attrName);
        }
        String[] attrs = attrName.split("\\.");
        int length = attrs.length;
        String result = null;
        Document document = null;
        try {
            // 禁止加载外部实体
            SAXReader reader = new SAXReader();
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(new StringReader(xml));
        } catch (Exception e) {
            logger.error("xml parser error ", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
        Element element = document.getRootElement();
        // The walk starts from a list holding only the root, so the first segment must name the
        // root element: "Root.Head.Code" reads Code under Head under a root named Root.
        List<Element> elements = Arrays.asList(element);
        for (int i = 0; i < length; i++) {
            // Siblings with the same name collapse to the first one in document order, so a
            // repeated element is always read from its first occurrence.
            Map<String, Element> elementMap = elements.stream().collect(Collectors.toMap(e -> e.getName(), e -> e, (a, b) -> a));
            // The error names the whole path, not the segment that was missing.
            if (!elementMap.containsKey(attrs[i])) {
                logger.error("Node does not exist:" + attrName);
                throw EBExceiptionUtil.serviceException("Node does not exist:" + attrName);
            }
            if (i == length - 1) {
                // getText returns the element's own text, so a path that stops at an element with
                // children gives its direct text only, not that of its descendants.
                result = elementMap.get(attrs[i]).getText();
                break;
            }
            // The next segment is matched only among the direct children of the element just
            // found.
            elements = elementMap.get(attrs[i]).elements();
        }
        return result;
    }

}
