/*
 * Carries a resource key, its project and a default text so that localized text can be loaded
 * again later, optionally filled with format arguments.
 */
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {

    private String description;

    private String resourceID;

    private String systemType;

    public MultiLangEnumBridge() {
    }

    public MultiLangEnumBridge(String description, String resourceID, String systemType) {
        this.description = description;
        this.resourceID = resourceID;
        this.systemType = systemType;
    }

    /**
     * Loads afresh on each call, with description serving as the default text for resourceID.
     */
    public String loadKDString() {
        return ResManager.loadKDString(getDescription(), getResourceID(), getSystemType());
    }

    /**
     *
     * 为加载后的多语言文本提供参数格式化
     * @param objects 用来替换文本中的格式占位符
     *
     * */
    public String loadKDString(Object... objects) {
        // Arguments go through String.format, so text "%s rows" with 3 gives "3 rows"; extra
        // arguments are ignored and too few throw MissingFormatArgumentException.
        String msg = String.format(ResManager.loadKDString(getDescription(), getResourceID(), getSystemType()), objects);
        return msg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceID() {
        return resourceID;
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
