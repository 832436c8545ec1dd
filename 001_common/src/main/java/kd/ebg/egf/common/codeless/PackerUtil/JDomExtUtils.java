/*
 * Extends the shared JDom helpers with a way to append a child element whose text sits in a CDATA
 * section.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import com.google.common.collect.Lists;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.CDATA;
import org.jdom2.Element;

public class JDomExtUtils extends JDomUtils{

    /**
     * Throws a service exception for a null root or an empty child name. It appends the new
     * element to root and returns it; a null or empty value leaves the element empty, with no
     * CDATA node.
     */
    public static Element addChildCDData(Element root, String child, String CDData) {
        if (null == root) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("根节点为空", "JDomExtUtils_0", "ebg-note-common"));
        }
        if (StringUtils.isEmpty(child)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("子节点名称为空", "JDomExtUtils_1", "ebg-note-common"));
        }

        Element childElement = new Element(child);

        if (!StringUtils.isEmpty(CDData)) {
            childElement.setContent(Lists.newArrayList(new CDATA(CDData)));
        }

        root.addContent(childElement);
        return childElement;
    }

}
