/*
 * Checks whether a bank login can reach its bank. test reads the login's key-value config and
 * resolves an ip and port, taking both from a URL when the ip starts with http. It rejects a blank
 * ip or a zero port. It then either opens a plain TCP socket to the bank, or, for logins
 * configured for a proxy, first reaches the proxy by socket and then sends a ping request through
 * it. Every outcome is a BankConnectResponse whose state marks the failed hop, and failure
 * messages are localized strings naming the local address and the target. getInstance hands out
 * one static instance.
 */
package kd.ebg.egf.common.framework.bank.connect;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.entity.base.EBHeader;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.connect.bean.BankLoginBean;
import kd.ebg.egf.common.framework.bank.connect.ping.PingConnectImpl;
import kd.ebg.egf.common.framework.bank.connect.ping.PingRequest;
import kd.ebg.egf.common.framework.bank.connect.ping.PingRequestBody;
import kd.ebg.egf.common.framework.bank.connect.ping.PingResponse;
import kd.ebg.egf.common.framework.biz.BizTypeEnum;
import kd.ebg.egf.common.framework.service.BankLoginConfigService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLogin;
import kd.ebg.egf.common.model.bank.login.BankLoginConfigKVN;
import kd.ebg.egf.common.model.bank.login.BankLoginKey;
import kd.ebg.egf.common.model.proxy.BankLoginProxyConfig;
import kd.ebg.egf.common.repository.bank.config.BankLoginProxyConfigRepository;
import kd.ebg.egf.common.repository.bank.login.BankLoginRepository;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.net.NetUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class TestBankConnection {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(TestBankConnection.class);

    /**
     * Eagerly created shared instance returned by getInstance. It keeps no per-call state, so
     * tests for different logins don't affect each other.
     */
    private static TestBankConnection instance = new TestBankConnection();

    public static TestBankConnection getInstance() {
        return instance;
    }

    private BankLoginConfigService bankLoginConfigService = BankLoginConfigService.getInstance();

    /**
     * Socket connect timeout used for both the direct bank check and the proxy reachability check.
     * A host that does not accept within 2000 ms yields the timeout message.
     */
    public final static int CONNECT_TIMEOUT_MS = 2000;

    /**
     * Looks up the enum entry for the biz type name and returns whether that business type wants a
     * connectivity ping.
     */
    public boolean isNeedPing(String bizType) {
        BizTypeEnum bizTypeEnum = BizTypeEnum.getBizTypeEnumByName(bizType);
        return bizTypeEnum.isPing();
    }

    /**
     * Splits a URL into the same "ip" and "exchangePort" keys the login config uses, so test can
     * swap them in. When the URL names no port, the scheme's default is used, e.g. 443 for https.
     * A malformed URL is logged and yields an empty map.
     */
    private Map<String, String> parseUrl(String address) {
        Map<String, String> map = new HashMap<>(2);
        try {
            URL url = new URL(address);
            int port = url.getPort();
            if (port == -1) {
                port = url.getDefaultPort();
            }
            String ip = url.getHost();
            map.put("ip", ip);
            map.put("exchangePort", String.valueOf(port));
        } catch (MalformedURLException e) {
            logger.error(address + " is MalformedURL", e);
        }
        return map;
    }

    public BankConnectResponse test(String customID, String bankLoginID) {

        // Simulated logins, whose IDs start with EBG_SIM, skip every network check and report
        // success.
        if (bankLoginID.startsWith("EBG_SIM")) {
            return BankConnectResponse.success();
        }

        Map<String, String> configMap = getBankLoginConfig(customID, bankLoginID);
        String ip = configMap.getOrDefault("ip", "");
        // -1 is kept when the exchangePort key is missing, and 0 is used when the key holds
        // something that is not a number. 0 fails below, while -1 reaches tryConnect on the direct
        // path, which reports an unresolved port.
        int port = -1;
        if (configMap.containsKey("exchangePort")) {
            try {
                port = Integer.parseInt(configMap.getOrDefault("exchangePort", "0"));
            } catch (NumberFormatException e) {
                port = 0;
                logger.error("BankLogin exchange port is not NumberFormat");
            }
        }

        // A blank ip fails before any connection attempt, and the response keeps state "init"
        // because no hop was tried.
        if (StringUtils.isEmpty(ip)) {
            BankConnectResponse response = BankConnectResponse.fail();
            response.setErrMsg(ResManager.loadKDString("银行连接通道IP地址配置为空。", "TestBankConnection_8", "ebg-egf-common"));
            return response;
        }

        // An ip written as a URL overrides both ip and port; an https URL without a port becomes
        // its host and 443.
        if (ip.startsWith("http")) {
            Map<String, String> domainUrlMap = parseUrl(ip);
            ip = domainUrlMap.get("ip");
            port = Integer.parseInt(domainUrlMap.get("exchangePort"));
        }

        if(port == 0) {
            BankConnectResponse response = BankConnectResponse.fail();
            response.setErrMsg(ResManager.loadKDString("银行连接通道端口号配置为空。", "TestBankConnection_9", "ebg-egf-common"));
            return response;
        }

        // The proxy path gets the raw config map rather than the ip and port resolved above, and
        // createRequest reads ip and exchangePort from that map again.
        BankConnectResponse response = bankLoginConfigService.isProxy(customID, bankLoginID)
                ? tryProxyConnect(customID, bankLoginID, configMap) : tryConnect(ip, port);
        return response;
    }

    /**
     * Flattens the login's config entries into config ID to value. If two entries share an ID, the
     * later one in the list wins.
     */
    public Map<String, String> getBankLoginConfig(String customID, String bankLoginID) {
        Map<String, String> configMap = new HashMap<>(16);
        List<BankLoginConfigKVN> configKVNS = bankLoginConfigService.getBankLoginConfigKVNList(bankLoginID, customID);
        for (BankLoginConfigKVN configKVN : configKVNS) {
            configMap.put(configKVN.getBankConfigID(), configKVN.getBankConfigValue());
        }
        return configMap;
    }

    /**
     * Opens a socket only to check reachability, sends no data and always closes it. Port -1
     * short-circuits with a resolve-port message without touching the network. Each failure kind
     * gets its own message, and any message turns the result into a failure with state
     * COSMIC2BANK_ERROR.
     */
    public BankConnectResponse tryConnect(String ip, int port) {
        Socket aSocket = new Socket();
        String errMsg = "";
        String address = "";
        try {
            // Read inside the try, so if it fails, a catch below builds the message with the local
            // address still empty.
            address = NetUtil.getLocalhostStr();
            if (port == -1) {
                errMsg = String.format(ResManager.loadKDString("出口 ip %1$s 连接银行服务 %2$s 域名解析端口号失败，请检查IP地址是否以http或https开头。", "TestBankConnection_11", "ebg-egf-common"),
                        address, ip);
            } else {
                InetSocketAddress inetSocketAddress = new InetSocketAddress(ip, port);
                aSocket.connect(inetSocketAddress, CONNECT_TIMEOUT_MS);
            }
        } catch (UnknownHostException e) {
            // Raised by connect when the host name cannot be resolved.
            errMsg = String.format(ResManager.loadKDString("出口 ip %1$s 连接银行服务 %2$s %3$s 域名解析失败，请检查上述服务及银行服务网络访问权限。", "TestBankConnection_1", "ebg-egf-common"),
                    address, ip, port);
        } catch (SocketTimeoutException e) {
            errMsg = String.format(ResManager.loadKDString("出口 ip %1$s 连接银行服务 %2$s %3$s 超时，请检查上述服务及银行服务网络访问权限。", "TestBankConnection_2", "ebg-egf-common"),
                    address, ip, port);
        } catch (ConnectException e) {
            errMsg = String.format(ResManager.loadKDString("出口 ip %1$s 连接银行服务 %2$s %3$s 被拒绝，请检查银行服务地址、端口是否正确及网络访问权限。", "TestBankConnection_10", "ebg-egf-common"),
                    address, ip, port);
        } catch (Exception e) {
            errMsg = String.format(ResManager.loadKDString("出口 ip %1$s 连接银行服务 %2$s %3$s 异常，请联系管理员排查。", "TestBankConnection_3", "ebg-egf-common"),
                    address, ip, port);
        } finally {
            try {
                if (aSocket != null) {
                    aSocket.close();
                }
            } catch (IOException e) {
                logger.error("", e);
            }
        }

        // An empty errMsg is the only success signal, since connect itself returns nothing.
        if (!StringUtils.isEmpty(errMsg)) {
            BankConnectResponse failResponse = BankConnectResponse.fail();
            failResponse.setState(BankConnectResponse.COSMIC2BANK_ERROR);
            failResponse.setErrMsg(errMsg);
            return failResponse;
        }

        return BankConnectResponse.success();
    }

    /**
     * Two-stage check for proxied logins. It first tests plain socket reachability of the proxy
     * host and port stored under the customer ID, then sends a ping through PingConnectImpl.
     * Failures at either stage carry state COSMIC2PROXY_ERROR. The proxy port must be a numeric
     * string, or Integer.parseInt throws out of this method.
     */
    public BankConnectResponse tryProxyConnect(String customID, String bankLoginID, Map<String, String> configMap) {
        BankLoginProxyConfig proxyConfig = BankLoginProxyConfigRepository.getInstance().findById(customID);
        String pIp = proxyConfig.getProxyHost();
        String pPort = proxyConfig.getProxyPort();

        BankConnectResponse proxyResponse = tryConnect(pIp, Integer.parseInt(pPort));
        // The socket-level message is replaced by one naming the proxy host and port.
        if (!proxyResponse.isSuccess()) {
            String errMsg = String.format(ResManager.loadKDString("网络代理服务端口：%1$s %2$s 连接超时，请检查网络代理端口是否为公网可访问端口。", "TestBankConnection_4", "ebg-egf-common"),
                    pIp, pPort);
            BankConnectResponse failResponse = BankConnectResponse.fail();
            failResponse.setState(BankConnectResponse.COSMIC2PROXY_ERROR);
            failResponse.setErrMsg(errMsg);
            return failResponse;
        }

        PingRequest request = createRequest(customID, bankLoginID, configMap);
        PingResponse response = PingConnectImpl.getInstance().doBiz(request, "ping");


        String errorClass = "";
        String pingErrMsg = "";
        // A ping response without an exception counts as success, and nothing else in it is
        // inspected.
        if (response.getException() == null) return BankConnectResponse.success();

        if (response.getException().getErrorClass() != null) {
            errorClass = response.getException().getErrorClass();
        }
        if (response.getException().getMessage() != null) {
            pingErrMsg = response.getException().getMessage();
        }

        BankConnectResponse failResponse = BankConnectResponse.fail();
        failResponse.setState(BankConnectResponse.COSMIC2PROXY_ERROR);
        String errMsg;

        // The reported class name is compared case-insensitively with fully qualified JDK names.
        // IllegalStateException maps to the proxy timeout text, and SSLHandshakeException or
        // IOException maps to the certificate text. Anything else, including a blank class, maps
        // to the generic text.
        if (IllegalStateException.class.getName().equalsIgnoreCase(errorClass)) {
            errMsg = String.format(ResManager.loadKDString("网络代理服务端口：%1$s %2$s 连接超时，请检查网络代理端口是否为公网可访问端口。", "TestBankConnection_4", "ebg-egf-common"),
                    pIp, pPort);
        } else if (SSLHandshakeException.class.getName().equalsIgnoreCase(errorClass)
                || IOException.class.getName().equalsIgnoreCase(errorClass)) {
            errMsg = ResManager.loadKDString("网络代理证书交互失败，请检查网络代理配置的私钥/公钥证书文件、别名及密码信息是否正确。", "TestBankConnection_5", "ebg-egf-common");
        } else  {
            errMsg = ResManager.loadKDString("连接网络代理服务异常，请联系管理员排查。", "TestBankConnection_7", "ebg-egf-common");
        }

        // The ping's own message is appended raw after the localized text, with no separator.
        failResponse.setErrMsg(errMsg + pingErrMsg);
        return failResponse;
    }

    /**
     * Builds the ping request. The body carries a JSON list describing the bank endpoint, and the
     * header identifies the customer, the biz type and the log numbers.
     */
    private PingRequest createRequest(String customID, String bankLoginID, Map<String, String> configMap) {
        PingRequest monitorRequest = new PingRequest();

        PingRequestBody body = new PingRequestBody();
        body.setBizType("ping");
        body.setSubType("ping");

        BankLoginKey key = new BankLoginKey();
        key.setCustomId(customID);
        key.setBankLoginId(bankLoginID);
        // The bank login must exist, since its version ID and bank name feed both the body data
        // and the header ext data.
        BankLogin bankLogin = BankLoginRepository.getInstance().findById(key);
        String bankVersion = bankLogin.getBankVersionId();
        String bankName = bankLogin.getBankName();
        String ip = configMap.getOrDefault("ip", "");
        // Defaults to "0" when there is no port key, so getMonitorData still builds a bean, with
        // port 0.
        String port = configMap.getOrDefault("exchangePort", "0");

        String data = JSONObject.toJSONString(getMonitorData(bankVersion, bankLoginID, bankName, ip, port));
        if (StringUtils.isEmpty(data)) {
            throw EBExceiptionUtil.serviceException("");
        }
        body.setData(data);
        monitorRequest.setBody(body);

        EBHeader header = new EBHeader();
        header.setAccNo(null);
        header.setCustomId(customID);
        header.setBizType("ping");
        header.setSubBizType("ping");
        header.setClientName("EBG AQAP");
        header.setClientVersion("1.0");
        header.setCurrency("CNY");
        header.setRequestTime(System.currentTimeMillis());

        // One generated sequence value is used as the batch, detail and bank log number, so all
        // three are equal for this ping.
        String bizSeqID = Sequence.gen18Sequence();
        JSONObject object = new JSONObject();
        object.put("loggerBatchNo", bizSeqID);
        object.put("loggerDetailNo", bizSeqID);
        object.put("loggerBankNo", bizSeqID);
        object.put("bankVersionID", bankVersion);
        object.put("bankLoginID", bankLoginID);
        header.setExtData(object.toString());
        monitorRequest.setHeader(header);
        return monitorRequest;
    }

    /**
     * Returns at most one endpoint bean. If the ip or the port is blank, the list is empty and
     * serializes as "[]". A non-numeric port makes parseInt throw.
     */
    private List<BankLoginBean> getMonitorData(String bankVersionID, String bankLoginID,
                                               String bankName, String bankLoginIP, String bankLoginPort) {
        List<BankLoginBean> bankLoginList = new ArrayList<>(1);

        if (!StringUtils.isEmpty(bankLoginIP) && !StringUtils.isEmpty(bankLoginPort)) {

            BankLoginBean bankLoginBean = new BankLoginBean();
            bankLoginBean.setIp(bankLoginIP);
            bankLoginBean.setPort(Integer.parseInt(bankLoginPort));
            bankLoginBean.setBankVersionId(bankVersionID);
            bankLoginBean.setBankLoginId(bankLoginID);
            bankLoginBean.setBankLoginName(bankName);
            bankLoginBean.setEmail("");
            bankLoginBean.setPhoneNum("");
            bankLoginList.add(bankLoginBean);
        }
        return bankLoginList;
    }
}
