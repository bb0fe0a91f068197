/*
 * Contract for an ad state that reports expiry and can be shown or hidden.
 */
package app.state;

public interface AdState {
    boolean isExpired();
    void setVisible(boolean b);
}
