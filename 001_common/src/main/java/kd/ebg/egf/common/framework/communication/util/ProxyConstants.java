/*
 * Shared constants for proxy protocol names, HTTP verbs, configuration file and key property
 * names, thread pool sizes and signature algorithm names.
 */
package kd.ebg.egf.common.framework.communication.util;

/**
 * 常量
 */
public interface ProxyConstants {
	String ENCODING = "UTF-8";
	String REMOTE_PROXY_HTTP = "http";
	String REMOTE_PROXY_TCP = "tcp";
	String REMOTE_PROXY_SFTP = "sftp";
	String HTTP_METHOD_GET = "GET";
	String HTTP_METHOD_POST = "POST";
	String SEPERATOR = ",";

	String CONFIG_FILE_NAME = "proxy.properties";
	String APP_CONFIG_FILE_NAME = "aqapcloud.properties";
	String CONFIG_NAME_SERVER_KEYSTORE = "server.key";
	String CONFIG_NAME_SERVER_KEY_PASS = "server.key.password";
	String CONFIG_NAME_TRUST_SERVER_KEYSTORE = "trustServer.key";
	String CONFIG_NAME_TRUST_SERVER_KEY_PASS = "trustServer.key.password";
	String CONFIG_NAME_SERVER_KEY_ALIS = "server.key.alis";

	/**
	 * Core and maximum thread counts plus keep-alive value; KEEPALIVETIME carries no time unit of
	 * its own.
	 */
	int COREPOOLSIZE = 10;
	int MAXMUMPOOLSIZE = 20;
	long KEEPALIVETIME = 60L;
	String SERVERPORT = "server.port";
	String CONFIGDIR = "config";

	int FIXNUMBER_LENGTH = 12;
	/**
	 * Standard JCA Signature algorithm names, in the form ProxySignature.init passes to
	 * Signature.getInstance.
	 */
	String SIGN_ALGORITHM = "SHA256withRSA";
	String DSA_TYPE = "SHA1withDSA";
	String RSA1_ALGORITHM = "SHA1withRSA";

	String EBGCLOUD_CERT = "ebg.cer";


}
