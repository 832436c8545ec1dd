/*
 * Builds, parses and serializes JDOM2 XML trees held as strings. The addChild helpers create a
 * child, attach it to the parent and return it, so a tree can be built one level at a time. The
 * serializers wrap an element or Document in an XMLOutputter whose pretty format varies in indent,
 * line separator and encoding per method, and several then strip trailing line breaks. Parsing
 * goes through string2Document, which cleans the text and forces the declared encoding to the
 * given charset, or through the plainer str2Doc. The lookup helpers either return null or blank
 * for a missing child or attribute, or throw a localized exception.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

public class JDomUtils {

    /**
     * 创建根节点
     */
    public static Element createRoot(String rootName) {
        // The element has no namespace and no parent, so it can later be passed to any addChild as
        // the parent or to a serializer that wraps it in a Document.
        Element root = new Element(rootName);
        return root;
    }

    public static Element addChild(Element parent, String childName) {
        Element child = new Element(childName);
        // JDOM appends the child after the parent's existing content, so sibling order in the
        // output follows the order of the calls.
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String childName, Namespace ns) {
        Element child = new Element(childName);
        // Only the child gets the namespace; later children added under it with the namespace-less
        // overloads stay in no namespace.
        child.setNamespace(ns);
        parent.addContent(child);
        return child;
    }

    /**
     * 将已有的子元素加入父节点
     */
    public static void addChild(Element parent, Element childName) {
        // JDOM rejects an element that already has a parent, so a child taken from another tree
        // must be detached before this call.
        parent.addContent(childName);
    }

    public static Element addChild(Element parent, String childName, String childValue, Namespace ns) {
        Element child = new Element(childName);
        // A null value becomes empty text, which makes the element print as an empty start and end
        // tag pair instead of failing in setText.
        child.setText(childValue == null ? "" : childValue);
        child.setNamespace(ns);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String childName, String childValue) {
        Element child = new Element(childName);
        // Same null-to-empty rule as the namespaced overload, e.g. addChild(p, "Amt", null) yields
        // <Amt></Amt>.
        child.setText(childValue == null ? "" : childValue);
        parent.addContent(child);
        return child;
    }

    /**
     * 仅仅生成根节点到字符串，不带XML声明
     *
     * @param root     根节点
     * @param encoding 字符集编码
     * @return 根节点的字符串
     */
    public static String root2StringWithoutXMLDeclaration(Element root, String encoding) {
        // Delegates with formated=false, so the element is printed once with the four-space pretty
        // format and no re-parse.
        return root2StringWithoutXMLDeclaration(root, encoding, false);
    }

    /**
     * 仅仅生成根节点到字符串，不带XML声明
     *
     * @param root     根节点
     * @param encoding 字符集编码
     * @return 根节点的字符串
     */
    public static String root2StringWithoutXMLDeclaration(Element root, String encoding, boolean formated) {
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);

        newFormat.setIndent("    ");
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        // When formated is true the printed text is parsed again through string2Root, so the
        // filterMsg clean-up and encoding handling apply, and the freshly parsed root is printed
        // instead of the caller's element.
        if (formated) {
            String msg = outputter.outputString(root);
            root = JDomUtils.string2Root(msg, encoding);
        }
        // Printing an Element rather than a Document emits no XML declaration, which is what keeps
        // the declaration out on both paths.
        return outputter.outputString(root);
    }

    /**
     * 生成不带XML声明、有格式的字符串，去除末尾换行
     */
    public static String root2StringWithoutXMLDecAndPrettyFormat(Element root, String encoding) {
        XMLOutputter outputter = new XMLOutputter();
        Document document = null;
        try {
            // A Document constructor refuses an element that still has a parent, so the element is
            // detached first; the caller's tree loses this element as a side effect.
            if (root.getParent() != null) {
                root.detach();
            }
            document = new Document(root);
            Format newFormat = Format.getPrettyFormat();
            newFormat.setEncoding(encoding);

            newFormat.setIndent("    ");
            newFormat.setExpandEmptyElements(true);

            // Omitting the declaration here is what separates this output from root2String, which
            // prints the same Document with its declaration.
            newFormat.setOmitDeclaration(true);
            outputter.setFormat(newFormat);
            String str;
            str = outputter.outputString(document);
            // The pretty format ends the document with a line break; both loops remove every
            // trailing "\r\n" and then "\n", e.g. "<a>x</a>\r\n" becomes "<a>x</a>".
            while (str.endsWith("\r\n")) {
                int index = str.lastIndexOf("\r\n");
                str = str.substring(0, index);
            }

            while (str.endsWith("\n")) {
                int index = str.lastIndexOf("\n");
                str = str.substring(0, index);
            }
            return str;

        } catch (Throwable t) {
            // Any failure, including an element that cannot be printed, is rethrown as a service
            // exception wrapping the cause.
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    public static String root2String(Element root, String encoding) {
        // Passes formated=false; the private overload does not read that flag.
        return root2String(root, encoding, false);
    }

    /**
     * 生成的Xml，有格式和换行
     */
    private static String root2String(Element root, String encoding, boolean formated) {
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);

        newFormat.setIndent("    ");
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);

        Document document = null;
        try {
            // Detaching moves the element into a new Document; afterwards it is no longer part of
            // whatever tree the caller built it in.
            if (root.getParent() != null) {
                root.detach();
            }
            document = new Document(root);
            String str;
            // Output includes the XML declaration with the given encoding, followed by the
            // indented tree.
            str = outputter.outputString(document);
            while (str.endsWith("\r\n")) {
                int index = str.lastIndexOf("\r\n");
                str = str.substring(0, index);
            }

            while (str.endsWith("\n")) {
                int index = str.lastIndexOf("\n");
                str = str.substring(0, index);
            }
            return str;

        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }

    }

    /**
     * 将XML转为无缩进无换行
     *
     * @return 无格式无空行xml
     */
    public static String xml2XmlWithOutIndentLineSeparator(String xml, String encoding) {
        // Parsing with string2Root applies ampersand filtering and declaration rewriting, so the
        // compact result can differ from the input beyond whitespace.
        Element root = string2Root(xml, encoding);
        // The parsed root is bound to its Document; detaching it lets the serializer wrap it in a
        // new Document.
        root.detach();
        return root2StringNoIndentLineNoSeparator(root, encoding);
    }

    public static String root2StringNoIndentLineNoSeparator(Element root, String encoding) {

        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);

        // An empty indent and empty line separator make the pretty format print the whole tree on
        // one line after the declaration.
        newFormat.setIndent("");
        newFormat.setLineSeparator("");
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);

        Document document = null;
        try {
            if (root.getParent() != null) {
                root.detach();
            }
            document = new Document(root);
            String str;
            str = outputter.outputString(document);
            // Only "\r\n" is stripped here; with the empty separator set above no trailing break
            // is expected.
            while (str.endsWith("\r\n")) {
                int index = str.lastIndexOf("\r\n");
                str = str.substring(0, index);
            }
            return str;
        } catch (Throwable t) {
            throw EBExceiptionUtil.serviceException(t);
        }

    }

    public static Element string2Root(String content, String encoding) {
        Document document = string2Document(content, encoding);
        // Returns the root of the Document built by string2Document, so the same cleaning and
        // parse errors apply.
        return document.getRootElement();
    }

    private static String copyStr(String content) {
        // Null input becomes an empty string, so string2Document never dereferences null and
        // reports a parse failure instead.
        if (content == null) {
            return "";
        }
        char[] charArrays = content.toCharArray();
        return String.copyValueOf(charArrays);
    }

    public static Document str2DocGBK(String content) {
        // Parses with str2Doc, so text is encoded as GBK and no ampersand filtering or declaration
        // rewriting is done.
        return str2Doc(content, "GBK");
    }

    public static Document str2DocUTF8(String content) {
        return str2Doc(content, "UTF-8");
    }

    public static Document string2Document(String contentStr, String encoding) {
        String content = copyStr(contentStr);
        // Filtering runs before the declaration search, so entity fixes apply to the whole text
        // including any prefix that is cut off next.
        content = filterMsg(content);

        // Anything before the first "<?xml" is dropped, e.g. "abc<?xml ...?><r/>" parses from
        // "<?xml".
        int startPoint = content.indexOf("<?xml");
        if (-1 != startPoint) {
            content = content.substring(startPoint);
        }
        // Input without a declaration gets one naming the given encoding; its spaced "encoding = "
        // form still contains the name, so the next check keeps it.
        if (-1 == content.indexOf("<?xml")) {
            content = "<?xml version=\"1.0\" encoding = \"" + encoding + "\"?>" + content;
        }
        // The head runs up to the first "?>" and is lowercased so "UTF-8" and "utf-8" compare
        // equal.
        String xmlHead = content.substring(0, content.indexOf("?>") + 2).toLowerCase(Locale.ENGLISH);
        int i = xmlHead.indexOf(encoding.toLowerCase(java.util.Locale.ENGLISH));
        // If the given encoding is not in the head, the declaration is replaced, e.g. a UTF-8
        // declaration parsed with "GBK" becomes encoding="GBK", so the declaration matches the
        // bytes produced below.
        if (-1 == i) {
            content = "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>"
                    + content.substring(content.indexOf("?>") + 2);//这里修改了编码格式
        }

        ByteArrayInputStream bais = null;
        try {
            // getBytes uses the same charset the declaration now names; an unsupported charset
            // name throws and is reported as a parse failure.
            bais = new ByteArrayInputStream(content.getBytes(encoding));
            SAXBuilder builder = new SAXBuilder();

            // Any DOCTYPE makes the parse fail, and external general entities, parameter entities
            // and external DTDs are not loaded.
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            return builder.build(bais);
        } catch (Exception e) {
            // The empty-input case gets its own message (key JDomUtils_0) since there is no
            // content to quote.
            if (StringUtils.isEmpty(contentStr)) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("\u62a5\u6587\u5185\u5bb9\u89e3\u6790\u5931\u8d25\uff0c\u8fd4\u56de\u62a5\u6587\u4e3a\u7a7a\u3002", "JDomUtils_0", "ebg-egf-common", new Object[0]), e);
            } else {
                // The quoted snippet is at most the first 50 characters of the unfiltered input,
                // keeping the message short.
                String subContent = copyStr(contentStr);
                if (subContent.length() > 50) {
                    subContent = subContent.substring(0, 50);
                }
                throw EBExceiptionUtil.serviceException(
                        String.format(ResManager.loadKDString("\u62a5\u6587\u5185\u5bb9\u89e3\u6790\u5931\u8d25\uff0c\u8fd4\u56de\u62a5\u6587\u4e3a\uff1a%s", "JDomUtils_1", "ebg-egf-common", new Object[0]), subContent), e);
            }
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (IOException e) {
                }
            }
        }

    }

    public static String getUnNullChildText(Element parent, String childName) {
        // getChildText returns null only when no child of that name exists in no namespace; an
        // existing child with no text gives "".
        String childText = parent.getChildText(childName);
        if (childText != null) {
            return childText;
        }
        // Thrown as a plain RuntimeException built from two localized messages naming the parent
        // and child, unlike getChildTextNotNull which throws a service exception.
        throw new RuntimeException(String.format(ResManager.loadKDString("\u8282\u70b9<%s", "JDomUtils_7", "ebg-egf-common", new Object[0]), parent.getName())
                + String.format(ResManager.loadKDString(">\u4e0b\u5b50\u8282\u70b9<%s>\u7684Text\u503c\u4e3aNULL.", "JDomUtils_8", "ebg-egf-common", new Object[0]), childName));
    }

    public static String getUnNullChildTextTrim(Element parent, String childName) {
        // Trimming happens after the null check, so a whitespace-only child returns "" rather than
        // throwing.
        return getUnNullChildText(parent, childName).trim();
    }

    public static String e2Str(Element element, String indent, String encoding, boolean newlines) {
        String newLineString = "";
        if (newlines) {
            // With newlines false the separator is empty, so the element prints on one line though
            // still with the given indent string.
            newLineString = "\n";
        }
        XMLOutputter outputter = new XMLOutputter();
        Format newFormat = Format.getPrettyFormat();

        newFormat.setEncoding(encoding);
        newFormat.setIndent(indent);

        newFormat.setLineSeparator(newLineString);
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        // Printing an Element emits no XML declaration and no trailing break stripping is done.
        return outputter.outputString(element);
    }

    public static String e2StrGBK(Element element) {
        // Four-space indent with "\n" breaks; the encoding only affects the format and, since no
        // declaration is printed for an element, does not show in the text.
        return e2Str(element, "    ", "GBK", true);
    }

    public static String e2StrUTF8(Element element) {
        return e2Str(element, "    ", "UTF-8", true);
    }

    public static Document str2Doc(String content, String encoding) {
        try {
            // Null input returns null rather than throwing, unlike string2Document which parses ""
            // and fails.
            if (null == content) {
                return null;
            }
            // Searches for any "<?" rather than "<?xml", so a leading processing instruction also
            // marks where parsing starts.
            if (-1 != content.indexOf("<?")) {
                content = content.substring(content.indexOf("<?"));
            }
            if (-1 == content.indexOf("<?")) {
                // The added declaration ends with a newline before the content; an existing
                // declaration is kept as is, whatever encoding it names.
                content = "<?xml version=\"1.0\" encoding=\"" + encoding + "\" ?>\n" + content;
            }

            SAXBuilder builder = new SAXBuilder();
            // 禁止加载外部实体和外部DTD
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

            ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes(encoding));
            Document document = builder.build(bais);
            return document;
        } catch (Exception e) {
            // Every failure is wrapped in a RuntimeException whose message appends the cause's
            // message to the localized prefix keyed JDomUtils_2.
            throw new RuntimeException(String.format(ResManager.loadKDString("\u8f6c\u5316\u5f02\u5e38%s", "JDomUtils_2", "ebg-egf-common", new Object[0]), e.getMessage()), e);
        }
    }

    /**
     * 将jdom文档转为字符串
     *
     * @return 字符串
     */
    public static String doc2Str(Document document, String indent, String encoding, boolean newlines) {
        XMLOutputter outputter = new XMLOutputter();
        String newLineString = "";
        if (newlines) {
            newLineString = "\n";
        }
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);

        newFormat.setIndent(indent);
        newFormat.setLineSeparator(newLineString);
        newFormat.setExpandEmptyElements(true);
        outputter.setFormat(newFormat);
        String str;
        // A Document prints with its XML declaration, so the result starts with it and ends with
        // the root's end tag once trailing breaks are stripped.
        str = outputter.outputString(document);
        while (str.endsWith("\r\n")) {
            int index = str.lastIndexOf("\r\n");
            str = str.substring(0, index);
        }

        while (str.endsWith("\n")) {
            int index = str.lastIndexOf("\n");
            str = str.substring(0, index);
        }
        return str;
    }

    public static String doc2StrGBK(Document document) {
        return doc2Str(document, "    ", "GBK", true);
    }

    public static String doc2StrGB2312(Document document) {
        // Only the encoding name in the format differs between these presets; all use a four-space
        // indent and "\n".
        return doc2Str(document, "    ", "GB2312", true);
    }

    public static String doc2StrGB18030(Document document) {
        String content = doc2Str(document, "    ", "GB18030", true);
        return content;
    }

    public static String doc2StrUTF8(Document document) {
        return doc2Str(document, "    ", "UTF-8", true);
    }

    public static Element getUnNullChildElement(Element parent, String childName) {
        // getChild finds the first child with that name in no namespace; a child in any namespace
        // is not found here.
        Element child = parent.getChild(childName);
        if (child != null) {
            return child;
        }
        throw new RuntimeException(String.format(ResManager.loadKDString("\u8282\u70b9<%s", "JDomUtils_7", "ebg-egf-common", new Object[0]), parent.getName())
                + String.format(ResManager.loadKDString(">\u4e0b\u672a\u5305\u542b\u8282\u70b9<%s>", "JDomUtils_9", "ebg-egf-common", new Object[0]), childName));
    }

    private static String filterMsg(String content) {
        // 处理非常规脏字符&nbsp;
        content = content.replaceAll("&nbsp;", "");

        // 将未转义的&转为&amp;，因为XML中不允许单独出现&
        content = content.replaceAll("&(?!amp;|lt;|gt;|quot;|apos;|#[0-9]+;|#[xX][0-9a-fA-F]+;)", "&amp;");

        return content;
    }

    /**
     * 对Xml元素进行格式化,引入原生的XMLOutputter 不带XML声明,不缩进，按\n换行
     */
    public static String element2StringPlain(Element element, String encoding) {
        return element2String(element, encoding, "", true);
    }

    public static String element2String(Element element, String encoding, String ident, boolean newLine) {
        XMLOutputter localXMLOutputter = new XMLOutputter();
        String newLineString = "";
        if (newLine) {
            newLineString = "\n";
        }
        Format newFormat = Format.getPrettyFormat();
        newFormat.setEncoding(encoding);
        newFormat.setIndent(ident);
        newFormat.setExpandEmptyElements(true);
        newFormat.setLineSeparator(newLineString);
        localXMLOutputter.setFormat(newFormat);

        // trim removes leading and trailing whitespace that the separator and indent may add
        // around the printed element.
        String str = localXMLOutputter.outputString(element).trim();

        return str;
    }

    public static String getChildTextNotNull(Element element, String childName) {
        // Untrimmed text; a missing child throws, while an empty child returns "".
        String text = element.getChildText(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u5b50\u8282\u70b9 <%s>,\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e", "JDomUtils_3", "ebg-egf-common", new Object[0]), childName));
        }
        return text;
    }

    public static String getChildTextNotNull(Element element, String childName, String tips) {
        String text = element.getChildText(childName);
        if (null == text) {
            // Same check as the two-argument form, with the tips text added to the message after
            // the child name.
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u5b50\u8282\u70b9 <%1$s>(%2$s),\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e", "JDomUtils_4", "ebg-egf-common", new Object[0]),
                    childName, tips));
        }
        return text;
    }

    public static String getChildText(Element element, String childName) {
        String text = element.getChildText(childName);
        return text;
    }


    public static String getChildTextTrimNotNull(Element element, String childName) {
        // getChildTextTrim returns null only for a missing child, so the null check still means
        // the child is absent.
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u5b50\u8282\u70b9 <%s>,\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e", "JDomUtils_3", "ebg-egf-common", new Object[0]), childName));
        }
        return text;
    }

    public static String getChildTextTrimNotNull(Element element, String childName, String tips) {
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u5b50\u8282\u70b9 <%1$s>(%2$s),\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e", "JDomUtils_4", "ebg-egf-common", new Object[0]),
                    childName, tips));
        }
        return text;
    }

    public static String getChildTextTrim(Element element, String childName) {
        String text = element.getChildTextTrim(childName);
        return text;
    }

    public static String getChildTextNullAsBlank(Element element, String childName) {
        // Despite the name, the text is trimmed; a missing child gives "" just like an empty or
        // whitespace-only one.
        String text = element.getChildTextTrim(childName);
        if (null == text) {
            return "";
        }
        return text;
    }

    public static String getAttributeValueNullAsBlank(Element element, String attributeName) {
        String value = element.getAttributeValue(attributeName);
        // A missing attribute and an attribute with an empty value both return "", so callers
        // cannot tell them apart.
        return null == value ? "" : value;
    }

    public static String getAttributeValueNotNull(Element element, String attributeName) {
        String value = element.getAttributeValue(attributeName);
        if (null == value) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u5c5e\u6027<%s>,\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e",
                            "JDomUtils_5", "ebg-egf-common", new Object[0]), attributeName));
        }
        return value;
    }

    public static Element getChildElementNotNull(Element element, String childName) {
        // Only the first child with that name in no namespace is returned; later duplicates are
        // ignored.
        Element childEelement = element.getChild(childName);
        if (null == childEelement) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("\u6570\u636e\u4e2d\u672a\u5305\u542b\u8282\u70b9<%s>,\u8bf7\u68c0\u67e5\u6570\u636e\u662f\u5426\u6b63\u786e",
                    "JDomUtils_6", "ebg-egf-common", new Object[0]), childName));
        }
        return childEelement;
    }

    public static Element getChildElement(Element element, String childName) {
        return element.getChild(childName);
    }

    public static Element addChildAttribute(Element parent, String childName, String attr, String arg1) {
        Element child = new Element(childName);
        // The child is attached before the attribute is set, so it is already in the tree when
        // setAttribute runs.
        parent.addContent(child);
        child.setAttribute(attr, arg1);
        return child;
    }

    public static Element getChildElement(Element element, String childName, Namespace ns) {
        // The namespace must match the child's own namespace; a child in a different namespace or
        // in no namespace is not found and null is returned.
        return element.getChild(childName, ns);
    }

    public static String getChildText(Element element, String childName, Namespace ns) {
        String text = element.getChildText(childName, ns);
        return text;
    }

}
