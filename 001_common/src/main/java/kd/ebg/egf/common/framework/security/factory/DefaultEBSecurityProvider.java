/*
 * Hands out encryption and signature objects for one customer's requests, built from the
 * customer's public key or from the EB key pair given at construction. Encryption objects are
 * built fresh from each request's own algorithm and key. The customer signature is built on first
 * use and reused by later calls on the same instance. Responses are always signed with the EB key
 * pair.
 */
package kd.ebg.egf.common.framework.security.factory;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.egf.common.entity.service.EBBaseRequest;
import kd.ebg.egf.common.framework.security.EBSecuritySuit;
import kd.ebg.egf.common.framework.security.api.ICustomerInfoProvider;
import kd.ebg.egf.common.framework.security.api.IEBSecurityProvider;
import kd.ebg.egf.common.framework.security.atomic.IEncrypt;
import kd.ebg.egf.common.framework.security.atomic.ISignature;
import kd.ebg.egf.common.model.tenant.CustomerInfo;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.bouncycastle.util.encoders.Base64;

public class DefaultEBSecurityProvider implements IEBSecurityProvider {

    private ICustomerInfoProvider customerInfoProvider;

    private byte[] ebPrivateKey;
    private byte[] ebPublicKey;

    private ISignature signature;

    public DefaultEBSecurityProvider(ICustomerInfoProvider provider, byte[] ebPrivateKey, byte[] ebPublicKey) {
        customerInfoProvider = provider;
        this.ebPrivateKey = ebPrivateKey;
        this.ebPublicKey = ebPublicKey;
    }

    public ICustomerInfoProvider getCustomerInfoProvider() {
        return customerInfoProvider;
    }

    public void setCustomerInfoProvider(ICustomerInfoProvider customerInfoProvider) {
        this.customerInfoProvider = customerInfoProvider;
    }

    public byte[] getEbPrivateKey() {
        return ebPrivateKey;
    }

    public void setEbPrivateKey(byte[] ebPrivateKey) {
        this.ebPrivateKey = ebPrivateKey;
    }

    public ISignature getSignature() {
        return signature;
    }

    public void setSignature(ISignature signature) {
        this.signature = signature;
    }


    @Override
    public IEncrypt getEncrypt(EBBaseRequest request) {

        // The request carries its key as Base64, and each call builds a new suit, so nothing is
        // shared between requests.
        EBSecuritySuit suit = new EBSecuritySuit(request.getEncryptAlgorithm(), Base64.decode(request.getEncryptKey()));

        return suit;
    }

    @Override
    public ISignature getSignature(EBBaseRequest request) {
        // Requests whose extData JSON has "from" equal to "manage", in any letter case, use the EB
        // key pair instead of a customer key, and get a fresh object each time.
        if (!StringUtils.isEmpty(request.getExtData())) {
            JSONObject jsonObject = JSONObject.parseObject(request.getExtData());
            String source = jsonObject.getString("from");
            if ("manage".equalsIgnoreCase(source)) {
                return new EBSecuritySuit(ebPublicKey, ebPrivateKey, request.getSignAlgorithm());
            }
        }
        // Built once, from the customer ID and sign algorithm of the first request that reaches
        // here; later requests get the same object, and their own ID and algorithm are not read. A
        // value set earlier through setSignature skips the lookup entirely.
        if (null == signature) {
            CustomerInfo info = customerInfoProvider.getCustomerInfoByID(request.getCustomerID());
            signature = new EBSecuritySuit(info.getPublicKey(), ebPrivateKey, request.getSignAlgorithm());
        }
        return signature;
    }


    @Override
    public ISignature getResponseSignature(EBBaseRequest request) {
        // Uses the EB public and private keys for every request, whichever customer sent it.
        ISignature signature = new EBSecuritySuit(ebPublicKey, ebPrivateKey, request.getSignAlgorithm());
        return signature;
    }
}
