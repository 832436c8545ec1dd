/*
 * Declares a long interval and a boolean canDoIt check for implementers to supply.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IBankInterfaceLimit {

    long getInterval();

    boolean canDoIt();
}
