/*
 * Drives a bare AbstractBankXmlImpl through connect, send, receive and close against loopback
 * peers: a raw TCP socket, an HTTP server, and a TLS server that plays the SSL network proxy.
 * BankFixture's login writes the config rows and its context loads them; the connection factory
 * picks the connection type from those parameters, and picks the SSL proxy once a proxy config is
 * bound to the login. The proxy peer reads length-prefixed JSON frames, checks the client's
 * signature and returns signed answers. One peer thread serves four connections in order: a good
 * exchange, a badly signed one, and two pings. Key pairs, self-signed certificates and JKS stores
 * are built at run time by the helpers below.
 */
package kd.ebg.egf.common.framework.bank.impl;

import static kd.ebg.egf.common.framework.bank.BankFixture.TENANT;
import static kd.ebg.egf.common.framework.bank.BankFixture.context;
import static kd.ebg.egf.common.framework.bank.BankFixture.http;
import static kd.ebg.egf.common.framework.bank.BankFixture.login;
import static kd.ebg.egf.common.framework.bank.BankFixture.peer;
import static kd.ebg.egf.common.framework.bank.BankFixture.save;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.exception.EBLoginConnection;
import kd.ebg.egf.common.framework.communication.IConnection;
import kd.ebg.egf.common.framework.communication.SSLConnection;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.jupiter.api.Test;

/**
 * A bank implementation exchanges a message over TCP, HTTP and through the SSL network proxy; the proxy's
 * connection test.
 */
class BankExchangeTest {

    /**
     * Non-ASCII text, so a wrong charset would change the bytes on the wire.
     */
    static final String REQ = "<req>付款</req>";
    static final String RSP = "<rsp>成功</rsp>";
    /**
     * The bank's charset, given as the charset parameter; the bytes on the wire are compared in
     * GBK.
     */
    static final Charset GBK = Charset.forName("GBK");

    /** What a bank implementation does: connect, send, receive. */
    static String exchange() throws Exception {
        // An empty anonymous subclass, so every step runs the base class's behaviour.
        AbstractBankXmlImpl impl = new AbstractBankXmlImpl() {
        };
        // The factory chooses the connection from the installed context's parameters, so context()
        // must run before this.
        IConnection connection = impl.getConnection(impl.getConnectionFactory());
        impl.openConnection(connection);
        try (OutputStream os = impl.getOutputStream(connection)) {
            impl.send(os, REQ);
            try (InputStream is = impl.getInputStream(connection)) {
                return impl.recv(is);
            }
        } finally {
            // Closes the connection even when send or recv throws, as it does in the bad-signature
            // case.
            impl.closeConnection(connection);
        }
    }

    @Test
    void tcpAndHttpCarryTheBanksCharset() throws Exception {
        byte[] expected = REQ.getBytes(GBK);
        try (ServerSocket bank = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            FutureTask<byte[]> seen = peer(() -> {
                try (Socket socket = bank.accept()) {
                    // Reads exactly the GBK length of REQ; readNBytes blocks until it has that
                    // many bytes, so no framing is needed.
                    byte[] request = socket.getInputStream().readNBytes(expected.length);
                    socket.getOutputStream().write(RSP.getBytes(GBK));
                    return request;
                }
            });
            login("L1", "ip", "127.0.0.1", "exchangeProtocol", "tcp", "exchangePort", "" + bank.getLocalPort(),
                    "timeout", "1", "charset", "GBK");
            context("L1");
            assertEquals(RSP, exchange());
            // The peer's bytes equal REQ in GBK, which shows that the charset parameter reached
            // the encoder.
            assertArrayEquals(expected, seen.get(5, TimeUnit.SECONDS));
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Copies each request body into body and answers with RSP encoded in GBK.
        HttpServer server = http(request -> {
            body.writeBytes(request);
            return RSP.getBytes(GBK);
        });
        try {
            // login clears the store first, so only these http rows, with exchangeUri /bank, are
            // in effect.
            login("L1", "ip", "127.0.0.1", "exchangeProtocol", "http", "exchangePort",
                    "" + server.getAddress().getPort(), "exchangeUri", "/bank", "timeout", "1", "charset", "GBK");
            context("L1");
            assertEquals(RSP, exchange());
            assertArrayEquals(expected, body.toByteArray());
        } finally {
            server.stop(0);
        }
    }

    @Test
    void connectionWithoutPortFallsBackToTheFrontProxyPort() {
        login("L1", "ip", "127.0.0.1", "validateProtocol", "tcp", "frontProxy_port", "9100");
        context("L1");
        AbstractBankXmlImpl impl = new AbstractBankXmlImpl() {
        };
        assertEquals("tcp://127.0.0.1:9100", impl.getValidateConnection(impl.getConnectionFactory()).getUrl());
    }

    @Test
    void sslProxyChecksSignaturesBothWaysAndThePingReply() throws Exception {
        // Three RSA pairs: the client and proxy certificates trust each other, and the stranger's
        // key only signs one bad answer.
        KeyPair client = rsa(), proxy = rsa(), stranger = rsa();
        Certificate clientCert = cert(client, "client"), proxyCert = cert(proxy, "proxy");
        // The server presents the proxy certificate and trusts only the client certificate.
        SSLContext tls = tls("proxy", proxy, proxyCert, clientCert);

        try (SSLServerSocket server = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            // Client authentication is required, so the bank side must present the client key from
            // the private_key store.
            server.setNeedClientAuth(true);
            FutureTask<JSONObject> seen = peer(() -> {
                JSONObject first = null;
                // the second answer is signed by a stranger; then two answers to a ping
                PrivateKey[] signers = {proxy.getPrivate(), stranger.getPrivate(), proxy.getPrivate(), proxy.getPrivate()};
                String[] answers = {RSP, RSP, "银行前置机通讯正常", "银行前置机无响应"};
                // Four accepts in order (exchange, exchange, ping, ping); answer i is signed with
                // signers[i].
                for (int i = 0; i < signers.length; i++) {
                    PrivateKey signer = signers[i];
                    try (Socket socket = server.accept()) {
                        JSONObject request = readFrame(socket.getInputStream());
                        // Rebuilds the text the client should have signed: six request fields
                        // joined in this order. signatureValid records whether signedData matches
                        // it under the client's public key.
                        String plain = request.getString("proxyType") + request.getString("remoteURL")
                                + request.getString("httpHeaders") + request.getString("httpMethod")
                                + request.getString("remoteEncode") + request.getString("data");
                        request.put("signatureValid", verify(client.getPublic(), plain, request.getString("signedData")));
                        JSONObject response = new JSONObject();
                        response.put("data", answers[i]);
                        // Each answer carries a Base64 SHA256withRSA signature over its data text.
                        response.put("signature", sign(signer, answers[i]));
                        // The reply is raw JSON with no length prefix; the socket closes when the
                        // try block ends.
                        socket.getOutputStream().write(response.toJSONString().getBytes(StandardCharsets.UTF_8));
                        // Keeps only the first request, the one from the good exchange, for the
                        // checks at the end.
                        first = first == null ? request : first;
                    }
                }
                return first;
            });

            // Port 8080 is never dialled; it only ends up in the remoteURL sent to the proxy.
            login("L1", "ip", "127.0.0.1", "exchangeProtocol", "http", "exchangePort", "8080", "exchangeUri", "/bank",
                    "timeout", "1", "charset", "GBK");
            AESCipherSecurity security = AESCipherSecurity.getInstance();
            // The client key store and the proxy trust store are saved as Base64 JKS, with their
            // passwords encrypted by AESCipherSecurity; the aliases must match the entries that
            // jks created.
            save("aqap_proxy_config", "custom_id", TENANT, "proxy_host", "127.0.0.1", "proxy_port", "" + server.getLocalPort(),
                    "private_key", jks("client", client.getPrivate(), clientCert), "private_key_secret", security.encrypt("pw"),
                    "private_key_alias", "client", "public_key", jks("proxy", null, proxyCert),
                    "public_key_secret", security.encrypt("pw"), "public_key_alias", "proxy");
            // Binding L1 to the proxy makes context() route exchanges through SSLConnection.
            save("aqap_proxy_bank_login", "custom_id", TENANT, "bank_login_id", "L1");
            context("L1");

            // First connection: the proxy signs with its own key, so the answer is accepted.
            assertEquals(RSP, exchange());
            // Second connection: the answer is signed by the stranger, so checking it against the
            // proxy certificate fails with EBServiceException.
            EBServiceException e = assertThrows(EBServiceException.class, BankExchangeTest::exchange);
            assertTrue(e.getMessage().contains("验证响应报文签名失败"), e.getMessage());

            AbstractBankXmlImpl impl = new AbstractBankXmlImpl() {
            };
            SSLConnection connection = (SSLConnection) impl.getConnection(impl.getConnectionFactory());
            // The test's own socket factory presents the client key and trusts the proxy
            // certificate, which is what the server requires.
            SSLSocketFactory sockets = tls("client", client, clientCert, proxyCert).getSocketFactory();
            // The third answer is the normal ping reply, so the call returns without throwing.
            connection.connectionTest((SSLSocket) sockets.createSocket("127.0.0.1", server.getLocalPort()), "127.0.0.1", "7000");
            // The fourth answer is any other text, so connectionTest throws EBLoginConnection with
            // the fixed message checked below.
            Exception down = assertThrows(EBLoginConnection.class, () -> connection.connectionTest(
                    (SSLSocket) sockets.createSocket("127.0.0.1", server.getLocalPort()), "127.0.0.1", "7000"));
            assertEquals("银行前置机连接不通，请检查银行前置机运行情况", down.getMessage());

            // Waits up to 5 seconds for the peer to finish all four accepts.
            JSONObject request = seen.get(5, TimeUnit.SECONDS);
            assertEquals(REQ, request.getString("data"));
            assertEquals("http://127.0.0.1:8080/bank", request.getString("remoteURL"));
            assertEquals("GBK", request.getString("remoteEncode"));
            assertEquals(true, request.getBoolean("signatureValid"));
        }
    }

    /** Reads the proxy's frame: byte length, '#', JSON. */
    static JSONObject readFrame(InputStream in) throws Exception {
        StringBuilder length = new StringBuilder();
        // The digits before '#' give the JSON length; e.g. "57#" is followed by 57 bytes of JSON.
        for (int c = in.read(); c != '#'; c = in.read()) {
            length.append((char) c);
        }
        // The count is in bytes rather than characters, so multibyte text in data is read in full.
        byte[] json = in.readNBytes(Integer.parseInt(length.toString()));
        return JSON.parseObject(new String(json, StandardCharsets.UTF_8));
    }

    /**
     * Returns Base64 of a SHA256withRSA signature over the UTF-8 bytes; verify checks it with the
     * matching public key.
     */
    static String sign(PrivateKey key, String text) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    static boolean verify(PublicKey key, String text, String signed) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(signed));
    }

    static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** A self-signed certificate, made at run time. */
    static Certificate cert(KeyPair pair, String name) throws Exception {
        // The same algorithm identifier goes into both the TBS part and the outer certificate,
        // because X.509 requires the two to agree.
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        generator.setSerialNumber(new ASN1Integer(BigInteger.ONE));
        generator.setIssuer(new X500Name("CN=" + name));
        generator.setSubject(new X500Name("CN=" + name));
        // Valid from one minute ago to one hour ahead, so a small clock offset does not reject the
        // certificate during the run.
        generator.setStartDate(new Time(new Date(System.currentTimeMillis() - 60_000)));
        generator.setEndDate(new Time(new Date(System.currentTimeMillis() + 3_600_000)));
        generator.setSignature(algorithm);
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        // Issuer equals subject, and the TBS is signed with the pair's own private key, which
        // makes the certificate self-signed.
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(tbs.getEncoded());
        ASN1EncodableVector certificate = new ASN1EncodableVector();
        certificate.add(tbs);
        certificate.add(algorithm);
        // The outer sequence is TBS, algorithm, signature; the JDK's X.509 factory then parses it
        // into a Certificate.
        certificate.add(new DERBitString(signature.sign()));
        return CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(new DERSequence(certificate).getEncoded()));
    }

    /** A TLS context with this key pair and certificate under alias, trusting the other certificate. */
    static SSLContext tls(String alias, KeyPair own, Certificate ownCert, Certificate trusted) throws Exception {
        SSLContext tls = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        // The key password "pw" must match the one keyStore uses for the key entry.
        kmf.init(keyStore(alias, own.getPrivate(), ownCert), "pw".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
        // The trust store holds only the other side's certificate, so each side accepts just its
        // counterpart.
        tmf.init(keyStore("trusted", null, trusted));
        // Passing null lets the JDK pick its default SecureRandom.
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return tls;
    }

    /** A JKS key store (password "pw") with a key entry, or with a trusted certificate when key is null. */
    static KeyStore keyStore(String alias, PrivateKey key, Certificate cert) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        // load(null, null) initialises an empty store, which must happen before any entry can be
        // set.
        store.load(null, null);
        if (key == null) {
            store.setCertificateEntry(alias, cert);
        } else {
            store.setKeyEntry(alias, key, "pw".toCharArray(), new Certificate[]{cert});
        }
        return store;
    }

    /** The key store as the proxy configuration keeps it: Base64 of the JKS bytes. */
    static String jks(String alias, PrivateKey key, Certificate cert) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The store password "pw" is the value the proxy config keeps encrypted as
        // private_key_secret or public_key_secret.
        keyStore(alias, key, cert).store(bytes, "pw".toCharArray());
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
