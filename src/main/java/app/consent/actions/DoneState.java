/*
 * Data-free state type; only the inherited restored flag is carried.
 */
package app.consent.actions;

public final class DoneState extends BaseState {
}
