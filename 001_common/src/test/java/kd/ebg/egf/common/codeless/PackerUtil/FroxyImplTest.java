/*
 * Tests FroxyImpl.uploadFile against a local HTTP server that stands in for the front proxy. Each
 * request body is parsed as XML and recorded, and the server answers with the next canned reply in
 * turn. The first reply succeeds at both levels; the test checks the returned file name and the
 * request's bizType, file name and content. The second reply fails on the outer rspcode and the
 * third on the inner status code, and each must raise EBServiceException with the code and message
 * joined by a comma.
 */
package kd.ebg.egf.common.codeless.PackerUtil;

import static kd.ebg.egf.common.framework.bank.BankFixture.context;
import static kd.ebg.egf.common.framework.bank.BankFixture.http;
import static kd.ebg.egf.common.framework.bank.BankFixture.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.exception.EBServiceException;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;

/**
 * Uploading a file through the front proxy's HTTP service.
 */
class FroxyImplTest {

    /**
     * Builds a proxy reply with rspcode and rspMsg in head, and status code, msg and fileContent
     * in body. Each message is its code plus " msg"; for example, BIZ_FAIL gives "BIZ_FAIL msg".
     */
    static String answer(String rspcode, String code, String fileName) {
        return "<simulator><head><rspcode>" + rspcode + "</rspcode><rspMsg>" + rspcode + " msg</rspMsg></head>"
                + "<body><rspPara><status><code>" + code + "</code><msg>" + code + " msg</msg></status>"
                + "<fileContent>" + fileName + "</fileContent></rspPara></body></simulator>";
    }

    @Test
    void uploadReturnsTheProxysFileNameAndRaisesItsErrors() throws Exception {
        List<Element> requests = new ArrayList<>();
        // Replies are taken in order by remove(0), so the three uploadFile calls below must stay
        // in this order; a fourth call would find the list empty.
        List<String> answers = new ArrayList<>(List.of(answer("BIZ_SUCCESS", "SUCCESS", "srv_20240101_a.txt"),
                answer("BIZ_FAIL", "", ""), answer("BIZ_SUCCESS", "FAIL", "")));
        HttpServer proxy = http(body -> {
            try {
                // A request body that is not well-formed XML fails inside the handler with
                // IllegalStateException.
                requests.add(new SAXBuilder().build(new ByteArrayInputStream(body)).getRootElement());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return answers.remove(0).getBytes(StandardCharsets.UTF_8);
        });
        try {
            // Login L1 points the proxy address at this server's ephemeral port on loopback.
            login("L1", "ip", "127.0.0.1", "frontProxy_port", "" + proxy.getAddress().getPort(), "timeout", "1");
            context("L1");
            FroxyImpl froxy = new FroxyImpl();

            // uploadFile returns the proxy's fileContent value, not the local name a.txt.
            assertEquals("srv_20240101_a.txt", froxy.uploadFile("seq1", "a.txt", "x|y", "uploadFile"));
            Element request = requests.get(0);
            // The bizType argument goes into the request head; the file name and content go under
            // body/reqPara.
            assertEquals("uploadFile", request.getChild("head").getChildText("bizType"));
            Element reqPara = request.getChild("body").getChild("reqPara");
            assertEquals("a.txt", reqPara.getChildText("file"));
            assertEquals("x|y", reqPara.getChildText("fileContent"));

            EBServiceException refused = assertThrows(EBServiceException.class,
                    () -> froxy.uploadFile("seq2", "b.txt", "z", "uploadFile"));
            // An outer failure reports rspcode and rspMsg joined by a comma.
            assertTrue(refused.getMessage().contains("BIZ_FAIL,BIZ_FAIL msg"), refused.getMessage());
            EBServiceException failed = assertThrows(EBServiceException.class,
                    () -> froxy.uploadFile("seq3", "c.txt", "z", "uploadFile"));
            // Here rspcode is BIZ_SUCCESS, so the failure comes from the inner status code FAIL
            // and its message "FAIL msg".
            assertTrue(failed.getMessage().contains("FAIL,FAIL msg"), failed.getMessage());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            proxy.stop(0);
        }
    }
}
