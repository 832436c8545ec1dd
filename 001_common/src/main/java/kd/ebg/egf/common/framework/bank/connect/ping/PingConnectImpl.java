/*
 * Sends a ping string to the front-end machine through the proxy exchange connection and wraps the
 * raw reply, or the failure, in a PingResponse. doBiz builds the request text, then uses the
 * connection, stream, send and recv helpers inherited from AbstractImpl, and finally parse. Before
 * each stage it stores a process flag in EBContext, so a later failure is tagged with the pack,
 * connection, connected or parse stage it happened in. Any Throwable thrown along this path is
 * logged and turned into a PingResponse carrying an EBException by fail, rather than escaping to
 * the caller.
 */
package kd.ebg.egf.common.framework.bank.connect.ping;

import com.google.common.base.Preconditions;

import java.io.InputStream;
import java.io.OutputStream;

import kd.bos.context.RequestContext;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.entity.base.EBException;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBExceptionEnum;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

public class PingConnectImpl extends AbstractImpl {

    // 日志类
    EBGLogger logger = EBGLogger.getInstance().getLogger(PingConnectImpl.class);

    // 服务类实例化
    private static PingConnectImpl instance = new PingConnectImpl();

    public static PingConnectImpl getInstance() {
        return instance;
    }

    /**
     * The stages run in a fixed order: init parameters, pack, get and open the connection, send,
     * receive, parse. openConnection must come before send and recv because the proxy path reads
     * the connection back from EBContext.
     */
    public PingResponse doBiz(PingRequest pingRequest, String subType) {

        try {
            // 设置交易参数
            EBContext.initParameter();


            String pingRequestStr;
            // The flag marks the stage now in progress; it is overwritten before each later stage,
            // so on failure it names the last stage reached.
            EBContext.getContext().setProcessFlag(EBExceptionEnum.PROXY_PACK_EXCEPTION.getId());

            // Wire format is "#" + subType + "#" + data; for example subType "A" and data "xyz"
            // give "#A#xyz". A null body throws NullPointerException, which the outer catch turns
            // into a failure response.
            pingRequestStr = "#" + subType +
                    "#" +
                    pingRequest.getBody().getData();

            EBContext.getContext().setProcessFlag(EBExceptionEnum.PROXY_CONNECTION_EXCEPTION.getId());
            Preconditions.checkNotNull(pingRequestStr, "request data is empty");
            ConnectionFactory connectionFactory = getConnectionFactory();
            IConnection connection = getConnection(connectionFactory);
            openConnection(connection);

            EBContext.getContext().setProcessFlag(EBExceptionEnum.PROXY_CONNECTED_EXCEPTION.getId());
            // Both streams are closed by try-with-resources: the input stream first, then the
            // output stream, whether parsing succeeds or throws.
            try (OutputStream outputStream = getOutputStream(connection)) {
                send(outputStream, pingRequestStr);

                try (InputStream inputStream = getInputStream(connection)) {
                    String pingResponseStr = recv(inputStream);
                    // Set only after recv returns, so a failure while reading is still reported
                    // under the connected stage.
                    EBContext.getContext().setProcessFlag(EBExceptionEnum.PROXY_PARSE_EXCEPTION.getId());
                    PingResponse pingResponse = parse(pingRequest, pingResponseStr);
                    return pingResponse;
                }
            }

        } catch (Throwable e) {
            // Catching Throwable also covers Errors and unchecked exceptions from any stage, so
            // the caller gets a response object instead of an exception.
            logger.error("测试代理程序与前置机连接通道失败", e);
            return fail(pingRequest, e);
        }
    }


    /**
     * The message is the cause's message when the cause has a non-empty one, otherwise the
     * exception's own message; the error class comes from the cause if there is one. Example: a
     * wrapper "send failed" around a SocketTimeoutException "Read timed out" gives class
     * SocketTimeoutException and message "Read timed out". A null throwable leaves the message
     * empty and no class or stack set.
     */
    PingResponse fail(PingRequest exchangeRequest, Throwable e) {
        EBException exception = new EBException();
        String message = "";
        if (e != null) {
            message = e.getMessage();
            if (e.getCause() != null) {
                exception.setErrorClass(e.getCause().getClass().getName());
                String causeMessage = e.getCause().getMessage();
                if (StringUtils.isNotEmpty(causeMessage)) {
                    message = causeMessage;
                }
            } else {
                exception.setErrorClass(e.getClass().getName());
            }
            exception.setParams(EBExceiptionUtil.stackTrace(e.getStackTrace()));
        }
        exception.setErrorCode("preException");
        exception.setInnerException("preException");
        exception.setMessage(message);
        // Ties the failure to the current request through the request context's trace id.
        exception.setCorrelationID(RequestContext.get().getTraceId());
        exception.setTime(String.valueOf(System.currentTimeMillis()));

        PingResponse exchangeResponse = new PingResponse();
        exchangeResponse.setException(exception);
        exchangeResponse.setHeader(exchangeRequest.getHeader());
        return exchangeResponse;
    }

    /**
     * No parsing is done: the raw reply string becomes the body data unchanged, and the request
     * header is copied so the reply can be matched to its request.
     */
    PingResponse parse(PingRequest pingRequest, String responseStr) {
        PingResponse pingResponse = new PingResponse();
        PingResponseBody pingResponseBody = new PingResponseBody();
        pingResponse.setBody(pingResponseBody);
        pingResponseBody.setData(responseStr);
        pingResponse.setHeader(pingRequest.getHeader());
        return pingResponse;
    }
}
