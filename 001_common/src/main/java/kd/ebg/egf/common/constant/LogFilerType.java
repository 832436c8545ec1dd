/*
 * Filter-word types; each constant carries a lowercase code, which getType returns.
 */
package kd.ebg.egf.common.constant;

/**
 * 日志过滤词类型，取值为 aqap_log_filter_config.word_type 的下拉值
 */
public enum LogFilerType {
    TEXT("text"),
    KV("kv"),
    XML("xml"),
    JSON("json")
    ;

    private String type;

    LogFilerType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
