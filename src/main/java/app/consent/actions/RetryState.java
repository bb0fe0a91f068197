/*
 * Data-free marker state; the restored flag is its only field.
 */
package app.consent.actions;

public final class RetryState extends BaseState {
}
