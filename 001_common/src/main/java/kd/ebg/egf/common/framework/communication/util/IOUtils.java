/*
 * Static helpers that read a stream to its end as text, write text and flush, and close streams
 * without throwing. An IOException on read or write becomes a service exception carrying the
 * original message.
 */
package kd.ebg.egf.common.framework.communication.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 通讯流读写，未指定字符集时使用当前业务上下文的银行字符集
 */
public class IOUtils {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(IOUtils.class);

    /**
     * Comes from the current EBContext, so the overloads without a charset depend on that context
     * being set up. A null or unknown name makes Charset.forName throw, and that exception is not
     * wrapped.
     */
    public static String getCharsetName() {
        return EBContext.getContext().getCharsetName();
    }

    public static String readFully(InputStream inputStream) {
        return readFully(inputStream, getCharsetName());
    }

    /**
     * 读到流结束为止
     */
    public static String readFully(InputStream inputStream, String charset) {
        try {
            // readAllBytes holds the whole response in memory and returns only at end of stream,
            // so a peer that keeps the stream open blocks this call until the read timeout.
            return new String(inputStream.readAllBytes(), Charset.forName(charset));
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("读取响应数据异常，%s",
                    "IOUtils_0", "ebg-egf-common"), e.getMessage()), e);
        }
    }

    public static void sendFully(OutputStream outputStream, String data) {
        sendFully(outputStream, data, getCharsetName());
    }

    public static void sendFully(OutputStream outputStream, String data, String charset) {
        try {
            outputStream.write(data.getBytes(Charset.forName(charset)));
            // The flush pushes out any buffered bytes; the stream is left open for the caller to
            // close.
            outputStream.flush();
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("发送请求数据异常，%s",
                    "IOUtils_1", "ebg-egf-common"), e.getMessage()), e);
        }
    }

    public static void closeInputStreamQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                // The IOException is logged and swallowed, so cleanup in a finally block cannot
                // replace an earlier exception.
                logger.info(e.toString());
            }
        }
    }

    public static void closeOutputStreamQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                logger.info(e.toString());
            }
        }
    }
}
