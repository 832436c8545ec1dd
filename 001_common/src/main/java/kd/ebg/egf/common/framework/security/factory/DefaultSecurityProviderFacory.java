/*
 * Holds the per-customer security providers and the EB-side decryptor. getProvider creates a
 * DefaultEBSecurityProvider for a customer ID on first request and returns the stored one
 * afterwards. All providers share one DefaultCustomerInfoProvider and the same EB key pair,
 * decoded from embedded Base64 text. The enum constructor builds that customer info provider, so a
 * bad customerInfoProvider property makes initialisation of INSTANCE itself fail. getEBEncrypt
 * lazily builds a decryptor from the private key alone, which DefaultCustomerEncryptKeyProvider
 * uses to unwrap customer keys.
 */
package kd.ebg.egf.common.framework.security.factory;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.egf.common.entity.service.EBBaseRequest;
import kd.ebg.egf.common.framework.security.api.EBConstants;
import kd.ebg.egf.common.framework.security.api.ICustomerInfoProvider;
import kd.ebg.egf.common.framework.security.api.IEBSecurityProvider;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.model.tenant.CustomerInfo;

public enum DefaultSecurityProviderFacory {
    INSTANCE;

    /**
     * Keyed by customer ID. Each provider keeps its own cached customer signature, which is why
     * one provider is kept per customer.
     */
    private Map<String, IEBSecurityProvider> providerMap = new ConcurrentHashMap(16);

    private Map<String, IEncrypt> customerPublicKeyEncryptMap;

    private ICustomerInfoProvider customerInfoProvider;

    private IEncrypt ebEncrypt;

    DefaultSecurityProviderFacory() {
        customerInfoProvider = new DefaultCustomerInfoProvider();
        customerPublicKeyEncryptMap = new ConcurrentHashMap(16);
    }

    public IEBSecurityProvider getProvider(EBBaseRequest request) {
        // An ID absent from the map gets a new provider, stored under that ID; repeated calls with
        // the same ID then return the stored instance.
        IEBSecurityProvider provider = providerMap.get(request.getCustomerID());
        if (null == provider) {
            provider = new DefaultEBSecurityProvider(customerInfoProvider,
                    getEBPrivateKey(), getEBPublicKey());
            providerMap.put(request.getCustomerID(), provider);
        }
        return provider;
    }

    /**
     * Reads the map first. When there is no entry, it fetches the customer's public key and builds
     * an encryptor with a null private key, which EBSecurityFactory turns into mode 1.
     */
    public IEncrypt getCustomerPublicKeyEncrypt(String customerID) {
        IEncrypt encrypt = customerPublicKeyEncryptMap.get(customerID);
        if (null == encrypt) {
            CustomerInfo info = customerInfoProvider.getCustomerInfoByID(customerID);
            encrypt = EBSecurityFactory.INSTANCE.getEBEncrypt(EBConstants.KEY_ENCRYPT_ALGORITHM, null, info.getPublicKey());
        }
        return encrypt;
    }

    private byte[] getEBPrivateKey() {
        // The embedded Base64 text is decoded on every call, so each caller receives a new byte
        // array.
        return java.util.Base64.getDecoder().decode("MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQD+SHpJgfGkusXm4/vhdBYFxRMCPZ+D/iZNdZvhVehd9OzvExMAZBeK8KnLRKqF9CgpjDBvWegl9SCDGQzZE4GuN+Czcq9RrRhGo0fkPXkLfMwiY/M46vggq9ZOX5xpa6VUTVbGmd/u1TJ2WddB+aeUPYLdo4VL+r8f8iQg5A7QSmygz4IHfeLwjn2NdCB+R8/YPCgwLhU2sPBFyQzaXNPnXXkn+QQF7almP256vDAzjVy1AIYvgYlRspWtKwivzD1d/fES7v69YL0TXBrhQLohvo8E4kgwV2RxZk4CsVWbdVv/yBHlTx5S4e8uEKUGuvnuJdAsCdn0+D2ckVQujdUsKhLPTIQEloSXMRu5YRzvD4ETbLGXNJXpMLOdJX228V8sUVO11dr9eYVeAfd4dJ4nQPth2GpGdDQoIy4lMApTAV/MYgVfpvBooGbFjjvuCubTjlUV0QN2DqlUkPN7HYQ9vqgwf2LLpQK2qffr9vAQkElMS/WVnQH0iUHgwfz7fTE0uvOwQ95V/5F/n6q4n2KXLS0vvIqrlonyn241yJfLyV94K7ffGVRpk44P23yzQuJap63tsvjOlt4vCWN3tUusPx49gQIirsMtD9aNgj+xUmswhjNe4JxO84DEtgz/azWmgtEktIq/R5moP6oeMMJo9gm5/Mnkd5hW0MsDPbWEjm7vwqpuI2F2zKKPiPE/eWknnhfEG2shw3hrqZl2PofLDO11z83yCc1um+NJ1TuFyMvVo230lR5AkHnk+NUxqU/KBTs/d8OW4JlkBN4RNX9B3GLIsBnFM8sMOhDpmxoBvKy34QLzmzFu8CBMeOuAOGDhfTcBamkODNCM6tz5Rwu1zwcJ0T4GCTJiCXjhkKIQkXA+pmoXb7gnQ0FTOsCsZb2STN38F2Arqh/6E5vbmC6MRI1LwfrDgQ5rgwn/DHmmCuVdQMVZ6UXD7E3h8A/kQ/JV0LJH7hr3tzQF4fgeY3mf9mpv6ZBKs61cUYEdYV1c8nXWEklm4bu/PBLEDeeG6pGR67ge8TKXk5qyTJ6Sz9QqpuITcBGPw/YDWdp80slJglcr0OzJIUKZEapcHYtBJ20NcNL9dy8wcgmJbDWKQ8zx/e9r5NSAO4RLG8jWCZl/f0ICukCA5hL6S8QTgveCn1zsuIakDoRyoLFHAoluQi27ncM/CyctdXJecmzZUh0mG25sGV0NcfcfhlOGUdvzTHiELIKkTOJUpJSIi+CdhIv2F88xrqB0fV/QXYd0YvoWIZg0oDTbQ1qW9SkGkKFIXrcqmDCi2EJZIc1rk0kF5dOTDzpzuavM7H+jP+L+VqwQrmUiph9nSHt61Fpjz1mKpISGTJKKPaUWVT428h3WymYNqBvYJsaxVWkpMN3EVeunrdoREaEBQrmdJMOUdNN1VE23dN3SETgVo/09Voee8k/jvL+Teb1DXiQEfUiglbixDD/Om6piBONbiKIsKyX8w8CYDfdTL0JKNtIMFQCCGoLfifQrVOy6aZv7CwFGqQr+Qxuq9v96f2h41Dthvl41TU4lt8OPpMJnDGYLd8mlRUTnc8ukh3Dv58elQOcYoM==");
    }

    private byte[] getEBPublicKey() {
        return java.util.Base64.getDecoder().decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA/kh6SYHxpLrF5uP74XQWBcUTAj2fg/3kQZWM6Q6ob/TXbwoSVUmcxdwawykbkPCJJYGV5EHJH/SRwGCIkhNhZUvlqLL9RrhZ2Xe4HRU3Smh6IC/1tub3cqPQhitLMaOjii0IUb3v8+VFtCIpjvo7SUVkJIelB/rtsfIiaPTOi2YLI8/TCIIy2p3d2IDWPh+/0TT620oEOnywg3AYIljRLzR5s/jkxdncsRNdOHChL6zKuUmC6bAZFWpx5y5XMKEd8v7VQvMPeyR/WCRpJ1CJsbn9jurp4xvR8g3eUXzDJXCXv4wFbDoNyNM93FVhzmpYMjcxqRsLdfh+25zUY6Jz8wIDAQAB");
    }

    public IEncrypt getEBEncrypt() {
        // Built on first use and kept for later calls.
        if (null == ebEncrypt) {
            ebEncrypt = getEBEncrypt(EBConstants.KEY_ENCRYPT_ALGORITHM);
        }
        return ebEncrypt;
    }

    private IEncrypt getEBEncrypt(String algorithm) {
        // Passing null as the public key makes EBSecurityFactory pick mode 2.
        IEncrypt encrypt = EBSecurityFactory.INSTANCE.getEBEncrypt(algorithm, getEBPrivateKey(), null);

        return encrypt;
    }

}
