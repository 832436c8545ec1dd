/*
 * Simple bean for one log filter rule. It pairs a filter word with its word type, using plain
 * getters and setters.
 */
package kd.ebg.egf.common.log;

/**
 * 日志过滤配置类
 **/
public class LogFilterConfig {



    /**
     * 过滤词
     */
    private String wordKey;

    /**
     * 过滤词类型
     */
    private String  wordType;

    public String getWordKey() {
        return wordKey;
    }

    public void setWordKey(String wordKey) {
        this.wordKey = wordKey;
    }

    public String getWordType() {
        return wordType;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }
}
