/*
 * Checks how EBContext.initParameter fills the request's bank parameters from stored login config
 * rows: plain and password values, routing to an exclusive login, account properties, proxy choice
 * and charset. Each test starts from an empty entity store under tenant t1 and saves rows with the
 * save and config helpers. It then installs a context with context(), calls initParameter, and
 * reads the results through RequestContextUtils or the context itself. The legacy-password test
 * also reads the stored row back to see that initParameter rewrote it.
 */
package kd.ebg.egf.common.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.EntityStore;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.ebg.egf.common.cache.CosmicConstants;
import kd.ebg.egf.common.framework.communication.SSLConnection;
import kd.ebg.egf.common.framework.security.manage.AESCipherSecurity;
import kd.ebg.egf.common.model.bank.BankAcnt;

class EBContextTest {

    @BeforeEach
    void setUp() {
        // Empties the in-memory entity store so that rows saved by an earlier test are not loaded
        // here.
        EntityStore.clear();
        // Tenant t1 matches the custom_id written on every config row and the customID that
        // context() sets.
        RequestContext.create("t1", "acct1", 1L);
    }

    @AfterEach
    void tearDown() {
        // Drops the thread's EBContext so that a context set in one test does not carry into the
        // next test on the same thread.
        EBContext.destroy();
    }

    /**
     * Saves one row from alternating field names and values, e.g. ("number","L1","custom_id","t1")
     * sets two fields; an odd count throws on the last name.
     */
    static DynamicObject save(String entity, Object... keyValues) {
        DynamicObject object = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < keyValues.length; i += 2) {
            object.set((String) keyValues[i], keyValues[i + 1]);
        }
        return SaveServiceHelper.save(new DynamicObject[]{object})[0];
    }

    /**
     * Writes one parameter row for a login under tenant t1 and bank version BANKX; inputType
     * "password" marks the value as encrypted.
     */
    static void config(String bankLogin, String key, String value, String inputType) {
        save("aqap_bank_login_config", "number", bankLogin, "custom_id", "t1", "bank_version_id", "BANKX",
                "bank_config_id", key, "bank_config_value", value, "input_type", inputType);
    }

    /**
     * Installs the context for this thread; initParameter reads the installed context, so this
     * call must come first.
     */
    static EBContext context(String bizName) {
        EBContext context = EBContext.builder().customID("t1").bankVersionID("BANKX").bankLoginID("L1").bizName(bizName).build();
        EBContext.setContext(context);
        return context;
    }

    @Test
    void loadsBankParametersWithPasswordDecrypted() {
        config("L1", "ip", "127.0.0.1", "");
        // The value is stored encrypted with AESCipherSecurity and is expected back as plain text.
        config("L1", "pwd", AESCipherSecurity.getInstance().encrypt("secret"), "password");
        config("L1", "charset", "GBK", "text");
        context("pay");
        EBContext.initParameter();

        assertEquals("127.0.0.1", RequestContextUtils.getBankParameterValue("ip"));
        assertEquals("secret", RequestContextUtils.getBankParameterValue("pwd"));
        assertEquals("GBK", EBContext.getContext().getCharsetName());
        // An unknown key yields null rather than an exception.
        assertNull(RequestContextUtils.getBankParameterValue("missing"));
    }

    @Test
    void routesToExclusiveLoginAndAddsAccountAndProxySettings() {
        config("L2", "ip", "127.0.0.2", "");
        // A PAY-type relation from master L1 to exclusive L2, together with bizName pay, makes
        // initParameter switch the context to L2 and load L2's rows.
        save("aqap_bank_login_rel", "master_number", "L1", "exclusive_number", "L2",
                "config_type", CosmicConstants.BANK_LOGIN_REL_CONFIG_TYPE_PAY);
        // A property keyed by account number 6222; its attr_key "area" comes back as the bank
        // parameter accno_area.
        save("aqap_object_properties", "object_id", "6222", "object_name", "BANK_BUSINESS", "attr_key", "area", "attr_value", "310");
        // A proxy for the tenant, bound to L2 (the login after routing), selects SSL_PROXY.
        save("aqap_proxy_config", "custom_id", "t1", "proxy_host", "127.0.0.1", "proxy_port", "9443");
        save("aqap_proxy_bank_login", "custom_id", "t1", "bank_login_id", "L2");
        EBContext context = context("pay");
        BankAcnt acnt = new BankAcnt();
        acnt.setAccNo("6222");
        context.setBankAcnt(acnt);
        EBContext.initParameter();

        assertEquals("L2", context.getBankLoginID());
        assertEquals("127.0.0.2", RequestContextUtils.getBankParameterValue("ip"));
        assertEquals("310", RequestContextUtils.getBankParameterValue("accno_area"));
        assertEquals(SSLConnection.SSL_PROXY, context.getProxyType());
        assertEquals("9443", context.getProxyConfig().getProxyPort());
        // No charset row exists for L2, so the charset name falls back to UTF-8.
        assertEquals("UTF-8", context.getCharsetName());
    }

    @Test
    void legacyPasswordIsDecryptedAndWrittenBackInTheNewFormat() throws Exception {
        // Builds a value in the old format: AES/CBC without padding over "secret" zero-filled to
        // 16 bytes, then Base64.
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"),
                new IvParameterSpec("AES_IV_16_BYTES_".getBytes()));
        String legacy = Base64.encodeBase64String(cipher.doFinal(Arrays.copyOf("secret".getBytes(StandardCharsets.UTF_8), 16)));
        config("L1", "pwd", legacy, "password");
        context("detail");
        EBContext.initParameter();

        assertEquals("secret", RequestContextUtils.getBankParameterValue("pwd"));
        String stored = BusinessDataServiceHelper.load("aqap_bank_login_config", "bank_config_value", null)[0]
                .getString("bank_config_value");
        // After decrypting, initParameter saved the value back in the format that starts with
        // "{1}".
        assertTrue(stored.startsWith("{1}"));
        // A second load reads the rewritten value and still yields the same plain password.
        EBContext.initParameter();
        assertEquals("secret", RequestContextUtils.getBankParameterValue("pwd"));
    }
}
