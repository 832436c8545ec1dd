/*
 * Selection predicate over a T argument; isCustomed reports false unless an implementer overrides
 * it.
 */
package kd.ebg.egf.common.framework.bank.api;

public interface IMatch<T> {

    boolean match(T arg);

    default boolean isCustomed() {
        return false;
    }
}
