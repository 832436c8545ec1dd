// Stand-in for Kingdee Cosmic's kd.bos.logging.LogFactory: platform loggers, written to slf4j.
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(String name) {
        Logger logger = LoggerFactory.getLogger(name);
        return new Log() {
            public boolean isInfoEnabled() {
                return logger.isInfoEnabled();
            }

            public boolean isWarnEnabled() {
                return logger.isWarnEnabled();
            }

            public boolean isErrorEnabled() {
                return logger.isErrorEnabled();
            }

            public void info(String message) {
                logger.info(message);
            }

            public void warn(String message) {
                logger.warn(message);
            }

            public void error(String message) {
                logger.error(message);
            }

            public void error(String message, Throwable throwable) {
                logger.error(message, throwable);
            }
        };
    }
}
