/*
 * State with no data of its own; only the restored flag applies.
 */
package app.consent.actions;

public final class IdleState extends BaseState {
}
