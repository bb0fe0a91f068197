/*
 * Empty default bodies for onNetworkAvailable and onNetworkLost that take the listener as $this,
 * so both callbacks do nothing unless a listener overrides them.
 */
package com.ixtenix.felis.core.networking.connectivity;

import app.connectivity2.NetworkListener;

/**
 * OnNetworkAvailableListener用のデフォルト実装です。
 *
 */
public final class ConnectivityObserver$OnNetworkAvailableListener$DefaultImpls {
    public static void onNetworkAvailable(NetworkListener $this) {
    }

    public static void onNetworkLost(NetworkListener $this) {
    }
}
