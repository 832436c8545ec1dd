// Stand-in for Kingdee Cosmic's kd.bos.logging.Log: the platform logger interface.
package kd.bos.logging;

public interface Log {

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void info(String message);

    void warn(String message);

    void error(String message);

    void error(String message, Throwable throwable);
}
