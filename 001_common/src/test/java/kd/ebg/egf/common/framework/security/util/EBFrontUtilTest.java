/*
 * Tests a full round trip of signed and encrypted service requests between the EBG side and a
 * customer that holds its own RSA key pair. The customer's public key is saved as an aqap_auth
 * record for C001, where DataBaseCustomerInfoProvider can find it. The EBG public key is read by
 * reflection from DefaultSecurityProviderFacory. The outbound request is signed and encrypted by
 * EBFrontUtil and undone by hand with the customer's private key. The inbound request is built by
 * hand in reverse and passed to decryptAndVerifyEBSecurityRequest; a tampered signature and a
 * missing signature must both fail.
 */
package kd.ebg.egf.common.framework.security.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.entity.service.EBServiceRequest;
import kd.ebg.egf.common.framework.security.factory.DataBaseCustomerInfoProvider;
import kd.ebg.egf.common.framework.security.factory.DefaultSecurityProviderFacory;
import kd.ebg.egf.common.framework.security.factory.EBSecurityFactory;

import org.bouncycastle.util.encoders.Base64;
import org.junit.jupiter.api.Test;

class EBFrontUtilTest {

    static {
        // read when DefaultSecurityProviderFacory is initialised
        System.setProperty("customerInfoProvider", DataBaseCustomerInfoProvider.class.getName());
    }

    private final EBSecurityFactory factory = EBSecurityFactory.INSTANCE;

    @Test
    void exchangesSignedAndEncryptedRequestsWithCustomer() throws Exception {
        // Empties the entity store so records from other tests cannot affect the customer lookup.
        EntityStore.clear();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair customer = generator.generateKeyPair();
        DynamicObject auth = BusinessDataServiceHelper.newDynamicObject("aqap_auth");
        auth.set("custom_id", "C001");
        auth.set("public_key", Base64.toBase64String(customer.getPublic().getEncoded()));
        // 86,400,000 ms is one day, so the auth record is still valid during the test.
        auth.set("expire_time", new Date(System.currentTimeMillis() + 86_400_000L));
        SaveServiceHelper.save(new DynamicObject[]{auth});
        // getEBPublicKey is not public, so setAccessible is needed before invoke.
        Method getEBPublicKey = DefaultSecurityProviderFacory.class.getDeclaredMethod("getEBPublicKey");
        getEBPublicKey.setAccessible(true);
        byte[] ebPublicKey = (byte[]) getEBPublicKey.invoke(DefaultSecurityProviderFacory.INSTANCE);

        // EBG -> customer: signed with the EBG key, symmetric key encrypted for the customer
        EBServiceRequest out = request("<root><acnt>6222</acnt></root>");
        // Signs first, encrypts the data with the clear AES key in encryptKey, and only then
        // replaces that key with its RSA-encrypted form.
        EBFrontUtil.signRequest(out);
        EBFrontUtil.encryptRequest(out);
        EBFrontUtil.encryptKey(out);
        // Decrypting encryptKey with the customer's private key yields the Base64 AES key text.
        String skey = new String(factory.getEBEncrypt("RSA", customer.getPrivate().getEncoded(), null)
                .decrypt(out.getEncryptKey()), UTF_8);
        // Data and key are restored before the check below, because plain(out) rebuilds the signed
        // text from the unencrypted request.
        out.setEncryptKey(skey);
        out.setData(new String(factory.getEBEncrypt("AES", Base64.decode(skey)).decrypt(out.getData()), UTF_8));
        assertEquals("<root><acnt>6222</acnt></root>", out.getData());
        assertTrue(factory.getEBSignature("SHA256withRSA", null, ebPublicKey).verify(out.getSignData(), plain(out)));

        // customer -> EBG: signed with the customer key, symmetric key encrypted for EBG
        EBServiceRequest in = request("<root><amount>1.00</amount></root>");
        // Mirrors the outbound steps for the customer: sign the clear request, AES-encrypt the
        // data, then RSA-encrypt the key text for EBG.
        in.setSignData(factory.getEBSignature("SHA256withRSA", customer.getPrivate().getEncoded(), null).sign(plain(in)));
        in.setData(factory.getEBEncrypt("AES", Base64.decode(in.getEncryptKey())).encrypt(in.getData().getBytes(UTF_8)));
        in.setEncryptKey(factory.getEBEncrypt("RSA", null, ebPublicKey).encrypt(in.getEncryptKey().getBytes(UTF_8)));
        assertTrue(EBFrontUtil.decryptAndVerifyEBSecurityRequest(in, "C001"));
        // On success, the request's data has been replaced with the decrypted plain text.
        assertEquals("<root><amount>1.00</amount></root>", in.getData());

        String sign = in.getSignData();
        // Changes the character at index 10: 'A' becomes 'B' and any other character becomes 'A',
        // so the signature always differs.
        in.setSignData(sign.substring(0, 10) + (sign.charAt(10) == 'A' ? 'B' : 'A') + sign.substring(11));
        assertFalse(EBFrontUtil.verifyRequest(in, "C001"));
        // a request without a signature is not verified
        assertFalse(EBFrontUtil.decryptAndVerifyEBSecurityRequest(request("<root/>")));
    }

    private static EBServiceRequest request(String data) {
        // 16 random bytes make an AES-128 key, which is stored Base64-encoded in encryptKey.
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        EBServiceRequest request = new EBServiceRequest();
        request.setCustomerID("C001");
        request.setToken("token-1");
        request.setBizType("balance");
        request.setTimestamp(System.currentTimeMillis());
        request.setEncryptAlgorithm("AES");
        request.setEncryptKey(Base64.toBase64String(key));
        request.setSignAlgorithm("SHA256withRSA");
        request.setData(data);
        return request;
    }

    private static byte[] plain(EBServiceRequest request) {
        return PlainTextUtil.getPlainText(request).getBytes(UTF_8);
    }
}
