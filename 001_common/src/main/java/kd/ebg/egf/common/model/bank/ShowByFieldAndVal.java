/*
 * An empty class with no fields or methods.
 */
package kd.ebg.egf.common.model.bank;

public class ShowByFieldAndVal {
}
