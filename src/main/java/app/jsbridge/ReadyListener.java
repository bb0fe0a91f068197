/*
 * Single-method callback invoked with no arguments to signal readiness.
 */
package app.jsbridge;

public interface ReadyListener {
    void onReady();
}
