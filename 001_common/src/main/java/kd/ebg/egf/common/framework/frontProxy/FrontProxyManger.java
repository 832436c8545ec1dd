/*
 * Routes a message to the front proxy, either as is or wrapped in an authenticated, encrypted GBK
 * XML envelope, depending on a switch that ParamUtil reads on each call.
 */
package kd.ebg.egf.common.framework.frontProxy;

import kd.ebg.egf.common.framework.frontProxy.login.LoginAccess;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class FrontProxyManger extends AbstractFrontProxyImpl{


    public String getMsgFormProxy(String sendMsg){
        if(ParamUtil.isOpenProxyAuthor()){
            LoginAccess la = new LoginAccess("proxy");
            String token = la.getToken();
            // The envelope holds transcode "business", the token, and the message encrypted by
            // SMUtil in a content element; the reply's trimmed content element is then decrypted
            // the same way.
            sendMsg = packBusiness(sendMsg,token);
            String recMsg = sendAndRecvMsgNormor(sendMsg);
            return parserBusiness(recMsg);
        }else{
            return sendAndRecvMsgNormor(sendMsg);
        }

    }





    public String packBusiness(String sendMsg,String token){
        Element root = new Element("root");
        JDomUtils.addChild(root,"transcode","business");
        JDomUtils.addChild(root,"token",token);
        JDomUtils.addChild(root,"content",SMUtil.encrypt(sendMsg));
        return JDomUtils.root2String(root,"GBK");

    }
    public String parserBusiness(String rspStr){
        Element root = JDomUtils.string2Root(rspStr,"GBK");
        String content = root.getChildTextTrim("content");
        return SMUtil.deCipher(content);
    }

}
