/*
 * Sends one request string over a front-proxy connection and returns the reply, using the
 * connection, stream and send/receive hooks inherited from AbstractImpl.
 */
package kd.ebg.egf.common.framework.frontProxy;

import java.io.InputStream;
import java.io.OutputStream;

import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.impl.AbstractImpl;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

public class AbstractFrontProxyImpl extends AbstractImpl {

    public String sendAndRecvMsgNormor(String rqstStr) {
        String rspStr = "";
        try {
            // 取得连接工厂
            ConnectionFactory factory = getConnectionFactory();

            // 取得连接
            IConnection connection = getFrontProxyConnection(factory);

            // 打开连接
            openConnection(connection);

            // 取得输出流
            try (OutputStream os = getOutputStream(connection);){
                // The request is written before the input stream is even opened, so the reply is
                // read only after the full request has gone out.
                send(os, rqstStr); //发送

                try(InputStream is =  getInputStream(connection);){
                    rspStr = recv(is); //接收
                    closeOutputStreamQuietly(os);//关闭输出流
                    closeInputStreamQuietly(is); //关闭输入流
                }
            }
            return rspStr;
        }catch (Exception e){
            // Any failure along the way, from getting the factory to reading the reply, leaves as
            // a service exception built from the cause.
            throw EBExceiptionUtil.serviceException(e);
        }
    }

}
