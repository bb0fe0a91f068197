/*
 * Function from a coordinator, a root and a value to a computed result.
 */
package jsonpath.filter;

public interface Evaluator {

    Object evaluate(PurchaseCoordinator coordinator, Object root, Object value);
}
