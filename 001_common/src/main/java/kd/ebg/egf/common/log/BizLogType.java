/*
 * Names log types, each with an id and a log file name, and resolves an id to its type.
 */
package kd.ebg.egf.common.log;

public enum BizLogType {
    DEFAULT("default", "default"),
    /**
     * 启动日志
     */
    APP_STARTER("appStarter", "appStarter.log"),
    ;
    private String id;
    /**
     * 日志文件名
     */
    private String name;

    BizLogType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Matching ignores case, and a null or unknown id falls back to DEFAULT.
     */
    public static BizLogType getEnumByID(String id) {
        for (BizLogType bizLogType : BizLogType.values()) {
            if (bizLogType.getId().equalsIgnoreCase(id)) {
                return bizLogType;
            }
        }
        return DEFAULT;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
