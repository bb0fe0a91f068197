/*
 * Static no-op defaults for both listener callbacks; each ignores its listener argument and
 * returns without any side effect.
 */
package com.a11.compliance.core.networking.connectivity;

import network.OnNetworkAvailableListener;

public final class ConnectivityObserver$OnNetworkAvailableListener$DefaultImpls {
    public static void onNetworkAvailable(OnNetworkAvailableListener onNetworkAvailableListener) {
    }

    public static void onNetworkLost(OnNetworkAvailableListener onNetworkAvailableListener) {
    }
}
