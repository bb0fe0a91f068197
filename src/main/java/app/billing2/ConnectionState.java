/*
 * Marker interface with no members; it adds no behavior to implementers.
 */
package app.billing2;

public interface ConnectionState {
}
