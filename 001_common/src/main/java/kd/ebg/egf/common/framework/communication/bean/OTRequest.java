/*
 * Serializable bean holding the parts of a request to be signed, namely proxy type, HTTP method,
 * remote encoding, body, headers and URL, plus the signed result and the signing plain text.
 * getPlainText joins the first six into the text to sign; the last two are only stored and read
 * back.
 */
package kd.ebg.egf.common.framework.communication.bean;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Base64;

import kd.ebg.egf.common.log.EBGLogger;

public class OTRequest implements Serializable {
    EBGLogger log = EBGLogger.getInstance().getLogger(OTRequest.class);
    /**
     * 代理类型
     */
    private String proxyType;
    /**
     * http方法 PUT GET POST等
     */
    private String httpMethod;
    /**
     * 远程的编码格式
     */
    private String remoteEncode;
    /**
     * 报文
     */
    private String data;
    /**
     * http头
     */
    private String httpHeaders;
    /**
     * 远程url
     */
    private String remoteURL;
    /**
     * 签名后的数据
     */
    private String signedData;
    /**
     * 待签名的明文
     */
    private String SignPlainText;

    /**
     * 拼接待签名的明文
     *
     * @param isClientSetting  为1时返回按远程编码Base64编码后的明文, 否则返回原明文
     * @return 明文, 编码不支持时返回null
     */
    public String getPlainText(int isClientSetting) {
        // Fields are appended with no separator in a fixed order: proxyType, remoteURL,
        // httpHeaders, httpMethod, remoteEncode, data; a null field appends the text null.
        // Example: A, /u, h, POST, UTF-8, d give A/uhPOSTUTF-8d.
        StringBuilder sb = new StringBuilder();
        sb.append(this.proxyType).append(this.remoteURL)
                .append(this.httpHeaders).append(this.httpMethod)
                .append(this.remoteEncode).append(this.data);

        try {
            if (1 == isClientSetting) {
               // Only the flag value 1 selects Base64 of the text's bytes in the remoteEncode
               // charset; any other value returns the joined text unchanged.
               return Base64.getEncoder().encodeToString(sb.toString().getBytes(remoteEncode));
            }

            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is logged and falls through to the null return, so callers
            // must handle null.
            log.error("getPlainText:{}", e.getMessage());
        }


        return null;

    }

    public String getProxyType() {
        return proxyType;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getRemoteEncode() {
        return remoteEncode;
    }

    public void setRemoteEncode(String remoteEncode) {
        this.remoteEncode = remoteEncode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHttpHeaders() {
        return httpHeaders;
    }

    public void setHttpHeaders(String httpHeaders) {
        this.httpHeaders = httpHeaders;
    }

    public String getRemoteURL() {
        return remoteURL;
    }

    public void setRemoteURL(String remoteURL) {
        this.remoteURL = remoteURL;
    }

    public String getSignedData() {
        return signedData;
    }

    public void setSignedData(String signedData) {
        this.signedData = signedData;
    }

    public String getSignPlainText() {
        return SignPlainText;
    }

    public void setSignPlainText(String signPlainText) {
        SignPlainText = signPlainText;
    }
}
