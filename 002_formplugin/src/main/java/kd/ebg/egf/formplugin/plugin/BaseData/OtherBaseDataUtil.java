/*
 * Holds one fixed table from localized label text to a request field name. It is filled once in
 * the static initializer and read through a single getter that returns the shared map itself.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class OtherBaseDataUtil {
    /**
     * Four values are plain names (fileName, fileContent, MD5, pageTag) and eight carry a util_
     * prefix followed by a format or kind, e.g. util_yyyyMMdd. Two of them contain spaces or
     * colons, so consumers cannot treat values as identifier-safe.
     */
    private static Map<String,String> otherBaseDataRequest=new HashMap<>();//其他字段映射
    static {
        otherBaseDataRequest.put(ResManager.loadKDString("文件上传文件名", "OtherBaseDataUtil_0", "ebg-egf-formplugin"), "fileName");
        otherBaseDataRequest.put(ResManager.loadKDString("文件上传内容", "OtherBaseDataUtil_1", "ebg-egf-formplugin"), "fileContent");
        otherBaseDataRequest.put(ResManager.loadKDString("文件MD5", "OtherBaseDataUtil_2", "ebg-egf-formplugin"), "MD5");
        otherBaseDataRequest.put(ResManager.loadKDString("分页参数", "OtherBaseDataUtil_3", "ebg-egf-formplugin"), "pageTag");
        otherBaseDataRequest.put(ResManager.loadKDString("系统时间yyyyMMdd格式", "OtherBaseDataUtil_4", "ebg-egf-formplugin"), "util_yyyyMMdd");
        otherBaseDataRequest.put(ResManager.loadKDString("系统时间yyyy-MM-dd HH:mm:ss格式", "OtherBaseDataUtil_7", "ebg-egf-formplugin"), "util_yyyy-MM-dd HH:mm:ss");
        otherBaseDataRequest.put(ResManager.loadKDString("16位纯数字随机数", "OtherBaseDataUtil_5", "ebg-egf-formplugin"), "util_16sequence");
        otherBaseDataRequest.put(ResManager.loadKDString("16位混合随机数", "OtherBaseDataUtil_6", "ebg-egf-formplugin"), "util_16sequencemax");
        otherBaseDataRequest.put(ResManager.loadKDString("系统时间HHmmss格式", "OtherBaseDataUtil_8", "ebg-egf-formplugin"), "util_HHmmss");
        otherBaseDataRequest.put(ResManager.loadKDString("系统时间yyyy-MM-dd格式", "OtherBaseDataUtil_9", "ebg-egf-formplugin"), "util_yyyy-MM-dd");
        otherBaseDataRequest.put(ResManager.loadKDString("UUID无-", "OtherBaseDataUtil_10", "ebg-egf-formplugin"), "util_UUID");
        otherBaseDataRequest.put(ResManager.loadKDString("MAC地址", "OtherBaseDataUtil_11", "ebg-egf-formplugin"), "util_MAC");
    }

    /**
     * Every call returns the same shared map, so changes made by one caller are visible to all
     * others.
     */
    public static Map<String, String> getotherBaseDataRequest() {
        return otherBaseDataRequest;
    }
}
