// Stand-in for Kingdee Cosmic's kd.bos.dataentity.resource.ResManager: there is no resource bundle here,
// so the text the caller gives (its default Chinese text) is returned as it is.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String description, String resourceId, String systemType, Object... args) {
        return description;
    }
}
