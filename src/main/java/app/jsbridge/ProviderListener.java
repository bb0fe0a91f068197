/*
 * Callback told which PlayerBridge provider has become ready.
 */
package app.jsbridge;

import app.dispatch.PlayerBridge;

public interface ProviderListener {
    void onProviderReady(PlayerBridge provider);
}
