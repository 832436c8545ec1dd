/*
 * Looks up a bank parameter value by key.
 */
package kd.ebg.egf.common.framework.conf;

public interface IParameter {

    String getBankParameter(String key);
}
