/*
 * Marker interface with no members, so it imposes no methods.
 */
package app.billing2;

public interface PurchaseObserver {
}
