/*
 * Runs FrontProxyManger.getMsgFormProxy against a loopback HTTP peer that plays the front proxy;
 * its settings come from common_business object properties and from the login's front-proxy port.
 * With authorisation on, the peer decrypts each SM4 content element and answers a login transcode
 * with token T1 and any other transcode with an echo. It records the plain text, so the test can
 * check one login followed by two business calls that reuse the token. With authorisation off, the
 * message goes to the peer unchanged and its reply is returned as is.
 */
package kd.ebg.egf.common.framework.frontProxy;

import static kd.ebg.egf.common.framework.bank.BankFixture.context;
import static kd.ebg.egf.common.framework.bank.BankFixture.http;
import static kd.ebg.egf.common.framework.bank.BankFixture.login;
import static kd.ebg.egf.common.framework.bank.BankFixture.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kd.ebg.egf.common.cache.CosmicCache;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

/**
 * Exchanging through the front proxy, with its login token and SM4 encryption, or plainly.
 */
class FrontProxyMangerTest {

    /**
     * The SM4 key and IV, saved encrypted with AESCipherSecurity as proxy_secret and
     * proxy_secret_vi.
     */
    static final String KEY = "0123456789abcdef";
    static final String VI = "iv42";

    /** The front proxy's SM4-CBC with key KEY and IV VI padded with zeros to 16 bytes. */
    static String sm4(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS7Padding", new BouncyCastleProvider());
        // The 4-character IV is right-padded with twelve '0' characters to the 16 bytes SM4 needs;
        // the peer must pad the same way the manager does.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(), "SM4"), new IvParameterSpec((VI + "000000000000").getBytes()));
        // Encryption returns Base64 of the ciphertext; decryption takes Base64 and returns UTF-8
        // text.
        if (mode == Cipher.ENCRYPT_MODE) {
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static void property(String key, String value) {
        // Rows under object_id common_business hold the proxy authorisation settings.
        save("aqap_object_properties", "object_id", "common_business", "attr_key", key, "attr_value", value);
    }

    static Element xml(String text) throws Exception {
        return new SAXBuilder().build(new StringReader(text)).getRootElement();
    }

    @Test
    void authorisedExchangeLogsInOnceAndEncrypts() throws Exception {
        List<String> wire = new ArrayList<>();
        List<String> plain = new ArrayList<>();
        HttpServer proxy = http(body -> {
            try {
                String text = new String(body, StandardCharsets.UTF_8);
                wire.add(text);
                Element root = xml(text);
                String content = sm4(Cipher.DECRYPT_MODE, root.getChildText("content"));
                plain.add(root.getChildText("transcode") + ":" + root.getChildText("token") + ":" + content);
                // A login gets a token; any other transcode gets the text of its content echoed,
                // e.g. <a>票据1</a> gives <rsp>已收到票据1</rsp>.
                String reply = "login".equals(root.getChildText("transcode"))
                        ? "<root><token>T1</token></root>" : "<rsp>已收到" + xml(content).getText() + "</rsp>";
                return ("<root><content>" + sm4(Cipher.ENCRYPT_MODE, reply) + "</content></root>").getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Wrapped because the handler lambda cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
        try {
            login("L1", "ip", "127.0.0.1", "frontProxy_Port", "" + proxy.getAddress().getPort(), "timeout", "1");
            AESCipherSecurity security = AESCipherSecurity.getInstance();
            property("open_proxy_author", "on");
            property("proxy_user_name", "u1");
            property("proxy_user_author", security.encrypt("p1"));
            property("proxy_secret", security.encrypt(KEY));
            property("proxy_secret_vi", security.encrypt(VI));
            context("L1");
            // Removes any cached token so that the first call has to log in.
            CosmicCache.delete("ebg_proxy_token");

            FrontProxyManger manager = new FrontProxyManger();
            assertEquals("<rsp>已收到票据1</rsp>", manager.getMsgFormProxy("<a>票据1</a>"));
            assertEquals("<rsp>已收到票据2</rsp>", manager.getMsgFormProxy("<a>票据2</a>"));

            // Three requests (one login, two business calls) show that the token from the single
            // login is reused.
            assertEquals(3, plain.size());
            // The login request carries no token, shown as "null", and 11 is the length of
            // "login:null:"; the credentials XML follows it.
            assertEquals("login:null:", plain.get(0).substring(0, 11));
            Element credentials = xml(plain.get(0).substring(11));
            assertEquals("u1", credentials.getChildText("user"));
            assertEquals("p1", credentials.getChildText("pwd"));
            assertEquals("business:T1:<a>票据1</a>", plain.get(1));
            assertEquals("business:T1:<a>票据2</a>", plain.get(2));
            // The business request on the wire holds the message only in encrypted form.
            assertFalse(wire.get(1).contains("票据1"));
        } finally {
            proxy.stop(0);
        }
    }

    @Test
    void withoutAuthorisationTheExchangeIsPlain() throws Exception {
        List<String> wire = new ArrayList<>();
        HttpServer proxy = http(body -> {
            wire.add(new String(body, StandardCharsets.UTF_8));
            return "<pong>好</pong>".getBytes(StandardCharsets.UTF_8);
        });
        try {
            login("L1", "ip", "127.0.0.1", "frontProxy_port", "" + proxy.getAddress().getPort(), "timeout", "1");
            property("open_proxy_author", "off");
            context("L1");

            assertEquals("<pong>好</pong>", new FrontProxyManger().getMsgFormProxy("<a>票据</a>"));
            // The message is the whole request body, with no envelope and no login call.
            assertEquals(List.of("<a>票据</a>"), wire);
        } finally {
            proxy.stop(0);
        }
    }
}
