/*
 * String keys for connection settings: protocol, address, ports, uri, timeout, user, logging and
 * front-proxy values.
 */
package kd.ebg.egf.common.framework.communication;

/**
 * FRONT_PROXY_PORT and FRONT_PROXY_PORT_NEW differ in spelling; ConnectionFactory uses the first
 * string as a map key and reads the second as a bank parameter.
 */
public interface ConnectionConfigKey {
    /** 请求协议类型，TCP、HTTP、HTTPS */
    String PROTOCOL = "protocol";
    /** 请求IP或域名或主机名 */
    String IP = "ip";
    /** 请求端口或代理端口 */
    String PORT = "port";
    /** 请求上送银行特殊端口 */
    String EXCHANGE_PORT = "exchangePort";
    /** HTTP/S请求资源地址 */
    String URI = "uri";
    /** 请求超时时间 */
    String TIMEOUT = "timeout";
    /** 请求用户名 */
    String USER = "user";
    /** 请求是否记录通信日志 */
    String IS_LOGGING = "isLogging";
    /** 请求先过SSL代理机 */
    String FRONT_PROXY_IP = "front_proxy_ip";
    /** 请求先过SSL代理机代理端口 */
    String FRONT_PROXY_PORT = "front_proxy_port";
    /** 请求先过SSL代理机代理端口 */
    String FRONT_PROXY_PORT_NEW = "frontProxy_port";
    /** 请求先过SSL代理机协议 */
    String FRONT_PROXY_PROTOCOL = "front_proxy_protocol";

}
