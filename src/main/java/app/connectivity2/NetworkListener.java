/*
 * Network change callback: implementers must handle availability, while loss defaults to a no-op.
 */
package app.connectivity2;

public interface NetworkListener {
    void onNetworkAvailable();

    default void onNetworkLost() {
    }
}
