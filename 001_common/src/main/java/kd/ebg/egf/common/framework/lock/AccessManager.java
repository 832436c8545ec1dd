/*
 * Contract that returns the FEPAccess lock for a customer, bank version and bank login.
 */
package kd.ebg.egf.common.framework.lock;

public  interface  AccessManager {
    FEPAccess getAccess(String customerId, String bankVersionId,String bankLoginId);
}
