/*
 * Round-trip tests for the shared EBSecurityFactory singleton over one UTF-8 XML payload.
 * Symmetric encryptors are built from raw key bytes, RSA encryptors and signers from the encoded
 * bytes of a key pair made per algorithm. Each test builds a second factory object for the
 * opposite operation and expects it to restore the bytes or accept the signature.
 */
package kd.ebg.egf.common.framework.security.factory;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import kd.ebg.egf.common.exception.EBSecurityException;

import org.junit.jupiter.api.Test;

class EBSecurityFactoryTest {

    private final EBSecurityFactory factory = EBSecurityFactory.INSTANCE;

    private final byte[] data = "<root>付款 100.00</root>".getBytes(UTF_8);

    @Test
    void symmetricEncryptDecryptsWithTheSameKey() {
        // Each pair is an algorithm name and its key length in bytes: 16 for AES-128, 8 for single
        // DES and 24 for three-key DESede.
        String[][] algorithms = {{"AES", "16"}, {"DES", "8"}, {"DESede", "24"}};
        for (String[] algorithm : algorithms) {
            byte[] key = new byte[Integer.parseInt(algorithm[1])];
            new SecureRandom().nextBytes(key);
            String cipherText = factory.getEBEncrypt(algorithm[0], key).encrypt(data);
            assertArrayEquals(data, factory.getEBEncrypt(algorithm[0], key).decrypt(cipherText));
        }
        // An unsupported algorithm name fails with EBSecurityException as soon as the encryptor is
        // requested, before any data is used.
        assertThrows(EBSecurityException.class, () -> factory.getEBEncrypt("SM4", new byte[16]));
    }

    @Test
    void rsaEncryptsWithPublicKeyAndDecryptsWithPrivateKey() throws Exception {
        KeyPair pair = keyPair("RSA");
        // The private key goes in the second argument and the public key in the third. Encryption
        // gets only the public half and decryption only the private half, and both padding modes
        // must return the original bytes.
        for (String algorithm : new String[]{"RSA", "RSANoPadding"}) {
            String cipherText = factory.getEBEncrypt(algorithm, null, pair.getPublic().getEncoded()).encrypt(data);
            assertArrayEquals(data, factory.getEBEncrypt(algorithm, pair.getPrivate().getEncoded(), null).decrypt(cipherText));
        }
    }

    @Test
    void signatureVerifiesOnlyTheSignedData() throws Exception {
        String[][] algorithms = {{"SHA1withRSA", "RSA"}, {"SHA256withRSA", "RSA"}, {"SHA1withDSA", "DSA"}};
        for (String[] algorithm : algorithms) {
            KeyPair pair = keyPair(algorithm[1]);
            String sign = factory.getEBSignature(algorithm[0], pair.getPrivate().getEncoded(), null).sign(data);
            assertTrue(factory.getEBSignature(algorithm[0], null, pair.getPublic().getEncoded()).verify(sign, data));
            // Changing the amount in the payload must make verification fail, so the signature
            // covers the payload bytes.
            assertFalse(factory.getEBSignature(algorithm[0], null, pair.getPublic().getEncoded())
                    .verify(sign, "<root>付款 900.00</root>".getBytes(UTF_8)));
        }
    }

    /**
     * The same helper makes 2048-bit pairs for both RSA and DSA.
     */
    private static KeyPair keyPair(String algorithm) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(2048);
        return generator.generateKeyPair();
    }
}
