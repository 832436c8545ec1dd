/*
 * FilterConnection that logs each chunk written to the wrapped connection as a request entry and
 * leaves the read callbacks empty. Open and close pass straight through to the wrapped connection.
 */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 记录通讯日志的连接：发送的请求写入业务日志，响应由 AbstractImpl.recv 记录
 */
public class LoggerConnection extends FilterConnection {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(LoggerConnection.class);

    public LoggerConnection(IConnection connection) {
        super(connection);
    }

    @Override
    public void openConnection() throws IOException {
        this.connection.openConnection();
    }

    @Override
    public void closeConnection() {
        this.connection.closeConnection();
    }

    @Override
    public void beforeRead(InputStream input) {
    }

    @Override
    public void afterRead(InputStream input, byte[] data) {
    }

    @Override
    public void beforeWrite(OutputStream output, byte[] data) {
        // Decodes with the current context's charset, so that charset must be set before any
        // write. A chunk that ends inside a multibyte character decodes with replacement
        // characters.
        String message = new String(data, Charset.forName(IOUtils.getCharsetName()));
        // %2$s inserts a newline, so the message body starts on its own line after the URL.
        writeLog("request", String.format(ResManager.loadKDString("发送到 %1$s 的请求：%2$s %3$s", "LoggerConnection_0",
                "ebg-egf-common"), getUrl(), "\n", message));
    }

    @Override
    public void afterWrite(OutputStream output, byte[] data) {
    }

    private static void writeLog(String type, String message) {
        // A sequence ID is generated only when the context has none, so later entries in the same
        // context share it. The type set below also stays on the context after this call.
        if (StringUtils.isEmpty(EBContext.getContext().getLogBizSeqID())) {
            EBContext.getContext().setLogBizSeqID(Sequence.gen18Sequence());
        }
        EBContext.getContext().setType(type);
        logger.infoFilerLog(message);
    }
}
