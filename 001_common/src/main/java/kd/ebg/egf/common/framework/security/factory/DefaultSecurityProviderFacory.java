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

    private Map<String, IEBSecurityProvider> providerMap = new ConcurrentHashMap(16);

    private Map<String, IEncrypt> customerPublicKeyEncryptMap;

    private ICustomerInfoProvider customerInfoProvider;

    private IEncrypt ebEncrypt;

    DefaultSecurityProviderFacory() {
        customerInfoProvider = new DefaultCustomerInfoProvider();
        customerPublicKeyEncryptMap = new ConcurrentHashMap(16);
    }

    public IEBSecurityProvider getProvider(EBBaseRequest request) {
        IEBSecurityProvider provider = providerMap.get(request.getCustomerID());
        if (null == provider) {
            provider = new DefaultEBSecurityProvider(customerInfoProvider,
                    getEBPrivateKey(), getEBPublicKey());
            providerMap.put(request.getCustomerID(), provider);
        }
        return provider;
    }

    public IEncrypt getCustomerPublicKeyEncrypt(String customerID) {
        IEncrypt encrypt = customerPublicKeyEncryptMap.get(customerID);
        if (null == encrypt) {
            CustomerInfo info = customerInfoProvider.getCustomerInfoByID(customerID);
            encrypt = EBSecurityFactory.INSTANCE.getEBEncrypt(EBConstants.KEY_ENCRYPT_ALGORITHM, null, info.getPublicKey());
        }
        return encrypt;
    }

    private byte[] getEBPrivateKey() {
        return java.util.Base64.getDecoder().decode("REPLACE_WITH_EB_PRIVATE_KEY_BASE64");
    }

    private byte[] getEBPublicKey() {
        return java.util.Base64.getDecoder().decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjVej7KMITaWX67Ca0ed01B5unm8B7C3Tc0h0idb5VdeHRsbquk74HmEQaoKPZ/XnNsl6rcQyCsWTKcU0ojk6bRasRF4RSUpw57r0pWNGWstF7XXsnY6QX4eN5GCRpLgn8/av5E6DLjk1T9ANJHxuDLfcN3+4NQapwGUpUWD4hbsT1GTg/l4y1/+YnebrJZ05x8/46jlbtgDRIcec2hzODHlRJ/6uhz6ebrvf8hqDXGZRbnYJhW4KCLCVWmjDYuiYFg24d2fnxTj9h+YgP488rP+qJecMHxUosaw68uUvuGZkIiG02X37l0PkCrbAP3I4VOx0uTpicZMWvISNwaLI5QIDAQAB");
    }

    public IEncrypt getEBEncrypt() {
        if (null == ebEncrypt) {
            ebEncrypt = getEBEncrypt(EBConstants.KEY_ENCRYPT_ALGORITHM);
        }
        return ebEncrypt;
    }

    private IEncrypt getEBEncrypt(String algorithm) {
        IEncrypt encrypt = EBSecurityFactory.INSTANCE.getEBEncrypt(algorithm, getEBPrivateKey(), null);

        return encrypt;
    }

}
