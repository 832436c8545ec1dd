/*
 * Base class for bank and proxy exchanges: it obtains connections from ConnectionFactory, opens
 * them, gets their streams, sends the request and reads and logs the reply. The usual order is
 * getConnectionFactory, a get…Connection method, openConnection, getOutputStream, send,
 * getInputStream, recv. openConnection stores the connection in EBContext, and when the context
 * has a proxy type, send, recv and the close methods take the SSLConnection from there instead of
 * writing the streams directly. Subclasses choose the request encoding through isForm, isFormFile,
 * getFormKey and fileName, and can adjust the factory through configFactory.
 */
package kd.ebg.egf.common.framework.bank.impl;

import io.netty.handler.codec.http.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.SSLConnection;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StrUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class AbstractImpl {
    EBGLogger logger = EBGLogger.getInstance().getLogger(AbstractImpl.class);
    /**
     * Used by send when getFormKey or fileName returns null or empty.
     */
    private static final String defaultFormKey = "key";
    private static final String defaultFileName = "upload.txt";

    public boolean isForm() {
        return false;
    }

    public boolean isFormFile() {
        return false;
    }

    /**
     * A non-null proxy type in the context switches send, recv and the close methods to the SSL
     * proxy path.
     */
    public boolean isSSLProxyConnection() {
        return EBContext.getContext().getProxyType() != null;
    }

    public String getFormKey() {
        return null;
    }

    public String fileName() {
        return null;
    }

    /**
     * 是否删除写响应报文日志行为
     */
    public boolean isRemoveResponseWrite() {
        return false;
    }

    /**
     * Either the subclass override or the context flag suppresses the file log; then only
     * non-empty replies under 200 characters reach the info log. Otherwise an 18-character
     * business sequence id is generated if the context has none, and the type is set to "response"
     * before the reply is written to the file log.
     */
    public void writeResponseLogger(String response) {

        boolean removeResponseWrite = this.isRemoveResponseWrite();

        EBContext ebContext = EBContext.getContext();
        // 是否要移除响应写入
        if (ebContext != null && ebContext.isRemoveWriteResponseLog()) {
            removeResponseWrite = true;
        }

        if (removeResponseWrite) {
            // 如果报文太大就不打印了
            if (StringUtils.isNotEmpty(response) && response.length() < 200) {
                logger.info("响应报文：\n" + response);
            }
            return;
        }

        String type = "response";
        if (StringUtils.isEmpty(EBContext.getContext().getLogBizSeqID())) {
            EBContext.getContext().setLogBizSeqID(Sequence.gen18Sequence());
        }
        EBContext.getContext().setType(type);
        logger.infoFilerLog(response);
    }

    /**
     * On the proxy path every exception is rethrown as a service exception: an empty message is
     * replaced by the localized stream error text, and an EBServiceException keeps its error code.
     * On the direct path the whole stream is read into one string.
     */
    public String recv(InputStream inputStream) {
        // 返回值报文为空都用这个异常吧
        if (isSSLProxyConnection()) {
            try {
                // The cast throws ClassCastException if the stored connection is not an
                // SSLConnection; the catch below rewraps it like any other failure.
                SSLConnection sslConnection = (SSLConnection) EBContext.getContext().getConnection();
                String response = sslConnection.getResponse(inputStream);
                writeResponseLogger(String.format(ResManager.loadKDString("SSL接收到的响应%1$s %2$s", "SSLConnection_9", "ebg-egf-common", new Object[0]), "\n", response));
                return response;
            } catch (Exception e) {

                if (StringUtils.isEmpty(e.getMessage())) {
                    throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取输入流异常", "AbstractImpl_0", "ebg-egf-common", new Object[0]), e);
                } else {
                    if (e instanceof EBServiceException) {
                        throw EBExceiptionUtil.serviceException(e.getMessage(), ((EBServiceException) e).getErrorCode(), e);
                    }
                    throw EBExceiptionUtil.serviceException(e.getMessage(), e);
                }
            }
        }
        String response = IOUtils.readFully(inputStream);
        writeResponseLogger(String.format(ResManager.loadKDString("接收到的响应%1$s %2$s", "SSLConnection_7", "ebg-egf-common", new Object[0]), "\n", response));
        return response;
    }

    /**
     * The IOException's message is appended to the localized text when it is non-empty, so the
     * caller sees the underlying cause.
     */
    public InputStream getInputStream(IConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            String errorMsg = ResManager.loadKDString("获取输入流异常", "AbstractImpl_0", "ebg-egf-common", new Object[0]);
            if (!StringUtils.isEmpty(e.getMessage())) {
                errorMsg = String.format(ResManager.loadKDString("获取输入流异常,%s", "AbstractImpl_1", "ebg-egf-common", new Object[0]), e.getMessage());
            }
            throw EBExceiptionUtil.serviceException(errorMsg, e);
        }
    }


    /**
     * Priority is proxy, then file form, then form, then raw text; isFormFile is checked before
     * isForm, so a subclass returning true for both sends multipart.
     */
    public void send(OutputStream outputStream, String rqstStr) {
        if (isSSLProxyConnection()) {
            SSLConnection sslConnection = (SSLConnection) EBContext.getContext().getConnection();
            sslConnection.sendMsg(outputStream, rqstStr);
        } else {
            if (isFormFile()) {
                sendFileForm(outputStream, rqstStr, StringUtils.isEmpty(getFormKey()) ? defaultFormKey : getFormKey(), StringUtils.isEmpty(fileName()) ? defaultFileName : fileName());
            } else if (isForm()) {
                sendForm(outputStream, rqstStr, StringUtils.isEmpty(getFormKey()) ? defaultFormKey : getFormKey());
            } else {
                IOUtils.sendFully(outputStream, rqstStr);
            }
        }
    }

    /**
     * Example: formKey "key" and request "a b&c" send "key=a+b%26c", encoded in the request
     * context's charset; an unknown charset name becomes a service exception.
     */
    public void sendForm(OutputStream outputStream, String rqstStr, String formKey) {
        StringBuilder wd = new StringBuilder();
        try {
            wd.append(formKey).
                    append("=").
                    append(URLEncoder.encode(rqstStr, RequestContextUtils.getCharset()));//from 表单里的key 这个 ebank 是怎么指定的，这里就是怎么取得
        } catch (UnsupportedEncodingException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("form 表单格式转换失败", "AbstractImpl_2", "ebg-egf-common", new Object[0]), e);
        }
        IOUtils.sendFully(outputStream, wd.toString());
    }

    public static String end = "\r\n";
    public static String twoHyphens = "--";
    /**
     * Boundary that opens and closes the single part written by sendFileForm.
     */
    public static String BOUNDARY = "*****formdata";

    /**
     * Writes one multipart part: a "--" boundary line, a Content-Disposition line naming formKey
     * and fileName, a Content-Type line from HttpUtil.getMimeType on the file name, a blank line,
     * the request text, then "--" boundary "--" as the closing line. Only the body is written
     * here; no HTTP header is set.
     */
    public void sendFileForm(OutputStream outputStream, String rqstStr, String formKey, String fileName) {
        String CONTENT_DISPOSITION_FILE_TEMPLATE = "Content-Disposition: form-data; name=\"{}\"; filename=\"{}\"\r\n";
        String CONTENT_TYPE_FILE_TEMPLATE = "Content-Type: {}\r\n\r\n";

        StringBuilder builder = StrUtil.builder();
        builder.append("--").append(BOUNDARY).append("\r\n");
        builder.append(StrUtil.format(CONTENT_DISPOSITION_FILE_TEMPLATE, formKey, fileName));
        builder.append(StrUtil.format(CONTENT_TYPE_FILE_TEMPLATE, HttpUtil.getMimeType(fileName)));
        builder.append(rqstStr).append("\r\n");
        builder.append(StrUtil.format("--{}--\r\n", BOUNDARY));
        IOUtils.sendFully(outputStream, builder.toString());
    }

    public OutputStream getOutputStream(IConnection connection) {
        try {
            return connection.getOutputStream();
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("获取输出流异常", "AbstractImpl_3", "ebg-egf-common", new Object[0]), e);
        }
    }

    /**
     * The connection is put into EBContext before opening, so the proxy-path send, recv and
     * closeConnection can fetch it; IOException is rethrown as a service exception with the same
     * message.
     */
    public void openConnection(IConnection connection) {
        try {
            EBContext.getContext().setConnection(connection);
            connection.openConnection();
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }

    /**
     * Closes only on the proxy path; for other connections this does nothing.
     */
    public void closeConnection(IConnection connection) {
        if (isSSLProxyConnection()) {
            connection.closeConnection();
        }
    }

    public IConnection getConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createExchangeConnection();
    }

    public IConnection getSignConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createSignConnection();
    }

    public IConnection getFrontProxyConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createFrontProxyConnection();
    }

    public IConnection getFrontProxyExtConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createFrontProxyExtConnection();
    }

    public IConnection getFileConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createFileConnection();
    }

    public IConnection getAppointConnection(ConnectionFactory connectionFactory, String connectType, String hostName, String port, String timeout) {
        return connectionFactory.createAppointConnection(connectType, hostName, port, timeout);
    }

    /**
     * Fixes the connect type to "HTTP"; getAppointTcpConnection does the same with "TCP".
     */
    public IConnection getAppointHttpConnection(ConnectionFactory connectionFactory, String hostName, String port, String timeout) {
        return this.getAppointConnection(connectionFactory, "HTTP", hostName, port, timeout);
    }

    public IConnection getAppointTcpConnection(ConnectionFactory connectionFactory, String hostName, String port, String timeout) {
        return this.getAppointConnection(connectionFactory, "TCP", hostName, port, timeout);
    }

    public IConnection getValidateConnection(ConnectionFactory connectionFactory) {
        return connectionFactory.createValidateConnection();
    }


    /**
     * Empty hook that getConnectionFactory calls on every call, before returning the factory.
     */
    public void configFactory(ConnectionFactory connectionFactory) {

    }

    public ConnectionFactory getConnectionFactory() {
        ConnectionFactory connectionFactory = ConnectionFactory.getInstanceAutoInit();
        configFactory(connectionFactory);
        return connectionFactory;
    }

    /**
     * Instance state holding the proxy output stream whose close was deferred; it is shared by all
     * calls on the same object.
     */
    private OutputStream outputStream = null;

    /**
     * On the proxy path the stream is only stored, so closeOutputStreamQuietly must be called
     * before closeInputStreamQuietly for it to be closed at all.
     */
    public void closeOutputStreamQuietly(OutputStream outputStream) {
        if (isSSLProxyConnection()) {
            // 代理方式下先暂存输出流，关闭输入流时再一并关闭
            this.outputStream = outputStream;
        } else {
            IOUtils.closeOutputStreamQuietly(outputStream);
        }
    }

    /**
     * On the proxy path the stored output stream is closed first, then the input stream; if no
     * output stream was stored, the field holds null or the one from an earlier call.
     */
    public void closeInputStreamQuietly(InputStream inputStream) {
        if (isSSLProxyConnection()) {
            IOUtils.closeOutputStreamQuietly(outputStream);
        }
        IOUtils.closeInputStreamQuietly(inputStream);
    }

}
