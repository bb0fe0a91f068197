package ads.core.lifecycle

import app.connectivity2.NetworkState
import connectivity.ConnectivityObserver

/** The observer's current state under the name the ad lifecycle reads it. */
internal val ConnectivityObserver.connectivityState: NetworkState
    get() = getConnectivityState()
