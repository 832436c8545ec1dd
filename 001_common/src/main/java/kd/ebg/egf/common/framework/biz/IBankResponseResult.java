/*
 * Contract for a bank reply's result handling and its success, failure or unknown state.
 */
package kd.ebg.egf.common.framework.biz;

public interface IBankResponseResult {
    void excuteResult();

    boolean isSuccess();

    boolean isFailed();

    boolean isUnkown();
}
