/*
 * Static factory for the gateway's exception types: each method builds one exception and returns
 * it for the caller to throw. Every variant that takes a Throwable first logs it through the
 * shared logger, except that serviceException(Throwable) skips the log when the cause has no
 * message; the message-only variants never log. Two helpers turn a stack trace into either a
 * string array or a labelled multi-line string, both capped at the first 15 frames.
 */
package kd.ebg.egf.common.exception;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.lang.MultiLang;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class EBExceiptionUtil {

    /**
     * Single logger shared by every factory method below.
     */
    public static EBGLogger logger = EBGLogger.getInstance().getLogger(EBExceiptionUtil.class);

    public EBExceiptionUtil() {
    }

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }

    /**
     * The errorCode is set unconditionally here, whereas the three-argument overload skips a null
     * or empty code.
     */
    public static EBServiceException serviceException(String message, String errorCode) {
        EBServiceException ebServiceException = new EBServiceException(message);
        ebServiceException.setErrorCode(errorCode);
        return ebServiceException;
    }

    public static EBServiceException serviceException(Throwable t) {

        // The cause's message is turned into the user-facing text by MultiLang.getExceptionTip;
        // when the cause has no message, logging is skipped but the exception is still returned.
        String errorMsg = MultiLang.getExceptionTip(t.getMessage());
        if (StringUtils.isNotEmpty(t.getMessage())) {
            logger.error(errorMsg, t);
        }
        return new EBServiceException(errorMsg, t);
    }

    public static EBServiceException serviceException(String message, Throwable t) {
        logger.error(message, t);
        return new EBServiceException(message, t);
    }

    public static EBServiceException serviceException(String message, String errorCode, Throwable t) {
        logger.error(message, t);
        EBServiceException ebServiceException = new EBServiceException(message, t);
        // A null or empty errorCode leaves the code the new exception was constructed with.
        if (StringUtils.isNotEmpty(errorCode)) {
            ebServiceException.setErrorCode(errorCode);
        }
        return ebServiceException;
    }


    public static EBPreCheckException preCheckException(String message) {
        return new EBPreCheckException(message);
    }

    /**
     * errorCode comes first here, the reverse of serviceException(message, errorCode).
     */
    public static EBPreCheckException preCheckException(String errorCode, String message) {
        return new EBPreCheckException(errorCode, message);
    }

    /**
     * The message is empty, so the base constructor records error into the request context, and
     * EBPreCheckException's (message, cause) constructor still applies the preException code.
     */
    public static EBPreCheckException preCheckException(Throwable t) {
        logger.error("", t);
        return new EBPreCheckException("", t);
    }

    public static EBPreCheckException preCheckException(String message, Throwable t) {
        logger.error(message, t);
        return new EBPreCheckException(message, t);
    }

    public static EBPreCheckException preCheckException(String errorCode, String message, Throwable t) {
        logger.error(message, t);
        return new EBPreCheckException(errorCode, message, t);
    }

    public static EBConnection connectionException(String message) {
        return new EBConnection(message);
    }

    /**
     * As with the precheck variant, the empty message is recorded into the request context as
     * error.
     */
    public static EBConnection connectionException(Throwable t) {
        logger.error("", t);
        return new EBConnection("", t);
    }

    public static EBConnection connectionException(String message, Throwable t) {
        logger.error(message, t);
        return new EBConnection(message, t);
    }


    public static EBLoginAccessException loginAccessException(String message, Throwable t) {
        logger.error(message, t);
        return new EBLoginAccessException(message, t);
    }


    public static EBDuplicateException duplicateException(String message) {
        return new EBDuplicateException(message);
    }

    public static EBDuplicateException duplicateException(String message, Throwable t) {
        logger.error(message, t);
        return new EBDuplicateException(message, t);
    }

    public static EBDbSaveException dbSaveException(String message) {
        return new EBDbSaveException(message);
    }

    public static EBDbSaveException dbSaveException(String message, Throwable t) {
        logger.error(message, t);
        return new EBDbSaveException(message, t);
    }


    public static EBRePayException rePayException(String message) {
        return new EBRePayException(message);
    }


    public static EBPayFailException payFailException(String message, Throwable t) {
        logger.error(message, t);
        return new EBPayFailException(message, t);
    }

    public static EBPayFailException payFailException(String message) {
        return new EBPayFailException(message);
    }

    public static EBPayUnknownException payUnknownException(String message, Throwable t) {
        logger.error(message, t);
        return new EBPayUnknownException(message, t);
    }

    public static EBPayUnknownException payUnknownException(String message) {
        return new EBPayUnknownException(message);
    }


    /**
     * Returns at most 15 frame strings: a 40-frame trace yields an array of length 15, and a
     * 3-frame trace an array of length 3. stackTraceEles must be non-null.
     */
    public static String[] stackTrace(StackTraceElement[] stackTraceEles) {
        // 只保存前15条异常信息堆栈
        int length = stackTraceEles.length > 15 ? 15 : stackTraceEles.length;
        String[] stackTrace = new String[length];
        for (int i = 0; i < length; i++) {
            stackTrace[i] = stackTraceEles[i].toString();
        }
        return stackTrace;
    }

    /**
     * Joins the first 15 frames into one string: a localized heading and a newline, then one frame
     * per line, each ending in a newline.
     */
    public static String stackTraceString(StackTraceElement[] stackTraceEles) {
        // 只保存前15条异常信息堆栈
        int length = stackTraceEles.length > 15 ? 15 : stackTraceEles.length;
        StringBuilder sb = new StringBuilder();
        // The heading is loaded through ResManager with key EBExceiptionUtil_0 in the
        // ebg-egf-common resource set.
        sb.append(ResManager.loadKDString("错误异常堆栈：","EBExceiptionUtil_0", "ebg-egf-common",new Object[0])).append('\n');
        for (int i = 0; i < length; i++) {
            sb.append(stackTraceEles[i].toString()).append("\n");
        }
        return sb.toString();
    }


}
