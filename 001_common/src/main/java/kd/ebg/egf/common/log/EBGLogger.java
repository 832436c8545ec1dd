/*
 * Logger factory and per-name logger built on BaseLog. The shared instance hands out loggers from
 * a cache keyed by name.
 */
package kd.ebg.egf.common.log;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class EBGLogger extends BaseLog {
    private final static EBGLogger instance = new EBGLogger();
    /**
     * Each entry is created once per name and then reused, so its Log and class name stay fixed.
     */
    private static ConcurrentHashMap<String, EBGLogger> loggerCache = new ConcurrentHashMap<>(16);  //KEY为日志名称，通常为class名称

    public static EBGLogger getInstance() {
        return instance;
    }

    public EBGLogger() {
    }

    public EBGLogger(Log logger, String className) {
        this.setLogger(logger);
        this.setClassName(className);
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    /**
     * On a cache miss, it wraps LogFactory's Log for the key and stores it. The key also serves as
     * the class name that is shortened in message headers.
     */
    public EBGLogger getLogger(String key) {
        EBGLogger logger = loggerCache.get(key);
        if (Objects.isNull(logger)) {
            Log log = LogFactory.getLog(key);
            logger = new EBGLogger(log, key);
            loggerCache.put(key, logger);
        }
        return logger;
    }

    /**
     * BaseLog.init uses this as the MDC key and getAppName as its value, so the pair put is "ebg"
     * to "egf".
     */
    @Override
    public String getCloudAppName() {
        return "ebg";
    }

    @Override
    public String getAppName() {
        return "egf";
    }
}
