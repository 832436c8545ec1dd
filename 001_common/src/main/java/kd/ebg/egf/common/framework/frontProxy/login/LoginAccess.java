/*
 * Hands out the front-proxy login token under a named key, delegating to its own LoginImpl and
 * logging the key and interval when built.
 */
package kd.ebg.egf.common.framework.frontProxy.login;

import kd.ebg.egf.common.log.EBGLogger;

public class LoginAccess {
    private static final EBGLogger log = EBGLogger.getInstance().getLogger(LoginAccess.class);
    private long interval =  5000 ;
    private String key;
    private LoginImpl impl;
    private int maxPermit;

    public LoginAccess(String key) {
        this.impl = new LoginImpl();
        this.key = key;
        log.info(key + ":" + interval + "(ms).");
        this.maxPermit = 0;
    }

    public String getKey() {
        return this.key;
    }


    /**
     * Synchronized on this instance, so calls through one LoginAccess reach its LoginImpl one at a
     * time.
     */
    public synchronized String getToken() {
        String token = impl.getToken();
        return token;
    }
}
