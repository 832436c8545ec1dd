/*
 * Uploads a file through a front proxy over HTTP and returns the file reference the proxy sends
 * back. uploadFile packs a UTF-8 XML request (a head with sequence, business type and China-time
 * date and time, and a body with the file name and content), posts it raw, then checks the XML
 * reply at two levels before reading the result. Connection settings are read from the current
 * request's bank parameters on each send.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.HttpConnection;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.util.IOUtils;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FroxyImpl extends AbstractImpl {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(FroxyImpl.class);

    /**
     * Runs pack, send and parse in that order; a failed exchange or a non-success code comes back
     * as a service exception, not as a return value.
     */
    public String uploadFile(String bizSeqId, String fileName, String Content, String type) {

        String rqstStr = packUplaodFileXML(fileName, Content, type);
        String rspStr = sendAndRecvMsg(rqstStr);
        return parseUplaodFileXML(rspStr);
    }

    /**
     * Returns null for an empty message; otherwise hashes the message's bytes in the given
     * charset, and an unknown charset throws UnsupportedEncodingException.
     */
    public static String getMD5(String message,String charset) throws UnsupportedEncodingException {
        String md5str;
        if(StringUtils.isEmpty(message)){
            return null;
        }
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {

        }
        if(mDigest != null)
            mDigest.update(message.getBytes(charset));
        StringBuilder builder = new StringBuilder();
        if(mDigest != null){
            for (byte b : mDigest.digest()) {
                // Each digest byte becomes two uppercase hex digits, e.g. -1 gives "FF", so the
                // 16-byte digest yields 32 characters.
                builder.append(String.format("%02X", b));
            }
        }
        // Lowercasing with a fixed locale keeps the result independent of the server's default
        // locale, so -1 ends as "ff".
        md5str = builder.toString().toLowerCase(Locale.ENGLISH);
        return md5str;
    }

    /**
     * Produces simulator/head plus simulator/body/reqPara holding bankMsg (always sent empty),
     * file and fileContent, serialized as UTF-8.
     */
    public String packUplaodFileXML(String fileName, String Content, String type) {
        Element simulator = JDomUtils.createRoot("simulator");

        //head
        Element head = createHead(type);

        JDomUtils.addChild(simulator, head);

        Element body = JDomUtils.addChild(simulator, "body");
        Element reqPara = JDomUtils.addChild(body, "reqPara");
        JDomUtils.addChild(reqPara, "bankMsg","");
        JDomUtils.addChild(reqPara, "file",fileName);
        JDomUtils.addChild(reqPara, "fileContent", Content);
        return JDomUtils.root2String(simulator, "UTF-8");
    }
    public static Element createHead(String bizType) {
        return createHead(bizType, Sequence.genSequence());
    }

    public static Element createHead(String bizType, String seqno) {
        Element head = new Element("head");
        JDomUtils.addChild(head, "sequence", seqno);
        JDomUtils.addChild(head, "bizType", bizType);
        // Date and time use the fixed GMT+08:00 zone, so the head reads the same whatever zone the
        // server runs in.
        TimeZone china = TimeZone.getTimeZone("GMT+08:00");
        JDomUtils.addChild(head, "reqDate", DateTimeUtils.formatDate(new Date(), china));
        JDomUtils.addChild(head, "reqTime", DateTimeUtils.formatTime(new Date(), china));

        return head;
    }

    /**
     * Gets its connection from the inherited factory and front-proxy lookup and uses the inherited
     * send and recv. Every exception at any of the three levels is rewrapped as a service
     * exception.
     */
    public String sendAndRecvMsg(String rqstStr, String bizSeqId) {
        String rspStr = "";
        try {
            ConnectionFactory connectionFactory = getConnectionFactory();
            IConnection conn = getFrontProxyConnection(connectionFactory);
            openConnection(conn);
            try (OutputStream os = getOutputStream(conn)) {
                send(os, rqstStr);
                try (InputStream is = getInputStream(conn)) {
                    rspStr = recv(is);
                } catch (Exception ex) {
                    throw EBExceiptionUtil.serviceException(ex);
                }
            } catch (Exception ex) {
                throw EBExceiptionUtil.serviceException(ex);
            }
            return rspStr;
        } catch (Exception ex) {
            throw EBExceiptionUtil.serviceException(ex);
        }
    }
    /**
     * The head's rspcode must equal BIZ_SUCCESS, then body/rspPara/status/code must equal SUCCESS;
     * either mismatch throws with that code and message. Only then is the trimmed text of
     * rspPara/fileContent returned.
     */
    private String parseUplaodFileXML(String rspStr) {
        Element root = JDomUtils.string2Root(rspStr, "UTF-8");
        BankResponse rsp = parseHeader(root);
        if (!"BIZ_SUCCESS".equals(rsp.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString(
                            "文件上传异常 ,%1$s,%2$s",
                            "CCB_DCFileUtil_9",
                            "ebg-note-banks-ccb-dc"),
                            rsp.getResponseCode(),
                            rsp.getResponseMessage()
                    ));
        }
        Element body = JDomUtils.getChildElementNotNull(root, "body");
        Element rspPara = JDomUtils.getChildElementNotNull(body, "rspPara");
        Element status = JDomUtils.getChildElementNotNull(rspPara, "status");
        String ReturnCode = JDomUtils.getChildTextTrimNotNull(status, "code", ResManager.loadKDString("业务状态码", "CCB_DCFileUtil_1", "ebg-note-banks-ccb-dc"));
        String ReturnMsg = JDomUtils.getChildTextTrim(status, "msg");
        if (!"SUCCESS".equals(ReturnCode)) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("文件上传失败 ,%1$s,%2$s",
                            "CCB_DCFileUtil_8",
                            "ebg-note-banks-ccb-dc"),
                            ReturnCode, ReturnMsg));
        }

        Element filContent = JDomUtils.getChildElementNotNull(rspPara, "fileContent");
        String fileName = filContent.getTextTrim();
        return fileName;
    }
    /**
     * Element names are case-sensitive: the code tag is all lowercase (rspcode) while the message
     * tag is camel case (rspMsg).
     */
    public static BankResponse parseHeader(Element root) {
        Element Head = JDomUtils.getChildElementNotNull(root, "head");
        String IBSReturnCode = JDomUtils.getChildTextNotNull(Head, "rspcode", ResManager.loadKDString("响应码", "FroxyImpl_2", "ebg-note-business"));
        String IBSReturnMsg = JDomUtils.getChildTextNullAsBlank(Head, "rspMsg");

        BankResponse response = new BankResponse();
        response.setResponseCode(IBSReturnCode);
        response.setResponseMessage(IBSReturnMsg);

        return response;
    }

    /**
     * A missing or non-numeric port or timeout makes Integer.parseInt throw NumberFormatException
     * before any connection is opened.
     */
    private String sendAndRecvMsg(String rqstStr) {
        String ip = RequestContextUtils.getBankParameterValue("ip");
        String portStr = RequestContextUtils.getBankParameterValue("frontProxy_port");
        String timeOutStr = RequestContextUtils.getBankParameterValue("timeout");

        int port = Integer.parseInt(portStr);
        int timeOut = Integer.parseInt(timeOutStr);
        Map<String, String> header = new HashMap<>();

        IConnection conn;
        conn = new HttpConnection(ip, port, "", header, timeOut);
        openConnection(conn);
        String rspStr = "";
        // The input try block sits inside the output one, so the reply is read while the output
        // stream is still open. Both failure paths raise the same localized message and keep the
        // original exception as the cause.
        try (OutputStream os = getOutputStream(conn)) {
            // Both directions use UTF-8, the same charset used to serialize the request and parse
            // the reply.
            IOUtils.sendFully(os, rqstStr, "UTF-8");
            try (InputStream is = getInputStream(conn)) {
                rspStr = IOUtils.readFully(is, "UTF-8");
            } catch (Exception ex) {
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("票据信息业务出现异常", "CCB_DCFileUtil_6", "ebg-note-banks-ccb-dc"), ex
                );
            }
        } catch (Exception ex) {
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("票据信息业务出现异常", "CCB_DCFileUtil_6", "ebg-note-banks-ccb-dc"), ex
            );
        }
        return rspStr;
    }

}
