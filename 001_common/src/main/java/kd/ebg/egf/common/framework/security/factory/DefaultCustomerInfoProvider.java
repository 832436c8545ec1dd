/*
 * Forwards customer lookups to an ICustomerInfoProvider whose class is named by the
 * customerInfoProvider system property, loaded once per instance.
 */
package kd.ebg.egf.common.framework.security.factory;

import kd.ebg.egf.common.exception.EBSecurityException;
import kd.ebg.egf.common.framework.security.api.ICustomerInfoProvider;
import kd.ebg.egf.common.model.tenant.CustomerInfo;

public class DefaultCustomerInfoProvider implements ICustomerInfoProvider {

    private ICustomerInfoProvider provider;

    public DefaultCustomerInfoProvider() {
        String classPath = System.getProperty("customerInfoProvider");
        try {
            // The named class needs a public no-argument constructor. A missing property, an
            // unknown class or a failed construction is rethrown as EBSecurityException, so the
            // property must be set before the first instance is made.
            Class<ICustomerInfoProvider> implClass = (Class<ICustomerInfoProvider>) DefaultCustomerInfoProvider.class.getClassLoader().loadClass(classPath);
            provider = implClass.newInstance();
        } catch (Exception e) {
            throw new EBSecurityException(e);
        }
    }

    @Override
    public CustomerInfo getCustomerInfoByID(String customerID) {
        return provider.getCustomerInfoByID(customerID);
    }
}
