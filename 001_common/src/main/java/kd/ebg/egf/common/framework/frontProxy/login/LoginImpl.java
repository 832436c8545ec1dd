/*
 * Fetches a login token from the front proxy and shares it through the Cosmic cache under one
 * fixed key until it expires after 28 minutes. On a cache miss a distributed lock lets one caller
 * log in while the others poll the cache for the stored token. The login request is GBK XML whose
 * content element holds the encrypted user and password XML, and the reply is decrypted the same
 * way.
 */
package kd.ebg.egf.common.framework.frontProxy.login;

import java.util.concurrent.TimeUnit;

import kd.bos.dlock.DLock;
import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.frontProxy.AbstractFrontProxyImpl;
import kd.ebg.egf.common.framework.frontProxy.ParamUtil;
import kd.ebg.egf.common.framework.frontProxy.SMUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class LoginImpl extends AbstractFrontProxyImpl {

    private static EBGLogger log = EBGLogger.getInstance().getLogger(LoginImpl.class);

    private String token;

    private static final int timeout = 28;//分钟

    public synchronized String getToken() {
        String key = getCacheKey();
        String cache_token = CosmicCache.get(key);
        if (StringUtils.isEmpty(cache_token)) {
            DLock lock = DLock.create(key, "proxy token lock");

            try {
                // Another caller holds the lock, so poll every 700 ms for up to 60000 ms: that is
                // 86 polls, the last at time 500, after which time drops to -200 and the wait
                // fails.
                if (!lock.tryLock()) {
                    long time = 60000;
                    while (time >= 0) {
                        cache_token = CosmicCache.get(key);
                        if (cache_token != null) {
                            break;
                        }

                        time -= 700;
                        Thread.sleep(700);
                    }

                    if (time < 0) {
                        // Thrown inside the try, so the catch below logs it and wraps it again.
                        throw EBExceiptionUtil.serviceException("request proxy token error");
                    }
                } else {
                    // Read again under the lock, since an earlier holder may have stored a token
                    // after the first read.
                    cache_token = CosmicCache.get(key);
                    if (cache_token == null) {
                        login();
                        // putIfAbsent keeps a token that someone else stored first, yet this call
                        // still returns its own fresh token.
                        CosmicCache.putIfAbsentWithExpire(key, this.token, timeout, TimeUnit.MINUTES);
                        cache_token = this.token;
                    }
                }
            } catch (Exception e) {
                log.error(String.format("获取代理程序token出现异常,%s", e.getMessage()));
                throw EBExceiptionUtil.serviceException(e.getMessage(),e);
            } finally {
                lock.unlock();
            }

        }
        return cache_token;
    }

    private void login() {
        try {
            String sendMsg = packLogin();
            String recMsg = sendAndRecvMsgNormor(sendMsg);
            this.token = parseLogin(recMsg);
        } catch (Exception e) {
            // Records the failure on the current EBContext before rethrowing it as a service
            // exception.
            EBContext.getContext().setExceptionMsg(e);
            throw EBExceiptionUtil.serviceException(e.getMessage(),e);
        }
    }

    private String getCacheKey() {
        return "ebg_proxy_token";
    }


    public String packLogin() throws Exception {
        Element root = new Element("root");
        JDomUtils.addChild(root, "transcode", "login");
        JDomUtils.addChild(root, "content", SMUtil.encrypt(packContent()));
        return JDomUtils.root2String(root, "GBK");
    }

    /**
     * Parses the outer GBK XML, deciphers its content text, parses that as XML and returns the
     * trimmed token text; JDOM gives null when no token element exists.
     */
    public String parseLogin(String rspStr) throws Exception {
        Element root = JDomUtils.string2Root(rspStr, "GBK");
        String content = root.getChildTextTrim("content");
        rspStr = SMUtil.deCipher(content);
        root = JDomUtils.string2Root(rspStr, "GBK");
        return root.getChildTextTrim("token");
    }

    public String packContent() throws Exception {
        Element root = new Element("root");
        JDomUtils.addChild(root, "user", ParamUtil.proxyAuthorName());
        JDomUtils.addChild(root, "pwd", ParamUtil.proxyAuthorPwd());
        return JDomUtils.root2String(root, "GBK");
    }
}
